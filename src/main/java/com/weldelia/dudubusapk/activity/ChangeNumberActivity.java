/*
 * Lets a user bind a different phone number using a verification code. onCreate reads the token,
 * records the device id, wires the views, swaps in ChangeNumberHandler and registers a receiver
 * for the logout action, which onDestroy unregisters. Leaving the phone field starts an
 * availability check. The get-code button validates the number before requesting a code, and the
 * submit button validates both number and code before running the bind task. Each network step
 * runs on its own new thread, given this activity. Back opens a confirmation dialog instead of
 * closing the screen.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

import java.util.Timer;

/**
 * 更换绑定的手机号
 *
 */
public class ChangeNumberActivity extends LtbBaseActivity implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * Receiver related
     */
    private ChangeNumberLogoutReceiver logoutReceiver = new ChangeNumberLogoutReceiver(this);

    /**
     * Set from the trimmed phone input on each submit, get-code click and focus loss, so it always
     * holds the latest entry.
     */
    String phoneNumber = null;
    String verifyCode = null;
    String phoneText = "";
    String token = null;
    /**
     * Replaced in onCreate by createHandler; this plain Handler exists only until then.
     */
    Handler handler = new Handler();
    int countdownSeconds = 60;
    Timer countdownTimer;
    /**
     * Set to this in onCreate.
     */
    Activity activity;
    /**
     * Filled in onCreate from TelephonyManager.getDeviceId and stays empty until then.
     */
    String deviceId = "";

    /**
     * UI Related
     */
    LinearLayout backLayout;
    Button requestCodeButton;
    private EditText phoneInput;
    private EditText codeInput;
    private ImageView clearPhoneIcon;
    private Button bindButton;
    private LinearLayout hideKeyboardLayout;

    private Handler createHandler() {
        return new ChangeNumberHandler(this);
    }

    /**
     * Returns false at the first non-digit, scanning from the end, and true for an empty string,
     * so length is checked separately.
     */
    public static boolean isAllDigits(String str) {
        int size = str.length();
        while (--size >= 0) {
            if (!Character.isDigit(str.charAt(size))) {
                return false;
            }
        }
        return true;
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        phoneInput.addTextChangedListener(this);
        phoneInput.setOnFocusChangeListener(this);
        // TYPE_CLASS_NUMBER brings up a numeric keyboard for both the phone and code fields.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput = (EditText) findViewById(R.id.et_code);
        codeInput.addTextChangedListener(this);
        codeInput.setOnFocusChangeListener(this);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        requestCodeButton = (Button) findViewById(R.id.btn_get_code);
        requestCodeButton.setOnClickListener(this);
        bindButton = (Button) findViewById(R.id.btn_submit);
        bindButton.setOnClickListener(this);
        clearPhoneIcon = (ImageView) findViewById(R.id.iv_clear_phone_number);
        clearPhoneIcon.setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backLayout.setOnClickListener(this);
        hideKeyboardLayout = (LinearLayout) findViewById(R.id.ll_change_number);
        hideKeyboardLayout.setOnClickListener(this);
    }

    private void submitBind() {
        new Thread(new ChangeNumberBindTask(this)).start();
    }

    /**
     * Like the other helpers below, returns at once after starting its task on a new thread that
     * is given this activity.
     */
    final void startCountdown() {
        new Thread(new ChangeNumberCountdownTask(this)).start();
    }

    final void resendCode() {
        new Thread(new ChangeNumberResendTask(this)).start();
    }

    private void requestVerificationCode() {
        new Thread(new ChangeNumberSendCodeTask(this)).start();
    }

    private void checkPhoneAvailable() {
        new Thread(new ChangeNumberCheckPhoneTask(this)).start();
    }

    @Override
    public void afterTextChanged(Editable edit) {
    }

    @Override
    public void beforeTextChanged(CharSequence string, int start, int count, int after) {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_clear_phone_number:
                phoneInput.setText("");
                break;
            case R.id.ll_change_number:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.btn_submit:
                // " 13800138000 " trims to eleven digits and passes; "1380013800", with ten
                // digits, gets the wrong-number toast.
                phoneNumber = phoneInput.getText().toString().trim();
                if (phoneNumber == null) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                } else if (phoneNumber.length() != 11 || (!isAllDigits(phoneNumber))) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                } else {
                    // The code must be non-empty and all digits; its length is not checked.
                    verifyCode = codeInput.getText().toString();
                    if (verifyCode == null || phoneNumber == null || "".equals(verifyCode)
                            || "".equals(phoneNumber) || !isAllDigits(verifyCode)) {
                        Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        submitBind();
                    }
                }
                break;
            case R.id.btn_get_code:
                phoneNumber = phoneInput.getText().toString().trim();
                // Empty input gets its own empty-number message; anything else that is not exactly
                // eleven digits gets the wrong-number message.
                if ("".equals(phoneNumber) || phoneNumber == null) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                } else if (phoneNumber.length() != 11 || (!isAllDigits(phoneNumber))) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                } else {
                    requestVerificationCode();
                }
                break;
            case R.id.ll_back:
                // The dialog carries only a title. The positive button runs
                // ChangeNumberLogoutListener, and the negative button, with a null listener, just
                // dismisses the dialog.
                new AlertDialog.Builder(this).setTitle("确认").
                        setPositiveButton("前往登录", new ChangeNumberLogoutListener(this)).
                        setNegativeButton("取消", null).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_changenumber);
        activity = this;
        SharedPreferences sharedPreferences = getSharedPreferences("com.weldelia.dodobusapk",
                Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            token = sharedPreferences.getString("token", "");
        }
        ((TextView) findViewById(R.id.tv_title)).setText("更换绑定手机");

        // getDeviceId can return null on devices without telephony, which overwrites the ""
        // default.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        initViews();
        handler = createHandler();
        // Registered with the same receiver instance that onDestroy unregisters, so it listens
        // only while this activity exists.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate on the same receiver instance.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the phone field reacts. Losing focus captures the trimmed number and starts the
        // availability check with no format check, so it runs for an empty or partial number too.
        switch (v.getId()) {
            case R.id.et_phone_number:
                if (hasFocus) {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneIcon.setVisibility(View.GONE);
                    phoneNumber = phoneInput.getText().toString().trim();
                    checkPhoneAvailable();
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence string, int start, int before, int count) {
    }
}
