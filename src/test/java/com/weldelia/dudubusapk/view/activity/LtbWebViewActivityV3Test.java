/*
 * Covers the charter booking page opened in LtbWebViewActivityV3. charterOrder creates an unpaid
 * order through ApiRequests. committedFromThePage opens the page at CHARTERED_BUS_URL, calls the
 * bridge's commitOrder, and follows the started Intent into PaymentCharterOrderActivity, returning
 * once its balance text shows a digit. The payment test enters the wallet password in the dialog
 * that follows and checks the success screen's link to the order detail. The other two tests drive
 * the consulting page's call through a confirm dialog and the help bridge into an alert. Views are
 * located by type with WHSingleTicketBuyActivityTest.find over window decor views.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Chartered booking as a web app: the page commits an order through the JS bridge, the app pays it. */
@RunWith(RobolectricTestRunner.class)
public class LtbWebViewActivityV3Test {

    @Rule
    public AppServer app = new AppServer();

    /** An unpaid charter order as the booking page creates it. */
    public static String charterOrder(String userId, String token) throws Exception {
        // The last JSON argument asks for one car with car_type_id 2.
        OrderResponseModel.CharteredOrderSubmit order = Session.call(cb -> ApiRequests.createCharterOrder(cb, userId, token,
                "深圳市", "科技园", "113.95", "22.54", "深圳北站", "114.03", "22.61", "0", "2030-01-07 08:00:00", ":00", "12", "1", "张三",
                "13800138111", "", "", "", "广东省", "南山区", "广东省", "深圳市", "龙华区", "[]", "[{\"car_type_id\":2,\"car_number\":1}]", ""));
        return order.data;
    }

    static PaymentCharterOrderActivity committedFromThePage(String orderId) throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), LtbWebViewActivityV3.class);
        page.putExtra("url", ApiConfig.CHARTERED_BUS_URL);
        page.putExtra("title", "包车");
        LtbWebViewActivityV3 web = Robolectric.buildActivity(LtbWebViewActivityV3.class, page).setup().get();
        // The WebView is located by type in the decor view rather than through a field.
        WebView view = WHSingleTicketBuyActivityTest.find(web.getWindow().getDecorView(), WebView.class);
        ((LtbWebViewActivityV3.JsBridge) shadowOf(view).getJavascriptInterface("app")).commitOrder("1", orderId);
        Intent pay = shadowOf(web).getNextStartedActivity();
        assertEquals(PaymentCharterOrderActivity.class.getName(), pay.getComponent().getClassName());
        final PaymentCharterOrderActivity payment = Robolectric.buildActivity(PaymentCharterOrderActivity.class, pay).setup().get();
        // The balance arrives asynchronously. The regex .*\d.* ends the wait as soon as the text
        // contains at least one digit.
        AppServer.idleUntil(() -> payment.tvBalance.getText().toString().matches(".*\\d.*"));
        return payment;
    }

    @Test
    public void anOrderCommittedByThePageIsPaidFromTheBalance() throws Exception {
        // The wallet's "123456" is the same string typed into the password field below.
        Session rider = new Session(app.server, "13800138120").wallet(app.server, "123456", "5000");
        final String orderId = charterOrder(rider.userId, rider.token);
        final PaymentCharterOrderActivity payment = committedFromThePage(orderId);
        assertEquals("单程", payment.tvLineShortName.getText().toString());
        // Kept so the wait below ends only on a newer dialog that contains a
        // SecurityPasswordEditText.
        final Dialog before = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.tv_pay_order).performClick();
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && WHSingleTicketBuyActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SecurityPasswordEditText.class) != null);
        // Entering the password is the last action; after it the test only waits for the next
        // started activity.
        WHSingleTicketBuyActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SecurityPasswordEditText.class).mEditText.setText("123456");
        AppServer.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent done = shadowOf(payment).getNextStartedActivity();
        assertEquals(CharterBusPaySuccessActivity.class.getName(), done.getComponent().getClassName());
        CharterBusPaySuccessActivity success = Robolectric.buildActivity(CharterBusPaySuccessActivity.class, done).setup().get();
        success.findViewById(R.id.tv_reading_order).performClick();
        // The detail link is CHARTER_ORDER_DETAIL_URL, then "/", then the order id.
        assertEquals(ApiConfig.CHARTER_ORDER_DETAIL_URL + "/" + orderId, shadowOf(success).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void hotQuestionsOpenTheConsultingPageWhoseCallIsConfirmedFirst() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), LtbWebViewActivityV3.class);
        page.putExtra("url", ApiConfig.CHARTERED_BUS_URL);
        page.putExtra("firstuse", "0");
        LtbWebViewActivityV3 web = Robolectric.buildActivity(LtbWebViewActivityV3.class, page).setup().get();
        web.findViewById(R.id.tv_right_name).performClick();
        // The consulting page is started through the application context, so its Intent is read
        // from the application's shadow, not the activity's.
        Intent consulting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LtbWebViewCharteredConsultingActivity.class.getName(), consulting.getComponent().getClassName());
        LtbWebViewCharteredConsultingActivity help = Robolectric.buildActivity(LtbWebViewCharteredConsultingActivity.class, consulting).setup().get();
        WebView view = WHSingleTicketBuyActivityTest.find(help.getWindow().getDecorView(), WebView.class);
        ((LtbWebViewCharteredConsultingActivity.JsBridge) shadowOf(view).getJavascriptInterface("app")).contactUs("4008001234");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Nothing is started before the confirm tap; the dial Intent appears only after
        // confirmation.
        assertEquals(null, shadowOf(help).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("tel:4008001234", shadowOf(help).getNextStartedActivity().getData().toString());
    }

    @Test
    public void helpAskedWithoutAGroupOpensTheService() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), LtbWebViewActivityV3.class);
        page.putExtra("url", ApiConfig.CHARTERED_BUS_URL);
        LtbWebViewActivityV3 web = Robolectric.buildActivity(LtbWebViewActivityV3.class, page).setup().get();
        WebView view = WHSingleTicketBuyActivityTest.find(web.getWindow().getDecorView(), WebView.class);
        ((LtbWebViewActivityV3.JsBridge) shadowOf(view).getJavascriptInterface("app")).ShowQiYuHelp("{\"userInfoData\":\"包车\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("在线客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
