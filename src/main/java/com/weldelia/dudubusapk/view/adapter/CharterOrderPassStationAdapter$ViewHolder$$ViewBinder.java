/*
 * Attaches the six views of a station row to the fields of a
 * CharterOrderPassStationAdapter.ViewHolder: the station icon, the name and date texts, and three
 * layouts. bind requires every id to exist in the source view and casts it to the field's type.
 * unbind nulls each field so the holder no longer holds the row.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class CharterOrderPassStationAdapter$ViewHolder$$ViewBinder<T extends CharterOrderPassStationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public CharterOrderPassStationAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivIcStation = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_ic_station, "field 'ivIcStation'"), R.id.iv_ic_station, "field 'ivIcStation'");
        target.tvStationName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'"), R.id.tv_station_name, "field 'tvStationName'");
        target.llNoDateLine = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_no_date_line, "field 'llNoDateLine'"), R.id.ll_no_date_line, "field 'llNoDateLine'");
        // v_line is cast to LinearLayout, so the view with that id in the row layout must be a
        // LinearLayout or a subclass, or the cast in bind fails.
        target.vLine = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.v_line, "field 'vLine'"), R.id.v_line, "field 'vLine'");
        target.tvStationDate = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_station_date, "field 'tvStationDate'"), R.id.tv_station_date, "field 'tvStationDate'");
        target.llDateInfo = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_date_info, "field 'llDateInfo'"), R.id.ll_date_info, "field 'llDateInfo'");
    }

    @Override
    public void unbind(T target) {
        target.ivIcStation = null;
        target.tvStationName = null;
        target.llNoDateLine = null;
        target.vLine = null;
        target.tvStationDate = null;
        target.llDateInfo = null;
    }
}
