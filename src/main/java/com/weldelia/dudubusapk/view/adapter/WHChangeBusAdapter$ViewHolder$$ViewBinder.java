/*
 * Copies the six views of an inflated change-bus row into a WHChangeBusAdapter.ViewHolder, which
 * ButterKnife.bind finds from the holder's class name, and nulls them again in unbind.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class WHChangeBusAdapter$ViewHolder$$ViewBinder<T extends WHChangeBusAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when the id is absent from source, and
   * castView throws when the view is not of the field's type. A layout missing any of these ids
   * therefore fails at the first inflated row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_change_line_time, "field 'tvChangeLineTime'");
    target.tvChangeLineTime = finder.castView(view, R.id.tv_change_line_time, "field 'tvChangeLineTime'");
    view = finder.findRequiredView(source, R.id.tv_change_line_name, "field 'tvChangeLineName'");
    target.tvChangeLineName = finder.castView(view, R.id.tv_change_line_name, "field 'tvChangeLineName'");
    view = finder.findRequiredView(source, R.id.iv_change_line_tag, "field 'ivChangeLineTag'");
    target.ivChangeLineTag = finder.castView(view, R.id.iv_change_line_tag, "field 'ivChangeLineTag'");
    view = finder.findRequiredView(source, R.id.tv_change_line_position, "field 'tvChangeLinePosition'");
    target.tvChangeLinePosition = finder.castView(view, R.id.tv_change_line_position, "field 'tvChangeLinePosition'");
    view = finder.findRequiredView(source, R.id.tv_change_line_ok, "field 'tvChangeLineOk'");
    target.tvChangeLineOk = finder.castView(view, R.id.tv_change_line_ok, "field 'tvChangeLineOk'");
    view = finder.findRequiredView(source, R.id.iv_loaction, "field 'ivLoaction'");
    target.ivLoaction = finder.castView(view, R.id.iv_loaction, "field 'ivLoaction'");
  }

  /**
   * Clears exactly the fields bind sets, so the two methods must change together.
   */
  @Override public void unbind(T target) {
    target.tvChangeLineTime = null;
    target.tvChangeLineName = null;
    target.ivChangeLineTag = null;
    target.tvChangeLinePosition = null;
    target.tvChangeLineOk = null;
    target.ivLoaction = null;
  }
}
