/*
 * Plain stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a hosted chat
 * service is not rebuilt. Written from the app's calls; no IM server is reached, so connecting and
 * sending fail, no message ever arrives, and the chat fragments show an empty view.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** A message as a chat row shows it. */
public class UIMessage {

    private Message.MessageDirection messageDirection;

    public Message.MessageDirection getMessageDirection() {
        return messageDirection;
    }
}
