/*
 * Shows a list of cities plus the last located city, and returns the chosen name to the calling
 * activity as a result. With a network, onCreate goes straight to initCityList; otherwise it shows
 * a no-network layout whose refresh button retries. initCityList attaches the adapter over
 * cityList, then fills it from the cities cached on MyApplication or, if that cache is empty, from
 * getCityInfo, whose callback refills cityList and stores it on the application. Tapping a city or
 * the current-city row sets RESULT_OK with a "city" extra and finishes.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.CityListAdapter;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;

import java.util.ArrayList;
import java.util.List;

public class CityChooseActivity extends LtbBaseActivity {

    private static final String TAG = CityChooseActivity.class.getSimpleName();
    private Context context;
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
    @Bind(R.id.ll_nonet)
    NoNetLayout llNonet;
    @Bind(R.id.tv_cur_city)
    TextView tvCurCity;
    @Bind(R.id.tv_current_city)
    TextView tvCurrentCity;
    @Bind(R.id.lly_cur_city)
    LinearLayout llyCurCity;
    @Bind(R.id.lv_city)
    ListView lvCity;
    private MyApplication myApp;

    /**
     * Backing list for cityAdapter; it is cleared and refilled in place so the adapter keeps the
     * same list object.
     */
    private List<LineResponseModel.CityResponse.CityData> cityList = new ArrayList<LineResponseModel.CityResponse.CityData>();
    private CityListAdapter cityAdapter;
    /**
     * Index of the previously chosen city, read from the "pos" extra; stays -1 when the caller
     * passed none.
     */
    private int selectedPos=-1;
    private FrameWaitDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect before setContentView, so this order must be
        // kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city_choose);
        // Binding needs the layout inflated by setContentView; every @Bind field is null before
        // this call.
        ButterKnife.bind(this);
        context = this;

        title.setText("城市选择");
        checkNetworkAndLoad();
    }

    @OnClick({R.id.back_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Without a network the list is not built, so cityAdapter stays null until a refresh tap finds
     * a network.
     */
    private void checkNetworkAndLoad() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            llNonet.setVisibility(View.VISIBLE);
            llNonet.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                @Override
                public void onClickToRefresh(View v, NoNetLayout noNetLayout) {
                    // The network is checked again on each tap; only on success is the list built
                    // and the no-network layout hidden.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        initCityList();
                        noNetLayout.setVisibility(View.GONE);
                    } else {
                        CustomToast2.makeText(context, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View v) {
                    // API levels above 10 open the wireless settings by action; older ones name
                    // the settings component explicitly.
                    if (Build.VERSION.SDK_INT > 10) {
                        startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
                    } else {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                    }
                }
            });
        } else {
            initCityList();
        }
    }

    /**
     * The adapter is attached before any data arrives, so the notifyDataSetChanged calls made
     * after loading always have an adapter to refresh. The located city comes from the
     * "locatedCity" preference, or an empty string if none was stored.
     */
    private void initCityList() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedPos = intent.getIntExtra("pos", -1);
        }
        String cityName = PrefsHelper.getString(this, "locatedCity", "");
        tvCurrentCity.setText(cityName);
            // This row returns only a trimmed "city" extra and no "pos"; with no located city it
            // returns an empty string.
            llyCurCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("city", tvCurrentCity.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        cityAdapter = new CityListAdapter(cityList, this);
        cityAdapter.setSelectedPosition(selectedPos);
        lvCity.setAdapter(cityAdapter);

        // Marks the tapped row, then returns its name and index; for example, tapping the third
        // row sends "pos" 2, which the caller can pass back as "pos" to highlight it next time.
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setSelectedPosition(position);
                cityAdapter.notifyDataSetChanged();
                LineResponseModel.CityResponse.CityData city = (LineResponseModel.CityResponse.CityData) parent.getItemAtPosition(position);
                String cityName = city.city_name;
                Intent intent = new Intent();
                intent.putExtra("city", cityName);
                intent.putExtra("pos", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        myApp = (MyApplication) getApplication();
        List<LineResponseModel.CityResponse.CityData> cities = myApp.getCityDataList();
        // A null or empty cache starts a network load behind the wait dialog; otherwise the cached
        // cities are added to cityList without a request.
        if (cities == null || cities.size() == 0) {
            loadingDialog = FrameWaitDialog.getInstance(this);
            loadingDialog.show();
            requestCityList();
        } else {
            cityList.addAll(cities);
            cityAdapter.notifyDataSetChanged();
        }
    }

    private void requestCityList() {
        ApiRequests.getCityInfo(cityCallback, "0");
    }

    /**
     * Both outcomes dismiss the wait dialog if one was shown; on error the message is shown as a
     * toast and the list is left as it was.
     */
    ResponseCallback<LineResponseModel.CityResponse> cityCallback = new ResponseCallback<LineResponseModel.CityResponse>() {
        @Override
        public void onResponse(LineResponseModel.CityResponse response) {
            handleResponse(response);
        }

        @Override
        public void onError(String errMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(CityChooseActivity.this, errMsg, Toast.LENGTH_SHORT).show();
        }

        public void handleResponse(LineResponseModel.CityResponse response) {
            // A RuntimeException thrown while the response is applied is caught and not rethrown.
            try {
                handleCityResponse(response);
            } catch (RuntimeException re) {
            }
        }
    };

    /**
     * A null response, or null or empty data, leaves the list unchanged; otherwise the list is
     * cleared before being refilled, so entries from an earlier load do not pile up.
     */
    private void handleCityResponse(LineResponseModel.CityResponse response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (response != null && response.data != null && response.data.size() > 0) {
            ArrayList<LineResponseModel.CityResponse.CityData> cityDatas = response.data;
            cityList.clear();
            cityList.addAll(cityDatas);
            cityAdapter.notifyDataSetChanged();
            // Storing the list on the application lets the next opening of this screen skip the
            // request.
            myApp.setCityDataList(cityList);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
}
