/*
 * A dialog with two seek bars that lets the user pick a skrech size and a brush size. Moving a
 * slider only updates a pending value. The Save button copies both pending values into the saved
 * fields, writes them to the default shared preferences, passes them to the hosting
 * FingerArtInsert through setSize, and closes the dialog. The getters report the last saved
 * values, which are the constructor arguments until Save is pressed.
 */
package my.app.fingerart;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class BrushSizeSeekBar extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	View mView = null;
	SeekBar mSkrechSeekBar;
	SeekBar mBrushSeekBar;
	private int mSkrechSize = 0;
	private int mBrushSize = 0;
	/**
	 * Pending slider positions; they become the saved sizes only when Save is pressed, so closing
	 * the dialog another way leaves the saved sizes unchanged.
	 */
	private int mTmp_skrechSize = 0;
	private int mTmp_brushSize = 0;
	Button mSave;
	private Context mContext;
	
	TextView mProgressText;
	TextView mTrackingText;
	
	private static final String BRUSH_SIZE_PREFERENCE_KEY = "BRUSH_SIZE_PREFERENCE_KEY";
	private static final String SKRECH_SIZE_PREFERENCE_KEY = "SKRECH_SIZE_PREFERENCE_KEY";
	

	public BrushSizeSeekBar(Context context, int skrechsize, int brushsize) {
		super(context);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.seekbar_brush_size);

		
		mSkrechSize = skrechsize;
		mBrushSize = brushsize;
		
		mSkrechSeekBar = (SeekBar) findViewById(R.id.skrech_seek);
		// The listener is attached before setProgress so the resulting onProgressChanged call
		// copies the starting value into the pending field; otherwise pressing Save without
		// touching a slider would store 0 instead of the passed size.
		mSkrechSeekBar.setOnSeekBarChangeListener(this);
		mSkrechSeekBar.setProgress(mSkrechSize);
		
		mBrushSeekBar = (SeekBar) findViewById(R.id.brush_seek);
		mBrushSeekBar.setOnSeekBarChangeListener(this);
		mBrushSeekBar.setProgress(mBrushSize);
		Log.d("","1 mBrushSize = " + mBrushSize + ", mSkrechSize = " + mSkrechSize);
		mSave = (Button) findViewById(R.id.btn_save);
		mSave.setOnClickListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Log.d("","[onProgressChanged] progress value = " + progress);
		
		// Keep the pending values until the user saves
		switch(seekBar.getId()) {
		case R.id.skrech_seek:
			// The switch keys on the view id, so one listener serves both seek bars.
			mTmp_skrechSize = progress;
			break;
		case R.id.brush_seek:
			mTmp_brushSize = progress;
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	/**
	 * Returns the saved value, not the current slider position.
	 */
	public int getSkrechSize() {
		return mSkrechSize;
	}
	
	public int getBrushSize() {
		return mBrushSize;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_save:
			
			mSkrechSize = mTmp_skrechSize;
			mBrushSize = mTmp_brushSize;
			
			// Each size is committed through its own editor. The context must be a FingerArtInsert
			// because it is cast for setSize afterwards; any other context throws there after both
			// values are already stored, and the dialog stays open.
			PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(SKRECH_SIZE_PREFERENCE_KEY, mSkrechSize).commit();
			PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(BRUSH_SIZE_PREFERENCE_KEY, mBrushSize).commit();
			Log.d("","2 mBrushSize = " + mBrushSize + ", mSkrechSize = " + mSkrechSize);
			((FingerArtInsert) mContext).setSize(mSkrechSize, mBrushSize);
			
			dismiss();
			
			break;
		}
	}
	
}
