/*
 * Binds the where-bus screen's views into the activity's fields and routes clicks on eight of them
 * to the activity's single onClick. bind looks up each layout id in the source with
 * findRequiredView, casts the view to the field's declared type with castView, and stores it on
 * the target. unbind sets the same 24 fields back to null. bind must run after the activity's
 * content view is set, because every lookup is required and a missing id ends binding with an
 * error.
 */
package com.weldelia.dudubusapk.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.MultiDirectionSlidingDrawer;

/**
 * The type bound T lets bind and unbind write the activity's package-private fields and call
 * onClick directly.
 */
public class WhereBusActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.WhereBusActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for each lookup. The description string passed with each id names the
   * field, and the method for clickable views; it is the text reported when the view is absent or
   * of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // Each clickable view gets its own DebouncingOnClickListener, which drops a click arriving
    // before its posted re-enable has run, so a quick double tap reaches onClick once. The view is
    // passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_edit, "field 'llytEdit' and method 'onClick'");
    target.llytEdit = finder.castView(view, R.id.llyt_edit, "field 'llytEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.llyt_line_info, "field 'llytLineInfo'");
    target.llytLineInfo = finder.castView(view, R.id.llyt_line_info, "field 'llytLineInfo'");
    view = finder.findRequiredView(source, R.id.iv_where_bus, "field 'ivWhereBus'");
    target.ivWhereBus = finder.castView(view, R.id.iv_where_bus, "field 'ivWhereBus'");
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.tv_join_group, "field 'tvJoinGroup' and method 'onClick'");
    target.tvJoinGroup = finder.castView(view, R.id.tv_join_group, "field 'tvJoinGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_weixin, "field 'tvContactWeixin'");
    target.tvContactWeixin = finder.castView(view, R.id.tv_contact_weixin, "field 'tvContactWeixin'");
    view = finder.findRequiredView(source, R.id.tv_car_code, "field 'tvCarCode'");
    target.tvCarCode = finder.castView(view, R.id.tv_car_code, "field 'tvCarCode'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so the found view is stored without a cast; viBlack
    // below is handled the same way.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.iv_to_located, "field 'ivToLocated' and method 'onClick'");
    target.ivToLocated = finder.castView(view, R.id.iv_to_located, "field 'ivToLocated'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
    target.handle = finder.castView(view, R.id.handle, "field 'handle'");
    view = finder.findRequiredView(source, R.id.rv_stations, "field 'rvStations'");
    target.rvStations = finder.castView(view, R.id.rv_stations, "field 'rvStations'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRfresh' and method 'onClick'");
    target.ivRfresh = finder.castView(view, R.id.iv_refresh, "field 'ivRfresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_verify_ticket, "field 'tvVerifyTicket' and method 'onClick'");
    target.tvVerifyTicket = finder.castView(view, R.id.tv_verify_ticket, "field 'tvVerifyTicket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // If the drawer id names a view that is not a MultiDirectionSlidingDrawer, castView fails here
    // rather than later, when initViews sets the drawer listeners.
    view = finder.findRequiredView(source, R.id.drawer, "field 'mDrawer'");
    target.mDrawer = finder.castView(view, R.id.drawer, "field 'mDrawer'");
    view = finder.findRequiredView(source, R.id.vi_black, "field 'viBlack'");
    target.viBlack = view;
    view = finder.findRequiredView(source, R.id.ll_road, "field 'llRoad' and method 'onClick'");
    target.llRoad = finder.castView(view, R.id.ll_road, "field 'llRoad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_road, "field 'ivRoad'");
    target.ivRoad = finder.castView(view, R.id.iv_road, "field 'ivRoad'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
  }

  /**
   * Clears each of the 24 references so the views are no longer reachable through the activity;
   * the click listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.backLayout = null;
    target.llytEdit = null;
    target.search = null;
    target.searchLayout = null;
    target.title = null;
    target.llytLineInfo = null;
    target.ivWhereBus = null;
    target.tvLineName = null;
    target.tvDriverName = null;
    target.tvJoinGroup = null;
    target.tvContactWeixin = null;
    target.tvCarCode = null;
    target.viewLine = null;
    target.bmapView = null;
    target.ivToLocated = null;
    target.handle = null;
    target.rvStations = null;
    target.ivRfresh = null;
    target.tvVerifyTicket = null;
    target.mDrawer = null;
    target.viBlack = null;
    target.llRoad = null;
    target.ivRoad = null;
    target.tvRemark = null;
  }
}
