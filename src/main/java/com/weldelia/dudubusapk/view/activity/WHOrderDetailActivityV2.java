/*
 * Shows one commuter order and drives the actions on it. initData reads the token and user id from
 * preferences and the order number from the intent. loadOrderDetail then requests the order; its
 * callback stores the result in orderDetail, and bindOrderDetail fills the texts, picks the card
 * list or the date grid by order type, and shows the panel for the pay status, starting a
 * once-a-second CountdownHandler for unpaid orders. Cancel, pay, buy-again and refund controls all
 * pass through onClick. The refund path loads a calendar, lets the user toggle dates in a popup,
 * submits the selected order ids with the chosen refund way, and reloads the order. The flows
 * share popupWindow, loadingDialog and the selection fields, so only the latest popup is tracked.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.RefundCalDetail;
import com.weldelia.dudubusapk.bean.WHOrderDetail;
import com.weldelia.dudubusapk.bean.WHOrderDetailModel;
import com.weldelia.dudubusapk.bean.WHRefundCalendarModel;
import com.weldelia.dudubusapk.bean.WHTicket;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.OrderRefundDateAdapter;
import com.weldelia.dudubusapk.view.adapter.SingleTicketOrderAdapter;
import com.weldelia.dudubusapk.view.adapter.WHOrderTicketCardAdapter;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialogRefund;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.weldelia.dudubusapk.view.widget.ShowErrorPopupWindow;
import com.weldelia.dudubusapk.view.widget.WHPayOrderScrollView;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements View.OnClickListener so that the ButterKnife-bound buttons and the popup controls
 * inflated at runtime (tv_confirm, tv_way_one, tv_way_second, btn_refund_submit) are dispatched
 * through the one onClick switch.
 */
public class WHOrderDetailActivityV2 extends LtbBaseActivity implements View.OnClickListener {

    private static String logTag = WHOrderDetailActivityV2.class.getSimpleName();

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right_btn_name)
    TextView tvRightBtnName;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.rl_call_bar)
    FrameLayout rlCallBar;
    @Bind(R.id.tv_line_start_name)
    TextView tvLineStartName;
    @Bind(R.id.iv_line_name_arrow)
    ImageView ivLineNameArrow;
    @Bind(R.id.tv_line_end_name)
    TextView tvLineEndName;
    @Bind(R.id.tv_line_short_name)
    TextView tvLineShortName;
    @Bind(R.id.tv_type)
    TextView tvType;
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
    @Bind(R.id.tv_ticket_date)
    TextView tvTicketDate;
    @Bind(R.id.gv_single_ticket)
    OrderDateGridView gvSingleTicket;
    @Bind(R.id.lv_card_list)
    NestedListView lvCardList;
    /**
     * Bound with the com.qiyukf.unicorn library's R id rather than the app's R; the layout must
     * contain a view with that id or binding fails.
     */
    @Bind(com.qiyukf.unicorn.R.id.textView)
    TextView textView;
    @Bind(R.id.tv_total_fee)
    TextView tvTotalFee;
    @Bind(R.id.tv_voucher_money)
    TextView tvVoucherMoney;
    @Bind(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @Bind(R.id.tv_real_pay)
    TextView tvRealPay;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.ll_ticket_notice)
    LinearLayout llTicketNotice;
    @Bind(R.id.tv_refund)
    TextView tvRefund;
    @Bind(R.id.llyt_container)
    LinearLayout llytContainer;
    @Bind(R.id.sl_content)
    WHPayOrderScrollView slContent;
    @Bind(R.id.ll_left_time)
    LinearLayout ll_left_time;
    @Bind(R.id.tv_left_time)
    TextView tv_left_time;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.ll_to_pay)
    LinearLayout ll_to_pay;
    @Bind(R.id.tv_to_pay)
    TextView tv_to_pay;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.ll_payed)
    LinearLayout ll_payed;
    @Bind(R.id.tv_pay_again)
    TextView tv_pay_again;
    @Bind(R.id.tv_time_pass)
    TextView tv_time_pass;
    @Bind(R.id.ll_line_info)
    LinearLayout ll_line_info;
    @Bind(R.id.ll_canceled)
    LinearLayout ll_canceled;
    @Bind(R.id.tv_cancel_pay_again)
    TextView tv_cancel_pay_again;
    @Bind(R.id.tv_ticket_type_info)
    TextView tv_ticket_type_info;
    /**
     * Shown for card orders and made INVISIBLE, keeping its space, for other orders in
     * bindOrderDetail.
     */
    @Bind(R.id.v_line)
    View vLine;
    @Bind(R.id.ll_refund)
    LinearLayout llRefund;
    private String ticketNoticeText = "售票、退票、验票说明";

    /**
     * Refers to this activity and is set in onCreate; the callbacks and popups below read it, so
     * they rely on onCreate having run.
     */
    private Activity activity;
    /**
     * Shared by every request. Each request method replaces it with FrameWaitDialog.getInstance
     * before calling show, and each callback dismisses whatever it holds, on success and on error.
     */
    private FrameWaitDialog loadingDialog;

    /**
     * The last order returned by the server. It is null until the first detail response arrives,
     * and onClick, the countdown and buyTicketAgain all dereference it.
     */
    private WHOrderDetail orderDetail;

    private String orderNum;
    private String lineType;
    private String userId;
    private String token;
    /**
     * Sum in yuan of the ticket prices selected in the refund calendar, rounded to cents by
     * recalcRefundTotal.
     */
    private float refundTotal = 0.0f;
    /**
     * Selected refund order ids, each followed by a comma, such as "a,b,". An empty string means
     * nothing is selected and makes the calendar's confirm button show a toast instead of
     * submitting.
     */
    private String selectedOrderIds = "";

    /**
     * Per-day tickets of the order, fed to both list adapters. It is replaced only when a response
     * carries a non-empty ticket list, so an empty list keeps the previous tickets.
     */
    private ArrayList<WHTicket> tickets = new ArrayList<>();
    /**
     * Refund way code sent by submitRefund. It starts as "0" and is overwritten when a refund
     * popup opens or a way button is tapped.
     */
    private String refundWay = "0";
    /**
     * Refund ways from the last calendar response, in server order; indexes 0 and 1 map to the
     * first and second way buttons.
     */
    private ArrayList<RefundCalDetail.RefundTicketWay> refundWays = new ArrayList<>();
    /**
     * Cells for the refund calendar grid: null blanks before and after the same ticket objects
     * held in refundCalendarTickets.
     */
    private ArrayList<RefundCalDetail.RefundTicket> refundTickets = new ArrayList<>();
    private LTBAlertDialog alertDialog;
    /**
     * Seconds left to pay, counted down by CountdownHandler; it reaches -1 when the time is up.
     */
    private int leftPayTime = 0;
    private Resources resources;
    /**
     * Check and empty markers for the refund-way popup. initData gives them bounds because
     * setCompoundDrawables draws each drawable at its bounds.
     */
    private Drawable drawableTicketOk;
    private Drawable drawableTicketNg;
    private ImageView extraImageView;

    // 退票日历弹层
    TextView tvRefundWayOrin;
    TextView tvRefundWayYue;
    TextView tvTotalPrice;
    TextView tvTotalDays;
    TextView extraTextView;

    // refundPopup
    private TextView tvRefundMoneyPopup;
    private TextView tvWayOne;
    private TextView tvWaySecond;
    private Button btnRefundSubmit;
    /**
     * Holds only the most recently shown popup. Each show method overwrites it, so dismiss acts on
     * whichever popup was opened last.
     */
    private LtbPopupWindow popupWindow;

    private OrderDateGridView gvOrderDate;
    private OrderRefundDateAdapter refundDateAdapter;
    private int selectedDays = 0;

    private RefundCalDetail refundDetail;
    /**
     * Refund calendar tickets without padding; their has_selected flags hold the user's selection.
     */
    private ArrayList<RefundCalDetail.RefundTicket> refundCalendarTickets = new ArrayList<>();
    private String refundMonthLabel;

    // 待支付倒计时
    private CountdownHandler countdownHandler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android accepts window features only before
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wh_order_detail_layout_v2);
        // Runs after setContentView so the views exist. From here on the @Bind fields are set and
        // the bound clicks reach onClick.
        ButterKnife.bind(this);
        activity = this;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        title.setText("上下班订单");
        // Both default to empty strings when nothing is stored, and they are sent unchanged with
        // every request below.
        token = PrefsHelper.getString(activity, "token", "");
        userId = PrefsHelper.getString(activity, "userID", "");
        // orderNum starts as the intent extra and is replaced by the server's order_num in
        // bindOrderDetail.
        orderNum = getIntent().getStringExtra("orderNum");

        resources = getResources();
        drawableTicketOk = resources.getDrawable(R.drawable.ticket_ok);
        // setCompoundDrawables uses these bounds; without them the markers would draw at zero
        // size.
        drawableTicketOk.setBounds(0, 0, drawableTicketOk.getMinimumWidth(), drawableTicketOk.getMinimumHeight());
        drawableTicketNg = resources.getDrawable(R.drawable.ticket_ng);
        drawableTicketNg.setBounds(0, 0, drawableTicketNg.getMinimumWidth(), drawableTicketNg.getMinimumHeight());

        loadOrderDetail();
    }

    private void loadOrderDetail() {

        loadingDialog = FrameWaitDialog.getInstance(activity);

        loadingDialog.show();
        // The reply arrives in orderDetailCallback, which dismisses the dialog. This method also
        // refreshes the screen after a cancel, after a refund, and when the countdown ends.
        ApiRequests.getOrderDetailV3(orderDetailCallback, userId, orderNum, token);
    }

    /**
     * On success it runs handleDetail. On error it shows the message as a toast, closes the
     * loading dialog, and leaves the previous contents in place.
     */
    ResponseCallback<WHOrderDetailModel> orderDetailCallback = new ResponseCallback<WHOrderDetailModel>() {
        @Override
        public void onResponse(WHOrderDetailModel response) {
            handleDetail(response);
        }

        @Override
        public void onError(String info, Exception e) {
            CustomToast2.makeText(activity, info, Toast.LENGTH_SHORT).show();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        private void handleDetail(WHOrderDetailModel response) {

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // A response without data only shows a toast, and the screen keeps what it showed
            // before.
            if (response.data != null) {

                orderDetail = response.data;

                // A RuntimeException from binding, such as a NumberFormatException from a
                // malformed amount or status, is printed. It stops the rest of the binding, so the
                // views bound later keep their earlier state.
                try {
                    bindOrderDetail();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else {
                CustomToast2.makeText(activity, "未知错误，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void bindOrderDetail() {

        orderNum = orderDetail.order_num;
        lineType = orderDetail.line_type;
        // Only a non-empty ticket list replaces the stored tickets.
        if (orderDetail.tickets != null && orderDetail.tickets.size() > 0) {
            //领取到每一天的票信息
            LogUtil.error(logTag, "mOrderDetail.tickets =" + orderDetail.tickets.size());
            tickets.clear();
            tickets.addAll(orderDetail.tickets);
        }

        if (tvType != null) {
            tvType.setText(orderDetail.line_type);
        }

        if (tvOrderNum != null) {
            tvOrderNum.setText(orderDetail.order_num);
        }

        if (tvStartTime != null) {
            tvStartTime.setText(orderDetail.start_site_time);
        }

        if (tvEndTime != null) {
            tvEndTime.setText(orderDetail.end_site_time);
        }

        if (tvStartAdress != null) {
            tvStartAdress.setText(orderDetail.start_site_name);
        }

        if (tvEndAdress != null) {
            tvEndAdress.setText(orderDetail.end_site_name);
        }

        if (tvTicketDate != null) {
            tvTicketDate.setText(orderDetail.use_dates);
        }

        if (tvLineStartName != null) {
            tvLineStartName.setText(orderDetail.line_start);
        }
        if (tvLineEndName != null) {
            tvLineEndName.setText(orderDetail.line_end);
        }

        if (tvLineShortName != null) {
            tvLineShortName.setText(orderDetail.line_alias);
        }

        // 数据显示与布局调整
        float pay_total = new BigDecimal(orderDetail.pay_total).subtract(new BigDecimal(orderDetail.discount_price)).floatValue();
        // The total shown is pay_total minus discount_price, subtracted with BigDecimal, then
        // turned into a float and rounded to cents. For example, 30 minus 5.5 gives 24.5, shown as
        // ￥24.5 because a float prints without trailing zeros.
        tvTotalFee.setText("￥" + roundToCents(pay_total));

        // Voucher, real pay and refund fall back to 0.00 texts when their strings are null or
        // empty. A non-numeric value makes Float.parseFloat throw, which handleDetail catches.
        if (orderDetail.voucher_price != null && !"".equals(orderDetail.voucher_price)) {
            tvVoucherMoney.setText("-￥" + roundToCents(Float.parseFloat(orderDetail.voucher_price)));
        } else {
            tvVoucherMoney.setText("-￥0.00");
        }

        if (orderDetail.real_pay_price != null && !"".equals(orderDetail.real_pay_price)) {
            tvRealPay.setText("" + roundToCents(Float.parseFloat(orderDetail.real_pay_price)));
        } else {
            tvRealPay.setText("0.00");
        }

        if (orderDetail.refund_price != null && !"".equals(orderDetail.refund_price)) {

            // A refund under one cent, including 0, hides the refund row.
            if (Float.parseFloat(orderDetail.refund_price) >= 0.01) {
                llRefund.setVisibility(View.VISIBLE);
                tvRefundMoney.setText("-￥" + roundToCents(Float.parseFloat(orderDetail.refund_price)));
            } else {
                llRefund.setVisibility(View.GONE);
            }


        } else {
            llRefund.setVisibility(View.GONE);
        }

        tvOrderTime.setText(orderDetail.create_time);

        // -1 marks a missing pay_status. It falls to the default branch, which leaves every status
        // panel as it was.
        int status = -1;
        if (orderDetail.pay_status != null && !"".equals(orderDetail.pay_status)) {
            status = Integer.parseInt(orderDetail.pay_status);
        }

        // Card orders list their cards in lvCardList, and any other order type shows the dates
        // grid. Both adapters read the tickets list filled above.
        if ("票卡".equals(orderDetail.order_type)) {
            vLine.setVisibility(View.VISIBLE);
            tv_ticket_type_info.setText("票卡信息");
            setupTicketCardList();
            lvCardList.setVisibility(View.VISIBLE);
        } else {
            tv_ticket_type_info.setText("车票日期");
            setupSingleTicketList();
            gvSingleTicket.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.INVISIBLE);
        }

        switch (status) {
            case 0://待支付
                ll_to_pay.setVisibility(View.VISIBLE);
                ll_payed.setVisibility(View.GONE);
                tv_status.setText("待支付");
                // The countdown runs only when left_pay_time holds something other than empty or
                // "-1"; otherwise the timer row keeps its current visibility.
                if (orderDetail.left_pay_time != null && !"".equals(orderDetail.left_pay_time) && !"-1".equals(orderDetail.left_pay_time)) {
                    ll_left_time.setVisibility(View.VISIBLE);
                    if (countdownHandler != null) {
                        // Pending ticks are removed first because loadOrderDetail can run again
                        // while a countdown is active. Two queued chains would each decrement
                        // leftPayTime once a second.
                        countdownHandler.removeMessages(1);
                        leftPayTime = Integer.parseInt(orderDetail.left_pay_time);
                        // A 1 ms delay makes the first tick run almost at once, so the remaining
                        // time appears immediately.
                        countdownHandler.sendEmptyMessageDelayed(1, 1);
                    }
                }
                break;
            case 1://已支付
                ll_payed.setVisibility(View.VISIBLE);
                ll_to_pay.setVisibility(View.GONE);
                tv_status.setText("已支付");
                ll_left_time.setVisibility(View.GONE);
                break;
            case 6://已取消
                ll_left_time.setVisibility(View.GONE);
                ll_canceled.setVisibility(View.VISIBLE);
                ll_payed.setVisibility(View.GONE);
                ll_to_pay.setVisibility(View.GONE);
                tv_status.setText("已取消");
                String continue_buy_info = orderDetail.continue_buy_info;
                LogUtil.error(logTag, "mOrderDetail.continue_buy_info =" + orderDetail.continue_buy_info);
                // With no continue_buy_info, the buy-again button gets the main colour. With it,
                // the button gets the grey ghost style, and tapping it shows that text instead of
                // opening the purchase screen.
                if (continue_buy_info == null || "".equals(continue_buy_info)) {
                    tv_cancel_pay_again.setBackgroundResource(R.drawable.main_color_bg);
                    tv_cancel_pay_again.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_cancel_pay_again.setBackgroundResource(R.drawable.bg_selector_btn_ghost_gray);
                    tv_cancel_pay_again.setTextColor(getResources().getColor(R.color.c666666));
                }
                break;
            // Status 7 only sets the status text and hides the timer; the other panels keep their
            // visibility.
            case 7:
                ll_left_time.setVisibility(View.GONE);
                tv_status.setText("出票中");
                break;
            default:
                break;

        }

    }

    /***
     * 单票
     */
    private void setupSingleTicketList() {

        // Runs on every bind, so a refresh installs a new adapter rather than updating the old
        // one.
        SingleTicketOrderAdapter adapter = new SingleTicketOrderAdapter(activity);
        gvSingleTicket.setAdapter(adapter);
        adapter.setTickets(tickets, orderDetail.pay_status);

    }

    /***
     * 票卡
     */
    private void setupTicketCardList() {
        WHOrderTicketCardAdapter adapter = new WHOrderTicketCardAdapter(activity);
        adapter.setTickets(tickets);
        lvCardList.setAdapter(adapter);
        // Tapping a card only records an analytics event with the user id; no screen opens.
        lvCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TCAgent.onEvent(activity, "f.5票卡详情", userId);
            }
        });
    }

    /**
     * Cancels while showing a loading dialog. The callback reloads the order so the panels switch
     * to the cancelled state.
     */
    private void cancelOrder() {

        loadingDialog = FrameWaitDialog.getInstance(activity);

        loadingDialog.show();

        LogUtil.info(logTag, "orderNum =" + orderNum + ",userID=" + userId + ",lineType=" + lineType);
        ApiRequests.cancelCommuterOrder(cancelOrderCallback, orderNum, userId, lineType, token);
    }

    /**
     * Sends the same cancel request without a dialog; its callback ignores both the result and
     * errors.
     */
    private void cancelOrderSilently() {

        ApiRequests.cancelCommuterOrder(cancelOrderSilentCallback, orderNum, userId, lineType, token);
    }

    /**
     * The response body is not inspected: any successful reply triggers a reload, and the new
     * status comes from that reload. Errors show the message in a popup anchored to llytContainer.
     */
    ResponseCallback<OrderResponseModel.CancelOrderResonpse> cancelOrderCallback = new ResponseCallback<OrderResponseModel.CancelOrderResonpse>() {
        @Override
        public void onResponse(OrderResponseModel.CancelOrderResonpse response) {
            handleCancel(response);
        }

        @Override
        public void onError(String info, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            new ShowErrorPopupWindow(activity, "温馨提示", info, llytContainer).show();

        }

        private void handleCancel(OrderResponseModel.CancelOrderResonpse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadOrderDetail();
        }

    };

    ResponseCallback<OrderResponseModel.CancelOrderResonpse> cancelOrderSilentCallback = new ResponseCallback<OrderResponseModel.CancelOrderResonpse>() {
        @Override
        public void onResponse(OrderResponseModel.CancelOrderResonpse response) {
            handleSilentCancel(response);
        }

        @Override
        public void onError(String info, Exception e) {

        }

        private void handleSilentCancel(OrderResponseModel.CancelOrderResonpse response) {

        }

    };

    @Override
    @OnClick({R.id.back_layout, R.id.ll_ticket_notice, R.id.tv_refund, R.id.tv_to_pay,
            R.id.tv_cancel, R.id.tv_pay_again, R.id.ll_line_info, R.id.tv_cancel_pay_again})
    public void onClick(View v) {
        // Handles the eight ids bound through ButterKnife, plus the popup controls that register
        // this activity as their listener.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_refund:
                // 退票
                TCAgent.onEvent(activity, "f.1退款", userId);
                // Only non-card orders load the refund calendar; card orders get a toast telling
                // the user to contact customer service.
                if (!"票卡".equals(orderDetail.order_type)) {
                    loadRefundCalendar();
                } else {
                    CustomToast2.makeText(activity, "票卡退票请联系客服,4000000000", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_line_info:
                // 路线信息
                Intent intent1 = new Intent(this, WHTicketBuyInfoActivity.class);
                // Line info opens the same purchase screen as buyTicketAgain, with this order's
                // line id and stop ids.
                intent1.putExtra("line_id", orderDetail.line_id);
                intent1.putExtra("from_site_id", orderDetail.start_site_id);
                intent1.putExtra("to_site_id", orderDetail.end_site_id);
                startActivity(intent1);
                break;
            case R.id.ll_ticket_notice:
                // 售票、退票、验票说明
                Intent intent = new Intent(activity, LtbWebViewActivity.class);
                // Opens the sale, refund and checking notice page under ApiConfig.WEB_BASE_URL in
                // the in-app web view.
                intent.putExtra("url", ApiConfig.WEB_BASE_URL + "feo/pages/buyRefundCheck");
                startActivity(intent);
                break;
            // Cancelling goes through a type 2 confirmation dialog, whose OK button calls
            // cancelOrder.
            case R.id.tv_cancel:
                // 取消订单
                showConfirmDialog("您确定取消订单吗？", 2);

                break;
            case R.id.tv_to_pay:
                // 去支付
                TCAgent.onEvent(activity, "f.4去支付", userId);
                // flag is added, as true, only for card orders; type is always false.
                Intent intent3 = new Intent(this, WHPaymentOrderActivity.class);
                intent3.putExtra("order_num", orderDetail.order_num);
                if ("票卡".equals(orderDetail.order_type)) {
                    intent3.putExtra("flag", true);
                }
                intent3.putExtra("type", false);
                startActivity(intent3);

                break;
            case R.id.tv_pay_again:
            case R.id.tv_cancel_pay_again:
                // 再次购买

                TCAgent.onEvent(activity, "f.2再次购买", userId);
                buyTicketAgain();

                break;
            // The calendar popup's confirm submits straight away, without the confirmation dialog,
            // but only when at least one date is selected.
            case R.id.tv_confirm:
                // 退票日历确认按钮
                if (!"".equals(selectedOrderIds)) {
                    submitRefund();
                } else {
                    CustomToast2.makeText(activity, "请先选择退票的日期", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_way_one:
                // 退票方式选择 第一个
                refundWay = refundWays.get(0).refund_way;
                // With a single way there is no second marker to swap, so only refundWay changes.
                if (refundWays.size() != 1) {
                    tvWayOne.setCompoundDrawables(null, null, drawableTicketOk, null);
                    tvWaySecond.setCompoundDrawables(null, null, drawableTicketNg, null);
                }
                break;
            case R.id.tv_way_second:
                // 退票方式选择 第二个
                refundWay = refundWays.get(1).refund_way;
                // Needs two entries in refundWays, since it reads index 1.
                tvWayOne.setCompoundDrawables(null, null, drawableTicketNg, null);
                tvWaySecond.setCompoundDrawables(null, null, drawableTicketOk, null);

                break;
            case R.id.btn_refund_submit:
                // 退票方式提交
                popupWindow.dismiss();
                // The way popup closes before the confirmation dialog opens; OK then calls
                // submitRefund.
                showConfirmDialog("您确定退票吗？", 1);
                break;
        }

    }

    private void loadRefundCalendar() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        // The reply is handled by refundCalendarCallback.
        ApiRequests.getCancelCalendar(refundCalendarCallback, userId, orderNum, token);
    }

    ResponseCallback<WHRefundCalendarModel> refundCalendarCallback = new ResponseCallback<WHRefundCalendarModel>() {
        @Override
        public void onResponse(WHRefundCalendarModel response) {
            handleRefundCalendarResponse(response);
        }

        @Override
        public void onError(String info, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, info, Toast.LENGTH_SHORT).show();

        }

        private void handleRefundCalendarResponse(WHRefundCalendarModel response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (response != null) {
                // "0000" opens the calendar. "2015" shows the refund contact dialog built from
                // data.phone and data.refund_info. Any other code shows response.info as a toast.
                // A null response only closes the loading dialog.
                if ("0000".equals(response.result)) {
                    // Exceptions thrown while building the calendar are printed and no popup
                    // appears. Examples are an empty ticket list or a date without two
                    // dash-separated parts.
                    try {
                        handleRefundCalendar(response);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                } else if ("2015".equals(response.result)) {
                    showRefundDialog(response.data.phone, response.data.refund_info, "退款");
                } else {
                    CustomToast2.makeText(activity, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }

    };

    /**
     * The outcome depends on what data carries. With refund ways, the calendar opens; both inner
     * branches do the same. With no ways and exactly one ticket, the refund contact dialog opens.
     * With no ways and no tickets, a retry dialog offers to reorder. No ways and several tickets
     * shows nothing.
     */
    private void handleRefundCalendar(WHRefundCalendarModel response) {
        if (response.data != null) {
            if (response.data.refund_ways != null && response.data.refund_ways.size() != 0) {
                // refundWays is cleared here and refilled by showRefundCalendarPopup, so reopening
                // the calendar does not stack ways from earlier responses.
                refundWays.clear();
                if (response.data.tickets != null && response.data.tickets.size() == 1) {
                    refundDetail = response.data;
                    showRefundCalendarPopup(refundDetail);
                } else if (response.data.refund_ways != null && response.data.refund_ways.size() > 0) {
                    refundDetail = response.data;
                    //显示退款日历
                    showRefundCalendarPopup(refundDetail);

                }
            } else if (response.data.tickets != null && response.data.tickets.size() != 0) {
                if (response.data.tickets.size() == 1) {
                    showRefundDialog(response.data.phone, response.data.refund_info, "退款");
                }
            } else {
                // 验票
                showRetryDialog("温馨提示", response.data.refund_info);
            }
        }
    }

    private void showRetryDialog(String title, String info) {

        String message = info;
        // An empty or null info falls back to a default failure message; the positive button
        // reorders through buyTicketAgain.
        if (message == null || "".equals(message)) {
            message = "验票失败";
        }

        final LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(activity, true, true);
        dialog.setTitle(title);
        dialog.setMessage(message)
                .setOnNegativeClickListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setOnPositiveClickListener("重新下单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        buyTicketAgain();
                    }
                })
                .show();
    }

    private void showRefundDialog(String phone, String info, String title) {
        LTBAlertDialogRefund.getLtbAlertDialog(activity, true, true).setPhone(phone).setMessage(info).setTitle(title).show();
    }

    private void buyTicketAgain() {
        String s = orderDetail.continue_buy_info;
        // A non-empty continue_buy_info blocks rebuying and becomes the popup's message; otherwise
        // the purchase screen opens for the same line and stops.
        if (s != null && !"".equals(s)) {
            new ShowErrorPopupWindow(this, "温馨提示", s, llytContainer).show();
        } else {
            Intent intent2 = new Intent(this, WHTicketBuyInfoActivity.class);
            intent2.putExtra("line_id", orderDetail.line_id);
            intent2.putExtra("from_site_id", orderDetail.start_site_id);
            intent2.putExtra("to_site_id", orderDetail.end_site_id);
            startActivity(intent2);
        }
    }

    /**
     * 显示退款方式页面
     *
     * @param ticketWays
     */
    private void showRefundWayPopup(final ArrayList<RefundCalDetail.RefundTicketWay> ticketWays) {
        // Builds the refund-way popup; its three controls route their clicks to onClick by id. The
        // content callback shows the first ticket's price and preselects the first way. It hides
        // the second button when there is only one way.
        final View refundLayout = activity.getLayoutInflater().inflate(R.layout.ppw_refund_way, null);
        tvRefundMoneyPopup = (TextView) refundLayout.findViewById(R.id.tv_refund_money);
        tvWayOne = (TextView) refundLayout.findViewById(R.id.tv_way_one);
        tvWayOne.setOnClickListener(this);
        tvWaySecond = (TextView) refundLayout.findViewById(R.id.tv_way_second);
        tvWaySecond.setOnClickListener(this);
        btnRefundSubmit = (Button) refundLayout.findViewById(R.id.btn_refund_submit);
        btnRefundSubmit.setOnClickListener(this);

        // 窗口样式
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The popup is 100 px narrower than the screen and is centred over llytContainer.
        int widthPixels = dm.widthPixels;
        popupWindow = new LtbPopupWindow(refundLayout);
        popupWindow.createPPW(activity, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {

            }

            @Override
            public void setOnPpwContent() {
                // Reads orderDetail.tickets.get(0), so the order must have at least one ticket.
                tvRefundMoneyPopup.setText(orderDetail.tickets.get(0).ticket_price); //得到原价钱
                if (ticketWays != null) {
                    if (ticketWays.size() == 1) {
                        tvWaySecond.setVisibility(View.GONE);
                        tvWayOne.setText(ticketWays.get(0).refund_title);
                    } else {
                        tvWayOne.setText(ticketWays.get(0).refund_title);
                        tvWayOne.setCompoundDrawables(null, null, drawableTicketOk, null);
                        tvWaySecond.setText(ticketWays.get(1).refund_title);
                    }
                    refundWay = ticketWays.get(0).refund_way;
                }
            }
        })
                .setAnim(R.style.AnimBottom)
                .setWidth(widthPixels - 100)
                .showAtLocation(activity.findViewById(R.id.llyt_container), Gravity.CENTER);
    }

    /**
     * Expects a non-empty tickets list, because of get(0) below. It also expects refundWays
     * already cleared by the caller, since the ways are appended to it.
     */
    private void showRefundCalendarPopup(RefundCalDetail cancelcalendarDetail) {
        refundCalendarTickets.clear();
        refundCalendarTickets.addAll(cancelcalendarDetail.tickets);

        // The month label comes from the first ticket's date: a yyyy-MM-dd value becomes yyyy年MM月.
        // A null or empty date stays as it is.
        refundMonthLabel = refundCalendarTickets.get(0).date;
        if (refundMonthLabel != null && !refundMonthLabel.equals("")) {
            String[] words = refundMonthLabel.split("-");
            refundMonthLabel = words[0] + "年" + words[1] + "月";
        }

        View refundLayout = getLayoutInflater().inflate(R.layout.pop_refund_calander, null);

        TextView tv_date = (TextView) refundLayout.findViewById(R.id.tv_date);
        tv_date.setText(refundMonthLabel);

        tvRefundWayOrin = (TextView) refundLayout.findViewById(R.id.tv_refund_way_orin);
        // Tapping the first button highlights it and selects refundWays.get(0). Tapping the second
        // highlights it and sets refundWay to "0" without consulting refundWays.
        tvRefundWayOrin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRefundWayOrin.setBackgroundResource(R.drawable.button_stroke_refund_red);
                tvRefundWayOrin.setTextColor(getResources().getColor(R.color.cff4a39));
                tvRefundWayYue.setBackgroundResource(R.drawable.button_bg_selector_ticketcard_whole);
                tvRefundWayYue.setTextColor(getResources().getColor(R.color.c666666));

                refundWay = refundWays.get(0).refund_way;
            }
        });
        tvRefundWayYue = (TextView) refundLayout.findViewById(R.id.tv_refund_way_yue);
        tvRefundWayYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRefundWayYue.setBackgroundResource(R.drawable.button_stroke_refund_red);
                tvRefundWayYue.setTextColor(getResources().getColor(R.color.cff4a39));

                tvRefundWayOrin.setBackgroundResource(R.drawable.button_bg_selector_ticketcard_whole);
                tvRefundWayOrin.setTextColor(getResources().getColor(R.color.c666666));
                refundWay = "0";
            }
        });

        // With two or more ways, the first is preselected and both buttons are enabled. With one
        // way, code "0" goes on the second button and any other code on the first, and the unused
        // button is made unclickable.
        if (cancelcalendarDetail.refund_ways != null && cancelcalendarDetail.refund_ways.size() > 0) {
            refundWays.addAll(cancelcalendarDetail.refund_ways);
            if (refundWays.size() > 1) {
                if (refundWays.get(0).refund_title != null && !"".equals(refundWays.get(0).refund_title)) {
                    tvRefundWayOrin.setText(refundWays.get(0).refund_title);
                }
                if (refundWays.get(1).refund_title != null && !"".equals(refundWays.get(1).refund_title)) {
                    tvRefundWayYue.setText(refundWays.get(1).refund_title);
                }
                tvRefundWayOrin.setBackgroundResource(R.drawable.button_stroke_refund_red);
                tvRefundWayOrin.setTextColor(getResources().getColor(R.color.cff4a39));
                tvRefundWayOrin.setClickable(true);

                tvRefundWayYue.setBackgroundResource(R.drawable.button_bg_selector_ticketcard_whole);
                tvRefundWayYue.setTextColor(getResources().getColor(R.color.c666666));
                tvRefundWayYue.setClickable(true);
                refundWay = refundWays.get(0).refund_way;
            } else {
                refundWay = refundWays.get(0).refund_way;
                if ("0".equals(refundWay)) {
                    tvRefundWayOrin.setBackgroundResource(R.drawable.button_bg_selector_ticketcard_whole);
                    tvRefundWayOrin.setTextColor(getResources().getColor(R.color.c666666));
                    // These setClickable calls must stay after the setOnClickListener calls above,
                    // because setting a listener makes a view clickable again and would undo
                    // setClickable(false).
                    tvRefundWayOrin.setClickable(false);

                    tvRefundWayYue.setBackgroundResource(R.drawable.button_stroke_refund_red);
                    tvRefundWayYue.setTextColor(getResources().getColor(R.color.cff4a39));
                    tvRefundWayYue.setClickable(true);
                    tvRefundWayYue.setText(refundWays.get(0).refund_title);
                } else {
                    tvRefundWayOrin.setBackgroundResource(R.drawable.button_stroke_refund_red);
                    tvRefundWayOrin.setTextColor(getResources().getColor(R.color.cff4a39));
                    tvRefundWayOrin.setClickable(true);

                    tvRefundWayYue.setBackgroundResource(R.drawable.button_bg_selector_ticketcard_whole);
                    tvRefundWayYue.setTextColor(getResources().getColor(R.color.c666666));
                    tvRefundWayYue.setClickable(false);

                    tvRefundWayOrin.setText(refundWays.get(0).refund_title);
                }
            }
        }
        tvTotalPrice = (TextView) refundLayout.findViewById(R.id.tv_total_price);
        tvTotalDays = (TextView) refundLayout.findViewById(R.id.tv_total_days);
        // recalcRefundTotal writes to tvTotalPrice and tvTotalDays, so both must be found first.
        // It also counts dates the server already sent with has_selected "1".
        recalcRefundTotal();
        tvTotalPrice.setText(refundTotal + "元");
        tvTotalDays.setText("共" + selectedDays + "天");

        TextView tvCofirm = (TextView) refundLayout.findViewById(R.id.tv_confirm);
        tvCofirm.setOnClickListener(this);

        gvOrderDate = (OrderDateGridView) refundLayout.findViewById(R.id.gv_order_date);
        // Needs refundCalendarTickets filled above and gvOrderDate assigned just before.
        setupRefundDateGrid();

        // 窗口样式
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        // The popup spans the full screen width and is anchored to the bottom of llytContainer.
        popupWindow = new LtbPopupWindow(refundLayout);
        popupWindow.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {
            }

            @Override
            public void setOnPpwContent() {
            }
        })
                .setAnim(R.style.AnimBottom)
                .setWidth(widthPixels)
                .showAtLocation(findViewById(R.id.llyt_container), Gravity.BOTTOM);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 显示确认弹层
     * ltbAlertDialog
     *
     * @param s
     * @param type
     */
    private void showConfirmDialog(String s, int type) {
        // type 1 titles the dialog as a refund and type 2 as an order cancellation;
        // createConfirmListener uses the same type to pick the action.
        View view = getLayoutInflater().inflate(R.layout.dialog_refund, (ViewGroup) findViewById(R.id.dialog));
        TextView tx_action = (TextView) view.findViewById(R.id.tx_cancel_info);
        tx_action.setText(s);
        TextView title_text = (TextView) view.findViewById(R.id.title_text);

        if (type == 1) {
            title_text.setText("退票");
        } else if (type == 2) {
            title_text.setText("取消订单");
        }

        // Kept in a field so the confirm and cancel listeners can dismiss it.
        alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, false, false);
        alertDialog.setViewContainer(view);
        alertDialog.setMessage("")
                .setOnPositiveClickListener("确定", createConfirmListener(type))
                .setOnNegativeClickListener("取消", createCancelListener()).show();
    }

    private View.OnClickListener createConfirmListener(final int type) {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                // Any other type only closes the dialog.
                if (type == 1) {
                    submitRefund();
                } else if (type == 2) {
                    cancelOrder();
                }
            }
        };
        return listener;
    }

    private View.OnClickListener createCancelListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog and dropping queued countdown ticks here keeps the countdown from
        // running after the activity is destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
        }
        ButterKnife.unbind(this);
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the activity alive;
     * message 1 is the only one handled.
     */
    private static class CountdownHandler extends Handler {

        private final WeakReference<WHOrderDetailActivityV2> activityRef;

        public CountdownHandler(WHOrderDetailActivityV2 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is used without a null check, so message 1 must not stay queued past
            // onDestroy, which removes it.
            WHOrderDetailActivityV2 activity = activityRef.get();
            switch (msg.what) {

                case 1: {
                    int seconds = activity.leftPayTime;
                    // 125 seconds shows as "2 分 5 秒". The tick that shows 0 sets leftPayTime to
                    // -1, and the next tick, a second later, takes the expired branch.
                    String result = (seconds / 60) + " 分 " + (seconds % 60) + " 秒";
                    if (seconds >= 0) {
                        activity.tv_left_time.setText(result);
                        activity.leftPayTime = seconds - 1;
                        // Keeps orderDetail.left_pay_time in step with the countdown.
                        activity.orderDetail.left_pay_time = (seconds - 1) + "";
                        activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // When time is up, the screen switches to the cancelled look locally and
                        // then reloads the order to get the server's state.
                        activity.ll_left_time.setVisibility(View.GONE);
                        activity.tv_time_pass.setVisibility(View.VISIBLE);
                        activity.ll_canceled.setVisibility(View.VISIBLE);
                        activity.ll_to_pay.setVisibility(View.GONE);
                        activity.tv_status.setText("已取消");
                        activity.countdownHandler.removeMessages(1);

                        // 刷新订单
                        activity.loadOrderDetail();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    //确认退票
    private void submitRefund() {
        // Sends the comma-terminated selectedOrderIds and the current refundWay; the result
        // arrives in orderIdCallback.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        // 提交退票 退票方式
        ApiRequests.refundTicketNew(orderIdCallback, userId, selectedOrderIds, refundWay, token);

    }

    ResponseCallback<OrderResponseModel.OrderIdResponse> orderIdCallback = new ResponseCallback<OrderResponseModel.OrderIdResponse>() {
        @Override
        public void onResponse(OrderResponseModel.OrderIdResponse response) {
            handleOrderId(response);
        }

        @Override
        public void onError(String info, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, info, Toast.LENGTH_SHORT).show();
        }

        private void handleOrderId(OrderResponseModel.OrderIdResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (response != null) {
                // On "0000", the refund popup is dismissed before showPaymentFailPopup replaces
                // popupWindow. In the other order, the calendar popup would stay on screen with no
                // field referring to it. Then the selection is cleared, the order reloaded, and
                // the application flagged with setPayTicket(true).
                if ("0000".equals(response.getResult())) {
                    popupWindow.dismiss();
                    showPaymentFailPopup(response.getInfo());  //弹出退款结果页面
                    selectedOrderIds = "";
                    loadOrderDetail();
                    ((MyApplication) getApplication()).setPayTicket(true);
                } else {
                    // Other result codes show the server info in an error popup and keep the
                    // calendar open with its selection.
                    new ShowErrorPopupWindow(activity, "温馨提示", response.getInfo(), llytContainer).show();
                }
            }

        }

    };

    /**
     * Shows the given message with the R.drawable.sure image and an OK button that dismisses this
     * popup, which becomes the current popupWindow.
     */
    private void showPaymentFailPopup(String s) {
        final View popupLayout = getLayoutInflater().inflate(R.layout.dialog_payment_fail, null);
        Button btSure = (Button) popupLayout.findViewById(R.id.bt_sure);
        ImageView ivFailure = (ImageView) popupLayout.findViewById(R.id.iv_failure);
        ivFailure.setImageResource(R.drawable.sure);
        TextView txInfo = (TextView) popupLayout.findViewById(R.id.tx_info);
        txInfo.setText(s);

        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 窗口样式
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        popupWindow = new LtbPopupWindow(popupLayout);
        popupWindow.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {

            }

            @Override
            public void setOnPpwContent() {

            }
        })
                .setAnim(R.style.AnimBottom)
                .setWidth(widthPixels - 100)
                .showAtLocation(findViewById(R.id.llyt_container), Gravity.CENTER);

    }

    private void showEmptyCalendarPopup() {
        // Shows the pop_calander_layout popup at the bottom; the views found here get no text and
        // no listeners.
        View refundLayout = getLayoutInflater().inflate(R.layout.pop_calander_layout, null);
        TextView totalPrice = (TextView) refundLayout.findViewById(R.id.tv_total_price);
        TextView totalDays = (TextView) refundLayout.findViewById(R.id.tv_total_days);
        TextView refundConfirm = (TextView) refundLayout.findViewById(R.id.tv_refund_confirm);

        // 窗口样式
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        popupWindow = new LtbPopupWindow(refundLayout);
        popupWindow.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {

            }

            @Override
            public void setOnPpwContent() {

            }
        })
                .setAnim(R.style.AnimBottom)
                .setWidth(widthPixels - 100)
                .showAtLocation(findViewById(R.id.llyt_container), Gravity.BOTTOM);
    }

    /*
      退票日历数据及点击处理
    */
    private void setupRefundDateGrid() {

        //下面不加判断会空指针
        try {
            // Without tickets there is nothing to lay out, and the grid is left without an
            // adapter.
            if(refundCalendarTickets==null || refundCalendarTickets.size()==0){
                return;
            }

            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date d = simpleDateFormat.parse(refundCalendarTickets.get(0).date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);

            // DAY_OF_WEEK counts from Sunday = 1, so firStartIndex is the number of blank cells
            // before the first ticket in a Sunday-first row.
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);// 第一张票是星期几

            // For example, a first ticket on a Wednesday gives DAY_OF_WEEK 4 and 3 leading blanks.
            // With 10 tickets, tmpCount is 13, which rounds up to 2 rows of 7. One trailing blank
            // then fills the grid to 14 cells.
            int firStartIndex = dayOfWeek - 1;
            LogUtil.info(logTag, "后台返回从星期" + firStartIndex + "开始");
            refundTickets.clear();
            refundTotal = 0;

            // 按第一张票的星期补空格
            for (int i = 0; i < firStartIndex; i++) {
                refundTickets.add(null);
            }

            int tmpCount = refundTickets.size();
            tmpCount += refundCalendarTickets.size();
            refundTickets.addAll(refundCalendarTickets);

            // 动态判断数据总数，按7天一行做补位,以布局formatGridView
            int mRow = tmpCount / 7;
            if (mRow * 7 < tmpCount) {
                mRow = mRow + 1;
            }
            int formatGridView = 0;
            formatGridView = mRow * 7;
            for (int i = 0; i < formatGridView - tmpCount; i++) {
                refundTickets.add(null);
            }

            // The adapter receives the padded list and firStartIndex, and the same index is also
            // stored as the grid's tag.
            refundDateAdapter = new OrderRefundDateAdapter(activity, refundTickets, firStartIndex);
            gvOrderDate.setAdapter(refundDateAdapter);

            gvOrderDate.setTag(firStartIndex);
            gvOrderDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    LogUtil.error(logTag, "onItemClick begin position=" + position);
                    // Blank cells return null and are ignored.
                    RefundCalDetail.RefundTicket refundTicket = (RefundCalDetail.RefundTicket) parent.getItemAtPosition(position);
                    if (refundTicket != null) {
                        // Status "2" does nothing and "3" reports the date as already refunded.
                        // Only "1" toggles the selection, recomputes the totals and redraws the
                        // grid.
                        if ("2".equals(refundTicket.status)) {
                        } else if ("3".equals(refundTicket.status)) {
                            CustomToast2.makeText(activity, "您选择的日期已退票", Toast.LENGTH_SHORT).show();
                        } else if ("1".equals(refundTicket.status)) {
                            // 可退票
                            checkDateSelected(refundTicket);

                            //重新计算退票信息
                            recalcRefundTotal();
                            // 重新绑定，更新选中
                            refundDateAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } catch (ParseException e) {
            // A date not in yyyy-MM-dd form leaves the grid without an adapter.
            e.printStackTrace();
        }

    }

    /**
     * Matches by order_id, so every calendar entry sharing the clicked ticket's id is toggled. The
     * new value comes from the clicked ticket's current flag: null, empty or "0" become "1", and
     * anything else becomes "0". refundTickets holds the same objects, so the grid sees the
     * change.
     */
    private void checkDateSelected(RefundCalDetail.RefundTicket tmpLeftTicket) {
        LogUtil.error(logTag, "checkDateSelected tmpLeftTicket=" + tmpLeftTicket.order_id);
        for (int i = 0; i < refundCalendarTickets.size(); i++) {

            String tempId = refundCalendarTickets.get(i).order_id;
            LogUtil.error(logTag, "checkDateSelected tempId=" + tempId);

            if (tempId != null && tempId.equals(tmpLeftTicket.order_id)) {
                LogUtil.error(logTag, "选中的checkDateSelected=" + refundCalendarTickets.get(i).date);
                if (tmpLeftTicket.has_selected == null
                        || "".equals(tmpLeftTicket.has_selected)
                        || "0".equals(tmpLeftTicket.has_selected)) {
                    refundCalendarTickets.get(i).has_selected = "1";
                } else {
                    refundCalendarTickets.get(i).has_selected = "0";
                }
            }
        }
    }

    /**
     * Rebuilds the totals from the has_selected flags each time instead of adjusting them. Two
     * selected tickets priced 6.5 give refundTotal 13.0, selectedDays 2 and selectedOrderIds
     * "idA,idB,". A non-numeric ticket_price makes parseFloat throw.
     */
    private void recalcRefundTotal() {
        LogUtil.error(logTag, "resetRefundInfo begin");
        selectedDays = 0;
        refundTotal = 0.0f;
        StringBuffer sbOrderIds = new StringBuffer();
        for (int i = 0; i < refundCalendarTickets.size(); i++) {
            String leftStatus = refundCalendarTickets.get(i).has_selected;
            if (leftStatus != null && "1".equals(leftStatus)) {
                refundTotal += Float.parseFloat(refundCalendarTickets.get(i).ticket_price);
                selectedDays++;
                sbOrderIds.append(refundCalendarTickets.get(i).order_id);
                sbOrderIds.append(",");
            }
        }
        selectedOrderIds = sbOrderIds.toString();
        refundTotal = roundToCents(refundTotal);
        tvTotalPrice.setText(refundTotal + "元");
        tvTotalDays.setText("共" + selectedDays + "天");
    }

    /**
     * Scales to cents, rounds half up with Math.round, then scales back: 12.346 becomes 1234.6,
     * then 1235, then 12.35. The result stays a float, so 24.50 prints as 24.5.
     */
    private float roundToCents(float value) {
        // 四舍五入到分
        return (float) (Math.round(100.0F * value) / 100.0);
    }


}
