/*
 * Wires the views of a ticket-check fragment's layout to that fragment's fields, in the style of
 * the ButterKnife annotation binder. bind looks up each required view by resource id in the source
 * and casts it to the type of the matching field on the target. It also attaches a debouncing
 * click listener to ten of those views, each forwarding to the target's single onClick(View).
 * unbind undoes the field half of this by nulling every field bind set, so the two methods must be
 * kept in step whenever a binding is added or removed.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.CustomScrollView;
import com.weldelia.dudubusapk.view.widget.MarqueeText;
import com.weldelia.dudubusapk.view.widget.RoundProgressBar;
import com.weldelia.dudubusapk.view.widget.circulars.CirView;
import com.weldelia.dudubusapk.view.widget.circulars.CircularLoading;

/**
 * T is bounded by the fragment class so bind and unbind can assign its view fields directly; those
 * fields therefore cannot be private, because this class writes them from outside the fragment
 * within the same package.
 */
public class TicketCardCheckFragment$$ViewBinder<T extends com.weldelia.dudubusapk.view.fragment.TicketCardCheckFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * finder abstracts where lookups happen and source is the root the finder searches. bind walks
     * the bindings in a fixed order, so a failure part way leaves earlier fields assigned and
     * later ones untouched.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines overwrites it before the cast
        // or listener step reads it.
        View view;
        // findRequiredView throws instead of returning null when the id is absent. The description
        // string is quoted in that error, so a missing view is reported by field name rather than
        // by numeric id.
        view = finder.findRequiredView(source, R.id.btn_check_ticket, "field 'btnCheckTicket'");
        // castView takes its target type from the field being assigned, and a mismatch between the
        // layout's widget class and the field's declared type fails here with the same description
        // string.
        target.btnCheckTicket = finder.castView(view, R.id.btn_check_ticket, "field 'btnCheckTicket'");
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
        target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
        // The resource id and the field name differ here (take_bus_date versus tvTicketDate); the
        // description always names the field, so error messages follow the Java side, not the
        // layout side.
        view = finder.findRequiredView(source, R.id.tv_take_bus_date, "field 'tvTicketDate'");
        target.tvTicketDate = finder.castView(view, R.id.tv_take_bus_date, "field 'tvTicketDate'");
        view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
        target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
        view = finder.findRequiredView(source, R.id.tv_take_bus_time, "field 'tvTicketTime'");
        target.tvTicketTime = finder.castView(view, R.id.tv_take_bus_time, "field 'tvTicketTime'");
        view = finder.findRequiredView(source, R.id.tv_ticket_start_space, "field 'tvTicketStartSpace'");
        target.tvTicketStartSpace = finder.castView(view, R.id.tv_ticket_start_space, "field 'tvTicketStartSpace'");
        view = finder.findRequiredView(source, R.id.tv_car_number, "field 'tvCarNumber'");
        target.tvCarNumber = finder.castView(view, R.id.tv_car_number, "field 'tvCarNumber'");
        view = finder.findRequiredView(source, R.id.roundProgressBar, "field 'roundProgressBar'");
        target.roundProgressBar = finder.castView(view, R.id.roundProgressBar, "field 'roundProgressBar'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
        target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
        // The description mentions method 'onClick' as well, because this view is both stored in a
        // field and given a click listener below; a failure message therefore covers both uses.
        view = finder.findRequiredView(source, R.id.tv_tell, "field 'tvTell' and method 'onClick'");
        target.tvTell = finder.castView(view, R.id.tv_tell, "field 'tvTell'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                // DebouncingOnClickListener receives the raw click and calls doClick only when
                // clicks are enabled. Its enabled flag is shared by all its instances, so a rapid
                // second tap on this or any other bound view is dropped until the flag is reset.
                @Override public void doClick(
                    View v
                ) {
                    // Every listener in bind routes to the same onClick, so the fragment must tell
                    // the views apart by the View passed in, for example by comparing its id.
                    target.onClick(v);
                }
            });
        // Plain field bindings like this one only look up and cast; no behaviour is attached, so
        // the fragment drives these views from its own code.
        view = finder.findRequiredView(source, R.id.tv_tell_info, "field 'tvTellInfo'");
        target.tvTellInfo = finder.castView(view, R.id.tv_tell_info, "field 'tvTellInfo'");
        // This view and svCheckTicketOk, bound further down, are both scroll-view fields; both are
        // required to exist in the same layout, because bind has no optional lookups.
        view = finder.findRequiredView(source, R.id.sv_check_ticket_before, "field 'svCheckTicketBefore'");
        target.svCheckTicketBefore = finder.castView(view, R.id.sv_check_ticket_before, "field 'svCheckTicketBefore'");
        view = finder.findRequiredView(source, R.id.cir_loading, "field 'cirLoading'");
        target.cirLoading = finder.castView(view, R.id.cir_loading, "field 'cirLoading'");
        view = finder.findRequiredView(source, R.id.ll_content_check, "field 'llContentCheck'");
        target.llContentCheck = finder.castView(view, R.id.ll_content_check, "field 'llContentCheck'");
        view = finder.findRequiredView(source, R.id.tv_top_info, "field 'tvTopInfo'");
        target.tvTopInfo = finder.castView(view, R.id.tv_top_info, "field 'tvTopInfo'");
        view = finder.findRequiredView(source, R.id.tv_check_num, "field 'tvCheckNum'");
        target.tvCheckNum = finder.castView(view, R.id.tv_check_num, "field 'tvCheckNum'");
        // The id ends in _after while the field name drops that suffix; the _after ids bind
        // separate views from the earlier tv_take_bus_date and tv_take_bus_time ones, so the two
        // sets of fields never alias the same widget.
        view = finder.findRequiredView(source, R.id.tv_take_bus_date_after, "field 'tvTakeBusDate'");
        target.tvTakeBusDate = finder.castView(view, R.id.tv_take_bus_date_after, "field 'tvTakeBusDate'");
        view = finder.findRequiredView(source, R.id.tv_take_bus_time_after, "field 'tvTakeBusAfterTime'");
        target.tvTakeBusAfterTime = finder.castView(view, R.id.tv_take_bus_time_after, "field 'tvTakeBusAfterTime'");
        view = finder.findRequiredView(source, R.id.tv_line_bus_name, "field 'tvLineBusName'");
        target.tvLineBusName = finder.castView(view, R.id.tv_line_bus_name, "field 'tvLineBusName'");
        // Whatever widget type the lvType field declares, castView checks it against the inflated
        // view, so changing the layout element requires changing the field type too.
        view = finder.findRequiredView(source, R.id.lv_type, "field 'lvType'");
        target.lvType = finder.castView(view, R.id.lv_type, "field 'lvType'");
        view = finder.findRequiredView(source, R.id.tv_bus_number, "field 'tvBusNumber'");
        target.tvBusNumber = finder.castView(view, R.id.tv_bus_number, "field 'tvBusNumber'");
        view = finder.findRequiredView(source, R.id.tv_chinese_info, "field 'tvChineseInfo'");
        target.tvChineseInfo = finder.castView(view, R.id.tv_chinese_info, "field 'tvChineseInfo'");
        view = finder.findRequiredView(source, R.id.sv_check_ticket_ok, "field 'svCheckTicketOk'");
        target.svCheckTicketOk = finder.castView(view, R.id.sv_check_ticket_ok, "field 'svCheckTicketOk'");
        view = finder.findRequiredView(source, R.id.ll_check_ticket_main, "field 'llCheckTicketMain'");
        target.llCheckTicketMain = finder.castView(view, R.id.ll_check_ticket_main, "field 'llCheckTicketMain'");
        view = finder.findRequiredView(source, R.id.iv_bottom_line, "field 'ivBottomLine'");
        target.ivBottomLine = finder.castView(view, R.id.iv_bottom_line, "field 'ivBottomLine'");
        view = finder.findRequiredView(source, R.id.tv_show_type, "field 'tvShowType'");
        target.tvShowType = finder.castView(view, R.id.tv_show_type, "field 'tvShowType'");
        // Second view with both a field and a listener; the order matters only in that the field
        // is assigned before the listener is set, so onClick can already read tvGoOnCheckTicket if
        // this view is clicked.
        view = finder.findRequiredView(source, R.id.tv_goon_check_ticket, "field 'tvGoOnCheckTicket' and method 'onClick'");
        target.tvGoOnCheckTicket = finder.castView(view, R.id.tv_goon_check_ticket, "field 'tvGoOnCheckTicket'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_check_text, "field 'tvCheckText'");
        target.tvCheckText = finder.castView(view, R.id.tv_check_text, "field 'tvCheckText'");
        view = finder.findRequiredView(source, R.id.iv_check_ok, "field 'ivCheckOk'");
        target.ivCheckOk = finder.castView(view, R.id.iv_check_ok, "field 'ivCheckOk'");
        view = finder.findRequiredView(source, R.id.iv_close_arrow, "field 'ivCloseArrow'");
        target.ivCloseArrow = finder.castView(view, R.id.iv_close_arrow, "field 'ivCloseArrow'");
        view = finder.findRequiredView(source, R.id.ll_tell, "field 'llTell'");
        target.llTell = finder.castView(view, R.id.ll_tell, "field 'llTell'");
        view = finder.findRequiredView(source, R.id.fl_check_ticket_before, "field 'flCheckTicketBefore'");
        target.flCheckTicketBefore = finder.castView(view, R.id.fl_check_ticket_before, "field 'flCheckTicketBefore'");
        // The whole row is made clickable rather than just its text, and its click reaches the
        // same onClick as every other bound view.
        view = finder.findRequiredView(source, R.id.ll_show_type, "field 'llShowType' and method 'onClick'");
        target.llShowType = finder.castView(view, R.id.ll_show_type, "field 'llShowType'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.view_dash_line_before, "field 'viewDashLineBefore'");
        // No castView call: the field is typed as plain View, so the looked-up view is stored as
        // is. A narrower field type would need the cast step like the others.
        target.viewDashLineBefore = view;
        view = finder.findRequiredView(source, R.id.view_dash_line_after, "field 'viewDashLineAfter'");
        target.viewDashLineAfter = view;
        view = finder.findRequiredView(source, R.id.iv_fenlie_hongbao, "field 'ivFenlieHongbao'");
        target.ivFenlieHongbao = finder.castView(view, R.id.iv_fenlie_hongbao, "field 'ivFenlieHongbao'");
        view = finder.findRequiredView(source, R.id.tv_change_bus, "field 'tvChangeBus'");
        target.tvChangeBus = finder.castView(view, R.id.tv_change_bus, "field 'tvChangeBus'");
        view = finder.findRequiredView(source, R.id.cir_view, "field 'cirView'");
        target.cirView = finder.castView(view, R.id.cir_view, "field 'cirView'");
        // The id prefix lly differs from the field's ll prefix; only the id string in R must match
        // the layout, while the field name is free.
        view = finder.findRequiredView(source, R.id.lly_no_ticket, "field 'llNoTicketCard'");
        target.llNoTicketCard = finder.castView(view, R.id.lly_no_ticket, "field 'llNoTicketCard'");
        view = finder.findRequiredView(source, R.id.view_after, "field 'viewAfter'");
        // Like the dash-line views, viewAfter and viewBefore are stored uncast as plain View
        // fields.
        target.viewAfter = view;
        view = finder.findRequiredView(source, R.id.view_before, "field 'viewBefore'");
        target.viewBefore = view;
        view = finder.findRequiredView(source, R.id.llGoOnCheck, "field 'llGoOnCheck'");
        target.llGoOnCheck = finder.castView(view, R.id.llGoOnCheck, "field 'llGoOnCheck'");
        // From here down to ll_add_grounp_after, each binding both stores the view and adds the
        // shared debounced click forwarder.
        view = finder.findRequiredView(source, R.id.ll_change_new_bus, "field 'llChangeNewBus' and method 'onClick'");
        target.llChangeNewBus = finder.castView(view, R.id.ll_change_new_bus, "field 'llChangeNewBus'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        // Clicking the start-space row, not only its text field tvTicketStartSpace bound earlier,
        // triggers onClick with this row as the View argument.
        view = finder.findRequiredView(source, R.id.ll_ticket_start_space, "field 'llTicketStartSpace' and method 'onClick'");
        target.llTicketStartSpace = finder.castView(view, R.id.ll_ticket_start_space, "field 'llTicketStartSpace'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.ll_bus_where_before, "field 'llBusWhereBefore' and method 'onClick'");
        target.llBusWhereBefore = finder.castView(view, R.id.ll_bus_where_before, "field 'llBusWhereBefore'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        // The grounp spelling must match the id in R and the field on the fragment exactly;
        // correcting it in one place alone would break compilation or the lookup.
        view = finder.findRequiredView(source, R.id.ll_add_grounp_before, "field 'llAddGrounpBefore' and method 'onClick'");
        target.llAddGrounpBefore = finder.castView(view, R.id.ll_add_grounp_before, "field 'llAddGrounpBefore'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.ll_bus_where_after, "field 'llBusWhereAfter' and method 'onClick'");
        target.llBusWhereAfter = finder.castView(view, R.id.ll_bus_where_after, "field 'llBusWhereAfter'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.ll_add_grounp_after, "field 'llAddGrounpAfter' and method 'onClick'");
        target.llAddGrounpAfter = finder.castView(view, R.id.ll_add_grounp_after, "field 'llAddGrounpAfter'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        // Last plain binding; rlContent is nulled last in unbind, matching its place here.
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
        // ll_map is looked up only to attach a listener and has no field, so its description names
        // just the method; it is still required, and a missing ll_map fails bind after all fields
        // are set.
        view = finder.findRequiredView(source, R.id.ll_map, "method 'onClick'");
        ((View)view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
    }

    /**
     * Clears every field bind assigned, in the same order, so the fragment holds no view
     * references after its view is gone. Listeners set in bind are not removed here and stay on
     * the views; ll_map has no field and so needs no line.
     */
    @Override public void unbind(T target) {
        // After unbind, fragment code that reads any of these fields sees null, so it must not
        // touch views until bind runs again.
        target.btnCheckTicket = null;
        target.tvNotice = null;
        target.tvTicketDate = null;
        target.tvLineName = null;
        target.tvTicketTime = null;
        target.tvTicketStartSpace = null;
        target.tvCarNumber = null;
        target.roundProgressBar = null;
        target.tvInfo = null;
        target.tvTell = null;
        target.tvTellInfo = null;
        target.svCheckTicketBefore = null;
        target.cirLoading = null;
        target.llContentCheck = null;
        target.tvTopInfo = null;
        target.tvCheckNum = null;
        target.tvTakeBusDate = null;
        target.tvTakeBusAfterTime = null;
        target.tvLineBusName = null;
        target.lvType = null;
        target.tvBusNumber = null;
        target.tvChineseInfo = null;
        target.svCheckTicketOk = null;
        target.llCheckTicketMain = null;
        target.ivBottomLine = null;
        target.tvShowType = null;
        target.tvGoOnCheckTicket = null;
        target.tvCheckText = null;
        target.ivCheckOk = null;
        target.ivCloseArrow = null;
        target.llTell = null;
        target.flCheckTicketBefore = null;
        target.llShowType = null;
        target.viewDashLineBefore = null;
        target.viewDashLineAfter = null;
        target.ivFenlieHongbao = null;
        target.tvChangeBus = null;
        target.cirView = null;
        target.llNoTicketCard = null;
        target.viewAfter = null;
        target.viewBefore = null;
        target.llGoOnCheck = null;
        target.llChangeNewBus = null;
        target.llTicketStartSpace = null;
        target.llBusWhereBefore = null;
        target.llAddGrounpBefore = null;
        target.llBusWhereAfter = null;
        target.llAddGrounpAfter = null;
        // A field added to bind without a matching line here would keep its view reachable after
        // unbind.
        target.rlContent = null;
    }
}
