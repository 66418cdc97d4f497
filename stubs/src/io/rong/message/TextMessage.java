/*
 * Plain stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a hosted chat
 * service is not rebuilt. Written from the app's calls; no IM server is reached, so connecting and
 * sending fail, no message ever arrives, and the chat fragments show an empty view.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

/** A text message. */
public class TextMessage extends MessageContent {

    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }
}
