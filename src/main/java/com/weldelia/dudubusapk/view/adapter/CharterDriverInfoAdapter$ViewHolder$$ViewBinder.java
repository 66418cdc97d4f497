/*
 * Binds the five views of a driver-info row to the fields of a
 * CharterDriverInfoAdapter.ViewHolder. bind requires each id to be present in the source view and
 * casts it to the field's type: three TextViews for plate, name and phone, and two LinearLayouts.
 * unbind nulls all five fields so the holder releases the row's views.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class CharterDriverInfoAdapter$ViewHolder$$ViewBinder<T extends CharterDriverInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    public CharterDriverInfoAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tv_plate_number = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_plate_number, "field 'tv_plate_number'"), R.id.tv_plate_number, "field 'tv_plate_number'");
        target.tv_driver_name = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_driver_name, "field 'tv_driver_name'"), R.id.tv_driver_name, "field 'tv_driver_name'");
        target.tv_driver_phone = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_driver_phone, "field 'tv_driver_phone'"), R.id.tv_driver_phone, "field 'tv_driver_phone'");
        // The two LinearLayout ids are required too, so a row layout missing either one makes bind
        // fail.
        target.ll_driver_info = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_driver_info, "field 'll_driver_info'"), R.id.ll_driver_info, "field 'll_driver_info'");
        target.llyt_container = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.llyt_container, "field 'llyt_container'"), R.id.llyt_container, "field 'llyt_container'");

    }

    @Override
    public void unbind(T target) {
        target.tv_plate_number = null;
        target.tv_driver_name = null;
        target.tv_driver_phone = null;
        target.ll_driver_info = null;
        target.llyt_container = null;
    }
}
