/*
 * Shows the bus lines found by an area search and lets the user open one or apply for a new line.
 * onCreate binds the views, then initViews reads the search center, radius and line type from the
 * starting intent and wires up the list and the apply button. loadSearchResult then shows a wait
 * dialog and sends those values, with callback, to ApiRequests.getAreaLine. The callback closes
 * the dialog and either fills the list or shows the no-result panel. Tapping a row opens
 * WHTicketBuyInfoActivity, and the apply button opens LineRegistrationActivity with the start and
 * end fields.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.AreaLineModel;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.AreaSearchResultLinesAdapter;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.balysv.materialripple.MaterialRippleLayout;

/**
 * 区域搜索返回的搜索结果
 */
public class LineSearchResultForAreaActivity extends LtbBaseActivity {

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
    @Bind(R.id.ll_no_search_result_to_apply)
    LinearLayout llNoSearchResultToApply;
    @Bind(R.id.lv_open_result)
    NestedListView lvOpenResult;
    @Bind(R.id.scl_container)
    ScrollView sclContainer;
    @Bind(R.id.mrl_appley_line)
    MaterialRippleLayout mrlAppleyLine;
    @Bind(R.id.ll_apply_line_btn)
    LinearLayout llApplyLineBtn;

    /**
     * Holds this activity so the anonymous callback and item listener can build intents; it is set
     * in onCreate before the request is sent.
     */
    private Context context;
    private AreaSearchResultLinesAdapter adapter;
    //区域搜索的中心点
    private String coordinate;
    //区域搜索的半径
    private String radius;
    //线路的类型
    private String lineType;

    /**
     * Created and shown in loadSearchResult, and dismissed at the start of every callback branch.
     */
    private FrameWaitDialog loadingDialog;

    /**
     * These eight values start as empty strings and are read only by the apply button, which
     * forwards each one as an extra under its own field name.
     */
    private String startLatitude = "";//开始城市的纬度
    private String startLongitude = "";//开始城市的经度
    private String startAddressName = "";//开始城市的地址名称
    private String startAddressDetail = "";//开始城市的具体地址
    private String endLatitude = "";//结束城市的纬度
    private String endLongitude = "";//结束城市的经度
    private String endAddressName = "";//结束城市的地址名称
    private String endAddressDetail = "";//结束城市的具体地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android rejects it, and the map
        // SDK is initialized with the application context before the layout is inflated.
        SDKInitializer.initialize(getApplication());
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lines_search_area);
        ButterKnife.bind(this);
        context = this;
        // initViews must run before loadSearchResult, because it reads the extras that the request
        // sends and creates the adapter that the callback fills.
        initViews();
        loadSearchResult();
    }

    private void initViews() {
        Intent intent = getIntent();
        coordinate = intent.getStringExtra("coordinate");
        radius = intent.getStringExtra("radius");
        lineType = intent.getStringExtra("line_type");

        title.setText("搜索结果");
        adapter = new AreaSearchResultLinesAdapter(this);
        lvOpenResult.setAdapter(adapter);

        mrlAppleyLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LineSearchResultForAreaActivity.this, LineRegistrationActivity.class);
                intent.putExtra("startLatitude", startLatitude);
                intent.putExtra("startLongitude", startLongitude);
                intent.putExtra("startAddressName", startAddressName);
                intent.putExtra("startAddressDetail", startAddressDetail);
                intent.putExtra("endLatitude", endLatitude);
                intent.putExtra("endLongitude", endLongitude);
                intent.putExtra("endAddressName", endAddressName);
                intent.putExtra("endAddressDetail", endAddressDetail);
                startActivity(intent);
            }
        });

    }

    /**
     * The callback is created with the activity instance, before onCreate runs, but its methods
     * read loadingDialog, adapter and the views only when a response or error arrives.
     */
    ResponseCallback<AreaLineModel> callback = new ResponseCallback<AreaLineModel>() {

        @Override
        public void onResponse(AreaLineModel response) {
            handleResult(response);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            LogUtil.error("搜索結果頁面。。。。", "onError()");
            lvOpenResult.setVisibility(View.GONE);
            llNoSearchResultToApply.setVisibility(View.VISIBLE);
        }

        public void handleResult(final AreaLineModel model) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (model == null) {
                LogUtil.error("搜索結果頁面。。。。", "onResponse()1111");
                lvOpenResult.setVisibility(View.GONE);
                llNoSearchResultToApply.setVisibility(View.VISIBLE);
            } else if ("0000".equals(model.result)) {
                LogUtil.error("搜索結果頁面。。。。", "onResponse()2222");
                if (model.data != null && model.data.size() > 0) {
                    LogUtil.error("搜索結果頁面。。。。", "onResponse()3333");
                    lvOpenResult.setVisibility(View.VISIBLE);
                    llNoSearchResultToApply.setVisibility(View.GONE);
                    adapter.setLines(model.data);
                } else {
                    LogUtil.error("搜索結果頁面。。。。", "onResponse()4444");
                    lvOpenResult.setVisibility(View.GONE);
                    llNoSearchResultToApply.setVisibility(View.VISIBLE);
                }
                // The listener is set even when data is empty. It looks up the tapped row by
                // position in the same list handed to the adapter. Appending "" turns each id into
                // a string, so an ltb_line_id of 12 is sent as "12".
                lvOpenResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AreaLineModel.DataBean dataBean = model.data.get(position);
                        if (dataBean != null) {
                            Intent intent = new Intent(context, WHTicketBuyInfoActivity.class);
                            intent.putExtra("line_id", dataBean.ltb_line_id + "");
                            intent.putExtra("from_site_id", dataBean.from_site_id + "");
                            final String to_site_id = dataBean.to_site_id + "";
                            intent.putExtra("to_site_id", to_site_id);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                LogUtil.error("搜索結果頁面。。。。", "onResponse()5555");
                llNoSearchResultToApply.setVisibility(View.VISIBLE);
                lvOpenResult.setVisibility(View.GONE);
            }
        }
    };

    @OnClick({R.id.back_layout})
    public void onClick(View view) {
        // Only the back layout is routed here, through the binding, and it closes the activity.
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;


        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 发送网络请求获取搜索结果
     */
    private void loadSearchResult() {
        // The dialog is shown before the request so the callback has one to dismiss. getAreaLine
        // receives the callback plus the three extras, any of which is null if the starting intent
        // lacked it.
        loadingDialog = FrameWaitDialog.getInstance(LineSearchResultForAreaActivity.this);
        loadingDialog.show();
        ApiRequests.getAreaLine(callback, coordinate, radius, lineType);
    }


}
