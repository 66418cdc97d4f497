/*
 * Draws a vertical timeline of a route's stops for ticket checking. The boarding stop
 * (upStationId) and the alighting stop (downStationId) get their own icons and dark text, and
 * every other stop is grey. The ids can be set together with the list through setStations or one
 * at a time, and each setter redraws. While binding, the names of the matching stops are written
 * into upStationName and downStationName.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.SitesInfoBean;

import java.util.ArrayList;
import java.util.List;

/** 验票页抽屉里的途经站点, 标出上车点和下车点 */
public class TicketCheckPassStationAdapter extends BaseAdapter {
    public List<SitesInfoBean> stations = new ArrayList<SitesInfoBean>();
    public String upStationId = "";
    public String downStationId = "";
    /** 上下车站名在绑定到对应行时填入 */
    public String upStationName = "";
    public String downStationName = "";
    private LayoutInflater inflater;
    private Context context;

    public TicketCheckPassStationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies stations into the adapter's own list. The argument must not be null.
     */
    public void setStations(ArrayList<SitesInfoBean> stations, String upStationId, String downStationId) {
        this.stations.clear();
        this.stations.addAll(stations);
        this.upStationId = upStationId;
        this.downStationId = downStationId;
        notifyDataSetChanged();
    }

    public void setUpStationId(String upStationId) {
        this.upStationId = upStationId;
        notifyDataSetChanged();
    }

    public void setDownStationId(String downStationId) {
        this.downStationId = downStationId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stations.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_station_lineinfo, parent, false);
        }
        SitesInfoBean site = stations.get(position);
        ImageView ivStationType = (ImageView) convertView.findViewById(R.id.iv_station_type);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_expect_time);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_station_name);
        // 首站上方、末站下方不画线
        convertView.findViewById(R.id.iv_vertical_line).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // With a single stop, position 0 is also the last position, so both connector lines are
        // hidden.
        convertView.findViewById(R.id.iv_vertical_line2).setVisibility(position == stations.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        tvTime.setText(site.time);
        tvName.setText(site.name);
        int color = R.color.cc9c9d0;
        // site.id must not be null, because equals is called on it. If the up and down ids are
        // equal, only the boarding branch applies to that row.
        if (site.id.equals(upStationId)) {
            upStationName = site.name;
            ivStationType.setImageResource(R.drawable.up_station_point);
            color = R.color.c3f3f4d;
        } else if (site.id.equals(downStationId)) {
            downStationName = site.name;
            ivStationType.setImageResource(R.drawable.donw_station_point);
            color = R.color.c3f3f4d;
        } else {
            // Other stops get the down-point icon when type is "2" or "4" and the up-point icon
            // for any other type. A null type also gets the up-point icon, because the literal is
            // the receiver of equals.
            ivStationType.setImageResource("2".equals(site.type) || "4".equals(site.type) ? R.drawable.down_point : R.drawable.up_point);
        }
        // Colour is set on every bind so a recycled row that once showed the boarding or alighting
        // stop turns back to grey.
        tvName.setTextColor(context.getResources().getColor(color));
        tvTime.setTextColor(context.getResources().getColor(color));
        return convertView;
    }
}
