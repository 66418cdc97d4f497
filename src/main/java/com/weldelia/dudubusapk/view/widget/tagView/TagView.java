/*
 * A TextView holding a checked flag that each click flips while checking is enabled, before the
 * normal click handling runs. setChecked only stores the flag.
 */
package com.weldelia.dudubusapk.view.widget.tagView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * 可选中的标签；允许选中时点击切换选中状态
 */
public class TagView extends TextView implements Checkable {

	private boolean mChecked;
	private boolean mCheckEnable = true;

	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCheckEnable(boolean checkEnable) {
		mCheckEnable = checkEnable;
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		// When checking is disabled, a click still reaches the listeners but the state stays the
		// same.
		if (mCheckEnable) {
			setChecked(!mChecked);
		}
	}

	@Override
	public boolean performClick() {
		// Toggling before super means the click listener already sees the new state.
		toggle();
		return super.performClick();
	}
}
