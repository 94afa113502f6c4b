/*
 * Stand-in for the Cauly ad service's banner view (an ad service is not rebuilt here). It is an
 * empty layout that the app's layouts can inflate; it fetches and shows no ads.
 */
package com.cauly.android.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
