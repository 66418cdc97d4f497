/*
 * Generated ButterKnife binder that fills the four text fields of MyChargeAdapter's ViewHolder
 * from a charge_item row. The holder's constructor calls ButterKnife.bind, which reaches bind
 * here. Each lookup is required, so a layout missing any of the four ids fails at bind time with
 * an error that names the field. unbind sets all four fields back to null.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class MyChargeAdapter$ViewHolder$$ViewBinder<T extends MyChargeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.charge_info, "field 'charge_info'");
    target.charge_info = finder.castView(view, R.id.charge_info, "field 'charge_info'");
    view = finder.findRequiredView(source, R.id.charge_date, "field 'charge_date'");
    target.charge_date = finder.castView(view, R.id.charge_date, "field 'charge_date'");
    view = finder.findRequiredView(source, R.id.charge_type, "field 'charge_type'");
    target.charge_type = finder.castView(view, R.id.charge_type, "field 'charge_type'");
    view = finder.findRequiredView(source, R.id.charge_money, "field 'charge_money'");
    target.charge_money = finder.castView(view, R.id.charge_money, "field 'charge_money'");
  }

  @Override public void unbind(T target) {
    target.charge_info = null;
    target.charge_date = null;
    target.charge_type = null;
    target.charge_money = null;
  }
}
