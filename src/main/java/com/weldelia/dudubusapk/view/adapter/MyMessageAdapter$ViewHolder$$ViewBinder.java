/*
 * Generated ButterKnife binder that connects seven views of an activity_message_item row to
 * MyMessageAdapter's ViewHolder: the title, the date, two content texts, the new-message badge,
 * the arrow and the message image. It runs from the holder's constructor. Every lookup uses
 * findRequiredView, so each id must exist in the row, and castView converts each view to its
 * field's declared type. unbind nulls all seven fields so the holder drops its references.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class MyMessageAdapter$ViewHolder$$ViewBinder<T extends MyMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.tv_message_title, "field 'tvMessageTitle'");
    view = finder.findRequiredView(source, R.id.iv_tag_message_new, "field 'ivTagMessageNew'");
    target.ivTagMessageNew = finder.castView(view, R.id.iv_tag_message_new, "field 'ivTagMessageNew'");
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'tvMessageContent'");
    target.tvMessageContent = finder.castView(view, R.id.tv_message_content, "field 'tvMessageContent'");
    view = finder.findRequiredView(source, R.id.tv_message_content_short, "field 'tvMessageContentShort'");
    target.tvMessageContentShort = finder.castView(view, R.id.tv_message_content_short, "field 'tvMessageContentShort'");
    view = finder.findRequiredView(source, R.id.tv_message_date, "field 'tvMessageDate'");
    target.tvMessageDate = finder.castView(view, R.id.tv_message_date, "field 'tvMessageDate'");
    // The view is cast to the type declared for ivArrowRight in the ViewHolder, which is TextView.
    // The view with this id must therefore be a TextView or a subclass of it.
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'ivArrowRight'");
    target.ivArrowRight = finder.castView(view, R.id.iv_arrow_right, "field 'ivArrowRight'");
    view = finder.findRequiredView(source, R.id.iv_msg_image, "field 'ivMsgImage'");
    target.ivMsgImage = finder.castView(view, R.id.iv_msg_image, "field 'ivMsgImage'");
  }

  @Override public void unbind(T target) {
    target.tvMessageTitle = null;
    target.ivTagMessageNew = null;
    target.tvMessageContent = null;
    target.tvMessageContentShort = null;
    target.tvMessageDate = null;
    target.ivArrowRight = null;
    target.ivMsgImage = null;
  }
}
