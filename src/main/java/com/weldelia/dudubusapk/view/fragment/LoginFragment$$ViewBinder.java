/*
 * Wires LoginFragment to its layout through ButterKnife: bind looks up each view by id, casts it
 * into the matching fragment field, and routes the verification-code and submit views to the
 * fragment's single onClick, while unbind clears the same nine fields. LoginFragment.onCreateView
 * reaches bind through ButterKnife.bind and onDestroyView reaches unbind, so these fields are only
 * set between those two calls.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id fails here with the quoted text naming the field, so a
   * layout that drops one of these ids breaks at bind time rather than later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lly_login, "field 'lly_login'");
    target.lly_login = finder.castView(view, R.id.lly_login, "field 'lly_login'");
    view = finder.findRequiredView(source, R.id.old_key, "field 'oldKey'");
    target.oldKey = finder.castView(view, R.id.old_key, "field 'oldKey'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'et_phone_num'");
    target.et_phone_num = finder.castView(view, R.id.et_phone_num, "field 'et_phone_num'");
    view = finder.findRequiredView(source, R.id.rlyt_old_pwd, "field 'rlytOldPwd'");
    target.rlytOldPwd = finder.castView(view, R.id.rlyt_old_pwd, "field 'rlytOldPwd'");
    view = finder.findRequiredView(source, R.id.new_key, "field 'newKey'");
    target.newKey = finder.castView(view, R.id.new_key, "field 'newKey'");
    view = finder.findRequiredView(source, R.id.tv_getVerifyCode, "field 'tv_getVerifyCode' and method 'onClick'");
    target.tv_getVerifyCode = finder.castView(view, R.id.tv_getVerifyCode, "field 'tv_getVerifyCode'");
    // Both clickable views go to the same target.onClick, which tells them apart by view id; the
    // debouncing wrapper filters rapid repeat taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code_num, "field 'et_code_num'");
    target.et_code_num = finder.castView(view, R.id.et_code_num, "field 'et_code_num'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.change_expend_psw_layout, "field 'changeExpendPswLayout'");
    target.changeExpendPswLayout = finder.castView(view, R.id.change_expend_psw_layout, "field 'changeExpendPswLayout'");
  }

  /**
   * Nulls exactly the fields that bind set, dropping the fragment's references to the destroyed
   * view hierarchy; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.lly_login = null;
    target.oldKey = null;
    target.et_phone_num = null;
    target.rlytOldPwd = null;
    target.newKey = null;
    target.tv_getVerifyCode = null;
    target.et_code_num = null;
    target.submit = null;
    target.changeExpendPswLayout = null;
  }
}
