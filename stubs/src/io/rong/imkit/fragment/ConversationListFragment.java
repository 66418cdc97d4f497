/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a small working
 * replacement, in-process, written from the app's calls. A token "rc" + user id, as the app's server
 * issues it, connects as that user; each conversation's messages are kept in memory by type and
 * target, so riders in one process see each other's; the chat fragment lists them over an input bar.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The list of conversations, named by a rong:// Uri. This stand-in draws no list: a plain empty view. */
public class ConversationListFragment extends Fragment {

    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
