/*
 * Plain stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a hosted chat
 * service is not rebuilt. Written from the app's calls; no IM server is reached, so connecting and
 * sending fail, no message ever arrives, and the chat fragments show an empty view.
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
