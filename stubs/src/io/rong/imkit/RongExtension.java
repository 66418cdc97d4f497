/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a small working
 * replacement, in-process, written from the app's calls. A token "rc" + user id, as the app's server
 * issues it, connects as that user; each conversation's messages are kept in memory by type and
 * target, so riders in one process see each other's; the chat fragment lists them over an input bar.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The input bar under a chat: a text field with a send button, and a row with one button per plugin
 * of the registered extension modules, which are attached while the bar is on screen.
 */
public class RongExtension extends LinearLayout {

    private final Fragment fragment;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final EditText inputEditText;
    private final List<IExtensionModule> modules;
    private IPluginModule resultPlugin;

    public RongExtension(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        Context context = getContext();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#f4f4f4"));
        LinearLayout input = new LinearLayout(context);
        inputEditText = new EditText(context);
        inputEditText.setHint("输入消息");
        input.addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        input.addView(send);
        addView(input);
        LinearLayout plugins = new LinearLayout(context);
        modules = new ArrayList<IExtensionModule>(RongExtensionManager.getInstance().getExtensionModules());
        for (IExtensionModule module : modules) {
            for (final IPluginModule plugin : module.getPluginModules(conversationType)) {
                Button button = new Button(context);
                button.setText(plugin.getTitle(context));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(RongExtension.this.fragment, RongExtension.this);
                    }
                });
                plugins.addView(button);
            }
        }
        addView(plugins);
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** Starts a screen for the plugin; its answer goes to the plugin's onActivityResult. */
    public void startActivityForResult(IPluginModule plugin, Intent intent, int requestCode) {
        resultPlugin = plugin;
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Hands a started screen's answer, which the chat fragment hears, to the plugin that started it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultPlugin != null) {
            resultPlugin.onActivityResult(requestCode, resultCode, data);
            resultPlugin = null;
        }
    }

    private void sendText() {
        String text = inputEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                inputEditText.setText("");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(getContext(), "发送失败：未连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (IExtensionModule module : modules) {
            module.onAttachedToExtension(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (IExtensionModule module : modules) {
            module.onDetachedFromExtension();
        }
        super.onDetachedFromWindow();
    }
}
