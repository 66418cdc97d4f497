/*
 * Hosts a RongIM group conversation screen and keeps its member names and group notice in step
 * with the server. initData reads the target id, title and conversation type from the launching
 * intent's URI and installs this activity as the RongIM conversation-behaviour and receive
 * listener. Every onResume asks the server for group info. groupCallback stores the group, shows
 * the notice and loads members into both the members list and RongIM's user cache, with a role
 * prefix on each name. The title-bar actions open group detail or notice screens only once
 * groupInfo is set. Two EventBus subscribers, registered in initData and unregistered in
 * onDestroy, close the screen or prompt a re-login.
 */
package com.weldelia.dudubusapk.view.rongyun;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseFragmentActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.im.GetGroupListBean;
import com.weldelia.dudubusapk.bean.im.GetGroupUser;
import com.weldelia.dudubusapk.bean.im.LineChatGroup;
import com.weldelia.dudubusapk.event.DuduQuitGroupEvent;
import com.weldelia.dudubusapk.event.IMReLoginEvent;
import com.weldelia.dudubusapk.service.RongyunService;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.MainActivity;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class ConversationActivity extends LtbBaseFragmentActivity implements RongIM.ConversationBehaviorListener, RongIMClient.OnReceiveMessageListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.tv_right_btn_name)
    ImageView tvRightBtnName;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;
    @Bind(R.id.ll_notice_info)
    LinearLayout llNoticeInfo;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.iv_notice_close)
    ImageView ivNoticeClose;
    @Bind(R.id.ll_notice_close)
    LinearLayout llNoticeClose;
    @Bind(R.id.title)
    TextView title;

    // 重新登录提示框
    private LTBAlertDialog reloginDialog;

    /**
     * 会话id
     */
    private String targetId;
    /**
     * Parsed from the intent URI's last path segment. It is later used to build the fragment URI
     * in setConversationUri.
     */
    private ConversationType conversationType;
    /**
     * 保存群聊群组成员信息
     */
    private ArrayList<GetGroupListBean> members = new ArrayList<>();
    /**
     * Null until the first successful group response, and openGroupDetail and openGroupNotice do
     * nothing while it is null. A response without data leaves the previous value in place.
     */
    private LineChatGroup.LineChatGroupBean groupInfo;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.conversation);
        // Must follow setContentView so the bound ids exist, and must precede initData, which
        // writes to title.
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so notice or member changes made on the detail
        // screens appear when the user comes back.
        refreshConversation();
    }

    private void refreshConversation() {
        requestGroupInfo();
    }

    /**
     * 初始化信息和相关的监听器
     */
    private void initData() {
        Intent intent = getIntent();
        targetId = intent.getData().getQueryParameter("targetId");
        title.setText(intent.getData().getQueryParameter("title"));
        String type = intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault());
        // In that example "group" is upper-cased to "GROUP". valueOf throws
        // IllegalArgumentException for a segment with no matching enum constant.
        conversationType = ConversationType.valueOf(type);

        bindClickListeners();
        // 设置会话界面操作的监听器
        RongIM.setConversationBehaviorListener(this);

        // These exact object instances must be passed to unregister in onDestroy. Registering a
        // fresh object each time would leave the old ones subscribed.
        EventBus.getDefault().register(quitGroupSubscriber);
        EventBus.getDefault().register(imReloginSubscriber);

        // 接收消息的监听器
        RongIM.setOnReceiveMessageListener(this);
    }

    private void onGroupInfoLoaded() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(quitGroupSubscriber);
        EventBus.getDefault().unregister(imReloginSubscriber);
        // Clears every sticky event on the default bus, not only ones this screen posted.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llRightBtnName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupDetail();
            }
        });

        llNoticeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the bar only for now. handleGroupInfo sets it VISIBLE again on the next
                // resume whenever the notice is non-empty.
                llNoticeInfo.setVisibility(View.GONE);
            }
        });

        llNoticeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupNotice();
            }
        });
    }

    /**
     * 加载会话页面 ConversationFragment
     *
     * @param type     会话类型
     * @param targetId 会话id
     */
    private void setConversationUri(ConversationType type, String targetId) {
        // The fragment is looked up by layout id. If it is not there, the URI is built but never
        // applied.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(type.getName().toLowerCase()).appendQueryParameter("targetId", targetId).build();
        if (fragment != null) {
            fragment.setUri(uri);
        }
    }

    private void connectRongIm(String token) {
        // Connects only when running in the app's main process, found by comparing the package
        // name with the current process name.
        if (getApplicationInfo().packageName.equals(MyApplication.getProcessName(getApplicationContext()))) {
            // 建立与服务器的连接
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    handleConnected(userId);
                }

                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }

                private void handleConnected(String userId) {
                    // Only after a successful connection does the fragment get pointed at the
                    // conversation, using the type and id read in initData.
                    setConversationUri(conversationType, targetId);
                }
            });
        }
    }

    private void requestGroupInfo() {
        // An empty user id is sent if no "userID" preference is stored.
        String userId = PrefsHelper.getString(context, "userID", "");
        ApiRequests.getChatGroupInfo(groupCallback, userId, targetId, "1");
    }

    private ResponseCallback<LineChatGroup> groupCallback = new ResponseCallback<LineChatGroup>() {

        @Override
        public void onResponse(LineChatGroup chatGroup) {
            handleGroupInfo(chatGroup);
        }

        @Override
        public void onError(String msg, Exception e) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            onGroupInfoLoaded();
        }

        private void handleGroupInfo(LineChatGroup groupInfos) {

            // On a missing body or data, this returns before onGroupInfoLoaded runs and leaves
            // groupInfo, the notice bar and members unchanged.
            if (groupInfos == null || groupInfos.data == null) {
                return;
            }

            ConversationActivity.this.groupInfo = groupInfos.data;

            if (!TextUtils.isEmpty(groupInfo.notice)) {
                llNoticeInfo.setVisibility(View.VISIBLE);
                String notice = groupInfo.notice;
                //正则：回车换行
                String pattern = "(\r\n|\r|\n|\n\r)";
                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(notice);
                // replaceAll resets the matcher before replacing, so the match consumed by find is
                // still replaced.
                if (m.find()) {
                    //正则后若有回车换行，将其转化为空格
                    notice = m.replaceAll(" ");
                }
                tvNotice.setText(notice);
            }

            try {
                // An empty or missing user list keeps the previous members instead of clearing
                // them.
                if (groupInfos.data.user_list != null && groupInfos.data.user_list.size() > 0) {

                    members.clear();
                    members.addAll(groupInfos.data.user_list);

                    for (int i = 0; i < members.size(); i++) {
                        String name = null;
                        // The name gets a role prefix: for user_name "A", type "2" gives "【队长】A",
                        // "3" gives "【管理员】A" and anything else plain "A". A null type throws here
                        // and lands in the catch below, which abandons the remaining members and
                        // the provider setup.
                        switch (members.get(i).type) {
                            // 普通成员
                            default:
                                name = members.get(i).user_name;
                                break;
                            // 队长
                            case "2":
                                name = "【队长】" + members.get(i).user_name;
                                break;
                            // 管理员
                            case "3":
                                name = "【管理员】" + members.get(i).user_name;
                                break;

                        }

                        UserInfo info = new UserInfo(members.get(i).user_id, name, Uri.parse(members.get(i).avatar));
                        // Pushing each member into RongIM's cache lets messages show prefixed
                        // names without a provider lookup.
                        RongIM.getInstance().refreshUserInfoCache(info);
                    }

                }
                // The provider is installed again on every group response and is backed by the
                // current members list.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String userId) {
                        UserInfo info = findUserById(userId);
                        if (info == null) {
                            // Returns null to RongIM while the fetch runs. userCallback later adds
                            // the user to members and refreshes the cache, so the name shows up on
                            // a later render.
                            requestUserInfo(userId);
                        }

                        return info;
                    }
                }, false);
            } catch (RuntimeException e) {
            }

            // Reached after a normal load and also after the catch has swallowed a
            // RuntimeException.
            onGroupInfoLoaded();
        }

    };


    /**
     * 通过开发者定义的 ID 查询用户信息
     *
     * @param userId 用户 ID
     * @return 返回查询到的用户信息
     */
    private UserInfo findUserById(String userId) {
        // A linear scan that stops at the first member whose user_id equals userId, and returns
        // null when none match. It applies the same role prefixes as groupCallback.
        UserInfo info = null;
        for (GetGroupListBean member : members) {
            if (member != null && userId.equals(member.user_id)) {

                LogUtil.error("findUserById", "userid =" + userId + ",member.user_id=" + member.user_id);
                LogUtil.error("findUserById", "member.user_name=" + member.user_name);

                String name = null;
                switch (member.type) {
                    // 普通成员
                    default:
                        name = member.user_name;
                        break;
                    // 队长
                    case "2":
                        name = "【队长】" + member.user_name;
                        break;
                    // 管理员
                    case "3":
                        name = "【管理员】" + member.user_name;
                        break;

                }
                info = new UserInfo(member.user_id, name, Uri.parse(member.avatar));
                break;
            }
        }
        return info;
    }

    /**
     * 获取当前用户的角色
     */
    private String getCurrentUserType() {
        // Falls back to "1" when the stored user id matches no loaded member, for example before
        // any group data has arrived.
        String userType = "1";
        String userId = PrefsHelper.getString(context, "userID", "");
        for (GetGroupListBean member : members) {
            if (member != null && userId.equals(member.user_id)) {
                userType = member.type;
                break;
            }
        }
        return userType;
    }

    private ResponseCallback<GetGroupUser> userCallback = new ResponseCallback<GetGroupUser>() {
        @Override
        public void onResponse(GetGroupUser getGroupUser) {
            handleUserInfo(getGroupUser);
        }

        @Override
        public void onError(String msg, Exception e) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        private void handleUserInfo(GetGroupUser resultBean) {
            if (resultBean != null && resultBean.data != null) {
                try {
                    String name = null;
                    // A null type throws NullPointerException here, which the catch below absorbs,
                    // so nothing is added or cached.
                    if (resultBean.data.type.equals("3")) {
                        name = "【管理员】" + resultBean.data.user_name;
                    } else if (resultBean.data.type.equals("2")) {
                        name = "【队长】" + resultBean.data.user_name;
                    } else {
                        name = resultBean.data.user_name;
                    }
                    // The bean stores the already-prefixed name with type "". A later findUserById
                    // therefore takes the default branch and returns it unchanged. For example,
                    // type "3" and name "A" are stored as "【管理员】A" and are not prefixed twice.
                    GetGroupListBean bean = new GetGroupListBean(resultBean.data.user_id, name, resultBean.data.avatar, "");
                    // Appended without a duplicate check. The next group response with a non-empty
                    // user list clears and refills members.
                    members.add(bean);
                    UserInfo info = new UserInfo(resultBean.data.user_id, name, Uri.parse(resultBean.data.avatar));
                    RongIM.getInstance().refreshUserInfoCache(info);
                } catch (RuntimeException e) {
                }
            }
        }
    };

    /**
     * 请求用户信息
     *
     * @param userId 用户 ID
     */
    private void requestUserInfo(String userId) {
        // targetId is sent as the group context for the lookup.
        ApiRequests.getChatUserInfo(userCallback, userId, targetId);
    }

    private void openGroupDetail() {
        if (groupInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, GroupDetailActivity.class);
        intent.putExtra("group_id", groupInfo.group_id);
        intent.putExtra("notice_id", groupInfo.notice_id);
        intent.putExtra("member_num", groupInfo.group_member);
        // The current user's role, looked up in members (default "1"), goes to the next screen.
        intent.putExtra("member_type", getCurrentUserType());
        startActivity(intent);
    }

    private void openGroupNotice() {
        if (groupInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, GroupNoticeActivity.class);
        intent.putExtra("notice_id", groupInfo.notice_id);
        intent.putExtra("group_id", groupInfo.group_id);
        intent.putExtra("member_type", getCurrentUserType());
        startActivity(intent);
    }

    /**
     * context      上下文。
     * conversationtype   会话类型。
     * userinfo    被点击头像的用户信息。
     *
     * @return true 拦截事件，false 不拦截事件
     */

    @Override
    public boolean onUserPortraitClick(Context context, ConversationType conversationType, UserInfo userInfo) {

        // Returning false lets RongIM carry on with its default portrait handling.
        return false;
    }

    /**
     * context      上下文。
     * conversationtype   会话类型。
     * userinfo    被点击头像的用户信息。
     *
     * @return true 拦截事件，false 不拦截事件
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, ConversationType conversationType, UserInfo userInfo) {

        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // 获取地理位置信息，打开百度地图界面
        if (message.getContent() instanceof LocationMessage) {
            String address = ((LocationMessage) message.getContent()).getPoi();
            Intent intent = new Intent(this, BaiduLocationActivity.class);
            intent.putExtra("location", message.getContent());
            intent.putExtra("address", address);
            // FLAG_ACTIVITY_NEW_TASK is set on the intent that starts the map screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        // Returning false leaves received-message handling to RongIM.
        return false;
    }

    /**
     * 退出群组事件
     */
    private Object quitGroupSubscriber = new Object() {
        // MAIN thread mode makes finish run on the UI thread whatever thread posted the event.
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(DuduQuitGroupEvent event) {
           finish();
        }
    };

    /**
     * im 断线重连并且尝试重连失败
     */
    private Object imReloginSubscriber = new Object() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(IMReLoginEvent event) {
            showReloginDialog();
        }
    };

    /**
     * 显示重登录
     */
    private void showReloginDialog() {
        // A new dialog is built for each event. The field keeps only the latest, which is the one
        // the button listeners dismiss.
        reloginDialog = LTBAlertDialog.getLtbAlertDialog(context, false, false);
        reloginDialog.setMessage(getString(R.string.im_reconnect_tips))
                .setOnPositiveClickListener("重新登录", getReloginClickListener())
                .setOnNegativeClickListener("退出", getQuitClickListener())
                .show();
    }

    /**
     * 获取重登录点击事件
     *
     * @return View.OnClickListener
     */
    private View.OnClickListener getReloginClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloginDialog != null) {
                    reloginDialog.dismiss();
                }
                // 重登录
                RongyunService.getInstance(context).reconnect();
            }
        };
    }

    /**
     * 获取退出点击事件
     *
     * @return View.OnClickListener
     */
    private View.OnClickListener getQuitClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloginDialog != null) {
                    reloginDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                // With SINGLE_TOP an existing MainActivity at the top of the task is reused. This
                // activity is not finished here.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        };
    }
}
