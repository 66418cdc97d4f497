/*
 * Shows nearby scenic spots for the saved city in three grids; tapping a spot opens a bottom popup
 * listing its routes, and tapping a route opens the detail screen. onCreate binds the views and
 * calls initViews, which wires the grids and sends the scenic-list request. aroundLinesCallback
 * then hands the reply to showAroundLines, which splits it into moreLines, recommendLines and
 * topTopicLines by view_type, pads each list and shows it. A grid tap shows the wait dialog and
 * the popup before sending the route request, so stationAdapter exists when lineCallback fills it.
 * ChangeCityReceiver is registered on the first onResume, removed in onDestroy, and reloads the
 * grids when a different city arrives.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.TourAroundAdapter;
import com.weldelia.dudubusapk.view.adapter.TourLineAdapter;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * The OnClickListener role serves only the back row, whose listener the view binder sets.
 */
public class ToursAroundMainActivity extends LtbBaseActivity implements View.OnClickListener{
    private static String TAG = ToursAroundMainActivity.class.getSimpleName();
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
    @Bind(R.id.ll_no_result)
    LinearLayout llNoResult;
    @Bind(R.id.gd_top_topic)
    OrderDateGridView gdTopTopic;
    @Bind(R.id.top_line)
    LinearLayout topLine;
    @Bind(R.id.ll_top_content)
    LinearLayout llTopContent;
    @Bind(R.id.gd_recommend)
    OrderDateGridView gdRecommend;
    @Bind(R.id.ll_recommend_line)
    LinearLayout llRecommendLine;
    @Bind(R.id.ll_recommend_content)
    LinearLayout llRecommendContent;
    @Bind(R.id.ll_more)
    LinearLayout llMore;
    @Bind(R.id.gd_more)
    OrderDateGridView gdMore;
    @Bind(R.id.ll_more_content)
    LinearLayout llMoreContent;
    @Bind(R.id.ll_end)
    LinearLayout llEnd;
    @Bind(R.id.sl_detail)
    ScrollView slDetail;
    /**
     * Shared by the first load, the grid taps and both callbacks. Each show replaces the
     * reference, and the callbacks dismiss whichever dialog it last pointed to.
     */
    private FrameWaitDialog loadingDialog;

    /**
     * City used for the scenic-list request. It is reread from preferences in onResume and
     * compared against broadcasts in ChangeCityReceiver.
     */
    private String city;
    private String subtitle;
    private Context context;
    private TourAroundAdapter moreAdapter;
    private TourAroundAdapter topTopicAdapter;
    private TourAroundAdapter recommendAdapter;
    /**
     * Grid backing lists. After showAroundLines, each section list may end with null padding
     * cells, while allLines keeps the reply's lines unpadded.
     */
    private ArrayList<LineResponseModel.ToursAroundLinesResponse.ToursAroundLine> allLines = new ArrayList<>();
    private ArrayList<LineResponseModel.ToursAroundLinesResponse.ToursAroundLine> moreLines = new ArrayList<>();
    private ArrayList<LineResponseModel.ToursAroundLinesResponse.ToursAroundLine> topTopicLines = new ArrayList<>();
    private ArrayList<LineResponseModel.ToursAroundLinesResponse.ToursAroundLine> recommendLines = new ArrayList<>();
    /**
     * Routes of the last tapped spot. The popup's adapter and its item clicks both index into this
     * list.
     */
    private ArrayList<LineResponseModel.TourLineResponse.TourLine> stationLines = new ArrayList<>();

    private TextView emptyHint;
    /**
     * Set in initViews and cleared on the first onResume, so the receiver registration and the
     * first-load dialog happen once per activity instance.
     */
    private boolean firstLoad = false;
    /**
     * Built lazily on the first grid tap by showDetailPopup, which creates stationAdapter at the
     * same time; both are reused afterwards.
     */
    private PopupWindow detailPopup;
    private TourLineAdapter stationAdapter;
    /**
     * Kept in a field so the instance registered in onResume is the same one unregistered in
     * onDestroy.
     */
    private ChangeCityReceiver cityChangeReceiver = new ChangeCityReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_toursaround_main);
        // Binding runs after the layout is set, because every bound view is looked up as required.
        ButterKnife.bind(this);
        context = this;
        initViews();
    }


    private void initViews(){
        firstLoad = true;
        // If no city is saved, the request at the end of this method uses a fixed default city
        // instead.
        city = PrefsHelper.getString(context, "city", "");
        String titletext = getIntent().getStringExtra("title");
        // An empty title extra is replaced with a fixed default title.
        title.setText(("".equals(titletext)) ? "周末见" : titletext);
        tvRightBtnName.setVisibility(View.INVISIBLE);

        // All three grids follow one pattern: an adapter over the section's list, plus a click
        // handler that reads the tapped cell from that same list.
        moreAdapter = new TourAroundAdapter(context);
        gdMore.setAdapter(moreAdapter);
        gdMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Padding cells are null, so taps on them do nothing. For a real spot, the dialog
                // and the popup open before the request, so lineCallback finds stationAdapter
                // already built.
                if (moreLines.get(position) != null) {
                    TCAgent.onEvent(context, "周边游更多线路", "");
                    loadingDialog = FrameWaitDialog.getInstance(ToursAroundMainActivity.this);
                    loadingDialog.show();
                    String scenic_id = moreLines.get(position).scenic_id;
                    showDetailPopup();
                    ApiRequests.getLineByScenic(lineCallback, scenic_id);
                }
            }
        });

        topTopicAdapter = new TourAroundAdapter(context);
        gdTopTopic.setAdapter(topTopicAdapter);
        gdTopTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the more grid, recorded under a different analytics event.
                if (topTopicLines.get(position) != null) {
                    TCAgent.onEvent(context, "周边游热门线路", "");
                    loadingDialog = FrameWaitDialog.getInstance(ToursAroundMainActivity.this);
                    loadingDialog.show();
                    String scenic_id = topTopicLines.get(position).scenic_id;
                    showDetailPopup();
                    ApiRequests.getLineByScenic(lineCallback, scenic_id);
                }
            }
        });

        recommendAdapter = new TourAroundAdapter(context);
        gdRecommend.setAdapter(recommendAdapter);
        gdRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow again, with the event logged without the empty label argument.
                if (recommendLines.get(position) != null) {
                    TCAgent.onEvent(context, "周边游推荐线路");
                    loadingDialog = FrameWaitDialog.getInstance(ToursAroundMainActivity.this);
                    loadingDialog.show();
                    String scenic_id = recommendLines.get(position).scenic_id;
                    showDetailPopup();
                    ApiRequests.getLineByScenic(lineCallback, scenic_id);
                }
            }
        });

        // The request is sent from onCreate, while its wait dialog is shown in the first onResume;
        // aroundLinesCallback dismisses that dialog.
        if (city != null && !"".equals(city)) {
            requestAroundLines(city);
        }else {
            requestAroundLines("深圳");
        }
    }

    /**
     * Replaces the popup's route list with the reply's data. The adapter is handed stationLines on
     * every path, so a null or empty reply clears the old routes and shows a no-routes toast.
     */
    private void showTourLines(LineResponseModel.TourLineResponse response) {
        stationLines.clear();
        if (response.data != null) {
            stationLines.addAll(response.data);
            if (stationLines.size() > 0) {
                // Logs each route's start and end at error level before the adapter is updated.
                for (int i = 0; i < stationLines.size(); i++) {
                    LineResponseModel.TourLineResponse.TourLine tourLine = stationLines.get(i);
                    LogUtil.error(TAG, tourLine.line_start_location + "----" + tourLine.line_end_location);
                }
                stationAdapter.setLines(stationLines);
            } else {
                stationAdapter.setLines(stationLines);
                CustomToast2.makeText(context, "该景点暂无线路，敬请期待", Toast.LENGTH_SHORT).show();
            }
        } else {
            stationAdapter.setLines(stationLines);
            CustomToast2.makeText(context, "该景点暂无线路，敬请期待", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume so the receiver compares incoming cities against the value
        // currently saved.
        city = PrefsHelper.getString(context, "city", "");
        // Runs only once: shows the wait dialog for the scenic-list request sent from initViews,
        // and registers the receiver for the city-changed action.
        if (firstLoad) {
            loadingDialog = FrameWaitDialog.getInstance(this);
            loadingDialog.show();
            firstLoad = false;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.weldelia.dodobusapk.citychanged");
            registerReceiver(cityChangeReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is set at construction, so this branch always runs; it pairs with the
        // registration made on the first onResume.
        if (cityChangeReceiver != null) {
            unregisterReceiver(cityChangeReceiver);
        }
        // Closes an open wait dialog together with the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Unbinding comes last and nulls the view fields through the view binder.
        ButterKnife.unbind(this);
    }

    /**
     * Fills the popup after a grid tap. Every path dismisses the wait dialog. Errors and
     * unexpected result codes empty the popup list and toast a message, while a null response only
     * dismisses the dialog.
     */
    ResponseCallback<LineResponseModel.TourLineResponse> lineCallback = new ResponseCallback<LineResponseModel.TourLineResponse>() {
        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            stationLines.clear();
            stationAdapter.setLines(stationLines);
            CustomToast2.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(LineResponseModel.TourLineResponse data) {
            handleResponse(data);
        }

        public void handleResponse(LineResponseModel.TourLineResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                // Only result "0000" reaches showTourLines; any other code shows the reply's info
                // text.
                if (response.result.equals("0000")) {
                    showTourLines(response);
                } else {
                    stationLines.clear();
                    stationAdapter.setLines(stationLines);
                    CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Loads the three grids. Unlike lineCallback, failures here leave the current grids untouched
     * and only show a toast, and a null response just dismisses the dialog.
     */
    ResponseCallback<LineResponseModel.ToursAroundLinesResponse> aroundLinesCallback = new ResponseCallback<LineResponseModel.ToursAroundLinesResponse>() {
        @Override
        public void onResponse(LineResponseModel.ToursAroundLinesResponse data) {
            handleResponse(data);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        public void handleResponse(LineResponseModel.ToursAroundLinesResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                if (response.result.equals("0000")) {
                    showAroundLines(response);
                } else {
                    CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * The same callback serves both the first load and every city change.
     */
    private void requestAroundLines(String city) {
        ApiRequests.getScenicList(aroundLinesCallback, city);
    }

    /**
     * Null or empty data leaves all lists and grids as they were. Otherwise each line goes to one
     * section by view_type: "0" to more, "1" to recommend, "2" to top; empty or other values are
     * dropped.
     */
    private void showAroundLines(LineResponseModel.ToursAroundLinesResponse response) {
        if (response.data != null && response.data.size() > 0) {
            recommendLines.clear();
            topTopicLines.clear();
            moreLines.clear();

            for (int i = 0; i < response.data.size(); i++) {
                LineResponseModel.ToursAroundLinesResponse.ToursAroundLine line = response.data.get(i);
                if (!"".equals(line.view_type)) {
                    if (line.view_type.equals("0")) {
                        moreLines.add(line);
                    } else if (line.view_type.equals("1")) {
                        recommendLines.add(line);
                    } else if (line.view_type.equals("2")) {
                        topTopicLines.add(line);
                    }
                }
            }

            allLines.clear();
            allLines.addAll(response.data);

            if (moreLines != null && moreLines.size() > 0) {
                llMoreContent.setVisibility(View.VISIBLE);
                // The loop bound is re-read on each pass as the list grows, and the list still
                // ends on a multiple of three. With 4 lines the remainder is 1: j=0 adds one (size
                // 5, bound 2), j=1 adds one (size 6, bound 0), ending at 6. With 5 lines, one null
                // is added and it also ends at 6.
                int remainder = moreLines.size() % 3;
                // Pad with empty cells so the last grid row is filled
                if (remainder != 0) {
                    for (int j = 0; j < moreLines.size() % 3; j++) {
                        moreLines.add(null);
                    }
                }
                moreAdapter.setToursAroundLines(moreLines);
            } else {
                llMoreContent.setVisibility(View.GONE);
            }

            if (topTopicLines != null && topTopicLines.size() > 0) {
                llTopContent.setVisibility(View.VISIBLE);
                int remainder = topTopicLines.size() % 3;
                if (remainder != 0) {
                    for (int j = 0; j < topTopicLines.size() % 3; j++) {
                        topTopicLines.add(null);
                    }
                }
                // The top section's divider shows only when another section has lines. Padding
                // never makes an empty list non-empty, so these size checks match the unpadded
                // counts.
                if ((moreLines != null && moreLines.size() > 0) || (recommendLines != null && recommendLines.size() > 0)) {
                    topLine.setVisibility(View.VISIBLE);
                } else {
                    topLine.setVisibility(View.GONE);
                }
                topTopicAdapter.setToursAroundLines(topTopicLines);
            } else {
                llTopContent.setVisibility(View.GONE);
            }

            if (recommendLines != null && recommendLines.size() > 0) {
                llRecommendContent.setVisibility(View.VISIBLE);
                int remainder = recommendLines.size() % 3;
                if (remainder != 0) {
                    for (int j = 0; j < recommendLines.size() % 3; j++) {
                        recommendLines.add(null);
                    }
                }
                recommendAdapter.setToursAroundLines(recommendLines);
                // The recommend divider depends only on whether the more section has lines.
                if (moreLines != null && moreLines.size() > 0) {
                    llRecommendLine.setVisibility(View.VISIBLE);
                } else {
                    llRecommendLine.setVisibility(View.GONE);
                }
            } else {
                llRecommendContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the popup and its route list once; later calls only show it again.
     */
    private void showDetailPopup() {
        if (detailPopup == null) {
            View detailView = LayoutInflater.from(context).inflate(R.layout.stations_tours_detail, null);
            ListView detailListView = (ListView) detailView.findViewById(R.id.lv_station_detail);
            stationAdapter = new TourLineAdapter(ToursAroundMainActivity.this);
            detailListView.setAdapter(stationAdapter);
            detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions map directly into stationLines, the list the adapter was last
                    // given.
                    openLineDetail(stationLines.get(position));
                }
            });

            detailPopup = new PopupWindow(detailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Height is two thirds of the screen height in pixels, using integer division. For
            // example, a 1920-pixel-high display gives 1280.
            int popupHeight = getResources().getDisplayMetrics().heightPixels * 2 / 3;
            detailPopup.setHeight(popupHeight);
            detailPopup.setTouchable(true);
            // With a background drawable set and focus enabled, touching outside the popup or
            // pressing back dismisses it, which runs the listener below.
            detailPopup.setFocusable(true);
            detailPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            detailPopup.setAnimationStyle(R.style.AnimBottom);
            detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Every dismissal, including the one in openLineDetail, restores full window
                    // opacity here.
                    setWindowAlpha(1f);
                }
            });
        }

        // Dims the activity, shows the popup and hands the adapter stationLines as they stand.
        // lineCallback replaces that list when the reply arrives.
        if (detailPopup != null && !detailPopup.isShowing()) {
            setWindowAlpha(0.3f);
            // ll_end only supplies the window for the popup. Gravity.BOTTOM with zero offsets
            // places the popup at the bottom of the screen.
            View rootView = findViewById(R.id.ll_end);
            detailPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            stationAdapter.setLines(stationLines);
        }
    }

    /**
     * Alpha 1 clears the dim flag and any other value sets it. The popup uses 0.3 while open and 1
     * on dismiss.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }
    /**
     * Passes the route's id and end-point names to the detail screen, then dismisses the popup,
     * whose dismiss listener restores the window alpha.
     */
    private void openLineDetail(LineResponseModel.TourLineResponse.TourLine line) {
        Intent intent = new Intent(ToursAroundMainActivity.this, ToursAroundDetailInfoActivity.class);
        intent.putExtra("line_id", line.ltb_line_id);
        intent.putExtra("start_site_name", line.line_start_location);
        intent.putExtra("end_site_name", line.line_end_location);
        intent.putExtra("lineType", 3);
        intent.putExtra("voucherType", 3);
        startActivity(intent);
        if (detailPopup != null && detailPopup.isShowing()) {
            detailPopup.dismiss();
        }
    }

    /**
     * Receives clicks from the listener the view binder sets on back_layout; any other id passes
     * through with no action.
     */
    @OnClick({R.id.back_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * Acts only on a non-empty city that differs from the current one. The new city is saved to
     * preferences before the lists are reset and reloaded, so the next onResume rereads the same
     * value.
     */
    private class ChangeCityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String citySp = intent.getStringExtra("citychanged");
            LogUtil.info(TAG, "ToursAroundMainFragment ChangeCityDataReceiver begin citySp=" + citySp);
            LogUtil.info(TAG, "ToursAroundMainFragment ChangeCityDataReceiver begin mCity=" + city);
            if (!"".equals(citySp)) {
                if (!city.equals(citySp)) {
                    city = citySp;
                    PrefsHelper.setString(ToursAroundMainActivity.this.context, "city", city);
                    // The lists are cleared before the request, and the adapters are given the
                    // emptied lists so no old cells stay on screen.
                    allLines.clear();
                    moreLines.clear();
                    topTopicLines.clear();
                    recommendLines.clear();
                    moreAdapter.setToursAroundLines(moreLines);
                    topTopicAdapter.setToursAroundLines(topTopicLines);
                    recommendAdapter.setToursAroundLines(recommendLines);
                    requestAroundLines(city);
                }
            }
        }
    }
}
