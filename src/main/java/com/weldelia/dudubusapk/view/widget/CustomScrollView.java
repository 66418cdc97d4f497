/*
 * Adds nothing to ScrollView: each constructor passes its arguments to the matching platform
 * constructor.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 验票页的ScrollView；子控件可通过requestDisallowInterceptTouchEvent暂停其滚动
 */
public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context) {
		super(context);
	}

	/**
	 * Layout inflation from XML calls this form.
	 */
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
