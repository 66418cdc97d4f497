/*
 * Binds the icon and title fields of MainNavTypeAdapter.ViewHolder by id and clears them on
 * unbind. The title id comes from io.rong.imkit.R rather than the app's R.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class MainNavTypeAdapter$ViewHolder$$ViewBinder<T extends MainNavTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is absent from the row, and the message names the field.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, io.rong.imkit.R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Drops both view references.
   */
  @Override public void unbind(T target) {
    target.ivPic = null;
    target.tvTitle = null;
  }
}
