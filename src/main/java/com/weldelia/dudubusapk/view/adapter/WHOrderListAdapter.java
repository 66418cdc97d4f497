/*
 * Feeds a list of bus orders, with each row showing pay status, route, ticket count and amount
 * paid, and runs the refund flow that starts from a row. getView fills an OrderListItem into a
 * reused ViewHolder and styles it by pay_status. A refund tap stores the row index in position and
 * calls requestRefundCal; its callback hands the server reply to dealRefundCal. That method opens
 * the refund-way popup, the order detail activity or a message. Submitting the popup calls
 * submitRefund. On success its callback redraws the rows, notifies the OnChangedListener and shows
 * a result popup. position, orderId, refundWays, refundWay and popupWindow are shared across these
 * steps, so they only describe the most recent refund tap.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.OrderListItem;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.RefundCalDetail;
import com.weldelia.dudubusapk.bean.WHRefundCalendarModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.WHOrderDetailActivity;
import com.weldelia.dudubusapk.view.activity.WHPaymentOrderActivity;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialogRefund;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.ShowErrorPopupWindow;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WHOrderListAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "WHOrderListAdapter";
    private LayoutInflater inflater;
    /**
     * The adapter's own copy of the rows; setOrderList refills it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private ArrayList<OrderListItem> orderList = new ArrayList<>();
    private Activity activity;
    private SharedPreferences prefs;
    private OnChangedListener listener = null;
    private String token;
    private String userId;
    /**
     * Index of the last row whose pay or refund control was tapped. dealRefundCal and the refund
     * popup read it later to find that row's order_num and real_pay.
     */
    private int position;
    private View anchorView;
    private LtbPopupWindow popupWindow;
    private TextView tvRefundMoney;
    private TextView tvWayOne;
    private TextView tvWaySecond;
    private Button btnRefundSubmit;
    private ImageView ivCancel;
    /**
     * The refund way that will be submitted. The refund popup's content callback resets it to the
     * first way, and taps on the way options overwrite it.
     */
    private String refundWay = "0";
    /**
     * order_id of the single ticket, filled in by dealRefundCal just before the refund-way popup
     * opens; submitRefund sends it.
     */
    private String orderId = "";
    private FrameWaitDialog loadingDialog;
    private ArrayList<RefundCalDetail.RefundTicketWay> refundWays;
    private Drawable ticketOkIcon;
    private Drawable ticketNgIcon;

    /**
     * token and userId are read from preferences only here, and a missing key gives an empty
     * string. Both icons get explicit bounds because setCompoundDrawables draws a drawable at its
     * set bounds and does not size it itself.
     */
    public WHOrderListAdapter(Activity activity, LinearLayout anchorView) {

        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.anchorView = anchorView;
        prefs = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = prefs.getString("token", "");
        userId = prefs.getString("userID", "");
        Resources res = activity.getResources();
        ticketOkIcon = res.getDrawable(R.drawable.ticket_ok);
        ticketOkIcon.setBounds(0, 0, ticketOkIcon.getMinimumWidth(), ticketOkIcon.getMinimumHeight());
        ticketNgIcon = res.getDrawable(R.drawable.ticket_ng);
        ticketNgIcon.setBounds(0, 0, ticketNgIcon.getMinimumWidth(), ticketNgIcon.getMinimumHeight());
    }

    /**
     * Replaces the rows instead of appending. A null or empty argument leaves the adapter with
     * zero rows, and notifyDataSetChanged makes the list redraw either way.
     */
    public void setOrderList(ArrayList<OrderListItem> orderList) {
        this.orderList.clear();
        if (orderList != null && orderList.size() > 0) {

            this.orderList.addAll(orderList);
        }
        notifyDataSetChanged();
    }


    /**
     * Receives clicks only from the refund-way popup views, which register this adapter as their
     * listener in showRefundWayPopup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_way_one:
                refundWay = refundWays.get(0).refund_way;
                // With a single refund way, tvWaySecond is GONE and no choice marker is shown, so
                // the icons are left as they are.
                if (refundWays.size() != 1) {
                    tvWayOne.setCompoundDrawables(null, null, ticketOkIcon, null);
                    tvWaySecond.setCompoundDrawables(null, null, ticketNgIcon, null);
                }

                break;
            case R.id.tv_way_second:
                // tvWaySecond is only visible when the popup holds at least two ways, so index 1
                // exists whenever this view can be tapped.
                refundWay = refundWays.get(1).refund_way;
                tvWayOne.setCompoundDrawables(null, null, ticketNgIcon, null);
                tvWaySecond.setCompoundDrawables(null, null, ticketOkIcon, null);
                break;
            case R.id.btn_refund_submit:
                // The popup closes before the request starts, so the loading dialog opened by
                // submitRefund is the only thing on screen.
                popupWindow.dismiss();
                submitRefund();
                break;
            case R.id.iv_cancel:
                popupWindow.dismiss();

                break;
            default:
                break;
        }
    }

    // 提交退款
    private void submitRefund() {
        // Sends the refund for orderId using the refundWay currently chosen. The reply goes to
        // orderIdCallback, which dismisses this dialog on both success and error.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.refundTicketNew(
                orderIdCallback,
                userId,
                orderId,
                refundWay,
                token
        );
    }

    // 获得退款计算
    private void requestRefundCal(String order_num) {
        // Asks the server what refund is possible for the tapped order. The reply goes to
        // refundCalCallback, which dismisses the dialog and, on result "0000", calls
        // dealRefundCal.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getCancelCalendar(
                refundCalCallback,
                userId,
                order_num,
                token
        );
    }

    /**
     * Chooses the next screen from the reply. With refund ways present and exactly one ticket, it
     * shows the refund-way popup. With refund ways present but zero, several or null tickets, it
     * opens the detail activity in refund mode. With no refund ways and one ticket, it shows the
     * refund dialog with a phone number. With no refund ways and no tickets, it shows an error
     * popup. With no refund ways and two or more tickets, nothing is shown. A null data field also
     * shows nothing.
     */
    private void dealRefundCal(WHRefundCalendarModel model) {
        if (model.data != null) {


            if (model.data.refund_ways != null && model.data.refund_ways.size() != 0) {
                if (model.data.tickets != null && model.data.tickets.size() == 1) {


                    LogUtil.error(TAG, "dealGetRefundCal 2");
                    refundWays = model.data.refund_ways;
                    orderId = model.data.tickets.get(0).order_id;
                    showRefundWayPopup(refundWays);
                } else {
                    LogUtil.error(TAG, "dealGetRefundCal 3");
                    Intent intent = new Intent(activity, WHOrderDetailActivity.class);
                    // Relies on position still pointing at the tapped row, which holds only if
                    // orderList has not been replaced during the request.
                    intent.putExtra("orderNum", orderList.get(position).order_num);
                    intent.putExtra("tag", "refund");
                    intent.putExtra("model", model.data);
                    activity.startActivity(intent);
                }
            } else {
                if (model.data.tickets != null && model.data.tickets.size() != 0) {
                    if (model.data.tickets.size() == 1) {

                        LogUtil.error(TAG, "model.data.tickets.size() == 1");
                        // Show Mesaage
                        showRefundDialog(model.data.phone, model.data.refund_info, "退款");
                    }
                } else {
                    LogUtil.error(TAG, "dealGetRefundCal 1");
                    // Show Mesaage
                    new ShowErrorPopupWindow(activity, "温馨提示", model.data.refund_info, anchorView).show();

                }
            }
        }
    }

    // 显示退款Dialog
    private void showRefundDialog(String phone, String message, String title) {
        // A single dialog carries the support phone, the server message and the title; the same
        // method serves both refund callbacks.
        LTBAlertDialogRefund.getLtbAlertDialog(activity, true, true)
                .setPhone(phone)
                .setMessage(message)
                .setTitle(title)
                .show();
    }

    // 显示退款选择PopupWindow
    private void showRefundWayPopup(ArrayList<RefundCalDetail.RefundTicketWay> refundWays) {
        // The parameter and the refundWays field hold the same list, because dealRefundCal assigns
        // the field before calling this. The content callback below reads the field. The popup is
        // 100 pixels narrower than the screen.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int pop_width = dm.widthPixels;

        View view = activity.getLayoutInflater().inflate(R.layout.ppw_refund_way, null);

        // 退款金额
        tvRefundMoney = (TextView) view.findViewById(R.id.tv_refund_money);
        // 退款方式一
        tvWayOne = (TextView) view.findViewById(R.id.tv_way_one);
        tvWayOne.setOnClickListener(this);
        // 退款方式二
        tvWaySecond = (TextView) view.findViewById(R.id.tv_way_second);
        tvWaySecond.setOnClickListener(this);
        // 提交
        btnRefundSubmit = (Button) view.findViewById(R.id.btn_refund_submit);
        btnRefundSubmit.setOnClickListener(this);
        // 取消
        ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(this);

        popupWindow = new LtbPopupWindow(view);
        popupWindow.createPPW(activity, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {

            }

            // Fills the popup when it is created. The amount is the raw real_pay string of the
            // tapped row and is not run through formatMoney as the row is. refundWay defaults to
            // the first way, so pressing submit without choosing sends way one. With two ways,
            // only way one starts with the ok icon.
            @Override
            public void setOnPpwContent() {
                // 退款金额
                tvRefundMoney.setText(orderList.get(position).real_pay);
                // 退款方式
                if (refundWays != null) {
                    if (refundWays.size() == 1) {
                        tvWaySecond.setVisibility(View.GONE);
                        tvWayOne.setText(refundWays.get(0).refund_title);
                    } else {
                        // 退款方式一
                        tvWayOne.setText(refundWays.get(0).refund_title);
                        tvWayOne.setCompoundDrawables(null, null, ticketOkIcon, null);
                        // 退款方式二
                        tvWaySecond.setText(refundWays.get(1).refund_title);
                    }
                    refundWay = refundWays.get(0).refund_way;
                }
            }
        })
                .setAnim(R.style.AnimBottom)
                .setWidth(pop_width - 100)
                .showAtLocation(activity.findViewById(R.id.llyt_container), Gravity.CENTER);
    }

    // 显示退款结果PopupWindow
    private void showPaymentFailPopup(String info) {
        // Called from handleOrderId when the refund result is "0000", showing the server's info
        // text with the sure icon. It replaces popupWindow, so the confirm button dismisses this
        // popup and not the earlier refund-way one.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_payment_fail, null);
        // 确定按钮
        Button btnConfirm = (Button) view.findViewById(R.id.bt_sure);
        ImageView ivFailure = (ImageView) view.findViewById(R.id.iv_failure);
        ivFailure.setImageResource(R.drawable.sure);
        TextView tvDesc = (TextView) view.findViewById(R.id.tx_info);
        tvDesc.setText(info);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int pop_width = dm.widthPixels;
        popupWindow = new LtbPopupWindow(view);
        popupWindow.createPPW(activity, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {

            }

            @Override
            public void setOnPpwContent() {
            }
        })
                .setAnim(R.style.AnimBottom)
                .setWidth(pop_width - 100)
                .showAtLocation(activity.findViewById(R.id.llyt_container), Gravity.CENTER);
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across setOrderList calls.
        return position;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Rows are recycled, so every visibility, colour and icon a branch can change must be set
     * again here. Otherwise a row keeps the look of the order it showed before. The click
     * listeners capture this call's position and replace the ones the recycled row had.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wh_order_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.btGotopay.setTag(position);
        viewHolder.txRefund.setTag(position);
        final OrderListItem mOrderListItem = orderList.get(position);
        if (mOrderListItem != null) {
            //标记已支付/待支付/已取消
            if (mOrderListItem.pay_status != null) {
                String payStatus = "";
                // pay_status must be numeric, or parseInt throws. Values other than 0, 1 and 6 set
                // the status text to empty and leave the icons, colours and control visibility
                // from the row's previous use.
                switch (Integer.parseInt(mOrderListItem.pay_status)) {
                    case 0: //待支付
                        payStatus = "-待支付-";
                        showPaidStatus(viewHolder);
                        // A left_time of "-1" means an unpaid order with no countdown, so the pay
                        // and refund controls are hidden.
                        if ("-1".equals(mOrderListItem.left_time)) {
                            viewHolder.rlGotopayLayout.setVisibility(View.GONE);
                            viewHolder.txRefund.setVisibility(View.GONE);
                            viewHolder.vDashLine.setVisibility(View.GONE);
                        } else {
                            // Once the countdown text reads "时间到" (time up), the unpaid order is
                            // drawn as cancelled and the status becomes "-已取消-".
                            if ("时间到".equals(mOrderListItem.left_time_show)) {
                                payStatus = "-已取消-";
                                showCancelledStatus(viewHolder, payStatus, mOrderListItem);
                            } else {
                                viewHolder.txRefund.setVisibility(View.GONE);
                                viewHolder.rlGotopayLayout.setVisibility(View.VISIBLE);
                                viewHolder.vDashLine.setVisibility(View.VISIBLE);
                                viewHolder.txTimeCount.setText(mOrderListItem.left_time_show);
                            }
                        }

                        break;
                    case 1: //已支付

                        payStatus = "-已支付-";
                        viewHolder.rlGotopayLayout.setVisibility(View.GONE);
                        // Paid orders of the "票卡" (card) type get no refund button or dash line;
                        // other paid orders show both.
                        if ("票卡".equals(mOrderListItem.line_type_info)) {
                            viewHolder.txRefund.setVisibility(View.GONE);
                            viewHolder.vDashLine.setVisibility(View.GONE);
                        } else {
                            viewHolder.txRefund.setVisibility(View.VISIBLE);
                            viewHolder.vDashLine.setVisibility(View.VISIBLE);
                        }
                        showPaidStatus(viewHolder);
                        break;
                    case 6: //已取消

                        payStatus = "-已取消-";
                        showCancelledStatus(viewHolder, payStatus, mOrderListItem);
                        break;

                }
                viewHolder.txPayStatus.setText(payStatus);
            }
            //标记路线类型
            viewHolder.txOrderType.setText(mOrderListItem.line_type_info);
            //标记下单时间
            String orderTime = "下单时间：" + mOrderListItem.create_time.substring(0, 16);
            viewHolder.txCreateTime.setText(orderTime);
            //标记起点
            viewHolder.txStartSite.setText(mOrderListItem.start_site);
            //标记终点
            viewHolder.txEndSite.setText(mOrderListItem.end_site);
            //标记票卡数量 天数
            if ("票卡".equals(mOrderListItem.line_type_info)) {
                viewHolder.tvTotalNum.setText("共" + mOrderListItem.ticket_num + "张");

            } else {
                viewHolder.tvTotalNum.setText("共" + mOrderListItem.ticket_num + "天");
            }
            //标记实付款
            viewHolder.txRealPay.setText(formatMoney(Double.parseDouble(mOrderListItem.real_pay)));
            //标记已发生退款
            if (mOrderListItem.has_refund != null && mOrderListItem.has_refund.equals("1")) {
                viewHolder.txRefundInfo.setVisibility(View.VISIBLE);
            } else {
                //当前订单未退款
                viewHolder.txRefundInfo.setVisibility(View.GONE);
            }

            //去支付按钮点击事件
            viewHolder.btGotopay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped row before the payment screen opens. The order number
                    // passed along is read from orderList at tap time.
                    WHOrderListAdapter.this.position = position;
                    android.content.Intent intent = new android.content.Intent(activity, WHPaymentOrderActivity.class);
                    LogUtil.error(TAG, "btGotopay onClick position=" + position);
                    intent.putExtra("order_num", orderList.get(position).order_num);
                    intent.putExtra("type", false);
                    activity.startActivity(intent);
                }
            });
            //退款点击事件
            viewHolder.txRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WHOrderListAdapter.this.position = position;

                    LogUtil.error(TAG, "mHolder.txRefund.setOnClickListener");

                    //统计App中点击退款按钮的次数
                    TCAgent.onEvent(activity, "3.3.1.5点击退款", userId);
                    LogUtil.error(TAG, "txRefund onClick position=" + position);
                    // Before the request starts, position already points at this row, which
                    // dealRefundCal and the popup depend on.
                    requestRefundCal(orderList.get(position).order_num);
                }
            });
        } else {
            LogUtil.error(TAG, "getView mOrderListItem = null");
        }
        return convertView;
    }

    //已取消状态
    private void showCancelledStatus(ViewHolder mHolder, String payStatus, OrderListItem item) {

        mHolder.txPayStatus.setText(payStatus);
        mHolder.ivCarLogo.setImageResource(R.drawable.order_car_fail);
        mHolder.ivStartSite.setImageResource(R.drawable.order_stop_up_fail);
        mHolder.ivEndSite.setImageResource(R.drawable.order_down_fail);
        mHolder.ivTotalNum.setImageResource(R.drawable.ic_order_item_disable);
        mHolder.txPayStatus.setTextColor(activity.getResources().getColor(R.color.invalidGray));
        mHolder.txRealPay.setTextColor(activity.getResources().getColor(R.color.invalidGray));
        mHolder.txOrderType.setTextColor(activity.getResources().getColor(R.color.invalidGray));
        mHolder.txStartSite.setTextColor(activity.getResources().getColor(R.color.invalidGray));
        mHolder.txEndSite.setTextColor(activity.getResources().getColor(R.color.invalidGray));
        mHolder.tvTotalNum.setTextColor(activity.getResources().getColor(R.color.invalidGray));
        mHolder.tvMoney.setTextColor(activity.getResources().getColor(R.color.invalidGray));
        mHolder.vDashLine.setVisibility(View.GONE);
        mHolder.txRefund.setVisibility(View.GONE);
        mHolder.rlGotopayLayout.setVisibility(View.GONE);
    }

    /**
     * Restores the normal icons and colours, which a recycled row may have lost to
     * showCancelledStatus. It does not touch visibility, so each caller sets the controls itself.
     */
    private void showPaidStatus(ViewHolder mHolder) {
        mHolder.ivCarLogo.setImageResource(R.drawable.order_car);
        mHolder.ivStartSite.setImageResource(R.drawable.order_stop_up);
        mHolder.ivEndSite.setImageResource(R.drawable.order_down);
        mHolder.ivTotalNum.setImageResource(R.drawable.ic_order_item);
        mHolder.txPayStatus.setTextColor(activity.getResources().getColor(R.color.cff4a39));
        mHolder.txRealPay.setTextColor(activity.getResources().getColor(R.color.cff4a39));
        mHolder.txOrderType.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
        mHolder.txStartSite.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
        mHolder.txEndSite.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
        mHolder.tvTotalNum.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
        mHolder.tvMoney.setTextColor(activity.getResources().getColor(R.color.cff4a39));
    }

    // request order_id
    ResponseCallback<OrderResponseModel.OrderIdResponse> orderIdCallback = new ResponseCallback<OrderResponseModel.OrderIdResponse>() {

        @Override
        public void onResponse(OrderResponseModel.OrderIdResponse orderIdResponse) {
            handleOrderId(orderIdResponse);
        }

        @Override
        public void onError(String error, Exception e) {

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }

        // A null response only closes the loading dialog. "0000" refreshes the list and shows the
        // result popup. "0201" shows the refund dialog, with the response data used as the phone
        // number. Any other result shows the server info in an error popup.
        public void handleOrderId(OrderResponseModel.OrderIdResponse orderIdResponse) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (orderIdResponse != null) {
                // code 0000
                if ("0000".equals(orderIdResponse.getResult())) {

                    // Redraws the rows from the current orderList, which this callback does not
                    // change. The listener is the hook that lets the owner react to a finished
                    // refund.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onChanged();
                    }
                    showPaymentFailPopup(orderIdResponse.getInfo());
                } else if ("0201".equals(orderIdResponse.getResult())) {
                    // code 0201
                    showRefundDialog(orderIdResponse.getData(), orderIdResponse.getInfo(), "退款");
                } else {
                    new ShowErrorPopupWindow(activity, "温馨提示", orderIdResponse.getInfo(), anchorView).show();
                }
            }
        }
    };


    // request getRefundCalendar
    ResponseCallback<WHRefundCalendarModel> refundCalCallback = new ResponseCallback<WHRefundCalendarModel>() {

        @Override
        public void onResponse(WHRefundCalendarModel refundCalendar) {
            handleRefundCal(refundCalendar);
        }

        @Override
        public void onError(String error, Exception e) {

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }

        // On "0000", dealRefundCal runs inside a RuntimeException catch, so a reply with missing
        // or malformed parts is only logged and shows nothing. The "2015" branch reads
        // refundCalendar.data, so that reply must carry data. Any other result shows the info text
        // as a toast.
        public void handleRefundCal(WHRefundCalendarModel refundCalendar) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (refundCalendar != null) {
                // code 0000
                if ("0000".equals(refundCalendar.result)) {
                    try {
                        dealRefundCal(refundCalendar);
                    } catch (RuntimeException e) {
                        LogUtil.error(TAG, e.toString());

                    }
                } else if ("2015".equals(refundCalendar.result)) {
                    // code 2015
                    showRefundDialog(refundCalendar.data.phone, refundCalendar.data.refund_info, "退款");
                } else {
                    CustomToast2.makeText(activity, refundCalendar.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    class ViewHolder {

        @Bind(R.id.tx_order_type)
        TextView txOrderType;
        @Bind(R.id.tx_pay_status)
        TextView txPayStatus;  //支付状态
        @Bind(R.id.tx_create_time)
        TextView txCreateTime;
        @Bind(R.id.tx_start_site)
        TextView txStartSite;
        @Bind(R.id.tx_end_site)
        TextView txEndSite;
        @Bind(R.id.tv_total_num)
        TextView tvTotalNum;

        @Bind(R.id.tx_real_pay)
        TextView txRealPay;
        @Bind(R.id.tx_refund)
        TextView txRefund;
        @Bind(R.id.tx_time_count)
        TextView txTimeCount; //倒计时数字
        @Bind(R.id.bt_gotopay)
        TextView btGotopay;
        @Bind(R.id.rl_gotopay_layout)
        RelativeLayout rlGotopayLayout;
        @Bind(R.id.iv_car_logo)
        ImageView ivCarLogo;       //公交车
        @Bind(R.id.iv_start_site)
        ImageView ivStartSite;    //起点图标
        @Bind(R.id.iv_end_site)
        ImageView ivEndSite;    //终点图标
        @Bind(R.id.iv_total_num)
        ImageView ivTotalNum; //车票票数
        @Bind(R.id.tx_refund_info)
        TextView txRefundInfo; //已退款3张
        @Bind(R.id.tv_money)
        TextView tvMoney;           // "实付:" 三个字
        @Bind(R.id.v_dash_line)
        View vDashLine;        //虚线

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Always two decimals and at least one integer digit. For example, 0.5 gives "0.50" and
     * 1234.567 gives "1234.57".
     */
    private static String formatMoney(double money) {
        DecimalFormat format = new DecimalFormat("##0.00");
        return format.format(money);
    }


    /**
     * Fired only after a refund submission returns "0000", after the rows have been redrawn.
     */
    public interface OnChangedListener {
        void onChanged();
    }
}
