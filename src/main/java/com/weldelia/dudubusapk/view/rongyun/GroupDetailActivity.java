/*
 * Shows the settings screen of a group chat: member count, the announcement entry, a
 * do-not-disturb switch, clearing the chat history and leaving the group. onCreate reads the group
 * id, member count, member type and notice id from the intent, and setupViews then adapts the
 * screen to the member type and wires the click handlers. Leaving and clearing both go through one
 * confirmation dialog that is keyed by constantOne or constantTwo. Leaving calls the server API
 * first, then removes the conversation in the IM client, then posts DuduQuitGroupEvent and
 * finishes. The EventBus registration made in setupViews, which listens for a re-login event, is
 * undone in onDestroy.
 */
package com.weldelia.dudubusapk.view.rongyun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.im.QuitGroup;
import com.weldelia.dudubusapk.event.DuduQuitGroupEvent;
import com.weldelia.dudubusapk.event.IMReLoginEvent;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.service.RongyunService;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.MainActivity;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupDetailActivity extends LtbBaseActivity {

    @Bind(R.id.ll_members)
    LinearLayout llMembers;
    @Bind(R.id.tv_question)
    TextView tvQuestion;

    @Bind(R.id.ll_question)
    LinearLayout llQuestion;

    @Bind(R.id.iv_switch)
    ImageView ivSwitch;

    @Bind(R.id.group_num_txt)
    TextView groupNumTxt;           //群人数
    @Bind(R.id.tv_group_control_btn)
    TextView tv_group_control_btn;    //退群解散按钮

    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.back_layout)
    LinearLayout backLayout;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right_btn_name)
    TextView tvRightBtnName;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;

    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.rl_call_bar)
    FrameLayout rlCallBar;

    @Bind(R.id.imageView4)
    ImageView imageView4;

    @Bind(R.id.ll_clear_records)
    LinearLayout llClearRecords;

    private final String logTag = "GroupDetailActivity";

    private Context context;
    /**
     * Expected to be "1", "2" or "3". setupViews calls equals on it, so the "member_type" extra
     * must be present.
     */
    private String memberType;
    private String groupId;
    /**
     * Empty or null means the group has no announcement. In that case only member type "3" can
     * still open the notice screen.
     */
    private String noticeId;
    private String memberNum;
    private String placeholderText;
    private RongyunService rongyunService;
    //当前通知状态
    private int notifyStatus;

    //dialog
    private LTBAlertDialog alertDialog;
    private LTBAlertDialog reconnectDialog;

    /**
     * Being final ints with constant initializers, these are compile-time constants, which lets
     * them serve as case labels in showConfirmDialog and createConfirmListener.
     */
    private final int constantOne = 1;
    private final int constantTwo = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_group);
        // Runs after setContentView so the views exist when the generated binder looks them up.
        ButterKnife.bind(this);

        context = this;
        Intent intent = getIntent();
        groupId = intent.getStringExtra("group_id");
        memberNum = intent.getStringExtra("member_num");
        memberType = intent.getStringExtra("member_type");
        noticeId = intent.getStringExtra("notice_id");

        // Assigned before setupViews because setupViews immediately asks it for the notification
        // status.
        rongyunService = RongyunService.getInstance(context);
        setupViews();
    }

    private void setupViews() {
        // Registered here and unregistered in onDestroy. The subscriber is a separate object, so
        // only its onEvent method is subscribed.
        EventBus.getDefault().register(eventSubscriber);
        title.setText("群组信息");
        // Types "1" and "2" show the quit button with a "view announcement" label. Type "3" hides
        // the button and offers editing. Any other value leaves the layout's defaults.
        if (memberType.equals("1")) {
            tv_group_control_btn.setVisibility(View.VISIBLE);
            tvQuestion.setText("查看群公告");
        } else if (memberType.equals("2")) {
            tv_group_control_btn.setVisibility(View.VISIBLE);
            tvQuestion.setText("查看群公告");
        } else if (memberType.equals("3")) {
            tv_group_control_btn.setVisibility(View.GONE);
            tvQuestion.setText("编辑群公告");
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //group_control
        tv_group_control_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // constantOne selects the "leave group" text and, on confirm, quitGroup.
                showConfirmDialog(constantOne);
            }
        });

        //消息推送
        rongyunService.getNotificationStatus(groupId, toggleNotifyCallback);
        //群公告
        llQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and "" alike. For example, type "2" with no notice
                // id shows the toast, while type "3" always opens the notice screen.
                if (memberType.equals("3") || !TextUtils.isEmpty(noticeId)) {
                    Intent intent = new Intent();
                    intent.setClass(context, GroupNoticeActivity.class);
                    intent.putExtra("notice_id", noticeId);
                    intent.putExtra("member_type", memberType);
                    intent.putExtra("group_id", groupId);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "当前没有公告", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // memberNum is shown exactly as passed, for example "12" becomes "12人".
        groupNumTxt.setText(memberNum + "人");

        //清除聊天记录
        llClearRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 清除聊天讯息
                 */
                showConfirmDialog(constantTwo);
            }
        });
    }

    //退出群组请求回调
    private ResponseCallback<QuitGroup> quitGroupApiCallback = new ResponseCallback<QuitGroup>() {
        @Override
        public void onResponse(QuitGroup response) {
            // Reached only when the server quit request succeeds. The IM-side removal follows from
            // there.
            handleQuitGroup(response);
        }

        @Override
        public void onError(String message, Exception e) {
            //dismiss dialog
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        public void handleQuitGroup(QuitGroup quitGroup) {
            //dismiss dialog
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }


            // Only a non-null response goes on to remove the conversation. A RuntimeException from
            // that call is only logged, so the screen stays open.
            if (quitGroup != null) {
                try {
                    //退出群後做其他處理
                    quitGroupOnServer();
                } catch (RuntimeException e) {
                    LogUtil.error(logTag, e.toString());
                }
            }
        }
    };


    private void quitGroup() {
        // Kept in a field so that both outcomes of quitGroupApiCallback can dismiss it.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // The user id comes from the stored preferences under "userID".
        ApiRequests.quitGroup(quitGroupApiCallback, PrefsHelper.getString(context, "userID", ""), groupId);
    }

    //清除聊天记录
    RongIMClient.ResultCallback<Boolean> clearCacheCallback = new RongIMClient.ResultCallback() {
        @Override
        public void onSuccess(Object result) {
            // The callback is a raw ResultCallback, so the result arrives as Object. The cast
            // unboxes it through Boolean and would throw on a non-Boolean value.
            handleClearCache((boolean) result);
        }

        // IM errors are ignored, so a failed clear shows nothing.
        @Override
        public void onError(RongIMClient.ErrorCode e) {

        }

        public void handleClearCache(boolean suc) {
            if (suc) {
                Toast.makeText(context, "清除缓存成功", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void clearChatHistory() {
        // Deletes the stored messages of this group's conversation. Only a true result produces
        // the success toast.
        RongyunService.getInstance(context).clearMessages(clearCacheCallback, groupId);
    }

    private void quitGroupOnServer() {
        // Runs only after the server has accepted the quit, through handleQuitGroup.
        RongyunService.getInstance(context)
                .removeGroupConversation(groupId, quitGroupCallback);
    }

    //退出群组RongIM
    RongIMClient.ResultCallback<Boolean> quitGroupCallback = new RongIMClient.ResultCallback() {
        @Override
        public void onSuccess(Object result) {
            handleQuitResult((boolean) result);
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {

        }

        public void handleQuitResult(boolean suc) {
            // On true, the event is posted before finish so that subscribers learn of the quit
            // while this screen closes. A false result or an error leaves the screen open without
            // a message.
            if (suc) {
                //发事件--退出群组成功
                notifyQuitGroupSuccess();
                Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };


    private void showConfirmDialog(int constant) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_common, (ViewGroup) findViewById(R.id.dialog));
        // The message text is looked up in the inflated dialog layout. A constant other than the
        // two handled here leaves that layout's default text.
        TextView contentText = (TextView) contentView.findViewById(R.id.content_text);
        switch (constant) {
            case constantOne:
                contentText.setText("您确定要退出当前群组吗？");
                break;
            case constantTwo:
                contentText.setText("您确定要清除当前聊天记录？");
                break;
        }

        // Each call builds a new dialog and replaces alertDialog, so both listeners dismiss the
        // dialog shown most recently.
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, false, false);
        alertDialog.setViewContainer(contentView);
        alertDialog
                .setOnPositiveClickListener("确定", createConfirmListener(constant))
                .setOnNegativeClickListener("取消", createCancelListener())
                .show();
    }

    private View.OnClickListener createConfirmListener(final int constant) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is dismissed before the chosen action starts, so
                // quitGroup's wait dialog is not covered by it.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                switch (constant) {
                    case constantOne:
                        quitGroup();
                        break;
                    case constantTwo:
                        clearChatHistory();
                        break;
                }
            }
        };
    }

    private View.OnClickListener createCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }


    /**
     * Delivered synchronously or asynchronously according to each subscriber's thread mode on the
     * default bus.
     */
    private void notifyQuitGroupSuccess() {
        DuduQuitGroupEvent duduQuitGroupEvent = new DuduQuitGroupEvent();
        EventBus.getDefault().post(duduQuitGroupEvent);
        LogUtil.info(logTag, "notifyQuitGroupSuccess DuduQuitGroupEvent");
    }

    /*****************************
     * 監聽IM重新登錄事件
     ********************************/
    private Object eventSubscriber = new Object() {
        // ThreadMode.MAIN delivers on the UI thread, so the dialog can be shown whatever thread
        // posted the event.
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(IMReLoginEvent event) {
            showReconnectDialog();
        }
    };


    private void showReconnectDialog() {
        // Each re-login event builds a new dialog and stores it in reconnectDialog. Both listeners
        // dismiss the dialog stored there.
        reconnectDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
        reconnectDialog
                .setMessage(getString(R.string.im_reconnect_tips))
                .setOnPositiveClickListener("重新登录", createReconnectListener())
                .setOnNegativeClickListener("退出", createExitListener())
                .show();


    }

    private View.OnClickListener createReconnectListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reconnectDialog != null) {
                    reconnectDialog.dismiss();
                }

                // The dialog is dismissed before reconnecting. The outcome of the reconnect is not
                // reported on this screen.
                RongyunService.getInstance(context).reconnect();
            }
        };
    }

    private View.OnClickListener createExitListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reconnectDialog != null) {
                    reconnectDialog.dismiss();
                }

                Intent i = new Intent();
                i.setClass(context, MainActivity.class);
                // SINGLE_TOP reuses MainActivity if it is already on top of the task instead of
                // stacking a new copy. This screen is not finished by this listener.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in setupViews, so the subscriber does not outlive the
        // activity.
        EventBus.getDefault().unregister(eventSubscriber);
        // Clears every sticky event on the default bus, not only the events this screen used.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /********ConversationNotificationStatus Status*****/
    //设置通知状态后的回调：根据状态刷新开关图标
    RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> loadNotifyStatusCallback =
            new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus s) {
                    // Used after setNotificationStatus. It refreshes notifyStatus and the icon but
                    // adds no click listener.
                    handleNotifyStatus(s);
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // On failure notifyStatus keeps its old value, so the next tap requests the
                    // same change again.
                    Toast.makeText(context, "请稍后再试", Toast.LENGTH_SHORT).show();
                }

                public void handleNotifyStatus(Conversation.ConversationNotificationStatus status) {
                    notifyStatus = status.getValue();
                    // DO_NOT_DISTURB shows im_notice_on and NOTIFY shows im_notice_off. Any other
                    // status updates notifyStatus but leaves the icon unchanged.
                    if (notifyStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                        ivSwitch.setBackgroundResource(R.drawable.im_notice_on);
                    } else if (notifyStatus == Conversation.ConversationNotificationStatus.NOTIFY.getValue()) {
                        ivSwitch.setBackgroundResource(R.drawable.im_notice_off);
                    }
                }
            };
    //首次加载通知状态的回调：刷新开关图标并设置开关点击事件
    RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> toggleNotifyCallback =

            new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus s) {
                    // Handles the first status fetch from setupViews. If that fetch fails, the
                    // switch never gets a click listener.
                    handleNotifyStatus(s);
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    Toast.makeText(context, "请稍后再试", Toast.LENGTH_SHORT).show();
                }

                // Like loadNotifyStatusCallback, but it also installs the switch's click handler,
                // so the switch stays inert until the first status is known.
                public void handleNotifyStatus(Conversation.ConversationNotificationStatus status) {
                    notifyStatus = status.getValue();
                    if (notifyStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                        ivSwitch.setBackgroundResource(R.drawable.im_notice_on);
                    } else if (notifyStatus == Conversation.ConversationNotificationStatus.NOTIFY.getValue()) {
                        ivSwitch.setBackgroundResource(R.drawable.im_notice_off);
                    }

                    //點擊事件
                    ivSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // notifyStatus is read at click time, and loadNotifyStatusCallback
                            // updates it after each change. So DO_NOT_DISTURB turns into NOTIFY,
                            // and NOTIFY or any other value turns into DO_NOT_DISTURB.
                            if (notifyStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                                //加载接受推送状态
                                rongyunService.setNotificationStatus(groupId, Conversation.ConversationNotificationStatus.NOTIFY, loadNotifyStatusCallback);
                            } else {
                                // 加载关闭推送状态
                                rongyunService.setNotificationStatus(groupId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, loadNotifyStatusCallback);
                            }
                        }
                    });

                }
            };


    /**
     * Null until quitGroup first runs, which is why both quit callbacks check it before
     * dismissing.
     */
    private FrameWaitDialog loadingDialog;
}
