/*
 * A form for adding a new passenger or editing an existing one, chosen by the "tag" extra: "add"
 * starts empty, any other value prefills the fields from the extras. Save checks the login state
 * and the fields, then sends either an add request through ContactManager or a modify request
 * through ContactModifyManager. The activity adds itself as listener just before each request and
 * removes itself in the matching success or failure callback, finishing on success. The token and
 * user id come from shared preferences in onCreate and are read again when a login-change
 * broadcast arrives, so a later save uses the new user id. A logout broadcast closes the form;
 * both receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api2.ContactManager;
import com.weldelia.dudubusapk.api2.ContactModifyManager;
import com.weldelia.dudubusapk.bean.GeneralContactModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.LoginDialog;

public class UserContactAddActivity extends LtbBaseActivity implements View.OnClickListener,ContactManager.ContactListener,ContactModifyManager.ContactModifyListener{

    /**
     * Log tag used by the debug messages in this class.
     */
    private static String TAG = UserContactAddActivity.class.getSimpleName();
    private LogoutReceiver logoutReceiver = new LogoutReceiver();
    /**
     * Id of the contact being edited, from the "custom_id" extra; only the modify request uses it.
     */
    private String contactId = "";
    /**
     * "add" selects add mode; any other value, such as "modify" from the list screen, selects edit
     * mode.
     */
    private String tag = "";
    private Context context;
    private EditText cardInput;
    private EditText nameInput;
    private EditText phoneInput;
    private LoginChangeReceiver loginChangeReceiver = new LoginChangeReceiver();

    private TextView saveButtonLabel;

    /**原值*/
    private String originalCard;
    /**
     * The original values are set only in edit mode and are used only to prefill the inputs.
     */
    private String originalName;
    private String originalPhone;

    String token = "";
    private String userId;
    /**
     * Called by the login-change receiver so that userId matches the account now signed in;
     * missing keys give empty strings.
     */
    public void loadUserPrefs() {
        SharedPreferences share = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        if (share != null) {
            token = share.getString("token", "");
            userId = share.getString("userID", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_general_contact_add);
        context=this;
        SharedPreferences share = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        if(share != null) {
            token = share.getString("token", "");
            userId = share.getString("userID","");
        }
        initViews();
        //注册注销广播
        IntentFilter logoutFilter = new IntentFilter();
        logoutFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver,logoutFilter);

        //登录状态变化
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.dudubashi.login.change.data");
        // context is this activity, so this registration is undone by the matching unregister in
        // onDestroy.
        context.registerReceiver(loginChangeReceiver, loginFilter);
    }
    public void initViews(){
        Intent intent = getIntent();
        // In add mode the caller passes no "custom_id", so contactId becomes null here.
        contactId = intent.getStringExtra("custom_id");
        tag = intent.getStringExtra("tag");

        TextView titleView = (TextView) findViewById(R.id.title);
        saveButtonLabel = (TextView) findViewById(R.id.tv_right_btn_name);
        saveButtonLabel.setText("保存");

        cardInput = (EditText) findViewById(R.id.et_input_card);
        nameInput = (EditText) findViewById(R.id.et_input_name);
        phoneInput = (EditText) findViewById(R.id.et_input_phone);

        // tag must be non-null here; the list screen always passes "add" or "modify".
        if(tag.equals("add")) {
            titleView.setText("添加乘客");
        } else {
            titleView.setText("修改信息");

            originalCard = intent.getStringExtra("contact_card");
            originalName = intent.getStringExtra("contact_name");
            originalPhone = intent.getStringExtra("contact_phone");

            cardInput.setText(originalCard);
            nameInput.setText(originalName);
            phoneInput.setText(originalPhone);
        }
        ((LinearLayout)findViewById(R.id.back_layout)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.ll_right_btn_name)).setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private ContactManager addRequest;
    public void addContact(String contactName,String idCard,String phoneNumber) {
        //加载网络数据
        LogUtil.debug(TAG, "请求了网络");
        // The listener is added right before the request and removed again in onSuccess or
        // onFailure.
        addRequest = ContactManager.getInstance(context);
        addRequest.addListener(this);
        addRequest.addContact(userId,contactName,idCard,phoneNumber);
    }

    /**
     * 添加联系人成功回掉
     */
    @Override
    public void onSuccess(GeneralContactModel.GeneralContactAdd result) {
        // Detaches before finishing so the manager no longer calls back into this closed activity.
        if (addRequest != null) {
            addRequest.removeListener(this);
        }
        CustomToast2.getCustomToast2(context, "添加成功", CustomToast2.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 添加联系人失败回掉
     */
    @Override
    public void onFailure(String msg) {
        // The form stays open on failure so the user can correct the input and save again.
        if (addRequest!=null){
            addRequest.removeListener(this);
        }
        CustomToast2.getCustomToast2(context,msg,CustomToast2.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        //反注册广播
        if(logoutReceiver != null) {
            this.unregisterReceiver(logoutReceiver);
        }
        if(loginChangeReceiver != null) {
            context.unregisterReceiver(loginChangeReceiver);
        }
        super.onDestroy();
    }

    /**
     * 接收退出登录 的广播
     *
     */
    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.ll_right_btn_name:
                // Stops here when checkLogin reports that the user is not signed in.
                if (!LoginDialog.getLoginDialog(this).checkLogin()){
                    return;
                }
                String nameStr=nameInput.getText().toString();
                String cardStr=cardInput.getText().toString();
                String phoneStr=phoneInput.getText().toString();

                // Checks run in order name, card, phone, phone length, and the first failure shows
                // its toast and returns.
                if(nameStr.equals("")){
                    CustomToast2.getCustomToast2(context,"姓名不能为空",CustomToast2.LENGTH_SHORT).show();
                    return;
                }
                LogUtil.debug(TAG, "点击了按钮");
                if (cardStr.equals("")) {
                    CustomToast2.getCustomToast2(context,"身份证号码不能为空",CustomToast2.LENGTH_SHORT).show();
                    return;
                }
                if (phoneStr.equals("")) {
                    CustomToast2.getCustomToast2(context,"电话号码不能为空",CustomToast2.LENGTH_SHORT).show();
                    return;
                }
                // Counts characters, not digits: "1380013800" (10 characters) is rejected, while
                // any 11-character text passes.
                if (phoneStr.length()!=11){
                    CustomToast2.getCustomToast2(context,"电话号码长度不足",CustomToast2.LENGTH_SHORT).show();
                    return;
                }
                // The add path passes trimmed values; modifyContact reads the inputs again by
                // itself.
                if (tag.equals("add")) {
                    addContact(nameStr.trim(), cardStr.trim(), phoneStr.trim());
                } else {
                    modifyContact();
                }
                break;
            default:
                break;
        }
    }

    private ContactModifyManager modifyRequest;
    /**
     * Sends the untrimmed field text together with contactId and userId; the reply arrives in
     * onData or onError.
     */
    private void modifyContact() {
        String nameStr = nameInput.getText().toString();
        String cardStr = cardInput.getText().toString();
        String phoneStr = phoneInput.getText().toString();

        modifyRequest = ContactModifyManager.getInstance(context);
        modifyRequest.addListener(this);
        modifyRequest.modifyContact(contactId, userId, nameStr, cardStr, phoneStr);
    }

    /**
     * Finishing returns to the list screen, whose onResume reloads the list and so shows the edit.
     */
    @Override
    public void onData(GeneralContactModel.GeneralContactModify data) {
        if (modifyRequest != null) {
            modifyRequest.removeListener(this);
        }
        finish();
    }

    /**
     * The form stays open on failure and shows the server message.
     */
    @Override
    public void onError(String msg) {
        if (modifyRequest!= null){
            modifyRequest.removeListener(this);
        }
        CustomToast2.getCustomToast2(context,msg,CustomToast2.LENGTH_SHORT).show();
    }

    /**
     * 是不是全部都是数字
     */
    public static boolean isAllDigits(String number){
        // Scans from the last character to the first and returns false at the first non-digit,
        // e.g. "12a" fails at once on 'a'; an empty string returns true.
        for (int i = number.length(); --i >= 0;) {
            if (!Character.isDigit(number.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 登录变化监听 接收器
     *
     */
    private class LoginChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes token and userId after a login change.
            loadUserPrefs();
        }
    }
}
