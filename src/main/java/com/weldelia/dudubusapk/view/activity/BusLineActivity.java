/*
 * Lists shifts for two tabs, work (1) and home (2), fetching each tab's lines from the server when
 * it is first shown and caching them. onCreate binds the views. initView then reads the stored
 * token and userID, sets up the RecyclerView with a BusLineAdapter and loads tab 1. Tab clicks
 * change selectedTab, restyle the tabs, and either reuse the cached list or call loadLines.
 * requestLines captures the tab so that dealGetBusLine stores each reply under the tab it was
 * requested for. When the network is up, tapping a row header opens WhereBusActivity for that line
 * and closes this screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.ChangeLineInfoResp;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.view.adapter.BusLineAdapter;

import java.util.ArrayList;

public class BusLineActivity extends LtbBaseActivity {
    private static final String TAG = BusLineActivity.class.getSimpleName();

    @Bind(R.id.tv_work)
    TextView tvWork;
    @Bind(R.id.tv_home)
    TextView tvHome;
    @Bind(R.id.tv_work_line)
    TextView tvWorkLine;
    @Bind(R.id.tv_home_line)
    TextView tvHomeLine;
    @Bind(R.id.rv_work)
    RecyclerView rvWork;
    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    private BusLineAdapter adapter;
    private FrameWaitDialog loadingDialog;

    private Context context;
    // 当前tab
    private int selectedTab = 1;
    private int initialTab = selectedTab;
    private boolean workRequested = false;
    private boolean homeRequested = false;
    /**
     * These caches are reused while the matching loaded flag is true, and onError empties both.
     */
    private ArrayList<ChangeLineInfoResp.ChangeLine> workLines = new ArrayList<>();
    private ArrayList<ChangeLineInfoResp.ChangeLine> homeLines = new ArrayList<>();

    /**
     * Each flag is set to true only after a successful reply for that tab. A cleared flag makes
     * the next click on that tab request again.
     */
    private boolean workLoaded = false;
    private boolean homeLoaded = false;

    private String token;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bus_line);
        context = BusLineActivity.this;
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.back_layout, R.id.tv_work, R.id.tv_home})
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.back_layout:
                finish();
                break;
            // 工作
            case R.id.tv_work:
                // selectedTab changes before loadLines, because the request reads it to pick the
                // tab.
                selectedTab = 1;
                setTabStyle(tvWorkLine, tvHomeLine, tvHome, tvWork);
                // Cached lines are shown without a request only after a successful load.
                // Otherwise, for example after an error has cleared the flags, the tab is fetched
                // again.
                if (workLines != null && workLoaded) {
                    LogUtil.info(TAG, "onClick 1");
                    adapter.setLines(workLines);
                } else {
                    loadLines();
                }
                break;
            // 回家
            case R.id.tv_home:
                selectedTab = 2;
                setTabStyle(tvHomeLine, tvWorkLine, tvWork, tvHome);
                if (homeLines != null && homeLoaded) {
                    LogUtil.info(TAG, "onClick 2");
                    adapter.setLines(homeLines);
                } else {
                    loadLines();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置tab样式
     *
     * @param drawView   画出来的View
     * @param cleanView  清除的View
     * @param cleanText  清除的字体
     * @param selectText 选中的字体
     */
    private void setTabStyle(TextView drawView, TextView cleanView, TextView cleanText, TextView selectText) {
        // The first argument gets the highlight colour, so the order of the arguments decides
        // which tab looks selected.
        drawView.setBackgroundColor(getResources().getColor(R.color.cff4a39));
        cleanView.setBackgroundColor(getResources().getColor(R.color.white));
        cleanText.setTextColor(getResources().getColor(R.color.gray2));
        selectText.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * 页面初始化
     */
    private void initView() {
        title.setText("班次信息");
        // 获取当前userId以及token值
        SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        // A missing token or user id is read as an empty string and sent to the server unchanged.
        token = preferences.getString("token", "");
        userId = preferences.getString("userID", "");
        adapter = new BusLineAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvWork.setLayoutManager(linearLayoutManager);
        rvWork.setAdapter(adapter);

        adapter.setListener(new BusLineAdapter.HeaderClickListener() {
            @Override
            public void onHeaderClick(int position) {
                // The network is checked only when a header is tapped. Without a network a toast
                // is shown and nothing opens.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Intent intent = new Intent(BusLineActivity.this, WhereBusActivity.class);

                    // position is looked up in the list of the tab that is selected at the moment
                    // of the tap.
                    if (1 == selectedTab) {
                        intent.putExtra("lineId", workLines.get(position).line_id);
                    } else {
                        intent.putExtra("lineId", homeLines.get(position).line_id);
                    }

                    intent.putExtra("switchornot", "not");
                    startActivity(intent);
                    // finish removes this screen, so going back from WhereBusActivity skips it.
                    finish();
                } else {
                    CustomToast2.makeText(context, "请打开网络！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        loadLines();
    }

    /**
     * 显示加载条
     */
    private void loadLines() {
        // Each call replaces loadingDialog, and the response callback dismisses whichever instance
        // the field holds when the reply arrives.
        loadingDialog = FrameWaitDialog.getInstance(BusLineActivity.this);
        loadingDialog.show();

        requestLines();

    }

    ResponseCallback<ChangeLineInfoResp> responseCallback = new ResponseCallback<ChangeLineInfoResp>() {

        @Override
        public void onResponse(ChangeLineInfoResp changeLineInfoResp) {
            onData(changeLineInfoResp);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(BusLineActivity.this, message, Toast.LENGTH_SHORT).show();

            // An error empties both caches and clears both loaded flags, so either tab is fetched
            // again on its next click.
            homeLines.clear();
            workLines.clear();
            workLoaded = false;
            homeLoaded = false;
        }

        public void onData(ChangeLineInfoResp data) {

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // A null reply only closes the dialog and changes nothing else.
            if (data != null) {
                dealGetBusLine(data);
            }
        }
    };

    // Tab the response being handled was requested for.
    private int responseTab = selectedTab;

    // 请求班次信息
    private void requestLines() {
        // The tab is captured now because selectedTab may change before the reply arrives. For
        // example, a request goes out for tab 1 and the user then taps home. The reply still
        // carries tab 1, so it is stored in workLines but not displayed.
        final int tab = selectedTab;
        ApiRequests.getChangeLine(new ResponseCallback<ChangeLineInfoResp>() {
            @Override
            public void onResponse(ChangeLineInfoResp changeLineInfoResp) {
                // responseTab is set just before forwarding, so dealGetBusLine, reached through
                // onData in the same call, reads the tab of this reply.
                responseTab = tab;
                responseCallback.onResponse(changeLineInfoResp);
            }

            @Override
            public void onError(String message, Exception e) {
                responseTab = tab;
                responseCallback.onError(message, e);
            }
        }, userId, selectedTab, token);
    }

    // 处理班次信息
    private void dealGetBusLine(ChangeLineInfoResp resp) {
        String respCode = resp.result;
        String respInfo = resp.info;
        // Only the result "0000" counts as success. Any other code shows the server's info text as
        // a toast and leaves the caches untouched.
        if ("0000".equals(respCode)) {

            ArrayList<ChangeLineInfoResp.ChangeLine> lines = resp.data;
            // A successful reply without data leaves the caches and loaded flags as they were.
            if (lines == null) {
                return;
            } else {
                // The tab is the one the request was sent for; it is shown only if still selected.
                if (1 == responseTab) {
                    workLoaded = true;
                    workLines.clear();
                    workLines.addAll(lines);
                    // The cache is always refreshed, but the adapter is switched only when the
                    // user is still on the tab that was requested.
                    if (1 == selectedTab) {
                        adapter.setLines(workLines);
                    }
                } else if (2 == responseTab) {
                    homeLoaded = true;
                    homeLines.clear();
                    homeLines.addAll(lines);
                    if (2 == selectedTab) {
                        adapter.setLines(homeLines);
                    }
                }
                LogUtil.info(TAG, "dealGetBusLine 1");
            }

        } else {
            CustomToast2.makeText(context, respInfo, Toast.LENGTH_SHORT).show();
        }
    }

}
