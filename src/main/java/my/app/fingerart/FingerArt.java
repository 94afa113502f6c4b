/*
 * Serves as the start screen: its buttons lead to a drawing session in FingerArtInsert, launched
 * with extras that choose a plain color background, an image background or a photo. The photo path
 * runs through PhotoDialog, then the camera (takePhoto) or a content picker (selectImage), and
 * onActivityResult turns the returned image into a file path passed on as "photoUri". takePhoto
 * and onActivityResult share outputFileUri, so it is saved in onSaveInstanceState and restored in
 * onCreate. Shortly after creation, a delayed handler message opens the media database and queries
 * its table.
 */
package my.app.fingerart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

import my.app.fingerart.db.FingerArtDBWorker;
import my.app.fingerart.db.SystemDBWorker;
import my.app.util.Util;

public class FingerArt extends Activity implements OnClickListener{
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult; the three
	 * values must stay distinct or results would be routed to the wrong branch.
	 */
	private static final int SELECT_IMAGE = 1;
	private static final int TAKE_PICTURE = 0;	
	private static final int CROP_IMAGE = 2;
	/**
	 * Static reference to the most recently created instance, set in onCreate; the handler and
	 * takePhoto's toast use it as their Context.
	 */
	private static FingerArt mContext =null;
	private Button mBtn_FreeDraw_ImageBack;
	private Button mBtn_FreeDraw;
	private Button mBtn_FollowDraw;
	private Button mBtn_MyArtBox;
	private Button mBtn_photo_Draw;
	private static AlertDialog selPhoto; 
	/**
	 * While the camera runs, this holds the target file; after a result it is replaced by the
	 * MediaStore or picker Uri.
	 */
	private Uri            outputFileUri; 
	Dialog artDialog;
	Dialog delDialog;
	FrameLayout dfl;
	FrameLayout realAnm;
	FrameLayout fl;
	/**
	 * Number handed to getProfileImagePath to name the saved crop; as an int field it starts at 0,
	 * giving myactivity_0.png.
	 */
	private int             idxPosition;

	/**
	 * Name, version, table and open mode passed to FingerArtDBWorker; FingerArtUtils uses the same
	 * values, so both reach the same table.
	 */
	private final String DATABASE_NAME = "FingerArt.db"; 
	private final int DATABASE_VERSION = 1; 
	private final String TABLE_NAME = "TB_SCRETCH_MEDIA"; 
	private final String WRITE_DB = "write"; 

	/**
	 * Database handle and worker, filled in by the handler's MSG_CREATE_COMPLETE case.
	 */
	SQLiteDatabase db = null; 
	FingerArtDBWorker wk = null; 		

	SQLiteDatabase sdb = null; 
	SystemDBWorker swk = null; 		

	SQLiteDatabase tdb = null; 
	SystemDBWorker twk = null; 		

	private Cursor mCursor;
	int totalCount = 0;
	String playMod = null;
	private SoundPool myPool = null;
	private int mpOK = 0;
	
	/**
	 * Handles a single delivery: it reads the boolean "result" extra, unregisters itself and shows
	 * a message dialog only when the value is true.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			Bundle extra = intent.getExtras();
			boolean isResult = extra.getBoolean("result");
			Log.e("isResult reciver update", isResult+"");

			// Unregistering on the first broadcast means any later broadcast no longer reaches
			// this receiver.
			unregisterReceiver(receiver);
			if (isResult){
				AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(getApplicationContext());
				mAlertDialog.setMessage("test");
				mAlertDialog.create();
				mAlertDialog.show();
				
			}
		}

	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		System.gc();
		// Must be set before the handler message is queued below, because the handler passes
		// mContext to the database worker.
		mContext = this;
		// The camera's file outlives a rebuild of this screen while the camera is in front.
		if (savedInstanceState != null) {
			outputFileUri = savedInstanceState.getParcelable("outputFileUri");
		}
		try {
			Log.e("MODEL","name = " + Build.MODEL);	
		} catch (Exception e) {
		}
		
		// playMod is read from the launch extras when present; with no extras it stays null, and
		// any exception here is swallowed.
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				playMod = bundle.getString("playMod");
			}
		} catch (Exception e) {
		}
		// init must run before listener, which attaches clicks to the buttons init looks up; in
		// the other order listener would hit null fields.
		init();
		listener();
        // The database work is deferred 150 ms through mHandler, so it runs on the main thread
        // after onCreate has returned.
        mHandler.sendEmptyMessageDelayed(MSG_CREATE_COMPLETE, 150);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same key that onCreate reads back.
		outState.putParcelable("outputFileUri", outputFileUri);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init(){
		mBtn_FreeDraw = (Button) findViewById(R.id.start);
		mBtn_FreeDraw_ImageBack = (Button) findViewById(R.id.start_image);
		mBtn_photo_Draw = (Button) findViewById(R.id.start_photo);
		mBtn_FollowDraw = (Button) findViewById(R.id.follow);
		mBtn_MyArtBox = (Button) findViewById(R.id.myart);
	}
	
	private void listener(){
		mBtn_FreeDraw.setOnClickListener(this);
		mBtn_FreeDraw_ImageBack.setOnClickListener(this);
	    mBtn_photo_Draw.setOnClickListener(this);
		mBtn_FollowDraw.setOnClickListener(this);
		mBtn_MyArtBox.setOnClickListener(this);
	}
	
	/**
	 * Message id posted from onCreate and handled by mHandler.
	 */
	private static final int MSG_CREATE_COMPLETE = 0x100;
	
	// Loads the stored media cursor shortly after the activity is created
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage (Message msg) {
			switch (msg.what) {
			case MSG_CREATE_COMPLETE:
				// Opens the database, reads every row of the table, then closes the cursor and the
				// database, so mCursor is left closed once this message is handled.
				wk = new FingerArtDBWorker(mContext, DATABASE_NAME, TABLE_NAME, DATABASE_VERSION); 
				db = wk.open(WRITE_DB);	        					
				String sql = "SELECT * FROM "+TABLE_NAME;
				mCursor = wk.getAllMethod(db, sql);
				mCursor.moveToFirst();
				mCursor.close();
				wk.close(db);
				break;	
			}
		}
	};
	
	/**
	 * Shows a short toast centered on screen; message is a string resource id.
	 */
	public void makeToast(int message){
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Formats a millisecond time in the default time zone, zero-padding month, day, hour and
	 * minute to two digits. In 24-hour mode the result reads "YYYY. MM. DD HH:MM", with a space
	 * after each dot; in 12-hour mode it reads "YYYY.MM.DD am HH:MM" or "pm", with no spaces after
	 * the dots.
	 */
	public static String makeDateFormat(long inMills, Context context){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(inMills);
		int year=cal.get(Calendar.YEAR);
		// Calendar months are 0-based, hence the +1; values under 10 gain a leading zero, so 3
		// becomes "03".
		String month=(cal.get(Calendar.MONTH)+1)+"";
		String date=cal.get(Calendar.DATE)+"";
		if(Integer.parseInt(month)<10){
			month = "0"+month;
		}
		if(Integer.parseInt(date)<10){
			date = "0"+date;
		}
		String res="";
		if(DateFormat.is24HourFormat(context)){
			String hour=cal.get(Calendar.HOUR_OF_DAY)+"";
			String min=cal.get(Calendar.MINUTE)+"";
			if(Integer.parseInt(hour)<10){
				hour = "0"+hour;
			}
			if(Integer.parseInt(min)<10){
				min = "0"+min;
			}
			res=year+". "+month+". "+date+" "+hour+":"+min;
		}else{
			int ampm=cal.get(Calendar.AM_PM);
			// Calendar.HOUR runs from 0 to 11, so 12:30 pm gives hour "00" and the tail "pm
			// 00:30".
			String hour=cal.get(Calendar.HOUR)+"";
			String min=cal.get(Calendar.MINUTE)+"";
			if(Integer.parseInt(hour)<10){
				hour = "0"+hour;
			}
			if(Integer.parseInt(min)<10){
				min = "0"+min;
			}
			String amPm;
			if(ampm==Calendar.AM){
				amPm="am";
			}else{
				amPm="pm";
			}
			res= year+"."+month+"."+date+" "+amPm+" "+hour+":"+min;
		}

		return res;
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. The color button opens the color picker; the image
		// button starts a new image memo on an image background; the photo button offers camera or
		// library, with "edit_my_img_1" as the camera file's base name.
		switch(v.getId()){
		case R.id.start:
			selectBackgroundColor(this);
			break;
		case R.id.start_image:
			Intent startImageIntent = new Intent();
			startImageIntent.setClass(this, FingerArtInsert.class);
			startImageIntent.putExtra("isNewImageMemo", true);
			startImageIntent.putExtra("isImageBack", true);
			startActivity(startImageIntent);
			break;
		case R.id.start_photo:
			this.PhotoDialog("edit_my_img_1");
			break;
		case R.id.myart:
			Intent myartIntent = new Intent();
			myartIntent.setClass(this, MyArtBox.class);
			startActivity(myartIntent);
			break;
		default:
			break;
		}
	}
	
	private void PhotoDialog (final String filename)
	{
		// The item order must match the which indices handled below: 0 camera, 1 library, 2
		// cancel.
		final String[] items = {
				getResources().getString(R.string.take_photo),
				getResources().getString(R.string.choose_library),
				getResources().getString(R.string.choose_cancel)
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(R.string.photodialog_choose_title));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{
				switch (which)
				{
				case 0 :
					takePhoto(filename);
					break;
				case 1 : 
					selectImage();
					break;
				case 2 :
					dialog.cancel();
					break;
				}
			}
		});

		selPhoto = builder.create();
		selPhoto.show();
	}

	/**
	 * Lets the user pick any image through a system chooser; the result returns under
	 * SELECT_IMAGE.
	 */
	private void selectImage(){
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_IMAGE);
	}
	
	/**
	 * Runs only when Util.hasStorage(true) passes. The camera writes to
	 * scretch/.photo/<filename>.jpg on external storage, and outputFileUri keeps that Uri for
	 * onActivityResult.
	 */
	private void takePhoto(String filename){
		if(Util.hasStorage(true)){
			Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// mkdirs also creates scretch/ itself when no drawing has been saved yet.
			File file = new File(Environment.getExternalStorageDirectory()+"/scretch/.photo/");
			if(!file.exists()){
				file.mkdirs();
			}
			File f = new File(file.getAbsolutePath() + "/" +filename+".jpg");
			outputFileUri= Uri.fromFile(f);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			startActivityForResult(intent, TAKE_PICTURE);
		}else{
			Toast.makeText(mContext, getResources().getString(R.string.title_cant_take_picture), Toast.LENGTH_LONG).show(); 
		}
	}
	
	/**
	 * Requests a square 1:1 crop scaled to 320 by 320 pixels; return-data asks for the Bitmap
	 * inline in the result extras, which arrive under CROP_IMAGE.
	 */
	private void CropImage(Uri uri){
		Intent intent = new Intent("com.android.camera.action.CROP", uri);

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);     //비율x
		intent.putExtra("aspectY", 1);    //비율y
		intent.putExtra("outputX", 320);  //크기x
		intent.putExtra("outputY", 320);  //크기y
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_IMAGE);
	}
	
	/**
	 * Queries the content Uri for its DATA column and returns the first row's value, a file system
	 * path. getColumnIndexOrThrow throws when the column is absent, and getString throws when
	 * there is no row; both callers catch these failures.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String [] proj={MediaStore.Images.Media.DATA};
		Cursor cursor = managedQuery( contentUri,
				proj,
				null, 
				null, 
				null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
	/**
	 * Builds a file name from an id: 7 gives myactivity_7.png, and the small variant below gives
	 * myactivity_7L.png.
	 */
	public static String getProfileImagePath(int i_nUserId){
		return "myactivity_" + i_nUserId + ".png";
	}

	public static String getSmallProfileImagePath(int i_nUserId){
		return "myactivity_" + i_nUserId + "L.png";
	}
	
	/**
	 * Activity Result 공통 CallBack
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled camera, picker or crop does nothing.
		if (resultCode == Activity.RESULT_OK){
			if (requestCode == TAKE_PICTURE) {		
				try {
					// The camera file is copied into MediaStore and then deleted, and the new
					// content Uri is resolved back to a path; any failure along the way ends in
					// the same wrong-file toast.
					File f = new File(outputFileUri.getPath());
					String url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), f.getAbsolutePath(), null, null);
					outputFileUri = Uri.parse(url);
					f.delete();
					String fname = getRealPathFromURI(outputFileUri);
					Intent photoIntent = new Intent();
					photoIntent.setClass(this, FingerArtInsert.class);
					photoIntent.putExtra("photoUri", fname);
					startActivity(photoIntent);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					makeToast(R.string.toast_wrong_file);
				}catch (Exception e) {
					e.printStackTrace();
					makeToast(R.string.toast_wrong_file);
				}

			} else if (requestCode == SELECT_IMAGE) {
				outputFileUri = data.getData();
				String fname;
				// A provider that gives no file for the pick is told to the user.
				try {
					fname = getRealPathFromURI(outputFileUri);
				} catch (Exception e) {
					makeToast(R.string.toast_wrong_file);
					return;
				}
				Intent photoIntent = new Intent();
				photoIntent.setClass(this, FingerArtInsert.class);
				photoIntent.putExtra("photoUri", fname);
				startActivity(photoIntent);

			} else if (requestCode == CROP_IMAGE) {	
				// The cropped Bitmap comes in the "data" extra; Util.Bitmap2File saves it under
				// the profile name, and the path passed on is built by prefixing scretch/.photo/
				// on external storage to that name.
				Bundle extras = data.getExtras();            
		        if ( extras != null ) {
		            Bitmap photo = extras.getParcelable("data"); 
		            String strBitmapSaveFile = getProfileImagePath(idxPosition);
		            
		            Util.Bitmap2File(this, photo, strBitmapSaveFile); 
		            strBitmapSaveFile = Environment.getExternalStorageDirectory()+"/scretch/.photo/"+strBitmapSaveFile;
		            Intent photoIntent = new Intent();
					photoIntent.setClass(this, FingerArtInsert.class);
					photoIntent.putExtra("photoUri", strBitmapSaveFile);
					startActivity(photoIntent);
		        }

			} 
		}
	}
	
	
	/**
	 * Shows a titleless dialog with nine color buttons; each one starts a plain-color drawing with
	 * its color resource and then dismisses the dialog. The parameter inflates and hosts the
	 * dialog, while the launch goes through this activity.
	 */
	public void selectBackgroundColor(Activity context){
		final LinearLayout dialog = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.select_back_color, null);
		Button color_0 = (Button)dialog.findViewById(R.id.color_000000);
		Button color_1 = (Button)dialog.findViewById(R.id.color_ffff00);
		Button color_2 = (Button)dialog.findViewById(R.id.color_006600);
		Button color_3 = (Button)dialog.findViewById(R.id.color_ffcc00);
		Button color_4 = (Button)dialog.findViewById(R.id.color_ffffff);
		Button color_5 = (Button)dialog.findViewById(R.id.color_ff0000);
		Button color_6 = (Button)dialog.findViewById(R.id.color_6666ff);
		Button color_7 = (Button)dialog.findViewById(R.id.color_ff66ff);
		Button color_8 = (Button)dialog.findViewById(R.id.color_9900ff);
		
		final Dialog mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(dialog);
		mDialog.show();
		
		color_0.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startFingerArt(getResources().getColor(R.color.color_000000));
				mDialog.dismiss();
			}
		});
		
		color_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startFingerArt(getResources().getColor(R.color.color_ffff00));
				mDialog.dismiss();
			}
		});
		
		color_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startFingerArt(getResources().getColor(R.color.color_006600));
				mDialog.dismiss();
			}
		});
		
		color_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startFingerArt(getResources().getColor(R.color.color_ffcc00));
				mDialog.dismiss();
			}
		});
		
		color_4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startFingerArt(getResources().getColor(R.color.color_ffffff));
				mDialog.dismiss();
			}
		});
		
		color_5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startFingerArt(getResources().getColor(R.color.color_ff0000));
				mDialog.dismiss();
			}
		});
		
		color_6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startFingerArt(getResources().getColor(R.color.color_6666ff));
				mDialog.dismiss();
			}
		});
		
		color_7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startFingerArt(getResources().getColor(R.color.color_ff66ff));
				mDialog.dismiss();
			}
		});
		
		color_8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startFingerArt(getResources().getColor(R.color.color_9900ff));
				mDialog.dismiss();
			}
		});
		
	}
	/**
	 * Starts a new drawing without an image background, passing the color as an ARGB int in
	 * "isColor".
	 */
	private void startFingerArt (int color)
	{		
		Intent intent = new Intent();
		intent.setClass(this, FingerArtInsert.class);
		intent.putExtra("isNewImageMemo", true);
		intent.putExtra("isImageBack", false);
		intent.putExtra("isColor", color);
		startActivity(intent);
	}
}
