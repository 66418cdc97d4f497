/*
 * Checks SideBar's touch handling under Robolectric. A 270px-high bar is touched at chosen
 * heights, and the test checks which letters reach the listener and when the attached TextView is
 * shown or hidden.
 */
package com.weldelia.dudubusapk.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    @Test
    public void touchingALetterReportsItOnceAndShowsItUntilRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideBar sideBar = new SideBar(activity);
        // 27 letters over 270px: each letter is 10px high.
        sideBar.layout(0, 0, 30, 270);
        TextView dialog = new TextView(activity);
        sideBar.setTextView(dialog);
        final List<String> letters = new ArrayList<String>();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });
        long t = SystemClock.uptimeMillis();
        // y = 25 lies in the third 10px band (20 to 30), which the test expects to be "C".
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 25, 0));
        // y = 27 stays in the same band, so the listener must not get "C" a second time.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 27, 0));
        assertEquals("C", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // y = 265 lies in the last band (260 to 270), the 27th entry "#".
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 265, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 265, 0));
        assertEquals("[C, #]", letters.toString());
        // On release the letter view is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }
}
