/*
 * Connects the seven views of a passing-station row to the fields of a
 * WHPassStationAdapter.ViewHolder, and later detaches them. bind looks up each id in source
 * through the finder. The quoted field description is what the finder reports if a required id is
 * missing or has the wrong type. unbind sets every field back to null so the holder no longer
 * refers to the row's views.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class WHPassStationAdapter$ViewHolder$$ViewBinder<T extends WHPassStationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // ivVerticalLine and ivVerticalLine2 are declared as plain View, so they are assigned without
    // castView. The other five go through castView to match their ImageView or TextView field
    // types.
    target.ivVerticalLine = finder.findRequiredView(source, R.id.iv_vertical_line, "field 'ivVerticalLine'");
    target.ivVerticalLine2 = finder.findRequiredView(source, R.id.iv_vertical_line2, "field 'ivVerticalLine2'");
    target.ivStationType = finder.castView((View) finder.findRequiredView(source, R.id.iv_station_type, "field 'ivStationType'"), R.id.iv_station_type, "field 'ivStationType'");
    target.ivDottedLine = finder.castView((View) finder.findRequiredView(source, R.id.iv_dotted_line, "field 'ivDottedLine'"), R.id.iv_dotted_line, "field 'ivDottedLine'");
    target.tvExpectTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_expect_time, "field 'tvExpectTime'"), R.id.tv_expect_time, "field 'tvExpectTime'");
    target.ivRightArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow'"), R.id.iv_right_arrow, "field 'ivRightArrow'");
    target.tvStationName = finder.castView((View) finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'"), R.id.tv_station_name, "field 'tvStationName'");
  }

  /**
   * Runs after bind. Any use of the holder's fields after this point sees null.
   */
  @Override
  public void unbind(T target) {
    target.ivVerticalLine = null;
    target.ivVerticalLine2 = null;
    target.ivStationType = null;
    target.ivDottedLine = null;
    target.tvExpectTime = null;
    target.ivRightArrow = null;
    target.tvStationName = null;
  }
}
