/*
 * Shows the user's messages. The list stored locally for the saved userID appears first, and a
 * server request replaces it when needed. A successful reply is shown and also saved back to the
 * store, so the next visit starts from it. Tapping a message marks it read in the store, clears
 * its tag_url, redraws the list and opens a page chosen by msg_type.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.MessageDetail;
import com.weldelia.dudubusapk.bean.MessageListResp;
import com.weldelia.dudubusapk.bean.NewMsgResp;
import com.weldelia.dudubusapk.database.SearchHistoryStore;
import com.weldelia.dudubusapk.getui.NotificationHelper;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.MyMessageAdapter;

import java.util.ArrayList;

/**
 * 消息列表页：先显示本地保存的消息，有新消息时从服务器更新
 */
public class MyMessageListActivity extends LtbBaseActivity {
    private MyMessageAdapter adapter;
    /**
     * Set to the same list that is given to the adapter, so a click position indexes the row that
     * was tapped.
     */
    private ArrayList<MessageDetail> messages = new ArrayList<>();
    private SearchHistoryStore historyStore;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_list);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new MyMessageAdapter(this);
        ListView listView = (ListView) findViewById(R.id.lv_message);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMessage(messages.get(position));
            }
        });

        userId = PrefsHelper.getString(this, "userID", "");
        historyStore = SearchHistoryStore.getInstance(this);
        showMessages(historyStore.getMyMessageHistory(userId));
        // 推送点开(needUpdate)、首页检测到新消息或本地没有消息时从服务器更新
        NewMsgResp newMsgResp = (NewMsgResp) getIntent().getSerializableExtra("new_msg_resp");
        // A missing response or missing data counts as new; otherwise only msg "1" does. For
        // example, msg "0" with stored messages and no needUpdate skips the request.
        boolean hasNew = newMsgResp == null || newMsgResp.data == null || "1".equals(newMsgResp.data.msg);
        if (getIntent().getBooleanExtra("needUpdate", false) || hasNew || messages.isEmpty()) {
            ApiRequests.getMessageList(messageListCallback, userId, PrefsHelper.getString(this, "token", ""));
        }
    }

    private void showMessages(ArrayList<MessageDetail> list) {
        // Sets the field together with the adapter data so both refer to the same list for click
        // lookups.
        messages = list;
        adapter.setData(list);
    }

    /**
     * Field initializers run before onCreate, so this callback already exists when onCreate makes
     * the request. A null reply or null data leaves the local list on screen.
     */
    ResponseCallback<MessageListResp> messageListCallback = new ResponseCallback<MessageListResp>() {
        @Override
        public void onResponse(MessageListResp response) {
            if (response != null && response.data != null) {
                showMessages(response.data);
                historyStore.saveMyMessageHistory(userId, response.data);
            }
        }

        @Override
        public void onError(String errorString, Exception e) {
        }
    };

    /**
     * msg_type 1:只显示正文 2:H5 页面 3:本地页面(参数在 msg_detail)
     */
    private void openMessage(MessageDetail message) {
        // Marks the message read in the store by user id and message id before opening it.
        historyStore.updateMessageStatus(userId, message.message_id);
        // Clears tag_url on the in-memory item and then sets the list again, so the shown rows
        // match the store without reloading it.
        message.tag_url = "";
        adapter.setData(messages);
        Intent intent = null;
        if ("1".equals(message.msg_type)) {
            intent = new Intent(this, MyMessageDetailActivity.class);
            intent.putExtra("msg_title", message.msg_title);
            intent.putExtra("msg_text", message.msg_text);
        } else if ("2".equals(message.msg_type)) {
            intent = new Intent(this, LtbWebViewActivity.class);
            intent.putExtra("url", message.detail_url);
            intent.putExtra("title", message.msg_title);
            intent.putExtra("msg_id", message.message_id);
            intent.putExtra("msg_title", message.msg_title);
        } else if ("3".equals(message.msg_type) && message.msg_detail != null) {
            // Type 3 needs msg_detail, from which NotificationHelper builds the target intent.
            intent = NotificationHelper.buildIntent(message.msg_detail, this, userId);
        }
        // Unknown types, or type 3 without detail, leave the intent null, and nothing opens.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
