/*
 * Connects a SlidingMenuFragment to its inflated menu layout. bind looks up each required view by
 * id inside source, casts it to the type of the matching target field and stores it there. For the
 * header area, the seven menu rows, the city picker and the contact row, it also attaches a click
 * listener that forwards to target.onClick. unbind sets the same fields back to null. Every id
 * listed here must exist in the layout, because a required view that is not found makes bind throw
 * instead of leaving the field null.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.RoundImageView;

/**
 * T is bounded by SlidingMenuFragment so subclasses can share this binder. Fields are assigned
 * directly, so they must not be private in the fragment.
 */
public class SlidingMenuFragment$$ViewBinder<T extends SlidingMenuFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, here the root view passed by
   * ButterKnife.bind(this, rootView). The single view variable is reused for every lookup, so each
   * listener must be attached before the next findRequiredView overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the exception message, for when the id is missing or the
    // view has the wrong class.
    view = finder.findRequiredView(source, R.id.dodoidTextView, "field 'dodoidTextView'");
    target.dodoidTextView = finder.castView(view, R.id.dodoidTextView, "field 'dodoidTextView'");
    view = finder.findRequiredView(source, R.id.dodoidTextView2, "field 'dodoidTextView2'");
    target.dodoidTextView2 = finder.castView(view, R.id.dodoidTextView2, "field 'dodoidTextView2'");
    // For views that also carry a click method, the description names both the field and onClick,
    // so a missing id reports both uses.
    view = finder.findRequiredView(source, R.id.ll_top_info, "field 'llTopInfo' and method 'onClick'");
    target.llTopInfo = finder.castView(view, R.id.ll_top_info, "field 'llTopInfo'");
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances. A click clears
    // the flag and a message posted to the view restores it, so a second tap on any menu row
    // before that message runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // All ten listeners call the same target.onClick, which picks the action from v.getId().
        target.onClick(v);
      }
    });
    // Each menu row follows the same three steps: icon ImageView, label TextView, then the row
    // LinearLayout, which also gets a listener.
    view = finder.findRequiredView(source, R.id.iv_order, "field 'ivOrder'");
    target.ivOrder = finder.castView(view, R.id.iv_order, "field 'ivOrder'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onClick'");
    target.llOrder = finder.castView(view, R.id.ll_order, "field 'llOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money, "field 'ivMoney'");
    target.ivMoney = finder.castView(view, R.id.iv_money, "field 'ivMoney'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onClick'");
    target.llMoney = finder.castView(view, R.id.ll_money, "field 'llMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_redeem, "field 'ivRedeem'");
    target.ivRedeem = finder.castView(view, R.id.iv_redeem, "field 'ivRedeem'");
    view = finder.findRequiredView(source, R.id.tv_redeem, "field 'tvRedeem'");
    target.tvRedeem = finder.castView(view, R.id.tv_redeem, "field 'tvRedeem'");
    view = finder.findRequiredView(source, R.id.ll_redeem, "field 'llRedeem' and method 'onClick'");
    target.llRedeem = finder.castView(view, R.id.ll_redeem, "field 'llRedeem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'ivGift'");
    target.ivGift = finder.castView(view, R.id.iv_gift, "field 'ivGift'");
    view = finder.findRequiredView(source, R.id.tv_gift, "field 'tvGift'");
    target.tvGift = finder.castView(view, R.id.tv_gift, "field 'tvGift'");
    view = finder.findRequiredView(source, R.id.ll_gift, "field 'llGift' and method 'onClick'");
    target.llGift = finder.castView(view, R.id.ll_gift, "field 'llGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    // tvLine's id comes from a different R class than every other id here. It must match the
    // fragment's @Bind and the id actually used in fragment_slidingmenu.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.tv_line, "field 'tvLine'");
    target.tvLine = finder.castView(view, io.rong.imkit.R.id.tv_line, "field 'tvLine'");
    view = finder.findRequiredView(source, R.id.ll_line, "field 'llLine' and method 'onClick'");
    target.llLine = finder.castView(view, R.id.ll_line, "field 'llLine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_help, "field 'ivHelp'");
    target.ivHelp = finder.castView(view, R.id.iv_help, "field 'ivHelp'");
    view = finder.findRequiredView(source, R.id.tv_help, "field 'tvHelp'");
    target.tvHelp = finder.castView(view, R.id.tv_help, "field 'tvHelp'");
    view = finder.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onClick'");
    target.llHelp = finder.castView(view, R.id.ll_help, "field 'llHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onClick'");
    target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, only llChooseCity and llContactUs receive listeners. The other views are bound
    // only so the fragment can update them.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_cur_city, "field 'tvCurCity'");
    target.tvCurCity = finder.castView(view, R.id.tv_cur_city, "field 'tvCurCity'");
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    // The three red-dot ImageViews get no listener; the fragment only toggles their visibility
    // from red-point data.
    view = finder.findRequiredView(source, R.id.iv_money_red, "field 'ivMoneyRed'");
    target.ivMoneyRed = finder.castView(view, R.id.iv_money_red, "field 'ivMoneyRed'");
    view = finder.findRequiredView(source, R.id.iv_help_red, "field 'ivHelpRed'");
    target.ivHelpRed = finder.castView(view, R.id.iv_help_red, "field 'ivHelpRed'");
    view = finder.findRequiredView(source, R.id.ll_choose_city, "field 'llChooseCity' and method 'onClick'");
    target.llChooseCity = finder.castView(view, R.id.ll_choose_city, "field 'llChooseCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more_red, "field 'ivMoreRed'");
    target.ivMoreRed = finder.castView(view, R.id.iv_more_red, "field 'ivMoreRed'");
    view = finder.findRequiredView(source, R.id.ll_contact_us, "field 'llContactUs' and method 'onClick'");
    target.llContactUs = finder.castView(view, R.id.ll_contact_us, "field 'llContactUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // castView checks the view against RoundImageView, the field's type, so a plain ImageView in
    // the layout would make bind throw here.
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
  }

  /**
   * Nulls every field that bind assigned, so the fragment drops its view references once its view
   * is destroyed. The click listeners stay attached to the views, which are not touched.
   */
  @Override public void unbind(T target) {
    // The order mirrors bind, so a field added there needs a matching line here.
    target.dodoidTextView = null;
    target.dodoidTextView2 = null;
    target.llTopInfo = null;
    target.ivOrder = null;
    target.tvOrder = null;
    target.llOrder = null;
    target.ivMoney = null;
    target.tvMoney = null;
    target.llMoney = null;
    target.ivRedeem = null;
    target.tvRedeem = null;
    target.llRedeem = null;
    target.ivGift = null;
    target.tvGift = null;
    target.llGift = null;
    target.ivLine = null;
    target.tvLine = null;
    target.llLine = null;
    target.ivHelp = null;
    target.tvHelp = null;
    target.llHelp = null;
    target.ivMore = null;
    target.tvMore = null;
    target.llMore = null;
    target.scrollView = null;
    target.tvCurCity = null;
    target.tvVersionName = null;
    target.llContent = null;
    target.ivMoneyRed = null;
    target.ivHelpRed = null;
    target.llChooseCity = null;
    target.ivMoreRed = null;
    target.llContactUs = null;
    target.llBottom = null;
    target.ivUserIcon = null;
  }
}
