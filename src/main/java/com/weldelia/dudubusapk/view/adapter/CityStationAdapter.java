/*
 * Lists stations by name and marks at most one as chosen, using a check image and red text. The
 * chosen row is tracked only as an index. setStations swaps the list without resetting
 * selectedPosition. setSelectedPosition does not redraw, so the mark moves only when the list next
 * redraws.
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
import com.weldelia.dudubusapk.json.CityStationBean;

import java.util.List;

public class CityStationAdapter extends BaseAdapter {

    private List<CityStationBean> stations;
    private LayoutInflater inflater;
    private Context context;

    /** 选中站点的位置 **/
    private int selectedPosition = -1;

    public CityStationAdapter(List<CityStationBean> stations,
                              Context context) {
        super();
        this.stations = stations;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setStations(List<CityStationBean> stations) {
        this.stations = stations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the list view asks for no items.
        return stations != null ? stations.size() : 0;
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

        StationViewHolder viewHolder = null;

        if (convertView == null) {
            // With a null root, the layout_ attributes on the item layout's root element are not
            // resolved against the list.
            convertView = inflater.inflate(
                    R.layout.listitem_citybuses_stations, null, false);
            viewHolder = new StationViewHolder();
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_station_name);
            viewHolder.sureView = (ImageView) convertView.findViewById(R.id.sure);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StationViewHolder) convertView.getTag();
        }

        // Positions outside the list leave the recycled row unchanged instead of throwing.
        if (position >= 0 && stations != null && stations.size() > position) {

            viewHolder.nameView
                    .setText(stations.get(position).site_name);

            // Both branches set visibility and colour because a recycled row carries over the
            // previous row's state; the initial -1 matches no position, so nothing is marked until
            // a position is set.
            if (position == selectedPosition) {
                viewHolder.sureView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setTextColor(context.getResources().getColor(
                        R.color.redOrder));
            } else {
                viewHolder.sureView.setVisibility(View.INVISIBLE);
                viewHolder.nameView.setTextColor(context.getResources().getColor(
                        R.color.blackOrder));
            }

        }

        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    class StationViewHolder {
        TextView nameView;
        ImageView sureView;
    }
}
