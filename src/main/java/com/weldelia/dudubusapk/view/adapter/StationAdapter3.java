/*
 * Lists the stations of an intercity area. Each site name is shown at 18sp, and the row at
 * `selectedIndex` is drawn in red with a check icon while the other rows are grey with the icon
 * hidden. The station list and the selection are fixed at construction and there is no setter, so
 * a new selection needs a new adapter. Rows reuse a holder kept in the view tag.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.InterCityBusModel;

import java.util.List;

/**
 * 站点列表
 *
 */
public class StationAdapter3 extends BaseAdapter {
    private List<InterCityBusModel.InterIntercityStation.AreaStation> stations;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The default 0 is always replaced by the constructor argument.
     */
    private int selectedIndex = 0;

    public StationAdapter3(List<InterCityBusModel.InterIntercityStation.AreaStation> stations, Context context, int selectedIndex){
        this.stations = stations;
        this.context = context;
        this.selectedIndex = selectedIndex;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
        StationViewHolder holder;

        if (null == convertView){
            convertView = inflater.inflate(R.layout.listitem_order_type, parent, false);
            holder = new StationViewHolder();

            holder.nameView = (TextView)convertView.findViewById(R.id.tv_order_type);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_order_type);
            convertView.setTag(holder);
        } else {
            holder = (StationViewHolder) convertView.getTag();
        }

        // For a null list or an out-of-range position, a recycled row keeps everything it showed
        // before.
        if (position >= 0 && stations != null && stations.size() > position){
            String name = stations.get(position).site_name;
            // A null site name skips the whole update, so a recycled row keeps the previous
            // station's name, colour and icon.
            if(name != null){
                holder.nameView.setText(name);
                Resources resources = context.getResources();
                // Set on every bind, so the text size overrides whatever size the row layout
                // declares.
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // 选中项标红并显示勾选图标，其余项隐藏图标
                if (position != selectedIndex){
                    holder.nameView.setTextColor(resources.getColor(R.color.grayOrder));
                    holder.checkView.setVisibility(View.INVISIBLE);
                }else {
                    holder.nameView.setTextColor(resources.getColor(R.color.red));
                    holder.checkView.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    class StationViewHolder {
        TextView nameView;
        ImageView checkView;
    }

}
