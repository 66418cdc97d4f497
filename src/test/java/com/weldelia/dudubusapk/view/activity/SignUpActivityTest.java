/*
 * Exercises an unopened line from proposal through sign-up against the test server. proposed()
 * creates the line through the API as one rider and returns its id. Later Session constructions
 * change which rider the screens act for. open() builds any activity with that id as the "line_id"
 * extra. Each test then waits with AppServer.idleUntil for the asynchronous answers before
 * asserting vote counts, started activities, toasts and QR views.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineResponseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Unopened lines: a rider signs up for a line another proposed, sees its group QR, and finds it under his custom lines. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /** A line the first rider proposes; its id. */
    static String proposed(AppServer app, String phone) throws Exception {
        // This session belongs to the proposer, and it stays the acting rider until another
        // Session is made.
        final Session owner = new Session(app.server, phone);
        // The request carries two coordinate pairs with place names, the owner's id, a city and an
        // 08:30 time; the server's answer holds the new line's id.
        LineResponseModel.AddLineResponse added = Session.call(cb -> ApiRequests.addLine(cb, "113.9301", "22.5201", "南山书城",
                "114.0561", "22.5391", "福田站", owner.userId, "深圳市", "08:30", ""));
        return added.data.line_id;
    }

    /**
     * Every screen under test reads the line from the "line_id" extra, so one helper serves the
     * sign-up, detail and other pages alike.
     */
    static <T extends android.app.Activity> T open(Class<T> type, String lineId) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("line_id", lineId);
        return Robolectric.buildActivity(type, open).setup().get();
    }

    @Test
    public void signingUpForAnUnopenedLineShowsTheSuccessPageWithTheGroupQr() throws Exception {
        final String lineId = proposed(app, "13800138041");
        // A second rider is made the acting one, so the sign-up below counts as a new vote rather
        // than the proposer's own.
        new Session(app.server, "13800138042");
        final SignUpActivity signUp = open(SignUpActivity.class, lineId);
        final TextView votes = (TextView) signUp.findViewById(R.id.tv_sign_up_num);
        // The vote count arrives asynchronously, and an empty text means it has not loaded yet.
        AppServer.idleUntil(() -> votes.length() > 0);
        // The proposer already counts as one vote.
        assertEquals("1人", votes.getText().toString());
        signUp.findViewById(R.id.tv_to_sign_up).performClick();
        // Starting the next activity is the sign-up's visible result, so the test waits for it
        // with peek rather than consuming it.
        AppServer.idleUntil(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(SignSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success page is built from the very intent the sign-up produced, so it receives
        // whatever extras the sign-up passed.
        final SignSuccessActivity success = Robolectric.buildActivity(SignSuccessActivity.class, next).setup().get();
        AppServer.idleUntil(() -> success.findViewById(R.id.tv_save_qrcode).getVisibility() == View.VISIBLE);

        // A fresh detail page re-reads the count from the server, which shows that the sign-up was
        // stored: proposer plus new rider gives 2.
        final UnopenLineDetailActivity detail = open(UnopenLineDetailActivity.class, lineId);
        final TextView detailVotes = (TextView) detail.findViewById(R.id.tv_sign_up_num);
        AppServer.idleUntil(() -> detailVotes.length() > 0);
        assertEquals("2人", detailVotes.getText().toString());
    }

    @Test
    public void joinGroupPageShowsTheLinesQrCode() throws Exception {
        final String lineId = proposed(app, "13800138043");
        final SignUpActivity signUp = open(SignUpActivity.class, lineId);
        // The right title button opens the join-group page directly, so no wait is needed before
        // reading the started intent.
        signUp.findViewById(R.id.ll_right_btn_name).performClick();
        Intent join = shadowOf(signUp).getNextStartedActivity();
        assertEquals(JoinWechatActivity.class.getName(), join.getComponent().getClassName());
        final JoinWechatActivity page = Robolectric.buildActivity(JoinWechatActivity.class, join).setup().get();
        // The QR view becomes visible only after its data loads; the save label must then be
        // visible too.
        AppServer.idleUntil(() -> page.findViewById(R.id.sv_qrcode).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_save_qrcode).getVisibility());
    }

    @Test
    public void myCustomLinesListsTheProposedLineAndOpensIt() throws Exception {
        final String lineId = proposed(app, "13800138044");
        // No extra is passed here; the list comes from the server for the acting rider, who is
        // still the proposer.
        final MyCustomLineActivity mine = Robolectric.buildActivity(MyCustomLineActivity.class).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.lv_custom_line);
        // The test waits for more than two entries, then requires position 1 to open the proposed
        // line.
        AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(UnopenLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(lineId, detail.getStringExtra("line_id"));
    }

    @Test
    public void theProposerCannotSignUpTwice() throws Exception {
        final String lineId = proposed(app, "13800138045");
        final SignUpActivity signUp = open(SignUpActivity.class, lineId);
        // Only the proposer is logged in, so the server refuses the sign-up and the screen reports
        // it in a toast.
        signUp.findViewById(R.id.tv_to_sign_up).performClick();
        AppServer.idleUntil(() -> Session.toast() != null);
        assertEquals("已报名", Session.toast());
        // A refused sign-up must not move on to the success page.
        assertEquals(null, shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void aLoginElsewhereSignsUpNothingTheRiderDidNotAskFor() throws Exception {
        final String lineId = proposed(app, "13800138046");
        // The acting rider is not the proposer, so a sign-up triggered by the broadcast would be a
        // real, unrequested vote.
        new Session(app.server, "13800138047");
        final SignUpActivity signUp = open(SignUpActivity.class, lineId);
        final TextView votes = (TextView) signUp.findViewById(R.id.tv_sign_up_num);
        AppServer.idleUntil(() -> votes.length() > 0);
        // The broadcast a login made on the main page sends.
        signUp.sendBroadcast(new Intent("com.dudubashi.login.change.data"));
        // A 3-second deadline bounds the wait, so the test ends either when an activity starts or
        // when time runs out, and the assertion below tells the two apart.
        final long end = System.currentTimeMillis() + 3000;
        AppServer.idleUntil(() -> shadowOf(signUp).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
        // No started activity means the broadcast did not trigger a sign-up.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }
}
