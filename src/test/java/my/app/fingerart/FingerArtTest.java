/*
 * Tests the start screen: database creation, the colour and picture buttons, and the photo flows
 * through camera and library, with the test playing the host's camera, gallery and media store.
 * Each test starts the app, presses a button or dialog item, and checks the next intent the screen
 * starts, its extras, or the toast it shows. Photo tests answer the screen's result requests by
 * hand with receiveResult or callOnActivityResult.
 */
package my.app.fingerart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import my.app.fingerart.db.FingerArtDBWorker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FingerArtTest extends AppTestBase {

	@Test
	public void startScreenCreatesTheDatabase() {
		FingerArt app = startApp();
		for (int id : new int[] { R.id.start, R.id.start_image, R.id.start_photo, R.id.follow, R.id.myart }) {
			// isShown needs the view and all its ancestors to be visible.
			assertTrue(app.findViewById(id).isShown());
		}
		Cursor settings = query("SELECT AutoYN FROM TB_SCRETCH_SETTING");
		assertTrue(settings.moveToFirst());
		// Starting the app seeds one settings row with AutoYN set to Y and leaves the media table
		// empty.
		assertEquals("Y", settings.getString(0));
		assertEquals(0, query("SELECT * FROM TB_SCRETCH_MEDIA").getCount());

		// A later version of the app builds both tables anew.
		SQLiteDatabase upgraded = new FingerArtDBWorker(app, "FingerArt.db", "TB_SCRETCH_MEDIA", 2).open("read");
		// Opening at version 2 a database made at version 1 runs the upgrade, and the seeded
		// settings row must exist afterwards.
		assertTrue(upgraded.rawQuery("SELECT AutoYN FROM TB_SCRETCH_SETTING", null).moveToFirst());
	}

	@Test
	public void colourButtonStartsADrawingOnThatColour() {
		FingerArt app = startApp();
		click(app, R.id.start);
		Dialog colours = ShadowDialog.getLatestDialog();
		colours.findViewById(R.id.color_6666ff).performClick();

		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(FingerArtInsert.class.getName(), intent.getComponent().getClassName());
		// The button's hex 6666ff arrives with full alpha, as 0xff6666ff.
		assertEquals(0xff6666ff, intent.getIntExtra("isColor", 0));
		// The default is true, so this passes only when the extra is present and false.
		assertFalse(intent.getBooleanExtra("isImageBack", true));
		assertFalse(colours.isShowing());
	}

	@Test
	public void pictureButtonStartsADrawingOnAPicture() {
		FingerArt app = startApp();
		click(app, R.id.start_image);
		// The default is false, so the extra must be present and true.
		assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("isImageBack", false));
	}

	@Test
	public void followButtonDoesNothing() {
		FingerArt app = startApp();
		click(app, R.id.follow);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * The host's media store: Robolectric's, plus the scan that Android runs on a file uri handed
	 * to a camera. The scan answers with the file itself, which the camera then writes.
	 */
	public static class MediaStoreHost extends ContentProvider {
		/**
		 * The provider reached through the media authority when this one is created; every call
		 * except call goes to it.
		 */
		ContentProvider store;

		public boolean onCreate() {
			store = getContext().getContentResolver().acquireContentProviderClient("media").getLocalContentProvider();
			return true;
		}

		public Bundle call(String method, String arg, Bundle extras) {
			// Whatever the method, the answer is the file uri of arg, so the scanned path comes
			// back unchanged.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return store.query(uri, projection, selection, args, order);
		}

		public Uri insert(Uri uri, ContentValues values) {
			return store.insert(uri, values);
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return store.update(uri, values, selection, args);
		}

		public int delete(Uri uri, String selection, String[] args) {
			return store.delete(uri, selection, args);
		}

		public String getType(Uri uri) {
			return store.getType(uri);
		}

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return store.openFile(uri, mode);
		}
	}

	@Test
	public void takenPhotoOpensADrawingOnIt() throws Exception {
		mountStorage();
		FingerArt app = startApp();
		// Registered after the app starts and before the photo button is pressed, in time for the
		// camera step.
		Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
		click(app, R.id.start_photo);
		// Item 0 of the photo dialog is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

		ShadowActivity.IntentForResult capture = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The app hands the camera a file uri, and its path is where the photo must be written.
		File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue("the camera's folder exists", photo.getParentFile().isDirectory());

		// The host's camera writes the photo and answers.
		FileOutputStream out = new FileOutputStream(photo);
		// Writes a green 120 by 80 JPEG to that path, as a camera would.
		solid(Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		// Answering with the capture intent lets the shadow match the request's code.
		shadowOf(app).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

		Intent drawing = shadowOf(app).getNextStartedActivity();
		assertEquals(FingerArtInsert.class.getName(), drawing.getComponent().getClassName());
		// photoUri carries a plain file path, and that file must exist.
		assertTrue(new File(drawing.getStringExtra("photoUri")).isFile());
		assertFalse("the camera's file is moved to the media store", photo.exists());
	}

	@Test
	public void photoReachesTheDrawingAfterTheStartScreenWasBuiltAgain() throws Exception {
		mountStorage();
		// Built without the launch intent and without idling, because only the photo flow matters
		// here.
		ActivityController<FingerArt> start = Robolectric.buildActivity(FingerArt.class).setup();
		Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
		click(start.get(), R.id.start_photo);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Uri output = shadowOf(start.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(output.getPath());
		solid(Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();

		// The camera turned the device, so Android built the start screen again.
		FingerArt app = start.recreate().get();
		// The result reaches the rebuilt instance with request code 0; the drawing can open only
		// if the photo's path outlived the first instance.
		shadowOf(app).callOnActivityResult(0, Activity.RESULT_OK, new Intent());
		assertTrue(new File(shadowOf(app).getNextStartedActivity().getStringExtra("photoUri")).isFile());
	}

	@Test
	public void takePhotoWithoutStorageSaysSo() {
		FingerArt app = startApp();
		click(app, R.id.start_photo);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Without mountStorage the camera is never asked for, and a toast says why.
		assertNull(shadowOf(app).getNextStartedActivityForResult());
		assertEquals(app.getString(R.string.title_cant_take_picture), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photoFromTheLibraryOpensADrawingOnIt() throws Exception {
		FingerArt app = startApp();
		click(app, R.id.start_photo);
		// Item 1 of the photo dialog is the library.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
		// The started intent is a chooser, and the actual request sits in its EXTRA_INTENT.
		Intent chooser = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());

		// The host's gallery answers with a picture of its media store.
		String picked = MediaStore.Images.Media.insertImage(app.getContentResolver(), solid(Color.BLUE), "picked", null);
		// insertImage returned the stored picture's content uri as a string, and it comes back as
		// the result's data.
		shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));

		// next() builds the drawing from the intent that the result started.
		next(app, FingerArtInsert.class);
		// Loose bounds rather than exact blue, since the picture is re-encoded before it is read
		// back.
		int picture = DrawView.mBackBitmap.getPixel(100, 100);
		assertTrue("the photo lies under the cover", Color.blue(picture) > 200 && Color.red(picture) < 50);
	}

	@Test
	public void unreadableLibraryPicksLeaveTheAppRunning() {
		FingerArt app = startApp();
		click(app, R.id.start_photo);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
		// Drops the pick request and anything else queued, so the null check below sees only what
		// the result starts.
		shadowOf(app).clearNextStartedActivities();

		// A gallery whose provider answers nothing: the user is told, and no drawing opens.
		shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.gone/1")));
		// Nothing answers for that authority, so the pick can't be read.
		assertEquals(app.getString(R.string.toast_wrong_file), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		// A picture whose file is gone: the drawing opens on a plain picture.
		String picked = MediaStore.Images.Media.insertImage(app.getContentResolver(), solid(Color.BLUE), "picked", null);
		shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
		Intent drawing = shadowOf(app).getNextStartedActivity();
		// delete returning true shows the file existed; removing it before the drawing is built
		// forces the fallback.
		assertTrue(new File(drawing.getStringExtra("photoUri")).delete());
		Robolectric.buildActivity(FingerArtInsert.class, drawing).setup();
		// The drawing falls back to one of the plain pictures it uses when there is no photo.
		assertTrue(DrawingTest.pictures(DrawingTest.PLAIN_PICTURES).contains(DrawView.mBackBitmap.getPixel(100, 100)));
	}
}
