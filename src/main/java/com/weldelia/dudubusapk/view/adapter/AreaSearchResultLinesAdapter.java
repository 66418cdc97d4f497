/*
 * Lists the bus lines found by an area search. Each row is an adapter_wh_search_result layout,
 * recycled through a tagged ViewHolder. setLines copies the caller's data into an internal list
 * and redraws. getView fills start and end names, stops, times and a work-direction label from
 * each entry. Each row's buy button opens WHSingleTicketBuyActivity and passes that line's ids,
 * title and endpoint locations as string extras. The stored token is read again from the app's
 * private preferences every time a row is drawn.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.AreaLineModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.activity.WHSingleTicketBuyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs an Activity rather than a plain Context, because the buy button calls startActivity on it.
 */
public class AreaSearchResultLinesAdapter extends BaseAdapter {
    private static final String TAG = AreaSearchResultLinesAdapter.class
            .getSimpleName();

    private LayoutInflater inflater;
    private Activity activity;
    private String token;

    /**
     * Owned internally and never handed out, so only setLines changes what the list shows.
     */
    private ArrayList<AreaLineModel.DataBean> lines = new ArrayList<>();

    CustomToast2 helper;
    Handler handler;

    public AreaSearchResultLinesAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * A null argument keeps the current rows, but it still triggers a redraw; a non-null one fully
     * replaces them.
     */
    public void setLines(List<AreaLineModel.DataBean> lines) {
        if (lines != null) {
            this.lines.clear();
            this.lines.addAll(lines);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Never null, so an empty adapter just reports zero rows.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reads the preference file on every row bind, so the token always reflects the latest
        // stored value when a row is drawn.
        SharedPreferences preferences = activity.getSharedPreferences("com.weldelia.dodobusapk",
                Activity.MODE_PRIVATE);
        token = preferences.getString("token","");

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_wh_search_result, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Both branches record the row being returned, so currentView always points at the
            // view last handed to the list.
            currentView = convertView;
            } else {
            holder = (ViewHolder) convertView.getTag();
            currentView = convertView;
            }

        // setElevation exists only from API 21, so older devices draw the card without a shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.llContent.setElevation(4f);
        }

        final AreaLineModel.DataBean line = lines.get(position);
        if (line != null) {
            holder.tvLineStartName.setText(line.line_start);
            // With no end name, the arrow between the names is hidden too, so the row does not end
            // on a dangling arrow.
            if (line.line_end == null || "".equals(line.line_end)) {
                holder.tvLineEndName.setText("");
                holder.iv_line_name_arrow.setVisibility(View.GONE);
            } else {
                holder.tvLineEndName.setText(line.line_end);
                holder.iv_line_name_arrow.setVisibility(View.VISIBLE);
            }
            holder.tvLineShortName.setText(line.line_alias);
            holder.tvStartAdress.setText(line.from_site);
            holder.tvEndAdress.setText(line.to_site);
            holder.tvStartTime.setText(line.from_bus_time);
            holder.tvEndTime.setText(line.to_bus_time);
            // "1" labels the line 上班 and "2" labels it 下班. The equals call is made on line_type
            // itself, so that field must not be null for any row.
            if (line.line_type.equals("1")) {
                holder.tvType.setText("上班");
                holder.tvType.setVisibility(View.VISIBLE);
            } else if (line.line_type.equals("2")){
                holder.tvType.setText("下班");
                holder.tvType.setVisibility(View.VISIBLE);
            }
        }

        // The listener is replaced on every bind, so a recycled row's button always acts on the
        // current line, which is captured as a final local.
        holder.tvOpenBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                Intent intent = new Intent(activity, WHSingleTicketBuyActivity.class);

                // Adding "" turns the ids into Strings, so the extras are stored as strings
                // whatever the fields' own types are.
                intent.putExtra("line_id", line.ltb_line_id + "");
                intent.putExtra("line_name", line.line_title);
                intent.putExtra("from_site_id", line.from_site_id + "");
                intent.putExtra("to_site_id", line.to_site_id + "");
                intent.putExtra("line_start", line.line_start_location);
                intent.putExtra("line_end", line.line_end_location);
                activity.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Written in getView, but not read anywhere in this class.
     */
    private View currentView;

    /**
     * Static, so holders keep no reference to the adapter. Its field names and types must match
     * the ViewBinder.
     */
    static class ViewHolder{
        @Bind(R.id.tv_line_start_name) TextView tvLineStartName;
        @Bind(R.id.tv_line_end_name) TextView tvLineEndName;
        @Bind(R.id.tv_line_short_name) TextView tvLineShortName;
        @Bind(R.id.tv_type) TextView tvType;
        @Bind(R.id.iv_start_line) View ivStartLine;
        @Bind(R.id.tv_start_time) TextView tvStartTime;
        @Bind(R.id.iv_start_pass_by) ImageView ivStartPassBy;
        @Bind(R.id.tv_start_adress) TextView tvStartAdress;
        @Bind(R.id.tv_end_time) TextView tvEndTime;
        @Bind(R.id.iv_end_pass_by) ImageView ivEndPassBy;
        @Bind(R.id.tv_end_adress) TextView tvEndAdress;
        @Bind(R.id.iv_end_line) View ivEndLine;
        @Bind(R.id.tv_open_buy_btn) TextView tvOpenBuyBtn;
        @Bind(R.id.ll_content) LinearLayout llContent;
        @Bind(R.id.iv_line_name_arrow) ImageView iv_line_name_arrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
