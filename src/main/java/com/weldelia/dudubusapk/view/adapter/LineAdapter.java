/*
 * Binds commute line records into rows that show the route ends, times, title and a type label,
 * and optionally change markers at each end. updateLines replaces the contents of the adapter's
 * own list. It also sets the showChange flag, which getView reads when it decides whether to touch
 * the change icons. Each getView call reloads the saved token from shared preferences into a field
 * and records the row being bound in currentView. The source tag is static, so every instance
 * shares the last value given.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.CustomToast2;

import java.util.ArrayList;

public class LineAdapter extends BaseAdapter{
	private static final String TAG = LineAdapter.class.getSimpleName();
   private ArrayList<Line> lines = new ArrayList<Line>();

    CustomToast2 toastUtils;
    private String cachedSite = null;
    private String token;

	private View currentView;
	Handler handler;
	private LayoutInflater inflater;
	private Activity activity;
    /**
     * Static, so it is shared by every LineAdapter and overwritten by whichever instance last
     * received data.
     */
    private static String sourceTag = null;
    private boolean showChange;
    public LineAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }


    /**
     * Copies newLines into the adapter's own list, so later changes to the caller's list do not
     * reach it. A null argument keeps the old rows, flag and tag, but still triggers a refresh.
     */
    public void updateLines(ArrayList<Line> newLines,boolean showChange,String from){
        if (newLines != null){
            lines.clear();
            lines.addAll(newLines);
            this.showChange = showChange;
            sourceTag = from;
        }
        LineAdapter.this.notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		return lines.size();
	}
	
	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class LineViewHolder{
        TextView startAddressView;
		TextView endAddressView;
		TextView startTimeView;
		TextView endTimeView;
        TextView lineNameView;

        ImageView startPassByIcon;
        ImageView endPassByIcon;
        ImageView startLineIcon;
        ImageView endLineIcon;
        ImageView buyHistoryIcon;

        TextView typeView;
		
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
        // The token is reread on each row bind, so a value saved after the adapter was built is
        // picked up on the next getView.
        SharedPreferences pre = activity.getSharedPreferences("com.weldelia.dodobusapk", activity.MODE_PRIVATE);
        token = pre.getString("token", "");

        LineViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wh_recommend_lines, parent, false);
			holder = new LineViewHolder();
            holder.lineNameView = (TextView) convertView.findViewById(R.id.tv_line_name);
			holder.startAddressView = (TextView) convertView.findViewById(R.id.tv_start_adress);
			holder.endAddressView = (TextView) convertView.findViewById(R.id.tv_end_adress);

            holder.startPassByIcon = (ImageView) convertView.findViewById(R.id.iv_start_pass_by);
            holder.endPassByIcon = (ImageView) convertView.findViewById(R.id.iv_end_pass_by);

            holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_start_time);
			holder.endTimeView = (TextView) convertView.findViewById(R.id.tv_end_time);

            holder.buyHistoryIcon = (ImageView) convertView.findViewById(R.id.iv_buy_history);

            holder.startLineIcon = (ImageView) convertView.findViewById(R.id.iv_start_line);
            holder.endLineIcon = (ImageView) convertView.findViewById(R.id.iv_end_line);

            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);

            convertView.setTag(holder);
            currentView = convertView;
		} else {
			holder = (LineViewHolder) convertView.getTag();
            currentView = convertView;
		}

		Line line = lines.get(position);
        if (line != null){
            holder.startAddressView.setText(line.from_site);
            holder.endAddressView.setText(line.to_site);
            holder.startTimeView.setText(line.from_bus_time);
            holder.endTimeView.setText(line.to_bus_time);
            holder.lineNameView.setText(line.line_title);

            holder.typeView.setVisibility(View.VISIBLE);
            // Types "1" and "2" each get a fixed label. Any other value leaves whatever text a
            // recycled row already had, while still making the label visible.
            if (line.getLine_type().equals("1")){
                holder.typeView.setText("上班");
            }else if (line.getLine_type().equals("2")){
                holder.typeView.setText("下班");
            }

            holder.startAddressView.setText(line.from_site);
            holder.endAddressView.setText(line.to_site);
        }


        // Each end uses a pair of views. A change at the start shows the line icon and the
        // up_ticket background; otherwise the icon is made invisible, keeping its space, and the
        // default start background is used. The end works the same way with down_ticket. When
        // showChange is false none of these views is touched, so recycled rows keep their earlier
        // state.
        if (showChange){
            if (line.getLine_change_start()){
                holder.startLineIcon.setVisibility(View.VISIBLE);
                holder.startPassByIcon.setBackgroundResource(R.drawable.up_ticket);
            }else {
                holder.startLineIcon.setVisibility(View.INVISIBLE);
                holder.startPassByIcon.setBackgroundResource(R.drawable.where_bus_start);
            }
            if (line.getLine_change_end()){
                holder.endLineIcon.setVisibility(View.VISIBLE);
                holder.endPassByIcon.setBackgroundResource(R.drawable.down_ticket);
            }else {
                holder.endLineIcon.setVisibility(View.INVISIBLE);
                holder.endPassByIcon.setBackgroundResource(R.drawable.where_bus_end);
            }


        }
		return convertView;
	}
	
	
}
