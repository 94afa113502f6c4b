/*
 * Shows the saved image memos from the local database as a thumbnail grid, newest modification
 * first, and lets the user open, share, tick and delete them. storeAdapter reads the rows into
 * FingerArtBean objects and hands them to ImageAdapter, whose tick flags are the shared selection
 * state read by the delete button, the menu and removeMedia. The static listView, mCursor, db and
 * wk are shared between loading, deleting and onDestroy, and getAdapter stays null until a load
 * has found at least one row. Orientation changes set the grid height and column count.
 */
package my.app.fingerart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import my.app.fingerart.db.FingerArtDBWorker;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

public class MyArtBox extends Activity implements OnClickListener, MenuCodeInterface{
	
	/**
	 * Static, so it holds the grid set by the latest storeAdapter call that found rows;
	 * getAdapter, shareMedia and the menu read it, and it stays null until then.
	 */
	public static GridView listView;

	/**
	 * Holds the orientation code, compared with ORIENTATION_PORTRAIT (1) and ORIENTATION_LANDSCAPE
	 * (2); initLayout sets it first and onConfigurationChanged keeps it current.
	 */
	public int SCREEN_ORIENT ;

	private Button btnDelete, btnBack, btnNew;
	private Button btnImageMemo, btnTextMemo, btnVoiceMemo;
	private LinearLayout gridArea;
	private GridView gridView;
	private LinearLayout selectedAreaLayout;
	private AdView adView = null;
	
	
	/**
	 * DELETE_ALL and DELETE_SELECT serve both as menu item ids and as arguments to
	 * deleteModeChange, where DELETE_SELECT ticks every item and DELETE_ALL clears every tick.
	 */
	public final int DELETE_ALL = 0; 
	public final int DELETE_SELECT = 1;
	public final int SELECT_ALL = 2;
	public final int GOLIST = 3;
	public final int INFO = 4;
	public final int SHARE = 5;
	
	/**
	 * Request code matched in onActivityResult, where its result reloads the grid from the
	 * database.
	 */
	public final int RESULT_CODE_MEMOTYPE_LISTIMAGE = 1;

	
	private final String DATABASE_NAME = "FingerArt.db";
	private final int DATABASE_VERSION = 1;
	private final String TABLE_NAME = "TB_SCRETCH_MEDIA";
	private final String WRITE_DB = "write";

	
	private int nowPos = 0;
	private Cursor mCursor;
	SQLiteDatabase db = null;
	FingerArtDBWorker wk = null;
	
	/** 삭제하기 모드, 리스트 모드 구분 플래그 */
	private boolean IsDeletemode = false;
	/**
	 * Set to the row count of the last load that found rows.
	 */
	int maxCount = 0;
	
	private final int ORIENTATION_PORTRAIT = 1;
	private final int ORIENTATION_LANDSCAPE = 2;
	
	private int id1[] = new int[]{R.drawable.icon,R.drawable.icon,R.drawable.icon};
	private int id2[] = new int[]{R.drawable.icon,R.drawable.icon,R.drawable.icon};
	/** GridView의 ImageView에 붙일 adapter */
	public class ImageAdapter extends BaseAdapter {

		/** context */
		private Context mContext;

		/** layoutInflater */
		private LayoutInflater inflater;

		/** 배열을 담을 list */
		private ArrayList<FingerArtBean> list;

		/** Constructor */
		public ImageAdapter(Context c, ArrayList<FingerArtBean> list) {
			// The list is kept as passed, so the beans that the activity and removeMedia change
			// are the same objects the grid draws.
			mContext = c;
			this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
			return;
		}// ImageAdapter--

		/** 리스트 삭제 */
		public void removeAll() {
			// Swaps in a new empty list instead of clearing the old one, so a list handed out
			// earlier by getList keeps its beans; the grid redraws only after
			// notifyDataSetChanged.
			list = new ArrayList<FingerArtBean>();
		}

		/** GridView Item 총 갯수 */
		public int getCount() {
			return list.size();
		}// getCount--

		/** Item */
		public Object getItem(int position) {
			return list.get(position);
		}// getItem--

		/** Item ID */
		public long getItemId(int position) {
			// A NumberFormatException from the conversion yields 0 as the item id.
			long id = 0;
			try {
				id = Long.valueOf(list.get(position).getId());
			} catch (NumberFormatException e) {
				return id;
			}
			return id;
		}// getItemId--

		/** 리스트 얻기 */
		public ArrayList<FingerArtBean> getList() {
			return list;
		}// getList--

		/** 해당 Item의 View와 선언했던 Holder를 반환 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A recycled row is reused when given, but a new holder and new listeners are built on
			// every call, so each listener captures the position currently shown.
			View v = convertView;
			final FingerArtBean bean = list.get(position);

			if(v == null) { 			
				v = inflater.inflate(R.layout.row_img, null);
			}
				ViewHolder holder = new ViewHolder();
				holder.bmp = (ImageView)v.findViewById(R.id.grd_bmp);
				holder.bmp.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
							// Opening needs external storage mounted; otherwise a toast is shown
							// and the grid stays.
							if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
								Log.d("","on item click ****");
								Intent i = new Intent();
								i.setClass(MyArtBox.this, ViewImage.class);
								// ViewImage receives only the grid position, which follows the
								// modDate order of the query in storeAdapter, and this activity
								// finishes behind it.
								i.putExtra("position", position);
								startActivity(i);
								overridePendingTransition(0,0);
								MyArtBox.this.finish();
							}else{
								makeToast(R.string.toast_no_sdcard);
							}
					}
				});
				holder.bmp.setOnLongClickListener(new OnLongClickListener(){
					@Override
					public boolean onLongClick(View arg0) {
						// Returning true consumes the long press, so the click that opens
						// ViewImage does not also fire.
						shareMedia(position);
						return true;
					}
				
				});
				holder.title =(TextView)v.findViewById(R.id.grd_title);
				holder.check = (CheckBox)v.findViewById(R.id.checkbox);
				
				holder.check.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tick is written to the bean at this position, which
						// getSelectedItemCount and removeMedia read; the box itself keeps no state
						// across redraws.
						CheckBox cBox = (CheckBox)v;
						if( cBox.isChecked() ) {
							FingerArtBean bean = (FingerArtBean) getItem(position);
							bean.setChecked(true);
							Log.d("","TRUE ["+position+"] setChecked = " +bean.isChecked());
						} else {
							FingerArtBean bean = (FingerArtBean) getItem(position);
							bean.setChecked(false);
							Log.d("","FALSE ["+position+"] setChecked = " +bean.isChecked());
						}
						
					}
				});
				// The box shows the bean's tick, also in a cell that showed another item.
				FingerArtBean bean1 = (FingerArtBean)getItem(position);
				holder.check.setChecked(bean1.isChecked());
				
				holder.bmpskin = (RelativeLayout)v.findViewById(R.id.grd_bmp_layout);
				
			if( holder.bmp != null ) {
				File file = new File(bean.getPath());
				Bitmap bmp = null;
				// A path stored as the text "null" or a missing file leaves the image view empty.
				holder.bmp.setImageBitmap(null);
				// inSampleSize 2 halves each side, so 800x520 decodes at 400x260, and then it is
				// scaled to a fixed 200x130 whatever its aspect.
				if(!"null".equals(bean.getPath()) && file.exists()) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					bmp = BitmapFactory.decodeFile(bean.getPath(),options);
					
					if(bmp != null)bmp = Bitmap.createScaledBitmap(bmp, 200, 130, false);
				
				
					// The frame and title are made visible only when decoding succeeds; otherwise
					// they keep whatever visibility the layout or the recycled row left.
					if(bmp != null) {
						holder.bmpskin.setVisibility(View.VISIBLE);
						holder.title.setVisibility(View.VISIBLE);
						holder.bmp.setImageBitmap(bmp);
					}
				}
				holder.title.setText(bean.getName());
			}
			
			// Each bean keeps the row view last drawn for it.
			bean.setView(v);
			
			return v;
		}// getView--
		
		/**
		 * Flips one bean's tick; redrawing is left to the caller.
		 */
		public void checkItem(int pos){
			FingerArtBean bean = (FingerArtBean) getItem(pos);
			if(bean.isChecked())
				bean.setChecked(false);
			else 
				bean.setChecked(true);
		}
		
		/**
		 * Counts ticked beans; the delete button compares this with getCount, so 3 ticked of 3
		 * items picks the delete-all message.
		 */
		public int getSelectedItemCount(){
			int cnt = 0;
			for(FingerArtBean bean : list){
				if(bean.isChecked()) cnt++;
			}
			return cnt;
		}
		
		public void deleteModeChange(int i){
			for(FingerArtBean bean : list){
				// DELETE_SELECT checks every item and any other value unchecks all. Callers
				// pass DELETE_SELECT or DELETE_ALL.
				if(i == DELETE_SELECT)
					bean.setChecked(true);
				else 
					bean.setChecked(false);
			}
		}

	}// ImageAdapter--

	/**
	 * 위에 View ImageAdapter에서 ImageView에 대한 Holder를 만든다. Holder에 쉬운 접근을 위해 ImageView를
	 * 객체로 만들어서 사용한다.
	 */
	public class ViewHolder {
		ImageView bmp;
		ImageView checkBox;
		TextView title;
		CheckBox check;
		RelativeLayout bmpskin;
		
	}// ViewHolder--



	@Override
	protected void onResume() {
		super.onResume();
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view must be set first so that findViewById in initAdam and initLayout finds
		// the ad view, buttons and grid.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_img);
		initAdam();
		initLayout();
		return;
	}// onCreate--

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	public void initLayout() {

		// The system configuration's orientation picks the grid sizing; a value other than 1 or 2
		// leaves the sizes from the layout file.
		Resources r = Resources.getSystem();
		Configuration config = r.getConfiguration();
		SCREEN_ORIENT = config.orientation;
		
		btnDelete= (Button) findViewById(R.id.imagememo_btn_delete);
		btnBack = (Button) findViewById(R.id.back_btn);
		btnNew = (Button) findViewById(R.id.new_memo_btn);
		
		gridArea = (LinearLayout) findViewById(R.id.gridarea);
		gridView = (GridView) findViewById(R.id.img_shot_cut);
		
		selectedAreaLayout = (LinearLayout) findViewById(R.id.imagememo_selected_all_layout);

		if(SCREEN_ORIENT==ORIENTATION_LANDSCAPE){
			setLandscape();
		}else if(SCREEN_ORIENT == ORIENTATION_PORTRAIT){
			setPortrait();
		}
		
		btnNew.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnDelete.setOnClickListener(this);

		// Loading runs last, after the grid and buttons it depends on have been found.
		storeAdapter();
	
		return;
	}// initLayout--
	
	/** 썸네일 디비에서 이미지 가져와서 어댑터 설정하기 */
	private void storeAdapter() {
		try {
			ArrayList<FingerArtBean> list = new ArrayList<FingerArtBean>();
			// One worker is made lazily and kept in wk for later loads and removeMedia, while db
			// is reopened for writing on each load.
			wk = (wk == null) ? new FingerArtDBWorker(this, DATABASE_NAME,
					TABLE_NAME, DATABASE_VERSION) : wk;
			db = wk.open(WRITE_DB);
			// Only IMAGE rows are read, newest modDate first, so position 0 is the most recently
			// modified image memo.
			String sql = " SELECT _id, MemoName, FilePath, FileType, RecDate, modDate, backImg,Skin FROM "+TABLE_NAME;
			
			sql +=" WHERE FileType = 'IMAGE' order by modDate desc ";
			// The previous cursor is closed before replacement, leaving one open cursor per
			// activity for onDestroy to close.
			if (mCursor != null) mCursor.close();
			mCursor = wk.getAllMethod(db, sql);
			
			if(mCursor.getCount() == 0 || mCursor == null){
				// With no image rows the current adapter's list is emptied; if no adapter is set
				// yet, the NullPointerException is caught and printed.
				try{
					((ImageAdapter) listView.getAdapter()).removeAll();
				}catch(NullPointerException e ){
					e.printStackTrace();
				}
				
			}else{
				mCursor.moveToFirst();
				maxCount = mCursor.getCount();

				do {
					
					// Each row becomes an unticked bean carrying only id, path and name; the other
					// selected columns are not read.
					FingerArtBean bean = new FingerArtBean();
					
					bean.setId(mCursor.getInt(mCursor.getColumnIndexOrThrow("_id")));
					bean.setPath(mCursor.getString(mCursor.getColumnIndexOrThrow("FilePath")));
					bean.setName(mCursor.getString(mCursor.getColumnIndexOrThrow("MemoName")));
					bean.setChecked(false);
					list.add(bean);
				} while (mCursor.moveToNext());
	
				listView = (GridView) findViewById(R.id.img_shot_cut);
				listView.setScrollbarFadingEnabled(true);
				// A new adapter is set on every load that finds rows, so ticks made before a
				// reload are dropped.
				listView.setAdapter(new ImageAdapter(this, list));
				FingerArtUtils.start_fading(listView);
			}
		} catch (Exception e) {
			// A failure while loading is printed and the grid keeps the adapter it had.
			e.printStackTrace();
		}
	}// storeAdapter--
	
	/** 어댑터 얻기 */
	private ImageAdapter getAdapter() {
		// Null while no load has found rows; the delete button checks for that, other callers use
		// the result directly.
		return (listView == null) ? null : ((ImageAdapter) listView
				.getAdapter());
	}// getAdapter--

	/** 어댑터 적용하라고 알려주기 */
	private void setNotifyDataSetChanged() {
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}// setNotifyDataSetChanged--

	/** DELETE MODE에서 BACK KEY 처리 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// In delete mode Back leaves delete mode, clears every tick and redraws, returning false
		// without passing the key to the default handling, so the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (IsDeletemode) {
				IsDeletemode = false;
				listmodeLayout();
				getAdapter().deleteModeChange(DELETE_ALL);
				setNotifyDataSetChanged();
				return result;
			} else {
				onDestroy();
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	  /** Click Event Listener */
    public void onClick(View v) {
    	
          // back_btn leaves delete mode and clears ticks, new_memo_btn only finishes this
          // activity, and the delete button asks for confirmation through DeletePopup.
          int id = v.getId();
          switch(id) {
		          case R.id.back_btn:
		        	  IsDeletemode = false;
						getAdapter().deleteModeChange(DELETE_ALL);
						listmodeLayout();
						setNotifyDataSetChanged();
		        	  break;
		          case R.id.new_memo_btn:
		        	  finish();
		        	  break;
		          case R.id.imagememo_btn_delete:
	
		        	  // With no grid or no ticked item only a toast is shown.
		        	  if( getAdapter() == null || getAdapter().getSelectedItemCount() == 0 ){
			    		    		makeToast(R.string.toast_no_select);
			    	  }else{
			    		    
			    		    		DeletePopup delpop;
			    		    		// The count is compared with the grid's items to choose the
			    		    		// delete-all message.
			    		    		if( getAdapter().getSelectedItemCount() == getAdapter().getCount() ){
			    		    			delpop = new DeletePopup(MyArtBox.this, DIALOGTYPE_DELETE, "IMAGE", "popup_delete_all_messag");
			    		    		}else{
			    		    			delpop = new DeletePopup(MyArtBox.this, DIALOGTYPE_DELETE, "IMAGE", "popup_delete_message_image");
			    		    		}
			    		    		
			    		    		OnPopupListener popListener = new OnPopupListener(){
			    		
			    								public void onPopupResult(int dialogType, int resultCode, int userdata) {
			    									// Only the image delete result reloads the list from the
			    									// database.
			    									if(resultCode == RESULT_CODE_DIALOGTYPE_DELETE_IMAGE){
			    										listmodeLayout();
			    										storeAdapter();
			    										setNotifyDataSetChanged();
			    									}
			    								}
			    							};
			    							
			    							delpop.setPopupListener(popListener);
			    							delpop.deletePopup();
			    	  		}
		        	  
		        	  break;
          }
    }
	//**  Activity finish시 call back **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 
		
		// Request code 500 reads whereGo: no data finishes this activity, a missing value or
		// "none" does nothing, "IMAGE" opens FingerArtInsert for a new image memo and finishes,
		// and "TEXT" or "VOICE" do nothing.
		switch(requestCode){
		case RESULT_CODE_MEMOTYPE_LISTIMAGE :
			listmodeLayout();
			storeAdapter();
			setNotifyDataSetChanged();
			break;
		case 500:
			if(data ==null){
				finish();
				return;
			}
			if(data.getStringExtra("whereGo") ==null || "none".equals(data.getStringExtra("whereGo")) )
				break;
			
			if("TEXT".equals(data.getStringExtra("whereGo"))){
					
			
			}else if("IMAGE".equals(data.getStringExtra("whereGo"))){
					Intent idata = new Intent(MyArtBox.this,FingerArtInsert.class);
					idata.putExtra("isNewImageMemo", true);
					startActivity(idata);
					overridePendingTransition(0,0);
					finish();
			}else if("VOICE".equals(data.getStringExtra("whereGo"))){
			}
			break;
		}
	}//onActivityResult()--

	/** Menu Delegation */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens with a single item, DELETE_SELECT with shortcut
		// 'd', so only that case below is reachable from it.
		menu.clear();
		menu.add(0, DELETE_SELECT, 0, R.string.menu_delete_select).setAlphabeticShortcut('d');
		
		return  super.onPrepareOptionsMenu(menu);
	}
	/** Menu Delegation */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case DELETE_ALL:
				// Ticks every item, then asks to confirm deleting them all; mCursor is the cursor
				// of the last load.
				if( mCursor.getCount() != 0 ){
					getAdapter().deleteModeChange(DELETE_SELECT);
					if( getAdapter().getSelectedItemCount() != 0 ){
						DeletePopup delpop = new DeletePopup(MyArtBox.this, DIALOGTYPE_DELETE, "IMAGE", "popup_delete_all_message");
						OnPopupListener popListener = new OnPopupListener(){
							public void onPopupResult(int dialogType, int resultCode,int userdata) {
								if(resultCode == RESULT_CODE_DIALOGTYPE_DELETE_IMAGE){
									// Only the image delete result acts. Yes reloads the list, and No
									// unchecks everything again.
									if(userdata == USERDATA_YES){
										listmodeLayout();
										storeAdapter();
										setNotifyDataSetChanged();
									}else if(userdata == USERDATA_NO){
										getAdapter().deleteModeChange(DELETE_ALL);
									}
								}
							}
						};
						delpop.setPopupListener(popListener);
						delpop.deletePopup();
					}
				}
				break;
			case DELETE_SELECT:
				// Deletes the ticked items through removeMedia with no confirmation popup, then
				// redraws; removeMedia shrinks the adapter's own list, so no reload is needed.
				if( mCursor.getCount() != 0 ){
					System.gc();
					
					ArrayList l = null;
					if (listView != null) {
						l = ((ImageAdapter) listView.getAdapter()).getList();
					}
					removeMedia(l);
					((ImageAdapter) listView.getAdapter()).notifyDataSetChanged();
				}
				break;
			case SELECT_ALL:
				if(mCursor.getCount() != 0 ){
					// SELECT_ALL ticks every item and redraws, while GOLIST clears every tick and
					// returns to the list layout.
					getAdapter().deleteModeChange(DELETE_SELECT);
					setNotifyDataSetChanged();
				}
				break;
			case GOLIST:
					getAdapter().deleteModeChange(DELETE_ALL);
					listmodeLayout();
					setNotifyDataSetChanged();
				break;
		
			default:
				break;
			}
		
		return super.onOptionsItemSelected(item);
	}//onOptionsItemSelected--
	
	/**
	 * 삭제 레이아웃으로 변경하기
	 */
	private void deletemodeLayout(){
		// Sets IsDeletemode, which onKeyDown reads, together with the views for choosing items.
		IsDeletemode = true;
		selectedAreaLayout.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		btnNew.setVisibility(View.GONE);
	}//deletemodeLayout()--
	
	/**
	 * 리스트 레이아웃으로 변경하기
	 */
	private void listmodeLayout(){
		// Back is made INVISIBLE, keeping its space, while the selection area is GONE and takes
		// none.
		IsDeletemode =false;
		selectedAreaLayout.setVisibility(View.GONE);
		btnBack.setVisibility(View.INVISIBLE);
		btnNew.setVisibility(View.VISIBLE);
	}//listmodeLayout()--
	
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The ad view is destroyed once and dropped; the cursor and database are closed only if a
		// database was opened.
		if ( adView != null ) {
			adView.destroy();
			adView = null;
		}
		
		if(db!=null){
			mCursor.close();
			db.close();
		}
	}//onDestroy()--
	
	public void makeToast(int message){
		// The toast is centred on the screen.
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Any orientation other than portrait is treated as landscape here, unlike initLayout,
		// which leaves the layout alone for values other than 1 and 2.
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			SCREEN_ORIENT = ORIENTATION_PORTRAIT;
			setPortrait();
		}else{
			SCREEN_ORIENT = ORIENTATION_LANDSCAPE;
			setLandscape();
		}
		
	}	
	
	public void setPortrait(){
		final Button btn[] = new Button[]{btnImageMemo, btnTextMemo, btnVoiceMemo};
		
		setBtnResource(btn, id2);
		// Portrait uses a 700-pixel grid area with 2 columns, landscape 380 pixels with 3.
		ViewGroup.LayoutParams params = gridArea.getLayoutParams();
		params.height = 700;
		gridArea.setLayoutParams(params);
		gridView.setNumColumns(2);
		
	}
	
	public void setLandscape(){
		final Button btn[] = new Button[]{btnImageMemo, btnTextMemo, btnVoiceMemo};
		setBtnResource(btn, id1);
		ViewGroup.LayoutParams params = gridArea.getLayoutParams();
		params.height = 380;
		gridArea.setLayoutParams(params);
		gridView.setNumColumns(3);
	}
	
	public void setBtnResource(Button btn[],int id[]){
		for(int i = 0; i<=2; i++){
		}
	}
	
	/**
	 * 선택된 이미지 삭제
	 * 
	 * @param list
	 */
	public void removeMedia(ArrayList<BaseImageBean> list) {
		try {
			System.gc();
			// Ticked ids are joined as "id, " each, and the last two characters are cut, so ids 4
			// and 9 give "4, 9" for the IN clauses below.
			String ids = "";
			StringBuffer sb = new StringBuffer();
			ArrayList<BaseImageBean> arrayBeans = new ArrayList<BaseImageBean>();
			if (list != null) {
				for (final BaseImageBean bean : list) {
					
					if (bean.isChecked()) {
						
						arrayBeans.add(bean);
						sb.append(bean.getId()+", ");
						Log.d("", "********** sb.spend : "+ bean.getId());
					}
				}
			}

			ids = sb.substring(0, sb.length()-2 );

			Uri uri = Uri.parse("content://my.app.fingerart.provider.FingerArtProvider");

			// The provider is asked for the ticked rows so that each row's file can be deleted
			// from storage before its database row goes.
			Cursor	cursor = getContentResolver().query(uri, null, "_id in (" + ids + ")", null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					do {
						String strFileType = cursor.getString(cursor.getColumnIndex("FileType"));
						String strTitle = cursor.getString(cursor.getColumnIndex("MemoName"));
						String strFile = cursor.getString(cursor.getColumnIndex("FilePath"));
						File file = new File(strFile);
						if (file.exists()) {
							file.delete();
						}

						// VOICE rows also lose their media store audio entries whose title equals
						// the memo name.
						if (strFileType.equals("VOICE")) {
							if (getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.AudioColumns.TITLE + " = ?", new String[]{strTitle}) > 0) {
								Log.e("", "delete success");
							}
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
			}

			// The grid's worker is reused, and its db is closed right after the delete.
			wk = (wk == null) ? new FingerArtDBWorker(this, DATABASE_NAME, TABLE_NAME, DATABASE_VERSION) : wk;
			String sql = "DELETE FROM "+TABLE_NAME;
			sql += " WHERE _id in (" + ids + ")";
			db = wk.open(WRITE_DB);
			// The database rows go in one DELETE over the same id list used for the provider
			// query.
			wk.removeMethod(db, sql);
			wk.close(db);
			System.gc();
			// The deleted beans are removed from the list passed in, which is the adapter's own
			// list, so the caller's notifyDataSetChanged shows the smaller grid.
			for (final BaseImageBean bean : arrayBeans) {
				if (bean.isChecked()) {
					list.remove(bean);
				}
			}
		} catch (Exception e) {
		
		}
	}
	
	/**
	 * 이메일 앱과 연동해 첨부된 이미지와 함께 넘기기
	 * @param position
	 */
	public void shareMedia(int position){
		// The bean at the grid position supplies the subject and a file URI to its image, sent as
		// image/jpeg through a chooser titled with menu_send_email.
		FingerArtBean bean = ((ImageAdapter)listView.getAdapter()).getList().get(position);
		
		Intent iEmail = new Intent(Intent.ACTION_SEND);
		iEmail.putExtra(Intent.EXTRA_SUBJECT, bean.getName());
		iEmail.putExtra(Intent.EXTRA_TEXT, "");
		iEmail.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+bean.getPath())); // 사진 Uri
		iEmail.setType("image/jpeg");
		
		startActivity(Intent.createChooser(iEmail, getResources().getString(R.string.menu_send_email)));
	}
	
	private void initAdam() {
		// The listeners only log; caching is turned off, the horizontal flip animation is set and
		// the view is shown, and onDestroy later destroys it.
		adView = (AdView) findViewById(R.id.adview);
		adView.setOnAdClickedListener(new AdView.OnAdClickedListener() {
			public void OnAdClicked() {
				Log.d("", "광고를 클릭했습니다.");
			}
		});

		adView.setOnAdFailedListener(new AdView.OnAdFailedListener() {
			public void OnAdFailed(AdError error, String message) {
				Log.d("AdSample", error + ":" + message);
			}
		});

		adView.setOnAdLoadedListener(new AdView.OnAdLoadedListener() {
			public void OnAdLoaded() {
				Log.d("AdSample", "Ad : Success");
			}
		});

		adView.setOnAdWillLoadListener(new AdView.OnAdWillLoadListener() {
			public void OnAdWillLoad(String url) {
				Log.d("", "광고를 불러옵니다. : " + url);
			}
		});

		adView.setOnAdClosedListener(new AdView.OnAdClosedListener() {
			public void OnAdClosed() {
				Log.d("", "광고를 닫았습니다.");
			}
		});
		adView.setAdCache(false);
		adView.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL);
		adView.setVisibility(View.VISIBLE);

	}
	
	

}
