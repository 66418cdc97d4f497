/*
 * Adapter for the nearby-place list on the location picker. getView binds each PoiInfo's name and
 * address into a reused row and shows the check icon only on the row whose position equals
 * selectedIndex.
 */
package com.weldelia.dudubusapk.view.rongyun.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.weldelia.dodobusapk.R;

import java.util.List;

/**
 * 选择位置页面的附近地点列表, 选中的一行打勾
 */
public class PoiInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PoiInfo> poiList;
    /**
     * -1 matches no position, because positions start at 0, so no row is checked until
     * setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public PoiInfoAdapter(LayoutInflater inflater, List<PoiInfo> poiList) {
        this.inflater = inflater;
        this.poiList = poiList;
    }

    /**
     * Only stores the index; the check mark moves the next time getView runs, so the caller has to
     * redraw the list, for instance with notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a new row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rong_map, parent, false);
        }
        PoiInfo poiInfo = poiList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_location_name)).setText(poiInfo.name);
        ((TextView) convertView.findViewById(R.id.tv_location_detail)).setText(poiInfo.address);
        // Set on every bind because a recycled row may still show the previous row's check.
        // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when the
        // check moves.
        convertView.findViewById(R.id.iv_location_check).setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
