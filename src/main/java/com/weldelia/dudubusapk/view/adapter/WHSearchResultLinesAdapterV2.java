/*
 * Shows line search results as cards. Each card has the line's start and end names, its alias, a
 * boarding and an alighting stop with bus times, an optional 上班 or 下班 label, and a buy button.
 * setLines replaces the list and the showChangeLines flag, then asks for a redraw. Until it is
 * called the list is empty and nothing is shown. getView reuses rows through a ViewHolder kept in
 * the view tag and fills them from each OpenLineBean. The buy button opens
 * WHSingleTicketBuyActivity, carrying that line's ids and locations as extras.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.weldelia.dudubusapk.bean.LineSearchResult;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dudubusapk.view.activity.WHSingleTicketBuyActivity;

import java.util.ArrayList;

/**
 * 开通的线路的查询结果
 */
public class WHSearchResultLinesAdapterV2 extends BaseAdapter {
    private static final String TAG = WHSearchResultLinesAdapterV2.class.getSimpleName();
    private ArrayList<LineSearchResult.OpenLineBean> lines = new ArrayList<LineSearchResult.OpenLineBean>();
    private LayoutInflater inflater;
    private String searchText = null;
    /**
     * Static, so every instance of the adapter shares the last keyword passed to setLines.
     */
    private static String searchKeyword = null;
    private Activity activity;
    CustomToast2 helper;
    private String token;
    private View currentView;
    private boolean showChangeLines;
    Handler handler;



    public WHSearchResultLinesAdapterV2(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * A null list changes nothing: the old lines, flag and keyword stay in place, but the views
     * are still redrawn. An empty list clears the results.
     */
    public void setLines(ArrayList<LineSearchResult.OpenLineBean> lines , boolean showChangeLines,String searchText) {
        if (lines != null) {
            this.lines.clear();
            this.lines.addAll(lines);
            this.showChangeLines = showChangeLines;
            this.searchKeyword = searchText;
        }
        notifyDataSetChanged();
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

    @Override
    public View getView(final int position, View view, ViewGroup group) {
        token = activity.getSharedPreferences("com.weldelia.dodobusapk",
                Activity.MODE_PRIVATE).getString("token", "");
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_wh_search_result, group, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            currentView = view;
        } else {
            holder = (ViewHolder) view.getTag();
            currentView = view;
        }
        // setElevation exists only from Lollipop, so older devices draw the card without a shadow.
        // The value is in pixels, not dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.llContent.setElevation(4);
        }
        final LineSearchResult.OpenLineBean lineBean = lines.get(position);
        // A null entry skips all the text setting, so the row keeps whatever the reused view last
        // showed.
        if (lineBean != null) {
            holder.tvLineStartName.setText(lineBean.line_start);
            // A null or empty end name blanks the text and removes the arrow (GONE), so the start
            // name is not followed by an arrow pointing at nothing.
            if (lineBean.line_end != null &&!"".equals(lineBean.line_end)) {
                holder.tvLineEndName.setText(lineBean.line_end);
                holder.iv_line_name_arrow.setVisibility(View.VISIBLE);
            }else{
                holder.tvLineEndName.setText("");
                holder.iv_line_name_arrow.setVisibility(View.GONE);
            }
            holder.tvLineShortName.setText(lineBean.line_alias);
            // Boolean.TRUE.equals treats a null flag as false. So the stop shown is the changed
            // stop only when line_change_start is exactly true, and otherwise from_site.
            if(Boolean.TRUE.equals(lineBean.line_change_start)){
                holder.tvStartAdress.setText(lineBean.change_start_name);
            }else {
                holder.tvStartAdress.setText(lineBean.from_site);
            }
            if(Boolean.TRUE.equals(lineBean.line_change_end)){
                holder.tvEndAdress.setText(lineBean.change_end_name);
            }else {
                holder.tvEndAdress.setText(lineBean.to_site);
            }
            holder.tvStartTime.setText(lineBean.from_bus_time);
            holder.tvEndTime.setText(lineBean.to_bus_time);
            // line_type must be non-null. A value other than "1" or "2" leaves tvType untouched,
            // so a recycled row keeps its previous label and visibility.
            if (lineBean.line_type.equals("1")) {
                holder.tvType.setText("上班");
                holder.tvType.setVisibility(View.VISIBLE);
            } else if (lineBean.line_type.equals("2")) {
                holder.tvType.setText("下班");
                holder.tvType.setVisibility(View.VISIBLE);
            }
            // When showChangeLines is false, the two change markers keep the visibility the reused
            // row last had.
            if (showChangeLines){
                if (lineBean.line_change_start){
                    holder.ivStartLine.setVisibility(View.VISIBLE);
                }else{
                    holder.ivStartLine.setVisibility(View.INVISIBLE);
                }
                if (lineBean.line_change_end){
                    holder.ivEndLine.setVisibility(View.VISIBLE);
                }else{
                    holder.ivEndLine.setVisibility(View.INVISIBLE);
                }
            }

        }
        // A new listener is set on every bind, replacing the old one. It captures this position's
        // bean, so a reused row always opens the line it currently shows.
        holder.tvOpenBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WHSingleTicketBuyActivity.class);
                intent.putExtra("line_id", lineBean.ltb_line_id);
                intent.putExtra("line_name", lineBean.line_title);
                // from_class is always the simple name of LinesOpenSearchResultActivity, whichever
                // activity is actually hosting this adapter.
                intent.putExtra("from_class", "" + LinesOpenSearchResultActivity.class.getSimpleName());
                intent.putExtra("from_site_id",lineBean.from_site_id);
                intent.putExtra("to_site_id",lineBean.to_site_id);
                intent.putExtra("line_start",lineBean.line_start_location);
                intent.putExtra("line_end",lineBean.line_end_location);
                activity.startActivity(intent);
            }
        });
        return view;
    }


    /**
     * Holds the card's views so that getView can skip a fresh lookup on every reuse.
     * ButterKnife.bind fills the fields from the view passed to the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tv_line_start_name)
        TextView tvLineStartName;
        @Bind(R.id.tv_line_end_name)
        TextView tvLineEndName;
        @Bind(R.id.tv_line_short_name)
        TextView tvLineShortName;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.iv_start_line)
        View ivStartLine;
        @Bind(R.id.tv_start_time)
        TextView tvStartTime;
        @Bind(R.id.iv_start_pass_by)
        ImageView ivStartPassBy;
        @Bind(R.id.tv_start_adress)
        TextView tvStartAdress;
        @Bind(R.id.tv_end_time)
        TextView tvEndTime;
        @Bind(R.id.iv_end_pass_by)
        ImageView ivEndPassBy;
        @Bind(R.id.tv_end_adress)
        TextView tvEndAdress;
        @Bind(R.id.iv_end_line)
        View ivEndLine;
        @Bind(R.id.tv_open_buy_btn)
        TextView tvOpenBuyBtn;
        @Bind(R.id.ll_content)
        LinearLayout llContent;
        @Bind(R.id.iv_line_name_arrow)
        ImageView iv_line_name_arrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
