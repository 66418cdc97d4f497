/*
 * Collects an SMS verification code before the payment password can be reset. onResume loads the
 * stored userName and token and binds the views. Tapping the get-code label sends a code to
 * userName, and the next button sends the typed four-digit code to be checked. Both network calls
 * show a shared wait dialog and report back through the two ResponseCallback fields, which dismiss
 * it. A successful send starts a one-second Timer whose ticks post MSG_TIMER_TICK to the
 * main-thread handler; a confirmed code opens FindPaymentPswActivity with userName and closes this
 * screen, and a logout broadcast closes it too.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FindPaymentPasswordActivity extends LtbBaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = "FindPaymentPasswordActivity";

    private ExitReceiver exitReceiver = new ExitReceiver();
    TextView title;
    private EditText phoneEditText;
    private EditText verifyCodeEditText;
    private TextView getCodeView;
    private Button nextButton;
    private LinearLayout backLayout;

    /**
     * Created anew on each successful send; the handler cancels it once the countdown runs out.
     */
    private Timer timer;
    private Activity activity;
    private FrameWaitDialog loadingDialog;
    /**
     * Built in onCreate on the main thread, so messages posted from timer threads are handled
     * where views may be touched.
     */
    private Handler handler;
    private static final int MSG_CODE_WRONG = -1;
    private static final int MSG_ENABLE_GET_CODE = -2;
    private static final int MSG_SEND_FAILED = 1;
    private static final int MSG_CODE_SENT = 2;
    private static final int MSG_UNKNOWN_ERROR_CODE = 3;
    private static final int MSG_TEMP_PASSWORD_ERROR = -4;
    private static final int MSG_PHONE_NOT_REGISTERED = -6;
    private static final int MSG_TIMER_TICK = 10;
    /**
     * Seconds before a code may be requested again; the label is re-enabled on the tick that takes
     * the count to -1, about 61 seconds after sending.
     */
    private static final int COUNTDOWN_SECONDS = 1*60;
    /**
     * Decremented on the Timer's thread and read by the handler on the main thread.
     */
    private int countdown = COUNTDOWN_SECONDS;

    private String userName = "";
    private String verifyCode = "";
    private String token = null;

    private String savedPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_confirm);

        activity = FindPaymentPasswordActivity.this;

        // Must exist before any send succeeds, since the timer task posts its ticks to it.
        handler = createHandler();

        // 监听退出
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        // Paired with unregisterReceiver in onDestroy; any broadcast of this action closes the
        // screen.
        registerReceiver(exitReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so values saved by another screen while this one was paused are
        // picked up; an empty string stands in for a missing key.
        SharedPreferences spLogin = getSharedPreferences(
                "com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        userName = spLogin.getString("userName", "");
        token = spLogin.getString("token", "");
        // Views are looked up and listeners attached again on each resume.
        initViews();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    private void initViews() {

        title = (TextView) findViewById(R.id.title);
        title.setText("修改支付密码");

        phoneEditText = (EditText) findViewById(R.id.et_tel);

        // A known user fixes the phone field to the stored name; sendVerifyCode always sends
        // userName, never the field's text.
        if(userName!=null && !"".equals(userName)){
            phoneEditText.setText(userName);
            phoneEditText.setEnabled(false);
        }

        verifyCodeEditText = (EditText) findViewById(R.id.et_verifyCode);
        verifyCodeEditText.addTextChangedListener(this);

        getCodeView = (TextView) findViewById(R.id.tv_getVerifyCode);
        getCodeView.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.btn_login);
        nextButton.setText("下一步");
        nextButton.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_getVerifyCode:

                sendVerifyCode();

                // Disabled at once so repeated taps cannot send again while a request is pending;
                // the error callback and a failed result re-enable it, and after a success the
                // countdown does.
                getCodeView.setEnabled(false);

                break;
            case R.id.btn_login:
                // Accepts exactly four characters that are all digits; an empty field fails the
                // length test even though isAllDigits returns true for it.
                if(isAllDigits(verifyCodeEditText.getText().toString()) && verifyCodeEditText.getText().toString().length()==4){
                    verifyCode = verifyCodeEditText.getText().toString();
                    checkVerifyCode();
                }else{
                    CustomToast2.makeText(this, "请输入正确的验证码",Toast.LENGTH_SHORT).show();
                    return ;
                }


                break;
        }

    }

    /**
     * Walks the string from its last character back to the first and returns false at the first
     * non-digit; an empty string yields true. Character.isDigit also accepts non-ASCII digits.
     */
    public static  boolean isAllDigits(String str) {

        for(int i = str.length();--i>=0;) {
            int chr = str.charAt(i);

            if(!Character.isDigit(chr)) return false;
        }

        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the code field registers this watcher. Text longer than four characters is cut back
        // to the first four; the setText call fires this method again, but the length is then 4,
        // so it does not loop.
        if (verifyCodeEditText.getText().length() > 4) {
            CustomToast2.makeText(this, "请输入正确的验证码",Toast.LENGTH_SHORT).show();
            verifyCodeEditText.setText(verifyCodeEditText.getText().toString().substring(0, 4));
            moveCursorToEnd(verifyCodeEditText);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 请求获取验证码
     */
    ResponseCallback<CommonResp> sendCodeCallback =  new ResponseCallback<CommonResp>(){

        @Override
        public void onResponse(CommonResp response) {
            onSendCodeResult(response);
        }

        @Override
        public void onError(String message, Exception error) {
            // A transport error dismisses the dialog, re-enables the get-code label so the user
            // can retry, and shows the message passed to the callback.
            LogUtil.debug(TAG, error.toString());
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }

            getCodeView.setEnabled(true);

            CustomToast2.makeText(activity, message,Toast.LENGTH_SHORT).show();
        }

        public void onSendCodeResult(CommonResp result) {
            LogUtil.info(TAG, "loginCodeCallBack");
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // The send endpoint signals success with result "0000"; a null result or any other
            // value counts as failure and leaves the label enabled.
            if(result != null && "0000".equals(result.result)){
                showToast("验证码已发送");

                countdown = COUNTDOWN_SECONDS;
                timer = new Timer();
                // First tick after one second, then one per second, each on the Timer's own
                // thread; countdown is decremented there and the label is changed only via the
                // handler.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        countdown --;
                        Message msg = new Message();
                        msg.what = MSG_TIMER_TICK;
                        handler.sendMessage(msg);
                    }
                }, 1000, 1000);
                getCodeView.setEnabled(false);
                // Shows the full 60 seconds at once, before the first tick arrives.
                getCodeView.setText(Integer.toString(countdown) + "秒");
            }else{
                getCodeView.setEnabled(true);
                showToast("发送验证码失败，请重试");
            }
        }

    };

    /**
     * 请求发送验证码
     */
    private void sendVerifyCode() {
        // Kept in the shared loadingDialog field so whichever callback returns can dismiss it.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // The code goes to userName, the stored login name, with the purpose string
        // "findPassword".
        ApiRequests.sendSmsCode(sendCodeCallback, userName, "findPassword");
    }

    /**
     * 请求验证码正确性
     */
    ResponseCallback<CommonResp> verifyCallback =  new ResponseCallback<CommonResp>(){

        @Override
        public void onResponse(CommonResp response) {
            onVerifyResult(response);
        }

        @Override
        public void onError(String message, Exception error) {
            LogUtil.debug(TAG, error.toString());
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }

            CustomToast2.makeText(activity, message,Toast.LENGTH_SHORT).show();
        }

        public void onVerifyResult(CommonResp result) {
            LogUtil.info(TAG, "loginCodeCallBack");
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // Unlike the send endpoint, the check endpoint signals success with result "1"; other
            // values show the server's info text, and a null result only dismisses the dialog.
            if(result != null){
                if("1".equals(result.result)){
                    Intent intent=new Intent(FindPaymentPasswordActivity.this, FindPaymentPswActivity.class);
                    intent.putExtra("userName",userName);
                    // Finishing after starting the next screen keeps this step off the back stack,
                    // so going back from the new password screen does not return here.
                    startActivity(intent);
                    finish();
                }else{
                    CustomToast2.makeText(activity, result.info, Toast.LENGTH_SHORT).show();
                }
            }
        }

    };

    private void checkVerifyCode() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // Sends userName, the four digits validated in onClick and the stored token.
        ApiRequests.checkCode(verifyCallback, userName, verifyCode, token);
    }


    private Handler createHandler(){
        return new Handler(){
            @Override
            public void handleMessage(Message msg) {
                LogUtil.info(TAG, "what=" + msg.what);
                switch (msg.what) {
                    case MSG_SEND_FAILED:
                        showToast("发送验证码失败，请重试");
                        break;
                    // Starts the same countdown as a successful send in sendCodeCallback.
                    case MSG_CODE_SENT:
                        countdown = COUNTDOWN_SECONDS;
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                countdown --;
                                Message msg = new Message();
                                msg.what = MSG_TIMER_TICK;
                                handler.sendMessage(msg);
                            }
                        }, 1000, 1000);
                        getCodeView.setEnabled(false);
                        getCodeView.setText(Integer.toString(countdown) + "秒");
                        showToast("验证码已发送");
                        break;
                    case MSG_UNKNOWN_ERROR_CODE:
                        showToast("未知通信问题，请重新获取验证码");
                        break;
                    case MSG_CODE_WRONG:
                        showToast("验证码错误，请重新获取");
                        break;
                    // Trace: countdown 1 shows "1秒", 0 shows "0秒", and at -1 the timer is
                    // cancelled and the label reset to the retry text in the same pass, so "-1秒"
                    // is never drawn.
                    case MSG_TIMER_TICK:
                        getCodeView.setText(Integer.toString(countdown) + "秒");
                        if(countdown < 0) {
                            timer.cancel();
                            getCodeView.setEnabled(true);
                            getCodeView.setText("重新获取");
                        }
                        break;
                    case MSG_TEMP_PASSWORD_ERROR:
                        showToast("未知通信问题，请重新获取临时密码");
                        break;
                    case MSG_ENABLE_GET_CODE:
                        getCodeView.setEnabled(true);
                        break;
                    case MSG_PHONE_NOT_REGISTERED:
                        showToast("手机号码未注册");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void showToast(String content) {
        CustomToast2.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    private void moveCursorToEnd(EditText et) {
        // Places the caret after the last character so typing continues at the end after a
        // programmatic setText.
        et.setSelection(et.getText().toString().length());
    }

    /**
     * Ends this activity whenever the logout action is broadcast.
     */
    private class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            FindPaymentPasswordActivity.this.finish();
        }

    }

}
