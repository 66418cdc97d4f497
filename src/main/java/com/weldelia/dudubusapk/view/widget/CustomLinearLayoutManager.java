package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表的LinearLayoutManager，放在ScrollView中时按内容撑开（自动测量）
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

	public CustomLinearLayoutManager(Context context) {
		super(context);
	}

	/**
	 * The int is the caller's expected row count; the list stays vertical.
	 */
	public CustomLinearLayoutManager(Context context, int rows) {
		super(context);
	}
}
