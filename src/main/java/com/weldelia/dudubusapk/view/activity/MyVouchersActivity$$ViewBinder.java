/*
 * Connects the voucher screen's fields to views in its layout through ButterKnife: bind looks up
 * each view by resource id in the given source and casts it to the field's declared type, and
 * unbind sets the same fields back to null. The twenty fields are filled one after another, so a
 * missing view or a wrong type stops binding at that field and leaves the later fields unset. The
 * description string passed with each lookup names the field in any resulting error message.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;

/**
 * The type bound T lets the same binder fill a subclass of the activity. It touches only fields
 * declared on MyVouchersActivity, and those fields must not be private because they are assigned
 * directly.
 */
public class MyVouchersActivity$$ViewBinder<T extends MyVouchersActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Source is the object whose view hierarchy the finder searches; for an activity it is the
     * activity itself. Each pair of lines reuses the one view local, so only the field assignment
     * keeps a reference.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
        target.back_layout = (LinearLayout) finder.castView(view, R.id.back_layout, "field 'back_layout'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
        target.tvRightBtnName = (TextView) finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
        view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName'");
        target.llRightBtnName = (LinearLayout) finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
        view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
        target.llytTitle = (LinearLayout) finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
        view = finder.findRequiredView(source, R.id.et_voucher_code, "field 'et_voucher_code'");
        target.et_voucher_code = (EditText) finder.castView(view, R.id.et_voucher_code, "field 'et_voucher_code'");
        view = finder.findRequiredView(source, R.id.tv_voucher_code_btn, "field 'tv_voucher_code_btn'");
        target.tv_voucher_code_btn = (TextView) finder.castView(view, R.id.tv_voucher_code_btn, "field 'tv_voucher_code_btn'");
        view = finder.findRequiredView(source, R.id.ll_code_input, "field 'll_code_input'");
        target.ll_code_input = (LinearLayout) finder.castView(view, R.id.ll_code_input, "field 'll_code_input'");
        view = finder.findRequiredView(source, R.id.tv_no_vouchers, "field 'tv_no_vouchers'");
        target.tv_no_vouchers = (TextView) finder.castView(view, R.id.tv_no_vouchers, "field 'tv_no_vouchers'");
        // The field is typed TextView, so the layout may hold a TextView or any subclass of it,
        // such as Button, at this id.
        view = finder.findRequiredView(source, R.id.btn_invite_friend, "field 'btn_invite_friend'");
        target.btn_invite_friend = (TextView) finder.castView(view, R.id.btn_invite_friend, "field 'btn_invite_friend'");
        view = finder.findRequiredView(source, R.id.tv_expire_nodata, "field 'tv_expire_nodata'");
        target.tv_expire_nodata = (TextView) finder.castView(view, R.id.tv_expire_nodata, "field 'tv_expire_nodata'");
        view = finder.findRequiredView(source, R.id.ll_none_able_voucher, "field 'llNoneAbleVoucher'");
        target.llNoneAbleVoucher = (LinearLayout) finder.castView(view, R.id.ll_none_able_voucher, "field 'llNoneAbleVoucher'");
        view = finder.findRequiredView(source, R.id.my_vouchers_list, "field 'my_vouchers_list'");
        // NestedListView is a project widget, and this cast requires the layout element at this id
        // to be that class or a subclass of it.
        target.my_vouchers_list = (NestedListView) finder.castView(view, R.id.my_vouchers_list, "field 'my_vouchers_list'");
        view = finder.findRequiredView(source, R.id.tv_voucher_info, "field 'tvVoucherInfo'");
        target.tvVoucherInfo = (TextView) finder.castView(view, R.id.tv_voucher_info, "field 'tvVoucherInfo'");
        view = finder.findRequiredView(source, R.id.tv_expire, "field 'tv_expire'");
        target.tv_expire = (TextView) finder.castView(view, R.id.tv_expire, "field 'tv_expire'");
        view = finder.findRequiredView(source, R.id.get_vouchers, "field 'get_vouchers'");
        target.get_vouchers = (Button) finder.castView(view, R.id.get_vouchers, "field 'get_vouchers'");
        view = finder.findRequiredView(source, R.id.fl_able_voucher, "field 'flAbleVoucher'");
        target.flAbleVoucher = (FrameLayout) finder.castView(view, R.id.fl_able_voucher, "field 'flAbleVoucher'");
        // noNetView receives a NoNetLayout here, and the activity looks up the same id again
        // before showing it when offline.
        view = finder.findRequiredView(source, R.id.llyt_nonet, "field 'noNetView'");
        target.noNetView = (NoNetLayout) finder.castView(view, R.id.llyt_nonet, "field 'noNetView'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'llContent'");
    }

    /**
     * Clears every field that bind set, in the same order, so the target no longer holds the view
     * tree. Any access to these fields after unbind yields null, so code that runs after it must
     * check them.
     */
    @Override public void unbind(T target) {
        target.back = null;
        target.back_layout = null;
        target.title = null;
        target.tvRightBtnName = null;
        target.llRightBtnName = null;
        target.llytTitle = null;
        target.et_voucher_code = null;
        target.tv_voucher_code_btn = null;
        target.ll_code_input = null;
        target.tv_no_vouchers = null;
        target.btn_invite_friend = null;
        target.tv_expire_nodata = null;
        target.llNoneAbleVoucher = null;
        target.my_vouchers_list = null;
        target.tvVoucherInfo = null;
        target.tv_expire = null;
        target.get_vouchers = null;
        target.flAbleVoucher = null;
        target.noNetView = null;
        target.llContent = null;
    }
}
