/*
 * Implements ButterKnife's ViewBinder for CharteredBusMainActivity. bind looks up each layout view
 * by its R.id, casts it to the type of the matching activity field and stores it there. unbind
 * sets the same fields back to null. The activity calls ButterKnife.bind in onCreate before it
 * touches any of these fields, and ButterKnife.unbind as the last step of onDestroy, so the fields
 * are only non-null between those two calls.
 */
package com.weldelia.dudubusapk.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.CustomScrollViewForPullRresh;
import com.weldelia.dudubusapk.view.widget.NestedListView;

public class CharteredBusMainActivity$$ViewBinder<T extends CharteredBusMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps, and every step follows the same pattern. findRequiredView
   * looks the id up in source and fails with an error naming the field if the view is absent, so a
   * layout missing any of these 44 ids stops binding at that point. castView then converts the
   * found View to the field's declared type. The quoted string only labels the field in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The order of these pairs follows the order of the field declarations in the activity, which
    // makes a missing or renamed id easy to match to its field.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    view = finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'");
    target.rlCallBar = finder.castView(view, R.id.rl_call_bar, "field 'rlCallBar'");
    // The banner field is a ViewPager, so a layout that puts a different widget type under this id
    // would fail at the cast rather than at the lookup.
    view = finder.findRequiredView(source, R.id.chartered_bus_banner, "field 'charteredBusBanner'");
    target.charteredBusBanner = finder.castView(view, R.id.chartered_bus_banner, "field 'charteredBusBanner'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'llDot'");
    target.llDot = finder.castView(view, R.id.ll_dot, "field 'llDot'");
    view = finder.findRequiredView(source, R.id.bannerLayoutId, "field 'bannerLayoutId'");
    target.bannerLayoutId = finder.castView(view, R.id.bannerLayoutId, "field 'bannerLayoutId'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_start_adress, "field 'tvStartAdress'");
    target.tvStartAdress = finder.castView(view, R.id.tv_start_adress, "field 'tvStartAdress'");
    view = finder.findRequiredView(source, R.id.iv_add_passby, "field 'ivAddPassby'");
    target.ivAddPassby = finder.castView(view, R.id.iv_add_passby, "field 'ivAddPassby'");
    view = finder.findRequiredView(source, R.id.iv_passby_one, "field 'ivPassbyOne'");
    target.ivPassbyOne = finder.castView(view, R.id.iv_passby_one, "field 'ivPassbyOne'");
    view = finder.findRequiredView(source, R.id.tv_passby_one, "field 'tvPassbyOne'");
    target.tvPassbyOne = finder.castView(view, R.id.tv_passby_one, "field 'tvPassbyOne'");
    view = finder.findRequiredView(source, R.id.iv_minus_passby_one, "field 'ivMinusPassbyOne'");
    target.ivMinusPassbyOne = finder.castView(view, R.id.iv_minus_passby_one, "field 'ivMinusPassbyOne'");
    view = finder.findRequiredView(source, R.id.rl_passby_one, "field 'rlPassbyOne'");
    target.rlPassbyOne = finder.castView(view, R.id.rl_passby_one, "field 'rlPassbyOne'");
    view = finder.findRequiredView(source, R.id.iv_passby_two, "field 'ivPassbyTwo'");
    target.ivPassbyTwo = finder.castView(view, R.id.iv_passby_two, "field 'ivPassbyTwo'");
    view = finder.findRequiredView(source, R.id.tv_passby_two, "field 'tvPassbyTwo'");
    target.tvPassbyTwo = finder.castView(view, R.id.tv_passby_two, "field 'tvPassbyTwo'");
    view = finder.findRequiredView(source, R.id.iv_minus_passby_two, "field 'ivMinusPassbyTwo'");
    target.ivMinusPassbyTwo = finder.castView(view, R.id.iv_minus_passby_two, "field 'ivMinusPassbyTwo'");
    view = finder.findRequiredView(source, R.id.rl_passby_two, "field 'rlPassbyTwo'");
    target.rlPassbyTwo = finder.castView(view, R.id.rl_passby_two, "field 'rlPassbyTwo'");
    view = finder.findRequiredView(source, R.id.iv_passby_three, "field 'ivPassbyThree'");
    target.ivPassbyThree = finder.castView(view, R.id.iv_passby_three, "field 'ivPassbyThree'");
    view = finder.findRequiredView(source, R.id.tv_passby_three, "field 'tvPassbyThree'");
    target.tvPassbyThree = finder.castView(view, R.id.tv_passby_three, "field 'tvPassbyThree'");
    view = finder.findRequiredView(source, R.id.iv_minus_passby_three, "field 'ivMinusPassbyThree'");
    target.ivMinusPassbyThree = finder.castView(view, R.id.iv_minus_passby_three, "field 'ivMinusPassbyThree'");
    view = finder.findRequiredView(source, R.id.rl_passby_three, "field 'rlPassbyThree'");
    target.rlPassbyThree = finder.castView(view, R.id.rl_passby_three, "field 'rlPassbyThree'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_end_adress, "field 'tvEndAdress'");
    target.tvEndAdress = finder.castView(view, R.id.tv_end_adress, "field 'tvEndAdress'");
    view = finder.findRequiredView(source, R.id.sechedule_type, "field 'secheduleType'");
    target.secheduleType = finder.castView(view, R.id.sechedule_type, "field 'secheduleType'");
    view = finder.findRequiredView(source, R.id.tv_chartered_type, "field 'tvCharteredType'");
    target.tvCharteredType = finder.castView(view, R.id.tv_chartered_type, "field 'tvCharteredType'");
    view = finder.findRequiredView(source, R.id.edit_end2, "field 'editEnd2'");
    target.editEnd2 = finder.castView(view, R.id.edit_end2, "field 'editEnd2'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    // This field is declared as a plain View, so the found view is stored as it is with no cast.
    // The activity reads its visibility to tell a one-way trip from a round trip.
    view = finder.findRequiredView(source, R.id.view_return_time_line, "field 'viewReturnTimeLine'");
    target.viewReturnTimeLine = view;
    view = finder.findRequiredView(source, R.id.edit_end222, "field 'editEnd222'");
    target.editEnd222 = finder.castView(view, R.id.edit_end222, "field 'editEnd222'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.ll_return_time, "field 'llReturnTime'");
    target.llReturnTime = finder.castView(view, R.id.ll_return_time, "field 'llReturnTime'");
    view = finder.findRequiredView(source, R.id.edit_start22222, "field 'editStart22222'");
    target.editStart22222 = finder.castView(view, R.id.edit_start22222, "field 'editStart22222'");
    view = finder.findRequiredView(source, R.id.et_use_number, "field 'etUseNumber'");
    target.etUseNumber = finder.castView(view, R.id.et_use_number, "field 'etUseNumber'");
    view = finder.findRequiredView(source, R.id.edit_end222222, "field 'editEnd222222'");
    target.editEnd222222 = finder.castView(view, R.id.edit_end222222, "field 'editEnd222222'");
    view = finder.findRequiredView(source, R.id.et_car_number, "field 'etCarNumber'");
    target.etCarNumber = finder.castView(view, R.id.et_car_number, "field 'etCarNumber'");
    // The car-type list is the project's NestedListView widget, so the layout must declare that
    // exact class under this id.
    view = finder.findRequiredView(source, R.id.lv_car_type_list, "field 'lvCarTypeList'");
    target.lvCarTypeList = finder.castView(view, R.id.lv_car_type_list, "field 'lvCarTypeList'");
    view = finder.findRequiredView(source, R.id.rl_car_type, "field 'rlCarType'");
    target.rlCarType = finder.castView(view, R.id.rl_car_type, "field 'rlCarType'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
    // The outermost layout is the custom pull-refresh scroll view. Both popups in the activity
    // anchor to it.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Clears exactly the same 44 fields that bind sets, so no view reference outlives the layout.
   * Code in the activity that runs after this call would see null for every bound view.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llytTitle = null;
    target.rlCallBar = null;
    target.charteredBusBanner = null;
    target.llDot = null;
    target.bannerLayoutId = null;
    target.tv1 = null;
    target.tvStartAdress = null;
    target.ivAddPassby = null;
    target.ivPassbyOne = null;
    target.tvPassbyOne = null;
    target.ivMinusPassbyOne = null;
    target.rlPassbyOne = null;
    target.ivPassbyTwo = null;
    target.tvPassbyTwo = null;
    target.ivMinusPassbyTwo = null;
    target.rlPassbyTwo = null;
    target.ivPassbyThree = null;
    target.tvPassbyThree = null;
    target.ivMinusPassbyThree = null;
    target.rlPassbyThree = null;
    target.tv2 = null;
    target.tvEndAdress = null;
    target.secheduleType = null;
    target.tvCharteredType = null;
    target.editEnd2 = null;
    target.tvStartDate = null;
    target.viewReturnTimeLine = null;
    target.editEnd222 = null;
    target.tvEndDate = null;
    target.llReturnTime = null;
    target.editStart22222 = null;
    target.etUseNumber = null;
    target.editEnd222222 = null;
    target.etCarNumber = null;
    target.lvCarTypeList = null;
    target.rlCarType = null;
    target.tvInfo = null;
    target.tvPhone = null;
    target.btNext = null;
    target.llContent = null;
  }
}
