/*
 * Connects the search-result screen's views to fields of LineSearchResultActivityV2 and sends four
 * clickable views to its single onClick method. bind looks up each view by resource id in the
 * source, casts it to the field's type and stores it on the target. unbind clears the same 23
 * fields. Every lookup is required, so bind fails as soon as one id is missing from the inflated
 * layout. The content view must therefore be set before bind runs, and the fields must not be used
 * after unbind.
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
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.balysv.materialripple.MaterialRippleLayout;

/**
 * The type parameter lets the same binder fill any subclass of the activity, because it only
 * touches fields declared on LineSearchResultActivityV2.
 */
public class LineSearchResultActivityV2$$ViewBinder<T extends LineSearchResultActivityV2> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for each lookup, so a listener has to be attached to the view just
   * found before the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is the text an error names if the id is missing or the view has the
    // wrong type; for click targets it also names the method.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The debouncing listener ignores a second click that comes before it is re-enabled on the
    // main thread, so a double tap on back does not call onClick twice. The clicked view is passed
    // on so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The id and the field differ here (rl_call_bar fills flTitle), so a layout change must keep
    // this id and keep the view a FrameLayout, or the cast fails.
    view = finder.findRequiredView(source, R.id.rl_call_bar, "field 'flTitle'");
    target.flTitle = finder.castView(view, R.id.rl_call_bar, "field 'flTitle'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tv_right_btn_name'");
    target.tv_right_btn_name = finder.castView(view, R.id.tv_right_btn_name, "field 'tv_right_btn_name'");
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = finder.castView(view, R.id.ll_right_btn_name, "field 'searchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    view = finder.findRequiredView(source, R.id.ll_no_search_result_to_apply, "field 'llNoSearchResultToApply'");
    target.llNoSearchResultToApply = finder.castView(view, R.id.ll_no_search_result_to_apply, "field 'llNoSearchResultToApply'");
    view = finder.findRequiredView(source, R.id.ll_no_search_result_to_organize, "field 'llNoSearchResultToOrganize'");
    target.llNoSearchResultToOrganize = finder.castView(view, R.id.ll_no_search_result_to_organize, "field 'llNoSearchResultToOrganize'");
    view = finder.findRequiredView(source, R.id.ll_open_line_split, "field 'llOpenLineSplit'");
    target.llOpenLineSplit = finder.castView(view, R.id.ll_open_line_split, "field 'llOpenLineSplit'");
    view = finder.findRequiredView(source, R.id.lv_open_result, "field 'lv_open_result'");
    target.lv_open_result = finder.castView(view, R.id.lv_open_result, "field 'lv_open_result'");
    view = finder.findRequiredView(source, R.id.ll_unopen_line_split, "field 'llUnopenLineSplit'");
    target.llUnopenLineSplit = finder.castView(view, R.id.ll_unopen_line_split, "field 'llUnopenLineSplit'");
    // Id lv_unopen_result fills field lv_unopen_line, so search by id, not by field name, when
    // editing the layout.
    view = finder.findRequiredView(source, R.id.lv_unopen_result, "field 'lv_unopen_line'");
    target.lv_unopen_line = finder.castView(view, R.id.lv_unopen_result, "field 'lv_unopen_line'");
    view = finder.findRequiredView(source, R.id.scl_container, "field 'sclContainer'");
    target.sclContainer = finder.castView(view, R.id.scl_container, "field 'sclContainer'");
    // tvApplyLineBtn receives a LinearLayout container despite its name; the activity only changes
    // its visibility.
    view = finder.findRequiredView(source, R.id.ll_apply_line_btn, "field 'tvApplyLineBtn'");
    target.tvApplyLineBtn = finder.castView(view, R.id.ll_apply_line_btn, "field 'tvApplyLineBtn'");
    view = finder.findRequiredView(source, R.id.tv_apply_line_btn_mid, "field 'tvApplyLineBtnMid' and method 'onClick'");
    target.tvApplyLineBtnMid = finder.castView(view, R.id.tv_apply_line_btn_mid, "field 'tvApplyLineBtnMid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_public_tranfic_split, "field 'll_public_tranfic_split'");
    target.ll_public_tranfic_split = finder.castView(view, R.id.ll_public_tranfic_split, "field 'll_public_tranfic_split'");
    view = finder.findRequiredView(source, R.id.lv_public_tranfic_result_bus, "field 'lv_public_tranfic_result_bus'");
    target.lv_public_tranfic_result_bus = finder.castView(view, R.id.lv_public_tranfic_result_bus, "field 'lv_public_tranfic_result_bus'");
    // The "_first" list is the one the activity fills with transit plans, under the field name
    // lv_public_tranfic_result_policy.
    view = finder.findRequiredView(source, R.id.lv_public_tranfic_result_first, "field 'lv_public_tranfic_result_policy'");
    target.lv_public_tranfic_result_policy = finder.castView(view, R.id.lv_public_tranfic_result_first, "field 'lv_public_tranfic_result_policy'");
    view = finder.findRequiredView(source, R.id.tv_apply_line_btn_transit, "field 'tvApplyLineBtnTransit' and method 'onClick'");
    target.tvApplyLineBtnTransit = finder.castView(view, R.id.tv_apply_line_btn_transit, "field 'tvApplyLineBtnTransit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_search_result_but_transit, "field 'llNoSearchResultButTransit'");
    target.llNoSearchResultButTransit = finder.castView(view, R.id.ll_no_search_result_but_transit, "field 'llNoSearchResultButTransit'");
    // No listener is attached to lr_appley_line here; the activity sets its click listener itself
    // in initViews.
    view = finder.findRequiredView(source, R.id.lr_appley_line, "field 'lrAppleyLine'");
    target.lrAppleyLine = finder.castView(view, R.id.lr_appley_line, "field 'lrAppleyLine'");
    view = finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'");
    target.fl_main = finder.castView(view, R.id.fl_main, "field 'fl_main'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the views. Listeners attached
   * in bind stay on the views themselves. Any use of these fields after this call throws a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.flTitle = null;
    target.title = null;
    target.tv_right_btn_name = null;
    target.searchLayout = null;
    target.llytTitle = null;
    target.llNoSearchResultToApply = null;
    target.llNoSearchResultToOrganize = null;
    target.llOpenLineSplit = null;
    target.lv_open_result = null;
    target.llUnopenLineSplit = null;
    target.lv_unopen_line = null;
    target.sclContainer = null;
    target.tvApplyLineBtn = null;
    target.tvApplyLineBtnMid = null;
    target.ll_public_tranfic_split = null;
    target.lv_public_tranfic_result_bus = null;
    target.lv_public_tranfic_result_policy = null;
    target.tvApplyLineBtnTransit = null;
    target.llNoSearchResultButTransit = null;
    target.lrAppleyLine = null;
    target.fl_main = null;
  }
}
