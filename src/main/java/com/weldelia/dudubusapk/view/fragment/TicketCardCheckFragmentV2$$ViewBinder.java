/*
 * Connects a TicketCardCheckFragmentV2 to its inflated layout. bind looks up each view by resource
 * id inside source, casts it to the type of the matching field and stores it on the target. For
 * eleven of those views it also attaches a click listener that forwards to the target's single
 * onClick method. unbind sets the same fields back to null. bind has to run once the layout exists
 * and before the target reads any of these fields, and unbind belongs after those views are
 * discarded.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

/**
 * T is bounded by the fragment type, so this binder also serves a subclass of the fragment;
 * ButterKnife reaches bind and unbind through the ViewBinder interface rather than by name.
 */
public class TicketCardCheckFragmentV2$$ViewBinder<T extends com.weldelia.dudubusapk.view.fragment.TicketCardCheckFragmentV2>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches, such as the fragment's root view. findRequiredView
     * throws when an id is absent, so a layout that lacks any of these ids fails here at bind time
     * rather than later with a null field. The quoted description string only feeds that error
     * message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener has to be attached right after
        // its own lookup, before the next assignment replaces view; moving a setOnClickListener
        // call further down would attach it to the wrong widget.
        View view;
        view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
        // castView converts the found view to the declared field type and throws if the layout
        // element is of a different class, so changing a widget's type in the layout also means
        // changing the field's type.
        target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
        target.ivRefresh = finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'");
        // DebouncingOnClickListener ignores a second click that arrives while the first is still
        // being dispatched, so a quick double tap on refresh reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this binder calls the same onClick and passes the view
                // that was clicked, so the target has to tell the clicks apart from that view, for
                // example by its id.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_to_located, "field 'ivToLocated' and method 'onClick'");
        target.ivToLocated = finder.castView(view, R.id.iv_to_located, "field 'ivToLocated'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_road, "field 'ivRoad' and method 'onClick'");
        target.ivRoad = finder.castView(view, R.id.iv_road, "field 'ivRoad'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // A text view is wired for clicks the same way as the image buttons; any view type can
        // take the shared listener.
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onClick'");
        target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_ticket_hongbao, "field 'ivTicketHongbao' and method 'onClick'");
        target.ivTicketHongbao = finder.castView(view, R.id.iv_ticket_hongbao, "field 'ivTicketHongbao'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // tvBlank is stored without a listener: only the lookups whose description mentions method
        // 'onClick' are followed by setOnClickListener.
        view = finder.findRequiredView(source, R.id.tv_blank, "field 'tvBlank'");
        target.tvBlank = finder.castView(view, R.id.tv_blank, "field 'tvBlank'");
        view = finder.findRequiredView(source, R.id.tv_pop_dis, "field 'tvPopDis' and method 'onClick'");
        target.tvPopDis = finder.castView(view, R.id.tv_pop_dis, "field 'tvPopDis'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_pop_share, "field 'tvPopShare' and method 'onClick'");
        target.tvPopShare = finder.castView(view, R.id.tv_pop_share, "field 'tvPopShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // These three containers and the views after them up to tvShowTicket are only stored, so
        // the target reaches them through the fields but gets no click callbacks from them.
        view = finder.findRequiredView(source, R.id.ll_yet_check_ticket, "field 'llYetCheckTicket'");
        target.llYetCheckTicket = finder.castView(view, R.id.ll_yet_check_ticket, "field 'llYetCheckTicket'");
        view = finder.findRequiredView(source, R.id.fl_check_ticket, "field 'flCheckTicket'");
        target.flCheckTicket = finder.castView(view, R.id.fl_check_ticket, "field 'flCheckTicket'");
        view = finder.findRequiredView(source, R.id.ll_btn_ticket, "field 'llBtnTicket'");
        target.llBtnTicket = finder.castView(view, R.id.ll_btn_ticket, "field 'llBtnTicket'");
        // tvShowTicket is the one clickable view in the ticket-check block; its container views
        // above stay non-clickable from this binder's point of view.
        view = finder.findRequiredView(source, R.id.tv_show_ticket, "field 'tvShowTicket' and method 'onClick'");
        target.tvShowTicket = finder.castView(view, R.id.tv_show_ticket, "field 'tvShowTicket'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_check_info, "field 'tvCheckInfo'");
        target.tvCheckInfo = finder.castView(view, R.id.tv_check_info, "field 'tvCheckInfo'");
        view = finder.findRequiredView(source, R.id.fl_slv, "field 'flSlv'");
        target.flSlv = finder.castView(view, R.id.fl_slv, "field 'flSlv'");
        // viewpager, rvStations, handle, drawer and seekBar are bound only as references; any
        // adapter, listener or scroll handling for them has to be set up by the target after bind
        // returns.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.rv_stations, "field 'rvStations'");
        target.rvStations = finder.castView(view, R.id.rv_stations, "field 'rvStations'");
        view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
        target.handle = finder.castView(view, R.id.handle, "field 'handle'");
        view = finder.findRequiredView(source, R.id.drawer, "field 'drawer'");
        target.drawer = finder.castView(view, R.id.drawer, "field 'drawer'");
        view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
        target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
        view = finder.findRequiredView(source, R.id.iv_seekbar_bg, "field 'ivSeekbarBg'");
        target.ivSeekbarBg = finder.castView(view, R.id.iv_seekbar_bg, "field 'ivSeekbarBg'");
        view = finder.findRequiredView(source, R.id.tv_checking, "field 'tvChecking'");
        target.tvChecking = finder.castView(view, R.id.tv_checking, "field 'tvChecking'");
        view = finder.findRequiredView(source, R.id.ll_top_content, "field 'llTopContent'");
        target.llTopContent = finder.castView(view, R.id.ll_top_content, "field 'llTopContent'");
        // The line, date, car and station views bound from here down share their ids with views in
        // the pager page holder, but here they are resolved within the fragment's own layout, so
        // each field points at the fragment's copy, not at a page's.
        view = finder.findRequiredView(source, R.id.tv_line_bus_name, "field 'tvLineBusName'");
        target.tvLineBusName = finder.castView(view, R.id.tv_line_bus_name, "field 'tvLineBusName'");
        view = finder.findRequiredView(source, R.id.tv_line_title, "field 'tvLineTitle'");
        target.tvLineTitle = finder.castView(view, R.id.tv_line_title, "field 'tvLineTitle'");
        view = finder.findRequiredView(source, R.id.iv_ticket_type, "field 'ivTicketType'");
        target.ivTicketType = finder.castView(view, R.id.iv_ticket_type, "field 'ivTicketType'");
        view = finder.findRequiredView(source, R.id.tv_line_date, "field 'tvLineDate'");
        target.tvLineDate = finder.castView(view, R.id.tv_line_date, "field 'tvLineDate'");
        view = finder.findRequiredView(source, R.id.tv_car_code, "field 'tvCarCode'");
        target.tvCarCode = finder.castView(view, R.id.tv_car_code, "field 'tvCarCode'");
        // tvChangeBus forwards clicks to onClick here, while the page holder's binder stores a
        // tvChangeBus without any listener.
        view = finder.findRequiredView(source, R.id.tv_change_bus, "field 'tvChangeBus' and method 'onClick'");
        target.tvChangeBus = finder.castView(view, R.id.tv_change_bus, "field 'tvChangeBus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_up_time, "field 'tvUpTime'");
        target.tvUpTime = finder.castView(view, R.id.tv_up_time, "field 'tvUpTime'");
        view = finder.findRequiredView(source, R.id.tv_station_up_name, "field 'tvStationUpName'");
        target.tvStationUpName = finder.castView(view, R.id.tv_station_up_name, "field 'tvStationUpName'");
        view = finder.findRequiredView(source, R.id.tv_down_time, "field 'tvDownTime'");
        target.tvDownTime = finder.castView(view, R.id.tv_down_time, "field 'tvDownTime'");
        view = finder.findRequiredView(source, R.id.tv_station_down_name, "field 'tvStationDownName'");
        target.tvStationDownName = finder.castView(view, R.id.tv_station_down_name, "field 'tvStationDownName'");
        view = finder.findRequiredView(source, R.id.ll_down_station, "field 'llDownStation'");
        target.llDownStation = finder.castView(view, R.id.ll_down_station, "field 'llDownStation'");
        view = finder.findRequiredView(source, R.id.handleSliding, "field 'handleSliding'");
        target.handleSliding = finder.castView(view, R.id.handleSliding, "field 'handleSliding'");
        view = finder.findRequiredView(source, R.id.ll_up_down_station, "field 'llUpDownStation'");
        target.llUpDownStation = finder.castView(view, R.id.ll_up_down_station, "field 'llUpDownStation'");
        view = finder.findRequiredView(source, R.id.fl_notice_info, "field 'flNoticeInfo'");
        target.flNoticeInfo = finder.castView(view, R.id.fl_notice_info, "field 'flNoticeInfo'");
        // vShareLine is assigned without castView because its field is typed as plain View, so no
        // cast check is needed; the same holds for ivVerticalLine and ivVerticalLine2 below.
        view = finder.findRequiredView(source, R.id.v_share_line, "field 'vShareLine'");
        target.vShareLine = view;
        view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
        target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
        view = finder.findRequiredView(source, R.id.ll_show_ticket_ok, "field 'llShowTicketOk'");
        target.llShowTicketOk = finder.castView(view, R.id.ll_show_ticket_ok, "field 'llShowTicketOk'");
        view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
        target.llBtn = finder.castView(view, R.id.ll_btn, "field 'llBtn'");
        view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
        target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
        view = finder.findRequiredView(source, R.id.iv_vertical_line, "field 'ivVerticalLine'");
        target.ivVerticalLine = view;
        view = finder.findRequiredView(source, R.id.iv_station_type, "field 'ivStationType'");
        target.ivStationType = finder.castView(view, R.id.iv_station_type, "field 'ivStationType'");
        view = finder.findRequiredView(source, R.id.iv_vertical_line2, "field 'ivVerticalLine2'");
        target.ivVerticalLine2 = view;
        view = finder.findRequiredView(source, R.id.ll_up_station, "field 'llUpStation'");
        target.llUpStation = finder.castView(view, R.id.ll_up_station, "field 'llUpStation'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        // groupChatImg is the last image view wired to onClick.
        view = finder.findRequiredView(source, R.id.group_chat_img, "field 'groupChatImg' and method 'onClick'");
        target.groupChatImg = finder.castView(view, R.id.group_chat_img, "field 'groupChatImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ivNoticeClose is stored with no listener; the close click is attached to its container
        // llNoticeClose instead.
        view = finder.findRequiredView(source, R.id.iv_notice_close, "field 'ivNoticeClose'");
        target.ivNoticeClose = finder.castView(view, R.id.iv_notice_close, "field 'ivNoticeClose'");
        view = finder.findRequiredView(source, R.id.ll_notice_close, "field 'llNoticeClose' and method 'onClick'");
        target.llNoticeClose = finder.castView(view, R.id.ll_notice_close, "field 'llNoticeClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    /**
     * Sets to null each field that bind assigned, so the target stops holding the views through
     * those fields. The click listeners stay attached to the views and still reference target
     * until the views themselves are released.
     */
    @Override public void unbind(T target) {
        // After this any read of these fields returns null, so target code that can run after
        // unbind has to check before touching them.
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
        target.seekBar = null;
        target.ivSeekbarBg = null;
        target.tvChecking = null;
        target.llTopContent = null;
        target.tvLineBusName = null;
        target.tvLineTitle = null;
        target.ivTicketType = null;
        target.tvLineDate = null;
        target.tvCarCode = null;
        target.tvChangeBus = null;
        target.tvUpTime = null;
        target.tvStationUpName = null;
        target.tvDownTime = null;
        target.tvStationDownName = null;
        target.llDownStation = null;
        target.handleSliding = null;
        target.llUpDownStation = null;
        target.flNoticeInfo = null;
        target.vShareLine = null;
        target.flContent = null;
        target.llShowTicketOk = null;
        target.llBtn = null;
        target.llTop = null;
        target.ivVerticalLine = null;
        target.ivStationType = null;
        target.ivVerticalLine2 = null;
        target.llUpStation = null;
        target.indicator = null;
        target.groupChatImg = null;
        target.ivNoticeClose = null;
        target.llNoticeClose = null;
    }
}
