/*
 * Square colour-picker view that draws a hue/saturation disk in the centre, a half ring on the
 * left filled with the current colour, and a value half ring on the right. All state lives in the
 * hsv array: touches inside the disk set hue and saturation, touches on the right half at or
 * beyond the inner radius set value, and onDraw renders everything from that array. onSizeChanged
 * derives every radius, the disk bitmap, the rotation matrix and both ring paths from the width,
 * so onDraw relies on it having run. setColor and getColor convert to and from hsv, and the array
 * is saved and restored with the view state.
 */
package com.bb.birthday.invitation.cardmaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View 
{
	/**
	 * Also used as a percentage of the width for the outer margin, just as hueSteps doubles as the
	 * ring width percentage.
	 */
	private final int strokeWidth = 2;
	private final int innerMarginPercent = 5;
	private final int hueSteps = 10;
	private final int indicatorLengthPercent = 4;

	/**
	 * Hue in degrees 0 to 360, saturation and value in 0 to 1; starts as white.
	 */
	private float[] hsv = new float[]{0f, 0f, 1f};

	private int innerMargin;
	private int outerMargin;
	private int indicatorLength;
	private int outerRadius;
	private int innerRadius;
	private int wheelRadius;
	private int ringWidth;

	private Bitmap wheelBitmap;

	private Paint ringPaint;
	private Paint trianglePaint;
	private Paint wheelPaint;

	private Paint selectorPaint;
	private Paint valueLinePaint;
	private Paint indicatorPaint;

	private Path ringPath;
	private Path trianglePath;
	private Path indicatorPath;

	private RectF outerRect;
	private RectF innerRect;
	private RectF selectorRect;

	private Matrix rotationMatrix;

	public ColorPicker(Context context) 
	{
		super(context);
		initPaints();
	}

	public ColorPicker(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initPaints();
	}

	public ColorPicker(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() 
	{
		selectorPaint = new Paint();
		selectorPaint.setStyle(Paint.Style.STROKE);
		selectorPaint.setStrokeWidth(strokeWidth);
		selectorPaint.setARGB(128, 0, 0, 0);

		valueLinePaint = new Paint();
		valueLinePaint.setStyle(Paint.Style.STROKE);
		valueLinePaint.setStrokeWidth(strokeWidth);

		indicatorPaint = new Paint();

		wheelPaint = new Paint();
		wheelPaint.setAntiAlias(true);
		wheelPaint.setDither(true);

		trianglePaint = new Paint();
		trianglePaint.setAntiAlias(true);
		trianglePaint.setDither(true);

		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);

		ringPath = new Path();
		trianglePath = new Path();
		indicatorPath = new Path();

		outerRect = new RectF();
		innerRect = new RectF();
		selectorRect = new RectF();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The smaller of the two offered sizes is used for both sides, so the wheel is always
		// circular and centred.
		int size = Math.min(width, height);

		setMeasuredDimension(size, size);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) 
	{
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;

		// The disk bitmap is wheelRadius*2 wide, so offsetting by wheelRadius centres it on the
		// view.
		canvas.drawBitmap(wheelBitmap, cx - wheelRadius, cy - wheelRadius, null);

		ringPaint.setColor(Color.HSVToColor(hsv));
		canvas.drawPath(ringPath, ringPaint);

		float hueAngle = (float) Math.toRadians(hsv[0]);
		float hue[] = new float[]{hsv[0], hsv[1], 1f};
		// With null positions the stops spread evenly: black at 0, the hue at full value at 180
		// and white at 360 degrees. The matrix turns the start to the top, so the right half runs
		// from black at the top to the full-value colour at the bottom, matching the value angle
		// used below.
		Shader gradient = new SweepGradient(cx, cy, new int[]{Color.BLACK, Color.HSVToColor(hue), Color.WHITE}, null);
		gradient.setLocalMatrix(rotationMatrix);
		trianglePaint.setShader(gradient);
		canvas.drawPath(trianglePath, trianglePaint);


		// The touch handler added 180 degrees to the touch angle, and the minus signs undo that,
		// putting the marker back under the finger; for hue 180 and saturation 1 the marker lands
		// wheelRadius to the right of centre.
		int x = (int) (-Math.cos(hueAngle) * hsv[1] * wheelRadius) + cx;
		int y = (int) (-Math.sin(hueAngle) * hsv[1] * wheelRadius) + cy;
		
		// The marker circle is 7.5 percent of the disk radius, about 8.7 px for a radius of 116.
		float selectorSize = wheelRadius * 0.075f;
		float offset = selectorSize / 2;
		float left = (int) (x - offset);
		float top = (int) (y - offset);
		selectorRect.set(left, top, left + selectorSize, top + selectorSize);
		canvas.drawOval(selectorRect, selectorPaint);


		// Value maps to an angle of (v - 0.5) * pi, so 0 points straight up, 0.5 right and 1
		// straight down, along the right half ring from inner to outer radius.
		float startX = innerRadius * (float) Math.cos((hsv[2] - 0.5f) * Math.PI) + cx;
		float startY = innerRadius * (float) Math.sin((hsv[2] - 0.5f) * Math.PI) + cy;
		float stopX = outerRadius * (float) Math.cos((hsv[2] - 0.5f) * Math.PI) + cx;
		float stopY = outerRadius * (float) Math.sin((hsv[2] - 0.5f) * Math.PI) + cy;

		// The line is grey with brightness 1 - value, so it stays visible against the gradient:
		// white near the dark top, black near the bottom.
		valueLinePaint.setColor(Color.HSVToColor(new float[]{0f, 0f, 1f - hsv[2]}));
		canvas.drawLine(startX, startY, stopX, stopY, valueLinePaint);

		// indicatorLength is 4 percent of the width in integer arithmetic, so views narrower than
		// 25 px get 0 and no marker.
		if (indicatorLength > 0) 
		{
			drawIndicator(canvas);
		}      

	}


	/**
	 * Draws a small triangle just outside the ring, with its tip on the outer radius at the
	 * current value angle and its base indicatorLength further out, filled with the current colour
	 * and then outlined in black.
	 */
	private void drawIndicator(Canvas canvas) 
	{
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;

		double valueAngle = (hsv[2] - 0.5f)*Math.PI;
		// half the angular width of the triangular value marker
		double angle = 0.032724923474893676;
		double stopX0 = Math.cos(valueAngle) * (outerRadius);
		double stopY0 = Math.sin(valueAngle) * (outerRadius);

		double x1 = Math.cos(valueAngle + angle) * (outerRadius + indicatorLength);
		double y1 = Math.sin(valueAngle + angle) * (outerRadius + indicatorLength);

		double x2 = Math.cos(valueAngle - angle) * (outerRadius + indicatorLength);
		double y2 = Math.sin(valueAngle - angle) * (outerRadius + indicatorLength);

		indicatorPath.reset();
		indicatorPath.moveTo((float) stopX0 + cx, (float) stopY0 + cy);
		indicatorPath.lineTo((float) x1 + cx, (float) y1 + cy);
		indicatorPath.lineTo((float) x2 + cx, (float) y2 + cy);
		indicatorPath.lineTo((float) stopX0 + cx, (float) stopY0 + cy);

		indicatorPaint.setColor(Color.HSVToColor(hsv));
		indicatorPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(indicatorPath, indicatorPaint);

		indicatorPaint.setStyle(Paint.Style.STROKE);
		indicatorPaint.setStrokeJoin(Paint.Join.ROUND);
		indicatorPaint.setColor(Color.BLACK);
		canvas.drawPath(indicatorPath, indicatorPaint);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		int cx = w / 2;
		int cy = h / 2;

		// For a width of 400: inner margin 20, outer margin 8, indicator 16 and ring width 40,
		// giving outerRadius 176, innerRadius 136 and wheelRadius 116.
		innerMargin = w * innerMarginPercent / 100;
		outerMargin = w * strokeWidth / 100;
		indicatorLength = w * indicatorLengthPercent / 100;
		ringWidth = w * hueSteps / 100;

		outerRadius = cx - outerMargin - indicatorLength;
		innerRadius = outerRadius - ringWidth;
		wheelRadius = innerRadius - innerMargin;		

		outerRect.set(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy + outerRadius);		
		innerRect.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);

		wheelBitmap = createWheelBitmap(wheelRadius * 2, wheelRadius * 2);

		rotationMatrix = new Matrix();
		rotationMatrix.preRotate(270, cx, cy);

		ringPath.reset();
		trianglePath.reset();
		// Android arc angles grow clockwise from the right, so starting at 270 (top) with a
		// negative sweep traces the left half; the colour ring is the left half annulus between
		// the two rects.
		ringPath.arcTo(outerRect, 270, -180);
		ringPath.arcTo(innerRect, 90, 180);

		// The mirrored sweeps trace the right half annulus, which carries the value gradient.
		trianglePath.arcTo(outerRect, 270, 180);
		trianglePath.arcTo(innerRect, 90, -180);

	}

	private Bitmap createWheelBitmap(int width, int height) 
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		// Thirteen stops 30 degrees apart starting at hue 180; the last is set to the first so the
		// sweep closes without a seam at its start.
		int colors[] = new int[hueSteps + 3];
		float hue[] = new float[]{0f, 1f, 1f};
		for (int i=0; i < colors.length; i++) 
		{
			// The sweep starts at the right edge, so hue 180 sits to the right and 270 at the
			// bottom, matching the hue that onTouchEvent computes for those directions.
			hue[0] = (i * 30 + 180) % 360;
			colors[i] = Color.HSVToColor(hue);
		}
		colors[colors.length - 1] = colors[0];

		float cx = width / 2;
		float cy = height / 2;
		Shader sweepGradient = new SweepGradient(cx, cy, colors, null);
		// White at the centre fading to transparent at the rim, drawn over the hues, so the centre
		// is unsaturated and the rim fully saturated, matching saturation = distance /
		// wheelRadius.
		Shader radialGradient = new RadialGradient(cx, cy, wheelRadius, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);

		ComposeShader shader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SRC_OVER);

		wheelPaint.setShader(shader);

		Canvas canvas = new Canvas(bitmap);
		canvas.drawCircle(cx, cy, wheelRadius, wheelPaint);

		return bitmap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		int action = event.getAction();
	    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
	    {             
	        int x = (int) event.getX();
	        int y = (int) event.getY();

	        int dx = x - getWidth() / 2;
	        int dy = y - getHeight() / 2;
	        double d = Math.sqrt(dx*dx + dy*dy);

	        if (d <= wheelRadius) 
	        {
	            // atan2 gives -180 to 180 degrees, so adding 180 yields 0 to 360; a touch right of
	            // centre gives hue 180.
	            hsv[0] = (float) (Math.toDegrees(Math.atan2(dy, dx)) + 180f);
	            hsv[1] = Math.max(0f, Math.min(1f, (float) (d / wheelRadius)));
	            invalidate();
	        } 
	        else if (x >= getWidth() / 2 && d >= innerRadius) 
	        {
	            // Straight up gives 0, straight right 0.5 and straight down 1, clamped to 0 to 1.
	            hsv[2] = (float) Math.max(0, Math.min(1, Math.atan2(dy, dx) / Math.PI + 0.5f));
	            invalidate();
	        }
	        // Consuming down and move keeps the rest of the gesture coming to this view so
	        // dragging updates the colour; other actions go to the default handling.
	        return true;
	    }
	    return super.onTouchEvent(event);
	}

	public void setColor(int color) 
	{
		// Writes into the shared hsv array in place, which the next draw and getColor read.
		Color.colorToHSV(color, hsv);
	}

	public int getColor() 
	{
		return Color.HSVToColor(hsv);
	}

	@Override
	protected Parcelable onSaveInstanceState() 
	{
		Bundle bundle = new Bundle();
		// The keys "color" and "super" must match those read in onRestoreInstanceState.
		bundle.putFloatArray("color", hsv);
		bundle.putParcelable("super", super.onSaveInstanceState());
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) 
	{
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// Replaces the hsv array with the saved one rather than copying into it.
			this.hsv = bundle.getFloatArray("color");
			super.onRestoreInstanceState(bundle.getParcelable("super"));
		} else 
		{
			super.onRestoreInstanceState(state);
		}
	}
}
