/*
 * Binds the fifteen views of the group detail screen into the activity's fields and clears them
 * again. bind looks up each view by its resource id in the source through the finder, then casts
 * it to the declared type of the target field. unbind sets those same fields back to null. bind
 * has to run before the activity reads any of these fields, and once unbind has run they are all
 * null again.
 */
package com.weldelia.dudubusapk.view.rongyun;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class GroupDetailActivity$$ViewBinder<T extends GroupDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the views are searched in; with ButterKnife.bind(this) from the
     * activity, that is the activity itself. The fields are assigned directly, which works because
     * they are package-private in the same package. No lookup depends on another, so the order
     * only mirrors the field declarations.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text is used only to name the field in the error that findRequiredView raises
        // when the id is absent from the source.
        view = finder.findRequiredView(source, R.id.ll_members, "field 'llMembers'");
        // castView converts the found View to the field's declared type, for example LinearLayout
        // here. It reports the same field text if the view's class does not match.
        target.llMembers = finder.castView(view, R.id.ll_members, "field 'llMembers'");
        view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
        target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
        view = finder.findRequiredView(source, R.id.ll_question, "field 'llQuestion'");
        target.llQuestion = finder.castView(view, R.id.ll_question, "field 'llQuestion'");
        view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch'");
        target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
        view = finder.findRequiredView(source, R.id.group_num_txt, "field 'groupNumTxt'");
        target.groupNumTxt = finder.castView(view, R.id.group_num_txt, "field 'groupNumTxt'");
        view = finder.findRequiredView(source, R.id.tv_group_control_btn, "field 'tv_group_control_btn'");
        target.tv_group_control_btn = finder.castView(view, R.id.tv_group_control_btn, "field 'tv_group_control_btn'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
        target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
        target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
        view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName'");
        target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
        view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
        target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
        view = finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'");
        target.rlCallBar = finder.castView(view, R.id.rl_call_bar, "field 'rlCallBar'");
        view = finder.findRequiredView(source, R.id.imageView4, "field 'imageView4'");
        target.imageView4 = finder.castView(view, R.id.imageView4, "field 'imageView4'");
        view = finder.findRequiredView(source, R.id.ll_clear_records, "field 'llClearRecords'");
        target.llClearRecords = finder.castView(view, R.id.ll_clear_records, "field 'llClearRecords'");
    }

    /**
     * Clears every field that bind assigned, so the activity no longer holds references to its
     * views. Any later access to these fields gets null.
     */
    @Override public void unbind(T target) {
        target.llMembers = null;
        target.tvQuestion = null;
        target.llQuestion = null;
        target.ivSwitch = null;
        target.groupNumTxt = null;
        target.tv_group_control_btn = null;
        target.back = null;
        target.backLayout = null;
        target.title = null;
        target.tvRightBtnName = null;
        target.llRightBtnName = null;
        target.llytTitle = null;
        target.rlCallBar = null;
        target.imageView4 = null;
        target.llClearRecords = null;
    }
}
