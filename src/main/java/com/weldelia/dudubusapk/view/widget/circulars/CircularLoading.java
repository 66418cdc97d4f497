/*
 * Draws a 270-degree arc and turns it by STEP degrees each frame, scheduling the next frame about
 * 16 ms later while the view is VISIBLE. The loop stops once the view is hidden, and setVisibility
 * restarts it when the view is shown again.
 */
package com.weldelia.dudubusapk.view.widget.circulars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转圈的加载动画，可见时一直转动
 */
public class CircularLoading extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	/** 每帧转过的角度 */
	private static final int STEP = 8;
	/**
	 * Start of the arc in degrees; the modulo keeps it between 0 and 359.
	 */
	private int startAngle;

	public CircularLoading(Context context) {
		this(context, null);
	}

	public CircularLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		paint.setColor(Color.parseColor("#ff4a39"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insets the arc by the stroke width so the stroke is not clipped at the view's edges.
		float inset = paint.getStrokeWidth();
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(oval, startAngle, 270, false, paint);
		if (getVisibility() == VISIBLE) {
			// For example, 352 + 8 = 360 wraps to 0.
			startAngle = (startAngle + STEP) % 360;
			// A frame is scheduled only while VISIBLE, so a hidden spinner stops redrawing itself.
			postInvalidateDelayed(16);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			// Restarts the draw loop that stopped while the view was not visible.
			invalidate();
		}
	}
}
