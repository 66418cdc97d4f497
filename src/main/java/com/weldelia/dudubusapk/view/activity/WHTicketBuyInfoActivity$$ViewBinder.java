/*
 * Connects the views of a WHTicketBuyInfoActivity layout to the activity's fields and routes their
 * clicks to it, following ButterKnife's ViewBinder contract. bind looks up each id in the source
 * through the Finder, stores the view on the target (cast to the field's type where the field is
 * narrower than View), and gives nine of the views a debouncing listener that forwards to
 * target.onClick. unbind sets every field that bind assigns back to null so the activity stops
 * referencing those views. bind needs a source whose view tree already contains every listed id,
 * and unbind is its counterpart.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

/**
 * The generic bound lets this binder serve WHTicketBuyInfoActivity or any subclass of it, since it
 * only touches fields and the onClick method declared on that class.
 */
public class WHTicketBuyInfoActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup; the click listeners capture target rather
    // than view, so reassigning view later does not change what they call.
    View view;
    // The quoted description is used only to build the error message when the id is absent; it has
    // no effect on binding.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The description names both the field and onClick because this view is stored and also gets a
    // click listener below.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // A debouncing listener ignores further clicks until its posted reset runs, so a quick double
    // tap on this control reaches onClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this binder calls the same target.onClick, so that method has to tell
        // the sources apart, typically by the clicked view's id.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_car_number, "field 'tvCarNumber'");
    target.tvCarNumber = finder.castView(view, R.id.tv_car_number, "field 'tvCarNumber'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.llyt_car_code, "field 'llytCarCode'");
    target.llytCarCode = finder.castView(view, R.id.llyt_car_code, "field 'llytCarCode'");
    view = finder.findRequiredView(source, R.id.tv_line_desc, "field 'tvLineDesc'");
    target.tvLineDesc = finder.castView(view, R.id.tv_line_desc, "field 'tvLineDesc'");
    view = finder.findRequiredView(source, R.id.tv_once_buy, "field 'tvOnceBuy'");
    target.tvOnceBuy = finder.castView(view, R.id.tv_once_buy, "field 'tvOnceBuy'");
    view = finder.findRequiredView(source, R.id.ll_btn_ticket, "field 'll_ticket'");
    target.ll_ticket = finder.castView(view, R.id.ll_btn_ticket, "field 'll_ticket'");
    view = finder.findRequiredView(source, R.id.iv_to_located, "field 'ivToLocated' and method 'onClick'");
    target.ivToLocated = finder.castView(view, R.id.iv_to_located, "field 'ivToLocated'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // viBlack is assigned without castView, which means the field is typed as plain View and needs
    // no cast.
    view = finder.findRequiredView(source, R.id.vi_black, "field 'viBlack'");
    target.viBlack = view;
    // iv_refresh is likewise stored as a plain View, yet it still gets a click listener, so being
    // a generic View does not exclude it from onClick handling.
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'onClick'");
    target.iv_refresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_road, "field 'ivRoad' and method 'onClick'");
    target.ivRoad = finder.castView(view, R.id.iv_road, "field 'ivRoad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The resource id is spelled up_down_staions while the field is upDownStations; the id must
    // keep the layout's spelling or the lookup fails.
    view = finder.findRequiredView(source, R.id.up_down_staions, "field 'upDownStations'");
    target.upDownStations = finder.castView(view, R.id.up_down_staions, "field 'upDownStations'");
    view = finder.findRequiredView(source, R.id.ll_up_station, "field 'llUpStation'");
    target.llUpStation = finder.castView(view, R.id.ll_up_station, "field 'llUpStation'");
    view = finder.findRequiredView(source, R.id.ll_down_station, "field 'llDownStation'");
    target.llDownStation = finder.castView(view, R.id.ll_down_station, "field 'llDownStation'");
    view = finder.findRequiredView(source, R.id.tv_up_time, "field 'tvUpTime'");
    target.tvUpTime = finder.castView(view, R.id.tv_up_time, "field 'tvUpTime'");
    view = finder.findRequiredView(source, R.id.tv_down_time, "field 'tvDownTime'");
    target.tvDownTime = finder.castView(view, R.id.tv_down_time, "field 'tvDownTime'");
    view = finder.findRequiredView(source, R.id.tv_station_up_name, "field 'tvStationUpName'");
    target.tvStationUpName = finder.castView(view, R.id.tv_station_up_name, "field 'tvStationUpName'");
    view = finder.findRequiredView(source, R.id.tv_station_down_name, "field 'tvStationDownName'");
    target.tvStationDownName = finder.castView(view, R.id.tv_station_down_name, "field 'tvStationDownName'");
    view = finder.findRequiredView(source, R.id.ll_line_desc, "field 'll_line_desc'");
    target.ll_line_desc = finder.castView(view, R.id.ll_line_desc, "field 'll_line_desc'");
    // Both right-hand buttons, tv_right_btn_name and tv_right_btn_name_two, feed the same onClick,
    // so onClick has to separate them by id.
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tv_right_btn_name' and method 'onClick'");
    target.tv_right_btn_name = finder.castView(view, R.id.tv_right_btn_name, "field 'tv_right_btn_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_btn_name_two, "field 'tv_right_btn_name_two' and method 'onClick'");
    target.tv_right_btn_name_two = finder.castView(view, R.id.tv_right_btn_name_two, "field 'tv_right_btn_name_two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line_start_name, "field 'tv_line_start_name'");
    target.tv_line_start_name = finder.castView(view, R.id.tv_line_start_name, "field 'tv_line_start_name'");
    view = finder.findRequiredView(source, R.id.tv_line_end_name, "field 'tv_line_end_name'");
    target.tv_line_end_name = finder.castView(view, R.id.tv_line_end_name, "field 'tv_line_end_name'");
    view = finder.findRequiredView(source, R.id.tv_line_short_name, "field 'tv_line_short_name'");
    target.tv_line_short_name = finder.castView(view, R.id.tv_line_short_name, "field 'tv_line_short_name'");
    view = finder.findRequiredView(source, R.id.mrl_buy_ticket, "field 'mrlBuyTicket'");
    target.mrlBuyTicket = finder.castView(view, R.id.mrl_buy_ticket, "field 'mrlBuyTicket'");
    view = finder.findRequiredView(source, R.id.iv_line_name_arrow, "field 'iv_line_name_arrow'");
    target.iv_line_name_arrow = finder.castView(view, R.id.iv_line_name_arrow, "field 'iv_line_name_arrow'");
    view = finder.findRequiredView(source, R.id.ll_sliding_drawer, "field 'llSlidingDrawer'");
    target.llSlidingDrawer = finder.castView(view, R.id.ll_sliding_drawer, "field 'llSlidingDrawer'");
    view = finder.findRequiredView(source, R.id.llyt_container, "field 'llyt_container'");
    target.llyt_container = finder.castView(view, R.id.llyt_container, "field 'llyt_container'");
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    // The notice text and the close container below both route to onClick, while ivNoticeClose,
    // the image inside that area, gets no listener of its own.
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onClick'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ivNoticeClose is bound only as a field; taps on it are handled through llNoticeClose only if
    // it lies within that container and does not consume the click itself.
    view = finder.findRequiredView(source, R.id.iv_notice_close, "field 'ivNoticeClose'");
    target.ivNoticeClose = finder.castView(view, R.id.iv_notice_close, "field 'ivNoticeClose'");
    view = finder.findRequiredView(source, R.id.ll_notice_close, "field 'llNoticeClose' and method 'onClick'");
    target.llNoticeClose = finder.castView(view, R.id.ll_notice_close, "field 'llNoticeClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_notice_info, "field 'flNoticeInfo'");
    target.flNoticeInfo = finder.castView(view, R.id.fl_notice_info, "field 'flNoticeInfo'");
    // bmapView is bound like any other field here; the binder does not start, pause or destroy it,
    // so its lifecycle calls must come from the activity.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.llyt_line_info, "field 'llytLineInfo'");
    target.llytLineInfo = finder.castView(view, R.id.llyt_line_info, "field 'llytLineInfo'");
    // viewLine2, ivVerticalLine and ivVerticalLine2 are all plain View fields, so they are
    // assigned directly, with no castView step.
    view = finder.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.viewLine2 = view;
    view = finder.findRequiredView(source, R.id.iv_vertical_line, "field 'ivVerticalLine'");
    target.ivVerticalLine = view;
    view = finder.findRequiredView(source, R.id.iv_station_type, "field 'ivStationType'");
    target.ivStationType = finder.castView(view, R.id.iv_station_type, "field 'ivStationType'");
    view = finder.findRequiredView(source, R.id.iv_vertical_line2, "field 'ivVerticalLine2'");
    target.ivVerticalLine2 = view;
    view = finder.findRequiredView(source, R.id.llyt_parent, "field 'llytParent'");
    target.llytParent = finder.castView(view, R.id.llyt_parent, "field 'llytParent'");
    view = finder.findRequiredView(source, R.id.tv_sliding_tip, "field 'tvSlidingTip'");
    target.tvSlidingTip = finder.castView(view, R.id.tv_sliding_tip, "field 'tvSlidingTip'");
    // groupChatImg is the last binding; because lookups stop at the first missing id, a missing id
    // earlier in the list also leaves this field unset and its listener unattached.
    view = finder.findRequiredView(source, R.id.group_chat_img, "field 'groupChatImg' and method 'onClick'");
    target.groupChatImg = finder.castView(view, R.id.group_chat_img, "field 'groupChatImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * unbind clears exactly the fields bind assigns, in the same order. It does not remove the click
   * listeners, so the views still hold references to target until they are discarded.
   */
  @Override
  public void unbind(T target) {
    // Nulling is safe even if bind stopped partway, because assigning null to a field that is
    // already null has no effect.
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvCarNumber = null;
    target.tvDriverName = null;
    target.llytCarCode = null;
    target.tvLineDesc = null;
    target.tvOnceBuy = null;
    target.ll_ticket = null;
    target.ivToLocated = null;
    target.viBlack = null;
    target.iv_refresh = null;
    target.ivRoad = null;
    target.upDownStations = null;
    target.llUpStation = null;
    target.llDownStation = null;
    target.tvUpTime = null;
    target.tvDownTime = null;
    target.tvStationUpName = null;
    target.tvStationDownName = null;
    target.ll_line_desc = null;
    target.tv_right_btn_name = null;
    target.tv_right_btn_name_two = null;
    target.tv_line_start_name = null;
    target.tv_line_end_name = null;
    target.tv_line_short_name = null;
    target.mrlBuyTicket = null;
    target.iv_line_name_arrow = null;
    target.llSlidingDrawer = null;
    target.llyt_container = null;
    target.llytTitle = null;
    target.tvNotice = null;
    target.ivNoticeClose = null;
    target.llNoticeClose = null;
    target.flNoticeInfo = null;
    // Clearing bmapView only drops the activity's reference; it does not release the map view's
    // own resources.
    target.bmapView = null;
    target.llytLineInfo = null;
    target.viewLine2 = null;
    target.ivVerticalLine = null;
    target.ivStationType = null;
    target.ivVerticalLine2 = null;
    target.llytParent = null;
    target.tvSlidingTip = null;
    // After this line no field set by bind still refers to a view, so accessing any of them gives
    // null until bind runs again.
    target.groupChatImg = null;
  }
}
