/*
 * Fills the two text fields of a payment-list row holder from a row view, and clears them again.
 * bind looks up each id in the source view with findRequiredView, which fails with the quoted
 * field name in its message when the id is missing, and casts the view to the field's type. unbind
 * sets both fields back to null.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class TicketCardPaymentAdapter$ViewHolder$$ViewBinder<T extends TicketCardPaymentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_card_name, "field 'tv_card_name'");
    target.tv_card_name = finder.castView(view, R.id.tv_card_name, "field 'tv_card_name'");
    view = finder.findRequiredView(source, R.id.tv_ticket_card_money, "field 'tv_ticket_card_money'");
    target.tv_ticket_card_money = finder.castView(view, R.id.tv_ticket_card_money, "field 'tv_ticket_card_money'");
  }

  @Override public void unbind(T target) {
    target.tv_card_name = null;
    target.tv_ticket_card_money = null;
  }
}
