// Stand-in for the Facebook Audience Network ad SDK (not the real SDK): it has no ads to give.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad that never loads: each load ends in onError. */
public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;

	/**
	 * Context and placementId are ignored here.
	 */
	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) {
			// The error arrives at once on the caller's thread; the real SDK loads over the
			// network and reports later, often through onAdLoaded.
			listener.onError(this, new AdError());
		}
	}

	public boolean isAdLoaded() {
		return false;
	}

	public boolean show() {
		return false;
	}

	public void destroy() {
		listener = null;
	}
}
