/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a small working
 * replacement, in-process, written from the app's calls. A token "rc" + user id, as the app's server
 * issues it, connects as that user; each conversation's messages are kept in memory by type and
 * target, so riders in one process see each other's; the chat fragment lists them over an input bar.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.message.TextMessage;

/** Draws text messages: the text in a view of id android.R.id.text1. */
@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        AutoLinkTextView text = new AutoLinkTextView(context, null);
        text.setId(android.R.id.text1);
        return text;
    }

    @Override
    public void bindView(View view, int position, TextMessage content, UIMessage message) {
        ((AutoLinkTextView) view.findViewById(android.R.id.text1)).setText(content.getContent());
    }
}
