/*
 * Binds a list of chartered-bus orders to rows and routes taps on each row's action button to a
 * web page for that order. setOrders copies the server's order list into the adapter's own list
 * and asks the ListView to redraw. getView inflates or recycles a row and styles it by the order's
 * numeric pay_status. onClick locates the tapped row's order, notifies the registered
 * OrderSelectListener, then opens the evaluation page or the detail page. The adapter's click
 * handling works only inside a ListView whose row layout matches the view-tree depth that onClick
 * walks.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.TicketResponseModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.LtbWebViewForCharteredEvaluateActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewForCharteredOrderDetailActivity;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 包车订单Adapter
 */
public class ChargedOrderAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = ChargedOrderAdapter.class.getSimpleName();
    private ListView listView;

    private LayoutInflater inflater = null;

    /**
     * Adapter-owned copy of the orders. It is created once and never replaced, only cleared and
     * refilled by setOrders, so it is never null.
     */
    private ArrayList<OrderResponseModel.OrderList> orders = new ArrayList<>();

    private Activity activity = null;

    private SharedPreferences prefs = null;
    /**
     * token and userId are read once in the constructor from the "com.weldelia.dodobusapk"
     * preferences and default to an empty string when the key is absent.
     */
    private String token = null;
    private String userId = null;

    private Drawable ticketOkDrawable;
    private Drawable ticketNgDrawable;


    private List<TicketResponseModel.RefundWayResponse.RefundWay> refundWays;

    private String orderNum = null;

    private OrderSelectListener listener = null;

    /**
     * Order behind the most recently tapped action button, set in onClick before the switch reads
     * it.
     */
    private OrderResponseModel.OrderList selectedOrder;
    private FrameWaitDialog helper;

    /**
     * Row position read from the tapped button's tag, which getView refreshes on every bind.
     */
    private int clickedPosition;

    /**
     * Callback told the order_num of a tapped order before any page is opened.
     */
    public interface OrderSelectListener {
        public void onOrderSelected(String orderNo);
    }


    private LtbPopupWindow popupWindow;

    /**
     * Takes the preferences and both ticket drawables from the given activity. Each drawable's
     * bounds are set to its minimum width and height.
     */
    public ChargedOrderAdapter(Activity activity, LinearLayout lin) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;

        prefs = activity.getSharedPreferences("com.weldelia.dodobusapk",
                Context.MODE_PRIVATE);
        token = prefs.getString("token", "");
        userId = prefs.getString("userID", "");

        Resources res = activity.getResources();
        ticketOkDrawable = res.getDrawable(R.drawable.ticket_ok);
        ticketOkDrawable.setBounds(0, 0, ticketOkDrawable.getMinimumWidth(), ticketOkDrawable.getMinimumHeight());
        ticketNgDrawable = res.getDrawable(R.drawable.ticket_ng);
        ticketNgDrawable.setBounds(0, 0, ticketNgDrawable.getMinimumWidth(), ticketNgDrawable.getMinimumHeight());

    }

    /**
     * Copies rather than keeps the caller's list, so later changes to that list do not reach the
     * adapter until setOrders is called again. A null or empty argument leaves the adapter empty.
     * notifyDataSetChanged makes the ListView call getCount and getView again.
     */
    public void setOrders(ArrayList<OrderResponseModel.OrderList> orders) {
        this.orders.clear();
        if (orders != null && orders.size() > 0) {
            this.orders.addAll(orders);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns the size of the internal list; an empty list gives 0 rows.
        return (orders != null && orders.size() > 0) ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the internal list directly, so a position outside 0..getCount()-1 throws
        // IndexOutOfBoundsException.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across setOrders calls.
        return position;
    }

    /**
     * Builds one row, reusing a recycled view when the ListView passes one in. Fields set before
     * the pay_status switch apply to every order. Each switch case then restyles the colors,
     * icons, button label and visibilities for that status.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Views are looked up only when a row is first inflated; recycled rows take them from the
        // ViewHolder stored as the view's tag. The click listeners are attached once here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_chartered, parent, false);

            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.startStation = (TextView) convertView.findViewById(R.id.iv_start_station);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.endSite = (TextView) convertView.findViewById(R.id.tx_end_site);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.refund = (TextView) convertView.findViewById(R.id.tx_refund);
            holder.eTicketButton = (TextView) convertView.findViewById(R.id.bt_e_ticket);
            holder.orderType = (TextView) convertView.findViewById(R.id.tv_order_type);
            holder.startSiteIcon = (ImageView) convertView.findViewById(R.id.tx_start_site);
            holder.endSiteIcon = (ImageView) convertView.findViewById(R.id.iv_end_station);
            holder.dashLine = convertView.findViewById(R.id.v_dash_line);
            holder.payLayout = (LinearLayout) convertView.findViewById(R.id.rl_gotopay_layout);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.moneySuffix = (TextView) convertView.findViewById(R.id.tv_money_suff);
            holder.leftTimeInfo = (TextView) convertView.findViewById(R.id.tv_left_time_info);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.eTicketButton.setOnClickListener(this);
            holder.refund.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position tags are rewritten on every bind because a recycled view may have shown
        // another row before.
        holder.refund.setTag(position);
        holder.eTicketButton.setTag(position);

        if (orders != null && orders.size() > 0 && position >= 0) {

            OrderResponseModel.OrderList order = orders.get(position);
            if (order != null) {
                // pay_status is later passed to Integer.parseInt, so a null or non-numeric value
                // throws NumberFormatException and the row is not built.
                String pay_status = order.pay_status;

                // 出发站点
                holder.startStation.setText(order.start_site);
                // 抵达站点
                holder.endSite.setText(order.end_site);
                // 包车时间
                holder.date.setText(order.use_dates);
                // 订单类型
                if ("0".equals(order.charter_type)) {
                    holder.orderType.setText("单程");
                } else if ("1".equals(order.charter_type)) {
                    holder.orderType.setText("往返");
                } else if ("2".equals(order.charter_type)) {
                    holder.orderType.setText("包天");
                }


                // real_pay must parse as a number when present; null or empty is skipped here.
                // Double.parseDouble throws on non-numeric text. Most branches below overwrite this text again.
                if (!TextUtils.isEmpty(order.real_pay)) {
                    holder.money.setText(formatPrice(Double.parseDouble(order.real_pay)));
                }

                holder.money.setVisibility(View.VISIBLE);
                holder.eTicketButton.setVisibility(View.VISIBLE);

                // 出发时间
                holder.time.setText(order.line_start_time);
                // 状态
                holder.status.setText(order.status_name);


                //字体主题色
                switch (Integer.parseInt(pay_status)) {
                    // Statuses 0, 1 and 2 show "-" instead of an amount and hide the refund text
                    // and pay layout. The dash line is hidden and then shown again, so it ends up
                    // visible.
                    case 0:
                    case 1:
                    case 2:
                        holder.dashLine.setVisibility(View.GONE);
                        holder.money.setVisibility(View.VISIBLE);
                        holder.money.setText("-");
                        holder.money.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.status.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.eTicketButton.setText("查看详情");
                        holder.eTicketButton.setOnClickListener(this);
                        holder.startSiteIcon.setBackgroundResource(R.drawable.ic_up_station);
                        holder.endSiteIcon.setBackgroundResource(R.drawable.ic_down_station);
                        holder.orderType.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.startStation.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.endSite.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.dashLine.setVisibility(View.VISIBLE);
                        holder.refund.setVisibility(View.INVISIBLE);
                        holder.payLayout.setVisibility(View.GONE);
                        holder.itemTitle.setBackgroundResource(R.drawable.voucher_enable);
                        holder.moneySuffix.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.time.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        break;
                    // Status 4 parses real_pay again without the emptiness check above, so null or
                    // non-numeric real_pay throws here. The amount, for example 88, is shown as
                    // "88.00".
                    case 4:
                        holder.dashLine.setVisibility(View.VISIBLE);
                        holder.money.setVisibility(View.VISIBLE);
                        holder.money.setText(formatPrice(Double.parseDouble(order.real_pay)));
                        holder.money.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.status.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.eTicketButton.setText("查看详情");
                        holder.eTicketButton.setOnClickListener(this);
                        holder.startSiteIcon.setBackgroundResource(R.drawable.ic_up_station);
                        holder.endSiteIcon.setBackgroundResource(R.drawable.ic_down_station);
                        holder.orderType.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.startStation.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.endSite.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.refund.setVisibility(View.INVISIBLE);
                        holder.payLayout.setVisibility(View.GONE);
                        holder.itemTitle.setBackgroundResource(R.drawable.voucher_enable);
                        holder.moneySuffix.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.time.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        break;
                    // Status 5 is styled like 4, except that the money view's visibility is left
                    // as the line above the switch set it.
                    case 5:
                        holder.dashLine.setVisibility(View.VISIBLE);
                        holder.money.setText(formatPrice(Double.parseDouble(order.real_pay)));
                        holder.money.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.refund.setVisibility(View.INVISIBLE);
                        holder.status.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.startSiteIcon.setBackgroundResource(R.drawable.ic_up_station);
                        holder.endSiteIcon.setBackgroundResource(R.drawable.ic_down_station);
                        holder.orderType.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.startStation.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.endSite.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.eTicketButton.setOnClickListener(this);
                        holder.eTicketButton.setText("查看详情");
                        holder.payLayout.setVisibility(View.GONE);
                        holder.itemTitle.setBackgroundResource(R.drawable.voucher_enable);
                        holder.moneySuffix.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.time.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        break;
                    // Status 6 greys the row through disableItemStyle and then shows the dash line
                    // again, overriding the GONE that disableItemStyle set.
                    case 6:
                        disableItemStyle(holder, order);
                        holder.dashLine.setVisibility(View.VISIBLE);
                        holder.refund.setVisibility(View.INVISIBLE);
                        holder.money.setVisibility(View.VISIBLE);
                        // Shows the raw real_pay string without formatting, so "12.5" stays
                        // "12.5". null, "", "0", "0.0" and "0.00" all show "-"; any other zero
                        // spelling, such as "0.000", is shown as is.
                        if (order.real_pay != null &&!"".equals(order.real_pay)&& !"0.00".equals(order.real_pay) && !"0".equals(order.real_pay) && !"0.0".equals(order.real_pay)){
                            holder.money.setText(order.real_pay);
                        }else {
                            holder.money.setText("-");
                        }
                        holder.eTicketButton.setText("查看详情");
                        holder.eTicketButton.setOnClickListener(this);
                        holder.time.setTextColor(activity.getResources().getColor(R.color.ccccccc));
                        break;
                    //待评价
                    case 7:
                        // Status 7 labels the button "go evaluate" and is the one branch besides
                        // the countdown path of status 10 that shows the pay layout. onClick sends
                        // this status to the evaluate page.
                        holder.eTicketButton.setText("去评价");
                        holder.eTicketButton.setOnClickListener(this);
                        holder.dashLine.setVisibility(View.VISIBLE);
                        holder.refund.setVisibility(View.INVISIBLE);
                        holder.payLayout.setVisibility(View.VISIBLE);
                        holder.money.setText(formatPrice(Double.parseDouble(order.real_pay)));
                        holder.money.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.status.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.startSiteIcon.setBackgroundResource(R.drawable.ic_up_station);
                        holder.endSiteIcon.setBackgroundResource(R.drawable.ic_down_station);
                        holder.orderType.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.startStation.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.endSite.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.itemTitle.setBackgroundResource(R.drawable.voucher_enable);
                        holder.moneySuffix.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.time.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        break;
                    //已评价
                    case 8:
                        // Status 8 labels the button "view evaluation". onClick opens the
                        // evaluation URL for this status rather than the evaluate URL.
                        holder.eTicketButton.setText("查看评价");
                        holder.eTicketButton.setOnClickListener(this);
                        holder.dashLine.setVisibility(View.VISIBLE);
                        holder.refund.setVisibility(View.INVISIBLE);
                        holder.payLayout.setVisibility(View.GONE);
                        holder.money.setText(formatPrice(Double.parseDouble(order.real_pay)));
                        holder.money.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.status.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.startSiteIcon.setBackgroundResource(R.drawable.ic_up_station);
                        holder.endSiteIcon.setBackgroundResource(R.drawable.ic_down_station);
                        holder.orderType.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.startStation.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.endSite.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.itemTitle.setBackgroundResource(R.drawable.voucher_enable);
                        holder.moneySuffix.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.time.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        break;
                    //未支付
                    case 10:
                        // Status 10 (unpaid) labels the button "go pay" and shows left_time_show
                        // in the refund text. The dash line is hidden and then shown again, so it
                        // ends up visible.
                        holder.dashLine.setVisibility(View.GONE);
                        holder.money.setText(formatPrice(Double.parseDouble(order.real_pay)));
                        holder.money.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.status.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.eTicketButton.setText("去支付");
                        holder.eTicketButton.setOnClickListener(this);
                        holder.startSiteIcon.setBackgroundResource(R.drawable.ic_up_station);
                        holder.endSiteIcon.setBackgroundResource(R.drawable.ic_down_station);
                        holder.orderType.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.startStation.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.endSite.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.dashLine.setVisibility(View.VISIBLE);
                        holder.refund.setVisibility(View.VISIBLE);
                        holder.refund.setText(order.left_time_show);
                        holder.itemTitle.setBackgroundResource(R.drawable.voucher_enable);
                        holder.moneySuffix.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.time.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));

                        // Only line_type "8" can show the pay layout with a countdown. Every other
                        // line type hides it.
                        String line_type = order.line_type;
                        if ("8".equals(line_type)) {

                            String leftTime = order.left_time;
                            if (leftTime != null) {
                                // left_time "-1" hides the pay layout. A null left_time hides it
                                // too, in the else branch below.
                                if ("-1".equals(leftTime)) {
                                    holder.payLayout.setVisibility(View.GONE);

                                } else {
                                    // When the display text equals "时间到" (time is up), the row is
                                    // greyed out like status 6. The refund text still shows
                                    // left_time_show, set above.
                                    if ("时间到".equals(order.left_time_show)) {
                                        //订单超时处理
                                        disableItemStyle(holder, order);

                                    } else {
                                        // A running countdown shows the pay layout and the
                                        // left-time info. Nothing in this method hides
                                        // leftTimeInfo again.
                                        holder.dashLine.setVisibility(View.VISIBLE);
                                        holder.payLayout.setVisibility(View.VISIBLE);
                                        holder.refund.setText(order.left_time_show);
                                        holder.leftTimeInfo.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                holder.payLayout.setVisibility(View.GONE);
                            }

                        } else {
                            holder.payLayout.setVisibility(View.GONE);
                        }

                        break;
                    // Statuses 3, 9 and any other value change nothing further. The row keeps the
                    // texts set above the switch and whatever colors, icons and visibilities the
                    // recycled view last received.
                    default:
                        break;
                }
            }
        }


        // The same view is returned whether it was inflated or recycled; the ListView owns it
        // afterwards.
        return convertView;
    }

    /**
     * Greys the row, shared by status 6 and by unpaid orders whose time is up. It sets the date
     * color, which the other branches never reset. It also hides the dash line and the pay layout;
     * callers that want the dash line show it again afterwards.
     */
    private void disableItemStyle(ViewHolder holder, OrderResponseModel.OrderList order) {
        holder.dashLine.setVisibility(View.GONE);
        holder.startSiteIcon.setBackgroundResource(R.drawable.gray_circle);
        holder.endSiteIcon.setBackgroundResource(R.drawable.gray_circle);
        holder.status.setTextColor(activity.getResources().getColor(R.color.ccccccc));
        holder.money.setTextColor(activity.getResources().getColor(R.color.ccccccc));
        holder.orderType.setTextColor(activity.getResources().getColor(R.color.ccccccc));
        holder.startStation.setTextColor(activity.getResources().getColor(R.color.ccccccc));
        holder.endSite.setTextColor(activity.getResources().getColor(R.color.ccccccc));
        holder.date.setTextColor(activity.getResources().getColor(R.color.ccccccc));
        holder.payLayout.setVisibility(View.GONE);
        holder.itemTitle.setBackgroundResource(R.drawable.order_wh_unenable);
        holder.moneySuffix.setTextColor(activity.getResources().getColor(R.color.ccccccc));
        holder.time.setTextColor(activity.getResources().getColor(R.color.ccccccc));
    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is inflated. One
     * instance is stored as each row view's tag.
     */
    class ViewHolder {
        TextView date;

        TextView startStation;

        TextView money;

        TextView endSite;

        TextView status;

        TextView refund;

        TextView eTicketButton;
        TextView orderType;

        ImageView startSiteIcon;

        ImageView endSiteIcon;

        View dashLine;

        LinearLayout payLayout;

        TextView itemTitle;

        TextView moneySuffix;

        TextView leftTimeInfo;

        TextView time;
    }

    /**
     * Stores the ListView. onClick reads the list through the row's parent instead of this field.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Only the e-ticket button has a branch; taps on the refund text fall to default and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_e_ticket) {
            // Walks three parents up from the button to reach the row view, so the button must sit
            // exactly three levels below the row's root in item_order_chartered.
            View rowView = (View)v.getParent().getParent().getParent();
            // Subtracts one from the ListView position, so one header view is expected above the
            // orders. With one header, the first order row has ListView position 1 and maps to
            // index 0.
            int orderIndex = ((ListView) rowView.getParent()).getPositionForView(rowView) - 1;
            selectedOrder = orders.get(orderIndex);
        }
        switch (v.getId()) {
            case R.id.bt_e_ticket:
                // Tags set in getView are Integer objects. The unboxing cast would fail if a tag
                // were never set.
                clickedPosition = (Integer) v.getTag();

                if (null != selectedOrder) {
                    String pay_status = selectedOrder.pay_status;
                    final String order_id = selectedOrder.order_id;
                    if (listener != null) {
                        // The listener is called before any page opens, even when the order_id
                        // turns out to be empty.
                        listener.onOrderSelected(selectedOrder.order_num);
                    }
                    if ("7".equals(pay_status)) {
                        // Status 7 stores the order number on the application object before the
                        // evaluate page starts, so that page can read it. The URL is
                        // charteredEvaluateUrl plus "/" plus the order_id; an empty order_id shows
                        // a toast instead.
                        MyApplication.getInstance().charterOrderNum = selectedOrder.order_num;
                        Intent intent = new Intent(activity, LtbWebViewForCharteredEvaluateActivity.class);
                        if (!TextUtils.isEmpty(order_id)) {
                            intent.putExtra("url", ApiConfig.charteredEvaluateUrl + "/" + order_id);
                            activity.startActivity(intent);
                        } else {
                            CustomToast2.makeText(activity, "订单不存在", Toast.LENGTH_SHORT).show();
                        }

                    } else if ("8".equals(pay_status)) {
                        // Status 8 uses the same activity as status 7 but charteredEvaluationUrl,
                        // and does not set charterOrderNum.
                        Intent intent = new Intent(activity, LtbWebViewForCharteredEvaluateActivity.class);
                        if (!TextUtils.isEmpty(order_id)) {
                            intent.putExtra("url", ApiConfig.charteredEvaluationUrl + "/" + order_id);
                            activity.startActivity(intent);
                        } else {
                            CustomToast2.makeText(activity, "订单不存在", Toast.LENGTH_SHORT).show();
                        }
                    } else if ("10".equals(pay_status)) {
                        // Status 10 and every other status open the same detail page.
                        openOrderDetail(order_id);
                    } else {
                        openOrderDetail(order_id);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the detail URL as charteredOrderDetailUrl plus "/" plus the id, for example id 123
     * gives ".../123". The title extra is "订单详情" (order details). A null or empty id shows the
     * "订单不存在" (order does not exist) toast and starts nothing.
     */
    private void openOrderDetail(String orderId) {
        Intent intent = new Intent(activity, LtbWebViewForCharteredOrderDetailActivity.class);
        if (!TextUtils.isEmpty(orderId)) {
            intent.putExtra("url", ApiConfig.charteredOrderDetailUrl + "/" + orderId);
            intent.putExtra("title", "订单详情");
            activity.startActivity(intent);
        } else {
            CustomToast2.makeText(activity, "订单不存在", Toast.LENGTH_SHORT).show();
        }
    }


    public void setOnOrderSelectListener(OrderSelectListener listener) {
        // Logs the listener through LogUtil.error before storing it. Passing null stops
        // notifications.
        LogUtil.error(TAG, "listener=" + listener);
        this.listener = listener;
    }


    /**
     * Always two decimals with no grouping separator: 3.5 gives "3.50", 0 gives "0.00", 1234.5
     * gives "1234.50". A new DecimalFormat is built on each call, and its default rounding is
     * half-even.
     */
    private static String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(price);
    }
}
