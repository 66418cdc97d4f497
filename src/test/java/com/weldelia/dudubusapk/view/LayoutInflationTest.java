package com.weldelia.dudubusapk.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldelia.dodobusapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
/**
 * MainFragment's @OnClick lists ids as the first commit's numbers; the home layout must hold the
 * views they name, of the class the binder casts to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void homeLayoutHoldsTheViewsOfTheNumericClickIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_main, null);

        assertTrue(root.findViewById(2131690648) instanceof ImageView); // iv_check_ticket
        assertTrue(root.findViewById(2131690095) instanceof LinearLayout); // ll_notice_close
        assertTrue(root.findViewById(2131690162) instanceof EditText); // edit_start
    }
}
