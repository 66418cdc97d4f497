/*
 * Connects the views declared in the activity's layout to the activity's annotated fields and
 * routes clicks to its onClick handler. bind looks up each view by resource id in the source,
 * casts it to the field's declared type and stores it on the target. Six of those views also get a
 * debounced click listener that calls target.onClick with the clicked view. unbind reverses only
 * the field assignments, setting every field back to null.
 */
package com.weldelia.dudubusapk.view.transportationactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.NestedListView;

public class TransitPolicyActivity$$ViewBinder<T extends TransitPolicyActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in layout order, and findRequiredView throws as soon as an id is missing from
     * the inflated hierarchy, so every id below must exist in the layout; the quoted description
     * is what appears in that error message. The single local view variable is reused, so each
     * setOnClickListener must directly follow the lookup it belongs to.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView infers the target type from the field, so changing a field's type in the
        // activity changes the cast here. A view of a different class fails at this point rather
        // than later.
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.edit_start, "field 'editStart' and method 'onClick'");
        target.editStart = finder.castView(view, R.id.edit_start, "field 'editStart'");
        // DebouncingOnClickListener drops extra clicks that arrive before the previous one has
        // been handled, so rapid taps on the start field open the picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable views share the activity's onClick, which tells them apart by view
                // id, so the ids here must match its switch cases.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_cancel1, "field 'searchCancel1'");
        target.searchCancel1 = finder.castView(view, R.id.search_cancel1, "field 'searchCancel1'");
        view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
        view = finder.findRequiredView(source, R.id.edit_end, "field 'editEnd' and method 'onClick'");
        target.editEnd = finder.castView(view, R.id.edit_end, "field 'editEnd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_cancel2, "field 'searchCancel2'");
        target.searchCancel2 = finder.castView(view, R.id.search_cancel2, "field 'searchCancel2'");
        view = finder.findRequiredView(source, R.id.iv_reverse, "field 'ivReverse'");
        target.ivReverse = finder.castView(view, R.id.iv_reverse, "field 'ivReverse'");
        view = finder.findRequiredView(source, R.id.bus_time_first, "field 'busTimeFirst'");
        target.busTimeFirst = finder.castView(view, R.id.bus_time_first, "field 'busTimeFirst'");
        view = finder.findRequiredView(source, R.id.iv_bus_time_first, "field 'ivBusTimeFirst'");
        target.ivBusTimeFirst = finder.castView(view, R.id.iv_bus_time_first, "field 'ivBusTimeFirst'");
        // The row container, not the text or icon inside it, receives the click, so tapping
        // anywhere in the row selects the policy.
        view = finder.findRequiredView(source, R.id.ll_bus_time_first, "field 'llBusTimeFirst' and method 'onClick'");
        target.llBusTimeFirst = finder.castView(view, R.id.ll_bus_time_first, "field 'llBusTimeFirst'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_walk_first, "field 'tvWalkFirst'");
        target.tvWalkFirst = finder.castView(view, R.id.tv_walk_first, "field 'tvWalkFirst'");
        view = finder.findRequiredView(source, R.id.iv_walk_first, "field 'ivWalkFirst'");
        target.ivWalkFirst = finder.castView(view, R.id.iv_walk_first, "field 'ivWalkFirst'");
        view = finder.findRequiredView(source, R.id.ll_walk_first, "field 'llWalkFirst' and method 'onClick'");
        target.llWalkFirst = finder.castView(view, R.id.ll_walk_first, "field 'llWalkFirst'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_transfer_first, "field 'tvTransferFirst'");
        target.tvTransferFirst = finder.castView(view, R.id.tv_transfer_first, "field 'tvTransferFirst'");
        view = finder.findRequiredView(source, R.id.iv_transfer_first, "field 'ivTransferFirst'");
        target.ivTransferFirst = finder.castView(view, R.id.iv_transfer_first, "field 'ivTransferFirst'");
        view = finder.findRequiredView(source, R.id.ll_transfer_first, "field 'llTransferFirst' and method 'onClick'");
        target.llTransferFirst = finder.castView(view, R.id.ll_transfer_first, "field 'llTransferFirst'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_no_subway, "field 'tvNoSubway'");
        target.tvNoSubway = finder.castView(view, R.id.tv_no_subway, "field 'tvNoSubway'");
        view = finder.findRequiredView(source, R.id.iv_no_subway, "field 'ivNoSubway'");
        target.ivNoSubway = finder.castView(view, R.id.iv_no_subway, "field 'ivNoSubway'");
        view = finder.findRequiredView(source, R.id.ll_no_subway, "field 'llNoSubway' and method 'onClick'");
        target.llNoSubway = finder.castView(view, R.id.ll_no_subway, "field 'llNoSubway'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // llBus is only stored and gets no listener; the activity walks its child rows to change
        // which policy row appears selected.
        view = finder.findRequiredView(source, R.id.ll_bus, "field 'llBus'");
        target.llBus = finder.castView(view, R.id.ll_bus, "field 'llBus'");
        view = finder.findRequiredView(source, R.id.lv_addr_search, "field 'lvAddrSearch'");
        target.lvAddrSearch = finder.castView(view, R.id.lv_addr_search, "field 'lvAddrSearch'");
        view = finder.findRequiredView(source, R.id.lv_bus_lines, "field 'lvBusLines'");
        target.lvBusLines = finder.castView(view, R.id.lv_bus_lines, "field 'lvBusLines'");
    }

    /**
     * Clears only the field references. The click listeners stay attached to the views, and their
     * closures keep holding the target until the views themselves are released.
     */
    @Override public void unbind(T target) {
        target.tv1 = null;
        target.editStart = null;
        target.searchCancel1 = null;
        target.tv2 = null;
        target.editEnd = null;
        target.searchCancel2 = null;
        target.ivReverse = null;
        target.busTimeFirst = null;
        target.ivBusTimeFirst = null;
        target.llBusTimeFirst = null;
        target.tvWalkFirst = null;
        target.ivWalkFirst = null;
        target.llWalkFirst = null;
        target.tvTransferFirst = null;
        target.ivTransferFirst = null;
        target.llTransferFirst = null;
        target.tvNoSubway = null;
        target.ivNoSubway = null;
        target.llNoSubway = null;
        target.llBus = null;
        target.lvAddrSearch = null;
        target.lvBusLines = null;
    }
}
