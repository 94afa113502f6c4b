/*
 * Holds one FingerArtDBBasic built from the constructor's name and version and hands out the
 * database it opens; callers pass that database back to each SQL method and finally to close.
 */
package my.app.fingerart.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens FingerArt.db through FingerArtDBBasic, which creates its tables on first use, and runs
 * the callers' SQL on the database that open returned.
 */
public class FingerArtDBWorker {

	private FingerArtDBBasic mHelper;

	public FingerArtDBWorker(Context context, String dbName, String tableName, int version) {
		mHelper = new FingerArtDBBasic(context, dbName, null, version);
		mHelper.setDATABASE_NAME(dbName);
		mHelper.setTABLE_NAME(tableName);
		mHelper.setDATABASE_VERSION(version);
	}

	/**
	 * "write" opens the database for writing; any other mode opens it for reading.
	 */
	public SQLiteDatabase open(String mode) {
		if ("write".equals(mode)) {
			return mHelper.getWritableDatabase();
		}
		return mHelper.getReadableDatabase();
	}

	/**
	 * The SQL runs exactly as given, with no bound arguments, and the caller owns the returned
	 * cursor.
	 */
	public Cursor getAllMethod(SQLiteDatabase db, String sql) {
		return db.rawQuery(sql, null);
	}

	/**
	 * insertMethod and removeMethod both just execute the statement, so either accepts any SQL
	 * that returns no rows.
	 */
	public void insertMethod(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}

	public void removeMethod(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}

	public void close(SQLiteDatabase db) {
		db.close();
	}
}
