/*
 * Runs the wallet screen: an animated balance, a notice for any amount held in withdrawal review,
 * the consumption history list, and entry points for withdrawal and for changing the pay password.
 * onCreate reads the token and user id from shared preferences, then either shows the no-network
 * panel or starts loading, which fires the account and consume-list requests side by side and lets
 * their callbacks fill the views. Withdrawal is a chain of calls: tap, fetch the withdrawable
 * amount, ask for the six-digit pay password if the amount is positive, verify it, then open
 * WithdrawCashActivity. The withdrawPending flag and the withdrawAmount field carry state across
 * that chain, and logout or recharge-success broadcasts close the screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.ConsumeListResp;
import com.weldelia.dudubusapk.bean.MyConsume;
import com.weldelia.dudubusapk.bean.RechargeDetail;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.DisplayInfo;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.view.adapter.MyConsumeAdapter;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.RiseNumberTextView;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 我的钱包页面
 */
public class MyWalletActivity extends LtbBaseActivity {
    private static final String TAG = MyWalletActivity.class.getSimpleName();

    LinearLayout backLayout;

    TextView titleView;

    RiseNumberTextView balanceText;

    ListView consumeListView;

    TextView noRecordText;

    LinearLayout noRecordLayout;

    LinearLayout withdrawLayout;

    LinearLayout pswLayout;

    //冻结提示
    TextView freezeText;

    private LtbPopupWindow passwordPopup, retryPopup, noticePopup;


    private LinearLayout contentLayout;

    private MyConsumeAdapter consumeAdapter;

    private FrameWaitDialog loadingDialog;

    /**
     * Filled from the first account in applyAccount; nothing else in this class reads it.
     */
    private AccountResponseModel.AccountInfoResponse.Account.RechargeConfig rechargeConfig;

    CustomToast2 toastUtils;

    Handler handler;

    private Context activity;

    private NoNetLayout noNetLayout;

    /**
     * Created when the field is declared, so it is non-null when registered in onCreate and
     * unregistered in onDestroy.
     */
    private LogoutReceiver logoutReceiver = new LogoutReceiver();

    private RefreshReceiver refreshReceiver = new RefreshReceiver();

    /**
     * Set while a withdrawal step is running so the withdraw button ignores repeated taps; cleared
     * on errors, when the password dialog is closed, or when a well-formed password is submitted.
     */
    private boolean withdrawPending = false;

    private boolean listEmpty = false;

    private boolean retryFlag = false;

    private String token;

    /**
     * Static, so every instance of this activity shares it; each onCreate overwrites it from
     * shared preferences, using "-1" when no id is stored.
     */
    private static String userId = null;

    /**
     * Raw balance string from the last account response; applyAccount parses it as a float.
     */
    String balance;

    /**
     * Withdrawable amount from the last amount request; it is passed on as the "amount" extra when
     * verification succeeds. Starts as "0" so the extra is never null.
     */
    private String withdrawAmount = "0";

    /**
     * Replaced by the response list only when the server returns a non-empty list, so an empty
     * response keeps the current contents. The item click handler indexes into it by list
     * position.
     */
    ArrayList<MyConsume> consumeList = new ArrayList<MyConsume>();

    ArrayList<RechargeDetail> rechargeList = new ArrayList<RechargeDetail>();

    AccountResponseModel.AccountInfoResponse.Account account;

    boolean pendingFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mywallet);
        activity = MyWalletActivity.this;

        // Token and user id come from this private preferences file; token defaults to an empty
        // string when absent.
        SharedPreferences sp = this.getSharedPreferences("com.weldelia.dodobusapk",
                MODE_PRIVATE);
        token = sp.getString("token", "");
        userId = sp.getString("userID", "-1");


        // consumeListView must be looked up before initViews, because initViews sets its adapter
        // and click listener.
        noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);
        consumeListView = (ListView) findViewById(R.id.consume_record_listview);
        initViews();
        // Loading begins only after the views exist, since the callbacks write into them.
        checkNetwork();
        IntentFilter filter = new IntentFilter();
        // Logout broadcast closes this screen; see LogoutReceiver.
        filter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, filter);
        IntentFilter successFilter = new IntentFilter();
        // Recharge-success broadcast also closes the screen rather than reloading the data.
        successFilter.addAction("com.dudubashi.ReCharger.SUCCESS");
        registerReceiver(refreshReceiver, successFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void checkNetwork() {
        // Offline start: loading is deferred until the user taps refresh on the no-network panel
        // and the network is available by then.
        if (!NetworkUtils.isNetworkAvailable(activity)) {

            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout
                    .setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {

                        /**
                         * 监听按下刷新接口
                         */
                        @Override
                        public void onClickToRefresh(View v, NoNetLayout noNetLayout) {
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                // Loading starts before the panel is hidden, so the wait dialog
                                // covers the switch.
                                startLoading();
                                noNetLayout.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(activity, "当前无网络，请打开网络！",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }

                        /**
                         * 监听按下打开网络接口
                         */
                        @Override
                        public void onClickToOpenNet(View v) {
                            // Above API level 10 the public wireless-settings action is used;
                            // older devices get an explicit component for the system settings
                            // screen.
                            if (Build.VERSION.SDK_INT > 10) {
                                startActivityForResult(new Intent(
                                        android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
                            } else {
                                Intent intent = new Intent();
                                ComponentName comp = new ComponentName(
                                        "com.android.settings",
                                        "com.android.settings.WirelessSettings");
                                intent.setComponent(comp);
                                intent.setAction("android.intent.action.VIEW");
                                startActivityForResult(intent, 0);
                            }
                        }
                    });

        } else {
            startLoading();
        }
    }

    /**
     * Both requests go out back to back without waiting for each other; only the consume-list
     * callback dismisses the wait dialog.
     */
    private void startLoading() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        requestAccount();
        requestConsumeList();
    }

    /**
     * Handles the account response; errors are ignored here, so a failed account request leaves
     * the balance area unchanged.
     */
    ResponseCallback<AccountResponseModel.AccountInfoResponse> accountCallback = new ResponseCallback<AccountResponseModel.AccountInfoResponse>() {
        @Override
        public void onResponse(AccountResponseModel.AccountInfoResponse response) {
            onAccountInfo(response);
        }

        @Override
        public void onError(String message, Exception e) {
        }

        public void onAccountInfo(AccountResponseModel.AccountInfoResponse accountInfoResponse) {
            // The account endpoint reports success as "1", unlike the "0000" code checked by the
            // other callbacks.
            if (accountInfoResponse != null && "1".equals(accountInfoResponse.result)) {
                // applyAccount throws a RuntimeException when the balance is null or not numeric,
                // or when no account is known; it is logged so the screen keeps running.
                try {
                    applyAccount(accountInfoResponse.data);
                } catch (RuntimeException e) {
                    LogUtil.error(TAG, e.toString());
                }
            }
        }
    };

    private void requestAccount() {
        ApiRequests.getAccount(accountCallback,
                userId,
                token);
    }

    private void applyAccount(ArrayList<AccountResponseModel.AccountInfoResponse.Account> accounts) {

        // Only the first account is used. An empty or null list leaves account and balance at
        // their previous values, so a first load with no accounts fails at the parse below.
        if (accounts != null && accounts.size() > 0) {
            account = accounts.get(0);
            balance = account.balance;
        }

        if (account != null) {
            rechargeConfig = account.recharge_config;
        }

        // Parsed once and captured by the end listener, so the animation and the final text use
        // the same value.
        final Float balanceValue = Float.parseFloat(balance);

        //冻结提示
        if (account.freeze != null && !"0".equals(account.freeze)) {
            // Shown when freeze is non-empty and not "0", e.g. freeze "50" gives "50元提现审核中，暂不可用".
            // Nothing here hides it again on a later load.
            if (freezeText != null) {
                freezeText.setVisibility(View.VISIBLE);
                freezeText.setText(account.freeze + "元提现审核中，暂不可用");
            }
        }


        if (balanceText != null) {
            // Counts up to the balance over 1000 ms; the end listener then writes the value with
            // two decimals, e.g. 12.5 becomes "12.50".
            balanceText.withNumber(balanceValue);
            balanceText.setDuration(1000);
            balanceText.start();
            balanceText.setOnEndListener(new RiseNumberTextView.EndListener() {
                @Override
                public void onEndFinish() {
                    if (balanceText != null) {
                        balanceText.setText(String.format("%.2f", balanceValue));
                    }
                }
            });
        }

    }

    /**
     * Popup version of the pay-password prompt; it shares validation and submission with
     * showPasswordAlert but shows in an LtbPopupWindow centred on the content layout.
     */
    private void showPasswordDialog() {
        View verifyView = getLayoutInflater().inflate(R.layout.dialog_pay_password_check, null);

        final RelativeLayout pswContainer = (RelativeLayout) verifyView.findViewById(R.id.pswlayout);
        final LinearLayout closeLayout = (LinearLayout) verifyView.findViewById(R.id.ll_close);
        // The password widget is built in code and placed into the inflated container; focusing
        // its inner EditText lets typing start at once.
        final SecurityPasswordEditText pswView = new SecurityPasswordEditText(activity);
        pswContainer.addView(pswView);
        pswView.mEditText.requestFocus();

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the prompt ends the withdrawal attempt, so the withdraw button works
                // again.
                withdrawPending = false;
                if (passwordPopup != null) {
                    passwordPopup.dismiss();
                }
            }
        });

        pswView.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String s) {

                String payPassword = pswView.psw;
                LogUtil.info(TAG, "pay_password completed");

                // Accepts exactly six characters that are all digits; isSixDigits checks only the
                // digits, so the length test is needed here.
                if (payPassword != null && payPassword.length() == 6 && isSixDigits(payPassword)) {
                    withdrawPending = false;
                    if (passwordPopup != null) {
                        passwordPopup.dismiss();
                    }

                    submitPayPassword(payPassword);
                } else {
                    // Any other input clears the field so the user can type all six digits again.
                    pswView.mEditText.setText("");
                    CustomToast2.makeText(MyWalletActivity.this.activity, "请输入6位数字的支付密码", Toast.LENGTH_SHORT).show();
                }
            }
        });


        DisplayMetrics disPlayMetrics = getResources().getDisplayMetrics();
        int screenWidth = disPlayMetrics.widthPixels;

        // Popup width is the screen width minus 100 px, e.g. 980 px on a 1080 px screen.
        passwordPopup = new LtbPopupWindow(verifyView);
        passwordPopup.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {

            }

            @Override
            public void setOnPpwContent() {

            }
        }).setAnim(R.style.AnimBottom).setWidth(screenWidth - 100).showAtLocation(findViewById(R.id.llyt_container), Gravity.CENTER);

    }

    /**
     * Dialog version of the pay-password prompt used by the withdrawal flow and by the retry
     * dialog.
     */
    private void showPasswordAlert() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        // Before the dialog opens, the content layout is set to the full screen width and the
        // screen height minus 20 dp.
        contentLayout.getLayoutParams().height = screenHeight - DisplayInfo.dp2px(activity, 20);
        contentLayout.getLayoutParams().width = screenWidth;

        View verifyView = getLayoutInflater().inflate(R.layout.dialog_pay_password_check, null);

        final RelativeLayout pswContainer = (RelativeLayout) verifyView.findViewById(R.id.pswlayout);
        final LinearLayout closeLayout = (LinearLayout) verifyView.findViewById(R.id.ll_close);
        final SecurityPasswordEditText pswView = new SecurityPasswordEditText(activity);
        pswContainer.addView(pswView);
        // The two false flags are passed to LTBAlertDialog as given; the dialog wraps the password
        // view with rounded content.
        final LTBAlertDialog alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, false, false);
        alertDialog.setViewContentRadius(verifyView);
        pswView.mEditText.requestFocus();
        // Asks the window to show the soft keyboard when the dialog appears, matching the focus
        // request above.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawPending = false;
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // The completion listener is set after show(); it fires when the widget reports all digits
        // entered.
        pswView.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String s) {

                String payPassword = pswView.psw;
                LogUtil.info(TAG, "pay_password completed");

                if (payPassword != null && payPassword.length() == 6 && isSixDigits(payPassword)) {
                    withdrawPending = false;
                    alertDialog.dismiss();
                    // The dialog is dismissed and the flag cleared before the verification
                    // request, so a failed verification can start again from the withdraw button.
                    submitPayPassword(payPassword);
                } else {
                    // An invalid entry keeps the dialog open and only clears the field.
                    pswView.mEditText.setText("");
                    CustomToast2.makeText(MyWalletActivity.this.activity, "请输入6位数字的支付密码", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    //判断字符串是否全为数字
    private static boolean isSixDigits(String str) {
        // Walks from the last character to the first and returns true once the index passes zero;
        // the first non-digit ends the loop with false. "12a456" stops at 'a' and returns false,
        // and an empty string returns true at once. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        int i = str.length();
        do {
            if (--i < 0)
                return true;
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * Shows the wait dialog, then sends the password to the server; the result arrives in
     * withdrawCallback.
     */
    private void submitPayPassword(String payPassword) {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.verifyPayPassword(withdrawCallback,
                userId,
                payPassword,
                token);
    }

    /**
     * Handles pay-password verification. Success opens the withdrawal screen, code "0061" offers a
     * retry, any other code shows the server message.
     */
    ResponseCallback<CommonResp> withdrawCallback = new ResponseCallback<CommonResp>() {
        @Override
        public void onResponse(CommonResp response) {
            onWithdrawResult(response);
        }

        @Override
        public void onError(String message, Exception e) {
            // On a network error the wait dialog is closed and the error message is shown as a
            // toast.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            LogUtil.error(TAG, String.valueOf(e));
            CustomToast2.makeText(MyWalletActivity.this.activity, message, Toast.LENGTH_SHORT).show();
        }

        public void onWithdrawResult(CommonResp withdrawResponseModel) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A null response only closes the wait dialog.
            if (withdrawResponseModel != null) {
                if ("0000".equals(withdrawResponseModel.result)) {
                    Intent i = new Intent(MyWalletActivity.this, WithdrawCashActivity.class);
                    // withdrawAmount was set by balanceCallback before the password prompt opened,
                    // so it holds the amount confirmed as positive.
                    i.putExtra("amount", withdrawAmount);
                    startActivity(i);
                } else if ("0061".equals(withdrawResponseModel.result)) {
                    // "0061" shows the server's message with retry and forgot-password options.
                    showRetryDialog(withdrawResponseModel.info);
                } else {
                    CustomToast2.makeText(MyWalletActivity.this.activity, withdrawResponseModel.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Shows the wait dialog again and requests the history; consumeCallback closes it.
     */
    private void requestConsumeList() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getMyConsume(consumeCallback,
                userId,
                token);
    }

    ResponseCallback<ConsumeListResp> consumeCallback = new ResponseCallback<ConsumeListResp>() {

        @Override
        public void onResponse(ConsumeListResp response) {
            onConsumeList(response);
        }

        @Override
        public void onError(String message, Exception e) {
            // A failed history request hides the list and shows the message; see showLoadError.
            showLoadError(message);
        }

        public void onConsumeList(ConsumeListResp consumeListResponseModel) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (consumeListResponseModel != null) {
                // Only the "0000" code updates the list; other codes leave the views as they were
                // and show the server's info text.
                if ("0000".equals(consumeListResponseModel.result)) {
                    // A null or empty data list keeps the previous consumeList, so showConsumeList
                    // shows either the old records or the empty notice when nothing was ever
                    // loaded.
                    if (consumeListResponseModel.data != null && consumeListResponseModel.data.size() > 0) {
                        consumeList = consumeListResponseModel.data;
                    }
                    showConsumeList();
                } else {
                    CustomToast2.makeText(MyWalletActivity.this.activity, consumeListResponseModel.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * First step of a withdrawal: the withdrawable amount is fetched before any password is asked
     * for.
     */
    private void requestWithdraw() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getWithdrawAmount(balanceCallback,
                userId,
                token);
    }

    /**
     * Handles the withdrawable-amount response and decides between the password prompt and a
     * notice.
     */
    ResponseCallback<CommonResp> balanceCallback = new ResponseCallback<CommonResp>() {
        @Override
        public void onResponse(CommonResp response) {
            onWithdrawAmount(response);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Clearing the flag lets the user tap withdraw again after an error.
            withdrawPending = false;
            LogUtil.error(TAG, e.toString());
        }

        public void onWithdrawAmount(CommonResp withdrawAmountResponseModel) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Cleared first and set again only when the password prompt is shown, so every other
            // outcome leaves the button usable.
            withdrawPending = false;
            // A null response or null or empty data does nothing beyond closing the wait dialog.
            if (withdrawAmountResponseModel != null && withdrawAmountResponseModel.data != null && !"".equals(withdrawAmountResponseModel.data)) {
                withdrawAmount = withdrawAmountResponseModel.data;
                try {
                    // "15.5" opens the password prompt; "0" or "0.00" shows the no-balance notice.
                    // The string is stored in withdrawAmount either way.
                    if (Float.parseFloat(withdrawAmount) > 0) {
                        withdrawPending = true;
                        showPasswordAlert();
                    } else {
                        showNoticeDialog("温馨提示", "你好像没有可以提现的余额哦。\n如有疑问，请联系客服。");
                    }
                } catch (RuntimeException e) {
                    LogUtil.error(TAG, e.toString());
                }
            }
        }
    };

    private void showLoadError(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The list is GONE while the no-record layout is only INVISIBLE, so the layout keeps its
        // space but shows no message.
        consumeListView.setVisibility(View.GONE);
        noRecordLayout.setVisibility(View.INVISIBLE);
        // Marks the list as having no records to show after a load error.
        listEmpty = true;
        CustomToast2.makeText(MyWalletActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private void initViews() {

        // Content container; showPasswordAlert resizes it and the popups are anchored to it.
        contentLayout = (LinearLayout) findViewById(R.id.llyt_container);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyWalletActivity.this.finish();
            }
        });
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.mywallet);
        titleView.setVisibility(View.VISIBLE);

        balanceText = (RiseNumberTextView) findViewById(R.id.rest_money);
        noRecordText = (TextView) findViewById(R.id.tx_no_record);

        noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_record);

        pswLayout = (LinearLayout) findViewById(R.id.psw_layout);
        //冻结提示
        freezeText = (TextView) findViewById(R.id.tv_freeze);

        withdrawLayout = (LinearLayout) findViewById(R.id.ll_withdraw);

        // Withdraw button. An analytics event is logged on every tap, even while a withdrawal is
        // already running.
        withdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(activity, "3.3.2.1提现", userId);
                // Blocks repeated taps while a withdrawal is in progress. The flag is cleared when
                // the password dialog is closed, a valid six-digit password is accepted, or no
                // password dialog opens after the amount request.
                if (!withdrawPending) {
                    // Set before the request so a second tap during the network call is ignored.
                    withdrawPending = true;
                    requestWithdraw();
                }
            }
        });
        // Opens the pay-password screen directly, with no check on the account.
        pswLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(activity, "3.3.2.2修改支付密码", userId);
                Intent i = new Intent(MyWalletActivity.this, FindPaymentPasswordActivity.class);
                startActivity(i);
            }
        });

        // The adapter receives consumeList through setData, so list positions match indexes into
        // consumeList.
        consumeAdapter = new MyConsumeAdapter(this);
        consumeListView.setAdapter(consumeAdapter);
        consumeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads the record at the clicked position from consumeList, which matches what
                // the adapter shows.
                MyConsume thisConsume = consumeList.get(position);

                if (thisConsume != null && thisConsume.consume_type != null) {
                    // consume_type is parsed as an int; a non-numeric value throws
                    // NumberFormatException from this handler, and values outside 1 to 7 do
                    // nothing.
                    switch (Integer.parseInt(thisConsume.consume_type)) {
                        // Types 1 and 2 both open the same order detail screen keyed by order
                        // number.
                        case 1:
                            Intent i = new Intent(MyWalletActivity.this, WHOrderDetailActivityV2.class);
                            i.putExtra("orderNum", thisConsume.order_num);
                            startActivity(i);
                            break;
                        case 2:
                            Intent orderIntent = new Intent(MyWalletActivity.this, WHOrderDetailActivityV2.class);
                            orderIntent.putExtra("orderNum", thisConsume.order_num);
                            startActivity(orderIntent);


                            break;
                        // Type 3 opens the paid charter screen with pay_status "1"; type 7 opens
                        // the same screen without that extra.
                        case 3:
                            Intent charterIntent = new Intent(MyWalletActivity.this, CharterOrderPaidActivity.class);
                            charterIntent.putExtra("pay_status", "1");
                            charterIntent.putExtra("orderID", thisConsume.order_id);
                            charterIntent.putExtra("type", thisConsume.line_type);
                            startActivity(charterIntent);
                            break;
                        // Type 4 passes the line type under the key "line_type", while the other
                        // branches use "type".
                        case 4:
                            Intent interCityIntent = new Intent(MyWalletActivity.this, InterCityOrderDetailsActivity.class);
                            interCityIntent.putExtra("orderID", thisConsume.order_id);
                            interCityIntent.putExtra("line_type", thisConsume.line_type);
                            startActivity(interCityIntent);
                            break;
                        // Types 5 and 6 share the surrounding-area order screen.
                        case 5:
                        case 6:
                            Intent surroundIntent = new Intent(MyWalletActivity.this, SurroundOrderActivity.class);
                            surroundIntent.putExtra("orderID", thisConsume.order_id);
                            surroundIntent.putExtra("type", thisConsume.line_type);
                            startActivity(surroundIntent);
                            break;
                        case 7:
                            Intent paidIntent = new Intent(MyWalletActivity.this, CharterOrderPaidActivity.class);
                            paidIntent.putExtra("orderID", thisConsume.order_id);
                            paidIntent.putExtra("type", thisConsume.line_type);
                            startActivity(paidIntent);
                            break;
                    }
                }

            }
        });


    }

    private void showConsumeList() {
        // Decides between list and empty notice by the size of consumeList and updates listEmpty
        // to match.
        if (consumeList.size() != 0) {
            listEmpty = false;
            consumeAdapter.setData(consumeList);
            noRecordLayout.setVisibility(View.INVISIBLE);
            consumeListView.setVisibility(View.VISIBLE);
        } else {
            listEmpty = true;
            // Empty case: the notice text comes from a string resource and the list is removed
            // from layout.
            noRecordText.setText(getResources().getString(R.string.ts_mywallet_consume));
            noRecordLayout.setVisibility(View.VISIBLE);
            consumeListView.setVisibility(View.GONE);

        }

    }

    /**
     * Shown when verification returns "0061"; the user can try the password again or go to reset
     * it.
     */
    private void showRetryDialog(String content) {
        // Inflated with the view found by R.id.dialog as root, using the retry-password layout.
        View retryView = getLayoutInflater().inflate(R.layout.dialog_retry_psw, (ViewGroup) findViewById(R.id.dialog));

        TextView cTV = (TextView) retryView.findViewById(R.id.iv_content_info);
        TextView reTV = (TextView) retryView.findViewById(R.id.tv_retry);
        TextView foTV = (TextView) retryView.findViewById(R.id.tv_forget);

        cTV.setText(content);

        reTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryPopup.dismiss();
                // Retry dismisses this popup and opens a fresh password dialog; withdrawAmount
                // from the earlier amount request is reused.
                showPasswordAlert();
            }
        });
        foTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgot-password dismisses the popup and opens the same screen as the
                // pay-password button.
                retryPopup.dismiss();
                Intent i = new Intent(MyWalletActivity.this, FindPaymentPasswordActivity.class);
                startActivity(i);
            }
        });

        DisplayMetrics disPlayMetrics = getResources().getDisplayMetrics();
        int screenWidth = disPlayMetrics.widthPixels;

        // Same placement as the other popups: bottom animation, screen width minus 100 px, centred
        // on the content container.
        retryPopup = new LtbPopupWindow(retryView);
        retryPopup.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {

            }

            @Override
            public void setOnPpwContent() {

            }
        }).setAnim(R.style.AnimBottom).setWidth(screenWidth - 100).showAtLocation(findViewById(R.id.llyt_container), Gravity.CENTER);
    }

    /**
     * Shows a one-button notice with the given title and text; used when the withdrawable amount
     * is not positive.
     */
    private void showNoticeDialog(String title, String text) {
        View retryView = getLayoutInflater().inflate(R.layout.dialog_withdraw_notice, (ViewGroup) findViewById(R.id.dialog));

        TextView tTV = (TextView) retryView.findViewById(R.id.iv_content_title);
        TextView cTV = (TextView) retryView.findViewById(R.id.iv_content_info);
        TextView reTV = (TextView) retryView.findViewById(R.id.tv_close);

        tTV.setText(title);
        cTV.setText(text);

        // The single close button only dismisses the popup and starts no further step.
        reTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticePopup.dismiss();
            }
        });

        DisplayMetrics disPlayMetrics = getResources().getDisplayMetrics();
        int screenWidth = disPlayMetrics.widthPixels;

        // Stored in a field so the close listener can dismiss the popup it belongs to.
        noticePopup = new LtbPopupWindow(retryView);
        noticePopup.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {

            }

            @Override
            public void setOnPpwContent() {

            }
        }).setAnim(R.style.AnimBottom).setWidth(screenWidth - 100).showAtLocation(findViewById(R.id.llyt_container), Gravity.CENTER);

    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered in onCreate and unregistered here before super.onDestroy.
        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        // Closes whichever wait dialog was last assigned, so it does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Any logout broadcast closes this screen.
     */
    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyWalletActivity.this.finish();
        }

    }

    /**
     * A recharge-success broadcast also just closes the screen, after logging that it was
     * received.
     */
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.info(TAG, "RefreshBroadcastReceiver");
            MyWalletActivity.this.finish();
        }

    }

}
