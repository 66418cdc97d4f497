/*
 * Binds the views of WHDetermineLineActivity's layout to its fields and routes clicks, using
 * ButterKnife's ViewBinder contract. bind looks up each view by resource id, casts it to the
 * field's declared type and stores it on the activity. The back layout and the pay text view also
 * get debounced click listeners that forward to the activity's onClick. unbind clears the same
 * nine fields afterwards.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.MyRecyclerView;

public class WHDetermineLineActivity$$ViewBinder<T extends WHDetermineLineActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a missing id or a view of the wrong type fails at bind time,
     * with the quoted field name in the error. Reusing the local view lets one lookup serve both
     * the field and its listener.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
        target.backLayout = (LinearLayout) finder.castView(view, R.id.back_layout, "field 'backLayout'");
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double
        // tap on back or pay reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.tvContactInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_contact_info, "field 'tvContactInfo'"), R.id.tv_contact_info, "field 'tvContactInfo'");
        target.ivGoWork = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_go_work, "field 'ivGoWork'"), R.id.iv_go_work, "field 'ivGoWork'");
        target.ivGohome = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_gohome, "field 'ivGohome'"), R.id.iv_gohome, "field 'ivGohome'");
        target.recyclerContactLine = (MyRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_contact_line, "field 'recyclerContactLine'"), R.id.recycler_contact_line, "field 'recyclerContactLine'");
        target.llDetermineLine = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_determine_line, "field 'llDetermineLine'"), R.id.ll_determine_line, "field 'llDetermineLine'");
        view = (View) finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
        target.tvPay = (TextView) finder.castView(view, R.id.tv_pay, "field 'tvPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llyt_container = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llyt_container, "field 'llyt_container'"), R.id.llyt_container, "field 'llyt_container'");
    }

    /**
     * Nulls the same nine fields that bind set. The click listeners set on the views are left in
     * place.
     */
    @Override public void unbind(T target) {
        target.backLayout = null;
        target.title = null;
        target.tvContactInfo = null;
        target.ivGoWork = null;
        target.ivGohome = null;
        target.recyclerContactLine = null;
        target.llDetermineLine = null;
        target.tvPay = null;
        target.llyt_container = null;
    }
}
