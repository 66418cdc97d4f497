/*
 * Shows the user's custom line suggestions in a paged pull-to-refresh list, with an empty-state
 * panel when a refresh returns no rows. setup reads the user id, wires the list and starts the
 * first load. onRefresh and onLoadMore set pageIndex and the isRefreshing/isLoadingMore flags,
 * then loadLines sends the request with lineCallback. The callback dismisses the wait dialog and
 * stops the list indicators. It then either passes the data to showLines, which reads the flags to
 * replace or append rows, or calls resetLoadState. The flags must be set before loadLines, since
 * they are only read when the reply arrives.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.MyCustomLine;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.view.adapter.MyCustomLineAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class MyCustomLineActivity extends LtbBaseActivity implements XListView.IXListViewListener {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right_btn_name)
    TextView tvRightBtnName;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.rl_call_bar)
    FrameLayout rlCallBar;
    @Bind(R.id.tv_tip1)
    TextView tvTip1;
    @Bind(R.id.tv_tip2)
    TextView tvTip2;
    @Bind(R.id.tv_start_line)
    TextView tvStartLine;
    @Bind(R.id.llyt_noopen_result)
    LinearLayout llytNoopenResult;
    @Bind(R.id.lv_custom_line)
    XListView lvCustomLine;
    /**
     * Holds this activity; it serves as the Context for toasts, the adapter, the wait dialog and
     * analytics events.
     */
    private Activity activity;
    private String userId = "";//用户id
    /**
     * One-based page number sent with each request. It is advanced before a load-more and stepped
     * back by resetLoadState if that load fails.
     */
    private int pageIndex = 1;//请求第几页的数据
    /**
     * Together with isLoadingMore, this tells showLines whether a reply replaces or extends
     * customLines; both flags are cleared after every handled reply.
     */
    private boolean isRefreshing = false;//是否正在下拉刷新
    private boolean isLoadingMore = false;//是否正在加载更多
    private ArrayList<MyCustomLine.MyCustom> customLines = new ArrayList<>();
    private MyCustomLineAdapter adapter;
    private FrameWaitDialog loadingDialog;

    //加载数据
    ResponseCallback<MyCustomLine> lineCallback = new ResponseCallback() {
        // The callback is created without a type argument, so onResponse receives an Object and
        // casts it to MyCustomLine.
        @Override
        public void onResponse(Object response) {
            handleResponse((MyCustomLine) response);
        }

        @Override
        public void onError(String error, Exception cause) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            lvCustomLine.stopRefresh();
            lvCustomLine.stopLoadMore();
            resetLoadState();
            CustomToast2.makeText(activity, error, CustomToast2.LENGTH_SHORT).show();
        }

        // Only a result of "0000" reaches showLines; any other result resets the flags and toasts
        // response.info. A null response only stops the indicators.
        public void handleResponse(MyCustomLine response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            lvCustomLine.stopRefresh();
            lvCustomLine.stopLoadMore();
            if (response != null) {
                if ("0000".equals(response.result)) {
                    showLines(response);
                } else {
                    resetLoadState();
                    CustomToast2.makeText(activity, response.info, CustomToast2.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_custom_line);
        ButterKnife.bind(this);
        activity = this;
        setup();
    }

    private void setup() {
        SharedPreferences pref = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
        userId = pref.getString("userID", "");
        title.setText("定制开通");
        tvRightBtnName.setText("发起线路");
        adapter = new MyCustomLineAdapter(activity);
        lvCustomLine.setAdapter(adapter);
        lvCustomLine.setPullLoadEnable(true);
        lvCustomLine.setXListViewListener(this);
        lvCustomLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TCAgent.onEvent(activity,"3.6.2点击进去",userId);
                // The row is read at position - 1, so a click reported at position 1 opens
                // customLines.get(0); that row's line_suggest_id is passed on as "line_id".
                MyCustomLine.MyCustom myCustom = customLines.get(position - 1);
                if (myCustom != null) {
                    Intent intent = new Intent(MyCustomLineActivity.this, UnopenLineDetailActivity.class);
                    intent.putExtra("line_id", myCustom.line_suggest_id);
                    activity.startActivity(intent);
                }
            }
        });
        // The first load counts as a refresh, so showLines either fills the list or shows the
        // empty panel.
        isRefreshing = true;
        loadLines();
    }

    //加载数据
    private void loadLines() {
        // The dialog is kept in loadingDialog so that both the success and the error path can
        // dismiss it.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getCustomLines(lineCallback, userId, pageIndex);
    }

    //填充数据
    private void showLines(MyCustomLine response) {
        if (isRefreshing) {
            // A refresh with rows replaces customLines. With no rows it shows the empty panel and
            // hides the list, and earlier rows stay in customLines.
            if (response.data != null && response.data.size() > 0) {
                customLines.clear();
                customLines.addAll(response.data);
                adapter.updateData(customLines);
                llytNoopenResult.setVisibility(View.GONE);
                lvCustomLine.setVisibility(View.VISIBLE);
            } else {
                llytNoopenResult.setVisibility(View.VISIBLE);
                lvCustomLine.setVisibility(View.GONE);
            }
        } else if (isLoadingMore) {
            // An empty load-more page keeps the list and only shows a no-more toast; pageIndex
            // stays at the page just requested.
            if (response.data != null && response.data.size() > 0) {
                customLines.addAll(response.data);
                adapter.updateData(customLines);
                llytNoopenResult.setVisibility(View.GONE);
                lvCustomLine.setVisibility(View.VISIBLE);
            } else {
                CustomToast2.makeText(activity, "没有更多了喔", CustomToast2.LENGTH_SHORT).show();
            }
        }
        isLoadingMore = false;
        isRefreshing = false;
    }

    private void resetLoadState() {
        // Undoing the increment from onLoadMore lets the next load-more retry the same page; for
        // example, a failed page 3 returns pageIndex to 2.
        if (isLoadingMore) {
            pageIndex--;
        }
        isLoadingMore = false;
        isRefreshing = false;
    }

    @Override
    public void onRefresh() {
        // A refresh is dropped while a load-more is running.
        if (!isLoadingMore) {
            // A refresh restarts from page 1, and its reply replaces the whole list.
            pageIndex = 1;
            isRefreshing = true;
            loadLines();
        } else {
            lvCustomLine.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is only tried when at least 10 rows are shown and no refresh is pending. With
        // 9 rows the indicator is stopped and the no-more toast is shown instead.
        if (customLines.size() >= 10 && !isRefreshing) {
            isLoadingMore = true;
            pageIndex++;
            loadLines();
        } else {
            lvCustomLine.stopLoadMore();
            CustomToast2.makeText(activity, "没有更多了喔", CustomToast2.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.back_layout,  R.id.tv_right_btn_name, R.id.tv_start_line})
    public void onClick(View view) {
        // The title-bar button and tv_start_line both log the same analytics event and open
        // LineRegistrationActivity.
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_right_btn_name://发起线路
            case R.id.tv_start_line:
                TCAgent.onEvent(activity,"3.6.1发起线路",userId);
                startActivity(new Intent(this, LineRegistrationActivity.class));
                break;
        }
    }
}
