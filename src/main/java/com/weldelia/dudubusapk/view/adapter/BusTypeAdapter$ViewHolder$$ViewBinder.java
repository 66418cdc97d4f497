/*
 * Wires the two child views of a bus-type row into a BusTypeAdapter.ViewHolder. bind looks each id
 * up in the source view, requires it to exist and casts it to the field's widget type. unbind
 * clears both fields.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class BusTypeAdapter$ViewHolder$$ViewBinder<T extends BusTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public BusTypeAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivPic = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'"), R.id.iv_pic, "field 'ivPic'");
        // The title id comes from the io.rong.imkit R class, not the app's own R, so the row
        // layout must contain a view with that id.
        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'"), io.rong.imkit.R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.ivPic = null;
        target.tvTitle = null;
    }
}
