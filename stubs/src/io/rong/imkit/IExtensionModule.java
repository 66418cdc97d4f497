/*
 * Plain stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a hosted chat
 * service is not rebuilt. Written from the app's calls; no IM server is reached, so connecting and
 * sending fail, no message ever arrives, and the chat fragments show an empty view.
 */
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/** Adds plugins and emoticon tabs to the chat input bar. */
public interface IExtensionModule {

    void onAttachedToExtension(RongExtension extension);

    void onDetachedFromExtension();

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    List<IEmoticonTab> getEmoticonTabs();
}
