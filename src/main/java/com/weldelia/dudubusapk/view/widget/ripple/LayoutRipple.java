/*
 * A RelativeLayout that draws a translucent circle over its children, centred on the touch-down
 * point. The circle grows each frame until its radius exceeds the larger side. A negative x means
 * no ripple is active.
 */
package com.weldelia.dudubusapk.view.widget.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点击时从触点扩散水波纹的布局
 */
public class LayoutRipple extends RelativeLayout {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * A negative value marks that no ripple is active.
	 */
	private float x = -1;
	private float y = -1;
	private float radius;

	public LayoutRipple(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setColor(Color.argb(60, 0, 0, 0));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
			x = event.getX();
			y = event.getY();
			// The ripple starts at an eighth of the height.
			radius = getHeight() / 8f;
			invalidate();
		}
		// The event still goes to the normal handling, so clicks keep working.
		return super.onTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (x >= 0) {
			canvas.drawCircle(x, y, radius, paint);
			// For width 400 and height 100: the radius starts at 12.5, grows 20 px per frame and
			// stops after passing 400, which takes about 20 frames.
			radius += Math.max(getWidth(), 1) / 20f;
			if (radius > Math.max(getWidth(), getHeight())) {
				x = -1;
			}
			// One more redraw after x is reset clears the last circle; after that the loop stops.
			invalidate();
		}
	}
}
