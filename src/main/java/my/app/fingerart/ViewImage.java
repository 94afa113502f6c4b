/*
 * Shows one saved drawing and returns to MyArtBox when done. onCreate picks the FingerArtBean from
 * one of three sources in the launching intent's extras: the MyArtBox list adapter by position,
 * the same adapter for a rename, or fields carried in the extras themselves. The bean's path then
 * drives the bitmap load, which setPortrait or setLandscape sizes for the current orientation, and
 * that same pair runs again on each configuration change. The back key and the back button both
 * start MyArtBox with memoWhere "image" and finish, and the options menu offers only email sharing
 * of the file.
 */
package my.app.fingerart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class ViewImage extends Activity implements MenuCodeInterface{

	/**
	 * Item ids shared by onCreateOptionsMenu and onOptionsItemSelected.
	 */
	private final int SENDMMS = 0;
	private final int EMAIL = 1;
	private final int CHANGENAME = 2;
	private final int DELETE = 4;

	
	private FingerArtBean bean;
	public TextView mTitle;
	
	/**
	 * Holds the raw orientation value, read from the system configuration in onCreate and
	 * rewritten in onConfigurationChanged.
	 */
	public int SCREEN_ORIENT;
	
	private ImageView mImageBody;
	private Bitmap mBmp;
	private LinearLayout mImagememoArea;

	/**
	 * These equal Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE, so SCREEN_ORIENT
	 * can be compared against them directly.
	 */
	private final int ORIENTATION_PORTRAIT = 1; // 세로
	private final int ORIENTATION_LANDSCAPE = 2; // 가로
	
	
	String skin;
	LinearLayout menu_sepa,sepa_crew;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reopens MyArtBox with memoWhere "image" and finishes, and the event still goes on
		// to super.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		 {
			Intent intent = new Intent(ViewImage.this, MyArtBox.class);
			intent.putExtra("memoWhere", "image");
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		 }
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_sepa_layout);
		
		// Resources.getSystem() gives the system-wide configuration rather than this activity's.
		Resources res = Resources.getSystem();
		Configuration conf = res.getConfiguration();
		SCREEN_ORIENT = conf.orientation;
		sepa_crew = (LinearLayout)findViewById(R.id.sepa_img_crew);
		mTitle = (TextView) findViewById(R.id.view_image_title);
		
		
		mImagememoArea = (LinearLayout)findViewById(R.id.imagememo_wholelayout);
		mImageBody = (ImageView)findViewById(R.id.img_body);

		// Extras are read without a null check, so the launching intent must carry them.
		Bundle extras = getIntent().getExtras();
		// A "position" extra takes the bean from the static MyArtBox.listView adapter; if any link
		// in that chain is null, the caught exception sends the user back to MyArtBox.
		if(extras.containsKey("position")){
			int position = extras.getInt("position");
			try {
				bean = ((MyArtBox.ImageAdapter)MyArtBox.listView.getAdapter()).getList().get(position);
				mTitle.setText(bean.getName());
			} catch (NullPointerException npe) {
				npe.printStackTrace();
				Intent intent = new Intent(ViewImage.this, MyArtBox.class);
				intent.putExtra("memoWhere", "image");
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}
			
		}else if(extras.containsKey("RENAME")){
			int position = extras.getInt("position");
			bean = ((MyArtBox.ImageAdapter)MyArtBox.listView.getAdapter()).getList().get(position);
			
			// In the rename case the title comes from the TITLE extra instead of the bean's name.
			String title =extras.getString("TITLE"); 
			mTitle.setText(title);
		}else{
			// Otherwise the bean is built field by field from the extras; a missing key yields the
			// Bundle default of 0, null or false.
			bean = new FingerArtBean();
			skin = extras.getString("Skin");
			bean.setId(extras.getInt("_id"));
			bean.setSkin(skin);
			bean.setName(extras.getString("MemoName"));
			bean.setPath(extras.getString("FilePath"));
			bean.setDate(extras.getLong("date"));
			bean.setWidget(extras.getBoolean("from"));
			
			mTitle.setText(extras.getString("TITLE"));
		}
		
		
		
		
		// The chosen setter resizes the image area and fills mBmp before it is shown; a null bean
		// or view ends in the caught exception.
		try {
			// Any other orientation value loads no bitmap, so mBmp stays null and the image view
			// shows nothing.
			if(SCREEN_ORIENT == ORIENTATION_LANDSCAPE){
				setLandscape(setImageBitmap());
			}else if(SCREEN_ORIENT == ORIENTATION_PORTRAIT){
				setPortrait(setImageBitmap());
			}

	
			mImageBody.setImageBitmap(mBmp);
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}
		
		Button button_back = (Button)findViewById(R.id.back_btn);
		// Follows the same return path as the back key.
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ViewImage.this, MyArtBox.class);

				intent.putExtra("memoWhere", "image");
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			
			}
		});
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// finish() runs before the switch, so the activity closes on any result; request code 236
		// also restarts MyArtBox.
		finish();
		switch(requestCode){
		case 236:
			Intent i = new Intent(ViewImage.this , MyArtBox.class);
			startActivity(i);
			overridePendingTransition(0,0);
			finish();
			break;
			
		}
	}
	
	/**
	 * Decodes the bean's file at full size with default options; BitmapFactory returns null when
	 * the file cannot be decoded.
	 */
	public Bitmap setImageBitmap(){
		BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
		Bitmap bmp = BitmapFactory.decodeFile(bean.getPath(), bfoOptions);
		return bmp;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, EMAIL, 0, R.string.menu_send_email).setAlphabeticShortcut('e');
		return true;
	}

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both cases still return super's result after the switch.
		switch (item.getItemId()) {
		
		case SENDMMS :
			Log.d("", "Go to MMS page =====>");
			String filePath = bean.getPath();
			File file = new File(filePath);
			long fileSize = file.length();
			break;
			
		//send Email
		case EMAIL:
			sendEmail();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void sendEmail() {
		Intent iEmail = new Intent(android.content.Intent.ACTION_SEND);
		iEmail.putExtra(android.content.Intent.EXTRA_SUBJECT, bean.getName());		//EXTRA_SUBJECT : 메시지 제목
		iEmail.putExtra(android.content.Intent.EXTRA_TEXT, "");							//EXTRA_TEXT : 메시지 내용
		iEmail.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+bean.getPath()));		// 전송할 문자열 뒤에 경로 붙임
		iEmail.setType("image/jpeg");

		startActivity(Intent.createChooser(iEmail, getResources().getString(R.string.menu_send_email)));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	

	
   /**
    * Asks the package manager for default-category activities that handle the intent; true when at
    * least one matches.
    */
   public boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY );
        return list.size() > 0;
    }
   

	public void makeToast(int stringResId) {
		// Shows a short toast centred on the screen.
		Toast toast = Toast.makeText(this, stringResId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	
		
		// Only portrait is tested, so any other new orientation gets the landscape layout.
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			// 세로일 때의 UI 처리
			SCREEN_ORIENT = ORIENTATION_PORTRAIT;
			setPortrait(setImageBitmap());
		}else{
			// 가로일 때의 UI 처리
			SCREEN_ORIENT = ORIENTATION_LANDSCAPE;
			setLandscape(setImageBitmap());
		}
		mImageBody.setImageBitmap(mBmp);
	}
	/**
	 * Sets the image area to 700 px high and reloads mBmp for the current display width and
	 * height.
	 */
	public void setPortrait(Bitmap bitmap){
		LinearLayout.LayoutParams pLayoutParams;
		pLayoutParams = (LinearLayout.LayoutParams)mImagememoArea.getLayoutParams();
		pLayoutParams.height = 700;
		mImagememoArea.setLayoutParams(pLayoutParams);
		
			// The full display width and height are the bounds passed to PictureLoader.
			Display display = ((WindowManager) ViewImage.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			
			mBmp = PictureLoader.loadBmp(bean.getPath(), width,height);
		
			
			LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// A title of 15 or more characters, e.g. a 20-character name, gets fresh wrap-content
			// params with zero left margin; shorter titles keep their current params.
			if(mTitle.getText().length() >= 15){
				titleparams.leftMargin = 0;
				mTitle.setLayoutParams(titleparams);
			}
	}
	
	/**
	 * Sets a 380 px image area and reloads mBmp for the display size, with no title adjustment.
	 */
	public void setLandscape(Bitmap bitmap){
		LinearLayout.LayoutParams pLayoutParams;
		pLayoutParams = (LinearLayout.LayoutParams)mImagememoArea.getLayoutParams();
		pLayoutParams.height = 380;
		mImagememoArea.setLayoutParams(pLayoutParams);
		
			Display display = ((WindowManager) ViewImage.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			
			mBmp = PictureLoader.loadBmp(bean.getPath(), width,height);
	}
}
