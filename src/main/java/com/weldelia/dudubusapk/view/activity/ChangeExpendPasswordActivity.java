/*
 * Lets a signed-in user change a six-digit payment password. onCreate reads the user id and token
 * from private preferences. While the user types, each of the three password fields is capped at
 * six characters. On submit the fields are checked in a fixed order, and the old and new values
 * are passed through HexMd5Util.md5Hex and handed to PasswordManager. The activity registers as
 * the manager's listener for that request and unregisters in onSuccess or onFailure, which also
 * close the wait dialog. The clear icon beside a field appears only while that field has focus,
 * and tapping the outer layout hides the keyboard.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.api2.PasswordManager;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;

/**
 * The activity is its own text watcher, click, focus and password-result listener. The click and
 * focus callbacks tell the fields apart by view id, while the text callback simply checks all
 * three fields.
 */
public class ChangeExpendPasswordActivity extends LtbBaseActivity
        implements TextWatcher , View.OnClickListener , View.OnFocusChangeListener , PasswordManager.PasswordListener {

    private static final String logTag = ChangeExpendPasswordActivity.class.getSimpleName() ;
    private LinearLayout backLayout ;

    private TextView titleView ;

    private ImageView oldPswClear ;
    private ImageView newPswClear ;
    private ImageView newPswConfirmClear ;

    private EditText oldPsw ;
    private EditText newPsw ;
    private EditText newPswConfirm ;

    private Button submitButton ;

    private TextView forgotPasswordText ;

    private LinearLayout changeExpendPswLayout ;

    private RelativeLayout rlytOldPwd ;

    private CustomToast2 helper ;

    /**
     * Filled from the old-password field only on a submit that passes the old-password check;
     * changePassword reads it, so it must be set before that call.
     */
    private String oldPassword ;

    /**
     * Set only once the new and confirm fields match, just before the six-digit check;
     * changePassword reads it after that check passes.
     */
    private String newPassword ;

    /**
     * Read once in onCreate from private preferences and sent with every change request, together
     * with token.
     */
    private String userId ;

    private String token ;

    /**
     * Kept so that both result callbacks can unregister this activity; it stays null until the
     * first submit that passes validation.
     */
    private PasswordManager changeRequest ;

    /**
     * Shown in changePassword and dismissed by either result callback; it stays null before the
     * first request.
     */
    private FrameWaitDialog loadingDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pre = getSharedPreferences("com.weldelia.dodobusapk",
                Context.MODE_PRIVATE);
        userId = pre.getString("userID", "") ;
        token = pre.getString("token", "");
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_expend_password);
        // Runs after setContentView, since the findViewById lookups need the inflated layout.
        initViews();
    }

    private void initViews(){
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.change_expend_password);
        forgotPasswordText = (TextView) findViewById(R.id.memory);
        forgotPasswordText.setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        oldPswClear = (ImageView) findViewById(R.id.old_psw_edit_clear);
        oldPswClear.setOnClickListener(this);
        newPswClear = (ImageView) findViewById(R.id.new_psw_edit_clear);
        newPswClear.setOnClickListener(this);
        newPswConfirmClear = (ImageView) findViewById(R.id.new_psw_confirm_edit_clear);
        newPswConfirmClear.setOnClickListener(this);
        oldPsw = (EditText) findViewById(R.id.old_psw);
        oldPsw.addTextChangedListener(this);
        oldPsw.setOnFocusChangeListener(this);
        newPsw = (EditText) findViewById(R.id.new_psw);
        newPsw.addTextChangedListener(this);
        newPsw.setOnFocusChangeListener(this);
        newPswConfirm = (EditText) findViewById(R.id.new_psw_confirm);
        newPswConfirm.addTextChangedListener(this);
        newPswConfirm.setOnFocusChangeListener(this);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        changeExpendPswLayout = (LinearLayout) findViewById(R.id.change_expend_psw_layout);
        changeExpendPswLayout.setOnClickListener(this);
        rlytOldPwd = (RelativeLayout) findViewById(R.id.rlyt_old_pwd);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Fires on an edit in any of the three fields but checks all of them, so one callback serves
     * every field. An overlong field is cut to its first six characters, a toast explains the
     * limit, and the cursor moves to the end. The setText call re-enters this callback, but the
     * field then has length 6, so nothing further happens. Example: pasting 1234567 into the new
     * field leaves 123456 with the cursor after the 6.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtil.info(logTag, "change onTextChanged begin");
        if (oldPsw.length() > 6) {
            CustomToast2.makeText(this, "支付密码为6位", Toast.LENGTH_SHORT).show();
            String firstSix = oldPsw.getText().toString()
                    .substring(0, 6);
            oldPsw.setText(firstSix);
            oldPsw.setSelection(firstSix.length());
        }

        if (newPsw.length() > 6) {
            CustomToast2.makeText(this, "支付密码为6位", Toast.LENGTH_SHORT).show();
            String firstSix = newPsw.getText().toString()
                    .substring(0, 6);
            newPsw.setText(firstSix);
            newPsw.setSelection(firstSix.length());
        }

        if (newPswConfirm.length() > 6) {
            CustomToast2.makeText(this, "支付密码为6位", Toast.LENGTH_SHORT).show();
            String firstSix = newPswConfirm.getText().toString()
                    .substring(0, 6);
            newPswConfirm.setText(firstSix);
            newPswConfirm.setSelection(firstSix.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Dispatches every click by view id; an id with no case here does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout :
            finish();
                break;
            // The forgot-password link opens FindPaymentPasswordActivity with flag 0 and closes
            // this screen, but only when the network is available; otherwise it only shows a
            // toast.
            case R.id.memory :
                if (NetworkUtils.isNetworkAvailable(this)) {
                    Intent forgetIntent = new Intent(this , FindPaymentPasswordActivity.class);
                    forgetIntent.putExtra("flag", 0) ;
                    startActivity(forgetIntent);
                    finish();
                } else {
                    showToast("当前网络不太好，晚点再试试吧");
                }
                break;
            case  R.id.old_psw_edit_clear :
                   oldPsw.setText("");
                break;
            case R.id.new_psw_edit_clear :
                newPsw.setText("");
                break;
            case R.id.new_psw_confirm_edit_clear :
                newPswConfirm.setText("");
                break;
            // Each check stops at the first failure and shows its own toast. The order is:
            // network, then the old password must be exactly six digits, then the new and confirm
            // fields must both be non-empty, then the two must match, then the new password must
            // be six digits. changePassword runs only when every check passes.
            case R.id.submit :
                if (NetworkUtils.isNetworkAvailable(this)) {
                    oldPassword = oldPsw.getText().toString();
                    // Length is tested first because isAllDigits returns true for an empty string.
                    // Example: 12345a fails the digit test, and 12345 fails the length test.
                    if (oldPassword.length() != 6 || !isAllDigits(oldPassword)) {
                        showToast("旧密码格式错误，请重新输入");
                        return;
                    }
                    if ("".equals(newPsw.getText().toString()) || "".equals(newPswConfirm.getText().toString())) {
                        showToast("新密码或确认密码不能为空");
                        return;
                    }

                    // Equality is checked before format. A mismatched pair therefore gets the
                    // mismatch toast even when badly formed, and a matching pair such as 12345
                    // gets the six-digit toast.
                    if (newPsw.getText().toString().equals(newPswConfirm.getText().toString())) {
                        newPassword =  newPsw.getText().toString();
                        if (newPassword.length() == 6 && isAllDigits(newPassword)) {
                            changePassword();
                            return;
                        }
                        showToast("支付密码必须为6位数字");

                    } else {
                        showToast("两次新密码不一致，请重新输入");
                    }
                } else {
                    showToast("网络异常，请重试");
                }
                break;
               // Tapping the background layout hides the soft keyboard, using the window token of
               // the tapped view.
               case R.id.change_expend_psw_layout:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
        
    }

    /**
     * Returns true only if every char passes Character.isDigit, which also accepts decimal digits
     * from non-Latin scripts. The loop stops at the first non-digit, and an empty input returns
     * true because the loop never runs.
     */
    public static boolean isAllDigits(String input) {
        int i = 0;
        int len = input.length();
        for (; i != len; i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return false;
            }
        }
        return true;
}

    /**
     * A field's clear icon is visible while that field has focus and is removed from the layout
     * (GONE) when focus leaves, so only the focused field offers clearing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.old_psw:
                if (hasFocus) {
                    oldPswClear.setVisibility(View.VISIBLE);

                } else {
                    oldPswClear.setVisibility(View.GONE);
                }
                break;
            case R.id.new_psw:
                if (hasFocus) {
                    newPswClear.setVisibility(View.VISIBLE);

                } else {
                    newPswClear.setVisibility(View.GONE);

                }
                break;
            case R.id.new_psw_confirm:
                if (hasFocus) {
                    newPswConfirmClear.setVisibility(View.VISIBLE);

                } else {
                    newPswConfirmClear.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Shows the wait dialog and registers this activity as listener before the request is sent.
     * The request carries the user id, md5Hex of the old and new passwords' default-charset bytes,
     * and the token.
     */
    private void changePassword(){
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        changeRequest = PasswordManager.getInstance(this) ;
        changeRequest.addListener(this);
        changeRequest.changePassword(userId, HexMd5Util.md5Hex(oldPassword.getBytes()), HexMd5Util.md5Hex(newPassword.getBytes()),token);
    }

    private void showToast(String content) {
        CustomToast2.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unregisters and closes the dialog first, so later results no longer reach this activity.
     * Only a non-null response logs its result, shows the success toast and closes the screen; a
     * null response leaves the form open with no message.
     */
    @Override
    public void onSuccess(AccountResponseModel.AccountResponse datas) {
        if (changeRequest != null) {
            changeRequest.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (datas != null) {
            LogUtil.info(logTag , "datas.getResult()=" + datas.getResult());
            showToast("支付密码修改成功");
            finish();
        }
    }

    /**
     * Does the same cleanup as onSuccess, then shows the message exactly as given and leaves the
     * fields filled so the user can resubmit.
     */
    @Override
    public void onFailure(String msg) {
        if (changeRequest != null) {
            changeRequest.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg);

    }
}
