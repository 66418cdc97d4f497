/*
 * Connects the fifteen views of a line search-result card to a
 * WHSearchResultLinesAdapterV2.ViewHolder, and detaches them again. bind finds each id in source
 * through the finder. ivStartLine and ivEndLine are plain View fields and are assigned directly.
 * The other thirteen pass through castView to become TextView, ImageView or LinearLayout, matching
 * their declared field types. unbind nulls all fifteen, so the holder stops referring to the row.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

/**
 * T is bounded by the holder type, so one binder serves the holder or any subclass of it. The
 * binder writes the holder's package-private fields directly, which works because both are in the
 * same package.
 */
public class WHSearchResultLinesAdapterV2$ViewHolder$$ViewBinder<T extends WHSearchResultLinesAdapterV2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // The last argument names the target field. The finder uses it in its error when the id is
    // absent from the inflated layout or the view there is not of the field's type.
    target.tvLineStartName = finder.castView((View) finder.findRequiredView(source, R.id.tv_line_start_name, "field 'tvLineStartName'"), R.id.tv_line_start_name, "field 'tvLineStartName'");
    target.tvLineEndName = finder.castView((View) finder.findRequiredView(source, R.id.tv_line_end_name, "field 'tvLineEndName'"), R.id.tv_line_end_name, "field 'tvLineEndName'");
    target.tvLineShortName = finder.castView((View) finder.findRequiredView(source, R.id.tv_line_short_name, "field 'tvLineShortName'"), R.id.tv_line_short_name, "field 'tvLineShortName'");
    target.tvType = finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    // There is no cast here because the field is declared as View, so any view type found under
    // this id is accepted.
    target.ivStartLine = finder.findRequiredView(source, R.id.iv_start_line, "field 'ivStartLine'");
    target.tvStartTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'"), R.id.tv_start_time, "field 'tvStartTime'");
    target.ivStartPassBy = finder.castView((View) finder.findRequiredView(source, R.id.iv_start_pass_by, "field 'ivStartPassBy'"), R.id.iv_start_pass_by, "field 'ivStartPassBy'");
    target.tvStartAdress = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_adress, "field 'tvStartAdress'"), R.id.tv_start_adress, "field 'tvStartAdress'");
    target.tvEndTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'");
    target.ivEndPassBy = finder.castView((View) finder.findRequiredView(source, R.id.iv_end_pass_by, "field 'ivEndPassBy'"), R.id.iv_end_pass_by, "field 'ivEndPassBy'");
    target.tvEndAdress = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_adress, "field 'tvEndAdress'"), R.id.tv_end_adress, "field 'tvEndAdress'");
    target.ivEndLine = finder.findRequiredView(source, R.id.iv_end_line, "field 'ivEndLine'");
    target.tvOpenBuyBtn = finder.castView((View) finder.findRequiredView(source, R.id.tv_open_buy_btn, "field 'tvOpenBuyBtn'"), R.id.tv_open_buy_btn, "field 'tvOpenBuyBtn'");
    target.llContent = finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");
    target.iv_line_name_arrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_line_name_arrow, "field 'iv_line_name_arrow'"), R.id.iv_line_name_arrow, "field 'iv_line_name_arrow'");
  }

  /**
   * After this, every holder field is null, so the adapter must not touch a holder once it has
   * been unbound.
   */
  @Override
  public void unbind(T target) {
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
