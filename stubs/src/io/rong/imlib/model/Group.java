/*
 * Plain stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a hosted chat
 * service is not rebuilt. Written from the app's calls; no IM server is reached, so connecting and
 * sending fail, no message ever arrives, and the chat fragments show an empty view.
 */
package io.rong.imlib.model;

import android.net.Uri;

/** A chat group: id, name and portrait. */
public class Group {

    public Group(String groupId, String name, Uri portraitUri) {
    }
}
