/*
 * Binds a list of order records to list rows whose labels, colours, icons and buttons are chosen
 * from each order's pay_status and line_type, and runs the refund flow for a tapped row. A tap on
 * a row's action button opens a detail, ticket or payment screen picked from the same two fields.
 * A tap on the refund label fetches the refund ways from the server, shows them in a popup, and
 * submits the chosen way. The adapter is the single click listener for row views and popup views,
 * so the fields position, selectedOrder, refundWay and refundWays carry state from a tap through
 * the network callbacks to the popup buttons.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.TicketResponseModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.CharterOrderActivity;
import com.weldelia.dudubusapk.view.activity.CharterOrderPaidActivity;
import com.weldelia.dudubusapk.view.activity.E_Ticket;
import com.weldelia.dudubusapk.view.activity.InterCityOrderDetailsActivity;
import com.weldelia.dudubusapk.view.activity.SurroundOrderActivity;
import com.weldelia.dudubusapk.view.activity.WHPaymentOrderActivity;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.ShowErrorPopupWindow;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the adapter and as the shared click handler. onClick tells sources apart only by
 * view id, so any view registered with this listener must carry one of the ids handled there, or
 * the tap does nothing.
 */
public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Tag passed to every LogUtil call in this class.
     */
    private static final String TAG = "OrderListAdapterV2";
    private Activity activity;
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * Backing rows. setOrders clears and refills this same list object, so the positions used by
     * getView, by the row tags read in onClick and by the popups all index into it.
     */
    private ArrayList<OrderResponseModel.OrderList> orders = new ArrayList<>();
    /**
     * Read once in the constructor from preferences, as is token. A missing key gives an empty
     * string, and that value is sent as is in the refund-way and refund requests.
     */
    private String userId = null;
    private String token;
    /**
     * Markers drawn at the right end of the refund-way options: okIcon marks the chosen way,
     * ngIcon the other one.
     */
    private Drawable okIcon, ngIcon;
    private SharedPreferences prefs;
    /**
     * Order id for the refund requests. It is set from the tapped row before the refund ways load,
     * and set again from position just before the refund is submitted.
     */
    private String orderId = null;
    private View containerView;
    /**
     * Host callback. It is run only after a refund request returns result "0000".
     */
    private OrderChangeListener changeListener = null;
    /**
     * Taken from FrameWaitDialog.getInstance before each request. Both callbacks dismiss it on
     * response and on error, so the spinner closes whatever the outcome.
     */
    private FrameWaitDialog loadingDialog;
    /**
     * Views of the refund-way popup. showRefundPopup reassigns them each time it runs, so the
     * onClick branches for the two ways act on the popup opened most recently.
     */
    private TextView tvWayOne, tvWaySecond;
    private TextView tvRefundMoney;
    private Button btnRefundSubmit;
    private ImageView ivCancel;
    /**
     * Shared by showRefundPopup and showErrorPopup. It always refers to the popup shown last, and
     * every dismiss call in this class goes through it.
     */
    private LtbPopupWindow popupWindow;
    /**
     * Refund way sent by submitRefund. It starts as "0", is set to the first offered way when the
     * popup fills its content, and changes when either option is tapped.
     */
    private String refundWay = "0";
    /**
     * Ways from the last successful refund-way response. The option taps read index 0 and index 1,
     * so the second option needs at least two entries.
     */
    private List<TicketResponseModel.RefundWayResponse.RefundWay> refundWays;
    /**
     * Index of the row whose refund label or action button was tapped last, taken from the view
     * tag. submitRefund, the popup content and bt_gotopay all read it.
     */
    private int position;
    /**
     * Order found from the tapped row's position inside the ListView. The action-button branches
     * route on it, while the refund path uses position instead.
     */
    private OrderResponseModel.OrderList selectedOrder;

    /**
     * container is kept only as the anchor for ShowErrorPopupWindow. The session values and icons
     * are loaded once, so a change to the stored login is only seen by a new adapter.
     */
    public OrderListAdapter(Activity activity, LinearLayout container) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.containerView = container;
        prefs = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = prefs.getString("token", "");
        userId = prefs.getString("userID", "");
        Resources res = activity.getResources();
        // Bounds are set to the drawable's minimum size because setCompoundDrawables draws with
        // the bounds already on the drawable. Without this step the icons would have zero size.
        okIcon = res.getDrawable(R.drawable.ticket_ok);
        okIcon.setBounds(0, 0, okIcon.getMinimumWidth(), okIcon.getMinimumHeight());
        ngIcon = res.getDrawable(R.drawable.ticket_ng);
        ngIcon.setBounds(0, 0, ngIcon.getMinimumWidth(), ngIcon.getMinimumHeight());
    }

    /**
     * Set through setChangeListener. onChanged runs once for each refund whose result is "0000",
     * which lets the host reload its orders.
     */
    public interface OrderChangeListener {
        void onChanged();
    }

    /**
     * 更新订单列表数据
     */
    public void setOrders(ArrayList<OrderResponseModel.OrderList> orderList) {
        // The list is cleared before the argument is checked, so passing null or an empty list
        // removes all rows instead of keeping the old ones.
        orders.clear();
        if (orderList != null && orderList.size() > 0) {
            orders.addAll(orderList);
        }
        // Runs on every call, even when the contents are unchanged, so the list always redraws
        // from the current data.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is never null here, so this returns orders.size(), and 0 when it is empty.
        return this.orders != null && this.orders.size() > 0 ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An index outside 0 to getCount() - 1 throws IndexOutOfBoundsException from ArrayList.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across setOrders calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the ViewHolder kept in the view tag. A reused row keeps the
        // colours, visibility, text, text size and clickability left by the order it showed
        // before, so each branch must set every property it depends on.
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_other, parent, false);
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
            holder.timeCountText = (TextView) convertView.findViewById(R.id.tx_time_count_text);
            holder.timeCount = (TextView) convertView.findViewById(R.id.tx_time_count);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.moneySuffix = (TextView) convertView.findViewById(R.id.tv_money_suff);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            // 设置点击事件
            holder.eTicketButton.setOnClickListener(this);
            holder.refund.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are attached only when a row is inflated, but the tags are refreshed on every
        // bind. onClick reads them to find which order was tapped, so they must always match the
        // current position.
        holder.refund.setTag(position);
        holder.eTicketButton.setTag(position);

        // If item is null, only the tags are updated and the recycled row keeps its previous
        // content.
        if (this.orders != null && orders.size() > 0 && position >= 0) {
            OrderResponseModel.OrderList item = orders.get(position);
            if (item != null) {
                // For depart_time in the form "yyyy-MM-dd HH:mm:ss", this keeps "yyyy-MM-dd
                // HH:mm". A string shorter than 16 characters throws
                // StringIndexOutOfBoundsException, and null throws NullPointerException.
                String date = item.depart_time.substring(0, 16);
                String status = item.pay_status;
                String saleInfo = item.sale_info;
                holder.startStation.setText(item.start_site);
                holder.endSite.setText(item.end_site);
                holder.date.setText(item.use_dates);
                holder.orderType.setText(item.line_type_info);
                // real_pay must parse as a number for every status except 6, which sets its own
                // amount text below, including those that later overwrite this text. Null throws
                // NullPointerException, and an empty or non-numeric string throws
                // NumberFormatException.
                if (!"6".equals(status)) {
                    holder.money.setText(formatMoney(Double.parseDouble(item.real_pay)));
                }
                // Both views are made visible again for recycled rows. Later branches such as
                // status 2 or line types 1 and 2 hide the button again.
                holder.money.setVisibility(View.VISIBLE);
                holder.eTicketButton.setVisibility(View.VISIBLE);
                holder.time.setText(date);
                // A null or non-numeric pay_status throws NumberFormatException. A status with no
                // case here, such as 8 or 9, gets only the common fields set above and keeps the
                // rest of the recycled row's styling.
                switch (Integer.parseInt(status)) {
                    case -2:
                        // Status -2 is the only value for which applyInvalidStyle can take its
                        // line-type branch. Status -1 always takes the plain grey path.
                        applyInvalidStyle(holder, "-已取消-", item);
                        break;
                    case -1:
                        applyInvalidStyle(holder, "-已关闭-", item);
                        break;
                    case 0: // 未支付
                        holder.dashLine.setVisibility(View.GONE);
                        holder.money.setText(formatMoney(Double.parseDouble(item.real_pay)));
                        holder.money.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.status.setText("-未支付-");
                        holder.status.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.eTicketButton.setText("去支付");
                        holder.startSiteIcon.setBackgroundResource(R.drawable.ic_up_station);
                        holder.endSiteIcon.setBackgroundResource(R.drawable.ic_down_station);
                        holder.orderType.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.startStation.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.endSite.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        // Line types 8 and 60 to 63 show the divider before the inner checks.
                        // Every other type starts from the GONE set at the top of this case.
                        if ("8".equals(item.line_type) || "60".equals(item.line_type)
                                || "61".equals(item.line_type) || "62".equals(item.line_type) || "63".equals(item.line_type)) {
                            holder.dashLine.setVisibility(View.VISIBLE);
                            if ("8".equals(item.line_type)) {
                                // 隐藏退款
                                holder.refund.setVisibility(View.INVISIBLE);
                                holder.payLayout.setVisibility(View.VISIBLE);
                            } else {
                                holder.refund.setVisibility(View.VISIBLE);
                                holder.refund.setText("● " + saleInfo);
                                holder.refund.setTextColor(activity.getResources()
                                        .getColor(R.color.c9d9da3));
                                holder.refund.setTextSize(12f);
                                // Turned off so the grey note cannot start a refund. Status 1
                                // turns clickability back on when sale_info is empty, which
                                // matters when this row is recycled.
                                holder.refund.setClickable(false);
                            }
                        } else {
                            holder.refund.setVisibility(View.INVISIBLE);
                            // 根据返回剩余支付时间的判断
                            if (("1".equals(item.line_type) || "2".equals(item.line_type))
                                    && item.left_time != null) {
                                // A left_time of "-1" hides the countdown bar and leaves the
                                // divider hidden.
                                if ("-1".equals(item.left_time)) {
                                    holder.payLayout.setVisibility(View.GONE);
                                } else {
                                    // When the server reports "时间到" (time is up), the unpaid order
                                    // is drawn as cancelled. Because its pay_status is "0",
                                    // applyInvalidStyle takes its plain branch and hides the
                                    // divider and refund view.
                                    if ("时间到".equals(item.left_time_show)) {
                                        applyInvalidStyle(holder, "-已取消-", item); // 超时的
                                    } else {
                                        holder.dashLine.setVisibility(View.VISIBLE);
                                        holder.payLayout.setVisibility(View.VISIBLE);
                                        // The countdown text is shown exactly as the server sent
                                        // it. Nothing here counts it down between binds.
                                        holder.timeCount.setText(item.left_time_show);
                                    }
                                }
                            } else {
                                holder.payLayout.setVisibility(View.GONE);
                            }
                        }
                        // Shared tail of status 0. It also runs after the timed-out branch, so the
                        // active title background and colours set here replace the grey ones set
                        // by applyInvalidStyle.
                        holder.itemTitle.setBackgroundResource(R.drawable.voucher_enable);
                        holder.moneySuffix.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.time.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        break;
                    case 1: // 已支付
                        holder.dashLine.setVisibility(View.VISIBLE);
                        holder.money.setText(formatMoney(Double.parseDouble(item.real_pay)));
                        holder.money.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.status.setText("-已支付-");
                        holder.status.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.startSiteIcon.setBackgroundResource(R.drawable.ic_up_station);
                        holder.endSiteIcon.setBackgroundResource(R.drawable.ic_down_station);
                        holder.orderType.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.startStation.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.endSite.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.refund.setVisibility(View.VISIBLE);
                        holder.eTicketButton.setOnClickListener(this);
                        holder.payLayout.setVisibility(View.GONE);

                        // Only an exactly empty sale_info leaves the label as an active "退款"
                        // (refund) link. Any other value, null included, is shown as a grey note
                        // and made unclickable.
                        if (!"".equals(saleInfo)) {
                            holder.refund.setText("● " + saleInfo);
                            holder.refund.setTextColor(activity.getResources()
                                    .getColor(R.color.c9d9da3));
                            holder.refund.setTextSize(12f);
                            holder.refund.setClickable(false);
                        } else {
                            holder.refund.setText("退款");
                            holder.refund.setClickable(true);
                            holder.refund.setTextColor(activity.getResources()
                                    .getColor(R.color.c9d9da3));
                            holder.refund.setTextSize(14f);
                        }
                        // The line type overrides the refund visibility set above. Type 8 becomes
                        // a details button, and type 9 hides both refund and divider while keeping
                        // whatever button text the row had before.
                        if ("8".equals(item.line_type)) {
                            holder.refund.setVisibility(View.INVISIBLE);
                            holder.dashLine.setVisibility(View.VISIBLE);
                            holder.eTicketButton.setText("查看详情");
                        } else if ("9".equals(item.line_type)) {
                            holder.refund.setVisibility(View.INVISIBLE);
                            holder.dashLine.setVisibility(View.GONE);
                        } else {
                            // Types 1 and 2 hide the action button. All other types show it as an
                            // e-ticket button, which onClick routes to E_Ticket for paid orders.
                            if ("1".equals(item.line_type) || "2".equals(item.line_type)) {
                                holder.eTicketButton.setVisibility(View.GONE);
                            } else {
                                holder.eTicketButton.setText("电子票");
                                holder.eTicketButton.setVisibility(View.VISIBLE);
                            }
                            holder.dashLine.setVisibility(View.VISIBLE);
                            holder.refund.setVisibility(View.VISIBLE);
                        }
                        holder.itemTitle.setBackgroundResource(R.drawable.voucher_enable);
                        holder.moneySuffix.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.time.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        break;
                    case 2: // 待报价
                        holder.dashLine.setVisibility(View.GONE);
                        holder.money.setVisibility(View.VISIBLE);
                        holder.money.setText("-");
                        holder.money.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.status.setText("-待报价-");
                        holder.status.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.eTicketButton.setText("查看详情");
                        holder.startSiteIcon.setBackgroundResource(R.drawable.ic_up_station);
                        holder.endSiteIcon.setBackgroundResource(R.drawable.ic_down_station);
                        holder.orderType.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.startStation.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        holder.endSite.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        // This later call wins over the GONE set at the top of the case, so a row
                        // awaiting a quote shows the divider.
                        holder.dashLine.setVisibility(View.VISIBLE);
                        holder.refund.setVisibility(View.INVISIBLE);
                        holder.payLayout.setVisibility(View.GONE);
                        holder.itemTitle.setBackgroundResource(R.drawable.voucher_enable);
                        holder.moneySuffix.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.time.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                        break;
                    case 3: // 已退票
                        // Refunded orders use the plain grey path of applyInvalidStyle, because
                        // that method's special branch checks for status -2 only.
                        applyInvalidStyle(holder, "-已退票-", item);
                        break;
                    case 4: // 待排车
                        // Status 4 is drawn like an active order with a details button. onClick
                        // sends it to CharterOrderPaidActivity whatever its line type.
                        holder.dashLine.setVisibility(View.VISIBLE);
                        holder.money.setVisibility(View.VISIBLE);
                        holder.money.setText(formatMoney(Double.parseDouble(item.real_pay)));
                        holder.money.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.status.setText("-待排车-");
                        holder.status.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.eTicketButton.setText("查看详情");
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
                    case 5:
                        holder.dashLine.setVisibility(View.VISIBLE);
                        holder.money.setText(formatMoney(Double.parseDouble(item.real_pay)));
                        holder.money.setTextColor(activity.getResources().getColor(R.color.cff4a39));

                        // Line type 8 is shown as awaiting completion with no refund label. Other
                        // types are shown as paid, with the refund label visible.
                        if ("8".equals(item.line_type)) {
                            holder.status.setText("-待完成-");
                            holder.refund.setVisibility(View.INVISIBLE);
                        } else {
                            holder.status.setText("-已支付-");
                            holder.refund.setVisibility(View.VISIBLE);
                            // When sale_info is empty, the refund label's text, size and
                            // clickability are left as the recycled row had them, because this
                            // case does not set them.
                            if (!"".equals(saleInfo)) {
                                holder.refund.setText(saleInfo);
                                holder.refund.setClickable(false);
                            }
                        }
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
                    case 6: // 已取消
                        // Since pay_status is "6", applyInvalidStyle takes its plain branch and
                        // hides the divider. The lines after it show the divider again and
                        // override the money text.
                        applyInvalidStyle(holder, "-已取消-", item);
                        holder.dashLine.setVisibility(View.VISIBLE);
                        holder.refund.setVisibility(View.INVISIBLE);
                        holder.money.setVisibility(View.VISIBLE);
                        // Null, empty and the zero strings "0", "0.0" and "0.00" show "-". Any
                        // other value is shown raw, without formatMoney, so "12.5" stays "12.5"
                        // rather than "12.50".
                        if (item.real_pay == null || "".equals(item.real_pay)
                                || "0.00".equals(item.real_pay) || "0".equals(item.real_pay)
                                || "0.0".equals(item.real_pay)) {
                            holder.money.setText("-");
                        } else {
                            holder.money.setText(item.real_pay);
                        }
                        holder.eTicketButton.setText("查看详情");
                        holder.time.setTextColor(activity.getResources().getColor(R.color.ccccccc));
                        break;
                    case 7:
                        // Line type 8 is shown as completed with the pay bar visible. Other types
                        // are shown as issuing tickets, with no divider and with the refund label
                        // visible.
                        if ("8".equals(item.line_type)) {
                            holder.status.setText("-已完成-");
                            holder.eTicketButton.setText("查看详情");
                            holder.eTicketButton.setOnClickListener(this);
                            holder.dashLine.setVisibility(View.VISIBLE);
                            holder.refund.setVisibility(View.INVISIBLE);
                            holder.payLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.dashLine.setVisibility(View.GONE);
                            holder.status.setText("-出票中-");
                            holder.refund.setVisibility(View.VISIBLE);
                            holder.payLayout.setVisibility(View.GONE);
                        }
                        holder.money.setText(formatMoney(Double.parseDouble(item.real_pay)));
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
                    case 10:
                        // Awaiting payment. The button reads "去支付" (go to pay), but onClick acts
                        // on status 10 only for line type 8, opening CharterOrderActivity.
                        holder.dashLine.setVisibility(View.GONE);
                        holder.money.setText(formatMoney(Double.parseDouble(item.real_pay)));
                        holder.money.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.status.setText("-待支付-");
                        holder.status.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                        holder.eTicketButton.setText("去支付");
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
                    default:
                        break;
                }
            }
        }
        return convertView;
    }


    /**
     * 应用无效状态样式
     */
    private void applyInvalidStyle(ViewHolder holder, String statusText,
                                   OrderResponseModel.OrderList item) {

        // Greys every label and icon, hides the pay bar and switches the title background. Callers
        // often change views after this returns, and those later calls win over the values set
        // here.
        holder.status.setText(statusText);
        if (item != null) {
            // Only status -2 with line types 60 to 63 keeps the divider, shows sale_info as a grey
            // note and hides the action button. Every other call hides the divider and the refund
            // view and leaves the button as it was.
            if ("-2".equals(item.pay_status)
                    && ("60".equals(item.line_type) || "61".equals(item.line_type)
                    || "62".equals(item.line_type) || "63".equals(item.line_type))) {
                LogUtil.info(TAG, "直通车已取消");
                holder.dashLine.setVisibility(View.VISIBLE);
                holder.refund.setText("● " + item.sale_info);
                holder.refund.setVisibility(View.VISIBLE);
                holder.refund.setTextColor(activity.getResources().getColor(R.color.c9d9da3));
                holder.refund.setTextSize(12f);
                holder.refund.setClickable(false);
                holder.eTicketButton.setVisibility(View.INVISIBLE);
            } else {
                LogUtil.info(TAG, "非直通车已取消");
                holder.dashLine.setVisibility(View.GONE);
                holder.refund.setVisibility(View.INVISIBLE);
            }
        }
        // Both station icons become grey circles, replacing the up and down station icons that the
        // active statuses use.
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
     * Caches the row's child views so findViewById runs only when a row is first inflated. One
     * holder is stored in the tag of each row.
     */
    class ViewHolder {

        TextView date;
        TextView startStation;
        TextView money;
        TextView endSite;
        TextView status;
        TextView f;
        TextView orderType;
        TextView eTicketButton;
        TextView timeCount;
        TextView timeCountText;
        LinearLayout payLayout;
        ImageView startSiteIcon, endSiteIcon;
        TextView refund;
        TextView g;
        TextView itemTitle, moneySuffix, time;
        View dashLine;
    }

    /**
     * 提交退票表单到后台
     */
    private void submitRefund() {
        // Runs from the popup's submit button. The dialog shown here is dismissed by
        // cancelCallback in both its success and error paths.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        // The order id is read again from position, so the submitted order is the row whose refund
        // label was last tapped.
        this.orderId = orders.get(this.position).order_id;
        ApiRequests.refundTicket(cancelCallback, this.orderId, this.userId, this.refundWay, this.token);
    }


    // 绑定listView
    public void setListView(ListView listView) {
        this.listView = listView;
    }


    /**
     * Handles row taps and popup taps alike. Row taps resolve the tapped order first, then the
     * switch routes on the view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_e_ticket || v.getId() == R.id.tx_refund) {
            // Climbs three parents from the tapped view to the list row. This depends on the
            // nesting in item_order_other, and any other depth makes the ListView cast fail.
            View rowView = (View) v.getParent().getParent().getParent();
            ListView lv = (ListView) rowView.getParent();
            // One is subtracted from the ListView position so that, with a single row ahead of the
            // orders, pos matches the index in orders.
            int pos = lv.getPositionForView(rowView) - 1;
            LogUtil.info(TAG, "onClick bt_e_ticket,position=" + pos);
            selectedOrder = orders.get(pos);
        }
        switch (v.getId()) {
            case R.id.tx_refund:// 退款
                // The row tag gives the same row as pos when the list has exactly one leading row.
                // submitRefund and the popup content use this value.
                this.position = (Integer) v.getTag();
                String cancelInfo = orders.get(this.position).cancel_info;
                String saleInfo = orders.get(this.position).sale_info;
                // A non-empty sale_info is shown as a toast instead of starting a refund. The
                // refund ways load only when sale_info is empty and cancel_info is not; otherwise
                // the tap does nothing.
                if (!"".equals(saleInfo)) {
                    CustomToast2.makeText(activity, saleInfo, Toast.LENGTH_SHORT).show();
                } else if (!"".equals(cancelInfo)) {
                    this.orderId = orders.get(this.position).order_id;
                    loadRefundWays();
                }
                break;
            case R.id.bt_e_ticket:
                this.position = (Integer) v.getTag();
                LogUtil.info(TAG, "onClick bt_e_ticket,pay_status=" + selectedOrder.pay_status);
                LogUtil.info(TAG, "onClick bt_e_ticket,pay_status=" + selectedOrder.start_site);
                if (selectedOrder != null) {
                    String payStatus = selectedOrder.pay_status;
                    // Paid orders of line type 8 open the paid-charter screen. All other types
                    // open the e-ticket screen with the route and departure time as extras.
                    if ("1".equals(payStatus)) {// 已支付
                        if ("8".equals(selectedOrder.line_type)) {
                            Intent intent = new Intent(activity,
                                    CharterOrderPaidActivity.class);
                            intent.putExtra("orderID", selectedOrder.order_id);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, E_Ticket.class);
                            if (selectedOrder != null) {
                                intent.putExtra("lineType", selectedOrder.line_type);
                                LogUtil.info(TAG, "mOrderList.line_type=" + selectedOrder.line_type);
                                intent.putExtra("order_id", selectedOrder.order_id);
                                String ticketDate = selectedOrder.depart_time;
                                intent.putExtra("ticket_date", ticketDate);
                                // For "yyyy-MM-dd HH:mm:ss" this gives "HH:mm:ss", and the branch
                                // below narrows it to "HH:mm". With no space, indexOf returns -1,
                                // so time is the whole string and is passed on as it is.
                                String time = ticketDate.substring(ticketDate
                                        .indexOf(" ") + 1);
                                String line_start_time = "";
                                // For a depart_time ending in "08:30:00", the else branch keeps
                                // "08:30". Without a space or a colon, the value from the
                                // substring above is passed on unchanged.
                                if (ticketDate.indexOf(" ") == -1
                                        || ticketDate.lastIndexOf(":") == -1) {
                                    line_start_time = time;
                                } else {
                                    line_start_time = ticketDate.substring(ticketDate
                                            .indexOf(" ") + 1, ticketDate
                                            .lastIndexOf(":"));
                                }
                                intent.putExtra("line_start_time", line_start_time);
                                intent.putExtra("line_start_location", selectedOrder.start_site);
                                intent.putExtra("line_end_location", selectedOrder.end_site);
                                // lineID carries the order id as well, the same value as order_id.
                                intent.putExtra("lineID", selectedOrder.order_id);
                                activity.startActivity(intent);
                            }
                        }
                    } else if ("0".equals(payStatus)) {// 未支付
                        if ("8".equals(selectedOrder.line_type)) {
                            // Records an analytics event with the user id before opening the
                            // charter payment screen.
                            TCAgent.onEvent(activity, "n.2去支付", userId);
                            // 去支付界面
                            Intent intent = new Intent(activity, CharterOrderActivity.class);
                            intent.putExtra("orderID", selectedOrder.order_id);
                            activity.startActivity(intent);
                        } else {
                            if ("60".equals(selectedOrder.line_type) || "61".equals(selectedOrder.line_type)
                                    || "62".equals(selectedOrder.line_type) || "63".equals(selectedOrder.line_type)) {
                                Intent intent = new Intent(activity, InterCityOrderDetailsActivity.class);
                                intent.putExtra("orderID",
                                        selectedOrder.order_id);
                                intent.putExtra("line_type",
                                        selectedOrder.line_type);
                                activity.startActivity(intent);

                            } else if ("1".equals(selectedOrder.line_type)
                                    || "2".equals(selectedOrder.line_type)) {

                                Intent intent = new Intent(activity,
                                        WHPaymentOrderActivity.class);
                                // Reads the order at position, not selectedOrder. The two give the
                                // same order only when the row tag and the computed list position
                                // agree.
                                intent.putExtra("order_num", orders.get(position).order_num);
                                intent.putExtra("type", false);
                                activity.startActivity(intent);

                            } else {
                                Intent intent = new Intent(activity,
                                        SurroundOrderActivity.class);
                                intent.putExtra("type", selectedOrder.line_type);
                                intent.putExtra("orderID",
                                        selectedOrder.order_id);
                                activity.startActivity(intent);
                            }
                        }
                    } else if ("2".equals(payStatus) || "10".equals(payStatus)) {
                        if ("8".equals(selectedOrder.line_type)) {
                            Intent intent = new Intent(activity, CharterOrderActivity.class);
                            intent.putExtra("orderID", selectedOrder.order_id);
                            activity.startActivity(intent);
                        }
                    } else if ("5".equals(payStatus)) {
                        if ("60".equals(selectedOrder.line_type) || "61".equals(selectedOrder.line_type)
                                || "62".equals(selectedOrder.line_type)
                                || "63".equals(selectedOrder.line_type)) {
                            Intent intent = new Intent(activity,
                                    InterCityOrderDetailsActivity.class);
                            intent.putExtra("orderID", selectedOrder.order_id);
                            intent.putExtra("line_type",
                                    selectedOrder.line_type);
                            activity.startActivity(intent);
                        } else if ("8".equals(selectedOrder.line_type)) {
                            Intent intent = new Intent(activity,
                                    CharterOrderPaidActivity.class);
                            intent.putExtra("orderID", selectedOrder.order_id);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity,
                                    SurroundOrderActivity.class);
                            intent.putExtra("type", selectedOrder.line_type);
                            intent.putExtra("orderID", selectedOrder.order_id);
                            activity.startActivity(intent);
                        }
                    } else if ("7".equals(payStatus) || "4".equals(payStatus) || "6".equals(payStatus)) {
                        Intent intent = new Intent(activity, CharterOrderPaidActivity.class);
                        intent.putExtra("orderID", selectedOrder.order_id);
                        activity.startActivity(intent);
                    }

                }
                break;
            case R.id.tv_way_one:

                // The first way is always stored as the choice. The markers change only when two
                // ways are offered, because with a single way the second option is hidden.
                refundWay = refundWays.get(0).refund_way;

                if(refundWays.size()!=1) {

                    tvWayOne.setCompoundDrawables(null, null, okIcon, null);

                    tvWaySecond.setCompoundDrawables(null, null, ngIcon, null);
                }
                break;
            case R.id.tv_way_second:
                // Reading index 1 needs at least two ways. The popup hides this option when the
                // response holds exactly one way.
                refundWay = refundWays.get(1).refund_way;
                tvWayOne.setCompoundDrawables(null, null, ngIcon, null);
                tvWaySecond.setCompoundDrawables(null, null, okIcon, null);
                break;
            case R.id.btn_refund_submit:
                // The popup is closed before the request starts, so popupWindow is free for the
                // result popup that cancelCallback may show.
                popupWindow.dismiss();
                submitRefund();
                break;
            case R.id.bt_gotopay: // 去支付
                Intent intent = new Intent(activity, WHPaymentOrderActivity.class);
                // Uses position from the last tapped refund label or action button, not a value
                // carried by this view.
                intent.putExtra("order_num", orders.get(position).order_num);
                intent.putExtra("type", false);
                activity.startActivity(intent);
                break;
            case R.id.iv_cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * 加载可退款的方式
     */
    private void loadRefundWays() {
        // Runs after a refund-label tap has set orderId. refundWayCallback dismisses the dialog
        // and opens the refund-way popup on success.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getRefundWay(refundWayCallback, userId, orderId, token);
    }


    /**
     * Replaces any earlier listener; passing null turns off the notice after a successful refund.
     */
    public void setChangeListener(OrderChangeListener listener) {
        LogUtil.error(TAG, "listener=" + listener);
        changeListener = listener;
    }

    /**
     * 加载退款方式回调
     */
    ResponseCallback<TicketResponseModel.RefundWayResponse> refundWayCallback = new ResponseCallback<TicketResponseModel.RefundWayResponse>() {

        @Override
        public void onResponse(TicketResponseModel.RefundWayResponse obj) {
            // The handler closes the dialog first, so the spinner never stays open on any reply.
            handleRefundWayResponse(obj);
        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }

        void handleRefundWayResponse(TicketResponseModel.RefundWayResponse responseModel) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (responseModel != null) {
                // Only result "0000" stores the ways and opens the popup. Any other result shows
                // the server's info in an error popup, and a null response just closes the dialog.
                if ("0000".equals(responseModel.result)) {
                    refundWays = responseModel.data;
                    showRefundPopup(refundWays);
                } else {
                    ShowErrorPopupWindow errorPopup = new ShowErrorPopupWindow(activity, "温馨提示", responseModel.info, containerView);
                    errorPopup.show();
                }
            }
        }
    };

    /**
     * 退款回调
     */
    ResponseCallback<OrderResponseModel.OrderIdResponse> cancelCallback = new ResponseCallback<OrderResponseModel.OrderIdResponse>() {

        @Override
        public void onResponse(OrderResponseModel.OrderIdResponse obj) {
            handleOrderIdResponse(obj);
        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }

        void handleOrderIdResponse(OrderResponseModel.OrderIdResponse responseModel) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (responseModel != null) {
                String result = responseModel.getResult();
                if ("0000".equals(result)) {
                    // The local list is not changed here, so the rows redraw with the same data.
                    // New statuses appear only after the host reloads through changeListener.
                    notifyDataSetChanged();
                    if (changeListener != null) {
                        changeListener.onChanged();
                    }
                    // The server's message is shown through showErrorPopup, which uses the success
                    // icon, so success and failure use different popups.
                    showErrorPopup(responseModel.getInfo());
                } else {
                    ShowErrorPopupWindow errorPopup = new ShowErrorPopupWindow(activity, "温馨提示", responseModel.getInfo(),
                            containerView);
                    errorPopup.show();
                }
            }
        }
    };

    /**
     * 显示退票方式的Popup
     */
    private void showRefundPopup(final List<TicketResponseModel.RefundWayResponse.RefundWay> ways) {
        // Each call inflates a fresh layout and replaces the stored popup views, so earlier popup
        // views stop receiving updates.
        View contentView = activity.getLayoutInflater().inflate(R.layout.ppw_refund_way, null);
        tvRefundMoney = (TextView) contentView.findViewById(R.id.tv_refund_money);
        tvWayOne = (TextView) contentView.findViewById(R.id.tv_way_one);
        tvWayOne.setOnClickListener(this);
        tvWaySecond = (TextView) contentView.findViewById(R.id.tv_way_second);
        tvWaySecond.setOnClickListener(this);
        btnRefundSubmit = (Button) contentView.findViewById(R.id.btn_refund_submit);
        btnRefundSubmit.setOnClickListener(this);
        ivCancel = (ImageView) contentView.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(this);
        // The popup is made 100 pixels narrower than the screen and centred on llyt_container, so
        // the host activity must have a view with that id.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        popupWindow = new LtbPopupWindow(contentView);
        popupWindow.createPPW(activity, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {

            }

            @Override
            public void setOnPpwContent() {
                // The refund amount is shown as the raw real_pay string of the tapped row, without
                // formatMoney.
                tvRefundMoney.setText(orders.get(position).real_pay);
                if (ways != null) {
                    if (ways.size() == 1) {
                        tvWaySecond.setVisibility(View.GONE);
                        tvWayOne.setText(ways.get(0).refund_title);
                    } else {
                        tvWayOne.setText(ways.get(0).refund_title);
                        tvWayOne.setCompoundDrawables(null, null, okIcon, null);
                        tvWaySecond.setText(ways.get(1).refund_title);
                    }
                    // The first way is the default, so submitting without tapping an option sends
                    // ways.get(0).refund_way. An empty list throws IndexOutOfBoundsException here.
                    refundWay = ways.get(0).refund_way;
                }
            }
        }).setAnim(R.style.AnimBottom).setWidth(width - 100)
                .showAtLocation(activity.findViewById(R.id.llyt_container), Gravity.CENTER);
    }


    /**
     * 显示结果提示Popup
     */
    private void showErrorPopup(String message) {
        // Shows a message with the success image and a confirm button. It is used for the refund
        // result.
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_payment_fail, null);
        Button btnSure = (Button) contentView.findViewById(R.id.bt_sure);
        ImageView ivSuccess = (ImageView) contentView.findViewById(R.id.iv_failure);
        ivSuccess.setBackgroundResource(R.drawable.sure);
        TextView tvTip = (TextView) contentView.findViewById(R.id.tx_info);
        tvTip.setText(message);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whatever popupWindow refers to when tapped, which is this popup unless
                // another one was shown after it.
                popupWindow.dismiss();
            }
        });
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Overwrites the reference to the refund popup, which was already dismissed before the
        // request was sent.
        popupWindow = new LtbPopupWindow(contentView);
        popupWindow.createPPW(activity, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {

            }

            @Override
            public void setOnPpwContent() {

            }
        }).setAnim(R.style.AnimBottom).setWidth(width - 100)
                .showAtLocation(activity.findViewById(R.id.llyt_container), Gravity.CENTER);

    }

    /**
     * Always gives two decimals and at least one integer digit, with no grouping: 3.456 gives
     * "3.46", 12 gives "12.00" and 0.5 gives "0.50". The decimal separator follows the default
     * locale.
     */
    private static String formatMoney(double money) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(money);
    }
}
