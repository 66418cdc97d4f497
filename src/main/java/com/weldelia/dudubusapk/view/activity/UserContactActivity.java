/*
 * Shows the signed-in user's saved passengers and lets the user open one for editing, add a new
 * one, delete one by long press, and, when launched to pick passengers, send the chosen ones back
 * to the caller. onCreate reads the token and user id from shared preferences and the caller's
 * extras (operation type, previously chosen ids and contacts). onResume then reloads the list from
 * the server on each return to the front, so edits made in UserContactAddActivity appear when it
 * closes. contactList, chosenContactList and customIdList are shared by the load and delete
 * callbacks and are handed to the adapter together. A logout broadcast closes the screen; its
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.GeneralContactModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.IntercityContactAddAdapter;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.NestedListView;

import java.util.ArrayList;

/**
 * 通用联系人管理
 */
public class UserContactActivity extends LtbBaseActivity implements View.OnClickListener {
    private Context context;
    private NestedListView contactListView;

    private IntercityContactAddAdapter adapter;

    private LTBAlertDialog alertDialog; //删除提示弹框

    /**
     * Set on long press together with selectedContact; the confirm button of the delete dialog
     * sends this id to the server.
     */
    private String selectedContactId;

    /** 加载对话框 */
    private FrameWaitDialog loadingDialog;


    //注销广播
    private LogoutReceiver logoutReceiver = new LogoutReceiver();

    /** 常用乘客的实体 */
    private GeneralContactModel.GeneralContact.ContactCustom selectedContact;

    private TextView rightButton;

    /**
     * Holds the rows in the same order the adapter shows them, so the position given to the item
     * listeners indexes this list directly.
     */
    private ArrayList<GeneralContactModel.GeneralContact.ContactCustom> contactList = new ArrayList<GeneralContactModel.GeneralContact.ContactCustom>();

    //之前选中的乘客
    private ArrayList<String> customIdList = new ArrayList<String>();
    /**
     * Passengers the caller had already chosen; this is what the save button returns as the
     * result.
     */
    private ArrayList<GeneralContactModel.GeneralContact.ContactCustom> chosenContactList = new ArrayList<GeneralContactModel.GeneralContact.ContactCustom>();
    String token = "";
    /** 操作联系人的类型，choose、single_choose 时显示确定按钮 */
    private String opType = "";
    /**
     * Read from the "userID" preference, empty if absent, and sent with every load and delete
     * request.
     */
    private String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_general_contact);
        context=this;

        // Both values default to an empty string when the key is missing from this preferences
        // file.
        SharedPreferences share = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        if (share != null) {
            token = share.getString("token", "");
            userId = share.getString("userID", "");
        }
        Intent intent = getIntent();
        // Decides whether the confirm button is shown; initViews calls equals on it, so callers
        // need to pass this extra.
        opType = intent.getStringExtra("op_contact");

        // Copied into the field's own list so that deletions here can prune it without touching
        // the caller's list object.
        ArrayList<String> tempList = intent.getStringArrayListExtra("custom_id_list");
        if(tempList != null) {
            customIdList.addAll(tempList);
        }

        // Unchecked cast: the extra must hold a serializable ArrayList of ContactCustom.
        ArrayList<GeneralContactModel.GeneralContact.ContactCustom> tempCustomList = (ArrayList<GeneralContactModel.GeneralContact.ContactCustom> )intent.getSerializableExtra("choose_custom_list");
        if(tempCustomList != null) {
            chosenContactList.addAll(tempCustomList);
        }
        // Has to run after opType is read, because initViews uses it to set up the right button.
        initViews();
        //注册注销广播
        IntentFilter logoutFilter = new IntentFilter();
        logoutFilter.addAction("com.package.ACTION_LOGOUT");
        // Paired with the unregister call in onDestroy.
        registerReceiver(logoutReceiver,logoutFilter);
    }
    public void initViews(){
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("常用乘客");

        rightButton= (TextView) this.findViewById(R.id.tv_right_btn_name);
        // Only "choose" and "single_choose" show the button; INVISIBLE rather than GONE keeps the
        // title bar layout unchanged.
        if(opType.equals("choose") || opType.equals("single_choose")) { //显示右侧‘确定’按钮
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("确定");
        } else {
            rightButton.setVisibility(View.INVISIBLE);
        }

        ((LinearLayout)findViewById(R.id.back_layout)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.ll_add_contact)).setOnClickListener(this);

        contactListView = (NestedListView)findViewById(R.id.lv_general_contact);
        // The adapter starts empty and is filled by setContacts once the server list arrives.
        adapter = new IntercityContactAddAdapter(this);
        contactListView.setAdapter(adapter);

        /**常用联系人列表长按删除*/
        contactListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.debug("LtbBaseActivity", "setOnItemLongClickListener begin22222222222222");
                // Remembered in fields because the dialog's confirm listener runs later and needs
                // to know which contact to delete.
                selectedContact = contactList.get(position);
                selectedContactId = selectedContact.id;
                showDeleteConfirm("是否删除该乘客信息？");
                // Returning true consumes the long press so the item click, which opens the
                // editor, does not fire as well.
                return true;
            }
        });
        /**点击进入修改乘客信息*/
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Opens the editor in "modify" mode with the current values prefilled; the list is
                // refreshed by onResume when the editor closes.
                GeneralContactModel.GeneralContact.ContactCustom contact = contactList.get(position);
                Intent userAddIntent = new Intent(context,UserContactAddActivity.class);
                userAddIntent.putExtra("custom_id", contact.id);
                userAddIntent.putExtra("contact_card", contact.identity_card);
                userAddIntent.putExtra("contact_name", contact.nickname);
                userAddIntent.putExtra("contact_phone", contact.phone_number);
                userAddIntent.putExtra("tag", "modify");
                context.startActivity(userAddIntent);
            }
        });
    }
    /**
     * 删除联系人的确认提示框
     */
    private void showDeleteConfirm(String showContent) {
        // A new dialog is built for each prompt and kept in the field so the confirm and cancel
        // listeners can dismiss it.
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
        alertDialog.setMessage(showContent).setOnPositiveClickListener(
                "确定", getConfirmListener()).setOnNegativeClickListener("取消",
                getCancelListener()).show();
    }

    private View.OnClickListener getConfirmListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // Uses the id captured at long press, not the current list position.
                deleteContact(selectedContactId);
            }
        };
    }
    /**
     * 删除乘客
     * @param custom_id customId
     */
    private void deleteContact(String custom_id) {
        // The loading dialog stays up until deleteCallback dismisses it on either success or
        // error.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.deletePassenger(deleteCallback, custom_id, userId);
    }

    private View.OnClickListener getCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    /**
     * Handles the delete reply: dismisses the loading dialog on every path and, on error, shows
     * the tip text.
     */
    ResponseCallback<GeneralContactModel.GeneralContactDel> deleteCallback = new ResponseCallback<GeneralContactModel.GeneralContactDel>(){
        @Override
        public void onResponse(GeneralContactModel.GeneralContactDel data) {
            handleDeleteResult(data);
        }

        @Override
        public void onError(String tip, Exception e) {
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.getCustomToast2(context,tip,CustomToast2.LENGTH_SHORT).show();
        }
        public void handleDeleteResult(GeneralContactModel.GeneralContactDel data){
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (data!=null){
                // "0000" is the success code; on success the local lists are pruned in place
                // instead of reloading from the server.
                if ("0000".equals(data.result)){
                    contactList.remove(selectedContact);
                    // Removes the first equal id string from the list of previously chosen ids.
                    customIdList.remove(selectedContact.id);
                    // Walks backwards so removing an entry does not shift indices not yet visited;
                    // every entry with the same id is dropped, e.g. ids [A,B,A] with A deleted:
                    // i=2 removed, i=1 kept, i=0 removed, leaving [B].
                    for (int i = chosenContactList.size() - 1; i >= 0; i--) {
                        if (selectedContact.id != null && selectedContact.id.equals(chosenContactList.get(i).id)) {
                            chosenContactList.remove(i);
                        }
                    }
                    // Hands all three lists and opType to the adapter so it redraws without the
                    // deleted row.
                    adapter.setContacts(contactList, chosenContactList, customIdList, opType);
                    CustomToast2.getCustomToast2(context, "删除成功！", CustomToast2.LENGTH_SHORT).show();
                } else {
                    // A non-success code shows the server's info text; a null reply only dismisses
                    // the loading dialog.
                    CustomToast2.getCustomToast2(context, data.info, CustomToast2.LENGTH_SHORT).show();
                }
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return, which is how adds and edits made in the editor
        // reach this list.
        loadContacts();
    }

    /**
     * Shows a loading dialog and requests the passenger list for userId; the reply arrives in
     * loadCallback.
     */
    public void loadContacts() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getPassengers(loadCallback, this.userId);
    }
    /**
     * Handles the list reply: dismisses the loading dialog, sets separator and button visibility
     * and fills contactList.
     */
    ResponseCallback<GeneralContactModel.GeneralContact> loadCallback = new ResponseCallback<GeneralContactModel.GeneralContact>(){
        @Override
        public void onResponse(GeneralContactModel.GeneralContact data) {
            handleContactList(data);
        }

        @Override
        public void onError(String tip, Exception e) {
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // On a failed request the separator lines are hidden, as there are no rows to
            // separate.
            View line_one= findViewById(R.id.view_line_one);
            View line_two= findViewById(R.id.view_line_two);
            line_one.setVisibility(View.GONE);
            line_two.setVisibility(View.GONE);
            CustomToast2.getCustomToast2(context,tip,CustomToast2.LENGTH_SHORT).show();
        }
        public void handleContactList(GeneralContactModel.GeneralContact data){
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (data!=null){
                View line_one= findViewById(R.id.view_line_one);
                View line_two= findViewById(R.id.view_line_two);
                if ("0000".equals(data.result)){
                    // An empty or missing list hides the separators and the right button; any rows
                    // make them visible.
                    if (data.data==null||data.data.size()==0){
                        line_one.setVisibility(View.GONE);
                        line_two.setVisibility(View.GONE);
                        rightButton.setVisibility(View.INVISIBLE);
                    } else {
                        rightButton.setVisibility(View.VISIBLE);
                        line_one.setVisibility(View.VISIBLE);
                        line_two.setVisibility(View.VISIBLE);
                    }
                    // Clearing first makes a reload replace the rows instead of appending; the
                    // chosen lists are kept across reloads.
                    contactList.clear();
                    if (data.data != null) {
                        contactList.addAll(data.data);
                    }
                    adapter.setContacts(contactList, chosenContactList, customIdList, opType);
                } else {
                    line_one.setVisibility(View.GONE);
                    line_two.setVisibility(View.GONE);
                    CustomToast2.getCustomToast2(context, data.info, CustomToast2.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 接收退出登录 的广播
     *
     */
    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen as soon as the logout broadcast arrives.
            finish();
        }

    }
    @Override
    protected void onDestroy() {
        //反注册广播
        if(logoutReceiver != null) {
            // Pairs with the registration in onCreate.
            this.unregisterReceiver(logoutReceiver);
        }
        // Closes a loading dialog that may still be showing when the screen is destroyed.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.ll_add_contact:
                Intent intent = new Intent(this,UserContactAddActivity.class);
                intent.putExtra("tag", "add");
                startActivity(intent);
                break;
            // Returns the chosen contacts as "choose_custom" with RESULT_OK, but only when at
            // least one is chosen; otherwise a toast asks for one.
            case R.id.ll_save:
                LogUtil.error("ADD 1 = ","选中的结合",chosenContactList.size());
                if(chosenContactList != null && chosenContactList.size() >= 1) {
                    Intent data = new Intent();
                    data.putExtra("choose_custom", chosenContactList);
                    LogUtil.error("list = ",chosenContactList);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    CustomToast2.getCustomToast2(context,"至少选择一个乘客",CustomToast2.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
