/*
 * Builds the whole dialog in code: a preview strip, fifteen 48 dp swatches in rows of five, and an
 * OK button, stacked vertically. mColor is the only state. Swatch clicks overwrite it and repaint
 * the preview, and OK passes it to the listener before dismissing, so a dialog closed any other
 * way reports nothing.
 */
package my.app.fingerart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Shows the colour it was opened with above rows of colours to choose from. A tapped colour only
 * becomes the shown one; OK reports it to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private static final int COLUMNS = 5;

	private final OnColorChangedListener mListener;
	private int mColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mListener = listener;
		mColor = initialColor;

		// 48 dp turned into pixels; the same size sets the preview's height and each swatch's
		// width and height.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		final View preview = new View(context);
		preview.setBackgroundColor(mColor);
		layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));

		// Twelve hues, then black, gray and white.
		int[] colors = new int[15];
		for (int i = 0; i < 12; i++) {
			// Hue steps of 30 degrees at full saturation and value: 0 is red, 120 green, 240 blue.
			colors[i] = Color.HSVToColor(new float[] { i * 30, 1f, 1f });
		}
		colors[12] = Color.BLACK;
		colors[13] = Color.GRAY;
		colors[14] = Color.WHITE;

		LinearLayout row = null;
		for (int i = 0; i < colors.length; i++) {
			// A new row starts at indices 0, 5 and 10, so the 15 colours fill three rows; row is
			// never null when used, because index 0 creates it.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				layout.addView(row);
			}
			final int color = colors[i];
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mColor = color;
					preview.setBackgroundColor(color);
				}
			});
			row.addView(swatch, new LinearLayout.LayoutParams(size, size));
		}

		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mListener.colorChanged(mColor);
				dismiss();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}
}
