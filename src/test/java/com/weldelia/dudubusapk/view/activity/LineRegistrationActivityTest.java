/*
 * Drives the line proposal screen. pick stands in for the map picker: it checks that the address
 * screen was requested and delivers coordinates and names as its result. text finds a label in a
 * view tree. proposed chains two picks, confirms the work-time picker at its default and taps
 * submit. The outcomes checked are: a new route opens the sign-up success screen, a route served
 * by an open line shows the similar-line pop-up that leads to that line, a login broadcast on an
 * empty form starts nothing, and a submit with no start is refused with a toast.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Proposing a line: start and end picked on the map, a work time, the similar-line pop-up, then submitted. */
@RunWith(RobolectricTestRunner.class)
public class LineRegistrationActivityTest {

    /**
     * Each case opens its own Session on the rule's server, except the refusal case, which needs
     * none.
     */
    @Rule
    public AppServer app = new AppServer();

    /** The address picker's answer, as AddressLocationActivity hands it back. */
    static void pick(LineRegistrationActivity screen, int field, double lat, double lng, String name) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the last one's turn has run
        screen.findViewById(field).performClick();
        // The for-result intent is read first. Robolectric also records the same start in the
        // plain started queue, and the next call drains it, so a later getNextStartedActivity
        // returns the screen opened by the submit.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        assertEquals(AddressLocationActivity.class.getName(), asked.getComponent().getClassName());
        // The extras use the keys that the address picker returns; addressDetail is the name plus
        // 附近.
        Intent picked = new Intent().putExtra("latitude", lat).putExtra("longitude", lng)
                .putExtra("addressName", name).putExtra("addressDetail", name + "附近");
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, picked);
    }

    /**
     * The search is depth-first and checks the root before its children. It returns the first
     * TextView whose text equals the given string, or null when none matches.
     */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Start and end picked, the work time confirmed in the picker, then submitted. */
    static LineRegistrationActivity proposed(double[] start, double[] end) {
        // The screen is built with no intent extras; everything it submits comes from the picks
        // and the picker.
        final LineRegistrationActivity screen = Robolectric.buildActivity(LineRegistrationActivity.class).setup().get();
        pick(screen, R.id.tv_start_space, start[0], start[1], "起点");
        pick(screen, R.id.tv_end_space, end[0], end[1], "终点");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_start_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without scrolling keeps the picker's default time, which the next assertion
        // expects as 09:00.
        text(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("上班时间  09:00", ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
        ((ViewGroup) screen.findViewById(R.id.mrl_appley_line)).getChildAt(0).performClick();
        // The screen is returned right after the submit tap; the callers wait for its server
        // answer themselves.
        return screen;
    }

    @Test
    public void aNewRouteIsSubmittedAndShowsTheSignUpSuccess() throws Exception {
        new Session(app.server, "13800138031");
        final LineRegistrationActivity screen = proposed(new double[]{22.70, 114.20}, new double[]{22.75, 114.25});
        // The success screen starts only after the server answers, so the wait polls the queue
        // without draining it.
        AppServer.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent success = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertNotNull(success.getStringExtra("line_id"));
    }

    @Test
    public void aRouteAnOpenLineServesShowsThatLine() throws Exception {
        new Session(app.server, "13800138032");
        final LineRegistrationActivity screen = proposed(new double[]{22.5201, 113.9301}, new double[]{22.5391, 114.0561});
        // The pop-up may show before its content is filled, so the wait also requires the check
        // button to exist.
        AppServer.idleUntil(() -> Session.popup() != null && Session.popup().isShowing()
                && Session.popup().getContentView().findViewById(R.id.tv_same_check) != null);
        Session.popup().getContentView().findViewById(R.id.tv_same_check).performClick();
        Intent line = shadowOf(screen).getNextStartedActivity();
        assertEquals(WHTicketBuyInfoActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("101", line.getStringExtra("line_id"));
        assertEquals("6", line.getStringExtra("from_site_id"));
    }

    @Test
    public void aLoginWhileTheFormIsEmptySubmitsNothing() throws Exception {
        new Session(app.server, "13800138033");
        final LineRegistrationActivity screen = Robolectric.buildActivity(LineRegistrationActivity.class).setup().get();
        // A login finished on another screen, announced as LoginFragment does.
        screen.sendBroadcast(new Intent("com.dudubashi.login.change.data"));
        // The wait ends once no dialog is left showing, so any loading the broadcast caused has
        // finished before the queue is checked.
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void submittingWithoutAStartIsRefused() throws Exception {
        // No Session is created; the empty start is caught on the form before any request.
        final LineRegistrationActivity screen = Robolectric.buildActivity(LineRegistrationActivity.class).setup().get();
        ((ViewGroup) screen.findViewById(R.id.mrl_appley_line)).getChildAt(0).performClick();
        assertEquals("起始点不能为空", Session.toast());
        // No similar-line pop-up appears, because nothing was sent.
        assertEquals(null, Session.popup());
    }
}
