/*
 * SlidingDrawer subclass that adds no behavior. Both constructors take attributes because
 * SlidingDrawer reads its handle and content ids from them.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * 抽屉控件：手柄在上、内容在下，向上拉开（android:handle、android:content指定子控件）
 */
public class MultiDirectionSlidingDrawer extends SlidingDrawer {

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
