/*
 * Static helpers shared across screens: a delayed scroll nudge for a view, a check for whether the
 * media table has any rows, and a broadcast asking a media player to stop. The database fields are
 * static and are overwritten on each IsEmptyMemoDB call, so concurrent calls share them.
 */
package my.app.fingerart;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;

import my.app.fingerart.db.FingerArtDBWorker;
import my.app.fingerart.db.SystemDBWorker;

public class FingerArtUtils {
	private static View m_View = null;

	private static String DATABASE_NAME = "FingerArt.db";
	private static int     DATABASE_VERSION     = 1;
	private static String TABLE_NAME    = "TB_SCRETCH_MEDIA";
	private static String WRITE_DB      = "write";

	private static SQLiteDatabase db       = null;
	private static FingerArtDBWorker wk  			= null;

	private static SystemDBWorker swk  			= null;

	/**
	 * Stores the view in a static field and, 100 ms later, scrolls it down one pixel and back to
	 * the top. The Handler binds to the calling thread's Looper, so this must be called from a
	 * thread that has one, such as the main thread.
	 */
	public static void start_fading (View list)
	{
		m_View = list;

		if (m_View != null)
		{
			// Nudge the scroll position so the view redraws its fading edges
			Runnable r = new Runnable() {

				@Override
				public void run() {
					m_View.scrollBy(0, 1);
					m_View.scrollTo(0, 0);
				}
			};

			new Handler().postDelayed(r, 100);
		} 
		
	}
	
	/**
	 * Returns true when the query yields no rows. The database is closed before the cursor is
	 * counted, and the cursor is closed on both paths.
	 */
	public static boolean IsEmptyMemoDB (Context context)
	{
		wk = new FingerArtDBWorker(context, DATABASE_NAME, TABLE_NAME, 	DATABASE_VERSION); 
		db = wk.open(WRITE_DB);
		String sql = "SELECT * FROM "+TABLE_NAME;
		Cursor mCursor = wk.getAllMethod(db, sql);
		mCursor.moveToFirst();
		wk.close(db);
		
		if(mCursor == null || mCursor.getCount() == 0){
			mCursor.close();
			return true;
		}
		
		mCursor.close();
		return false;
	}
	
	public static void sendMusicStop (Context context)
	{
		final String MEDIA_ACTION = "com.enspert.mm.MEDIA_ACTION";
		Intent st_it = new Intent(MEDIA_ACTION);
		st_it.putExtra("FROM", "MEMO");
		context.sendBroadcast(st_it);
	}
}
