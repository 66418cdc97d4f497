/*
 * Checks the proposed-lines tab of MyLinesActivity. The first test races the tab tap against the
 * voted-lines reply. It holds the monitor of the server's "store" field while the screen starts,
 * then waits for the reply to be posted to the main looper before tapping. The second test fills
 * the proposed list with one line, then feeds onData an empty response and expects only the header
 * and footer to remain.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.business.LineBusiness;
import com.weldelia.dudubusapk.json.Line;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/** 我的线路: the suggest tab lists the lines the user proposed. */
@RunWith(RobolectricTestRunner.class)
public class MyLinesActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void theSuggestTabTappedWhileTheVotedLinesLoadStillListsTheProposedLine() throws Exception {
        final Session user = new Session(app.server, "13800138391");
        Session.<LineResponseModel.AddLineResponse>call(cb -> ApiRequests.addLine(cb, "114.0560", "22.5390", "福田站",
                "113.9300", "22.5200", "南山书城", user.userId, "深圳市", "08:00", ""));
        // The server holds its answers while the screen asks for the voted lines; that answer then comes in
        // and the suggest tab is tapped before the screen has taken it.
        MyLinesActivity mine;
        // The monitor is released when setup() returns, so the reply held back meanwhile can then
        // be sent.
        synchronized (ReflectionHelpers.getField(app.server, "store")) {
            mine = Robolectric.buildActivity(MyLinesActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyLinesActivity.class)
                    .putExtra("userID", user.userId)).setup().get();
        }
        // Sleeps, without running the looper, until the main looper has pending work or 30 s pass.
        // The tap below is then queued ahead of the screen taking the reply.
        for (long end = System.currentTimeMillis() + 30000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        mine.findViewById(R.id.suggest_lines_btn).performClick();
        final ListView suggested = (ListView) mine.findViewById(R.id.my_suggest_lines);
        // One hidden header and one hidden footer around the rows.
        AppServer.idleUntil(() -> suggested.getAdapter().getCount() == 3);
        assertEquals(3, suggested.getAdapter().getCount());
        // Position 0 is the hidden header, so item 1 is the first real row, the line added above.
        assertEquals("福田站", ((Line) suggested.getAdapter().getItem(1)).getLine_start_location());
    }

    @Test
    public void aReloadWithNoProposalsEmptiesTheProposedList() throws Exception {
        Session rider = new Session(app.server, "13800138313");
        // The proposal is made directly through LineBusiness before the screen opens.
        new LineBusiness(null).applyNewLines("福中花园", "北京大学深圳医院", rider.userId, 1, "深圳市", rider.token);
        MyLinesActivity mine = Robolectric.buildActivity(MyLinesActivity.class, new Intent().putExtra("userID", rider.userId)).setup().get();
        mine.findViewById(R.id.suggest_lines_btn).performClick();
        final ListView proposed = (ListView) mine.findViewById(R.id.my_suggest_lines);
        // The hidden header and footer stay; the one proposal between them goes.
        AppServer.idleUntil(() -> proposed.getChildCount() == 3);

        LineResponseModel.LineResponse none = new LineResponseModel().new LineResponse();
        none.data = new ArrayList<>();
        // Calls onData directly with an empty list. The 100 ms idle lets the list relayout before
        // its children are counted.
        mine.onData(none, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, proposed.getChildCount());
    }
}
