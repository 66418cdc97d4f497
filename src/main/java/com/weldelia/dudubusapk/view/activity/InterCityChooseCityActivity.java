/*
 * Lets the user pick a city for an intercity trip from the located city, recent picks, the
 * server's hot cities or the full server city dictionary. onCreate reads the caller's extras,
 * builds the views and adapters, then loads data only when the network is up. Loading runs in
 * sequence: the hot-city request, then the dictionary request in every outcome, then a background
 * task that builds the sorted list. A tap on any city saves it to history and opens
 * InterCityAreaActivity with its id. An OK result from that screen is passed back to this screen's
 * caller.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.api2.InterCityHotCityManager;
import com.weldelia.dudubusapk.api2.IntercityDicManager;
import com.weldelia.dudubusapk.bean.CityChooseResponseModel;
import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.database.SearchHistoryStore;
import com.weldelia.dudubusapk.utils.CityComparator;
import com.weldelia.dudubusapk.api2.CityManager;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PinyinTable;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.CityChooseAdapter;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.weldelia.dudubusapk.view.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市界面
 */
public class InterCityChooseCityActivity extends LtbBaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = InterCityChooseCityActivity.class.getSimpleName();
    // 请求码
    private static final int REQUEST_SELECT_CITY = 1;

    /**
     * Set only in handleDictionaryResponse and read by both CityListTask and selectCityId, so it
     * stays null until the dictionary request succeeds and every name lookup before then finds no
     * id.
     */
    private ArrayList<LineResponseModel.IntercityDicResponse.IntercityDic> intercityDicList;

    private LinearLayout backLayout;

    private TextView titleView;

    private ListView cityListView;

    private LinearLayout nowCityLayout;

    private LinearLayout curCityLayout;

    private LinearLayout historyCityLayout;

    private LinearLayout hotCityLayout;

    private TextView currentCityText;

    private OrderDateGridView hotGrid;

    private OrderDateGridView historyGrid;

    /**
     * 无网络时显示的layout
     */
    private NoNetLayout noNetLayout;

    /**
     * 加载进度条
     */
    private FrameWaitDialog loadingDialog;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 城市数据管理类
     */
    private CityManager cityManager;

    /**
     * 城市列表头部视图
     */
    private View headerView;

    /**
     * Created only in CityListTask.onPostExecute, so it is null until the full list has been
     * built; the sidebar listener reads it.
     */
    private CityChooseAdapter cityAdapter;

    /**
     * 历史城市列表的数据
     */
    private List<String> historyCityList = new ArrayList<String>();

    /**
     * 热门城市列表的数据
     */
    private ArrayList<String> hotCityList = new ArrayList<String>();

    /**
     * 历史城市列表使用的适配器
     */
    private ArrayAdapter<String> historyAdapter;

    private SideBar sideBar;

    private TextView fastPositionText;

    /**
     * Overwritten in onCreate by the "startORend" extra, so this default does not survive
     * creation; getStringExtra yields null when the caller omits the extra, and the value is
     * passed on unchanged to InterCityAreaActivity.
     */
    private String startOrEnd = "start";

    private IntercityDicManager cityDataFetcher;

    private InterCityHotCityManager cityRequester;

    private ArrayAdapter<String> hotAdapter;
    /**
     * Both ids are likewise replaced by the caller's "cityID" and "areaID" extras in onCreate and
     * only forwarded to the area screen as lastCityID and lastAreaID.
     */
    private String lastCityId="";
    private String lastAreaId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chartered_bus_choose_city);

        context = this;
        // 初始化视图
        noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);
        // These extras are read before any view or request is set up, because saveSelectedCity
        // forwards them on every pick.
        startOrEnd=getIntent().getStringExtra("startORend");
        lastCityId=getIntent().getStringExtra("cityID");
        lastAreaId=getIntent().getStringExtra("areaID");


        // Order matters: initAdapters uses the header views found by initViews, and
        // checkNetAndLoad starts callbacks that notify the adapters created in initAdapters.
        initViews();
        // 初始化适配器
        initAdapters();
        // 检查网络并加载城市数据
        checkNetAndLoad();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on every resume, not only in onCreate, so a city saved before
        // opening the area screen shows up when the user comes back here.
        new HistoryCityTask().execute();
    }

    /**
     *
     * 检查网络，并加载数据
     */
    private void checkNetAndLoad() {
        // Without a network nothing is requested; loadData runs only after a later refresh tap
        // finds the network available.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // 显示没有网络，设置点击重新加载事件
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {

                @Override
                public void onClickToRefresh(View v, NoNetLayout noNetLayout) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        LogUtil.info(TAG, "load from checkNet");
                        loadData();
                        noNetLayout.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(context, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View v) {
                    // API levels above 10 open the system wireless settings by action; older ones
                    // name the settings component directly.
                    if (Build.VERSION.SDK_INT > 10) {
                        startActivityForResult(new Intent(
                                        Settings.ACTION_WIRELESS_SETTINGS), 0
                        );
                    } else {
                        Intent intent = new Intent();
                        ComponentName component = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings"
                        );
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                        // Both settings launches use request code 0, which onActivityResult
                        // ignores, so returning from settings does not reload by itself and the
                        // user still has to tap refresh.
                        startActivityForResult(intent, 0);
                    }
                }
            });
        } else {
            LogUtil.info(TAG, "load not from checkNet");
            loadData();
        }
    }

    /**
     * 加载城市数据
     */
    private void loadData() {
        // 获取热门城市
        fetchHotCities();
    }

    /**
     * 初始化界面
     */
    private void initViews() {

        // 设置标题
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("选择城市");
        // 后退
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The header holds the current, history and hot sections so that they scroll with the city
        // list.
        headerView = getLayoutInflater().inflate(R.layout.header_choose_city, null);
        nowCityLayout = (LinearLayout) headerView.findViewById(R.id.llyt_now_city);
        curCityLayout = (LinearLayout) headerView.findViewById(R.id.lly_cur_city);
        currentCityText = (TextView) headerView.findViewById(R.id.tv_current_city);
        historyCityLayout = (LinearLayout) headerView.findViewById(R.id.lly_history_city);
        historyGrid = (OrderDateGridView) headerView.findViewById(R.id.gv_city_history);
        hotCityLayout = (LinearLayout) headerView.findViewById(R.id.lly_hot_city);
        hotGrid = (OrderDateGridView) headerView.findViewById(R.id.gv_city_hot);

        cityListView = (ListView) findViewById(R.id.city_list);
        cityListView.setOnItemClickListener(this);
        cityListView.setFocusable(false);
        // The header is added here, before CityListTask sets the adapter, which older ListView
        // versions require; it then takes position 0, so list items start at position 1.
        cityListView.addHeaderView(headerView);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        fastPositionText = (TextView) findViewById(R.id.tv_fast_position);

    }


    /**
     * Stores an upper-case initial on each model so that CityComparator and the adapter can group
     * cities by letter; null or empty lists are skipped.
     */
    private void addPinyinToModels(List<CityChooseResponseModel> cityList) {
        if(cityList!=null && cityList.size()>0){
            for (CityChooseResponseModel cityModel : cityList) {
                // Only the first character of the trimmed name is converted, so a multi-character
                // city name is keyed by its first syllable alone.
                String pinyin = toPinyinInitial(cityModel.cityName.trim().substring(0, 1));
                String firstLetter = "";
                if (pinyin.length() >= 1) {
                    firstLetter = pinyin.substring(0, 1).toUpperCase();
                }
                // A model gets a pinyin value only when the initial is a Latin letter; for
                // example, an initial of "b" yields firstLetter "B", and pinyin is set to "B". Any
                // other first character leaves the model's pinyin untouched.
                if (firstLetter.matches("[A-Z]")) {
                    cityModel.pinyin = pinyin.toUpperCase();
                }
            }
        }
    }

    /**
     * Returns the romanised start of the first character of str; callers pass a one-character
     * string.
     */
    public static String toPinyinInitial(String str) {
        StringBuffer pinyinBuffer = new StringBuffer("");
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // The table is consulted first. toHanyuPinyinStringArray is used only for characters it lacks, and the raw
        // character is appended when that also yields null.
        String myPinyin = PinyinTable.pinyinMap.get(str);
        if (myPinyin == null) {
            char c = str.charAt(0);
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyins != null) {
                // For a character with several readings, only the first element of the array is
                // used.
                pinyinBuffer.append(pinyins[0]);
            } else {
                pinyinBuffer.append(c);
            }
        } else {
            // Only the first character of the table entry is kept, whereas the fallback appends
            // the whole first element of pinyins.
            pinyinBuffer.append(myPinyin.charAt(0));
        }
        return pinyinBuffer.toString();
    }

    /**
     * 绑定适配器
     */
    private void initAdapters() {
        //设置当前城市，如果没有当前位置，则隐藏当前城市布局
       final String mLocCity = PrefsHelper.getString(this, "locatedCity", "");
        // With no saved located city, the whole current-city block is hidden rather than shown
        // empty.
        if(mLocCity!=null && !"".equals(mLocCity)){
            currentCityText.setText(mLocCity);
            curCityLayout.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    LogUtil.info(TAG,"当前城市 saveSeletedCity="+mLocCity);
                    // Choosing the located city goes through the same save-and-open path as a list
                    // tap.
                    saveSelectedCity(mLocCity);
                }
            });
        } else {
            nowCityLayout.setVisibility(View.GONE);
        }

        // 设置历史城市数据
        historyAdapter = new ArrayAdapter<String>(context, R.layout.listitem_city_text, R.id.tv_city, historyCityList);
        historyGrid.setAdapter(historyAdapter);
        // The list, history grid and hot grid all share this activity as their click listener;
        // onItemClick tells them apart by the parent's view id.
        historyGrid.setOnItemClickListener(this);

        // 设置热门城市数据
        hotAdapter = new ArrayAdapter<String>(context, R.layout.listitem_city_text, R.id.tv_city, hotCityList);
        hotGrid.setAdapter(hotAdapter);
        hotGrid.setOnItemClickListener(this);

        cityManager = CityManager.getInstance(this);

        // Touching a letter jumps the list to the first city in that section; a position of -1
        // means no city starts with that letter, and the list stays where it is.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                try {
                    fastPositionText.setVisibility(View.VISIBLE);
                    sideBar.setTextView(fastPositionText);
                    // Before CityListTask finishes, cityAdapter is null, and the catch below drops
                    // the resulting exception, so the sidebar simply does nothing until the list
                    // exists.
                    int position = cityAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        cityListView.setSelection(position);
                    }
                } catch (RuntimeException e) {

                }
            }
        });
    }

    /**
     * 各个选择列表中的数据条目被点击
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String savedCity = null;
        LogUtil.info(TAG, "onItemClick Id=" + parent.getId() + "，点击的position=" + position);
        switch (parent.getId()) {
            case R.id.city_list: // 点击字典列表
                LogUtil.info(TAG, "字典列表点击第" + position + "位");
                LogUtil.info(TAG, "字典列表 saveSeletedCity=" + parent.getItemAtPosition(position));
                // A tap on the header row (position 0) returns null here, because the header was
                // added without data, so it is ignored.
                if (parent.getItemAtPosition(position) == null) break;
                savedCity = ((CityChooseResponseModel) parent.getItemAtPosition(position)).cityName;
                saveSelectedCity(savedCity);
                break;
            case R.id.gv_city_history: // 点击历史列表
                LogUtil.info(TAG, "历史列表点击第" + position + "位");
                LogUtil.info(TAG, "历史列表 saveSeletedCity=" + parent.getItemAtPosition(position));
                // Both grids are backed by plain String lists, so the item is the city name
                // itself.
                savedCity = (String) parent.getItemAtPosition(position);
                saveSelectedCity(savedCity);
                break;
            case R.id.gv_city_hot: // 点击热门列表
                LogUtil.info(TAG, "热门列表点击第" + position + "位");
                LogUtil.info(TAG, "热门列表 saveSeletedCity=" + parent.getItemAtPosition(position));
                savedCity = (String) parent.getItemAtPosition(position);
                saveSelectedCity(savedCity);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_CITY:
                // Only a successful result from the area screen counts; a cancel leaves this
                // screen open so that the user can pick again.
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    Intent result = new Intent();
                    if (bundle != null) {
                        result.putExtras(bundle);
                    }
                    // The area screen's extras are copied into a fresh Intent and returned to this
                    // screen's own caller, so the chosen city and area flow back through this
                    // screen.
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 保存用户选择的城市
     *
     * @param cityName 城市名称
     */
    private void saveSelectedCity(String cityName) {
        LogUtil.info(TAG, "saveSeletedCity cityName=" + cityName);
        // A trailing "市" is stripped before the name is saved and looked up; for example, "北京市"
        // becomes "北京", so a name with and without the suffix ends up the same.
        if (cityName.endsWith("市")) {
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        LogUtil.info(TAG, "saveSeletedCity after sub cityName=" + cityName);
        // Saving runs in the background while the area screen opens at once; HistoryCityTask picks
        // up the change on the next resume.
        new SaveCityTask().execute(cityName); // 异步，存入历史数据库
        LogUtil.info(TAG, "选择的城市=" + cityName);
        Intent toAreaListIntent = new Intent(InterCityChooseCityActivity.this, InterCityAreaActivity.class);
        toAreaListIntent.putExtra("startORend",startOrEnd);
        toAreaListIntent.putExtra("selectedCity", cityName); // 传选择的城市名
        // The id is looked up from the shortened name, so a dictionary entry is matched only if
        // its city_name equals the name without the "市" suffix.
        toAreaListIntent.putExtra("selectedCityID",selectCityId(cityName));//传选择的城市ID
        toAreaListIntent.putExtra("lastCityID",lastCityId);
        toAreaListIntent.putExtra("lastAreaID",lastAreaId);
        LogUtil.info(TAG, "InterCityChooseCityActivity lastCityID ="+lastCityId);
        LogUtil.info(TAG, "InterCityChooseCityActivity lastAreaID ="+lastAreaId);
        // Launched with REQUEST_SELECT_CITY so that onActivityResult can forward the area screen's
        // answer.
        startActivityForResult(toAreaListIntent, REQUEST_SELECT_CITY);
    }

    /**
     * 通过城市名在字典列表中找到ID
     */
    private String selectCityId(String cityName) {
        LogUtil.info(TAG, "selectCityID begin,cityName=" + cityName);
        String curId = "";
        // 字典尚未加载时返回空ID
        if (intercityDicList != null) {
            for (int i = 0; i < intercityDicList.size(); i++) {
                // The loop runs over the whole list without stopping, so if several entries share
                // a name, the id of the last one wins.
                curId = cityName.equals(intercityDicList.get(i).city_name) ? intercityDicList.get(i).city_id : curId;
            }
        }
        LogUtil.info(TAG, "selectCityID complete,id=" + curId);
        return curId;
    }

    /**
     * 异步任务-保存历史城市数据
     */
    class SaveCityTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // Only the first argument is saved; the task is always started with a single city
            // name.
            String city = strings[0];
            SearchHistoryStore.getInstance(context).saveICCityHistory(city);
            return null;
        }
    }

    /**
     * 异步任务-读取历史城市数据
     */
    class HistoryCityTask extends AsyncTask<Void, Void, List<String>> {

        @Override
        protected List<String> doInBackground(Void... voids) {
            // Reads the stored city history off the main thread; the result is applied to the
            // views in onPostExecute.
            return SearchHistoryStore.getInstance(context).getICCityHistory();
        }

        @Override
        protected void onPostExecute(List<String> historyList) {
            super.onPostExecute(historyList);
            // An empty or null history hides the history section but leaves the previous contents
            // of historyCityList in place.
            if (historyList != null && historyList.size() > 0) {
                historyCityLayout.setVisibility(View.VISIBLE);
                historyCityList.clear();
                historyCityList.addAll(historyList);
                historyAdapter.notifyDataSetChanged();
            } else {
                historyCityLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 获取热门城市
     */
    private void fetchHotCities() {
        loadingDialog =FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // The loading dialog shown here is dismissed by hotCityCallback on both success and error.
        ApiRequests.getHotCities(hotCityCallback);

    }

    /**
     * Kept as a field and passed to ApiRequests; its callbacks touch views and start the next
     * request.
     */
    ResponseCallback<InterCityBusModel.InterCityHotCity> hotCityCallback = new ResponseCallback<InterCityBusModel.InterCityHotCity>() {

        @Override
        public void onResponse(InterCityBusModel.InterCityHotCity response) {
            onHotCityLoaded(response);
        }

        @Override
        public void onError(String message, Exception exception) {
            if(loadingDialog!=null)loadingDialog.dismiss();
            hotCityLayout.setVisibility(View.GONE);
            // A failed hot-city request still moves on to the dictionary, so the full list can
            // load without hot cities.
            fetchCityDictionary();
        }

        public void onHotCityLoaded(InterCityBusModel.InterCityHotCity response) {
            if(loadingDialog!=null)loadingDialog.dismiss();
            // 显示热门城市
            showHotCities(response);
        }
    };

    /**
     * Every branch ends in fetchCityDictionary, so the dictionary is requested exactly once per
     * hot-city response, whatever that response holds.
     */
    private void showHotCities(InterCityBusModel.InterCityHotCity hotCities) {
        if (hotCities != null) {
            List<InterCityBusModel.InterCityHotCity.HotCity> list = hotCities.data;
            if (list != null && list.size() > 0) {
                hotCityLayout.setVisibility(View.VISIBLE);
                hotCityList.clear();
                int i = 0;
                for (i = 0; i < list.size(); i++) {
                    // Only the names are kept; hot-city ids are dropped, and a hot pick gets its
                    // id later from selectCityId.
                    hotCityList.add(list.get(i).city_name);
                }
                hotAdapter.notifyDataSetChanged();

                // 获取城市字典
                fetchCityDictionary();
            } else {
                // 热门城市数据为空，获取不到
                hotCityLayout.setVisibility(View.GONE);
                fetchCityDictionary();
            }
        } else {
            hotCityLayout.setVisibility(View.GONE);
            fetchCityDictionary();
        }
    }

    /**
     * 获取城市字典
     */
    private void fetchCityDictionary() {
        LogUtil.info(TAG, "getCityDictionary");
        ApiRequests.getCityList(dictCallback);
    }
    ResponseCallback<LineResponseModel.IntercityDicResponse> dictCallback = new ResponseCallback<LineResponseModel.IntercityDicResponse>() {

        @Override
        public void onResponse(LineResponseModel.IntercityDicResponse response) {
            onDictionaryLoaded(response);
        }

        @Override
        public void onError(String message, Exception exception) {
            if(loadingDialog!=null)loadingDialog.dismiss();
            hotCityLayout.setVisibility(View.GONE);
            // A failed dictionary request shows its error and is not sent again.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        public void onDictionaryLoaded(LineResponseModel.IntercityDicResponse response) {
            if(loadingDialog!=null)loadingDialog.dismiss();
            if (response != null) {
                handleDictionaryResponse(response);
            }
        }
    };

    private void handleDictionaryResponse(LineResponseModel.IntercityDicResponse response) {
        // The dictionary is stored before the task starts, because CityListTask.doInBackground
        // reads this field instead of receiving it as an argument.
        intercityDicList =response.data;
        // An empty dictionary leaves the list without an adapter; the loading dialog has already
        // been dismissed by onDictionaryLoaded.
        if (intercityDicList != null && intercityDicList.size() > 0) {
            // 装载城市并显示
            new CityListTask().execute();
        }
    }

    /**
     * 异步任务-建立并显示所有城市列表
     */
    class CityListTask extends AsyncTask<Void, Void, ArrayList<CityChooseResponseModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A second loading dialog covers the background build, since the first one was
            // dismissed when the dictionary arrived.
            loadingDialog = FrameWaitDialog.getInstance(InterCityChooseCityActivity.this);
            loadingDialog.show();
        }

        @Override
        protected ArrayList<CityChooseResponseModel> doInBackground(Void... voids) {

            LogUtil.info(TAG, "数据加载中GetCityListTask");
            ArrayList<CityChooseResponseModel> cityList = new ArrayList<CityChooseResponseModel>();

            // Copies each dictionary entry into a list model with its name and id, keeping server
            // order until the sort below.
            for(int i=0;i<intercityDicList.size();i++){
                CityChooseResponseModel city=new CityChooseResponseModel();
                city.cityName=intercityDicList.get(i).city_name;
                city.cityID=intercityDicList.get(i).city_id;
                cityList.add(city);

            }
            // The pinyin must be added before sorting, because CityComparator orders the models
            // that addPinyinToModels has just filled in.
            addPinyinToModels(cityList);
            Collections.sort(cityList,new CityComparator());

            return cityList;
        }

        @Override
        protected void onPostExecute(ArrayList<CityChooseResponseModel> cityList) {
            super.onPostExecute(cityList);
            LogUtil.info(TAG, "城市总个数=" + cityList.size());
            // The timing covers only adapter creation, in whole seconds, so any build under one
            // second logs 0.
            long t = System.currentTimeMillis() / 1000;
            LogUtil.error(TAG, t);
            if (cityList != null) {
                cityAdapter = new CityChooseAdapter(context, cityList);
                cityListView.setAdapter(cityAdapter);
            }

            LogUtil.error(TAG, System.currentTimeMillis() / 1000 - t);
            LogUtil.info(TAG, "数据加载完GetCityListTask");
            // Dismissed on every path through onPostExecute, including a null list.
            if(loadingDialog!=null) loadingDialog.dismiss();
        }
    }
}
