/*
 * Only a constructor, which passes all four arguments unchanged to FingerArtDBWorker.
 */
package my.app.fingerart.db;

import android.content.Context;

/**
 * The worker for TB_SCRETCH_SETTING. It opens the same FingerArt.db and runs SQL the same way.
 */
public class SystemDBWorker extends FingerArtDBWorker {

	public SystemDBWorker(Context context, String dbName, String tableName, int version) {
		super(context, dbName, tableName, version);
	}
}
