/*
 * Binds the views of the ticket-check screen's layout to fields of the activity and wires up its
 * clicks, as a ButterKnife view binder. bind runs the same pattern for every view: find it by id
 * under source, cast it to the field's type, store it on target. For five of the views it also
 * attaches a debouncing listener that forwards to target.onClick. unbind clears the same 23
 * fields, so the fields hold views only between a bind call and the matching unbind call.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import com.weldelia.dodobusapk.R;

public class TicketCardCheckActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.TicketCardCheckActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong class makes bind throw, with the description string as the
   * message. Fields assigned before the failing lookup keep their values, so a layout that lacks
   * one of these ids leaves the activity only partly bound.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    // castView turns the plain View into the declared type of mapView, so the field's type in the
    // activity must match, or be a supertype of, the view class used in the layout for this id.
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    // The description mentions both the field and onClick because this view also gets a listener
    // below; the text is used only in the error message.
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          // All five clickable views call the same onClick and pass the clicked view, so the
          // activity's onClick must tell them apart from that view; a new clickable view bound
          // here needs its own branch there.
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_to_located, "field 'ivToLocated' and method 'onClick'");
    target.ivToLocated = finder.castView(view, R.id.iv_to_located, "field 'ivToLocated'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // From here on, views without a listener are only found, cast and stored, and each follows the
    // same two-step lookup.
    view = finder.findRequiredView(source, R.id.iv_road, "field 'ivRoad'");
    target.ivRoad = finder.castView(view, R.id.iv_road, "field 'ivRoad'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.iv_ticket_hongbao, "field 'ivTicketHongbao'");
    target.ivTicketHongbao = finder.castView(view, R.id.iv_ticket_hongbao, "field 'ivTicketHongbao'");
    view = finder.findRequiredView(source, R.id.tv_blank, "field 'tvBlank'");
    target.tvBlank = finder.castView(view, R.id.tv_blank, "field 'tvBlank'");
    view = finder.findRequiredView(source, R.id.tv_pop_dis, "field 'tvPopDis' and method 'onClick'");
    target.tvPopDis = finder.castView(view, R.id.tv_pop_dis, "field 'tvPopDis'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pop_share, "field 'tvPopShare' and method 'onClick'");
    target.tvPopShare = finder.castView(view, R.id.tv_pop_share, "field 'tvPopShare'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_yet_check_ticket, "field 'llYetCheckTicket'");
    target.llYetCheckTicket = finder.castView(view, R.id.ll_yet_check_ticket, "field 'llYetCheckTicket'");
    view = finder.findRequiredView(source, R.id.fl_check_ticket, "field 'flCheckTicket'");
    target.flCheckTicket = finder.castView(view, R.id.fl_check_ticket, "field 'flCheckTicket'");
    // The "and method" wording is absent for this container, so only tvShowTicket, the next view,
    // receives clicks in this group.
    view = finder.findRequiredView(source, R.id.ll_btn_ticket, "field 'llBtnTicket'");
    target.llBtnTicket = finder.castView(view, R.id.ll_btn_ticket, "field 'llBtnTicket'");
    view = finder.findRequiredView(source, R.id.tv_show_ticket, "field 'tvShowTicket' and method 'onClick'");
    target.tvShowTicket = finder.castView(view, R.id.tv_show_ticket, "field 'tvShowTicket'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_check_info, "field 'tvCheckInfo'");
    target.tvCheckInfo = finder.castView(view, R.id.tv_check_info, "field 'tvCheckInfo'");
    view = finder.findRequiredView(source, R.id.fl_slv, "field 'flSlv'");
    target.flSlv = finder.castView(view, R.id.fl_slv, "field 'flSlv'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.rv_stations, "field 'rvStations'");
    target.rvStations = finder.castView(view, R.id.rv_stations, "field 'rvStations'");
    view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
    target.handle = finder.castView(view, R.id.handle, "field 'handle'");
    view = finder.findRequiredView(source, R.id.drawer, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.iv_seekbar_bg, "field 'ivSeekbarBg'");
    target.ivSeekbarBg = finder.castView(view, R.id.iv_seekbar_bg, "field 'ivSeekbarBg'");
    view = finder.findRequiredView(source, R.id.tv_checking, "field 'tvChecking'");
    target.tvChecking = finder.castView(view, R.id.tv_checking, "field 'tvChecking'");
  }

  /**
   * Only the field references are nulled, so the activity stops holding its views; the listeners
   * set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.ivRefresh = null;
    target.ivToLocated = null;
    target.ivRoad = null;
    target.tvNotice = null;
    target.ivTicketHongbao = null;
    target.tvBlank = null;
    target.tvPopDis = null;
    target.tvPopShare = null;
    target.llYetCheckTicket = null;
    target.flCheckTicket = null;
    target.llBtnTicket = null;
    target.tvShowTicket = null;
    target.tvCheckInfo = null;
    target.flSlv = null;
    target.viewpager = null;
    target.rvStations = null;
    target.handle = null;
    target.drawer = null;
    target.llContent = null;
    target.seekBar = null;
    target.ivSeekbarBg = null;
    target.tvChecking = null;
  }
}
