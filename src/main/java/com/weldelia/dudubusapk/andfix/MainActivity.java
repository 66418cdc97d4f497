/*
 * Shows the demo results on screen. Each onResume calls the FixDemo methods and logs their
 * results. It then shows "b;0;11" in a TextView and a Toast and logs through FixLogger.
 */
package com.weldelia.dudubusapk.andfix;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        setContentView(textView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e(TAG, FixDemo.logFix("good"));
        Log.e(TAG, new FixDemo().runFix("s1", "s2") + "");
        Log.e(TAG, new FixDemo().getBaseValue() + "");

        // Calls logFix and runFix a second time, so each resume logs their output twice.
        String str = FixDemo.logFix("good") + ";" + new FixDemo().runFix("s1", "s2") + ";" + new FixDemo().getBaseValue();
        textView.setText(str);

        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();

        FixLogger.logAfterFix();

    }
}
