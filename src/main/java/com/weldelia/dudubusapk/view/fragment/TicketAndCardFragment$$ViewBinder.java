/*
 * Copies six views from a layout into a TicketAndCardFragment's fields, and clears those fields
 * again. bind looks up each view by resource id and casts it to the field's type. unbind sets the
 * same six fields to null, and the fragment tests backLayout and title for null to learn whether a
 * view is still bound.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class TicketAndCardFragment$$ViewBinder<T extends TicketAndCardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so bind throws at the first id missing from source; the quoted
   * string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    view = finder.findRequiredView(source, R.id.llyt_nonet, "field 'llytNonet'");
    target.llytNonet = finder.castView(view, R.id.llyt_nonet, "field 'llytNonet'");
    view = finder.findRequiredView(source, R.id.search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'llSearchLayout'");
    target.llSearchLayout = finder.castView(view, R.id.search_layout, "field 'llSearchLayout'");
  }

  @Override public void unbind(T target) {
    target.backLayout = null;
    target.title = null;
    target.llytTitle = null;
    target.llytNonet = null;
    target.ivSearch = null;
    target.llSearchLayout = null;
  }
}
