/*
 * Looks up the two text views of a CharterPaymentAdapter row by resource id and stores them in the
 * holder's fields, failing with a message naming the field when a view is missing or of the wrong
 * type; unbind clears them again.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class CharterPaymentAdapter$ViewHolder$$ViewBinder<T extends CharterPaymentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_card_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_card_name, "field 'tv_card_name'"), R.id.tv_card_name, "field 'tv_card_name'");
    target.tv_ticket_card_money = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ticket_card_money, "field 'tv_ticket_card_money'"), R.id.tv_ticket_card_money, "field 'tv_ticket_card_money'");
  }

  /**
   * Nulling both fields makes the holder stop referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_card_name = null;
    target.tv_ticket_card_money = null;
  }
}
