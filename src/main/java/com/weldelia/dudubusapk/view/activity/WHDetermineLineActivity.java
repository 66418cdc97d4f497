/*
 * Screen where a commuter ticket-card buyer picks one regular run before paying. onCreate reads
 * the order details from the launching intent, fetches the card's runs through
 * contactLineCallback, and fills the list in initView. The adapter reports taps back through
 * onLineSelected. The pay button then goes one of two ways: if nothing is left to pay, a confirm
 * dialog leads to submitOrder and ticketOrderCallback; otherwise it opens WHPaymentOrderActivity
 * with the collected extras. Three broadcast receivers registered in onCreate close the screen
 * when a payment completes.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.alipay.OrderIdPayHandler;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.ContactLineModel;
import com.weldelia.dudubusapk.bean.OrderInfo;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.TicketCardContactLineAdapter;
import com.weldelia.dudubusapk.view.widget.CustomLinearLayoutManager;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.MyRecyclerView;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class WHDetermineLineActivity extends LtbBaseActivity implements TicketCardContactLineAdapter.OnLineSelectedListener{
    private static final String TAG = WHDetermineLineActivity.class.getSimpleName();
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_contact_info)
    TextView tvContactInfo;
    @Bind(R.id.iv_go_work)
    ImageView ivGoWork;
    @Bind(R.id.iv_gohome)
    ImageView ivGohome;
    @Bind(R.id.recycler_contact_line)
    MyRecyclerView recyclerContactLine;
    @Bind(R.id.ll_determine_line)
    LinearLayout llDetermineLine;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.llyt_container)
    LinearLayout llyt_container;
    private TicketCardContactLineAdapter contactAdapter;
    private PopupWindow popupWindow;
    private LTBAlertDialog alertDialog;
    private IWXAPI wxApi;
    private Intent intent;
    private Context context;
    private String returnCardId;
    private String lineId;//购票的线路的ID  调用套票购买时需要
    private String voucherId;
    private String orderDate;
    private String cardId;
    private String orderNum;
    private String lineType;
    private String userId;
    private String fromSiteId;
    private String toSiteId;
    private Float ticketCardTotalMoney = 0f;
    private Float realPay;
    private float ticketDiscountPrice;
    private String token;
    private ArrayList<OrderInfo> typeList;
    private Float realTotalMoney;
    private WeChatPayResultReceiver wxPayReceiver = new WeChatPayResultReceiver();
    private AliPayResultReceiver aliPayReceiver = new AliPayResultReceiver();
    private RestPayResultReceiver restPayReceiver = new RestPayResultReceiver();
    private PaymentStatusPopupwindow paymentPopup;
    private FrameWaitDialog loadingDialog;
    private String firstOrderNo;
    private ArrayList<String> orders;
    private ArrayList<ContactLineModel.ContactLine.Lines> contactLineList = new ArrayList<>();
    private int selectedIndex = -1;
    /**
     * Read and cleared only by resetPayButton, which re-enables the pay button only while this
     * flag is true.
     */
    private boolean payPress = false;
    private String selectedLineId = "0";//当前选中的线路的ID 调用创建订单时需要
    private String orderDateTime;
    private String lineStart = "";//起点站
    private String lineEnd = "";//终点站
    private String lineAlias = "";
    private String lineName;
    /**
     * Stays false until the user taps a run in the list. The pay click is refused while it is
     * false, even though initView already preselects the server's default run.
     */
    private boolean choosePress = false;
    private  boolean adjustPrice = false;
    private String chooseUpStation = "";
    private String chooseDownStation = "";
    private View ticketCardView;
    private MyRecyclerView ticketCardRecycler;
    private ArrayList<ContactLineModel.ContactLine.Lines> contactLines;

    /**
     * ButterKnife must bind before initData, because initData writes to the bound views. initData
     * must also come before loadContactLines, which sends returnCardId, lineType and lineId read
     * from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contact_line_activity);
        ButterKnife.bind(this);
        context = this;
        initData();
        loadContactLines();
        IntentFilter weChatPayFilter = new IntentFilter();
        weChatPayFilter.addAction("com.weldelia.dodobusapk.wxpaysuccess");
        registerReceiver(wxPayReceiver, weChatPayFilter);

        IntentFilter aliyFilter = new IntentFilter();
        aliyFilter.addAction("com.weldelia.dodobusapk.alipaysuccess");
        registerReceiver(aliPayReceiver, aliyFilter);

        IntentFilter restFilter = new IntentFilter();
        restFilter.addAction("com.weldelia.dodobusapk.restPaySuccess");
        registerReceiver(restPayReceiver, restFilter);
    }
    /**
     * Only acts while payPress is true, and clears the flag so repeated calls do nothing.
     */
    private void resetPayButton() {
        if (payPress && tvPay != null) {
            enablePayButton();
            payPress = false;
        }
    }
    @Override
    public void onLineSelected(String lineid) {
        selectedLineId = lineid;
        choosePress = true;
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Undoes the three registerReceiver calls made in onCreate.
        super.onDestroy();
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
        if (aliPayReceiver != null) {
            unregisterReceiver(aliPayReceiver);
        }
        if (restPayReceiver != null) {
            unregisterReceiver(restPayReceiver);
        }
    }
    /**
     * lineType taken from the intent here is only provisional, because a successful run fetch
     * replaces it with the server's line_type.
     */
    private void initData() {
        title.setText("确定班次");
        token = PrefsHelper.getString(context, "token", "");
        intent = getIntent();
        userId = intent.getStringExtra("user_id");
        lineType = intent.getStringExtra("line_type");
        chooseUpStation = intent.getStringExtra("choose_up_station");
        chooseDownStation = intent.getStringExtra("choose_down_station");
        LogUtil.info(TAG, "onCreate lineType = ", lineType);
        returnCardId = intent.getStringExtra("return_card_id");
        typeList = (ArrayList<OrderInfo>) getIntent().getSerializableExtra("typeList");
        // getFloatExtra falls back to 0f when the extra is absent, so realTotalMoney is never
        // null. In that case onClick takes the voucher confirmation path.
        realTotalMoney = intent.getFloatExtra("real_total_money", 0f); //票的总价
        ticketCardTotalMoney = intent.getFloatExtra("ticketcard_total_money", 0); //票卡的总价
        String ticketPrice = intent.getStringExtra("ticket_discount_price"); //优惠价格

        // A missing or empty price means no voucher discount. Any other text must parse as a
        // float, otherwise Float.parseFloat throws.
        if (ticketPrice == null || "".equals(ticketPrice)) { //无优惠券
            ticketDiscountPrice = 0;
        } else {
            ticketDiscountPrice = Float.parseFloat(ticketPrice);
        }

        fromSiteId = intent.getStringExtra("from_site_id");
        toSiteId = intent.getStringExtra("to_site_id");
        cardId = intent.getStringExtra("card_id");
        lineId = intent.getStringExtra("line_id");
        voucherId = intent.getStringExtra("voucher_id");//voucher_id
        orderDate = intent.getStringExtra("order_date");
        lineName = intent.getStringExtra("line_name");
        lineStart = intent.getStringExtra("line_start");
        lineEnd = intent.getStringExtra("line_end");
        lineAlias = intent.getStringExtra("line_alias");

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerContactLine.setLayoutManager(linearLayoutManager);
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        CustomLinearLayoutManager linear = new CustomLinearLayoutManager(context);
        linear.setOrientation(LinearLayoutManager.VERTICAL);
        // Inflated with no parent and given its own layout manager, but not attached to the window
        // in this class.
        ticketCardView = getLayoutInflater().inflate(R.layout.ticket_card_buy, null);
        ticketCardRecycler = (MyRecyclerView) ticketCardView.findViewById(R.id.rcv_kindof_ticket);
        ticketCardRecycler.setLayoutManager(linear);
        resetPayButton();
    }

    /**
     * The wait dialog is dismissed by both branches of contactLineCallback, whether the call
     * succeeds or fails.
     */
    private void loadContactLines() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getCardLine(this.contactLineCallback, returnCardId, lineType, lineId);
    }

    @OnClick({R.id.back_layout, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_pay:
                if(choosePress == false)
                {
                    CustomToast2.makeText(WHDetermineLineActivity.this, "请先选择班次", Toast.LENGTH_SHORT).show();
                }
                 else
                    {
                        TCAgent.onEvent(context, "上下班支付选中票卡(包含套票)", userId);
                        // Checking the amount in cents sends zero or negative remainders to the
                        // confirmation dialog, which ends in submitOrder. For example, 0.0 shows
                        // the dialog, while 12.5 becomes 1250 and opens the payment screen.
                        if (realTotalMoney * 100 <= 0) {
                            showPayConfirmDialog("确定用优惠券支付 ?还需支付余额" + roundToCents(realTotalMoney) + " 元");//误差处理

                        } else {
                            startPaymentActivity();
                        }
                       }
                break;
        }
    }

    /**
     * 处理金额误差，
     */
    private float roundToCents(float money) {
        // Scales to cents, rounds half up, and scales back. For example, 2.346 becomes 234.6,
        // rounds to 235 and returns 2.35. As another example, -0.006 becomes -0.6, rounds to -1
        // and returns -0.01.
        return (float) (Math.round(money * 100) / 100.0);
    }

    /**
     * Hands every collected value to the payment screen. typeList must be non-null, because its
     * size becomes ticket_num. The voucher amount is sent as text, so 5.0f becomes "5.0". lineName
     * is sent under both start_station and line_name.
     */
    private void startPaymentActivity() {
        Intent payIntent = new Intent(this, WHPaymentOrderActivity.class);
        payIntent.putExtra("card_line_id", selectedLineId);
        payIntent.putExtra("flag", true);
        payIntent.putExtra("type", true);
        payIntent.putExtra("card_id", cardId);
        payIntent.putExtra("real_total_money", realTotalMoney);
        payIntent.putExtra("ticketcard_total_money", ticketCardTotalMoney);
        payIntent.putExtra("from_site_id", fromSiteId);
        payIntent.putExtra("to_site_id", toSiteId);
        payIntent.putExtra("line_id", lineId);
        payIntent.putExtra("voucher_id", voucherId);
        payIntent.putExtra("voucherMoney",ticketDiscountPrice + "");
        payIntent.putExtra("start_station",lineName);
        payIntent.putExtra("order_date", orderDate);
        payIntent.putExtra("line_name", lineName);
        payIntent.putExtra("typeList", typeList);
        payIntent.putExtra("line_type", lineType);
        payIntent.putExtra("ticket_num", String.valueOf(typeList.size()));
        payIntent.putExtra("order_num", orderNum);
        payIntent.putExtra("choose_up_station", chooseUpStation);
        payIntent.putExtra("choose_down_station", chooseDownStation);
        payIntent.putExtra("line_start", lineStart);
        payIntent.putExtra("line_end", lineEnd);
        payIntent.putExtra("line_alias", lineAlias);
        startActivity(payIntent);
    }

    /**
     * Receives the result of buyCommuterTicket. Both paths dismiss the wait dialog that
     * submitOrder showed.
     */
    ResponseCallback<OrderResponseModel.OrderBuyTicket> ticketOrderCallback = new ResponseCallback<OrderResponseModel.OrderBuyTicket>() {
        @Override
        public void onResponse(OrderResponseModel.OrderBuyTicket response) {
            handleTicketResult(response);
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Restores the pay button that submitOrder disabled, so the user can try again.
            enablePayButton();
        }

        public void handleTicketResult(OrderResponseModel.OrderBuyTicket result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (result != null) {
                // Only the "0000" code continues to order handling. Any other code shows the
                // server's info text and re-enables pay. A null result only dismisses the dialog
                // and leaves the button disabled.
                if (result.result.equals("0000")) {//开始付钱了
                    handleOrderCreated(result);
                } else {
                    CustomToast2.makeText(context, result.info, Toast.LENGTH_SHORT).show();
                    enablePayButton();
                }
            }
        }
    };

    /**
     * Receives the run list that loadContactLines requested. An error shows the message as a toast
     * and leaves the list empty.
     */
    ResponseCallback<ContactLineModel> contactLineCallback = new ResponseCallback<ContactLineModel>() {
        @Override
        public void onResponse(ContactLineModel response) {
            handleContactLineResult(response);
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }

        public void handleContactLineResult(ContactLineModel result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (result != null) {
                if ("0000".equals(result.result)) {
                    if (result.data != null) {
                        // contactLines and lineType must be stored before initView, which builds
                        // the adapter from the field and derives the header icons from lineType.
                        contactLines = result.data.lines;
                        lineType = result.data.line_type;
                        initView(result.data);
                    }
                } else {
                    CustomToast2.makeText(context, result.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Locks the pay button and shows "paying" text until ticketOrderCallback answers. The selected
     * run id goes into the order request alongside the card, sites and voucher.
     */
    private void submitOrder() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        tvPay.setText("支付中...");
        tvPay.setEnabled(false);
        ApiRequests.buyCommuterTicket(ticketOrderCallback, userId, lineId, fromSiteId, toSiteId, cardId, selectedLineId, voucherId, "0");
    }
    /**
     * Keeps the order number, and the first entry of the order list when the list is non-empty. A
     * null data block leaves the button locked as submitOrder set it.
     */
    private void handleOrderCreated(OrderResponseModel.OrderBuyTicket result) {
        OrderResponseModel.OrderBuyTicket.BuyTicket buyTicket = result.data;
        if (buyTicket != null) {
            this.orderNum = buyTicket.order_num;
            this.orders = buyTicket.orders;

            if (orders != null && orders.size() > 0) {
                this.firstOrderNo = orders.get(0);
            }

            realPay = Float.valueOf(buyTicket.real_pay);
            // An empty or missing order number skips both the zero-pay handler and the button
            // reset.
            if (this.orderNum != null && !"".equals(this.orderNum)) {
                // realPay is unboxed for this comparison. Only a fully covered order, such as one
                // with real_pay 0, is passed to OrderIdPayHandler, along with the first order
                // number and the container layout.
                if (realPay == 0f) {
                    LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doUpdate begin");
                        new OrderIdPayHandler(this, firstOrderNo, realPay + "", orderNum, lineId,
                                userId, lineType, llyt_container);
                }

                    // Runs for every order with a number, whether or not anything was paid, and
                    // relabels the button to the ticket-buying text.
                    tvPay.setText("购票");
                    tvPay.setEnabled(true);

            }
        }
    }
    /**
     * Builds a fresh dialog on each call and keeps it in alertDialog, so both button listeners
     * dismiss the dialog that is currently showing.
     */
    private void showPayConfirmDialog(String msg) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
        alertDialog.setMessage(msg).setOnPositiveClickListener(
                "确定", createConfirmListener()).setOnNegativeClickListener(
                "取消", createCancelListener()).show();
    }

    private View.OnClickListener createConfirmListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // The dialog is dismissed before the order request starts, so the wait dialog
                // shown by submitOrder is not stacked under it.
                submitOrder();
            }
        };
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
    /**
     * The comma-separated line type decides which direction icons show. With two parts, such as
     * "1,2", both show. With a single part, "1" shows only the go-work icon and anything else,
     * such as "2", shows only the go-home icon. A null or empty type leaves the layout's default
     * visibility.
     */
    private void initView(ContactLineModel.ContactLine data) {
        if (lineType != null && !lineType.equals("")) {
            String[] split = lineType.split(",");
            LogUtil.info("initView", "lineType =" + lineType);
            LogUtil.info("initView", "split.length =" + split.length);
            if (split.length == 2) {
                ivGoWork.setVisibility(View.VISIBLE);
                ivGohome.setVisibility(View.VISIBLE);
            } else {
                String curLineNo1 = split[0];
                LogUtil.info("initView", "curLineNo1 =" + curLineNo1);
                if (curLineNo1.equals("1")) {
                    ivGohome.setVisibility(View.GONE);
                    ivGoWork.setVisibility(View.VISIBLE);
                } else {
                    ivGohome.setVisibility(View.VISIBLE);
                    ivGoWork.setVisibility(View.GONE);
                }
            }
        }
        // The server's line_return becomes the preselected run, both here and as the adapter's
        // highlighted row.
        selectedLineId=data.line_return;
        LogUtil.error(TAG, "默认选中的lineId = ",selectedLineId);
        contactAdapter = new TicketCardContactLineAdapter(context, contactLines, data.line_return);
        recyclerContactLine.setAdapter(contactAdapter);
        contactAdapter.setOnLineSelectedListener(this);
        tvContactInfo.setText("您选择的这个套卡，还可以乘坐以下班次，为了更好的保障您的座位，请选择一个常坐班次");
    }
    /**
     * Gives the button its active colour and label. It is called after an order error or
     * rejection, and by resetPayButton.
     */
    private void enablePayButton() {
        this.tvPay.setText("支付");
        this.tvPay.setEnabled(true);
        this.tvPay.setBackgroundColor(getResources().getColor(R.color.cff4a39));
    }
    private void disablePayButton() {
        this.tvPay.setText("支付");
        this.tvPay.setEnabled(false);
        this.tvPay.setBackgroundColor(getResources().getColor(R.color.cc1c1d1));
    }
    /**
     * Reacts to the WeChat pay broadcast. The screen closes only when the broadcast's line type is
     * "1" or "2" and isSuccess is 1.
     */
    private class WeChatPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new popup is built on every broadcast using the field values, before the local
            // lineType below shadows the field.
            paymentPopup = new PaymentStatusPopupwindow(WHDetermineLineActivity.this, userId, lineId, lineType, "");
            String lineType = intent.getStringExtra("WXPayLineType");
            // A missing isSuccess extra reads as -1, which counts as failure and keeps the screen
            // open.
            int isSuccess = intent.getIntExtra("isSuccess", -1);//-1表示支付失败，1表示支付成功
            LogUtil.info(TAG, "lineType = ", lineType, " Success = ", isSuccess);
            if (("1".equals(lineType) || "2".equals(lineType)) && isSuccess == 1) {
                finish();

            } else if (("1".equals(lineType) || "2".equals(lineType)) && isSuccess == -1) {
                // 支付失败时不做处理
            }
        }
    }

    /**
     * 注册支付宝的广播接受者
     */
    private class AliPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            paymentPopup = new PaymentStatusPopupwindow(WHDetermineLineActivity.this, userId, lineId, lineType, "");
            String lineType = intent.getStringExtra("AliPayLineType");
            int isSuccess = intent.getIntExtra("isSuccess", -1);//-1表示支付失败，1表示支付成功
            if (("1".equals(lineType) || "2".equals(lineType)) && isSuccess == 1) {
                finish();

            } else if (("1".equals(lineType) || "2".equals(lineType)) && isSuccess == -1) {
                // 支付失败时不做处理
            }
        }
    }

    /**
     * 注册余额支付的广播接受者
     */
    private class RestPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

}
