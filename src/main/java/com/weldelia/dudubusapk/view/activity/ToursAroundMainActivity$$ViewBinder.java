/*
 * Attaches the activity's layout views to its fields by resource id and wires the back row's click
 * to the activity's onClick, and unbind clears those fields again. bind needs the activity's
 * layout to be set already, because every lookup is required and fails when the id is not found in
 * source. unbind nulls exactly the fields that bind assigns. When a view is added or removed, both
 * lists must change together.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;

/**
 * Used through ButterKnife.bind and unbind on the activity. T may be the activity or a subclass,
 * so every field written here must be declared non-private on ToursAroundMainActivity and
 * reachable from this package.
 */
public class ToursAroundMainActivity$$ViewBinder<T extends ToursAroundMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is a lookup in source followed by a cast to the field's declared type. The string
   * argument only labels the field in the failure raised when the view is missing or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // This one view carries both a field and a click binding, which is why its label also names
    // the method.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself, so
    // rapid repeat taps on the back row are dropped rather than each reaching onClick and finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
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
    view = finder.findRequiredView(source, R.id.ll_no_result, "field 'llNoResult'");
    target.llNoResult = finder.castView(view, R.id.ll_no_result, "field 'llNoResult'");
    // The three grid ids are cast to OrderDateGridView, so the layout must use that widget for
    // them or the cast fails during bind.
    view = finder.findRequiredView(source, R.id.gd_top_topic, "field 'gdTopTopic'");
    target.gdTopTopic = finder.castView(view, R.id.gd_top_topic, "field 'gdTopTopic'");
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.topLine = finder.castView(view, R.id.top_line, "field 'topLine'");
    view = finder.findRequiredView(source, R.id.ll_top_content, "field 'llTopContent'");
    target.llTopContent = finder.castView(view, R.id.ll_top_content, "field 'llTopContent'");
    view = finder.findRequiredView(source, R.id.gd_recommend, "field 'gdRecommend'");
    target.gdRecommend = finder.castView(view, R.id.gd_recommend, "field 'gdRecommend'");
    view = finder.findRequiredView(source, R.id.ll_recommend_line, "field 'llRecommendLine'");
    target.llRecommendLine = finder.castView(view, R.id.ll_recommend_line, "field 'llRecommendLine'");
    view = finder.findRequiredView(source, R.id.ll_recommend_content, "field 'llRecommendContent'");
    target.llRecommendContent = finder.castView(view, R.id.ll_recommend_content, "field 'llRecommendContent'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
    view = finder.findRequiredView(source, R.id.gd_more, "field 'gdMore'");
    target.gdMore = finder.castView(view, R.id.gd_more, "field 'gdMore'");
    view = finder.findRequiredView(source, R.id.ll_more_content, "field 'llMoreContent'");
    target.llMoreContent = finder.castView(view, R.id.ll_more_content, "field 'llMoreContent'");
    view = finder.findRequiredView(source, R.id.ll_end, "field 'llEnd'");
    target.llEnd = finder.castView(view, R.id.ll_end, "field 'llEnd'");
    view = finder.findRequiredView(source, R.id.sl_detail, "field 'slDetail'");
    target.slDetail = finder.castView(view, R.id.sl_detail, "field 'slDetail'");
  }

  /**
   * Releases the view references so the views can be collected once the activity is gone. The
   * click listener set in bind is left on the view.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.rlCallBar = null;
    target.llNoResult = null;
    target.gdTopTopic = null;
    target.topLine = null;
    target.llTopContent = null;
    target.gdRecommend = null;
    target.llRecommendLine = null;
    target.llRecommendContent = null;
    target.llMore = null;
    target.gdMore = null;
    target.llMoreContent = null;
    target.llEnd = null;
    target.slDetail = null;
  }
}
