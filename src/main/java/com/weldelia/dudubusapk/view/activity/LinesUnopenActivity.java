/*
 * Shows the custom-route screen, with one pager page for each route type the server enables in the
 * current city. onCreate reads the saved city and asks CityNavigationLoader for that city's
 * navigation list. The response callback turns each enabled entry into a type code in lineTypes
 * (work 1, home 2, tour 3, other 4, airport 5), then binds the tab row and builds the pager.
 * lineTypes is the state everything shares: a tab click looks up its code's index there, and
 * setVisible highlights that tab and moves the pager to the same index. A city-changed broadcast
 * clears the list and loads it again.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseFragmentActivity;
import com.weldelia.dudubusapk.data.request.CityNavigationLoader;
import com.weldelia.dudubusapk.json.CityNavigation;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.adapter.MyFragmentStatePagerAdapter;
import com.weldelia.dudubusapk.view.fragment.LinesUnopenTypeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制开通界面
 */
public class LinesUnopenActivity extends LtbBaseFragmentActivity implements View.OnClickListener, CityNavigationLoader.CityNavigationCallback {
    private static final String TAG = "LinesUnopenFragment";
    HorizontalScrollView tabScrollView;
    LinearLayout searchLayout;
    LinearLayout goWorkLayout;
    TextView titleView;
    Context context;
    SharedPreferences prefs;
    private FrameWaitDialog loadingDialog;
    private CityNavigationLoader navigationManager;
    private String currentCity;
    private Animation slideAnimation;
    private TextView toHomeTv, toWorkTv, activityTv, specialTv, airportTv;
    private TextView toHomeTvLine, toWorkTvLine, activityTvLine, specialTvLine, airportTvLine;
    private LinearLayout leftLayout;
    private ViewPager viewPager;
    private LinearLayout type;
    /**
     * Type codes of the enabled routes, in server order. List index i is pager page i, so this
     * list is what links each tab to its page. Example: a server order of home, work gives [2, 1].
     */
    private ArrayList<Integer> lineTypes = new ArrayList<Integer>();
    String startCity = "", endCity = "";
    String userId = "";
    /**
     * Index into lineTypes of the highlighted tab. It stays -1 until setVisible first passes its
     * guard.
     */
    private int selectedIndex = -1;
    private boolean MIN = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tab02);

        context = this; // 获取上下文

        prefs = context.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        userId = prefs.getString("userID", "");

        leftLayout = (LinearLayout) findViewById(R.id.back_layout);
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new BackClickListener(this));
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("定制开通");

        viewPager = (ViewPager) this.findViewById(R.id.vp_unopenline);
        // Keeps up to four pages alive on each side of the current page. With at most five type
        // codes, every page stays created while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        tabScrollView = (HorizontalScrollView) this.findViewById(R.id.h_scrollview_tab02);
        goWorkLayout = (LinearLayout) this.findViewById(R.id.ll_gowork);
        type = (LinearLayout) this.findViewById(R.id.llyt_type);

        // Slides the type row 80 px to the left over 100 ms. With REVERSE mode and three repeats
        // it runs four legs (left, back, left, back), about 400 ms in all, and ends where it
        // started.
        slideAnimation = new TranslateAnimation(0, -80.0f, 0, 0);
        slideAnimation.setRepeatMode(Animation.REVERSE);
        slideAnimation.setRepeatCount(3);
        slideAnimation.setDuration(100);
        type.startAnimation(slideAnimation);

        // Name of the city the navigation request is made for. An empty default is passed for when
        // none was saved.
        currentCity = PrefsHelper.getString(context, "city", "");

        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.VISIBLE);
        searchLayout.setOnClickListener(new SearchClickListener(this));

        // The tab views are bound only once the response arrives, inside
        // onResponseCityNavigationData.
        loadCityNavigation(currentCity);

        // The receiver is registered here and unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weldelia.dodobusapk.citychanged");
        registerReceiver(cityChangedReceiver, intentFilter);
    }

    private void loadCityNavigation(String city) {
        // Each request shows a loading dialog. Either loader callback or onDestroy dismisses it.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        navigationManager = CityNavigationLoader.getInstance(context);
        // Registering before the request lets the loader report to onResponseCityNavigationData or
        // onCityNavigationError. Both callbacks unregister again, so each load is one
        // register-request-unregister cycle.
        navigationManager.register(this);
        navigationManager.requestCityNavigation(city);

    }

    /**
     * Holds the last non-null response. Each successful load replaces it.
     */
    private CityNavigation cityNavigation = new CityNavigation();

    /**
     * Builds one LinesUnopenTypeFragment per code in lineTypes, in list order, so page i shows
     * type lineTypes.get(i). Each fragment gets its own code as lineType2 and the first code as
     * firstType. For [2, 1], page 1 receives lineType2 1 and firstType 2. When the list is empty,
     * no adapter is set and the pager stays as it was.
     */
    private void setupPager() {


        List<Fragment> fragments = new ArrayList<Fragment>();
        if (lineTypes != null && lineTypes.size() >= 1) {
            for (int i = 0; i < lineTypes.size(); i++) {
                LinesUnopenTypeFragment fragment = new LinesUnopenTypeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("lineType2", lineTypes.get(i));
                bundle.putInt("firstType", lineTypes.get(0));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

            MyFragmentStatePagerAdapter pagerAdapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Created when the activity object is constructed, so it already exists when onCreate
     * registers it.
     */
    private CityChangedReceiver cityChangedReceiver = new CityChangedReceiver();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call made in onCreate.
        if (cityChangedReceiver != null) {
            unregisterReceiver(cityChangedReceiver);

        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Dropping the registration keeps a late loader response from reaching this destroyed
        // activity.
        if (navigationManager != null) {
            navigationManager.unregister(this);
            navigationManager = null;
        }
    }

    private class CityChangedReceiver extends BroadcastReceiver // 城市切换广播
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cityChanged = intent.getStringExtra("citychanged"); // 新城市

            // Reloads only for a non-empty city that differs from currentCity. A broadcast
            // repeating the current city is ignored.
            if (cityChanged != null && !cityChanged.equals("")
                    && !cityChanged.equals(currentCity)) // 已选择某个城市
            {
                //重新加载
                lineTypes.clear();
                // currentCity is updated before the request, so a second broadcast for the same
                // city is ignored while the reload is running.
                currentCity = cityChanged;
                loadCityNavigation(cityChanged);

            }
        }
    }

    /* 绑定添加线路按钮 */
    private void bindAddLinesButton() {
        ImageView add = (ImageView) findViewById(R.id.addlines);
        add.setOnClickListener(new AddLinesClickListener(this));
    }

    /* 绑定所有的界面元素 */
    private void bindTabViews() {
        // Looks up each tab label and the underline view paired with it. All five labels share
        // this activity's onClick.
        toWorkTv = (TextView) findViewById(R.id.towork_tv);
        toWorkTvLine = (TextView) findViewById(R.id.towork_tv_line);

        toHomeTv = (TextView) findViewById(R.id.tohome_tv);
        toHomeTvLine = (TextView) findViewById(R.id.tohome_tv_line);

        activityTv = (TextView) findViewById(R.id.activity_tv);
        activityTvLine = (TextView) findViewById(R.id.activity_tv_line);

        specialTv = (TextView) findViewById(R.id.special_tv);
        specialTvLine = (TextView) findViewById(R.id.special_tv_line);

        airportTv = (TextView) findViewById(R.id.airport_tv);
        airportTvLine = (TextView) findViewById(R.id.airport_tv_line);


        toWorkTv.setOnClickListener(this);
        toHomeTv.setOnClickListener(this);
        activityTv.setOnClickListener(this);
        specialTv.setOnClickListener(this);
        airportTv.setOnClickListener(this);
        // Starts on the tab for lineTypes.get(0), the code of page 0 of the pager that setupPager
        // builds next.
        setVisible(0);

        bindAddLinesButton();
    }

    @Override
    public void onClick(View v) {
        // Each tab searches lineTypes for its own code and selects the first index that holds it.
        // If the code is absent, the tap does nothing. Example: with lineTypes [2, 1], a tap on
        // towork_tv finds code 1 at index 1 and calls setVisible(1).
        switch (v.getId()) {
            case R.id.towork_tv: // 去工作
            {
                for (int i = 0; i < lineTypes.size(); i++) {

                    if (lineTypes.get(i) == 1) {
                        setVisible(i);
                        break;
                    }
                }

                break;
            }

            case R.id.tohome_tv: // 去回家
            {
                for (int i = 0; i < lineTypes.size(); i++) {

                    if (lineTypes.get(i) == 2) {
                        setVisible(i);
                        break;
                    }
                }

                break;
            }

            case R.id.activity_tv: // 活动包车
            {
                for (int i = 0; i < lineTypes.size(); i++) {

                    if (lineTypes.get(i) == 3) {
                        setVisible(i);
                        break;
                    }
                }

                break;
            }

            case R.id.airport_tv: // 机场大巴
            {
                // The airport tab looks for code 5 and the special tab for code 4, matching the
                // codes added for "airport" and "other" in onResponseCityNavigationData.
                for (int i = 0; i < lineTypes.size(); i++) {

                    if (lineTypes.get(i) == 5) {
                        setVisible(i);
                        break;
                    }
                }

                break;
            }

            case R.id.special_tv: // 其他路线
            {
                for (int i = 0; i < lineTypes.size(); i++) {

                    if (lineTypes.get(i) == 4) {
                        setVisible(i);
                        break;
                    }
                }

                break;
            }

            default:
                break;
        }
    }

    /* 根据获得的所有定制路线类型更新Tab键 */
    private void updateTabVisibility() {

        // First enables every tab and hides every underline, then hides outright each tab whose
        // code is missing from lineTypes. With an empty list, the tabs are left exactly as they
        // were.
        if (lineTypes != null && lineTypes.size() >= 1) {
            toWorkTv.setEnabled(true);
            toWorkTvLine.setVisibility(View.GONE);

            toHomeTv.setEnabled(true);
            toHomeTvLine.setVisibility(View.GONE);

            activityTv.setEnabled(true);
            activityTvLine.setVisibility(View.GONE);

            airportTv.setEnabled(true);
            airportTvLine.setVisibility(View.GONE);

            specialTv.setEnabled(true);
            specialTvLine.setVisibility(View.GONE);

            if (lineTypes.contains(1) == false) {
                toWorkTv.setVisibility(View.GONE);
                toWorkTvLine.setVisibility(View.GONE);
            } else {
                toWorkTv.setVisibility(View.VISIBLE);

            }

            if (lineTypes.contains(2) == false) {
                toHomeTv.setVisibility(View.GONE);
                toHomeTvLine.setVisibility(View.GONE);

            } else {
                toHomeTv.setVisibility(View.VISIBLE);
            }

            if (lineTypes.contains(5) == false) {
                airportTv.setVisibility(View.GONE);
                airportTvLine.setVisibility(View.GONE);

            } else {
                airportTv.setVisibility(View.VISIBLE);
            }

            if (lineTypes.contains(3) == false) {
                activityTv.setVisibility(View.GONE);
                activityTvLine.setVisibility(View.GONE);

            } else {
                activityTv.setVisibility(View.VISIBLE);
            }

            if (lineTypes.contains(4) == false) {
                specialTv.setVisibility(View.GONE);
                specialTvLine.setVisibility(View.GONE);
            } else {
                specialTv.setVisibility(View.VISIBLE);
            }

        }

    }

    /* 根据当前选择的线路类型更新Tab键的相应动作 */
    public void setVisible(int index) {
        // Ignores the call while lineTypes is empty or when index is at or past its end.
        if (lineTypes == null || lineTypes.size() < 1 || index >= lineTypes.size()) {
            return;
        }

        this.selectedIndex = index;
        // The reset must come first, so that afterwards only the tab chosen below stays disabled
        // with its underline shown.
        updateTabVisibility(); // 先更新Tab

        LogUtil.e(TAG, "setVisible = ", index);

        // The selected tab is disabled, so it takes no taps until another tab is chosen. Example:
        // for [2, 1, 5], index 2 holds 5, so the airport tab is disabled and its underline shown.
        switch (lineTypes.get(index)) {
            case 1: {
                toWorkTv.setEnabled(false);

                toWorkTvLine.setVisibility(View.VISIBLE);
                break;
            }

            case 2: {

                toHomeTv.setEnabled(false);
                toHomeTvLine.setVisibility(View.VISIBLE);
                break;
            }

            case 3: {

                activityTv.setEnabled(false);
                activityTvLine.setVisibility(View.VISIBLE);
                break;
            }

            case 4: {

                specialTv.setEnabled(false);
                specialTvLine.setVisibility(View.VISIBLE);
                break;
            }

            case 5: {

                airportTv.setEnabled(false);
                airportTvLine.setVisibility(View.VISIBLE);
                break;
            }


            default:
                break;

        }

        // The pager moves last, after the tab row already shows the new choice.
        selectPage(index);
    }

    /**
     * Handler that selectPage posts its scroll runnables to.
     */
    Handler handler = new LinesUnopenHandler(this);

    private void selectPage(int page) {
        // Indices 3 and above post ScrollToEndRunnable, and indices 0 to 2 post
        // ScrollToStartRunnable. Example: index 4 posts ScrollToEndRunnable. With zero delay, the
        // runnable runs on a later pass of the handler's queue, not inside this call.
        if (page >= 3) {

            handler.postDelayed(new ScrollToEndRunnable(this), 0);
        } else if (page >= 0 && page < 3) {
            handler.postDelayed(new ScrollToStartRunnable(this), 0);
        }

        // Passing true makes the page change animate instead of jumping.
        viewPager.setCurrentItem(page, true);
    }

    /**
     * Returns -1 until a tab has been selected.
     */
    public int getSelectedIndex() {

        return selectedIndex;
    }

    @Override
    public void onResponseCityNavigationData(
            CityNavigation cityNavigationResponse) {

        // Each response ends the registration made in loadCityNavigation.
        if (navigationManager != null) {
            navigationManager.unregister(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A null response leaves lineTypes, the tabs and the pager untouched. Only the dialog is
        // dismissed.
        if (cityNavigationResponse != null) {
            cityNavigation = cityNavigationResponse;
            ArrayList<CityNavigation.Data> datas = (ArrayList<CityNavigation.Data>) cityNavigation.data;
            if (datas != null) {

                // Cleared before refilling, so a reload does not add to the old codes.
                lineTypes.clear();

                // An entry adds a code only when nav_status is the string "true" and nav_name is
                // one of the five known names; every other entry is skipped. Codes follow server
                // order, and a name listed twice adds its code twice, giving two pages. Example:
                // [home true, work false, airport true] gives [2, 5].
                for (int i = 0; i < datas.size(); i++) {

                    if (datas.get(i).nav_name.equals("work") && datas.get(i).nav_status.equals("true")) {
                        lineTypes.add(1);
                    } else if (datas.get(i).nav_name.equals("home") && datas.get(i).nav_status.equals("true")) {
                        lineTypes.add(2);
                    } else if (datas.get(i).nav_name.equals("tour") && datas.get(i).nav_status.equals("true")) {
                        lineTypes.add(3);
                    } else if (datas.get(i).nav_name.equals("airport") && datas.get(i).nav_status.equals("true")) {
                        lineTypes.add(5);
                    } else if (datas.get(i).nav_name.equals("other") && datas.get(i).nav_status.equals("true")) {
                        lineTypes.add(4);
                    }

                }

            }

            LogUtil.e(TAG, "TYPE = ", lineTypes.size());
            // Runs after every successful response, including reloads after a city change, so the
            // tabs and pager are rebuilt from the new lineTypes.
            bindTabViews();
            setupPager();

        }
    }

    @Override
    public void onCityNavigationError(String errMessage) {
        if (navigationManager != null) {
            navigationManager.unregister(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The loader's message is shown as it is. lineTypes and the pager keep their previous
        // contents.
        CustomToast2.makeText(context, errMessage, Toast.LENGTH_SHORT).show();
    }

}
