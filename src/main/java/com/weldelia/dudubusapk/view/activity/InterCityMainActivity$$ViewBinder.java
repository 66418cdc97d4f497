/*
 * Copies views from the screen's layout into the package-visible widget fields of
 * InterCityMainActivity so the activity can use them by name. bind looks up each id with
 * findRequiredView and then casts it to the field's declared type with castView, and unbind clears
 * the same fields. The activity calls ButterKnife.bind in onCreate right after setContentView, so
 * the layout must already be set. Every lookup here is required, so an absent id stops binding
 * with an exception instead of leaving a null field.
 */
package com.weldelia.dudubusapk.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.CustomScrollViewForPullRresh;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;

/**
 * T is bounded by InterCityMainActivity, so this binder serves that activity or a subclass of it.
 * The fields it writes must stay non-private, or these direct assignments will not compile.
 */
public class InterCityMainActivity$$ViewBinder<T extends InterCityMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, here the activity itself. The quoted text names the
   * target field and goes into the exception message when a lookup or cast fails, so it points at
   * the binding that broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup. Each pair first finds the view and then casts
    // it, so a layout widget of the wrong class fails at the cast for that field rather than later
    // in the activity.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    // llyt_nonet is bound here as a NoNetLayout. The activity also fetches the same id again with
    // findViewById into a separate field, so both fields refer to one view.
    view = finder.findRequiredView(source, R.id.llyt_nonet, "field 'llytNonet'");
    target.llytNonet = finder.castView(view, R.id.llyt_nonet, "field 'llytNonet'");
    view = finder.findRequiredView(source, R.id.viewpager_banner, "field 'viewpagerBanner'");
    target.viewpagerBanner = finder.castView(view, R.id.viewpager_banner, "field 'viewpagerBanner'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'llDot'");
    target.llDot = finder.castView(view, R.id.ll_dot, "field 'llDot'");
    view = finder.findRequiredView(source, R.id.ll_intercity_banner, "field 'llIntercityBanner'");
    target.llIntercityBanner = finder.castView(view, R.id.ll_intercity_banner, "field 'llIntercityBanner'");
    view = finder.findRequiredView(source, R.id.iv_intercity_arrow, "field 'ivIntercityArrow'");
    target.ivIntercityArrow = finder.castView(view, R.id.iv_intercity_arrow, "field 'ivIntercityArrow'");
    view = finder.findRequiredView(source, R.id.tv_intercity_start_place, "field 'tvIntercityStartPlace'");
    target.tvIntercityStartPlace = finder.castView(view, R.id.tv_intercity_start_place, "field 'tvIntercityStartPlace'");
    view = finder.findRequiredView(source, R.id.tv_intercity_start_station, "field 'tvIntercityStartStation'");
    target.tvIntercityStartStation = finder.castView(view, R.id.tv_intercity_start_station, "field 'tvIntercityStartStation'");
    view = finder.findRequiredView(source, R.id.rl_intercity_start, "field 'rlIntercityStart'");
    target.rlIntercityStart = finder.castView(view, R.id.rl_intercity_start, "field 'rlIntercityStart'");
    view = finder.findRequiredView(source, R.id.tv_intercity_end_place, "field 'tvIntercityEndPlace'");
    target.tvIntercityEndPlace = finder.castView(view, R.id.tv_intercity_end_place, "field 'tvIntercityEndPlace'");
    view = finder.findRequiredView(source, R.id.tv_intercity_end_station, "field 'tvIntercityEndStation'");
    target.tvIntercityEndStation = finder.castView(view, R.id.tv_intercity_end_station, "field 'tvIntercityEndStation'");
    view = finder.findRequiredView(source, R.id.rl_intercity_end, "field 'rlIntercityEnd'");
    target.rlIntercityEnd = finder.castView(view, R.id.rl_intercity_end, "field 'rlIntercityEnd'");
    view = finder.findRequiredView(source, R.id.im_intercity_clock, "field 'imIntercityClock'");
    target.imIntercityClock = finder.castView(view, R.id.im_intercity_clock, "field 'imIntercityClock'");
    view = finder.findRequiredView(source, R.id.tv_intercity_time, "field 'tvIntercityTime'");
    target.tvIntercityTime = finder.castView(view, R.id.tv_intercity_time, "field 'tvIntercityTime'");
    view = finder.findRequiredView(source, R.id.bt_search_ic, "field 'btSearchIc'");
    target.btSearchIc = finder.castView(view, R.id.bt_search_ic, "field 'btSearchIc'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.lv_search_history, "field 'lvSearchHistory'");
    target.lvSearchHistory = finder.castView(view, R.id.lv_search_history, "field 'lvSearchHistory'");
    view = finder.findRequiredView(source, R.id.llyt_history, "field 'llytHistory'");
    target.llytHistory = finder.castView(view, R.id.llyt_history, "field 'llytHistory'");
    // gd_intercity_lines must be an OrderDateGridView and lv_search_history a NestedListView. The
    // activity attaches adapters to both in initViews, so these fields must be filled before that
    // method runs.
    view = finder.findRequiredView(source, R.id.gd_intercity_lines, "field 'gdIntercityLines'");
    target.gdIntercityLines = finder.castView(view, R.id.gd_intercity_lines, "field 'gdIntercityLines'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Sets every field that bind fills back to null, so the activity holds no views after unbinding.
   * A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.llytNonet = null;
    target.viewpagerBanner = null;
    target.llDot = null;
    target.llIntercityBanner = null;
    target.ivIntercityArrow = null;
    target.tvIntercityStartPlace = null;
    target.tvIntercityStartStation = null;
    target.rlIntercityStart = null;
    target.tvIntercityEndPlace = null;
    target.tvIntercityEndStation = null;
    target.rlIntercityEnd = null;
    target.imIntercityClock = null;
    target.tvIntercityTime = null;
    target.btSearchIc = null;
    target.textView2 = null;
    target.lvSearchHistory = null;
    target.llytHistory = null;
    target.gdIntercityLines = null;
    target.llContent = null;
  }
}
