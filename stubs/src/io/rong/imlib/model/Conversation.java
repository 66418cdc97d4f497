/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a small working
 * replacement, in-process, written from the app's calls. A token "rc" + user id, as the app's server
 * issues it, connects as that user; each conversation's messages are kept in memory by type and
 * target, so riders in one process see each other's; the chat fragment lists them over an input bar.
 */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    /** The kinds of conversation the app opens; its name is the lower-case path segment in chat Uris. */
    public enum ConversationType {
        GROUP;

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    /** Whether a conversation notifies its new messages. */
    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
