/*
 * Password recovery screen: the user enters an 11-digit number to have a code sent, then a 4-digit
 * code to continue. onClick checks the number, copies it into phone, starts SendCodeTask on a new
 * thread and locks the number field. A valid code is copied into code and ResetPasswordTask is
 * started; both tasks receive this activity. onCreate installs a FindPasswordHandler as handler
 * before binding views, and a logout broadcast finishes the activity. Unlike the phone-change
 * pages, this one reads no preferences or device id and starts no task when the number field loses
 * focus.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;

import java.util.Timer;

/**
 * 找回密码
 */
public class FindPasswordActivity extends LtbBaseActivity implements
        TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG = "FindPasswordActivity";

    private static final int VALUE_10 = 10;
    private static final int VALUE_MINUS_6 = -6;
    private static final int VALUE_5 = 5;
    private static final int VALUE_MINUS_5 = -5;
    private static final int VALUE_2 = 2;
    private static final int VALUE_3 = 3;
    private static final int VALUE_1 = 1;
    private static final int VALUE_0 = 0;
    private static final int VALUE_MINUS_1 = -1;
    private static final int VALUE_MINUS_2 = -2;
    private static final int VALUE_MINUS_3 = -3;
    private static final int VALUE_MINUS_4 = -4;

    // 验证码倒计时秒数
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * These views belong to this instance; its onCreate binds them through bindViews.
     */
    private ImageView clearButton;

    private EditText mobileInput;

    private EditText codeInput;

    /**
     * "重新发送"按钮
     */
    Button sendCodeButton;

    /**
     * "确定"按钮
     */
    private Button okButton;

    private LinearLayout findPswLayout;

    /**
     * Handler:跨线程更新UI
     */
    Handler handler;

    // 定时器：验证码倒计时
    Timer timer;

    // 返回按钮
    LinearLayout backLayout;

    TextView titleView;

    private CustomToast2 toastHelper;

    private FindPasswordLogoutReceiver logoutReceiver = new FindPasswordLogoutReceiver();

    int countdown = COUNTDOWN_SECONDS;

    /**
     * Package-visible copies of the inputs, written on the main thread in onClick just before a
     * task thread is started, so each task begins with the value that passed validation.
     */
    String phone = "";
    String code = "";

    private String savedPhone = "";

    String verifyToken = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.find_psw_back);

        // Created before bindViews, so handler is already set before any click can start a task.
        handler = createHandler();

        // 绑定视图
        bindViews();

        // 注销时结束Activity
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        // Delivered only for broadcasts whose action equals this string exactly; onDestroy
        // unregisters it.
        registerReceiver(logoutReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.findpsw);

        mobileInput = (EditText) findViewById(R.id.mobile_number);
        // The phone keypad type also lets characters such as + and - be typed, and isAllDigits
        // then rejects them: "138-0000-1111" fails.
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileInput.addTextChangedListener(this);
        mobileInput.setOnFocusChangeListener(this);
        codeInput = (EditText) findViewById(R.id.code);
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.addTextChangedListener(this);
        codeInput.setOnFocusChangeListener(this);

        sendCodeButton = (Button) findViewById(R.id.send_code);
        sendCodeButton.setOnClickListener(this);

        okButton = (Button) findViewById(R.id.OK_btn);
        okButton.setOnClickListener(this);

        findPswLayout = (LinearLayout) findViewById(R.id.find_psw_layout);
        findPswLayout.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.login_account_edit_clear);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.find_psw_layout:
                // 关闭键盘
                InputMethodManager oldManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token comes from the tapped layout, which is attached to this window.
                oldManager.hideSoftInputFromWindow(v
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.login_account_edit_clear:
                mobileInput.setText("");
                break;
            case R.id.send_code:
                // Emptiness is tested on the trimmed text, but phone takes the raw text. So "
                // 13800001111" passes this test, then fails the length check below with 12
                // characters.
                if ("".equals(mobileInput.getText().toString().trim()) == false) {
                    phone = mobileInput.getText().toString();
                    LogUtil.debug(TAG, "phone:" + phone);
                    if (phone.length() == 11 && isAllDigits(phone)) {
                        startSendCodeThread();
                        // Disabled right after the send starts, so the number cannot be edited
                        // once a code has been requested for it.
                        mobileInput.setEnabled(false);
                    } else {
                        CustomToast2.makeText(FindPasswordActivity.this,
                                        "请输入正确的手机号码", CustomToast2.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    CustomToast2.makeText(FindPasswordActivity.this, "请输入手机号码",
                            CustomToast2.LENGTH_SHORT).show();
                }
                break;

            case R.id.OK_btn:
                // The code must be exactly 4 digits: "0123" passes, "123" and "12345" fail on
                // length, and "12a4" fails isAllDigits.
                if (codeInput.getText().toString() != null
                        && isAllDigits(codeInput.getText().toString())
                        && codeInput.getText().toString().length() == 4) {
                    code = codeInput.getText().toString();
                    // code is assigned before the thread starts, so ResetPasswordTask sees it.
                    // Each click starts a fresh thread.
                    startVerifyThread();
                } else {
                    CustomToast2.makeText(FindPasswordActivity.this, "请输入正确验证码",
                            CustomToast2.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    public static boolean isAllDigits(final String str) {
        // Checks characters from last to first and returns false at the first non-digit. An empty
        // string returns true, so the length checks in onClick are what reject empty input. null
        // throws NullPointerException, and Character.isDigit also accepts non-ASCII digits.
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
                    // Focus changes here only show or hide the clear button; no background check
                    // is started.
                    clearButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void startSendCodeThread() {
        new Thread(new SendCodeTask(this)).start();
    }

    /**
     * 验证验证码
     */
    private void startVerifyThread() {
        new Thread(new ResetPasswordTask(this)).start();
    }

    /**
     * 创建处理消息的Handler
     */
    private Handler createHandler() {
        return new FindPasswordHandler(this);
    }

    /**
     * Shows msg as a short CustomToast2. It is package-visible and final, so other classes in this
     * package can call it.
     */
    final void showMessage(final String msg) {
        CustomToast2.makeText(FindPasswordActivity.this, msg,
                CustomToast2.LENGTH_SHORT).show();
    }

    /**
     * An inner class, so onReceive can call this activity's finish() when the logout action
     * registered in onCreate is broadcast.
     */
    private class FindPasswordLogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            finish();
        }

    }
}
