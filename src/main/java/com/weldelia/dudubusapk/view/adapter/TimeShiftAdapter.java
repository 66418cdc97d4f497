/*
 * Shows a list of time shift names with at most one highlighted row. setData keeps a reference to
 * the caller's list. setClickPosition marks which index gets the check icon and the redOrder text
 * color, and the caller has to refresh the list afterwards for the highlight to appear.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.IntercityTimeShift;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.List;

public class TimeShiftAdapter extends BaseAdapter {
    private static final String TAG = TimeShiftAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    /**
     * -1 means no row is highlighted, since positions start at 0.
     */
    private int clickPosition = -1;
    private Context context;
    private List<IntercityTimeShift> timeShifts;

    public TimeShiftAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    public void setData(List<IntercityTimeShift> timeShifts) {
        // Stores the caller's list itself, so the caller's later edits appear on the next redraw;
        // null gives zero rows through getCount.
        this.timeShifts = timeShifts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return timeShifts != null ? timeShifts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return timeShifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StationViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_citybuses_stations, parent, false);

            viewHolder = new StationViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_station_name);
            viewHolder.sureIcon = (ImageView) convertView.findViewById(R.id.sure);
            // The layout's original text colors are captured once per inflated row so that a
            // recycled, highlighted row can be reset.
            viewHolder.defaultColors = viewHolder.nameView.getTextColors();
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (StationViewHolder) convertView.getTag();
        }
        
        //设置初始状态
        viewHolder.sureIcon.setVisibility(View.GONE);
        viewHolder.nameView.setTextColor(viewHolder.defaultColors);
        LogUtil.info(TAG, "clickPos==" + clickPosition);
        LogUtil.info(TAG, "position==" + position);
        // The highlight is applied after the reset, so only the row at clickPosition has the check
        // icon and the red text.
        if (position == clickPosition) {
            viewHolder.sureIcon.setVisibility(View.VISIBLE);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.redOrder));
        }
        // Skips the text when the list is null or shorter than the position, leaving the row's
        // previous name.
        if (position >= 0 && timeShifts != null && timeShifts.size() > position) {
            String name = timeShifts.get(position).time_name;
            viewHolder.nameView.setText(name);

        }

        return convertView;
    }

    class StationViewHolder {
        TextView nameView;
        ImageView sureIcon;
        ColorStateList defaultColors;
    }

    /**
     * Only records the index; no redraw is triggered here.
     */
    public void setClickPosition(int position) {
        clickPosition = position;
    }
}
