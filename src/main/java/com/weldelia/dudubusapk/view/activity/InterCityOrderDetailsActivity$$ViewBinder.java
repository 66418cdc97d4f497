/*
 * Connects the order-details screen's right-hand title button to its activity. bind looks up both
 * required views in the source, stores them in the target's fields and sends clicks on the button
 * container to target.onClick; unbind clears both fields.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class InterCityOrderDetailsActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.InterCityOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
        target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
        view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName' and method 'onClick'");
        target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
        // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
        // double tap calls target.onClick only once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override public void doClick(
                View clickedView
            ) {
                target.onClick(clickedView);
            }
            });
    }

    @Override public void unbind(T target) {
        target.tvRightBtnName = null;
        target.llRightBtnName = null;
    }
}
