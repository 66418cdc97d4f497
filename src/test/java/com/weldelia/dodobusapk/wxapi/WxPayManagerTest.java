package com.weldelia.dodobusapk.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.weldelia.dudubusapk.simcpux.SharedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxPayManagerTest {

    /** WeChat is not on this device: the order stays unpaid and no answer is awaited for it. */
    @Test
    public void weChatPayStaysUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new WxPayManager(activity, 12.5f, "ORDER1_1250", SharedState.TYPE_ONE, "2024-01-02", "A", "B", "u1");
        assertFalse(SharedState.getInstance().valueMap.containsKey("ORDER1_1250"));
        assertNotNull(ShadowToast.getLatestToast());
    }
}
