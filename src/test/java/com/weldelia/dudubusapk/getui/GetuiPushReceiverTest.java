/*
 * Checks push handling in three ways. In full delivery, a payload is broadcast with the PUSH_APPID
 * action, the posted notification's content intent is fired and the next started activity is read.
 * NotificationHelper.buildIntent is also called directly for each msg_type, and a Rong push click
 * broadcast is checked for the conversation Uri it opens. Tests that expect a signed-in screen
 * create a Session first; the signed-out test does not.
 */
package com.weldelia.dudubusapk.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.bean.GetuiContent;
import com.weldelia.dudubusapk.view.activity.FeedBackDetailsActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewForCharteredOrderDetailActivity;
import com.weldelia.dudubusapk.view.activity.MainActivity;
import com.weldelia.dudubusapk.view.activity.MyMessageListActivity;
import com.weldelia.dudubusapk.view.activity.MyOrderActivity;
import com.weldelia.dudubusapk.view.activity.MyTicketCardActivity;
import com.weldelia.dudubusapk.view.activity.MyVouchersActivity;
import com.weldelia.dudubusapk.view.activity.MyWalletActivity;
import com.weldelia.dudubusapk.view.activity.WHOrderDetailActivityV2;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.push.notification.PushNotificationMessage;

/** Push: a Getui payload becomes a notification whose click opens the screen its msg_type names. */
@RunWith(RobolectricTestRunner.class)
public class GetuiPushReceiverTest {

    @Rule
    public AppServer app = new AppServer();

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Broadcasts the payload with action 10001 inside the app's own package and runs the main
     * looper so a notification is posted under id. It then fires that notification's contentIntent
     * and runs the looper again so the start is recorded, and returns the started Intent.
     */
    private Intent clickNotification(String payload, int id) throws Exception {
        context.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH_APPID").setPackage(context.getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.getBytes("UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification returns null when nothing was posted under id, and the next line then
        // throws.
        Notification n = shadowOf(nm).getNotification(id);
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(context).getNextStartedActivity();
    }

    @Test
    public void pushedCouponOpensVouchersWhenClicked() throws Exception {
        new Session(app.server, "13800138051");
        Intent started = clickNotification("{\"msg_type\":\"coupon\",\"msg_id\":\"1\",\"msg_title\":\"新券\",\"notice_menu\":\"1\"}",
                NotificationIds.COUPON);
        assertEquals(MyVouchersActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("type"));
    }

    @Test
    public void signedOutPushOpensMain() throws Exception {
        // No Session is created, so with no signed-in user the click lands on MainActivity rather
        // than the card screen.
        Intent started = clickNotification("{\"msg_type\":\"card\",\"msg_title\":\"票卡\",\"notice_menu\":\"1\"}", NotificationIds.CARD);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    private static GetuiContent content(String type) {
        GetuiContent c = new GetuiContent();
        c.msg_type = type;
        c.order_id = "O1";
        c.line_type = "2";
        c.line_id = "101";
        c.msg_suggest = "{\"suggest_id\":\"7\",\"suggest_pid\":\"5\"}";
        return c;
    }

    private Intent route(String type) {
        // Calls buildIntent directly with user id u1, with no notification and no Session
        // involved.
        return NotificationHelper.buildIntent(content(type), context, "u1");
    }

    @Test
    public void buildIntentRoutesEachMessageType() {
        assertEquals(MyTicketCardActivity.class.getName(), route("card").getComponent().getClassName());
        assertEquals("u1", route("card").getStringExtra("userId"));
        // The ticket route passes line_type 2 on as orderType.
        assertEquals("2", route("ticket").getStringExtra("orderType"));
        assertEquals(MyOrderActivity.class.getName(), route("ticket").getComponent().getClassName());
        assertEquals("O1", route("ticket_detail").getStringExtra("orderNum"));
        assertEquals(WHOrderDetailActivityV2.class.getName(), route("ticket_detail").getComponent().getClassName());
        assertEquals(MyWalletActivity.class.getName(), route("account").getComponent().getClassName());
        assertEquals("101", route("line").getStringExtra("line_id"));
        assertEquals(WHTicketBuyInfoActivity.class.getName(), route("line").getComponent().getClassName());
        assertEquals(true, route("message").getBooleanExtra("needUpdate", false));
        assertEquals(MyMessageListActivity.class.getName(), route("message").getComponent().getClassName());
        Intent charter = route("charter_unpay");
        assertEquals(LtbWebViewForCharteredOrderDetailActivity.class.getName(), charter.getComponent().getClassName());
        // The order id O1 is the last path segment of the charter page url.
        assertEquals(true, charter.getStringExtra("url").endsWith("/O1"));
        Intent suggest = route("suggest_detail");
        assertEquals(FeedBackDetailsActivity.class.getName(), suggest.getComponent().getClassName());
        assertEquals("7", suggest.getStringExtra("suggest_id"));
        assertEquals("5", suggest.getStringExtra("suggest_pid"));
        // A msg_suggest that is not JSON still yields an Intent, with suggest_id as the empty
        // string.
        GetuiContent broken = content("suggest_detail");
        broken.msg_suggest = "not json";
        assertEquals("", NotificationHelper.buildIntent(broken, context, "u1").getStringExtra("suggest_id"));
    }

    @Test
    public void webUrlPushOpensWebPage() throws Exception {
        new Session(app.server, "13800138052");
        // The web_url push is posted under id 20000 rather than a NotificationIds constant.
        Intent started = clickNotification("{\"msg_type\":\"web_url\",\"web_url\":\"http://127.0.0.1/x\",\"notice_menu\":\"1\"}", 20000);
        assertEquals("http://127.0.0.1/x", started.getStringExtra("url"));
    }

    @Test
    public void rongyunPushClickOpensGroupConversation() {
        context.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_CLICKED")
                .putExtra("message", new PushNotificationMessage("g101", "101路")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Uri uri = shadowOf(context).getNextStartedActivity().getData();
        assertEquals("/conversation/group", uri.getPath());
        assertEquals("g101", uri.getQueryParameter("targetId"));
        // A null here shows that the click started exactly one activity.
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
