/*
 * Binds the fifteen views of one area search result row into the fields of
 * AreaSearchResultLinesAdapter.ViewHolder, and clears them in unbind. ButterKnife runs bind from
 * the holder's constructor, once for each newly inflated row. It finds each id in the row, then
 * casts it to the field type where the field is narrower than View. Every id must be present in
 * adapter_wh_search_result, or the required lookup throws while the holder is being built.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

/**
 * T is limited to that ViewHolder, so field renames or type changes there must be matched in both
 * methods here.
 */
public class AreaSearchResultLinesAdapter$ViewHolder$$ViewBinder<T extends AreaSearchResultLinesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name in each call appears in the exception thrown when the id is missing or
   * the view has the wrong class. That exception identifies the failing field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_line_start_name, "field 'tvLineStartName'");
    target.tvLineStartName = finder.castView(view, R.id.tv_line_start_name, "field 'tvLineStartName'");
    view = finder.findRequiredView(source, R.id.tv_line_end_name, "field 'tvLineEndName'");
    target.tvLineEndName = finder.castView(view, R.id.tv_line_end_name, "field 'tvLineEndName'");
    view = finder.findRequiredView(source, R.id.tv_line_short_name, "field 'tvLineShortName'");
    target.tvLineShortName = finder.castView(view, R.id.tv_line_short_name, "field 'tvLineShortName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.iv_start_line, "field 'ivStartLine'");
    // ivStartLine is declared as a plain View, so the found view is assigned without castView; no
    // type check is needed.
    target.ivStartLine = view;
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.iv_start_pass_by, "field 'ivStartPassBy'");
    target.ivStartPassBy = finder.castView(view, R.id.iv_start_pass_by, "field 'ivStartPassBy'");
    view = finder.findRequiredView(source, R.id.tv_start_adress, "field 'tvStartAdress'");
    target.tvStartAdress = finder.castView(view, R.id.tv_start_adress, "field 'tvStartAdress'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.iv_end_pass_by, "field 'ivEndPassBy'");
    target.ivEndPassBy = finder.castView(view, R.id.iv_end_pass_by, "field 'ivEndPassBy'");
    view = finder.findRequiredView(source, R.id.tv_end_adress, "field 'tvEndAdress'");
    target.tvEndAdress = finder.castView(view, R.id.tv_end_adress, "field 'tvEndAdress'");
    view = finder.findRequiredView(source, R.id.iv_end_line, "field 'ivEndLine'");
    // ivEndLine is also a plain View, and like ivStartLine it is assigned directly.
    target.ivEndLine = view;
    view = finder.findRequiredView(source, R.id.tv_open_buy_btn, "field 'tvOpenBuyBtn'");
    target.tvOpenBuyBtn = finder.castView(view, R.id.tv_open_buy_btn, "field 'tvOpenBuyBtn'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    // The field name keeps the id's underscore form, unlike its camel-cased neighbours, and it
    // must be written exactly that way here.
    view = finder.findRequiredView(source, R.id.iv_line_name_arrow, "field 'iv_line_name_arrow'");
    target.iv_line_name_arrow = finder.castView(view, R.id.iv_line_name_arrow, "field 'iv_line_name_arrow'");
  }

  /**
   * Nulls all fifteen fields bound above, so the holder drops its references to the row views.
   */
  @Override public void unbind(T target) {
    target.tvLineStartName = null;
    target.tvLineEndName = null;
    target.tvLineShortName = null;
    target.tvType = null;
    target.ivStartLine = null;
    target.tvStartTime = null;
    target.ivStartPassBy = null;
    target.tvStartAdress = null;
    target.tvEndTime = null;
    target.ivEndPassBy = null;
    target.tvEndAdress = null;
    target.ivEndLine = null;
    target.tvOpenBuyBtn = null;
    target.llContent = null;
    target.iv_line_name_arrow = null;
  }
}
