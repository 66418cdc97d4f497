/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a small working
 * replacement, in-process, written from the app's calls. A token "rc" + user id, as the app's server
 * issues it, connects as that user; each conversation's messages are kept in memory by type and
 * target, so riders in one process see each other's; the chat fragment lists them over an input bar.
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
