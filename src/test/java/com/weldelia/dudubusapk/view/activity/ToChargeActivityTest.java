/*
 * Follows a 100-yuan WeChat recharge through ToChargeActivity, then through WXPayEntryActivity.
 * The order number from getOrderData() links the two. The balance stays 0 until markPaid, after
 * which it shows 100 plus the 5-yuan gift. A paid answer filed under that order in SharedState
 * makes the entry screen update the order and finish both screens. A second test opens the
 * recharge banner's page.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.simcpux.SharedState;
import com.weldelia.dodobusapk.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Recharge 100 yuan through WeChat: the order stays unpaid until paid for; then the gift is added, and WeChat's paid answer updates the order and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class ToChargeActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void weChatRechargeStaysUnpaidUntilPaidThenSuccessClosesPage() throws Exception {
        final Session user = new Session(app.server, "13800138005");
        // The page takes the rider's id from the "userID" extra rather than reading it from the
        // session.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToChargeActivity.class).putExtra("userID", user.userId);
        final ToChargeActivity activity = Robolectric.buildActivity(ToChargeActivity.class, intent).setup().get();
        final TextView gift100 = (TextView) activity.findViewById(R.id.tv_gift_30);
        // tv_gift_30 holds the 100-yuan gift; the wait ends when it is visible and no longer reads
        // the 礼包30 placeholder.
        AppServer.idleUntil(() -> gift100.getVisibility() == View.VISIBLE && !"礼包30".contentEquals(gift100.getText()));
        // The server's gift for 100 yuan is 5 yuan.
        assertEquals("送5元", gift100.getText().toString());

        activity.findViewById(R.id.charge_100_btn).performClick();
        activity.findViewById(R.id.submit_btn).performClick();
        // The submit click opens a dialog; WeChat is picked and confirmed in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.recharge_by_wx).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // A non-null order number means the recharge order was created on the server.
        AppServer.idleUntil(() -> activity.getOrderData() != null);

        AccountResponseModel.BalanceResponse unpaid = Session.call(cb -> ApiRequests.getBalance(cb, user.userId));
        // Creating the order does not credit anything, so the new rider's balance is still 0.
        assertEquals(0.0, Double.parseDouble(unpaid.data), 0.001);
        assertTrue(app.server.markPaid(activity.getOrderData()));
        AccountResponseModel.BalanceResponse paid = Session.call(cb -> ApiRequests.getBalance(cb, user.userId));
        // 100 recharged plus the 5-yuan gift gives 105.
        assertEquals(105.0, Double.parseDouble(paid.data), 0.001);

        // Marking the order paid on the server alone does not close the page.
        assertFalse(activity.isFinishing());
        // WeChat reports the recharge paid to its entry screen; WxPayManager had filed the order as a recharge (2)
        SharedState.getInstance().valueMap.put(activity.getOrderData(), 2);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp wechat = new PayResp();
        // The prepayId carries the order number, which links the answer to the SharedState entry
        // set above.
        wechat.prepayId = activity.getOrderData();
        // errCode 0 is WeChat's success code.
        wechat.errCode = 0;
        entry.onResp(wechat);
        AppServer.idleUntil(() -> "微信充值订单更新成功".equals(Session.toast()));
        assertEquals("微信充值订单更新成功", Session.toast());
        assertTrue(entry.isFinishing());
        // The recharge page finishes too, closed by the entry screen's success handling.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRechargeBannerShowsAndOpensItsPage() throws Exception {
        final Session user = new Session(app.server, "13800138006");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToChargeActivity.class).putExtra("userID", user.userId);
        final ToChargeActivity activity = Robolectric.buildActivity(ToChargeActivity.class, intent).setup().get();
        final View banner = activity.findViewById(R.id.iv_activity_head);
        // The banner becomes visible only after its data has loaded.
        AppServer.idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        Intent page = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LtbWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page opened is the web view pointed at the banner image path.
        assertTrue(page.getStringExtra("url").endsWith("img/recharge_banner.png"));
    }
}
