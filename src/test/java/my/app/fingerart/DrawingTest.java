/*
 * Drives the drawing screen through the helpers of AppTestBase and checks the results as pixels,
 * rows, preferences and toasts. Each test opens a drawing on a colour or a picture and acts
 * through buttons, touches and dialogs. It then reads what shown() reports at fixed points, and
 * points off a stroke's line must keep the cover colour.
 */
package my.app.fingerart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DrawingTest extends AppTestBase {

	/** The pictures under a drawing that has no photo and no picture mode. */
	static final int[] PLAIN_PICTURES = { R.drawable.no_image_back1, R.drawable.no_image_back2, R.drawable.no_image_back3,
			R.drawable.no_image_back4, R.drawable.no_image_back5, R.drawable.no_image_back6, R.drawable.no_image_back7,
			R.drawable.no_image_back8, R.drawable.no_image_back9 };

	/**
	 * Reduces each resource to its centre pixel; tests check that a shown pixel is among these,
	 * because they don't choose which picture comes up.
	 */
	static Set<Integer> pictures(int... ids) {
		Set<Integer> colours = new HashSet<Integer>();
		for (int id : ids) {
			Bitmap picture = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
			colours.add(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
		}
		return colours;
	}

	@Test
	public void colourDrawingCoversAPlainPictureWithThatColour() {
		FingerArtInsert drawing = drawing(R.id.start, R.id.color_ff0000);
		// The red button gives an opaque red cover, with a plain picture beneath it at the same
		// point.
		assertEquals(Color.RED, shown(100, 100));
		assertTrue(pictures(PLAIN_PICTURES).contains(DrawView.mBackBitmap.getPixel(100, 100)));
		// The layout inflates both ad views at their ids.
		assertTrue(drawing.findViewById(R.id.cauly) instanceof com.cauly.android.ad.AdView);
		assertTrue(drawing.findViewById(R.id.adview) instanceof net.daum.adam.publisher.AdView);
	}

	@Test
	public void scratchingAPictureDrawingShowsThePicture() {
		FingerArtInsert drawing = drawing(R.id.start_image, 0);
		// A picture drawing starts under a black cover.
		assertEquals(Color.BLACK, shown(100, 100));
		stroke(drawing, 50, 150, 100);
		int picture = shown(100, 100);
		assertTrue(pictures(R.drawable.back_0, R.drawable.back_1, R.drawable.back_2, R.drawable.back_3,
				R.drawable.back_4, R.drawable.back_5, R.drawable.back_6).contains(picture));
		// At y 200 the stroke never passed, so the cover stays.
		assertEquals(Color.BLACK, shown(100, 200));
	}

	@Test
	public void brushShapeStickerAndEraserDrawInTheirColours() {
		FingerArtInsert drawing = drawing(R.id.start, R.id.color_ffffff);
		// The brush button opens the brush panel, and its blue button sets the pen before the
		// stroke.
		click(drawing, R.id.brush_btn);
		assertEquals(View.VISIBLE, drawing.findViewById(R.id.imagememo_option_brush_layout).getVisibility());
		click(drawing, R.id.imagememo_option_brush_btn_color_blue);
		stroke(drawing, 20, 80, 50);
		assertEquals(Color.BLUE, shown(50, 50));

		click(drawing, R.id.shape_btn);
		View area = drawing.findViewById(R.id.img_view);
		// A drag from 150,150 to 200,200 draws a black shape; 175,175 is the middle of that box.
		touch(area, MotionEvent.ACTION_DOWN, 150, 150);
		touch(area, MotionEvent.ACTION_MOVE, 200, 200);
		touch(area, MotionEvent.ACTION_UP, 200, 200);
		assertEquals(Color.BLACK, shown(175, 175));

		click(drawing, R.id.btn_sticker);
		assertEquals(View.VISIBLE, drawing.findViewById(R.id.sticker_view).getVisibility());
		click(drawing, R.id.sticker_3);
		// A tap puts the chosen sticker at 100,300; the single colour in the set is sticker_3's
		// centre pixel.
		touch(area, MotionEvent.ACTION_DOWN, 100, 300);
		touch(area, MotionEvent.ACTION_UP, 100, 300);
		assertEquals(pictures(R.drawable.sticker_3).iterator().next().intValue(), shown(100, 300));

		// The eraser paints in the cover colour, here over the blue line.
		click(drawing, R.id.btn_eraser);
		stroke(drawing, 20, 80, 50);
		assertEquals(Color.WHITE, shown(50, 50));
	}

	@Test
	public void undoAndRedoStopAtTheCoverAndTheLastStroke() {
		FingerArtInsert drawing = drawing(R.id.start, R.id.color_000000);
		int cover = shown(100, 100);
		stroke(drawing, 50, 150, 100);
		int scratched = shown(100, 100);
		assertNotEquals(cover, scratched);

		// Two undos: the first removes the stroke, and the second finds only the cover left and
		// changes nothing.
		click(drawing, R.id.btn_before);
		click(drawing, R.id.btn_before);
		assertEquals("the cover itself is not undone", cover, shown(100, 100));
		// Two redos: the first restores the stroke, and the second has nothing further to do.
		click(drawing, R.id.btn_after);
		click(drawing, R.id.btn_after);
		assertEquals(scratched, shown(100, 100));
		assertEquals(3, drawing.mPicMemoIns2.getStackListCount());
	}

	@Test
	public void refreshAndClearAllBringBackTheCover() {
		FingerArtInsert drawing = drawing(R.id.start, R.id.color_ffff00);
		stroke(drawing, 50, 150, 100);
		// Refresh goes back to the plain cover and empties the history.
		click(drawing, R.id.btn_refresh);
		assertEquals(Color.YELLOW, shown(100, 100));
		assertEquals(0, drawing.mPicMemoIns2.getStackListCount());

		stroke(drawing, 50, 150, 100);
		assertNotEquals(Color.YELLOW, shown(100, 100));
		// This button of the erase panel clears everything, so the cover shows plain yellow again.
		click(drawing, R.id.imagememo_option_erase_btn_thickness4);
		assertEquals(Color.YELLOW, shown(100, 100));
	}

	@Test
	public void sizeDialogSavesAndAppliesBothSizes() {
		FingerArtInsert drawing = drawing(R.id.start, R.id.color_000000);
		click(drawing, R.id.btn_brush_skrech_size);
		BrushSizeSeekBar sizes = (BrushSizeSeekBar) ShadowDialog.getLatestDialog();
		((SeekBar) sizes.findViewById(R.id.skrech_seek)).setProgress(30);
		((SeekBar) sizes.findViewById(R.id.brush_seek)).setProgress(12);
		// The skrech slider sets the erase size and the brush slider the pen size; save stores
		// both in the default preferences, applies them to the drawing view and closes the dialog.
		sizes.findViewById(R.id.btn_save).performClick();

		assertFalse(sizes.isShowing());
		assertEquals(30, PreferenceManager.getDefaultSharedPreferences(drawing).getInt("SKRECH_SIZE_PREFERENCE_KEY", 0));
		assertEquals(12, PreferenceManager.getDefaultSharedPreferences(drawing).getInt("BRUSH_SIZE_PREFERENCE_KEY", 0));
		assertEquals(30, drawing.mPicMemoIns2.getMainEraseToolSize());
		assertEquals(12, drawing.mPicMemoIns2.getMainToolSize());
	}

	@Test
	public void colourPickerSetsThePenAndOpensAtItNextTime() {
		FingerArtInsert drawing = drawing(R.id.start, R.id.color_000000);
		click(drawing, R.id.btn_color_brush);
		// The dialog's content holds the LinearLayout built by ColorPickerDialog: the preview
		// first, then rows of five swatches, and the OK button last.
		LinearLayout picker = (LinearLayout) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// The preview opens at white, the pen colour this drawing starts with.
		assertEquals(Color.WHITE, ((ColorDrawable) picker.getChildAt(0).getBackground()).getColor());
		((LinearLayout) picker.getChildAt(1)).getChildAt(4).performClick();
		// The click before this picked index 4 of the first row; the last child is OK, which hands
		// the shown colour to the pen.
		picker.getChildAt(picker.getChildCount() - 1).performClick();

		// Index 4 is hue 4 × 30 = 120 at full saturation and value, so the stroke must now draw
		// that green.
		int chosen = Color.HSVToColor(new float[] { 120, 1, 1 });
		stroke(drawing, 50, 150, 100);
		assertEquals(chosen, shown(100, 100));
		click(drawing, R.id.btn_color_brush);
		// A new picker opens at the pen's current colour.
		picker = (LinearLayout) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(chosen, ((ColorDrawable) picker.getChildAt(0).getBackground()).getColor());
	}

	@Test
	public void saveWritesTheDrawingAsAJpegWithARow() {
		// Storage must be mounted, or the save is refused, as the next test shows.
		mountStorage();
		FingerArtInsert drawing = drawing(R.id.start, R.id.color_ff0000);
		stroke(drawing, 50, 150, 100);
		click(drawing, R.id.btn_save);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.name)).setText("Sunset");
		// The positive button confirms the title typed into the name field.
		clickButton(DialogInterface.BUTTON_POSITIVE);

		assertEquals(drawing.getString(R.string.toast_save_success), ShadowToast.getTextOfLatestToast());
		Cursor row = query("SELECT MemoName, FilePath FROM TB_SCRETCH_MEDIA WHERE FileType = 'IMAGE'");
		assertTrue(row.moveToFirst());
		assertEquals("Sunset", row.getString(0));
		File file = new File(row.getString(1));
		assertEquals(savedImages(), file.getParentFile());
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		// Sampled at y 300, away from the stroke; the loose bounds allow for JPEG's lossy colours.
		assertTrue("the cover is saved red", Color.red(saved.getPixel(100, 300)) > 200 && Color.green(saved.getPixel(100, 300)) < 50);
	}

	@Test
	public void saveNeedsStorageKeepsTheDefaultTitleAndSkipsAnUnchangedDrawing() {
		FingerArtInsert drawing = drawing(R.id.start, R.id.color_000000);
		stroke(drawing, 50, 150, 100);
		click(drawing, R.id.btn_save);
		// Without mountStorage, confirming only shows the no-card toast and writes no row.
		clickButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(drawing.getString(R.string.toast_no_sdcard), ShadowToast.getTextOfLatestToast());

		mountStorage();
		click(drawing, R.id.btn_save);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.name)).setText("  ");
		// A title of only spaces is replaced by the default scretch1.
		clickButton(DialogInterface.BUTTON_POSITIVE);
		Cursor rows = query("SELECT MemoName FROM TB_SCRETCH_MEDIA");
		assertTrue(rows.moveToFirst());
		assertEquals("scretch1", rows.getString(0));

		AlertDialog titleDialog = ShadowAlertDialog.getLatestAlertDialog();
		// With nothing changed since the save, the button opens no new title dialog and adds no
		// row; it only shows a toast.
		click(drawing, R.id.btn_save);
		assertEquals(titleDialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(drawing.getString(R.string.toast_already_saved), ShadowToast.getTextOfLatestToast());
		assertEquals(1, query("SELECT * FROM TB_SCRETCH_MEDIA").getCount());
	}

	@Test
	public void aFailedWriteSaysSoAndLeavesTheDrawingUnsaved() throws IOException {
		mountStorage();
		FingerArtInsert drawing = drawing(R.id.start, R.id.color_000000);
		stroke(drawing, 50, 150, 100);
		// A file stands where the drawings' folder belongs.
		savedImages().getParentFile().mkdirs();
		savedImages().createNewFile();
		click(drawing, R.id.btn_save);
		clickButton(DialogInterface.BUTTON_POSITIVE);
		// The failed write is reported with the free-space message.
		assertEquals(drawing.getString(R.string.no_free_space), ShadowToast.getTextOfLatestToast());

		savedImages().delete();
		click(drawing, R.id.btn_save);
		clickButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(drawing.getString(R.string.toast_save_success), ShadowToast.getTextOfLatestToast());
		// One row after two attempts: the failed attempt left no row and did not mark the drawing
		// saved, or this save would have been skipped.
		assertEquals(1, query("SELECT * FROM TB_SCRETCH_MEDIA").getCount());
	}

	@Test
	public void infoMenuShowsTheInfoDialog() {
		FingerArtInsert drawing = drawing(R.id.start, R.id.color_000000);
		// Item id 3 of the options menu opens the info dialog.
		assertTrue(shadowOf(drawing).clickMenuItem(3));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backClosesAPanelThenAsksBeforeLeaving() {
		FingerArtInsert drawing = drawing(R.id.start, R.id.color_000000);
		stroke(drawing, 50, 150, 100);
		click(drawing, R.id.erase_btn);
		// A key-down of back alone closes the open erase panel and shows no dialog.
		drawing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, drawing.findViewById(R.id.imagememo_option_erase_layout).getVisibility());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// With no panel open, a full press of back asks for confirmation instead of finishing.
		drawing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		drawing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(drawing.isFinishing());
		// Confirming finishes the activity and empties the drawing history.
		clickButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(drawing.isFinishing());
		assertEquals(0, drawing.mPicMemoIns2.getStackListCount());
	}
}
