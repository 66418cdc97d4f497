/*
 * Lets the user pick an address in one of two modes chosen by the fromClass extra: a chartered-bus
 * mode when launched from CharteredBusMainActivity, and an ordinary mode otherwise. Each mode
 * keeps its own list and adapter. The list is first filled from saved search history by an
 * AsyncTask, then replaced by Baidu suggestion results as the user types, and refreshAdapter
 * rebuilds the adapter after every change. Clearing the input reloads history. Tapping an entry
 * returns its name and coordinates as RESULT_OK extras and finishes; in the ordinary mode the
 * choice is also saved to history.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseFragmentActivity;
import com.weldelia.dudubusapk.database.SearchHistoryStore;
import com.weldelia.dudubusapk.json.AddressCharterSearch;
import com.weldelia.dudubusapk.json.AddressSearch;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.AddressSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class AddressSearchActivity extends LtbBaseFragmentActivity implements OnGetSuggestionResultListener {
    private static final String TAG = "AddressSearchActivity";
    private TextView titleView;
    private LinearLayout backLayout;
    private com.weldelia.dudubusapk.view.adapter.AddressSearchAdapter2 addressAdapter;
    private com.weldelia.dudubusapk.view.adapter.AddressSearchAdapter charterAdapter;
    private LinearLayout upLayout;
    private ListView listView;
    private SearchHistoryStore dataManager;
    private LogoutReceiver logoutReceiver;
    /**
     * Default search city; onCreate replaces it with the "city" preference, which falls back to
     * this same value.
     */
    private String city = "深圳市";
    private Context context;

    private SuggestionSearch suggestionSearch = null;
    private EditText searchInput = null;
    /**
     * Shared by the history task, the suggestion listener and the adapter; it is cleared before
     * each reload because the history task only appends.
     */
    private List<AddressSearch> addressList = new ArrayList<AddressSearch>();
    /**
     * Same role as addressList, for the chartered-bus mode.
     */
    private List<AddressCharterSearch> charterAddressList = new ArrayList<AddressCharterSearch>();
    /**
     * Mode switch, compared against CharteredBusMainActivity's simple name throughout; any other
     * value, including the empty string, selects the ordinary mode.
     */
    private String fromClass = "";
    /**
     * City sent with charter suggestion requests and returned to the caller. It starts from the
     * intent's "city" extra or the preference city, and is overwritten by the first non-empty city
     * found in suggestion results.
     */
    private String charterCity = ""; // 包车城市
    private ImageView clearButton;

    public AddressSearchActivity() {
        // Created here so the receiver exists before onCreate registers it.
        logoutReceiver = new LogoutReceiver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.address_search);

        this.context = AddressSearchActivity.this;
        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText(R.string.address_search);

        backLayout = (LinearLayout) this.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddressSearchActivity.this.finish();
            }
        });

        upLayout = (LinearLayout) this.findViewById(R.id.up_layout);
        upLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // The launching intent must carry this extra, because every mode check calls equals on it
        // directly.
        fromClass = intent.getStringExtra("fromClass");

        city = PrefsHelper.getString(this, "city", "深圳市");
        LogUtil.info(TAG, "用户在首页中选择的城市=" + city);
        initClearButton();
        dataManager = SearchHistoryStore.getInstance(this);

        // 初始化建议搜索模块，注册建议搜索事件监听
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        searchInput = (EditText) findViewById(R.id.et_searchkey);
        listView = (ListView) findViewById(R.id.lv_addr_search);

        // Chartered mode starts with an empty list and an empty search string; the ordinary branch
        // below does the same with its own adapter type.
        if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
            charterAdapter = new AddressSearchAdapter(AddressSearchActivity.this, charterAddressList, "");
            listView.setAdapter(charterAdapter);
            charterCity = intent.getStringExtra("city");
            // If the caller sent no city, charter searches use the home-page city instead.
            if (charterCity == null) {
                charterCity = city;
            }
        } else {
            addressAdapter = new com.weldelia.dudubusapk.view.adapter.AddressSearchAdapter2(AddressSearchActivity.this, addressList, "");
			listView.setAdapter(addressAdapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                AddressSearch address = null;
                AddressCharterSearch charterAddress = null;
                if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                    charterAddress = (AddressCharterSearch) parent.getItemAtPosition(position);
                } else {
                    address = (AddressSearch) parent.getItemAtPosition(position);
                }
                // A null item at the tapped position leaves the screen open with no result.
                if (address != null || charterAddress != null) {
                    Intent intent = new Intent();
                    if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                        intent.putExtra("addressName", charterAddress.getAddressName());
                        // Coordinates are passed as strings built by concatenation, so a latitude
                        // of 22.54 becomes "22.54".
                        intent.putExtra("latitude", (charterAddress.getLatLng().latitude) + "");
                        intent.putExtra("longitude", (charterAddress.getLatLng().longitude) + "");
                        // Returns the city last learned from suggestions, which can differ from
                        // the one the screen was opened with.
                        intent.putExtra("charterCity", charterCity);
                        LogUtil.info("AddressSearchActivity", "包车城市=" + charterCity);
                    } else {
                        String addressName = address.getAddressName();
                        intent.putExtra("addressName", addressName);
                        String lat = address.getLatLng().latitude + "";
                        intent.putExtra("latitude", lat);
                        String lng = address.getLatLng().longitude + "";
                        intent.putExtra("longitude", lng);
                        String addressDetail = address.getAddressDetail();
                        String searchAddress = searchInput.getText().toString();
                        // An empty input means the entry came from history, so the entry's stored
                        // detail is used as the search text instead. Typing "科技园" returns "科技园";
                        // picking a history row with detail X and no input returns X; a null
                        // detail becomes "".
                        if ("".equals(searchAddress)) {
                            searchAddress = address.getAddressDetail();
                        }
                        intent.putExtra("addressDetail", searchAddress == null ? "" : searchAddress);
                        // History stores the entry's own detail and the search text separately,
                        // together with the string coordinates. The charter branch saves nothing.
                        dataManager.saveAddressSearchHistory(addressName, addressDetail, searchAddress, lat, lng);
                    }
                    setResult(RESULT_OK, intent);
                    AddressSearchActivity.this.finish();
                }
            }
        });

        // This reset runs before the watcher is attached, so it triggers no search or reload.
        searchInput.setText("");
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                LogUtil.info(TAG, "cs = " + cs.toString());
                // Empty text sends no request; afterTextChanged reloads history in that case.
                if (cs.length() <= 0) {
                    LogUtil.info(TAG, "cs.length() <= 0");
                    return;
                }

                LogUtil.info(TAG, "输入：" + cs.toString() + ", 城市：" + city + " ," + charterCity);
                if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                    // Each keystroke sends one request. Results arrive asynchronously in
                    // onGetSuggestionResult, scoped to charterCity or city depending on the mode.
                    suggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(cs.toString()).city(charterCity));
                } else {
                    suggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(cs.toString()).city(city));
                }

                if ("".equals(cs.toString())) {
                    if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                        charterAddressList.clear();
                        new CharterAddressTask().execute();
                    } else {
                        addressList.clear();
                        new AddressTask().execute();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Shown after every edit, including when the text becomes empty.
                clearButton.setVisibility(View.VISIBLE);
                // Empty input clears the current mode's list before the history task appends to
                // it, so history is not added on top of old suggestions.
                if ("".equals(searchInput.getText().toString())) {
                    if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                        charterAddressList.clear();
                    } else {
                        addressList.clear();
                    }
                    if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                        new CharterAddressTask().execute();
                    } else {
                        new AddressTask().execute();
                    }
                }
            }
        });

        // Initial fill from history before any typing.
        if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
            new CharterAddressTask().execute();
        } else {
            new AddressTask().execute();
        }

        // Registered once here; any "com.package.ACTION_LOGOUT" broadcast closes this screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, filter);
    }

    private void initClearButton() {
        clearButton = (ImageView) findViewById(R.id.edit_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") runs afterTextChanged synchronously, which clears the list and
                // starts a history load. The clear and refresh below then show an empty list until
                // that task appends the history.
                searchInput.setText("");
                if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) charterAddressList.clear();
                else addressList.clear();
                refreshAdapter();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is released here.
        suggestionSearch.destroy();
        // Pairs with registerReceiver in onCreate; the suggestion search is destroyed just before.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // A null result or a missing suggestion list keeps the current list unchanged.
        if (result == null || result.getAllSuggestions() == null) {
            LogUtil.info(TAG, "没有搜索到suggestion");
            return;
        }

        LogUtil.info(TAG, "搜索到suggestion");
        if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
            charterAddressList.clear();
        } else {
            addressList.clear();
        }

        // Only the first suggestion with a non-empty city sets charterCity; later cities are
        // ignored. This runs in both modes.
        boolean cityParsed = false;
        for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
            LogUtil.info(TAG, "info.key = " + info.key);
            if (!cityParsed) {
                String cityByResult = info.city;
                if (cityByResult != null && !"".equals(cityByResult)) {
                    this.charterCity = cityByResult;
                    LogUtil.info(TAG, "搜索建议中得到的城市=" + this.charterCity);
                    cityParsed = true;
                }
            }

            // Entries missing a name or a point are dropped, so the list can be shorter than the
            // suggestion count.
            if (info.key != null && info.pt != null) {
                if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                    AddressCharterSearch addressCharted = new AddressCharterSearch();
                    addressCharted.setAddressName(info.key);
                    addressCharted.setLatLng(info.pt);
                    charterAddressList.add(addressCharted);
                } else {
                    AddressSearch address = new AddressSearch();
                    address.setAddressName(info.key);
                    address.setLatLng(info.pt);
                    addressList.add(address);
                }
            }
        }
        refreshAdapter();
    }

    /**
     * Finishes the activity when the logout action registered in onCreate arrives.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AddressSearchActivity.this.finish();
        }
    }

    /**
     * Reads chartered-bus history off the UI thread and appends it on the UI thread. Callers clear
     * charterAddressList first because this task only adds.
     */
    class CharterAddressTask extends AsyncTask<Void, Void, List<AddressCharterSearch>> {
        @Override
        protected List<AddressCharterSearch> doInBackground(Void... param) {
            return loadCharterAddresses(param);
        }

        @Override
        protected void onPostExecute(List<AddressCharterSearch> addresses) {
            showCharterAddresses(addresses);
        }

        protected List<AddressCharterSearch> loadCharterAddresses(Void... param) {
            return dataManager.getCharterSearchHistory();
        }

        protected void showCharterAddresses(List<AddressCharterSearch> addresses) {
            super.onPostExecute(addresses);

            // A null history leaves the list as it is but still refreshes the adapter.
            if (addresses != null) {
                charterAddressList.addAll(addresses);
            }
            refreshAdapter();
        }
    }

    /**
     * Ordinary-mode counterpart of CharterAddressTask, reading the address history into
     * addressList.
     */
    class AddressTask extends AsyncTask<Void, Void, List<AddressSearch>> {

        @Override
        protected List<AddressSearch> doInBackground(Void... param) {
            return loadAddresses(param);
        }

        @Override
        protected void onPostExecute(List<AddressSearch> addresses) {
            showAddresses(addresses);
        }

        protected List<AddressSearch> loadAddresses(Void... param) {
            return dataManager.getAddressSearchHistory();
        }

        protected void showAddresses(List<AddressSearch> addresses) {
            super.onPostExecute(addresses);

            if (addresses != null) {
                addressList.addAll(addresses);
            }
            refreshAdapter();
        }
    }

    /**
     * Builds a new adapter on each call instead of notifying the old one. It passes the current
     * input text along with the current mode's list.
     */
    private void refreshAdapter() {
        if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
            charterAdapter = new AddressSearchAdapter(context, charterAddressList, searchInput.getText().toString());
            listView.setAdapter(charterAdapter);
        } else {
            addressAdapter = new com.weldelia.dudubusapk.view.adapter.AddressSearchAdapter2(context, addressList, searchInput.getText().toString());
            listView.setAdapter(addressAdapter);
        }
    }
}
