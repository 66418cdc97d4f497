/*
 * Shows two tabbed, paged lists of line entries fetched through ApiRequests.getLinesList. Request
 * type 0 fills the first tab and type 1 fills the second. Each tab keeps its own list, page
 * counter, first-load flag and next-page value, while the refresh and load-more flags are shared
 * by both tabs. onCreate loads the first tab; tab taps, pull-down, load-more and returns from
 * other screens go through loadLines, whose end check decides whether a request is sent. The two
 * callbacks hand results to handleOpenResponse or handleUnopenResponse, which merge rows, advance
 * the page and switch between the list and the empty view.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.LineResponseModel.SuggestLineListResponse;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.json.SuggestLine;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.adapter.SuggestLineAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * isRefreshing and isLoadingMore are shared by both tabs, so a pending pull-down on one tab also
 * blocks load-more on the other until a response or error clears the flags.
 */
public class LinesCustomOpenActivity extends LtbBaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * These constants only choose the empty-view text in showEmptyView; requests use 0 and 1 as
     * their type instead.
     */
    private static final int TYPE_OPEN = 1;
    private static final int TYPE_UNOPEN = 2;
    private ArrayList<SuggestLine> openLines = new ArrayList<>();
    private ArrayList<SuggestLine> unopenLines = new ArrayList<>();
    private String lineId;
    private boolean dataLoaded = false;
    private boolean needRefresh = false;
    private int selectedIndex = 0;
    private Activity activity;
    private boolean showingUnopen = false;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    /**
     * unopenPage is the next page to request: it starts at 1 and is advanced after each successful
     * response. unopenNextPage holds the response's next_page and stays -1 until the first
     * response arrives.
     */
    private int unopenPage = 1;
    private SuggestLineAdapter unopenAdapter;
    private boolean unopenFirstLoad = true;
    private int unopenNextPage = -1;

    /**
     * Paging state for request type 0, kept with the same rules as the fields above.
     */
    private int openPage = 1;
    private SuggestLineAdapter openAdapter;
    private boolean openFirstLoad = true;
    private int openNextPage = -1;

    private String userId;
    private FrameWaitDialog loadingDialog;

    private LinearLayout searchLayout;
    private TextView customOpenLineText;
    private LinearLayout noOpenResultLayout;
    private TextView openTab;
    private TextView unopenTab;
    private XListView openListView;
    private XListView unopenListView;
    private TextView titleView;
    private LinearLayout backLayout;
    private TextView tipText1;
    private TextView tipText2;
    private TextView startLineButton;

    private static final String TAG = LinesOpenSearchResultActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lines_unopen_search_result);
        activity = this;
        initViews();
        // Only the first tab is requested at start; the second tab is fetched the first time its
        // tab is tapped.
        loadLines(0);
    }

    /**
     * Type 0 requests the first tab's list and type 1 the second; any other value sends nothing.
     * The end check runs before every request and may itself show the wait dialog.
     */
    private void loadLines(int type) {
        if (type == 0) {
            if (!checkOpenEnd()) {
                ApiRequests.getLinesList(openCallback, userId, type, openPage);
            }
        } else if (type == 1) {
            if (!checkUnopenEnd()) {
                ApiRequests.getLinesList(unopenCallback, userId, type, unopenPage);
            }
        }

    }

    /**
     * Returns true when no request should be sent, for example after the first page: openPage is
     * then 2, and if next_page came back as 1 then 1 < 2 ends loading with a "no more data" toast.
     * If next_page was 2, the request for page 2 goes ahead. A refresh bypasses the check so that
     * page 1 can always be reloaded.
     */
    private boolean checkOpenEnd() {
        boolean result = false;
        if (!openFirstLoad) {
            if (openNextPage < openPage && !isRefreshing) {
                stopListRefresh();
                isRefreshing = false;
                isLoadingMore = false;
                CustomToast2.makeText(activity, "已经没有更多数据了", CustomToast2.LENGTH_SHORT).show();
                result = true;
            }
        } else {
            // On a first load the wait dialog is shown here, as a side effect of the check; the
            // response handler or onError dismisses it.
            loadingDialog = FrameWaitDialog.getInstance(activity);
            loadingDialog.show();
        }
        return result;
    }

    /**
     * Same end check as checkOpenEnd, using the second tab's page, next-page value and first-load
     * flag.
     */
    private boolean checkUnopenEnd() {
        boolean result = false;
        if (!unopenFirstLoad) {
            if (unopenNextPage < unopenPage && !isRefreshing) {
                stopListRefresh();
                isRefreshing = false;
                isLoadingMore = false;
                CustomToast2.makeText(activity, "已经没有更多数据了", CustomToast2.LENGTH_SHORT).show();
                result = true;
            }
        } else {
            loadingDialog = FrameWaitDialog.getInstance(activity);
            loadingDialog.show();
        }
        return result;
    }

    private void initViews() {
        // The user id is read from shared preferences, defaulting to an empty string, and is sent
        // with every list request and with the analytics events.
        userId = activity.getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE).getString("userID", "");

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("定制开通");
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        openListView = (XListView) findViewById(R.id.lv_search_result);
        unopenListView = (XListView) findViewById(R.id.lv_unopen_line);
        openAdapter = new SuggestLineAdapter(activity);
        openListView.setAdapter(openAdapter);
        unopenAdapter = new SuggestLineAdapter(activity);
        unopenListView.setAdapter(unopenAdapter);
        // A third list in the layout is hidden; only the two XListViews are shown on this screen.
        findViewById(R.id.lv_open_result).setVisibility(View.GONE);
        // Both lists report to this activity, so onRefresh and onLoadMore decide which tab to load
        // from showingUnopen.
        openListView.setPullLoadEnable(true);
        openListView.setXListViewListener(this);
        unopenListView.setPullLoadEnable(true);
        unopenListView.setXListViewListener(this);
        startLineButton = (TextView)findViewById(R.id.tv_start_line);
        startLineButton.setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        customOpenLineText = (TextView) findViewById(R.id.tv_custom_open_line);
        noOpenResultLayout = (LinearLayout) findViewById(R.id.llyt_noopen_result);
        openTab = (TextView) findViewById(R.id.tv_open);
        openTab.setText("发起的线路");
        openTab.setOnClickListener(this);
        unopenTab = (TextView) findViewById(R.id.tv_unopen);
        unopenTab.setText("报名的线路");
        unopenTab.setOnClickListener(this);
        tipText1 = (TextView) findViewById(R.id.tv_tip1);
        tipText2 = (TextView) findViewById(R.id.tv_tip2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is set before leaving for a detail or registration screen. A reload happens
        // only if the login state is also 1, and that state is reset to 0 so it triggers just
        // once.
        if (needRefresh && MyApplication.getInstance().loginState == 1) {
            MyApplication.getInstance().loginState = 0;
            needRefresh = false;

            // Both first-load flags are reset, but only the visible tab is reloaded now; the other
            // tab refetches page 1 on its next tap because its flag is true.
            openFirstLoad = true;
            unopenFirstLoad = true;
            if (!showingUnopen) {
                openPage = 1;
                openLines.clear();
                openAdapter.setSuggestLines(openLines);
                loadLines(0);
            } else {
                unopenPage = 1;
                unopenLines.clear();
                unopenAdapter.setSuggestLines(unopenLines);
                loadLines(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    ResponseCallback<SuggestLineListResponse> openCallback = new ResponseCallback<SuggestLineListResponse>() {
        @Override
        public void onResponse(SuggestLineListResponse response) {
            handleOpenResponse(response);
        }

        @Override
        public void onError(String message, Exception exception) {
            // On a network error the pull indicators on both lists are stopped and both shared
            // flags are cleared, so later pulls are accepted again. The page is not advanced, so
            // the next attempt asks for the same page.
            if (loadingDialog != null)
                loadingDialog.dismiss();
            stopListRefresh();
            isLoadingMore = false;
            isRefreshing = false;
            //如果第一项还发起错误，显示没有数据的界面
            if (openLines.size() == 0) {
                showEmptyView(TYPE_OPEN);
            }
            CustomToast2.makeText(activity, "请求失败，请重试", CustomToast2.LENGTH_SHORT)
                    .show();
        }
    };

    ResponseCallback<SuggestLineListResponse> unopenCallback = new ResponseCallback<SuggestLineListResponse>() {
        @Override
        public void onResponse(SuggestLineListResponse response) {
            handleUnopenResponse(response);
        }

        @Override
        public void onError(String message, Exception exception) {
            // Same error handling as the first tab's callback, applied to the second list.
            if (loadingDialog != null)
                loadingDialog.dismiss();
            stopListRefresh();
            isLoadingMore = false;
            isRefreshing = false;

            if (unopenLines.size() == 0) {
                showEmptyView(TYPE_UNOPEN);
            }
            CustomToast2.makeText(activity, "请求失败，请重试", CustomToast2.LENGTH_SHORT)
                    .show();
        }
    };

    /**
     * Dismisses the dialog and stops the indicators first. On result "0000" it merges the page
     * into openLines, advances the page and refreshes the view. For other results it keeps the
     * existing rows and shows the server's info text. Only this handler sets dataLoaded.
     */
    private void handleOpenResponse(SuggestLineListResponse response) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        dataLoaded = true;
        stopListRefresh();
        isLoadingMore = false;

        if (response != null) {
            if ("0000".equals(response.result)) {
                LogUtil.error(TAG, "已经发起的线路", openLines);

                // A refresh clears the collected rows only when its response arrives, so the old
                // rows stay on screen until then; together with the page reset to 1 in onRefresh,
                // this replaces the list.
                if(isRefreshing){
                    isRefreshing = false;
                    openLines.clear();
                }
                
                if (openFirstLoad) {
                    openFirstLoad = false;
                    openLines.clear();
                    openLines.addAll(response.data.line_list);
                } else {
                    openLines.addAll(response.data.line_list);
                    LogUtil.error(TAG, "当前的页数 = ", openPage);
                }

                // After page 1 loads, openPage becomes 2 and next_page is stored, so the next
                // load-more either requests page 2 or is stopped by checkOpenEnd.
                openPage++;
                openNextPage = response.data.next_page;

                if (openLines.size() == 0) {
                    showEmptyView(TYPE_OPEN);
                } else {
                    showContent();
                    openListView.setVisibility(View.VISIBLE);
                    openAdapter.setSuggestLines(openLines);
                }
                // The click listener is replaced on every successful response. It reads openLines
                // when a row is tapped, so it always sees the current rows.
                openListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Marks the screen for reloading when the user returns from the detail
                        // screen, subject to the login-state check in onResume.
                        needRefresh = true;
                        // The list position is shifted down by one, so the row at position 1 maps
                        // to openLines index 0.
                        SuggestLine suggestLine = openLines.get(position - 1);
                        Intent intent = new Intent(LinesCustomOpenActivity.this, UnopenLineDetailActivity.class);
                        intent.putExtra("line_id", suggestLine.line_suggest_id);
                        activity.startActivity(intent);
                    }
                });
            } else {
                // The page counter is not advanced on a failed result, so a retry asks for the
                // same page again.
                isRefreshing = false;
                //如果返回值不对，如果第一项报错，显示没有数据的界面
                if (openLines.size() == 0) {
                    showEmptyView(TYPE_OPEN);
                }
                CustomToast2.makeText(activity, response.info, CustomToast2.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Mirrors handleOpenResponse for the second tab's list, callback and paging fields.
     */
    private void handleUnopenResponse(SuggestLineListResponse response) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        stopListRefresh();
        isLoadingMore = false;

        if (response != null) {
            if ("0000".equals(response.result)) {
                LogUtil.error(TAG, "已经投票的线路", unopenLines);

                if(isRefreshing){
                    isRefreshing = false;
                    unopenLines.clear();
                }

                if (unopenFirstLoad) {
                    unopenFirstLoad = false;
                    unopenLines.clear();
                    unopenLines.addAll(response.data.line_list);
                } else {
                    unopenLines.addAll(response.data.line_list);
                    LogUtil.error(TAG, "当前的页数 = ", unopenPage);
                }


                unopenPage++;
                unopenNextPage = response.data.next_page;

                if (unopenLines.size() == 0) {
                    showEmptyView(TYPE_UNOPEN);
                } else {
                    showContent();
                    unopenListView.setVisibility(View.VISIBLE);
                    unopenAdapter.setSuggestLines(unopenLines);
                }
                unopenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        needRefresh = true;
                        // The same one-row shift as in the first tab maps position 1 to
                        // unopenLines index 0.
                        SuggestLine suggestLine = unopenLines.get(position - 1);
                        Intent intent = new Intent(LinesCustomOpenActivity.this, UnopenLineDetailActivity.class);
                        intent.putExtra("line_id", suggestLine.line_suggest_id);
                        activity.startActivity(intent);
                    }
                });
            } else {
                // A failed result clears the refresh flag and keeps the rows already loaded.
                isRefreshing = false;
                if (unopenLines.size() == 0) {
                    showEmptyView(TYPE_UNOPEN);
                }
                CustomToast2.makeText(activity, response.info, CustomToast2.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_open:
                //统计事件：定制开通的"发起的线路"
                TCAgent.onEvent(activity, "3.10.2查看发起的线路", userId);
                showingUnopen = false;
                unopenListView.setVisibility(View.GONE);
                openTab.setTextColor(getResources().getColor(R.color.cff4a39));
                unopenTab.setTextColor(getResources().getColor(R.color.c3f3f4d));
                // The first tap on a tab fetches page 1. Later taps only switch visibility and
                // reuse the cached rows, without sending a request.
                if (openFirstLoad) {
                    openPage = 1;
                    openLines.clear();
                    loadLines(0);   //第一次加载
                } else {
                    if (openLines.size() == 0) {
                        showEmptyView(TYPE_OPEN);
                    } else {
                        showContent();
                        openListView.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.tv_unopen:
                //统计事件：定制开通的"报名的线路"
                TCAgent.onEvent(activity, "3.10.3查看报名的线路", userId);
                showingUnopen = true;
                openListView.setVisibility(View.GONE);
                unopenTab.setTextColor(getResources().getColor(R.color.cff4a39));
                openTab.setTextColor(getResources().getColor(R.color.c3f3f4d));
                // The first tap on this tab fetches page 1 of type 1; later taps reuse the cached
                // rows.
                if (unopenFirstLoad) {
                    unopenPage = 1;
                    unopenLines.clear();
                    loadLines(1);
                } else {
                    if (unopenLines.size() == 0) {
                        showEmptyView(TYPE_UNOPEN);
                    } else {
                        showContent();
                        unopenListView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_start_line:
            // The start button and the search bar both open the registration screen and mark this
            // screen for reloading on return.
            case R.id.search_layout:
                //统计事件：定制开通的发起线路
                TCAgent.onEvent(this, "3.10.1发起线路", "");
                needRefresh = true;
                startActivity(new Intent(this, LineRegistrationActivity.class));
                break;
        }
    }

    /**
     * The search bar is made INVISIBLE rather than GONE, so it keeps its space in the layout. The
     * first tip line depends on which tab is empty.
     */
    private void showEmptyView(int type) {
        noOpenResultLayout.setVisibility(View.VISIBLE);
        noOpenResultLayout.setOnClickListener(this);
        searchLayout.setVisibility(View.INVISIBLE);
        customOpenLineText.setText("");
        if (type == TYPE_OPEN) {
            tipText1.setText("您还没有发起过线路，");
        } else {
            tipText1.setText("您还没有报名过线路，");
        }
        tipText2.setText("赶紧发起吧");

    }

    /**
     * Reverses showEmptyView. The caller is expected to make the matching list visible itself.
     */
    private void showContent() {
        noOpenResultLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        customOpenLineText.setText("发起线路");
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "下拉加载数据 = ");
        // A pull-down is ignored while a load-more is pending. Setting isRefreshing makes the end
        // check let the page-1 request through, even after the last page was reached.
        if (!showingUnopen) {
            if(!isLoadingMore){
                isRefreshing = true;
                openPage = 1;
                loadLines(0);
            }
        }else{
            if(!isLoadingMore) {
                isRefreshing = true;
                unopenPage = 1;
                loadLines(1);
            }
        }
    }

    @Override
    public void onLoadMore() {
        LogUtil.debug(TAG, "加载更多。。。。。。");
        // A load-more is ignored while a refresh is pending. The page is not changed here, because
        // the response handler has already advanced it.
        if (!showingUnopen) {
            if(!isRefreshing) {
                isLoadingMore = true;
                loadLines(0);
            }
        }else{
            if(!isRefreshing) {
                isLoadingMore = true;
                loadLines(1);
            }
        }
    }

    /**
     * The indicators on both lists are stopped whichever tab is active, since the refresh and
     * load-more flags are shared between the tabs.
     */
    private void stopListRefresh() {
        unopenListView.stopRefresh();
        unopenListView.stopLoadMore();
        openListView.stopRefresh();
        openListView.stopLoadMore();
    }
}
