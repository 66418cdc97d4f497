/*
 * Lists the stations a line passes. Each row shows a marker icon, connecting line segments, an
 * expected bus time and a station name. getView reuses rows through a ViewHolder kept in the view
 * tag and passes each Site to bindStationView. bindStationView picks the marker and line
 * visibility from site_type, then highlights the row whose site_id equals upStationId or
 * downStationId. While binding, those matching rows also copy their name and time into the public
 * up/down fields, so those fields are filled only once the matching rows have been drawn. The two
 * setters change an id and trigger a redraw.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/** 列表Item是途经站点 */
public class WHPassStationAdapter extends BaseAdapter {
    /**
     * The constructor copies the caller's list into this one, so later adds or removes on the
     * caller's list do not show up here. Passing a null list makes addAll throw.
     */
    public List<LineInfoResp.LineInfoData.Site> sites = new ArrayList<LineInfoResp.LineInfoData.Site>();

    private OnItemClickListener itemClickListener = null;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Compared against each Site.site_id in bindStationView. The empty-string default is replaced
     * by whatever the constructor receives.
     */
    private String upStationId = "";
    private String downStationId = "";
    /**
     * These are written only as a side effect of drawing the matching row. Until getView reaches
     * that row, the names stay "" and the times stay null.
     */
    public String upStationName = "";
    public String downStationName = "";
    public String upStationTime ;
    public String downStationTime;

    public WHPassStationAdapter(Context context, List<LineInfoResp.LineInfoData.Site> sites, String upStationId, String downStationId) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.sites.clear();
        this.sites.addAll(sites);
        this.upStationId = upStationId;
        this.downStationId = downStationId;
    }

    @Override
    public int getCount() {
        // sites is public and can be reassigned, so a null list is reported as zero rows instead
        // of failing here.
        return sites == null ? 0 : sites.size();
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows are not told apart by id: every position returns 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A fresh row is inflated only when there is no recycled view, and its holder is stored in
        // the tag. A reused view gets its holder back from that tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.listitem_station_lineinfo, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
         /* 第一列显示的点的处理 */
        final LineInfoResp.LineInfoData.Site site = sites.get(position);

        // A reused row still carries the previous station's icon, colours and visibilities, so
        // bindStationView has to set each of these again.
        bindStationView(holder, site, site.site_type);

        return view;
    }

    class ViewHolder {
        @Bind(R.id.iv_vertical_line)
        View ivVerticalLine;
        @Bind(R.id.iv_vertical_line2)
        View ivVerticalLine2;
        @Bind(R.id.iv_station_type)
        ImageView ivStationType;
        @Bind(R.id.iv_dotted_line)
        ImageView ivDottedLine;
        @Bind(R.id.tv_expect_time)
        TextView tvExpectTime;
        @Bind(R.id.iv_right_arrow)
        ImageView ivRightArrow;
        @Bind(R.id.tv_station_name)
        TextView tvStationName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only the codes "1" to "4" touch the line segments and the icon. Any other site_type,
     * including null, leaves them as the reused row last had them.
     */
    private void bindStationView(final ViewHolder holder, final LineInfoResp.LineInfoData.Site site, final String siteType) {
        /** 1 上行, 2 下行, 3 始发点, 4 终点 */
        if ("1".equals(siteType)) {
            holder.ivVerticalLine.setVisibility(View.VISIBLE);
            holder.ivVerticalLine2.setVisibility(View.VISIBLE);
            holder.ivDottedLine.setVisibility(View.INVISIBLE);
            holder.ivStationType.setImageResource(R.drawable.up_point);
        } else if ("2".equals(siteType)) {
            holder.ivVerticalLine.setVisibility(View.VISIBLE);
            holder.ivVerticalLine2.setVisibility(View.VISIBLE);
            holder.ivDottedLine.setVisibility(View.INVISIBLE);
            holder.ivStationType.setImageResource(R.drawable.down_point);
        } else if ("3".equals(siteType)) {
            // The start station hides ivVerticalLine and the end station hides ivVerticalLine2, so
            // the connecting line stops at both ends of the route.
            holder.ivVerticalLine.setVisibility(View.INVISIBLE);
            holder.ivVerticalLine2.setVisibility(View.VISIBLE);
            holder.ivDottedLine.setVisibility(View.INVISIBLE);
            // getDimension returns pixels as a float, and the int cast truncates it. For example,
            // 24.7 becomes a 24-pixel target size for the decoded bitmap.
            holder.ivStationType.setImageBitmap(BitmapUtil.decodeScaledBitmap(context,R.drawable.start_station_point,(int)context.getResources().getDimension(R.dimen.ic_where_bus_site_width),(int)context.getResources().getDimension(R.dimen.ic_where_bus_site_heigh)));

        } else if ("4".equals(siteType)) {
            holder.ivVerticalLine.setVisibility(View.VISIBLE);
            holder.ivVerticalLine2.setVisibility(View.INVISIBLE);
            holder.ivDottedLine.setVisibility(View.INVISIBLE);
            holder.ivStationType.setImageBitmap(BitmapUtil.decodeScaledBitmap(context,R.drawable.end_station_point,(int)context.getResources().getDimension(R.dimen.ic_where_bus_site_width),(int)context.getResources().getDimension(R.dimen.ic_where_bus_site_heigh)));
        }
        holder.tvExpectTime.setText(site.bus_time);

        holder.tvStationName.setText(site.site_name);

        // site_id must be non-null or equals throws. The up id is checked first, so if both ids
        // name the same site, only the up branch runs and the down name and time are not recorded.
        if (site.site_id.equals(upStationId)) {
            upStationName = site.site_name;
            upStationTime = site.bus_time;
            // Replaces the icon chosen from site_type above, so a matching station always shows
            // this marker whatever its type.
            holder.ivStationType.setImageBitmap(BitmapUtil.decodeScaledBitmap(context, R.drawable.up_station_point,(int)context.getResources().getDimension(R.dimen.ic_where_bus_site_width),(int)context.getResources().getDimension(R.dimen.ic_where_bus_site_heigh)));
            holder.tvStationName.setTextColor(context.getResources().getColor(R.color.c3f3f4d));
            holder.tvExpectTime.setTextColor(context.getResources().getColor(R.color.c3f3f4d));
        } else if (site.site_id.equals(downStationId)) {
            downStationName = site.site_name;
            downStationTime = site.bus_time;
            holder.ivStationType.setImageBitmap(BitmapUtil.decodeScaledBitmap(context, R.drawable.donw_station_point,(int)context.getResources().getDimension(R.dimen.ic_where_bus_site_width),(int)context.getResources().getDimension(R.dimen.ic_where_bus_site_heigh)));
            holder.tvStationName.setTextColor(context.getResources().getColor(R.color.c3f3f4d));
            holder.tvExpectTime.setTextColor(context.getResources().getColor(R.color.c3f3f4d));
        } else {
            // Non-matching rows get the grey colour explicitly. Without this, a recycled row that
            // was once highlighted would keep the dark text.
            holder.tvStationName.setTextColor(context.getResources().getColor(R.color.cc9c9d0));
            holder.tvExpectTime.setTextColor(context.getResources().getColor(R.color.cc9c9d0));
        }
    }

    /**
     * notifyDataSetChanged redraws the rows, so the new match gets highlighted and refills
     * upStationName and upStationTime. If no site matches the new id, those fields keep their old
     * values.
     */
    public void setUpStationId(String upStationId) {
        this.upStationId = upStationId;
        notifyDataSetChanged();
    }

    public void setDownStationId(String downStationId) {
        this.downStationId = downStationId;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
