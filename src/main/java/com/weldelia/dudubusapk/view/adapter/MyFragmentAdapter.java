/*
 * Supplies fragments and tab titles to a ViewPager by position, from two lists copied once in the
 * constructor. As a FragmentPagerAdapter, it detaches fragments that leave the visible range but
 * the FragmentManager keeps them. getPageTitle reads titles with the same position as the
 * fragments, so the title list must be at least as long as the fragment list.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 滑动时Fragment切换的适配器
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private ArrayList<String> titles = new ArrayList<String>();


    public MyFragmentAdapter(FragmentManager fm, ArrayList<String> titleList, ArrayList<Fragment> fragmentList) {
        super(fm);

        if (titleList != null && titleList.size() > 0) {
            titles.clear();
            titles.addAll(titleList);
        }
        if (fragmentList != null && fragmentList.size() > 0) {
            fragments.clear();
            fragments.addAll(fragmentList);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
