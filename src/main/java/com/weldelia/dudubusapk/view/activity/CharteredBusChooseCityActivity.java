/*
 * Lets the user pick a city for a chartered bus and hands the choice back to the calling screen as
 * the "selectedCity" extra with RESULT_OK. onCreate builds a list header holding a located-city
 * row, a history grid and a hot-city grid, then shows a wait dialog and asks HotCityManager for
 * hot cities. Either callback, onData or onError, unregisters the activity, closes the dialog and
 * starts CityListLoadTask, so the full city list always loads after the hot-city request ends.
 * That task builds and sorts the city list in the background and installs the adapter that the
 * side bar uses for letter jumps. History is reloaded on every resume and saved in the background
 * whenever a city is chosen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api2.HotCityManager;
import com.weldelia.dudubusapk.bean.CityChooseResponseModel;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.database.SearchHistoryStore;
import com.weldelia.dudubusapk.utils.CityComparator;
import com.weldelia.dudubusapk.api2.CityManager;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PinyinTable;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.CityChooseAdapter;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.weldelia.dudubusapk.view.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CharteredBusChooseCityActivity extends LtbBaseActivity implements AdapterView.OnItemClickListener,
        HotCityManager.HotCityListener {
    private static final String TAG = CharteredBusChooseCityActivity.class.getSimpleName();

    private TextView titleView;
    private LinearLayout backLayout;

    private View headerView;
    /**
     * nowCityLayout wraps the whole located-city row and is hidden when no located city is stored.
     */
    private LinearLayout nowCityLayout, historyCityLayout, currentCityLayout, hotCityLayout;
    private TextView currentCityText;
    private OrderDateGridView historyCityGrid, hotCityGrid;
    private ArrayAdapter<String> historyAdapter, hotAdapter;
    /**
     * These list instances are given to the two ArrayAdapters, so they are cleared and refilled in
     * place, followed by notifyDataSetChanged, rather than reassigned.
     */
    private List<String> historyCities = new ArrayList<String>(), hotCities = new ArrayList<String>();
    private ListView cityListView;
    private TextView fastPositionView;
    private SideBar sideBar;

    private Context context;
    private CityManager cityDataManager;
    /**
     * Stays null until CityListLoadTask finishes, so side-bar touches before then fail inside the
     * listener's try block and are ignored.
     */
    private CityChooseAdapter cityListAdapter;

    private HotCityManager hotCityLoader;
    /**
     * Holds whichever dialog was shown last: loadHotCities and CityListLoadTask each assign it and
     * dismiss it when their step ends.
     */
    private FrameWaitDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chartered_bus_choose_city);
        context = this;

        initViews();

        setupCityLists();

        // Must run after setupCityLists, because the hot-city callbacks fill hotAdapter and
        // hotCities.
        loadHotCities();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the history grid
        // reflects cities saved earlier.
        new HistoryCityLoadTask().execute();
    }

    private void initViews() {
        titleView = findViewById(R.id.title);
        titleView.setText("选择城市");
        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The header is inflated without a parent and added to the list before any adapter is set.
        // It becomes list position 0, so item positions in the city list are shifted by one.
        headerView = getLayoutInflater().inflate(R.layout.header_choose_city, null);

        nowCityLayout = headerView.findViewById(R.id.llyt_now_city);
        currentCityLayout = headerView.findViewById(R.id.lly_cur_city);
        currentCityText = headerView.findViewById(R.id.tv_current_city);
        historyCityLayout = headerView.findViewById(R.id.lly_history_city);
        historyCityGrid = headerView.findViewById(R.id.gv_city_history);
        hotCityLayout = headerView.findViewById(R.id.lly_hot_city);
        hotCityGrid = headerView.findViewById(R.id.gv_city_hot);

        cityListView = findViewById(R.id.city_list);
        cityListView.setOnItemClickListener(this);
        cityListView.setFocusable(false);
        cityListView.addHeaderView(headerView);

        sideBar = findViewById(R.id.sidrbar);
        fastPositionView = findViewById(R.id.tv_fast_position);
    }

    /**
     * Sets city.pinyin to the upper-cased result of getPinyinInitial for the first character of
     * the trimmed name. For example, a library result of "zhang4" is stored as "ZHANG4". Each name
     * must be non-null and non-empty after trimming, otherwise substring(0, 1) throws.
     */
    private void assignPinyin(List<CityChooseResponseModel> cities) {
        if (cities != null && cities.size() > 0) {
            for (CityChooseResponseModel city : cities) {
                String cityName = city.cityName.trim();
                String firstChar = cityName.substring(0, 1);
                String pinyinText = getPinyinInitial(firstChar);
                String firstLetter = "";
                // An empty result leaves firstLetter as "", which fails the A-Z test below.
                if (pinyinText.length() >= 1) {
                    firstLetter = pinyinText.substring(0, 1).toUpperCase();
                }

                // If the result does not start with a Latin letter, for example a digit,
                // city.pinyin is left as it was.
                if (firstLetter.matches("[A-Z]")) {
                    String pinyin = pinyinText.toUpperCase();
                    city.pinyin = pinyin;
                }
            }
        }
    }

    /**
     * Looks the argument up in PinyinTable first and, on a hit, returns only the first character
     * of the mapped value. On a miss it uses pinyin4j for the argument's first char with the
     * library's default format, which is lowercase with a tone number. If pinyin4j has no reading,
     * it returns the char itself, so an input of "A" yields "A". Callers pass a single character.
     */
    public static String getPinyinInitial(String cityName) {
        StringBuffer pinyinBuffer = new StringBuffer("");
        // The format is configured, but the lookup below uses the library's default format
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String pinyin = PinyinTable.pinyinMap.get(cityName);
        if (pinyin == null) {
            char firstChar = cityName.charAt(0);
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(firstChar);
            if (pinyins != null) {
                // A character with several readings gets its first one.
                pinyinBuffer.append(pinyins[0]);
            } else {
                pinyinBuffer.append(firstChar);
            }
        } else {
            pinyinBuffer.append(pinyin.charAt(0));
        }
        return pinyinBuffer.toString();
    }

    private void setupCityLists() {
        // The empty-string default means no located city, which hides the row.
        final String locatedCity = PrefsHelper.getString(CharteredBusChooseCityActivity.this, "locatedCity", "");
        if (locatedCity == null || "".equals(locatedCity)) {
            nowCityLayout.setVisibility(View.GONE);
        } else {
            currentCityText.setText(locatedCity);
            currentCityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCity(locatedCity);
                }
            });
        }

        historyAdapter = new ArrayAdapter<String>(context, R.layout.listitem_city_text, R.id.tv_city, historyCities);
        historyCityGrid.setAdapter(historyAdapter);
        // The same handler serves the city list and both grids; onItemClick tells them apart by
        // the parent view's id.
        historyCityGrid.setOnItemClickListener(this);

        hotAdapter = new ArrayAdapter<String>(context, R.layout.listitem_city_text, R.id.tv_city, hotCities);
        hotCityGrid.setAdapter(hotAdapter);
        hotCityGrid.setOnItemClickListener(this);

        this.cityDataManager = CityManager.getInstance(this);

        // While the user drags across the side bar, shows the overlay letter and jumps to the
        // first list position for that letter. The adapter returns -1 when no city matches, and
        // then the list does not move.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                try {
                    fastPositionView.setVisibility(View.VISIBLE);
                    sideBar.setTextView(fastPositionView);
                    char fast = s.charAt(0);
                    int position = cityListAdapter.getPositionForSection(fast);
                    if (position != -1) {
                        cityListView.setSelection(position);
                    }
                } catch (RuntimeException e) {
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.info(TAG, "onItemClick Id=" + parent.getId() + "，点击的position=" + position);
        switch (parent.getId()) {
            case R.id.city_list:
                // Position 0 is the header, whose item is null when it is added through
                // addHeaderView(View), so a header tap selects nothing.
                CityChooseResponseModel model = (CityChooseResponseModel) parent.getItemAtPosition(position);
                if (model != null) {
                    selectCity(model.cityName);
                }
                break;

            case R.id.gv_city_history:
            case R.id.gv_city_hot:
                // Both grids hold plain city-name strings, so the item can be passed on directly.
                String modelHot = (String) parent.getItemAtPosition(position);
                selectCity(modelHot);
                break;

            default:
                break;
        }
    }

    @Override
    public void onData(LineResponseModel.HotCityResponse data) {
        LogUtil.info(TAG, "数据加载完getHotCity");
        if (hotCityLoader != null) {
            hotCityLoader.removeListener(this);
        }
        loadingDialog.dismiss();
        if (data != null) {
            List<String> cities = data.data;
            if (cities != null && cities.size() > 0) {
                hotCityLayout.setVisibility(View.VISIBLE);
                hotCities.clear();
                hotCities.addAll(cities);
                hotAdapter.notifyDataSetChanged();
            } else {
                hotCityLayout.setVisibility(View.GONE);
            }
        } else {
            hotCityLayout.setVisibility(View.GONE);
        }
        // Starting the list load only after hot cities finish keeps a single wait dialog on screen
        // at a time.
        new CityListLoadTask().execute();

    }

    @Override
    public void onError(String error) {
        if (hotCityLoader != null) {
            hotCityLoader.removeListener(this);
        }
        hotCityLayout.setVisibility(View.GONE);
        loadingDialog.dismiss();
        new CityListLoadTask().execute();
    }

    /**
     * Queues the history save on a background thread, returns the name to the caller and closes
     * the screen.
     */
    private void selectCity(String cityName) {
        new HistoryCitySaveTask().execute(cityName);
        LogUtil.info(TAG, "选择的城市=" + cityName);
        Intent intent = new Intent();
        intent.putExtra("selectedCity", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadHotCities() {
        // Shown before the request starts, and dismissed in onData or onError.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();

        LogUtil.info(TAG, "数据加载中getHotCity");
        hotCityLoader = HotCityManager.getInstance(context);
        // The listener is registered before the fetch starts, so a result that is delivered at
        // once is not missed.
        hotCityLoader.addListener(this);
        hotCityLoader.fetchHotCities();
    }

    /**
     * Stores one chosen city; only params[0] is read.
     */
    class HistoryCitySaveTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            String cityName = params[0];
            SearchHistoryStore.getInstance(context).saveCharterCityHistory(cityName);
            return null;
        }
    }

    /**
     * Reads the stored history off the main thread; onPostExecute then updates the shared list on
     * the main thread.
     */
    class HistoryCityLoadTask extends AsyncTask<Void, Void, List<String>> {
        @Override
        protected List<String> doInBackground(Void... params) {
            List<String> historys = SearchHistoryStore.getInstance(context).getCharterCityHistory();
            return historys;
        }

        @Override
        protected void onPostExecute(List<String> historys) {
            super.onPostExecute(historys);
            // A null or empty history hides the whole history section.
            if (historys != null && historys.size() > 0) {
                historyCityLayout.setVisibility(View.VISIBLE);
                historyCities.clear();
                historyCities.addAll(historys);
                historyAdapter.notifyDataSetChanged();
            } else {
                historyCityLayout.setVisibility(View.GONE);
            }
        }
    }

    class CityListLoadTask extends AsyncTask<Void, Void, ArrayList<CityChooseResponseModel>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This replaces the reference to the hot-city dialog, which onData or onError has
            // already dismissed.
            loadingDialog = FrameWaitDialog.getInstance(CharteredBusChooseCityActivity.this);
            loadingDialog.show();
        }

        @Override
        protected ArrayList<CityChooseResponseModel> doInBackground(Void... params) {
            LogUtil.info(TAG, "数据加载中GetCityListTask");
            String cityName = "北京市,天津市,石家庄市,唐山市,秦皇岛市,邯郸市,邢台市,保定市,张家口市,承德市,沧州市,廊坊市,衡水市,太原市,大同市,阳泉市,长治市,晋城市,朔州市,晋中市,运城市,忻州市,临汾市,吕梁市,呼和浩特市,包头市,乌海市,赤峰市,通辽市,鄂尔多斯市,呼伦贝尔市,巴彦淖尔市,乌兰察布市,兴安盟,锡林郭勒盟,阿拉善盟,沈阳市,大连市,鞍山市,抚顺市,本溪市,丹东市,锦州市,营口市,阜新市,辽阳市,盘锦市,铁岭市,朝阳市,葫芦岛市,长春市,吉林市,四平市,辽源市,通化市,白山市,松原市,白城市,延边朝鲜族自治州,哈尔滨市,齐齐哈尔市,鸡西市,鹤岗市,双鸭山市,大庆市,伊春市,佳木斯市,七台河市,牡丹江市,黑河市,绥化市,大兴安岭地区,上海市,南京市,无锡市,徐州市,常州市,苏州市,南通市,连云港市,淮安市,盐城市,扬州市,镇江市,泰州市,宿迁市,杭州市,宁波市,温州市,嘉兴市,湖州市,绍兴市,金华市,衢州市,舟山市,台州市,丽水市,合肥市,芜湖市,蚌埠市,淮南市,马鞍山市,淮北市,铜陵市,安庆市,黄山市,滁州市,阜阳市,宿州市,六安市,亳州市,池州市,宣城市,福州市,厦门市,莆田市,三明市,泉州市,漳州市,南平市,龙岩市,宁德市,南昌市,景德镇市,萍乡市,九江市,新余市,鹰潭市,赣州市,吉安市,宜春市,抚州市,上饶市,济南市,青岛市,淄博市,枣庄市,东营市,烟台市,潍坊市,济宁市,泰安市,威海市,日照市,莱芜市,临沂市,德州市,聊城市,滨州市,菏泽市,郑州市,开封市,洛阳市,平顶山市,安阳市,鹤壁市,新乡市,焦作市,濮阳市,许昌市,漯河市,三门峡市,南阳市,商丘市,信阳市,周口市,驻马店市,济源市,武汉市,黄石市,十堰市,宜昌市,襄阳市,鄂州市,荆门市,孝感市,荆州市,黄冈市,咸宁市,随州市,恩施土家族苗族自治州,仙桃市,潜江市,天门市,神农架林区,长沙市,株洲市,湘潭市,衡阳市,邵阳市,岳阳市,常德市,张家界市,益阳市,郴州市,永州市,怀化市,娄底市,湘西土家族苗族自治州,广州市,韶关市,深圳市,珠海市,汕头市,佛山市,江门市,湛江市,茂名市,肇庆市,惠州市,梅州市,汕尾市,河源市,阳江市,清远市,东莞市,中山市,潮州市,揭阳市,云浮市,南宁市,柳州市,桂林市,梧州市,北海市,防城港市,钦州市,贵港市,玉林市,百色市,贺州市,河池市,来宾市,崇左市,海口市,三亚市,三沙市,五指山市,琼海市,儋州市,文昌市,万宁市,东方市,定安县,屯昌县,澄迈县,临高县,白沙黎族自治县,昌江黎族自治县,乐东黎族自治县,陵水黎族自治县,保亭黎族苗族自治县,琼中黎族苗族自治县,重庆市,成都市,自贡市,攀枝花市,泸州市,德阳市,绵阳市,广元市,遂宁市,内江市,乐山市,南充市,眉山市,宜宾市,广安市,达州市,雅安市,巴中市,资阳市,阿坝藏族羌族自治州,甘孜藏族自治州,凉山彝族自治州,贵阳市,六盘水市,遵义市,安顺市,毕节市,铜仁市,黔西南布依族苗族自治州,黔东南苗族侗族自治州,黔南布依族苗族自治州,昆明市,曲靖市,玉溪市,保山市,昭通市,丽江市,普洱市,临沧市,楚雄彝族自治州,红河哈尼族彝族自治州,文山壮族苗族自治州,西双版纳傣族自治州,大理白族自治州,德宏傣族景颇族自治州,怒江傈僳族自治州,迪庆藏族自治州,拉萨市,昌都地区,山南地区,日喀则地区,那曲地区,阿里地区,林芝地区,西安市,铜川市,宝鸡市,咸阳市,渭南市,延安市,汉中市,榆林市,安康市,商洛市,兰州市,嘉峪关市,金昌市,白银市,天水市,武威市,张掖市,平凉市,酒泉市,庆阳市,定西市,陇南市,临夏回族自治州,甘南藏族自治州,西宁市,海东地区,海北藏族自治州,黄南藏族自治州,海南藏族自治州,果洛藏族自治州,玉树藏族自治州,海西蒙古族藏族自治州,银川市,石嘴山市,吴忠市,固原市,中卫市,乌鲁木齐市,克拉玛依市,吐鲁番地区,哈密地区,昌吉回族自治州,博尔塔拉蒙古自治州,巴音郭楞蒙古自治州,阿克苏地区,克孜勒苏柯尔克孜自治州,喀什地区,和田地区,伊犁哈萨克自治州,塔城地区,阿勒泰地区,石河子市,阿拉尔市,图木舒克市,五家渠市,台北市,高雄市,基隆市,台中市,台南市,新竹市,嘉义市,台北县,宜兰县,新竹县,桃园县,苗栗县,台中县,彰化县,南投县,嘉义县,云林县,台南县,高雄县,屏东县,台东县,花莲县,澎湖县,香港特别行政区,澳门特别行政区";
            // Each comma-separated entry becomes one model with only cityName set, in the order
            // given. Pinyin is then added to each model, and the list is sorted.
            String[] names = cityName.split(",");

            ArrayList<CityChooseResponseModel> cities = new ArrayList<CityChooseResponseModel>();
            for (int i = 0; i < names.length; i++) {
                CityChooseResponseModel city = new CityChooseResponseModel();
                city.cityName = names[i];
                cities.add(city);
            }

            assignPinyin(cities);
            // The list is sorted in place after pinyin is assigned. This order is the one the
            // adapter and the side-bar lookups work from.
            Collections.sort(cities, new CityComparator());
            return cities;
        }

        @Override
        protected void onPostExecute(ArrayList<CityChooseResponseModel> result) {
            super.onPostExecute(result);
            LogUtil.info(TAG, "城市总个数=" + result.size());

            // Time is taken in whole seconds, so any build that takes under one second logs an
            // elapsed time of 0.
            long start = System.currentTimeMillis() / 1000L;
            LogUtil.error(TAG, start);
            if (result != null) {
                // A new adapter is created for each load; from here on the side-bar listener can
                // resolve letters.
                cityListAdapter = new CityChooseAdapter(context, result);
                cityListView.setAdapter(cityListAdapter);
            }

            LogUtil.error(TAG, System.currentTimeMillis() / 1000L - start);
            LogUtil.info(TAG, "数据加载完GetCityListTask");
            // Closes the dialog opened in onPreExecute, which ends the loading sequence.
            loadingDialog.dismiss();
        }
    }

}
