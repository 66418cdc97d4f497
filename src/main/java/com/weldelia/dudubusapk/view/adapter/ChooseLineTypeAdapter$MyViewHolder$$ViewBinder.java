/*
 * Resolves the line-type text and icon views of a ChooseLineTypeAdapter row by id into the holder,
 * throwing with the field name if either is missing or of the wrong type; unbind nulls both
 * fields.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class ChooseLineTypeAdapter$MyViewHolder$$ViewBinder<T extends ChooseLineTypeAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvLineType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_line_type, "field 'tvLineType'"), R.id.tv_line_type, "field 'tvLineType'");
    target.ivLineType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_line_type, "field 'ivLineType'"), R.id.iv_line_type, "field 'ivLineType'");
  }

  @Override public void unbind(T target) {
    target.tvLineType = null;
    target.ivLineType = null;
  }
}
