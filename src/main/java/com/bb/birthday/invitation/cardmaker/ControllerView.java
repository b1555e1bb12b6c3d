/*
 * Each move is computed from a snapshot, not from the previous move: startGesture stores the
 * object's state from getPositionAndScale together with the first finger's position and, for two
 * fingers, their distance and angle. The snapshot is retaken when a finger lands or when a move
 * sees a new finger count, so each set of fingers starts from where the object then stands. All
 * changes go out through setPositionAndScale, and the canvas keeps the object's real state.
 */
package com.bb.birthday.invitation.cardmaker;

import android.view.MotionEvent;

/**
 * Turns a canvas's touch events into moves of the object under the first finger: one finger drags
 * its centre; two fingers scale it by the change in their distance and turn it by the change in
 * their angle (radians). Lifting the last finger hands the object back with selectObjectOnFront.
 */
public class ControllerView<T> {
	private final MultiTouchObjectCanvas<T> objectCanvas;
	/**
	 * One instance is refilled for each event and passed to every canvas call, so a canvas that
	 * keeps it must copy it.
	 */
	private final PointInfo currentPoint = new PointInfo();
	/**
	 * Holds the object's state at the last startGesture; each move scales and adds to these
	 * values, so rounding does not build up.
	 */
	private final PositionAndScale startPosAndScale = new PositionAndScale();
	private final PositionAndScale newPosAndScale = new PositionAndScale();
	/**
	 * Null while no object is held; MOVE, POINTER_DOWN, UP and CANCEL then do nothing.
	 */
	private T selectedObject;
	private int startFingers;
	/**
	 * startDistance and startAngle are set only for two-finger gestures and are read only then.
	 */
	private float startX, startY, startDistance, startAngle;

	public ControllerView(MultiTouchObjectCanvas<T> objectCanvas) {
		this.objectCanvas = objectCanvas;
	}

	/** Returns false when the first finger lands on no object, so the touch goes to the view beneath. */
	public boolean onTouchEvent(MotionEvent event) {
		// Filled before the switch so every canvas call below sees this event's first finger.
		currentPoint.set(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			selectedObject = objectCanvas.getDraggableObjectAtPoint(currentPoint);
			if (selectedObject == null) {
				return false;
			}
			objectCanvas.selectObject(selectedObject, currentPoint);
			startGesture(event);
			break;
		// A landing finger restarts the gesture, so the pinch ratio starts at 1 and the turn at 0,
		// and the object does not jump.
		case MotionEvent.ACTION_POINTER_DOWN:
			if (selectedObject != null) {
				startGesture(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (selectedObject == null) {
				break;
			}
			// After a finger is lifted, the gesture starts again from the fingers still down.
			if (fingers(event) != startFingers) {
				startGesture(event);
			}
			float ratio = 1f;
			float turn = 0f;
			if (startFingers == 2) {
				// Example: fingers 40 px apart at the start and 80 px apart now give ratio 2; a
				// start distance of zero gives 1 instead of a division by zero.
				ratio = startDistance > 0f ? distance(event) / startDistance : 1f;
				turn = angle(event) - startAngle;
			}
			PositionAndScale s = startPosAndScale;
			// The centre follows the first finger's travel: a centre at (100, 100) with the finger
			// going from (10, 10) to (40, 50) becomes (130, 140). A value whose update flag is
			// false passes through unchanged.
			newPosAndScale.set(s.xOff + event.getX(0) - startX, s.yOff + event.getY(0) - startY,
					s.updateScale, s.updateScale ? s.scale * ratio : s.scale,
					s.updateScaleXY, s.updateScaleXY ? s.scaleX * ratio : s.scaleX,
					s.updateScaleXY ? s.scaleY * ratio : s.scaleY,
					s.updateAngle, s.updateAngle ? s.angle + turn : s.angle);
			objectCanvas.setPositionAndScale(selectedObject, newPosAndScale, currentPoint);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (selectedObject != null) {
				objectCanvas.selectObjectOnFront(selectedObject, currentPoint, true);
				selectedObject = null;
			}
			break;
		}
		return true;
	}

	private void startGesture(MotionEvent event) {
		objectCanvas.getPositionAndScale(selectedObject, startPosAndScale);
		startFingers = fingers(event);
		startX = event.getX(0);
		startY = event.getY(0);
		if (startFingers == 2) {
			startDistance = distance(event);
			startAngle = angle(event);
		}
	}

	private static int fingers(MotionEvent event) {
		// A third finger counts as two, so it never makes a MOVE restart the gesture, and pointers
		// past index 1 are ignored.
		return Math.min(event.getPointerCount(), 2);
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	/**
	 * Radians, with y growing downward: a second finger that moves from the right of the first to
	 * straight below it turns the object by +π/2.
	 */
	private static float angle(MotionEvent event) {
		return (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
	}

	/** The view whose objects are moved. */
	public interface MultiTouchObjectCanvas<T> {
		/** The object under the point, or null. */
		T getDraggableObjectAtPoint(PointInfo touchPoint);

		/** Fills objPosAndScaleOut with the object's centre, scale and angle. */
		void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		/**
		 * Its result is not read here.
		 */
		boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

		void selectObject(T obj, PointInfo touchPoint);

		/**
		 * This class always passes true.
		 */
		void selectObjectOnFront(T obj, PointInfo touchPoint, boolean flag);
	}

	/** Where the first finger is, and whether more than one finger is down. */
	public static class PointInfo {
		private float x, y;
		private boolean multiTouch;

		void set(MotionEvent event) {
			x = event.getX(0);
			y = event.getY(0);
			multiTouch = event.getPointerCount() > 1;
		}

		public void set(PointInfo other) {
			x = other.x;
			y = other.y;
			multiTouch = other.multiTouch;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public boolean isMultiTouch() {
			return multiTouch;
		}
	}

	/** An object's centre (xOff, yOff), scale and angle, and which of them a gesture may change. */
	public static class PositionAndScale {
		private float xOff, yOff, scale, scaleX, scaleY, angle;
		private boolean updateScale, updateScaleXY, updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale,
				boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}

		public float getXOff() {
			return xOff;
		}

		public float getYOff() {
			return yOff;
		}

		public float getScale() {
			return scale;
		}

		public float getScaleX() {
			return scaleX;
		}

		public float getScaleY() {
			return scaleY;
		}

		public float getAngle() {
			return angle;
		}
	}
}
