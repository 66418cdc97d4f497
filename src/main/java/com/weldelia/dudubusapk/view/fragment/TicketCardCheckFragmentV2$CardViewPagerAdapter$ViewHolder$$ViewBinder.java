/*
 * Binds the views of one page in the fragment's card pager to that page's ViewHolder. bind finds
 * each required id inside source, casts it to the field's type and stores it on the holder, and
 * unbind sets the same fields back to null. Unlike the fragment's binder, it attaches no click
 * listeners.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

/**
 * T is bounded by the nested holder type, so ButterKnife can apply this binder to that holder or
 * to a subclass of it.
 */
public class TicketCardCheckFragmentV2$CardViewPagerAdapter$ViewHolder$$ViewBinder<T extends TicketCardCheckFragmentV2.CardViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the page's view, and ids are resolved inside it. Ids that also occur in the
     * fragment's layout, such as tv_line_bus_name or handle, therefore refer here to this page's
     * own copies. A missing id or a widget of the wrong class makes bind throw.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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
        // tvChangeBus is only stored, with no listener, so taps on it in a page reach no onClick
        // through this binder.
        view = finder.findRequiredView(source, R.id.tv_change_bus, "field 'tvChangeBus'");
        target.tvChangeBus = finder.castView(view, R.id.tv_change_bus, "field 'tvChangeBus'");
        // ivVerticalLine and ivVerticalLine2 are plain View fields and are assigned directly, with
        // no castView check.
        view = finder.findRequiredView(source, R.id.iv_vertical_line, "field 'ivVerticalLine'");
        target.ivVerticalLine = view;
        view = finder.findRequiredView(source, R.id.iv_station_type, "field 'ivStationType'");
        target.ivStationType = finder.castView(view, R.id.iv_station_type, "field 'ivStationType'");
        view = finder.findRequiredView(source, R.id.iv_vertical_line2, "field 'ivVerticalLine2'");
        target.ivVerticalLine2 = view;
        view = finder.findRequiredView(source, R.id.tv_up_time, "field 'tvUpTime'");
        target.tvUpTime = finder.castView(view, R.id.tv_up_time, "field 'tvUpTime'");
        view = finder.findRequiredView(source, R.id.tv_station_up_name, "field 'tvStationUpName'");
        target.tvStationUpName = finder.castView(view, R.id.tv_station_up_name, "field 'tvStationUpName'");
        view = finder.findRequiredView(source, R.id.ll_up_station, "field 'llUpStation'");
        target.llUpStation = finder.castView(view, R.id.ll_up_station, "field 'llUpStation'");
        view = finder.findRequiredView(source, R.id.tv_down_time, "field 'tvDownTime'");
        target.tvDownTime = finder.castView(view, R.id.tv_down_time, "field 'tvDownTime'");
        view = finder.findRequiredView(source, R.id.tv_station_down_name, "field 'tvStationDownName'");
        target.tvStationDownName = finder.castView(view, R.id.tv_station_down_name, "field 'tvStationDownName'");
        view = finder.findRequiredView(source, R.id.ll_down_station, "field 'llDownStation'");
        target.llDownStation = finder.castView(view, R.id.ll_down_station, "field 'llDownStation'");
        // llSlidingDrawer and llContent appear only in this holder, not in the fragment's binder.
        view = finder.findRequiredView(source, R.id.ll_sliding_drawer, "field 'llSlidingDrawer'");
        target.llSlidingDrawer = finder.castView(view, R.id.ll_sliding_drawer, "field 'llSlidingDrawer'");
        view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
        target.handle = finder.castView(view, R.id.handle, "field 'handle'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    }

    /**
     * Clears each of the fields set in bind, so a recycled or discarded holder no longer keeps
     * references to its page's views.
     */
    @Override public void unbind(T target) {
        target.tvLineBusName = null;
        target.tvLineTitle = null;
        target.ivTicketType = null;
        target.tvLineDate = null;
        target.tvCarCode = null;
        target.tvChangeBus = null;
        target.ivVerticalLine = null;
        target.ivStationType = null;
        target.ivVerticalLine2 = null;
        target.tvUpTime = null;
        target.tvStationUpName = null;
        target.llUpStation = null;
        target.tvDownTime = null;
        target.tvStationDownName = null;
        target.llDownStation = null;
        target.llSlidingDrawer = null;
        target.handle = null;
        target.llContent = null;
    }
}
