/*
 * Looks up the start place, end place and tag views of one similar-line row by id and stores them
 * in a SimilarLineAdapter.ViewHolder; unbind nulls the three fields again. Each lookup is
 * required, so a missing id throws with the quoted field name.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class SimilarLineAdapter$ViewHolder$$ViewBinder<T extends SimilarLineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_start_place, "field 'tvStartPlace'");
    target.tvStartPlace = finder.castView(view, R.id.tv_start_place, "field 'tvStartPlace'");
    view = finder.findRequiredView(source, R.id.tv_end_place, "field 'tvEndPlace'");
    target.tvEndPlace = finder.castView(view, R.id.tv_end_place, "field 'tvEndPlace'");
    // castView types the view as the holder's ImageView field, so R.id.iv_tag must name an
    // ImageView in the row layout.
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'iv_tag'");
    target.iv_tag = finder.castView(view, R.id.iv_tag, "field 'iv_tag'");
  }

  @Override public void unbind(T target) {
    target.tvStartPlace = null;
    target.tvEndPlace = null;
    target.iv_tag = null;
  }
}
