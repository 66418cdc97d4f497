/*
 * Shows stop names with their arrival times, one row for each entry of names. Both lists are held
 * by reference and not copied. The caller changes them in place and then calls
 * notifyDataSetChanged. names sets the row count, and times may be shorter.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;

import java.util.List;

/**
 * 线路详情的途经站点(横向列表). 站名和时间两个列表由调用方持有并更新, 更新后调用 notifyDataSetChanged
 */
public class StationListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> names;
    private List<String> times;

    public StationListAdapter(Activity activity, List<String> names, List<String> times) {
        inflater = LayoutInflater.from(activity);
        this.names = names;
        this.times = times;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_station, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_station)).setText(names.get(position));
        ((TextView) convertView.findViewById(R.id.tv_arrived_time)).setText(position < times.size() ? times.get(position) : "");
        return convertView;
    }
}
