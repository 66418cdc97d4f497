/*
 * Pages a fixed list of prebuilt views in a ViewPager: instantiateItem adds the view at a position
 * to the pager and returns that same view as the page key, and destroyItem removes it again.
 */
package com.weldelia.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter{
	private ArrayList<View> views;
	
	public MyPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}
	
	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Plain identity works because instantiateItem returns the page view itself as the key
		// object.
		return view == object;
	}
	@Override
	public Object instantiateItem(View container,int position){
		((ViewPager)container).addView(views.get(position), 0);
		return views.get(position);
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position));
	}
}
