/*
 * Sells commuter bus tickets for one line, either as single-day tickets picked on a calendar grid
 * or as ticket cards picked from a list, and hands the chosen order on to payment screens.
 * onCreate reads line and station extras and the stored user id, then starts two requests in
 * parallel: ticket-type prices, and line info, whose success chains into the per-day ticket
 * request that fills the calendar. Date picks and card picks update running totals held in fields,
 * re-query usable vouchers, and recompute one shared payableTotal from the first voucher returned.
 * Pressing pay first checks the server for an unpaid order, then opens a payment or route screen,
 * or places the order directly when nothing is left to pay. Payment-result broadcasts registered
 * in onCreate and unregistered in onDestroy close the screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.alipay.OrderIdPayHandler;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.OrderInfo;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.bean.WHTicketInfo;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.json.BusTicketInfo;
import com.weldelia.dudubusapk.json.LineOrder;
import com.weldelia.dudubusapk.json.TicketInfo;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.TicketAdapter;
import com.weldelia.dudubusapk.view.adapter.WHTicketCardAdapter;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the card adapter's listener so that onSelectionChanged receives each change to the
 * chosen cards. Both modes share the same price labels, voucher label and payableTotal field;
 * singleMode decides which mode's numbers are shown and which order request the pay button sends.
 */
public class WHSingleTicketBuyActivity extends LtbBaseActivity implements WHTicketCardAdapter.OnTicketSelectedListener {

    //---------------------常量---------------------//
    private static final String TAG = WHSingleTicketBuyActivity.class.getSimpleName();

    /**
     * ButterKnife fills these view fields inside onCreate, so none of them may be touched before
     * ButterKnife.bind(this) runs there.
     */
    @Bind(R.id.back_layout)         LinearLayout   backLayout;
    @Bind(R.id.back)                ImageView      ivBack;
    @Bind(R.id.title)               TextView       title;
    @Bind(R.id.tv_right_btn_name)   TextView       tvAsk;
    @Bind(R.id.tv_rule)             TextView       tvRule;
    @Bind(R.id.tv_total_price)      TextView       tvTotalPrice;
    @Bind(R.id.tv_old_price)        TextView       tvOldPrice;
    @Bind(R.id.tv_pay)              TextView       tvPay;
    @Bind(R.id.gv_order_date)       OrderDateGridView gvOrderDate;
    @Bind(R.id.tv_choose_voucher)   TextView       tvChooseVoucher;
    @Bind(R.id.tv_date)             TextView       tvDate;
    @Bind(R.id.tv_single_base_price)TextView       tvSingleBasePrice;
    @Bind(R.id.tv_ticket_card_base_price)TextView  tvTicketCardBasePrice;
    @Bind(R.id.tv_single_info)      TextView       tvSingleInfo;
    @Bind(R.id.tv_ticket_card_info) TextView       tvTicketCardInfo;
    @Bind(R.id.iv_choose_voucher)   ImageView      ivChooseVoucher;
    @Bind(R.id.iv_single_choose)    ImageView      ivSingleChoose;
    @Bind(R.id.iv_ticket_card_choose)ImageView     ivTicketCardChoose;
    @Bind(R.id.rl_call_bar)         FrameLayout flTitle;
    @Bind(R.id.llyt_title)          LinearLayout  rlTitle;
    @Bind(R.id.ll_bottom)           LinearLayout   llBottom;
    @Bind(R.id.ll_single_choose)    LinearLayout   llSingleChoose;
    @Bind(R.id.ll_ticket_card)      LinearLayout   llTicketCard;
    @Bind(R.id.ll_ticket_card_item) LinearLayout   llTicketCardItem ;
    @Bind(R.id.ll_single_item)      LinearLayout   llSingleItem ;
    @Bind(R.id.ll_ticket_card_content)LinearLayout llTicketCardContent;
    @Bind(R.id.ll_single_content)   LinearLayout   llSingleContent;
    @Bind(R.id.ll_main)             LinearLayout   llMain;
    @Bind(R.id.llyt_container)      LinearLayout llyt_container;
    @Bind(R.id.im_arrows03)         ImageView imArrows03;
    @Bind(R.id.sv_content)          ScrollView svContent ;
    @Bind(R.id.lv_ticket_card)      NestedListView lvTicketCard;
    @Bind(R.id.llyt_weekend)        LinearLayout llytWeekend;
    @Bind(R.id.llyt_choose_voucher) LinearLayout llytChooseVoucher;
    @Bind(R.id.ll_right_btn_name)   LinearLayout llRightBtnName;

    /** 跳转到选择优惠券界面 */
    private static final int VOUCHER_REQUEST_CODE = 201;

    /**
     * Static, so it outlives any one instance. onCreate resets it to false, and the WeChat and
     * Alipay receivers set it to true just before calling finish, so code running after this
     * screen closes can tell whether it closed on a successful payment.
     */
    public static boolean paySuccess = false;

    /**
     * Built lazily by showRulePopup on first use and then reused, so the layout is inflated and
     * the close listener attached only once.
     */
    private PopupWindow rulePopup;
    private View ruleView;
    private Context context;

    //---------------------微信支付参数---------------------//
    private IWXAPI wxApi;

    //---------------------单次票布局---------------------//
    /** true 为单次票，false 为票卡 */
    private boolean singleMode = true;
    /**
     * Replaced with a new adapter on every renderCalendar call, so any reference to an older
     * adapter stops updating the grid.
     */
    private TicketAdapter dateAdapter;
    /**
     * Sum of the prices of all selected dates. selectDate, deselectDate and the preselection in
     * renderCalendar add or subtract through BigDecimal and then round to cents, so repeated edits
     * do not drift by fractions of a cent.
     */
    private float singleTotalPrice = 0;
    /**
     * One map per selected date, holding keys "date" and "money", kept in the order the dates were
     * picked. Its first entry becomes the first order date in startSinglePayment, and its size is
     * the ticket count.
     */
    private List<Map<String, String>> selectedSingleList = new ArrayList<Map<String, String>>();
    /**
     * Raw per-day list from the server. calendarTickets holds the same entries plus null padding
     * for the grid.
     */
    private List<TicketInfo> ticketInfos;
    /**
     * Date the server wants preselected. renderCalendar selects the first grid cell whose date
     * equals it.
     */
    private String selectedDay;
    /**
     * Grid cells for the calendar. Nulls come before the first day so it lands in its weekday
     * column, and nulls come after the last day so the size is a multiple of 7.
     */
    private List<TicketInfo> calendarTickets = new ArrayList<TicketInfo>();
    /**
     * Grid positions of the selected dates, padding included, so a position here always indexes
     * calendarTickets and never ticketInfos.
     */
    private List<Integer> selectedIndexes = new ArrayList<Integer>();
    /**
     * Selected flag for each grid position, handed to TicketAdapter.updateData after each change
     * so the cells can redraw their highlight.
     */
    private HashMap<Integer, Boolean> selectedDates = new HashMap<Integer, Boolean>();
    //---------------------单次票布局---------------------//

    //---------------------月票布局---------------------//
    private WHTicketCardAdapter ticketCardAdapter;//自定义的适配器
    /**
     * Set to each card in turn while onSelectionChanged loops, so afterwards it holds the last
     * card in the selection.
     */
    private TicketCardResponseModel.TicketCardBuy.TicketCardInfo currentCard;

    //---------------------月票布局---------------------//
    private String lineId;
    /**
     * All of these come from the launch intent or from preferences in onCreate. They are sent with
     * every line, ticket, order and payment request.
     */
    private String userId;
    private String fromClass;
    private String fromSiteId;
    private String toSiteId;
    private String lineName;

    /**
     * Voucher amount as text, parsed with Float.parseFloat by refreshSinglePrice only while
     * singleVoucherId is non-empty. It stays null until a voucher response or a deselection
     * assigns it.
     */
    private String singleVoucherMoney;
    /**
     * Latest voucher list from the server. applyVouchers replaces its contents and applies only
     * its first entry automatically.
     */
    private ArrayList<VoucherResponseModel.AvailableVouchersResponse.Vouchers> voucherList = new ArrayList<VoucherResponseModel.AvailableVouchersResponse.Vouchers>();
    private String cardVoucherMoney = "";
    /**
     * Rounded sum of the total_price of every selected card, rebuilt from the whole selection on
     * each onSelectionChanged call.
     */
    private float cardTotalPrice ;   //票卡总价
    /**
     * Amount left to pay after the voucher, never below zero. It is shared by both modes and is
     * overwritten by whichever of refreshSinglePrice and refreshCardPrice ran last, which is why
     * each mode switch calls its own refresh first.
     */
    private float payableTotal ;  //实付金额
    private String token = "";

    /**
     * Guard against a second date tap while selectDate is still running. toggleDate clears it
     * before selecting, and selectDate, or the no-tickets-left branch, sets it again.
     */
    private boolean dateClickable = true;

    /**
     * Holds whichever dialog is currently open. Every confirm, cancel and tip listener dismisses
     * through this field, so opening a new dialog redirects those dismiss calls to the new one.
     */
    private LTBAlertDialog alertDialog;
    private LoginDialog loginDialog;
    /** 线路信息 */
    private LineInfoResp.LineInfoData lineInfo;

    /**
     * Reassigned from FrameWaitDialog.getInstance before each request, and dismissed by each
     * callback whether it succeeds or fails.
     */
    private FrameWaitDialog loadingDialog;
    /**
     * Order number of either a pending unpaid order found by checkPayCallback or the order just
     * placed. createDialogListener reads it to open payment for that order.
     */
    private String orderNum;

    /**
     * Departure time from line info. handleAirportOrderResult pads a 4-character value with a
     * leading zero.
     */
    private String busTime;
    private WxPayReceiver wxPayReceiver = new WxPayReceiver();
    private AliPayReceiver aliPayReceiver = new AliPayReceiver();
    private boolean loggedIn;
    /**
     * True only when the ticket-type response held a non-empty card price. It controls whether the
     * single tab may switch to cards and whether card payments and card orders go ahead.
     */
    private boolean cardAvailable;
    /**
     * Set once the card list request has returned, either with data or with an error, so the tab
     * handlers fetch cards at most once per screen.
     */
    private boolean cardResponseReceived = false;
    /**
     * Replaced by the list the adapter passes to onSelectionChanged, not copied.
     */
    ArrayList<TicketCardResponseModel.TicketCardBuy.TicketCardInfo> selectedCards = new ArrayList<TicketCardResponseModel.TicketCardBuy.TicketCardInfo>();
    /**
     * Comma-joined card_id values of the selected cards, for example "A,B", rebuilt from scratch
     * on every non-empty selection change.
     */
    private String cardIds = "";
    private String orderDate = "";
    private String lineStart = "";
    private String lineEnd = "";
    private String lineAlias = "";
    private String chooseUpStation = "";
    private String chooseDownStation = "";
    /**
     * line_type of the last card of type "3" seen by payWithCards. startDetermineLine reads it to
     * choose the route direction.
     */
    private String cardLineType ;
    /**
     * Filled by payWithCards with one OrderInfo per selected card (card name as buy_date,
     * total_price as price) and passed to the next screen as "typeList".
     */
    private  ArrayList<OrderInfo>  typeList = new ArrayList<OrderInfo>();
    /**
     * card_id of the last card of type "3" in the selection, passed on as "return_card_id".
     */
    private String returnCardId = "";
    /**
     * line_type from the line info response. It is sent with voucher queries and order completion,
     * and startDetermineLine compares it against "1" and "2".
     */
    private String lineType = "";
    private CollapseHandler collapseHandler = new CollapseHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts a window feature request before setContentView, so this call has to
        // stay above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_single_ticket);
        ButterKnife.bind(this);

        context = this;
        Intent intent = getIntent();
        lineId = intent.getStringExtra("line_id");
        lineName = intent.getStringExtra("line_name");
        // Compared in loadLineInfo with the simple name of LinesOpenSearchResultActivity to choose
        // the last request flag.
        fromClass = getIntent().getStringExtra("from_class");

        fromSiteId = intent.getStringExtra("from_site_id");
        toSiteId = intent.getStringExtra("to_site_id");

        lineStart = intent.getStringExtra("line_start");
        lineEnd = intent.getStringExtra("line_end");
        lineAlias = intent.getStringExtra("line_alias");
        chooseUpStation = intent.getStringExtra("choose_up_station");
        chooseDownStation = intent.getStringExtra("choose_down_station");

        // An empty stored user id counts as logged out. loggedIn is set from it here and later set
        // to true by the login listener in onClick.
        userId = PrefsHelper.getString(context, "userID", "");
        token = PrefsHelper.getString(context,"token","");
        if (userId != null && !"".equals(userId)) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }

        title.setText("购买车票");
        tvAsk.setText("热门咨询");
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Because paySuccess is static, a true left over from an earlier instance would otherwise
        // still be visible.
        paySuccess = false;
        // Kept hidden until busTicketCallback receives calendar data and shows it.
        llSingleContent.setVisibility(View.GONE);
        // With nothing selected yet, updateTabState disables pay and shows the single panel
        // without animation. The two load calls then run in parallel, and refreshSinglePrice shows
        // 0.00 because singleTotalPrice starts at 0 and no voucher id is set.
        updateTabState();
        setupCardAdapter();
        restorePayButton();
        loadTicketInfo();
        loadLineInfo();
        refreshSinglePrice();
        // Three actions are registered against three receiver objects. onDestroy unregisters the
        // same objects, so these fields must not be swapped for new instances while the screen
        // lives.
        IntentFilter wxFilter = new IntentFilter();
        wxFilter.addAction("com.weldelia.dodobusapk.wxpaysuccess");
        registerReceiver(wxPayReceiver, wxFilter);
        IntentFilter aliFilter = new IntentFilter();
        aliFilter.addAction("com.weldelia.dodobusapk.alipaysuccess");
        registerReceiver(aliPayReceiver, aliFilter);
        IntentFilter restFilter = new IntentFilter();
        restFilter.addAction("com.weldelia.dodobusapk.restPaySuccess");
        registerReceiver(restPayReceiver, restFilter);
    }


    //===========================================请求网络数据==========================================//

    ResponseCallback<WHTicketInfo> ticketCallback = new ResponseCallback<WHTicketInfo>() {
        @Override
        public void onResponse(WHTicketInfo ticket) {
            requesting = false;
            if (ticket != null) {
                if ("0000".equals(ticket.result)) {
                    try {
                        if(ticket.data.card.price != null && !"".equals(ticket.data.card.price)){
                            cardAvailable = true;
                            llTicketCardItem.setVisibility(View.VISIBLE);
                            tvTicketCardBasePrice.setText(formatPrice(ticket.data.card.price) + "元/次");
                            tvTicketCardInfo.setText(ticket.data.card.info);
                        }else{
                            cardAvailable = false;
                            llTicketCardItem.setVisibility(View.GONE);
                        }
                        // Single price and info labels change only when the server text is
                        // non-empty, so layout defaults stay otherwise.
                        if(!"".equals(ticket.data.ticket.price)){
                            tvSingleBasePrice.setText(formatPrice(ticket.data.ticket.price) + "元/次");
                        }
                        if(!"".equals(ticket.data.ticket.info)){
                            tvSingleInfo.setText(ticket.data.ticket.info);
                        }
                    } catch (RuntimeException e) {
                    }
                } else {
                    // Any result other than "0000" shows the server's info text, and the card
                    // tab's visibility is left unchanged.
                    CustomToast2.makeText(context, ticket.info, Toast.LENGTH_SHORT).show();
                }
            }
        }

        // On a network error the card option is treated as unavailable and hidden.
        @Override
        public void onError(String errorMsg, Exception e) {
            requesting = false;
            cardAvailable = false;
            llTicketCardItem.setVisibility(View.GONE);
        }
    };

    /**
     * Setting requesting makes onClick refuse pay and tab taps until ticketCallback clears it.
     */
    private void loadTicketInfo(){
        requesting = true;
        ApiRequests.getCommuterTicketInfo(ticketCallback, lineId);
    }


    /**
     * Gives the view all the vertical space left over. remaining = screen height − (main + 20 +
     * title + bottom); for example 1920 − (1200 + 20 + 150 + 130) = 420 px. It reads measured
     * heights, so it only gives a meaningful result after layout has run.
     */
    private void resizeToRemainingHeight(View childAt) {
        int x[] = getScreenSize(this);
        int llHeight = llMain.getMeasuredHeight() + 20 + rlTitle.getMeasuredHeight() + llBottom.getMeasuredHeight();
        int remainHeight = x[1] - llHeight;
        LogUtil.error(TAG, "剩余的高度 = ", remainHeight, "   状态栏高度 = ", getStatusBarHeight(context)
                , "  " + llMain.getMeasuredHeight(), "  " + rlTitle.getMeasuredHeight(), "  " + llBottom.getMeasuredHeight());

        ViewGroup.LayoutParams params = childAt.getLayoutParams();
        params.height = remainHeight;
        childAt.setLayoutParams(params);
    }

    /**
     * Reads the platform dimension "status_bar_height" by name. It returns 0 when the resource id
     * lookup gives 0, meaning not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    // 得到屏幕的宽高
    public int[] getScreenSize(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }

    // 调用此方法回到手机主页面
    public void goHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    /**
     * Shows the wait dialog and marks a request in flight. ticketCardCallback dismisses the dialog
     * and delivers the card list.
     */
    private void loadTicketCards(String lineId, String strUserId) {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        requesting = true;
        ApiRequests.getLineCard(ticketCardCallback, strUserId, lineId);
    }

    /**
     * Registers this activity as the selection listener before setting the adapter, so every
     * selection made in the list reaches onSelectionChanged.
     */
    private void setupCardAdapter(){
        ticketCardAdapter = new WHTicketCardAdapter(this);
        ticketCardAdapter.setOnTicketSelectedListener(this);
        lvTicketCard.setAdapter(ticketCardAdapter);
    }

    /**
     * When payPending is set and the pay view is bound, re-enables pay and clears the flag, so the
     * restore happens once.
     */
    private void restorePayButton() {
        if (payPending) {
            if(tvPay != null){
                enablePayButton();
                payPending = false;
            }
        }
    }

    /**
     * Marks the card list as received on both success and error, which stops the tab handlers from
     * asking again. On "0000" the cards go to the adapter, and user choices then come back through
     * onSelectionChanged. Other result codes show the server info.
     */
    ResponseCallback<TicketCardResponseModel.TicketCardBuy> ticketCardCallback = new ResponseCallback<TicketCardResponseModel.TicketCardBuy>() {
        @Override
        public void onResponse(TicketCardResponseModel.TicketCardBuy cardBuy) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            requesting = false;
            if (cardBuy != null) {
                try {
                    cardResponseReceived = true;
                    if ("0000".equals(cardBuy.result)){
                        ticketCardAdapter.setData(cardBuy.data);
                    } else {
                        CustomToast2.makeText(context, cardBuy.info, Toast.LENGTH_SHORT).show();
                    }
                } catch (RuntimeException e) {
                    LogUtil.debug(TAG,e.toString());
                }
            }
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            requesting = false;
            cardResponseReceived = true;
        }
    };



    /**
     * Receives the full selection and the card just toggled. An empty selection resets the card
     * voucher and the total. Otherwise it rebuilds cardIds and the totals; for example card A "30"
     * with is_voucher "1" and card B "20.5" with "0" give cardIds "A,B", cardTotalPrice 50.5 and
     * cardVoucherTotal 30.0.
     */
    @Override
    public void onSelectionChanged(ArrayList<TicketCardResponseModel.TicketCardBuy.TicketCardInfo> selectedCards, TicketCardResponseModel.TicketCardBuy.TicketCardInfo card) {
        this.selectedCards = selectedCards;
        LogUtil.error(TAG, "选择返回的总数", this.selectedCards + "   " + selectedCards);
        // An empty selection clears the voucher to id "" and money "0.0", so refreshCardPrice then
        // shows 0.00 with no strike-through old price.
        if (selectedCards == null || selectedCards.size() == 0){
            disablePayButton();
            showNoVoucher();
            cardVoucherId = "";
            cardVoucherMoney = "0.0";
            cardTotalPrice = 0;
            refreshCardPrice();
        } else {
            cardIds = "";
            float voucherCardTotal = 0;
            float cardTotal = 0;
            for (int i = 0; i < this.selectedCards.size(); i++) {
                currentCard = this.selectedCards.get(i);
                if (i == this.selectedCards.size() - 1) {
                    cardIds += currentCard.card_id;
                } else {
                    cardIds += currentCard.card_id + ",";
                }
                cardTotal += Float.parseFloat(currentCard.total_price);
                // Only cards flagged "1" count toward the voucher base, which is sent to the
                // voucher query and to the voucher chooser.
                if(currentCard.is_voucher != null && !currentCard.is_voucher.equals("") && currentCard.is_voucher.equals("1")){
                    voucherCardTotal += Float.parseFloat(currentCard.total_price);
                }
            }
            enablePayButton();
            cardTotalPrice = roundToCent(cardTotal);
            cardVoucherTotal = roundToCent(voucherCardTotal);
            // Only the toggled card's own flag decides whether vouchers are queried again. When
            // that card is not voucher-eligible, the current cardVoucherId is kept and the price
            // is recomputed with it.
            if("1".equals(card.is_voucher)){
                requestVouchers(voucherCardTotal);
            } else {
                refreshCardPrice();
            }
        }
    }

    /**
     * Shows the grey disabled look. The null check covers calls made before the views are bound.
     */
    private void disablePayButton(){
        if (tvPay != null) {
            tvPay.setText("购买");
            tvPay.setEnabled(false);
            tvPay.setBackgroundResource(R.drawable.button_bg_selector_gray);
        }
    }

    /**
     * Shrinks the single panel vertically from full height to zero over 300 ms. The view keeps its
     * layout space, since only its scale changes.
     */
    private void animateScaleDown() {
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(llSingleContent,"scaleY",1f,0f);
        scaleYAnim.setDuration(300);
        scaleYAnim.start();
    }

    /**
     * On "0000" it reveals the single panel and renders the calendar. A RuntimeException while
     * reading the response is logged, not shown.
     */
    ResponseCallback<LineResponseModel.BusTicketInfoResponse> busTicketCallback = new ResponseCallback<LineResponseModel.BusTicketInfoResponse>() {
        @Override
        public void onResponse(LineResponseModel.BusTicketInfoResponse response) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            requesting = false;
            if (response != null) {
                try {
                    if (response.result.equals("0000")) {
                        llSingleContent.setVisibility(View.VISIBLE);
                        showBusTicketInfo(response);
                    } else {
                        CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                    }
                } catch (RuntimeException e) {
                    LogUtil.debug(TAG,e.toString());
                }
            }
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            requesting = false;
        }

    };


    /**
     * Runs only after lineInfoCallback succeeds, so lineInfo and busTime are set before any single
     * ticket can be chosen.
     */
    private void loadBusTicketInfo() {
        requesting = true;
        ApiRequests.getTicketInfo(busTicketCallback, userId, lineId);
    }

    /**
     * The header takes the year and month parts from the first date, which is split on "-" and so
     * must be in yyyy-MM-dd form. renderCalendar runs even when the data is null; it then works
     * from whatever ticketInfos already held.
     */
    private void showBusTicketInfo(LineResponseModel.BusTicketInfoResponse response) {

        BusTicketInfo busTicketInfo = response.getData();
        if (busTicketInfo != null) {
            ticketInfos = busTicketInfo.getTicket_info();
            selectedDay = busTicketInfo.getSelected_day();
            if (ticketInfos != null && ticketInfos.size() > 0){
                if (ticketInfos.get(0).getDate() != null && !"".equals(ticketInfos.get(0).getDate())){
                    String[] s = ticketInfos.get(0).getDate().split("-");
                    tvDate.setText(s[0]+"年"+s[1]+"月");
                 }
            }
        }

        renderCalendar();

    }

    /**
     * Sends "1" as the last flag, and sets the global MyApplication.isOfflineMode, only when the
     * launch came from LinesOpenSearchResultActivity. Every other caller sends "0".
     */
    private void loadLineInfo(){
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        if(fromClass != null && fromClass.equals(LinesOpenSearchResultActivity.class.getSimpleName())) {
            ApiRequests.getLineInfo(lineInfoCallback, lineId, userId,fromSiteId,toSiteId,"1");
            MyApplication.isOfflineMode = true;
        } else {
            ApiRequests.getLineInfo(lineInfoCallback, lineId, userId, fromSiteId, toSiteId,"0");
        }
    }


    /**
     * 处理线路信息响应
     */

    ResponseCallback<LineInfoResp> lineInfoCallback = new ResponseCallback<LineInfoResp>() {
        @Override
        public void onResponse(LineInfoResp resp) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            if (resp != null) {
                if ("0000".equals(resp.result)) {
                    if(resp.data != null) {
                        lineInfo = resp.data;
                        lineType = lineInfo.line_type;
                        busTime = lineInfo.bus_time;
                        loadBusTicketInfo();
                    }
                } else {
                    CustomToast2.makeText(context, resp.info, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Lays out a Sunday-first grid. For example, a first date on Wednesday gives DAY_OF_WEEK 4, so
     * 3 leading nulls. With 30 days, needSize is 33; 33 / 7 = 4 remainder 5, so (4 + 1) × 7 − 33 =
     * 2 trailing nulls and 35 cells. Totals and selections are reset first, because the grid
     * positions are rebuilt.
     */
    private void renderCalendar() {
        try {
            if (ticketInfos != null && ticketInfos.size() != 0){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date firstDate = sdf.parse(ticketInfos.get(0).getDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(firstDate);
                int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                LogUtil.info(TAG,"后台返回从星期"+day_of_week+"开始");
                calendarTickets.clear();
                singleTotalPrice = 0;
                payableTotal = 0;
                selectedSingleList.clear();
                selectedIndexes.clear();
                // Leading nulls shift the first day into its weekday column. The click handler
                // later uses this same count as the start of the real dates.
                for (int i = 0; i < day_of_week; i++) {
                    calendarTickets.add(null);
                }
                int needSize = calendarTickets.size() + ticketInfos.size();
                calendarTickets.addAll(ticketInfos);
                int weeks = needSize / 7;
                int shYu = needSize % 7;
                int daysToFill;
                // When the count already fills whole weeks, weeks × 7 − needSize is 0 and no
                // trailing padding is added.
                if (shYu == 0) {
                    daysToFill = weeks * 7 - needSize;
                } else {
                    daysToFill = (weeks + 1) * 7 - needSize;
                }
                for (int j = 0; j < daysToFill; j++) {
                    calendarTickets.add(null);
                }
                dateAdapter = new TicketAdapter(context);
                gvOrderDate.setAdapter(dateAdapter);
                // Every position starts unselected. Selection changes later replace the entry for
                // a position, so the map always has exactly one entry per cell.
                for (int k = 0; k < calendarTickets.size(); k++) {
                    selectedDates.put(k, false);
                }
                dateAdapter.updateData(calendarTickets,selectedDates);
                for (int g = 0; g < calendarTickets.size(); g++) {
                    TicketInfo ticketInfo = calendarTickets.get(g);
                    if (ticketInfo == null) {
                        continue;
                    }
                    // Only the first cell matching selectedDay is preselected: its price is added,
                    // pay is enabled, vouchers are queried, and the loop breaks.
                    if (selectedDay != null && !"".equals(selectedDay)) {
                        if (selectedDay.equals(ticketInfo.getDate())) {
                            selectedIndexes.add(g);
                            TicketInfo ticketInfo1 = calendarTickets.get(g);
                            if (selectedDates.containsKey(g)) {
                                selectedDates.remove(g);
                                selectedDates.put(g, true);
                            }
                            dateAdapter.updateData(calendarTickets,selectedDates);
                            String ticket_price = ticketInfo1.getTicket_price();
                            String date = ticketInfo1.getDate();
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("date", date);
                            map.put("money",ticket_price);
                            selectedSingleList.add(map);
                            // BigDecimal of a float keeps the float's exact binary value, which is
                            // why the sum is rounded to cents on the next line.
                            singleTotalPrice = new BigDecimal(singleTotalPrice).add(new BigDecimal(ticket_price)).floatValue();
                            singleTotalPrice = roundToCent(singleTotalPrice);
                            refreshSinglePrice();
                            enablePayButton();
                            requestVouchers(singleTotalPrice);
                            break;
                        }
                    }
                }
                // The tag carries the leading-null count into the click listener.
                gvOrderDate.setTag(day_of_week);
                // A tap does something only for a real day whose work_day is "1", whose
                // ticket_left is not "0" and whose ticket_buy is "0", and only when the position
                // lies between the padding offset and offset plus the number of days.
                gvOrderDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        LogUtil.debug(TAG,"gvOrderDate 111");
                        TicketInfo item = (TicketInfo) parent.getItemAtPosition(position);
                        if (item != null && "1".equals(item.getWork_day())){
                            if ("0".equals(item.getTicket_left())) {
                                LogUtil.debug(TAG,"gvOrderDate 333");
                            } else {
                                if ("0".equals(item.getTicket_buy())) {
                                    LogUtil.debug(TAG,"gvOrderDate 444");
                                    refreshSinglePrice();
                                    int dayOffset = (int) parent.getTag();
                                    if (position >= dayOffset && position < dayOffset + ticketInfos.size()) {
                                       toggleDate(position, view, calendarTickets);
                                    }
                                }
                            }
                        }else{
                            LogUtil.debug(TAG,"gvOrderDate 222");
                        }
                    }
                });
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * A tapped position that is already selected gets deselected. Otherwise it is selected only
     * while no selection is running and ticket_left, parsed as an integer, is above 0; with 0 left
     * the guard is simply restored.
     */
    private void toggleDate(int position, View view, List<TicketInfo> calendarTickets) {
        if (selectedIndexes.contains(position)) {
            deselectDate(selectedIndexes, position, view, calendarTickets);
        } else {
            if (dateClickable) {
                dateClickable = false;
                TicketInfo ticketInfo = calendarTickets.get(position);
                if(ticketInfo != null){
                    if(Integer.valueOf(ticketInfo.getTicket_left()) > 0) {
                        selectDate(ticketInfo.getDate(),position, view, selectedIndexes, calendarTickets);
                    } else {
                        dateClickable = true;
                    }
                }
            }
        }
    }


    /**
     * 取消选择
     */
    private void deselectDate(List<Integer> selectedIndexes2, int position, View view, List<TicketInfo> calendarTickets) {
        selectedIndexes2.remove((Integer) position);
        singleTotalPrice = new BigDecimal(singleTotalPrice).subtract(new BigDecimal(calendarTickets.get(position).getTicket_price())).floatValue();
        singleTotalPrice = roundToCent(singleTotalPrice);
        String curDate = calendarTickets.get(position).getDate();
        if (selectedDates.containsKey(position)) {
            selectedDates.remove(Integer.valueOf(position));
            selectedDates.put(position, false);
        }
        dateAdapter.updateData(calendarTickets,selectedDates);
        int size = selectedSingleList.size();
        for (int i = 0; i < size; i++) {
            Map<String, String> map = selectedSingleList.get(i);
            String date = map.get("date");
            if (date.equals(curDate)){
                selectedSingleList.remove(map);
                break;
            }
        }
        if (selectedSingleList == null || selectedSingleList.size() == 0) {
            singleVoucherId = "";
            singleVoucherMoney = "0.0";
            voucherList.clear();
            showNoVoucher();

            refreshSinglePrice();
            disablePayButton();
        } else {
            refreshSinglePrice();
            requestVouchers(singleTotalPrice);
        }
    } // end deselect date


    /**
     * Adds the price, records the position and a date/price map, refreshes the totals, then
     * queries vouchers for the new total. The voucher response may then replace the applied
     * voucher and recompute payableTotal.
     */
    private void selectDate(String date, int position, View view, List<Integer> selectedIndexes2, List<TicketInfo> calendarTickets) {
        if (!selectedIndexes2.contains(position)) {
            selectedIndexes2.add(position);
        }
        if (selectedDates.containsKey(position)) {
            selectedDates.remove(Integer.valueOf(position));
            selectedDates.put(position, true);
        }
        // The grid is redrawn from the field list; the caller passes that same list as the
        // parameter.
        dateAdapter.updateData(this.calendarTickets,selectedDates);
        String ticket_price = calendarTickets.get(position).getTicket_price();

        singleTotalPrice = new BigDecimal(singleTotalPrice).add(new BigDecimal(ticket_price)).floatValue();
        singleTotalPrice = roundToCent(singleTotalPrice);
        Map<String, String> map = new HashMap<String, String>();
        map.put("date", date);
        map.put("money",ticket_price);
        selectedSingleList.add(map);
        refreshSinglePrice();

        // Clears the tap guard before the voucher request, so further dates can be tapped while
        // vouchers load.
        dateClickable = true;
        enablePayButton();
        requestVouchers(singleTotalPrice);
    }

    /**
     * Dispatches every bound click. Pay and both tab rows refuse to act while a request is in
     * flight.
     */
    @OnClick({R.id.back_layout, R.id.tv_pay, R.id.tv_choose_voucher, R.id.ll_single_item,  R.id.tv_rule,R.id.ll_ticket_card_item,R.id.ll_right_btn_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_pay:
                if(requesting){
                    CustomToast2.makeText(context, "正在请求网络,请稍等", Toast.LENGTH_SHORT).show();
                    break;
                }
                // When logged out, no payment starts. A listener is registered that, after login,
                // reloads prefs and clears the card selection in card mode, then refetches line
                // data in single mode or cards in card mode.
                loginDialog = LoginDialog.getLoginDialog(this);
                if (!loginDialog.checkLogin()) {
                    loginDialog.setChangeLoginStaus(new LoginDialog.ChangeLoginStausListener() {
                        @Override
                        public void changeLogin(boolean isLogin) {
                            userId = PrefsHelper.getString(context, "userID", "");
                            token = PrefsHelper.getString(context, "token", "");
                            if(!singleMode){
                                ticketCardAdapter.selectedCards.clear();
                                ticketCardAdapter.selectedCardIds.clear();
                            }
                            loggedIn = true;
                            if(!"".equals(userId)){
                                if(singleMode){
                                    loadLineInfo();
                                }else{
                                    loadTicketCards(lineId, userId);
                                }
                            }
                        }
                    });
                    break;
                } else{
                    // When logged in, pay needs a selection in the current mode; single mode
                    // returns silently when empty, card mode shows a toast. It then checks for an
                    // unpaid order before any payment.
                    if(loggedIn && !userId.equals("")){
                        if(singleMode){
                            if(selectedSingleList == null || selectedSingleList.size() == 0){
                                break;
                            }
                        }else{
                            if(selectedCards == null || selectedCards.size() == 0){
                                CustomToast2.makeText(context, "请先选择票卡", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        TCAgent.onEvent(context, "g.2购买（进入支付页面）", userId);
                        requestPayCheck(singleMode);
                    }
                }
                break;
            case R.id.tv_choose_voucher:
                /* * 跳转可用优惠券界面 */
                loginDialog = LoginDialog.getLoginDialog(this);
                if (loginDialog.checkLogin()){
                    if(singleMode){
                        if(selectedSingleList == null || selectedSingleList.size() == 0){
                            CustomToast2.makeText(context, "请先选择单次票", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }else{
                        if(selectedCards == null || selectedCards.size() == 0){
                            CustomToast2.makeText(context, "请先选择票卡", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    TCAgent.onEvent(context, "h.4选择代金券", userId);
                    Intent intent1 = new Intent(this, AbleVouchersActivity.class);
                    intent1.putExtra("user_id",userId);
                    intent1.putExtra("lineType", String.valueOf(lineType));
                    if (singleMode){
                        intent1.putExtra("voucherID",singleVoucherId);
                        intent1.putExtra("totalOrderMoney",singleTotalPrice);
                    }else{
                        intent1.putExtra("voucherID",cardVoucherId);
                        intent1.putExtra("totalOrderMoney",cardVoucherTotal);
                    }
                    intent1.putExtra("from_class", WHSingleTicketBuyActivity.class.getSimpleName());
                    startActivityForResult(intent1, VOUCHER_REQUEST_CODE);
                }
                break;
            // Tapping the single row toggles modes. Leaving single mode is blocked while cards are
            // unavailable. The card list is fetched the first time card mode is entered, and
            // updateTabState then redraws both tabs.
            case R.id.ll_single_item:
                if(requesting){
                    CustomToast2.makeText(context, "正在请求网络,请稍等", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(singleMode){
                    if(!cardAvailable)break;
                    switchToCardMode();
                    if(!cardResponseReceived){
                        loadTicketCards(lineId, userId);
                    }
                } else {
                    switchToSingleMode();
                }
                TCAgent.onEvent(context, "h.7点击单次票栏", userId);
                updateTabState();
                break;
            case R.id.tv_rule:
                Intent i = new Intent(this, LtbWebViewActivity.class);
                i.putExtra("title", "退票规则");
                i.putExtra("url", ApiConfig.REFUND_RULE_URL);
                startActivity(i);
                break;
            // Tapping the card row also toggles modes, but unlike the single row it does not check
            // cardAvailable before switching to cards.
            case R.id.ll_ticket_card_item:
                if(requesting){
                    CustomToast2.makeText(context, "正在请求网络,请稍等", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!singleMode){
                    switchToSingleMode();
                } else {
                    switchToCardMode();
                    if(!cardResponseReceived){
                        loadTicketCards(lineId, userId);
                    }
                }
                TCAgent.onEvent(context, "h.8点击票卡栏", userId);
                showCardTab();
                break;
            case R.id.ll_right_btn_name:
                TCAgent.onEvent(context,"h.2热门咨询",userId);
                Intent ask = new Intent(this, LtbWebViewActivity.class);
                ask.putExtra("title","热门咨询");
                ask.putExtra("url",ApiConfig.BASE_URL + "feo/pages/hotConsult");
                startActivity(ask);
                break;
            default:
                break;
        }
    }

    //===========================================UI逻辑==========================================//

    private void switchToSingleMode() {
        singleMode = true;
        refreshSinglePrice();
        if(!"".equals(singleVoucherId)){
            showVoucherDiscount(singleVoucherMoney);
        }else{
            if(noSingleVoucherChosen){
                showNoVoucherSelected();
            }else{
                showNoVoucher();
            }
        }
    }

    /**
     * Card-mode counterpart of switchToSingleMode, using the card voucher fields and flag.
     */
    private void switchToCardMode() {
        singleMode = false;
        refreshCardPrice();
        if(!"".equals(cardVoucherId)){
            showVoucherDiscount(cardVoucherMoney);
        }else{
            if(noCardVoucherChosen){
                showNoVoucherSelected();
            }else{
                showNoVoucher();
            }
        }
    }

    /**
     * In card mode it scrolls to the top, shows the card list, and hides the single panel with
     * animation. In single mode it hides the list and shows the panel. In both cases pay is
     * enabled only when that mode has a selection.
     */
    private void showCardTab() {
        if(!singleMode){
            lvTicketCard.setFocusable(false);
            svContent.smoothScrollTo(0, 0);
            llTicketCardContent.setVisibility(View.VISIBLE);
            if (selectedCards != null && selectedCards.size() > 0){
                    enablePayButton();
            }else{
                    disablePayButton();
            }
            hideSinglePanel();
            ivSingleChoose.setBackgroundResource(R.drawable.wh_choose_gray);
            ivTicketCardChoose.setBackgroundResource(R.drawable.wh_choose_red);
        } else {
            llTicketCardContent.setVisibility(View.GONE);
            ivSingleChoose.setBackgroundResource(R.drawable.wh_choose_red);
            ivTicketCardChoose.setBackgroundResource(R.drawable.wh_choose_gray);
            if (selectedSingleList != null && selectedSingleList.size() > 0){
                enablePayButton();
            }else{
                disablePayButton();
            }
            showSinglePanel();
        }
    }

    /**
     * Same branches as showCardTab. It is used by onCreate and the single row, while the card row
     * uses showCardTab.
     */
    private void updateTabState(){
        if(singleMode){
            llTicketCardContent.setVisibility(View.GONE);
            ivSingleChoose.setBackgroundResource(R.drawable.wh_choose_red);
            ivTicketCardChoose.setBackgroundResource(R.drawable.wh_choose_gray);
            if (selectedSingleList != null && selectedSingleList.size() > 0){
                enablePayButton();
            }else{
                disablePayButton();
            }
            showSinglePanel();
        }else{
            lvTicketCard.setFocusable(false);
            svContent.smoothScrollTo(0, 0);
            llTicketCardContent.setVisibility(View.VISIBLE);
            if (selectedCards != null && selectedCards.size() > 0){
                enablePayButton();
            }else{
                disablePayButton();
            }
            hideSinglePanel();
            ivSingleChoose.setBackgroundResource(R.drawable.wh_choose_gray);
            ivTicketCardChoose.setBackgroundResource(R.drawable.wh_choose_red);
        }
    }

    /**
     * Slides the panel up by its own full height over 300 ms while fading it out over 200 ms. Only
     * in the end callback is the panel set to GONE, so the layout collapses after the motion, not
     * before it.
     */
    private void hideSinglePanel(){

        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llSingleContent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f,0.0f);
        alphaAnim.setDuration(200);
        animationSet.addAnimation(alphaAnim);
        llSingleContent.startAnimation(animationSet);
    }
    /**
     * Starts true so the first showSinglePanel call, from onCreate, shows the panel without
     * animation. Every call sets it to false, so every later call slides the panel in.
     */
    private boolean singlePanelShown = true;
    /**
     * Slides down from one panel height above and fades in over 300 ms. Visibility is set right
     * away so the animation has something to draw.
     */
    private void showSinglePanel(){
        if(!singlePanelShown){
            AnimationSet animationSet = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1,Animation.RELATIVE_TO_SELF,0);
            translateAnimation.setDuration(300);
            animationSet.addAnimation(translateAnimation);
            AlphaAnimation alphaAnim = new AlphaAnimation(0.0f,1.0f);
            alphaAnim.setDuration(300);
            animationSet.addAnimation(alphaAnim);
            llSingleContent.startAnimation(animationSet);
        }
        llSingleContent.setVisibility(View.VISIBLE);
        singlePanelShown = false;
    }


    //===========================================付款逻辑==========================================//
    private void payWithCards() {
        boolean hasMonthCard = false;
        boolean hasMonthPackage = false;
        TCAgent.onEvent(context, "上下班支付选中票卡", userId);
        typeList.clear();
        if (selectedCards != null && selectedCards.size() > 0) {
            for (int k = 0; k < selectedCards.size(); k++) {
                OrderInfo typeInfo = new OrderInfo();
                TicketCardResponseModel.TicketCardBuy.TicketCardInfo card = selectedCards.get(k);
                typeInfo.buy_date = card.card_name;
                typeInfo.price = card.total_price;
                if ("3".equals(card.card_type)) {
                    cardLineType = card.line_type;
                    returnCardId = card.card_id;
                    hasMonthPackage = true;
                }
                if ("2".equals(card.card_type)){
                    hasMonthCard = true;
                }

                typeList.add(typeInfo);
            }
        }
        if (hasMonthPackage){
            if(hasMonthCard){
                showRefundConfirm("您同时选中了月票和月票套票，确定要继续购买么?");
            }else{
                startDetermineLine();
            }
        }else{
            // Scaling by 100 compares in cents. Zero, or an amount clamped to zero by the voucher,
            // leads to the voucher-only confirmation.
            if(payableTotal*100 <= 0){
                showAlert("确定用优惠券支付 ?"+"还需支付余额"+ formatPrice(String.valueOf(payableTotal)) + " 元");
            } else {
                startPaymentActivity();
            }
        }
    }

    /**
     * Passes card ids, totals, voucher id and money, and typeList to the payment screen.
     * ticket_num is the number of selected cards.
     */
    private void startPaymentActivity() {
        TCAgent.onEvent(context, "h.5购买（进入支付页面）", userId);
        Intent intent = new Intent(this, WHPaymentOrderActivity.class);
        intent.putExtra("type", true);
        intent.putExtra("card_line_id","0");
        intent.putExtra("flag",true);
        intent.putExtra("card_id",cardIds);
        intent.putExtra("real_total_money",payableTotal);
        intent.putExtra("ticketcard_total_money",cardTotalPrice);
        intent.putExtra("from_site_id",fromSiteId); //选择的站点
        intent.putExtra("to_site_id", toSiteId);
        intent.putExtra("line_id",lineId);
        intent.putExtra("voucher_id",cardVoucherId);
        intent.putExtra("voucherMoney",cardVoucherMoney);
        intent.putExtra("start_station", lineName);
        intent.putExtra("order_date", orderDate);
        intent.putExtra("line_name", lineName);
        intent.putExtra("typeList", typeList);
        intent.putExtra("line_type", lineType);
        intent.putExtra("ticket_num",String.valueOf(typeList.size()));
        intent.putExtra("line_start", lineStart);
        intent.putExtra("line_end", lineEnd);
        intent.putExtra("line_alias", lineAlias);
        startActivity(intent);
    }


    /**
     * Inflates the shared refund dialog layout with the given message. Confirm continues to the
     * route screen, and cancel only closes the dialog.
     */
    private void showRefundConfirm(String notify_text) {
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_refund, (ViewGroup) findViewById(R.id.dialog));

        TextView tx_cancel_info = (TextView) dialogView.findViewById(R.id.tx_cancel_info);
        TextView title_text = (TextView) dialogView.findViewById(R.id.title_text);
        tx_cancel_info.setText(notify_text);
        title_text.setText("提示");

        alertDialog = LTBAlertDialog.getLtbAlertDialog(this, false, false);
        alertDialog.setViewContainer(dialogView);
        alertDialog.setMessage("")
                .setOnPositiveClickListener("确定", createConfirmListener())
                .setOnNegativeClickListener("取消", createCancelListener())
                .show();
    }

    private View.OnClickListener createConfirmListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                startDetermineLine();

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
     * Chooses the opposite direction. When cardLineType is longer than 3 characters after
     * trimming, it flips lineType ("1" becomes "2", "2" becomes "1"); otherwise it flips by
     * cardLineType's first character, for example "1" gives "2". Anything else sends "".
     * payWithCards must run first to set cardLineType.
     */
    private void startDetermineLine() {
        Intent intent = new Intent(this, WHDetermineLineActivity.class);
        intent.putExtra("user_id", userId);
        String curLineType = "";
        if (cardLineType.trim().length() > 3) {
            if (lineType.equals("1")) {
                curLineType = "2";
            } else if (lineType.equals("2")) {
                curLineType = "1";
            }
        } else {
            if (cardLineType.trim().startsWith("1")) {
                curLineType = "2";
            } else if (cardLineType.trim().startsWith("2")) {
                curLineType = "1";
            }
        }
        LogUtil.error(TAG, context, "线路类型：curLineType = " + curLineType);
        intent.putExtra("line_type", curLineType);
        intent.putExtra("card_id", cardIds);
        intent.putExtra("return_card_id", returnCardId);
        intent.putExtra("real_total_money", payableTotal);
        intent.putExtra("ticketcard_total_money", cardTotalPrice);
        intent.putExtra("ticket_discount_price", cardVoucherMoney);
        intent.putExtra("from_site_id", fromSiteId); //选择的站点
        intent.putExtra("to_site_id", toSiteId);
        intent.putExtra("line_id", lineId);
        intent.putExtra("voucher_id",cardVoucherId);
        intent.putExtra("start_station", lineName);
        intent.putExtra("order_date", orderDate);
        intent.putExtra("line_name", lineName);
        intent.putExtra("typeList", typeList);
        intent.putExtra("choose_up_station", chooseUpStation);
        intent.putExtra("choose_down_station", chooseDownStation);
        intent.putExtra("line_start", lineStart);
        intent.putExtra("line_end", lineEnd);
        intent.putExtra("line_alias", lineAlias);
        startActivity(intent);
    }

    /**
     * Joins the selected dates with commas, for example two dates give "d1,d2", and an empty
     * selection gives "". As a side effect it appends one OrderInfo per date to ticketOrderInfos,
     * so startSinglePayment clears that list before calling it.
     */
    private String buildDatesString() {
        int size = selectedSingleList.size();
        String strDates = "";
        for (int i = 0; i < size; i++) {
            Map<String, String> map = new HashMap<String, String>();
            OrderInfo typeInfo = new OrderInfo();
            map = selectedSingleList.get(i);
            String datetime = map.get("date");
            String ticket_price = map.get("money");
            typeInfo.buy_date = datetime;
            typeInfo.price = ticket_price;
            strDates += datetime;
            strDates += ",";
            ticketOrderInfos.add(typeInfo);
        }
        String dateList = "";
        if (selectedSingleList.size() > 0) {
            if (strDates != null && !"".equals(strDates)) {
                dateList = strDates.substring(0, strDates.length() - 1);
            }
        }
        return dateList;
    }

    /**
     * Filled by buildDatesString and passed as "typeList" to the payment screen in single mode.
     */
    private ArrayList<OrderInfo> ticketOrderInfos = new ArrayList<>();
    /**
     * Requires at least one selected date, since entry 0 is read, and lineInfo loaded, which the
     * calendar chain guarantees. The discount is total minus payable, clamped at 0; for example
     * total 12.00 and voucher 5 give payable 7.00 and discount 5.0. realPayAmount is whatever the
     * last order response stored, 0 before any order.
     */
    private void startSinglePayment(){
        ticketOrderInfos.clear();
        String datelist = buildDatesString();

        float curFavorablePrice =  singleTotalPrice-payableTotal;
        LogUtil.info(TAG, "curFavorablePrice="+curFavorablePrice);
        if(curFavorablePrice < 0.0){
            curFavorablePrice = 0.0f;
        }
        Intent intent = new Intent(this, WHPaymentOrderActivity.class);
        intent.putExtra("typeList", ticketOrderInfos);
        intent.putExtra("type", true);
        intent.putExtra("voucherMoney", singleVoucherMoney);
        intent.putExtra("voucherId", singleVoucherId);
        intent.putExtra("from_site_id", fromSiteId);
        intent.putExtra("to_site_id", toSiteId);
        intent.putExtra("line_name",lineName);
        intent.putExtra("lineType",lineType);
        intent.putExtra("line_id", lineId);
        intent.putExtra("ticket_num", "" + selectedSingleList.size());
        intent.putExtra("ticket_total_price", "" + roundToCent(payableTotal));
        intent.putExtra("ticket_discount_price", "" + curFavorablePrice);
        intent.putExtra("ticket_real_pay_price", "" + realPayAmount);
        intent.putExtra("ticket_single_price", ""+ singleTotalPrice);
        intent.putExtra("ticket_startTime", busTime);
        intent.putExtra("ticket_order_frist_date", selectedSingleList.get(0).get("date"));
        intent.putExtra("start_location",lineInfo.line_start);
        intent.putExtra("end_location",lineInfo.line_end);
        intent.putExtra("orderDate", datelist);
        intent.putExtra("line_start", lineStart);
        intent.putExtra("line_end", lineEnd);
        intent.putExtra("line_alias", lineAlias);
        intent.putExtra("choose_up_station", chooseUpStation);
        intent.putExtra("choose_down_station", chooseDownStation);

        startActivity(intent);
    }

    /**
     * Sizes the rule popup to 6/7 of the screen width with integer math, for example 1080 × 6 / 7
     * = 925 px. The window dims to 0.3 while it shows, and the dismiss listener restores it to 1.
     */
    private void showRulePopup() {

        if (rulePopup == null) {
            if (ruleView == null) {
                ruleView = LayoutInflater.from(context).inflate(R.layout.ticket_rule, null);
                ImageView iv_cancel = (ImageView) ruleView.findViewById(R.id.iv_cancel);
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rulePopup != null && rulePopup.isShowing()){
                            rulePopup.dismiss();
                        }
                    }
                });
            }

            rulePopup = new PopupWindow(ruleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int width = getResources().getDisplayMetrics().widthPixels;
            rulePopup.setWidth(width * 6/7); // 窗口的宽度
            rulePopup.setTouchable(true);
            rulePopup.setFocusable(true);
            rulePopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            rulePopup.setAnimationStyle(R.style.AnimScale); // 设置动画效果
            rulePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        }

        if (rulePopup != null && !rulePopup.isShowing()) {
            setWindowAlpha(0.3f);
            rulePopup.showAtLocation(llyt_container, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Places a single-ticket order with the comma-joined dates and disables pay until the callback
     * re-enables it. The selection must not be empty, since substring(0, length − 1) on an empty
     * string throws. A voucher id is sent only while one is applied.
     */
    private void requestSingleOrder(){
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        disablePayButton();
        int size = selectedSingleList.size();
        String strDate = "";
        for (int i = 0; i < size; i++) {
            strDate += selectedSingleList.get(i).get("date");
            strDate += ",";
        }
        String datelist = strDate.substring(0, strDate.length() - 1);
        if (voucherList != null && !singleVoucherId.equals("")){
            ApiRequests.buyTicket(airportOrderCallback, userId, lineId, "1", "0", "",
                    datelist, singleVoucherId,"","","0",token,fromSiteId,toSiteId,"0");
        } else {
            ApiRequests.buyTicket(airportOrderCallback, userId, lineId, "1", "0", "",
                    datelist, "","","","0",token,fromSiteId,toSiteId,"0");
        }
    }

    /**
     * Places the card order for cardIds, with the card voucher id or "" when none is applied. Pay
     * stays disabled until orderCallback enables it again.
     */
    private void requestCardOrder() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        disablePayButton();
        if("".equals(cardVoucherId)){
            ApiRequests.buyCommuterTicket(orderCallback, userId, lineId, fromSiteId, toSiteId,
                    cardIds, "0","","0");
        }else {

            ApiRequests.buyCommuterTicket(orderCallback, userId, lineId, fromSiteId, toSiteId,
                    cardIds, "0",cardVoucherId,"0");
        }

    }

    /**
     * Nothing left to pay leads to a confirmation that places the order straight away. Otherwise
     * single mode opens the payment screen, and card mode continues only while cards are
     * available.
     */
    private void proceedToPay() {
        if (payableTotal * 100 <= 0){
            showAlert("确定用优惠券支付 ?" + "还需支付余额" + formatPrice(String.valueOf(payableTotal)) + " 元");
        }else{
            if (singleMode) {
                startSinglePayment();
            }else {
                if(cardAvailable){
                    payWithCards();
                }
            }
        }
    }

    /**
     * Confirming the voucher-only payment places the order directly for the current mode, without
     * going through a payment screen.
     */
    private View.OnClickListener createPayConfirmListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                if (singleMode){
                    requestSingleOrder();
                } else if(cardAvailable){
                    requestCardOrder();
                }
            }
        };
    }

    private View.OnClickListener createPayCancelListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    private void enablePayButton(){
        if (tvPay != null) {
            tvPay.setText("购买");
            tvPay.setEnabled(true);
            tvPay.setBackgroundResource(R.drawable.button_bg_selector8);
        }
    }

    /**
     * Scales to cents, rounds half up and scales back; for example 7.456 becomes 745.6, then 746,
     * then 7.46.
     */
    private float roundToCent(float value){
        return (float) ((Math.round(value * 100)) / 100.0);
    }


    //===========================================优惠券逻辑==========================================//

    private String singleVoucherId = "";
    private String cardVoucherId = "";
    /**
     * Rounded sum of voucher-eligible card prices, sent to the voucher chooser as the order
     * amount.
     */
    private float cardVoucherTotal = 0;

    /**
     * Sends the amount as String.valueOf of the float, for example 12.0f as "12.0". A null
     * lineType is replaced by "" first. While the call runs, requesting blocks pay and tab taps.
     */
    private void requestVouchers(float totalOrderNeedPayMoney){
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        requesting = true;
        if(lineType == null) lineType = "";
        ApiRequests.getAbleVouchers(voucherCallback, userId, String.valueOf(totalOrderNeedPayMoney), lineType);
    }

    /**
     * Applies the result on "0000". On a network error the label switches to "no vouchers
     * available", but the voucher id already applied is left in place.
     */
    ResponseCallback<VoucherResponseModel.AvailableVouchersResponse> voucherCallback = new ResponseCallback<VoucherResponseModel.AvailableVouchersResponse>() {
        @Override
        public void onResponse(VoucherResponseModel.AvailableVouchersResponse response) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            requesting = false;
            if (response != null) {
                if (response.result.equals("0000")) {
                    applyVouchers(response);
                } else {
                    CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            requesting = false;
            showNoVoucher();
        }
    };


    /**
     * With a non-empty list it applies the first voucher to whichever mode is active when the
     * response arrives. With an empty list it clears that mode's voucher to "" and "0.0". Either
     * way it recomputes the price.
     */
    private void applyVouchers(VoucherResponseModel.AvailableVouchersResponse response) {
        if (response != null) {
            if (response.data != null && response.data.size() != 0) {
                voucherList.clear();
                voucherList.addAll(response.data);
                if (voucherList != null && voucherList.size() > 0) {
                    VoucherResponseModel.AvailableVouchersResponse.Vouchers voucher1 = voucherList.get(0);
                    if(singleMode){
                        singleVoucherMoney = voucher1.vouchers_money;
                        singleVoucherId = voucher1.vouchers_Identifier;
                        refreshSinglePrice();
                        showVoucherDiscount(singleVoucherMoney);
                    }else {
                        cardVoucherMoney = voucher1.vouchers_money;
                        cardVoucherId = voucher1.vouchers_Identifier;
                        refreshCardPrice();
                        showVoucherDiscount(cardVoucherMoney);
                    }
                }
            } else {
                if(singleMode){
                    singleVoucherId = "";
                    singleVoucherMoney = "0.0";
                    refreshSinglePrice();
                } else {
                    cardVoucherId = "";
                    cardVoucherMoney = "0.0";
                    refreshCardPrice();
                }
                showNoVoucher();
            }
        }
    }

    /**
     * Shows the discount as text formatted to two decimals and enables the chooser.
     */
    private void showVoucherDiscount(String discountMoney) {
        tvChooseVoucher.setText("您已优惠了" + formatPrice(discountMoney) + "元");
        tvChooseVoucher.setEnabled(true);
        tvChooseVoucher.setTextColor(getResources().getColor(R.color.c3f3f4d));
        ivChooseVoucher.setBackgroundResource(R.drawable.choose_voucher);
    }

    /**
     * Disables the chooser label, so onClick cannot open the voucher screen until a voucher is
     * applied or the user has explicitly picked none.
     */
    private void showNoVoucher() {
        tvChooseVoucher.setText("暂无可用的优惠券");
        tvChooseVoucher.setEnabled(false);
        tvChooseVoucher.setTextColor(getResources().getColor(R.color.invalidGray));
        ivChooseVoucher.setBackgroundResource(R.drawable.dischoose_voucher);
    }

    /**
     * Set when the chooser returned with no voucher. The mode switches use them to show "you chose
     * no voucher", with the chooser still enabled, rather than "none available".
     */
    private boolean noSingleVoucherChosen = false;
    private boolean noCardVoucherChosen = false;

    private void showNoVoucherSelected(){
        tvChooseVoucher.setText("您没有选择优惠券");
        tvChooseVoucher.setEnabled(true);
        tvChooseVoucher.setTextColor(getResources().getColor(R.color.invalidGray));
        ivChooseVoucher.setBackgroundResource(R.drawable.dischoose_voucher);
    }
    /**
     * payable = total − voucher, rounded and clamped at 0; for example total 12.00 with voucher
     * "15" gives −3, clamped to 0.00. The struck-through old price is shown only when the payable
     * amount differs from the total.
     */
    private void refreshSinglePrice(){
        if(!singleVoucherId.equals("")){
            float discountTotal = Float.parseFloat(singleVoucherMoney);
            payableTotal = singleTotalPrice - discountTotal;
            payableTotal = roundToCent(payableTotal);
            if (payableTotal <= 0.0){
                payableTotal = 0.0f;
            }
        } else {
            payableTotal = roundToCent(singleTotalPrice);
        }
        if(roundToCent(payableTotal) == roundToCent(singleTotalPrice)){
            tvOldPrice.setVisibility(View.GONE);
        } else {
            tvOldPrice.setVisibility(View.VISIBLE);
        }
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.setText("￥" + formatPrice(String.valueOf(singleTotalPrice)));
        tvTotalPrice.setText(formatPrice(String.valueOf(payableTotal)));
    }

    /**
     * Card-mode counterpart of refreshSinglePrice, using cardTotalPrice and cardVoucherMoney.
     */
    private void refreshCardPrice() {
        if(!"".equals(cardVoucherId)){
            float discountTotal = Float.parseFloat(cardVoucherMoney);
            payableTotal = cardTotalPrice - discountTotal;
            payableTotal = roundToCent(payableTotal);
            if(payableTotal <= 0.0){
                payableTotal = 0.0f;
            }
        }else{
            payableTotal = roundToCent(cardTotalPrice);
        }
        if(roundToCent(payableTotal) == roundToCent(cardTotalPrice)){
            tvOldPrice.setVisibility(View.GONE);
        } else {
            tvOldPrice.setVisibility(View.VISIBLE);
        }
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.setText("￥"+formatPrice(String.valueOf(cardTotalPrice)));
        tvTotalPrice.setText(formatPrice(String.valueOf(payableTotal)));
    }

    private RestPayReceiver restPayReceiver = new RestPayReceiver();

    /**
     * Dismisses any wait dialog and unregisters the three receivers registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        if(wxPayReceiver != null){
            unregisterReceiver(wxPayReceiver);
        }
        if(aliPayReceiver != null){
            unregisterReceiver(aliPayReceiver);
        }
        if(restPayReceiver != null){
            unregisterReceiver(restPayReceiver);
        }
    }

    /**
     * Formats with at least one integer digit and exactly two decimals, for example "5" as "5.00"
     * and "0.5" as "0.50". Text that is null or not numeric makes Double.parseDouble throw.
     */
    private static String formatPrice(String priceStr) {
        double price = Double.parseDouble(priceStr);
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(price);
    }


    /**
     * Dims the whole window behind the popup. Exactly 1 clears FLAG_DIM_BEHIND, and any other
     * value sets it.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        if (alpha == 1){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);

    }

    //===========================================付款接口回调==========================================//
    ResponseCallback<OrderResponseModel.CheckHasPayOrder> checkPayCallback = new ResponseCallback<OrderResponseModel.CheckHasPayOrder>() {
        @Override
        public void onResponse(OrderResponseModel.CheckHasPayOrder order) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            if(order != null) {
                if ("0000".equals(order.result)) {
                    TCAgent.onEvent(context, "h.4.2取消（返回上一页面）", userId);
                    if(order.data.order_num == null || order.data.order_num.equals("")){
                        proceedToPay();
                    } else {
                        orderNum = order.data.order_num;
                        showTipDialog("您还有待支付的订单，请先完成支付或\n取消订单才能继续购票哦~", "去支付", 1);
                    }
                } else if("6003".equals(order.result)) {
                    showTipDialog(order.info, "继续购票", 2);
                } else {
                    CustomToast2.makeText(context, order.info, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Callback for card orders. On failure or error pay is enabled again so the user can retry.
     */
    ResponseCallback<OrderResponseModel.OrderBuyTicket> orderCallback = new ResponseCallback<OrderResponseModel.OrderBuyTicket>() {
        @Override
        public void onResponse(OrderResponseModel.OrderBuyTicket response) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            if (response != null) {
                if (response.result.equals("0000")) {
                    handleOrderResult(response);
                } else {
                    CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                    enablePayButton();
                }
            }
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            enablePayButton();
        }
    };

    /**
     * Stores the order number and reads the first entry of orders, if any. real_pay is parsed as a
     * float, and when it equals 0 an OrderIdPayHandler is created with that order and line data.
     * Pay is enabled again when an order number came back.
     */
    private void handleOrderResult(OrderResponseModel.OrderBuyTicket response) {
        OrderResponseModel.OrderBuyTicket.BuyTicket temp_order = response.data;
        if (temp_order != null){
            orderNum = temp_order.order_num;
            ArrayList<String> orders = temp_order.orders;
            String curOrderId = "";
            if(orders != null && orders.size() > 0) {
                curOrderId = orders.get(0);
                LogUtil.error("参数 = curOrderId = "+ curOrderId +"   orderNum = "+ orderNum);
            }
            float realPrice = Float.valueOf(temp_order.real_pay);
            realPayAmount = realPrice;
            if(orderNum != null && !"".equals(orderNum)){
                // 实付为 0 时直接完成订单
                if (realPrice == 0){
                    new OrderIdPayHandler(this,curOrderId,""+realPrice,orderNum,lineId,userId,lineType,llyt_container);
                }
                enablePayButton();
            }
        }
    }

    /**
     * Actual amount to pay as returned by the last order response, forwarded to the payment screen
     * as ticket_real_pay_price.
     */
    private float realPayAmount;
    /**
     * When true, the next WeChat broadcast or restorePayButton call enables pay again and clears
     * the flag.
     */
    private boolean payPending = false;
    /**
     * Set by the ticket, card, calendar and voucher requests and cleared in their callbacks. The
     * line-info and order requests leave it untouched.
     */
    private boolean requesting = false;

    /**
     * Callback for single-ticket orders. Failures and errors re-enable pay and show the message.
     */
    ResponseCallback<OrderResponseModel.AirportOrderResponse> airportOrderCallback = new ResponseCallback<OrderResponseModel.AirportOrderResponse>() {
        @Override
        public void onResponse(OrderResponseModel.AirportOrderResponse response) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            if (response != null) {
                if (response.getResult().equals("0000")) {
                    handleAirportOrderResult(response);
                } else {
                    enablePayButton();
                    CustomToast2.makeText(context, response.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            enablePayButton();
            CustomToast2.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Like handleOrderResult, but orders is a single string, and the order is completed with
     * lineInfo's line_type. A 4-character busTime gets a leading zero, for example "7:30" becomes
     * "07:30".
     */
    private void handleAirportOrderResult(OrderResponseModel.AirportOrderResponse response) {
        LineOrder temp_order = response.getData();
        if (temp_order != null){
            orderNum = temp_order.getOrder_num();
            String orders = temp_order.orders;
            float realPrice = Float.valueOf(temp_order.getReal_pay());
            realPayAmount = realPrice;
            if (orderNum != null && !"".equals(orderNum)) {
                if(busTime != null && busTime.length() == 4){
                    busTime = "0" + busTime;
                }
                if (realPrice == 0){
                    new OrderIdPayHandler(this, orders, "" + realPrice, orderNum, lineId, userId, lineInfo.line_type, llyt_container);
                }
                enablePayButton();
            }
        }
    }

    /**
     * Single mode sends lineId, and card mode sends an empty line id. The dates string comes from
     * selectedSingleList in both modes, and building it appends to ticketOrderInfos.
     */
    private void requestPayCheck(boolean isSingle){
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        if(isSingle){
            ApiRequests.checkNoPayCommuterOrder(checkPayCallback,userId, lineId,buildDatesString(),token);
        }else{
            ApiRequests.checkNoPayCommuterOrder(checkPayCallback,userId,"",buildDatesString(),token);
        }
    }

    /**
     * Confirm places the order directly through createPayConfirmListener; cancel only closes the
     * dialog.
     */
    private void showAlert(String alertMsg) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context,true, false);
        alertDialog.setMessage(alertMsg)
                .setOnPositiveClickListener("确定", createPayConfirmListener())
                .setOnNegativeClickListener("取消", createPayCancelListener())
                .show();
    }

    /**
     * Only a positive button is set; what it does depends on flag, through createDialogListener.
     */
    private void showTipDialog(String alertMsg, String btnText, int flag) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, true);
        alertDialog.setTitle("温馨提示").setMessage(alertMsg)
                .setOnPositiveClickListener(btnText, createDialogListener(flag))
                .show();
    }

    /**
     * Flag 1 closes the dialog and opens payment for the stored order with type false, adding flag
     * true when the number starts with "DZKP" or "KP". Flag 2 goes on to proceedToPay. Any other
     * flag does nothing.
     */
    private View.OnClickListener createDialogListener(final int flag) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(flag == 1){
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    if(orderNum != null && !"".equals(orderNum)) {
                        TCAgent.onEvent(context, "h.6.1支付", userId);
                        Intent intent = new Intent(WHSingleTicketBuyActivity.this, WHPaymentOrderActivity.class);
                        intent.putExtra("type", false);
                        if (orderNum.startsWith("DZKP") || orderNum.startsWith("KP")) {
                            intent.putExtra("flag", true);
                        }
                        intent.putExtra("order_num", orderNum);
                        startActivity(intent);
                    }
                } else if (flag == 2){
                    proceedToPay();
                }
            }
        };
    }

    //===========================================广播接收器==========================================//

    private class WxPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context,final Intent intent) {

            paymentStatusPopup = new PaymentStatusPopupwindow(WHSingleTicketBuyActivity.this, userId, lineId, lineType, "");
            String payLineType = intent.getStringExtra("WXPayLineType");
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            LogUtil.info(TAG, "lineType = ", payLineType, " Success = " , isSuccess);
            if(payPending && tvPay != null){
                enablePayButton();
                payPending = false;
            }
            if(("1".equals(payLineType) || "2".equals(payLineType)) && isSuccess == 1){
                if (payLineType.equals("1") || payLineType.equals("2")) {
                    PrefsHelper.setString(context,"buy_ok",payLineType);
                }
                paySuccess = true;
                finish();
            }
        }
    }

    /**
     * Same success rule as WxPayReceiver but reads "AliPayLineType" and leaves the pay button and
     * payPending untouched.
     */
    private class AliPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context,final Intent intent) {

            paymentStatusPopup = new PaymentStatusPopupwindow(WHSingleTicketBuyActivity.this, userId, lineId, lineType, "");

            String payLineType = intent.getStringExtra("AliPayLineType");
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            if(("1".equals(payLineType) || "2".equals(payLineType)) && isSuccess == 1){
                if (payLineType.equals("1") || payLineType.equals("2")) {
                    PrefsHelper.setString(context,"buy_ok",payLineType);
                }
                paySuccess = true;
                finish();
            }
        }
    }

    /**
     * Replaced with a new popup object on every WeChat or Alipay broadcast.
     */
    private PaymentStatusPopupwindow paymentStatusPopup;

    // 广播接收器
    private class RestPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context,final Intent intent) {
            finish();
        }
    }

    //===========================================onActivity返回结果==========================================//

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) { // 通过requestCode来判断是哪个Activity返回的结果
            case VOUCHER_REQUEST_CODE: // 选择优惠券界面返回
                if (resultCode == RESULT_OK) {
                    if(singleMode){
                        singleVoucherId = data.getStringExtra("voucherID");
                        singleVoucherMoney = data.getStringExtra("money");
                        if ("".equals(singleVoucherId)){
                            showNoVoucherSelected();
                            singleVoucherMoney = "0.0";
                            noSingleVoucherChosen = true;
                        }else{
                            showVoucherDiscount(singleVoucherMoney);
                            noSingleVoucherChosen = false;
                        }
                        refreshSinglePrice();
                    } else{
                        cardVoucherId = data.getStringExtra("voucherID");
                        cardVoucherMoney = data.getStringExtra("money");
                        if ("".equals(cardVoucherId)){
                            cardVoucherMoney = "0.0";
                            showNoVoucherSelected();
                            noCardVoucherChosen = true;
                        }else{
                            showVoucherDiscount(cardVoucherMoney);
                            noCardVoucherChosen = false;
                        }
                        refreshCardPrice();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a closed activity
     * reachable; once the activity is collected, messages are ignored. Message 100 shrinks the
     * single panel by 25 px every 2 ms; for example 50 becomes 25, then 0, and the next message
     * sets the height to 0 and hides the panel.
     */
    private static class CollapseHandler extends Handler{

        private final WeakReference<WHSingleTicketBuyActivity> activityRef;

        public CollapseHandler(WHSingleTicketBuyActivity activity) {
            this.activityRef = new WeakReference<WHSingleTicketBuyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WHSingleTicketBuyActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {

                    case 100:
                        if(activity.collapseHeight > 0){
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.llSingleContent.getLayoutParams();
                            activity.collapseHeight = activity.collapseHeight - 25;
                            params.height = activity.collapseHeight;
                            activity.llSingleContent.setLayoutParams(params);
                            activity.collapseHandler.sendEmptyMessageDelayed(100, 2);
                        } else{
                            activity.collapseHandler.removeMessages(100);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.llSingleContent.getLayoutParams();
                            params.height = 0;
                            activity.llSingleContent.setLayoutParams(params);
                            activity.llSingleContent.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Pixel height that CollapseHandler lowers by 25 per step until it is no longer above 0.
     */
    private int collapseHeight ;


}
