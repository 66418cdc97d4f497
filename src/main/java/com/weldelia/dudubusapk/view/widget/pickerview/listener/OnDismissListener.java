/*
 * TimePickerView calls this on each dismissal and passes itself.
 */
package com.weldelia.dudubusapk.view.widget.pickerview.listener;

/**
 * 选择器关闭的回调，参数为关闭的选择器
 */
public interface OnDismissListener {
	public void onDismiss(Object o);
}
