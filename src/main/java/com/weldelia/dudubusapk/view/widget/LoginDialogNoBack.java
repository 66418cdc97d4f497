/*
 * Full-screen login dialog kept as one static instance: getLoginDialog replaces any earlier one,
 * and checkLogin shows it when no stored token exists. The user asks for an SMS or voice code,
 * then confirms with a phone number and that code. A code request goes through dealTel and
 * doGetLogCode to a send call, and its callback starts a 60-second countdown driven by delayed
 * handler messages. Confirming calls loginNew; on success the token is saved and user info is
 * fetched, whose callback stores profile fields, notifies the optional listeners and navigates via
 * doGoNext. Back alone never closes it; two presses within two seconds exit the app.
 */
package com.weldelia.dudubusapk.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.ActivityStack;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.parameter.LoginStaus;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;
import com.weldelia.dudubusapk.utils.WindowAlphaHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.activity.MainActivity;

public class LoginDialogNoBack extends Dialog implements View.OnClickListener {
    private static final String TAG = LoginDialogNoBack.class.getSimpleName();
    private TextView tvCall;
    private Activity mContext;
    /**
     * Resend countdown state: 60 means idle, and any value from 1 to 59 means a countdown is
     * running, which doGetLogCode uses to refuse a new request.
     */
    private int timeSecond = 60;
    private Button mVerifyCode;
    private EditText mEtCodeNum;
    private EditText mEtPhoneNum;
    private Button mTvConfirm;
    /**
     * Refreshed from the input fields on every code-field edit, in dealTel and on confirm, so the
     * send and login calls use the latest text.
     */
    private String verifyCode = "";
    private String tel;
    private String userID;
    private String duduID = "";
    private String token;
    private SharedPreferences sp;
    private boolean isExit;
    private Handler mHandler;
    private String mAction = "";
    private ChangeLoginStausListener mChangeLoginStausListener;
    private LoginStausListener mLoginStausListener;
    FrameWaitDialog mDialog;
    /**
     * True while a code-send request is in flight; both send callbacks reset it, so a second tap
     * cannot issue a duplicate request.
     */
    private boolean mIsLoadingMessageCode = false;
    /**
     * Message what value for one countdown tick, handled by handler.
     */
    private static final int TIME_COUNT = 8;

    /**
     * The one live dialog; getLoginDialog replaces it, and onCreate, exit and showDialogLogin act
     * on this static reference rather than on this.
     */
    private static LoginDialogNoBack instance = null;

    /**
     * Private so instances come only from getLoginDialog; token and userID are read once here from
     * the private preferences file, and checkLogin tests that cached token.
     */
    private LoginDialogNoBack(Activity context) {
        super(context, R.style.Dialog_Tips_Login);
        mContext = context;
        setOwnerActivity(mContext);
        sp = mContext.getSharedPreferences("com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
        token = sp.getString("token", "");
        userID = sp.getString("userID", "");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login);
        initView();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                isExit = false;
            }

        };

        // Window styling is applied to the static instance: gravity fill, fullscreen flag, fully
        // opaque background and a slide animation.
        if (instance != null) {
            Window dialogWindow = instance.getWindow();
            dialogWindow.setGravity(Gravity.FILL);
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowAlphaHelper wah = new WindowAlphaHelper(dialogWindow);
            wah.setBackgroundAlpha(1f);
            dialogWindow.setWindowAnimations(R.style.AnimRight);
        }
    }

    /**
     * Back is routed to exit() instead of the superclass handling, and false is returned either
     * way.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        LogUtil.debug(TAG, "onKeyDown begin111");
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    exit();
            }
        }
        return false;
    }

    /**
     * Double-press to quit: a press more than 2000 ms after the last recorded one shows a toast
     * and records the time, and a press within 2000 ms dismisses the dialog and exits the app.
     * Because DOUBLE_BACK_TIME starts at 0, the first press always takes the toast branch.
     */
    public void exit() {
        if ((System.currentTimeMillis() - DOUBLE_BACK_TIME) > 2000) {
            Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            DOUBLE_BACK_TIME = System.currentTimeMillis();
        } else {
            instance.dismiss();
            ActivityStack.getInstance().exitApp();
        }
    }

    /**
     * Time of the last prompting back press, in milliseconds since the epoch.
     */
    private long DOUBLE_BACK_TIME = 0;

    /**
     * Binds views and listeners; it must run after setContentView in onCreate, because every field
     * it sets is looked up in that layout.
     */
    private void initView() {
        mVerifyCode = (Button) findViewById(R.id.tv_getVerifyCode);
        mVerifyCode.setOnClickListener(this);
        mEtCodeNum = (EditText) findViewById(R.id.et_code_num);
        mEtPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        mTvConfirm = (Button) findViewById(R.id.tv_confirm);
        tvCall = (TextView) findViewById(R.id.tv_call);
        ((TextView)findViewById(R.id.title)).setText("登录");
        findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                callTel("4001234567");
            }
        });
        // The back arrow is hidden, so the only way out is the double back press.
        findViewById(R.id.back_layout).setVisibility(View.INVISIBLE);
        mTvConfirm.setOnClickListener(this);
        mEtCodeNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCode = mEtCodeNum.getText().toString().trim();
                tel = mEtPhoneNum.getText().toString().trim();
                // Caps the code at six characters unless it starts with the given prefix. Example:
                // typing a seventh digit after 123456 resets the text to 123456 and clamps the
                // cursor to 6.
                if (s.length() > 6 && !verifyCode.startsWith("5200")) {
                    int editStart = Selection.getSelectionEnd(s);
                    String newStr = s.toString().substring(0, 6);
                    // setText re-enters this watcher, but the new text is at most six long, so
                    // this branch is not taken again.
                    mEtCodeNum.setText(newStr);
                    Editable newEditable = mEtCodeNum.getText();
                    int newLen = newEditable.length();
                    // The old cursor position can exceed the shortened text, so it is clamped to
                    // the new length.
                    Selection.setSelection(newEditable, editStart > newLen ? newLen : editStart);
                }
            }
        });

        ((TextView)findViewById(R.id.tv_send_voice)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dealTel returns false only when the network is up and the phone has 11
                // characters; only then is a voice code requested.
                if(!dealTel()) {
                    doGetLogCode("voice_msg");
                }
            }
        });
    }

    /**
     * 打电话
     */
    private void callTel(String telNum) {
        // ACTION_CALL dials straight away and needs the CALL_PHONE permission; without it
        // startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNum));
        mContext.startActivity(intent);
    }

    /**
     * 获取实例对象
     */
    public static LoginDialogNoBack getLoginDialog(Activity context) {
        // Dismisses and cancels any previous dialog before building a new one; the new dialog is
        // not shown until showDialogLogin.
        LogUtil.debug(TAG, "getLoginDialog begin");
        if (instance != null) {
            instance.dismiss();
            instance.cancel();
        }
        instance = new LoginDialogNoBack(context);
        return instance;
    }

    /**
     * 判断是否登录
     *
     * @return true:已登录，false:未登录
     */
    public boolean checkLogin() {
        // A null or empty cached token counts as logged out. The token is set only at construction
        // and after a successful login, so it reflects preferences as of those moments.
        if (token != null && !"".equals(token)) {
            return true;
        }
        showDialogLogin(mContext);
        return false;
    }

    /**
     * 展示登录Dialog
     */
    public void showDialogLogin(Activity mContext) {
        LogUtil.debug(TAG, "showDialogLogin begin");
        // Showing on a finishing activity would fail, so show is skipped then; wait dialogs are
        // dismissed in both cases.
        if (!mContext.isFinishing()) {
            LogUtil.debug(TAG, "showDialogLogin begin111");
            // The first show() runs onCreate, which binds mEtPhoneNum, so the focus calls below
            // must come after it.
            show();
            mEtPhoneNum.setFocusable(true);
            mEtPhoneNum.setFocusableInTouchMode(true);
            mEtPhoneNum.requestFocus();
            instance.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        WaitDialogHelper.dismissDialogs();
    }

    /**
     * 获取验证码
     */
    private void doGetLogCode(String type) {
        // After a successful send, timeSecond counts down from 59, so any value from 1 to 59
        // blocks a new request; only 60, the idle value, passes.
        if (timeSecond > 0 && timeSecond < 60) {
            CustomToast2.makeText(mContext, "验证码已发送，请稍后再试", Toast.LENGTH_LONG).show();
            return;
        }

        if (mIsLoadingMessageCode) {
            CustomToast2.makeText(mContext, "验证码已发送，请稍后再试", Toast.LENGTH_LONG).show();
            return;
        }
        mIsLoadingMessageCode = true;
        // tel was set by dealTel just before; type is login for SMS or voice_msg for a voice call.
        ApiRequests.sendSmsCode(loginCodeCallBack, tel, type);
    }

    private void waitVerifyCode(String text, int color) {
        if (mVerifyCode != null) {
            mVerifyCode.setText(text);
            mVerifyCode.setTextColor(color);
        }
    }

    /**
     * Restores the button to its clickable idle look after a countdown ends or a send fails.
     */
    private void getVerifyCode() {
        if (mVerifyCode != null) {
            mVerifyCode.setEnabled(true);
        }
        waitVerifyCode("获取验证码", mContext.getResources().getColor(R.color.cff4a39));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                mEtPhoneNum.clearFocus();
                mEtCodeNum.clearFocus();
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    CustomToast2.makeText(mContext, "请打开网络！", Toast.LENGTH_SHORT).show();
                } else {
                    verifyCode = mEtCodeNum.getText().toString().trim();
                    tel = mEtPhoneNum.getText().toString().trim();
                    if ("".equals(tel)) {
                        CustomToast2.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (tel.length() != 11) {
                            CustomToast2.makeText(mContext, "手机号码必须为11位", Toast.LENGTH_SHORT).show();
                        } else {
                            // Accepts exactly four characters or one fixed value; anything else,
                            // including five- or six-character input the watcher allows, shows an
                            // error.
                            if (verifyCode.length() != 4 && !"5200084".equals(verifyCode)) {
                                CustomToast2.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
                            } else {
                                doLogBussness();
                            }
                        }
                    }
                }
                break;
            case R.id.tv_getVerifyCode:
                if (!dealTel()) {
                    doGetLogCode("login");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false when a code request may proceed and true when it must stop. On the false path
     * it disables the code button, and only a send callback or the countdown end enables it again.
     */
    private boolean dealTel() {
        boolean dealResult = true;
        mEtPhoneNum.clearFocus();
        mEtCodeNum.clearFocus();
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            CustomToast2.makeText(mContext, "请打开网络！", Toast.LENGTH_SHORT).show();
        } else {

            tel = mEtPhoneNum.getText().toString().trim();
            if (tel == null || tel.length() == 11) {

                mVerifyCode.setEnabled(false);
                mVerifyCode.setTextColor(mContext.getResources().getColor(R.color.cff4a39));
                dealResult = false;
            } else {
                CustomToast2.makeText(mContext, "请输入正确电话号码", Toast.LENGTH_SHORT).show();
            }
        }

        return dealResult;
    }


    /**
     * On a transport error the url is shown as the toast text, the button is re-enabled and the
     * countdown is reset to idle.
     */
    ResponseCallback<CommonResp> loginCodeCallBack = new ResponseCallback<CommonResp>() {
        @Override
        public void onError(String url, Exception e) {
            mIsLoadingMessageCode = false;
            CustomToast2.makeText(mContext, url, Toast.LENGTH_SHORT).show();
            getVerifyCode();
            timeSecond = 60;
        }

        @Override
        public void onResponse(CommonResp commonResp) {
            mIsLoadingMessageCode = false;
            if ("0000".equals(commonResp.result)) {
                CustomToast2.makeText(mContext, commonResp.info, Toast.LENGTH_SHORT).show();
                // Post-decrement shows 60 and leaves 59; each handler tick repeats this, so the
                // label runs 60 down to 1 over about a minute before the button is restored.
                waitVerifyCode(timeSecond-- + "秒后重发", mContext.getResources().getColor(R.color.c999999));
                if (timeSecond > 0) {
                    handler.sendEmptyMessageDelayed(TIME_COUNT, 1000);
                } else {
                    getVerifyCode();
                    timeSecond = 60;
                }
            } else {
                CustomToast2.makeText(mContext, commonResp.info, Toast.LENGTH_SHORT).show();
                // Any non-0000 result re-enables the button and leaves timeSecond at 60, so a
                // retry is allowed at once.
                getVerifyCode();
            }
        }
    };


    private void doLogBussness() {
        // The wait dialog stays up until a login or user-info callback dismisses it.
        mDialog = FrameWaitDialog.getInstance(mContext);
        mDialog.show();
        ApiRequests.loginNew(loginCallBack, tel, verifyCode,MyApplication.getChannelId());
    }

    ResponseCallback<UserResponseModel.UserLoginResponse> loginCallBack = new ResponseCallback<UserResponseModel.UserLoginResponse>() {
        @Override
        public void onError(String url, Exception e) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            dealLoginFail();
            CustomToast2.makeText(mContext, url, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(UserResponseModel.UserLoginResponse userLoginResponse) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (userLoginResponse == null) {
                dealLoginFail();
                return;
            }

            // Success needs both result 0000 and a data block; either missing reports failure to
            // the listener.
            if ("0000".equals(userLoginResponse.result)) {
                if(userLoginResponse.data != null)
                {
                    LogUtil.info(TAG, "onResponseLoginResponseModelData begin1");
                    UserResponseModel.UserLoginResponse.Token data = userLoginResponse.data;
                    userID = data.user_id;
                    token = data.token;
                    LogUtil.info(TAG, "token777=" + (TextUtils.isEmpty(token) ? "" : "***"));
                    // The token is stored through PrefsHelper here, while userID is written only
                    // later in the user-info callback.
                    PrefsHelper.setString(mContext, "token", token);
                    PrefsHelper.setBoolean(mContext, "isFirstUse", true);
                    CustomToast2.makeText(mContext, userLoginResponse.info, Toast.LENGTH_SHORT).show();
                    if(!TextUtils.isEmpty(data.rc_token)) {
                        PrefsHelper.setString(mContext, "rongyunToken", userLoginResponse.data.rc_token);
                    }

                    LogUtil.debug(TAG, "token111 =  " + (TextUtils.isEmpty(token) ? "" : "***"));

                    MyApplication.isAgreed = true;
                    // User info is fetched with the new userID and token before any listener is
                    // told of success.
                    doGetUserInfoBusiness();
                }else {
                    dealLoginFail();
                }
            } else {
                dealLoginFail();
                CustomToast2.makeText(mContext, userLoginResponse.info, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Failure is signalled to the listener as an empty string.
     */
    private void dealLoginFail() {
        if (mLoginStausListener != null) {
            mLoginStausListener.loginStaus("");
        }
    }

    /**
     * Serializes userID, token and tel as LoginStaus JSON for the listener; a RuntimeException
     * thrown during this is caught and printed.
     */
    private void dealLoginSuccess() {
        try {
            Gson gson = new Gson();
            mLoginStausListener.loginStaus(gson.toJson(new LoginStaus(userID, token, tel)).toString());
        }catch (RuntimeException e){
            e.printStackTrace();
        }

    }


    private void doGetUserInfoBusiness() {
        LogUtil.debug("doGetUserInfoBusiness111", "token=" + (TextUtils.isEmpty(token) ? "" : "***"));
        ApiRequests.getUserInfo(getUserInfoCallBack, userID, token);
    }

    ResponseCallback<UserResponseModel.UserResponse> getUserInfoCallBack = new ResponseCallback<UserResponseModel.UserResponse>() {
        @Override
        public void onError(String url, Exception e) {
            // A user-info error still leads to doGoNext, since the token is already saved, but
            // neither listener is notified.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            doGoNext();
            LogUtil.debug(TAG, e.toString());
        }

        @Override
        public void onResponse(UserResponseModel.UserResponse userResponse) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            // A null response dismisses only the wait dialog: no preferences are written and no
            // navigation happens.
            if (userResponse != null) {
                String nick = "";
                if (userResponse.data != null) {
                    duduID = userResponse.data.dudu_id;
                    nick = userResponse.data.user_nick;
                    if (!TextUtils.isEmpty(userResponse.data.user_head_img)) {
                        PrefsHelper.setString(mContext, "avatar", userResponse.data.user_head_img);
                    }
                }
                // Written to the same preferences file the constructor reads, so a later dialog
                // built by getLoginDialog sees this userID.
                SharedPreferences.Editor editor = mContext.getSharedPreferences("com.weldelia.dodobusapk", Activity.MODE_PRIVATE).edit();
                editor.putString("userName", tel);
                editor.putString("userID", userID);
                editor.putString("duduID", duduID);
                LogUtil.info(TAG, "登录后保存的昵称=" + nick);
                editor.putString("nick", nick);
                editor.apply();
                if(mLoginStausListener != null) {
                    dealLoginSuccess();
                }

                if(mChangeLoginStausListener != null) {
                    mChangeLoginStausListener.changeLogin(true);
                }

                // The push alias is bound only when the notice switch is on, which it is by
                // default.
                if (PrefsHelper.getBoolean(mContext, "notice_switch", true)) {
                    PushManager.getInstance().bindAlias(mContext, "dudu_" + userID);
                }
                doGoNext();
            }
        }
    };

    /**
     * If the top activity or top fragment activity is alive, MainActivity is started single-top;
     * otherwise a login-change broadcast is sent. The login dialog is dismissed in both cases.
     */
    private void doGoNext() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        LogUtil.debug("doGoNext", "doGoNext ReloginBackEvent");
        Activity curActivity = ActivityStack.getInstance().getTopActivity();
        FragmentActivity curFragmentActivity = ActivityStack.getInstance().getTopFragmentActivity();
        if (curActivity != null) {
            LogUtil.debug("onEvent", "mReloginSubscriber get curActivity=" + curActivity.getClass().getSimpleName());
        }
        if (curFragmentActivity != null) {
            LogUtil.debug("onEvent", "mReloginSubscriber get curFragmentActivity=" + curFragmentActivity.getClass().getSimpleName());
        }
        if ((curActivity != null && !curActivity.isFinishing()) || (curFragmentActivity != null && !curFragmentActivity.isFinishing())) {
            Intent it = new Intent(mContext, MainActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(it);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.dudubashi.login.change.data");
            mContext.sendBroadcast(intent);
        }
        dismiss();
    }

    /**
     * Created on the thread that builds the dialog; each TIME_COUNT message updates the label and
     * posts the next tick one second later until timeSecond reaches 0.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_COUNT:
                    waitVerifyCode(timeSecond-- + "秒后重发", mContext.getResources().getColor(R.color.c999999));
                    if (timeSecond > 0) {
                        handler.sendEmptyMessageDelayed(TIME_COUNT, 1000);
                    } else {
                        getVerifyCode();
                        timeSecond = 60;
                    }
                    break;
            }
        }
    };


    /**
     * Called with true once user info has been saved.
     */
    public interface ChangeLoginStausListener {
        void changeLogin(boolean type);
    }

    public void setChangeLoginStaus(ChangeLoginStausListener changeLoginListener) {
        this.mChangeLoginStausListener = changeLoginListener;
    }


    /**
     * Receives LoginStaus JSON on success or an empty string on failure.
     */
    public interface LoginStausListener {
        void loginStaus(String loginStaus);
    }

    public void setLoginStausListener(LoginStausListener loginListener) {
        this.mLoginStausListener = loginListener;
    }

}
