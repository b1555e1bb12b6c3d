/*
 * Holds a stack of bitmap sprites on a custom view and lets the user drag, scale and rotate them
 * by touch. Sprites are drawn in list order, so later entries appear on top. Touch events go to
 * mMultiTouchController, while the MultiTouchObjectCanvas callbacks below hit-test sprites from
 * the top down, report a sprite's center, scale and angle, apply new transforms, and move a picked
 * sprite to the end of mImages. Each ImageSprite keeps a center, scale and angle plus an
 * axis-aligned box derived from them, and both drawing and hit-testing read that box.
 */
package com.bb.birthday.invitation.cardmaker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PhotoView extends View implements
		ControllerView.MultiTouchObjectCanvas<PhotoView.ImageSprite> {
	/**
	 * Paint order and z-order: index 0 is drawn first, and the last entry is drawn last and is
	 * hit-tested first.
	 */
	public ArrayList<ImageSprite> mImages = new ArrayList<ImageSprite>();
	/**
	 * Set only by selectObjectOnFront, to the sprite then at the end of mImages.
	 */
	public ImageSprite selectedImg;
	/**
	 * The sprite most recently created by setPinchWidget or setPinchWidget1; setPinchWidget1
	 * reuses it when it only needs to swap the bitmap.
	 */
	private ImageSprite currentImage;

	public ControllerView<ImageSprite> mMultiTouchController;
	/**
	 * Copy of the latest touch point passed to the transform and selection callbacks.
	 */
	private ControllerView.PointInfo lastPointInfo;
	private Paint mainPaint = new Paint();
	private Context context;
	private boolean debugInfoEnabled = false;
	/**
	 * Bit 1 turns on angle updates and bit 2 switches from one uniform scale to separate X and Y
	 * scales; the value 1 gives rotation with uniform scaling.
	 */
	private int touchFlags = 1;

	static Context appContext;
	private int viewWidth;
	private int viewHeight;

	public PhotoView(Context context) {
		this(context, null);
		// appContext is static and is set only through this one-argument constructor; the two- and
		// three-argument paths leave it unchanged.
		appContext = context.getApplicationContext();
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initController();
	}

	private Paint bitmapPaint = new Paint();
	private Paint outlinePaint = new Paint();
	private Paint fillPaint = new Paint();

	private void initController() {
		context.getResources();

		mMultiTouchController = new ControllerView<ImageSprite>(this);
		lastPointInfo = new ControllerView.PointInfo();
	}

	public void setPinchWidget(Bitmap bitmap) {
		// The new sprite is inserted at size-1, just below the current top sprite, or at index 0
		// when the list is empty. Example: with three sprites it lands at index 2, and the old
		// index-2 sprite moves to 3 and stays on top.
		int index = this.mImages.size() - 1;
		if (index < 0) {
			index = 0;
		}
		this.currentImage = new ImageSprite(bitmap);
		this.mImages.add(index, this.currentImage);
		// get(index) is the sprite just added, so resetImage stores its bitmap and gives it its
		// first random placement.
		this.mImages.get(index).resetImage(bitmap);
	}

	public void setPinchWidget1(Bitmap bitmap) {
		// Reuses currentImage when present, keeping its center, scale and angle and only
		// recomputing the box for the new bitmap's size; updateLayout centers each coordinate on
		// screen only while it is still 0.
		if (this.currentImage == null) {
			this.currentImage = new ImageSprite(bitmap);
		}
		this.currentImage.setBitmap(bitmap);
		this.currentImage.updateLayout(context.getResources());
	}

	public void removeDrawable(ImageSprite sprite) {
		int count = mImages.size();
		for (int i = 0; i < count; i++) {
			if (mImages.get(i).equals(sprite)) {
				mImages.get(i).clearBitmap();
				mImages.remove(sprite);
				// the list has shrunk, so the cached size is no longer valid
				break;
			}
		}
	}

	/**
	 * Toggle debug information overlay.
	 */
	public void toggleShowDebugInfo() {
		this.debugInfoEnabled = (!this.debugInfoEnabled);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize yields the suggested minimum for an unspecified spec, the spec size for an
		// exact one, and the smaller of the two for an at-most spec.
		this.viewWidth = resolveSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);
		this.viewHeight = resolveSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		setMeasuredDimension(this.viewWidth, this.viewHeight);
	}

	public void unloadImages() {
		int nImages = this.mImages.size();
		for (int i = 0; i < nImages; i++)
			;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int count = this.mImages.size();
		for (int i = 0; i < count; i++) {
			ImageSprite img = this.mImages.get(i);
			img.draw(canvas);
		}
		// Calling invalidate inside onDraw schedules another draw, so the view keeps repainting
		// while it is shown.
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event is handed to mMultiTouchController, and its return value tells the
		// framework whether the event was consumed.
		return this.mMultiTouchController.onTouchEvent(event);
	}

	@Override
	public ImageSprite getDraggableObjectAtPoint(ControllerView.PointInfo touchPoint) {
		float x = touchPoint.getX();
		float y = touchPoint.getY();
		int n = this.mImages.size();
		// Walks from the end because the last sprite is painted on top, so overlapping sprites
		// resolve to the visible one; containsPoint tests the unrotated box.
		for (int i = n - 1; i >= 0; i--) {
			ImageSprite im = this.mImages.get(i);
			if (im.containsPoint(x, y)) {
				return im;
			}
		}
		return null;
	}

	@Override
	public void getPositionAndScale(ImageSprite img,
			ControllerView.PositionAndScale objPosAndScaleOut) {

		// With touchFlags 1 this gives updateScale true, updateScaleXY false and updateAngle true.
		boolean updateScale = (this.touchFlags & 2) == 0;
		boolean updateScaleXY = (this.touchFlags & 2) != 0;
		boolean updateAngle = (this.touchFlags & 1) != 0;

		// Averaging the same scale twice yields that scale, and the same value is also passed as
		// both the X and Y scale.
		float scale = (img.getScale() + img.getScale()) / 2.0F;

		objPosAndScaleOut.set(img.getCenterX(), img.getCenterY(), updateScale,
				scale, updateScaleXY, img.getScale(), img.getScale(),
				updateAngle, img.getAngle());
	}

	@Override
	public boolean setPositionAndScale(ImageSprite img,
			ControllerView.PositionAndScale newImgPosAndScale, ControllerView.PointInfo touchPoint) {
		this.lastPointInfo.set(touchPoint);
		float xoff = newImgPosAndScale.getXOff();
		float yoff = newImgPosAndScale.getYOff();
		float scale = newImgPosAndScale.getScale();

		// Passing 2 as minFlag means bit 2 of touchFlags selects per-axis scaling, so with
		// touchFlags 1 the uniform scale is used.
		boolean ok = img.applyTransform(newImgPosAndScale, this.touchFlags,
				2, touchPoint.isMultiTouch());
		if (ok) {
			invalidate();
		}
		return ok;
	}

	@Override
	public void selectObject(ImageSprite img, ControllerView.PointInfo touchPoint) {
		this.lastPointInfo.set(touchPoint);
		if (img != null) {
			// Removing and then re-adding moves the sprite to the end, so it draws on top and is
			// hit-tested first.
			this.mImages.remove(img);
			this.mImages.add(img);
		}
		invalidate();
	}

	@Override
	public void selectObjectOnFront(ImageSprite img, ControllerView.PointInfo touchPoint,
			boolean flag) {
		this.lastPointInfo.set(touchPoint);
		if (img != null) {
			this.mImages.remove(img);
			this.mImages.add(img);
		}
		invalidate();
		int last = this.mImages.size() - 1;
		// After the move, the last entry is img when img is non-null; otherwise it is whichever
		// sprite was already on top.
		this.selectedImg = this.mImages.get(last);
	}

	/**
	 * A bitmap with a center, a scale and an angle in radians; left, top, right and bottom form
	 * the unrotated box that setTransform derives from them.
	 */
	class ImageSprite {
		private float centerX = 0.0F;
		private float centerY = 0.0F;

		private float scale = 1.0F;

		private float angle = 0.0F;

		private float left;
		private float right;
		private float top;
		private float bottom;
		private Bitmap bitmap;
		/**
		 * True until resetImage performs its first random placement.
		 */
		private boolean firstLayout;
		@SuppressWarnings("unused")
		private int bitmapHeight;
		@SuppressWarnings("unused")
		private int bitmapWidth;
		@SuppressWarnings("unused")
		private String description;
		/**
		 * Filled by computeScreenSize from the display metrics, not from the view's measured size.
		 */
		private int screenShort;
		private int screenLong;

		public ImageSprite(Bitmap bitmap) {
			// Only the bitmap's description is kept here; the bitmap must be stored with setBitmap
			// or resetImage before setTransform runs, because setTransform reads its size.
			this.description = bitmap.toString();
			this.firstLayout = true;
			computeScreenSize();
		}

		public void updateLayout(Resources res) {
			computeScreenSize();

			// A center of exactly 0 is treated as unset and replaced by the middle of the screen;
			// for example, screenLong 1080 gives centerX 540.
			float newCenterX = this.centerX == 0.0F ? this.screenLong * 0.5F
					: this.centerX;
			this.centerX = newCenterX;

			float newCenterY = this.centerY == 0.0F ? this.screenShort * 0.5F
					: this.centerY;
			this.centerY = newCenterY;
			setTransform(this.centerX, this.centerY, this.scale, this.scale,
					this.angle);
		}

		public void clearBitmap() {
			if (this.bitmap != null) {
				this.bitmap = null;
			}
		}

		private void computeScreenSize() {
			Resources res = PhotoView.this.getResources();

			DisplayMetrics metrics = res.getDisplayMetrics();
			// In landscape screenLong gets the larger display side and screenShort the smaller,
			// and in portrait it is the reverse. Example: metrics of 1080 by 1920 in portrait give
			// screenLong 1080 and screenShort 1920.
			if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.screenLong = Math.max(metrics.widthPixels,
						metrics.heightPixels);
			} else {
				this.screenLong = Math.min(metrics.widthPixels,
						metrics.heightPixels);
			}

			if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.screenShort = Math.min(metrics.widthPixels,
						metrics.heightPixels);
			} else {
				this.screenShort = Math.max(metrics.widthPixels,
						metrics.heightPixels);
			}
		}

		public boolean applyTransform(
				ControllerView.PositionAndScale newImgPosAndScale, int flags,
				int minFlag, boolean multiTouch) {
			float newXOff = newImgPosAndScale.getXOff();
			float newYOff = newImgPosAndScale.getYOff();

			// With several fingers the center is kept, so a pinch only scales and rotates in
			// place.
			if (multiTouch) {
				newXOff = this.centerX;
				newYOff = this.centerY;
			}

			float scaleX;
			if ((flags & minFlag) != 0)
				scaleX = newImgPosAndScale.getScaleX();
			else {
				scaleX = newImgPosAndScale.getScale();
			}

			float scaleY;
			if ((flags & minFlag) != 0)
				scaleY = newImgPosAndScale.getScaleY();
			else {
				scaleY = newImgPosAndScale.getScale();
			}

			return setTransform(newXOff, newYOff, scaleX, scaleY,
					newImgPosAndScale.getAngle());
		}

		private boolean setTransform(float centerX, float centerY,
				float scaleX, float scaleY, float angle) {
			// The division is integer, so odd sizes lose half a pixel before scaling. Example: a
			// 200 by 100 bitmap at scale 1.5 centered at (300, 400) gives half-sizes 150 and 75
			// and the box 150, 325, 450, 475.
			float newWidth = this.bitmap.getWidth() / 2 * scaleX;
			float newHeight = this.bitmap.getHeight() / 2 * scaleY;

			this.centerX = centerX;
			this.centerY = centerY;
			// Only scaleX is stored, so a separate scaleY shapes the box but is not kept in scale.
			this.scale = scaleX;

			this.angle = angle;

			this.left = (centerX - newWidth);
			this.top = (centerY - newHeight);
			this.right = (centerX + newWidth);
			this.bottom = (centerY + newHeight);
			// Always reports success; callers use the result to decide whether to redraw.
			return true;
		}

		public boolean containsPoint(float x, float y) {
			return (x >= this.left) && (x <= this.right) && (y >= this.top)
					&& (y <= this.bottom);
		}

		public void draw(Canvas canvas) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);

			float px = (this.right + this.left) / 2.0F;
			float py = (this.bottom + this.top) / 2.0F;
			canvas.save();
			canvas.translate(px, py);
			// angle is in radians and Canvas.rotate takes degrees, so an angle of pi/2 rotates 90
			// degrees; pivoting on the box center turns the sprite in place.
			canvas.rotate(this.angle * 180.0F / (float) Math.PI);
			canvas.translate(-px, -py);
			if (this.bitmap == null) {
				return;
			}
			// The whole bitmap is stretched into the box, with its edges truncated to ints.
			Rect src = new Rect(0, 0, this.bitmap.getWidth(),
					this.bitmap.getHeight());

			Rect dst = new Rect((int) this.left, (int) this.top,
					(int) this.right, (int) this.bottom);

			canvas.drawBitmap(this.bitmap, src, dst, null);
			canvas.restore();
		}

		public void resetImage(Bitmap bitmap) {
			computeScreenSize();
			setBitmap(bitmap);
			int w = this.bitmap.getWidth();
			this.bitmapWidth = w;
			int h = this.bitmap.getHeight();
			this.bitmapHeight = h;
			float newCenterX = 0.0F;
			float newCenterY = 0.0F;
			float newScale = 0.0F;
			float newAngle = 0.0F;
			if (this.firstLayout) {

				// The first placement puts the center at a random point inside screenLong by
				// screenShort. The scale is the larger screen side over the larger bitmap side,
				// times a random factor in [0, 0.3), plus 0.2. For a 1080 by 1920 screen, a 960 by
				// 640 bitmap and a random 0.5, this gives 2 * 0.5 * 0.3 + 0.2 = 0.5.
				newCenterX = (float) (Math.random() * this.screenLong);
				newCenterY = (float) (Math.random() * this.screenShort);
				newScale = (float) ((float) Math.max(this.screenLong,
						this.screenShort) / Math.max(w, h) * Math.random()
						* 0.3D + 0.2D);
				this.firstLayout = false;
				newAngle = 0.0F;
			} else {
				// Later calls keep the current transform. A sprite whose right edge is left of 50
				// px gets its center moved to x 50, and one whose left edge is past screenLong
				// minus 50 gets its center moved to x screenLong.
				newCenterX = this.centerX;
				newCenterY = this.centerY;
				newScale = this.scale;
				newAngle = this.angle;
				if (this.right < 50.0F) {
					newCenterX = 50.0F;
				} else if (this.left > this.screenLong - 50.0F) {
					newCenterX = this.screenLong;
				}
				if (this.bottom > 50.0F) {
					newCenterY = 50.0F;
				} else if (this.top > this.screenShort - 50.0F) {
					newCenterY = this.screenShort;
				}
			}

			// The same scale is used for both axes.
			setTransform(newCenterX, newCenterY, newScale, newScale, newAngle);
		}

		public float getCenterX() {
			return this.centerX;
		}

		public float getCenterY() {
			return this.centerY;
		}

		public float getScale() {
			return this.scale;
		}

		public float getAngle() {
			return this.angle;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}
}
