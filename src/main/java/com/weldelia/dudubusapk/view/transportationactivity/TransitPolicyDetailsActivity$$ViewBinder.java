/*
 * Generated binding that connects the activity's annotated fields to views in its inflated layout
 * and later detaches them. bind looks up each view by id, casts it to the field's type, stores it
 * on the target, and sends clicks on the back layout to the target's onClick. unbind sets to null
 * every field that bind filled, so the two are used in that order.
 */
package com.weldelia.dudubusapk.view.transportationactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class TransitPolicyDetailsActivity$$ViewBinder<T extends TransitPolicyDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these ids breaks binding at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_start_location, "field 'tvStartLocation'");
    target.tvStartLocation = finder.castView(view, R.id.tv_start_location, "field 'tvStartLocation'");
    view = finder.findRequiredView(source, R.id.ll_main_step, "field 'llMainStep'");
    target.llMainStep = finder.castView(view, R.id.ll_main_step, "field 'llMainStep'");
    view = finder.findRequiredView(source, R.id.tv_end_location, "field 'tvEndLocation'");
    target.tvEndLocation = finder.castView(view, R.id.tv_end_location, "field 'tvEndLocation'");
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_total_distance, "field 'tvTotalDistance'");
    target.tvTotalDistance = finder.castView(view, R.id.tv_total_distance, "field 'tvTotalDistance'");
    view = finder.findRequiredView(source, R.id.tv_total_walking_distance, "field 'tvTotalWalkingDistance'");
    target.tvTotalWalkingDistance = finder.castView(view, R.id.tv_total_walking_distance, "field 'tvTotalWalkingDistance'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    // The back layout is both stored in a field and given a listener, so its description names
    // both for the failure message.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'llBackLayout' and method 'onClick'");
    target.llBackLayout = finder.castView(view, R.id.back_layout, "field 'llBackLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override
  public void unbind(final T target) {
    // Clearing these references releases the views; after unbind the fields are null and must not
    // be used.
    target.tvStartLocation = null;
    target.llMainStep = null;
    target.tvEndLocation = null;
    target.tvLineName = null;
    target.tvTime = null;
    target.tvTotalDistance = null;
    target.tvTotalWalkingDistance = null;
    target.tvTitle = null;
    target.llBackLayout = null;
  }
}
