/*
 * Builds one ViewPager page per ticket, showing the ticket's line, date, bus code and boarding and
 * alighting stops, with a sliding drawer under it that lists the ticket's stations. setTickets
 * copies the tickets and notifies the pager. Because getItemPosition returns POSITION_NONE, each
 * notify makes the pager destroy every page and re-create it through instantiateItem, which builds
 * a fresh view in createPageView. Tapping a station in the drawer rewrites the page's boarding or
 * alighting fields and passes the page and station index to the OnStationSelectedListener given to
 * setListener.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.bean.SitesInfoBean;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.MultiDirectionSlidingDrawer;
import com.weldelia.dudubusapk.view.widget.NestedListView;

import java.util.ArrayList;

/**
 * 票卡列表 viewpager的适配器
 */

public class TicketCardViewPagerAdapter extends PagerAdapter {
    /**
     * The adapter's own copy of the tickets; a page's position is its index in this list.
     */
    private ArrayList<AvailableOrder.DataBean.TicketInfoBean> tickets = new ArrayList<>();
    private Context context;

    private TicketCardViewPagerAdapter.OnStationSelectedListener listener;
    /**
     * Natural height of one page layout; it stays -1 until setTickets first measures a page.
     */
    private int itemHeight = -1;

    public TicketCardViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setTickets(ArrayList<AvailableOrder.DataBean.TicketInfoBean> tickets) {
        this.tickets.clear();
        if (tickets != null && tickets.size() > 0) {
            this.tickets.addAll(tickets);

        }
        // A throwaway page is inflated and measured with spec 0, which is UNSPECIFIED mode, so
        // getMeasuredHeight gives the height the layout wants with no limit. This page is never
        // added to a container.
        LinearLayout ll_root = (LinearLayout) View.inflate(context, R.layout.item_ticket_check_viewpager, null);
        ll_root.measure(0, 0);
        itemHeight = ll_root.getMeasuredHeight();
        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place. After
        // notifyDataSetChanged, every page is therefore removed and rebuilt from the current
        // tickets instead of showing old data.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the page view itself, so an identity check
        // is enough.
        return view == (object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView done at the end of createPageView.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiatePage(container, position);
    }

    private Object instantiatePage(ViewGroup container, int position) {


        return createPageView(container, position);


    }


    @NonNull
    private View createPageView(final ViewGroup container, final int position) {
        // Inflated with no parent. It is added to container only at the end, after all its
        // children are filled in and wired.
        final LinearLayout ll_root = (LinearLayout) View.inflate(context, R.layout.item_ticket_check_viewpager, null);


        TextView tv_line_bus_name = (TextView) ll_root.findViewById(R.id.tv_line_bus_name);
        TextView tv_line_title = (TextView) ll_root.findViewById(R.id.tv_line_title);
        TextView tv_line_date = (TextView) ll_root.findViewById(R.id.tv_line_date);
        TextView tv_car_code = (TextView) ll_root.findViewById(R.id.tv_car_code);
        final TextView tv_station_up_name = (TextView) ll_root.findViewById(R.id.tv_station_up_name);
        final TextView tv_station_down_name = (TextView) ll_root.findViewById(R.id.tv_station_down_name);
        final TextView tv_up_time = (TextView) ll_root.findViewById(R.id.tv_up_time);
        final TextView tv_down_time = (TextView) ll_root.findViewById(R.id.tv_down_time);
        final LinearLayout up_down_staions = (LinearLayout) ll_root.findViewById(R.id.up_down_staions);

        LogUtil.error("adapter  ...", "给用户推荐的票卡个数==   ", tickets.size(), "  当前的position = ", position

        );
        // Throws if position is outside tickets, so the pager must not ask for pages past
        // getCount.
        final AvailableOrder.DataBean.TicketInfoBean ticketInfo = tickets.get(position);

        /***
         * 设置上下站头部信息
         */
        tv_line_bus_name.setText(ticketInfo.line_title);
        tv_line_date.setText(ticketInfo.use_date);
        tv_car_code.setText(ticketInfo.bus_code);
        tv_up_time.setText(ticketInfo.from_site_time);
        tv_down_time.setText(ticketInfo.to_site_time);
        tv_station_down_name.setText(ticketInfo.to_site);
        tv_station_up_name.setText(ticketInfo.from_site);

        final LinearLayout ll_sliding_drawer = (LinearLayout) ll_root.findViewById(R.id.ll_sliding_drawer);
        //滑动抽屉的布局
        final View in_sliding_drawer = View.inflate(context, R.layout.item_sliding_drawer, null);
        //滑动抽屉
        final MultiDirectionSlidingDrawer drawer = ((MultiDirectionSlidingDrawer) in_sliding_drawer.findViewById(R.id.drawer));
        //滑动抽屉的listview
        final NestedListView rv_stations = (NestedListView) in_sliding_drawer.findViewById(R.id.rv_stations);
        final ImageView handle = (ImageView) in_sliding_drawer.findViewById(R.id.handle);

        /*
        开始抽屉滑动功能
         */
        drawer.close();
        final AvailableOrder.DataBean.TicketInfoBean ticket = this.tickets.get(position);

        ArrayList<SitesInfoBean> sites_info = ticket.sites_info;
        final ArrayList<SitesInfoBean> shownSites = new ArrayList<>();
        // Keeps only the stations whose is_show is the string 1, in their original order. The
        // station index reported on a tap counts within this filtered list, not within sites_info:
        // with A(1), B(0), C(1), tapping C gives index 1.
        for (int i = 0; i < sites_info.size(); i++) {
            if ("1".equals(sites_info.get(i).is_show)) {
                shownSites.add(sites_info.get(i));
            }
        }
        final TicketCheckPassStationAdapter ticketCheckPassStationAdapter = new TicketCheckPassStationAdapter(TicketCardViewPagerAdapter.this.context);

        // Along with the filtered stations, the station adapter gets the ticket's own boarding and
        // alighting site names.
        ticketCheckPassStationAdapter.setStations(shownSites, ticket.from_site, ticket.to_site);
        rv_stations.setAdapter(ticketCheckPassStationAdapter);
        final CalculateListHeight.CalculateHeightFinshListener heightFinshListener = new CalculateListHeight.CalculateHeightFinshListener() {
            @Override
            public void viewHeight(int viewHeight) {
                // Sizes the drawer layout to the handle's height plus the measured list height. It
                // then detaches and re-attaches the layout so the container lays it out again at
                // the new size; removeAllViews comes first because addView refuses a child that
                // already has a parent.
                in_sliding_drawer.getLayoutParams().height = handle.getHeight() + viewHeight;
                ll_sliding_drawer.removeAllViews();
                ll_sliding_drawer.addView(in_sliding_drawer);
            }
        };
        drawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {

                // Closing the drawer brings back the boarding and alighting row and shows the
                // downward arrow.
                up_down_staions.setVisibility(View.VISIBLE);
                handle.setImageResource(R.drawable.unfold);//箭头向下
            }
        });
        drawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {

                // Each opening measures the station list again through the same height callback,
                // then hides the boarding and alighting row.
                CalculateListHeight.setCalculateHeightFinshListener(heightFinshListener);
                CalculateListHeight.reCalculateListHeight(ticketCheckPassStationAdapter, rv_stations, 8);

                //抽屉打开时隐藏上下站
                up_down_staions.setVisibility(View.GONE);
                handle.setImageResource(R.drawable.pack_up);//箭头向上
            }
        });
        rv_stations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // The tap is logged even when no listener is set. The page's fields change only
                // when a listener exists.
                LogUtil.debug("点击了。。。", "站点" + shownSites.get(i).name);
                if (listener != null) {

                    SitesInfoBean sitesInfoBean = shownSites.get(i);
                    // A station of type 1 or 3 replaces the boarding name and time, and any other
                    // type replaces the alighting name and time. The listener then gets the page's
                    // container, this page's station adapter, the ticket position and the index
                    // within shownSites.
                    if ("1".equals(sitesInfoBean.type) || "3".equals(sitesInfoBean.type)) {
                        tv_up_time.setText(sitesInfoBean.time);
                        tv_station_up_name.setText(sitesInfoBean.name);
                    } else {
                        tv_down_time.setText(sitesInfoBean.time);
                        tv_station_down_name.setText(sitesInfoBean.name);
                    }
                    listener.onStationSelected(container, ticketCheckPassStationAdapter, position, i);


                }

            }
        });


        // The drawer layout must be attached before the first height calculation. It was inflated
        // without a parent, so its layout params are null until addView supplies them, and the
        // height callback writes its height into those params.
        ll_sliding_drawer.removeAllViews();
        ll_sliding_drawer.addView(in_sliding_drawer);
        // The height is computed once here, after the drawer is attached, and again each time the
        // drawer opens, with the same argument 8 both times.
        CalculateListHeight.setCalculateHeightFinshListener(heightFinshListener);
        CalculateListHeight.reCalculateListHeight(ticketCheckPassStationAdapter, rv_stations, 8);

        // instantiateItem must add the page to the container itself before returning the key
        // object.
        container.addView(ll_root);
        return ll_root;

    }

    /**
     * Can be set before or after pages exist, because the tap handlers read this field only when a
     * tap happens.
     */
    public void setListener(OnStationSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnStationSelectedListener {
        void onStationSelected(ViewGroup container, TicketCheckPassStationAdapter ticketCheckPassStationAdapter, int ticketPosition, int stationPosition);
    }
}
