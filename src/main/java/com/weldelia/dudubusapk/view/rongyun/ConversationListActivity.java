/*
 * Shows the signed-in user's group chats in the RongIM conversation list fragment and keeps the
 * kit's group and user caches filled with names from the app's own API. On creation it requests
 * the user's joined groups and pushes each group name into the kit's group cache. It then
 * registers as the kit's click and incoming-message listener and subscribes two EventBus handlers.
 * When a message arrives, the sender is looked up in a local member list, with a per-user API
 * request as the fallback. onDestroy undoes every registration made in init.
 */
package com.weldelia.dudubusapk.view.rongyun;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseFragmentActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.im.GetGroupListBean;
import com.weldelia.dudubusapk.bean.im.GetGroupUser;
import com.weldelia.dudubusapk.bean.im.UserJoinGroups;
import com.weldelia.dudubusapk.event.DuduQuitGroupEvent;
import com.weldelia.dudubusapk.event.IMReLoginEvent;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.service.RongyunService;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.MainActivity;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话列表
 */
public class ConversationListActivity extends LtbBaseFragmentActivity
        implements RongIM.ConversationListBehaviorListener, RongIMClient.OnReceiveMessageListener {

    /**
     * Set to this activity in onCreate before init runs, because loadGroupList and both callbacks
     * read it.
     */
    private Context context;
    /**
     * Kept in a field so the button listeners can dismiss their own dialog; each relogin event
     * replaces it with a new one.
     */
    private LTBAlertDialog reconnectDialog;
    //已加入群列表
    private ArrayList<UserJoinGroups.UserJoinGroupsBean> joinedGroups = new ArrayList<>();
    //群成员列表
    private ArrayList<GetGroupListBean> groupMembers = new ArrayList<>();

    /**
     * Receives the joined-group list requested by loadGroupList; an error is shown to the user as
     * a short toast with the server message.
     */
    private ResponseCallback<UserJoinGroups> groupListCallback = new ResponseCallback<UserJoinGroups>() {
        @Override
        public void onResponse(UserJoinGroups response) {

            handleGroupList(response);
        }

        @Override
        public void onError(String message, Exception e) {

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        // Appends the response to joinedGroups, then refreshes the cache for every entry in the
        // list, including entries added by earlier responses. Null or empty data changes nothing,
        // and a RuntimeException inside the loop stops it without a message.
        private void handleGroupList(UserJoinGroups model) {

            try {
                if(model != null && model.data != null && model.data.size() > 0) {

                    LogUtil.error("CommonCallback", "CommonCallback in");

                    joinedGroups.addAll(model.data);

                    for(UserJoinGroups.UserJoinGroupsBean bean : joinedGroups) {

                        if(bean != null) {
                            // The portrait is null, so only the group ID and name reach the cache.
                            RongIM.getInstance().refreshGroupInfoCache(new io.rong.imlib.model.Group(
                                    bean.group_id, bean.group_name, null));
                        }
                    }
                }
            } catch (RuntimeException ex) {
            }
        }
    };

    /**
     * Delivered on the main thread so the handler can call finish directly; registered in init and
     * unregistered in onDestroy.
     */
    private Object quitEventSubscriber = new Object() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(DuduQuitGroupEvent event) {
            ConversationListActivity.this.finish();
        }
    };

    private Object reloginEventSubscriber = new Object() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(IMReLoginEvent event) {
            showReconnectDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the visible title comes from the layout's own title
        // bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.conversationlist);
        context = this;
        init();
    }

    /**
     * The group request is sent first and answers asynchronously. The RongIM listeners are set
     * through static calls, so they stay in place until onDestroy sets them back to null.
     */
    private void init() {
        loadGroupList();
        initTitleBar();
        RongIM.setConversationListBehaviorListener(this);
        EventBus.getDefault().register(quitEventSubscriber);
        EventBus.getDefault().register(reloginEventSubscriber);
        RongIM.setOnReceiveMessageListener(this);
    }

    private void loadConversationList() {
        ConversationListFragment fragment =
                (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
                .build();

        fragment.setUri(uri);
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.title);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        title.setText("班线聊天室");

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConversationListActivity.this.finish();
            }
        });
    }

    private void connectRongIM(String token) {

        // Connects only when the current process name equals the package name; elsewhere nothing
        // happens. Token-incorrect and error callbacks take no action.
        if (getApplicationInfo().packageName.equals(MyApplication.getProcessName(getApplicationContext()))) {

            /**
             * 连接融云服务器
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userId) {
                    loadConversationList();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * An unsaved user ID falls back to an empty string, which is still sent; the answer goes to
     * groupListCallback.
     */
    private void loadGroupList() {

        String userId = PrefsHelper.getString(context, "userID", "");
        LogUtil.error("userID", "doGetGroupList userID=" + userId);

        ApiRequests.getUserJoinGroups(groupListCallback, userId);
    }

    /**
     * Portrait and long clicks return false, leaving them to the kit's default behaviour.
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    /**
     * Opens the group chat through RongyunService using the conversation's target ID and title,
     * and returns true so the kit's own click handling is skipped.
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        RongyunService rongyunService = RongyunService.getInstance(ConversationListActivity.this.context);
        rongyunService.openGroupConversation(ConversationListActivity.this.context, uiConversation.getConversationTargetId(),
                uiConversation.getUIConversationTitle());
        return true;
    }

    /**
     * Returns false for every message. When both the target and sender IDs are present, the
     * sender's info comes from groupMembers if found. Otherwise a request for that sender in the
     * target group is sent. Messages missing either ID are only logged.
     */
    @Override
    public boolean onReceived(Message message, int i) {

        LogUtil.error("onReceived", "onReceived begin");

        if(!TextUtils.isEmpty(message.getTargetId()) && !TextUtils.isEmpty(message.getSenderUserId())) {

            LogUtil.error("onReceived", "message.getUId()=" + message.getSenderUserId());
            LogUtil.error("onReceived", "message.getTargetId()=" + message.getTargetId());
            UserInfo userInfo = findUserInfo(message.getSenderUserId());
            if(userInfo == null) {

                loadGroupMember(message.getSenderUserId(), message.getTargetId());
            } else {

                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
        }

        return false;
    }

    /**
     * The answer goes to groupMemberCallback, which stores it in groupMembers, so later messages
     * from the same sender are resolved locally.
     */
    private void loadGroupMember(String userId, String groupId) {
        ApiRequests.getChatUserInfo(groupMemberCallback, userId, groupId);
    }

    private ResponseCallback<GetGroupUser> groupMemberCallback = new ResponseCallback<GetGroupUser>() {
        @Override
        public void onResponse(GetGroupUser response) {

            handleGroupMember(response);
        }

        @Override
        public void onError(String message, Exception e) {

            LogUtil.error("onReceived", "doGetSingleGroupMember onError");
        }

        // Builds a display name from the role code and caches it both locally and in RongIM. For
        // example, type "3" with user_name "A" gives "【管理员】A", and any code other than "2" or "3"
        // keeps the plain name. A null type makes the switch throw, the RuntimeException is
        // caught, and nothing is cached.
        private void handleGroupMember(GetGroupUser model) {

            LogUtil.error("onReceived", "doGetSingleGroupMember onResponse");

            if(model != null && model.data != null) {

                try {

                    String userName;

                    switch (model.data.type) {
                        case "2" :
                            userName = "【队长】" + model.data.user_name;
                            break;
                        case "3" :
                            userName = "【管理员】" + model.data.user_name;
                            break;
                        default:
                            userName = model.data.user_name;
                            break;
                    }

                    GetGroupListBean groupMember = new GetGroupListBean(model.data.user_id,
                            userName, model.data.avatar, "");

                    // Appended without a duplicate check; findUserInfo returns the first match.
                    groupMembers.add(groupMember);

                    LogUtil.error("onReceived", "doGetSingleGroupMember onResponse userName=" + userName + ",model.data.user_id=" + model.data.user_id);

                    UserInfo userInfo = new UserInfo(model.data.user_id, userName, Uri.parse(model.data.avatar));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                } catch (RuntimeException ex) {
                }
            }
        }
    };

    /**
     * Linear search by user ID that rebuilds a UserInfo using the same role-prefix rules as
     * handleGroupMember. Returns null when no member matches, which makes onReceived fetch the
     * member. userId must be non-null, which onReceived ensures with its emptiness check.
     */
    private UserInfo findUserInfo(String userId) {
        for(GetGroupListBean member : groupMembers) {

            if(member != null) {

                if(userId.equals(member.user_id)) {

                    LogUtil.error("findUserById", "userid =" + userId + ",member.user_id=" + member.user_id);
                    LogUtil.error("findUserById", "member.user_name=" + member.user_name);

                    String userName;

                    switch (member.type) {
                        case "2" :
                            userName = "【队长】" + member.user_name;
                            break;
                        case "3" :
                            userName = "【管理员】" + member.user_name;
                            break;
                        default:
                            userName = member.user_name;
                            break;
                    }

                    UserInfo userInfo = new UserInfo(member.user_id, userName, Uri.parse(member.avatar));

                    return userInfo;
                }
            }
        }

        return null;
    }

    /**
     * A new dialog is built for each relogin event, with a relogin button and a quit button.
     */
    private void showReconnectDialog() {

        reconnectDialog = LTBAlertDialog.getLtbAlertDialog(context, false, false);
        reconnectDialog.setMessage(getString(R.string.im_reconnect_tips))
                .setOnPositiveClickListener("重新登录", createReconnectListener())
                .setOnNegativeClickListener("退出", createQuitListener())
                .show();
    }

    /**
     * Dismisses the dialog and asks RongyunService to reconnect; the activity stays open.
     */
    private View.OnClickListener createReconnectListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(reconnectDialog != null) {
                    reconnectDialog.dismiss();
                }

                RongyunService.getInstance(context).reconnect();
            }
        };
    }

    /**
     * Dismisses the dialog and starts MainActivity. SINGLE_TOP reuses an instance already on top
     * of the task instead of creating another. This activity is not finished here.
     */
    private View.OnClickListener createQuitListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(reconnectDialog != null) {
                    reconnectDialog.dismiss();
                }

                Intent intent = new Intent();
                intent.setClass(context,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        };
    }

    /**
     * Clears the static RongIM listeners and both subscribers so the destroyed activity receives
     * no more callbacks. removeAllStickyEvents clears sticky events of every type on the default
     * bus, not only those this screen used.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        RongIM.setConversationListBehaviorListener(null);
        RongIM.setOnReceiveMessageListener(null);
        EventBus.getDefault().unregister(quitEventSubscriber);
        EventBus.getDefault().unregister(reloginEventSubscriber);
        EventBus.getDefault().removeAllStickyEvents();
    }
}
