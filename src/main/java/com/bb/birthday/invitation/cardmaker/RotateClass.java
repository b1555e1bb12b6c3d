/*
 * Acts as a touch listener that moves, zooms and rotates an ImageView's content by editing one
 * Matrix and writing it back with setImageMatrix on every event. A first finger starts a drag, a
 * second finger more than 10 px away starts a pinch, and lifting any finger ends the gesture. Each
 * move rebuilds the matrix from startMatrix, captured when the gesture began, so changes are
 * measured from the start and do not build up.
 */
package com.bb.birthday.invitation.cardmaker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class RotateClass implements View.OnTouchListener {
	private Matrix matrix;
	public static int framePos;
	public static String fileName;
	float[] pointerCoords = null;
	float startAngle, rotation;
	private Matrix startMatrix;
	private float offsetX;
	private float offsetY;
	private String logTag;
	/**
	 * 0 means no gesture, 1 a one-finger drag and 2 a two-finger pinch.
	 */
	private int touchMode;
	private PointF startPoint;
	private PointF midPoint;
	float pinchDistance;

	public RotateClass() {
		startAngle = 0.0f;
		rotation = 0.0f;
		matrix = new Matrix();
		startMatrix = new Matrix();
		offsetX = 0.0f;
		offsetY = 0.0f;
		logTag = getClass().getSimpleName();
		touchMode = 0;
		startPoint = new PointF();
		midPoint = new PointF();
		pinchDistance = 1f;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		ImageView imgView = (ImageView) view;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = 1;
			pointerCoords = null;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			pinchDistance = calcDistance(event);
			// A distance of 10 px or less keeps the current mode, which avoids huge scale ratios
			// from nearly touching fingers; otherwise the finger midpoint becomes the zoom pivot.
			if (pinchDistance > 10f) {
				startMatrix.set(matrix);
				calcMidPoint(midPoint, event);
				touchMode = 2;
			}
			// Only whether pointerCoords is null is read later; a non-null value marks that a
			// second finger went down, so a move may rotate.
			pointerCoords = new float[4];
			pointerCoords[0] = event.getX(0);
			pointerCoords[1] = event.getX(1);
			pointerCoords[2] = event.getY(0);
			pointerCoords[3] = event.getY(1);
			// Reference angle; later moves rotate by the difference from it.
			startAngle = calcAngle(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// Lifting any finger stops the gesture, so a drag does not resume with the remaining
			// finger until a new first touch.
			touchMode = 0;
			pointerCoords = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				matrix.set(startMatrix);
				matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} else if (touchMode == 2 && event.getPointerCount() == 2) {
				float newPinchDist = calcDistance(event);
				matrix.set(startMatrix);
				if (newPinchDist > 10f) {
					// a scale factor of 1 means no zooming
					float scaleFactor = newPinchDist / pinchDistance;
					// Example: fingers 100 px apart at the start and 150 px apart now give a
					// factor of 1.5 around midPoint.
					matrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
				}
				if (pointerCoords != null) {
					rotation = calcAngle(event);
					// The rotation pivots on the view's center, not the finger midpoint, by the
					// change in degrees since the second finger went down.
					matrix.postRotate(rotation - startAngle, imgView.getMeasuredWidth() / 2, imgView.getMeasuredHeight() / 2);
				}
			}
			break;
		}
		// The matrix is applied on every event, including ones that leave it unchanged.
		imgView.setImageMatrix(matrix);
		return true;
	}

	private float calcAngle(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		// atan2 gives the angle of the line from finger 1 to finger 0, from minus pi to pi
		// radians, which is returned in degrees.
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	private float calcDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
}
