/*
 * Logs a user in with a phone number and an SMS or voice code inside a full-screen dialog. The
 * user enters an 11-digit number and requests a code through ApiRequests.sendSmsCode. On success,
 * a Handler counts down from 60 seconds, one message per second, and re-enables the code button
 * when it ends. Submitting calls ApiRequests.loginNew. On a 0000 result the token is saved and
 * user info is fetched. On a successful info reply the profile fields are stored, listeners are
 * told and a push alias may be bound. A single instance lives in a static field, and checkLogin
 * opens the dialog only when no stored token was found.
 */
package com.weldelia.dudubusapk.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.parameter.LoginStaus;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;
import com.weldelia.dudubusapk.utils.WindowAlphaHelper;

/**
 * @ClassName:LoginDialog
 * @Description:登录dialog
 */
public class LoginDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = LoginDialog.class.getSimpleName();
    /**
     * Countdown state. 60 means idle, and 1 to 59 mean a countdown is running, which makes
     * doGetLogCode refuse new requests. It is reset to 60 when the countdown ends, on a send
     * error, or stays 60 when the server refuses.
     */
    private int timeSecond = 60;
    private Button mVerifyCode;// 获取验证码
    private Button mTvConfirm;// 提交
    private TextView tvCall;
    private EditText mEtCodeNum;// 验证吗
    private EditText mEtPhoneNum;// 电话号码

    private String verifyCode = "";
    private String tel;
    private String duduID = "";

    private String token;
    private String userID;

    private Activity mContext;

    /**
     * The message "what" value the Handler uses for one countdown tick.
     */
    private static final int TIME_COUNT = 8;

    private SharedPreferences sp;

    /**
     * Most recent dialog. getLoginDialog replaces it, and onCreate, showDialogLogin and the back
     * button act on it.
     */
    private static LoginDialog instance = null;

    private LoginStausListener mLoginStausListener;
    private ChangeLoginStausListener mChangeLoginStausListener;

    private String mAction = "";

    /**
     * True while a code request is in flight, so a second tap before the reply arrives is refused.
     */
    private boolean mIsLoadingMessageCode = false;

    public interface LoginStausListener {
        void loginStaus(String staus);
    }

    public interface ChangeLoginStausListener {
        void changeLogin(boolean isSuccess);
    }

    public void setChangeLoginStaus(ChangeLoginStausListener changeStaus) {
        mChangeLoginStausListener = changeStaus;
    }


    public void setLoginStausListener(LoginStausListener listener) {
        mLoginStausListener = listener;
    }


    private LoginDialog(Activity context) {
        super(context, R.style.Dialog_Tips_Login);
        mContext = context;
        this.setOwnerActivity(mContext);
        // Token and user id are read once here, so checkLogin reflects what was stored when
        // getLoginDialog built this instance.
        sp = this.mContext.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        userID = sp.getString("userID", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login);
        initView();

        // Styles the static instance's window: fill gravity, fullscreen flag, full opacity and the
        // slide-in animation.
        if (instance != null) {
            Window w = instance.getWindow();
            w.setGravity(Gravity.FILL);// 设置弹出方向
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowAlphaHelper helper = new WindowAlphaHelper(w);
            helper.setBackgroundAlpha(1f);
            w.setWindowAnimations(R.style.AnimRight);// 设置动画
        }
    }

    private void initView() {
        mVerifyCode = (Button) findViewById(R.id.tv_getVerifyCode);
        mVerifyCode.setOnClickListener(this);

        mEtCodeNum = (EditText) findViewById(R.id.et_code_num);
        mEtPhoneNum = (EditText) findViewById(R.id.et_phone_num);

        mTvConfirm = (Button) findViewById(R.id.tv_confirm);
        tvCall = (TextView) findViewById(R.id.tv_call);

        ((TextView) findViewById(R.id.title)).setText("登录");

        findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_CALL dials directly and needs the CALL_PHONE permission. Without that
                // permission, startActivity throws SecurityException.
                callTel("4000000000");
            }
        });

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mEtPhoneNum.clearFocus();
                mEtCodeNum.clearFocus();
                // Closes the static instance, which is this dialog unless a newer one was created.
                instance.dismiss();
            }
        });

        mTvConfirm.setOnClickListener(this);
        mEtCodeNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the code at 6 characters unless it starts with the fixed prefix checked
                // below. For example, typing a seventh digit into 123456 resets the text to 123456
                // and clamps the cursor to 6. The setText call re-enters this watcher, but the
                // length is then 6, so it does not recurse again.
                verifyCode = mEtCodeNum.getText().toString().trim();
                tel = mEtPhoneNum.getText().toString().trim();
                if (s.length() > 6 && !verifyCode.startsWith("5200")) {
                    int selEndIndex = Selection.getSelectionEnd(s);
                    String str = s.toString();
                    String newStr = str.substring(0, 6);
                    mEtCodeNum.setText(newStr);
                    Editable newEditable = mEtCodeNum.getText();
                    int newLen = newEditable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = newLen;
                    }
                    Selection.setSelection(newEditable, selEndIndex);
                }
            }
        });
        TextView tv_send_voice = (TextView) findViewById(R.id.tv_send_voice);
        tv_send_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dealTel returns true when the checks fail, so the voice request is sent only for
                // a valid number with the network up.
                if (!dealTel())
                    doGetLogCode("voice_msg");
            }
        });
    }

    /**
     * 拨打电话
     */
    private void callTel(final String tel) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        mContext.startActivity(intent);
    }

    /**
     * @Title: getLoginDialog
     * @Description:单例获取dialog
     */
    public static LoginDialog getLoginDialog(Activity Activity) {
        // Dismisses and cancels the old instance before building a new one for the given Activity.
        if (instance != null) {
            instance.dismiss();
            instance.cancel();
        }
        instance = new LoginDialog(Activity);
        return instance;
    }

    public boolean checkLogin() {
        // A null or empty stored token opens the login dialog and returns false. A token of any
        // value counts as logged in.
        if (token == null || "".equals(token)) {
            showDialogLogin(mContext);
            return false;
        }
        return true;
    }

    public void showDialogLogin(Context context) {
        // The dialog is shown only while the activity is not finishing, since showing a dialog on
        // a finishing activity can fail. The phone field then gets focus and the keyboard is
        // forced open. Any wait dialogs are dismissed either way.
        if (!mContext.isFinishing()) {
            this.show();
            mEtPhoneNum.setFocusable(true);
            mEtPhoneNum.setFocusableInTouchMode(true);
            mEtPhoneNum.requestFocus();
            instance.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        WaitDialogHelper.dismissDialogs();
    }


    private void doGetLogCode(String type) {
        // For example, with timeSecond at 45 the request is refused. At 60 with no request in
        // flight it is sent, using the tel that dealTel just read.
        if ((timeSecond > 0 && timeSecond < 60) || mIsLoadingMessageCode) {
            CustomToast2.makeText(mContext, "验证码已发送，请稍后再试", Toast.LENGTH_LONG).show();
        } else {
            mIsLoadingMessageCode = true;
            ApiRequests.sendSmsCode(loginCodeCallBack, tel, type);
        }
    }

    private void waitVerifyCode(String text, int color) {
        if (mVerifyCode != null) {
            mVerifyCode.setText(text);
            mVerifyCode.setTextColor(color);
        }
    }

    /**
     * Restores the code button to its clickable red state, undoing the disable done in dealTel.
     */
    private void getVerifyCode() {
        if (mVerifyCode != null) {
            mVerifyCode.setEnabled(true);
        }
        waitVerifyCode("获取验证码", mContext.getResources().getColor(R.color.cff4a39));
    }


    /**
     * 发送验证码回调
     */
    @SuppressWarnings("rawtypes")
    ResponseCallback<CommonResp> loginCodeCallBack = new ResponseCallback<CommonResp>() {

        // A failed request clears the in-flight flag, restores the button and resets the countdown
        // so a new request is allowed.
        @Override
        public void onError(String msg, Exception e) {
            mIsLoadingMessageCode = false;
            CustomToast2.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            getVerifyCode();
            timeSecond = 60;
        }

        @Override
        public void onResponse(CommonResp resp) {
            mIsLoadingMessageCode = false;
            // A 0000 result starts the countdown. The button shows 60 and timeSecond becomes 59,
            // after which the Handler takes over with a tick every 1000 ms.
            if ("0000".equals(resp.result)) {
                CustomToast2.makeText(mContext, resp.info, Toast.LENGTH_SHORT).show();
                waitVerifyCode(timeSecond-- + "秒后重发", mContext.getResources().getColor(R.color.c999999));
                if (timeSecond > 0) {
                    handler.sendEmptyMessageDelayed(TIME_COUNT, 1000);
                } else {
                    getVerifyCode();
                    timeSecond = 60;
                }
            } else {
                // Any other result shows the server text and re-enables the button. timeSecond was
                // not touched, so it is still 60.
                CustomToast2.makeText(mContext, resp.info, Toast.LENGTH_SHORT).show();
                getVerifyCode();
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that built this dialog, so ticks
     * run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_COUNT:
                    // Each tick shows the current value, then decrements it. The label goes 59
                    // down to 1, and when the value reaches 0 the button is restored and reset to
                    // 60.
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

        ;
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getVerifyCode:// 获取验证码
                if (!dealTel())
                    doGetLogCode("login");
                break;
            case R.id.tv_confirm:// 提交验证
                mEtPhoneNum.clearFocus();
                mEtCodeNum.clearFocus();
                // Checks run in this order: network, empty number, 11-digit length, then code
                // length. The first failure shows a toast and stops.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    CustomToast2.makeText(mContext , "请打开网络！", Toast.LENGTH_SHORT).show();
                    return;
                }
                verifyCode = mEtCodeNum.getText().toString().trim();
                tel = mEtPhoneNum.getText().toString().trim();
                if ("".equals(tel)) {
                    CustomToast2.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tel.length() != 11) {
                    CustomToast2.makeText(mContext, "手机号码必须为11位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code must be exactly 4 characters, except for one fixed value that is
                // accepted as it is. Because it starts with the prefix the text watcher exempts,
                // it can exceed the 6-character cap.
                if (verifyCode.length() != 4 && !"5200084".equals(verifyCode)) {
                    CustomToast2.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                doLogBussness();
                break;
        }
    }

    /**
     * 检查网络和手机号，不通过时返回true
     */
    private boolean dealTel() {
        // Validates before a code request and returns true on failure. An empty field fails the
        // length check, because trim never yields null.
        mEtPhoneNum.clearFocus();
        mEtCodeNum.clearFocus();
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            CustomToast2.makeText(mContext, "请打开网络！", Toast.LENGTH_SHORT).show();
            return true;
        }
        tel = mEtPhoneNum.getText().toString().trim();
        if (tel != null && tel.length() != 11) {
            CustomToast2.makeText(mContext, "请输入正确电话号码", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Stays disabled until getVerifyCode re-enables it: on error, on a refusal, or when the countdown
        // ends.
        mVerifyCode.setEnabled(false);
        mVerifyCode.setTextColor(mContext.getResources().getColor(R.color.cff4a39));
        return false;
    }


    FrameWaitDialog mDialog;

    /**
     * 登陆按钮方法
     */
    private void doLogBussness() {
        // The wait dialog stays up until a login or user-info callback dismisses it.
        mDialog = FrameWaitDialog.getInstance(mContext);
        mDialog.show();
        ApiRequests.loginNew(loginCallBack, tel, verifyCode, MyApplication.getChannelId());
    }


    ResponseCallback<UserResponseModel.UserLoginResponse> loginCallBack = new ResponseCallback<UserResponseModel.UserLoginResponse>() {
        @Override
        public void onError(String s, Exception e) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            dealLoginFail();
            CustomToast2.makeText(mContext, s, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(UserResponseModel.UserLoginResponse response) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            // A null response is treated as a failure and reported to the status listener.
            if (response == null) {
                CustomToast2.makeText(mContext, response.info, Toast.LENGTH_SHORT).show();
                dealLoginFail();
            } else if ("0000".equals(response.result)) {
                // On success, the token is saved through PrefsHelper and the user-info request
                // starts. The wait dialog was already dismissed above, and the info callback
                // dismisses it again if needed.
                if (response.data != null) {
                    LogUtil.info(TAG, "onResponseLoginResponseModelData begin1");
                    UserResponseModel.UserLoginResponse.Token data = response.data;
                    userID = data.user_id;
                    token = data.token;
                    LogUtil.info(TAG, "hasToken=" + !TextUtils.isEmpty(token));
                    PrefsHelper.setString(mContext, "token", token);
                    CustomToast2.makeText(mContext, response.info, Toast.LENGTH_SHORT).show();
                    LogUtil.error(TAG, "hasToken111 =  " + !TextUtils.isEmpty(token));
                    doGetUserInfoBusiness();
                } else {
                    dealLoginFail();
                }
            } else {
                dealLoginFail();
                CustomToast2.makeText(mContext, response.info, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * An empty string tells the status listener that the login failed.
     */
    private void dealLoginFail() {
        if (mLoginStausListener != null) {
            mLoginStausListener.loginStaus("");
        }
    }

    /**
     * Passes userID, token and tel to the listener as a LoginStaus serialised with Gson. The only
     * caller checks the listener for null first.
     */
    private void dealLoginSuccess() {
        try {
            Gson gson = new Gson();
            mLoginStausListener.loginStaus(gson.toJson(new LoginStaus(userID, token, tel)).toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void doGetUserInfoBusiness() {
        LogUtil.error("doGetUserInfoBusiness111", "hasToken=" + !TextUtils.isEmpty(token));
        ApiRequests.getUserInfo(getUserInfoCallBack, userID, token);
    }

    /**
     * 获取用户信息回调
     */
    @SuppressWarnings("rawtypes")
    ResponseCallback<UserResponseModel.UserResponse> getUserInfoCallBack = new ResponseCallback<UserResponseModel.UserResponse>() {
        @Override
        public void onError(String msg, Exception e) {
            // A failed info request still finishes the login flow through doGoNext, but neither
            // listener is notified and no profile fields are saved.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            doGoNext();
            LogUtil.error(TAG, e.toString());
        }

        @Override
        public void onResponse(UserResponseModel.UserResponse response) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            // A null info response leaves the dialog open, with nothing saved and nothing
            // broadcast.
            if (response != null) {
                String nick = "";
                if (response.data != null) {
                    duduID = response.data.dudu_id;
                    nick = response.data.user_nick;
                    if (!TextUtils.isEmpty(response.data.user_head_img)) {
                        PrefsHelper.setString(mContext, "avatar", response.data.user_head_img);
                    }
                }
                // Writes to the same preferences file the constructor reads the token and user id
                // from.
                SharedPreferences.Editor editor = mContext.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit();

                editor.putString("userName", tel);
                editor.putString("userID", userID);
                editor.putString("duduID", duduID);

                LogUtil.info(TAG, "登录后保存的昵称=" + nick);

                editor.putString("nick", nick);
                // apply writes to disk asynchronously, so the values are in memory right away but
                // may not yet be on disk.
                editor.apply();

                if (mLoginStausListener != null) {
                    dealLoginSuccess();
                }

                if (mChangeLoginStausListener != null) {
                    mChangeLoginStausListener.changeLogin(true);
                }
                // The push alias is bound only while the notice switch is on, and the switch
                // defaults to on when it has never been set.
                if (PrefsHelper.getBoolean(mContext, "notice_switch", true)) {
                    PushManager.getInstance().bindAlias(mContext, "dudu_" + userID);
                }
                doGoNext();
            }
        }
    };

    /**
     * Broadcasts the login-change action so other components can refresh, then closes the dialog.
     */
    private void doGoNext() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setAction("com.dudubashi.login.change.data");
        mContext.sendBroadcast(intent);
        dismiss();
    }

}
