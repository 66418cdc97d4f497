/*
 * Backs a ViewPager with a fragment list supplied by the caller and held by reference, so changes
 * to that list take effect on the next notifyDataSetChanged. Returning POSITION_NONE from
 * getItemPosition marks every existing page as changed on each refresh, so all pages are rebuilt
 * from getItem.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 管理多个Fragment的ViewPager的适配器（只用在一时刻只有一个Fragment的显示）。
 */
public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter
{

    private List<Fragment> fragments;

    public MyFragmentStatePagerAdapter(FragmentManager fragmentManager,
                                 List<Fragment> fragments)
    {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i)
    {
        return fragments.get(i);
    }

    @Override
    public int getCount()
    {
        return fragments != null ? fragments.size() : 0;
    }

    /**
     * Left empty without calling super, so pages leaving the window are not removed through the
     * base class and their state is not saved by it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {

    }
    @Override
    public int getItemPosition(Object object)
    {
        //makes the ViewPager recreate its pages on notifyDataSetChanged
        return PagerAdapter.POSITION_NONE;
    }
}
