/*
 * Wraps one BroadcastReceiver for close-system-dialogs broadcasts. Setting a listener creates the
 * receiver, startWatch registers it with the stored Context, and stopWatch unregisters it, so the
 * two calls must be paired. On each broadcast the receiver reads the reason extra and calls the
 * listener for the home and recent-apps reasons.
 */
package com.bb.birthday.invitation.cardmaker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and maps its "reason" extra to home-button callbacks.
 */
public class HomeWatcher {
	private Context context;
	private IntentFilter filter;
	private OnHomePressedListener listener;
	private HomeKeyReceiver homeReceiver;

	public HomeWatcher(Context context) {
		this.context = context;
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void setOnHomePressedListener(
			OnHomePressedListener homePressedListener) {
		// Each call makes a new receiver, so set the listener before startWatch; stopWatch only
		// unregisters the newest receiver.
		listener = homePressedListener;
		// The receiver exists only once a listener is set, so startWatch and stopWatch do nothing
		// before that.
		homeReceiver = new HomeKeyReceiver();
	}

	public void startWatch() {
		if (homeReceiver != null) {
			context.registerReceiver(homeReceiver, filter);
		}
	}

	public void stopWatch() {
		if (homeReceiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so call this only after startWatch.
			context.unregisterReceiver(homeReceiver);
		}
	}

	public interface OnHomePressedListener {
		public void onHomePressed();

		public void onHomeLongPressed();
	}

	class HomeKeyReceiver extends BroadcastReceiver {
		final String reasonKey = "reason";
		final String globalActionsKey = "globalactions";
		final String recentAppsKey = "recentapps";
		final String homeKey = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action is compared before any extra is read, and a broadcast without a reason is
			// dropped.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonKey);
				if (reason != null) {
					// Every reason, handled or not, is logged at error level with tag hg, even
					// when no listener is set.
					Log.e("hg", "action:" + action + ",reason:" + reason);
					if (listener != null) {
						// "homekey" maps to onHomePressed and "recentapps" to onHomeLongPressed;
						// any other reason is ignored.
						if (reason.equals(homeKey)) {
							listener.onHomePressed();
						} else if (reason.equals(recentAppsKey)) {
							listener.onHomeLongPressed();
						}
					}
				}
			}
		}
	}
}
