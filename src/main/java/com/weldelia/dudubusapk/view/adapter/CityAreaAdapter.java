/*
 * Backs a ListView of city areas. Each row shows an area name, and the row at `selectedIndex` gets
 * a visible check icon and a red name, while the other rows get a hidden icon and a black name.
 * The caller supplies the list and the starting selection, can swap the list through `setAreas`,
 * which redraws at once, and can move the selection through `setSelectedIndex`. Rows are recycled
 * through a holder kept in each row view's tag.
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
import com.weldelia.dudubusapk.json.CityAreaBean;

import java.util.List;

/**
 * 城际巴士区域列表
 */

public class CityAreaAdapter extends BaseAdapter {
    private List<CityAreaBean> areas;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row. -1 matches no position, so no row is checked until a real
     * index is given.
     */
    private int selectedIndex = -1;


    public CityAreaAdapter(List<CityAreaBean> areas, Context context, int selectedIndex) {
        this.areas = areas;
        this.context = context;
        this.selectedIndex = selectedIndex;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than copying it, then asks the list to redraw with
     * the new data.
     */
    public void setAreas(List<CityAreaBean> areas){
        this.areas = areas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return areas != null ? areas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityAreaViewHolder holder;

        if (null == convertView){
            // Inflated with a null parent, so the list does not supply layout parameters for the
            // row's root.
            convertView = inflater.inflate(R.layout.listitem_citybuses_stations, null, false);
            holder = new CityAreaViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_station_name);
            holder.checkView = (ImageView)convertView.findViewById(R.id.sure);
            convertView.setTag(holder);
        }else{
            holder = (CityAreaViewHolder) convertView.getTag();
        }
        // For a null list or an out-of-range position, a recycled row keeps the text, colour and
        // icon it had before.
        if (position >= 0 && areas != null && areas.size() > position){
            holder.nameView.setText(areas.get(position).area_name);
            // 选中项显示勾选图标并标红，其余项隐藏图标
            if (position == selectedIndex){
                holder.checkView.setVisibility(View.VISIBLE);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.redOrder));
            }else{
                holder.checkView.setVisibility(View.INVISIBLE);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.blackOrder));
            }
        }
        return convertView;
    }

    /**
     * Only stores the index. The caller must call `notifyDataSetChanged` for the highlight to move
     * on screen.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    class CityAreaViewHolder {
        TextView nameView;
        ImageView checkView;
    }
}
