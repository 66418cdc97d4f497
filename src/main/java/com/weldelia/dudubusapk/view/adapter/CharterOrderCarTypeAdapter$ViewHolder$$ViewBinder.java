/*
 * Binds the single car-type text view of a row to
 * CharterOrderCarTypeAdapter.ViewHolder.tvItemCharterType, failing if the id is missing from the
 * source view, and clears that field again in unbind.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class CharterOrderCarTypeAdapter$ViewHolder$$ViewBinder<T extends CharterOrderCarTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public CharterOrderCarTypeAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvItemCharterType = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_item_charter_type, "field 'tvItemCharterType'"), R.id.tv_item_charter_type, "field 'tvItemCharterType'");
    }

    @Override
    public void unbind(T target) {
        target.tvItemCharterType = null;
    }
}
