/*
 * ImageView that draws its bitmap filled and cropped into a circle or a rounded rectangle. onDraw
 * scales the bitmap to cover the view and centers it through a shader matrix, then paints the
 * chosen shape with that shader. Drawables that are not bitmaps are drawn by ImageView unchanged.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形或圆角图片
 */
public class RoundImageView extends ImageView {

	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_ROUND = 1;

	private int type = TYPE_CIRCLE;
	/**
	 * Corner radius for TYPE_ROUND, 10dp in pixels.
	 */
	private float borderRadius;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderRadius = 10 * context.getResources().getDisplayMetrics().density;
	}

	public void setType(int type) {
		// Redraws only when the type actually changes.
		if (this.type != type) {
			this.type = type;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Without a bitmap there is nothing to put into the shader, so normal drawing is used.
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		int width = getWidth();
		int height = getHeight();
		// 按中心裁剪缩放，使图片铺满视图
		float scale = Math.max(width * 1.0f / bitmap.getWidth(), height * 1.0f / bitmap.getHeight());
		matrix.setScale(scale, scale);
		// Continuing the example, the bitmap moves by (100 - 200) / 2 = -50 horizontally, so its
		// middle 100px fills the view.
		matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
		// CLAMP repeats the edge pixels if the shape reaches past the scaled bitmap.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		if (type == TYPE_ROUND) {
			canvas.drawRoundRect(new RectF(0, 0, width, height), borderRadius, borderRadius, bitmapPaint);
		} else {
			// The circle's diameter is the shorter side, so a non-square view shows a centered
			// circle.
			canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, bitmapPaint);
		}
	}
}
