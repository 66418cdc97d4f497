/*
 * Checks TimePickerView in hours-and-minutes mode. The picker is set to 18:30 and shown, then the
 * test finds its confirm button by its text in the latest dialog's view tree and clicks it. It
 * then checks that the listeners fire, in order, and that the dialog closes.
 */
package com.weldelia.dudubusapk.view.widget.pickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldelia.dudubusapk.view.widget.pickerview.listener.OnDismissListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimePickerViewTest {

    /**
     * Depth-first search in child order for a TextView whose text matches exactly. It returns the
     * first match, or null if none is found.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmReportsTheSetTimeAndDismisses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.HOURS_MINS, "home");
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        picker.setTime(format.parse("18:30"));
        picker.setTitle("下班时间");
        picker.show();
        final List<Object> events = new ArrayList<Object>();
        // Both listeners are attached after show(), so the click must use whatever listeners are
        // set at the time it happens.
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                events.add(format.format(date));
            }
        });
        picker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                events.add(o);
            }
        });
        // The test treats the most recently shown dialog as the picker's window, since show() was
        // the last thing to open one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        find(root, "确定").performClick();
        // Runs work posted during dismissal so the dismiss listener has fired before the events
        // are checked.
        ShadowLooper.idleMainLooper();
        // The selected time must be reported first and then the dismiss event. The dismiss
        // listener receives the picker itself as its argument.
        assertEquals("18:30", events.get(0));
        assertSame(picker, events.get(1));
        assertEquals(false, dialog.isShowing());
    }
}
