/*
 * Tests MyMessageListActivity's list and where each row leads. The first test buys a ticket for
 * tomorrow and marks it paid. It then expects four rows: the order, a voucher and two notices.
 * Each item click must start the matching screen with the order number, title or URL the row
 * carries. The second test waits for rows, then calls messageListCallback directly with an empty
 * response and expects the list to clear.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.bean.MessageListResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** Message centre: the server's notices, welcome and order messages listed, each opening the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageListActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void messagesOpenTheirScreens() throws Exception {
        Session session = new Session(app.server, "13800138081");
        // Tomorrow's date: now plus 86400000 ms (24 h), formatted yyyy-MM-dd.
        String order = session.buyTicket(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L)));
        app.server.markPaid(order);

        MyMessageListActivity activity = Robolectric.buildActivity(MyMessageListActivity.class,
                new Intent().putExtra("needUpdate", true)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_message);
        // The list fills asynchronously; the wait ends once it holds exactly four rows.
        AppServer.idleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals(4, list.getAdapter().getCount());

        // The click passes a null view, with the position equal to the row id.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WHOrderDetailActivityV2.class.getName(), detail.getComponent().getClassName());
        assertEquals(order, detail.getStringExtra("orderNum"));
        list.performItemClick(null, 1, 1);
        assertEquals(MyVouchersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the data's notices: one with a page of its own opens it, the text-only city notice its detail screen
        list.performItemClick(null, 2, 2);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LtbWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("城际快线C601开通", page.getStringExtra("title"));
        // The URL is baseUrl + "feo/pages/message/" + the same msg_id the Intent carries.
        assertEquals(app.server.baseUrl() + "feo/pages/message/" + page.getStringExtra("msg_id"), page.getStringExtra("url"));
        list.performItemClick(null, 3, 3);
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMessageDetailActivity.class.getName(), notice.getComponent().getClassName());
        MyMessageDetailActivity shown = Robolectric.buildActivity(MyMessageDetailActivity.class, notice).setup().get();
        assertEquals("春节期间部分班次调整，请留意线路公告", ((TextView) shown.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("春节期间工作日班线停运，周边游和城际快线照常发车。", ((TextView) shown.findViewById(R.id.tv_message_content)).getText().toString());
    }

    @Test
    public void aReloadWithNoMessagesEmptiesTheList() throws Exception {
        new Session(app.server, "13800138082");
        MyMessageListActivity activity = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_message);
        // Waits for at least one row to be laid out, so the emptying below has something to
        // remove.
        AppServer.idleUntil(() -> list.getChildCount() > 0);

        MessageListResp none = new MessageListResp();
        none.data = new ArrayList<>();
        // An empty data list delivered straight to the screen's callback plays the role of a
        // reload with no messages.
        activity.messageListCallback.onResponse(none);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, list.getChildCount());
    }
}
