/*
 * Binds the name, identity-card and container fields of IntercityContactAddAdapter.ViewHolder to
 * the views with matching ids under the given source, and clears them again on unbind.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class IntercityContactAddAdapter$ViewHolder$$ViewBinder<T extends IntercityContactAddAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, naming the field in its message. castView then
    // casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.tv_contact_identity_card, "field 'tvContactIdentityCard'");
    target.tvContactIdentityCard = finder.castView(view, R.id.tv_contact_identity_card, "field 'tvContactIdentityCard'");
    view = finder.findRequiredView(source, R.id.ll_contact, "field 'llContact'");
    target.llContact = finder.castView(view, R.id.ll_contact, "field 'llContact'");
  }

  /**
   * Sets each field to null so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.tvContactName = null;
    target.tvContactIdentityCard = null;
    target.llContact = null;
  }
}
