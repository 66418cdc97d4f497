/*
 * Shows two lists of the user's lines, those voted for and those suggested, behind two tab
 * buttons. onCreate reads the token from preferences and the user id from the intent. checkNetwork
 * then either shows the no-network panel, whose refresh action retries, or goes straight to
 * loadData. initTabs sets up both lists and starts on the vote tab, requesting vote lines through
 * LineDataManager; the suggest tab requests through LineManager. This activity listens to both
 * managers: each request first adds it as a listener, and each result callback removes it,
 * dismisses the wait dialog and refills the matching list.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api2.LineDataManager;
import com.weldelia.dudubusapk.api2.LineManager;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.view.adapter.MySuggestLinesAdapter;
import com.weldelia.dudubusapk.view.adapter.MyVoteLinesAdapter;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;

import java.util.ArrayList;

public class MyLinesActivity extends LtbBaseActivity implements LineDataManager.LineListener, LineManager.LineListener {
    private static final String TAG = "MyLinesActivity";
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAILED = -1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_ERROR = -2;
    TextView titleView;

    LinearLayout backLayout;
    /**
     * Read from the "userID" extra; it stays null when the extra is missing, and in that case no
     * request is sent.
     */
    String userId = null;
    private Activity activity;
    /**
     * This list and suggestLines are cleared and refilled on each successful reply, then handed to
     * their adapters.
     */
    ArrayList<Line> voteLines = new ArrayList<>();//投票线路数据
    ArrayList<Line> suggestLines = new ArrayList<>();//发起线路数据
    private LineDataManager voteLinesRequest;
    private LineManager suggestLinesRequest;
    private FrameWaitDialog loadingDialog;
    Button voteLinesBtn;
    Button suggestLinesBtn;
    ListView myVoteLines; //显示投票线路
    Handler handler;
    ListView mySuggestLines; // 显示发起的线路
    private MyVoteLinesAdapter voteAdapter; //显示投票线路
    private MySuggestLinesAdapter suggestAdapter; // 显示发起的线路
    /**
     * Read once in onCreate from preferences and sent with both requests; it is empty when nothing
     * is stored.
     */
    private String token;
    private LineDataManager unusedVoteRequest;
    private NoNetLayout noNetLayout;//无网布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mylines);
        activity = this;

        SharedPreferences pref = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
        token = pref.getString("token","");
        userId = getIntent().getStringExtra("userID");
        //init title
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText(R.string.mylines);
        //init back button
        backLayout = (LinearLayout)findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);
        // Nothing loads until a connection is found, either now or when the no-network panel's
        // refresh is tapped.
        checkNetwork();
    }

    private void checkNetwork() {
        if(!NetworkUtils.isNetworkAvailable(activity)){
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                @Override
                public void onClickToRefresh(View v, NoNetLayout noNetLayout1) {//刷新页面
                    // The network is checked again on tap. Only when it is available does loadData
                    // run and the panel hide; otherwise the panel stays and a toast asks the user
                    // to turn the network on.
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        loadData();
                        noNetLayout1.setVisibility(View.GONE);
                    }else{
                        CustomToast2.makeText(activity,"当前无网络，请打开网络！", CustomToast2.durationShort).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View v) {
                    //打开网络设置界面
                    if(Build.VERSION.SDK_INT > 10 ) {
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS),0);
                    }else{
                        Intent intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent,0);
                    }
                }
            });
        }else
        {
            loadData();
        }
    }

    private void loadData() {
        // loadData only calls initTabs, so the tab and list setup waits until a connection exists.
        initTabs();
    }

    private void requestVoteLines() {
        // getInstance supplies the manager. This activity is added as a listener before any
        // request so that the result callback can reach it, and the request is only sent when
        // userId is non-empty.
        voteLinesRequest = LineDataManager.getInstance(this);
        voteLinesRequest.addListener(this);
        if (userId != null && !"".equals(userId)) {
            voteLinesRequest.requestLines(userId,token);
        }
    }

    private void requestSuggestLines() {
        suggestLinesRequest = LineManager.getInstance(activity);
        suggestLinesRequest.addListener(this);
        if (userId != null && !"".equals(userId)) {
            suggestLinesRequest.requestLines(userId,token);
        }
    }

    private void initTabs() {
        voteLinesBtn = (Button) findViewById(R.id.vote_lines_btn);
        // The vote tab starts out selected, matching the vote request made at the end of initTabs.
        voteLinesBtn.setSelected(true);
        voteLinesBtn.setTextColor(getResources().getColor(android.R.color.white));
        suggestLinesBtn = (Button) findViewById(R.id.suggest_lines_btn);
        myVoteLines = (ListView) findViewById(R.id.my_vote_lines);
        mySuggestLines = (ListView) findViewById(R.id.my_suggest_lines);
        // Both lists get their header and footer before setAdapter is called.
        addHeaderFooter(myVoteLines, MyLinesActivity.this);
        addHeaderFooter(mySuggestLines, MyLinesActivity.this);
        voteAdapter = new MyVoteLinesAdapter(this);
        suggestAdapter = new MySuggestLinesAdapter(this);
        myVoteLines.setAdapter(voteAdapter);
        mySuggestLines.setAdapter(suggestAdapter);

        voteLinesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Button) v).setTextColor(getResources().getColor(android.R.color.white));
                ((Button) v).setSelected(true);
                suggestLinesBtn.setTextColor(Color.GRAY);
                suggestLinesBtn.setSelected(false);
                myVoteLines.setVisibility(View.VISIBLE);
                mySuggestLines.setVisibility(View.GONE);
                // Each tab tap shows the wait dialog and requests that tab's data again; the
                // reply's callback dismisses the dialog.
                loadingDialog = FrameWaitDialog.getInstance(activity);
                loadingDialog.show();
                requestVoteLines();
            }
        });
        suggestLinesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Button) v).setTextColor(getResources().getColor(android.R.color.white));
                ((Button) v).setSelected(true);
                voteLinesBtn.setTextColor(Color.GRAY);
                voteLinesBtn.setSelected(false);
                myVoteLines.setVisibility(View.GONE);
                mySuggestLines.setVisibility(View.VISIBLE);
                loadingDialog = FrameWaitDialog.getInstance(activity);
                loadingDialog.show();
                requestSuggestLines();
            }
        });
        // The first vote request is sent without showing the wait dialog.
        requestVoteLines();
    }

    private void showVoteLines() {
        if (voteLines != null) {
            voteAdapter.updateLines(voteLines);
        }
    }

    private void showSuggestLines() {
        if (suggestLines != null) {
            suggestAdapter.updateLines(suggestLines);
        }
    }

    // 添加隐藏的头部和尾部视图
    private void addHeaderFooter(ListView listView, Context context) {
        // Each call wraps a TextView in a LinearLayout and adds it as a footer, then another as a
        // header. Only the text views are hidden; the layouts stay in the list. Because ListView
        // counts header views in its positions, the first adapter row sits at position 1.
        TextView footer = new TextView(context);
        footer.setText("footer");
        LinearLayout footerLayout = new LinearLayout(context);
        footerLayout.addView(footer);
        listView.addFooterView(footerLayout);
        footer.setVisibility(View.GONE);
        TextView header = new TextView(context);
        header.setText("header");
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.addView(header);
        listView.addHeaderView(headerLayout);
        header.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the vote manager and dismisses any wait dialog that is still
        // showing.
        if (voteLinesRequest != null) {
            voteLinesRequest.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //请求投票线路成功回调
    @Override
    public void onLineData(LineResponseModel.LineResponse response, int status) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LogUtil.error(TAG, "onResponseMyLinesData() datas = ", response);
        // Only status 16 is acted on: the listener is removed, and the list is refilled when the
        // response carries data. Any other status only dismisses the dialog.
        switch (status) {
            case 16:
                if (voteLinesRequest != null) {
                    voteLinesRequest.removeListener(this);
                }
                if (response != null && response.getData() != null) {
                    LogUtil.error(TAG, "投票线路的数据已经获取到 = ", response.getData());
                    voteLines.clear();
                    voteLines.addAll(response.getData());
                    showVoteLines();
                }
                break;
        }
    }

    //请求投票线路失败回调
    @Override
    public void onLineError(String msg, int status) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // As in onLineData, only status 16 removes the listener and shows msg.
        switch (status) {
            case 16:
                if (voteLinesRequest != null) {
                    voteLinesRequest.removeListener(this);
                }
                CustomToast2.makeText(this, msg, CustomToast2.durationShort).show();
                break;
        }
    }

    //请求发起的线路回调成功
    @Override
    public void onData(LineResponseModel.LineResponse response, int status) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Unlike the vote callbacks, this one checks no status. Any reply detaches the listener
        // and, if it carries data, refills suggestLines.
        if (suggestLinesRequest != null) {
            suggestLinesRequest.removeListener(this);
        }
        if (response != null && response.getData() != null) {
            LogUtil.error(TAG, "发起线路的数据已经获取到 = ", response.getData());
            suggestLines.clear();
            suggestLines.addAll(response.getData());
            showSuggestLines();
        }
    }

    //请求发起的线路回调失败
    @Override
    public void onError(String msg, int status) {
        // Detaches the listener and dismisses the dialog, then shows msg whatever the status.
        if (suggestLinesRequest != null) {
            suggestLinesRequest.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CustomToast2.makeText(this, msg, CustomToast2.durationShort).show();
    }
}
