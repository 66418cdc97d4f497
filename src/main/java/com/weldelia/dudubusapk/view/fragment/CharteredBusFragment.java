/*
 * Runs a chartered-bus booking form as a support Fragment. On view creation it reads the user id
 * and token from the shared preferences file, then starts three independent requests whose
 * callbacks fill the banner carousel, the date bounds and the list of car types. The user picks a
 * start address, an end address and up to three pass-by addresses through AddressLocationActivity
 * results. Dates come from DateTimeDialog, bounded by the server time, and car counts come from a
 * popup list. Most choices are copied into shared preferences under fixed keys, so a return from
 * login can restore the form and CharteredBusNextActivity can continue. The next button validates
 * the form, stores car and stop JSON, and asks the server for a distance check before moving on.
 * An order-success broadcast or destruction of the view clears both the preferences and the form.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.AddressInfo;
import com.weldelia.dudubusapk.bean.BannerModel;
import com.weldelia.dudubusapk.bean.CarTypeSub;
import com.weldelia.dudubusapk.bean.CharteredBusModel;
import com.weldelia.dudubusapk.bean.CharteredBusModel.CharteredType.CarType;
import com.weldelia.dudubusapk.bean.CommonObjResp;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.json.CityBanner;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.DateTimeDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.view.activity.AddressLocationActivity;
import com.weldelia.dudubusapk.view.activity.AffiliateActivity;
import com.weldelia.dudubusapk.view.activity.CharteredBusNextActivity;
import com.weldelia.dudubusapk.view.activity.LineRegistrationActivity;
import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dudubusapk.view.activity.LoginActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;
import com.weldelia.dudubusapk.view.activity.MyVouchersActivity;
import com.weldelia.dudubusapk.view.activity.ToChargeActivity;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;
import com.weldelia.dudubusapk.view.adapter.CarTypeAdapter;
import com.weldelia.dudubusapk.view.adapter.ChooseCarTypeAdapter;
import com.weldelia.dudubusapk.view.widget.BasePagerListener;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.ShowErrorPopupWindow;
import com.tendcloud.tenddata.TCAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as DateTimeDialog's result callback, which re-enables the date views, and as the car type
 * adapter's change listener, which rebuilds the selection lists. Its own TextWatcher methods are
 * empty; the people-count field gets a separate anonymous watcher in initViews.
 */
public class CharteredBusFragment extends Fragment implements TextWatcher, View.OnClickListener,
        DateTimeDialog.ResultCallback, ChooseCarTypeAdapter.OnCarTypesChangedListener {
    private static final String TAG = CharteredBusFragment.class.getSimpleName();

    public static final int CLICK_INTERVAL_MS = 1000;
    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them to decide
     * which address slot (start, end, or pass-by one to three) the picked location fills.
     */
    private final static int REQUEST_START_ADDRESS = 30;
    private final static int REQUEST_END_ADDRESS = 31;
    private final static int REQUEST_PASSBY_ONE = 32;
    private final static int REQUEST_PASSBY_TWO = 33;
    private final static int REQUEST_PASSBY_THREE = 34;

    private View rootView;
    private ViewPager bannerPager;
    private TextView charterTypeView;
    private TextView startDateView;
    private TextView endDateView;
    private EditText carNumberView;
    private NestedListView carTypeListView;
    private EditText peopleNumView;
    private Button nextButton;
    private TextView startAddressView;
    private TextView passbyOneView;
    private TextView passbyTwoView;
    private TextView passbyThreeView;
    private RelativeLayout passbyOneLayout;
    private RelativeLayout passbyTwoLayout;
    private RelativeLayout passbyThreeLayout;
    private ImageView minusPassbyOneButton;
    private ImageView minusPassbyTwoButton;
    private ImageView minusPassbyThreeButton;
    private TextView endAddressView;

    private TextView phoneView;
    private ImageView addPassbyButton;
    private LinearLayout dotContainer;
    private LinearLayout returnTimeLayout;
    private View returnTimeLine;
    private FrameLayout bannerLayout;

    /**
     * Snapshots of view text taken when the next button is pressed. peopleNumText is also sent to
     * the distance check in submitOrder.
     */
    private String peopleNumText;
    private String startAddressText;
    private String endAddressText;
    private String charterTypeText;
    private String startDateText;
    private String endDateText;
    /**
     * JSON array of the selected car type ids and counts. It is built on each next press, stored
     * under the carType key and sent with the distance check.
     */
    private String carTypeJson;

    /**
     * Re-read from preferences on create and on each resume. token is sent with the car type
     * request. A non-empty userId makes showBanners drop banner type 1006, and userId is attached
     * to analytics events and some banner intents.
     */
    private String userId;
    private String locationCity;
    private String token;

    private String productName;
    /**
     * Start and end coordinates stay 0.0 until an address is picked, restored from preferences or
     * filled from a default address. submitOrder sends them as strings to the distance check.
     */
    private double startLatitude = 0.0;
    private double startLongitude = 0.0;
    private String startAddressName;
    private String startCity;
    private String startDistrict;
    private String startProvince;
    private double endLatitude = 0.0;
    private double endLongitude = 0.0;
    private String endAddressName;
    private String endCity;
    private String endDistrict;
    private String endProvince;
    private String locationCatched;
    /**
     * Copy of the isLoginBack preference. The next button sets it to 1 when login is needed, and
     * onResume then steps the stored value 1 → 2 → 0, restoring the form from preferences on each
     * of those two resumes.
     */
    private int loginBackState = 0;

    private Activity activity;
    private PopupWindow charterTypePopup;
    private CheckBox agreementCheckBox;
    private TextView oneWayText;
    private TextView backWayText;
    private TextView dayWayText;
    private ImageView iconView;
    private RelativeLayout returnTimeContainer;

    /**
     * Set to 1, 0 or 2 by the one-way, round-trip and day-trip option handlers in onClick.
     */
    private int tripType = 0;
    private String timeStr;

    private Drawable checkedIcon;
    private Drawable uncheckedIcon;

    private Button bottomButton;
    private boolean initialized = false;
    private FrameWaitDialog loadingDialog;

    private String startTimeDate;
    /**
     * Parallel lists rebuilt by showBanners, holding one image URL and one click target per shown
     * banner. The pager adapter indexes both with the page position modulo the image count.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    private ArrayList<String> imageLinkList = new ArrayList<>();
    /**
     * Banner records from the last response. handleBannerClick indexes it with the same real
     * position as the two lists above.
     */
    private ArrayList<CityBanner.Data> data;
    /**
     * Touch timestamps set by the banner image touch listener. currentTime is the last up or
     * cancel, and lastTime is the last down.
     */
    private long currentTime = 0;
    private long lastTime = 0;
    /**
     * Tells the banner handler whether to post the next auto-scroll message. It is false while a
     * banner is touched or dragged, and after the view is destroyed.
     */
    private boolean bannerAutoScroll = true;
    private boolean status = false;
    private Handler uiHandler;
    private OrderSuccessReceiver receiver = new OrderSuccessReceiver();
    /**
     * Starts at 1. initViews sets it to 0 when a stored default address is applied, after which
     * DefaultAddrReceiver ignores default-address broadcasts so the start address is not
     * overwritten.
     */
    private int addressSource = 1;
    private DefaultAddrReceiver defaultAddrReceiver = new DefaultAddrReceiver();

    private String serverTime;

    /**
     * Static, so one list is shared by every instance of this fragment. It holds the car types
     * with a non-zero count, is rebuilt on each adapter change, and is cleared by resetStatus.
     */
    public static ArrayList<CarType> hadSelectedCar = new ArrayList<CarType>();
    /**
     * Both stay empty until the server time arrives. The date pickers refuse to open while
     * serverEndTime is empty and show a "fetching time" toast instead.
     */
    private String serverStartTime = "";
    private String serverEndTime = "";
    private String returnTime;
    private ChooseCarTypeAdapter carTypeSelectAdapter;
    private ListView carTypeSelectList;
    private PopupWindow carNumberPopup;
    /**
     * All car types returned by the server. Their car_number counts are edited through the
     * choose-car popup adapter.
     */
    public ArrayList<CarType> carTypeList = new ArrayList<CarType>();
    /**
     * Set when the car field is tapped before any types are loaded. The car type callback then
     * clears it and opens the popup once, whether the request succeeded or not.
     */
    private boolean carTypePopupWindowFlag = false;
    private CarTypeAdapter carTypeAdapter;
    /**
     * Time of the last accepted press for the next button and for the popup's confirm button. A
     * press within 1000 ms of the previous accepted one is ignored, and each button keeps its own
     * timestamp.
     */
    private long clickTime = 0;
    private long clickTime_confirm = 0;

    /**
     * Pass-by stops for the current submit. It is rebuilt on every next press and stored as JSON
     * under mid_sites.
     */
    private ArrayList<AddressInfo> addressMid = new ArrayList<>();

    /**
     * Coordinates and name for pass-by slot one. They are set from the picked location and reset
     * to 0 and an empty name by the slot's minus button; slots two and three below work the same
     * way.
     */
    private double passbyOneLatitude = 0.0;
    private double passbyOneLongitude = 0.0;
    private String passbyOneName;

    private double passbyTwoLatitude = 0.0;
    private double passbyTwoLongitude = 0.0;
    private String passbyTwoName;

    private double passbyThreeLatitude = 0.0;
    private double passbyThreeLongitude = 0.0;
    private String passbyThreeName;

    /**
     * Server time plus one day minus five seconds, formatted to the minute. It is copied into
     * serverStartTime, which serves as the lower bound handed to DateTimeDialog.
     */
    private String startTimeLimit;
    private String startDisplayText;

    /**
     * Non-null only while a slot holds a picked address. The next button builds the stop list from
     * these in slot order.
     */
    private AddressInfo passbyOneAddress;
    private AddressInfo passbyTwoAddress;
    private AddressInfo passbyThreeAddress;

    private LTBAlertDialog confirmDialog;

    /**
     * Keeps the dot row in step with the pager. The adapter may report Integer.MAX_VALUE pages, so
     * the new position is reduced modulo the banner count; the new dot is enabled and the previous
     * one disabled. Example: with 3 banners, selecting page 7 enables dot 1 and disables the dot
     * remembered from the previous page. Nothing happens with a single banner, because no dots
     * exist then.
     */
    private ViewPager.OnPageChangeListener bannerPageChangeListener = new BasePagerListener() {
        private int oldPosition;

        @Override
        public void onPageSelected(int position) {
            if (imageUrlList != null && imageUrlList.size() > 1) {
                int newPosition = position % imageUrlList.size();
                dotContainer.getChildAt(newPosition).setEnabled(true);
                // oldPosition may point past the end when banners are reloaded with fewer images,
                // so it is clamped to the last dot before getChildAt is called.
                if (oldPosition >= imageUrlList.size()) {
                    oldPosition = imageUrlList.size() - 1;
                }
                dotContainer.getChildAt(oldPosition).setEnabled(false);
                oldPosition = newPosition;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is cached once here and used by every later callback, receiver and
        // preference helper in this class.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.activity_schedule_main, container, false);
        SharedPreferences preferTiket = activity.getSharedPreferences(
                "com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
        userId = preferTiket.getString("userID", "");
        token = preferTiket.getString("token", "");

        // The handler must exist before initViews and before any banner response, because
        // showBanners removes and posts messages on it.
        uiHandler = createBannerHandler();
        initViews(rootView);

        // These three requests run independently and in any order. Their callbacks fill the
        // banner, the date bounds and carTypeList, and initViews has already created every view
        // they touch.
        requestBanners();

        requestServerTime();

        requestCarTypes();
        // The order-success broadcast resets the whole form through OrderSuccessReceiver. Both
        // receivers registered here are unregistered in onDestroyView.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weldelia.dudubusapk.charterordersuccess");
        activity.registerReceiver(receiver, intentFilter);

        IntentFilter addressFilter = new IntentFilter();
        // The default-address broadcast may fill the start address, but only while addressSource
        // is still 1.
        addressFilter.addAction("com.weldelia.dodobusapk.defaultAddr");
        activity.registerReceiver(defaultAddrReceiver, addressFilter);
        return rootView;
    }

    @Override
    public void onResume() {
        // Credentials are re-read because the user may have logged in on another screen since this
        // fragment was created.
        super.onResume();
        SharedPreferences preferTiket = activity.getSharedPreferences("com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
        userId = preferTiket.getString("userID", "");
        token = preferTiket.getString("token", "");
        loginBackState = preferTiket.getInt("isLoginBack", 0);
        LogUtil.info(TAG, "onResume isLoginBack=" + loginBackState);

        // A value of 1 means next was pressed while logged out. Only the stored value becomes 2,
        // and loginBackState stays 1, so the second check fails in the same call and the form is
        // reloaded once. On the following resume the stored 2 is read, cleared to 0 and the form
        // is reloaded again.
        if (loginBackState == 1) {
            PrefsHelper.setInt(activity, "isLoginBack", 2);
            resetStatusFromLogin();
        }
        if (loginBackState == 2) {
            PrefsHelper.setInt(activity, "isLoginBack", 0);
            resetStatusFromLogin();
        }

    }

    /**
     * Restores the form from the preference keys written by the next button and by
     * onActivityResult. Each coordinate is parsed only when its stored string is non-empty,
     * otherwise the field keeps its current value; Double.parseDouble throws on any other
     * non-numeric text. Pass-by names are restored as text only, while the pass-by AddressInfo
     * objects and slot visibility are left as they are.
     */
    private void resetStatusFromLogin() {
        LogUtil.info(TAG, "resetStatusFromLogin begin");
        SharedPreferences preferCharter = activity.getSharedPreferences(
                "com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
        startCity = preferCharter.getString("charteredbus_startcity", "");
        String startLat = preferCharter.getString("start_latitude", "");
        String startLong = preferCharter.getString("start_longitude", "");
        String endLat = preferCharter.getString("end_latitude", "");
        String endLong = preferCharter.getString("end_longitude", "");
        if (!"".equals(startLat))
            startLatitude = Double.parseDouble(startLat);
        if (!"".equals(startLong))
            startLongitude = Double.parseDouble(startLong);
        if (!"".equals(endLat))
            endLatitude = Double.parseDouble(endLat);
        if (!"".equals(endLong))
            endLongitude = Double.parseDouble(endLong);
        startAddressView.setText(preferCharter.getString("start_startAddressName", ""));
        endAddressView.setText(preferCharter.getString("end_endAddressName",""));
        charterTypeView.setText(preferCharter.getString("charteredType", ""));
        startDateView.setText(preferCharter.getString("startDate", ""));
        endDateView.setText(preferCharter.getString("endDate", ""));
        peopleNumView.setText(preferCharter.getString("peopleNum", ""));
        passbyOneView.setText(preferCharter.getString("one_addressName", ""));
        passbyTwoView.setText(preferCharter.getString("two_addressName", ""));
        passbyThreeView.setText(preferCharter.getString("three_addressName", ""));
        // Clears the static start and end selections kept by DateTimeDialog, so a new dialog does
        // not reuse the earlier choice.
        DateTimeDialog.startTime = "";
        DateTimeDialog.endTime = "";
        // When the restored type text equals the one-way label, the return-time row is hidden, as
        // the type popup does. The next button then skips the return-date check.
        if ("单程".equals(charterTypeView.getText())) {
            returnTimeLayout.setVisibility(View.GONE);
            returnTimeLine.setVisibility(View.GONE);
        }

    }

    /**
     * Clears every preference key this form writes, then the address and date views, the three
     * pass-by slots, the DateTimeDialog statics and both car lists. It sets the type back to the
     * round-trip label with the return row visible. It runs on an order-success broadcast and from
     * onDestroyView.
     */
    private void resetStatus() {
        LogUtil.info(TAG, "resetStatus begin");

        PrefsHelper.setString(activity, "carNumber", "");
        PrefsHelper.setString(activity, "peopleNum", "");
        PrefsHelper.setString(activity, "charteredType", "");
        PrefsHelper.setString(activity, "startDate", "");
        PrefsHelper.setString(activity, "endDate", "");
        PrefsHelper.setString(activity, "charteredbus_startcity", "");
        PrefsHelper.setString(activity, "start_latitude", "");
        PrefsHelper.setString(activity, "start_longitude", "");
        PrefsHelper.setString(activity, "start_startAddressName", "");
        PrefsHelper.setString(activity, "start_province", "");
        PrefsHelper.setString(activity, "start_district", "");
        PrefsHelper.setString(activity, "end_latitude", "");
        PrefsHelper.setString(activity, "end_longitude", "");
        PrefsHelper.setString(activity, "end_endAddressName","");
        PrefsHelper.setString(activity, "end_province", "");
        PrefsHelper.setString(activity, "end_district", "");
        PrefsHelper.setString(activity, "end_city", "");
        PrefsHelper.setString(activity, "mid_sites", "");
        PrefsHelper.setString(activity, "one_addressName", "");
        PrefsHelper.setString(activity, "two_addressName", "");
        PrefsHelper.setString(activity, "three_addressName", "");
        PrefsHelper.setString(activity, "userPhone", "");
        PrefsHelper.setString(activity, "userNameCharter", "");
        PrefsHelper.setString(activity, "isZS", "");
        PrefsHelper.setString(activity, "isEat", "");
        PrefsHelper.setString(activity, "isRoadFee", "");
        PrefsHelper.setString(activity, "remarks", "");
        PrefsHelper.setString(activity, "ticketStart", "");

        startAddressView.setText("");
        endAddressView.setText("");
        passbyOneView.setText("");
        passbyTwoView.setText("");
        passbyThreeView.setText("");
        charterTypeView.setText("往返");
        returnTimeLayout.setVisibility(View.VISIBLE);
        returnTimeLine.setVisibility(View.VISIBLE);
        passbyOneLayout.setVisibility(View.GONE);
        passbyTwoLayout.setVisibility(View.GONE);
        passbyThreeLayout.setVisibility(View.GONE);
        passbyOneAddress = null;
        passbyTwoAddress = null;
        passbyThreeAddress = null;
        startDateView.setText("");
        endDateView.setText("");
        peopleNumView.setText("");
        DateTimeDialog.startTime = "";
        DateTimeDialog.endTime = "";

        // Swaps back from the list of selected cars to the plain car field and notifies the list
        // adapter. Because both car lists are emptied first, the next tap on the car field
        // requests the types again.
        carTypeListView.setVisibility(View.GONE);
        carNumberView.setVisibility(View.VISIBLE);
        carTypeList.clear();
        hadSelectedCar.clear();
        carTypeAdapter.notifyDataSetChanged();

        PrefsHelper.setString(activity, "carType", "");
    }


    /**
     * The dialog is kept in a field so that both the confirm listener and the cancel listener can
     * dismiss it. The positive button then dials the number shown in phoneView.
     */
    private void showCallConfirm(String message) {
        confirmDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
        confirmDialog.setMessage(message)
                .setOnPositiveClickListener("确定", createConfirmListener())
                .setOnNegativeClickListener("取消", createCancelListener()).show();
    }

    private OnClickListener createConfirmListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                // Dialing happens after the dialog is dismissed, using whatever text phoneView
                // shows at that moment.
                callPhone();
            }
        };
    }

    /**
     * ACTION_CALL starts the call without a dialer confirmation screen and requires the CALL_PHONE
     * permission. The number is the current text of phoneView prefixed with tel:.
     */
    private void callPhone() {
        String phone = phoneView.getText().toString();
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    private OnClickListener createCancelListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        };
    }

    /**
     * Looks up the views and wires their listeners: most clicks go to onClick, while the two date
     * views get their own listeners. It also sets up the selected-car list adapter and finally
     * applies a stored default start address. Everything here must run before any request callback
     * touches these views.
     */
    private void initViews(View rootView) {
        returnTimeLayout = (LinearLayout) rootView.findViewById(R.id.ll_return_time);
        returnTimeLine = rootView.findViewById(R.id.view_return_time_line);
        bannerLayout = (FrameLayout) rootView.findViewById(R.id.bannerLayoutId);

        phoneView = (TextView) rootView.findViewById(R.id.tv_phone);
        phoneView.setOnClickListener(this);
        // Underlines the phone number so it reads as a link. Anti-aliasing smooths the underlined
        // text.
        phoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneView.getPaint().setAntiAlias(true);

        carTypeListView = (NestedListView) rootView.findViewById(R.id.lv_car_type_list);


        bannerPager = (ViewPager) rootView.findViewById(R.id.chartered_bus_banner);



        startAddressView = (TextView) rootView.findViewById(R.id.tv_start_adress);
        startAddressView.setOnClickListener(this);

        addPassbyButton = (ImageView) rootView.findViewById(R.id.iv_add_passby);
        addPassbyButton.setOnClickListener(this);

        minusPassbyOneButton = (ImageView) rootView.findViewById(R.id.iv_minus_passby_one);
        minusPassbyOneButton.setOnClickListener(this);

        minusPassbyTwoButton = (ImageView) rootView.findViewById(R.id.iv_minus_passby_two);
        minusPassbyTwoButton.setOnClickListener(this);

        minusPassbyThreeButton = (ImageView) rootView.findViewById(R.id.iv_minus_passby_three);
        minusPassbyThreeButton.setOnClickListener(this);

        passbyOneView = (TextView) rootView.findViewById(R.id.tv_passby_one);
        passbyTwoView = (TextView) rootView.findViewById(R.id.tv_passby_two);
        passbyThreeView = (TextView) rootView.findViewById(R.id.tv_passby_three);

        passbyOneLayout = (RelativeLayout) rootView.findViewById(R.id.rl_passby_one);
        passbyOneLayout.setOnClickListener(this);
        passbyTwoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_passby_two);
        passbyTwoLayout.setOnClickListener(this);
        passbyThreeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_passby_three);
        passbyThreeLayout.setOnClickListener(this);

        endAddressView = (TextView) rootView.findViewById(R.id.tv_end_adress);
        endAddressView.setOnClickListener(this);

        charterTypeView = (TextView) rootView.findViewById(R.id.tv_chartered_type);
        charterTypeView.setOnClickListener(this);

        startDateView = (TextView) rootView.findViewById(R.id.tv_start_date);
        endDateView = (TextView) rootView.findViewById(R.id.tv_end_date);

        carTypeAdapter = new CarTypeAdapter(getActivity());
        carTypeListView.setAdapter(carTypeAdapter);
        // Tapping any row of the selected-car list reopens the count popup, so counts can be
        // edited again.
        carTypeListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCarTypePopup();
            }
        });

        peopleNumView = (EditText) rootView.findViewById(R.id.et_use_number);
        peopleNumView.setOnClickListener(this);
        peopleNumView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empties the field when its whole content is a single 0, so the people count
                // never starts with zero. Example: typing 0 into the empty field clears it again.
                // In "10" the full text is not "0", so it is kept.
                if ((s.toString()).equals("0")
                        && peopleNumView.getText().toString()
                        .startsWith("0")) {
                    peopleNumView.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        carNumberView = (EditText) rootView.findViewById(R.id.et_car_number);
        carNumberView.setOnClickListener(this);
        dotContainer = (LinearLayout) rootView.findViewById(R.id.ll_dot);


        nextButton = (Button) rootView.findViewById(R.id.bt_next);
        nextButton.setOnClickListener(this);

        // Opens the return-date dialog only with network access and a loaded server time. The view
        // is disabled while the dialog is open so repeated taps don't stack dialogs, and
        // onBackSelected enables it again. The "back" mode and the server-derived bounds go to the
        // dialog.
        endDateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the hint colour on every tap, whatever the checks below decide.
                endDateView.setHintTextColor(activity.getResources().getColor(R.color.cc9c9d0));

                if (NetworkUtils.isNetworkAvailable(activity)) {

                    if (!serverEndTime.equals("")) {
                        endDateView.setEnabled(false);
                        DateTimeDialog dtd = new DateTimeDialog(activity, serverStartTime, serverEndTime);
                        dtd.setCallback(CharteredBusFragment.this);
                        dtd.showDialog(endDateView, serverEndTime, "back");
                    } else {

                        CustomToast2.makeText(activity, "正在获取网络时间...", Toast.LENGTH_SHORT).show();
                    }


                    return;
                }
                CustomToast2.makeText(activity, "当前无网络", Toast.LENGTH_SHORT).show();
            }
        });
        // Same flow as the return date, but in "start" mode. onStartSelected re-enables this view.
        startDateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateView.setHintTextColor(activity.getResources().getColor(R.color.cc9c9d0));
                if (NetworkUtils.isNetworkAvailable(activity)) {

                    if (!serverEndTime.equals("")) {
                        startDateView.setEnabled(false);
                        DateTimeDialog dtd = new DateTimeDialog(activity, serverStartTime, serverEndTime);
                        dtd.setCallback(CharteredBusFragment.this);
                        dtd.showDialog(startDateView, serverEndTime, "start");
                    } else {

                        CustomToast2.makeText(activity, "正在获取网络时间...", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                CustomToast2.makeText(activity, "当前无网络", Toast.LENGTH_SHORT).show();
            }
        });

        // A default address saved earlier fills the start address at once. Setting addressSource
        // to 0 makes DefaultAddrReceiver ignore later broadcasts.
        String defaultAddress = PrefsHelper.getString(activity, "defaultAddr", "");
        String city = PrefsHelper.getString(activity, "locatedCity", "");
        if (!"".equals(defaultAddress)) {
            addressSource = 0;
            showDefaultAddress(defaultAddress, city);
        }

    }

    /**
     * Builds the charter-type popup on first use and reuses it afterwards. Each option copies its
     * own label into charterTypeView. The one-way option hides the return-time row and the other
     * two show it, and that visibility later decides whether next requires and stores a return
     * date.
     */
    private void showCharterTypePopup() {
        if (charterTypePopup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.charterd_type, null);
            final TextView mTvWangfan = (TextView) view.findViewById(R.id.tv_wangfan);
            final TextView mTvDancen = (TextView) view.findViewById(R.id.tv_dancen);
            final TextView mTvBaotian = (TextView) view.findViewById(R.id.tv_baotian);

            mTvWangfan.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    charterTypePopup.dismiss();
                    charterTypeView.setText(mTvWangfan.getText().toString());
                    returnTimeLayout.setVisibility(View.VISIBLE);
                    returnTimeLine.setVisibility(View.VISIBLE);
                }
            });
            mTvBaotian.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    charterTypePopup.dismiss();
                    charterTypeView.setText(mTvBaotian.getText().toString());
                    returnTimeLayout.setVisibility(View.VISIBLE);
                    returnTimeLine.setVisibility(View.VISIBLE);
                }
            });
            mTvDancen.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    charterTypePopup.dismiss();
                    charterTypeView.setText(mTvDancen.getText().toString());
                    returnTimeLayout.setVisibility(View.GONE);
                    returnTimeLine.setVisibility(View.GONE);
                }
            });
            // A focusable popup with a background drawable closes on an outside touch. The dismiss
            // listener then restores the window alpha that was dimmed when the popup was shown.
            charterTypePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            charterTypePopup.setTouchable(true);
            charterTypePopup.setFocusable(true);
            charterTypePopup.setBackgroundDrawable(activity.getResources().getDrawable(R.color.white));
            charterTypePopup.setAnimationStyle(R.style.AnimShow);
            charterTypePopup.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);

                }
            });
        }
        // The popup is anchored to the bottom of the content layout, and the window is dimmed to
        // 0.3 alpha while it is visible.
        if (charterTypePopup != null && !charterTypePopup.isShowing()) {
            setWindowAlpha(0.3f);
            charterTypePopup.showAtLocation((View) rootView.findViewById(R.id.ll_content), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Dims the host window behind a popup. An alpha of 1.0 clears FLAG_DIM_BEHIND, any other value
     * adds it, and the changed attributes are written back to the window so they take effect.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * A new adapter is created on each banner load, so the pager reads the freshly rebuilt URL and
     * link lists.
     */
    private void setupBanner() {
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        bannerPager.setAdapter(adapter);
        bannerPager.setOnPageChangeListener(bannerPageChangeListener);
    }

    /**
     * Banners are requested for the city stored under the city preference key, which is empty if
     * none was saved.
     */
    private void requestBanners() {
        String city = PrefsHelper.getString(activity, "city", "");
        ApiRequests.getBanner(bannerCallback, city, "2");
    }

    /**
     * Only a result code of 0000 shows banners; other codes are ignored without a message.
     * Transport errors show the error text as a toast.
     */
    ResponseCallback<CityBanner> bannerCallback = new ResponseCallback<CityBanner>() {

        @Override
        public void onResponse(CityBanner object) {
            onResponseData(object);
        }

        protected void onResponseData(CityBanner model) {
            if ("0000".equals(model.result)) {
                showBanners(model);
            }
        }

        @Override
        public void onError(String message, Exception e) {
            CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Rebuilds the URL and link lists from the response, and null or empty data hides the banner
     * area. A custom entry contributes its banner_type number as the link, and any other entry its
     * url. For a logged-in user, a custom entry of type 1006 has its image taken back out, and the
     * last such entry is removed from data after the loop. Example: entries [web, custom 1006,
     * custom 1002] with a user id give 2 images and the links [url, "1002"].
     */
    private void showBanners(CityBanner model) {
        if (model != null) {
            data = (ArrayList<CityBanner.Data>) model.data;
            if (data == null || data.size() < 1) {
                bannerPager.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.GONE);
            } else {
                bannerPager.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.VISIBLE);

                if (data != null) {
                    if (imageUrlList != null)
                        imageUrlList.clear();
                    if (imageLinkList != null)
                        imageLinkList.clear();
                    CityBanner.Data removeData = null;
                    for (int i = 0; i < data.size(); i++) {
                        CityBanner.Data bannerData = data.get(i);
                        imageUrlList.add(bannerData.img_url);
                        if (bannerData.type.equals("custom")) {
                            // Banner type 1006 leads to login, so it is dropped for a logged-in user
                            if (bannerData.params_new.banner_type == 1006
                                    && userId != null && !userId.equals("")) {
                                imageUrlList.remove(imageUrlList.size() - 1);
                                removeData = bannerData;
                            } else {
                                imageLinkList.add("" + bannerData.params_new.banner_type);
                            }
                        } else {
                            imageLinkList.add(bannerData.url);
                        }
                    }

                    if (removeData != null)
                        data.remove(removeData);
                    if (imageUrlList != null && imageUrlList.size() > 0) {
                        // Pending scroll messages are removed before restarting, so a reload does
                        // not leave two scroll timers running.
                        uiHandler.removeMessages(0);
                        setupBanner();
                        addDots();
                        autoScrollBanners();
                    }
                }

            }

        }
    }


    /**
     * Adds one 10×10 px dot per banner with a 20 px left margin, and enables only the first. A
     * single banner gets no dots, which matches onPageSelected doing nothing in that case.
     */
    private void addDots() {
        dotContainer.removeAllViews();
        if ((imageUrlList != null && imageUrlList.size() > 1)) {
            for (int i = 1; i <= imageUrlList.size(); i++) {
                View p_right_point = new View(activity);
                p_right_point.setBackgroundResource(R.drawable.point_selector);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
                params.leftMargin = 20;
                p_right_point.setLayoutParams(params);
                if (i == 1) {
                    p_right_point.setEnabled(true);
                } else {
                    p_right_point.setEnabled(false);
                }
                dotContainer.addView(p_right_point);
            }
        }
    }

    /**
     * Starts the 3000 ms cycle only when there is more than one link. From then on the handler
     * re-posts itself while bannerAutoScroll is true.
     */
    private void autoScrollBanners() {
        if (imageLinkList.size() > 1) {
            uiHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Chooses the action from the link string at the real index. Codes 1000 and 1001 open line
     * screens, with optional parameters parsed from banner_info by Gson. Codes 1002 to 1005
     * require login first. Code 1006 opens login only when no token is stored, and http or https
     * links open the web view with the banner name as title. Any other link does nothing.
     */
    private void handleBannerClick(int index) {
        if (imageLinkList.get(index).equals("1000")) {
            Intent intent = new Intent(activity, LinesOpenSearchResultActivity.class);

            // An empty banner_info means no parameters are attached. The line search screen then
            // opens without start and end places.
            if (!data.get(index).params_new.banner_info.equals("")) {
                String banner_info = data.get(index).params_new.banner_info;
                Gson gson = new Gson();
                BannerModel.WHTicketSearchResultParms params = gson.fromJson(banner_info, BannerModel.WHTicketSearchResultParms.class);
                intent.putExtra("startAddressDetail", params.start_place);
                intent.putExtra("endAddressDetail", params.end_place);

            }
            activity.startActivity(intent);

        } else if (imageLinkList.get(index).equals("1001")) {
            Intent intent = new Intent(activity, WHTicketBuyInfoActivity.class);

            if (!data.get(index).params_new.banner_info.equals("")) {
                String banner_info = data.get(index).params_new.banner_info;
                Gson gson = new Gson();
                BannerModel.WHTicketParms params = gson.fromJson(banner_info, BannerModel.WHTicketParms.class);
                intent.putExtra("line_id", params.line_id);
            }
            activity.startActivity(intent);

        } else if (imageLinkList.get(index).equals("1002")) {
            // When checkLoginState returns false the click is dropped; LoginDialog handles the
            // prompt.
            if (!checkLoginState()) return;
            Intent intent = new Intent(activity, LineRegistrationActivity.class);
            intent.putExtra("userID", userId);
            activity.startActivity(intent);

        } else if (imageLinkList.get(index).equals("1003")) {
            if (!checkLoginState()) return;
            Intent intent = new Intent(activity, ToChargeActivity.class);
            intent.putExtra("userID", userId);
            activity.startActivity(intent);

        } else if (imageLinkList.get(index).equals("1004")) {
            if (!checkLoginState()) return;
            Intent intent = new Intent(activity, AffiliateActivity.class);
            intent.putExtra("userID", userId);
            activity.startActivity(intent);

        } else if (imageLinkList.get(index).equals("1005")) {
            if (!checkLoginState()) return;
            Intent intent = new Intent(activity, MyVouchersActivity.class);
            intent.putExtra("userID", userId);
            activity.startActivity(intent);
        } else if (imageLinkList.get(index).equals("1006")) {
            // The token is read fresh from preferences rather than from the field, which may still
            // hold the value read on create or resume.
            String tokenPrefer = PrefsHelper.getString(activity, "token", "");
            if (tokenPrefer == null || "".equals(tokenPrefer)) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                CustomToast2.makeText(activity, "您已经领取过一次了~~", Toast.LENGTH_SHORT).show();
            }
        } else if (imageLinkList.get(index).startsWith("https://") || imageLinkList.get(index).startsWith("http://")) {
            Intent intent = new Intent(activity, LtbWebViewActivity.class);
            intent.putExtra("url", imageLinkList.get(index));
            intent.putExtra("title", data.get(index).name);
            startActivity(intent);
        }
    }

    /**
     * Returns LoginDialog.checkLogin() for the current activity. Callers return early on false.
     */
    private boolean checkLoginState() {
        LoginDialog loginDialog = LoginDialog.getLoginDialog(activity);
        return loginDialog.checkLogin();
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        // Each address row opens AddressLocationActivity with its own request code.
        // onActivityResult then fills the matching slot.
        switch (v.getId()) {
            case R.id.tv_passby_one:
                intent = new Intent();
                intent.setClass(getActivity().getBaseContext(), AddressLocationActivity.class);
                intent.putExtra("fromClass", CharteredBusFragment.class.getSimpleName());
                startActivityForResult(intent, REQUEST_PASSBY_ONE);
                break;
            case R.id.tv_passby_two:
                intent = new Intent();
                intent.setClass(getActivity().getBaseContext(), AddressLocationActivity.class);
                intent.putExtra("fromClass", CharteredBusFragment.class.getSimpleName());
                startActivityForResult(intent, REQUEST_PASSBY_TWO);
                break;
            case R.id.tv_passby_three:
                intent = new Intent();
                intent.setClass(getActivity().getBaseContext(), AddressLocationActivity.class);
                intent.putExtra("fromClass", CharteredBusFragment.class.getSimpleName());
                startActivityForResult(intent, REQUEST_PASSBY_THREE);
                break;

            case R.id.tv_phone:
                showCallConfirm("是否拨打客服电话");
                break;

            case R.id.tv_start_adress:
                intent = new Intent();
                intent.setClass(getActivity().getBaseContext(), AddressLocationActivity.class);
                intent.putExtra("fromClass", CharteredBusFragment.class.getSimpleName());
                startActivityForResult(intent, REQUEST_START_ADDRESS);

                break;
            // Fills the first hidden slot, checking one, two and three in that order. When all
            // three are visible, it shows the three-stop limit toast instead.
            case R.id.iv_add_passby:
                intent = new Intent();
                intent.setClass(getActivity().getBaseContext(), AddressLocationActivity.class);
                intent.putExtra("fromClass", CharteredBusFragment.class.getSimpleName());
                if (passbyOneLayout.getVisibility() == View.GONE) {
                    startActivityForResult(intent, REQUEST_PASSBY_ONE);
                } else if (passbyTwoLayout.getVisibility() == View.GONE) {
                    startActivityForResult(intent, REQUEST_PASSBY_TWO);
                } else if (passbyThreeLayout.getVisibility() == View.GONE) {
                    startActivityForResult(intent, REQUEST_PASSBY_THREE);
                } else {
                    CustomToast2.makeText(activity, "最多只能添加3个途径站点哦", Toast.LENGTH_SHORT).show();
                }
                break;
            // Clearing a slot hides it and nulls its AddressInfo, so the next button skips it. Its
            // name view text and the stored one_addressName preference are left as they were.
            case R.id.iv_minus_passby_one:
                passbyOneName = "";
                passbyOneLatitude = 0;
                passbyOneLongitude = 0;
                passbyOneLayout.setVisibility(View.GONE);
                passbyOneAddress = null;
                break;
            // Only the last filled slot shows its minus button, so removing slot two shows slot
            // one's button again. Slot three below works the same way for slot two.
            case R.id.iv_minus_passby_two:
                passbyTwoName = "";
                passbyTwoLatitude = 0;
                passbyTwoLongitude = 0;
                passbyTwoLayout.setVisibility(View.GONE);
                minusPassbyOneButton.setVisibility(View.VISIBLE);
                passbyTwoAddress = null;

                break;
            case R.id.iv_minus_passby_three:
                passbyThreeName = "";
                passbyThreeLatitude = 0;
                passbyThreeLongitude = 0;
                passbyThreeLayout.setVisibility(View.GONE);
                minusPassbyTwoButton.setVisibility(View.VISIBLE);
                passbyThreeAddress = null;

                break;

            case R.id.tv_end_adress:
                intent = new Intent();
                intent.setClass(getActivity().getBaseContext(), AddressLocationActivity.class);
                intent.putExtra("fromClass", CharteredBusFragment.class.getSimpleName());
                startActivityForResult(intent, REQUEST_END_ADDRESS);
                break;
            case R.id.tv_chartered_type:
                showCharterTypePopup();
                break;

            // If the types have not loaded yet, they are requested and the flag lets the callback
            // open the popup. Otherwise the popup opens at once.
            case R.id.et_car_number:
                if (carTypeList.size() < 1) {
                    carTypePopupWindowFlag = true;
                    requestCarTypes();
                } else {
                    showCarTypePopup();
                }

                break;

            case R.id.bt_next:
                // Debounce. Example: presses at 5000 ms and 5800 ms differ by 800, which is at
                // most 1000, so the second press is dropped and clickTime stays 5000.
                long currentTime = Calendar.getInstance()
                        .getTimeInMillis();
                if (currentTime - clickTime <= 1000) {
                    break;
                } else {
                    clickTime = currentTime;
                }

                // Records an analytics event through TCAgent with the user id before validation.
                TCAgent.onEvent(activity, "1.2.2下一步（进入编辑订单页2）",userId);

                // Form values are read here, and car, count, type and date preferences are written
                // before the login check. That way they survive a trip to the login screen, and
                // resetStatusFromLogin can restore them.
                startDateText = startDateView.getText().toString();
                endDateText = endDateView.getText().toString();

                charterTypeText = charterTypeView.getText().toString();
                peopleNumText = peopleNumView.getText().toString();
                // At least one car type with a non-zero count must be selected before anything is
                // saved.
                if (hadSelectedCar.size() < 1) {
                    CustomToast2.makeText(activity, "请选择车辆", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only car_type_id and car_number of each selected type go into the JSON sent to
                // preferences and to the server.
                List<CarTypeSub> entryList = new ArrayList<>();

                for (int i = 0; i < hadSelectedCar.size(); i++) {
                    CarTypeSub carTypeSub = new CarTypeSub();
                    carTypeSub.car_type_id = hadSelectedCar.get(i).car_type_id;
                    carTypeSub.car_number = hadSelectedCar.get(i).car_number;
                    entryList.add(carTypeSub);
                }


                Gson gson = new Gson();

                carTypeJson = gson.toJson(entryList);

                PrefsHelper.setString(activity, "carType", carTypeJson);

                // carNumber stores the total across all types. Example: counts 2 and 1 store "3".
                PrefsHelper.setString(activity, "carNumber", countCarNumber((ArrayList<CarTypeSub>) entryList) + "");
                PrefsHelper.setString(activity, "peopleNum", peopleNumText);
                PrefsHelper.setString(activity, "charteredType", charterTypeText);
                // Dates are stored in dash form via formatDate. The return date is written only
                // while the return row is visible, meaning the type is not one-way.
                PrefsHelper.setString(activity, "startDate", formatDate(startDateText));


                if (!(returnTimeLine.getVisibility() == View.GONE)) {
                    PrefsHelper.setString(activity, "endDate", formatDate(endDateText));

                }

                // When the user is not logged in, isLoginBack is set to 1 and the method returns.
                // onResume uses that flag after login to restore the form.
                boolean login = LoginDialog.getLoginDialog(activity).checkLogin();
                if (!login) {
                    LogUtil.info(TAG, "bt_next checkLogin");
                    PrefsHelper.setInt(activity, "isLoginBack", 1);
                    return;
                }

                endAddressText = endAddressView.getText().toString();
                startAddressText = startAddressView.getText().toString();

                // Checks run in order: start address, end address, start date, then the return
                // date when its row is visible, then the people count. The first failure shows a
                // toast and stops.
                if ("".equals(startAddressText.trim())) {
                    CustomToast2.makeText(activity, "请输入出发地点", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(endAddressText.trim())) {
                    CustomToast2.makeText(activity, "请输入目的地点", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(startDateText.trim())) {
                    CustomToast2.makeText(activity, "请选择去程时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!(returnTimeLine.getVisibility() == View.GONE)) {
                    if ("".equals(endDateText.trim())) {
                        CustomToast2.makeText(activity, "请选择返程时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (peopleNumText == null || "".equals(peopleNumText)) {
                    CustomToast2.makeText(activity, "请输入用车人数", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    addressMid.clear();

                    // Pass-by stops are added in order; a later stop counts only if the earlier ones are set
                    if (passbyOneAddress != null) {
                        addressMid.add(passbyOneAddress);
                        if (passbyTwoAddress != null) {
                            addressMid.add(passbyTwoAddress);
                            if (passbyThreeAddress != null) {
                                addressMid.add(passbyThreeAddress);
                            }
                        }
                    }

                    // The stop list is stored as a JSON array even when empty.
                    String addressMidJson = gson.toJson(addressMid);
                    PrefsHelper.setString(activity, "mid_sites", addressMidJson);


                    // Submission happens only after every check passes and all preferences are
                    // written, because CharteredBusNextActivity continues from them.
                    submitOrder();
                    return;
                }
            // The three trip-type options mark their own icon as checked and the other two
            // unchecked. They set tripType and clear the dialog's static selections, so dates
            // chosen under another type are not reused. One-way hides the return container.
            case R.id.tv_one_way:
                oneWayText.setCompoundDrawables(checkedIcon, null, null, null);
                backWayText.setCompoundDrawables(uncheckedIcon, null, null, null);
                dayWayText.setCompoundDrawables(uncheckedIcon, null, null, null);
                returnTimeContainer.setVisibility(View.GONE);
                tripType = 1;
                DateTimeDialog.startTime = "";
                DateTimeDialog.endTime = "";
                break;
            case R.id.tv_back_way:
                oneWayText.setCompoundDrawables(uncheckedIcon, null, null, null);
                backWayText.setCompoundDrawables(checkedIcon, null, null, null);
                dayWayText.setCompoundDrawables(uncheckedIcon, null, null, null);
                returnTimeContainer.setVisibility(View.VISIBLE);
                tripType = 0;
                DateTimeDialog.startTime = "";
                DateTimeDialog.endTime = "";
                break;
            case R.id.tv_day_way:
                oneWayText.setCompoundDrawables(uncheckedIcon, null, null, null);
                backWayText.setCompoundDrawables(uncheckedIcon, null, null, null);
                dayWayText.setCompoundDrawables(checkedIcon, null, null, null);
                returnTimeContainer.setVisibility(View.VISIBLE);
                tripType = 2;
                DateTimeDialog.startTime = "";
                DateTimeDialog.endTime = "";
                break;
            case R.id.tv_schedule_agreement:
                // Opens the charter agreement page at ApiConfig.CHARTER_AGREEMENT_URL in the
                // in-app web view.
                Intent aggrementIntent = new Intent(activity, LtbWebViewActivity.class);
                aggrementIntent.putExtra("title", "包车协议");
                aggrementIntent.putExtra("url", ApiConfig.CHARTER_AGREEMENT_URL);
                startActivity(aggrementIntent);
                break;
            default:
                break;
        }

    }

    /**
     * Shows the wait dialog, then asks the server to check the distance and people count. Each
     * point is sent longitude first, then latitude, as strings, together with carTypeJson built by
     * the next button.
     */
    private void submitOrder() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();

        ApiRequests.checkDistanceNum(orderCallback, peopleNumText, startLongitude + "", startLatitude + "", endLongitude + "", endLatitude + "", carTypeJson);
    }

    /**
     * The wait dialog is dismissed on every outcome. A result of 0000 opens
     * CharteredBusNextActivity; any other result shows the server's info text in an error popup.
     * RuntimeExceptions in the handling are caught and logged.
     */
    ResponseCallback<CommonObjResp> orderCallback = new ResponseCallback<CommonObjResp>() {
        @Override
        public void onResponse(CommonObjResp object) {
            onResponseConfirm(object);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) loadingDialog.dismiss();
        }

        protected void onResponseConfirm(CommonObjResp model) {
            if (loadingDialog != null) loadingDialog.dismiss();
            if (model == null) {
                return;
            }
            try {
                if ("0000".equals(model.result)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity().getBaseContext(), CharteredBusNextActivity.class);

                    startActivity(intent);
                    return;
                } else {
                    new ShowErrorPopupWindow(activity, "温馨提示", model.info, rootView.findViewById(R.id.ll_content)).show();
                }

            } catch (RuntimeException e) {
                LogUtil.error(TAG, e.toString());
            }

        }
    };

    /**
     * Called by the choose-car adapter when a count changes. It copies the adapter's list into
     * carTypeList and rebuilds hadSelectedCar from the entries with a non-zero car_number.
     * Example: counts [0, 2, 1] give two selected types.
     */
    @Override
    public void onCarTypesChanged(ArrayList<CarType> list) {
        carTypeList.clear();
        hadSelectedCar.clear();
        carTypeList.addAll(list);
        for (int i = 0; i < carTypeList.size(); i++) {
            CarType carType = carTypeList.get(i);
            if (carType.car_number != 0) {
                hadSelectedCar.add(carType);
            }
        }
    }

    /**
     * Builds the car popup once and registers this fragment as the adapter's change listener.
     * Every call reloads the adapter with carTypeList and recomputes the list height through
     * CalculateListHeight with the argument 5.
     */
    private void showCarTypePopup() {

        if (carNumberPopup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_choose_car_type, null);
            carTypeSelectList = (ListView) view.findViewById(R.id.lv_choose_car_type);
            TextView mTvCancelCann = (TextView) view.findViewById(R.id.tv_cancel);
            TextView mTvSure = (TextView) view.findViewById(R.id.tv_sure);

            carTypeSelectAdapter = new ChooseCarTypeAdapter(getActivity());
            carTypeSelectList.setAdapter(carTypeSelectAdapter);
            carTypeSelectAdapter.setListener(this);
            mTvCancelCann.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (carNumberPopup != null) {
                        carNumberPopup.dismiss();
                        setWindowAlpha(1.0f);
                    }

                }
            });

            mTvSure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = Calendar.getInstance()
                            .getTimeInMillis();
                    // Debounced like the next button, but with its own timestamp, so a next press
                    // does not block a confirm.
                    if (currentTime - clickTime_confirm <= 1000) {
                        return;
                    } else {
                        clickTime_confirm = currentTime;
                    }

                    // Sums car_number over all types. A positive total closes the popup and
                    // replaces the car field with the list of selected types, and a total of 0
                    // keeps the popup open with a toast.
                    int carNum = 0;
                    for (int i = 0; i < carTypeList.size(); i++) {
                        CarType carType = carTypeList.get(i);
                        carNum += carType.car_number;
                    }
                    if (carNum > 0) {
                        if (carNumberPopup != null) {
                            carNumberPopup.dismiss();
                            setWindowAlpha(1.0f);
                        }

                        carNumberView.setVisibility(View.GONE);
                        carTypeListView.setVisibility(View.VISIBLE);
                        carTypeAdapter.setCarTypes(hadSelectedCar);

                    } else {
                        CustomToast2.makeText(activity, "请您选择车辆数量", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            carNumberPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            carNumberPopup.setTouchable(true);
            carNumberPopup.setFocusable(true);
            carNumberPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            carNumberPopup.setAnimationStyle(R.style.AnimBottom);
            carNumberPopup.setOnDismissListener(new OnDismissListener() {

                // Restores full window alpha after any dismissal, including an outside touch.
                @Override
                public void onDismiss() {
                    if (carNumberPopup != null && !carNumberPopup.isShowing()) {
                        carNumberPopup.dismiss();
                        setWindowAlpha(1.0f);
                    }
                }
            });
        }
        if (carNumberPopup != null && !carNumberPopup.isShowing()) {
            setWindowAlpha(0.3f);
            carNumberPopup.showAtLocation((View) rootView.findViewById(R.id.ll_content), Gravity.BOTTOM, 0, 0);
        }
        // The adapter is reloaded even when the popup is already showing, so counts from a new
        // server response appear.
        carTypeSelectAdapter.setCarTypes(carTypeList);
        CalculateListHeight.reCalculateListHeight(carTypeSelectAdapter, carTypeSelectList, 5);
    }


    /**
     * The car type request carries the token read on create or on the last resume.
     */
    private void requestCarTypes() {
        ApiRequests.getCarTypes(carTypeCallback, token);
    }

    /**
     * On 0000, carTypeList is replaced by the returned types, or left empty when none come back.
     * Otherwise the server's info is shown as a toast. Either way, a pending flag opens the popup
     * once, and a transport error only clears the flag.
     */
    ResponseCallback<CharteredBusModel.CharteredType> carTypeCallback = new ResponseCallback<CharteredBusModel.CharteredType>() {
        @Override
        public void onResponse(CharteredBusModel.CharteredType object) {
            onResponseData(object);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (carTypePopupWindowFlag) {
                carTypePopupWindowFlag = false;
            }

        }

        protected void onResponseData(CharteredBusModel.CharteredType model) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (model == null) {
                return;
            }
            try {
                if ("0000".equals(model.result)) {
                    carTypeList.clear();

                    // A null or empty data list leaves carTypeList empty, so the next tap on the
                    // car field requests the types again.
                    if (model.data != null && model.data.size() > 0) {
                        carTypeList.addAll(model.data);
                    }
                } else {
                    CustomToast2.makeText(activity, model.info, Toast.LENGTH_SHORT).show();
                }

                if (carTypePopupWindowFlag) {
                    carTypePopupWindowFlag = false;
                    showCarTypePopup();
                }


            } catch (RuntimeException e) {
                LogUtil.error(TAG, e.toString());
            }

        }
    };





    private void requestServerTime() {
        ApiRequests.getServerTime(serverTimeCallback);
    }

    ResponseCallback<CommonResp> serverTimeCallback = new ResponseCallback<CommonResp>() {
        @Override
        public void onResponse(CommonResp object) {
            onResponseGetServerTimeData(object);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) loadingDialog.dismiss();
            CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }

        // Parses data with the pattern yyyy-MM-dd HH:mm. serverEndTime is that time plus 86 400
        // 000 ms, and startTimeLimit is 5000 ms earlier; both use the display format with 年/月/日
        // and minute precision. Example: a server time of 10:30 gives an end of 10:30 and a limit
        // of 10:29, both on the following day. If parsing fails the exception is printed, and
        // serverStartTime still takes startTimeLimit's current value.
        protected void onResponseGetServerTimeData(CommonResp model) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (model == null) {
                return;
            }
            LogUtil.info(TAG, "onResponseGetServerTimeData = " + model.data);
            if (model.data != null) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    serverTime = model.data;
                    Date date;
                    date = sdf.parse(serverTime);
                    Long serverEndMillis = date.getTime() + (24 * 60 * 60 * 1000);
                    SimpleDateFormat sdfa = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
                    startDisplayText = sdfa.format(date);
                    serverEndTime =  sdfa.format(serverEndMillis);

                    Long serverTimeLimit = serverEndMillis - 5000;
                    startTimeLimit = sdfa.format(serverTimeLimit);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                serverStartTime = startTimeLimit;

            }

        }
    };

    /**
     * Each request code fills one slot from the returned extras: latitude and longitude,
     * addressName, plus charterCity, district and province for start and end. The values are
     * copied into preferences under the keys resetStatusFromLogin reads. A cancelled pick or null
     * data changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_START_ADDRESS:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Restores the normal hint and colour before showing the picked name.
                    startAddressView.setHint("请输入出发地点");
                    startAddressView.setHintTextColor(activity.getResources().getColor(R.color.cc9c9d0));

                    Bundle bundle = data.getExtras();
                    startLatitude = bundle.getDouble("latitude");
                    startLongitude = bundle.getDouble("longitude");
                    startAddressName = bundle.getString("addressName");
                    startCity = bundle.getString("charterCity");
                    startDistrict = bundle.getString("district");
                    startProvince = bundle.getString("province");
                    // Start and end values are written to preferences at once, so a later login
                    // round trip can restore them even before next is pressed.
                    PrefsHelper.setString(activity, "start_province", startProvince);
                    PrefsHelper.setString(activity, "start_district", startDistrict);

                    PrefsHelper.setString(activity, "charteredbus_startcity", startCity);
                    PrefsHelper.setString(activity, "start_latitude", startLatitude + "");
                    PrefsHelper.setString(activity, "start_longitude", startLongitude + "");
                    PrefsHelper.setString(activity, "start_startAddressName", startAddressName);
                    startAddressView.setText(startAddressName);

                }
                break;
            case REQUEST_END_ADDRESS:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    endAddressView.setHint("请输入目的地点");
                    endAddressView.setHintTextColor(activity.getResources().getColor(R.color.cc9c9d0));

                    Bundle bundle = data.getExtras();
                    endLatitude = bundle.getDouble("latitude");
                    endLongitude = bundle.getDouble("longitude");
                    endAddressName = bundle.getString("addressName");
                    endCity = bundle.getString("charterCity");
                    endDistrict = bundle.getString("district");
                    endProvince = bundle.getString("province");
                    LogUtil.errorConcat(TAG, "END 包车选择地图 info = ", "  endProvince = ", endProvince
                            , "   end_city = ", endCity, "   endAddressName = ", endAddressName);
                    PrefsHelper.setString(activity, "end_province", endProvince);
                    PrefsHelper.setString(activity, "end_district", endDistrict);
                    PrefsHelper.setString(activity, "end_city", endCity);
                    PrefsHelper.setString(activity, "end_latitude", endLatitude + "");
                    PrefsHelper.setString(activity, "end_longitude", endLongitude + "");
                    PrefsHelper.setString(activity, "end_endAddressName", endAddressName);
                    endAddressView.setText(endAddressName);

                }
                break;
            case REQUEST_PASSBY_ONE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Filling slot one shows its row and its minus button.
                    passbyOneLayout.setVisibility(View.VISIBLE);
                    minusPassbyOneButton.setVisibility(View.VISIBLE);
                    Bundle bundlePassbyOne = data.getExtras();
                    passbyOneLatitude = bundlePassbyOne.getDouble("latitude");
                    passbyOneLongitude = bundlePassbyOne.getDouble("longitude");
                    passbyOneName = bundlePassbyOne.getString("addressName");
                    passbyOneAddress = new AddressInfo();
                    passbyOneAddress.address = passbyOneName;
                    passbyOneAddress.lat = passbyOneLatitude + "";
                    passbyOneAddress.lng = passbyOneLongitude + "";

                    // The name is shown only when present, but the preference is written even when
                    // the name is null.
                    if (passbyOneName != null) {
                        passbyOneView.setText(passbyOneName);
                    }
                    PrefsHelper.setString(activity, "one_addressName", passbyOneName);
                }
                break;

            case REQUEST_PASSBY_TWO:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    passbyTwoLayout.setVisibility(View.VISIBLE);
                    // Filling slot two hides slot one's minus button, so only the last filled slot
                    // can be removed.
                    minusPassbyOneButton.setVisibility(View.GONE);
                    minusPassbyTwoButton.setVisibility(View.VISIBLE);

                    Bundle bundlePassbyTwo = data.getExtras();
                    passbyTwoLatitude = bundlePassbyTwo.getDouble("latitude");
                    passbyTwoLongitude = bundlePassbyTwo.getDouble("longitude");
                    passbyTwoName = bundlePassbyTwo.getString("addressName");
                    passbyTwoAddress = new AddressInfo();
                    passbyTwoAddress.address = passbyTwoName;
                    passbyTwoAddress.lat = passbyTwoLatitude + "";
                    passbyTwoAddress.lng = passbyTwoLongitude + "";

                    if (passbyTwoName != null) {
                        passbyTwoView.setText(passbyTwoName);
                    }
                    PrefsHelper.setString(activity, "two_addressName", passbyTwoName);

                }
                break;

            case REQUEST_PASSBY_THREE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    passbyThreeLayout.setVisibility(View.VISIBLE);
                    // Filling slot three hides slot two's minus button, in the same way.
                    minusPassbyTwoButton.setVisibility(View.GONE);
                    minusPassbyThreeButton.setVisibility(View.VISIBLE);
                    Bundle bundlePassbyThree = data.getExtras();
                    passbyThreeLatitude = bundlePassbyThree.getDouble("latitude");
                    passbyThreeLongitude = bundlePassbyThree.getDouble("longitude");
                    passbyThreeName = bundlePassbyThree.getString("addressName");
                    passbyThreeAddress = new AddressInfo();
                    passbyThreeAddress.address = passbyThreeName;
                    passbyThreeAddress.lat = passbyThreeLatitude + "";
                    passbyThreeAddress.lng = passbyThreeLongitude + "";
                    if (passbyThreeName != null) {
                        passbyThreeView.setText(passbyThreeName);
                    }
                    PrefsHelper.setString(activity, "three_addressName", passbyThreeName);


                }
                break;

            default:
                break;
        }

    }

    /**
     * Message 0 advances the pager one page without animation. While bannerAutoScroll is true it
     * posts the next message 3000 ms later. The no-argument Handler binds to the looper of the
     * creating thread, here the main thread that runs onCreateView.
     */
    private Handler createBannerHandler() {
        return new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, false);
                        if (bannerAutoScroll)
                            uiHandler.sendEmptyMessageDelayed(0, 3000);
                        break;
                }
            }

        };
    }

    /**
     * With exactly one link the pager has a single page. Otherwise it reports Integer.MAX_VALUE
     * pages and maps each position to an image by modulo, so swiping and auto-scroll appear
     * endless.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {

            return imageLinkList.size() != 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ImageView imageView = new ImageView(activity);
            if (imageUrlList != null && imageUrlList.size() > 0) {
                // The image is picked by position modulo the URL count and loaded with rounded
                // corners through ImageLoaderHelper.
                ImageLoaderHelper.displayRounded(imageView, imageUrlList.get(position % imageUrlList.size()));
            }
            imageView.setScaleType(ScaleType.FIT_XY);

            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Example: with 3 images, page 7 maps to index 1. The same index is used in
                    // imageLinkList and data, which showBanners builds in the same order.
                    int realPosition = position % imageUrlList.size();

                    if (imageLinkList != null && imageLinkList.size() > 0) {
                        TCAgent.onEvent(activity, "1.2.1点击bannner（进入链接）",userId);
                        handleBannerClick(realPosition);
                    }
                }
            });
            ((ViewGroup) container).addView(imageView);

            // Auto-scroll pauses while the banner is touched; a press of 300 ms or more consumes the event
            imageView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_DOWN and ACTION_MOVE stop the timer, and only UP or CANCEL restarts
                    // it. The return value compares the last up time with the last down time.
                    // Example: down at 1000 ms and up at 1250 ms give 250, so false is returned
                    // and the click fires; up at 1400 ms gives 400, so true is returned and the up
                    // is consumed. During a move the old up time precedes the down, which gives a
                    // negative difference and false.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            bannerAutoScroll = false;
                            uiHandler.removeMessages(0);
                            lastTime = System.currentTimeMillis();
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {

                            if (!bannerAutoScroll) {
                                bannerAutoScroll = true;
                                uiHandler.sendEmptyMessageDelayed(0, 3000);
                            }
                            currentTime = System.currentTimeMillis();
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            bannerAutoScroll = false;
                            uiHandler.removeMessages(0);

                        }
                    }

                    if ((currentTime - lastTime) >= 300) {
                        return true;
                    }
                    return false;
                }
            });

            return imageView;
        }

        /**
         * Removes the page view that instantiateItem added, since the pager recycles pages as it
         * scrolls.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

    /**
     * Clears the form and its stored preferences after an order-success broadcast.
     */
    private class OrderSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            resetStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unregisters both receivers that onCreateView registered, stops the banner handler from
     * re-posting, and clears the form and preferences. A recreated view therefore starts empty.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null)
            activity.unregisterReceiver(receiver);
        bannerAutoScroll = false;
        resetStatus();
        if (defaultAddrReceiver != null)
            activity.unregisterReceiver(defaultAddrReceiver);
    }


    /**
     * Empty TextWatcher callbacks. The people-count field uses its own watcher from initViews.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Turns the display form into dash form. Example: "YYYY年MM月DD日 HH:mm" becomes "YYYY-MM-DD
     * HH:mm", because removing 日 leaves the existing space before the time.
     */
    private String formatDate(String oldDate) {
        String format = oldDate.trim().replace("年", "-").replace("月", "-").replace("日", "");
        return format;
    }

    /**
     * Parses the text with yyyy-MM-dd HH:mm and compares it with the current time cut to the
     * minute. Only a strictly later time gives true, and unparseable text gives false. Example: at
     * 10:30:45 the current time is compared as 10:30, so 10:31 is in the future and 10:30 is not.
     */
    private boolean isFutureDate(String selectedDateTime) {

        boolean flag = false;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            Date d1, d2;
            d1 = formatter.parse(selectedDateTime);
            String currentTime = formatter.format(new Date(System.currentTimeMillis()));
            d2 = formatter.parse(currentTime);
            if (d1.compareTo(d2) > 0)
                flag = true;
        } catch (ParseException e) {
            flag = false;
        }
        return flag;
    }


    /**
     * Called by DateTimeDialog when the start picker finishes. It re-enables the start date view
     * that its click listener disabled.
     */
    @Override
    public void onStartSelected(boolean flag) {

        startDateView.setEnabled(true);


    }

    /**
     * Re-enables the return date view disabled by its click listener.
     */
    @Override
    public void onBackSelected(boolean flag) {

        endDateView.setEnabled(true);

    }

    // Applies a broadcast default address only when none was stored at start-up
    private class DefaultAddrReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The defaultCity extra is passed on as the city. A null address extra passes the
            // empty-string check here and is then rejected by showDefaultAddress.
            if (addressSource == 1) {
                String defaultAddr = intent.getStringExtra("defaultAddr");
                String defaultDistrict = intent.getStringExtra("defaultCity");
                if (!"".equals(defaultAddr))
                    showDefaultAddress(defaultAddr, defaultDistrict);
            }


        }
    }

    /**
     * Strips everything up to and including the first 省; if there is none, everything up to and
     * including 中国; otherwise the address is kept whole. Example: "X省Y市Z路" becomes "Y市Z路", and
     * "中国Y市Z路" becomes "Y市Z路". Coordinates come from the latitude and longitude preferences, with
     * missing or empty values treated as "0".
     */
    private void showDefaultAddress(String defaultAddr, String city) {
        LogUtil.info(TAG, "location getDefaultAddr");
        String pattern = "";
        if ((defaultAddr != null) && !"".equals(defaultAddr)) {

            if (defaultAddr.contains("省")) {
                int index = defaultAddr.indexOf("省");
                pattern = defaultAddr.substring(index + 1);
            } else
            if (defaultAddr.contains("中国")) {
                int index = defaultAddr.indexOf("中国");
                pattern = defaultAddr.substring(index + "中国".length());
            } else
                pattern = defaultAddr;


            startAddressView.setText(pattern);


            SharedPreferences configPrefer = getActivity().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
            String latitude = configPrefer.getString("latitude", "0");
            String latitude_trim = "".equals(latitude) ? "0" : latitude;
            String longitude = configPrefer.getString("longitude", "0");
            String longitude_trim = "".equals(longitude) ? "0" : longitude;

            // Double.valueOf throws NumberFormatException for any stored value that is neither
            // empty nor numeric.
            startLatitude = Double.valueOf(latitude_trim);
            startLongitude = Double.valueOf(longitude_trim);
            startAddressName = pattern;
            startCity = city;
            LogUtil.info(TAG, "包车默认的一些数据:经纬度=" + startLatitude + "," + startLongitude + ",地址=" + startAddressName + "," + startCity);

            // These are the same start keys that onActivityResult writes, so the default address
            // is restored after login just like a picked one.
            PrefsHelper.setString(activity, "charteredbus_startcity", startCity);
            PrefsHelper.setString(activity, "start_latitude", startLatitude + "");
            PrefsHelper.setString(activity, "start_longitude", startLongitude + "");
            PrefsHelper.setString(activity, "start_startAddressName", startAddressName);

        }
    }

    /**
     * Adds up car_number over the list. Example: entries with 2 and 1 cars return 3. The total is
     * also logged at error level.
     */
    private int countCarNumber(ArrayList<CarTypeSub> carTypeSubList) {
        int count = 0;
        for (int i = 0; i < carTypeSubList.size(); i++) {
            count += carTypeSubList.get(i).car_number;

        }
        LogUtil.error(TAG, "countCarNum count=" + count);
        return count;
    }
}
