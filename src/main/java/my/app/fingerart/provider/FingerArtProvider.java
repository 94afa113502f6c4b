/*
 * Builds its own FingerArtDBBasic on the fixed name FingerArt.db at version 1 and sends every
 * query to TB_SCRETCH_MEDIA, whatever the uri. Insert, delete and update throw, and getType
 * reports no type.
 */
package my.app.fingerart.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import my.app.fingerart.db.FingerArtDBBasic;

/**
 * Reads the rows of TB_SCRETCH_MEDIA in FingerArt.db for MyArtBox and DeletePopup, which look up
 * the files of the drawings they delete. It answers queries only.
 */
public class FingerArtProvider extends ContentProvider {

	private FingerArtDBBasic mHelper;

	@Override
	public boolean onCreate() {
		// Returning true tells Android the provider loaded.
		mHelper = new FingerArtDBBasic(getContext(), "FingerArt.db", null, 1);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Projection, selection, arguments and sort order pass straight through; grouping and
		// having are always null.
		return mHelper.getReadableDatabase().query("TB_SCRETCH_MEDIA", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
