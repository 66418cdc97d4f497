/*
 * Binds the single area label of a popular area row holder to its view by id, failing with the
 * field name if it is missing or of another type, and sets it back to null on unbind.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class MainPopularAreaAdapter$ViewHolder$$ViewBinder<T extends MainPopularAreaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
  }

  @Override
  public void unbind(T target) {
    target.tvArea = null;
  }
}
