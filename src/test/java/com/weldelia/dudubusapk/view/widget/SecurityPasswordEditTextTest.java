/*
 * Checks that SecurityPasswordEditText mirrors its inner EditText into psw on each change. The
 * completion listener must fire only when a sixth digit arrives, and must receive exactly six
 * digits even when more are typed.
 */
package com.weldelia.dudubusapk.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecurityPasswordEditTextTest {

    @Test
    public void sixDigitsCompleteThePasswordAndMoreAreCut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SecurityPasswordEditText view = new SecurityPasswordEditText(activity);
        final List<String> completed = new ArrayList<String>();
        view.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String num) {
                // psw is recorded together with num to prove psw is already updated when the
                // listener runs.
                completed.add(num + "/" + view.psw);
            }
        });
        view.mEditText.setText("12345");
        assertEquals(0, completed.size());
        assertEquals("12345", view.psw);
        // Appending "67" to "12345" gives seven characters. Only "123456" is reported, so the
        // seventh digit is dropped.
        view.mEditText.append("67");
        assertEquals("[123456/123456]", completed.toString());
        view.mEditText.setText("");
        assertEquals("", view.psw);
    }
}
