/*
 * Copies nine views from the inflated layout into the activity's fields, and clears them again on
 * unbind. bind looks up each view by resource id through the finder, which fails when a required
 * id is absent, and casts each view to its field's declared type. unbind nulls the same fields so
 * the activity no longer holds the views.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import com.weldelia.dodobusapk.R;

public class AddressLocationForUserInfoActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.AddressLocationForUserInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // viBlack is declared as a plain View, so it is assigned without a cast, unlike the other
        // eight fields.
        view = finder.findRequiredView(source, R.id.vi_black, "field 'viBlack'");
        target.viBlack = view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        // The description string passed with each lookup names the target field and appears in the
        // error raised when the view is missing or has the wrong type.
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
        target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
        view = finder.findRequiredView(source, R.id.et_searchWord, "field 'keyWorldsView'");
        target.keyWorldsView = finder.castView(view, R.id.et_searchWord, "field 'keyWorldsView'");
        view = finder.findRequiredView(source, R.id.edit_clear, "field 'edittext_clear'");
        target.edittext_clear = finder.castView(view, R.id.edit_clear, "field 'edittext_clear'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'");
        target.rlCallBar = finder.castView(view, R.id.rl_call_bar, "field 'rlCallBar'");
        view = finder.findRequiredView(source, R.id.lv_addr_search, "field 'lvAddrSearch'");
        target.lvAddrSearch = finder.castView(view, R.id.lv_addr_search, "field 'lvAddrSearch'");
        view = finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'");
        target.llytContainer = finder.castView(view, R.id.llyt_container, "field 'llytContainer'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set, in the same order.
        target.viBlack = null;
        target.back = null;
        target.backLayout = null;
        target.keyWorldsView = null;
        target.edittext_clear = null;
        target.layout = null;
        target.rlCallBar = null;
        target.lvAddrSearch = null;
        target.llytContainer = null;
    }
}
