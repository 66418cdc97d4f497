/*
 * Plain stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a hosted chat
 * service is not rebuilt. Written from the app's calls; no IM server is reached, so connecting and
 * sending fail, no message ever arrives, and the chat fragments show an empty view.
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
        /** The IM server can't be reached. */
        SERVER_UNREACHABLE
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
