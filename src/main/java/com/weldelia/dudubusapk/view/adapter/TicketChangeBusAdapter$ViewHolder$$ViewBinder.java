/*
 * Fills the six view fields of a change-bus row holder from a row view, and clears them again. For
 * each field, bind looks up the id in the source view with findRequiredView, which fails with the
 * quoted field name in its message when the id is missing. castView then casts the view to the
 * field's type. unbind sets every field back to null, so the holder no longer refers to the row's
 * views.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class TicketChangeBusAdapter$ViewHolder$$ViewBinder<T extends TicketChangeBusAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_change_line_time, "field 'tvChangeLineTime'");
    target.tvChangeLineTime = finder.castView(view, R.id.tv_change_line_time, "field 'tvChangeLineTime'");
    view = finder.findRequiredView(source, R.id.tv_change_line_name, "field 'tvChangeLineName'");
    target.tvChangeLineName = finder.castView(view, R.id.tv_change_line_name, "field 'tvChangeLineName'");
    view = finder.findRequiredView(source, R.id.iv_change_line_tag, "field 'ivChangeLineTag'");
    target.ivChangeLineTag = finder.castView(view, R.id.iv_change_line_tag, "field 'ivChangeLineTag'");
    view = finder.findRequiredView(source, R.id.tv_change_line_position, "field 'tvChangeLinePosition'");
    target.tvChangeLinePosition = finder.castView(view, R.id.tv_change_line_position, "field 'tvChangeLinePosition'");
    view = finder.findRequiredView(source, R.id.tv_change_line_ok, "field 'tvChangeLineOk'");
    target.tvChangeLineOk = finder.castView(view, R.id.tv_change_line_ok, "field 'tvChangeLineOk'");
    // The id and the field spelled loaction must match the layout and the holder's declaration
    // exactly as written.
    view = finder.findRequiredView(source, R.id.iv_loaction, "field 'ivLoaction'");
    target.ivLoaction = finder.castView(view, R.id.iv_loaction, "field 'ivLoaction'");
  }

  @Override public void unbind(T target) {
    target.tvChangeLineTime = null;
    target.tvChangeLineName = null;
    target.ivChangeLineTag = null;
    target.tvChangeLinePosition = null;
    target.tvChangeLineOk = null;
    target.ivLoaction = null;
  }
}
