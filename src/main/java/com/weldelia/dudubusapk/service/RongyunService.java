/*
 * Wraps the RongIM SDK in a lazily created singleton. Construction initializes the SDK, registers
 * the message template, providers, connection listener and extension module, and then connects
 * with the token stored under "rongyunToken". The connection state is mirrored into
 * MyApplication.isRongyunConnected by the connect callbacks and by ConnectionListener. getInstance
 * reads that flag to reconnect an existing instance. The public methods delegate to RongIM, and
 * most are fixed to group conversations. logout clears the singleton, so the next getInstance
 * repeats the whole init-and-connect sequence.
 */
package com.weldelia.dudubusapk.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.event.IMReLoginEvent;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.rongyun.DuduExtensionModule;
import com.weldelia.dudubusapk.view.rongyun.MyTextMessageItemProvider;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 与融云相关类
 */
public class RongyunService implements RongIM.GroupInfoProvider, RongIM.GroupUserInfoProvider,
        RongIM.IGroupMembersProvider, RongIM.UserInfoProvider, RongIMClient.ConnectionStatusListener{
    //初始化为单例
    private static RongyunService instance;
    /**
     * Only guards creation of instance inside getInstance; no other method takes it.
     */
    private static Object lock = new Object();//同步锁
    /**
     * Maps the group type name to false, the same value startConversationList puts in its URI to
     * keep group conversations unaggregated. Passed as-is by openConversationList.
     */
    private Map<String,Boolean> conversationTypes=new HashMap<>();//用于openConversationList方法


    /**
     * Order matters here. RongIM.init must run before any other RongIM call. setupRongIM registers
     * the connection listener and providers before connectRongIM starts a connection, so the first
     * status change is already seen.
     */
    private RongyunService(Context context) {
        RongIM.init(MyApplication.getAppContext());
        // The rejected caller context is not used for init; init always gets the application
        // context.
        setupRongIM();//设置融云相关界面的回调
        // Uses the token saved in preferences, with an empty string when none is stored.
        connectRongIM(context,PrefsHelper.getString(context,"rongyunToken", ""));//连接融云
        //设置哪些的会话列表显示在openConversationList方法内
        conversationTypes.put(Conversation.ConversationType.GROUP.getName(),false);
    }

    /**
     * 获得RongyunService的单例
     * @param context
     * @return
     */
    public static RongyunService getInstance(Context context) {
        // 双重检查加锁机制
        if (null == instance)  {
            synchronized (lock)  {
                // Second null check inside the lock, so two threads that both saw null create only
                // one instance.
                if (null == instance)  {
                    LogUtil.debug("RongyunService", "RongyunService getInstance INSTANCE == null");
                    instance = new RongyunService(context);
                }
            }
        }else{
            //当instance不为空且未连接融云时重新连接
            if (!MyApplication.isRongyunConnected){
                // Only the already-created path reconnects, since a freshly constructed instance
                // has just connected in its constructor.
                instance.reconnect();
            }
        }
        return instance;
    }

    /**
     * 注册消息模板并设置融云相关界面的回调
     */
    private void setupRongIM() {
        //注册自定义文本消息模板
        RongIM.getInstance();
        // Registers the custom text message template before the providers and listener are set.
        RongIM.registerMessageTemplate(new MyTextMessageItemProvider());
        //设置连接状态监听器
        RongIM.setConnectionStatusListener(new ConnectionListener());
        //用户信息提供者，与getUserInfo回调有关
        RongIM.setUserInfoProvider(this, true);
        //群组界面信息提供者，与getGroupInfo回调有关
        RongIM.setGroupInfoProvider(this, true);
        //替换会话界面输入框的扩展模块
        replaceExtensionModule();
        //初始化代码，启用会话界面“最新消息提醒”
        RongIM.getInstance().enableNewComingMessageIcon(true);
        //初始化代码，启用会话列表界面“未读消息数目”提示
        RongIM.getInstance().enableUnreadMessageIcon(true);
        //与群组提供者getGroupMembers方法有关
        RongIM.getInstance().setGroupMembersProvider(this);
        //启用已读消息回执
        Conversation.ConversationType[] types=new Conversation.ConversationType[1];
        // Read receipts are enabled for group conversations only; this is a one-element array.
        types[0]=Conversation.ConversationType.GROUP;
        RongIM.getInstance().setReadReceiptConversationTypeList(types);
    }

    /**
     * 启动群组聊天界面。
     * @param context 应用上下文。
     * @param targetId 群组 Id。
     * @param title 聊天的标题。
     */
    public void startGroupChat(Context context, String targetId,String title){
        RongIM.getInstance().startGroupChat(context, targetId, title);
    }

    /**
     * 使用本地保存的 token 重新连接融云服务器。
     */
    public void reconnect() {
        // Always uses the application context and rereads the saved token, so a token updated
        // since construction is picked up.
        connectRongIM(MyApplication.getAppContext(),PrefsHelper.getString(MyApplication.getAppContext(), "rongyunToken", ""));
    }

    /**
     * 设置群组会话的消息提醒状态，此方法与 getGroupNotificationStatus 是一对成对方法
     * @param targetId     群组 id。
     * @param status       要设置的提醒状态。
     * @param callback     设置结果的回调。
     */
    public void setNotificationStatus(String targetId,Conversation.ConversationNotificationStatus status,RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback){
        // The conversation type is fixed to GROUP, so targetId must be a group id.
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, status, callback);
    }

    /**
     * 获取群组会话的消息提醒状态，此方法与 setGroupNotificationStatus 是一对成对方法
     * @param targetId     群组 id。
     * @param callback     获取提醒状态的回调。
     */
    public void getNotificationStatus(String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback){
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP,targetId,callback);
    }

    /**
     * 启动会话列表界面，只显示群组会话。
     * @param context 应用上下文。
     */
    public void openConversationList(Context context) {
        // Uses the conversationTypes map filled in the constructor, which holds only the group
        // type.
        RongIM.getInstance().startConversationList(context,conversationTypes);
    }

    /**
     * 获取当前未读消息数
     * @param callback     获取当前未读消息数的回调
     */
    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIM.getInstance().getTotalUnreadCount(callback);
    }

    /**
     * 断开与融云的链接。
     */
    public void disconnect() {
        // Drops the connection but keeps the singleton. A later getInstance sees
        // isRongyunConnected false (set by ConnectionListener on DISCONNECTED) and calls
        // reconnect.
        RongIM.getInstance().disconnect();
    }

    /**
     * 让当前的账号登出融云，并清除单例。
     */
    public void logout() {
        LogUtil.debug("logout", "logout begin");
        RongIM.getInstance().logout();
        // Clearing the reference means the next getInstance builds a new instance, calling
        // RongIM.init and setupRongIM again.
        instance = null;
    }

    /**
     * 删除该会话所持有的所有消息
     * @param callback
     * @param targetId    会话 id，这里通过群组 id 获取，所以取名为 targetId。
     */
    public void clearMessages(RongIMClient.ResultCallback<Boolean> callback, String targetId) {
        // Deletes messages of the GROUP conversation with this id, with the result reported
        // through callback.
        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP,targetId,callback);
    }

    /**
     * 从会话列表中移除某一会话，但是不删除会话内的消息。
     *
     * @param targetId  会话 id，这里通过群组 id 获取，所以取名为 targetId。
     */
    public void removeGroupConversation(String targetId, final RongIMClient.ResultCallback<Boolean> callback) {
        // Fixed to GROUP conversations, like clearMessages.
        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, callback);
    }



    /**
     * 连接融云服务器，只在主进程中连接。
     *
     * @param context       应用上下文。
     * @param token        从服务端获取的用户身份令牌（Token）。
     */
    private void connectRongIM(final Context context, final String token) {
        LogUtil.debug("RongyunService", "RongyunService connect begin");
        // Connects only when the current process name equals the package name, that is, in the
        // main process. In any other process the method does nothing and leaves isRongyunConnected
        // untouched.
        if (context.getApplicationInfo().packageName.equals(MyApplication
                .getProcessName(context))) {
            LogUtil.debug("RongyunService", "RongyunService 2 connect begin");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // Marks the connection as down before deciding whether to retry.
                    MyApplication.isRongyunConnected = false;
                    LogUtil.debug("RongyunService","RongyunService --onTokenIncorrect");
                    String latestToken = PrefsHelper.getString(context, "rongyunToken", "");
                    // Retries only with a stored token that is non-empty and differs from the one
                    // just rejected. Example: token A is rejected while preferences now hold B, so
                    // B is tried. If B is rejected too, the stored token equals the rejected one
                    // and the chain stops.
                    if (!TextUtils.isEmpty(latestToken) && !TextUtils.equals(latestToken, token)) {
                        connectRongIM(context, latestToken);
                    }
                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    // Success sets the shared flag that getInstance checks before reconnecting.
                    MyApplication.isRongyunConnected = true;
                    LogUtil.debug("RongyunService","RongyunService --onSuccess"+userid);

                }

                /**
                 * 连接融云失败
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // A failure sets the flag to false, so the next getInstance call will try
                    // reconnect.
                    MyApplication.isRongyunConnected = false;
                    LogUtil.debug("RongyunService", "RongyunService --onError " + errorCode);
                }
            });
        }
    }

    /**
     * 连接状态监听器，以获取连接相关状态
     */
    private class ConnectionListener implements RongIMClient.ConnectionStatusListener{
        /**
         * 连接状态发生变化时的回调方法。
         */
        @Override
        public void onChanged(ConnectionStatus connectionStatus) {

            // Only CONNECTED, DISCONNECTED and KICKED_OFFLINE_BY_OTHER_CLIENT change
            // isRongyunConnected. CONNECTING, NETWORK_UNAVAILABLE and other states leave it as it
            // was.
            switch (connectionStatus) {

                case CONNECTED://连接成功。
                    MyApplication.isRongyunConnected = true;
                    break;
                case DISCONNECTED://断开连接。
                    MyApplication.isRongyunConnected = false;
                    break;
                case CONNECTING://连接中。

                    break;
                case NETWORK_UNAVAILABLE://网络不可用。

                    break;
                case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线。
                    LogUtil.debug("KICKED_OFFLINE_BY_OTHER_CLIENT", "KICKED_OFFLINE_BY_OTHER_CLIENT 111");
                    MyApplication.isRongyunConnected = false;
                    // Posts IMReLoginEvent on the default EventBus so subscribers can react to the
                    // account being signed in elsewhere.
                    EventBus.getDefault().post(new IMReLoginEvent());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 群组信息提供者，当前不提供群组信息。
     * @param groupId  群组 Id。
     * @return  群组的实体。
     */
    @Override
    public Group getGroupInfo(String groupId) {
        // Always returns null; registered in setupRongIM with the cache flag set to true.
        return null;
    }

    /**
     * 用户信息提供者，当前不提供用户信息。
     *
     * @param userId  用户 Id。
     * @return 用户的实体。
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        // Always returns null; registered in setupRongIM with the cache flag set to true.
        return null;
    }

    /**
     * 群名片提供者，当前不提供群名片。
     * @param groupId 群组 Id。
     * @param userId  用户 Id。
     * @return 群名片。
     */
    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        // Always returns null for any group and user.
        return null;
    }

    /**
     * 群成员提供者，当前不提供群成员。
     */
    @Override
    public void getGroupMembers(String groupId, RongIM.IGroupMemberCallback iGroupMemberCallback) {

    }

    /**
     * 网络状态发生变化时的回调方法。
     * @param connectionStatus             连接状态。(详见ConnectionStatus)
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {

    }

    /**
     * 替换插件的默认底层实现内容
     */
    private void replaceExtensionModule() {
        //用自定义扩展模块替换融云默认的扩展模块
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        // Only the first DefaultExtensionModule in the list is replaced. If the list is null or
        // holds none, DuduExtensionModule is not registered at all.
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                // Unregisters the default module before registering the custom one, so only one of
                // them is active after the swap.
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new DuduExtensionModule());
            }
        }
    }

    /**
     * 启动群组会话界面。
     * @param context 应用上下文。
     * @param targetId  群组 Id。
     * @param title 聊天的标题。
     */
    public void openGroupConversation(Context context, String targetId,String title){
        // Builds the same group conversation URI as RongyunReceiver, but the Intent carries no
        // FLAG_ACTIVITY_NEW_TASK. The context passed in therefore has to be able to start
        // activities without it, such as an Activity.
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * 启动会话列表界面，群组会话不聚合显示。
     * @param context 应用上下文。
     */
    public void startConversationList(Context context) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist").appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false").build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }
}
