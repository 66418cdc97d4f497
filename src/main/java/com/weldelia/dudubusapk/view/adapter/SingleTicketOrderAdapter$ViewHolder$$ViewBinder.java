/*
 * Looks up the top image, type, date and week views and the content layout of one single-ticket
 * cell by id, storing them in a SingleTicketOrderAdapter.ViewHolder; unbind nulls the same five
 * fields. Each lookup is required, so a layout missing any of these ids throws with the quoted
 * field name.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class SingleTicketOrderAdapter$ViewHolder$$ViewBinder<T extends SingleTicketOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
    target.ivTop = finder.castView(view, R.id.iv_top, "field 'ivTop'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    // The content layout is the view whose background the adapter swaps between the ticket styles
    // and plain white.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  @Override public void unbind(T target) {
    target.ivTop = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.llContent = null;
  }
}
