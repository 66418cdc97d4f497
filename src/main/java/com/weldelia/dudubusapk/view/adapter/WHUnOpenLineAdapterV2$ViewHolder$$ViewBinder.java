/*
 * Connects a WHUnOpenLineAdapterV2.ViewHolder to its row view for ButterKnife. bind looks up each
 * of the six ids in the source view and casts the result to the type of the matching field, and
 * unbind clears those same fields. The quoted field names only label the error when a required
 * view is missing from the layout, so layout ids and holder fields must change together.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class WHUnOpenLineAdapterV2$ViewHolder$$ViewBinder<T extends WHUnOpenLineAdapterV2.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.ivStartPassBy = finder.castView((View) finder.findRequiredView(source, R.id.iv_start_pass_by, "field 'ivStartPassBy'"), R.id.iv_start_pass_by, "field 'ivStartPassBy'");
        target.tvStartAdress = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_adress, "field 'tvStartAdress'"), R.id.tv_start_adress, "field 'tvStartAdress'");
        target.ivEndPassBy = finder.castView((View) finder.findRequiredView(source, R.id.iv_end_pass_by, "field 'ivEndPassBy'"), R.id.iv_end_pass_by, "field 'ivEndPassBy'");
        target.tvEndAdress = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_adress, "field 'tvEndAdress'"), R.id.tv_end_adress, "field 'tvEndAdress'");
        target.tvSignUp = finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp'"), R.id.tv_sign_up, "field 'tvSignUp'");
        target.llContent = finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view references so the holder no longer keeps the row views reachable.
        target.ivStartPassBy = null;
        target.tvStartAdress = null;
        target.ivEndPassBy = null;
        target.tvEndAdress = null;
        target.tvSignUp = null;
        target.llContent = null;
    }
}
