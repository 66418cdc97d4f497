/*
 * Binds a list of Line records to rows of unopened_line_item_layout, showing each line's start
 * place, end place and vote count. The caller replaces the whole content through
 * setLinesListUnopenAdapter, which copies the given list into the adapter's own list and redraws.
 * getCount, getItem and getView then read only from that copy.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.Line;

import java.util.ArrayList;
import java.util.List;

/** 未开通(定制)线路列表: 起点、终点和已报名人数 */
public class LinesUnopenAdapter extends BaseAdapter {
    private ArrayList<Line> lines = new ArrayList<Line>();
    private LayoutInflater inflater;
    private ListView listView;

    public LinesUnopenAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Clears the list first, so a null argument leaves the list empty rather than keeping the old
     * rows. Because the items are copied, later changes to lineList don't show until this method
     * is called again.
     */
    public void setLinesListUnopenAdapter(List<Line> lineList) {
        lines.clear();
        if (lineList != null) {
            lines.addAll(lineList);
        }
        notifyDataSetChanged();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.unopened_line_item_layout, parent, false);
            // The vote button is hidden only when a row is first inflated. Recycled rows stay
            // hidden because nothing in this adapter shows the button again.
            convertView.findViewById(R.id.to_be_voted_button).setVisibility(View.GONE);
        }
        // The position comes from the ListView and always falls inside getCount, which is the size
        // of the copied list.
        Line line = lines.get(position);
        ((TextView) convertView.findViewById(R.id.start_place)).setText(line.getLine_start_location());
        ((TextView) convertView.findViewById(R.id.end_place)).setText(line.getLine_end_location());
        ((TextView) convertView.findViewById(R.id.number_applied)).setText(line.getLine_vote_num());
        return convertView;
    }
}
