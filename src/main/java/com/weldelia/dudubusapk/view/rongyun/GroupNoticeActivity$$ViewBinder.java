/*
 * Connects each view field of a GroupNoticeActivity to a view in its inflated layout and releases
 * those references again. bind finds fifteen views by resource id through the supplied Finder,
 * casts each one and stores it in the matching target field. unbind clears the same fifteen
 * fields, so every field added to one method has to be added to the other. The activity's fields
 * must stay non-private for these direct assignments to compile.
 */
package com.weldelia.dudubusapk.view.rongyun;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class GroupNoticeActivity$$ViewBinder<T extends GroupNoticeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, the view is looked up and then cast to that field's declared type. The quoted
   * description names the field in the error ButterKnife raises when the id is absent from the
   * layout or the cast fails. Because every lookup is required, one missing view stops the whole
   * bind. Fields bound before the failure keep their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local variable view is reused for each lookup. It only carries the found view into the
    // castView call on the next line.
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
    view = finder.findRequiredView(source, R.id.dudu_group_info_img, "field 'duduGroupInfoImg'");
    target.duduGroupInfoImg = finder.castView(view, R.id.dudu_group_info_img, "field 'duduGroupInfoImg'");
    view = finder.findRequiredView(source, R.id.dudu_group_title, "field 'duduGroupTitle'");
    target.duduGroupTitle = finder.castView(view, R.id.dudu_group_title, "field 'duduGroupTitle'");
    view = finder.findRequiredView(source, R.id.dudu_group_notice_time, "field 'duduGroupNoticeTime'");
    target.duduGroupNoticeTime = finder.castView(view, R.id.dudu_group_notice_time, "field 'duduGroupNoticeTime'");
    view = finder.findRequiredView(source, R.id.dudu_group_notice_ev, "field 'duduGroupNoticeEv'");
    target.duduGroupNoticeEv = finder.castView(view, R.id.dudu_group_notice_ev, "field 'duduGroupNoticeEv'");
    view = finder.findRequiredView(source, R.id.dudu_group_notice_et, "field 'duduGroupNoticeEt'");
    target.duduGroupNoticeEt = finder.castView(view, R.id.dudu_group_notice_et, "field 'duduGroupNoticeEt'");
    view = finder.findRequiredView(source, R.id.dudu_notice_content_sv, "field 'duduNoticeContentSv'");
    target.duduNoticeContentSv = finder.castView(view, R.id.dudu_notice_content_sv, "field 'duduNoticeContentSv'");
    view = finder.findRequiredView(source, R.id.tv_notice_edit_btn, "field 'tvNoticeEditBtn'");
    target.tvNoticeEditBtn = finder.castView(view, R.id.tv_notice_edit_btn, "field 'tvNoticeEditBtn'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
  }

  /**
   * Nulling the fields lets the activity drop its view references once unbinding is done. Any
   * later access through these fields will throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.rlCallBar = null;
    target.duduGroupInfoImg = null;
    target.duduGroupTitle = null;
    target.duduGroupNoticeTime = null;
    target.duduGroupNoticeEv = null;
    target.duduGroupNoticeEt = null;
    target.duduNoticeContentSv = null;
    target.tvNoticeEditBtn = null;
    target.backImg = null;
  }
}
