/*
 * ImageSpan that centers its image on the vertical middle of the text. getSize widens the line's
 * font metrics when the image is taller than the text, and draw places the image so that its
 * center meets the text's center.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的ImageSpan
 */
public class CenteredImageSpan extends ImageSpan {

	public CenteredImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
		super(context, bitmap, verticalAlignment);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		// Uses bounds.right as the width, which equals the image width only while the bounds start
		// at 0 on the left.
		int width = d.getBounds().right;
		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			// 行高至少容纳图片，图片中线对齐文字中线
			int fontHeight = pfm.descent - pfm.ascent;
			int imageHeight = d.getBounds().height();
			// Example: ascent -28 and descent 7 give fontHeight 35 and centerY -28 + 17 = -11.
			int centerY = pfm.ascent + fontHeight / 2;
			// Continuing the example, a 48px image gives ascent min(-28, -35) = -35 and descent
			// max(7, 13) = 13, so the line grows to fit the image.
			fm.ascent = Math.min(pfm.ascent, centerY - imageHeight / 2);
			fm.descent = Math.max(pfm.descent, centerY + imageHeight / 2);
			fm.top = fm.ascent;
			fm.bottom = fm.descent;
		}
		return width;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
			int bottom, Paint paint) {
		Drawable d = getDrawable();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// y is the baseline, and (descent + ascent) / 2 is the text center relative to it. With
		// -28 and 7 that is -10 after integer division, so a 48px image starts at y - 34.
		int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
		canvas.save();
		canvas.translate(x, transY);
		d.draw(canvas);
		canvas.restore();
	}
}
