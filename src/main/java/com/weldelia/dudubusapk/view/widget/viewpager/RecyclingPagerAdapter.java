/*
 * Lets a ViewPager reuse page views the way a list reuses rows. A destroyed page's view is kept,
 * and the next instantiateItem passes the most recently kept one to the subclass's getView as
 * convertView. The page view itself is the key object, matched by identity in isViewFromObject.
 */
package com.weldelia.dudubusapk.view.widget.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 像ListView一样复用页面的PagerAdapter：子类实现getView
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * Grows by one on each destroyItem and shrinks by one on each instantiateItem that finds it
	 * non-empty.
	 */
	private final List<View> recycledViews = new ArrayList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A reused view may have shown any other position, so getView must rebind all of its
		// content. When nothing is kept, convertView is null and getView has to create the view.
		View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		recycledViews.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 数据变化后重建所有页面
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
