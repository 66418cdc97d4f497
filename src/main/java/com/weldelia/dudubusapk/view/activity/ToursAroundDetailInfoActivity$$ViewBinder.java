/*
 * Binds the tv_right_btn_name view into the activity's tvRightBtnName field and sends its clicks
 * through a debouncing listener to the activity's onClick. unbind clears the field again.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class ToursAroundDetailInfoActivity$$ViewBinder<T extends ToursAroundDetailInfoActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_right_btn_name,
				"field 'tvRightBtnName' and method 'onClick'");
		target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name,
				"field 'tvRightBtnName'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

	}

	@Override
	public void unbind(T target) {
		target.tvRightBtnName = null;
	}
}
