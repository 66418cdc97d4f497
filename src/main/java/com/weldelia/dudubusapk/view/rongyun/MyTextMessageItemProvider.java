/*
 * Draws text message items through the IM kit's default text provider, then recolors the message
 * text by direction. Sent messages get white text and received messages get black.
 */
package com.weldelia.dudubusapk.view.rongyun;

import android.graphics.Color;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class MyTextMessageItemProvider extends TextMessageItemProvider {

    private AutoLinkTextView contentView;

    @Override
    public void bindView(View v, int position, TextMessage content , UIMessage uiMessage) {
        super.bindView(v, position, content, uiMessage);
        // The lookup uses android.R.id.text1 inside the item view that the parent bindView has
        // just filled. The field is overwritten on every bind, so it only refers to the latest
        // item.
        contentView = (AutoLinkTextView)v.findViewById(android.R.id.text1);
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            contentView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            contentView.setTextColor(Color.parseColor("#000000"));
        }
    }

}
