/*
 * Connects a WorkHomeStationAdapter.MyViewHolder to its station row for ButterKnife. bind finds
 * each of the seven ids in the source view and assigns it to the matching field, and unbind sets
 * every one of them back to null. Each lookup is required, so the ids here must stay in step with
 * the listitem_station_lineinfo layout the adapter inflates.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class WorkHomeStationAdapter$MyViewHolder$$ViewBinder<T extends WorkHomeStationAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The two vertical lines are declared as plain View, so they are assigned without the cast
        // step used for the typed fields below.
        target.ivVerticalLine = (View) finder.findRequiredView(source, R.id.iv_vertical_line, "field 'ivVerticalLine'");
        target.ivVerticalLine2 = (View) finder.findRequiredView(source, R.id.iv_vertical_line2, "field 'ivVerticalLine2'");
        target.ivStationType = finder.castView((View) finder.findRequiredView(source, R.id.iv_station_type, "field 'ivStationType'"), R.id.iv_station_type, "field 'ivStationType'");
        target.ivDottedLine = finder.castView((View) finder.findRequiredView(source, R.id.iv_dotted_line, "field 'ivDottedLine'"), R.id.iv_dotted_line, "field 'ivDottedLine'");
        target.tvExpectTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_expect_time, "field 'tvExpectTime'"), R.id.tv_expect_time, "field 'tvExpectTime'");
        target.ivRightArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow'"), R.id.iv_right_arrow, "field 'ivRightArrow'");
        target.tvStationName = finder.castView((View) finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'"), R.id.tv_station_name, "field 'tvStationName'");
    }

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
