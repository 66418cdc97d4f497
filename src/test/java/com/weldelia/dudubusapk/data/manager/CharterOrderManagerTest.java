/*
 * Runs the schedule-order flow against the rule's server. The user logs in with the SMS code the
 * server issued, CharterOrderManager creates an order, and ScheduleOrderManager and
 * OrderDetailLoader then fetch it. The listeners write into got: slot 0 holds the new order number
 * or an error text, slot 1 the first listed order, and slot 2 the detail. The detail request is
 * given the order number from slot 0, so the create answer has to arrive before it is sent.
 */
package com.weldelia.dudubusapk.data.manager;

import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.net.manager.ScheduleOrderManager;
import com.weldelia.dudubusapk.request.loader.OrderDetailLoader;
import com.weldelia.json.ScheduleOrder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The schedule-bus loaders: an order is created, then found in the list and in its detail. */
@RunWith(RobolectricTestRunner.class)
public class CharterOrderManagerTest {

    @Rule
    public AppServer app = new AppServer();

    private final Object[] got = new Object[3];

    @Test
    public void scheduleOrderIsCreatedThenListedAndShown() throws Exception {
        final String phone = "13900139000";
        // The code is requested first so that smsCode can return the one the server holds for this
        // phone.
        Session.<CommonResp>call(cb -> ApiRequests.sendSmsCode(cb, phone, "login"));
        UserResponseModel.UserLoginResponse login = Session.call(cb -> ApiRequests.loginNew(cb, phone, app.server.smsCode(phone), "test"));
        // The token, along with the login's user_id, is passed to every later request.
        String token = login.data.token;

        CharterOrderManager.OrderCallback created = new CharterOrderManager.OrderCallback() {
            public void onResponseCreateScheduleOrder(OrderResponseModel.OrderIdResponse response) { got[0] = response.getData(); }
            public void onResponseCreateScheduleOrderError(String errText) { got[0] = errText; }
        };
        // The listener is registered before the create call so it is in place when the answer
        // arrives. getInstance is called with null each time.
        CharterOrderManager.getInstance(null).register(created);
        CharterOrderManager.getInstance(null).createScheduleOrder(login.data.user_id, "科技园", "深圳北站", "2030-01-07 08:00",
                "2030-01-07 18:00", 1, "20", "1", "张三", phone, token, "");
        // This wait is needed because slot 0 holds the order number that the detail request below
        // sends.
        AppServer.idleUntil(() -> got[0] != null);

        ScheduleOrderManager.ScheduleOrderListener listed = new ScheduleOrderManager.ScheduleOrderListener() {
            public void onResponseScheduleOrderData(OrderResponseModel.ScheduleOrderResponse response) { got[1] = response.getData().get(0); }
            public void onScheduleOrderError(String error) { got[1] = error; }
        };
        ScheduleOrderManager.getInstance(null).register(listed);
        ScheduleOrderManager.getInstance(null).requestScheduleOrders(login.data.user_id, token);
        OrderDetailLoader.OrderDetailListener shown = new OrderDetailLoader.OrderDetailListener() {
            public void onResponseGetScheduleDet(OrderResponseModel.ScheduleOrderResponse response) { got[2] = response.getData().get(0); }
            public void onResponseGetScheduleDetError(String error) { got[2] = error; }
        };
        OrderDetailLoader.getInstance(null).register(shown);
        // The list request takes no order number, so it and the detail request are sent back to
        // back and both answers are awaited together.
        OrderDetailLoader.getInstance(null).requestDetail((String) got[0], token);
        AppServer.idleUntil(() -> got[1] != null && got[2] != null);

        // The first listed order and the detail must both be the new order: the same number, the
        // from place and person count given to createScheduleOrder, and status 1.
        assertEquals(got[0], ((ScheduleOrder) got[1]).getOrder_num());
        assertEquals("科技园", ((ScheduleOrder) got[1]).getFrom_place());
        assertEquals("20", ((ScheduleOrder) got[2]).getPerson_num());
        assertEquals(1, ((ScheduleOrder) got[2]).getStatus());
    }
}
