/*
 * Generated ButterKnife binder that finds the two image views in an inflated MyActivityAdapter row
 * and stores them in its ViewHolder. bind must run before the holder's fields are read. unbind
 * clears both fields so the holder no longer holds the views.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class MyActivityAdapter$ViewHolder$$ViewBinder<T extends MyActivityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_msg_image, "field 'ivMsgImage'");
    target.ivMsgImage = finder.castView(view, R.id.iv_msg_image, "field 'ivMsgImage'");
    view = finder.findRequiredView(source, R.id.iv_tag_message_new, "field 'ivTagMessageNew'");
    target.ivTagMessageNew = finder.castView(view, R.id.iv_tag_message_new, "field 'ivTagMessageNew'");
  }

  @Override public void unbind(T target) {
    target.ivMsgImage = null;
    target.ivTagMessageNew = null;
  }
}
