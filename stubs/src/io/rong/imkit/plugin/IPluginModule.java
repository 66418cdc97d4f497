/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a small working
 * replacement, in-process, written from the app's calls. A token "rc" + user id, as the app's server
 * issues it, connects as that user; each conversation's messages are kept in memory by type and
 * target, so riders in one process see each other's; the chat fragment lists them over an input bar.
 */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

/** A button in the chat input bar's plugin panel. */
public interface IPluginModule {

    /** The button's label. */
    String getTitle(Context context);

    /** A tap on the button, in the chat fragment whose input bar holds it. */
    void onClick(Fragment currentFragment, RongExtension extension);

    /** The answer of a screen the plugin started with RongExtension.startActivityForResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
