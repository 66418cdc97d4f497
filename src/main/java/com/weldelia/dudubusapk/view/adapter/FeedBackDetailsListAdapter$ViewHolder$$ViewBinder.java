/*
 * Looks up the ten views of a FeedBackDetailsListAdapter row and stores them in the holder. The
 * five connector line views are assigned as plain View without a cast, while the icon, title,
 * time, content and picture container are cast to their field types. A missing view fails with the
 * field name, and so does a wrong type for the cast fields.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class FeedBackDetailsListAdapter$ViewHolder$$ViewBinder<T extends FeedBackDetailsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A plain View field needs no castView, since findRequiredView already returns a View.
    target.vLineTitleUp = (View) finder.findRequiredView(source, R.id.v_line_title_up, "field 'vLineTitleUp'");
    target.vLineCircleUp = (View) finder.findRequiredView(source, R.id.v_line_circle_up, "field 'vLineCircleUp'");
    target.vLineCircleDown = (View) finder.findRequiredView(source, R.id.v_line_circle_down, "field 'vLineCircleDown'");
    target.ivFeedbackTypePic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_feedback_type_pic, "field 'ivFeedbackTypePic'"), R.id.iv_feedback_type_pic, "field 'ivFeedbackTypePic'");
    target.vLineTitleDown = (View) finder.findRequiredView(source, R.id.v_line_title_down, "field 'vLineTitleDown'");
    target.tvFeedbackTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_feedback_title, "field 'tvFeedbackTitle'"), R.id.tv_feedback_title, "field 'tvFeedbackTitle'");
    target.tvFeedbackTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_feedback_time, "field 'tvFeedbackTime'"), R.id.tv_feedback_time, "field 'tvFeedbackTime'");
    target.vLineBefore = (View) finder.findRequiredView(source, R.id.v_line_before, "field 'vLineBefore'");
    target.tvFeedbackContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_feedback_content, "field 'tvFeedbackContent'"), R.id.tv_feedback_content, "field 'tvFeedbackContent'");
    target.llFeedbackPic = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_feedback_pic, "field 'llFeedbackPic'"), R.id.ll_feedback_pic, "field 'llFeedbackPic'");
  }

  /**
   * Nulls all ten fields so the holder no longer refers to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.vLineTitleUp = null;
    target.vLineCircleUp = null;
    target.vLineCircleDown = null;
    target.ivFeedbackTypePic = null;
    target.vLineTitleDown = null;
    target.tvFeedbackTitle = null;
    target.tvFeedbackTime = null;
    target.vLineBefore = null;
    target.tvFeedbackContent = null;
    target.llFeedbackPic = null;
  }
}
