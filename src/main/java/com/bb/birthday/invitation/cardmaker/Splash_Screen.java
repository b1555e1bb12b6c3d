/*
 * Shows a splash layout while an interstitial ad loads, then moves on to MainActivity. The ad is
 * shown as soon as it loads, and dismissing it opens MainActivity and finishes this screen. A
 * delayed task after splashDelay shows the ad if it has loaded, or otherwise opens MainActivity
 * directly. Because onError does nothing, that task is the only way forward after a failed load.
 */
package com.bb.birthday.invitation.cardmaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Splash_Screen extends Activity implements InterstitialAdListener {
	/**
	 * Milliseconds before the fallback task runs.
	 */
	private static int splashDelay = 14000;
	private static int interstitialTimeout = 9000;
	private InterstitialAd interstitialAd;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		loadInterstitialAd();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				} else {
					Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(mainIntent);
					finish();
				}
			}
		}, splashDelay);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending delayed task so it cannot start MainActivity after this activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		interstitialAd.destroy();
		super.onDestroy();
	}

	private void loadInterstitialAd() {
		// The placement ID comes from the Full_ads string resource.
		interstitialAd = new InterstitialAd(this, getString(R.string.Full_ads));
		interstitialAd.setAdListener(this);
		AdSettings.addTestDevice("TEST_DEVICE_HASH");
		interstitialAd.loadAd();
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onError(Ad ad, AdError adError) {
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// The ad is shown immediately on load, which can be well before splashDelay elapses.
		interstitialAd.show();
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}
}
