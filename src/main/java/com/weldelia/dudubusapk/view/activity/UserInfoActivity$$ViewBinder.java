/*
 * Connects the views of the user info screen to the fields of a UserInfoActivity and wires the
 * clickable ones to its single onClick handler. bind runs once after the layout is set. It looks
 * up each view by resource id through the ButterKnife Finder and casts it to the field's type; the
 * quoted description only names the field when a lookup or cast fails. Eight views get a
 * DebouncingOnClickListener that forwards to target.onClick, where a switch on the view id decides
 * the action. unbind clears every field that bind set, so the activity no longer holds the views.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.RoundImageView;

/**
 * The type parameter lets the same binder serve UserInfoActivity or a subclass; every assignment
 * goes through the target's package-visible fields.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        // A view that is both a field and a click source is looked up once, and the same View
        // object is cast for the field and given the listener.
        View view = (View) finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
        target.backLayout = (LinearLayout) finder.castView(view, R.id.back_layout, "field 'backLayout'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap on back or save reaches onClick once. doClick passes the
        // original view so the switch in onClick can tell the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.tvRightBtnName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'"), R.id.tv_right_btn_name, "field 'tvRightBtnName'");
        View view2 = (View) finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName' and method 'onClick'");
        target.llRightBtnName = (LinearLayout) finder.castView(view2, R.id.ll_right_btn_name, "field 'llRightBtnName'");
        // Same forwarding as the back row; onClick maps this id to input checking and saving.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llytTitle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'"), R.id.llyt_title, "field 'llytTitle'");
        // Cast to the custom NoNetLayout, so the layout must declare that class for this id or
        // castView fails.
        target.llytNonet = (NoNetLayout) finder.castView((View) finder.findRequiredView(source, R.id.llyt_nonet, "field 'llytNonet'"), R.id.llyt_nonet, "field 'llytNonet'");
        target.tvNick = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'"), R.id.tv_nick, "field 'tvNick'");
        target.etNick = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_nick, "field 'etNick'"), R.id.et_nick, "field 'etNick'");
        target.llNick = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_nick, "field 'llNick'"), R.id.ll_nick, "field 'llNick'");
        target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.etPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.llPhone = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'"), R.id.ll_phone, "field 'llPhone'");
        target.tvHomeAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_home_address, "field 'tvHomeAddress'"), R.id.tv_home_address, "field 'tvHomeAddress'");
        View view3 = (View) finder.findRequiredView(source, R.id.tv_home_address_value, "field 'tvHomeAddressValue' and method 'onClick'");
        target.tvHomeAddressValue = (TextView) finder.castView(view3, R.id.tv_home_address_value, "field 'tvHomeAddressValue'");
        // Tapping the home address value, not its row, opens the address picker; the row
        // llHomeAddress is bound without a listener.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llHomeAddress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_home_address, "field 'llHomeAddress'"), R.id.ll_home_address, "field 'llHomeAddress'");
        target.tvWorkAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_work_address, "field 'tvWorkAddress'"), R.id.tv_work_address, "field 'tvWorkAddress'");
        View view4 = (View) finder.findRequiredView(source, R.id.tv_work_address_value, "field 'tvWorkAddressValue' and method 'onClick'");
        target.tvWorkAddressValue = (TextView) finder.castView(view4, R.id.tv_work_address_value, "field 'tvWorkAddressValue'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llWorkAddress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_work_address, "field 'llWorkAddress'"), R.id.ll_work_address, "field 'llWorkAddress'");
        target.tvWorkTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_work_time, "field 'tvWorkTime'"), R.id.tv_work_time, "field 'tvWorkTime'");
        View view5 = (View) finder.findRequiredView(source, R.id.tv_work_time_value, "field 'tvWorkTimeValue' and method 'onClick'");
        target.tvWorkTimeValue = (TextView) finder.castView(view5, R.id.tv_work_time_value, "field 'tvWorkTimeValue'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id is written with a capital H, tv_Home_time, and must match the layout exactly.
        target.tvHomeTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_Home_time, "field 'tvHomeTime'"), R.id.tv_Home_time, "field 'tvHomeTime'");
        View view6 = (View) finder.findRequiredView(source, R.id.tv_home_time_value, "field 'tvHomeTimeValue' and method 'onClick'");
        target.tvHomeTimeValue = (TextView) finder.castView(view6, R.id.tv_home_time_value, "field 'tvHomeTimeValue'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCommenContact = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commen_contact, "field 'tvCommenContact'"), R.id.tv_commen_contact, "field 'tvCommenContact'");
        View view7 = (View) finder.findRequiredView(source, R.id.rl_commen_contact, "field 'rlCommenContact' and method 'onClick'");
        target.rlCommenContact = (RelativeLayout) finder.castView(view7, R.id.rl_commen_contact, "field 'rlCommenContact'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        // Cast to RoundImageView, the view on which the activity sets avatar bitmaps.
        target.ivUserIcon = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'"), R.id.iv_user_icon, "field 'ivUserIcon'");
        View view8 = (View) finder.findRequiredView(source, R.id.ll_change_icon, "field 'llChangeIcon' and method 'onClick'");
        target.llChangeIcon = (LinearLayout) finder.castView(view8, R.id.ll_change_icon, "field 'llChangeIcon'");
        // The whole change-icon row is clickable and opens the photo chooser through onClick.
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Sets exactly the fields bound in bind back to null. A field added to bind needs a matching
     * line here, or the target keeps a reference to its view. Click listeners set in bind are not
     * removed here.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.backLayout = null;
        target.title = null;
        target.tvRightBtnName = null;
        target.llRightBtnName = null;
        target.llytTitle = null;
        target.llytNonet = null;
        target.tvNick = null;
        target.etNick = null;
        target.llNick = null;
        target.tvPhone = null;
        target.etPhone = null;
        target.llPhone = null;
        target.tvHomeAddress = null;
        target.tvHomeAddressValue = null;
        target.llHomeAddress = null;
        target.tvWorkAddress = null;
        target.tvWorkAddressValue = null;
        target.llWorkAddress = null;
        target.tvWorkTime = null;
        target.tvWorkTimeValue = null;
        target.tvHomeTime = null;
        target.tvHomeTimeValue = null;
        target.tvCommenContact = null;
        target.rlCommenContact = null;
        target.scrollView = null;
        target.ivUserIcon = null;
        target.llChangeIcon = null;
    }
}
