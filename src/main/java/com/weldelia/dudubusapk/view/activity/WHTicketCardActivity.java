/*
 * Lets a signed-in user pick ticket cards on one line, apply a voucher and go on to payment or a
 * return-line choice. The adapter reports selection changes, which recompute the card ids, the
 * total and the voucher-eligible amount. Those values then drive a voucher fetch and updatePrice.
 * Server replies come back through ResultCallback objects that hold this activity and call its
 * package-visible methods (onVouchersLoaded, onOrderCreated, showConfirmDialog and the like).
 * Three broadcast receivers registered in onCreate close the screen when a payment result arrives,
 * and onDestroy unregisters them.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.OrderInfo;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResultCallback;
import com.weldelia.dudubusapk.alipay.OrderIdPayHandler;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.adapter.TicketCardBuyAdapter;
import com.weldelia.dudubusapk.view.widget.CustomLinearLayoutManager;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.MyRecyclerView;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * Registered with the adapter in setupRecycler, so onSelectionChanged runs whenever the chosen set
 * of cards changes.
 */
public class WHTicketCardActivity extends LtbBaseActivity implements TicketCardBuyAdapter.OnSelectionChangedListener{

    @Bind(R.id.iv_back) ImageView iv_back;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.tv_ask) TextView tvAsk;
    @Bind(R.id.recycler_ticket_card) MyRecyclerView recyclerTicketCard;
    @Bind(R.id.im_arrows03) ImageView imArrows03;
    @Bind(R.id.tv_choose_voucher) TextView tvChooseVoucher;
    @Bind(R.id.llyt_choose_voucher) LinearLayout llytChooseVoucher;
    @Bind(R.id.tv_total_price) TextView tvTotalPrice;
    @Bind(R.id.tv_old_price) TextView tvOldPrice;
    @Bind(R.id.tv_pay) TextView tvPay;
    @Bind(R.id.llyt_container) LinearLayout llyt_container;
    /**
     * Request code that onActivityResult matches to recognise the voucher chooser's result.
     */
    private static final int VOUCHER_REQUEST_CODE = 201;
    static final String TAG = WHTicketCardActivity.class.getSimpleName();
    Context context;

    TicketCardBuyAdapter ticketCardAdapter;
    /**
     * Holds the currently selected cards and is replaced wholesale by onSelectionChanged. onClick
     * and onPayClicked check it for null and size before use.
     */
    ArrayList<TicketCardResponseModel.TicketCardBuy.TicketCardInfo> ticketCardList = new ArrayList<>();
    boolean paymentCompleted = false;
    private WxPayReceiver wxPayReceiver = new WxPayReceiver();
    private AliPayReceiver aliPayReceiver = new AliPayReceiver();
    private RestPayReceiver restPayReceiver = new RestPayReceiver();
    private PaymentStatusPopupwindow paymentStatusPopup;
    private PopupWindow popupWindow;
    FrameWaitDialog loadingDialog;
    LTBAlertDialog alertDialog;
    private boolean hasLoadedVouchers = false;
    private boolean isOrderSubmitted = false;
    boolean isLoggedIn = false;
    private IWXAPI wxApi;
    private String voucherMoney;
    /**
     * An empty voucherId means "no voucher applied": updatePrice then skips the discount, and
     * buyTicketCard sends no voucher.
     */
    private String voucherId="";
    private ArrayList<VoucherResponseModel.AvailableVouchersResponse.Vouchers> availableVouchers = new ArrayList<>();
    /**
     * ticketCardTotalMoney is the rounded sum of the selected cards' prices. realTotalMoney is
     * that sum after the voucher discount, floored at 0 by updatePrice.
     */
    private float ticketCardTotalMoney = 0;
    float realTotalMoney = 0;
    String lineId;
    private String lineType;
    private String fromSiteId;
    private String toSiteId;
    String token = "";
    String userId;
    int selectedVoucherIndex = -1;
    private String lineName;
    /**
     * Built by onSelectionChanged by appending each selected card_id followed by a comma. It is
     * sent to buyCommuterTicket and passed on to the next screens.
     */
    private String cardIds = "";
    private String returnCardId = "";
    private boolean payButtonNeedsRefresh = false;
    private View ticketBuyView;
    private MyRecyclerView kindOfTicketRecycler;
    private String cardLineType;
    private TicketCardResponseModel.TicketCardBuy.TicketCardInfo currentCard;
    private String orderDate="";
    private Intent intent;
    String orderNum = "";
    private String curOrderId = "";
    /**
     * Sum of total_price over only the selected cards whose is_voucher is "1". It is the amount
     * vouchers are fetched and chosen against.
     */
    private float voucherEligibleAmount;
    private ArrayList<String> orderIds;
    private float realPayAmount;
    /**
     * Rebuilt from ticketCardList each time onPayClicked runs. Its size is also sent as the ticket
     * count in startPaymentActivity.
     */
    private ArrayList<OrderInfo> orderInfoList = new ArrayList<>();
    private String lineNameBackup;
    private String orderDateBackup;
    private String stationName;

    /**
     * Each callback is built with this activity, so a server reply is handled against the current
     * screen state.
     */
    ResultCallback<OrderResponseModel.CheckHasPayOrder> checkPayOrderCallback = new CheckPayOrderCallback(this);
    ResultCallback<AccountResponseModel.AccountResponse> accountCallback = new AccountCallback(this);
    ResultCallback<VoucherResponseModel.AvailableVouchersResponse> voucherCallback = new VoucherCallback(this);
    ResultCallback<TicketCardResponseModel.TicketCardBuy> ticketCardCallback = new TicketCardCallback(this);
    ResultCallback<OrderResponseModel.OrderBuyTicket> buyTicketCallback = new BuyTicketCallback(this);
    ResultCallback<OrderResponseModel.CancelOrderResonpse> cancelOrderCallback = new CancelOrderCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must come before setupRecycler, because
        // setupRecycler uses the bound recyclerTicketCard field.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ticket_card);
        ButterKnife.bind(this);
        context = this;
        setupRecycler();
        // Line, station, name and date extras from the launching intent are kept as fields and
        // copied into the intents of the payment and return-line screens.
        intent = getIntent();
        lineId = intent.getStringExtra("line_id");
        lineType = intent.getStringExtra("line_type");
        fromSiteId = intent.getStringExtra("from_site_id");
        toSiteId = intent.getStringExtra("to_site_id");
        lineName = intent.getStringExtra("line_name");
        orderDate = intent.getStringExtra("order_date");
        token = PrefsHelper.getString(context, "token", "");
        title.setText("");
        tvAsk.setText("");
        //微信注册
        wxApi = WXAPIFactory.createWXAPI(context, "");
        wxApi.registerApp("");
        // Inflated with no parent. Its protocol row and divider are hidden, and its inner recycler
        // gets its own vertical layout manager.
        ticketBuyView = getLayoutInflater().inflate(R.layout.ticket_card_buy, null);

        LinearLayout ll_protocolInfo = (LinearLayout) ticketBuyView.findViewById(R.id.ll_protocol_info);

        View tv_vline = ticketBuyView.findViewById(R.id.vi_protocol_line);

        tv_vline.setVisibility(View.GONE);

        ll_protocolInfo.setVisibility(View.GONE);

        kindOfTicketRecycler = (MyRecyclerView) ticketBuyView.findViewById(R.id.rcv_kindof_ticket);
        CustomLinearLayoutManager buyLinearLayoutManager = new CustomLinearLayoutManager(context);
        buyLinearLayoutManager.setOrientation(CustomLinearLayoutManager.VERTICAL);
        kindOfTicketRecycler.setLayoutManager(buyLinearLayoutManager);


        // isLoggedIn is true only when a non-empty userID is stored. onClick requires it before
        // any order check starts.
        userId = PrefsHelper.getString(context, "userID", "");
        if (userId == null || userId.equals("")) {
            isLoggedIn = false;
        }else {
            isLoggedIn = true;
        }
        // Loading of the line's cards starts here. The card list then arrives through
        // ticketCardCallback.
        refreshPayButton();
        fetchCardOrder(lineId,userId);
        // Each receiver listens for one payment-result action. Every registration here is matched
        // by an unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weldelia.dodobusapk.wxpaysuccess");
        registerReceiver(wxPayReceiver, filter);
        //支付宝
        IntentFilter filterAlipay = new IntentFilter();
        filterAlipay.addAction("com.weldelia.dodobusapk.alipaysuccess");
        registerReceiver(aliPayReceiver, filterAlipay);
        IntentFilter filterRestPay = new IntentFilter();
        filterRestPay.addAction("com.weldelia.dodobusapk.restPaySuccess");
        registerReceiver(restPayReceiver, filterRestPay);
    }

    /**
     * Enables the pay button only when a refresh has been flagged and the bound view exists, then
     * clears the flag so it runs once per flag.
     */
    private void refreshPayButton() {
        if (payButtonNeedsRefresh && tvPay != null) {
            enablePayButton();
            payButtonNeedsRefresh = false;
        }
    }

    /**
     * A single handler for the four views wired by the view binder, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_pay, R.id.tv_choose_voucher, R.id.tv_ask}) public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                LoginDialog loginDialog = LoginDialog.getLoginDialog(this);
                // When the login dialog reports no login, a listener is attached for login changes
                // and the purchase does not continue on this tap.
                if (!loginDialog.checkLogin()) {
                    loginDialog.setChangeLoginStaus(new LoginChangeListener(this));

                } else {
                    if (isLoggedIn && !"".equals(userId)) {
                        LogUtil.e(TAG, "检2222测是否需要登录 ----   userId = ",userId);
                        // With no card selected, a toast is shown. Otherwise checkHasPayOrder asks
                        // the server about existing payable orders before going further.
                        if(ticketCardList == null || ticketCardList.size() == 0){
                            CustomToast2.makeText(context, "", CustomToast2.LENGTH_SHORT).show();
                        }else{
                            checkHasPayOrder();
                        }
                    }
                }
                break;
            case R.id.tv_choose_voucher:
                // The chooser opens only after vouchers have been loaded. It receives the eligible
                // amount and the current voucherId, and its result returns under
                // VOUCHER_REQUEST_CODE.
                if (availableVouchers != null && availableVouchers.size() != 0) {
                    TCAgent.onEvent(context,"",userId);
                    Intent intent = new Intent(this, AbleVouchersActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("totalOrderMoney", voucherEligibleAmount);
                    intent.putExtra("lineType", String.valueOf(lineType));
                    intent.putExtra("voucherID", voucherId);
                    startActivityForResult(intent , VOUCHER_REQUEST_CODE);
                }
                break;
            case R.id.tv_ask:
                TCAgent.onEvent(context,"",userId);
                Intent consultation = new Intent(this,LtbWebViewActivity.class);
                consultation.putExtra("title","");
                consultation.putExtra("url", com.weldelia.dudubusapk.config.ApiConfig.baseUrl+"commuter/hot_consulting");
                startActivity(consultation);
                break;
        }
    }
    /**
     * Opens the payment screen, carrying the selected card ids, both totals, the voucher, the
     * stations and orderInfoList, with the ticket count taken from that list's size.
     */
    private void startPaymentActivity() {
        TCAgent.onEvent(context,"",userId);
        Intent intent = new Intent(this, WHPaymentOrderActivity.class);
        intent.putExtra("type", true);
        intent.putExtra("card_line_id", "0");
        intent.putExtra("flag", true);
        intent.putExtra("card_id",cardIds);
        intent.putExtra("real_total_money",realTotalMoney);
        intent.putExtra("ticketcard_total_money",ticketCardTotalMoney);
        intent.putExtra("from_site_id",fromSiteId);
        intent.putExtra("to_site_id",toSiteId);
        intent.putExtra("line_id",lineId);
        intent.putExtra("voucher_id",voucherId);
        intent.putExtra("voucherMoney",voucherMoney);
        intent.putExtra("start_station", lineName);
        intent.putExtra("order_date",orderDate);
        intent.putExtra("line_name",lineName);
        intent.putExtra("typeList",orderInfoList);
        intent.putExtra("line_type",lineType);
        intent.putExtra("ticket_num",String.valueOf(orderInfoList.size()));
        intent.putExtra("order_num",orderNum);
        startActivity(intent);
    }

    /**
     * Shows a two-button dialog with fromText as its body. Its buttons get the refund positive and
     * negative listeners, whose actions are defined in those classes.
     */
    private void showRefundDialog(String fromText) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_refund,
                (ViewGroup) findViewById(R.id.dialog));
        TextView tx_cancel_info = (TextView) dialogView.findViewById(R.id.tx_cancel_info);
        TextView title_text = (TextView) dialogView.findViewById(R.id.title_text);
        tx_cancel_info.setText(fromText);
        title_text.setText("");
        alertDialog = LTBAlertDialog.getLtbAlertDialog(this, false, false);
        alertDialog.setViewContainer(dialogView);
        alertDialog.setMessage("")
                .setOnPositiveClickListener("", createRefundPositiveListener())
                .setOnNegativeClickListener("", createRefundNegativeListener())
                .show();
    }
    /**
     * Chooses the line type for the return-line screen by swapping "1" and "2". When the trimmed
     * cardLineType is longer than 3 characters, the swap is based on this screen's lineType.
     * Otherwise it is based on cardLineType's first character. For example, cardLineType "1" gives
     * "2". Any other value leaves the type empty.
     */
    final void goToDetermineLine() {
        Intent intent = new Intent(this, WHDetermineLineActivity.class);
        intent.putExtra("user_id", userId);

        String lineType = "";

        // cardLineType is set in onPayClicked from a card whose card_type is "3". It must be
        // non-null here, or trim() throws.
        if(cardLineType.trim().length() > 3){
            if(this.lineType.equals("1")){
                lineType = "2";
            }else if(this.lineType.equals("2")){
                lineType = "1";
            }
        }else{
            if(cardLineType.trim().startsWith("1")){
                lineType = "2";
            }else if(cardLineType.trim().startsWith("2")){
                lineType = "1";
            }
        }
        LogUtil.e(TAG, context, ""+lineType);
        intent.putExtra("line_type",lineType);
        intent.putExtra("card_id",cardIds);
        intent.putExtra("return_card_id",returnCardId);
        intent.putExtra("real_total_money",realTotalMoney);
        intent.putExtra("ticketcard_total_money",ticketCardTotalMoney);
        intent.putExtra("ticket_discount_price",voucherMoney);
        intent.putExtra("from_site_id",fromSiteId);
        intent.putExtra("to_site_id",toSiteId);
        intent.putExtra("line_id",lineId);
        intent.putExtra("voucher_id",voucherId);
        intent.putExtra("start_station", lineName);
        intent.putExtra("order_date",orderDate);
        intent.putExtra("line_name",lineName);
        intent.putExtra("typeList",orderInfoList);
        startActivity(intent);
    }
    /**
     * Shows the loading dialog before the request, and the request carries the stored token. The
     * reply goes to checkPayOrderCallback.
     */
    private void checkHasPayOrder(){
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.checkHasPayOrder(checkPayOrderCallback, userId, token);
    }
    /**
     * Confirmation dialog whose positive button uses ConfirmListener, which holds this activity.
     */
    final void showConfirmDialog(String msg) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, true);
        alertDialog.setTitle("")
                .setMessage(msg)
                .setOnPositiveClickListener("", createConfirmListener())
                .show();
    }
    private View.OnClickListener createConfirmListener() {
        return new ConfirmListener(this);
    }

    /**
     * Turns the selection into orderInfoList and picks the next step. If a card of type "3" is
     * selected and none of type "2", it opens the return-line screen. If both types are selected,
     * it shows a dialog first. If there is no type "3" card, it goes to the balance confirmation
     * or the payment screen.
     */
    final void onPayClicked() {
        boolean containMonthCard = false;
        boolean isExistTicketCard = false;
        TCAgent.onEvent(context,"上下班支付选中票卡",userId);
        orderInfoList.clear();
        if(ticketCardList != null && ticketCardList.size() > 0){
            for (int i = 0; i < ticketCardList.size(); i++){
                OrderInfo orderInfo = new OrderInfo();
                TicketCardResponseModel.TicketCardBuy.TicketCardInfo orderTicketCard = ticketCardList.get(i);
                orderInfo.buy_date = orderTicketCard.card_name;
                orderInfo.price = orderTicketCard.total_price;
                // When several type "3" cards are selected, the last one in the list sets
                // cardLineType and returnCardId.
                if("3".equals(orderTicketCard.card_type)){
                    isExistTicketCard = true;
                    cardLineType = orderTicketCard.line_type;
                    returnCardId = orderTicketCard.card_id;
                }
                if("2".equals(orderTicketCard.card_type)){
                    containMonthCard = true;
                }
                orderInfoList.add(orderInfo);
            }
        }
        if(isExistTicketCard){
            if(!containMonthCard){
                //选择路线
                goToDetermineLine();
            }else {
                String msg = "\u60a8\u540c\u65f6\u9009\u4e2d\u4e86\u6708\u7968\u548c\u6708\u7968\u5957\u7968\uff0c\u786e\u5b9a\u8981\u7ee7\u7eed\u8d2d\u4e70\u4e48?";

                showRefundDialog(msg);
            }
        }else{
            // realTotalMoney reaches 0 when the voucher covers the whole price, because
            // updatePrice floors it at 0. In that case the user confirms a voucher payment instead
            // of going to the payment screen.
            if ((realTotalMoney * 100 - 0) <= 0) {
                showPayConfirmDialog("\u786e\u5b9a\u7528\u4f18\u60e0\u5238\u652f\u4ed8 ?\u8fd8\u9700\u652f\u4ed8\u4f59\u989d" + roundToCents(realTotalMoney)+"");
            } else {
                startPaymentActivity();
            }
        }
    }

    private View.OnClickListener createRefundPositiveListener() {
        return new RefundPositiveListener(this);
    }

    private View.OnClickListener createRefundNegativeListener() {
        return new RefundNegativeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the three receivers registered in onCreate, so broadcasts stop reaching a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(aliPayReceiver != null){
            unregisterReceiver(aliPayReceiver);
        }
        if(wxPayReceiver != null){
            unregisterReceiver(wxPayReceiver);
        }

        if(restPayReceiver != null){
            unregisterReceiver(restPayReceiver);
        }
    }
    
    /**
     * Sets the window's alpha. The dim-behind flag is cleared only when the alpha is exactly 1 and
     * added for any other value.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0  
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Disables the pay button while the order request is in flight. onOrderCreated enables it
     * again when a reply with data arrives.
     */
    final void buyTicketCard() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        tvPay.setText("");
        tvPay.setEnabled(false);

        // The voucher id goes into the request only when one is applied. Otherwise the voucher
        // argument is left blank.
        if (availableVouchers != null && !voucherId.equals("")) {
            ApiRequests.buyCommuterTicket(buyTicketCallback, userId, lineId, fromSiteId, toSiteId, cardIds, "", voucherId, "");
        } else {
            ApiRequests.buyCommuterTicket(buyTicketCallback, userId, lineId, fromSiteId, toSiteId, cardIds, "", "", "");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case VOUCHER_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The chooser returns voucherID and money. A missing or blank money value
                    // becomes "0.0", so a later Float.parseFloat in updatePrice does not fail.
                    voucherId = data.getStringExtra("voucherID");
                    voucherMoney = data.getStringExtra("money");

                    if(voucherMoney == null || voucherMoney.equals("")){
                        voucherMoney = "0.0";
                    }

                    // A blank chosen id resets the voucher through showNoVoucherSelected. In both
                    // branches the price is recomputed afterwards.
                    if (voucherId != null && !voucherId.equals("")) {
                        showVoucherUsed();
                    } else {
                        showNoVoucherSelected();
                    }
                    updatePrice();
                }
                break;
        }
    }

    /**
     * Two-button dialog used when the voucher covers the whole price. Its buttons use
     * PayPositiveListener and PayNegativeListener.
     */
    final void showPayConfirmDialog(String msg){
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
        alertDialog.setMessage(msg)
                .setOnPositiveClickListener("", createPayPositiveListener())
                .setOnNegativeClickListener("", createPayNegativeListener())
                .show();
    }

    private View.OnClickListener createPayPositiveListener(){
        return new PayPositiveListener(this);
    }

    private View.OnClickListener createPayNegativeListener(){
        return new PayNegativeListener(this);
    }

    /**
     * Enable and disable also change the background colour, so the button's state stays visible.
     */
    final void enablePayButton() {
        tvPay.setText("");
        tvPay.setEnabled(true);
        tvPay.setBackgroundColor(getResources().getColor(R.color.cff4a39));
    }

    private void disablePayButton() {
        tvPay.setText("");
        tvPay.setEnabled(false);
        tvPay.setBackgroundColor(getResources().getColor(R.color.cc1c1d1));
    }

    private void fetchAccount() {
        ApiRequests.checkAccountPassword(accountCallback, userId, token);
    }

    /**
     * Shows the loading dialog and asks the server for vouchers usable on the given amount and
     * line type. The reply comes back to onVouchersLoaded through voucherCallback.
     */
    private void fetchVouchers(Float amount) {
            loadingDialog = FrameWaitDialog.getInstance(this);
            loadingDialog.show();
        ApiRequests.getAbleVouchers(voucherCallback, userId, String.valueOf(amount), lineType);
    }
    /**
     * Replaces the cached vouchers and applies the first one automatically. An empty or missing
     * list clears the voucher, recomputes the price and disables the chooser.
     */
    final void onVouchersLoaded(VoucherResponseModel.AvailableVouchersResponse response) {
        if (response.data != null && response.data.size() != 0) {
            availableVouchers.clear();
            availableVouchers.addAll(response.data);
            if (availableVouchers != null && availableVouchers.size() > 0) {
                VoucherResponseModel.AvailableVouchersResponse.Vouchers voucher = availableVouchers.get(0);
                voucherMoney = voucher.vouchers_money;
                voucherId = voucher.vouchers_Identifier;
                showVoucherUsed();
                updatePrice();
            }
        } else {
            voucherId = "";
            voucherMoney = "0.0";
            updatePrice();
            showNoVoucherAvailable();
        }
    }
    /**
     * Shows the applied amount and keeps the chooser enabled, so the user can switch vouchers.
     */
    private void showVoucherUsed() {
        tvChooseVoucher.setText("您已经使用了" + voucherMoney + "");
        tvChooseVoucher.setEnabled(true);
        tvChooseVoucher.setTextColor(getResources().getColor(R.color.cff4a39));
    }

    /**
     * Besides updating the label, resets voucherId and voucherMoney and disables the chooser,
     * because there is nothing to choose from.
     */
    final void showNoVoucherAvailable() {
        voucherId = "";
        voucherMoney = "0.0";
        tvChooseVoucher.setText("暂无可用的优惠券");
        tvChooseVoucher.setEnabled(false);
        tvChooseVoucher.setTextColor(getResources().getColor(R.color.cc1c1d1));
    }

    /**
     * Like showNoVoucherAvailable, but the chooser stays enabled, because vouchers exist and the
     * user simply declined them.
     */
    private void showNoVoucherSelected() {
        voucherId = "";
        voucherMoney = "0.0";
        tvChooseVoucher.setText("您没有选择优惠券");
        tvChooseVoucher.setEnabled(true);
        tvChooseVoucher.setTextColor(getResources().getColor(R.color.cc1c1d1));
    }
    /**
     * Subtracts the voucher from the card total, rounds to cents and floors the result at 0. For
     * example, a total of 30 with voucher "5.0" gives 25. A voucher of 40 on the same total gives
     * -10, which becomes 0.
     */
    private void updatePrice() {
        if (!voucherId.equals("")) {
            float discountAmount = Float.parseFloat(voucherMoney);
            realTotalMoney = ticketCardTotalMoney - discountAmount;
            realTotalMoney = roundToCents(realTotalMoney);
            if (realTotalMoney <= 0)
                realTotalMoney = 0;
        } else {
            realTotalMoney = ticketCardTotalMoney;
        }
        // The struck-through original price is shown only when the rounded totals differ, that is,
        // when a voucher actually lowered the price.
        if (roundToCents(realTotalMoney) == roundToCents(ticketCardTotalMoney) ) {
            tvOldPrice.setVisibility(View.GONE);
        } else{
            tvOldPrice.setVisibility(View.VISIBLE);
        }
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.setText("" + ticketCardTotalMoney);
        tvTotalPrice.setText("" + realTotalMoney);
    }
    /**
     * Shows the loading dialog and requests the line's cards. The reply arrives through
     * ticketCardCallback.
     */
    private void fetchCardOrder(String lineId, String userId){
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getLineCard(ticketCardCallback,userId,lineId);

    }
    /**
     * Needs the bound recyclerTicketCard and context, so it runs after ButterKnife.bind and the
     * context assignment in onCreate.
     */
    private void setupRecycler(){
        CustomLinearLayoutManager linearManager = new CustomLinearLayoutManager(context);
        recyclerTicketCard.setLayoutManager(linearManager);
        ticketCardAdapter = new TicketCardBuyAdapter(context);
        ticketCardAdapter.setOnSelectionChangedListener(this);
        recyclerTicketCard.setAdapter(ticketCardAdapter);
    }
    /**
     * Rounds to two decimals through Math.round. For example, 3.456 becomes 345.6, which rounds to
     * 346 and gives 3.46.
     */
    private float roundToCents(float f) {
        return (float) (Math.round(f * 100) / 100.0);
    }

    /**
     * A success is recognised only when AliPayLineType is "1" or "2" and isSuccess is 1, and then
     * the screen closes. A missing isSuccess extra defaults to -1.
     */
    private class AliPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            paymentStatusPopup = new PaymentStatusPopupwindow(WHTicketCardActivity.this,userId,lineId,lineType,"");
            String AliPayLineType = intent.getStringExtra("AliPayLineType");
            int isSuccess = intent.getIntExtra("isSuccess", -1);

            if (("1".equals(AliPayLineType) || "2".equals(AliPayLineType)) && isSuccess == 1) {// 支付成功
                WHTicketCardActivity.this.finish();
            } else if (("1".equals(AliPayLineType) || "2".equals(AliPayLineType)) && isSuccess == -1) {// 支付失败
            }

        }

    }
    /**
     * Same rule as the Alipay receiver, applied to the WXPayLineType extra from the WeChat Pay
     * broadcast.
     */
    private class WxPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            paymentStatusPopup = new PaymentStatusPopupwindow(WHTicketCardActivity.this,userId,lineId,lineType,"");
            String WXPayLineType = intent.getStringExtra("WXPayLineType");
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            LogUtil.debug(TAG, "lineType = ", WXPayLineType, " Success = ",isSuccess);
            if (("1".equals(WXPayLineType) || "2".equals(WXPayLineType)) && isSuccess == 1) {// 支付成功
                WHTicketCardActivity.this.finish();
            } else if (("1".equals(WXPayLineType) || "2".equals(WXPayLineType)) && isSuccess == -1) {// 支付失败
            }
        }

    }

    /**
     * Closes the screen on every restPaySuccess broadcast, without reading any extras.
     */
    private class RestPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            WHTicketCardActivity.this.finish();
        }

    }

    /**
     * Recomputes cardIds, the total and the voucher-eligible amount from the new selection.
     * voucherEligibleAmount is reset first so amounts do not carry over between selections.
     * Vouchers are fetched again only when the card that changed has is_voucher "1". For example,
     * cards priced "10" and "20", where only the first has is_voucher "1", give a total of 30 and
     * an eligible amount of 10.
     */
    @Override public void onSelectionChanged(ArrayList<TicketCardResponseModel.TicketCardBuy.TicketCardInfo> ticketCardInfos, TicketCardResponseModel.TicketCardBuy.TicketCardInfo info) {
        ticketCardList = ticketCardInfos;
        voucherEligibleAmount = 0;
        LogUtil.e(TAG, "选择返回的总数", ticketCardList + "   " + ticketCardInfos);
        if (ticketCardInfos != null && ticketCardInfos.size() != 0) {
            cardIds = "";
            float pay = 0.0f;
            for (int i = 0; i < ticketCardList.size();i++){
                currentCard = ticketCardList.get(i);
                if(i == ticketCardList.size()){
                    cardIds += currentCard.card_id;
                }else{
                    cardIds += (currentCard.card_id + ",");
                }
                // total_price is parsed with Float.parseFloat, so a non-numeric price throws here.
                pay += Float.parseFloat(currentCard.total_price);
                if(currentCard.is_voucher != null && !currentCard.is_voucher.equals("")){
                    if(currentCard.is_voucher.equals("1")){
                        voucherEligibleAmount += Float.parseFloat(currentCard.total_price);
                    }
                }
            }
            enablePayButton();
            ticketCardTotalMoney = roundToCents(pay);
            //判断是否能使用优惠券
            if("1".equals(info.is_voucher)){
                fetchVouchers(voucherEligibleAmount);
            }else{
                updatePrice();
            }
        } else {
            disablePayButton();
            showNoVoucherAvailable();
            ticketCardTotalMoney = 0;
            updatePrice();
        }

    }

    /**
     * Stores the order number and the first order id from the reply. A missing order number ends
     * handling here, which leaves the pay button disabled. A real_pay of 0 starts
     * OrderIdPayHandler with the container view. In every other case the pay button is enabled
     * again.
     */
    final void onOrderCreated(OrderResponseModel.OrderBuyTicket obj) {
        OrderResponseModel.OrderBuyTicket.BuyTicket orderBuyTicket = obj.data;
        if (orderBuyTicket != null) {
            orderNum = orderBuyTicket.order_num;
            orderIds = orderBuyTicket.orders;
            LogUtil.e("参数 = curOrderId = " + curOrderId + "   orderNum = " + orderNum);
            if (orderIds != null && orderIds.size() > 0) {
                curOrderId = orderIds.get(0);
                LogUtil.e("参数 = curOrderId = " + curOrderId + "   orderNum = " + orderNum);
            }
            realPayAmount = Float.valueOf(orderBuyTicket.real_pay);
            if (orderNum == null || "".equals(orderNum)) {
                return;
            }
            if (realPayAmount == 0) {
                LogUtil.debug(TAG, "CREATE_ORDER_SUCCESS doUpdate begin");
                new OrderIdPayHandler(this, curOrderId, "" + realPayAmount, orderNum, lineId, userId, lineType, llyt_container);
            }
            tvPay.setText("");
            tvPay.setEnabled(true);
        }
    }

    /**
     * Asks the server to cancel by order number, user and line type. The reply goes to
     * cancelOrderCallback.
     */
    private void cancelOrder() {
        LogUtil.e(TAG, "", "curOrderId = " + curOrderId, " orderNum = " + orderNum,
                "  userId = " + userId, "  lineType = " + lineType);
        ApiRequests.cancelOrder(cancelOrderCallback, orderNum, userId, lineType, token);
    }
}
