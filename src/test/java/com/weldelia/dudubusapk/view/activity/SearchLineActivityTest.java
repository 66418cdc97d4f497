/*
 * Checks that a search with neither place chosen stops at a toast and starts nothing; no server
 * rule is used, because the check happens before any request.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The custom-line search: a search with no places picked asks for them and opens no result. */
@RunWith(RobolectricTestRunner.class)
public class SearchLineActivityTest {

    @Test
    public void emptySearchAsksForBothPlacesAndOpensNothing() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchLineActivity.class).putExtra("isOpen", 0);
        SearchLineActivity page = Robolectric.buildActivity(SearchLineActivity.class, open).setup().get();
        page.findViewById(R.id.search_button).performClick();
        assertEquals("请选择出发地和目的地", Session.toast());
        // No result screen may have been started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
