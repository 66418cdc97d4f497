/*
 * Connects PersonalCropActivity's crop view and its cancel and confirm labels to their layout
 * views by id, and clears the three fields again on unbind. The activity sets click handling for
 * the two labels itself.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class PersonalCropActivity$$ViewBinder<T extends PersonalCropActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_ucrop, "field 'actUcrop'");
    target.actUcrop = finder.castView(view, R.id.act_ucrop, "field 'actUcrop'");
    view = finder.findRequiredView(source, R.id.tv_cancel_choose_pic, "field 'tvCancelChoosePic'");
    target.tvCancelChoosePic = finder.castView(view, R.id.tv_cancel_choose_pic, "field 'tvCancelChoosePic'");
    view = finder.findRequiredView(source, R.id.tv_confirm_choose_pic, "field 'tvConfirmChoosePic'");
    target.tvConfirmChoosePic = finder.castView(view, R.id.tv_confirm_choose_pic, "field 'tvConfirmChoosePic'");
  }

  /**
   * Drops the view references so the bound views can be released together with the activity.
   */
  @Override public void unbind(T target) {
    target.actUcrop = null;
    target.tvCancelChoosePic = null;
    target.tvConfirmChoosePic = null;
  }
}
