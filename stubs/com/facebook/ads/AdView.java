// Stand-in for the Facebook Audience Network ad SDK (not the real SDK): it has no ads to give.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner's place on screen; it stays empty. */
public class AdView extends View {
	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	/**
	 * Does nothing, and the constructor ignores placementId and adSize; the real AdView requests a
	 * banner for them and shows it.
	 */
	public void loadAd() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// no ad to show, so it takes no room
		setMeasuredDimension(0, 0);
	}
}
