/*
 * Lets a signed-in user change a six-digit numeric payment password. onCreate reads the user id
 * and token from shared preferences, builds the handler and wires every view to this activity,
 * which acts as the click, focus and text listener for all of them. onTextChanged trims any of the
 * three fields back to six characters, and onFocusChange shows a field's clear icon only while
 * that field has focus. The submit click validates the inputs in a fixed order and then runs
 * ChangeExpendPasswordTask on a new thread, passing it this activity.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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

/**
 * 修改支付密码
 * 
 */
public class ChangeExpendPasswordActivity extends LtbBaseActivity implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * Both read in onCreate from shared preferences, as an empty string when the key is missing.
     */
    String userId;
    String token;
    /**
     * Assigned in onCreate from createHandler, before any view listener is attached.
     */
    Handler handler;
    /**
     * Set from the inputs on submit, before the background thread is started.
     */
    String oldPassword;
    String newPassword;

    private TextView titleView;
    private LinearLayout backLayout;

    private ImageView clearOldIcon;
    private ImageView clearNewIcon;
    private ImageView clearConfirmIcon;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button submitButton;
    private TextView forgotPasswordView;

    private LinearLayout hideKeyboardLayout;
    /**
     * Single toast reused for every message, created lazily by showToast.
     */
    private Toast toast;

    private Handler createHandler() {
        return new ChangeExpendPasswordHandler(this);
    }

    /**
     * Scans from the last character to the first and returns false at the first non-digit, so for
     * "12a456" it stops at index 2. An empty string returns true, which is why callers check the
     * length separately. Character.isDigit also accepts Unicode digits beyond ASCII 0-9. A null
     * argument throws NullPointerException.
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

    /**
     * Must run after setContentView, because each findViewById looks up the inflated layout. Every
     * result is cast and used at once, so a missing id fails here.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.change_expend_password);
        forgotPasswordView = (TextView) findViewById(R.id.tv_forgot_password);
        forgotPasswordView.setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backLayout.setOnClickListener(this);
        clearOldIcon = (ImageView) findViewById(R.id.iv_clear_old);
        clearOldIcon.setOnClickListener(this);
        clearNewIcon = (ImageView) findViewById(R.id.iv_clear_new);
        clearNewIcon.setOnClickListener(this);
        clearConfirmIcon = (ImageView) findViewById(R.id.iv_clear_confirm);
        clearConfirmIcon.setOnClickListener(this);
        oldPasswordInput = (EditText) findViewById(R.id.et_old_expend);
        oldPasswordInput.addTextChangedListener(this);
        oldPasswordInput.setOnFocusChangeListener(this);
        newPasswordInput = (EditText) findViewById(R.id.et_new);
        newPasswordInput.addTextChangedListener(this);
        newPasswordInput.setOnFocusChangeListener(this);
        confirmPasswordInput = (EditText) findViewById(R.id.et_confirm);
        confirmPasswordInput.addTextChangedListener(this);
        confirmPasswordInput.setOnFocusChangeListener(this);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        hideKeyboardLayout = (LinearLayout) findViewById(R.id.ll_expend_password);
        hideKeyboardLayout.setOnClickListener(this);
    }

    /**
     * Reuses one Toast, so a new message replaces the text of the one on screen instead of
     * queueing behind it.
     */
    final void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * Returns at once; the task runs off the UI thread and holds a reference to this activity.
     */
    private void submitPasswordChange() {
        new Thread(new ChangeExpendPasswordTask(this)).start();
    }

    /**
     * afterTextChanged and beforeTextChanged are empty; only onTextChanged acts on edits.
     */
    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        // Opens the recovery screen with flag 0 and finishes this one, so Back from there does not
        // return here.
        case R.id.tv_forgot_password:
            intent = new Intent(this, FindPaymentPasswordActivity.class);
            intent.putExtra("flag", 0);
            startActivity(intent);
            finish();
            break;
        case R.id.ll_back:
            finish();
            break;
        case R.id.iv_clear_old:
            oldPasswordInput.setText("");
            break;
        case R.id.iv_clear_new:
            newPasswordInput.setText("");
            break;
        case R.id.iv_clear_confirm:
            confirmPasswordInput.setText("");
            break;
        // Tapping the background layout hides the soft keyboard for this window.
        case R.id.ll_expend_password:
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            break;
        case R.id.btn_submit:
            oldPassword = oldPasswordInput.getText().toString();
            // The old password must be exactly six digits, so "12345" or "12a456" stop here with
            // an error toast and nothing is sent.
            if (oldPassword.length() != 6 || (!isAllDigits(oldPassword))) {
                showToast("旧密码输入错误");
                break;
            }
            if (newPasswordInput.getText() == null || confirmPasswordInput.getText() == null) {
                break;
            }
            // The match test comes before the format test. "123456" and "123457" therefore report
            // a mismatch even though both are well formed; only a matching pair has the new
            // password checked for six digits.
            if (newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                newPassword = newPasswordInput.getText().toString();
                if (newPassword.length() != 6 || (!isAllDigits(newPassword))) {
                    // Uses a fresh Toast rather than showToast, so this message can queue behind
                    // one already showing.
                    Toast.makeText(this, "支付密码必须为6位数字", Toast.LENGTH_SHORT).show();
                    break;
                }
                submitPasswordChange();
            } else {
                showToast("新密码不一致，请重新输入");
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", "");
        token = sharedPreferences.getString("token", "");
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_expend_password);
        handler = createHandler();
        initViews();

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each field's clear icon is visible only while that field has focus; leaving the field
        // hides it again.
        switch (view.getId()) {
        case R.id.et_old_expend:
            if (hasFocus) {
                clearOldIcon.setVisibility(View.VISIBLE);
            } else {
                clearOldIcon.setVisibility(View.GONE);
            }
            break;
        case R.id.et_new:
            if (hasFocus) {
                clearNewIcon.setVisibility(View.VISIBLE);
            } else {
                clearNewIcon.setVisibility(View.GONE);
            }
            break;
        case R.id.et_confirm:
            if (hasFocus) {
                clearConfirmIcon.setVisibility(View.VISIBLE);
            } else {
                clearConfirmIcon.setVisibility(View.GONE);
            }
            break;
        }
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Every field's current length is checked, whichever one changed. Typing a seventh digit
        // into "123456" gives "1234567", which is cut back to "123456" with a toast. That setText
        // fires this callback again, but the length is now 6, so nothing more happens.
        if (oldPasswordInput.length() > 6) {
            Toast.makeText(this, "支付密码为6位", Toast.LENGTH_SHORT).show();
            oldPasswordInput.setText(oldPasswordInput.getText().toString().substring(0, 6));
        }
        if (newPasswordInput.length() > 6) {
            Toast.makeText(this, "支付密码为6位", Toast.LENGTH_SHORT).show();
            newPasswordInput.setText(newPasswordInput.getText().toString().substring(0, 6));
        }
        if (confirmPasswordInput.length() > 6) {
            Toast.makeText(this, "支付密码为6位", Toast.LENGTH_SHORT).show();
            confirmPasswordInput.setText(confirmPasswordInput.getText().toString().substring(0, 6));
        }
    }
}
