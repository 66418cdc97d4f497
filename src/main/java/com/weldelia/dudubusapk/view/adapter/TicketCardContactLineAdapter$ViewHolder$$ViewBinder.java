/*
 * Fills the four view fields of a TicketCardContactLineAdapter.ViewHolder from an inflated row and
 * nulls them on unbind. ButterKnife finds this class by the holder's class name and runs bind from
 * the holder's constructor. Each lookup fails with the quoted field name if the id is missing or
 * the view has the wrong type.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class TicketCardContactLineAdapter$ViewHolder$$ViewBinder<T extends TicketCardContactLineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_choose_contact, "field 'cbChooseContact'");
    target.cbChooseContact = finder.castView(view, R.id.cb_choose_contact, "field 'cbChooseContact'");
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.vv_last_line, "field 'vvLastLine'");
    // vvLastLine is a plain View, so no cast is needed.
    target.vvLastLine = view;
    view = finder.findRequiredView(source, R.id.ll_contact_line, "field 'llContactLine'");
    target.llContactLine = finder.castView(view, R.id.ll_contact_line, "field 'llContactLine'");
  }

  @Override
  public void unbind(T target) {
    target.cbChooseContact = null;
    target.tvContactName = null;
    target.vvLastLine = null;
    target.llContactLine = null;
  }
}
