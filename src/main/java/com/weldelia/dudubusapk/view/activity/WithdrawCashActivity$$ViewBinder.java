/*
 * Connects the withdraw screen's layout views to the activity's fields and click handler, in the
 * form ButterKnife expects of a generated binder. bind looks up each id in the source through the
 * finder, casts it to the field's declared type and stores it on the target. Eight of the views
 * also get a debouncing listener that forwards to target.onClick, which then dispatches on the
 * view id. unbind reverses only the field assignments, clearing the same 27 references, so it
 * belongs after bind and before the views are dropped.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.ripple.LayoutRipple;

/**
 * The type bound T lets this binder serve WithdrawCashActivity or a subclass of it. It writes the
 * target's fields directly, which is why those fields in the activity are package-private rather
 * than private.
 */
public class WithdrawCashActivity$$ViewBinder<T extends WithdrawCashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each castView and setOnClickListener works on the
        // view found just before it, so the calls of a group must stay together in this order.
        View view;
        // findRequiredView fails instead of returning null, so every field is non-null once bind
        // returns. castView also fails if the view is not of the field's type, here ImageView.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
        target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
        // The listener captures the final target so the anonymous class can call it later.
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every bound click funnels into the one onClick, which tells the views apart by
                // v.getId(). The id of this view must therefore match one of the cases handled
                // there.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // The title bar's right-hand label is clickable; in the activity it opens the withdrawal
        // notice popup.
        view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName' and method 'onClick'");
        target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName'");
        target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
        view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
        target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
        view = finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'");
        target.rlCallBar = finder.castView(view, R.id.rl_call_bar, "field 'rlCallBar'");
        view = finder.findRequiredView(source, R.id.tv_step_title, "field 'tvStepTitle'");
        target.tvStepTitle = finder.castView(view, R.id.tv_step_title, "field 'tvStepTitle'");
        // The two input fields are only bound here; their text watchers are added later by the
        // activity in initView.
        view = finder.findRequiredView(source, R.id.et_input_alipay_account, "field 'etInputAlipayAccount'");
        target.etInputAlipayAccount = finder.castView(view, R.id.et_input_alipay_account, "field 'etInputAlipayAccount'");
        view = finder.findRequiredView(source, R.id.et_input_alipay_realname, "field 'etInputAlipayRealname'");
        target.etInputAlipayRealname = finder.castView(view, R.id.et_input_alipay_realname, "field 'etInputAlipayRealname'");
        view = finder.findRequiredView(source, R.id.tv_step_one_next, "field 'tvStepOneNext'");
        target.tvStepOneNext = finder.castView(view, R.id.tv_step_one_next, "field 'tvStepOneNext'");
        // Click handling goes on the LayoutRipple container, not on tvStepOneNext inside it, so
        // the next-step action is tied to lr_step_one_next's id.
        view = finder.findRequiredView(source, R.id.lr_step_one_next, "field 'lrStepOneNext' and method 'onClick'");
        target.lrStepOneNext = finder.castView(view, R.id.lr_step_one_next, "field 'lrStepOneNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Panel container for step one; it and the other two step panels are shown and hidden by
        // the activity's step methods.
        view = finder.findRequiredView(source, R.id.ll_step_one, "field 'llStepOne'");
        target.llStepOne = finder.castView(view, R.id.ll_step_one, "field 'llStepOne'");
        view = finder.findRequiredView(source, R.id.tv_step_two_cash, "field 'tvStepTwoCash'");
        target.tvStepTwoCash = finder.castView(view, R.id.tv_step_two_cash, "field 'tvStepTwoCash'");
        view = finder.findRequiredView(source, R.id.tv_step_two_info, "field 'tvStepTwoInfo'");
        target.tvStepTwoInfo = finder.castView(view, R.id.tv_step_two_info, "field 'tvStepTwoInfo'");
        view = finder.findRequiredView(source, R.id.tv_step_two_up, "field 'tvStepTwoUp' and method 'onClick'");
        target.tvStepTwoUp = finder.castView(view, R.id.tv_step_two_up, "field 'tvStepTwoUp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_step_two_sure, "field 'tvStepTwoSure' and method 'onClick'");
        target.tvStepTwoSure = finder.castView(view, R.id.tv_step_two_sure, "field 'tvStepTwoSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_step_two, "field 'llStepTwo'");
        target.llStepTwo = finder.castView(view, R.id.ll_step_two, "field 'llStepTwo'");
        view = finder.findRequiredView(source, R.id.tv_step_finsh_info, "field 'tvStepFinshInfo'");
        target.tvStepFinshInfo = finder.castView(view, R.id.tv_step_finsh_info, "field 'tvStepFinshInfo'");
        view = finder.findRequiredView(source, R.id.ll_step_three, "field 'llStepThree'");
        target.llStepThree = finder.castView(view, R.id.ll_step_three, "field 'llStepThree'");
        // Step indicator images whose backgrounds the activity swaps to mark the current step.
        view = finder.findRequiredView(source, R.id.iv_step_one, "field 'ivStepOne'");
        target.ivStepOne = finder.castView(view, R.id.iv_step_one, "field 'ivStepOne'");
        view = finder.findRequiredView(source, R.id.iv_step_two, "field 'ivStepTwo'");
        target.ivStepTwo = finder.castView(view, R.id.iv_step_two, "field 'ivStepTwo'");
        view = finder.findRequiredView(source, R.id.iv_step_three, "field 'ivStepThree'");
        target.ivStepThree = finder.castView(view, R.id.iv_step_three, "field 'ivStepThree'");
        // tv_phone is both displayed text and a button; the activity dials whatever text it shows.
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two clear icons empty their matching input field when clicked.
        view = finder.findRequiredView(source, R.id.iv_account_clear, "field 'iv_account_clear' and method 'onClick'");
        target.iv_account_clear = finder.castView(view, R.id.iv_account_clear, "field 'iv_account_clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_name_clear, "field 'iv_name_clear' and method 'onClick'");
        target.iv_name_clear = finder.castView(view, R.id.iv_name_clear, "field 'iv_name_clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_contact is only bound, with no listener, and is shown or hidden per step.
        view = finder.findRequiredView(source, R.id.ll_contact, "field 'll_contact'");
        target.ll_contact = finder.castView(view, R.id.ll_contact, "field 'll_contact'");
    }

    /**
     * Sets each of the 27 fields assigned in bind back to null, so the activity no longer
     * references the views. The click listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.backLayout = null;
        target.title = null;
        target.tvRightBtnName = null;
        target.llRightBtnName = null;
        target.llytTitle = null;
        target.rlCallBar = null;
        target.tvStepTitle = null;
        target.etInputAlipayAccount = null;
        target.etInputAlipayRealname = null;
        target.tvStepOneNext = null;
        target.lrStepOneNext = null;
        target.llStepOne = null;
        target.tvStepTwoCash = null;
        target.tvStepTwoInfo = null;
        target.tvStepTwoUp = null;
        target.tvStepTwoSure = null;
        target.llStepTwo = null;
        target.tvStepFinshInfo = null;
        target.llStepThree = null;
        target.ivStepOne = null;
        target.ivStepTwo = null;
        target.ivStepThree = null;
        target.tv_phone = null;
        target.iv_account_clear = null;
        target.iv_name_clear = null;
        target.ll_contact = null;
    }
}
