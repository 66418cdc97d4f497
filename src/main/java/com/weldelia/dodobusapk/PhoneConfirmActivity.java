/*
 * Screen for confirming a phone number by SMS code, titled for setting the payment password. The
 * send-code button checks the network and an 11-character number, then greys and disables itself
 * and requests a code on a background thread. Submit checks the network, a non-empty 11-character
 * number and a 4-character code before starting verification on another thread. Text watchers, the
 * handler and the runnables each receive this activity and share its package-visible fields such
 * as phone, code, token and userId. The logout receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.utils.NetworkUtils;

public class PhoneConfirmActivity extends LtbBaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener {

    static final String TAG = PhoneConfirmActivity.class.getSimpleName();
    private PhoneConfirmLogoutReceiver logoutReceiver = new PhoneConfirmLogoutReceiver(this);
    String token;
    Activity activity;
    TextView getCodeButton;
    EditText phoneEdit;
    EditText codeEdit;
    private Button submitButton;
    private LinearLayout backLayout;
    private Toast toast;
    String phone = "";
    String code = "";
    String userId = "";
    int countdown = 60;
    private String payPassword = "";
    boolean countingDown = false;
    boolean passwordVisible = false;

    /**
     * Created with the instance, so it already exists before onCreate runs and before any worker
     * thread starts.
     */
    Handler handler = new PhoneConfirmHandler(this);

    private void moveCursorToEnd(EditText editText) {
        // Moves the cursor after the last character of the field's current text.
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * 显示Toast提示内容
     */
    private void showToast(String text) {
        // One Toast is kept and reused, so a new message replaces the current text instead of
        // stacking toasts.
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        phoneEdit.setOnFocusChangeListener(this);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        getCodeButton = (TextView) findViewById(R.id.btnSendCodeNum);
        getCodeButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
    }

    private void verifyCode() {
        new Thread(new VerifyCodeRunnable(this)).start();
    }

    private void requestSmsCode() {
        new Thread(new SmsCodeRunnable(this)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout:
                // Hides the soft keyboard using the window token of the tapped view.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            case R.id.btnSendCodeNum:
                // 获取验证码

                if (NetworkUtils.isNetworkAvailable(activity) == false) {
                    showToast("请打开网络！");
                    return;
                }

                phone = phoneEdit.getText().toString().trim();
                // Only a length of exactly 11 passes; the characters are not checked to be digits,
                // and 10 or 12 characters are rejected.
                if (phone != null && phone.length() != 11) {
                    showToast("请输入正确电话号码");
                    return;
                }
                // The button is disabled before the request is sent, so further taps do nothing
                // until something re-enables it.
                getCodeButton.setEnabled(false);
                getCodeButton.setBackgroundColor(Color.GRAY);
                getCodeButton.setText("重新获取");
                getCodeButton.setTextColor(getResources().getColor(
                        R.color.ltb_white));

                requestSmsCode();

                break;
            case R.id.submit:
                // 提交验证码
                if (NetworkUtils.isNetworkAvailable(activity) == false) {
                    showToast("请打开网络！");
                    return;
                }

                // Both fields are read again on submit, so edits made after the code request are
                // used.
                code = codeEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                if ("".equals(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (phone.length() != 11) {
                    showToast("手机号码必须为11位");
                    return;
                }
                // The code must be exactly 4 characters; an empty code fails the same check.
                if ("".equals(code) || code.length() != 4) {
                    showToast("验证码错误");
                    return;
                }
                verifyCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_phone_confirm);
        activity = this;
        TextView titleView = (TextView) findViewById(R.id.the_title);
        titleView.setText("设置支付密码");

        bindViews();

        SharedPreferences sp = getSharedPreferences(
                "com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        // 获取token
        token = sp.getString("token", "");
        // userId defaults to an empty string when none is saved, unlike the "-1" fallback in the
        // wallet screen.
        userId = sp.getString("userID", "");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT"); // 过滤出登出接收
        registerReceiver(logoutReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }
}
