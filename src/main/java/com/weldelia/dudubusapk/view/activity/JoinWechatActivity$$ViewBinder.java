/*
 * Binds the activity's views to its fields and wires its click handlers, so the activity never
 * looks views up by hand. bind looks up twenty views by id in source, casts each to the type of
 * the matching field on target, and stores it there. Six of those views also get a debounced click
 * listener, and each listener forwards the tapped view to the single target.onClick. unbind sets
 * the same twenty fields back to null.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

/**
 * ButterKnife.bind(this) in the activity finds this class by the activity's name plus the
 * $$ViewBinder suffix, so renaming either class breaks the lookup at run time rather than at
 * compile time.
 */
public class JoinWechatActivity$$ViewBinder<T extends JoinWechatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is not in the inflated layout, and the description
        // string names the field in that error; castView throws if the view is not of the field's
        // declared type. So bind must run after setContentView, and each layout change must keep
        // every id and type below.
        target.llytContainer = finder.castView((View) finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'"), R.id.llyt_container, "field 'llytContainer'");
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.tvTopRemark = finder.castView((View) finder.findRequiredView(source, R.id.tv_top_remark, "field 'tvTopRemark'"), R.id.tv_top_remark, "field 'tvTopRemark'");
        target.ivQrcode = finder.castView((View) finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode'"), R.id.iv_qrcode, "field 'ivQrcode'");
        target.tvWeixin = finder.castView((View) finder.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin'"), R.id.tv_weixin, "field 'tvWeixin'");
        // The looked-up view goes into a local because it is needed twice: once for the cast into
        // the field and once to attach the click listener.
        View view;
        view = finder.findRequiredView(source, R.id.tv_weixin_copy, "field 'tvWeixinCopy' and method 'onClick'");
        target.tvWeixinCopy = finder.castView(view, R.id.tv_weixin_copy, "field 'tvWeixinCopy'");
        // DebouncingOnClickListener drops a click that arrives before the previous accepted click
        // has been reset on the main thread, so a fast double tap reaches doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so the anonymous listener can capture it; every listener sends
                // the view to the same onClick, which chooses the action by v.getId().
                target.onClick(v);
            }
        });
        target.tvQq = finder.castView((View) finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'"), R.id.tv_qq, "field 'tvQq'");
        View view1;
        view1 = finder.findRequiredView(source, R.id.tv_qq_copy, "field 'tvQqCopy' and method 'onClick'");
        target.tvQqCopy = finder.castView(view1, R.id.tv_qq_copy, "field 'tvQqCopy'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2;
        view2 = finder.findRequiredView(source, R.id.tv_save_qrcode, "field 'tvSaveQrcode' and method 'onClick'");
        target.tvSaveQrcode = finder.castView(view2, R.id.tv_save_qrcode, "field 'tvSaveQrcode'");
        // The listener forwards this view's taps, but the activity's onClick switch has no branch
        // for tv_save_qrcode, so a tap here reaches onClick and changes nothing.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3;
        // The description names both the field and the method, so a missing view reports both
        // bindings in one error.
        view3 = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
        target.tv_share = finder.castView(view3, R.id.tv_share, "field 'tv_share'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4;
        view4 = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = finder.castView(view4, R.id.tv_save, "field 'tv_save'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sv_qrcode = finder.castView((View) finder.findRequiredView(source, R.id.sv_qrcode, "field 'sv_qrcode'"), R.id.sv_qrcode, "field 'sv_qrcode'");
        target.ll_no_qrcode = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_qrcode, "field 'll_no_qrcode'"), R.id.ll_no_qrcode, "field 'll_no_qrcode'");
        // back gets no listener of its own; taps are handled by the listener on its container
        // back_layout, bound a few lines below.
        target.back = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        View view5;
        view5 = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
        target.backLayout = finder.castView(view5, R.id.back_layout, "field 'backLayout'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRightBtnName = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'"), R.id.tv_right_btn_name, "field 'tvRightBtnName'");
        target.llRightBtnName = finder.castView((View) finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName'"), R.id.ll_right_btn_name, "field 'llRightBtnName'");
        target.llytTitle = finder.castView((View) finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'"), R.id.llyt_title, "field 'llytTitle'");
        target.rlCallBar = finder.castView((View) finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'"), R.id.rl_call_bar, "field 'rlCallBar'");
        target.llytContacts = finder.castView((View) finder.findRequiredView(source, R.id.llyt_contacts, "field 'llytContacts'"), R.id.llyt_contacts, "field 'llytContacts'");
    }

    /**
     * Clears every field that bind set, so the activity stops holding those views; the click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.llytContainer = null;
        target.title = null;
        target.tvTopRemark = null;
        target.ivQrcode = null;
        target.tvWeixin = null;
        target.tvWeixinCopy = null;
        target.tvQq = null;
        target.tvQqCopy = null;
        target.tvSaveQrcode = null;
        target.tv_share = null;
        target.tv_save = null;
        target.sv_qrcode = null;
        target.ll_no_qrcode = null;
        target.back = null;
        target.backLayout = null;
        target.tvRightBtnName = null;
        target.llRightBtnName = null;
        target.llytTitle = null;
        target.rlCallBar = null;
        target.llytContacts = null;
    }
}
