/*
 * Stand-in for the AdAM ad service's banner view (an ad service is not rebuilt here). It is an
 * empty layout that the app's layouts can inflate; it takes the app's listeners and settings but
 * loads no ad, so none of the listeners is ever called.
 */
package net.daum.adam.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.daum.adam.publisher.impl.AdError;

public class AdView extends FrameLayout {

	public enum AnimationType {
		FLIP_HORIZONTAL
	}

	public interface OnAdClickedListener {
		void OnAdClicked();
	}

	public interface OnAdFailedListener {
		void OnAdFailed(AdError error, String message);
	}

	public interface OnAdLoadedListener {
		void OnAdLoaded();
	}

	public interface OnAdWillLoadListener {
		void OnAdWillLoad(String url);
	}

	public interface OnAdClosedListener {
		void OnAdClosed();
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnAdClickedListener(OnAdClickedListener listener) {
	}

	public void setOnAdFailedListener(OnAdFailedListener listener) {
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {
	}

	public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {
	}

	public void setOnAdClosedListener(OnAdClosedListener listener) {
	}

	/**
	 * Cache and animation settings are ignored here; the real AdAM view applies them to how it
	 * loads and swaps ads.
	 */
	public void setAdCache(boolean cache) {
	}

	public void setAnimationType(AnimationType type) {
	}

	public void destroy() {
	}
}
