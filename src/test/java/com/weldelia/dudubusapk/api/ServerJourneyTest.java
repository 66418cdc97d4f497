package com.weldelia.dudubusapk.api;

import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.bean.BalanceBuy;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.LineSearchResult;
import com.weldelia.dudubusapk.bean.LineSearchResultModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app's own requests, as its screens make them, against the server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ServerJourneyTest {

    @Rule
    public AppServer app = new AppServer();

    /** Sends one request and runs the main looper until its answer arrives; an error is thrown. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<ResponseCallback<T>> request) throws Exception {
        final Object[] got = new Object[1];
        request.accept(new ResponseCallback<T>() {
            @Override
            public void onResponse(T response) {
                got[0] = response;
            }

            @Override
            public void onError(String msg, Exception error) {
                got[0] = new AssertionError(msg, error);
            }
        });
        AppServer.idleUntil(() -> got[0] != null);
        if (got[0] instanceof AssertionError) {
            throw (AssertionError) got[0];
        }
        assertNotNull("no answer", got[0]);
        return (T) got[0];
    }

    @Test
    public void smsLoginSearchLowBalanceBuyLeavesUnpaidOrderInList() throws Exception {
        final String phone = "13800138000";
        CommonResp sent = call(cb -> ApiRequests.sendSmsCode(cb, phone, "login"));
        assertEquals("0000", sent.result);
        UserResponseModel.UserLoginResponse login = call(cb -> ApiRequests.loginNew(cb, phone, app.server.smsCode(phone), "test"));
        assertEquals("0000", login.result);
        final String userId = login.data.user_id;
        final String token = login.data.token;

        // From Nanshan Book City to Futian Station, as the search screen sends the two places.
        LineSearchResultModel search = call(cb -> ApiRequests.searchNewLine(cb, "113.9300", "22.5200", "南山书城", "",
                "114.0560", "22.5390", "福田站", "", userId, "深圳"));
        final LineSearchResult.OpenLineBean line = search.data.open.get(0);
        final LineResponseModel.BusTicketInfoResponse days = call(cb -> ApiRequests.getTicketInfo(cb, userId, line.ltb_line_id));
        final OrderResponseModel.AirportOrderResponse order = call(cb -> ApiRequests.buyTicket(cb, userId, line.ltb_line_id,
                "1", "0", "", days.getData().getSelected_day(), "", "", "", "0", token, line.from_site_id, line.to_site_id, "0"));
        assertEquals("0000", order.getResult());
        final String orderNum = order.getData().getOrder_num();

        BalanceBuy paid = call(cb -> ApiRequests.balanceBuyTicket(cb, orderNum, userId, order.getData().getReal_pay(),
                HexMd5Util.md5Hex("123456".getBytes()), ""));
        assertEquals("0062", paid.result);

        OrderResponseModel.OrderResponseV2 unpaid = call(cb -> ApiRequests.getOrderList(cb, userId, 0, 1, token, 1));
        assertEquals(orderNum, unpaid.data.get(0).order_num);
        assertEquals("0", unpaid.data.get(0).pay_status);
    }
}
