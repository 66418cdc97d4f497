/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a small working
 * replacement, in-process, written from the app's calls. A token "rc" + user id, as the app's server
 * issues it, connects as that user; each conversation's messages are kept in memory by type and
 * target, so riders in one process see each other's; the chat fragment lists them over an input bar.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat kit, with the IM server's part in this process: the connected user, each conversation's
 * messages by type and target, and each user's marks in them (cleared, read, listed). The app's chat
 * screens open through the same rong:// Uris the app builds itself. Group info, group members,
 * incoming-message and conversation-list listeners are accepted and not called: no other client
 * sends while this one is connected, and the conversation list shows nothing here.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus =
            new HashMap<String, Conversation.ConversationNotificationStatus>();
    private final Map<String, List<Message>> conversations = new HashMap<String, List<Message>>();
    private final Map<String, Mark> marks = new HashMap<String, Mark>();
    private final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> providers =
            new HashMap<Class<?>, IContainerItemProvider.MessageProvider>();
    private final List<Runnable> changeListeners = new ArrayList<Runnable>();
    private String userId;
    private RongIMClient.ConnectionStatusListener connectionStatusListener;
    private UserInfoProvider userInfoProvider;
    private ConversationBehaviorListener conversationBehaviorListener;

    /** A user's place in one conversation: messages before cleared are gone for them, before read are read. */
    private static class Mark {
        int cleared;
        int read;
        boolean listed;
    }

    private RongIM() {
        providers.put(TextMessage.class, new TextMessageItemProvider());
    }

    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Connects as the user a token "rc" + user id names; any other token fails with TOKEN_INCORRECT.
     * A connection already open is replaced.
     */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || !token.startsWith("rc") || token.length() == 2) {
            INSTANCE.setUser(null);
            if (callback != null) {
                callback.onError(RongIMClient.ErrorCode.TOKEN_INCORRECT);
            }
            return INSTANCE;
        }
        INSTANCE.setUser(token.substring(2));
        if (callback != null) {
            callback.onSuccess(INSTANCE.userId);
        }
        return INSTANCE;
    }

    private void setUser(String userId) {
        boolean wasConnected = this.userId != null;
        this.userId = userId;
        if (connectionStatusListener != null && (userId != null || wasConnected)) {
            connectionStatusListener.onChanged(userId != null ? RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                    : RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
        changed();
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        INSTANCE.userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        INSTANCE.connectionStatusListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        INSTANCE.conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
    }

    /** Draws the rows of the message type the provider's ProviderTag names, in place of the one before. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        INSTANCE.providers.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
        changed();
    }

    public void refreshGroupInfoCache(Group group) {
    }

    public void disconnect() {
        setUser(null);
    }

    public void logout() {
        setUser(null);
    }

    /** The connected user's id; null while none is connected. */
    public String getCurrentUserId() {
        return userId;
    }

    /** The name a chat row shows for a user: from the cache, else from the user info provider, else the id. */
    public String getUserName(String id) {
        UserInfo info = users.get(id);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(id);
        }
        return info != null && info.getName() != null ? info.getName() : id;
    }

    public IContainerItemProvider.MessageProvider getMessageProvider(Class<?> content) {
        return providers.get(content);
    }

    public ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    /** Runs the listener after each change of messages, users or the connection, until it is removed. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void changed() {
        for (Runnable listener : new ArrayList<Runnable>(changeListeners)) {
            listener.run();
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private List<Message> messages(Conversation.ConversationType type, String targetId) {
        List<Message> list = conversations.get(key(type, targetId));
        if (list == null) {
            list = new ArrayList<Message>();
            conversations.put(key(type, targetId), list);
        }
        return list;
    }

    private Mark mark(Conversation.ConversationType type, String targetId) {
        Mark mark = marks.get(userId + "|" + key(type, targetId));
        if (mark == null) {
            mark = new Mark();
            marks.put(userId + "|" + key(type, targetId), mark);
        }
        return mark;
    }

    /** The conversation's messages the connected user has not cleared, now read and in their list. */
    public List<Message> getShownMessages(Conversation.ConversationType type, String targetId) {
        List<Message> all = messages(type, targetId);
        Mark mark = mark(type, targetId);
        mark.read = all.size();
        mark.listed = true;
        return new ArrayList<Message>(all.subList(mark.cleared, all.size()));
    }

    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
    }

    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    /** Opens the app's conversation list, showing the given conversation types. */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder builder = chatUri(context).appendPath("conversationlist");
        for (Map.Entry<String, Boolean> entry : supportedConversation.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        startChatScreen(context, builder.build());
    }

    /** Opens the app's chat screen for a group. */
    public void startGroupChat(Context context, String targetId, String title) {
        startChatScreen(context, chatUri(context).appendPath("conversation")
                .appendPath(Conversation.ConversationType.GROUP.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build());
    }

    private static Uri.Builder chatUri(Context context) {
        return Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon();
    }

    private static void startChatScreen(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Clears the conversation's messages for the connected user; the others keep theirs. */
    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        mark(type, targetId).cleared = messages(type, targetId).size();
        changed();
        callback.onSuccess(true);
    }

    /** Takes the conversation out of the connected user's list; its messages stay. */
    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        mark(type, targetId).listed = false;
        callback.onSuccess(true);
    }

    /** The status last set for the conversation on this device; NOTIFY until one is set. */
    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status = notificationStatus.get(type.getName() + "/" + targetId);
        callback.onSuccess(status != null ? status : Conversation.ConversationNotificationStatus.NOTIFY);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        notificationStatus.put(type.getName() + "/" + targetId, status);
        callback.onSuccess(status);
    }

    /** The messages others sent into the connected user's listed conversations since they last read them. */
    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        int unread = 0;
        for (Map.Entry<String, List<Message>> conversation : conversations.entrySet()) {
            Mark mark = marks.get(userId + "|" + conversation.getKey());
            if (mark == null || !mark.listed) {
                continue;
            }
            List<Message> all = conversation.getValue();
            for (Message message : all.subList(Math.max(mark.read, mark.cleared), all.size())) {
                if (!message.getSenderUserId().equals(userId)) {
                    unread++;
                }
            }
        }
        callback.onSuccess(unread);
    }

    /** Stores the message in its conversation as the connected user's; with none connected it fails with NOT_CONNECTED. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (callback != null) {
            callback.onAttached(message);
        }
        if (userId == null) {
            if (callback != null) {
                callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        message.setSenderUserId(userId);
        messages(message.getConversationType(), message.getTargetId()).add(message);
        mark(message.getConversationType(), message.getTargetId()).listed = true;
        if (callback != null) {
            callback.onSuccess(message);
        }
        changed();
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    /** Takes the members a provider found. */
    public interface IGroupMemberCallback {
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, android.view.View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, android.view.View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, android.view.View view, UIConversation conversation);

        boolean onConversationClick(Context context, android.view.View view, UIConversation conversation);
    }
}
