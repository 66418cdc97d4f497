/*
 * Screen where a signed-in user sets a new password by typing it twice. On submit, the two fields
 * must match exactly. The text is then stored in newPassword, and a ChangePasswordSubmitTask runs
 * on a new thread with this activity. handler is a ChangePasswordHandler built in onCreate,
 * userName is read from shared preferences there, and showToast is package-visible so other
 * classes can report results. Clear icons appear only while their field has focus, and tapping the
 * outer layout hides the soft keyboard.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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

public class ChangePasswordActivity extends LtbBaseActivity  implements TextWatcher,
        OnClickListener, OnFocusChangeListener {
    private static final String TAG = "ChangePasswordActivity";
    TextView titleView;
    private LinearLayout backLayout;
    private ImageView newPswClearButton;
    private ImageView newPswConfirmClearButton;
    private EditText newPswEdit;
    private EditText newPswConfirmEdit;
    private Button submitButton;
    private ImageView imageView;
    private LinearLayout changePswLayout;
    Handler handler;
    private CustomToast2 toastHelper;
    private String pendingPassword;
    String newPassword;
    String userName;
    /**
     * Starts at 0; nothing in this class changes it.
     */
    int retryCount = 0;
    /**
     * Message codes named for success, failure and a second step.
     */
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILURE = -1;
    private static final int MSG_STEP_2 = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences(
                "com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        // Defaults to an empty string when no user name is saved. Unlike the phone screens,
        // preferences is not null-checked here.
        userName = preferences.getString("userName", "");
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_password);
        handler = createHandler();
        initViews();
    }

    private Handler createHandler() {
        return new ChangePasswordHandler(this);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.changePassword);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        newPswClearButton = (ImageView) findViewById(R.id.new_psw_edit_clear);
        newPswClearButton.setOnClickListener(this);
        newPswConfirmClearButton = (ImageView) findViewById(R.id.new_psw_confirm_edit_clear);
        newPswConfirmClearButton.setOnClickListener(this);
        newPswEdit = (EditText) findViewById(R.id.new_psw);
        newPswEdit.addTextChangedListener(this);
        newPswEdit.setOnFocusChangeListener(this);
        newPswConfirmEdit = (EditText) findViewById(R.id.new_psw_confirm);
        newPswConfirmEdit.addTextChangedListener(this);
        newPswConfirmEdit.setOnFocusChangeListener(this);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        changePswLayout = (LinearLayout) findViewById(R.id.change_psw_layout);
        changePswLayout.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                // Leaves at once, without the confirmation dialog that ChangeNumberActivity shows.
                finish();
                break;
            case R.id.new_psw_edit_clear:
                newPswEdit.setText("");
                break;
            case R.id.new_psw_confirm_edit_clear:
                newPswConfirmEdit.setText("");
                break;
            case R.id.submit:
                if (newPswEdit.getText() != null && newPswConfirmEdit.getText() != null) {
                    // Exact, case-sensitive comparison with no trimming. "abc" and "abc " differ,
                    // while two empty fields are equal and go on to submit.
                    if (newPswEdit.getText().toString()
                            .equals(newPswConfirmEdit.getText().toString())) {
                        // Stored before start(), so the task thread, which is given this activity,
                        // sees the value. Thread.start orders earlier writes before the new thread
                        // runs.
                        newPassword = newPswEdit.getText().toString();
                        startSubmitPassword();
                    } else {
                        showToast("新密码不一致，请重新输入");
                    }
                }
                break;
            case R.id.change_psw_layout:
                InputMethodManager manager = (InputMethodManager) getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the tapped layout's window token.
                manager.hideSoftInputFromWindow(view.
                                getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each clear icon shows only while its own field has focus. Other views match no case and
        // are ignored.
        switch (v.getId()) {
            case R.id.new_psw: {
                if (hasFocus) {
                    newPswClearButton.setVisibility(View.VISIBLE);
                } else {
                    newPswClearButton.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.new_psw_confirm: {
                if (hasFocus) {
                    newPswConfirmClearButton.setVisibility(View.VISIBLE);
                } else {
                    newPswConfirmClearButton.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Every submit starts a new thread that runs the submit task with this activity.
     */
    private void startSubmitPassword() {
        Thread threadSubmitChange = new Thread(new ChangePasswordSubmitTask(this));
        threadSubmitChange.start();
    }

    /**
     * Every message from this screen uses LENGTH_SHORT.
     */
    final void showToast(String msg) {
        CustomToast2.makeText(this, msg, CustomToast2.LENGTH_SHORT).show();
    }
}
