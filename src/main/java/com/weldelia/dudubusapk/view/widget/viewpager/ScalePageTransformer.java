/*
 * Shrinks ViewPager pages linearly with their distance from the centre page, down to 85%.
 */
package com.weldelia.dudubusapk.view.widget.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 当前页正常大小，两侧页面缩小
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;

	@Override
	public void transformPage(View page, float position) {
		// position 0 是当前页，±1 是相邻页：0 → 1.0，±1 及以外 → 0.85
		float offset = Math.min(Math.abs(position), 1f);
		// For example, position -0.5 gives offset 0.5 and scale 1 - 0.15 × 0.5 = 0.925.
		float scale = 1f - (1f - MIN_SCALE) * offset;
		page.setScaleX(scale);
		page.setScaleY(scale);
	}
}
