/*
 * Fills the proposal form by answering the two address requests with names only, picks the second
 * entry of the type spinner and submits. After the server saves the proposal, the screen shows a
 * toast and starts MyLinesActivity. That screen is built from the started intent, and its vote
 * list must show the proposed start and end.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.json.Line;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Propose a line: both places picked, the type chosen; the proposal is saved and 我的线路 lists it. */
@RunWith(RobolectricTestRunner.class)
public class LinesNewAddedActivityTest {

    /**
     * The rule's server stores the proposal that MyLinesActivity reads back.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void aProposedLineIsListedInMyLines() throws Exception {
        new Session(app.server, "13800138312");
        final LinesNewAddedActivity propose = Robolectric.buildActivity(LinesNewAddedActivity.class).setup().get();
        propose.findViewById(R.id.start_layout).performClick();
        // The started intent serves as the request to answer, and the result carries only
        // addressName.
        shadowOf(propose).receiveResult(shadowOf(propose).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("addressName", "福中花园"));
        propose.findViewById(R.id.end_layout).performClick();
        shadowOf(propose).receiveResult(shadowOf(propose).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("addressName", "北京大学深圳医院"));
        ((Spinner) propose.findViewById(R.id.spinnerId)).setSelection(1);
        propose.findViewById(R.id.btn_lauch_route).performClick();
        // The next screen starts only after the server accepts the proposal.
        AppServer.idleUntil(() -> shadowOf(propose).peekNextStartedActivity() != null);
        assertEquals("申请开通成功，赶紧去投票吧！", Session.toast());

        // Building from the started intent passes MyLinesActivity whatever extras the proposal
        // screen set.
        MyLinesActivity mine = Robolectric.buildActivity(MyLinesActivity.class, shadowOf(propose).getNextStartedActivity()).setup().get();
        final ListView voted = (ListView) mine.findViewById(R.id.my_vote_lines);
        // One hidden header and one hidden footer around the rows.
        AppServer.idleUntil(() -> voted.getAdapter().getCount() == 3);
        // Position 1 is the first row after the hidden header.
        Line line = (Line) voted.getAdapter().getItem(1);
        assertEquals("福中花园", line.getLine_start_location());
        assertEquals("北京大学深圳医院", line.getLine_end_location());
    }
}
