/*
 * Base for the app's Robolectric tests. Before each test it resets static state, and after each
 * test it ends the drawing surface. Its helpers start screens from intents, press buttons, draw
 * strokes, read pixels, mount storage and query the database. Helpers that act on the UI run the
 * main looper afterwards, so posted work finishes before the assertions. drawing() is the one
 * helper with state: it records the surface that destroySurface later ends.
 */
package my.app.fingerart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;
import java.time.Duration;

import my.app.fingerart.db.FingerArtDBWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the app the way its user does and plays the host's part (the drawing surface, external
 * storage) where a job needs it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	private DrawView surface;

	@Before
	public void forgetEarlierRuns() {
		// The drawing history and the grid live in static fields, which outlast one test.
		DrawView.mStackList = null;
		MyArtBox.listView = null;
	}

	@After
	public void destroySurface() {
		if (surface != null) {
			// Pairs with the surfaceCreated calls in drawing(); tests that never open a drawing
			// leave surface null and skip this.
			surface.surfaceDestroyed(null);
		}
	}

	static void idle(long millis) {
		// Advances the paused main looper's clock by millis and runs every task that falls due, so
		// delayed work such as the start screen's database step happens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	/** The launcher activity, after its deferred database step. */
	static FingerArt startApp() {
		// The launch intent resolves the launcher activity from the manifest, as the home screen
		// would.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("my.app.fingerart");
		FingerArt app = Robolectric.buildActivity(FingerArt.class, launch).setup().get();
		idle(200);
		return app;
	}

	/** Starts the activity that from asked for, checking it is of the expected class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the next start request off the activity's queue, so each call sees a later
		// request.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The drawing screen as the start screen's button opens it, with its surface created. */
	FingerArtInsert drawing(int startButton, int colourButton) {
		FingerArt app = startApp();
		click(app, startButton);
		// Picture starts pass 0, since they open no colour dialog.
		if (colourButton != 0) {
			ShadowDialog.getLatestDialog().findViewById(colourButton).performClick();
		}
		FingerArtInsert drawing = next(app, FingerArtInsert.class);
		surface = drawing.mPicMemoIns2;
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
		// Robolectric creates no real surface, so every registered callback is told about the fake
		// holder by hand.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The render thread pushes the cover on its first frame.
		long end = System.nanoTime() + 5_000_000_000L;
		// The render thread is a real thread, so this spins for up to five seconds instead of
		// idling the looper.
		while (surface.misback && System.nanoTime() < end) {
			Thread.yield();
		}
		assertFalse("cover pushed", surface.misback);
		return drawing;
	}

	/** What the surface shows at x, y: the drawing, or the picture where the drawing is clear. */
	static int shown(int x, int y) {
		int drawn = DrawView.mMainBitmap.getPixel(x, y);
		// Example: a drawn pixel of 0x00ffffff has alpha 0, so the picture's pixel at that point
		// is returned.
		return (drawn >>> 24) == 0 ? DrawView.mBackBitmap.getPixel(x, y) : drawn;
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A finger drawn across the drawing area from x1, y to x2, y. */
	static void stroke(Activity drawing, float x1, float x2, float y) {
		View area = drawing.findViewById(R.id.img_view);
		touch(area, MotionEvent.ACTION_DOWN, x1, y);
		// Moves in steps of 5 px; from 50 to 150 that is 21 moves, the last one at 150.
		for (float x = x1; x <= x2; x += 5) {
			touch(area, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(area, MotionEvent.ACTION_UP, x2, y);
	}

	static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers stats for the storage root, so a free-space check there finds 1000 blocks
		// free.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
	}

	static Cursor query(String sql) {
		// Each call makes a fresh worker on the same database the app wrote, and the cursor is
		// left to the caller.
		FingerArtDBWorker worker = new FingerArtDBWorker(RuntimeEnvironment.getApplication(), "FingerArt.db", "TB_SCRETCH_MEDIA", 1);
		return worker.getAllMethod(worker.open("read"), sql);
	}

	static void clickButton(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		idle(0);
	}

	static File savedImages() {
		return new File(Environment.getExternalStorageDirectory(), "scretch/.image");
	}

	static Bitmap solid(int color) {
		Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}
}
