/*
 * Binds the five views of a WHOrderTicketTypeAdapter.ViewHolder by id when the holder is created,
 * each required to exist in the row, and unbind nulls them all.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class WHOrderTicketTypeAdapter$ViewHolder$$ViewBinder<T extends WHOrderTicketTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvRefundInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refund_info, "field 'tvRefundInfo'"), R.id.tv_refund_info, "field 'tvRefundInfo'");
        target.ivArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'"), R.id.iv_arrow, "field 'ivArrow'");
        // viewLine is a plain View field, so the found view is stored without the castView type
        // check the other fields get.
        target.viewLine = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row views.
        target.tvName = null;
        target.tvPrice = null;
        target.tvRefundInfo = null;
        target.ivArrow = null;
        target.viewLine = null;
    }
}
