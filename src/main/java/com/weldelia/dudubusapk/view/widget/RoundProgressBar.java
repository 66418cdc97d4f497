/*
 * Ring progress view drawn in two passes: a gray full circle, then a colored arc for the current
 * progress over max, starting at the top. setProgress clamps the value and schedules a redraw.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，进度0到100
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int max = 100;
	private int progress;
	/**
	 * Stroke width, 4dp in pixels.
	 */
	private final float roundWidth;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		roundWidth = 4 * context.getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
	}

	public synchronized void setProgress(int progress) {
		// Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(progress, max));
		// postInvalidate lets progress be set from a thread other than the UI thread.
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The radius is reduced by half the stroke so the ring stays inside the view. A 100px view
		// with an 8px stroke gives 46.
		float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setColor(Color.parseColor("#dddddd"));
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(Color.parseColor("#ff4a39"));
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees starts at the top, and the sweep runs clockwise. Progress 25 of 100 gives a
		// 90 degree arc.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
	}
}
