/*
 * Static helpers for external storage that share no state: one reports whether storage is usable,
 * and the other writes a bitmap into it.
 */
package my.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Util {

	/**
	 * True when external storage is mounted; with requireWriteAccess it must also be writable,
	 * without it a read-only mount is enough.
	 */
	public static boolean hasStorage(boolean requireWriteAccess) {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return !requireWriteAccess || Environment.getExternalStorageDirectory().canWrite();
		}
		// Example: a read-only mount returns true for readers and false for writers; any other
		// state returns false.
		return !requireWriteAccess && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	/**
	 * Writes the bitmap as a PNG named name under scretch/.photo/ of external storage.
	 */
	public static void Bitmap2File(Context context, Bitmap bitmap, String name) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/scretch/.photo/");
		// The folder may already exist, so the result of mkdirs is not checked; a folder that
		// can't be made surfaces as an exception when the file is opened.
		dir.mkdirs();
		try {
			FileOutputStream fos = new FileOutputStream(new File(dir, name));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (IOException e) {
			// Errors are only printed, so the caller sees no difference between a failed write and
			// a good one.
			e.printStackTrace();
		}
	}
}
