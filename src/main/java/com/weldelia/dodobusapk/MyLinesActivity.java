/*
 * Shows a user's opened and unopened lines in two lists behind two tab buttons. onCreate reads the
 * token from preferences and the user id from the launching intent, creates the handler, and wires
 * the header and tabs. It then starts one background loader thread per list when a network is
 * available, or shows a toast otherwise. setupOpenedList and setupUnopenedList attach the adapters
 * after giving each list a hidden header and footer. A logout broadcast receiver is registered
 * from onCreate until onDestroy.
 */
package com.weldelia.dodobusapk;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.adapter.OpenedLinesAdapter;
import com.weldelia.adapter.UnopenedLinesAdapter;
import com.weldelia.json.Line;
import com.weldelia.utils.NetworkUtils;

import java.util.ArrayList;

public class MyLinesActivity extends LtbBaseActivity {

    Button openedTab;
    Button unopenedTab;
    ListView openedList;

    ListView unopenedList;
    TextView titleView;
    LinearLayout backLayout;
    private MyLinesLogoutReceiver logoutReceiver = new MyLinesLogoutReceiver(this);

    String userId = null;
    ArrayList<Line> openedLines = null;
    ArrayList<Line> unopenedLines = null;
    private OpenedLinesAdapter openedAdapter;
    private UnopenedLinesAdapter unopenedAdapter;
    String token;
    Handler handler;
    private Handler createHandler() {
        return new MyLinesHandler(this);
    }

    /**
     * Wraps a hidden TextView in a LinearLayout for each of a footer and a header; the wrappers
     * stay in the list while their text is gone. Each call adds one more header and one more
     * footer.
     */
    private void addPlaceholderHeaderFooter(ListView list, Context context) {
        TextView footerView = new TextView(context);
        footerView.setText("footer");
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.addView(footerView);
        list.addFooterView(wrapper);
        // list is a ListView
        footerView.setVisibility(View.GONE);

        TextView headerView = new TextView(context);
        headerView.setText("header");
        wrapper = new LinearLayout(context);
        wrapper.addView(headerView);
        list.addHeaderView(wrapper);
        headerView.setVisibility(View.GONE);
    }

    private void loadOpenedLines() {
        // The list is created before the thread starts, so openedLines is non-null by the time the
        // loader begins.
        openedLines = new ArrayList<Line>();
        new Thread(new OpenedLinesLoader(this)).start();
    }

    private void loadUnopenedLines() {
        unopenedLines = new ArrayList<Line>();
        new Thread(new UnopenedLinesLoader(this)).start();
    }

    private void initViews() {
        openedTab = (Button) findViewById(R.id.mylines_tab_opened);
        // The opened tab starts selected with white text; the unopened tab keeps its default look.
        openedTab.setSelected(true);
        openedTab.setTextColor(getResources().getColor(android.R.color.white));

        unopenedTab = (Button) findViewById(R.id.mylines_tab_unopened);
        openedList = (ListView) findViewById(R.id.mylines_opened_list);
        unopenedList = (ListView) findViewById(R.id.mylines_unopened_list);

        openedTab.setOnClickListener(new OpenedTabClickListener(this));
        unopenedTab.setOnClickListener(new UnopenedTabClickListener(this));
    }

    final void setupOpenedList() {
        addPlaceholderHeaderFooter(openedList, this);
        // The adapter is attached only when openedLines is non-null, but the hidden header and
        // footer are added either way.
        if (openedLines != null) {
            openedAdapter = new OpenedLinesAdapter(this, openedLines);
            openedList.setAdapter(openedAdapter);
        }
    }

    final void setupUnopenedList() {
        addPlaceholderHeaderFooter(unopenedList, this);
        if (unopenedLines != null) {
            unopenedAdapter = new UnopenedLinesAdapter(this, unopenedLines);
            unopenedList.setAdapter(unopenedAdapter);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request comes after super.onCreate but still before setContentView, which is
        // the order the framework requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_lines);
        SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk",
            Context.MODE_PRIVATE);
        token = preferences.getString("token", "");
        // getStringExtra returns null when the launching intent carries no userID extra.
        userId = getIntent().getStringExtra("userID");
        titleView = (TextView) findViewById(R.id.header_title);
        titleView.setText(R.string.mylines_title);
        backLayout = (LinearLayout) findViewById(R.id.header_back);
        backLayout.setOnClickListener(new MyLinesBackListener(this));
        // The handler is created before either loader thread starts.
        handler = createHandler();
        initViews();
        // Without a network, neither loader starts and both line lists stay null.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法获取路线！", Toast.LENGTH_SHORT).show();
        } else {
            loadOpenedLines();
            loadUnopenedLines();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, filter);
    }
    
    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registerReceiver call at the end of onCreate.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }
}
