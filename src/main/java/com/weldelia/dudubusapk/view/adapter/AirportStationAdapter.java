/*
 * Shows a list of station names, one text row each, taken straight from the list given at
 * construction. Rows are recycled through a holder kept in the view tag.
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

public class AirportStationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private static final String TAG = AirportStationAdapter.class.getSimpleName();

    private List<String> stations;

    public AirportStationAdapter(Activity activity,List<String> stations){
        inflater = LayoutInflater.from(activity);
        this.stations = stations;
    }


    @Override
    public int getCount() {
        // Counts rows from the list passed in, which is held by reference rather than copied.
        return stations.size();
    }

    @Override
    public Object getItem(int i) {
        return stations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the single name view so that recycled rows avoid a fresh lookup.
     */
    class StationViewHolder{
        TextView stationNameView;

    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        StationViewHolder holder = null;
        if (view == null){
            view = inflater.inflate(R.layout.listitem_airport_station,viewGroup,false);
            holder = new StationViewHolder();
            holder.stationNameView = (TextView) view.findViewById(R.id.tv_station_name);

            view.setTag(holder);
        }else {
            holder = (StationViewHolder)view.getTag();
        }

        if (i >= 0 && stations != null && stations.size() > 0){
            String station = stations.get(i);

            // A null or empty name leaves the text unchanged, so a recycled row keeps the name it
            // showed before.
            if (station != null && !"".equals(station)){
                holder.stationNameView.setText(station);
            }


        }
        return view;
    }
}
