/*
 * Shows a city picker with alphabetic group headers. Each row shows a city name, and the first row
 * of each run of cities sharing a pinyin initial also shows that letter and a split line. The
 * constructor copies the given cities into the adapter's own list, so later changes to the
 * caller's list are not seen. Header placement uses the `SectionIndexer` methods, where a section
 * is the char code of the upper-cased initial. Because `getPositionForSection` returns the first
 * match in list order, a letter gets a header only on its first row.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.CityChooseResponseModel;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CityChooseAdapter extends BaseAdapter implements SectionIndexer {
    private static final String TAG = CityChooseAdapter.class.getSimpleName();
    private List<CityChooseResponseModel> cities = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public CityChooseAdapter(Context context, List<CityChooseResponseModel> cities) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Copies the elements into the adapter-owned list instead of keeping the caller's
        // reference.
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Removes from the internal copy only and does not call `notifyDataSetChanged`, so the caller
     * must refresh the list afterwards.
     */
    public void removeItem(int position){
        cities.remove(position);
    }

    /**
     * Counts `getView` calls over the adapter's life; it feeds only the log line below.
     */
    public int viewCount;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.info(TAG, "getView=" + viewCount++);
        CityViewHolder holder;
        CityChooseResponseModel chooseCity = cities.get(position);

        if (null == convertView){
            convertView = inflater.inflate(R.layout.listitem_city_choose, parent, false);
            holder = new CityViewHolder();
            holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
            holder.cityNameView = (TextView) convertView.findViewById(R.id.tv_city);
            holder.splitLineView = convertView.findViewById(R.id.view_split_line);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        // A row is a header row when it is the first index whose initial matches its own. Example:
        // with pinyin Anqing, Beijing and Baoding at positions 0 to 2, position 2 has section 'B',
        // which first appears at 1. So position 2 shows no header while position 1 does.
        if (position == getPositionForSection(getSectionForPosition(position))){
            holder.alphaView.setVisibility(View.VISIBLE);
            // Shows the first pinyin character as stored, not upper-cased, although sections are
            // compared upper-cased.
            holder.alphaView.setText(chooseCity.pinyin.substring(0, 1));
            holder.splitLineView.setVisibility(View.VISIBLE);
        } else {
            holder.alphaView.setVisibility(View.GONE);
            holder.splitLineView.setVisibility(View.GONE);
        }

        holder.cityNameView.setText(chooseCity.cityName);
        LogUtil.error("CHARTEREDbUS", "chooseCity = ", chooseCity);
        return convertView;
    }

    private class CityViewHolder {
        TextView alphaView;
        TextView cityNameView;
        View splitLineView;
    }

    /**
     * Returns the upper-cased char value, e.g. pinyin "Beijing" or "beijing" gives 'B', which is 66.
     */
    @Override
    public int getSectionForPosition(int position) {
        // A null pinyin throws `NullPointerException` and an empty one throws
        // `StringIndexOutOfBoundsException`, so every city needs a non-empty pinyin.
        return cities.get(position).pinyin.toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan on every call, so each `getView` walks the list up to the first row of that
        // letter. It returns -1 when no city has the letter.
        for (int i = 0; i < getCount(); i++){
            String sortStr = cities.get(i).pinyin.toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section){
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // Returns null, so callers get no section labels from this adapter.
        return null;
    }

}
