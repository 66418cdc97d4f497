/*
 * Feeds a list view with one row per AirportLineAllLineID, showing its bus time in 18sp black
 * text. It reuses the airport station row layout and its station-name TextView for the time. The
 * caller's list is stored by reference, and a null list gives zero rows.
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
import com.weldelia.dudubusapk.json.AirportLineAllLineID;

import java.util.List;

/**
 * 机场巴士线路Adapter
 *
 */
public class AirportTimeAdapter extends BaseAdapter {
    
    /**
     * Stored as given and may be null; getCount returns 0 in that case.
     */
    private List<AirportLineAllLineID> lineIds;
    private Context context;
    private LayoutInflater inflater;
    
    public AirportTimeAdapter(List<AirportLineAllLineID> lineIds, Context context) {
        this.lineIds = lineIds;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lineIds != null ? lineIds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lineIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AirportTimeHolder holder = null;
        if (convertView == null) {
            // Same holder recycling as the station rows: inflate and cache the TextView once, then
            // read it back from the tag on reuse.
            convertView = inflater.inflate(R.layout.listitem_airport_station, parent, false);
            holder = new AirportTimeHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_station_name);
            convertView.setTag(holder);
        }else{
            holder = (AirportTimeHolder) convertView.getTag();
        }
        // An out-of-range position or a null list returns the row unbound, so a recycled row keeps
        // its old time text.
        if(position < 0 || lineIds == null || (lineIds != null && (lineIds.size() <= position))){
            return convertView;
        }
        AirportLineAllLineID time = lineIds.get(position);
        // A null entry is skipped, with the same effect of keeping stale text.
        if(time != null){
            holder.timeText.setText(time.getBus_time());
            Resources resource = context.getResources();
            holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            holder.timeText.setTextColor(resource.getColor(R.color.black));
        }

        return convertView;
    }

    class AirportTimeHolder {
        TextView timeText;
    }
}
