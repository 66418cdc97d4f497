/*
 * Puts three line proposals on the server for one rider: type 1, type 2, and one added with no
 * type and an 18:00 time. It then shows LinesUnopenTypeFragment for type 2 in a bare
 * FragmentActivity. The test reads the start location of each data row and expects only the
 * untyped 18:00 proposal and the type-2 proposal, in that order.
 */
package com.weldelia.dudubusapk.view.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.business.LineBusiness;
import com.weldelia.dudubusapk.json.Line;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One type's page of unopened lines: the proposals of that type, a proposal without a type counted by its times. */
@RunWith(RobolectricTestRunner.class)
public class LinesUnopenTypeFragmentTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void theHomePageListsTheHomeProposalsOnly() throws Exception {
        Session rider = new Session(app.server, "13800138324");
        // Proposals of type 1 and type 2, in that order.
        LineBusiness lines = new LineBusiness(null);
        lines.applyNewLines("上班起点", "上班终点", rider.userId, 1, "深圳市", rider.token);
        lines.applyNewLines("回家起点", "回家终点", rider.userId, 2, "深圳市", rider.token);
        // This proposal has no type, only the time "18:00"; the page for type 2 must still list
        // it.
        Session.<LineResponseModel.AddLineResponse>call(cb -> ApiRequests.addLine(cb, "114.20", "22.70", "下班时间的起点",
                "114.25", "22.75", "下班时间的终点", rider.userId, "深圳市", "", "18:00"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinesUnopenTypeFragment page = new LinesUnopenTypeFragment();
        Bundle arguments = new Bundle();
        // Both arguments are set to 2 for the type-2 page.
        arguments.putInt("lineType2", 2);
        arguments.putInt("firstType", 2);
        page.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final ListView list = (ListView) host.findViewById(R.id.unline_listview);
        // The list has its adapter once the proposals have loaded.
        AppServer.idleUntil(() -> list.getAdapter() != null);

        List<String> starts = new ArrayList<String>();
        // Header and footer rows are skipped, so only data items are cast to Line.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            starts.add(((Line) list.getItemAtPosition(i)).getLine_start_location());
        }
        // The untyped 18:00 proposal comes first, and the type-1 proposal is absent.
        assertEquals(Arrays.asList("下班时间的起点", "回家起点"), starts);
    }
}
