/*
 * Lists the stations of one bus line in a RecyclerView and marks the boarding and alighting
 * stations the user chose. The constructor copies the sites and the two chosen site ids.
 * onCreateViewHolder inflates a row, and onBindViewHolder draws its timeline pieces from
 * site_type, then replaces the icon and colours when the site id matches upSiteId or downSiteId.
 * While binding it also records the matching station names and bus times in public fields, so
 * those are filled only once the matching row has been bound. Row taps go through MyViewHolder to
 * the OnItemClickListener given to setOnItemClickListener.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WHTicketInfoStationAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    public List<LineInfoResp.LineInfoData.Site> sites = new ArrayList<>();
    private OnItemClickListener listener = null;
    private String upSiteId = "";
    private String downSiteId = "";
    /**
     * These four are written during binding, not by the constructor. The names stay "" and the bus
     * times stay null until the row whose site_id matches is bound, and after that each keeps the
     * last match seen.
     */
    public String upStationName = "";
    public String downStationName = "";
    public String upBusTime;
    public String downBusTime;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStationViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStationViewHolder(parent, viewType);
    }

    /**
     * sites must be non-null because addAll is called on it. Its elements are copied into this
     * adapter's list, so later additions or removals in the caller's list do not show here.
     */
    public WHTicketInfoStationAdapter(Context context, List<LineInfoResp.LineInfoData.Site> sites, String upSiteId, String downSiteId) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.sites.clear();
        this.sites.addAll(sites);
        this.upSiteId = upSiteId;
        this.downSiteId = downSiteId;
    }

    public MyViewHolder createStationViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listitem_station_lineinfo, parent, false);
        return new MyViewHolder(view, listener);
    }

    public void bindStationViewHolder(MyViewHolder holder, final int position) {
        if (sites != null) {
            final LineInfoResp.LineInfoData.Site site = sites.get(position);
            if (site != null) {
                String site_type = site.site_type;
                // site_type chooses the timeline. For "3", ivVerticalLine and ivDottedLine are
                // hidden. For "4", ivVerticalLine2 is hidden. "1" and "2" show all three. Any
                // other value leaves the visibilities and the icon as the reused row had them,
                // unless the id check below sets the icon.
                if ("1".equals(site_type)) {
                    //上车站
                    holder.ivVerticalLine.setVisibility(View.VISIBLE);
                    holder.ivVerticalLine2.setVisibility(View.VISIBLE);
                    holder.ivDottedLine.setVisibility(View.VISIBLE);
                    holder.ivStationType.setImageResource(R.drawable.up_point);
                } else if ("2".equals(site_type)) {
                    //下车站
                    holder.ivVerticalLine.setVisibility(View.VISIBLE);
                    holder.ivVerticalLine2.setVisibility(View.VISIBLE);
                    holder.ivDottedLine.setVisibility(View.VISIBLE);
                    holder.ivStationType.setImageResource(R.drawable.down_point);
                } else if ("3".equals(site_type)) {
                    //起点
                    holder.ivVerticalLine.setVisibility(View.INVISIBLE);
                    holder.ivVerticalLine2.setVisibility(View.VISIBLE);
                    holder.ivDottedLine.setVisibility(View.INVISIBLE);
                    // Start and end icons are scaled to the ic_where_bus_site_width and
                    // ic_where_bus_site_heigh dimensions, and the float pixel sizes are truncated
                    // to int.
                    holder.ivStationType.setImageBitmap(BitmapUtil.getScaledBitmap(context, R.drawable.start_station_point, (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_width), (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_heigh)));
                } else if ("4".equals(site_type)) {
                    //终点
                    holder.ivVerticalLine.setVisibility(View.VISIBLE);
                    holder.ivVerticalLine2.setVisibility(View.INVISIBLE);
                    holder.ivDottedLine.setVisibility(View.VISIBLE);
                    holder.ivStationType.setImageBitmap(BitmapUtil.getScaledBitmap(context, R.drawable.end_station_point, (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_width), (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_heigh)));
                }
                holder.tvExpectTime.setText(site.bus_time);
                holder.tvStationName.setText(site.site_name);

                // site_id must be non-null, since equals is called on it. The up check runs first,
                // so if upSiteId equals downSiteId that site is drawn as the boarding station and
                // downStationName is not taken from it. A matching site gets the chosen-station
                // icon, replacing the site_type icon, and c3f3f4d text. Every other site gets
                // cc9c9d0 text, which also resets a reused row.
                if (site.site_id.equals(upSiteId)) {
                    upStationName = site.site_name;
                    upBusTime = site.bus_time;
                    //上车站
                    holder.ivStationType.setImageBitmap(BitmapUtil.getScaledBitmap(context, R.drawable.up_station_point, (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_width), (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_heigh)));
                    holder.tvStationName.setTextColor(context.getResources().getColor(R.color.c3f3f4d));
                    holder.tvExpectTime.setTextColor(context.getResources().getColor(R.color.c3f3f4d));
                } else if (site.site_id.equals(downSiteId)) {
                    //下车站
                    downStationName = site.site_name;
                    downBusTime = site.bus_time;
                    holder.ivStationType.setImageBitmap(BitmapUtil.getScaledBitmap(context, R.drawable.donw_station_point, (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_width), (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_heigh)));
                    holder.tvStationName.setTextColor(context.getResources().getColor(R.color.c3f3f4d));
                    holder.tvExpectTime.setTextColor(context.getResources().getColor(R.color.c3f3f4d));
                } else {
                    holder.tvStationName.setTextColor(context.getResources().getColor(R.color.cc9c9d0));
                    holder.tvExpectTime.setTextColor(context.getResources().getColor(R.color.cc9c9d0));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return sites == null ? 0 : sites.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_vertical_line) View ivVerticalLine;
        @Bind(R.id.iv_vertical_line2) View ivVerticalLine2;
        @Bind(R.id.iv_station_type) ImageView ivStationType;
        @Bind(R.id.iv_dotted_line) ImageView ivDottedLine;
        @Bind(R.id.tv_expect_time) TextView tvExpectTime;
        @Bind(R.id.iv_right_arrow) ImageView ivRightArrow;
        @Bind(R.id.tv_station_name) TextView tvStationName;

        public MyViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // createStationViewHolder passes the adapter's own listener field, so this assignment
            // stores the value that field already holds.
            WHTicketInfoStationAdapter.this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than at bind time, so it refers to the
            // row's current place in the list.
            int position = getPosition();
            dispatchItemClick(v, position);
            LogUtil.error("adapter", "看看这儿的位置" + position);
        }
    }

    /**
     * Clicks are dropped while no listener is set.
     */
    private void dispatchItemClick(View v, int position) {
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * set item click listener
     *
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds the rows, which repaints the highlight and rewrites the
     * recorded name and time only when the new matching row is bound. Until then the earlier
     * values remain.
     */
    public void setUpSiteId(String upSiteId) {
        this.upSiteId = upSiteId;
        notifyDataSetChanged();
    }

    public void setDownSiteId(String downSiteId) {
        this.downSiteId = downSiteId;
        notifyDataSetChanged();
    }


}
