/*
 * Lists candidate public-transit routes from the Baidu map route search, one row per
 * TransitRouteLine. Callers fill it through setLinesFromList or setLinesFromArray, which replace
 * the backing list and refresh the view. For each row, getView sums the duration and distances of
 * the route's steps and builds a chain of bus and subway titles separated by arrow images. It
 * hands the totals to bindSummary for formatting. Row views are recycled through a ViewHolder kept
 * in the tag, so shown fields such as tvStationList and ivType are reset on each bind.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.CenteredImageSpan;

import java.util.ArrayList;
import java.util.List;

public class SearchResTransitAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Backing list for getCount, getItem and getView; it is refilled in place and never
	 * reassigned.
	 */
	ArrayList<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
	private Activity activity;
	/**
	 * Start and end names shown on every row, with hyphens removed in getView.
	 */
	private String startPlace;
	private String endPlace;

	private static final String tag = SearchResTransitAdapter.class.getSimpleName();

	public SearchResTransitAdapter(Activity activity, String startPlace, String endPlace) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.startPlace = startPlace;
		this.endPlace = endPlace;
	}

	/**
	 * A null or empty argument leaves the previous routes in place, but notifyDataSetChanged still
	 * runs.
	 */
	public void setLinesFromList(List<TransitRouteLine> lines) {
		if (lines != null && lines.size() > 0) {
			this.lines.clear();
			this.lines.addAll(lines);
		}
		this.notifyDataSetChanged();
	}
	public void setLinesFromArray(TransitRouteLine[] lines) {
		if (lines != null && lines.length > 0) {
			this.lines.clear();
			for (int i = 0; i < lines.length; i++) {
				this.lines.add(lines[i]);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflates with attachToRoot false because the parent list adds the row itself; the
			// holder binds its views once and is kept in the tag for reuse.
			convertView = inflater.inflate(R.layout.item_transit_search_res, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TransitRouteLine curTransitRouteLine = lines.get(position);
		// setElevation exists only from API 21, so older devices skip the shadow.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			holder.llContent.setElevation(4f);
		}
		if (curTransitRouteLine != null) {

			String tempStart = startPlace.replace("-", "");
			String tempEnd = endPlace.replace("-", "");

			holder.tvLineStartName.setText(tempStart);
			holder.tvLineEndName.setText(tempEnd);

			holder.llLineName.setVisibility(View.VISIBLE);
			LogUtil.error(tag, "curTransitRouteLine.getTitle() =" + curTransitRouteLine.getTitle());

			// 配置每一项Item的事物
			int timeSpent = 0;// 行车时间
			int wholeDistance = 0;// 总距离
			int walkingDistance = 0;// 步行距离
			ArrayList<String> transitTitle = new ArrayList<String>();
			List<TransitRouteLine.TransitStep> curTransitStep = curTransitRouteLine.getAllStep();
			// Only bus, subway and walking steps are counted, and any other step type adds
			// nothing. Walking distance goes into both the total and its own sum, so a 500 m walk
			// plus a 3000 m bus ride gives totals of 3500 and 500.
			for (int j = 0; j < curTransitStep.size(); j++) {
				String curInstruction = curTransitStep.get(j).getInstructions();
				LogUtil.error(tag, "curTransitStep.get(" + j + ").getInstructions()" + curInstruction);
				if (curTransitStep.get(j).getStepType().equals(TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE)) {

					// The bus title gets any alternative lines from its instruction text appended;
					// instructions containing (或B,C) turn title 1 into 1/B/C.
					transitTitle.add(curTransitStep.get(j).getVehicleInfo().getTitle() + extractViaStations(curTransitStep.get(j).getInstructions()));

					wholeDistance = wholeDistance + curTransitStep.get(j).getDistance();
					timeSpent = timeSpent + curTransitStep.get(j).getDuration();
				} else if (curTransitStep.get(j).getStepType()
						.equals(TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY)) {
					transitTitle.add("地铁" + curTransitStep.get(j).getVehicleInfo().getTitle());
					wholeDistance = wholeDistance + curTransitStep.get(j).getDistance();
					timeSpent = timeSpent + curTransitStep.get(j).getDuration();
				} else if (curTransitStep.get(j).getStepType().equals(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING)) {
					wholeDistance = wholeDistance + curTransitStep.get(j).getDistance();
					timeSpent = timeSpent + curTransitStep.get(j).getDuration();
					walkingDistance = walkingDistance + curTransitStep.get(j).getDistance();
				}
			}

			bindSummary(holder, timeSpent, wholeDistance, walkingDistance);

			// Clearing first matters because a recycled row still holds the previous route's
			// chain.
			holder.tvStationList.setText("");
			// A runtime error while building the chain is only logged, and the text appended so
			// far stays.
			try {
				for (int i = 0; i < transitTitle.size(); i++) {
					holder.tvStationList.append(transitTitle.get(i));
					// Every title except the last is followed by an arrow, so three titles give
					// title, arrow, title, arrow, title. The bitmap is decoded again on each pass,
					// and the image span draws over the four placeholder characters.
					Bitmap mapOfImg = BitmapFactory.decodeResource(activity.getResources(),
							R.drawable.ic_arrow_result);
					CenteredImageSpan myImageSpan = new CenteredImageSpan(activity, mapOfImg, DynamicDrawableSpan.ALIGN_BASELINE);
					SpannableString mySpannableString = new SpannableString("icon");
					mySpannableString.setSpan(myImageSpan, 0, "icon".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (i < transitTitle.size() - 1)
						holder.tvStationList.append(mySpannableString);
				}
			} catch (RuntimeException e) {
				LogUtil.error(tag, e.toString());
			}
			// Only the first route shows the type marker; other rows hide it so that a recycled
			// first row does not keep it.
			if (position == 0) {
				holder.ivType.setVisibility(View.VISIBLE);
			} else {
				holder.ivType.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * 将指令文本中“(或”与“)”之间的线路名筛选出
	 * 
	 * @param value
	 *            原文本
	 * @return 出现在（或）中间的线路名，以“/”开头并分开；没有则为空串
	 */
	private String extractViaStations(String value) {
		LogUtil.error(tag, "splitLinesName begin instructions=" + value);
		// The first ")" after "(或" is used. Both markers must be found, and "(或" must not be at
		// index 0.
		int startIndex = value.indexOf("(或");
		int lastIndex = value.indexOf(")", startIndex);
		String tempName = "";
		if (startIndex > 0 && lastIndex > 0) {
			// Skips the two characters of the opening marker: for A(或B,C) the start is 1, the end
			// is 6, and the result is B,C.
			tempName = value.substring(startIndex + 2, lastIndex);
		}
		LogUtil.error(tag, "splitLinesName begin tempName=" + tempName);
		// Turns B,C into /B/C so the result can follow the vehicle title directly.
		if (!"".equals(tempName)) {
			tempName = tempName.replace(",", "/");
			LogUtil.error(tag, "after splitLinesName begin tempName=" + tempName);
			tempName = "/" + tempName;
		}
		return tempName;
	}

	/**
	 * 将摘要部分数据显示在页面上
	 */
	private void bindSummary(ViewHolder holder, int timeSpent, int wholeDistance, int walkingDistance) {
		// 计算时间
		int hour = timeSpent / 3600;
		// timeSpent is treated as seconds: 5000 gives 1 hour and (5000 - 3600) / 60 = 23 minutes,
		// shown as 1小时23分. Under an hour only minutes appear, so 59 shows 0分.
		int minutes = (timeSpent - hour * 3600) / 60;
		if (hour > 0) {
			holder.tvTransitTime.setText(hour + "小时" + minutes + "分");
		} else {
			holder.tvTransitTime.setText(minutes + "分");
		}
		// 计算距离
		if (wholeDistance > 1000) {
			// Above 1000 the value switches to kilometres with one decimal, so 1234 becomes 1.2km;
			// exactly 1000 stays 1000m.
			holder.tvTransitDistance.setText(roundToOneDecimal((float) wholeDistance / (float) 1000) + "km");
		} else {
			holder.tvTransitDistance.setText(wholeDistance + "m");
		}
		// 计算步行距离
		if (walkingDistance > 1000) {
			holder.tvTransitWalking.setText("步行" + roundToOneDecimal((float) walkingDistance / (float) 1000) + "km");
		} else {
			holder.tvTransitWalking.setText("步行" + walkingDistance + "m");
		}

	}

	private float roundToOneDecimal(float number) {
		// Scales by ten, rounds to the nearest integer and scales back: 1.25f gives 12.5, which
		// Math.round lifts to 13, giving 1.3.
		return (float) ((double) Math.round(number * 10) / 10);
	}

	/**
	 * Holds one row's views, filled by ButterKnife.bind in the constructor; the adapter stores one
	 * holder per inflated row as that row's tag.
	 */
	static class ViewHolder {
		@Bind(R.id.tv_bus_name)
		TextView tvBusName;
		@Bind(R.id.tv_line_start_name)
		TextView tvLineStartName;
		@Bind(R.id.tv_line_end_name)
		TextView tvLineEndName;
		@Bind(R.id.ll_line_name)
		LinearLayout llLineName;
		@Bind(R.id.iv_type)
		ImageView ivType;
		@Bind(R.id.tv_station_list)
		TextView tvStationList;
		@Bind(R.id.tv_transit_time)
		TextView tvTransitTime;
		@Bind(R.id.tv_transit_distance)
		TextView tvTransitDistance;
		@Bind(R.id.tv_transit_walking)
		TextView tvTransitWalking;
		@Bind(R.id.ll_transit_info)
		LinearLayout llTransitInfo;
		@Bind(R.id.ll_station_list)
		LinearLayout llStationList;
		@Bind(R.id.ll_content)
		LinearLayout llContent;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
