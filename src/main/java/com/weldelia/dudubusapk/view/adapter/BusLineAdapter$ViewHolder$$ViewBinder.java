/*
 * Binds the line name, description and header container of a change-line row into
 * BusLineAdapter.ViewHolder, and nulls them in unbind. Each id is looked up as required and cast
 * to its field type, so the row layout must contain all three ids.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class BusLineAdapter$ViewHolder$$ViewBinder<T extends BusLineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind in the holder constructor. A missing id or a wrong view class
   * throws, with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.tv_change_line_desc, "field 'tvChangeLineDesc'");
    target.tvChangeLineDesc = finder.castView(view, R.id.tv_change_line_desc, "field 'tvChangeLineDesc'");
    view = finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'");
    target.rlHeader = finder.castView(view, R.id.rl_header, "field 'rlHeader'");
  }

  @Override public void unbind(T target) {
    target.tvLineName = null;
    target.tvChangeLineDesc = null;
    target.rlHeader = null;
  }
}
