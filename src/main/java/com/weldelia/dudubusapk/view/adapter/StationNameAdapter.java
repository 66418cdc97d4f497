/*
 * Lists names in the airport station row layout, one TextView per row. The constructor's list is
 * kept by reference and never replaced, so rows follow the caller's list contents. A null list
 * shows no rows.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;

import java.util.List;

/**
 * 上下车点一列adapter
 * @ClassName: StationNameAdapter
 *
 */
public class StationNameAdapter extends BaseAdapter {
    /**
     * May be null; getCount turns that into zero rows.
     */
    private List<String> names;
    private LayoutInflater inflater;

    public StationNameAdapter(List<String> names, Context context) {
        this.names = names;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return names != null ? names.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StationNameHolder holder = null;
        // Inflates and caches the TextView in a tagged holder for new rows, and reuses it for
        // recycled ones.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_airport_station, parent, false);
            holder = new StationNameHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_station_name);
            convertView.setTag(holder);
        } else {
            holder = (StationNameHolder) convertView.getTag();
        }
        // An out-of-range position or a null list returns the row without binding.
        if (position < 0 || names == null || (names != null && (names.size() <= position))) {
        	return convertView;  
        }
        String name = names.get(position);
        // Null or empty names are skipped, so a recycled row keeps the text it last showed.
        if (name != null && !"".equals(name)) {
            holder.nameText.setText(name);
            
        }

        return convertView;
    }

    class StationNameHolder {
        TextView nameText;
    }
}
