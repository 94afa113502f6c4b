/*
 * An SQLite open helper that builds a media table and a settings table on first open, seeding the
 * settings with one row, and rebuilds both from scratch when the version passed to the constructor
 * rises. Errors in either step are logged, not thrown, so the callbacks return normally.
 */
package my.app.fingerart.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FingerArtDBBasic extends SQLiteOpenHelper {

	private String DATABASE_NAME;
	private int DATABASE_VERSION;
	private String TABLE_NAME;

	public void setDATABASE_NAME(String DATABASE_NAME) {
		this.DATABASE_NAME = DATABASE_NAME;
	}

	public void setDATABASE_VERSION(int DATABASE_VERSION) {
		this.DATABASE_VERSION = DATABASE_VERSION;
	}

	public void setTABLE_NAME(String TABLE_NAME) {
		this.TABLE_NAME = TABLE_NAME;
	}

	/**
	 * The name and version given here are what SQLiteOpenHelper uses to find the file and choose
	 * between onCreate and onUpgrade.
	 */
	public FingerArtDBBasic(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase _db) {
		String sql = "";
		try {
			// Only _id has a real type; RecDate and modDate, declared Long, get NUMERIC affinity,
			// and the untyped columns keep values as stored.
			sql = "create table TB_SCRETCH_MEDIA (_id integer primary key autoincrement, ";
			sql += " MemoName,  ";
			sql += " FilePath,  ";
			sql += " FileType,  ";
			sql += " RecDate Long,  ";
			sql += " TextDesc,   ";
			sql += " TextFont,  ";
			sql += " TextColor, ";
			sql += " TextSize,   ";
			sql += " TextStyle,  ";
			sql += " movPath, ";
			sql += " movThumPath , ";
			sql += " Skin,    ";
			sql += " modDate Long, ";
			sql += "  embPath, ";
			sql += "  embName, ";
			sql += "  embsize, ";
			sql += "  embType, ";
			sql += "  backImg, ";
			sql += "  vocTime, ";
			sql += "  vocData, ";
			sql += "  isBell,       ";
			sql += "  is_alarm,       ";
			sql += "  mmsSend       ";
			sql += "  ); ";

			String settingTb = "create table TB_SCRETCH_SETTING (_id integer primary key autoincrement,  AutoYN);";
			// If the media table fails, the catch skips the settings table and its seed row too.
			_db.execSQL(sql);
			_db.execSQL(settingTb);

			// On a fresh table this row gets _id 1, with AutoYN set to 'Y'.
			String initData = "insert into TB_SCRETCH_SETTING (AutoYN) values ('Y');";
			_db.execSQL(initData);

		} catch (SQLException ex) {
			Log.e("DB BASIC", "onCreate of DB Creation");
			Log.e("DB BASIC", ex.getMessage());
		} catch (Exception e) {
			Log.e("DB BASIC", "onCreate of DB Creation");
			Log.e("DB BASIC", e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "";
		try {
			// Runs when the constructor's version exceeds the stored one; both tables and their
			// rows are dropped whatever oldVersion and newVersion are, then created anew.
			sql = " DROP TABLE IF EXISTS TB_SCRETCH_MEDIA ";
			String settingTb = " DROP TABLE IF EXISTS TB_SCRETCH_SETTING ";
			db.execSQL(sql);
			db.execSQL(settingTb);
			// Reusing onCreate gives an upgraded database the same schema and seed row as a new
			// install.
			onCreate(db);
		} catch (Exception e) {
			Log.e("DB BASIC", "onUpgrade of DB Creation");
			Log.e("DB BASIC", e.getMessage());

		}
	}
}
