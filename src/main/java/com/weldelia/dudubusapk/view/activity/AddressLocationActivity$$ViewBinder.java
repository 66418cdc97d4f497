/*
 * Binds the activity's viBlack field to the required view with id vi_black from the given source,
 * and unbind sets that field back to null so the view reference is dropped.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class AddressLocationActivity$$ViewBinder<T extends AddressLocationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vi_black, "field 'viBlack'");
        target.viBlack = view;
    }

    @Override
    public void unbind(T target) {
        target.viBlack = null;
    }
}
