/*
 * Checks the bookkeeping of the base screens and the application. A base activity must be the top
 * of ActivityStack while alive and leave it on destroy, and it must be able to show an
 * LTBAlertDialog with the given text. A fragment base activity must appear only as the top
 * fragment activity, never in the activity list. A final check covers the application's key length
 * and its "os" common parameter.
 */
package com.weldelia.dudubusapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.activity.MyMessageDetailActivity;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The base screens register each screen with ActivityStack for as long as it lives. */
@RunWith(RobolectricTestRunner.class)
public class LtbBaseActivityTest {

    @Test
    public void screenStartsShowsAlertDialogAndStandsInActivityStack() {
        // setup runs the lifecycle through resume, so registration has already happened by the
        // next check.
        ActivityController<MyMessageDetailActivity> controller =
                Robolectric.buildActivity(MyMessageDetailActivity.class).setup();
        MyMessageDetailActivity screen = controller.get();
        // assertSame checks identity, so the stack must hold this very instance.
        assertSame(screen, ActivityStack.getInstance().getTopActivity());

        LTBAlertDialog.getLtbAlertDialog(screen, true, false).setTitle("提示").setMessage("确定退出吗？")
                .setOnPositiveClickListener("确定", null).show();
        // This is the dialog that show() just displayed.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof LTBAlertDialog && shown.isShowing());
        assertEquals("确定退出吗？", ((TextView) shown.findViewById(R.id.tv_dialog_content)).getText().toString());

        shown.dismiss();
        // Registration is only undone in the destroy step, so the full chain is needed before the
        // containment check.
        controller.pause().stop().destroy();
        assertFalse(ActivityStack.getInstance().containsActivity(screen));
    }

    @Test
    public void fragmentScreenStandsInTheFragmentListOnly() {
        ActivityController<LtbBaseFragmentActivity> controller =
                Robolectric.buildActivity(LtbBaseFragmentActivity.class).setup();
        FragmentActivity screen = controller.get();
        assertSame(screen, ActivityStack.getInstance().getTopFragmentActivity());
        // Fragment screens are tracked in their own list, apart from plain activities.
        assertFalse(ActivityStack.getInstance().containsActivity(screen));

        controller.pause().stop().destroy();
        // The stack may be empty or hold another screen afterwards, so only "not this one" is
        // asserted.
        assertTrue(ActivityStack.getInstance().getTopFragmentActivity() != screen);
    }

    @Test
    public void applicationDerivesA16CharAesKeyFromTheCertificateAsset() {
        // Only the key's presence and its length of 16 characters are checked, not its value.
        assertNotNull(MyApplication.aesKey);
        assertEquals(16, MyApplication.aesKey.length());
        assertEquals("2", MyApplication.getCommonParams().get("os"));
    }
}
