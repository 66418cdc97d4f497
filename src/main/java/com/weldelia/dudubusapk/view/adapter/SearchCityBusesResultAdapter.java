/*
 * Lists intercity search results. Each row shows the route ends, departure time, price, an
 * optional struck-through original price, travel time in hours, a tag image, and a buy button
 * styled by ticket availability. setData replaces the rows only with a non-empty list but always
 * requests a redraw. A line-change listener can be registered and is stored in a field.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel.SearchIntercityLinesResponse;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;

public class SearchCityBusesResultAdapter extends BaseAdapter  {

	private static final String TAG = "SearchCityBusesResultAdapter";
	private LayoutInflater inflater;
	private Activity activity;
	private OnLinesChangedListener listener=null;
	private ArrayList<SearchIntercityLinesResponse.IntercityLines> linesList = new ArrayList<SearchIntercityLinesResponse.IntercityLines>();
	/**
	 * Overwritten with each line's id as that line is bound, so it holds the id of the last bound
	 * row.
	 */
	private String selectedLineId = "";

	public SearchCityBusesResultAdapter (Activity context) {
		inflater = LayoutInflater.from(context);
		this.activity = context;
	}

	/**
	 * A null or empty list keeps the current rows, yet notifyDataSetChanged still runs.
	 */
	public void setData(ArrayList<SearchIntercityLinesResponse.IntercityLines> intercityLinesList) {
		if (intercityLinesList != null && intercityLinesList.size() > 0) { 
			linesList.clear();
			linesList.addAll(intercityLinesList);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return linesList.size();
	}

	@Override
	public Object getItem(int position) {
		return linesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * setBackground, used for the buy button, requires API level 16 (Jelly Bean), which this
	 * annotation declares.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinesViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated without a parent, so the layout parameters on the XML root are not applied.
			convertView = inflater.inflate(R.layout.searchcitybuses_result_adapter, null);
			viewHolder = new LinesViewHolder();
			viewHolder.buyButton = (TextView) convertView.findViewById(R.id.buy_button);
			viewHolder.spendTimeView = (TextView) convertView.findViewById(R.id.tv_spend_time);
			viewHolder.startPlaceView = (TextView) convertView.findViewById(R.id.start_place);
			viewHolder.endPlaceView = (TextView) convertView.findViewById(R.id.end_place);
			viewHolder.startTimeView = (TextView) convertView.findViewById(R.id.tv_start_time);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.price);
			viewHolder.originalPriceView = (TextView) convertView.findViewById(R.id.orin_price);
			viewHolder.tagPic = (ImageView) convertView.findViewById(R.id.iv_tag_pic); //标签图片
			viewHolder.priceTagView = (TextView) convertView.findViewById(R.id.price_tag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LinesViewHolder) convertView.getTag();
		}

		SearchIntercityLinesResponse.IntercityLines line = linesList.get(position);
		if (line != null) {
			selectedLineId = line.line_id;
			viewHolder.startPlaceView.setText(line.start_location);
			viewHolder.endPlaceView.setText(line.end_location);
			viewHolder.startTimeView.setText(line.start_time);
			viewHolder.priceView.setText(line.price);
			// Example: time_consuming "2.5" shows "耗时 2.5h"; an empty value makes the label
			// invisible while it still takes up space.
			if (!"".equals(line.time_consuming)) {
				viewHolder.spendTimeView.setVisibility(View.VISIBLE);
				viewHolder.spendTimeView.setText("耗时 "+line.time_consuming+"h");
			}else {
				viewHolder.spendTimeView.setVisibility(View.INVISIBLE);
			}
			String oriPrice = line.original_price;
			// Hidden when the original price is empty, "0.00", or the same string as the price;
			// the comparison is textual, so "30" against "30.00" counts as different and the
			// original is shown.
			if ("".equals(oriPrice) || "0.00".equals(oriPrice) || line.price.equals(line.original_price)) {
				viewHolder.originalPriceView.setVisibility(View.GONE);
			}else {
				viewHolder.originalPriceView.setVisibility(View.VISIBLE);
				viewHolder.originalPriceView.setText("￥"+oriPrice);
				
			}
			// Runs on every bind and replaces the paint's flags with strike-through only.
			viewHolder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			LogUtil.info(TAG, "图片="+line.tag_url);
			if (!"".equals(line.tag_url)) {
				ImageLoaderHelper.displayImageOptions(viewHolder.tagPic, line.tag_url); //标签图片
				viewHolder.tagPic.setVisibility(View.VISIBLE);
			}else {
				viewHolder.tagPic.setVisibility(View.GONE);
			}
			// is_able_buy "1" styles the button as bookable and "0" as sold out; any other value
			// leaves the button as the recycled row had it.
			if ("1".equals(line.is_able_buy)) {
				viewHolder.buyButton.setBackground(activity.getResources().getDrawable(R.drawable.button_bg_selector_open));
				viewHolder.buyButton.setText("预定");
			}else if ("0".equals(line.is_able_buy)) {
				viewHolder.buyButton.setBackground(activity.getResources().getDrawable(R.drawable.button_bg_selector_no_ticket));
				viewHolder.buyButton.setText("售罄");
			}
		}
		return convertView;
	}

	public void setListener(OnLinesChangedListener listener) {
		LogUtil.debug(TAG, "listener="+listener);  
		this.listener = listener;
	}

	public interface OnLinesChangedListener {
		void onChanged();
	}

	class LinesViewHolder {
		TextView priceTagView;
		TextView spendTimeView;
		TextView buyButton;
		TextView startPlaceView;
		TextView endPlaceView;
		TextView startTimeView;
		TextView priceView;
		TextView originalPriceView;
		ImageView tagPic;
	}
}
