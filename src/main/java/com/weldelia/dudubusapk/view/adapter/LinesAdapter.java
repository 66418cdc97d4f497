/*
 * Shows a list of Line as two-line rows: the first line is the start and end place joined by " -
 * ", the second the start time. Rows use the platform simple_list_item_2 layout and are reused
 * when the list view passes one back.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dudubusapk.json.Line;

import java.util.List;

/**
 * 线路列表: 每行显示起点到终点和发车时间
 */
public class LinesAdapter extends BaseAdapter {
    private final Context context;
    private final List<Line> lines;

    public LinesAdapter(Context context, List<Line> lines) {
        this.context = context;
        this.lines = lines;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return lines == null ? 0 : lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a row's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is given; passing parent with false takes its
            // layout params without attaching the row.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Line line = lines.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                line.getLine_start_location() + " - " + line.getLine_end_location());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(line.getLine_start_time());
        return convertView;
    }
}
