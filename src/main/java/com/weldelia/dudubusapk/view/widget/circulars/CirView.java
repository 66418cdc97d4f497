/*
 * Draws a filled circle centred in the view, sized to the shorter side, with a fixed colour set in
 * the constructor.
 */
package com.weldelia.dudubusapk.view.widget.circulars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 验票按钮下的圆形底
 */
public class CirView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirView(Context context) {
		this(context, null);
	}

	public CirView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#33ff4a39"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the smaller side, so a 100x60 view gets a circle of radius 30 that
		// touches the top and bottom.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
	}
}
