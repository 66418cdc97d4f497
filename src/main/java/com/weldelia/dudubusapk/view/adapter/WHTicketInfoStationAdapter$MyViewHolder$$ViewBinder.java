/*
 * Binds the seven view fields of WHTicketInfoStationAdapter.MyViewHolder to a station row's views
 * and clears them on unbind. The two vertical line fields are typed as plain View, so their views
 * are assigned without a cast. The other five go through castView and must match their declared
 * types.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class WHTicketInfoStationAdapter$MyViewHolder$$ViewBinder<T extends WHTicketInfoStationAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field description when the row has no view with an id,
   * so the layout and the holder must keep the same ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_vertical_line, "field 'ivVerticalLine'");
    target.ivVerticalLine = view;
    view = finder.findRequiredView(source, R.id.iv_vertical_line2, "field 'ivVerticalLine2'");
    target.ivVerticalLine2 = view;
    view = finder.findRequiredView(source, R.id.iv_station_type, "field 'ivStationType'");
    target.ivStationType = finder.castView(view, R.id.iv_station_type, "field 'ivStationType'");
    view = finder.findRequiredView(source, R.id.iv_dotted_line, "field 'ivDottedLine'");
    target.ivDottedLine = finder.castView(view, R.id.iv_dotted_line, "field 'ivDottedLine'");
    view = finder.findRequiredView(source, R.id.tv_expect_time, "field 'tvExpectTime'");
    target.tvExpectTime = finder.castView(view, R.id.tv_expect_time, "field 'tvExpectTime'");
    view = finder.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow'");
    target.ivRightArrow = finder.castView(view, R.id.iv_right_arrow, "field 'ivRightArrow'");
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
  }

  /**
   * Nulls the same seven fields that bind sets, so the holder no longer references the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.ivVerticalLine = null;
    target.ivVerticalLine2 = null;
    target.ivStationType = null;
    target.ivDottedLine = null;
    target.tvExpectTime = null;
    target.ivRightArrow = null;
    target.tvStationName = null;
  }
}
