/*
 * Supplies the chat input extension's plugins and emoticons. Every conversation gets the same
 * image and location plugins, and the input field is held only while the module is attached to an
 * extension.
 */
package com.weldelia.dudubusapk.view.rongyun;

import android.widget.EditText;

import com.weldelia.dudubusapk.view.rongyun.utils.BaiDuLocationPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DuduExtensionModule extends DefaultExtensionModule {
    private EditText inputEditText;

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<IPluginModule>();
        pluginModules.add(new ImagePlugin());
        pluginModules.add(new BaiDuLocationPlugin());
        return pluginModules;
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
        inputEditText = extension.getInputEditText();
    }

    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
        // Cleared on detach so no view reference outlives the extension.
        inputEditText = null;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }
}
