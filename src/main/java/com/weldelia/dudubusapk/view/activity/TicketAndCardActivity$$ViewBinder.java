/*
 * Connects TicketAndCardActivity's annotated fields to the views in its layout and sends taps on
 * two of those views to its click handler. bind finds each required view by id, casts it to the
 * field's declared type and assigns it. unbind clears the same seven fields. ButterKnife.bind and
 * ButterKnife.unbind in the activity call these two methods, in that order.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;

// Generated code from Butter Knife. Do not modify!
public class TicketAndCardActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.TicketAndCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, and the quoted text names the
   * field in that error. A removed layout id therefore fails at bind time instead of leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The back layout and the title share the activity's onClick. The debouncing listener drops a
    // repeat click that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    view = finder.findRequiredView(source, R.id.llyt_nonet, "field 'llytNonet'");
    target.llytNonet = finder.castView(view, R.id.llyt_nonet, "field 'llytNonet'");
    view = finder.findRequiredView(source, R.id.llyt_replace_container, "field 'llytReplaceContainer'");
    target.llytReplaceContainer = finder.castView(view, R.id.llyt_replace_container, "field 'llytReplaceContainer'");
    view = finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'");
    target.llytContainer = finder.castView(view, R.id.llyt_container, "field 'llytContainer'");
  }

  /**
   * Nulls exactly the fields that bind assigned; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.llytTitle = null;
    target.llytNonet = null;
    target.llytReplaceContainer = null;
    target.llytContainer = null;
  }
}
