/*
 * Lets a user set a new login password by typing it twice. onCreate reads the stored user name,
 * creates ChangePasswordHandler and wires every view to this activity as click, focus and text
 * listener. Submitting compares the two fields and, on a match, stores the value and runs
 * ChangePasswordTask on a new thread. No length or character rules are applied here.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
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
 * 修改登录密码
 *
 */
public class ChangePasswordActivity extends LtbBaseActivity implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * Read in onCreate from shared preferences under "userName", as an empty string if absent.
     */
    String userName;
    Handler handler;
    String newPassword;

    int state = 0;

    TextView titleView;

    private LinearLayout backLayout;

    private ImageView clearNewIcon;
    private ImageView clearConfirmIcon;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private LinearLayout hideKeyboardLayout;
    private Button submitButton;
    /**
     * One toast reused by showToast, so repeated messages replace each other.
     */
    private Toast toast;

    private Handler createHandler() {
        return new ChangePasswordHandler(this);
    }

    /**
     * Creates the toast once and afterwards only swaps its text, so quick repeated calls do not
     * stack messages.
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
     * Must follow setContentView in onCreate, since every lookup reads the inflated layout.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.change_password);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backLayout.setOnClickListener(this);
        clearNewIcon = (ImageView) findViewById(R.id.iv_clear_new);
        clearNewIcon.setOnClickListener(this);
        clearConfirmIcon = (ImageView) findViewById(R.id.iv_clear_confirm);
        clearConfirmIcon.setOnClickListener(this);
        newPasswordInput = (EditText) findViewById(R.id.et_new);
        newPasswordInput.addTextChangedListener(this);
        newPasswordInput.setOnFocusChangeListener(this);
        confirmPasswordInput = (EditText) findViewById(R.id.et_confirm);
        confirmPasswordInput.addTextChangedListener(this);
        confirmPasswordInput.setOnFocusChangeListener(this);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        hideKeyboardLayout = (LinearLayout) findViewById(R.id.ll_change_password);
        hideKeyboardLayout.setOnClickListener(this);
    }

    /**
     * Starts ChangePasswordTask on a new thread with this activity and returns at once.
     */
    private void submitPasswordChange() {
        new Thread(new ChangePasswordTask(this)).start();
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_back:
            finish();
            break;
        case R.id.iv_clear_new:
            newPasswordInput.setText("");
            break;
        case R.id.iv_clear_confirm:
            confirmPasswordInput.setText("");
            break;
        // Tapping the background layout hides the soft keyboard.
        case R.id.ll_change_password:
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            break;
        case R.id.btn_submit:
            if (newPasswordInput.getText() == null || confirmPasswordInput.getText() == null) {
                break;
            }
            // Uses plain string equality, so two empty fields match and are submitted, while "abc"
            // against "abd" shows the mismatch toast. newPassword is stored before the thread
            // starts.
            if (newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                newPassword = newPasswordInput.getText().toString();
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
        userName = sharedPreferences.getString("userName", "");
        // The window feature is requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_password);
        handler = createHandler();
        initViews();

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A clear icon is shown only while its own field has focus.
        switch (view.getId()) {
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

    }
}
