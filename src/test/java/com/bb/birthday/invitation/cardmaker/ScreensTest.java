/*
 * Drives the app through its screens under Robolectric with real intents, views and broadcasts:
 * the splash timer, photo pick, card list, editor, stickers, text panel, saving and the home-key
 * watcher. The helpers read started activities from the shadow application, build the editor with
 * a fresh 50 by 40 previewBitmap, and send one-finger touches; RulesTest uses touch too. Because
 * the editor reads static fields such as previewBitmap, each editor is built only after that field
 * is set.
 */
package com.bb.birthday.invitation.cardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** What the app does, each driven through its screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private String nextStarted() {
		// Each call takes the next queued start, so a second call sees the one after it; null
		// means nothing was started.
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private GalleryImageActivity editor(Intent intent) {
		// Set before building, because the editor reads it during creation.
		MainActivity.previewBitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
		return Robolectric.buildActivity(GalleryImageActivity.class, intent).setup().get();
	}

	static void touch(View view, int action, float x, float y) {
		// Down time and event time are 0, with no meta state and a single pointer.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void splashOpensMainActivityAfter14Seconds() {
		Robolectric.buildActivity(Splash_Screen.class).setup();
		// At 13 s nothing has started; one more second reaches the 14 s delay.
		ShadowLooper.idleMainLooper(13, java.util.concurrent.TimeUnit.SECONDS);
		assertNull(nextStarted());
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(), nextStarted());

		// An ad closed before the timer opens MainActivity once; the timer ends with the screen.
		ActivityController<Splash_Screen> dismissed = Robolectric.buildActivity(Splash_Screen.class).setup();
		// Called directly, since the ad stub never shows an ad that could be dismissed.
		dismissed.get().onInterstitialDismissed(null);
		dismissed.pause().stop().destroy();
		assertEquals(MainActivity.class.getName(), nextStarted());
		// Idling past 14 s after destroy starts nothing, so the timer did not open MainActivity a
		// second time.
		ShadowLooper.idleMainLooper(14, java.util.concurrent.TimeUnit.SECONDS);
		assertNull(nextStarted());
	}

	@Test
	public void pickedPhotoBecomesPreviewAndOpensEditor() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.app_pick).performClick();
		Intent pick = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A cancelled pick with no data starts no activity.
		shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(nextStarted());

		// A real PNG in the cache dir, so the content resolver can open its file URI.
		File photo = new File(main.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The size 30 by 20 shows that the picked file was decoded, as opposed to a 50 by 40
		// bitmap that the editor helper sets.
		assertEquals(30, MainActivity.previewBitmap.getWidth());
		assertEquals(20, MainActivity.previewBitmap.getHeight());
		assertEquals(GalleryImageActivity.class.getName(), nextStarted());
	}

	@Test
	public void cardListOpensTappedCard() {
		CardPreviewActivity cards = Robolectric.buildActivity(CardPreviewActivity.class).setup().get();
		AdapterView<?> grid = cards.findViewById(R.id.suit_gridview);
		assertEquals(14, grid.getAdapter().getCount());
		ImageView first = (ImageView) grid.getChildAt(0);
		assertEquals(R.drawable.preview_card1, shadowOf(first.getDrawable()).getCreatedFromResId());
		// Tapping position 2 puts 2 in the id extra of the editor's intent.
		grid.performItemClick(null, 2, 0);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(GalleryImageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("id", -1));
	}

	private static int shownCard(Activity editor) {
		ImageSwitcher switcher = editor.findViewById(R.id.app_switcher1);
		// Robolectric's ViewAnimator shadow leaves ViewSwitcher's next view at child 1, so that view
		// holds the image set last.
		return shadowOf(((ImageView) switcher.getNextView()).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void editorShowsChosenCardAndPhoto() {
		GalleryImageActivity chosen = editor(new Intent(app, GalleryImageActivity.class).putExtra("id", 2));
		// id 2 shows big_card3, so the id counts from 0.
		assertEquals(R.drawable.big_card3, shownCard(chosen));
		ImageView photo = chosen.findViewById(R.id.app_galleryimage);
		assertSame(MainActivity.previewBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());

		GalleryImageActivity plain = editor(new Intent(app, GalleryImageActivity.class));
		// With no id extra, the first card is shown.
		assertEquals(R.drawable.big_card1, shownCard(plain));
		plain.findViewById(R.id.app_suites).performClick();
		assertEquals(CardPreviewActivity.class.getName(), nextStarted());
		// Back starts a new MainActivity, because MainActivity finished itself when it opened the
		// editor.
		plain.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextStarted());
	}

	@Test
	public void dragMovesPhoto() {
		ImageView photo = editor(new Intent()).findViewById(R.id.app_galleryimage);
		touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
		touch(photo, MotionEvent.ACTION_MOVE, 40, 50);
		touch(photo, MotionEvent.ACTION_UP, 40, 50);
		float[] m = new float[9];
		photo.getImageMatrix().getValues(m);
		// The finger moved by (30, 40) and the translation equals that, so the translation started
		// at 0.
		assertEquals(30f, m[Matrix.MTRANS_X], 0.01f);
		assertEquals(40f, m[Matrix.MTRANS_Y], 0.01f);
	}

	@Test
	public void stickerGoesOnCardAndDrags() {
		GalleryImageActivity editor = editor(new Intent());
		View strip = editor.findViewById(R.id.galley_sticker_layout);
		editor.findViewById(R.id.sticker).performClick();
		// The sticker button toggles the strip: the first click shows it and the second hides it.
		assertEquals(View.VISIBLE, strip.getVisibility());
		editor.findViewById(R.id.sticker).performClick();
		assertEquals(View.GONE, strip.getVisibility());

		AdapterView<?> stickers = editor.findViewById(R.id.gallery_sticker);
		stickers.performItemClick(null, 0, 0);
		PhotoView photoView = GalleryImageActivity.photoView;
		// Tapping sticker 0 attaches the shared photoView to frameLay1 with one sprite.
		assertSame(editor.findViewById(R.id.frameLay1), photoView.getParent());
		assertEquals(1, photoView.mImages.size());

		PhotoView.ImageSprite sprite = photoView.mImages.get(0);
		float x = sprite.getCenterX(), y = sprite.getCenterY();
		touch(photoView, MotionEvent.ACTION_DOWN, x, y);
		touch(photoView, MotionEvent.ACTION_MOVE, x - 60, y - 50);
		touch(photoView, MotionEvent.ACTION_UP, x - 60, y - 50);
		assertEquals(x - 60, sprite.getCenterX(), 0.01f);
		assertEquals(y - 50, sprite.getCenterY(), 0.01f);

		// A down far from every sprite selects nothing, so the next move leaves the sprite where
		// it was.
		touch(photoView, MotionEvent.ACTION_DOWN, x + 2000, y + 2000);
		touch(photoView, MotionEvent.ACTION_MOVE, x, y);
		assertEquals(x - 60, sprite.getCenterX(), 0.01f);
	}

	@Test
	public void textIsStyledAndPutOnCard() {
		GalleryImageActivity editor = editor(new Intent());
		View panel = editor.findViewById(R.id.txtRelLay);
		editor.findViewById(R.id.textEdit).performClick();
		// With no sticker placed, the text button only shows a toast and the panel stays hidden.
		assertEquals("Please Select Sticker!!!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, panel.getVisibility());

		((AdapterView<?>) editor.findViewById(R.id.gallery_sticker)).performItemClick(null, 0, 0);
		// Runs work posted to the main looper before the next click.
		ShadowLooper.idleMainLooper();
		editor.findViewById(R.id.textEdit).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());

		AdapterView<?> sizes = editor.findViewById(R.id.fontSize_gallery);
		AdapterView<?> fonts = editor.findViewById(R.id.fontStyle_gallery);
		editor.findViewById(R.id.btn_fontSize).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, sizes.getVisibility());
		assertEquals(View.GONE, fonts.getVisibility());
		// Choosing a size before any text is typed only shows a toast.
		sizes.performItemClick(null, 3, 3);
		assertEquals("Please Enter text and set text Size", ShadowToast.getTextOfLatestToast());

		EditText input = editor.findViewById(R.id.edittextmain);
		TextView preview = editor.findViewById(R.id.tviewtexttyped);
		input.setText("Party");
		assertEquals("Party", preview.getText().toString());
		// With text present, position 3 sets 35 px.
		sizes.performItemClick(null, 3, 3);
		assertEquals(35f, preview.getTextSize(), 0.01f);
		editor.findViewById(R.id.btn_fontStyle).performClick();
		fonts.performItemClick(null, 4, 0);
		// Font position 4 applies the activity's typeface[4].
		assertSame(editor.typeface[4], preview.getTypeface());

		editor.findViewById(R.id.btn_fontColor).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The dialog opens on white (-1), so OK at once gives white text.
		assertEquals(0xFFFFFFFF, preview.getCurrentTextColor());

		editor.findViewById(R.id.btn_fontOk).performClick();
		// OK puts the text on the card as a second sprite, then resets the preview to 20 px, black
		// and SERIF and hides the panel.
		assertEquals(2, GalleryImageActivity.photoView.mImages.size());
		assertEquals(20f, preview.getTextSize(), 0.01f);
		assertEquals(0xff000000, preview.getCurrentTextColor());
		assertSame(Typeface.SERIF, preview.getTypeface());
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void doneSavesCardAndShowsIt() throws Exception {
		GalleryImageActivity editor = editor(new Intent());
		editor.findViewById(R.id.app_done).performClick();
		// Done writes exactly one file, a capture the size of the app_rl_last view, and the first
		// broadcast carries that file's URI.
		File[] saved = editor.saveDir.listFiles();
		assertEquals(1, saved.length);
		Bitmap card = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
		View captured = editor.findViewById(R.id.app_rl_last);
		assertEquals(captured.getWidth(), card.getWidth());
		assertEquals(captured.getHeight(), card.getHeight());
		assertEquals(Uri.fromFile(saved[0]), shadowOf(app).getBroadcastIntents().get(0).getData());

		Intent next = shadowOf(app).getNextStartedActivity();
		// Done then opens FinalImage, which shows the very bitmap held in scaledBitmap.
		assertEquals(FinalImage.class.getName(), next.getComponent().getClassName());
		ImageView shown = Robolectric.buildActivity(FinalImage.class, next).setup().get()
				.findViewById(R.id.app_finalimage);
		assertSame(GalleryImageActivity.scaledBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
	}

	@Test
	public void homeKeyReasonsReachTheirCallbacks() {
		final StringBuilder calls = new StringBuilder();
		HomeWatcher watcher = new HomeWatcher(app);
		watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			public void onHomePressed() {
				calls.append("home;");
			}

			public void onHomeLongPressed() {
				calls.append("recent;");
			}
		});
		watcher.startWatch();
		// globalactions is sent too but reaches neither callback, so only two entries are
		// recorded.
		for (String reason : new String[]{"homekey", "recentapps", "globalactions"}) {
			app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
			// Idles after each send so the receiver runs before the next broadcast.
			ShadowLooper.idleMainLooper();
		}
		assertEquals("home;recent;", calls.toString());
	}
}
