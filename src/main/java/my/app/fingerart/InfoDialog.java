/*
 * Builds one of two dialogs on an Activity while it is being constructed: mode 0 shows the
 * info_dialog layout without a title, and mode 1 asks whether to finish. The static infoBox and
 * finishBox wrap the constructor, so callers keep no reference; each dialog stays alive through
 * its own listeners.
 */
package my.app.fingerart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;

public class InfoDialog 
{
	private static final int INFO = 0;
	private static final int FINISH = 1;
	Activity mContext;
	Dialog mDialog;
	private String  mFinishAsk;
	private String 	mYes;
	private String  mNo;
	
	public  InfoDialog (Activity context, int mod)
	{
		mContext = context;
		
		switch (mod) {
		case INFO:
			infoView (context);
			
			break;
		case FINISH:
			finishView (context);
		default:
			break;
		}
	}
	
	public static void infoBox (Activity context)
	{
		new InfoDialog (context, INFO);
	}
	public static void finishBox (Activity context)
	{
		new InfoDialog (context, FINISH);
	}
	
	/**
	 * The yes branch casts mContext to FingerArtInsert, so finishBox must be given that activity.
	 * It clears the drawing's stack list and contents, closes its cursor and finishes the
	 * activity.
	 */
	public void finishView (final Activity context)
	{
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);

		mFinishAsk = context.getResources().getString(R.string.finish_ask);
		mYes = context.getResources().getString(R.string.finish_yes);
		mNo = context.getResources().getString(R.string.finish_no);
		
		
		// Because setCancelable is false, Back cannot dismiss the dialog; only the two buttons
		// close it.
		alt_bld.setMessage(mFinishAsk).setCancelable(
				false).setPositiveButton(mYes,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						((FingerArtInsert) mContext).mPicMemoIns2.removeStackList();
						((FingerArtInsert) mContext).mPicMemoIns2.removeAll();
						((FingerArtInsert) mContext).zCursor.close();
						context.finish();
					}
				}).setNegativeButton(mNo,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});
		AlertDialog alert = alt_bld.create();
		alert.show();
	
	}
	
	public void infoView (Activity context)
	{
		final LinearLayout dialog = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.info_dialog, null);
		
		mDialog = new Dialog(context);
		
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(dialog);
		// Any key event, Back included, dismisses the info dialog, and returning true consumes the
		// key.
		mDialog.setOnKeyListener(
				new android.content.DialogInterface.OnKeyListener(){
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						mDialog.dismiss();
						return true;
					}
				}
				);
				
		mDialog.show();
	}
}
