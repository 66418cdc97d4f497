/*
 * Lists the custom routes for a start and end location passed in the starting Intent. onCreate
 * reads both extras, adds a hidden header and footer to the list, and attaches a
 * LinesUnopenAdapter given the lines list. It then starts a background thread running
 * LoadSearchResultRunnable with this activity; SearchResultHandler is created when the activity is
 * constructed. A logout broadcast closes the screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.view.adapter.LinesUnopenAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制搜索结果界面
 */
public class LinesUnopenSearchResultActivity extends LtbBaseActivity implements
        View.OnClickListener {
// ------------------------------------------------------ Instance variables

    private static final int TYPE_ONE = 1;
    private static final int NO_VALUE = -1;
    //title
    private TextView titleView;
    private LinearLayout backLayout;
    private LinearLayout searchLayout;
    //data
    Activity activity;
    ListView resultListView;
    LinesUnopenAdapter adapter; // 定制线路列表适配器
    /**
     * Closes this screen on the logout broadcast. It is registered in onCreate and unregistered in
     * onDestroy.
     */
    private SearchResultLogoutReceiver logoutReceiver = new SearchResultLogoutReceiver();
    //关键字
    String startLocation = "", endLocation = "";

    /**
     * This list is passed to the adapter before loading starts.
     */
    List<Line> lines = new ArrayList<Line>();

    Handler handler = new SearchResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lines_unopen_search_result);

        activity = this;

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing extra, and that null replaces the empty
            // default.
            startLocation = intent.getStringExtra("start_location");
            endLocation = intent.getStringExtra("end_location");
        }
        initViews();
        // The header and footer are added before setAdapter, as older ListView versions require.
        addHeaderFooter(activity, resultListView);
        adapter = new LinesUnopenAdapter(activity); // 定制线路列表适配器
        adapter.setLinesListUnopenAdapter(lines);
        resultListView.setAdapter(adapter);
        // Loading starts only after the adapter is attached to the list.
        loadLines();

        IntentFilter intentFilter = new IntentFilter();
        // The same logout action OrderInfoActivity listens for. It is unregistered in onDestroy.
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, intentFilter);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("搜索结果");
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        resultListView = (ListView) findViewById(R.id.lv_search_result);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        searchLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    private void loadLines() {
        // The load runs on a new thread, off the main thread. The runnable receives this activity.
        Thread httpThread = new Thread(new LoadSearchResultRunnable(this));
        httpThread.start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_layout: { // 返回
                finish();
                break;
            }
            // With FLAG_ACTIVITY_CLEAR_TOP, if SearchLineActivity is already in the task, the
            // activities above it, this one included, are finished and that instance comes
            // forward.
            case R.id.search_layout: { // 新搜索
                Intent lineunopenIntent = new Intent();
                lineunopenIntent.setClass(this, SearchLineActivity.class);
                lineunopenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(lineunopenIntent);
                break;
            }
            default:
                break;
        }
    }

    private class SearchResultLogoutReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    // ListView添加头部和底部
    private void addHeaderFooter(Context context, ListView listView) {
        // footer
        TextView footer = new TextView(context);
        footer.setText("footer");
        LinearLayout footerLayout = new LinearLayout(context);
        footerLayout.addView(footer);
        listView.addFooterView(footerLayout);
        // GONE hides only the text view. Its wrapping LinearLayout still stays in the list.
        footer.setVisibility(View.GONE);
        // header
        TextView header = new TextView(context);
        header.setText("header");
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.addView(header);
        // With one header view, ListView position 0 is the header and the adapter's item i sits at
        // list position i + 1.
        listView.addHeaderView(headerLayout);
        header.setVisibility(View.GONE);
    }
}
