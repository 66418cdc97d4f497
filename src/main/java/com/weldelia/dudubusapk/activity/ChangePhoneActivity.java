/*
 * Lets a user bind a different phone number with a verification code. onCreate reads the token,
 * wires the views, swaps in ChangePhoneHandler and registers a logout receiver, which onDestroy
 * unregisters. The get-code button validates the number and then starts the availability check
 * instead of requesting a code directly; requestVerificationCode is a separate package-visible
 * entry point. Submit validates the number and code before running the submit task, and Back
 * simply finishes the activity.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

import java.util.Timer;

/**
 * 更换绑定的手机号
 *
 */
public class ChangePhoneActivity extends LtbBaseActivity implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * Receiver related
     */
    private ChangePhoneLogoutReceiver logoutReceiver = new ChangePhoneLogoutReceiver(this);

    /**
     * Static, so these two values belong to the class rather than to one screen and keep the last
     * entry across instances until reassigned.
     */
    static String phoneNumber = null;
    static String verifyCode = null;
    String phoneText = "";
    String token = null;
    /**
     * Replaced in onCreate by createHandler.
     */
    Handler handler = new Handler();
    int countdownSeconds = 60;
    Timer countdownTimer;

    /**
     * UI related
     */
    LinearLayout backLayout;
    Button requestCodeButton;
    private EditText phoneInput;
    private EditText codeInput;
    private ImageView clearPhoneIcon;
    private Button bindButton;
    private LinearLayout hideKeyboardLayout;

    private Handler createHandler() {
        return new ChangePhoneHandler(this);
    }

    /**
     * Returns false at the first non-digit, scanning from the end, and true for an empty string,
     * so callers also test length.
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
        // The background layout uses the id ll_change_number, which onClick matches to hide the
        // keyboard.
        hideKeyboardLayout = (LinearLayout) findViewById(R.id.ll_change_number);
        hideKeyboardLayout.setOnClickListener(this);
    }

    private void submitBind() {
        new Thread(new ChangePhoneSubmitTask(this)).start();
    }

    /**
     * Package-visible and final; starts ChangePhoneSendCodeTask on a new thread with this activity
     * and returns at once.
     */
    final void requestVerificationCode() {
        new Thread(new ChangePhoneSendCodeTask(this)).start();
    }

    private void checkPhoneAvailable() {
        new Thread(new ChangePhoneCheckTask(this)).start();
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
            // The trimmed input must be exactly eleven digits, so " 13800138000 " passes and
            // "1380013800a" does not.
            phoneNumber = phoneInput.getText().toString().trim();
            if (phoneNumber == null) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
            } else if (phoneNumber.length() != 11 || (!isAllDigits(phoneNumber))) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
            } else {
                // The code is accepted when it is non-empty and all digits, with no length limit.
                verifyCode = codeInput.getText().toString();
                if (verifyCode == null || phoneNumber == null
                        || "".equals(verifyCode) || "".equals(phoneNumber) || !isAllDigits(verifyCode)) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else {
                    submitBind();
                }
            }
            break;
        case R.id.btn_get_code:
            phoneNumber = phoneInput.getText().toString().trim();
            // An empty field gets the empty-number message; only an eleven-digit number reaches
            // checkPhoneAvailable.
            if ("".equals(phoneNumber) || phoneNumber == null) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
            } else if (phoneNumber.length() != 11 || (!isAllDigits(phoneNumber))) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
            } else {
                checkPhoneAvailable();
            }
            break;
        // Back closes this screen at once, without a confirmation step.
        case R.id.ll_back:
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_changephone);
        // The token is an empty string when absent from the preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("com.weldelia.dodobusapk",
                Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            token = sharedPreferences.getString("token", "");
        }
        ((TextView) findViewById(R.id.tv_title)).setText("更换绑定手机");
        initViews();
        handler = createHandler();
        // Registered on the same instance that onDestroy unregisters, so the receiver lives
        // exactly as long as this activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate on the same receiver instance.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus on the phone field only records the trimmed number; unlike the submit and
        // get-code paths, no check or task runs.
        switch (v.getId()) {
        case R.id.et_phone_number:
            if (hasFocus) {
                clearPhoneIcon.setVisibility(View.VISIBLE);
            } else {
                clearPhoneIcon.setVisibility(View.GONE);
                phoneNumber = phoneInput.getText().toString().trim();
            }
            break;
        }
    }

    @Override
    public void onTextChanged(CharSequence string, int start, int before, int count) {
    }
}
