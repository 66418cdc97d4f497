/*
 * Backs a list of stations along a line, pairing each station name with the time string at the
 * same index in a parallel list. The first and last rows get their own icons and have one
 * connector line hidden, so the drawn route begins and ends at those rows, while middle rows show
 * both connectors. Rows are recycled through a ViewHolder kept in the row view's tag, so every
 * branch of getView sets the icon, the text size and both connector visibilities again,
 * overwriting what a previous station left behind.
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
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.List;

public class LineStationAdapter extends BaseAdapter {
    private static final String TAG = LineStationAdapter.class.getSimpleName();
    private Context context;
    private List<String> stations;
    /**
     * Parallel to stations by index and expected to be at least as long, since getView reads
     * times.get(position) for every row whose name is non-empty.
     */
    private List<String> times;
    private LayoutInflater inflater;

    public LineStationAdapter(Context context, List<String> stations, List<String> times) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.stations = stations;
        this.times = times;
    }

    @Override
    public int getCount() {
        // A null station list gives an empty list rather than a crash; getItem has no such guard
        // and relies on the list view asking only for positions below this count.
        return stations != null ? stations.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return stations.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id follows the position, not the station, when
        // the data changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // First use of a row: inflate without attaching to the parent, since the list view
        // attaches it, and cache the child views in a holder tag so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_line_station, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.stationIconView = (ImageView) convertView.findViewById(R.id.iv_station);
            viewHolder.stationNameView = (TextView) convertView.findViewById(R.id.tv_station);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.line1View = convertView.findViewById(R.id.line1);
            viewHolder.line2View = convertView.findViewById(R.id.line2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (stations != null && position >= 0 && stations.size() > position) {
            // upStation and downStation are the first and last names, and middle rows compare by
            // equals, so a repeated name also gets the special icon. Example: for [A, B, A, C],
            // position 2 is a middle row equal to upStation A, so it shows user_up at size 14.
            String upStation = stations.get(0);
            String downStation = stations.get(stations.size() - 1);
            String stationName = stations.get(position);
            // Null or empty names leave the recycled row's earlier text, icon and time in place.
            if (stationName != null && !"".equals(stationName)) {
                viewHolder.stationNameView.setText(stationName);
                // Last row: line2View is hidden and line1View shown, so the connector stops at
                // this row.
                if (position == stations.size() - 1) {
                    if (stations.get(position).equals(downStation)) {
                        LogUtil.error(TAG, "\u4e0a\u8f66\u7ad9\u70b9 = ", downStation);
                        viewHolder.stationIconView.setImageResource(R.drawable.user_down);
                        viewHolder.stationNameView.setTextSize(14);
                        viewHolder.line2View.setVisibility(View.INVISIBLE);
                        viewHolder.line1View.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.stationIconView.setImageResource(R.drawable.air_end);
                        viewHolder.stationNameView.setTextSize(12);
                        viewHolder.line2View.setVisibility(View.INVISIBLE);
                        viewHolder.line1View.setVisibility(View.VISIBLE);
                    }
                } else if (position == 0) {
                    if (stations.get(position).equals(upStation)) {
                        viewHolder.stationIconView.setImageResource(R.drawable.user_up);
                        viewHolder.stationNameView.setTextSize(14);
                        LogUtil.error(TAG, "\u4e0a\u8f66\u7ad9\u70b9 = ", upStation);
                        viewHolder.line1View.setVisibility(View.INVISIBLE);
                        viewHolder.line2View.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.stationIconView.setImageResource(R.drawable.air_start);
                        viewHolder.stationNameView.setTextSize(12);
                        viewHolder.line1View.setVisibility(View.INVISIBLE);
                        viewHolder.line2View.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Middle rows keep both connectors visible; only the icon and text size depend
                    // on a match with the first or last name.
                    if (stations.get(position).equals(upStation)) {
                        viewHolder.stationIconView.setImageResource(R.drawable.user_up);
                        viewHolder.stationNameView.setTextSize(14);
                        viewHolder.line1View.setVisibility(View.VISIBLE);
                        viewHolder.line2View.setVisibility(View.VISIBLE);
                    } else if (stations.get(position).equals(downStation)) {
                        viewHolder.stationIconView.setImageResource(R.drawable.user_down);
                        viewHolder.stationNameView.setTextSize(14);
                        viewHolder.line2View.setVisibility(View.VISIBLE);
                        viewHolder.line1View.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.stationIconView.setImageResource(R.drawable.station_pass);
                        viewHolder.stationNameView.setTextSize(12);
                        viewHolder.line2View.setVisibility(View.VISIBLE);
                        viewHolder.line1View.setVisibility(View.VISIBLE);
                    }
                }
                // The time is set only inside the non-empty-name branch, so it stays in step with
                // the name shown.
                viewHolder.timeView.setText(times.get(position));
            }
        }
        return convertView;
    }

    /**
     * Holds a row's child views so getView can rebind a recycled row without searching its layout
     * again.
     */
    class ViewHolder {

        ImageView stationIconView;
        TextView stationNameView;
        TextView timeView;
        View line1View, line2View;
    }
}
