package com.weldelia.dudubusapk.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 按条目重新计算ListView的高度，最多显示maxItems条
 */
public class CalculateListHeight {

	private static CalculateHeightFinshListener calculateHeightFinshListener;

	/**
	 * 高度计算完成的回调
	 */
	public interface CalculateHeightFinshListener {
		public void viewHeight(int height);
	}

	public static void setCalculateHeightFinshListener(CalculateHeightFinshListener listener) {
		calculateHeightFinshListener = listener;
	}

	/**
	 * Sets listView's height to its first maxItems rows plus the dividers between them, e.g. 10
	 * rows of 40px, 1px dividers and maxItems 3 give 122px, then reports the height.
	 */
	public static void reCalculateListHeight(ListAdapter adapter, ListView listView, int maxItems) {
		if (adapter == null) {
			return;
		}
		int count = Math.min(adapter.getCount(), maxItems);
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		if (count > 1) {
			totalHeight += listView.getDividerHeight() * (count - 1);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
		}
		params.height = totalHeight;
		listView.setLayoutParams(params);
		if (calculateHeightFinshListener != null) {
			calculateHeightFinshListener.viewHeight(totalHeight);
		}
	}
}
