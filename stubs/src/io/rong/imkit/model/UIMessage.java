/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a small working
 * replacement, in-process, written from the app's calls. A token "rc" + user id, as the app's server
 * issues it, connects as that user; each conversation's messages are kept in memory by type and
 * target, so riders in one process see each other's; the chat fragment lists them over an input bar.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** A message as a chat row shows it. */
public class UIMessage {

    private final Message.MessageDirection messageDirection;

    public UIMessage(Message.MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public Message.MessageDirection getMessageDirection() {
        return messageDirection;
    }
}
