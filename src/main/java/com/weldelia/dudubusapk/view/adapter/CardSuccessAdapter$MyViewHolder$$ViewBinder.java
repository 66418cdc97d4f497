/*
 * Connects the four text views of a card-verification row to the matching fields of a
 * CardSuccessAdapter.MyViewHolder. bind finds each view by id in the source, fails if it is absent
 * and casts it to TextView. unbind sets all four fields back to null so the holder no longer keeps
 * the row's views.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class CardSuccessAdapter$MyViewHolder$$ViewBinder<T extends CardSuccessAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    public CardSuccessAdapter$MyViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvVerifyNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_verify_num, "field 'tvVerifyNum'"), R.id.tv_verify_num, "field 'tvVerifyNum'");
        target.tvCardName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_card_name, "field 'tvCardName'"), R.id.tv_card_name, "field 'tvCardName'");
        // The label view and the value view it describes are bound as separate fields, so the
        // label text can be changed independently of the value.
        target.tvCardRestText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_card_rest_text, "field 'tvCardRestText'"), R.id.tv_card_rest_text, "field 'tvCardRestText'");
        target.tvCardRest = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_card_rest, "field 'tvCardRest'"), R.id.tv_card_rest, "field 'tvCardRest'");
    }

    @Override
    public void unbind(T target) {
        target.tvVerifyNum = null;
        target.tvCardName = null;
        target.tvCardRestText = null;
        target.tvCardRest = null;
    }
}
