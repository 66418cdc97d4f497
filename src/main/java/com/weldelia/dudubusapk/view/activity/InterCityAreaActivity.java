/*
 * Lets the user pick an area of an already chosen city and hands the choice back to the calling
 * screen. onCreate reads the city and the previous selection from the intent, keeps the previous
 * area id only when it belongs to the same city, then requests the area list. areaCallback closes
 * the wait dialog and passes the reply to showAreas, which fills the list and marks the previous
 * area. A tap returns city and area in the result intent and, depending on startOrEnd, stores the
 * tapped index and the list (with an extra leading entry) in the MyApplication singleton.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.json.CityAreaBean;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.CityAreaAdapter;

import java.util.ArrayList;

public class InterCityAreaActivity extends LtbBaseActivity {

    private static final String TAG = InterCityAreaActivity.class.getSimpleName();

    private LinearLayout backLayout;
    private ListView areaListView;
    private Context context;
    private CityAreaAdapter areaAdapter;
    /**
     * Holds the areas from the latest reply; it is cleared and refilled on each reply, and the
     * click handler indexes it by list position.
     */
    private ArrayList<CityAreaBean> areaList = new ArrayList<CityAreaBean>();
    private String selectedCityId = "";
    private String selectedCity = "";
    /**
     * Set from the "startORend" extra; only "start" and "end" make a tap write to the application
     * singleton, and any other value (or null) skips that step.
     */
    private String startOrEnd = "start";
    private TextView noResultView;
    private TextView titleView;
    private FrameWaitDialog loadingDialog;

    private String lastCityId = "";
    private String lastAreaId = ""; // 上次返回的areaId,如果和现在城市相同则默认显示
    /**
     * Index in areaList of the previous area, or -1 when it is absent; it is passed to the adapter
     * as the initial highlight.
     */
    private int lastAreaPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intercity_area);

        selectedCity = getIntent().getStringExtra("selectedCity");
        selectedCityId = getIntent().getStringExtra("selectedCityID");
        startOrEnd = getIntent().getStringExtra("startORend");
        lastCityId = getIntent().getStringExtra("lastCityID");
        lastAreaId = getIntent().getStringExtra("lastAreaID");

        LogUtil.info(TAG, "InterCityAreaActivity selectCityID =" + selectedCityId);
        LogUtil.info(TAG, "InterCityAreaActivity lastCityID =" + lastCityId);
        LogUtil.info(TAG, "InterCityAreaActivity lastAreaID =" + lastAreaId);

        // The previous area survives only when both previous ids are non-empty and the previous
        // city equals the current one; e.g. lastCityID "12" with selectedCityID "15" clears
        // lastAreaId. Every path leaves lastAreaId non-null, which the equals call in showAreas
        // relies on.
        if (lastCityId != null && lastAreaId != null && !"".equals(lastCityId) && !"".equals(lastAreaId)) {
            if (!lastCityId.equals(selectedCityId)) {// 上次返回的城市ID与当前城市ID不同
                lastAreaId = "";
            }
        } else {
            lastAreaId = "";
        }

        LogUtil.info(TAG, "InterCityAreaActivity lastAreaID after =" + lastAreaId);

        if (!"".equals(selectedCityId)) {
            requestAreas(selectedCityId); // 请求城市行政区
        }

        // context is assigned here and later used by the adapter and by the error toast.
        context = this;
        initViews();

    }

    // 初始化控件
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("选择区域");
        noResultView = (TextView) findViewById(R.id.tv_no_result_info);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        areaListView = (ListView) findViewById(R.id.city_area_list);
    }

    // 请求行政区
    private void requestAreas(String cId) {
        // The wait dialog is kept in a field so that both callback paths can dismiss it.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getAreaList(areaCallback, cId);
    }

    // 显示行政区
    private void showAreas(InterCityBusModel.InterIntercityArea area) {
        // Both a null data field and an empty list show the no-result text instead of a list.
        if (area.data != null) {
            areaList.clear();
            areaList.addAll(area.data);
            if (areaList.size() > 0) {

                // Linear search keeps the first area whose id equals lastAreaId; with no match,
                // lastAreaPosition stays -1.
                for (int i = 0; i < areaList.size(); i++) {
                    if (lastAreaId.equals(areaList.get(i).area_id)) {
                        lastAreaPosition = i;
                        break;
                    }
                }

                LogUtil.info(TAG, "InterCityAreaActivity lastAreaID after clickPos=" + lastAreaPosition);
                // A new adapter is built for each reply, with the highlight index fixed when it is
                // constructed.
                areaAdapter = new CityAreaAdapter(areaList, context, lastAreaPosition);
                areaAdapter.notifyDataSetChanged();
                areaListView.setAdapter(areaAdapter);
                areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        areaAdapter.setSelectedIndex(position);
                        String selectedArea = areaList.get(position).area_name;
                        String selectedAreaId = areaList.get(position).area_id;
                        LogUtil.info(TAG, "selectedArea=" + selectedArea);
                        LogUtil.info(TAG, "selectedAreaID=" + selectedAreaId);

                        // The result reuses the "selectedCity" and "selectedCityID" keys of the
                        // incoming extras and adds the tapped area's name and id.
                        Intent data = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("selectedCity", selectedCity);
                        bundle.putString("selectedCityID", selectedCityId);
                        bundle.putString("selectedArea", selectedArea);
                        bundle.putString("selectedAreaID", selectedAreaId);
                        data.putExtras(bundle);

                        // 全部行政区默认添加
                        CityAreaBean areaBean = new CityAreaBean("全部", "-1", "quanbu");
                        // The extra entry with id "-1" goes first, so every real area moves down
                        // one; that is why the stored index is position + 1, e.g. tapping row 0
                        // stores 1.
                        ArrayList<CityAreaBean> allAreaList = new ArrayList<>();
                        allAreaList.add(areaBean);
                        allAreaList.addAll(areaList);

                        // Start and end selections go to separate singleton fields, so choosing
                        // one does not overwrite the other.
                        if ("start".equals(startOrEnd)) {// 起点
                            MyApplication.getInstance().setSelectedCityIndex(position + 1);
                            MyApplication.getInstance().setHotCityList(allAreaList);
                        } else if ("end".equals(startOrEnd)) {// 终点
                            MyApplication.getInstance().setSelectedLineIndex(position + 1);
                            MyApplication.getInstance().setHistoryCityList(allAreaList);
                        }
                        // RESULT_OK with the bundle goes to the activity that started this one for
                        // a result, and finish closes this screen right after.
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                });
            } else {// 该城市没有可用的城市行政区
                // 暂无可用的城市行政区
                noResultView.setVisibility(View.VISIBLE);
            }
        } else {// 该城市没有可用的城市行政区
            // 暂无可用的城市行政区
            noResultView.setVisibility(View.VISIBLE);
        }

    }

    // 请求行政区回调
    ResponseCallback<InterCityBusModel.InterIntercityArea> areaCallback =
            new ResponseCallback<InterCityBusModel.InterIntercityArea>() {

                @Override
                public void onError(String message, Exception e) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    // Shows the message as a short toast; on this path the list stays empty and
                    // the no-result text stays hidden.
                    CustomToast2.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(InterCityBusModel.InterIntercityArea area) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    // A null reply only closes the dialog, which leaves an empty list with no
                    // message.
                    if (area != null) {
                        showAreas(area);
                    }
                }
            };
}
