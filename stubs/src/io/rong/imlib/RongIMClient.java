/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a small working
 * replacement, in-process, written from the app's calls. A token "rc" + user id, as the app's server
 * issues it, connects as that user; each conversation's messages are kept in memory by type and
 * target, so riders in one process see each other's; the chat fragment lists them over an input bar.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    /** Answers an IM call. */
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Answers connect(): the user id on success. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /** Why an IM call failed. */
    public enum ErrorCode {
        /** The token is empty or not of the form "rc" + user id. */
        TOKEN_INCORRECT,
        /** No user is connected. */
        NOT_CONNECTED
    }

    /** Hears the connection change state. */
    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    /** Hears incoming messages; left is the number still to come. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
