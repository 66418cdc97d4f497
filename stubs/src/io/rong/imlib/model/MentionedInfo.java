/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a small working
 * replacement, in-process, written from the app's calls. A token "rc" + user id, as the app's server
 * issues it, connects as that user; each conversation's messages are kept in memory by type and
 * target, so riders in one process see each other's; the chat fragment lists them over an input bar.
 */
package io.rong.imlib.model;

import java.util.List;

/** Who a message mentions. */
public class MentionedInfo {

    public enum MentionedType {
        ALL
    }

    public MentionedInfo(MentionedType type, List<String> userIds, String content) {
    }
}
