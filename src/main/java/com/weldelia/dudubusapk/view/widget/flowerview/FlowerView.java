/*
 * Draws falling flower bitmaps, but only when the caller drives it. setWH sets the area,
 * loadFlower paints the bitmap, addRect seeds the positions, and each call to inva advances one
 * frame and redraws. recly frees everything. onDraw draws nothing until loadFlower has run.
 */
package com.weldelia.dudubusapk.view.widget.flowerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 验票成功时飘落的花朵
 */
public class FlowerView extends View {

	private static final int FLOWER_COUNT = 30;

	private int width;
	private int height;
	/**
	 * Scales the bitmap size and the fall speeds; it stays 1 until setWH is called.
	 */
	private float density = 1;
	private Bitmap flower;
	private final List<float[]> flowers = new ArrayList<float[]>();
	private final Random random = new Random();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowerView(Context context) {
		super(context);
	}

	public FlowerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 花朵飘落的范围
	 */
	public void setWH(int width, int height, float density) {
		this.width = width;
		this.height = height;
		this.density = density;
	}

	/**
	 * 画出花朵图片：五片花瓣和花心
	 */
	public void loadFlower() {
		// For density 2: a 32 px bitmap with petals of radius 8.
		int size = (int) (16 * density);
		flower = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(flower);
		Paint petal = new Paint(Paint.ANTI_ALIAS_FLAG);
		petal.setColor(Color.parseColor("#ff8a80"));
		float r = size / 4f;
		for (int i = 0; i < 5; i++) {
			// Five petals 72 degrees apart, each centred r from the middle, so each reaches
			// exactly to the bitmap's edge at size/2 + 2r = size.
			double angle = Math.PI * 2 * i / 5;
			canvas.drawCircle(size / 2f + (float) Math.cos(angle) * r, size / 2f + (float) Math.sin(angle) * r, r, petal);
		}
		petal.setColor(Color.parseColor("#ffd54f"));
		canvas.drawCircle(size / 2f, size / 2f, r / 2, petal);
	}

	/**
	 * 在顶部之上随机放置花朵：每朵为 {x, y, 速度}
	 */
	public void addRect() {
		flowers.clear();
		for (int i = 0; i < FLOWER_COUNT; i++) {
			// x lies in [0, width) and y in (-height, 0], so the flowers start above the top at
			// staggered heights; speed is 2 to 7 px per frame, times density.
			flowers.add(new float[]{random.nextInt(Math.max(width, 1)), -random.nextInt(Math.max(height, 1)),
					(2 + random.nextInt(6)) * density});
		}
	}

	/**
	 * 前进一帧：每朵花下落，落出底部后回到顶部
	 */
	public void inva() {
		for (float[] f : flowers) {
			f[1] += f[2];
			if (f[1] > height) {
				f[0] = random.nextInt(Math.max(width, 1));
				// A flower that falls past the bottom restarts just above the top at a new x;
				// without a bitmap it restarts at 0.
				f[1] = -(flower == null ? 0 : flower.getHeight());
			}
		}
		invalidate();
	}

	/**
	 * 释放花朵图片
	 */
	public void recly() {
		flowers.clear();
		if (flower != null && !flower.isRecycled()) {
			flower.recycle();
		}
		// onDraw draws nothing until loadFlower is called again.
		flower = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (flower == null) {
			return;
		}
		for (float[] f : flowers) {
			canvas.drawBitmap(flower, f[0], f[1], paint);
		}
	}
}
