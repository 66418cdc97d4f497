/*
 * Exercises the LTBAlertDialog family and FrameWaitDialog against a fresh Robolectric activity per
 * test. The tests find the dialogs' views by resource id and click them, and they read
 * ShadowDialog's latest-dialog record to see which dialog a factory or timeout produced. Covered
 * are button wiring, where custom views end up, the factory replacing a dialog that is still
 * showing, the long-wait prompt, and the cancel dialog's tick box. tearDown dismisses whatever
 * dialog was shown last, so no test inherits one.
 */
package com.weldelia.dudubusapk.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LTBAlertDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The factory keeps the last dialog in a static field; leave none showing for the next test.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void onlyButtonsWithAListenerShowAndTheyCallIt() {
        // A one-element array is used because the anonymous listener can only capture an
        // effectively final variable, and the array's content can still change.
        final int[] clicks = {0};
        // Only a positive listener is set and no title is set, so both the cancel button and the
        // title are expected to be hidden.
        LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false)
                .setMessage("m").setOnPositiveClickListener("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks[0]++;
                    }
                });
        dialog.show();
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        assertEquals("好", confirm.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_title).getVisibility());
        confirm.performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void customViewsGoIntoTheContainerOrReplaceTheWholeBody() {
        TextView extra = new TextView(activity);
        LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(activity, false, false).setViewContainer(extra);
        dialog.show();
        // A view passed to setViewContainer must end up as a child of llyt_container.
        assertSame(dialog.findViewById(R.id.llyt_container), extra.getParent());

        TextView body = new TextView(activity);
        LTBAlertDialog radius = LTBAlertDialog.getLtbAlertDialog(activity, false, false).setViewContentRadius(body);
        radius.show();
        LinearLayout radiusLayout = (LinearLayout) radius.findViewById(R.id.llyt_contain_radius);
        // A view passed to setViewContentRadius must be the only child of llyt_contain_radius, so
        // it replaces whatever that layout held before.
        assertEquals(1, radiusLayout.getChildCount());
        assertSame(body, radiusLayout.getChildAt(0));
    }

    @Test
    public void factoryDismissesThePreviousDialog() {
        LTBAlertDialog first = LTBAlertDialog.getLtbAlertDialog(activity, true, true).setMessage("1");
        first.show();
        // The second dialog comes from LTBAlertDialogRefund's own factory, yet the first must
        // still be dismissed. The replacement therefore works across both factories.
        LTBAlertDialogRefund second = LTBAlertDialogRefund.getLtbAlertDialog(activity, true, true).setPhone("4000000000");
        second.show();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aWaitOverTenSecondsOffersToGoOnWaitingOrGiveUp() {
        FrameWaitDialog wait = FrameWaitDialog.getInstance(activity);
        wait.show();
        // Advances the main looper's clock by 12 seconds, past the ten-second wait named in the
        // test, so the timeout runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertFalse(wait.isShowing());
        LTBAlertDialog prompt = (LTBAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The cancel button is the give-up choice, and it must finish the activity.
        prompt.findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelDialogShowsItsTickBoxOnlyInTheAgreementRow() {
        LTBAlertDialogCancel direct = LTBAlertDialogCancel.getLtbAlertDialog(activity).setTitle("取消订单");
        direct.show();
        // A dialog with only a title keeps the tick box off screen and starts with isCheckCancel
        // true. A dialog given a URL shows the box and starts with isCheckCancel false.
        assertFalse(direct.findViewById(R.id.iv_check_box_cancel).isShown());
        assertTrue(direct.isCheckCancel);

        LTBAlertDialogCancel agreed = LTBAlertDialogCancel.getLtbAlertDialog(activity).setURL("http://127.0.0.1/protocol");
        agreed.show();
        assertTrue(agreed.findViewById(R.id.iv_check_box_cancel).isShown());
        assertFalse(agreed.isCheckCancel);
    }
}
