/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a small working
 * replacement, in-process, written from the app's calls. A token "rc" + user id, as the app's server
 * issues it, connects as that user; each conversation's messages are kept in memory by type and
 * target, so riders in one process see each other's; the chat fragment lists them over an input bar.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One conversation's chat, named by a rong:// Uri (set, or else the one its activity was opened with):
 * a plain list of its messages over the input bar. Sent rows stand right on blue, received ones left on
 * white under the sender's name; a tap on a row goes to the conversation behaviour listener.
 */
public class ConversationFragment extends Fragment {

    private Uri uri;
    private Conversation.ConversationType type;
    private String targetId;
    private RongExtension extension;
    private List<Message> messages = new ArrayList<Message>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(parent.getContext(), position, messages.get(position));
        }
    };

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            messages = RongIM.getInstance().getShownMessages(type, targetId);
            adapter.notifyDataSetChanged();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri chat = uri != null ? uri : getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(chat.getLastPathSegment().toUpperCase(Locale.US));
        targetId = chat.getQueryParameter("targetId");
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.parseColor("#e8e8e8"));
        ListView list = new ListView(inflater.getContext());
        list.setDivider(null);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                if (RongIM.getInstance().getConversationBehaviorListener() != null) {
                    RongIM.getInstance().getConversationBehaviorListener().onMessageClick(getActivity(), row, messages.get(position));
                }
            }
        });
        view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(this, type, targetId);
        view.addView(extension);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addChangeListener(refresh);
        refresh.run();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().removeChangeListener(refresh);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        extension.onActivityResult(requestCode, resultCode, data);
    }

    private View row(Context context, int position, Message message) {
        boolean sent = message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId());
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(sent ? Gravity.END : Gravity.START);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        if (!sent) {
            TextView name = new TextView(context);
            name.setText(RongIM.getInstance().getUserName(message.getSenderUserId()));
            name.setTextColor(Color.DKGRAY);
            row.addView(name);
        }
        IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageProvider(message.getContent().getClass());
        View bubble;
        if (provider != null) {
            bubble = provider.newView(context, row);
            provider.bindView(bubble, position, message.getContent(), new UIMessage(sent ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE));
        } else {
            TextView place = new TextView(context);
            place.setText("[位置] " + ((LocationMessage) message.getContent()).getPoi());
            place.setTextColor(sent ? Color.WHITE : Color.BLACK);
            bubble = place;
        }
        bubble.setBackgroundColor(sent ? Color.parseColor("#3f9bea") : Color.WHITE);
        bubble.setPadding(padding, padding, padding, padding);
        row.addView(bubble, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
