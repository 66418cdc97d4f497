/*
 * Wires ten view fields of a ConversationActivity to views in its layout, and clears them again.
 * bind looks up each id with findRequiredView, which fails with the quoted field text if the view
 * is absent, then castView checks the view's type. unbind sets the same ten fields to null, so the
 * target drops its view references after teardown.
 */
package com.weldelia.dudubusapk.view.rongyun;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Every id here must exist in the source the finder searches, such as the activity's
        // content view. That means bind can only succeed after setContentView. Adding an @Bind
        // field to the activity needs a matching line here.
        target.back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.backLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'"), R.id.back_layout, "field 'backLayout'");
        target.tvRightBtnName = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'"), R.id.tv_right_btn_name, "field 'tvRightBtnName'");
        target.llRightBtnName = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName'"), R.id.ll_right_btn_name, "field 'llRightBtnName'");
        target.llNoticeInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_notice_info, "field 'llNoticeInfo'"), R.id.ll_notice_info, "field 'llNoticeInfo'");
        target.llytTitle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'"), R.id.llyt_title, "field 'llytTitle'");
        target.tvNotice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'"), R.id.tv_notice, "field 'tvNotice'");
        target.ivNoticeClose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_notice_close, "field 'ivNoticeClose'"), R.id.iv_notice_close, "field 'ivNoticeClose'");
        target.llNoticeClose = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_notice_close, "field 'llNoticeClose'"), R.id.ll_notice_close, "field 'llNoticeClose'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.backLayout = null;
        target.tvRightBtnName = null;
        target.llRightBtnName = null;
        target.llNoticeInfo = null;
        target.llytTitle = null;
        target.tvNotice = null;
        target.ivNoticeClose = null;
        target.llNoticeClose = null;
        target.title = null;
    }
}
