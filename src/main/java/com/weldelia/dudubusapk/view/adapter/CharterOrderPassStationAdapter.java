/*
 * Draws the stations of a charter route as a vertical list. Each row shows a station name, an icon
 * for its place on the route and its time when one is known. setStations copies the given stations
 * into the adapter's own list and redraws. getView picks the icon and whether the connecting line
 * is visible from the row's position in that list. It also switches between a date block and a
 * no-date line depending on whether the station has a time.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.CharterPayDetailModel;

import java.util.ArrayList;

/**
 * 描述：包车订单经过站点的adapter
 */
public class CharterOrderPassStationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CharterPayDetailModel.DataBean.CharterLineBean> stations = new ArrayList<>();
    private final static String TAG = CharterOrderPassStationAdapter.class.getSimpleName();

    public CharterOrderPassStationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is cleared before copying, and the list is refreshed either way.
     */
    public void setStations(ArrayList<CharterPayDetailModel.DataBean.CharterLineBean> stations) {
        this.stations .clear();
        if (stations != null&&stations.size()>0) {
            this.stations .addAll(stations);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != stations ? stations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_charterorder_station, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null station leaves a recycled row showing whatever it displayed before.
        CharterPayDetailModel.DataBean.CharterLineBean station = stations.get(position);
        if (null != station) {
            holder.tvStationName.setText(station.place);
            // Position decides the icon and line: with three stations, row 0 gets ic_up_station
            // and a visible line, row 1 gets ic_pass_station and a line, and row 2 gets
            // ic_down_station and no line since nothing follows it.
            if (position==0&&stations.size()==1){//只有一个站点
                // A lone station has no line below it, and its icon is not changed here.
                holder.vLine.setVisibility(View.INVISIBLE);

            }else if(position == 0) {
                holder.vLine.setVisibility(View.VISIBLE);
                holder.ivIcStation.setBackgroundResource(R.drawable.ic_up_station);
            }else if(position == stations.size()-1){
                holder.vLine.setVisibility(View.INVISIBLE);
                holder.ivIcStation.setBackgroundResource(R.drawable.ic_down_station);
            }else{
                holder.vLine.setVisibility(View.VISIBLE);
                holder.ivIcStation.setBackgroundResource(R.drawable.ic_pass_station);
            }
            // A non-empty time shows the date block and hides the no-date line. A null or empty
            // time does the reverse, so exactly one of the two is visible.
            if (station.time != null && !"".equals(station.time)) {
                holder.llNoDateLine.setVisibility(View.GONE);
                holder.llDateInfo.setVisibility(View.VISIBLE);

                holder.tvStationDate.setVisibility(View.VISIBLE);
                holder.tvStationDate.setText(station.time);
            } else {
                holder.llNoDateLine.setVisibility(View.VISIBLE);
                holder.llDateInfo.setVisibility(View.GONE);
                holder.tvStationDate.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_ic_station)
        ImageView ivIcStation;
        @Bind(R.id.tv_station_name)
        TextView tvStationName;
        @Bind(R.id.ll_no_date_line)
        LinearLayout llNoDateLine;
        @Bind(R.id.v_line)
        LinearLayout vLine;
        @Bind(R.id.tv_station_date)
        TextView tvStationDate;
        @Bind(R.id.ll_date_info)
        LinearLayout llDateInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
