/*
 * Opens AffiliateActivity for a fresh rider and follows the invite flow. It waits for the result
 * line to get its text and expects zero invites so far. It then taps the invite button and waits
 * until a popup is showing and holds the WeChat-friend entry. Tapping that entry must raise the
 * not-installed toast.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Invite friends: the invite count, then the share link's pop-up; WeChat, a stand-in here, shares nothing. */
@RunWith(RobolectricTestRunner.class)
public class AffiliateActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void inviteCountThenShareLinkPopup() throws Exception {
        new Session(app.server, "13800138121");
        final AffiliateActivity page = Robolectric.buildActivity(AffiliateActivity.class).setup().get();
        final TextView result = (TextView) page.findViewById(R.id.tv_share_result);
        AppServer.idleUntil(() -> result.getText().toString().startsWith("已成功推荐"));
        assertTrue(result.getText().toString().startsWith("已成功推荐0人，累计获得优惠券"));

        page.findViewById(R.id.tv_invite_btn).performClick();
        // All three conditions are checked in one wait, so the lookup that follows cannot meet a
        // null or hidden popup.
        AppServer.idleUntil(() -> Session.popup() != null && Session.popup().isShowing()
                && Session.popup().getContentView().findViewById(R.id.lly_share_wx_friend) != null);
        View friend = Session.popup().getContentView().findViewById(R.id.lly_share_wx_friend);
        assertNotNull(friend);
        friend.performClick();
        assertEquals("您还未安装微信客户端", Session.toast());
    }
}
