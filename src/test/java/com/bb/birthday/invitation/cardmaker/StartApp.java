/*
 * Opens the manifest's launcher activity with the real launch intent, then lets 14 seconds of
 * main-looper time pass so the splash starts its next screen. It then builds that screen and draws
 * it to a PNG.
 */
package com.bb.birthday.invitation.cardmaker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a launcher would: `mvn -B test -Dtest=StartApp`.
 * Prints the activity that opens after the splash and writes target/start.png of its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Comes from the manifest's launcher entry; if there is none it is null and the next line
		// throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// 14 s is the splash delay that ScreensTest checks; less time leaves no started intent,
		// and next is null.
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(14));
		Intent next = shadowOf(app).getNextStartedActivity();
		Activity opened = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("Opened: " + opened.getClass().getName());
		View screen = opened.getWindow().getDecorView();
		// createBitmap throws for a zero width or height, so this relies on setup having laid out
		// the decor view.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// A relative path, resolved from the working directory; the target folder must already
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: target/start.png");
	}
}
