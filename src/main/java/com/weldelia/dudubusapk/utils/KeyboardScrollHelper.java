/*
 * Scrolls a container so the view that has focus stays above the soft keyboard, checking again on
 * every global layout pass of the container's view tree.
 */
package com.weldelia.dudubusapk.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardScrollHelper {
	public static void bindKeyboardScroll(final View scrollView,
			final View focusView) {
		// 监听整个Layout的变化，判断软键盘是否弹出
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// 获取在当前窗口内的绘图区域显示画面大小
						Rect r = new Rect();
						scrollView.getWindowVisibleDisplayFrame(r);
						// A root height greater than the visible frame's bottom by more than 100
						// px is taken to mean the keyboard is up. For example, with a root height
						// of 1920 and r.bottom of 1100 the difference is 820, so the code scrolls.
						int heightDifference = scrollView.getRootView().getHeight() - r.bottom;
						if (heightDifference > 100) {
							// 获取当前焦点View在窗口中的位置
							int[] point = new int[2];
							focusView.getLocationInWindow(point);
							// 偏移量 = 焦点View底部y坐标 - 可见区域底部y坐标
							int scrollHeight = point[1] + focusView.getHeight() - r.bottom;
							// 滚动指定的距离
							scrollView.scrollTo(0, Math.max(0, scrollView.getScrollY() + scrollHeight));
						} else {
							// 键盘消失，恢复原位
							scrollView.scrollTo(0, 0);
						}
					}
				});
	}
}
