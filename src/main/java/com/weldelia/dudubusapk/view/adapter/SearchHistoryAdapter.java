/*
 * Shows past intercity searches, each row giving a start and an end, where each side joins a city
 * with its area. The adapter owns its list: it starts empty and is filled only through
 * setHistories, which copies the given entries and then calls notifyDataSetChanged so the list
 * view redraws. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.SearchICHistory;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Created once and only cleared or refilled by setHistories, never replaced, so callers cannot
     * change it behind the adapter's back.
     */
    private ArrayList<SearchICHistory> histories = new ArrayList<SearchICHistory>();
    private int selectedIndex = -1;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies entries into the adapter's own list, so the caller's list can change freely. Null or
     * empty input clears the list.
     */
    public void setHistories(ArrayList<SearchICHistory> histories) {
        this.histories.clear();
        if (histories != null && histories.size() > 0) {
            this.histories.addAll(histories);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Count starts at zero so a null list would report no rows.
        int size = 0;
        if (histories != null) {
            size = histories.size();
            LogUtil.info("xxxxxxxxxxxxxxxxxxx", "getCount = " + size);
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        return histories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.intercity_search_history, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.startView = (TextView) convertView.findViewById(R.id.tv_his_start);
            viewHolder.endView = (TextView) convertView.findViewById(R.id.tv_his_end);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only an upper bound is checked; the list view asks for positions from 0 to getCount() -
        // 1.
        if (histories != null && histories.size() > position) {
            SearchICHistory searchICHistory = histories.get(position);
            // A null entry leaves the recycled row's previous text showing.
            if (searchICHistory != null) {
                // Plain string concatenation of city and area, so a null part is printed as the
                // text "null".
                viewHolder.startView.setText(searchICHistory.start_city + searchICHistory.start_area);
                viewHolder.endView.setText(searchICHistory.end_city + searchICHistory.end_area);
            }
        }
        return convertView;
    }

    class ViewHolder {

        TextView startView, endView;
    }

    /**
     * Stores the index only; getView does not read it.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
