/*
 * Plain stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a hosted chat
 * service is not rebuilt. Written from the app's calls; no IM server is reached, so connecting and
 * sending fail, no message ever arrives, and the chat fragments show an empty view.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /** Hears how sending a message went. */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
