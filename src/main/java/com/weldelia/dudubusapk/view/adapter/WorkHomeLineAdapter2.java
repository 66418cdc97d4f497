/*
 * Binds commute line details into rows with both ends, a start time, a price, an optional
 * struck-through original price and a bought marker. updateLines copies a non-empty list into the
 * adapter's own list and refreshes, and getView then reuses rows through a holder in the view tag.
 * Each bind rereads the saved token from shared preferences and records the row in currentView.
 * The static source tag is shared by all instances.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;

public class WorkHomeLineAdapter2 extends BaseAdapter{
	private static final String TAG = WorkHomeLineAdapter2.class.getSimpleName();
   ArrayList<LineResponseModel.WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail> workHomeLines = new ArrayList<LineResponseModel.WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail>();

    CustomToast2 toastUtils;
    private String cachedText = null;
    private String token;

	private View currentView;
	Handler handler;
	private LayoutInflater inflater;
	private Activity activity;
    private static String sourceTag = null;
    public WorkHomeLineAdapter2(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }


    /**
     * Null or empty input returns without clearing or refreshing, so this method cannot empty the
     * list. The rows from the last non-empty call stay shown.
     */
    public void updateLines(ArrayList<LineResponseModel.WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail> lines){
        if (lines != null && lines.size() > 0){
            workHomeLines.clear();
            workHomeLines.addAll(lines);
            WorkHomeLineAdapter2.this.notifyDataSetChanged();
        }
    }
    
	@Override
	public int getCount() {
		// The row count follows the adapter's own list, which stays empty until the first
		// non-empty update.
		return workHomeLines.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the element at that position. An index outside 0 to getCount()-1 throws, as with
		// any ArrayList.
		return workHomeLines.get(position);
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches each child view of the row so that a recycled row skips findViewById. getView writes
	 * to the place, time, price, old-price and marker views.
	 */
	class WorkHomeLineViewHolder{
        TextView startPlaceView;
        TextView endPlaceView;
        TextView priceView;
        TextView startTimeView;
        TextView oldPriceView;
        Button buyButton;
        TextView workdayView;
        LinearLayout priceLayout;

        ImageView buyPicIcon;
        ImageView startStationIcon;
        ImageView startPassByIcon;
        ImageView endStationIcon;
        ImageView endPassByIcon;
        
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
        // The token is read fresh on every bind and kept in the field, so it reflects the stored
        // value at the latest getView.
        SharedPreferences pre = activity.getSharedPreferences("com.weldelia.dodobusapk", activity.MODE_PRIVATE);
        token = pre.getString("token", "");

        WorkHomeLineViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.work_home_lines, parent, false);
			holder = new WorkHomeLineViewHolder();
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price);
			holder.startPlaceView = (TextView) convertView.findViewById(R.id.start_place);
			holder.endPlaceView = (TextView) convertView.findViewById(R.id.end_place);

			holder.priceView = (TextView) convertView.findViewById(R.id.price);

            holder.startTimeView = (TextView) convertView.findViewById(R.id.start_time);
			
			holder.buyButton = (Button) convertView.findViewById(R.id.buy_button);
            holder.workdayView = (TextView) convertView.findViewById(R.id.tv_workday);

            holder.startStationIcon = (ImageView) convertView.findViewById(R.id.iv_start_station);
            holder.startPassByIcon = (ImageView) convertView.findViewById(R.id.iv_start_pass_by);
            holder.endStationIcon = (ImageView) convertView.findViewById(R.id.iv_end_station);
            holder.endPassByIcon = (ImageView) convertView.findViewById(R.id.iv_end_pass_by);

            holder.buyPicIcon = (ImageView) convertView.findViewById(R.id.iv_buy_pic);

            holder.oldPriceView = (TextView) convertView.findViewById(R.id.old_price);

            convertView.setTag(holder);
            currentView = convertView;
		} else {
            holder = (WorkHomeLineViewHolder) convertView.getTag();
            currentView = convertView;
		}

        LineResponseModel.WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail line = workHomeLines.get(position);
        // A null entry leaves every view as the recycled row had it.
        if (line != null){
            holder.startPlaceView.setText(line.line_start_location);
            holder.endPlaceView.setText(line.line_end_location);
            LogUtil.info(TAG,holder.startPlaceView);
            holder.startTimeView.setText(line.line_start_time);
            String price = line.line_price;
            String oldPrice = line.original_price;
            // A null or empty price hides the whole price block, including the original price.
            // Otherwise the price must parse as a float, since Float.valueOf throws
            // NumberFormatException on text such as "abc". The price text itself is shown
            // unchanged, so "9.90" stays "9.90".
            if (price != null && !"".equals(price)){
                holder.priceLayout.setVisibility(View.VISIBLE);

                // priceValue is needed only for the comparison with the original price below.
                float priceValue = Float.valueOf(price);

                holder.priceView.setText(price);
                // The original price is struck through and shown only when it is strictly higher
                // than the price. For example, price 9.9 and original 15 shows "￥15" crossed out.
                // Equal or lower hides it, and so does an empty original price.
                if (oldPrice != null && !"".equals(oldPrice)){
                    float oldPriceValue = Float.valueOf(oldPrice);
                    if (priceValue >= oldPriceValue){
                        holder.oldPriceView.setVisibility(View.GONE);
                    }else {
                        holder.oldPriceView.setVisibility(View.VISIBLE);
                        // setFlags replaces the paint's whole flag set with the strike-through
                        // flag alone, rather than adding it to the flags already there.
                        holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.oldPriceView.setText("￥"+oldPrice);
                    }
                }else {
                    holder.oldPriceView.setVisibility(View.GONE);
                }
            }else {
                holder.priceLayout.setVisibility(View.GONE);
            }
            // The bought marker shows only for is_buy "1". Any other non-empty value hides it.
            // Null or empty hides it as well.
            if (!"".equals(line.is_buy) && line.is_buy != null){
                if (line.is_buy.equals("1")){
                    holder.buyPicIcon.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE rather than GONE keeps the marker's space in the row.
                    holder.buyPicIcon.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.buyPicIcon.setVisibility(View.INVISIBLE);
            }
        }
		return convertView;
	}
	
	
}
