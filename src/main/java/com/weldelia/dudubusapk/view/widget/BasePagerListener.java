package com.weldelia.dudubusapk.view.widget;

import android.support.v4.view.ViewPager;

/**
 * 页面切换监听的空实现，按需覆写
 */
public class BasePagerListener extends ViewPager.SimpleOnPageChangeListener {
}
