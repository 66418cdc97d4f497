/*
 * Connects each of the thirteen view fields of a recommended line row holder to the matching view
 * in the row. bind resolves the views one by one with findRequiredView and converts each one with
 * castView; the field-name message labels the failure if a view is missing or of another type.
 * unbind nulls the same fields, so the holder drops its view references.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class MainRecommendLinesAdapter$ViewHolder$$ViewBinder<T extends MainRecommendLinesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_title is resolved through the R class imported at the top. Every other id names the app's
    // R class in full, and the holder's @Bind annotation uses the same tv_title id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.weldelia.dodobusapk.R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, com.weldelia.dodobusapk.R.id.tv_line_name, "field 'tvLineName'");
    view = finder.findRequiredView(source, com.weldelia.dodobusapk.R.id.iv_buy_history, "field 'ivBuyHistory'");
    target.ivBuyHistory = finder.castView(view, com.weldelia.dodobusapk.R.id.iv_buy_history, "field 'ivBuyHistory'");
    view = finder.findRequiredView(source, com.weldelia.dodobusapk.R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, com.weldelia.dodobusapk.R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, com.weldelia.dodobusapk.R.id.iv_start_line, "field 'ivStartLine'");
    target.ivStartLine = finder.castView(view, com.weldelia.dodobusapk.R.id.iv_start_line, "field 'ivStartLine'");
    view = finder.findRequiredView(source, com.weldelia.dodobusapk.R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, com.weldelia.dodobusapk.R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, com.weldelia.dodobusapk.R.id.iv_start_pass_by, "field 'ivStartPassBy'");
    target.ivStartPassBy = finder.castView(view, com.weldelia.dodobusapk.R.id.iv_start_pass_by, "field 'ivStartPassBy'");
    view = finder.findRequiredView(source, com.weldelia.dodobusapk.R.id.tv_start_adress, "field 'tvStartAdress'");
    target.tvStartAdress = finder.castView(view, com.weldelia.dodobusapk.R.id.tv_start_adress, "field 'tvStartAdress'");
    view = finder.findRequiredView(source, com.weldelia.dodobusapk.R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, com.weldelia.dodobusapk.R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, com.weldelia.dodobusapk.R.id.iv_end_pass_by, "field 'ivEndPassBy'");
    target.ivEndPassBy = finder.castView(view, com.weldelia.dodobusapk.R.id.iv_end_pass_by, "field 'ivEndPassBy'");
    view = finder.findRequiredView(source, com.weldelia.dodobusapk.R.id.tv_end_adress, "field 'tvEndAdress'");
    target.tvEndAdress = finder.castView(view, com.weldelia.dodobusapk.R.id.tv_end_adress, "field 'tvEndAdress'");
    view = finder.findRequiredView(source, com.weldelia.dodobusapk.R.id.iv_end_line, "field 'ivEndLine'");
    target.ivEndLine = finder.castView(view, com.weldelia.dodobusapk.R.id.iv_end_line, "field 'ivEndLine'");
    // tvBuy is the view that getView gives the purchase click listener.
    view = finder.findRequiredView(source, com.weldelia.dodobusapk.R.id.tv_buy, "field 'tvBuy'");
    target.tvBuy = finder.castView(view, com.weldelia.dodobusapk.R.id.tv_buy, "field 'tvBuy'");
  }

  @Override
  public void unbind(T target) {
    // Must null every field that bind assigned, in step with any field added to the holder.
    target.tvTitle = null;
    target.tvLineName = null;
    target.ivBuyHistory = null;
    target.tvType = null;
    target.ivStartLine = null;
    target.tvStartTime = null;
    target.ivStartPassBy = null;
    target.tvStartAdress = null;
    target.tvEndTime = null;
    target.ivEndPassBy = null;
    target.tvEndAdress = null;
    target.ivEndLine = null;
    target.tvBuy = null;
  }
}
