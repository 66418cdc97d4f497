/*
 * First step of changing the bound phone: the user confirms the current number by entering it
 * together with a numeric verification code. onClick validates the input on the main thread and
 * stores it in the static currentPhone and currentCode. It then starts OldPhoneGetCodeTask or
 * OldPhoneSubmitTask on a new thread, each given this activity. Losing focus on the number field
 * stores the number and starts OldPhoneCheckTask. onCreate has to run first, because it loads
 * userId and token from preferences, reads the device id, binds the views and installs an
 * OldPhoneHandler as handler.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.utils.CustomToast2;

import java.util.Timer;

/**
 * 更换手机原手机号码验证页面
 */
public class CheckOldPhoneActivity extends LtbBaseActivity implements
        TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG = "CheckOldPhoneActivity";

    // 验证码倒计时秒数
    private static final int COUNTDOWN_SECONDS = 60;
    private static final int VALUE_10 = 10;
    private static final int VALUE_5 = 5;
    private static final int VALUE_MINUS_5 = -5;
    private static final int VALUE_2 = 2;
    private static final int VALUE_3 = 3;
    private static final int VALUE_1 = 1;
    private static final int VALUE_4 = 4;
    private static final int VALUE_MINUS_4 = -4;
    private static final int VALUE_6 = 6;
    private static final int VALUE_MINUS_6 = -6;

    /**
     * Static and package-visible: shared across all instances of this class and reachable from the
     * package without an instance. Each click that passes validation, and each focus loss on the
     * number field, replaces the values.
     */
    static String currentPhone = null;
    static String currentCode = null;
    private ImageView clearButton;

    private EditText mobileNumberInput;

    private EditText codeInput;

    /**
     * "获取验证码"按钮
     */
    Button getCodeButton;

    /**
     * "确定"按钮
     */
    private Button submitButton;

    // 返回按钮
    LinearLayout backLayout;
    private LinearLayout oldPhoneLayout;

    // 定时器：验证码倒计时
    Timer timer;

    private OldPhoneLogoutReceiver logoutReceiver = new OldPhoneLogoutReceiver();

    /**
     * Being an inner class lets onReceive call this activity's finish() when the logout action
     * registered in onCreate is broadcast.
     */
    private class OldPhoneLogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            finish();
        }

    }

    /**
     * Loaded in onCreate. An absent key yields an empty string; token remains null only when no
     * preferences object comes back.
     */
    String userId = "";
    String token = null;

    /**
     * Handler:跨线程更新UI
     */
    Handler handler = new Handler();

    /**
     * 当前计数值
     */
    int countdown = COUNTDOWN_SECONDS;

    /**
     * getDeviceId requires the READ_PHONE_STATE permission and may return null if the device has
     * no id to report.
     */
    String deviceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_phone);

        SharedPreferences sharedPreferences = this.getSharedPreferences(
                "com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            userId = sharedPreferences.getString("userID", "");
            token = sharedPreferences.getString("token", "");
        }
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("更换绑定手机");

        // 获取手机唯一编号
        TelephonyManager mTm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = mTm.getDeviceId();
        bindViews();
        // Swaps the construction-time Handler for an OldPhoneHandler that holds this activity.
        handler = createHandler();
        // 注销时结束Activity
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        // Only broadcasts whose action matches this string exactly are delivered to
        // logoutReceiver; unregistered in onDestroy.
        registerReceiver(logoutReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    private Handler createHandler() {
        return new OldPhoneHandler(this);
    }

    /**
     * bind views
     */
    private void bindViews() {
        mobileNumberInput = (EditText) findViewById(R.id.mobile_number);
        // This activity is the listener for both inputs; focus handling distinguishes them by view
        // id.
        mobileNumberInput.addTextChangedListener(this);
        mobileNumberInput.setOnFocusChangeListener(this);
        mobileNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        codeInput = (EditText) findViewById(R.id.code);
        codeInput.addTextChangedListener(this);
        codeInput.setOnFocusChangeListener(this);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        getCodeButton = (Button) findViewById(R.id.get_code_btn);
        getCodeButton.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        clearButton = (ImageView) findViewById(R.id.reg_account_edit_clear);
        clearButton.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        oldPhoneLayout = (LinearLayout) findViewById(R.id.oldphone_layout);
        oldPhoneLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // On this page, back closes the activity directly with no confirmation dialog.
                finish();
                break;
            case R.id.submit:

                currentPhone = mobileNumberInput.getText().toString().trim();
                if (currentPhone == null) {
                    CustomToast2.makeText(CheckOldPhoneActivity.this, "请输入正确的手机号码",
                            CustomToast2.LENGTH_LONG).show();
                } else {
                    // The trimmed number must be exactly 11 digits: "13912345678" passes,
                    // "1391234567x" fails isAllDigits, and "139123456789" fails on length 12.
                    if (currentPhone.length() == 11
                            && isAllDigits(currentPhone)) {
                        // Taken without trimming, so "1234 " fails isAllDigits. The code must be
                        // non-empty and all digits, but it has no fixed length.
                        currentCode = codeInput.getText().toString();
                        if (currentCode == null || currentPhone == null
                                || "".equals(currentCode)
                                || "".equals(currentPhone)
                                || isAllDigits(currentCode) == false) {
                            CustomToast2.makeText(CheckOldPhoneActivity.this,
                                            "请输入正确的验证码", CustomToast2.LENGTH_SHORT)
                                    .show();
                        } else {
                            // Both statics are assigned before the thread starts, so
                            // OldPhoneSubmitTask begins with these validated values in place.
                            startSubmitThread();// 提交处理
                        }
                    } else {
                        CustomToast2.makeText(CheckOldPhoneActivity.this,
                                        "请输入正确的手机号码", CustomToast2.LENGTH_LONG)
                                .show();
                    }
                }

                break;
            case R.id.oldphone_layout:
                // 关闭键盘
                InputMethodManager oldManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token comes from the tapped layout, which is attached to this window.
                oldManager.hideSoftInputFromWindow(v
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.reg_account_edit_clear:
                // Only the visible text is cleared; currentPhone still holds the last stored
                // number.
                mobileNumberInput.setText("");
                break;
            case R.id.get_code_btn:
                currentPhone = mobileNumberInput.getText().toString().trim();
                // Whitespace-only input trims to "" and gets the empty-number message. Anything
                // else that is not 11 digits, such as "12345", gets the general message.
                if ("".equals(currentPhone) || currentPhone == null) {
                    CustomToast2.makeText(CheckOldPhoneActivity.this,
                            "手机号码不能为空", CustomToast2.LENGTH_LONG).show();
                } else if (currentPhone.length() == 11
                        && isAllDigits(currentPhone)) {
                    startGetCodeThread();
                } else {
                    CustomToast2.makeText(CheckOldPhoneActivity.this,
                            "请输入正确的手机号码", CustomToast2.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void startSubmitThread() {
        // Every submit click starts its own thread, so quick repeated clicks run
        // OldPhoneSubmitTask more than once in parallel.
        new Thread(new OldPhoneSubmitTask(this)).start();
    }

    /**
     *  验证验证码
     */
    final void startVerifyThread() {
        // Package-visible and final, so classes in this package can start OldPhoneVerifyTask; no
        // code in this class calls it.
        new Thread(new OldPhoneVerifyTask(this)).start();
    }

    /**
     *获取验证码
     */
    private void startGetCodeThread() {
        new Thread(new OldPhoneGetCodeTask(this)).start();
    }

    /**
     * 验证当前手机
     */
    private void startPhoneCheckThread() {
        new Thread(new OldPhoneCheckTask(this)).start();
    }

    /**
     * 验证全部数字
     */
    public static boolean isAllDigits(final String str) {
        // Walks from the end to the start and returns false at the first non-digit; for "98x7"
        // that is index 2. The empty string gives true because the loop body never runs, and a
        // null argument throws NullPointerException. Character.isDigit also counts non-ASCII
        // digits such as full-width ones.
        int size = str.length();
        while (--size >= 0) {
            if (!Character.isDigit(str.charAt(size))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
                              final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        switch (v.getId()) {
            case R.id.mobile_number:
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    // Every focus loss stores the trimmed number and starts OldPhoneCheckTask with
                    // no format check, so an empty or partial number still starts the task.
                    currentPhone = mobileNumberInput.getText().toString()
                            .trim();
                    startPhoneCheckThread();
                }
                break;
            default:
                break;
        }
    }
}
