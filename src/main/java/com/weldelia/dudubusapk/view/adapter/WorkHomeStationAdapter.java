/*
 * Shows the stations of a line as a vertical timeline in a RecyclerView, one row per site, marking
 * the bus's current stop and greying the stops before it. setSites copies the sites in, and
 * onCreateViewHolder and onBindViewHolder hand off to createSiteHolder and bindSite. bindSite
 * picks each row's icon and connector lines from the site's fields. The shared currentPosition
 * field links the rows: binding the current-site row updates it and schedules a full refresh so
 * every row is recoloured. Row clicks go from MyViewHolder to notifyItemClick and then to the
 * listener, if one is set.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 班次站点的适配器
 */
public class WorkHomeStationAdapter extends RecyclerView.Adapter {

    private ArrayList<LineInfoResp.LineInfoData.Site> sites = new ArrayList<>();

    private LayoutInflater inflater;

    private Context context;

    private OnItemClickListener listener = null;

    /**
     * Row index of the bus. It starts at 0, so until a current site is bound, every row counts as
     * not yet passed.
     */
    private int currentPosition = 0;

    //获取资源
    private Resources resources;

    public WorkHomeStationAdapter(Context context) {
        //初始化
        inflater = LayoutInflater.from(context);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder instances.
        bindSite((MyViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSiteHolder(parent, viewType);
    }

    public void setSites(ArrayList<LineInfoResp.LineInfoData.Site> sites) {
        // Null or empty input is ignored, so an empty response leaves the previous stations on
        // screen.
        if (sites == null || sites.size() <= 0)
            return;
        LogUtil.info("setWorkHomeStationAdapter", "setWorkHomeStationAdapter begin");
        this.sites.clear();
        this.sites.addAll(sites);
        notifyDataSetChanged();
    }

    public MyViewHolder createSiteHolder(ViewGroup parent, int viewType) {
        //获取布局填充
        View view = inflater.inflate(R.layout.listitem_station_lineinfo, parent, false);
        return new MyViewHolder(view);
    }

    public void bindSite(final MyViewHolder holder, final int position) {
        if (sites == null)
            return;
        // position comes from RecyclerView and stays below getItemCount, which is the size of this
        // same list.
        final LineInfoResp.LineInfoData.Site site = sites.get(position);
        if (site == null)
            return;

        if ("1".equals(site.current_site)) {  //判断是不是当车辆站,

            // The bus row uses the driver icon by default and, when imageHost is a non-empty
            // string, loads that image in its place.
            if (MyApplication.getInstance().imageHost != null && !MyApplication.getInstance().imageHost.equals("")) {
                // 有图片地址时加载图片替换默认的司机图标
                ImageLoaderHelper.loadImageWithListener(MyApplication.getInstance().imageHost, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        holder.ivStationType.setImageResource(R.drawable.where_bus_driver);  // 加载前的预设图片
                    }

                    // 加载完后的处理
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The load finishes later. If the holder has been recycled to another row
                        // in the meantime, its position no longer matches and the bitmap is
                        // dropped so it does not land on the wrong station.
                        if (holder.getPosition() != position)
                            return;
                        // Scales the image to the ic_where_bus_site_width and
                        // ic_where_bus_site_heigh dimensions so it matches the size of the start
                        // and end markers.
                        Bitmap tempBitmap = BitmapUtil.scaleBitmap(loadedImage,
                                (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_width),
                                (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_heigh)
                        );

                        holder.ivStationType.setImageBitmap(tempBitmap);
                    }
                });

            } else {
                holder.ivStationType.setImageResource(R.drawable.where_bus_driver);
            }
            // Records the bus position for the colour check below. When it moves, all rows are
            // redrawn once this layout pass is over (RecyclerView refuses a change during layout),
            // so rows bound before this one are coloured against the new position.
            if (currentPosition != position) {
                currentPosition = position;
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            String site_type = site.site_type;
            // Types 1 and 2 sit in the middle of the route, so all connector lines show and only
            // the dot differs between boarding and alighting.
            if ("1".equals(site_type)) {
                holder.ivVerticalLine.setVisibility(View.VISIBLE);
                holder.ivVerticalLine2.setVisibility(View.VISIBLE);
                holder.ivDottedLine.setVisibility(View.VISIBLE);
                holder.ivStationType.setImageResource(R.drawable.up_point); //如果是上车站，点就是上车点
            } else if ("2".equals(site_type)) {
                holder.ivVerticalLine.setVisibility(View.VISIBLE);
                holder.ivVerticalLine2.setVisibility(View.VISIBLE);
                holder.ivDottedLine.setVisibility(View.VISIBLE);
                holder.ivStationType.setImageResource(R.drawable.down_point); //如果是下车站，点就是下车点
            } else if ("3".equals(site_type)) {
                // Type 3 is the first stop: the first vertical line and the dotted line are
                // hidden, and only the second vertical line shows.
                holder.ivVerticalLine.setVisibility(View.INVISIBLE);
                holder.ivVerticalLine2.setVisibility(View.VISIBLE);
                holder.ivDottedLine.setVisibility(View.INVISIBLE);

                // The marker is decoded at that size each time the row binds, unlike the
                // middle-stop dots, which use the resource as it is.
                Bitmap tempBitmap = BitmapUtil.decodeResource(context, R.drawable.start_station_point,
                        (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_width),
                        (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_heigh)
                );
                holder.ivStationType.setImageBitmap(tempBitmap);  //如果是第一站，点就是起始点

            } else if ("4".equals(site_type)) {
                // Type 4 is the last stop and mirrors type 3: the second vertical line is hidden
                // while the first line and the dotted line stay.
                holder.ivVerticalLine.setVisibility(View.VISIBLE);
                holder.ivVerticalLine2.setVisibility(View.INVISIBLE);
                holder.ivDottedLine.setVisibility(View.VISIBLE);

                Bitmap tempBitmap = BitmapUtil.decodeResource(context, R.drawable.end_station_point,
                        (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_width),
                        (int) context.getResources().getDimension(R.dimen.ic_where_bus_site_heigh)
                );
                holder.ivStationType.setImageBitmap(tempBitmap); //如果是最后一站，点就是终点
            }

        }

        // 根据车辆当前所在站点判断显示的颜色
        if (currentPosition > position) {
            // Rows before the bus count as passed. With the bus at row 3, rows 0 to 2 get the
            // c9f9ea4 colour, while row 3 and every row after it take c3f404d.
            holder.tvExpectTime.setTextColor(context.getResources().getColor(R.color.c9f9ea4)); //过了的站点都是灰色
            holder.tvStationName.setTextColor(context.getResources().getColor(R.color.c9f9ea4));
        } else {
            holder.tvExpectTime.setTextColor(context.getResources().getColor(R.color.c3f404d)); // 还没经过的站是深色的
            holder.tvStationName.setTextColor(context.getResources().getColor(R.color.c3f404d));
        }

        // 设置站点时间和名称
        holder.tvExpectTime.setText(site.bus_time);
        holder.tvStationName.setText(site.site_name);
    }

    @Override
    public int getItemCount() {
        return sites == null ? 0 : sites.size();
    }

    /**
     * item点击事件
     */
    private void notifyItemClick(View view, int position) {
        // Only MyViewHolder.onClick calls this; with no listener set, the click is dropped.
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * 内部类
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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

        /**
         * This is a non-static inner class so that onClick can reach the adapter's
         * notifyItemClick; the whole row view is the click target.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //添加点击事件
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Reads the position when the click happens rather than the one from bind time, so a
            // recycled holder reports the row it now shows.
            int position = getPosition();
            notifyItemClick(v, position);
        }
    }

}
