/*
 * Shows one chartered-bus order fetched by the "orderID" intent extra. While the order's status is
 * "10", it lets the user apply an enterprise code or a voucher and pay by account balance, WeChat
 * or Alipay. Each server call shows a shared FrameWaitDialog and answers in a ResponseCallback
 * field, which dismisses it and updates shared fields such as realPay, voucherPrice, voucherType
 * and selectedVoucherId. Paying runs submitOrder, checkPayCallback, queryBalance, balanceCallback,
 * showPayMethodPopup and payOrder. Outcomes arrive as broadcasts registered in onCreate and
 * unregistered in onDestroy, and onResume reloads the order each time.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.alipay.AliPayPayment;
import com.weldelia.dudubusapk.alipay.OrderIdPayHandler;
import com.weldelia.dudubusapk.alipay.PayProcessor;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.AccountResponseModel.AccountResponse;
import com.weldelia.dudubusapk.bean.AccountResponseModel.BalanceResponse;
import com.weldelia.dudubusapk.bean.AddressInfo;
import com.weldelia.dudubusapk.bean.CharterOrderDetail;
import com.weldelia.dudubusapk.bean.CharteredBusModel;
import com.weldelia.dudubusapk.bean.CharteredBusModel.CharterCancelInfoResp;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel.CancelOrderResonpse;
import com.weldelia.dudubusapk.bean.OrderResponseModel.CheckCharterPay;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.AvailableVouchersResponse.Vouchers;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.EnterpriseCodeResponse;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.CharterOrderCarTypeAdapter;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialogCancel;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;
import com.weldelia.dodobusapk.wxapi.WxPayManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CharterOrderActivity extends Activity implements OnClickListener {

    private static final String TAG = CharterOrderActivity.class.getSimpleName();
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; REQUEST_VOUCHER is
     * the one used when AbleVouchersActivity is opened from the voucher row.
     */
    private static final int REQUEST_VOUCHER = 1;
    private static final int REQUEST_PAY = 2;
    /**
     * Static, so one value is shared by every instance of this activity and is visible to other
     * classes. accountCallback sets it from the server's password check, and it decides whether
     * the balance path opens FindPaymentPasswordActivity or the password dialog.
     */
    public static boolean needPayPassword = false;
    Activity activity;
    private ImageView passbyOneUp, passbyOneDown, passbyTwoDown, passbyThreeDown, checkBox, cancelCheckBox;
    private TextView payStateText, orderNumber, startTime, endTime, startCity, endCity, contactName,
            contactPhone, peopleNum, driverRoadFee, duduHotline, voucherChooseText, enterpriseCodeState, voucherChooseState,
            enterpriseInfo, travelType, busNum, driverMeal, driverHotel, totalPay, voucherInfo, invoiceContent,
            busInsurancePrice, voucherDescText, busInsuranceNum, totalPayDetail, cancelProtocolInfo, userRemark, vouchersWrongInfo, duduProtocol, balanceText, totalPrice;
    private LinearLayout bottomLayout, enterpriseCodeLayout, voucherChooseLayout, backLayout, protocolLayout,
            remarksLayout, invoiceLayout, vouchersLayout;
    private RelativeLayout duduHotlineLayout, voucherResultLayout, remarkPhoneLayout,
            passbyOneLayout, passbyTwoLayout, passbyThreeLayout, endTimeLayout, voucherLayout;
    private TextView passbyOne, passbyTwo, passbyThree;
    private LTBAlertDialog alertDialog;
    private LTBAlertDialogCancel cancelAlertDialog;
    private EditText enterpriseCodeEdit;
    private NestedListView carTypeList;
    /**
     * token and userId come from shared preferences and orderId and fromTag from the launching
     * intent, all read in initViews. balance keeps the text from the last successful balance query
     * and is parsed when the balance option is tapped. voucherPrice is the discount currently
     * applied; null or empty means none.
     */
    private String token, userId, orderId, balance, addedRule = "", fromTag = "", voucherPrice;
    private CharterOrderDetail orderDetail;
    @Bind(R.id.tv_right_btn_name) TextView tvRightBtnName;
    /**
     * Lets charterDetailCallback start CharterOrderPaidActivity at most once, even though onResume
     * reloads the order on every return to this screen.
     */
    private boolean shouldOpenPaid = true;
    private PopupWindow payMethodPopup; // 支付方式窗口
    private IWXAPI wxApi;
    /**
     * -1 means no method is chosen. payOrder resets it after the WeChat and Alipay hand-offs, and
     * accountCallback resets it when the password dialog opens, so a later payOrder with a
     * non-zero amount does nothing until a popup option sets it again.
     */
    private int payType = -1;  // 1:微信支付，2:余额支付，3:支付宝支付
    /**
     * Amount still to pay after the applied discount. It is set from orderDetail.price on the
     * first load and recomputed by refreshPriceDisplay. It drives the zero-amount confirmation,
     * the balance-sufficiency check and the OrderIdPayHandler branch of payOrder.
     */
    private double realPay = 0;
    private View containerView;
    /**
     * Active discount row: 1 after resetVoucherState (enterprise code) and 2 after
     * selectVoucherState (voucher); 0 until one of them runs. voucherType is the value actually
     * sent to checkCharterPay, and refreshPriceDisplay sets it back to 1 whenever no discount
     * amount is set.
     */
    private int voucherState = 0; // 1：企业优惠码，2：优惠券
    private int voucherType = 1;
    private TextView titleText;
    private LinearLayout carTypeLayout;
    /**
     * Id sent with checkCharterPay. In code mode it is the enterprise code, in voucher mode it is
     * voucherId, and it is empty when nothing is applied.
     */
    private String selectedVoucherId = "";
    private boolean wxPaySent = false;
    private PaymentStatusPopupwindow paymentStatusPopup;
    /**
     * The five receivers are created with the activity so the same instances can be registered in
     * onCreate and unregistered in onDestroy.
     */
    private RefreshReceiver refreshReceiver = new RefreshReceiver();
    private PaySuccessReceiver paySuccessReceiver = new PaySuccessReceiver();
    private WXPayReceiver wxPayReceiver = new WXPayReceiver();
    private AliPayReceiver aliPayReceiver = new AliPayReceiver();
    private RetryPswReceiver retryPswReceiver = new RetryPswReceiver();
    private String voucherDesc = "";
    /**
     * One-shot flags cleared in bindOrderDetail. firstLoad stops later reloads from setting
     * realPay back to the full price once a discount may have changed it. needFetchVoucher stops
     * the voucher list from being fetched again on each onResume.
     */
    private int firstLoad = 1, needFetchVoucher = 1;
    /**
     * enterpriseVoucherMoney is the discount granted for the checked enterprise code and
     * voucherMoney2 is the amount of the current voucher. The active row copies its value into
     * voucherPrice, which refreshPriceDisplay subtracts.
     */
    private String enterpriseVoucherMoney = "", voucherMoney2 = "", enterpriseCode = "", voucherId = "";
    private boolean agreeProtocol = false, cancelAgree = false;
    private FrameWaitDialog loadingDialog;
    /**
     * Counts taps on the voucher row since the last tap on the enterprise-code row. The voucher
     * case in onClick uses it so that the first tap only switches modes and later taps open the
     * voucher list.
     */
    private int clickCount = 0;
    /**
     * Set when the user returns from the voucher list with no voucher chosen. It keeps the voucher
     * row usable while voucherId is empty and selects which text refreshPriceDisplay shows in that
     * case.
     */
    private boolean noVoucherAvailable = false;
    private OrderResponseModel.CheckCharterPay.CharterPayInfo payInfo;
    /**
     * Receives the order detail for loadOrderDetail. A missing data body only shows a toast and
     * leaves orderDetail as it was.
     */
    ResponseCallback<CharteredBusModel.CharterOrderDetailResp> charterDetailCallback = new ResponseCallback<CharteredBusModel.CharterOrderDetailResp>() {

        @Override
        public void onResponse(CharteredBusModel.CharterOrderDetailResp data) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (data.data != null) {
                orderDetail = data.data;
                // The first time a status other than "10" arrives, the user is forwarded to
                // CharterOrderPaidActivity and this activity finishes; bindOrderDetail still runs
                // afterwards on the finishing screen.
                if (!"10".equals(orderDetail.status) && shouldOpenPaid) {
                    shouldOpenPaid = false;
                    Intent intent = new Intent();
                    intent.setClass(activity, CharterOrderPaidActivity.class);
                    intent.putExtra("orderID", orderId);
                    startActivity(intent);
                    finish();
                }
                bindOrderDetail();
            } else {
                CustomToast2.makeText(activity, "\u672a\u77e5\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5",
                                Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, errorMsg,
                            Toast.LENGTH_SHORT).show();

        }

    };
    /**
     * Receives the vouchers fetched once by loadVouchers. The first entry, if any, is kept in
     * voucherId, voucherMoney2 and voucherDesc for later use by the voucher row.
     */
    ResponseCallback<VoucherResponseModel.AvailableVouchersResponse> voucherCallback = new ResponseCallback<VoucherResponseModel.AvailableVouchersResponse>() {

        @Override
        public void onResponse(VoucherResponseModel.AvailableVouchersResponse data) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (data != null) {
                noVoucherAvailable = false;
                boolean hasVoucher = false;
                List<Vouchers> vouchers = data.data;
                if (vouchers != null && vouchers.size() > 0) {
                    Vouchers firstVoucher = vouchers.get(0);
                    if (null != firstVoucher) {
                        hasVoucher = true;
                        voucherId = firstVoucher.vouchers_Identifier;
                        voucherMoney2 = firstVoucher.vouchers_money;
                        voucherDesc = firstVoucher.vouchers_info;
                        voucherType = 2;
                    }
                }
                // The fetched voucher is only stored here, not applied: voucherPrice goes back to
                // the enterprise amount and selectedVoucherId is cleared. While voucherState is
                // not yet 1, resetVoucherState switches to code mode and sets voucherType to 1
                // before refreshPriceDisplay recomputes the price.
                voucherPrice = enterpriseVoucherMoney;
                selectedVoucherId = "";
                resetVoucherState();
                refreshPriceDisplay();
                LogUtil.info(TAG, "hasVoucher=" + hasVoucher);
                if (!hasVoucher) {
                    voucherChooseText.setText("\u65e0\u9002\u5408\u4f18\u60e0\u5238");
                }
            }
        }

        // A failed fetch counts as having no voucher. voucherId is cleared and noVoucherAvailable
        // is false, so a tap on the voucher row shows the no-voucher toast instead of switching
        // modes.
        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            noVoucherAvailable = false;
            voucherId = "";
            voucherChooseText.setText("\u65e0\u9002\u5408\u4f18\u60e0\u5238");
            LogUtil.error(TAG, "\u65e0\u9002\u5408\u4f18\u60e0\u523822222222");

        }

    };
    ResponseCallback<AccountResponseModel.BalanceResponse> balanceCallback = new ResponseCallback<AccountResponseModel.BalanceResponse>() {

        @Override
        public void onResponse(BalanceResponse data) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Only a "0000" result stores the balance and opens the pay-method popup. Any other
            // result just closes the wait dialog, leaving the pay bar as checkPayCallback left it.
            if (data != null && data.result.equals("0000")) {
                balance = data.data;
                showPayMethodPopup();
            }
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            // Re-enables the pay bar so the user can tap it again after a failed balance query.
            bottomLayout.setEnabled(true);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, errorMsg,
                            Toast.LENGTH_SHORT).show();

        }

    };
    /**
     * Receives the payment-password check started by checkPaymentPassword on the balance path.
     */
    ResponseCallback<AccountResponseModel.AccountResponse> accountCallback = new ResponseCallback<AccountResponseModel.AccountResponse>() {

        @Override
        public void onResponse(AccountResponse data) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (data != null) {
                // Result "1" sets needPayPassword and any other result clears it; a null body
                // keeps whatever value the static field already held.
                if ("1".equals(data.getResult())) {
                    LogUtil.info(TAG, "需要设置支付密码");
                    needPayPassword = true;
                } else {
                    LogUtil.info(TAG, "不需要设置支付密码");
                    needPayPassword = false;
                }
            }
            // When a password is needed, the user is sent to FindPaymentPasswordActivity and the
            // pay bar is re-enabled. Otherwise the six-digit password dialog opens and payType is
            // reset, so the balance choice is not reused by a later payOrder.
            if (needPayPassword) {
                Intent intent2 = new Intent(activity, FindPaymentPasswordActivity.class);
                activity.startActivity(intent2);
                bottomLayout.setEnabled(true);
            } else {
                LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doRestPay begin");
                showPayPasswordDialog();
                payType = -1;
            }
        }

        // A failed check is handled the same way as needing a password: needPayPassword is set and
        // FindPaymentPasswordActivity opens.
        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            LogUtil.info(TAG, "需要设置支付密码");
            needPayPassword = true;
            Intent intent2 = new Intent(activity, FindPaymentPasswordActivity.class);
            activity.startActivity(intent2);
            bottomLayout.setEnabled(true);

        }

    };
    /**
     * Receives the cancellation terms requested by requestCancelInfo and hands them to
     * showCancelDialog.
     */
    ResponseCallback<CharteredBusModel.CharterCancelInfoResp> cancelInfoCallback = new ResponseCallback<CharteredBusModel.CharterCancelInfoResp>() {

        @Override
        public void onResponse(CharterCancelInfoResp data) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (data != null) {
                // A RuntimeException while building the dialog from the response is caught and
                // logged, so a response missing expected parts does not crash the screen.
                try {
                    LogUtil.error(TAG, "doGetCancelInfo model.info" + data.info);
                    showCancelDialog(data);
                } catch (RuntimeException e) {
                    LogUtil.error(TAG, e.toString());
                }
            }
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, errorMsg,
                            Toast.LENGTH_SHORT).show();

        }

    };
    ResponseCallback<OrderResponseModel.CancelOrderResonpse> cancelOrderCallback = new ResponseCallback<OrderResponseModel.CancelOrderResonpse>() {

        @Override
        public void onResponse(CancelOrderResonpse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // On "0000", the voucher, protocol and pay areas are hidden, the cancel button is
            // hidden and the hotline is shown. loadOrderDetail then refreshes the status from the
            // server. Any other result shows the server's info text.
            if ("0000".equals(response.result)) {
                vouchersLayout.setVisibility(View.GONE);
                payStateText.setText("\u5df2\u53d6\u6d88");
                duduHotlineLayout.setVisibility(View.VISIBLE);
                protocolLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                tvRightBtnName.setVisibility(View.INVISIBLE);
                CustomToast2.makeText(activity, "\u53d6\u6d88\u8ba2\u5355\u6210\u529f",
                                Toast.LENGTH_SHORT).show();
                loadOrderDetail();
            } else {
                CustomToast2.makeText(activity, response.info,
                                Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, errorMsg,
                            Toast.LENGTH_SHORT).show();

        }


    };

    /**
     * Receives the pre-payment check sent by submitOrder with the chosen discount, and decides
     * whether to finish immediately or go on to choosing a pay method.
     */
    ResponseCallback<OrderResponseModel.CheckCharterPay> checkPayCallback = new ResponseCallback<OrderResponseModel.CheckCharterPay>() {

        @Override
        public void onResponse(CheckCharterPay response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The pay bar is re-enabled for every response, so it can be tapped again while the
            // balance query and the popup follow.
            bottomLayout.setEnabled(true);
            if (null != response) {
                if ("0000".equals(response.result)) {
                    payInfo = response.data;
                    if (payInfo != null) {
                        String remarkText = null;
                        remarkText = payInfo.remark_info;
                        float realPayF = 0;
                        // A null or empty real_pay counts as 0. For example, "" gives 0 and "12.5"
                        // gives 12.5.
                        realPayF = (payInfo.real_pay == null || "".equals(payInfo.real_pay)) ? 0 : Float
                                        .valueOf(payInfo.real_pay);
                        // A zero amount offers no pay method: the screen shows a toast, opens
                        // CharterOrderPaidActivity and finishes.
                        if (0.0f == realPayF) {
                            CustomToast2.makeText(activity, "\u652f\u4ed8\u6210\u529f",
                                            Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setClass(activity, CharterOrderPaidActivity.class);
                            intent.putExtra("orderID", orderId);
                            startActivity(intent);
                            finish();
                        } else {
                            // A non-empty remark_info is shown in a dialog first. Confirming
                            // dismisses it and queries the balance, while cancelling ends the flow
                            // there.
                            if (remarkText != null && !"".equals(remarkText)) {
                                View view = getLayoutInflater().inflate(R.layout.dialog_exceed_money,
                                                (ViewGroup) findViewById(R.id.dialog));
                                TextView titleText = (TextView) view.findViewById(R.id.title_text);
                                titleText.setText(remarkText);
                                alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, false, false);
                                alertDialog.setViewContainer(view);
                                alertDialog.setOnPositiveClickListener("\u786e\u5b9a", new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        queryBalance();
                                    }
                                }).setOnNegativeClickListener("\u53d6\u6d88", new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                }).show();
                            } else {
                                queryBalance();
                            }
                        }
                    }
                } else {
                    // A result other than "0000" leaves payInfo unchanged but still goes on to the
                    // balance query and the pay-method popup.
                    queryBalance();
                }
            }

        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, errorMsg,
                            Toast.LENGTH_SHORT).show();
            bottomLayout.setEnabled(true);

        }


    };
    /**
     * Receives the check of the typed enterprise code started by checkEnterpriseCode.
     */
    ResponseCallback<VoucherResponseModel.EnterpriseCodeResponse> enterpriseCodeCallback = new ResponseCallback<VoucherResponseModel.EnterpriseCodeResponse>() {

        @Override
        public void onResponse(EnterpriseCodeResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (null != response) {
                if ("0000".equals(response.result)) {
                    String voucherInfo = response.data.voucher_info;
                    voucherResultLayout.setVisibility(View.VISIBLE);
                    vouchersWrongInfo.setVisibility(View.VISIBLE);
                    enterpriseInfo.setVisibility(View.VISIBLE);
                    enterpriseInfo.setText(voucherInfo);
                    // The code is read from the field again, untrimmed, and becomes
                    // selectedVoucherId for checkCharterPay. The granted amount becomes
                    // voucherPrice so that refreshPriceDisplay subtracts it.
                    enterpriseCode = enterpriseCodeEdit.getText().toString();
                    selectedVoucherId = enterpriseCode;
                    enterpriseVoucherMoney = response.data.voucher_money;
                    voucherPrice = enterpriseVoucherMoney;
                    LogUtil.info(TAG, "\u4f01\u4e1a\u4f18\u60e0\u548c\u9700\u8981\u652f\u4ed8\u91d1\u989d\u7684\u5173\u7cfb=" + enterpriseVoucherMoney + " " + realPay);
                    refreshPriceDisplay();
                } else {
                    CustomToast2.makeText(activity, response.info,
                                    Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A failed check clears every enterprise value and voucherPrice, so
            // refreshPriceDisplay restores the full price and sets voucherType to 1. The error
            // text is shown where the code's description would appear.
            voucherResultLayout.setVisibility(View.VISIBLE);
            vouchersWrongInfo.setVisibility(View.GONE);
            enterpriseInfo.setVisibility(View.VISIBLE);
            enterpriseInfo.setText(errorMsg);
            enterpriseVoucherMoney = "";
            enterpriseCode = "";
            voucherPrice = "";
            refreshPriceDisplay();

        }

    };
    /**
     * Reused across reloads; bindOrderDetail clears and refills it before giving it to a new
     * adapter.
     */
    private ArrayList<String> carTypes = new ArrayList<String>();
    private CharterOrderCarTypeAdapter carTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialization of the map SDK with the application context runs before setContentView.
        SDKInitializer.initialize(this.getApplication());
        // requestWindowFeature has to come before setContentView; Android rejects it once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.charter_order_layout);
        // Binding has to follow setContentView so that tv_right_btn_name exists, and it has to
        // precede initViews, which sets that button's text.
        ButterKnife.bind(this);
        this.activity = this;
        initViews();
        // Each receiver registered below has a matching unregisterReceiver call in onDestroy; the
        // two lists must change together.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weldelia.dudubusapk.refresh.charterorderFail");
        registerReceiver(refreshReceiver, intentFilter);
        IntentFilter sucessIntentFilter = new IntentFilter();
        sucessIntentFilter.addAction("com.weldelia.dudubusapk.refresh.charterorderSuccess");
        registerReceiver(paySuccessReceiver, sucessIntentFilter);
        IntentFilter wxpayIntentFilter = new IntentFilter();
        wxpayIntentFilter.addAction("com.weldelia.dodobusapk.wxpaysuccess");
        registerReceiver(wxPayReceiver, wxpayIntentFilter);
        IntentFilter alipayIntentFilter = new IntentFilter();
        alipayIntentFilter.addAction("com.weldelia.dodobusapk.alipaysuccess");
        registerReceiver(aliPayReceiver, alipayIntentFilter);
        IntentFilter retryPswIntentFilter = new IntentFilter();
        retryPswIntentFilter.addAction("com.weldelia.dudubusapk.refresh.retrypsw");
        registerReceiver(retryPswReceiver, retryPswIntentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, including the first, refreshes the screen after returning
        // from screens opened here, such as the voucher list or FindPaymentPasswordActivity.
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // Each request replaces loadingDialog with FrameWaitDialog.getInstance; the callback then
        // dismisses whichever instance the field holds.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getCharterDetails(charterDetailCallback, userId, orderId, token);
    }

    /**
     * Must run before the first onResume, because loadOrderDetail uses the userId, token and
     * orderId read here; it also registers this activity as click listener for the interactive
     * views.
     */
    private void initViews() {
        SharedPreferences keyValues = this.getSharedPreferences("com.weldelia.dodobusapk",
                        Context.MODE_PRIVATE);
        titleText = (TextView) findViewById(R.id.title);
        token = keyValues.getString("token", "");
        userId = keyValues.getString("userID", "");
        // orderId comes from the "orderID" extra. The same key is used when forwarding to
        // CharterOrderPaidActivity.
        orderId = getIntent().getStringExtra("orderID");
        fromTag = getIntent().getStringExtra("fromTag");
        containerView = findViewById(R.id.llyt_container);
        titleText.setText("\u5305\u8f66\u8ba2\u5355");
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The WeChat API object is created and registered here. The WeChat pay option later uses
        // it to check whether the WeChat client is installed.
        wxApi = WXAPIFactory.createWXAPI(this.activity, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);
        bottomLayout = (LinearLayout) findViewById(R.id.llyt_bottom);
        // bottomLayout is the pay bar. It is disabled while a payment request is in flight and
        // re-enabled by the callbacks and receivers when the flow stops.
        bottomLayout.setOnClickListener(this);
        tvRightBtnName.setText("\u53d6\u6d88\u8ba2\u5355");
        vouchersLayout = (LinearLayout) findViewById(R.id.ll_vouchers_layout);
        enterpriseCodeLayout = (LinearLayout) findViewById(R.id.ll_enterprise_code);
        voucherChooseLayout = (LinearLayout) findViewById(R.id.ll_voucher_choose);
        enterpriseCodeLayout.setOnClickListener(this);
        voucherChooseLayout.setOnClickListener(this);
        voucherChooseText = (TextView) findViewById(R.id.tv_voucher_choose);
        voucherChooseState = (TextView) findViewById(R.id.tv_voucher_choose_state);
        enterpriseCodeState = (TextView) findViewById(R.id.tv_enterprise_code_state);
        voucherInfo = (TextView) findViewById(R.id.tv_voucher_info);
        payStateText = (TextView) findViewById(R.id.tv_pay_state);
        orderNumber = (TextView) findViewById(R.id.tv_order_number);
        startTime = (TextView) findViewById(R.id.tv_start_time);
        endTime = (TextView) findViewById(R.id.tv_end_time);
        startCity = (TextView) findViewById(R.id.tv_start_city);
        busInsurancePrice = (TextView) findViewById(R.id.tv_bus_insurance_price);
        voucherDescText = (TextView) findViewById(R.id.tx_voucher_desc);
        busInsuranceNum = (TextView) findViewById(R.id.tv_bus_insurance_num);
        endCity = (TextView) findViewById(R.id.tv_end_city);
        contactName = (TextView) findViewById(R.id.tv_contact_name);
        contactPhone = (TextView) findViewById(R.id.tv_contact_phone);
        peopleNum = (TextView) findViewById(R.id.tv_people_num);
        driverRoadFee = (TextView) findViewById(R.id.tv_driver_roadfee);
        invoiceContent = (TextView) findViewById(R.id.tv_invoice_content);
        remarksLayout = (LinearLayout) findViewById(R.id.rl_remarks);
        userRemark = (TextView) findViewById(R.id.tv_user_remark);
        vouchersWrongInfo = (TextView) findViewById(R.id.tv_vouchers_wrong_info);
        enterpriseCodeEdit = (EditText) findViewById(R.id.et_enterprise_code);
        // The field starts without focus. Tapping it runs the enterprise-code case of onClick,
        // which switches to code mode.
        enterpriseCodeEdit.clearFocus();
        enterpriseCodeEdit.setOnClickListener(this);
        remarkPhoneLayout = (RelativeLayout) findViewById(R.id.rll_remark_phone);
        remarkPhoneLayout.setOnClickListener(this);
        passbyOneUp = (ImageView) findViewById(R.id.iv_passby_one_up);
        passbyTwoDown = (ImageView) findViewById(R.id.iv_passby_two_down);
        passbyOneDown = (ImageView) findViewById(R.id.iv_passby_one_down);
        passbyOne = (TextView) findViewById(R.id.tv_passby_one);
        passbyTwo = (TextView) findViewById(R.id.tv_passby_two);
        passbyThree = (TextView) findViewById(R.id.tv_passby_three);
        passbyThreeDown = (ImageView) findViewById(R.id.iv_passby_three_down);
        passbyOneLayout = (RelativeLayout) findViewById(R.id.rl_passby_one);
        passbyTwoLayout = (RelativeLayout) findViewById(R.id.rl_passby_two);
        passbyThreeLayout = (RelativeLayout) findViewById(R.id.rl_passby_three);
        invoiceLayout = (LinearLayout) findViewById(R.id.rl_invoice);
        voucherLayout = (RelativeLayout) findViewById(R.id.rl_voucher);
        enterpriseCodeEdit.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as pressing done on the keyboard, sends the typed code
                // for checking. Returning false leaves the action unconsumed, so the default
                // handling still runs.
                checkEnterpriseCode();
                return false;
            }
        });
        duduHotlineLayout = (RelativeLayout) findViewById(R.id.ll_dudu_hotline);
        protocolLayout = (LinearLayout) findViewById(R.id.ll_protocol_layout);
        voucherResultLayout = (RelativeLayout) findViewById(R.id.rlyt_voucher_result);
        enterpriseInfo = (TextView) findViewById(R.id.tv_enterprise_info);
        totalPrice = (TextView) findViewById(R.id.total_price);
        duduHotline = (TextView) findViewById(R.id.tv_dudu_hotline);
        duduHotline.setOnClickListener(this);
        duduHotline.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 为TextView设置下划线样式
        travelType = (TextView) findViewById(R.id.tv_travel_type);
        duduProtocol = (TextView) findViewById(R.id.tv_dudu_protical);
        duduProtocol.setOnClickListener(this);
        busNum = (TextView) findViewById(R.id.tv_bus_num);
        driverMeal = (TextView) findViewById(R.id.tv_driver_meal);
        driverHotel = (TextView) findViewById(R.id.tv_driver_hotel);
        checkBox = (ImageView) findViewById(R.id.iv_check_box);
        checkBox.setOnClickListener(this);
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scl_container);
        // Posted so that the scroll runs after layout and the page opens at its top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
        totalPay = (TextView) findViewById(R.id.tv_total_pay);
        totalPayDetail = (TextView) findViewById(R.id.tv_total_pay_detail);
        cancelProtocolInfo = (TextView) findViewById(R.id.iv_canel_protocol_info);
        cancelProtocolInfo.setOnClickListener(this);
        carTypeList = (NestedListView) findViewById(R.id.lv_car_type_list);
        carTypeLayout = (LinearLayout) findViewById(R.id.ll_car_type_list);
    }

    /**
     * Copies orderDetail into the views after every successful load, so it must tolerate being
     * called repeatedly. The pay bar colour follows agreeProtocol, and the one-shot flags stop
     * reloads from resetting realPay or fetching vouchers again.
     */
    private void bindOrderDetail() {

        // Status "10" is the only status that shows the pay bar, the protocol row and the discount
        // area; every other status hides the pay bar and protocol row.
        if ("10".equals(orderDetail.status)) {
            bottomLayout.setVisibility(View.VISIBLE);
            if (agreeProtocol) {
                bottomLayout.setBackgroundColor(getResources()
                                .getColor(R.color.cff4a39));
            } else {
                bottomLayout.setBackgroundColor(getResources()
                                .getColor(R.color.cceced1));
            }
            protocolLayout.setVisibility(View.VISIBLE);
            vouchersLayout.setVisibility(View.VISIBLE);
            // realPay is taken from the price only once, and only when the price is non-empty. For
            // example, a price of "150.00" gives 150.0; a later reload does not overwrite a
            // discounted value.
            if (firstLoad == 1) {
                if (orderDetail.price != null && !"".equals(orderDetail.price)) {
                    firstLoad = 0;
                    realPay = Double.parseDouble(orderDetail.price);
                }
            }
            if (1 == needFetchVoucher) {
                needFetchVoucher = 0;
                loadVouchers();
            }
        } else {
            protocolLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        // Status "2" shows "-" in place of the total; every other status shows the price after the
        // currency sign.
        if ("2".equals(orderDetail.status)) {
            totalPay.setText("-");
        } else {
            totalPay.setText("\uffe5" + orderDetail.price);
        }

        // is_cancel "1" shows the cancel button in the title bar; any other value hides it but
        // keeps its space.
        if ("1".equals(orderDetail.is_cancel)) {
            tvRightBtnName.setVisibility(View.VISIBLE);
        } else {
            tvRightBtnName.setVisibility(View.INVISIBLE);
        }
        String travelTypeStr = orderDetail.charter_type;
        // Only charter_type "0", "1" and "2" set a label; any other value leaves the travel-type
        // text as it was.
        if ("0".equals(travelTypeStr)) {
            travelType.setText("\u5355\u7a0b");
        } else if ("1".equals(travelTypeStr)) {
            travelType.setText("\u5f80\u8fd4");
        } else if ("2".equals(travelTypeStr)) {
            travelType.setText("\u5305\u5929");
        }
        if ("2".equals(orderDetail.status) || "6".equals(orderDetail.status)) {
            totalPay.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
        }
        orderNumber.setText(orderDetail.order_num);
        // Keeps the first 16 characters of from_time, which requires the server value to be at
        // least that long.
        String startTimeStr = orderDetail.from_time.substring(0, 16);
        startTime.setText(startTimeStr);
        // A back_time that is null, empty or starts with "0000" is treated as having no end time,
        // and the end-time row is hidden.
        if (orderDetail.back_time == null || "".equals(orderDetail.back_time)
                        || orderDetail.back_time.startsWith("0000")) {
            endTimeLayout.setVisibility(View.GONE);
        } else {
            String endTimeStr = orderDetail.back_time.substring(0, 16);
            endTime.setText(endTimeStr);
        }
        startCity.setText(orderDetail.from_place);
        endCity.setText(orderDetail.to_place);
        ArrayList<AddressInfo> addressList = new ArrayList<AddressInfo>();
        if (orderDetail.mid_sites != null) {
            addressList.addAll(orderDetail.mid_sites);
        }
        // Only the first three mid sites are shown, each in the slot for its position. An empty
        // address hides nothing and skips its slot, so an empty first entry leaves slot one hidden
        // while slot two is still filled.
        for (int i = 0; i < addressList.size(); i++) {
            if (!"".equals(addressList.get(i).address)) {
                if (i == 0) {
                    passbyOneLayout.setVisibility(View.VISIBLE);
                    passbyOneUp.setVisibility(View.VISIBLE);
                    passbyOneDown.setVisibility(View.VISIBLE);
                    passbyOne.setText(addressList.get(i).address);
                }
                if (i == 1) {
                    passbyTwoLayout.setVisibility(View.VISIBLE);
                    passbyTwoDown.setVisibility(View.VISIBLE);
                    passbyTwo.setText(addressList.get(i).address);
                }
                if (i == 2) {
                    passbyThreeLayout.setVisibility(View.VISIBLE);
                    passbyThreeDown.setVisibility(View.VISIBLE);
                    passbyThree.setText(addressList.get(i).address);
                }
            }
        }
        payStateText.setText(orderDetail.status_name);
        String userRemarkStr = orderDetail.user_remark;
        if (userRemarkStr != null && !"".equals(userRemarkStr)) {
            remarksLayout.setVisibility(View.VISIBLE);
            userRemark.setText("");
            // Remark parts separated by "#" are shown one per line. For example, "a#b#c" is shown
            // as three lines a, b and c.
            String[] userRemarks = userRemarkStr.split("#");
            if (userRemarks.length > 0) {
                for (int i = 0; i < userRemarks.length; i++) {
                    userRemark.append(userRemarks[i]);
                    if (i != userRemarks.length - 1) {
                        userRemark.append("\n");
                    }
                }
            }
        } else {
            remarksLayout.setVisibility(View.GONE);
        }
        contactName.setText(orderDetail.contact_name);
        contactPhone.setText(orderDetail.contact_phone);
        peopleNum.setText(orderDetail.person_num + "\u4eba");
        if (orderDetail.price_details != null && !"".equals(orderDetail.price_details)) {
            totalPayDetail.setText(orderDetail.price_details);
            totalPayDetail.setVisibility(View.VISIBLE);
        }
        // With no car types the list section is hidden; otherwise a new adapter is set over the
        // refilled carTypes list.
        if (orderDetail.car_type_number == null
                        || orderDetail.car_type_number.size() == 0) {
            carTypeLayout.setVisibility(View.GONE);
        } else {
            carTypes.clear();
            carTypes.addAll(orderDetail.car_type_number);
            carTypeAdapter = new CharterOrderCarTypeAdapter(activity);
            carTypeAdapter.setCarTypes(carTypes);
            carTypeList.setAdapter(carTypeAdapter);
        }
        addedRule = orderDetail.added_rule;
        // added_rule is a comma-separated list. The codes "0001", "0002" and "0004" set the
        // driverMeal, driverHotel and driverRoadFee labels; other codes are ignored.
        String[] addedRules = addedRule.split(",");
        for (int i = 0; i < addedRules.length; i++) {
            String tempRule = addedRules[i];
            if (tempRule.equals("0001")) {
                driverMeal.setText("\u662f");
            }
            if (tempRule.equals("0002")) {
                driverHotel.setText("\u662f");
            }
            // split always yields at least one element, so this invoice check runs at least once.
            // It repeats with the same result for every rule entry.
            if (orderDetail.invoice_title != null
                            && !"".equals(orderDetail.invoice_title)) {
                invoiceContent.setText(orderDetail.invoice_title);
                invoiceLayout.setVisibility(View.VISIBLE);
            }
            if (tempRule.equals("0004")) {
                driverRoadFee.setText("\u662f");
            }
        }
    }

    /**
     * Requests the vouchers for this user, the full order price and line type "8", the same line
     * type later passed to AbleVouchersActivity; voucherCallback handles the result.
     */
    private void loadVouchers() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getAbleVouchers(voucherCallback, userId,
                        orderDetail.price, "8");
    }

    /**
     * Fetches the account balance; balanceCallback opens the pay-method popup only after it
     * arrives, so the balance shown there is current.
     */
    private void queryBalance() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getBalance(balanceCallback, userId);
    }

    /**
     * Builds and shows the bottom pay-method popup. When a popup already exists, it is dismissed,
     * discarded and rebuilt, so the price, discount and balance texts are always filled from
     * current values.
     */
    private void showPayMethodPopup() {
        if (payMethodPopup == null) {
            View contentView = getLayoutInflater().inflate(
                            R.layout.popwindow_charter_pay_method, null);
            TextView orderNameText = (TextView) contentView.findViewById(R.id.tv_order_name);
            orderNameText.setText(orderDetail.from_place + " \u2014 " + orderDetail.to_place);
            TextView goText = (TextView) contentView.findViewById(R.id.tv_go);
            String travelTypeStr = orderDetail.charter_type;
            if ("0".equals(travelTypeStr)) {
                goText.setText("\u5355\u7a0b");
            } else if ("1".equals(travelTypeStr)) {
                goText.setText("\u5f80\u8fd4");
            } else if ("2".equals(travelTypeStr)) {
                goText.setText("\u5305\u5929");
            } else {
                goText.setText("\u5305\u8f66");
            }
            TextView goSumPriceText = (TextView) contentView.findViewById(R.id.tv_go_sum_price);
            goSumPriceText.setText(orderDetail.price);
            balanceText = (TextView) contentView.findViewById(R.id.tv_balance);
            balanceText.setText("\u4f59\uffe5" + balance);
            TextView voucherMoney = (TextView) contentView.findViewById(R.id.tv_voucher_price);
            // Shows the applied discount formatted with two decimals, for example "30" as 30.00
            // after the minus and currency signs; no discount shows 0.00.
            if (null != voucherPrice && !"".equals(voucherPrice)) {
                voucherMoney.setText("-\uffe5"
                                + formatMoney(Double.parseDouble(voucherPrice)));
            } else {
                voucherMoney.setText("-\uffe50.00");
            }
            TextView allPrice = (TextView) contentView.findViewById(R.id.all_price);
            // The total shown is realPay as computed by refreshPriceDisplay, not the server's
            // real_pay.
            allPrice.setText(formatMoney(realPay));
            RelativeLayout payByRestLayout = (RelativeLayout) contentView
                            .findViewById(R.id.lly_pay_by_rest);
            LinearLayout weixinPayLayout = (LinearLayout) contentView
                            .findViewById(R.id.lly_weixin_pay);
            LinearLayout zfbPayLayout = (LinearLayout) contentView
                            .findViewById(R.id.lly_zfb_pay);
            payByRestLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if ("CharteredOrderSubActivity".equals(fromTag)) {
                        TCAgent.onEvent(activity, "a.1.2.1\u4f59\u989d\u652f\u4ed8", userId);
                    } else {
                        TCAgent.onEvent(activity, "n.1.2.1\u4f59\u989d\u652f\u4ed8", userId);
                    }
                    // The balance option compares the local realPay with the parsed balance. For
                    // example, realPay 120 against balance "100.00" shows the insufficient-funds
                    // toast and keeps the popup open.
                    if (realPay > Double.parseDouble(balance)) {
                        CustomToast2.makeText(activity,
                                        "\u60a8\u7684\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u5148\u5145\u503c\u6216\u8005\u4f7f\u7528\u5176\u4ed6\u652f\u4ed8\u65b9\u5f0f",
                                        Toast.LENGTH_SHORT)
                                        .show();
                    } else {
                        payMethodPopup.dismiss();
                        payType = 2;
                        payOrder();
                    }
                }
            });
            weixinPayLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if ("CharteredOrderSubActivity".equals(fromTag)) {
                        TCAgent.onEvent(activity, "a.1.2.3\u5fae\u4fe1\u652f\u4ed8", userId);
                    } else {
                        TCAgent.onEvent(activity, "n.1.2.2\u5fae\u4fe1\u652f\u4ed8", userId);
                    }
                    // WeChat is only offered when its client is installed; otherwise a toast is
                    // shown and the popup stays open.
                    if (!wxApi.isWXAppInstalled()) {
                        CustomToast2.makeText(activity,
                                        "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT)
                                        .show();
                    } else {
                        payMethodPopup.dismiss();
                        payType = 1;
                        payOrder();
                    }
                }
            });
            zfbPayLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if ("CharteredOrderSubActivity".equals(fromTag)) {
                        TCAgent.onEvent(activity, "a.1.2.2\u652f\u4ed8\u5b9d\u652f\u4ed8", userId);
                    } else {
                        TCAgent.onEvent(activity, "n.1.2.3\u652f\u4ed8\u5b9d\u652f\u4ed8", userId);
                    }
                    payMethodPopup.dismiss();
                    payType = 3;
                    payOrder();
                }
            });
            // The popup must be focusable and have a background drawable so that touches outside
            // it and the back key can dismiss it. Its dismiss listener removes the dimming added
            // when it was shown.
            payMethodPopup = new PopupWindow(contentView,
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            payMethodPopup.setTouchable(true);
            payMethodPopup.setFocusable(true);
            payMethodPopup.setBackgroundDrawable(getResources().getDrawable(
                            R.color.white));
            payMethodPopup.setAnimationStyle(R.style.AnimBottom);
            payMethodPopup.setOnDismissListener(new OnDismissListener() {
                // 在dismiss中恢复透明度
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        } else {
            // Rebuild path: after the recursive call creates and shows a new popup, the check
            // below sees it already showing and does not show it twice.
            payMethodPopup.dismiss();
            payMethodPopup = null;
            showPayMethodPopup();
        }

        // 设置背景颜色变暗
        if (payMethodPopup != null && !payMethodPopup.isShowing()) {
            // The window is dimmed to 0.3 alpha while the popup is up, and the popup is anchored
            // to the bottom of the page container.
            setWindowAlpha(0.3f);
            View rootview = findViewById(R.id.llyt_container);
            payMethodPopup.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * First step of balance payment: asks the server whether a payment password is still needed
     * before any password is entered.
     */
    private void checkPaymentPassword() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.checkAccountPassword(accountCallback, userId, token);
    }

    /**
     * Sets the window alpha and toggles FLAG_DIM_BEHIND. Exactly 1f clears the flag and any other
     * value adds it, so callers restore with 1f.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.tv_right_btn_name)
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.iv_canel_protocol_info:
                Intent intent4 = new Intent(activity, LtbWebViewActivity.class);
                intent4.putExtra("url", ApiConfig.CHARTER_CANCEL_PROTOCOL_URL);
                startActivity(intent4);
                break;
            case R.id.tv_dudu_hotline:
            case R.id.rll_remark_phone:
                showCallConfirm("\u786e\u8ba4\u62e8\u6253\u793a\u4f8b\u5ba2\u670d\u7535\u8bdd\uff1f");
                break;
            // The cancel button does not cancel directly. It fetches the cancellation terms, and
            // only a confirmation in the resulting dialog calls cancelOrder.
            case R.id.tv_right_btn_name:
                if ("CharteredOrderSubActivity".equals(fromTag)) {
                    TCAgent.onEvent(activity, "a.1\u53d6\u6d88\u8ba2\u5355", userId);
                } else {
                    TCAgent.onEvent(activity, "n.1.1\u53d6\u6d88\u8ba2\u5355", userId);
                }
                requestCancelInfo();
                break;
            // A tap on the code row or field switches to code mode: it applies the last granted
            // enterprise amount, takes the trimmed code as selectedVoucherId and resets clickCount
            // so the next voucher-row tap only switches back.
            case R.id.ll_enterprise_code:
            case R.id.et_enterprise_code:
                clickCount = 0;
                voucherPrice = enterpriseVoucherMoney;
                enterpriseCode = enterpriseCodeEdit.getText().toString()
                                .trim();
                selectedVoucherId = enterpriseCode;
                LogUtil.info(TAG, "et_enterprise_code\u88ab\u70b9\u51fb\u4e86");
                enterpriseCodeEdit.setCursorVisible(true);
                resetVoucherState();
                refreshPriceDisplay();
                break;
            // The voucher row works only when a voucher id exists or the user already came back
            // from the list with none. Trace from code mode: the first tap moves clickCount from 0
            // to 1 and only applies the voucher; the second tap reaches 2, resets it to 1 and
            // opens the list; every further tap opens the list again.
            case R.id.ll_voucher_choose:
                if (!"".equals(voucherId) || noVoucherAvailable) {
                    enterpriseCodeEdit.setCursorVisible(false);
                    voucherPrice = voucherMoney2;
                    if (voucherState != 2) {
                        selectVoucherState();
                    }
                    selectedVoucherId = voucherId;
                    refreshPriceDisplay();
                    clickCount++;
                    if (clickCount == 2) {
                        clickCount = 1;
                        Intent intent3 = new Intent(this, AbleVouchersActivity.class);
                        // The list receives the order price as a float together with the current
                        // voucher id, and its result returns through REQUEST_VOUCHER in
                        // onActivityResult.
                        intent3.putExtra("totalOrderMoney",
                                        Float.parseFloat(orderDetail.price));
                        LogUtil.error(TAG, "mOrderDetail.price ="
                                        + (orderDetail.price));
                        intent3.putExtra("lineType", "8");
                        intent3.putExtra("voucherID", voucherId);
                        startActivityForResult(intent3, REQUEST_VOUCHER);
                    }
                } else {
                    CustomToast2.makeText(activity, "\u60a8\u6ca1\u6709\u9002\u5408\u7684\u4f18\u60e0\u5238\u53ef\u7528",
                                    Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_check_box:
                // Toggles agreement with the protocol. The pay bar colour changes with it, and
                // agreement is required before the pay bar does anything.
                if (agreeProtocol == true) {
                    checkBox.setImageResource(R.drawable.disagreement);
                    bottomLayout.setBackgroundColor(getResources()
                                    .getColor(R.color.cceced1));
                } else {
                    checkBox.setImageResource(R.drawable.greement);
                    bottomLayout.setBackgroundColor(getResources()
                                    .getColor(R.color.cff4a39));
                }
                agreeProtocol = !agreeProtocol;
                break;
            case R.id.tv_dudu_protical:
                Intent intent = new Intent();
                intent.setClass(activity, LtbWebViewActivity.class);
                intent.putExtra("title", "\u5305\u8f66\u534f\u8bae");
                intent.putExtra("url", ApiConfig.BASE_URL + "charter/apppage/charter_protocal");
                startActivity(intent);
                break;
            case R.id.llyt_bottom:
                if ("CharteredOrderSubActivity".equals(fromTag)) {
                    TCAgent.onEvent(activity, "a.2\u652f\u4ed8", userId);
                } else {
                    TCAgent.onEvent(activity, "n.1.2\u53bb\u652f\u4ed8", userId);
                }
                // Without agreement only a toast is shown; the tracking event above is sent either
                // way.
                if (!agreeProtocol) {
                    CustomToast2.makeText(activity, "\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u5305\u8f66\u534f\u8bae",
                                    Toast.LENGTH_SHORT).show();
                } else {
                    // When the discount covers the whole price, the user confirms in a dialog
                    // before submitOrder runs. Only the non-zero branch disables the pay bar, and
                    // checkPayCallback re-enables it.
                    if (realPay == 0) {
                        alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true,
                                        false);
                        alertDialog
                                        .setMessage("\u4f7f\u7528\u4f18\u60e0\u5238\u540e\u652f\u4ed8\u91d1\u989d\u4e3a0\u5143\uff0c\u786e\u8ba4\u63d0\u4ea4\u8ba2\u5355\uff1f")
                                        .setOnPositiveClickListener("\u786e\u5b9a",
                                                        new OnClickListener() {

                                                            @Override
                                                            public void onClick(View v) {
                                                                alertDialog.dismiss();
                                                                submitOrder();
                                                            }
                                                        })
                                        .setOnNegativeClickListener("\u53d6\u6d88", new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                alertDialog.dismiss();
                                            }
                                        }).show();
                    } else {
                        bottomLayout.setEnabled(false);
                        submitOrder();
                    }
                }
                break;
            case R.id.iv_check_box_cancel:
                if (cancelAgree == true) {
                    cancelCheckBox.setImageResource(R.drawable.disagreement);
                } else {
                    cancelCheckBox.setImageResource(R.drawable.greement);
                }
                cancelAgree = !cancelAgree;
                break;
            default:
                break;
        }
    }

    /**
     * Despite the request's name, the response is a CharterCancelInfoResp used only to build the
     * confirmation dialog; the order is cancelled later by cancelOrder.
     */
    private void requestCancelInfo() {
        LogUtil.error(TAG, "doGetCancelInfo begin");
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.newCancelCharterOrder(cancelInfoCallback, orderId, userId, token);
    }

    /**
     * Uses the response only when result is "0000" and data is present. A non-empty url leads to
     * the dialog with a checkbox in showCancelAlert; otherwise a plain confirm dialog calls
     * cancelOrder at once.
     */
    private void showCancelDialog(CharterCancelInfoResp response) {
        if ("0000".equals(response.result)) {
            if (response.data != null) {
                if (response.data.url != null && !"".equals(response.data.url)) {
                    showCancelAlert(response.data.cancel_desc, response.data.url);
                } else {
                    cancelAlertDialog = LTBAlertDialogCancel.getLtbAlertDialog(
                                    activity, true, false);
                    cancelAlertDialog.setMessage(response.data.cancel_desc)
                                    .setTitle("\u53d6\u6d88\u8ba2\u5355")
                                    .setOnPositiveClickListener("\u53d6\u6d88\u8ba2\u5355",
                                                    new OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            if ("CharteredOrderSubActivity".equals(fromTag)) {
                                                                TCAgent.onEvent(activity, "a.1.1\u786e\u5b9a\u53d6\u6d88", userId);
                                                            } else {
                                                                TCAgent.onEvent(activity, "n.1.1.1\u786e\u5b9a\u53d6\u6d88", userId);
                                                            }
                                                            cancelAlertDialog.dismiss();
                                                            cancelOrder();
                                                        }
                                                    })
                                    .setOnNegativeClickListener("\u5173\u95ed", new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            cancelAlertDialog.dismiss();
                                        }
                                    }).show();
                }
            }
        } else {
            LogUtil.error(TAG, "doGetCancelInfo model.info2" + response.info);
            CustomToast2.makeText(activity, response.info,
                            Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches to enterprise-code mode and does nothing when already in it. As a result,
     * voucherType is reset to 1 only on an actual switch, and a value of 2 set earlier survives
     * repeated calls.
     */
    private void resetVoucherState() {
        if (voucherState != 1) {
            voucherState = 1;
            voucherType = 1;
            this.enterpriseCodeEdit.setSelected(true);
            this.voucherChooseText.setSelected(false);
            setViewTextHighlight(this.enterpriseCodeState, true);
            setViewTextHighlight(this.enterpriseCodeEdit, true);

            setViewTextHighlight(this.voucherChooseState, false);
            setViewTextHighlight(this.voucherChooseText, false);

            voucherResultLayout.setVisibility(View.VISIBLE);
            vouchersWrongInfo.setVisibility(View.VISIBLE);
            enterpriseInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to voucher mode unconditionally and hides the enterprise result row. The voucher
     * case in onClick calls it only when voucherState is not already 2.
     */
    private void selectVoucherState() {
        voucherState = 2;
        voucherType = 2;
        voucherResultLayout.setVisibility(View.GONE);
        this.voucherChooseText.setSelected(true);
        this.enterpriseCodeEdit.setSelected(false);
        setViewTextHighlight(this.enterpriseCodeState, false);
        setViewTextHighlight(this.enterpriseCodeEdit, false);
        setViewTextHighlight(this.voucherChooseState, true);
        setViewTextHighlight(this.voucherChooseText, true);
    }

    /**
     * The dialog is used for both the hotline and the remark-phone row; confirming dials the
     * number shown in the hotline view.
     */
    private void showCallConfirm(String msg) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
        alertDialog.setMessage(msg)
                        .setOnPositiveClickListener("\u786e\u5b9a", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                callPhone(duduHotline);
                            }
                        }).setOnNegativeClickListener("\u53d6\u6d88", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                }).show();
    }

    /**
     * The number is the visible text of the view passed in. ACTION_CALL dials directly, which on
     * Android requires the CALL_PHONE permission.
     */
    private void callPhone(TextView textView) {
        String phone = textView.getText().toString();
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    private void cancelOrder() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.cancelCharterOrder(cancelOrderCallback, userId, orderId, token);
    }

    /**
     * Sends the discount kind as text with its id, for example "2" with a voucher id, or "1" with
     * the enterprise code or an empty id; checkPayCallback receives the server's real_pay.
     */
    private void submitOrder() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.checkCharterPay(checkPayCallback, userId, orderId, voucherType + "",
                        selectedVoucherId, token);
    }

    /**
     * Called after a popup option sets payType. A zero realPay goes to OrderIdPayHandler
     * regardless of method; otherwise payType chooses WeChat, balance via checkPaymentPassword, or
     * Alipay, the last two using the server's payInfo.real_pay.
     */
    private void payOrder() {
        if (realPay == 0) {
            LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doUpdate begin1");
            new OrderIdPayHandler(CharterOrderActivity.this, orderDetail.ltb_order_id, realPay + "",
                            orderDetail.order_num, "", userId, "-1", containerView);
        } else {
            if (payType == 1) {
                LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doWXPay begin");
                // The order number, line type "-1" and amount are stored on the application object
                // before WeChat starts. The WeChat result broadcast is accepted only for line type
                // "-1".
                MyApplication myApplication = (MyApplication) activity.getApplication();
                myApplication.setOrderNum(orderDetail.order_num);
                myApplication.setOrderTime("");
                myApplication.setLineId("");
                myApplication.setLineType("-1");
                myApplication.setRealPay(Float.valueOf(payInfo.real_pay));
                new WxPayManager(activity, Float.valueOf(payInfo.real_pay), orderDetail.order_num, 3,
                                orderDetail.from_time, orderDetail.from_place, orderDetail.to_place,
                                userId);
                wxPaySent = true;
                payType = -1;
            } else if (payType == 2) {
                checkPaymentPassword();
            } else if (payType == 3) {
                LogUtil.info(TAG, "CREATE_ORDER_SUCCESS Alipay begin");
                AliPayPayment payment = new AliPayPayment();
                // Alipay receives line type "-1" as well, matching the check in AliPayReceiver.
                payment.startPayment(payInfo.real_pay, CharterOrderActivity.this, "\u7528\u4e8e\u8d2d\u4e70\u793a\u4f8b\u51fa\u884c\u8f66\u7968\u8d39",
                                orderDetail.order_num, 0, userId, this.orderId, "-1", null);
                payType = -1;
            }
        }
    }

    /**
     * Walks the string from its end and returns false at the first non-digit. For example,
     * "123456" gives true and "12a456" gives false; an empty string gives true, which the
     * six-character length check in the caller excludes.
     */
    private static boolean isAllDigits(String s) {
        int i = s.length();
        for (;;) {
            if (--i < 0) {
                return true;
            }
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
    }

    /**
     * Shows a dialog with the amount and a SecurityPasswordEditText. Closing it hides the keyboard
     * and re-enables the pay bar; completing the digits starts PayProcessor.
     */
    private void showPayPasswordDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_pay_password,
                        (ViewGroup) findViewById(R.id.dialog));
        TextView realPayText = (TextView) view.findViewById(R.id.tv_real_pay);
        realPayText.setText(formatMoney(realPay));

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.pswlayout);
        LinearLayout closeLayout = (LinearLayout) view.findViewById(R.id.ll_close);
        final SecurityPasswordEditText securityPasswordEditText = new SecurityPasswordEditText(
                        activity);
        relativeLayout.addView(securityPasswordEditText);
        final LTBAlertDialog ltbback = LTBAlertDialog.getLtbAlertDialog(activity, false,
                        false);
        closeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                bottomLayout.setEnabled(true);
                InputMethodManager inputMethodManager = (InputMethodManager) CharterOrderActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                                securityPasswordEditText.mEditText.getWindowToken(), 0);
                ltbback.dismiss();
            }
        });
        ltbback.setViewContainer(view);
        securityPasswordEditText.mEditText.requestFocus();
        // Keeps the soft keyboard visible as soon as the dialog opens so the digits can be typed
        // straight away.
        ltbback.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ltbback.show();
        securityPasswordEditText
                        .setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {

                            @Override
                            public void onNumCompleted(String mParticipleoutCome) {
                                final String pay_password = securityPasswordEditText.psw;
                                LogUtil.info(TAG, "pay_password = ******");
                                // Only exactly six digits are accepted. Anything else shows a
                                // toast, re-enables the pay bar and keeps the dialog open for
                                // another try.
                                if (pay_password == null || pay_password.length() != 6
                                                || !isAllDigits(pay_password)) {
                                    CustomToast2.makeText(activity,
                                                    "\u8bf7\u8f93\u51656\u4f4d\u6570\u5b57\u7684\u652f\u4ed8\u5bc6\u7801",
                                                    Toast.LENGTH_SHORT).show();
                                    bottomLayout.setEnabled(true);
                                } else {
                                    ltbback.dismiss();
                                    // PayProcessor starts only when an orderId is present; the
                                    // password and the server's real_pay are passed along with the
                                    // order ids.
                                    if (orderId != null && !orderId.equals("")) {
                                        new PayProcessor(
                                                        activity,
                                                        Float.valueOf(payInfo.real_pay),
                                                        orderDetail.ltb_order_id,
                                                        orderDetail.order_num,
                                                        pay_password,
                                                        "",
                                                        userId,
                                                        null,
                                                        "-1",
                                                        token,
                                                        containerView);
                                    }
                                }
                            }
                        });
    }

    /**
     * Dismisses any open wait dialog and unregisters each receiver registered in onCreate, so none
     * of them outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        if (null != refreshReceiver) {
            unregisterReceiver(refreshReceiver);
        }
        if (null != paySuccessReceiver) {
            unregisterReceiver(paySuccessReceiver);
        }
        if (null != wxPayReceiver) {
            unregisterReceiver(wxPayReceiver);
        }
        if (null != aliPayReceiver) {
            unregisterReceiver(aliPayReceiver);
        }
        if (null != retryPswReceiver) {
            unregisterReceiver(retryPswReceiver);
        }
    }

    /**
     * Sends the field text as typed, not trimmed, together with the order price;
     * enterpriseCodeCallback applies or clears the discount.
     */
    private void checkEnterpriseCode() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getCompanyVoucher(enterpriseCodeCallback, enterpriseCodeEdit
                        .getText().toString(), orderDetail.price + "", token);
    }

    /**
     * Sets both text and hint colour: cff4a39 for the active row and cc9c9d0 for the inactive one.
     * Used in pairs by resetVoucherState and selectVoucherState.
     */
    private void setViewTextHighlight(View view, boolean isHighlight) {
        Resources resources = getResources();
        if (isHighlight) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(resources
                                .getColor(R.color.cff4a39));
                ((TextView) view).setHintTextColor(resources
                                .getColor(R.color.cff4a39));
            } else if (view instanceof EditText) {
                ((EditText) view).setTextColor(resources
                                .getColor(R.color.cff4a39));
                ((EditText) view).setHintTextColor(resources
                                .getColor(R.color.cff4a39));
            }
        } else {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(resources
                                .getColor(R.color.cc9c9d0));
                ((TextView) view).setHintTextColor(resources
                                .getColor(R.color.cc9c9d0));
            } else if (view instanceof EditText) {
                ((EditText) view).setTextColor(resources
                                .getColor(R.color.cc9c9d0));
                ((EditText) view).setHintTextColor(resources
                                .getColor(R.color.cc9c9d0));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info(TAG, "onActivityResult");
        switch (requestCode) {
            // A chosen voucher replaces voucherId, voucherMoney2, voucherPrice and
            // selectedVoucherId, and voucherType becomes 2 before the price is recomputed. A
            // result other than RESULT_OK changes nothing.
            case REQUEST_VOUCHER:
                if (resultCode == RESULT_OK) {
                    voucherId = data.getStringExtra("voucherID");
                    selectedVoucherId = voucherId;
                    voucherMoney2 = data.getStringExtra("money");
                    voucherPrice = voucherMoney2;
                    voucherDesc = data.getStringExtra("voucherInfo");
                    LogUtil.error(TAG, "\u4f18\u60e0\u91d1\u989d=" + voucherMoney2
                                    + "\u4f18\u60e0ID=" + selectedVoucherId
                                    + "\u4f18\u60e0\u4fe1\u606f=" + voucherDesc);
                    // An empty returned id means none was chosen. noVoucherAvailable then keeps
                    // the voucher row usable, and refreshPriceDisplay restores the full price
                    // because voucherPrice is empty.
                    if (null != voucherId && voucherId.equals("")) {
                        noVoucherAvailable = true;
                        voucherChooseText.setText("\u6ca1\u6709\u9009\u62e9\u4f18\u60e0\u5238");
                        voucherChooseText.setEnabled(true);
                    } else {
                        noVoucherAvailable = false;
                        voucherChooseText.setText("\u5df2\u4f18\u60e0" + voucherMoney2 + "\u5143");
                    }
                    voucherType = 2;
                    refreshPriceDisplay();
                }
                LogUtil.error(TAG, "\u5305\u8f66realpay=" + realPay);
                break;
            case REQUEST_PAY:
                // On RESULT_OK it forwards to CharterOrderPaidActivity with line type "8" and
                // pay_status "1", then finishes.
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.setClass(activity, CharterOrderPaidActivity.class);
                    intent.putExtra("orderID", orderId);
                    intent.putExtra("type", "8");
                    intent.putExtra("pay_status", "1");
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes realPay and the shown total from voucherPrice and orderDetail.price. In voucher
     * mode it also updates the voucher row text, and with no discount it sets voucherType back to
     * 1.
     */
    private void refreshPriceDisplay() {
        LogUtil.error(TAG, "afterVoucher in");
        if (voucherType == 2) {
            LogUtil.info(TAG, "\u8bbe\u7f6e\u63cf\u8ff0=" + voucherDesc);
            if (voucherId != null && !voucherId.equals("")) {
                this.voucherChooseText.setText("\u5df2\u4f18\u60e0" + voucherMoney2 + "\u5143");
            }
            if ((voucherId == null || "".equals(voucherId)) && !noVoucherAvailable) {
                voucherChooseText.setText("\u65e0\u9002\u5408\u4f18\u60e0\u5238");
                LogUtil.error(TAG, "\u65e0\u9002\u5408\u4f18\u60e0\u5238333333333");
            } else if ((voucherId == null || "".equals(voucherId)) && noVoucherAvailable) {
                voucherChooseText.setText("\u6ca1\u6709\u4f7f\u7528\u4f18\u60e0\u5238");
            }
        }
        if (null != voucherPrice && !"".equals(voucherPrice)) {
            voucherLayout.setVisibility(View.VISIBLE);
            voucherInfo.setText("\uffe5"
                            + formatMoney(Double.parseDouble(voucherPrice)));
            // A discount at or above the price makes the amount 0. For example, price "100" and
            // discount "120" give realPay 0 and "0.00".
            if (Double.parseDouble(voucherPrice) >= Double
                            .valueOf(orderDetail.price)) {
                realPay = 0;
                totalPrice.setText("0.00");
            } else {
                // BigDecimal subtraction avoids binary rounding. For example, "100.10" minus
                // "0.20" gives 99.9, shown as "99.90".
                realPay = (new BigDecimal(orderDetail.price))
                                .subtract(new BigDecimal(voucherPrice))
                                .doubleValue();
                totalPrice.setText(formatMoney(realPay));
            }
        } else {
            voucherLayout.setVisibility(View.GONE);
            // With no discount the full price is used again, for example "150" shown as "150.00",
            // and submitOrder then sends voucherType 1.
            realPay = Double.parseDouble(orderDetail.price);
            totalPrice.setText(formatMoney(Double.parseDouble(orderDetail.price)));
            if (noVoucherAvailable) {
                this.voucherChooseText.setText("\u6ca1\u6709\u4f7f\u7528\u4f18\u60e0\u5238");
            }
            voucherType = 1;
        }
    }

    /**
     * Dialog used when the cancel response includes a url. The positive button cancels only when
     * the dialog's agreement box is checked, and the negative one just closes it.
     */
    private void showCancelAlert(String desc, String url) {
        cancelAlertDialog = LTBAlertDialogCancel.getLtbAlertDialog(activity, false,
                        false);
        cancelAlertDialog
                        .setOnPositiveClickListener("\u53d6\u6d88\u8ba2\u5355", cancelConfirmListener())
                        .setOnNegativeClickListener("\u5173\u95ed", closeListener())
                        .setMessage(desc).setURL(url).setTitle("\u53d6\u6d88\u8ba2\u5355").show();
    }

    private OnClickListener cancelConfirmListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.error(TAG, "ltbAlertDialogCancel onClick \u53d6\u6d88\u8ba2\u53552");
                TCAgent.onEvent(activity, "n.1.1.1\u53d6\u6d88\u8ba2\u5355", userId);
                if (cancelAlertDialog != null) {
                    // isCheckCancel is the dialog's agreement state. Without it a toast is shown
                    // and the dialog stays open.
                    if (cancelAlertDialog.isCheckCancel) {
                        cancelOrder();
                        cancelAlertDialog.dismiss();
                    } else {
                        CustomToast2.makeText(activity,
                                        "\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u534f\u8bae",
                                        Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    private OnClickListener closeListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.error(TAG, "ltbAlertDialogCancel onClick \u5173\u95ed2");
                if (cancelAlertDialog != null) {
                    cancelAlertDialog.dismiss();
                }
            }
        };
    }

    /**
     * Always gives two decimals with at least one integer digit. For example, 5 gives "5.00", 0.5
     * gives "0.50" and 12.345 gives "12.34", because DecimalFormat rounds half-even by default.
     */
    private static String formatMoney(double amount) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(amount);
    }

    /**
     * Shared success path for the broadcasts. It re-enables the pay bar, opens
     * CharterOrderPaidActivity and finishes this activity.
     */
    private void onPaySuccess() {
        CustomToast2.makeText(activity, "\u8d2d\u7968\u6210\u529f",
                        Toast.LENGTH_SHORT).show();
        bottomLayout.setEnabled(true);
        Intent intent = new Intent();
        intent.setClass(activity, CharterOrderPaidActivity.class);
        intent.putExtra("orderID", orderId);
        startActivity(intent);
        finish();
    }

    /**
     * Reopens the password dialog when the retry broadcast arrives.
     */
    private class RetryPswReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            LogUtil.info(TAG, "RetryPswReceiver begin");
            showPayPasswordDialog();
        }

    }

    private class AliPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String curLineType = intent.getStringExtra("AliPayLineType");
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            LogUtil.info(TAG, "\u5305\u8f66\u652f\u4ed8\u5b9d\u652f\u4ed8lineType=" + curLineType);
            // Only line type "-1", the value passed to AliPayPayment here, is handled. A missing
            // isSuccess defaults to -1 and counts as failure, which reloads the order and
            // re-enables the pay bar; other values are ignored.
            if ("-1".equals(curLineType)) {
                if (isSuccess == 1) {
                    onPaySuccess();
                } else if (isSuccess == -1) {
                    CustomToast2.makeText(activity, "\u652f\u4ed8\u5931\u8d25",
                                    Toast.LENGTH_SHORT).show();
                    loadOrderDetail();
                    bottomLayout.setEnabled(true);
                }
            }
        }

    }

    private class WXPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String curLineType = intent.getStringExtra("WXPayLineType");
            LogUtil.error(TAG, "WXPayDataReceiver curLineType=" + curLineType);
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            LogUtil.info(TAG, "\u5f39\u51fa\u5305\u8f66\u5fae\u4fe1\u6210\u529f\u7a97\u53e3");
            // Same handling as AliPayReceiver for line type "-1", which payOrder stores on the
            // application object before WeChat starts.
            if ("-1".equals(curLineType)) {
                if (isSuccess == 1) {
                    LogUtil.info(TAG, "\u5f39\u51fa\u5305\u8f66\u5fae\u4fe1\u6210\u529f\u7a97\u53e31");
                    onPaySuccess();
                } else if (isSuccess == -1) {
                    CustomToast2.makeText(activity, "\u652f\u4ed8\u5931\u8d25",
                                    Toast.LENGTH_SHORT).show();
                    loadOrderDetail();
                    bottomLayout.setEnabled(true);
                }
            }
        }

    }

    /**
     * Success broadcast with no extras checked; it always finishes through onPaySuccess.
     */
    private class PaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            LogUtil.info(TAG, "SuccessRefreshReceiver");
            onPaySuccess();
        }
    }

    /**
     * Failure broadcast: reloads the order and re-enables the pay bar so the user can try to pay
     * again.
     */
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            LogUtil.info(TAG, "RefreshBroadcastReceiver");
            loadOrderDetail();
            bottomLayout.setEnabled(true);
        }
    }
}
