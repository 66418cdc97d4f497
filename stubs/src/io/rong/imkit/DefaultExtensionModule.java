/*
 * Plain stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a hosted chat
 * service is not rebuilt. Written from the app's calls; no IM server is reached, so connecting and
 * sending fail, no message ever arrives, and the chat fragments show an empty view.
 */
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/** The input bar's own module: an image plugin and no emoticon tabs. */
public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public void onAttachedToExtension(RongExtension extension) {
    }

    @Override
    public void onDetachedFromExtension() {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<IPluginModule>();
        plugins.add(new ImagePlugin());
        return plugins;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return new ArrayList<IEmoticonTab>();
    }
}
