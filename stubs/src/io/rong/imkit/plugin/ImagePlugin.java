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
import android.widget.Toast;

import io.rong.imkit.RongExtension;

/** The plugin that sends pictures. This stand-in keeps text and places only: a tap says so. */
public class ImagePlugin implements IPluginModule {

    @Override
    public String getTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Toast.makeText(currentFragment.getActivity(), "此处不能发送图片", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
