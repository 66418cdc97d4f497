/*
 * Binds the views of a MainFragment layout to the fragment's fields and wires up its click
 * handling, in ButterKnife's view-binder form. bind looks up each view by resource id in source
 * through the Finder, casts it to the field's declared type and stores it on the target. For some
 * views it also installs a debouncing click listener that forwards to the target's single
 * onClick(View). unbind sets each field that bind assigned back to null. bind must run before the
 * fragment reads any of these fields, and after unbind they read as null.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.CustomScrollViewForPullRresh;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.weldelia.dudubusapk.view.widget.circulars.CircularLoading;
import com.balysv.materialripple.MaterialRippleLayout;

/**
 * The bound type is a type parameter bounded by MainFragment, so the same binder also serves
 * subclasses, which inherit these fields and onClick.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is "required": if an id is missing from source or its view has the wrong class,
   * ButterKnife fails with an error that quotes the description string, so layout and field types
   * must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener must be attached right after
    // its own lookup, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch'");
    target.ivSwitch = (ImageView) finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
    view = finder.findRequiredView(source, R.id.ll_switch, "field 'llSwitch' and method 'onClick'");
    target.llSwitch = (LinearLayout) finder.castView(view, R.id.ll_switch, "field 'llSwitch'");
    // The debouncing listener turns rapid repeat taps into a single call. Every wired view calls
    // the same target.onClick, so onClick has to tell the views apart, for example by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'ivNotice'");
    target.ivNotice = (ImageView) finder.castView(view, R.id.iv_notice, "field 'ivNotice'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = (LinearLayout) finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.iv_reverse, "field 'ivReverse'");
    target.ivReverse = (ImageView) finder.castView(view, R.id.iv_reverse, "field 'ivReverse'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    // tv1 is cast to ImageView, so the layout must hold an ImageView or a subclass at R.id.tv1;
    // the same holds for tv2.
    target.tv1 = (ImageView) finder.castView(view, R.id.tv1, "field 'tv1'");
    // editStart is typed as TextView, so any TextView subclass at this id passes the cast, and
    // taps on it go to onClick.
    view = finder.findRequiredView(source, R.id.edit_start, "field 'editStart' and method 'onClick'");
    target.editStart = (TextView) finder.castView(view, R.id.edit_start, "field 'editStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = (ImageView) finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.edit_end, "field 'editEnd' and method 'onClick'");
    target.editEnd = (TextView) finder.castView(view, R.id.edit_end, "field 'editEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mrlSerach only gets its field here and no listener, so any click handling for it has to be
    // set up elsewhere.
    view = finder.findRequiredView(source, R.id.mrl_serach, "field 'mrlSerach'");
    target.mrlSerach = (MaterialRippleLayout) finder.castView(view, R.id.mrl_serach, "field 'mrlSerach'");
    // gvNav, gvWork and gvHome share the OrderDateGridView type; each cast is checked on its own
    // id.
    view = finder.findRequiredView(source, R.id.gv_nav, "field 'gvNav'");
    target.gvNav = (OrderDateGridView) finder.castView(view, R.id.gv_nav, "field 'gvNav'");
    view = finder.findRequiredView(source, R.id.gv_work, "field 'gvWork'");
    target.gvWork = (OrderDateGridView) finder.castView(view, R.id.gv_work, "field 'gvWork'");
    view = finder.findRequiredView(source, R.id.gv_home, "field 'gvHome'");
    target.gvHome = (OrderDateGridView) finder.castView(view, R.id.gv_home, "field 'gvHome'");
    view = finder.findRequiredView(source, R.id.search_lines_layout, "field 'searchLinesLayout'");
    target.searchLinesLayout = (CustomScrollViewForPullRresh) finder.castView(view, R.id.search_lines_layout, "field 'searchLinesLayout'");
    // ivRedPackets and ivCheckTicket each get a listener, so onClick must handle both of their
    // ids.
    view = finder.findRequiredView(source, R.id.iv_red_packets, "field 'ivRedPackets' and method 'onClick'");
    target.ivRedPackets = (ImageView) finder.castView(view, R.id.iv_red_packets, "field 'ivRedPackets'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_check_ticket, "field 'ivCheckTicket' and method 'onClick'");
    target.ivCheckTicket = (ImageView) finder.castView(view, R.id.iv_check_ticket, "field 'ivCheckTicket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_btn, "field 'llBottomBtn'");
    target.llBottomBtn = (LinearLayout) finder.castView(view, R.id.ll_bottom_btn, "field 'llBottomBtn'");
    // ivNoticeClose and llNotice both forward to onClick; their ids select the behavior there.
    view = finder.findRequiredView(source, R.id.iv_notice_close, "field 'ivNoticeClose' and method 'onClick'");
    target.ivNoticeClose = (ImageView) finder.castView(view, R.id.iv_notice_close, "field 'ivNoticeClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
    target.llNotice = (LinearLayout) finder.castView(view, R.id.ll_notice, "field 'llNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_go_work, "field 'llGoWork'");
    target.llGoWork = (LinearLayout) finder.castView(view, R.id.ll_go_work, "field 'llGoWork'");
    view = finder.findRequiredView(source, R.id.ll_go_home, "field 'llGoHome'");
    target.llGoHome = (LinearLayout) finder.castView(view, R.id.ll_go_home, "field 'llGoHome'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = (TextView) finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.ll_address_choose, "field 'llAddressChoose'");
    target.llAddressChoose = (LinearLayout) finder.castView(view, R.id.ll_address_choose, "field 'llAddressChoose'");
    view = finder.findRequiredView(source, R.id.lv_lines, "field 'lvLines'");
    target.lvLines = (NestedListView) finder.castView(view, R.id.lv_lines, "field 'lvLines'");
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'");
    target.llRecommend = (LinearLayout) finder.castView(view, R.id.ll_recommend, "field 'llRecommend'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = (FrameLayout) finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.cir_loading, "field 'cirLoading'");
    target.cirLoading = (CircularLoading) finder.castView(view, R.id.cir_loading, "field 'cirLoading'");
    view = finder.findRequiredView(source, R.id.ll_area, "field 'llArea'");
    target.llArea = (LinearLayout) finder.castView(view, R.id.ll_area, "field 'llArea'");
    // llNoticeClose and flNoticeInfo are also click-wired, which makes nine views in all that
    // share onClick.
    view = finder.findRequiredView(source, R.id.ll_notice_close, "field 'llNoticeClose' and method 'onClick'");
    target.llNoticeClose = (LinearLayout) finder.castView(view, R.id.ll_notice_close, "field 'llNoticeClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_notice_info, "field 'flNoticeInfo' and method 'onClick'");
    target.flNoticeInfo = (FrameLayout) finder.castView(view, R.id.fl_notice_info, "field 'flNoticeInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_nonet, "field 'llytNonet'");
    target.llytNonet = (NoNetLayout) finder.castView(view, R.id.llyt_nonet, "field 'llytNonet'");
    // gif_view and ll_content keep the field names as declared on MainFragment; renaming either
    // field means changing the assignment here and in unbind.
    view = finder.findRequiredView(source, R.id.gif_view, "field 'gif_view'");
    target.gif_view = (ImageView) finder.castView(view, R.id.gif_view, "field 'gif_view'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'll_content'");
  }

  /**
   * Drops the fragment's references to the bound views. Listeners stay on the views themselves and
   * are not removed here. A field added to bind needs a matching null here, or the fragment keeps
   * holding that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivSwitch = null;
    target.llSwitch = null;
    target.title = null;
    target.ivNotice = null;
    target.llTitle = null;
    target.ivReverse = null;
    target.tv1 = null;
    target.editStart = null;
    target.tv2 = null;
    target.editEnd = null;
    target.mrlSerach = null;
    target.gvNav = null;
    target.gvWork = null;
    target.gvHome = null;
    target.searchLinesLayout = null;
    target.ivRedPackets = null;
    target.ivCheckTicket = null;
    target.llBottomBtn = null;
    target.ivNoticeClose = null;
    target.llNotice = null;
    target.llGoWork = null;
    target.llGoHome = null;
    target.tvNotice = null;
    target.llAddressChoose = null;
    target.lvLines = null;
    target.llRecommend = null;
    target.flContent = null;
    target.cirLoading = null;
    target.llArea = null;
    target.llNoticeClose = null;
    target.flNoticeInfo = null;
    target.llytNonet = null;
    target.gif_view = null;
    target.ll_content = null;
  }
}
