/*
 * Checks the numbers that ColorPicker, PhotoView and RotateClass produce when fed synthetic
 * MotionEvents under Robolectric. One-finger events come from ScreensTest.touch, and twoFingers
 * builds two-pointer events so the pinch paths run. Views are sized by calling layout directly
 * rather than through a window.
 */
package com.bb.birthday.invitation.cardmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bb.birthday.invitation.cardmaker.ScreensTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The touch and drawing rules of ColorPicker, PhotoView and RotateClass. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Pointer ids 0 and 1 sit at indexes 0 and 1, with (x0, y0) first; times, meta state, device
	 * and flags are 0, and precision is 1.
	 */
	private static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
		}
		coords[0].x = x0;
		coords[0].y = y0;
		coords[1].x = x1;
		coords[1].y = y1;
		return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * POINTER_DOWN with index 1 in the action's pointer-index bits, so getActionMasked gives
	 * POINTER_DOWN and the landing finger is index 1.
	 */
	private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	// ColorPicker, 400 px: wheel radius 116, value ring from 136 to 176 around (200, 200).
	@Test
	public void colorPickerDiscSetsHueAndSaturationRightRingSetsValue() {
		ColorPicker picker = new ColorPicker(context);
		picker.layout(0, 0, 400, 400);
		float[] hsv = new float[3];

		// 58 px right of the centre is half of the 116 px radius, hence saturation 0.5; value
		// stays at 1.
		touch(picker, MotionEvent.ACTION_DOWN, 258, 200);
		Color.colorToHSV(picker.getColor(), hsv);
		assertEquals(180f, hsv[0], 1f);
		assertEquals(0.5f, hsv[1], 0.01f);
		assertEquals(1f, hsv[2], 0.01f);

		// x = 350 is 150 px right of the centre, inside the ring from 136 to 176, so only value
		// changes.
		touch(picker, MotionEvent.ACTION_MOVE, 350, 200);
		Color.colorToHSV(picker.getColor(), hsv);
		assertEquals(180f, hsv[0], 1f);
		assertEquals(0.5f, hsv[1], 0.01f);
		assertEquals(0.5f, hsv[2], 0.01f);

		int before = picker.getColor();
		// x = 50 is 150 px left of the centre, in the left ring, and the colour stays as it was.
		touch(picker, MotionEvent.ACTION_MOVE, 50, 200);
		assertEquals(before, picker.getColor());

		// Resized to 200 px, the left ring no longer reaches x = 44, where it ran at 400 px.
		picker.layout(0, 0, 200, 200);
		// The bitmap stays 400 px wide so that x = 44 exists even though the view is now 200 px.
		Bitmap drawn = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		picker.draw(new Canvas(drawn));
		assertEquals(Color.TRANSPARENT, drawn.getPixel(44, 200));
	}

	// PhotoView: of two sprites the one added first stays on top; a touched sprite comes to the front.
	@Test
	public void photoViewDragsTopmostSpriteAndBringsTouchedOneToFront() {
		PhotoView view = new PhotoView(context);
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		view.setPinchWidget(bitmap);
		view.setPinchWidget(bitmap);
		PhotoView.ImageSprite top = view.mImages.get(1);
		PhotoView.ImageSprite under = view.mImages.get(0);
		float underX = under.getCenterX(), underY = under.getCenterY();

		// Only the top sprite follows this drag; under keeps its centre.
		touch(view, MotionEvent.ACTION_DOWN, top.getCenterX(), top.getCenterY());
		touch(view, MotionEvent.ACTION_MOVE, 1360, 200);
		touch(view, MotionEvent.ACTION_UP, 1360, 200);
		assertEquals(1360f, top.getCenterX(), 0.01f);
		assertEquals(underX, under.getCenterX(), 0.01f);

		// Touching under's old centre picks it; after the drag it sits at index 1 and is the
		// selected sprite.
		touch(view, MotionEvent.ACTION_DOWN, underX, underY);
		touch(view, MotionEvent.ACTION_MOVE, 1360, 200);
		touch(view, MotionEvent.ACTION_UP, 1360, 200);
		assertSame(under, view.mImages.get(1));
		assertSame(under, view.selectedImg);

		// Both sprites now share (1360, 200), and the drag moves under, the one at index 1, while
		// top stays at y = 200.
		touch(view, MotionEvent.ACTION_DOWN, 1360, 200);
		touch(view, MotionEvent.ACTION_MOVE, 1360, 400);
		assertEquals(400f, under.getCenterY(), 0.01f);
		assertEquals(200f, top.getCenterY(), 0.01f);
	}

	@Test
	public void photoViewPinchScalesAndTurnsSpriteAroundItsCentre() {
		PhotoView view = new PhotoView(context);
		view.setPinchWidget1(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		view.setPinchWidget(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		PhotoView.ImageSprite sprite = view.mImages.get(0);
		float scale = sprite.getScale(), x = sprite.getCenterX(), y = sprite.getCenterY();

		touch(view, MotionEvent.ACTION_DOWN, x, y);
		// The second finger lands 40 px right of the first: start distance 40, start angle 0.
		view.dispatchTouchEvent(twoFingers(SECOND_DOWN, x, y, x + 40, y));
		// The second finger is now 80 px below the first. Distance 80 doubles the scale, atan2(80,
		// 0) gives π/2, and the first finger has not moved, so the centre stays.
		view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, x, y, x, y + 80));
		assertEquals(scale * 2, sprite.getScale(), 0.001f);
		assertEquals(Math.PI / 2, sprite.getAngle(), 0.001);
		assertEquals(x, sprite.getCenterX(), 0.01f);
		assertEquals(y, sprite.getCenterY(), 0.01f);
	}

	// RotateClass: fingers 100 px apart spread to 200 px zoom the photo 2x around their midpoint.
	@Test
	public void rotateClassPinchScalesAroundFingersMidpoint() {
		ImageView photo = new ImageView(context);
		photo.setScaleType(ImageView.ScaleType.MATRIX);
		photo.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
		photo.layout(0, 0, 300, 300);
		photo.setOnTouchListener(new RotateClass());

		touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
		// Start: fingers at x 100 and x 200, 100 px apart, with midpoint (150, 100).
		photo.dispatchTouchEvent(twoFingers(SECOND_DOWN, 100, 100, 200, 100));
		// Now the fingers are 200 px apart with the same midpoint, so scale 2 about (150, 100)
		// gives a translation of 150 − 2·150 = −150 and 100 − 2·100 = −100.
		photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		float[] m = new float[9];
		photo.getImageMatrix().getValues(m);
		assertEquals(2f, m[Matrix.MSCALE_X], 0.001f);
		assertEquals(2f, m[Matrix.MSCALE_Y], 0.001f);
		assertEquals(-150f, m[Matrix.MTRANS_X], 0.01f);
		assertEquals(-100f, m[Matrix.MTRANS_Y], 0.01f);
	}
}
