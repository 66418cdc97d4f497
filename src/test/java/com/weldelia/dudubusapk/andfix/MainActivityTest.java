package com.weldelia.dudubusapk.andfix;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The fix demo screen: on resume it shows FixDemo's three values, joined by ';', in its text and a toast. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void resumeShowsTheFixValues() {
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
        assertEquals("b;0;11", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("b;0;11", ShadowToast.getTextOfLatestToast());
    }
}
