/*
 * Lists tour lines with start and end places, a price suffixed with 元 and an optional tag image.
 * Each row shows either a buy button or an add button, depending on whether the line is open.
 * setLines replaces the rows and refreshes. Every getView call also re-reads the saved token from
 * private shared preferences and records the row it just bound in currentView. Icons for the start
 * and end stations are shown on every bound row.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel.TourLineResponse.TourLine;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;

public class TourLineAdapter extends BaseAdapter {
	private static final String TAG = TourLineAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private Activity activity;
	private ListView listView;
	ArrayList<TourLine> lines = new ArrayList<TourLine>();
	CustomToast2 helper;
	Handler handler;
	private String token;
	private boolean enabled;
	private String  cachedToken="";

	public TourLineAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}
	
	
	/**
	 * Overwritten by every getView call, so it holds the most recently bound row view, not
	 * necessarily a visible or tapped one.
	 */
	private View currentView;

	/**
	 * The list is cleared first, so null or empty input empties it and the redraw shows no rows.
	 */
	public void setLines(ArrayList<TourLine> lineList) {
		lines.clear();
		if (lineList != null && lineList.size() > 0) {
			lines.addAll(lineList);
		}
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The token is re-read on every row bind and defaults to "" when absent, so the field
		// reflects the preferences at the last bind.
		token = activity.getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE).getString("token", "");
		TourLineViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tour_detail_lines, parent,
					false);
			holder = new TourLineViewHolder();
			holder.startPlace = (TextView) convertView
					.findViewById(R.id.start_place);
			holder.endPlace = (TextView) convertView
					.findViewById(R.id.end_place);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.buyButton = (Button) convertView.findViewById(R.id.buy_button);
			holder.addButton = (Button) convertView.findViewById(R.id.add_button);
			holder.startStationIcon = (ImageView) convertView.findViewById(R.id.iv_start_station);
			holder.startPassIcon = (ImageView) convertView.findViewById(R.id.iv_start_pass_by);
			holder.endStationIcon = (ImageView) convertView.findViewById(R.id.iv_end_station);
			holder.endPassIcon = (ImageView) convertView.findViewById(R.id.iv_end_pass_by);
			holder.tagIcon = (ImageView) convertView.findViewById(R.id.iv_tag_pic);
			convertView.setTag(holder);
			currentView = convertView;
		} else {
			holder = (TourLineViewHolder) convertView.getTag();
			currentView = convertView;
		}
		// A null entry is logged, and its row is returned without rebinding.
		final TourLine line = lines.get(position);
		if(line==null){
			LogUtil.info(TAG, "line = null");
		}
		if (line != null) {
			
			
			// line_is_open "1" shows only the buy button and "0" shows only the add button. The
			// value must not be null.
			if(line.line_is_open.equals("1")){
				holder.addButton.setVisibility(View.GONE);
				holder.buyButton.setVisibility(View.VISIBLE);
			}else if(line.line_is_open.equals("0")){
				holder.buyButton.setVisibility(View.GONE);
				holder.addButton.setVisibility(View.VISIBLE);
			}
			

			holder.startPlace.setText(line.line_start_location);
			holder.endPlace.setText(line.line_end_location);
			holder.price.setText(line.line_price+"元");
			
			// Start and end station icons are forced visible and the end pass-by icon is removed
			// for every row; the start pass-by icon is left as the layout or recycling set it.
			holder.startStationIcon.setVisibility(View.VISIBLE);
			holder.endPassIcon.setVisibility(View.GONE);
			holder.endStationIcon.setVisibility(View.VISIBLE);
			

			// A non-empty tag_url is loaded into the tag icon through ImageLoaderHelper. Otherwise
			// the icon is hidden but keeps its space, because INVISIBLE still takes part in
			// layout.
			if (line.tag_url != null
					&& !"".equals(line.tag_url)) {
				holder.tagIcon.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImageOptions(
						holder.tagIcon,line.tag_url);
			} else {
				holder.tagIcon.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Stores the reference only; nothing else in this class reads it.
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
	}

	class TourLineViewHolder {
		TextView startPlace;
		TextView endPlace;
		TextView price;
		ImageView startStationIcon, startPassIcon, endStationIcon, endPassIcon;
		Button buyButton, addButton;
		ImageView tagIcon;
	}

}
