/*
 * Hands a ViewPager the fragments from a caller-supplied list, in list order, with the page count
 * taken from the list size.
 */
package com.weldelia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter{
	private List<Fragment> fragments;
	public MyFragmentStatePagerAdapter(FragmentManager fm,List<Fragment> fragments){
		super(fm);
		this.fragments = fragments;
	}
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	@Override
	public int getCount() {
		// A null list gives zero pages rather than a NullPointerException, so getItem is never
		// asked for a position.
		return fragments != null ? fragments.size() : 0;
	}
}
