/*
 * Shows the signed-in user's orders as tabs. On creation it reads the user id and token from
 * preferences, plus an optional order type and start index from the intent, and then requests the
 * available order types. The response callback builds one fragment and one title for each
 * recognised line type, and setupViewPager hands both lists to a pager adapter and the tab strip.
 * The starting tab is the intent's index when one is given, otherwise the last type the server
 * flagged with index_type "1", otherwise the first tab. A wait dialog covers the request and is
 * dismissed on both success and error.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseFragmentActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.MyFragmentAdapter;
import com.weldelia.dudubusapk.view.fragment.OrderCharteredFragment;
import com.weldelia.dudubusapk.view.fragment.OrderInterCityFragment;
import com.weldelia.dudubusapk.view.fragment.OrderToursFragment;
import com.weldelia.dudubusapk.view.fragment.OrderTranshipFragment;
import com.weldelia.dudubusapk.view.fragment.OrderWorkFragment;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MyOrderActivity extends LtbBaseFragmentActivity {

    private static final String TAG = MyOrderActivity.class.getSimpleName();
    @Bind(R.id.back_layout)
    LinearLayout back_layout;
    @Bind(R.id.tab_layout)
    PagerSlidingTabStrip tab_layout;
    @Bind(R.id.vp_order)
    ViewPager vp_order;
    @Bind(R.id.title)
    TextView title;
    private Context context;
    private String userId,token;
    /**
     * Never null after initData: a missing extra becomes the empty string before it is sent with
     * the request.
     */
    private String orderType = "";
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private FrameWaitDialog loadingDialog;
    /**
     * -1 means the caller asked for no tab; any other value overrides the server-chosen tab in
     * setupViewPager.
     */
    private int initialIndex = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_order);
        // Binding has to come after setContentView so the bound fields exist before initData
        // touches title.
        ButterKnife.bind(this);
        context = MyOrderActivity.this;
        initData();
    }
    private void initData() {
        title.setText("我的订单");

        userId = PrefsHelper.getString(context, "userID", "");
        token = PrefsHelper.getString(context, "token", "");
        orderType = getIntent().getStringExtra("orderType");
        initialIndex = getIntent().getIntExtra("index",-1);
        if (orderType == null) {
            orderType = "";
        }
        loadOrderTypes();

    }

    private void loadOrderTypes() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // The call is asynchronous; results arrive in orderCallback, which is what builds the
        // tabs.
        ApiRequests.getOrderTypes(orderCallback,"order",token,orderType,userId);
    }

    ResponseCallback<OrderResponseModel.OrderTypeV2Response> orderCallback = new ResponseCallback<OrderResponseModel.OrderTypeV2Response>() {

        @Override
        public void onResponse(OrderResponseModel.OrderTypeV2Response response) {
            handleResponse(response);
        }

        // On failure the message is shown as a toast and no tabs are built.
        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog!=null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        // Only result "0000" builds tabs. Any other result shows the server's info text, and a
        // null response just closes the dialog. A RuntimeException while building tabs is logged,
        // so it does not crash the activity.
        public void handleResponse(OrderResponseModel.OrderTypeV2Response response) {
            if (loadingDialog!=null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                if ("0000".equals(response.result)) {
                    try {
                        initFragments(response.data);
                    } catch (RuntimeException e) {
                        LogUtil.error(TAG, e.toString());
                    }
                } else {
                    CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * back_layout is the only id handled; tapping it closes the screen.
     */
    @OnClick({R.id.back_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    private void initFragments(ArrayList<OrderResponseModel.OrderTypeV2Response.OrderTypeV2> data) {
        // A null or empty list leaves the pager without an adapter, so no tabs appear.
        if (data != null && data.size() > 0) {
            fragments.clear();
            int curIndex = 0;
            for (int i = 0; i < data.size(); i++) {
                // Recording the count first lets the index_type check below tell whether this
                // entry actually added a tab.
                int tabCountBefore = fragments.size();

                // Each recognised line_type gets its own fragment class and receives the raw
                // line_type under "type". Entries with any other line_type add neither a fragment
                // nor a title, so each added fragment is paired with one title in the same order.
                if ("1".equals(data.get(i).line_type)) {
                    OrderWorkFragment orderWorkFragment = new OrderWorkFragment();
                    fragments.add(orderWorkFragment);
                    Bundle orderWorkBundle = new Bundle();
                    orderWorkBundle.putSerializable("type", data.get(i).line_type);
                    orderWorkFragment.setArguments(orderWorkBundle);
                    titles.add(data.get(i).type_title);
                } else if ("8".equals(data.get(i).line_type)) {
                    OrderCharteredFragment charteredFragment = new OrderCharteredFragment();
                    fragments.add(charteredFragment);
                    Bundle orderCharteredBundle = new Bundle();
                    orderCharteredBundle.putSerializable("type", data.get(i).line_type);
                    charteredFragment.setArguments(orderCharteredBundle);
                    titles.add(data.get(i).type_title);
                } else if ("3".equals(data.get(i).line_type)) {
                    OrderToursFragment toursFragment = new OrderToursFragment();
                    fragments.add(toursFragment);
                    Bundle orderToursBundle = new Bundle();
                    orderToursBundle.putSerializable("type", data.get(i).line_type);
                    toursFragment.setArguments(orderToursBundle);
                    titles.add(data.get(i).type_title);
                } else if ("6".equals(data.get(i).line_type)) {
                    OrderInterCityFragment interCityFragment = new OrderInterCityFragment();
                    fragments.add(interCityFragment);
                    Bundle orderInterCityBundle = new Bundle();
                    orderInterCityBundle.putSerializable("type", data.get(i).line_type);
                    interCityFragment.setArguments(orderInterCityBundle);
                    titles.add(data.get(i).type_title);
                } else if ("接驳线".equals(data.get(i).line_type)) {
                    OrderTranshipFragment transhipFragment = new OrderTranshipFragment();
                    fragments.add(transhipFragment);
                    Bundle orderInterCityBundle = new Bundle();
                    orderInterCityBundle.putSerializable("type", data.get(i).line_type);
                    transhipFragment.setArguments(orderInterCityBundle);
                    titles.add(data.get(i).type_title);
                }
                // The last flagged entry wins: for types "1","3","6" with the flag on the second
                // and third entries, curIndex becomes 1 and then 2.
                if ("1".equals(data.get(i).index_type) && fragments.size() > tabCountBefore) {
                    curIndex = fragments.size() - 1;
                }
            }
            setupViewPager(curIndex);
        }
    }

    private void setupViewPager(int curIndex) {
        LogUtil.error(TAG, "initFragment curIndex=" + curIndex);
        LogUtil.error(TAG, "mFragmentList ====" + fragments.size());

        // The tab strip is attached after the adapter is set so that it can read the pager's
        // pages.
        vp_order.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), titles, fragments));
        tab_layout.setViewPager(vp_order);

        tab_layout.setTextColor(getResources().getColor(R.color.c666666));
        tab_layout.setBackgroundColor(getResources().getColor(R.color.white));
        // A caller-supplied index takes priority over the server flag; for example, index 0 opens
        // the first tab even if curIndex is 2.
        if (initialIndex != -1){
            vp_order.setCurrentItem(initialIndex);
        }else {
            vp_order.setCurrentItem(curIndex);
        }


    }
}
