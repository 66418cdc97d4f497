package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Message centre: the server's welcome and order messages listed, each opening the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageListActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void messagesOpenTheirScreens() throws Exception {
        Session session = new Session(app.server, "13800138081");
        String order = session.buyTicket(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L)));
        app.server.markPaid(order);

        MyMessageListActivity activity = Robolectric.buildActivity(MyMessageListActivity.class,
                new Intent().putExtra("needUpdate", true)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_message);
        AppServer.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WHOrderDetailActivityV2.class.getName(), detail.getComponent().getClassName());
        assertEquals(order, detail.getStringExtra("orderNum"));
        list.performItemClick(null, 1, 1);
        assertEquals(MyVouchersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPlainMessageOpensItsDetailScreen() throws Exception {
        Session session = new Session(app.server, "13800138082");
        com.weldelia.dudubusapk.bean.MessageDetail plain = new com.weldelia.dudubusapk.bean.MessageDetail();
        plain.message_id = "9";
        plain.msg_title = "停运通知";
        plain.msg_type = "1";
        plain.msg_detail = new com.weldelia.dudubusapk.bean.GetuiContent();
        com.weldelia.dudubusapk.database.SearchHistoryStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .saveMyMessageHistory(session.userId, new java.util.ArrayList<>(java.util.Collections.singletonList(plain)));
        com.weldelia.dudubusapk.bean.NewMsgResp seen = new com.weldelia.dudubusapk.bean.NewMsgResp();
        seen.data = seen.new NewMsgDetect();
        seen.data.msg = "0";

        MyMessageListActivity activity = Robolectric.buildActivity(MyMessageListActivity.class,
                new Intent().putExtra("new_msg_resp", seen)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_message);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(MyMessageDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
