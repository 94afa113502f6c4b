/*
 * Tests the box of saved drawings. Each test seeds drawings with saved(), then opens the box from
 * the app's start screen through openBox(), always in that order, so the list the box shows holds
 * the seeded rows. It then drives the grid through cell() and tick() and checks grid counts,
 * toasts, dialogs, started intents, files on disk and the rows left in TB_SCRETCH_MEDIA.
 */
package my.app.fingerart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import my.app.fingerart.db.FingerArtDBWorker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyArtBoxTest extends AppTestBase {

	/** A drawing saved earlier: its JPEG under scretch/.image and its row. */
	static File saved(String title, long modDate) throws IOException {
		// The file is named after the title, so a second drawing with the same title overwrites
		// the file but still inserts another row.
		File file = new File(savedImages(), title + ".jpg");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Any decodable image works here; a solid colour at full quality gives the thumbnail and
		// viewer a real bitmap to load.
		solid(Color.MAGENTA).compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		ContentValues row = new ContentValues();
		row.put("MemoName", title);
		row.put("FilePath", file.getPath());
		row.put("FileType", "IMAGE");
		// Both dates take the same value; modDate sets the order the box lists drawings in, newest
		// first.
		row.put("RecDate", modDate);
		row.put("modDate", modDate);
		// FilePath ties the row to the file above, which is how the delete tests can check that
		// removing a row also removes its file.
		new FingerArtDBWorker(RuntimeEnvironment.getApplication(), "FingerArt.db", "TB_SCRETCH_MEDIA", 1).open("write")
				.insert("TB_SCRETCH_MEDIA", null, row);
		return file;
	}

	static MyArtBox openBox() {
		FingerArt app = startApp();
		click(app, R.id.myart);
		MyArtBox box = next(app, MyArtBox.class);
		// Gives the box time to fill its grid before the tests read its cells.
		idle(200);
		return box;
	}

	static View cell(MyArtBox box, int position) {
		// getChildAt indexes the views on screen, not adapter positions; the two match here only
		// because the few seeded drawings all fit on screen.
		return ((GridView) box.findViewById(R.id.img_shot_cut)).getChildAt(position);
	}

	static void tick(MyArtBox box, int position) {
		// A click toggles the box, so ticking the same cell twice unticks it.
		cell(box, position).findViewById(R.id.checkbox).performClick();
	}

	@Test
	public void boxListsSavedDrawingsNewestFirst() throws IOException {
		saved("older", 1000);
		saved("newer", 2000);
		MyArtBox box = openBox();
		assertTrue(box.findViewById(R.id.adview) instanceof net.daum.adam.publisher.AdView);
		assertEquals(2, ((GridView) box.findViewById(R.id.img_shot_cut)).getCount());
		// "newer" has modDate 2000 against 1000, so it takes position 0.
		assertEquals("newer", ((TextView) cell(box, 0).findViewById(R.id.grd_title)).getText().toString());
		assertEquals("older", ((TextView) cell(box, 1).findViewById(R.id.grd_title)).getText().toString());
		assertNotNull(((ImageView) cell(box, 0).findViewById(R.id.grd_bmp)).getDrawable());

		click(box, R.id.new_memo_btn);
		assertTrue(box.isFinishing());
	}

	@Test
	public void emptyBoxShowsNoDrawings() {
		MyArtBox box = openBox();
		assertEquals(0, ((GridView) box.findViewById(R.id.img_shot_cut)).getCount());
		// With nothing listed, nothing can be ticked, so delete only shows the no-selection toast.
		click(box, R.id.imagememo_btn_delete);
		assertEquals(box.getString(R.string.toast_no_select), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thumbnailOpensTheViewerWhichSendsAndGoesBack() throws IOException {
		// Storage must be mounted before a tap opens the viewer; without it a tap only shows a
		// toast, as the next test shows.
		mountStorage();
		File file = saved("beach", 1000);
		MyArtBox box = openBox();
		cell(box, 0).findViewById(R.id.grd_bmp).performClick();
		ViewImage viewer = next(box, ViewImage.class);

		assertEquals("beach", ((TextView) viewer.findViewById(R.id.view_image_title)).getText().toString());
		Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.img_body)).getDrawable()).getBitmap();
		assertEquals(120, shown.getWidth());

		// The viewer's share item starts a chooser, and the send intent sits inside it as
		// EXTRA_INTENT with the file's URI as the stream.
		shadowOf(viewer).clickMenuItem(1);
		Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

		click(viewer, R.id.back_btn);
		// Back starts the box anew rather than just finishing the viewer.
		assertEquals(MyArtBox.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutStorageATapSaysSoAndALongPressShares() throws IOException {
		File file = saved("beach", 1000);
		MyArtBox box = openBox();
		cell(box, 0).findViewById(R.id.grd_bmp).performClick();
		assertEquals(box.getString(R.string.toast_no_sdcard), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(box).getNextStartedActivity());

		// A long press shares even without storage, through the same chooser and send intent.
		cell(box, 0).findViewById(R.id.grd_bmp).performLongClick();
		Intent chooser = shadowOf(box).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteRemovesTheTickedDrawingsFilesAndRows() throws IOException {
		File kept = saved("kept", 1000);
		File gone = saved("gone", 2000);
		MyArtBox box = openBox();
		// Position 0 is "gone", since its modDate 2000 sorts it first.
		tick(box, 0);
		click(box, R.id.imagememo_btn_delete);
		clickButton(DialogInterface.BUTTON_POSITIVE);
		// Lets the deletion finish before files and rows are checked.
		idle(200);

		assertFalse(gone.exists());
		assertTrue(kept.exists());
		assertEquals(1, query("SELECT * FROM TB_SCRETCH_MEDIA").getCount());
		assertEquals(1, ((GridView) box.findViewById(R.id.img_shot_cut)).getCount());
	}

	@Test
	public void deleteNeedsATickAndNoKeepsEverything() throws IOException {
		saved("one", 1000);
		MyArtBox box = openBox();
		click(box, R.id.imagememo_btn_delete);
		// No tick means no confirm dialog, only the toast.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(box.getString(R.string.toast_no_select), ShadowToast.getTextOfLatestToast());

		tick(box, 0);
		click(box, R.id.imagememo_btn_delete);
		// Answering No keeps the row and clears every tick, as the next line checks.
		clickButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, query("SELECT * FROM TB_SCRETCH_MEDIA").getCount());
		assertFalse(((FingerArtBean) ((GridView) box.findViewById(R.id.img_shot_cut)).getItemAtPosition(0)).isChecked());
		// The menu delete right after finds no tick left, so the row stays; this proves No really
		// cleared the ticks.
		shadowOf(box).clickMenuItem(1);
		assertEquals(1, query("SELECT * FROM TB_SCRETCH_MEDIA").getCount());
	}

	@Test
	public void aTickShowsInACellThatShowedAnotherDrawing() throws IOException {
		saved("one", 1000);
		saved("two", 2000);
		MyArtBox box = openBox();
		tick(box, 0);
		GridView grid = (GridView) box.findViewById(R.id.img_shot_cut);
		// Re-binds position 0 ("two", ticked) into the view that showed "one"; the adapter must
		// set the box from the drawing's own state, not keep the state of the recycled view.
		View recycled = grid.getAdapter().getView(0, cell(box, 1), grid);
		assertTrue(((CheckBox) recycled.findViewById(R.id.checkbox)).isChecked());
	}

	@Test
	public void menuDeletesTheTickedDrawingsAtOnce() throws IOException {
		File gone = saved("gone", 1000);
		saved("kept", 2000);
		MyArtBox box = openBox();
		// "gone" is older (modDate 1000), so it sits at position 1.
		tick(box, 1);
		// The menu delete acts at once, with no confirm dialog.
		shadowOf(box).clickMenuItem(1);

		assertFalse(gone.exists());
		assertEquals(1, query("SELECT * FROM TB_SCRETCH_MEDIA").getCount());
		assertEquals(1, ((GridView) box.findViewById(R.id.img_shot_cut)).getCount());
	}
}
