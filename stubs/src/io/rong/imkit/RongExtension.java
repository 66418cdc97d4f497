/*
 * Plain stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a hosted chat
 * service is not rebuilt. Written from the app's calls; no IM server is reached, so connecting and
 * sending fail, no message ever arrives, and the chat fragments show an empty view.
 */
package io.rong.imkit;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The input bar under a chat: a text field that extension modules attach to. */
public class RongExtension extends LinearLayout {

    private final EditText inputEditText;

    public RongExtension(Context context) {
        super(context);
        inputEditText = new EditText(context);
        addView(inputEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputEditText() {
        return inputEditText;
    }
}
