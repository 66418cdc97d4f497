/*
 * Hands a fixed list of fragments to a ViewPager by position, and reports zero pages while the
 * list is null.
 */
package com.weldelia.dudubusapk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments;

	public MyFragmentStatePagerAdapter(FragmentManager fm,
			List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		if (fragments != null) {
			return fragments.size();
		} else {
			return 0;
		}
	}

	/**
	 * Left empty without calling super, so the state-saving base class never removes or saves a
	 * page's fragment when the pager drops that page.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
