/*
 * Shows bus lines, one row per Line, with start and end locations and a price area. updateLines
 * copies the lines and stores the showLocations flag and date string. The date field is static, so
 * all instances of the adapter share it. Line type "5" shows the fixed 区间票价 label instead of a
 * price. Other lines show their price, plus the original price struck through only when that is
 * higher.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.CustomToast2;

import java.util.ArrayList;

public class OpenLinesAdapter2 extends BaseAdapter {
	private static final String TAG = OpenLinesAdapter2.class.getSimpleName();
	private LayoutInflater inflater;
	/**
	 * The adapter's own list, refilled on each accepted updateLines call.
	 */
	private ArrayList<Line> lines = new ArrayList<>();
	private boolean showLocations;
	private static String date = null;
	private String pendingKey = null;
	private View currentView; // 当前的View

	Handler handler;
	private Activity activity;
	CustomToast2 toaster;
	private String token;

	public OpenLinesAdapter2(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	public void updateLines(ArrayList<Line> newLines, boolean showLocations,
			String sDate) {
		// A null list is ignored entirely: the old lines, flag and date stay, and no redraw
		// happens.
		if (newLines != null) {
			lines.clear();
			lines.addAll(newLines);

			this.showLocations = showLocations;
			date = sDate;
			notifyDataSetChanged();
		}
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
	public View getView(int position, View view, ViewGroup parent) {
		// The token is read from the app's private preferences on every bind, defaulting to an
		// empty string.
		SharedPreferences sharedPreferences = activity
				.getSharedPreferences("com.weldelia.dodobusapk",
						Context.MODE_PRIVATE);
		token = sharedPreferences.getString("token", "");
		final OpenLinesHolder holder;
		// Holder recycling: all row views are looked up once per inflated row and kept on the tag.
		if (view == null) {

			view = inflater
					.inflate(R.layout.new_open_lines, parent, false);
			holder = new OpenLinesHolder();
			holder.startPlace = (TextView) view.findViewById(R.id.start_place);
			holder.endPlace = (TextView) view.findViewById(R.id.end_place);
			holder.price = (TextView) view.findViewById(R.id.price);
			holder.originalPrice = (TextView) view
					.findViewById(R.id.original_price);
			holder.startTime = (TextView) view.findViewById(R.id.start_time);
			holder.buyButton = (Button) view.findViewById(R.id.buy_button);
			
			holder.workdayText = (TextView) view.findViewById(R.id.tv_workday);
			holder.startStationIcon = (ImageView) view.findViewById(R.id.iv_start_station);
			holder.startPassByIcon = (ImageView) view.findViewById(R.id.iv_start_pass_by);
			holder.endStationIcon = (ImageView) view.findViewById(R.id.iv_end_station);
			holder.endPassByIcon = (ImageView) view.findViewById(R.id.iv_end_pass_by);
			holder.priceRmbText = (TextView) view.findViewById(R.id.tx_price_rmb);
			
			view.setTag(holder);
			currentView = view;
		} else {
			holder = (OpenLinesHolder) view.getTag();
			currentView = view;
		}
		Line line = lines.get(position);
		String start_time = "";
		if (line != null) {
			holder.startPlace.setText(line.getLine_start_location());
			holder.endPlace.setText(line.getLine_end_location());
			holder.startTime.setText(start_time);
			// For each non-null line the original price is hidden first, and only the comparison
			// below can show it again.
			holder.originalPrice.setVisibility(View.GONE);
			// Type "5" hides the currency sign and shows the fixed label; the original price stays
			// hidden.
			if ("5".equals(line.getLine_type())) {
				holder.priceRmbText.setVisibility(View.GONE);
				holder.price.setText("区间票价");
			} else {
				String price = line.getLine_price();
				String original_price = line.getOriginal_price();
				// A null or empty price shows blank text. Otherwise the string must parse as a
				// float, and non-numeric text makes Float.valueOf throw NumberFormatException.
				if (price == null || "".equals(price)) {
					holder.price.setText("");
					
				} else {
					float floatPrice = Float.valueOf(price);
					
					holder.price.setText(price);
					if (original_price == null
							|| "".equals(original_price)) {
						
					} else {
						float floatOriginalPrice = Float
								.valueOf(original_price);
						// With price "8" and original "10", a struck-through "￥10" appears. With
						// "8" and "8", or an original below the price, it stays hidden.
						if (floatPrice >= floatOriginalPrice) {
							holder.originalPrice.setVisibility(View.GONE);
						} else {
							holder.originalPrice
									.setVisibility(View.VISIBLE);
							holder.originalPrice.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
							holder.originalPrice.setText("￥"
									+ original_price);
						}
					}
				}

			}
		}
		// With showLocations set, the start and end texts are written again with the values set
		// above.
		if (showLocations && line != null) {
			holder.startPlace.setText(line.getLine_start_location());
			holder.endPlace.setText(line.getLine_end_location());
		}

		return view;
	}
	

	class OpenLinesHolder {
		TextView startPlace;
		TextView endPlace;
		TextView price;
		TextView originalPrice;
		TextView startTime;
		TextView priceRmbText;
		Button buyButton;
		TextView workdayText;
		ImageView startStationIcon;
		ImageView startPassByIcon;
		ImageView endStationIcon;
		ImageView endPassByIcon;
	}
}
