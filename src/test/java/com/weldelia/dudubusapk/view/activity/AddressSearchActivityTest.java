/*
 * Types a place name into AddressSearchActivity, picks the first result, and checks that it goes
 * back to the caller and is then remembered. listed waits for the list to fill because results
 * arrive asynchronously. The second page is built from the same intent with an empty search box,
 * so its first entry can only come from the stored history, and the last pick must head it.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.json.AddressSearch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Address search: a typed name lists the map's places; the one picked goes back to the caller and heads the next search's history. */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchActivityTest {

    @Rule
    public AppServer app = new AppServer();

    private static ListView listed(AddressSearchActivity search) throws Exception {
        final ListView list = (ListView) search.findViewById(R.id.lv_addr_search);
        AppServer.idleUntil(() -> list.getCount() > 0);
        return list;
    }

    @Test
    public void pickedPlaceGoesBackAndIsRemembered() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSearchActivity.class)
                .putExtra("fromClass", AddressLocationActivity.class.getSimpleName());
        AddressSearchActivity search = Robolectric.buildActivity(AddressSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_searchkey)).setText("福田");
        // shadowOf performs the item click through the ListView's own listener, the same path a
        // tap takes.
        shadowOf(listed(search)).performItemClick(0);

        assertEquals("福田站", shadowOf(search).getResultIntent().getStringExtra("addressName"));
        AddressSearchActivity again = Robolectric.buildActivity(AddressSearchActivity.class, intent).setup().get();
        // The list item is an AddressSearch, so the name is read from the model and not from the
        // row's view.
        assertEquals("福田站", ((AddressSearch) listed(again).getItemAtPosition(0)).getAddressName());
    }
}
