/*
 * Lists the cities from a line response, showing each city name and a check icon on the single row
 * that matches `selectedPosition`. The city list reference is kept as given. A selection change
 * goes through `setSelectedPosition`, and the caller then refreshes. Recycled rows reuse a holder
 * stored in the view tag.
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
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
	private static final String TAG = CityListAdapter.class.getSimpleName();
    private List<LineResponseModel.CityResponse.CityData> cities;
    private Context context;
    private LayoutInflater inflater;
	/**
	 * Starts at -1, which matches no position, so no row is checked until a position is set.
	 */
	private int selectedPosition = -1;

    public CityListAdapter(List<LineResponseModel.CityResponse.CityData> cities, Context context){
        this.cities = cities;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Does not refresh. `notifyDataSetChanged` must follow for the check mark to move.
     */
    public void setSelectedPosition(int pos){
    	selectedPosition = pos;
    }
    
    @Override
    public int getCount() {
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityItemViewHolder holder = null;
      
        if (convertView == null){
            convertView = inflater.inflate(R.layout.listitem_city, parent, false);
            holder = new CityItemViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_city);
            holder.checkView = (ImageView) convertView.findViewById(R.id.sure);
            
    		convertView.setTag(holder);

        } else {
        	holder = (CityItemViewHolder) convertView.getTag();
        }

    	// Hiding the icon first clears any check left on a recycled row; only the selected row
    	// turns it back on.
    	holder.checkView.setVisibility(View.GONE);
        
		LogUtil.info(TAG, "clickPos==" + selectedPosition);
		LogUtil.info(TAG, "position==" + position);
		if (position == selectedPosition){
			holder.checkView.setVisibility(View.VISIBLE);
		}
		
        // For a null list or an out-of-range position, a recycled row keeps the city name it
        // showed before.
        if(position >= 0 && cities != null && cities.size() > position){
            LineResponseModel.CityResponse.CityData city = cities.get(position);
            holder.nameView.setText(city.city_name);
        }

        return convertView;
    }

    class CityItemViewHolder {
        TextView nameView;
        ImageView checkView;
    }
}
