/*
 * Replaces a view's background with a drawable that fills a rect inset by the offset on every side
 * and gives it a blurred shadow of that radius, then draws the old background inside the same
 * rect. It adds the offset to each padding so the content stays inside. Each call adds padding
 * again and wraps the current background, so it is meant to run once per view.
 */
package com.weldelia.dudubusapk.view.widget.shadowview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 给控件加四周阴影：背景换成带阴影的矩形，内容向内让出阴影的宽度
 */
public class ShadowViewHelper {

	public static void bindShadowHelper(final ShadowProperty shadowProperty, View view) {
		final int offset = shadowProperty.getShadowOffset();
		final Drawable background = view.getBackground();
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(shadowProperty.getShadowColor());
		if (offset > 0) {
			// With offset 0 no shadow layer is set, and only the plain rect is drawn.
			paint.setShadowLayer(offset, 0, 0, shadowProperty.getShadowColor());
		}
		// Software rendering is used so that the paint's shadow layer is drawn.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		view.setBackgroundDrawable(new Drawable() {
			@Override
			public void draw(Canvas canvas) {
				Rect bounds = getBounds();
				// Bounds 200x100 with offset 10 give the rect 10,10 to 190,90, leaving a 10 px
				// band for the shadow.
				canvas.drawRect(bounds.left + offset, bounds.top + offset, bounds.right - offset,
						bounds.bottom - offset, paint);
				if (background != null) {
					// The old background gets the same inset rect, so it covers the shadowed rect.
					background.setBounds(bounds.left + offset, bounds.top + offset, bounds.right - offset,
							bounds.bottom - offset);
					background.draw(canvas);
				}
			}

			@Override
			public void setAlpha(int alpha) {
				// Alpha and colour filter reach only the shadow rect's paint, not the wrapped
				// background.
				paint.setAlpha(alpha);
			}

			@Override
			public void setColorFilter(ColorFilter colorFilter) {
				paint.setColorFilter(colorFilter);
			}

			@Override
			public int getOpacity() {
				return PixelFormat.TRANSLUCENT;
			}
		});
		// Added to the existing padding so the content lines up with the inset rect.
		view.setPadding(view.getPaddingLeft() + offset, view.getPaddingTop() + offset,
				view.getPaddingRight() + offset, view.getPaddingBottom() + offset);
	}
}
