/*
 * Runs a phone-number and SMS-code login screen. Tapping the send-code text requests a code and
 * starts a one-second countdown driven by handler messages. Tapping login validates both fields
 * and calls the login API. On success the login callback stores the token and userId, then
 * requests user info; that callback sets duduId and calls saveUserAndFinish, which writes the
 * session to shared preferences and closes the screen. The fields phone, userId, duduId and
 * serverInfo carry data between these asynchronous steps, so each request must finish before the
 * next one reads them.
 */
package com.weldelia.dudubusapk.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;

import java.util.regex.Pattern;

/**
 * 用户登录界面,包括发送验证码请求和登陆请求
 */
public class LoginActivity extends LtbBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * 消息类型
     */
    private final static int MSG_CODE_SENT = 0;
    /**
     * Message codes for the handler below; each value is a distinct msg.what.
     */
    private final static int MSG_ENABLE_BUTTON = 1;
    private final static int MSG_LOGIN_FAILED = 5;
    private final static int MSG_UNUSED_SIX = 6;
    private final static int MSG_CODE_EXPIRED = 7;
    /**
     * The tick message reposts itself every 1000 ms while countdown stays above zero.
     */
    private final static int MSG_COUNTDOWN_TICK = 8;
    /**
     * Both session codes fall into one handler branch that saves the user and finishes the
     * activity.
     */
    private final static int MSG_SAVE_SESSION = 9;
    private final static int MSG_SAVE_SESSION_ALT = 10;
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * UI控件声明
     */
    private EditText phoneEdit;
    private EditText codeEdit;
    private ImageView clearPhoneButton;
    private TextView sendCodeText;
    private Button loginButton;
    private Activity activity;
    private FrameWaitDialog loadingDialog;

    /**
     * Created when the field is initialised, so the instance unregistered in onDestroy is the same
     * one registered in onCreate.
     */
    private LogoutReceiver logoutReceiver = new LogoutReceiver();
    /**
     * 变量声明
     */
    private String phone = "";//手机号码
    /**
     * Read from preferences in onCreate and read again through PrefsHelper in requestUserInfo.
     */
    private String token;
    private String verifyCode = "";//验证码
    private String userId = ""; //用户的id
    /**
     * Seconds left before a new code may be requested. Each tick decrements it, and it is reset to
     * 60 when it reaches zero or when the code request fails.
     */
    private int countdown = 60;//发送验证码倒计时
    /**
     * Filled from the user-info response and saved under "duduID".
     */
    private String duduId = "";
    /**
     * Set by the phone text watcher; in this file it is read only for the login button styling.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;
    /**
     * The info text from a successful login, shown as a toast by saveUserAndFinish.
     */
    private String serverInfo = "";//服务器返回状态信息

    /**
     * 启动时传入的isExit标识，为1时登录后回到主页
     */
    private int exitAfterLogin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after the
        // content is set makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);
        // The same preferences file name is used by the session-saving code further down.
        SharedPreferences mSettingPreferences = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
        token = mSettingPreferences.getString("token", "");
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra this stays 0, and a successful login then just finishes without
            // starting MainActivity.
            exitAfterLogin = intent.getIntExtra("isExit", 0);
        }
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        // Closes this screen whenever the logout action is broadcast while the activity exists; it
        // is paired with unregisterReceiver in onDestroy.
        registerReceiver(logoutReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }
        super.onDestroy();
    }


    //find view by id
    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText("注册有礼");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        phoneEdit = (EditText) findViewById(R.id.et_tel);
        phoneEdit.setOnFocusChangeListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 11 characters is cut to its first 11. The nested onTextChanged
                // fired by setText sets phoneValid true, but this branch then runs on and leaves
                // it false. Pasting 13 digits therefore gives a toast, an 11-digit field and
                // phoneValid false.
                if (s.length() > 11) {
                    showToast("手机号码为11位");
                    //得到新的字符串
                    phoneEdit.setText(s.toString().substring(0, 11));
                    // setText resets the cursor, so it is moved back to the end of the text.
                    moveCursorToEnd(phoneEdit);
                    phoneValid = false;
                } else {
                    phoneValid = true;
                }
                if (phoneValid && codeValid) {
                    loginButton.setBackgroundResource(R.drawable.share_btn_selector_1);
                    loginButton.setTextColor(getResources().getColor(R.color.c3f3f4d));
                } else {
                    loginButton.setBackgroundResource(R.drawable.share_btn_selector_1);
                    loginButton.setTextColor(getResources().getColor(R.color.c3f3f4d));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        codeEdit = (EditText) findViewById(R.id.et_verifyCode);
        codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same rule as the phone field, with a limit of 4 characters: pasting "123456"
                // leaves "1234" and codeValid false.
                if (s.length() > 4) {
                    showToast("验证码为4位");
                    //得到新的字符串
                    codeEdit.setText(s.toString().substring(0, 4));
                    moveCursorToEnd(codeEdit);
                    codeValid = false;
                } else {
                    codeValid = true;
                }
                if (phoneValid && codeValid) {
                    loginButton.setBackgroundResource(R.drawable.share_btn_selector_1);
                    loginButton.setTextColor(getResources().getColor(R.color.c3f3f4d));
                } else {
                    loginButton.setBackgroundResource(R.drawable.share_btn_selector_1);
                    loginButton.setTextColor(getResources().getColor(R.color.c3f3f4d));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        clearPhoneButton = (ImageView) findViewById(R.id.login_account_edit_clear);
        // Clear, send-code and login taps are all routed to onClick below.
        clearPhoneButton.setOnClickListener(this);
        sendCodeText = (TextView) findViewById(R.id.tv_getVerifyCode);
        sendCodeText.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
    }

    //send login request to server
    private void login() {

        // The wait dialog is dismissed by loginCallback on error or response, and again by
        // saveUserAndFinish.
        loadingDialog = FrameWaitDialog.getInstance(activity);

        loadingDialog.show();
        // The channel id from MyApplication is sent along with the phone number and code.
        ApiRequests.loginNew(loginCallback, phone, verifyCode, MyApplication.getChannelId());
    }

    // send request to get verification code
    private void requestVerifyCode(final String type) {

        // The type comes from the caller; onClick passes "login".
        ApiRequests.sendSmsCode(codeCallback, phone, type);
    }

    /**
     * 在登陆成功之后根据用户的id请求服务器,获取用户的详细信息
     */
    private void requestUserInfo() {
        //用户信息接口
        token = PrefsHelper.getString(activity, "token", "");
        // Logs only "***" or an empty string, so the token value itself is never written to the
        // log.
        LogUtil.debug("doGetUserInfoBusiness", "token=" + (TextUtils.isEmpty(token) ? "" : "***"));
        // userId must already be set by handleLoginResponse before this call.
        ApiRequests.getUserInfo(userInfoCallback, userId, token);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_getVerifyCode:
                // The network check comes before any field is read, so an offline tap changes no
                // state.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    showToast("请打开网络！");
                    return;
                }

                phone = phoneEdit.getText().toString().trim();
                // Only the trimmed length is checked here, so any 11 characters pass.
                if (phone.length() != 11) {
                    showToast("请输入正确电话号码");
                    return;
                }
                // The text is disabled before the request so repeated taps cannot send again. It
                // is re-enabled by a failed or non-"0000" response, or when the countdown ends.
                sendCodeText.setEnabled(false);
                sendCodeText.setTextColor(getResources().getColor(R.color.white));
                requestVerifyCode("login");
                break;
            case R.id.login_account_edit_clear:
                phoneEdit.setText("");
                break;
            case R.id.llyt_login:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null when no view has focus, so the keyboard is
                // hidden only when one does.
                View focused = getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.btn_login:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    showToast("请打开网络！");
                    return;
                }
                verifyCode = codeEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                // Checks run in order: empty phone, phone length, then the code. The first failing
                // check shows its toast and stops.
                if ("".equals(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (phone.length() != 11) {
                    showToast("手机号码必须为11位");
                    return;
                }
                // The code must be exactly 4 characters; an empty code also fails the length test.
                if ("".equals(verifyCode) || verifyCode.length() != 4) {
                    showToast("验证码错误");
                } else {
                    login();
                }
                break;
            default:

                break;

        }
    }

    /**
     * 验证是不是纯数字
     *
     * @param str
     * @return
     */
    public static boolean isAllDigits(String str) {
        // Scans from the last character to the first. An empty string returns true, and
        // Character.isDigit also accepts non-ASCII Unicode digits.
        int size = str.length();
        while (--size >= 0) {
            if (!Character.isDigit(str.charAt(size))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()) {
            case R.id.et_tel:
                // The clear button is shown only when the phone field has focus and is not empty.
                // It reacts to focus changes only, not to typing.
                if (hasFocus && phoneEdit.length() > 0) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }
    }

    /**
     * 处理消息，更新控件
     */
    private Handler handler = new Handler() {
        // Created during activity construction, so this handler is bound to the main looper and
        // its messages update views on the UI thread.
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_COUNTDOWN_TICK:
                    // Shows the current value, then decrements it. At 60 it shows "60秒" and leaves
                    // 59; after the tick that shows "1秒" the count is 0, so the text is restored
                    // and the count reset to 60.
                    sendCodeText.setText(countdown-- + "秒");
                    if (countdown > 0) {
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000);
                    } else {
                        sendCodeText.setEnabled(true);
                        sendCodeText.setText("发送验证码");
                        sendCodeText.setTextColor(getResources().getColor(R.color.white));
                        countdown = 60;
                    }
                    break;
                case MSG_ENABLE_BUTTON: // 启用发送验证码按钮
                    sendCodeText.setEnabled(true);
                    // View.setBackground needs API 16, hence the TargetApi annotation on this
                    // method.
                    sendCodeText.setBackground(getResources().getDrawable(R.drawable.button_stroke_bg));
                    sendCodeText.setTextColor(getResources().getColor(R.color.white));
                    break;
                case MSG_CODE_SENT:
                    showToast("验证码已发送");
                    // A delay of 0 starts the first tick at once.
                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 0);
                    break;
                case MSG_CODE_EXPIRED:
                    showToast("验证码失效，请重新获取");
                    break;
                case MSG_LOGIN_FAILED:
                    showToast("登录失败");
                    break;
                // Writes the same keys as saveUserAndFinish, but does not dismiss the dialog or
                // show serverInfo.
                case MSG_SAVE_SESSION:
                case MSG_SAVE_SESSION_ALT:
                    SharedPreferences setInformationPreferences_save = getSharedPreferences("com.weldelia.dodobusapk", MainActivity.MODE_PRIVATE);
                    SharedPreferences.Editor editor_save = setInformationPreferences_save.edit();
                    editor_save.putString("userName", phone);
                    editor_save.putString("userID", userId);
                    editor_save.putBoolean("isGuide", false);//用户已经看过引导页了
                    editor_save.putString("duduID", duduId);
                    editor_save.apply();
                    if (exitAfterLogin == 1) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        // With CLEAR_TOP an existing MainActivity in the task is brought forward
                        // and the activities above it are finished.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    public boolean matchesDigits(String match) {
        // With matches() the whole string must be one or more ASCII digits. An empty string
        // returns false, unlike isAllDigits, and the pattern is compiled again on every call.
        String regTestPhone = "[0-9]{1,}";
        Pattern pattern = Pattern.compile(regTestPhone);

        return pattern.matcher(match).matches();
    }


    /**
     * This is registered in onCreate and closes the activity when the logout action arrives.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the outer activity; the received intent is not examined.
            LoginActivity.this.finish();
        }
    }


    private void showToast(String info) {
        // Shared short-toast helper used for the validation messages.
        CustomToast2.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    /*
     * 将光标移到指定的EditText的末尾
     * @param editText EditText 指定的EditText
     */
    private void moveCursorToEnd(EditText editText) {
        //得到字符串
        String str = editText.getText().toString();
        //得到字符串的长度，即光标应该移动的位置
        int len = str.length();
        //设置EditText的光标
        editText.setSelection(len);
    }

    /**
     * 请求验证码的回调接口
     */
    ResponseCallback<CommonResp> codeCallback = new ResponseCallback<CommonResp>() {
        @Override
        public void onResponse(CommonResp response) {
            handleCodeResponse(response);
        }

        @Override
        public void onError(String error, Exception e) {
            // The error text from the network layer is shown as is.
            LogUtil.debug(TAG, e.toString());
            CustomToast2.makeText(LoginActivity.this.activity, error, Toast.LENGTH_SHORT).show();
            // Restores the send-code text and counter so the user can request again at once.
            sendCodeText.setEnabled(true);
            sendCodeText.setText("发送验证码");
            sendCodeText.setTextColor(getResources().getColor(R.color.white));
            countdown = 60;
        }

        public void handleCodeResponse(CommonResp response) {
            // "0000" means the code was sent and starts the countdown; any other result shows the
            // server's message and enables the button again.
            if ("0000".equals(response.result)) {
                Toast.makeText(LoginActivity.this.activity, "验证码已发送", Toast.LENGTH_SHORT).show();
                sendCodeText.setText(countdown-- + "秒");
                if (countdown > 0) {
                    // Pending ticks are cleared first so two chains can never decrement countdown
                    // at the same time.
                    handler.removeMessages(MSG_COUNTDOWN_TICK);
                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000);
                } else {
                    sendCodeText.setEnabled(true);
                    sendCodeText.setText("发送验证码");
                    sendCodeText.setTextColor(getResources().getColor(R.color.white));
                    countdown = 60;
                }
            } else {
                // Only the enabled state is restored here; the text and colour set before the
                // request stay as they were.
                Toast.makeText(LoginActivity.this.activity, response.info, Toast.LENGTH_SHORT).show();
                sendCodeText.setEnabled(true);
            }


        }
    };

    /**
     * 登陆的回调接口
     */
    ResponseCallback<UserResponseModel.UserLoginResponse> loginCallback = new ResponseCallback<UserResponseModel.UserLoginResponse>() {
        @Override
        public void onResponse(UserResponseModel.UserLoginResponse response) {
            handleLoginResponse(response);
        }

        @Override
        public void onError(String error, Exception e) {
            // The dialog is dismissed on error as well, so a failed request does not leave it on
            // screen.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            CustomToast2.makeText(LoginActivity.this.activity, error, Toast.LENGTH_SHORT).show();
        }

        public void handleLoginResponse(UserResponseModel.UserLoginResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A null response, or "0000" with null data, only dismisses the dialog, and the screen
            // stays open.
            if (response != null) {
                if ("0000".equals(response.result)) {
                    if (response.data != null) {
                        serverInfo = response.info;
                        LogUtil.info(TAG, "onResponseLoginResponseModelData begin1");
                        UserResponseModel.UserLoginResponse.Token data = response.data;
                        userId = data.user_id;
                        // This local shadows the token field; the stored value is what
                        // requestUserInfo reads back through PrefsHelper.
                        String token = data.token;
                        LogUtil.info(TAG, "token=" + (TextUtils.isEmpty(token) ? "" : "***"));
                        SharedPreferences mSettingPreferences = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSettingPreferences.edit();
                        // The token is stored before requesting user info, since that request
                        // needs it.
                        editor.putString("token", token);
                        editor.apply();

                        LogUtil.debug(TAG, "token222 =  " + (TextUtils.isEmpty(token) ? "" : "***"));
                        CustomToast2.makeText(LoginActivity.this.activity, response.info, Toast.LENGTH_SHORT).show();

                        // Continues the chain, and userId must be assigned before it. The screen
                        // is closed only after user info arrives.
                        requestUserInfo();
                    }
                } else {
                    CustomToast2.makeText(LoginActivity.this.activity, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    private void saveUserAndFinish() {
        // The dialog was already dismissed by the login response; this call repeats that
        // harmlessly.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        SharedPreferences setInformationPreferences_save = getSharedPreferences("com.weldelia.dodobusapk", MainActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor_save = setInformationPreferences_save.edit();
        // The phone number typed at login is stored as the user name, together with the ids from
        // both responses.
        editor_save.putString("userName", phone);
        editor_save.putString("userID", userId);
        editor_save.putBoolean("isGuide", false);//用户已经看过引导页了
        editor_save.putString("duduID", duduId);
        editor_save.apply();

        // serverInfo was set from the login response, so the same message may appear a second
        // time.
        CustomToast2.makeText(this, serverInfo, Toast.LENGTH_SHORT).show();
        // Only an "isExit" extra of 1 reopens MainActivity; any other value just finishes.
        if (exitAfterLogin == 1) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 用户详情的回调接口
     */
    ResponseCallback<UserResponseModel.UserResponse> userInfoCallback = new ResponseCallback<UserResponseModel.UserResponse>() {
        @Override
        public void onResponse(UserResponseModel.UserResponse response) {
            handleUserInfoResponse(response);
        }

        @Override
        public void onError(String error, Exception e) {
            // On failure the token is already stored, but the user keys are not written and the
            // screen stays open.
            CustomToast2.makeText(LoginActivity.this, error, Toast.LENGTH_SHORT).show();
        }

        public void handleUserInfoResponse(UserResponseModel.UserResponse response) {
            if (response != null) {
                if (response.data != null) {
                    // If data is null, duduId keeps its previous value (initially empty) and
                    // saveUserAndFinish still runs.
                    duduId = response.data.dudu_id;
                    // The avatar is written only when non-empty, so an earlier stored value is
                    // kept otherwise.
                    if (!TextUtils.isEmpty(response.data.user_head_img)) {
                        PrefsHelper.setString(activity, "avatar", response.data.user_head_img);
                    }
                }
                // Runs for any non-null response, even without data; a null response leaves the
                // screen open.
                saveUserAndFinish();
            }
        }
    };


}
