/*
 * Binds bus line rows that show the start and end places, the departure time and the price.
 * setData replaces the lines and stores two settings: whether change stations replace the
 * endpoints, and a date kept in a static field. getView fills each row from its Line, choosing
 * between a fixed range-fare label, a plain price, or a price with a struck-through original
 * price. When change stations are enabled, it then overrides the place texts. The constructor
 * reads a token from the app's private preferences once.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;

public class OpenLinesAdapter extends BaseAdapter {
    private static final String TAG = OpenLinesAdapter.class.getSimpleName();
    private ArrayList<Line> lines = new ArrayList<Line>();
    private LayoutInflater inflater;
    private Activity activity;
    private String token;
    /**
     * Static, so every instance sees the date from the latest setData call on any instance.
     */
    private static String date = null;
    private boolean showChangeStations;
    Handler handler;
    CustomToast2 toaster;
    private String pendingKey = null;
    /**
     * Holds the most recently bound row view and is overwritten on every getView call.
     */
    private View convertView;

    public OpenLinesAdapter(Activity context) {
        inflater = LayoutInflater.from(context);
        activity = context;
        SharedPreferences preferences=activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = preferences.getString("token", "");
    }

    /**
     * A null list is ignored entirely, including the flag and the date; an empty list clears the
     * rows.
     */
    public void setData(ArrayList<Line> aLines, boolean showChangeStations, String date) {
        if (aLines != null) {
            lines.clear();
            lines.addAll(aLines);
            this.showChangeStations = showChangeStations;
            OpenLinesAdapter.date = date;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        LineViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_open_lines2, parent, false);
            viewHolder = new LineViewHolder();
            viewHolder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price);
            viewHolder.startPlaceView = (TextView) convertView.findViewById(R.id.start_place); //上车地点
            viewHolder.endPlaceView = (TextView) convertView.findViewById(R.id.end_place); //目的地
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.price); //价格
            viewHolder.originalPriceView = (TextView) convertView.findViewById(R.id.original_price); //原价格
            viewHolder.startTimeView = (TextView) convertView.findViewById(R.id.start_time); //发车时间
            viewHolder.buyButton = (Button) convertView.findViewById(R.id.buy_button); //购买
            viewHolder.workdayView = (TextView) convertView.findViewById(R.id.tv_workday);
            viewHolder.startStationIcon = (ImageView) convertView.findViewById(R.id.iv_start_station); //上车地点图标
            viewHolder.startPassByIcon = (ImageView) convertView.findViewById(R.id.iv_start_pass_by); //上车地点 途经
            viewHolder.endStationIcon = (ImageView) convertView.findViewById(R.id.iv_end_station); //下车地点图标
            viewHolder.endPassByIcon = (ImageView) convertView.findViewById(R.id.iv_end_pass_by); //下车地点 途经
            viewHolder.rmbLabel = (TextView) convertView.findViewById(R.id.tx_price_rmb);
            convertView.setTag(viewHolder);
            this.convertView = convertView;
        } else {
            viewHolder = (LineViewHolder) convertView.getTag();
            this.convertView = convertView;
        }

        Line line = lines.get(position);
        if (line != null) { 
        	viewHolder.startPlaceView.setText(line.getLine_start_location());  
        	viewHolder.endPlaceView.setText(line.getLine_end_location());
        	LogUtil.info(TAG, viewHolder.startPlaceView);
            viewHolder.startTimeView.setText(line.getLine_start_time());
            // Hidden first so a recycled row starts clean; it is shown again below only for a
            // discount.
            viewHolder.originalPriceView.setVisibility(View.GONE);
            // Line type "5" shows the range-fare label instead of a number and hides the currency
            // sign.
            if ("5".equals(line.getLine_type())) {
            	viewHolder.rmbLabel.setVisibility(View.GONE); //￥
                viewHolder.priceView.setText("区间票价"); //价格
            }else {
            	 String price = line.getLine_price();
                 String originalPrice = line.getOriginal_price();
                 // A non-empty price is parsed with Float.valueOf, which throws
                 // NumberFormatException on non-numeric text.
                 if (price != null && !"".equals(price)) {
                 	viewHolder.priceLayout.setVisibility(View.VISIBLE);
                     float fPrice = Float.valueOf(price);
                     viewHolder.priceView.setText(price); //价格
                     if (originalPrice != null && !"".equals(originalPrice)) {
                         float fOriPrice = Float.valueOf(originalPrice);
                         // Example: price "30" with original "45" gives 30 < 45, so "￥45" appears
                         // struck through; an original of "30" or lower stays hidden.
                         if (fPrice >= fOriPrice) {
                             viewHolder.originalPriceView.setVisibility(View.GONE);
                         } else {
                             viewHolder.originalPriceView.setVisibility(View.VISIBLE);
                             // setFlags replaces all of the paint's flags with the strike-through
                             // flag rather than adding it.
                             viewHolder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                             viewHolder.originalPriceView.setText("￥" + originalPrice);
                         }
                     }
                 } else {
                 	viewHolder.priceLayout.setVisibility(View.GONE);
                 }
			}
           
        }

        //显示改乘站点时,上车地点或下车地点用改乘站点替换
        if(showChangeStations && line != null){
            //如果上车地点是改乘站点
            if("true".equals(line.getLine_change_start())){
                // The flags are strings, and only exactly "true" substitutes the change station
                // name; any other value rewrites the line's own location, undoing nothing from the
                // normal binding above.
                viewHolder.startPlaceView.setText(line.getChange_start_name());
            }else{
                viewHolder.startPlaceView.setText(line.getLine_start_location());
            }

            //如果下车地点是改乘站点
            if("true".equals(line.getLine_change_end())){
                viewHolder.endPlaceView.setText(line.getChange_end_name());
            }else{
                viewHolder.endPlaceView.setText(line.getLine_end_location());
            }
        }
        return convertView;
    }

    class LineViewHolder {
        TextView startPlaceView;
        TextView endPlaceView;
        LinearLayout priceLayout;
        TextView priceView;
        TextView originalPriceView;
        TextView startTimeView;
        TextView rmbLabel;
        Button buyButton;
        TextView workdayView;
        ImageView startStationIcon;
        ImageView startPassByIcon;
        ImageView endStationIcon;
        ImageView endPassByIcon;
    }
}
