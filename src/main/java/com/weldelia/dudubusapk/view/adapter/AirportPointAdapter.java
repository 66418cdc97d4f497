/*
 * Feeds a list view with one row per AirportLinePoint, showing each point's site name in 18sp
 * black text. The caller's list is stored by reference, so later changes to its contents show on
 * the next redraw. A null list gives zero rows.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.AirportLinePoint;

import java.util.List;

/**
 * 机场巴士路线一列Adapter
 * @ClassName: AirportPointAdapter
 *
 */
public class AirportPointAdapter extends BaseAdapter {
    /**
     * Kept exactly as passed in and may be null; getCount treats null as zero rows.
     */
    private List<AirportLinePoint> points;
    private Context context;
    private LayoutInflater inflater;

    public AirportPointAdapter(List<AirportLinePoint> points, Context context) {
        this.points = points;
        this.context = context;
        // Created once here so that getView can reuse it for every new row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return points != null ? points.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AirportPointHolder holder = null;
        // Rows are recycled. A new row is inflated, and its TextView is cached in a holder stored
        // as the view's tag. A recycled row reads that holder back and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_airport_station, parent, false);
            holder = new AirportPointHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_station_name);
            convertView.setTag(holder);
        }else{
            holder = (AirportPointHolder) convertView.getTag();
        }
        // Guards against a negative or too-large position and a null list. The row is returned
        // without binding, so a recycled view keeps the text it last showed.
        if(position < 0 || points == null || (points != null && (points.size() <= position))){
            return convertView;
        }
        AirportLinePoint point = points.get(position);
        // A null point also leaves the row's previous contents in place.
        if(point != null){
            holder.nameText.setText(point.getSite_name());
            Resources resource = context.getResources();
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            holder.nameText.setTextColor(resource.getColor(R.color.black));
        }

        return convertView;
    }

    class AirportPointHolder {
        TextView nameText;
    }
}
