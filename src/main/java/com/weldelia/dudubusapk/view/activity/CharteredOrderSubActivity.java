/*
 * Shows a summary of a charter-bus booking that was saved earlier in shared preferences, asks the
 * server for a price quote each time the screen resumes, and submits the order. onCreate copies
 * the preferences into fields and derives priceType and serviceCodes from them. onResume calls
 * loadPrice, and the price callback then looks up the views, fills them, and applies the quote,
 * which sets pricingType, totalPrice and errorInfo. A submit click passes a one-second debounce,
 * the errorInfo check and a start-time check before submitOrder sends the same fields. The submit
 * callback then opens the next screen, broadcasts success and finishes. Views are looked up only
 * when a price reply or error arrives.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.CharteredBusModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.PriceDetailAdapter;
import com.weldelia.dudubusapk.view.adapter.SubCarTypeAdapter;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.tendcloud.tenddata.TCAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click listener; findViews registers it on the back icon, the back layout
 * and the submit button, and onClick dispatches on the view id.
 */
public class CharteredOrderSubActivity extends LtbBaseActivity implements OnClickListener {
    private static final String TAG = CharteredOrderSubActivity.class.getSimpleName();
    private LinearLayout backLayout;
    private ImageView backButton;
    private TextView submitButton;
    private TextView totalPriceText;
    private LinearLayout returnDateLayout;
    private LinearLayout ticketStartLayout;
    private LinearLayout passbyOneLayout;
    private LinearLayout passbyTwoLayout;
    private LinearLayout passbyThreeLayout;
    private TextView startPlaceText;  //出发地
    private TextView endPlaceText;    //目的地
    private TextView passbyOneText;   //途径地点1
    private TextView passbyTwoText;   //途径地点2
    private TextView passbyThreeText; //途径地点3
    private TextView peopleNumText;   //乘车总人数
    private TextView charterTypeText; //包车类型
    private TextView startDateText;   //出发时间
    private TextView endDateText;     //返回时间
    private TextView peopleNameText;  //乘车联系人
    private TextView peoplePhoneText; //乘车联系电话
    private TextView diningText;      //司机用餐
    private TextView accommodationText;//司机住宿
    private TextView ticketStartText; //票务进出站地点
    private TextView roadPayText;     //高速过路费
    private TextView remarkText;      //备注
    private LinearLayout remarkLayout;
    private ImageView passbyOneUpIcon;
    private ImageView passbyOneDownIcon;
    private ImageView passbyTwoDownIcon;
    private ImageView passbyThreeDownIcon;
    private NestedListView carTypeList;
    private NestedListView priceInfoList;
    private FrameWaitDialog loadingDialog;
    private LinearLayout priceLayout;

    private Context context;

    /**
     * Empty means no ticket in/out station service. A non-empty value adds code 0003, shows the
     * ticket row, and has its newlines replaced before submitting.
     */
    private String ticketStart = "";
    /**
     * Comma-joined service codes built in readPreferences and sent unchanged to both the price
     * request and the order request.
     */
    private String serviceCodes = "";
    private String midSites = "";
    private String carType = "";
    /**
     * Stays "0" unless a quote with pricing type 1 arrives; this is the total sent with the order.
     */
    private String totalPrice = "0";
    /**
     * Set from the charter type: "0" for 单程, "1" for 往返, "2" for 包天. Any other charter type keeps
     * the default "0".
     */
    private String priceType = "0";
    /**
     * Also decides where a successful submit navigates to.
     */
    private int pricingType = 0; //计费类型, 为1时显示运价明细

    /**
     * context must be assigned before readPreferences, because every PrefsHelper read there uses
     * it. No views are looked up here; that waits for the first price reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chartered_orders_sub);
        context = this;
        readPreferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches a new quote and rebinds and
        // refills all views.
        loadPrice();
    }

    /**
     * Holds the server message from a "2023" price result; while it is non-empty, submit only
     * shows it.
     */
    private String errorInfo = "";
    /**
     * Time in milliseconds of the last submit click that was accepted; rejected clicks do not
     * update it.
     */
    private long lastClickTime = 0;
    public static final int CLICK_INTERVAL = 1000;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.back:
                TCAgent.onEvent(context, "a.2返回", userId);
                finish();
                break;
            case R.id.orders_sub:
                //防止快速点击时提交两次
                long curTime = Calendar.getInstance().getTimeInMillis();
                // Example: an accepted tap at t=5000 ms sets lastClickTime; a tap at 5600 gives
                // 600, which is not above 1000, so it is ignored; a tap at 6100 is accepted.
                if (curTime - this.lastClickTime > CLICK_INTERVAL) {
                    this.lastClickTime = curTime;

                    TCAgent.onEvent(context, "1.2.2.2.2提交订单", userId);
                    // Only a price result of "2023" sets errorInfo, and a later "0000" result
                    // clears it. Until then, every submit shows the server message instead of
                    // submitting.
                    if (errorInfo == null || errorInfo.equals("")) {
                        // The check works at minute precision, so a start time in the current
                        // minute already counts as not after now.
                        if (isStartAfterNow()) { //判断订单的去程时间是否小于当前时间,小于当前时间,用户不可以下单
                            submitOrder();
                        } else {
                            CustomToast2.makeText(context, "当前时间大于等于去程时间，无法下单,请返回包车首页重新下单", CustomToast2.LENGTH_SHORT).show();
                        }
                    } else {
                        CustomToast2.makeText(context, errorInfo, CustomToast2.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The submit button stays disabled until the submit callback re-enables it, either on error or
     * when a result is handled.
     */
    public void submitOrder() {
        //取消单击事件
        submitButton.setEnabled(false);
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // Overwrites the fields themselves, so a later loadPrice after a resume also sends '#' in
        // place of line breaks.
        remarks = replaceNewlines(remarks);
        ticketStart = replaceNewlines(ticketStart);
        // Dates are stored as "yyyy-MM-dd HH:mm", so ":00" adds seconds, turning "... 09:30" into
        // "... 09:30:00". totalPrice is the quoted total or "0".
        ApiRequests.createCharterOrder(this.submitCallback, this.userId, this.token, this.startCity, this.startAddress, this.startLongitude,
                this.startLatitude, this.endAddress, this.endLongitude, this.endLatitude, this.priceType, this.startDate + ":00",
                this.endDate + ":00", this.peopleNum, this.carNumber, this.customerName, this.userPhone, this.remarks,
                this.ticketStart, this.serviceCodes, this.startProvince, this.startDistrict, this.endProvince,
                this.endCity, this.endDistrict, this.midSites, this.carType, this.totalPrice);
    }

    /**
     * Sends the same route, time, car type and service fields as the order. The reply goes to
     * priceCallback, which also dismisses this dialog.
     */
    private void loadPrice() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getCharterPrice(priceCallback, priceType, startDate + ":00",
                endDate + ":00", midSites, startLongitude, startLatitude,
                endLongitude, endLatitude, carType,
                serviceCodes, token, userId,
                startAddress, endAddress, peopleNum,
                customerName, userPhone, remarks);
    }

    //读取Preferences
    private void readPreferences() {
        ticketStart = PrefsHelper.getString(context, "ticketStart", "");
        userId = PrefsHelper.getString(context, "userID", "");
        token = PrefsHelper.getString(context, "token", "");
        startCity = PrefsHelper.getString(context, "charteredbus_startcity", "");
        endProvince = PrefsHelper.getString(context, "end_province", "");
        endDistrict = PrefsHelper.getString(context, "end_district", "");
        endCity = PrefsHelper.getString(context, "end_city", "");
        startProvince = PrefsHelper.getString(context, "start_province", "");
        startDistrict = PrefsHelper.getString(context, "start_district", "");
        midSites = PrefsHelper.getString(context, "mid_sites", "");
        carType = PrefsHelper.getString(context, "carType", "");
        startLatitude = PrefsHelper.getString(context, "start_latitude", "");
        startLongitude = PrefsHelper.getString(context, "start_longitude", "");
        startAddress = PrefsHelper.getString(context, "start_startAddressName", "");
        endLatitude = PrefsHelper.getString(context, "end_latitude", "");
        endLongitude = PrefsHelper.getString(context, "end_longitude", "");
        endAddress = PrefsHelper.getString(context, "end_endAddressName", "");
        passbyOneAddress = PrefsHelper.getString(context, "one_addressName", "");
        passbyTwoAddress = PrefsHelper.getString(context, "two_addressName", "");
        passbyThreeAddress = PrefsHelper.getString(context, "three_addressName", "");
        carNumber = PrefsHelper.getString(context, "carNumber", "");
        peopleNum = PrefsHelper.getString(context, "peopleNum", "");
        charterType = PrefsHelper.getString(context, "charteredType", "");
        startDate = PrefsHelper.getString(context, "startDate", "");
        endDate = PrefsHelper.getString(context, "endDate", "");
        userPhone = PrefsHelper.getString(context, "userPhone", "");
        customerName = PrefsHelper.getString(context, "userNameCharter", "");
        isZs = PrefsHelper.getString(context, "isZS", "");
        isEat = PrefsHelper.getString(context, "isEat", "");
        isRoadFee = PrefsHelper.getString(context, "isRoadFee", "");
        remarks = PrefsHelper.getString(context, "remarks", "");
        // Only these three exact strings change priceType; any other value leaves the current
        // value.
        if (charterType.equals("单程")) {
            priceType = "0";
        } else if (charterType.equals("往返")) {
            priceType = "1";
        } else if (charterType.equals("包天")) {
            priceType = "2";
        }
        // Example: isEat "1", isZs "1", a non-empty ticketStart and isRoadFee "0" build
        // "0001,0002,0003". Each code after the first is appended with a leading comma.
        if ("1".equals(isEat)) { //需要司机就餐
            serviceCodes = "0001";
        }
        if ("1".equals(isZs)) { //需要司机住宿
            serviceCodes += ",0002";
        }
        if (!"".equals(ticketStart)) { //是否需要票务进出站
            serviceCodes += ",0003";
        }
        if ("1".equals(isRoadFee)) { //过路费
            serviceCodes += ",0004";
        }
    }

    /**
     * Both the success path and the error path dismiss the dialog and bind and fill the views.
     * Only success applies the quote; the error path hides the price section.
     */
    ResponseCallback<CharteredBusModel.CharteredOrderPrice> priceCallback
            = new ResponseCallback<CharteredBusModel.CharteredOrderPrice>() {
        @Override
        public void onResponse(CharteredBusModel.CharteredOrderPrice charteredOrderPrice) {
            // This calls the anonymous class's own handlePriceResult, which wraps the outer method
            // of the same name.
            this.handlePriceResult(charteredOrderPrice);
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            resetPriceView();
        }

        public void handlePriceResult(CharteredBusModel.CharteredOrderPrice response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // This order is required: the outer handler uses priceLayout, totalPriceText and
            // priceAdapter, and findViews and fillViews create these first.
            findViews();
            fillViews();
            // A RuntimeException from applying the quote, for example a null data field or an
            // empty price list, is only logged. The views stay as fillViews left them.
            try {
                CharteredOrderSubActivity.this.handlePriceResult(response);
            } catch (RuntimeException e) {
                LogUtil.error(TAG, e.toString());
            }
        }
    };

    //订单提交回调
    ResponseCallback<OrderResponseModel.CharteredOrderSubmit> submitCallback
            = new ResponseCallback<OrderResponseModel.CharteredOrderSubmit>() {
        @Override
        public void onResponse(OrderResponseModel.CharteredOrderSubmit charteredOrderSubmit) {
            handleSubmitResult(charteredOrderSubmit);
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Re-enabling lets the user retry after a network or server error.
            submitButton.setEnabled(true);
            CustomToast2.makeText(context, errorMsg, CustomToast2.LENGTH_SHORT).show();
        }

        //处理提交订单，返回的结果
        public void handleSubmitResult(OrderResponseModel.CharteredOrderSubmit response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The outer handler reads response.result directly, so it is only called for a
            // non-null reply.
            if (response != null) {
                try {
                    CharteredOrderSubActivity.this.handleSubmitResult(response);
                } catch (RuntimeException e) {
                    LogUtil.error(TAG, e.toString());
                }
            }
        }
    };


    /**
     * 将所有的换行符转换为#
     */
    private String replaceNewlines(String str) {
        // Each line break becomes one '#'; "\r\n" is tried first, so "a\r\nb" gives "a#b" and not
        // "a##b". str must be non-null, and both callers pass preference values that default to
        // "".
        Pattern pattern = Pattern.compile("(\r\n|\r|\n|\n\r)");
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("#");
    }

    /**
     * "0000" means the order was created and data holds the order id. Any other result shows the
     * server's info text and leaves the screen open with submit enabled.
     */
    private void handleSubmitResult(OrderResponseModel.CharteredOrderSubmit response) {
        LogUtil.error(TAG, "dealCreateOrder begin");
        this.submitButton.setEnabled(true);
        String orderId;
        if (response.result.equals("0000")) {
            orderId = response.data;
            // With pricing type 1 the new order opens in CharterOrderActivity with its id;
            // otherwise the user goes to MyOrderActivity filtered to charter orders.
            if (this.pricingType == 1) {
                Intent intent = new Intent(this, CharterOrderActivity.class);
                intent.putExtra("orderID", orderId);
                intent.putExtra("fromTag", "CharteredOrderSubActivity");
                this.startActivity(intent);
            } else {
                Intent intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("orderType", "charter");
                this.startActivity(intent);
            }
            // Before finishing, success is announced with a broadcast of this action and a stored
            // "order_create_ok" preference flag.
            Intent intent = new Intent();
            intent.setAction("com.weldelia.dudubusapk.charterordersuccess");
            this.sendBroadcast(intent);
            PrefsHelper.setString(this.context, "order_create_ok", "order_create_ok");
            this.finish();
        } else {
            CustomToast2.makeText(this.context, response.info, CustomToast2.LENGTH_SHORT).show();
        } //提交订单, 结果处理
    }

    //处理计算运价的结果
    private void handlePriceResult(CharteredBusModel.CharteredOrderPrice response) {
        // Precondition: findViews and fillViews have run. Results other than "0000" and "2023"
        // change nothing, so errorInfo keeps its previous value.
        String result = response.result;
        if ("0000".equals(result)) {
            this.errorInfo = "";
            // A successful quote clears any earlier blocking message.
            this.pricingType = response.data.pricing_type;
            if (pricingType == 1) { //显示运价明细
                priceLayout.setVisibility(View.VISIBLE);
                priceDetails = response.data.price_details;
                // The last entry of the server's list is dropped before display: a list of 4 shows
                // 3 rows. An empty list throws here, and the callback wrapper catches and logs it.
                priceDetails.remove(priceDetails.size() - 1);
                totalPrice = response.data.total_price;
                totalPriceText.setText(totalPrice);
                this.priceAdapter.setPriceDetails(this.priceDetails);
            } else {
                // For pricing types other than 1 the price section is hidden, and totalPrice keeps
                // its previous value.
                resetPriceView();
            }
        } else if ("2023".equals(result)) {
            // Stores the message so later submit clicks show it instead of submitting.
            this.errorInfo = response.info;
            CustomToast2.makeText(context, response.info, CustomToast2.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查出发时间是否在当前时间之后
     *
     * @return true: 在当前时间之后
     * false: 不在当前时间之后或无法解析
     */
    private boolean isStartAfterNow() {
        // Returns false when startDate cannot be parsed, for example when it is empty.
        boolean flag = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            Date d1 = df.parse(startDate);
            // Formatting and re-parsing now drops seconds. Example: start 09:30 and now 09:30:45
            // both become 09:30, compareTo gives 0, and the result is false.
            Date d2 = df.parse(df.format(new Date(System.currentTimeMillis())));
            if (d1.compareTo(d2) > 0) { //出发时间大于当前时间
                flag = true;
            }
        } catch (ParseException e) {
            flag = false;
        }
        return flag;
    }

    //填充Views
    private void fillViews() {
        //备注
        if (remarks.equals("")) {
            // The remark row is shown only when remarks is non-empty; the displayed text already
            // has '#' in place of line breaks if submit ran before.
            remarkLayout.setVisibility(View.GONE);
        } else {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkText.setText(remarks);
        }
        //出发地
        startPlaceText.setText(startAddress);
        //目的地
        endPlaceText.setText(endAddress);
        //总人数
        peopleNumText.setText(peopleNum + "人");
        //包车类型
        charterTypeText.setText(charterType);
        //出发时间
        startDateText.setText(startDate);
        //返回时间
        endDateText.setText(endDate);
        //联系人姓名
        peopleNameText.setText(customerName);
        //联系人电话
        peoplePhoneText.setText(userPhone);
        //司机就餐
        if (isEat.equals("0")) {
            // Only "0" shows 否. Any other value, including an empty string, shows 是.
            diningText.setText("否");
        } else {
            diningText.setText("是");
        }
        //司机住宿
        if (isZs.equals("0")) {
            accommodationText.setText("否");
        } else {
            accommodationText.setText("是");
        }
        //票务进出站地点
        if (ticketStart.equals("")) {
            ticketStartLayout.setVisibility(View.GONE);
        } else {
            ticketStartLayout.setVisibility(View.VISIBLE);
            ticketStartText.setText(ticketStart);
        }
        //高速过路费
        if (isRoadFee.equals("1")) {
            roadPayText.setText("是");
        } else {
            roadPayText.setText("否");
        }

        //返回时间, 单程隐藏该控件
        if (charterType.equals("单程")) {
            // A one-way charter has no return date, so its row is hidden.
            returnDateLayout.setVisibility(View.GONE);
        } else {
            returnDateLayout.setVisibility(View.VISIBLE);
        }
        //途径地点1
        if (!"".equals(passbyOneAddress)) {
            passbyOneLayout.setVisibility(View.VISIBLE);
            passbyOneUpIcon.setVisibility(View.VISIBLE);
            passbyOneDownIcon.setVisibility(View.VISIBLE);
            passbyOneText.setText(passbyOneAddress);

        }
        //途径地点2
        if (!"".equals(passbyTwoAddress)) {
            passbyTwoLayout.setVisibility(View.VISIBLE);
            passbyTwoDownIcon.setVisibility(View.VISIBLE);
            passbyTwoText.setText(passbyTwoAddress);
        }
        //途径地点3
        if (!"".equals(passbyThreeAddress)) {
            passbyThreeLayout.setVisibility(View.VISIBLE);
            passbyThreeDownIcon.setVisibility(View.VISIBLE);
            passbyThreeText.setText(passbyThreeAddress);
        }
        //车型
        SubCarTypeAdapter adapter = new SubCarTypeAdapter(this);
        this.carTypeList.setAdapter(adapter);
        adapter.setCarTypes(CharteredBusMainActivity.selectedCarTypes);

        //运价明细
        this.priceAdapter = new PriceDetailAdapter(this);
        this.priceInfoList.setAdapter(this.priceAdapter);
    }

    private String carNumber;
    private String peopleNum;
    private String charterType;
    private String startDate;
    private String endDate;
    private String userPhone;
    private String customerName;
    private String token;
    private String userId;
    private String startCity;
    private String startAddress;
    private String startLatitude;
    private String startLongitude;
    private String endAddress;
    private String endLatitude;
    private String endLongitude;
    private String passbyOneAddress;  //第一个途径地
    private String passbyTwoAddress;  //第二个途径地
    private String passbyThreeAddress; //第三个途径地
    private String isEat;
    private String isZs;
    private String isRoadFee;
    private String remarks;
    private String startProvince;
    private String startDistrict;
    private String endProvince;
    private String endCity;
    private String endDistrict;
    private ArrayList<CharteredBusModel.CharteredOrderPrice.OrderPriceInfo.OrderPriceDetails> priceDetails;
    private PriceDetailAdapter priceAdapter;

    //重新加载视图并隐藏运价
    private void resetPriceView() {
        findViews();
        fillViews();
        this.priceLayout.setVisibility(View.GONE);
    }

    /**
     * 查找Views
     */
    private void findViews() {
        this.returnDateLayout = (LinearLayout) findViewById(R.id.ll_return_date);  //返回时间
        this.startPlaceText = (TextView) findViewById(R.id.start_place); //出发地
        this.endPlaceText = (TextView) findViewById(R.id.end_place);     //目的地
        this.charterTypeText = (TextView) findViewById(R.id.tv_type);    //包车类型
        this.endDateText = (TextView) findViewById(R.id.tv_end_date);    //返回时间
        this.startDateText = (TextView) findViewById(R.id.tv_start_date);//出发时间
        this.peopleNumText = (TextView) findViewById(R.id.tv_people_num);//乘车总人数
        this.peopleNameText = (TextView) findViewById(R.id.tv_people_name); //联系人
        this.peoplePhoneText = (TextView) findViewById(R.id.tv_people_phone);//联系人电话
        this.diningText = (TextView) findViewById(R.id.tv_is_driver_dining); //司机就餐
        this.accommodationText = (TextView) findViewById(R.id.tv_is_driver_accommodation);//司机住宿
        this.ticketStartLayout = (LinearLayout) findViewById(R.id.ll_titcket_start);//票务进出站
        this.ticketStartText = (TextView) findViewById(R.id.tv_ticket_start);    //票务上车地点
        this.passbyOneText = (TextView) findViewById(R.id.tv_passby_one); //途径地1
        this.passbyTwoText = (TextView) findViewById(R.id.tv_passby_two);//途径地2
        this.passbyThreeText = (TextView) findViewById(R.id.tv_passby_three);//途径地3
        this.passbyOneUpIcon = (ImageView) findViewById(R.id.iv_passby_one_up); //途径地1
        this.passbyTwoDownIcon = (ImageView) findViewById(R.id.iv_passby_two_down); //途径地2
        this.passbyOneDownIcon = (ImageView) findViewById(R.id.iv_passby_one_down); //途径地1
        this.passbyThreeDownIcon = (ImageView) findViewById(R.id.iv_passby_three_down); //途径地3(下一个)
        this.passbyOneLayout = (LinearLayout) findViewById(R.id.ll_passby_one);    //途径地1
        this.passbyTwoLayout = (LinearLayout) findViewById(R.id.ll_passby_two);    //途径地2
        this.passbyThreeLayout = (LinearLayout) findViewById(R.id.ll_passby_three);//途径地3
        this.roadPayText = (TextView) findViewById(R.id.tv_is_need_roadpay);      //高速过路费

        TextView titleText = (TextView) findViewById(R.id.title); //标题
        titleText.setText("订单提交");
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(this);
        this.remarkText = (TextView) findViewById(R.id.tv_remark);
        this.remarkLayout = (LinearLayout) findViewById(R.id.ll_remark);
        this.submitButton = (TextView) findViewById(R.id.orders_sub);
        this.submitButton.setOnClickListener(this);

        this.carTypeList = (NestedListView) findViewById(R.id.lv_car_type_list); //车型
        this.priceInfoList = (NestedListView) findViewById(R.id.lv_order_price_info); //运价信息
        this.priceLayout = (LinearLayout) findViewById(R.id.ll_price_layout); // 运价layout
        this.totalPriceText = (TextView) findViewById(R.id.tv_total_price); //总价
        this.backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
    }
}
