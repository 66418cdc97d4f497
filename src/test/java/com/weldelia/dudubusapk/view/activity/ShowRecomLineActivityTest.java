package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.WHPaySuccessModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The lines recommended after a purchase: each row opens its line detail. */
@RunWith(RobolectricTestRunner.class)
public class ShowRecomLineActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void aRecommendedLineOpensItsDetail() throws Exception {
        final Session rider = new Session(app.server, "13800138051");
        // Session.call gives the request a callback and returns the model it delivers, so the
        // recommendations exist before the screen is built.
        WHPaySuccessModel recom = Session.call(cb -> ApiRequests.getBuySuccessInfo(cb, rider.userId, "101", "", "", ""));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShowRecomLineActivity.class)
                .putExtra("lines", recom.data.lines);
        ShowRecomLineActivity screen = Robolectric.buildActivity(ShowRecomLineActivity.class, open).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_open_result);
        // The click comes straight after setup() with no wait, so the rows must already be built
        // from the extra by then.
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WHTicketBuyInfoActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 must carry element 0 of the extra list, so the passed line id is compared with
        // that element's id.
        assertEquals(recom.data.lines.get(0).getLtb_line_id(), detail.getStringExtra("line_id"));
    }
}
