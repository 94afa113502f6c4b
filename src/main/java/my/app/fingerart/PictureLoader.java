/*
 * Two decode passes over the same file: the first reads only the size, and the second decodes at
 * the sample factor chosen from it.
 */
package my.app.fingerart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a saved picture for the viewer, decoded no larger than the given width and height.
 */
public class PictureLoader {

	/**
	 * Halves the decode size until the picture fits width by height. Returns null when the file
	 * can't be decoded.
	 */
	public static Bitmap loadBmp(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example: a 1000 by 800 file aimed at 300 by 300 tries 1 and 2, then stops at 4, decoding
		// about 250 by 200.
		while (options.outWidth / sample > width || options.outHeight / sample > height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
