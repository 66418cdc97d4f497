/*
 * Connects ExchangeActivity's annotated view fields and its onClick handler to the inflated
 * layout. bind resolves each of the thirteen fields by resource id under source and casts it to
 * the field's declared type. For the five clickable views it also installs a listener that
 * forwards the tapped view to target.onClick, where a switch on the view id picks the action.
 * unbind sets the same thirteen fields back to null, so the activity stops holding those views.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

/**
 * Bounding T by ExchangeActivity lets a subclass reuse this binder, because only fields and
 * onClick reachable through ExchangeActivity are touched.
 */
public class ExchangeActivity$$ViewBinder<T extends ExchangeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every clickable view, so the listener can be attached to the
        // found view after the field has been cast and stored.
        View view;

        // findRequiredView looks up the id under source and fails, naming the quoted description,
        // if the layout lacks it; castView then casts to the field's declared type, here an
        // ImageView.
        target.back = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");

        view = (View) finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
        target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
        // Clicks pass through ButterKnife's DebouncingOnClickListener, so a second tap that
        // arrives before the first is handled is dropped, then go to the shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");

        view = (View) finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName' and method 'onClick'");
        target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
        // initView later calls setOnClickListener(this) on this same view, which replaces this
        // debounced listener with a direct one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.llRightBtnName = finder.castView((View) finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName'"), R.id.ll_right_btn_name, "field 'llRightBtnName'");

        target.llytTitle = finder.castView((View) finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'"), R.id.llyt_title, "field 'llytTitle'");

        // The voucher code field is bound without a listener; its text watcher is attached in the
        // activity's initView.
        target.et_voucher_code = finder.castView((View) finder.findRequiredView(source, R.id.et_voucher_code, "field 'et_voucher_code'"), R.id.et_voucher_code, "field 'et_voucher_code'");

        view = (View) finder.findRequiredView(source, R.id.tv_voucher_code_btn, "field 'tv_voucher_code_btn' and method 'onClick'");
        target.tv_voucher_code_btn = finder.castView(view, R.id.tv_voucher_code_btn, "field 'tv_voucher_code_btn'");
        // The redeem button relies on this debounce plus the activity's exchanging flag to avoid
        // sending duplicate requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.llCodeInput = finder.castView((View) finder.findRequiredView(source, R.id.ll_code_input, "field 'llCodeInput'"), R.id.ll_code_input, "field 'llCodeInput'");

        view = (View) finder.findRequiredView(source, R.id.iv_invite, "field 'ivInvite' and method 'onClick'");
        target.ivInvite = finder.castView(view, R.id.iv_invite, "field 'ivInvite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.ivBanner = finder.castView((View) finder.findRequiredView(source, R.id.iv_banner, "field 'ivBanner'"), R.id.iv_banner, "field 'ivBanner'");

        target.llContent = finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");

        view = (View) finder.findRequiredView(source, R.id.ll_exchange_code, "field 'll_exchange_code' and method 'onClick'");
        target.ll_exchange_code = finder.castView(view, R.id.ll_exchange_code, "field 'll_exchange_code'");
        // Each clickable id here matches one listed in the activity's @OnClick annotation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The fields are nulled in the same order they were bound; after this call any access through
     * them in the activity throws a NullPointerException.
     */
    @Override
    public void unbind(T target) {

        target.back = null;

        target.backLayout = null;

        target.title = null;

        target.tvRightBtnName = null;

        target.llRightBtnName = null;

        target.llytTitle = null;

        target.et_voucher_code = null;

        target.tv_voucher_code_btn = null;

        target.llCodeInput = null;

        target.ivInvite = null;

        target.ivBanner = null;

        target.llContent = null;

        target.ll_exchange_code = null;
    }

}
