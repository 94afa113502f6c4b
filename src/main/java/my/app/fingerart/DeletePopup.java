/*
 * Shows a confirmation dialog for deleting memos and carries out the deletion when the user
 * confirms. On Yes it deletes the file at the given path, then removes database rows either by a
 * single _id (widget case) or for every checked bean in the MyArtBox grid adapter. The bulk path
 * also deletes each row's file and, for VOICE rows, the matching MediaStore audio entry by title.
 * Both buttons report to the OnPopupListener with a type-specific result code, so setPopupListener
 * must be called before a button is tapped. Database and provider exceptions are swallowed by
 * catch blocks.
 */
package my.app.fingerart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import my.app.fingerart.db.FingerArtDBWorker;
import my.app.fingerart.db.SystemDBWorker;

public class DeletePopup implements MenuCodeInterface {

	private final String DATABASE_NAME = "FingerArt.db";
	private final int DATABASE_VERSION = 1;
	private final String TABLE_NAME = "TB_SCRETCH_MEDIA";
	
	private final String WRITE_DB = "write";
	
	private int deletemode = -1;
	
	
	SQLiteDatabase db = null;

	FingerArtDBWorker wk = null;
	
	SQLiteDatabase sdb = null;

	SystemDBWorker swk = null;
	int CENTER_INDEX = 0;
	
	private Context mContext;
	
	private AlertDialog.Builder alertDialog;
	
	private OnPopupListener mPopupListener;
	
	private int mDialogType = 0;
	
	private String mFileType = null;
	private String mFilePath = null;
	private String mStringId = null;
	private int _id = 0;
	private boolean isWidget = false;
	
	public DeletePopup(Context context, int dialogtype,
			String filetype, String stringid) {
		mContext = context;
		mDialogType = dialogtype;
		mFileType = filetype;
		mStringId = stringid;
		
		if (alertDialog != null) {
			alertDialog = null;
		}
	}
	
	
	public DeletePopup(Context context, int dialogtype,
			String filetype, String filepath, int id, boolean from, String stringid) {
		mContext = context;
		mDialogType = dialogtype;
		mFileType = filetype;
		mStringId = stringid;
		if (filepath != null) {
			mFilePath = filepath;
		}
		isWidget = from;
		// An id of 0 is stored as -1, so a widget delete with no id runs a DELETE for _id = -1.
		if (0 != id) {
			_id = id;
		} else {
			_id = -1;
		}
		
		if (alertDialog != null) {
			alertDialog = null;
		}
	}
	
	public void setPopupListener(OnPopupListener listener) {
		mPopupListener = listener;
	}
	
	public void deletePopup() {
		alertDialog = new AlertDialog.Builder(mContext);
		// Any key press dismisses the dialog even though it is not cancelable; returning false
		// leaves the key event to the dialog's normal handling.
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				dialog.dismiss();
				return false;
			}
		});
		
		alertDialog.setMessage(mStringId).setCancelable(false).setPositiveButton(
				"popup_delete_btn_yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						System.gc();
						// The list stays null unless the type is IMAGE and the grid exists;
						// removeMedia then receives null, builds an empty id string and exits
						// through its catch without deleting any rows.
						ArrayList l = null;
						if ("IMAGE".equals(mFileType)) {
							GridView list = MyArtBox.listView;
							if (null != list) {
								l = ((MyArtBox.ImageAdapter) list.getAdapter()).getList();
							}
						}
						
						// The string "NULL" is treated like a missing path, so no file is deleted.
						if (null != mFilePath &&!"NULL".equals(mFilePath) ) {
							File f = new File(mFilePath);
							f.delete();
						} 
						if (isWidget) {
							removeMedia(_id);
						} else {
							removeMedia(l);
						}

						// Yes reports a result only for IMAGE; other types get only the
						// memoTypeToast call.
						if ("IMAGE".equals(mFileType)) {
							mPopupListener.onPopupResult(mDialogType, RESULT_CODE_DIALOGTYPE_DELETE_IMAGE, USERDATA_YES);
						}
						
						memoTypeToast(mFileType);
						dialog.dismiss();
					}
				}).setNegativeButton("popup_delete_btn_no",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// No reports a result code matching the file type; an unrecognised type
						// reports nothing before the dialog is cancelled.
						if ("IMAGE".equals(mFileType)) {
							mPopupListener.onPopupResult(mDialogType, RESULT_CODE_DIALOGTYPE_DELETE_IMAGE, USERDATA_NO);
						} else if ("TEXT".equals(mFileType)) {
							mPopupListener.onPopupResult(mDialogType, RESULT_CODE_DIALOGTYPE_DELETE_TEXT, USERDATA_NO);
						} else if ("VOICE".equals(mFileType)) {
							mPopupListener.onPopupResult(mDialogType, RESULT_CODE_DIALOGTYPE_DELETE_VOICE, USERDATA_NO);
						}
						dialog.cancel();
					}
				});
		
		AlertDialog alert = alertDialog.create();
		alert.setTitle("delete");
		alert.show();
		
		
	}
	
	public void removeMedia(int _id) {
		try {
			wk = new FingerArtDBWorker(mContext,DATABASE_NAME, TABLE_NAME, DATABASE_VERSION);
			// The row is deleted with a raw SQL statement through the worker's write connection;
			// any exception is discarded.
			String sql = "DELETE FROM " + TABLE_NAME;
			sql += " WHERE _id = " + _id;
			db = wk.open(WRITE_DB);
			wk.removeMethod(db, sql);
			wk.close(db);
			System.gc();
		} catch (Exception e) {
			
		}
	}
	
	
	public void removeMedia(ArrayList<BaseImageBean> list) {
		try {
			System.gc();
			StringBuffer sb = new StringBuffer();
			if (null != list) {
				for (BaseImageBean bean : list) {
					if (bean.isChecked()) {
						sb.append(bean.getId() + ", ");
					}
				}
			}
			// Drops the trailing ", " separator: checked ids 3 and 7 give "3, 7, " and then "3,
			// 7", which is used as _id in (3, 7). With no checked beans the buffer is empty,
			// substring throws, and the catch ends the method with nothing deleted.
			String ids = sb.substring(0, sb.length() - 2);
			// Delete the files of the selected memos and their media store entries
			Cursor cursor = mContext.getContentResolver().query(Uri.parse("content://my.app.fingerart.provider.FingerArtProvider"), null, "_id in (" + ids + ")", null, null);
			
			// Files are removed for each matched row before the rows themselves, because the paths
			// are read from those rows. VOICE rows also lose their MediaStore audio entry, matched
			// by MemoName as the title.
			if(cursor!=null&&cursor.getCount()>0) {
				cursor.moveToFirst();
				do {
					String strFileType = cursor.getString(cursor.getColumnIndex("FileType"));
					String strTitle = cursor.getString(cursor.getColumnIndex("MemoName"));
					String strFile = cursor.getString(cursor.getColumnIndex("FilePath"));
					File file = new File(strFile);
					if (file.exists()) {
						file.delete();
					}
					if (strFileType.equals("VOICE")) {
						if(mContext.getContentResolver().delete(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
			    	            "title = ?", new String[] { strTitle })>0) {
			    	        Log.e("","delete success");
			    	    }
					}
				}while(cursor.moveToNext());
			}
			if (cursor != null) cursor.close();
			// The same id list then deletes the rows from the table with a raw SQL DELETE.
			wk = new FingerArtDBWorker(mContext,DATABASE_NAME, TABLE_NAME, DATABASE_VERSION);
			String sql = "DELETE FROM " + TABLE_NAME;
			sql += " WHERE _id in (" + ids + ")";
			db = wk.open(WRITE_DB);
			wk.removeMethod(db, sql);
			wk.close(db);
			System.gc();
		} catch (Exception e) {
			
		}
	}
	
    
	public void memoTypeToast(String memotype){
		if (mContext.getResources().getString(R.string.app_name).equals(mStringId)) {
			if("IMAGE".equals(memotype)){
			}else if("TEXT".equals(memotype)){
			}else if("VOICE".equals(memotype)){
			}
		} else {
			if("IMAGE".equals(memotype)){
			}else if("IMAGE".equals(memotype)){
			}else if("IMAGE".equals(memotype)){
			}
		}
		
	}
	
	public void makeToast(int resId) {
		Toast toast = 
			Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
		
		// Places the toast at screen centre with no x or y offset instead of its default position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
