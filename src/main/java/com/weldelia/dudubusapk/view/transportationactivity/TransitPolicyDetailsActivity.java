/*
 * Shows one transit route taken from the intent: a header with joined line names, total time,
 * total distance and walking distance, then one inflated row per step in llMainStep. Bus and
 * subway rows expand to list the stops ridden past, read from stationsMap or fetched by an
 * asynchronous bus line search whose answer arrives in onGetBusLineResult. These paths share
 * state: stepExpanded keeps each row's open flag, busStep names the row a pending search belongs
 * to, and isNetRequst blocks a second search until a result is handled. One index serves as step,
 * flag and row position.
 */
package com.weldelia.dudubusapk.view.transportationactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.adapter.StationAdapter2;
import com.weldelia.dudubusapk.view.widget.CenteredImageSpan;
import com.weldelia.dudubusapk.view.widget.NestedListView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 公交方案详情页面
 */
public class TransitPolicyDetailsActivity extends LtbBaseActivity implements OnGetBusLineSearchResultListener {
    private static String logTag = TransitPolicyDetailsActivity.class.getSimpleName();

    /**
     * These views are filled by the generated binder in onCreate and set to null in onDestroy;
     * llMainStep receives one child per built step row.
     */
    @Bind(R.id.ll_main_step)
    LinearLayout llMainStep; //所有出行方式的容器

    @Bind(R.id.tv_end_location) //终点
            TextView tvEndLocation;

    @Bind(R.id.tv_line_name) //地铁或者公交的线路的组合
            TextView tvLineName;

    @Bind(R.id.tv_start_location)
    TextView tvStartLocation;

    @Bind(R.id.tv_time) //总时间
            TextView tvTime;

    @Bind(R.id.tv_total_distance)
    TextView tvTotalDistance; //总行程

    @Bind(R.id.tv_total_walking_distance)
    TextView tvTotalWalkingDistance;//总步行距离

    @Bind(R.id.title)
    TextView tvTitle;

    @Bind(R.id.back_layout) //返回键
            LinearLayout llBackLayout;

    private BusLineSearch busLineSearch; //公交搜索的检索
    private String searchCity;  //当前搜索的城市
    private Context context; //上下文对象
    private List<TransitRouteLine.TransitStep> transitSteps; //当前方案的每一步
    /**
     * Scratch list reused for every search result: it is cleared, filled with all station titles
     * of the line, then narrowed to the stops between boarding and alighting.
     */
    private ArrayList<String> stationNames = new ArrayList<>(); //站点名字
    /**
     * IdentityHashMap compares keys by reference, so containsKey succeeds only when the exact
     * String object stored as a key is passed in, not merely an equal string.
     */
    private Map<String, ArrayList<String>> stationsMap = new IdentityHashMap<>(); //缓存站点数据
    /**
     * One flag per step, indexed like transitSteps; initData appends false for each step so the
     * click handlers can read and replace the flag at their position.
     */
    private ArrayList<Boolean> stepExpanded = new ArrayList<>(); //每个方案的折叠状态
    /**
     * Set by requestBusLine just before a search and read by the result handler to find the row
     * and step the answer belongs to; -1 until the first search.
     */
    private int busStep = -1;//当前公交的step
    /**
     * True from the start of a search until handleBusLineResult runs; while true, expanding a row
     * with no cached stops shows a toast instead of searching again.
     */
    private boolean isNetRequst = false; //是否正在请求百度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before initData creates any of its search objects.
        SDKInitializer.initialize(getApplication());//百度地图初始化
        // Window features must be requested before setContentView installs content, or the
        // platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除Activity的标题
        setContentView(R.layout.activity_transit_policy_details);
        // Binding needs the layout already set, and initData writes into the bound views.
        ButterKnife.bind(this);
        // context must be assigned before initData, because setArrowDrawable loads drawables
        // through it while the rows are built.
        this.context = this;
        initData();
    }

    private void initData() {
        tvTitle.setText("\u65b9\u6848\u8be6\u60c5");
        TransitRouteLine transitRouteLine = getIntent().getParcelableExtra("routeLine");
        String endLocation = getIntent().getStringExtra("endLocation");  //目标位置
        // When the endLocation extra is missing, a fixed label is shown instead.
        if (getIntent().getStringExtra("endLocation") != null) {
            tvEndLocation.setText(endLocation);
        } else {
            tvEndLocation.setText("\u7ec8\u70b9");
        }
        // searchCity may be null here, in which case requestBusLine sends no search.
        searchCity = getIntent().getStringExtra("search_city");
        // Without a routeLine extra only the title and end label are set: no rows, totals or line
        // names.
        if (transitRouteLine != null) {
            busLineSearch = BusLineSearch.newInstance();
            busLineSearch.setOnGetBusLineSearchResultListener(this);
            //  获得所有出行步骤
            llMainStep = (LinearLayout) findViewById(R.id.ll_main_step);
            transitSteps = transitRouteLine.getAllStep();
            int totalTime = 0;
            int totalDistance = 0;
            int totalWalkingDistance = 0;
            // 线路名字
            ArrayList<String> busNames = new ArrayList<>();
            // stepType starts at -1 so the first handled step becomes 0; it is passed as both the
            // transitSteps index and the row index, which equal i only while every step is a bus,
            // subway or walking step.
            int stepType = -1;
            // Each pass also appends one false to stepExpanded whatever the step type, so the flag
            // list ends with one entry per element of transitSteps.
            for (int i = 0; i < transitSteps.size(); i++) {
                //公交路段
                if (transitSteps.get(i).getStepType().equals(TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE)) {
                    // A bus step adds its line title to the header, counts toward total distance
                    // and time, and gets an expandable row.
                    busNames.add(transitSteps.get(i).getVehicleInfo().getTitle());
                    totalDistance += transitSteps.get(i).getDistance();
                    totalTime += transitSteps.get(i).getDuration();
                    stepType++;
                    addBusLineStep(stepType);
                    LogUtil.d(logTag, "\u516c\u4ea4\u8def\u6bb5");
                    LogUtil.e(logTag, "\u516c\u4ea4\u7ad9\u70b9\u7684\u4e2a\u6570 === ", transitSteps.get(i).getWayPoints().size());
                }
                //地铁路段
                else if (transitSteps.get(i).getStepType().equals(TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY)) {
                    // A subway title lacking the literal gets it as a prefix in the header;
                    // addSubwayStep applies the same test for its own label.
                    if (!transitSteps.get(i).getVehicleInfo().getTitle().contains("\u5730\u94c1")) {
                        busNames.add("\u5730\u94c1" + transitSteps.get(i).getVehicleInfo().getTitle());
                    } else {
                        busNames.add(transitSteps.get(i).getVehicleInfo().getTitle());
                    }
                    totalDistance += transitSteps.get(i).getDistance();
                    totalTime += transitSteps.get(i).getDuration();
                    stepType++;
                    addSubwayStep(stepType);
                    LogUtil.d(logTag, "\u5730\u94c1");
                    LogUtil.e(logTag, "\u5730\u94c1\u7ad9\u70b9\u7684\u4e2a\u6570 === ", transitSteps.get(i).getWayPoints().size());
                }
                //步行路段
                else if (transitSteps.get(i).getStepType().equals(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING)) {
                    // Walking distance counts both in its own total and in the overall distance.
                    totalWalkingDistance += transitSteps.get(i).getDistance();
                    totalDistance += transitSteps.get(i).getDistance();
                    totalTime += transitSteps.get(i).getDuration();
                    stepType++;
                    // A walking step whose instructions contain the literal gets a transfer row
                    // instead of a walking row, passed the next step's entrance title.
                    if (!transitSteps.get(i).getInstructions().contains("\u6362\u4e58")) {
                        addWalkingStep(stepType);
                    } else {
                        if (transitSteps.get(i + 1) != null) {
                            String instruction = transitSteps.get(i + 1).getEntrance().getTitle();
                            addTransferStep(stepType, instruction);
                        }
                    }
                    LogUtil.d(logTag, "\u6b65\u884c");
                }
                //把所有的路段设置为关闭
                stepExpanded.add(false);
                LogUtil.e(logTag, "\u521d\u59cb\u5316\u70b9\u51fb\u4e8b\u4ef6\u3002\u3002\u3002\u3002\u3002\u3002 checkStaus = ", stepExpanded.size());
            }
            // Cleared first because the loop below only appends.
            tvLineName.setText("");
            try {
                // Names are joined with an arrow image only between neighbours, so three names
                // show as name, arrow, name, arrow, name; a RuntimeException while decoding or
                // appending is logged and leaves the header partly built.
                for (int i = 0; i < busNames.size(); i++) {
                    tvLineName.append(busNames.get(i));
                    //                添加右箭头图标
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_right_arrow_single);
                    CenteredImageSpan imageSpan = new CenteredImageSpan(this, bitmap, ImageSpan.ALIGN_BASELINE);
                    SpannableString sb = new SpannableString("icon");
                    // The image span covers all four placeholder characters, so the arrow replaces
                    // the whole text "icon".
                    sb.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (i < busNames.size() - 1) {
                        tvLineName.append(sb);
                    }
                }
            } catch (RuntimeException e) {
                LogUtil.d(logTag, e.toString());
            }
            //    设置总时间
            int minute = totalTime / 60;
            // totalTime is treated as seconds: for 3725, minute first becomes 62 and hour 1, then
            // minute is recomputed from the remainder as (3725 - 3600) / 60 = 2, giving hours and
            // minutes; under an hour only minutes show.
            int hour = minute / 60;
            minute = (totalTime - (3600 * hour)) / 60;
            if (hour > 0) {
                tvTime.setText(hour + "\u5c0f\u65f6" + minute + "\u5206");
            } else {
                tvTime.setText(minute + "\u5206");
            }
            // 总行程
            if (totalDistance > 1000) {
                // Above 1000 m the distance is shown in km to one decimal, so 2345 shows as 2.3km;
                // exactly 1000 still shows as 1000m.
                tvTotalDistance.setText(roundToTenth(totalDistance / 1000f) + "km");
            } else {
                tvTotalDistance.setText(totalDistance + "m");
            }
            // 总步行距离
            if (totalWalkingDistance > 1000) {
                tvTotalWalkingDistance.setText("\u6b65\u884c" + roundToTenth(totalWalkingDistance / 1000f) + "km");
            } else {
                tvTotalWalkingDistance.setText("\u6b65\u884c" + totalWalkingDistance + "m");
            }
        }
    }

    @OnClick({R.id.back_layout})
    public void onClick(View view) {
        // Only the back layout is handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.back_layout: //返回上一页
                finish();
                break;
        }
    }

    /**
     * 给地铁路段添加布局
     */
    @NonNull
    private View addSubwayStep(int positionNum) {
        // Inflates one subway row, appends it to llMainStep and makes its station-count label
        // toggle a list of the stops ridden past; positionNum indexes both transitSteps and the
        // row's child position.
        final View view = View.inflate(this, R.layout.item_sub_way, null);
        TextView tvSubwayTitle;
        TextView tvSubwayUp;
        TextView tvSubwayDown;
        TextView tvSubwayName;
        TextView tvSubwayNext;
        TextView tvSubwayPointNum;
        tvSubwayDown = (TextView) view.findViewById(R.id.tv_subway_down); //下车
        tvSubwayUp = (TextView) view.findViewById(R.id.tv_subway_up); //上车
        tvSubwayName = (TextView) view.findViewById(R.id.tv_subway_name);  //地铁出行方向名字
        tvSubwayNext = (TextView) view.findViewById(R.id.tv_subway_next); // 下一站名字
        tvSubwayPointNum = (TextView) view.findViewById(R.id.tv_subway_point_num); //途经站点个数
        tvSubwayTitle = (TextView) view.findViewById(R.id.tv_subway_title); //方案标题
        // The title, boarding and alighting names and the pass-station count come straight from
        // the route step.
        tvSubwayTitle.setText(transitSteps.get(positionNum).getVehicleInfo().getTitle());
        tvSubwayUp.setText(transitSteps.get(positionNum).getEntrance().getTitle());
        tvSubwayDown.setText(transitSteps.get(positionNum).getExit().getTitle());
        tvSubwayName.setText(transitSteps.get(positionNum).getVehicleInfo().getTitle());
        // A title that already contains the literal is shown unchanged; otherwise the literal is
        // put in front.
        if (!transitSteps.get(positionNum).getVehicleInfo().getTitle().contains("\u5730\u94c1")) {
            tvSubwayNext.setText("\u5730\u94c1" + transitSteps.get(positionNum).getVehicleInfo().getTitle());
        } else {
            tvSubwayNext.setText(transitSteps.get(positionNum).getVehicleInfo().getTitle());
        }
        tvSubwayPointNum.setText(transitSteps.get(positionNum).getVehicleInfo().getPassStationNum() + "\u7ad9");
        llMainStep.addView(view);
        // The row is read back by index, so it is the row just added only when positionNum equals
        // the number of rows added before it.
        final View v = llMainStep.getChildAt(positionNum);
        final int position = positionNum;
        // Rows start collapsed with the closed arrow, matching the false that initData stores for
        // each step.
        setArrowDrawable(v.findViewById(R.id.tv_subway_point_num), R.id.tv_subway_point_num, R.drawable.close_up_arrow);
        v.findViewById(R.id.tv_subway_point_num).setOnClickListener(new View.OnClickListener() {
            //            点击事件
            @Override
            public void onClick(View clickedView) {
                // The line uid is the key for both the station cache and the bus line search.
                String busNameUid = transitSteps.get(position).getVehicleInfo().getUid();
                TextView tvSubwayPointNum = (TextView) v.findViewById(R.id.tv_subway_point_num);
                // Expanding switches the arrow and stores true before the stops are shown from the
                // cache or fetched.
                boolean state = stepExpanded.get(position);
                if (!state) {
                    setArrowDrawable(tvSubwayPointNum, R.id.tv_subway_point_num, R.drawable.open_up_arrow);
                    LogUtil.d(logTag, "initSubway() \uff0c\u5730\u94c1\u8fdb\u6765\u70b9\u51fb\u4e86  ---open");
                    int index = position;
                    // Removing and reinserting at the same index replaces the flag without
                    // shifting the other entries.
                    stepExpanded.remove(index);
                    stepExpanded.add(index, true);
                    if (stationsMap.containsKey(busNameUid)) { //缓存中是否存在相同的站点
                        ArrayList<String> stationNames = stationsMap.get(busNameUid);
                        LogUtil.d(logTag, "initSubway() \uff0c\u5730\u94c1\u8fdb\u6765\u70b9\u51fb\u4e86  ---\u4e0d\u9700\u8981\u91cd\u65b0\u8bf7\u6c42\u6570\u636e  " + String.valueOf(stationsMap));
                        NestedListView linesListView = (NestedListView)
                                llMainStep.getChildAt(position).findViewById(R.id.lv_subway_station_lines);
                        StationAdapter2 stationAdapter = new StationAdapter2(TransitPolicyDetailsActivity.this);
                        linesListView.setAdapter(stationAdapter);
                        stationAdapter.setStations(stationNames);
                    } else {  //没有参数请求数据
                        // Only one search may run at a time, since busStep holds a single row; a
                        // tap meanwhile only shows a toast.
                        if(!isNetRequst) {
                            LogUtil.d(logTag, "initSubway() \uff0c\u5730\u94c1\u8fdb\u6765\u70b9\u51fb\u4e86  ---\u9700\u8981\u91cd\u65b0\u8bf7\u6c42\u6570\u636e");
                            requestBusLine(busNameUid, position);
                        }else{
                            CustomToast2.makeText(context,"\u6b63\u5728\u8bf7\u6c42\u767e\u5ea6\uff0c\u8bf7\u7a0d\u5019",Toast.LENGTH_SHORT).show();
                        }
                    }
                } else { //收起站点
                    LogUtil.d(logTag, "initSubway() \uff0c\u5730\u94c1\u8fdb\u6765\u70b9\u51fb\u4e86  ---close");
                    //                    向下的箭头
                    setArrowDrawable(tvSubwayPointNum, R.id.tv_subway_point_num, R.drawable.close_up_arrow);
                    int index = position;
                    stepExpanded.remove(index);
                    stepExpanded.add(index, false);
                    NestedListView linesListView = (NestedListView)
                            llMainStep.getChildAt(position).findViewById
                                    (R.id.lv_subway_station_lines);
                    StationAdapter2 stationAdapter = new StationAdapter2(TransitPolicyDetailsActivity.this);
                    linesListView.setAdapter(stationAdapter);
                    stationAdapter.setStations(new ArrayList<String>());
                }
            }
        });
        return view;
    }

    /**
     * 给步行路段添加布局
     */
    @NonNull
    private View addWalkingStep(int positionNum) {
        // Builds a walking row showing distance and approximate duration; unlike the bus and
        // subway rows, it has no click handling.
        View view;
        TextView tvWalkDistance;
        TextView tvWalkTime;
        view = View.inflate(this, R.layout.item_walking, null);
        tvWalkDistance = (TextView) view.findViewById(R.id.tv_walk_distance); //步行距离
        tvWalkTime = (TextView) view.findViewById(R.id.tv_walk_time); //步行时间
        final int position = positionNum; //获得索引
        //步行总距离
        if (transitSteps.get(position).getDistance() > 1000) {
            // Uses the same km rule as the header: 850 shows as 850m, and 1250 as 1.3km.
            tvWalkDistance.setText("\u6b65\u884c " + roundToTenth(transitSteps.get(position).getDistance() / 1000f) + "km");
        } else {
            tvWalkDistance.setText("\u6b65\u884c " + transitSteps.get(position).getDistance() + "m");
        }
        // Splits the duration the same way as the header's total time.
        int minute = transitSteps.get(position).getDuration() / 60;
        int hour = minute / 60;
        minute = (transitSteps.get(position).getDuration() - (3600 * hour)) / 60;
        if (hour > 0) {
            tvWalkTime.setText("  \u7ea6 " + hour + "\u5c0f\u65f6" + minute + "\u5206");
        } else {
            // Durations under 60 seconds give minute 0 and get their own label instead of zero
            // minutes.
            if (minute != 0) {
                tvWalkTime.setText("  \u7ea6 " + minute + "\u5206");
            } else {
                tvWalkTime.setText("  \u5c11\u4e8e1\u5206");
            }
        }
        llMainStep.addView(view);
        return view;
    }

    /**
     * 给换乘路段添加布局
     */
    @NonNull
    private View addTransferStep(int positionNum, String endName) {
        // Builds a transfer row whose text is the step's own instructions, and appends it to
        // llMainStep.
        View view;
        TextView tvTransfersInfo;
        view = View.inflate(this, R.layout.item_transfer, null);
        tvTransfersInfo = (TextView) view.findViewById(R.id.tv_transfers_info);
        final int position = positionNum; //获得索引
        tvTransfersInfo.setText(transitSteps.get(position).getInstructions());
        llMainStep.addView(view);
        return view;
    }

    /**
     * 给公交路段添加布局
     */
    @NonNull
    private View addBusLineStep(int positionNum) {
        // Mirrors addSubwayStep for bus steps, with the bus row layout and its own ids;
        // handleBusLineResult later looks up the same list id, lv_bueline_station_lines.
        final View view = View.inflate(this, R.layout.item_bus_line, null);
        TextView tvBusLineUp;
        TextView tvBusLineDown;
        TextView tvBusLineName;
        TextView tvBusLinePointNum;
        TextView tvBusLineTitle;
        tvBusLineUp = (TextView) view.findViewById(R.id.tv_bus_line_up);
        tvBusLineDown = (TextView) view.findViewById(R.id.tv_bus_line_down);
        tvBusLineName = (TextView) view.findViewById(R.id.tv_bus_line_name);
        tvBusLinePointNum = (TextView) view.findViewById(R.id.tv_bus_line_point_num);
        tvBusLineTitle = (TextView) view.findViewById(R.id.tv_bus_title);
        final int position = positionNum; //获得索引
        tvBusLineTitle.setText(transitSteps.get(position).getVehicleInfo().getTitle());
        // 上车站名
        tvBusLineUp.setText(transitSteps.get(position).getEntrance().getTitle());
        // 下车站名
        tvBusLineDown.setText(transitSteps.get(position).getExit().getTitle());
        // 线路
        tvBusLineName.setText(transitSteps.get(position).getVehicleInfo().getTitle());
        //     途经站点个数
        tvBusLinePointNum.setText(transitSteps.get(position).getVehicleInfo().getPassStationNum() + "\u7ad9");
        llMainStep.addView(view);
        final View v = llMainStep.getChildAt(positionNum);
        setArrowDrawable(v.findViewById(R.id.tv_bus_line_point_num), R.id.tv_bus_line_point_num, R.drawable.close_up_arrow);
        // The toggle follows the subway row: expanding stores true and shows cached or fetched
        // stops, and collapsing stores false and shows an empty list.
        v.findViewById(R.id.tv_bus_line_point_num).setOnClickListener(new View.OnClickListener() {
            //                显示更多站点
            @Override
            public void onClick(View clickedView) {
                TextView tvBusLinePointNum = (TextView) v.findViewById(R.id.tv_bus_line_point_num);
                String busNameUid = transitSteps.get(position).getVehicleInfo().getUid();
                // The flag comes from the position captured when the row was built, not from the
                // clicked view.
                boolean state = stepExpanded.get(position);
                if (!state) {
                    LogUtil.d(logTag, "initBusLine() \uff0c\u516c\u4ea4\u8fdb\u6765\u70b9\u51fb\u4e86  ---open");
                    int index = position;
                    stepExpanded.remove(index);
                    stepExpanded.add(index, true);
                    //    向上的箭头
                    setArrowDrawable(tvBusLinePointNum, R.id.tv_bus_line_point_num, R.drawable.open_up_arrow);
                    if (stationsMap.containsKey(busNameUid)) {  //站点已经存在数据
                        ArrayList<String> station = stationsMap.get(busNameUid);
                        LogUtil.d(logTag, "initBusLine() \uff0c\u516c\u4ea4\u8fdb\u6765\u70b9\u51fb\u4e86  ---\u4e0d\u9700\u8981\u91cd\u65b0\u8bf7\u6c42\u6570\u636e  " + String.valueOf(stationsMap));
                        NestedListView linesListView = (NestedListView) llMainStep.getChildAt(position).findViewById(R.id.lv_bueline_station_lines);
                        StationAdapter2 stationAdapter = new StationAdapter2(TransitPolicyDetailsActivity.this);
                        linesListView.setAdapter(stationAdapter);
                        stationAdapter.setStations(station);
                    } else {
                        if(!isNetRequst) {
                            LogUtil.d(logTag, "initBusLine() \uff0c\u516c\u4ea4\u8fdb\u6765\u70b9\u51fb\u4e86  ---\u9700\u8981\u91cd\u65b0\u8bf7\u6c42\u6570\u636e  " + String.valueOf(stationsMap));
                            requestBusLine(busNameUid, position);
                        }else{
                            CustomToast2.makeText(context,"\u6b63\u5728\u8bf7\u6c42\u767e\u5ea6,\u8bf7\u7a0d\u5019", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    LogUtil.d(logTag, "initBusLine() \uff0c\u516c\u4ea4\u8fdb\u6765\u70b9\u51fb\u4e86  close() " + String.valueOf(stationsMap));
                    int index = position;
                    stepExpanded.remove(index);
                    stepExpanded.add(index, false);
                    setArrowDrawable(tvBusLinePointNum, R.id.tv_bus_line_point_num, R.drawable.close_up_arrow);
                    NestedListView linesListView = (NestedListView)
                            llMainStep.getChildAt(position).findViewById(R.id.lv_bueline_station_lines);
                    StationAdapter2 stationAdapter = new StationAdapter2(TransitPolicyDetailsActivity.this);
                    linesListView.setAdapter(stationAdapter);
                    stationAdapter.setStations(new ArrayList<String>());
                }
            }
        });
        return view;
    }

    /*
    请求百度公交站点
    */
    private void requestBusLine(String busNameUid, int position) {
        // Searches only when both the city and the line uid are non-null and non-empty; otherwise
        // nothing is sent and isNetRequst keeps its value.
        if ((!"".equals(searchCity)) && (searchCity != null) && (!"".equals(busNameUid)) && busNameUid != null) {
            try {
                // The flag and busStep are set before the search starts so the result handler
                // knows which row to fill; a RuntimeException in this block is caught and ignored.
                isNetRequst = true;
                busStep = position;
                // A new search object is created and the listener attached again on every request.
                busLineSearch = BusLineSearch.newInstance();
                busLineSearch.setOnGetBusLineSearchResultListener(this);
                busLineSearch.searchBusLine((new BusLineSearchOption()).city(searchCity).uid(busNameUid));
            }catch (RuntimeException e){
            }
        }
    }

    /*
        设置抽屉按钮的上拉箭头和下拉箭头
     */
    private void setArrowDrawable(View v, int textviewID, int sourceID) {

        //    添加右箭头图标
        TextView tvBusDetailLineName = (TextView) v.findViewById(textviewID);
        // Callers pass the label itself as v; View.findViewById returns the view itself when its
        // own id matches, so the lookup yields that label.
        Drawable drawable = ContextCompat.getDrawable(context, sourceID);
        // setCompoundDrawables draws a drawable at the bounds already set on it, so they are set
        // to its minimum size here; with empty bounds the arrow would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the right-hand slot is filled, which also clears any left, top or bottom drawable.
        tvBusDetailLineName.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound fields to null through the generated binder after the base class
        // teardown.
        ButterKnife.unbind(this);
    }

    /*
    返回百度数据
     */
    @Override
    public void onGetBusLineResult(BusLineResult busLineResult) {
        // Any RuntimeException while handling the result is caught and ignored, leaving the rows
        // as they were.
        try {
            handleBusLineResult(busLineResult);
        }catch(RuntimeException e){
        }
    }

    /**
     * 处理百度返回的数据
     *
     * @param busLineResult
     */

    private void handleBusLineResult(BusLineResult busLineResult) {
        // Cleared first, so another search is allowed whether the result carries stations, carries
        // none, or reports an error.
        isNetRequst = false;
        LogUtil.d(logTag, "onGetBusLineResult() finsh \uff0c\u68c0\u7d22\u7684\u7ad9\u70b9\u7ed3\u679c\u51fa\u6765\u4e86 ");
        // A null result or an error code only shows a not-found toast; a successful result with no
        // stations is only logged.
        if (busLineResult != null && busLineResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (busLineResult.getStations() != null && busLineResult.getStations().size() != 0) {
                // stationNames is rebuilt from the line's full stop list, then
                // filterStationsBetween narrows it in place.
                stationNames.clear();
                for (int i = 0; i < busLineResult.getStations().size(); i++) {
                    LogUtil.e(logTag, "onGetBusLineResult() finsh \uff0c\u68c0\u7d22\u7684\u7ad9\u70b9\u7ed3\u679c\u51fa\u6765\u4e86   \u7ad9\u70b9\u540d\u5b57 = ", busLineResult.getStations().get(i).getTitle());
                    stationNames.add(busLineResult.getStations().get(i).getTitle());
                }
                // 格式化还有站点的数据
                filterStationsBetween(busLineResult.getUid());
                //原来容器
                View viewGroup = llMainStep.getChildAt(busStep);
                // busStep selects both the row and the step; the step type decides which list and
                // name label to fill, and the name gains the returned line direction after two
                // spaces.
                if (transitSteps.get(busStep).getStepType().equals(TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE)) {
                    NestedListView linesListView = (NestedListView) viewGroup.findViewById(R.id.lv_bueline_station_lines);
                    TextView tvBusLineName = (TextView) viewGroup.findViewById(R.id.tv_bus_line_name);
                    tvBusLineName.setText(transitSteps.get(busStep).getVehicleInfo().getTitle() + "  " + busLineResult.getLineDirection());
                    StationAdapter2 stationAdapter = new StationAdapter2(this);
                    linesListView.setAdapter(stationAdapter);
                    stationAdapter.setStations(stationNames);
                } else if (transitSteps.get(busStep).getStepType().equals(TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY)) {
                    NestedListView linesListView = (NestedListView) viewGroup.findViewById(R.id.lv_subway_station_lines);
                    TextView tvSubwayName = (TextView) viewGroup.findViewById(R.id.tv_subway_next);
                    tvSubwayName.setText("\u5730\u94c1" + transitSteps.get(busStep).getVehicleInfo().getTitle() + "  " + busLineResult.getLineDirection());
                    StationAdapter2 stationAdapter = new StationAdapter2(this);
                    linesListView.setAdapter(stationAdapter);
                    stationAdapter.setStations(stationNames);
                }
            } else {
                LogUtil.d(logTag, "onGetBusLineResult() finsh \uff0c\u68c0\u7d22\u7684\u7ad9\u70b9\u7ed3\u679c\u51fa\u6765\u4e86   \u65e0\u7ad9\u70b9");
            }
        } else {
            CustomToast2.makeText(this, "\u62b1\u6b49\uff0c\u672a\u627e\u5230\u7ed3\u679c", Toast.LENGTH_LONG).show();
            LogUtil.d(logTag, "onGetBusLineResult() finsh \uff0c\u68c0\u7d22\u7684\u7ad9\u70b9\u7ed3\u679c\u51fa\u6765\u4e86   \u65e0\u7ed3\u679c");
        }
    }

    /*
    筛选候车的站点数据
     */
    private void filterStationsBetween(String stationId) {
        // 获取上下车站名
        String entranceName = transitSteps.get(busStep).getEntrance().getTitle();
        // Boarding and alighting names are compared with the line's stops after dropping one
        // trailing suffix literal from each and trimming.
        String exitName = transitSteps.get(busStep).getExit().getTitle();
        if (entranceName.endsWith("\u7ad9")) {
            entranceName = entranceName.substring(0, entranceName.length() - 1);
        }
        if (exitName.endsWith("\u7ad9")) {
            exitName = exitName.substring(0, exitName.length() - 1);
        }
        //  截取上下车对应的站的存取
        ArrayList<String> filterStations = new ArrayList<>();
        int endIndex = 0;
        int startIndex = 0;
        // Each match overwrites its index, so the last matching stop wins; a name that never
        // matches leaves its index at 0.
        for (int i = 0; i < stationNames.size(); i++) {
            String stationName = stationNames.get(i);
            if (stationName.endsWith("\u7ad9")) {
                stationName = stationName.substring(0, stationName.length() - 1);
            }
            if (stationName.trim().equals(entranceName.trim())) {
                startIndex = i;
                //设置开始
            }
            if (stationName.trim().equals(exitName.trim())) {  //计算得出终点的位置
                endIndex = i;
            }
        }
        //  把计算的数据重新组装
        for (int i = startIndex + 1; i < endIndex; i++) {
            filterStations.add(stationNames.get(i));
        }
        stationNames.clear();
        stationNames.addAll(filterStations);
        // The filtered list is cached under the uid the search returned, while stationNames holds
        // the same stops in a separate list.
        stationsMap.put(stationId, filterStations);
    }

    private float roundToTenth(float f) {
        // Scales by ten, rounds half up to an int and scales back: 2.345 becomes 23.45, then 23,
        // then 2.3.
        return (float) (Math.round(f * 10) / 10.0);
    }
}
