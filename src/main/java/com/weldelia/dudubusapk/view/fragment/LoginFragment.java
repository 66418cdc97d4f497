/*
 * Runs phone-number login by SMS code: the user types an 11-digit number, taps to request a code,
 * then submits the number with a 4-digit code. A code request disables the request button and,
 * once the server accepts it, a handler counts the button label down once per second until it is
 * re-enabled. Submitting chains three steps: the login call stores the returned token and user id,
 * a user-info call fetches the profile, and the results are written to shared preferences before a
 * broadcast announces the login. Views are bound in onCreateView and released in onDestroyView,
 * and the callbacks null-check the code button because replies can arrive after that.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast;

import java.lang.ref.WeakReference;

public class LoginFragment extends Fragment implements View.OnFocusChangeListener {
    private static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * The only message id the countdown handler acts on; messages with any other id are ignored.
     */
    private static final int MSG_COUNTDOWN = 1;
    @Bind(R.id.lly_login)
    LinearLayout lly_login;
    @Bind(R.id.old_key)
    ImageView oldKey;
    @Bind(R.id.et_phone_num)
    EditText et_phone_num;
    @Bind(R.id.rlyt_old_pwd)
    RelativeLayout rlytOldPwd;
    @Bind(R.id.new_key)
    ImageView newKey;
    @Bind(R.id.tv_getVerifyCode)
    TextView tv_getVerifyCode;
    @Bind(R.id.et_code_num)
    EditText et_code_num;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.change_expend_psw_layout)
    LinearLayout changeExpendPswLayout;
    private String phoneNum = "";
    private String codeNum = "";
    /**
     * Seconds left on the code button, shared by codeCallback and the handler; it is decremented
     * after each display and put back to 60 whenever the countdown ends or a code request fails.
     */
    private int countdownSeconds = 60;
    private Activity activity;
    private String duduId = "";
    private String userNick = "";
    private String token = "";
    private String userId = "";
    private FrameWaitDialog loadingDialog;
    /**
     * Created along with the fragment, so it uses the looper of the thread that constructs the
     * fragment; countdown ticks are posted here and cleared in onDestroyView.
     */
    private LoginFragmentHandler handler = new LoginFragmentHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        activity = getActivity();
        ButterKnife.bind(this, view);
        setupInputWatchers();
        return view;
    }

    /**
     * Caps the two inputs as the user types, the phone field at 11 characters and the code field
     * at 4, showing a toast and moving the cursor to the end after cutting.
     */
    private void setupInputWatchers() {
        et_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.info(TAG, "输入电话号码");
                // Pasting 13 digits gives a length of 13, so the text is cut to its first 11
                // characters; setText fires this watcher again, but the new length of 11 fails
                // this check, which ends the recursion.
                if (s.length() > 11) {
                    CustomToast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    et_phone_num.setText(s.toString()
                            .substring(0, 11));
                    String newStr = s.toString()
                            .substring(0, 11);
                    et_phone_num.setText(newStr);
                    et_phone_num.setSelection(newStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.info(TAG, "输入验证码");
                if (s.length() > 4) {
                    CustomToast.makeText(activity, "验证码为4位", Toast.LENGTH_SHORT)
                            .show();
                    et_code_num.setText(s.toString()
                            .substring(0, 4));
                    // Setting the text resets the cursor, so it is moved to the end of the
                    // 4-character result, index 4.
                    et_code_num.setSelection(s.toString()
                            .substring(0, 4)
                            .length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the saved token and user id each time the fragment returns to the foreground.
        token = PrefsHelper.getString(activity, "token", "");
        userId = PrefsHelper.getString(activity, "userID", "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending countdown ticks before the views are unbound, so no queued tick runs after
        // the button field is cleared.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * Handles both bound views by id; each branch checks the network first and returns early, with
     * a toast, at the first failed check.
     */
    @OnClick({R.id.submit, R.id.tv_getVerifyCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getVerifyCode:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    CustomToast.makeText(activity, "请打开网络！", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                phoneNum = et_phone_num.getText()
                        .toString()
                        .trim();
                // Only the length is checked here, so any 11-character text left after trimming is
                // sent with the code request.
                if (phoneNum.length() != 11) {
                    CustomToast.makeText(activity, "请输入正确电话号码", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // Disabled before the request so repeated taps cannot send more SMS codes. It is
                // re-enabled by codeCallback when the request fails or is refused, or when the
                // countdown ends.
                tv_getVerifyCode.setEnabled(false);
                tv_getVerifyCode.setTextColor(getResources().getColor(R.color.loginBtnUnable));
                requestVerifyCode();
                break;
            case R.id.submit:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    CustomToast.makeText(activity, "请打开网络！", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                codeNum = et_code_num.getText()
                        .toString()
                        .trim();
                phoneNum = et_phone_num.getText()
                        .toString()
                        .trim();
                // The empty check comes first so an empty field gets its own message instead of
                // the length message.
                if ("".equals(phoneNum)) {
                    CustomToast.makeText(activity, "请输入手机号码", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (phoneNum.length() != 11) {
                    CustomToast.makeText(activity, "手机号码必须为11位", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // The code must be exactly 4 characters, the same limit the code field's watcher
                // enforces while typing.
                if ("".equals(codeNum) || codeNum.length() != 4) {
                    CustomToast.makeText(activity, "验证码错误", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                login();
                break;
        }
    }

    /**
     * First step of the login chain, called after login() has shown the wait dialog; both outcomes
     * dismiss that dialog.
     */
    ResponseCallback<UserResponseModel.UserLoginResponse> loginCallback = new ResponseCallback<UserResponseModel.UserLoginResponse>() {
        @Override
        public void onResponse(UserResponseModel.UserLoginResponse data) {
            handleLoginResponse(data);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast.makeText(activity, message, Toast.LENGTH_SHORT)
                    .show();
        }

        private void handleLoginResponse(UserResponseModel.UserLoginResponse data) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A response without a data block only closes the dialog, with no toast, and the chain
            // stops here.
            if (data != null && data.data != null) {
                LogUtil.info(TAG, "onResponseLoginResponseModelData begin1");
                UserResponseModel.UserLoginResponse.Token tokenData = data.data;
                userId = tokenData.user_id;
                token = tokenData.token;
                LogUtil.info(TAG, "token received");
                // apply updates the in-memory preferences at once, so the read in loadUserInfo
                // sees this token even before the disk write finishes; this write has to come
                // before the loadUserInfo call.
                SharedPreferences.Editor preferences = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE)
                        .edit();
                preferences.putString("token", token);
                preferences.apply();

                // Push alias binding is skipped only when the notice switch is saved as false,
                // since a missing setting defaults to on; for user id 42 the alias is dudu_42.
                if (PrefsHelper.getBoolean(activity, "notice_switch", true)) {
                    PushManager.getInstance()
                            .bindAlias(activity, "dudu_" + userId);
                }
                LogUtil.info(TAG, "userID =  " + userId);
                loadUserInfo();
            }
        }


    };


    /**
     * Handles the SMS code request: a failure or a refusal re-enables the request button while it
     * is still bound, and an accepted request starts the countdown.
     */
    ResponseCallback<CommonResp> codeCallback = new ResponseCallback<CommonResp>() {
        @Override
        public void onResponse(CommonResp data) {
            handleCodeResponse(data);
        }

        @Override
        public void onError(String message, Exception e) {
            LogUtil.error(TAG, e.toString());
            CustomToast.makeText(activity, message, Toast.LENGTH_SHORT)
                    .show();
            if (tv_getVerifyCode == null) {
                return;
            }
            tv_getVerifyCode.setEnabled(true);
            tv_getVerifyCode.setText("获取验证码");
            tv_getVerifyCode.setTextColor(getResources().getColor(R.color.white));
            countdownSeconds = 60;
        }

        private void handleCodeResponse(CommonResp data) {
            LogUtil.info(TAG, "loginCodeCallBack");
            // Any result other than the string 0000 counts as a refusal: the server's info text is
            // shown and the button becomes tappable again.
            if (!"0000".equals(data.result)) {
                CustomToast.makeText(activity, data.info, Toast.LENGTH_SHORT).show();
                if (tv_getVerifyCode == null) {
                    return;
                }
                tv_getVerifyCode.setEnabled(true);
                tv_getVerifyCode.setTextColor(getResources().getColor(R.color.white));
                return;
            }
            CustomToast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT)
                    .show();
            if (tv_getVerifyCode == null) {
                return;
            }
            // First tick of the countdown: with 60 left the label reads 60秒 and the counter drops
            // to 59, so the handler takes over; at the tick where the counter reaches 0 the label
            // 1秒 is replaced at once and the button re-enabled, about 59 seconds later.
            tv_getVerifyCode.setText(countdownSeconds-- + "秒");
            if (countdownSeconds > 0) {
                handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
            } else {
                tv_getVerifyCode.setEnabled(true);
                tv_getVerifyCode.setText("获取验证码");
                tv_getVerifyCode.setTextColor(getResources().getColor(R.color.white));
                countdownSeconds = 60;
            }
        }

    };

    /**
     * Sends the phone number and code that onClick just stored, plus the channel id; the wait
     * dialog shown here is dismissed by loginCallback.
     */
    private void login() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.loginNew(loginCallback, phoneNum, codeNum,
                MyApplication.getChannelId());
    }

    /**
     * Sends the phoneNum that onClick just stored, with the purpose login; the reply goes to
     * codeCallback.
     */
    private void requestVerifyCode() {
        ApiRequests.sendSmsCode(codeCallback, phoneNum, "login");
    }

    // Ticks the verification-code button countdown once per second.
    private class LoginFragmentHandler extends Handler {
        /**
         * When the reference has been cleared, handleMessage returns without touching any view.
         */
        private WeakReference<LoginFragment> fragmentRef;

        public LoginFragmentHandler(LoginFragment fragment) {
            this.fragmentRef = new WeakReference<LoginFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // Shows the current count and then decrements it; at 0 the button is restored
                    // and the counter reset to 60, so the next request counts down in full again.
                    tv_getVerifyCode.setText(countdownSeconds-- + "秒");
                    if (countdownSeconds > 0) {
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                        }
                    } else {
                        tv_getVerifyCode.setEnabled(true);
                        tv_getVerifyCode.setText("获取验证码");
                        tv_getVerifyCode.setTextColor(getResources().getColor(R.color.white));
                        countdownSeconds = 60;
                    }
                    break;
            }
        }
    }

    /**
     * Reads the token back from the same preference file that handleLoginResponse wrote, then
     * requests the profile for the user id taken from the login response.
     */
    private void loadUserInfo() {
        SharedPreferences sp = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        ApiRequests.getUserInfo(userInfoCallback, userId, token);
    }

    /**
     * Last step of the login chain; a successful response and an error both end in
     * saveLoginInfoAndBroadcast, so login completes even when the profile cannot be fetched.
     */
    ResponseCallback<UserResponseModel.UserResponse> userInfoCallback = new ResponseCallback<UserResponseModel.UserResponse>() {
        @Override
        public void onResponse(UserResponseModel.UserResponse response) {
            handleUserInfoResponse(response);
        }

        @Override
        public void onError(String message, Exception e) {
            // On error, duduId and userNick keep their earlier values, which are empty strings on
            // a fresh fragment, and those are what get saved.
            saveLoginInfoAndBroadcast();
        }

        private void handleUserInfoResponse(UserResponseModel.UserResponse response) {
            // A null response saves nothing and sends no broadcast; a response without data still
            // saves the phone number and user id.
            if (response != null) {
                if (response.data != null) {
                    duduId = response.data.dudu_id;
                    userNick = response.data.user_nick;
                    // The avatar is stored only when it is non-empty, so a previously saved avatar
                    // is kept when the profile has none.
                    if (!TextUtils.isEmpty(response.data.user_head_img)) {
                        PrefsHelper.setString(activity, "avatar", response.data.user_head_img);
                    }
                }
                saveLoginInfoAndBroadcast();
            }
        }


    };

    /**
     * Writes the login results to the shared preference file and then broadcasts the change
     * action, so receivers of that action run after apply has updated the in-memory values.
     */
    private void saveLoginInfoAndBroadcast() {
        SharedPreferences.Editor preferences = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE)
                .edit();
        preferences.putString("userName", phoneNum);
        preferences.putString("userID", userId);
        preferences.putBoolean("isGuide", false);
        preferences.putString("duduID", duduId);
        preferences.putString("nick", userNick);
        preferences.apply();

        LogUtil.info(TAG, "loadData TO BEGIN");
        Intent intent = new Intent();
        intent.setAction("com.dudubashi.login.change.data");
        activity.sendBroadcast(intent);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
