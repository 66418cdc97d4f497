/*
 * Builds the home screen of a commuter-bus app and runs its background work. onCreateView starts
 * the map search services, binds views, reads the stored user, token and city, and registers three
 * broadcast receivers. It then either plays a welcome animation or goes straight to a network
 * check; both paths end in showMainContent, which starts the first batch of requests. Each request
 * goes through ApiRequests with a ResponseCallback field built in an instance initializer, and
 * each callback writes fields and views. Three flows share fragment state: an address-search popup
 * that chains suggestion search and reverse geocoding, a phone-login popup whose SMS countdown
 * MainHandler drives, and a banner popup. Some state is also shared through static fields on
 * MainActivity and MyApplication.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.BannerModel;
import com.weldelia.dudubusapk.bean.CityModel;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.HasAvailableTicket;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.NavIconModel;
import com.weldelia.dudubusapk.bean.NewMsgResp;
import com.weldelia.dudubusapk.bean.NewUserModel;
import com.weldelia.dudubusapk.bean.PopularAreaModel;
import com.weldelia.dudubusapk.bean.UpdateCheck;
import com.weldelia.dudubusapk.bean.UrgentNoticeModel;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.database.SearchHistoryStore;
import com.weldelia.dudubusapk.json.AddressSearch;
import com.weldelia.dudubusapk.json.CityBanner;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CityUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.UpdateInstaller;
import com.weldelia.dudubusapk.utils.WindowAlphaHelper;
import com.weldelia.dudubusapk.view.activity.AffiliateActivity;
import com.weldelia.dudubusapk.view.activity.CharteredBusMainActivity;
import com.weldelia.dudubusapk.view.activity.ExchangeActivity;
import com.weldelia.dudubusapk.view.activity.InterCityMainActivity;
import com.weldelia.dudubusapk.view.activity.LineRegistrationActivity;
import com.weldelia.dudubusapk.view.activity.LineSearchResultActivityV2;
import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dudubusapk.view.activity.LoginActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivityV3;
import com.weldelia.dudubusapk.view.activity.MainActivity;
import com.weldelia.dudubusapk.view.activity.MyMessageListActivity;
import com.weldelia.dudubusapk.view.activity.MyVouchersActivity;
import com.weldelia.dudubusapk.view.activity.NoResultActivity;
import com.weldelia.dudubusapk.view.activity.TicketAndCardActivity;
import com.weldelia.dudubusapk.view.activity.ToChargeActivity;
import com.weldelia.dudubusapk.view.activity.ToursAroundMainActivity;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;
import com.weldelia.dudubusapk.view.adapter.MainNavTypeAdapter;
import com.weldelia.dudubusapk.view.adapter.MainNewUserVouchersAdapter;
import com.weldelia.dudubusapk.view.adapter.MainPopularAreaAdapter;
import com.weldelia.dudubusapk.view.adapter.MainRecommendLinesAdapter;
import com.weldelia.dudubusapk.view.adapter.UserAddressSearchAdapter;
import com.weldelia.dudubusapk.view.widget.BasePagerListener;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.CustomScrollViewForPullRresh;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.weldelia.dudubusapk.view.widget.blur.FastBlurUtil;
import com.weldelia.dudubusapk.view.widget.blur.ScreenShot;
import com.weldelia.dudubusapk.view.widget.circulars.CircularLoading;
import com.balysv.materialripple.MaterialRippleLayout;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainFragment extends Fragment implements OnClickListener, OnGetGeoCoderResultListener, OnGetSuggestionResultListener {
    private static final String TAG = MainFragment.class.getSimpleName();
    /**
     * Handler message codes for the SMS resend countdown and the end of the welcome animation.
     * MainHandler also handles the literal codes 1 (default address found) and 2 (no address), so
     * these values must stay different from 1 and 2.
     */
    private static final int MSG_RESEND_COUNTDOWN = 3;
    private static final int MSG_GUIDE_DONE = 4;
    /**
     * Length of the resend countdown. When countdownSeconds equals this value, no countdown is
     * running, and requestVerifyCode relies on that to allow a new request.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    // 占屏popupwindow
    public static PopupWindow addressPopup;
    /**
     * Static coordinates of the device's default address, written by MainHandler case 1 from the
     * saved latitude and longitude. AddressHistoryTask gives these to the "当前位置" history entry, so
     * that entry has 0.0, 0.0 until a default address has been handled.
     */
    private static double cachedLatitude = 0.0;
    private static double cachedLongitude = 0.0;

    /**
     * Boarding-point coordinates; 0 means none chosen, which is also the value clearStartAddress
     * restores. swapAddresses exchanges them with the end pair.
     */
    private double startLatitude = 0;
    private double startLongitude = 0;

    /**
     * Alighting-point coordinates, reset to 0.0 by clearEndAddress and exchanged with the start
     * pair by swapAddresses.
     */
    private double endLatitude = 0;
    private double endLongitude = 0;

    /**
     * For each side, the Name is what the text boxes show, the Address is the full address from a
     * pick or from reverse geocoding, and the Detail is the descriptive text sent to the
     * search-result page. All start empty, and empty means unset.
     */
    private String startAddressDetail = "";//上车地址详细地址
    private String endAddressDetail = "";//下车地址详细地址
    private String startAddressName = "";//上车地址名称
    private String startAddress = "";//上车地址
    private String endAddressName = "";//下车地址名称
    private String endAddress = "";//下车地址
    /**
     * Created in initFragmentData with this fragment as the listener; only reverse geocoding is
     * requested through it.
     */
    private GeoCoder geoCoder = null;
    // 推荐列表
    ArrayList<LineResponseModel.WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail> recommendLines = new ArrayList<>();

    /**
     * Adapter for lvLines. showWorkHomeLines gives it the recommendLines list, so list positions
     * match recommendLines indexes in the item click handler.
     */
    private MainRecommendLinesAdapter recommendLinesAdapter;
    /**
     * The initial value "0" makes the first onResume register a change of user. onResume compares
     * it with currentUserId to tell when a different account has logged in and whether new-user
     * status must be reloaded.
     */
    private String previousUserId = "0"; // 上一个登录用户
    private String currentUserId = "";

    /**
     * Read from the "userID" preference, and empty when nobody is logged in. It is refreshed in
     * onResume, by LoginChangeReceiver and by a successful login in this fragment.
     */
    private String userId = ""; // 用户ID
    /**
     * "1" when the canBusQuery reply says the selected city is open. openLineSearch derives the
     * isBusCity extra from it. A failed reply leaves it unchanged and a non-"0000" reply sets "0".
     */
    private String canQuery = "0";//是否开通业务
    /**
     * City names taken from addresses by CityUtil. openLineSearch compares them with each other
     * and with the selected city.
     */
    private String startCity = "";//上车城市
    private String endCity = "";//下车城市

    /**
     * While this is 1, DefaultAddrReceiver applies broadcast addresses. initFragmentData sets it
     * to 0 when a stored default address is already present, so later broadcasts no longer
     * overwrite the start point.
     */
    private int locating = 1;// 是否接收默认地址广播
    private View rootView;
    /**
     * 加载中对话框
     */
    private FrameWaitDialog loadingDialog;
    /**
     * Holds the fragment only weakly, and onDestroyView removes all pending messages, so countdown
     * ticks and the guide timer stop with the view.
     */
    private MainHandler handler = new MainHandler(this);
    private Activity hostActivity;
    private LayoutInflater layoutInflater;
    /**
     * loginPopup is the phone and code entry popup. rewardPopup is the popup shown after login, in
     * either its new-user or old-user form.
     */
    private LtbPopupWindow loginPopup;// 登录领取红包窗口
    private LtbPopupWindow rewardPopup;// 登录后红包窗口
    /**
     * City used for nav icons, popular areas, suggestion search and suggestion filtering. It comes
     * from the "city" preference, else "locatedCity", else the default city name.
     */
    private String currentCity = "";
    /**
     * Suggestions for the text being typed, in server order. Reverse geocoding fills in each
     * item's address detail one item at a time, at index curSearchIndex.
     */
    private List<AddressSearch> searchResults = new ArrayList<>();
    /**
     * Rebuilt by AddressHistoryTask: the current-location entry first, when a default address is
     * saved, then the stored search history.
     */
    private List<AddressSearch> historyAddresses = new ArrayList<>();
    /**
     * Index in searchResults of the item whose reverse-geocode reply is expected next. It is reset
     * to 0 when new suggestions arrive or when the popup opens.
     */
    private int curSearchIndex = 0;
    /**
     * True while a reverse-geocode request of the chain is in flight; reverseStale marks its answer
     * as belonging to suggestions that have since been replaced.
     */
    private boolean reversePending = false;
    private boolean reverseStale = false;
    /**
     * Passed to the search adapter together with the results and saved with each history entry. It
     * holds the last typed text, or the detail of the last picked address.
     */
    private String searchKeyword = "";
    /**
     * "1" when the start box is active and "2" when the end box is; it starts empty. Picks,
     * reverse-geocode results and the popup swap button use it to choose which side to update.
     */
    private String editFocus = "";
    /**
     * bannerImages and bannerTargets are filled in the same loop in buildBannerLists. After
     * excluded banners are removed, index i in both lists and in bannerData refers to the same
     * banner.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();//存放轮播图片
    private ArrayList<String> bannerTargets = new ArrayList<>();//存放跳转目标
    /**
     * Screen captured just before the search popup opens. blurIntoView blurs it in place and uses
     * it as the popup background.
     */
    private Bitmap screenShot;// 截屏图片
    /**
     * Suggestion list and history list inside the search popup. They exist only after
     * showSearchPopup has run.
     */
    private ListView searchListView;
    private ListView historyListView;
    /**
     * Both set by applyTicketStatus. showTicketResult reads them to choose between the "checked
     * elsewhere" alert, the "no ticket" alert and the ticket screen.
     */
    private boolean hasTicket = false;
    private boolean ticketCheckedAnother = false;
    /**
     * True when the history list should show. showSearchResults keeps the suggestion list hidden
     * while it is set, even when results arrive.
     */
    private boolean showHistory;
    /**
     * Set when the user taps the ticket button. The next ticket-status reply from either callback
     * then shows the result and clears the flag.
     */
    private boolean pendingTicketCheck = false;
    /**
     * Obtained when the search popup opens. AddressHistoryTask reads history from it, and
     * onSuggestionPicked writes to it.
     */
    private SearchHistoryStore historyStore;
    private UserAddressSearchAdapter searchAdapter;
    private UserAddressSearchAdapter historyAdapter;
    private String token = "";
    /**
     * Chooses which popup box gets focus and shows its cancel icon. The edit_start and edit_end
     * clicks set it, and swapAddresses flips it.
     */
    private boolean isStartEditing;
    /**
     * Chooses what a city change reloads: popular areas when true, recommended lines when false.
     */
    private boolean isNewUser;
    private SuggestionSearch suggestionSearch;
    /**
     * Display name from the default-address broadcast. MainHandler prefers it over the raw address
     * when naming the start point.
     */
    private String showAddress;
    /**
     * Popup views, assigned on each showSearchPopup call and used by the watchers, the picker and
     * the dismiss animation.
     */
    private LinearLayout popTopLayout;
    private EditText startEdit;
    private EditText endEdit;
    private ImageView cancelStartView;
    private ImageView cancelEndView;
    /**
     * titleLocation is measured in onResume. popupLocation is the screen position of
     * llAddressChoose; its y value is where the popup's top bar starts when it opens and where it
     * returns when the popup closes.
     */
    private int[] titleLocation;// 标题栏坐标
    private int[] popupLocation; // 文本框位置
    /**
     * Display height. The list animations move the lists between this offset and 15 px to slide
     * them in from the bottom and out again.
     */
    private int screenHeight;
    /**
     * Lets the first onResume skip the new-user reload that a change of user would otherwise
     * trigger.
     */
    private boolean firstResume = true;
    /**
     * Seconds left in the SMS resend countdown. Each handler tick shows it and then lowers it by
     * one.
     */
    private int countdownSeconds = COUNTDOWN_SECONDS;
    private boolean isGuide = true;
    /**
     * Makes sure city banners are requested at most once for each fragment instance.
     */
    private boolean needCityBanner = true;
    /**
     * Server message stored when a ticket reply reports checked_another; showAlert displays it.
     */
    public String ticketMessage = "";
    /**
     * The login reply data; its vouchers decide which reward popup onLoginSuccess shows.
     */
    private UserResponseModel.UserLoginResponse.Token loginData; // 用户登陆后的信息
    /**
     * Vouchers from the login reply. A non-empty list selects the new-user popup, and
     * MainNewUserVouchersAdapter shows them.
     */
    private ArrayList<UserResponseModel.UserLoginResponse.Token.VouchersInfo> vouchersInfo;

    /**
     * The two steps of the login popup: phone entry and code entry. The slide animations show one
     * step and hide the other.
     */
    private LinearLayout firstStepLayout;
    private LinearLayout secondStepLayout;
    private TextView countdownView;
    private EditText phoneInput;
    /**
     * Set when the login popup was opened from the red-packet icon. It chooses the analytics event
     * names for each button, which differ between that entry and the automatic registration
     * prompt.
     */
    private boolean fromRedPacket = false;
    /**
     * Number the last code was requested for. A different number stops and restarts the countdown
     * in submitPhone.
     */
    private String lastPhone = "";
    /**
     * True while countdown ticks are scheduled. submitPhone requests a new code for the same
     * number only when this is false.
     */
    private boolean countdownRunning = false;
    /**
     * Chooses which step the login popup opens at: phone entry when true, code entry when false.
     * onLoginSuccess sets it back to true.
     */
    private boolean showPhoneEntry = true;
    /**
     * True while an SMS request is in flight. submitPhone and requestVerifyCode both refuse to
     * send another one meanwhile.
     */
    private boolean codeSending = false;
    /**
     * True until the first new-user reply has been handled, or until a failed or null reply. City
     * banners are loaded only during that first reply.
     */
    private boolean awaitingUserInit = true;
    /**
     * Set after a list pick so that the text the pick writes into the boxes does not start a new
     * search. Touching either box clears it.
     */
    private boolean suppressSuggest = false;
    /**
     * Tells whether each side's text is a chosen location rather than free text. openLineSearch(2)
     * refuses to search unless both are true. Typing sets the flag false, and clearing a box sets
     * it true.
     */
    private boolean startPicked = false;
    private boolean endPicked = false;
    /**
     * When set, the next text change on that box is ignored, consuming the flag. The popup swap
     * button sets both flags before it rewrites both boxes.
     */
    private boolean skipStartWatch;
    private boolean skipEndWatch;

    /**
     * Views bound by ButterKnife in onCreateView and unbound in onDestroyView; the null checks in
     * several callbacks guard against replies that arrive after unbinding.
     */
    @Bind(R.id.cir_loading)
    CircularLoading cirLoading;
    @Bind(R.id.edit_end)
    TextView editEnd;
    @Bind(R.id.edit_start)
    TextView editStart;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    @Bind(R.id.fl_notice_info)
    FrameLayout flNoticeInfo;
    @Bind(R.id.gif_view)
    ImageView gif_view;
    @Bind(R.id.gv_home)
    OrderDateGridView gvHome;
    @Bind(R.id.gv_nav)
    OrderDateGridView gvNav;
    @Bind(R.id.gv_work)
    OrderDateGridView gvWork;
    @Bind(R.id.iv_check_ticket)
    ImageView ivCheckTicket;
    @Bind(R.id.iv_notice)
    ImageView ivNotice;
    @Bind(R.id.iv_notice_close)
    ImageView ivNoticeClose;
    @Bind(R.id.iv_red_packets)
    ImageView ivRedPackets;
    @Bind(R.id.iv_reverse)
    ImageView ivReverse;
    @Bind(R.id.iv_switch)
    ImageView ivSwitch;
    @Bind(R.id.ll_address_choose)
    LinearLayout llAddressChoose;
    @Bind(R.id.ll_area)
    LinearLayout llArea;
    @Bind(R.id.ll_bottom_btn)
    LinearLayout llBottomBtn;
    @Bind(R.id.ll_go_home)
    LinearLayout llGoHome;
    @Bind(R.id.ll_go_work)
    LinearLayout llGoWork;
    @Bind(R.id.ll_notice)
    LinearLayout llNotice;
    @Bind(R.id.ll_notice_close)
    LinearLayout llNoticeClose;
    @Bind(R.id.ll_recommend)
    LinearLayout llRecommend;
    @Bind(R.id.ll_switch)
    LinearLayout llSwitch;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.llyt_nonet)
    NoNetLayout llytNonet;
    @Bind(R.id.lv_lines)
    NestedListView lvLines;
    @Bind(R.id.mrl_serach)
    MaterialRippleLayout mrlSerach;
    @Bind(R.id.search_lines_layout)
    CustomScrollViewForPullRresh searchLinesLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv1)
    ImageView tv1;
    @Bind(R.id.tv2)
    ImageView tv2;
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    /**
     * Target URL of the urgent notice, opened when the notice bar is tapped.
     */
    private String noticeUrl;
    /**
     * Last successful message-check reply, passed to MyMessageListActivity when the notice icon is
     * tapped.
     */
    private NewMsgResp newMsgResp;
    /**
     * True while the message check runs. The notice click shows a wait toast instead of opening
     * the list.
     */
    private boolean loadingMessages;

    /**
     * All three receivers are registered on the host activity in onCreateView and unregistered in
     * onDestroyView.
     */
    private CityChangeReceiver cityChangeReceiver = new CityChangeReceiver();
    private LoginChangeReceiver loginChangeReceiver = new LoginChangeReceiver();
    private DefaultAddrReceiver defaultAddrReceiver = new DefaultAddrReceiver();
    /**
     * Measured height of the banner popup view, recorded right after the popup is shown.
     */
    private int advertHeight;

    /**
     * Frame animation of the welcome splash. MSG_GUIDE_DONE stops it.
     */
    private AnimationDrawable guideAnimation;

    /**
     * Sets up the view and its listeners; all network loading waits for initFragmentData's network
     * check or for the end of the welcome animation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // A RuntimeException from map SDK initialisation is swallowed, so the view is still
            // created without map search ready.
            SDKInitializer.initialize(getActivity().getApplication());
        } catch (RuntimeException ex) {
        }

        // hostActivity must be set before initFragmentData, which reads preferences and builds
        // adapters through it.
        hostActivity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        layoutInflater = inflater;
        ButterKnife.bind(this, rootView);
        // Runs before the receivers are registered, so a stored default address is applied before
        // any broadcast can arrive.
        initFragmentData();
        // 注册城市切换的接收器
        IntentFilter filter = new IntentFilter();
        // Cities picked elsewhere arrive under this action; CityChangeReceiver stores the new city
        // and reloads city-dependent data.
        filter.addAction("com.weldelia.dodobusapk.slidingCityChanged");
        hostActivity.registerReceiver(cityChangeReceiver, filter);
        // 注册初始位置地址的接收器
        IntentFilter intentFilter = new IntentFilter();
        // The location service's default address arrives here; DefaultAddrReceiver ignores it once
        // locating is 0.
        intentFilter.addAction("com.weldelia.dodobusapk.defaultAddr");
        hostActivity.registerReceiver(defaultAddrReceiver, intentFilter);
        // 注册登陆切换的接收器
        IntentFilter intentFilter2 = new IntentFilter();
        // onLoginSuccess sends this same action, so a login made inside this fragment also reaches
        // LoginChangeReceiver and reloads the user data.
        intentFilter2.addAction("com.dudubashi.login.change.data");
        hostActivity.registerReceiver(loginChangeReceiver, intentFilter2);
        return rootView;
    }

    /**
     * 显示上下班首页内容
     */
    private void showMainContent() {
        // Shows the page content, hides the splash and no-network views, and starts five
        // independent requests whose replies may arrive in any order.
        searchLinesLayout.setVisibility(View.VISIBLE);
        gif_view.setVisibility(View.GONE);
        llBottomBtn.setVisibility(View.VISIBLE);
        llytNonet.setVisibility(View.GONE);

        llBottomBtn.setVisibility(View.VISIBLE);
        // The new-user reply decides whether popular areas or recommended lines load, and may also
        // trigger the banner popup or the registration popup.
        loadNewUserStatus(); // 判断是否新用户
        loadNavIcons();
        loadUrgentNotice("");
        checkAppUpdate();
        promptCitySwitch();
    }

    /**
     * Offers to switch to the located city when it differs from the selected one. The two names
     * count as the same city when they are equal or either contains the other, so "深圳" and "深圳市"
     * never trigger a prompt.
     */
    private void promptCitySwitch() {

        final String lat = PrefsHelper.getString(getActivity(), "locatedCity", "");
        String city = PrefsHelper.getString(hostActivity, "city", "");
        // With no located city there is nothing to offer, so no dialog is shown.
        if ("".equals(lat)) {
        } else if (lat.equals(city) || lat.contains(city) || city.contains(lat)) {

        } else {
            final LTBAlertDialog ltbalertDialog = LTBAlertDialog.getLtbAlertDialog(hostActivity, true, false);
            ltbalertDialog
                    .setMessage("是否切换到：" + lat).setOnPositiveClickListener("切换", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ltbalertDialog.dismiss();
                    // Accepting stores the city, updates currentCity, reloads city data as
                    // CityChangeReceiver does, and broadcasts mainCityChanged so other screens can
                    // follow.
                    PrefsHelper.setString(hostActivity, "city", lat);
                    //更改城市后刷新相关数据 参考 cityChangeReceiver
                    currentCity = lat;
                    // 数据刷新
                    loadNavIcons();// 刷新图标数据
                    // New users see popular boarding areas and returning users see recommended
                    // lines, the same split used in CityChangeReceiver.
                    if (isNewUser) {
                        loadPopularAreas();// 刷新上下车点数据
                    } else {
                        loadWorkHomeLines(userId); //刷新推荐线路
                    }

                    Intent intent = new Intent();
                    intent.setAction("com.weldelia.dodobusapk.mainCityChanged");
                    intent.putExtra("citychanged", lat);
                    hostActivity.sendBroadcast(intent);
                }
            })
                    .setOnNegativeClickListener("不切换", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ltbalertDialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Marks the message check as running before the request, so that a tap on the notice icon
     * waits for the reply.
     */
    private void loadNewMessages() {
        if (userId == null) {
            userId = "";
        }
        loadingMessages = true;
        // The city falls back to "深圳" when no city has been selected; the trailing token
        // authenticates the request.
        ApiRequests.detectMessage(newMsgCallback
                , userId, PrefsHelper.getString(hostActivity, "city", "深圳"), "1", token);
    }

    private void setupNetworkState() {
        // Without a network, only the retry layout shows. showMainContent, and with it every first
        // data load, runs when a network is present at this point, or when refresh finds one.
        if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
            llytNonet.setVisibility(View.VISIBLE);
            llBottomBtn.setVisibility(View.INVISIBLE);
            // The retry button calls showMainContent only if a network is now present; otherwise
            // it shows a toast and the retry layout stays.
            llytNonet
                    .setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                        @Override
                        public void onClickToRefresh(View v, NoNetLayout nll) {
                            if (NetworkUtils.isNetworkAvailable(hostActivity)) {
                                nll.setVisibility(View.GONE);
                                showMainContent();
                            } else {
                                CustomToast2.makeText(hostActivity,
                                        "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onClickToOpenNet(View v) {
                            // Above API 10 the generic wireless-settings action is used. Older
                            // systems get an explicit component for the settings app's wireless
                            // screen.
                            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                startActivityForResult(
                                        new Intent(
                                                Settings.ACTION_WIRELESS_SETTINGS), 0);

                            } else {
                                Intent intent = new Intent();
                                ComponentName comp = new ComponentName("com.android.settings",
                                        "com.android.settings.WirelessSettings");
                                intent.setComponent(comp);
                                intent.setAction("android.intent.action.VIEW");
                                startActivityForResult(intent, 0);
                            }
                        }
                    });
        } else {
            showMainContent();
        }
    }

    /**
     * Requests the red-point flags for the logged-in user. onResume and LoginChangeReceiver call
     * it.
     */
    private void loadRedPoint() {
        ApiRequests.getMessageNotice(redPointCallback, userId, token);
    }


    /**
     * Drops the cached red-point info, then broadcasts so that MainActivity redraws its badges
     * from the now-null state.
     */
    private void clearRedPointState() {
        // clear red points
        if (MainActivity.redPointInfo != null) {
            MainActivity.redPointInfo = null;
        }
        Intent intent = new Intent();
        intent.setAction("com.weldelia.dodobusapk.redpoint");
        hostActivity.sendBroadcast(intent);
    }

    /**
     * The broadcast comes first, then the new info is stored in the static field MainActivity
     * reads. The menu icon turns red when either new_feedback or new_voucher is "1", and is left
     * as it was when new_voucher is null.
     */
    private void applyRedPoint(VoucherResponseModel.RedPointResponse.RedPointInfo red) {
        // 发送红点标示广播 走MainActivity的红点更新流程----begin
        Intent intent = new Intent();
        intent.setAction("com.weldelia.dodobusapk.redpoint");
        hostActivity.sendBroadcast(intent);
        // 发送红点标示广播 走MainActivity的红点更新流程----end
        if (red != null) {
            MainActivity.redPointInfo = red;//留在静态变量中
            String newVoucher = red.new_voucher;
            String newFeedBack = red.new_feedback;
            // set whole red point
            if (newVoucher != null) {
                if ("1".equals(newFeedBack) || "1".equals(newVoucher)) {
                    ivSwitch.setBackground(getResources().getDrawable(
                            R.drawable.main_switch_red));
                } else {
                    ivSwitch.setBackground(getResources().getDrawable(
                            R.drawable.main_switch));
                }
            }
        }
    }


    /**
     * Created in an instance initializer so it exists before onCreateView runs any request. A
     * RuntimeException while reading the reply is logged and leaves the notice icon as it was.
     */
    ResponseCallback<NewMsgResp> newMsgCallback;
    {
        newMsgCallback = new ResponseCallback<NewMsgResp>() {
            @Override
            public void onResponse(NewMsgResp resp) {
                handleNewMsg(resp);
            }

            @Override
            public void onError(String errorString, Exception e) {
                loadingMessages = false;
            }

            // Clears loadingMessages first, so both this path and onError unblock the notice
            // click. Only a "0000" reply is stored. The notice icon turns red when msg or banner
            // is "1", and a non-empty data.token replaces the saved rongyunToken.
            public void handleNewMsg(NewMsgResp resp) {
                loadingMessages = false;
                if (resp != null) {
                    try {
                        if ("0000".equals(resp.result)) {
                            newMsgResp = resp;// save a reference

                            if ("1".equals(resp.data.msg) || "1".equals(resp.data.banner)) {
                                ivNotice.setBackground(getResources().getDrawable(
                                        R.drawable.main_notice_red));//有新消息时显示小红点
                            } else {
                                ivNotice.setBackground(getResources().getDrawable(
                                        R.drawable.main_notice));//无新消息时不显示小红点
                            }
                            if (!TextUtils.isEmpty(resp.data.token)) {
                                // update rongyun token if present
                                PrefsHelper.setString(hostActivity, "rongyunToken", resp.data.token);
                            }
                        }
                    } catch (RuntimeException ex) {
                        LogUtil.error(TAG, ex.toString());
                    }
                }
            }
        };
    }

    /**
     * Red-point callback: a "0000" reply updates the badges, and an error, another result code or
     * a RuntimeException clears them.
     */
    ResponseCallback<VoucherResponseModel.RedPointResponse> redPointCallback;

    {
        redPointCallback = new ResponseCallback<VoucherResponseModel.RedPointResponse>() {
            @Override
            public void onResponse(VoucherResponseModel.RedPointResponse response) {
                handleRedPoint(response);
            }

            @Override
            public void onError(String errorString, Exception e) {
                clearRedPointState();
            }

            // A null reply only clears the static info without broadcasting. Any other failure
            // goes through clearRedPointState, which also broadcasts.
            public void handleRedPoint(VoucherResponseModel.RedPointResponse response) {
                try {

                    if (response == null) {
                        MainActivity.redPointInfo = null;
                    } else if ("0000".equals(response.result)) {
                        applyRedPoint(response.data);
                    } else {
                        clearRedPointState();
                    }
                } catch (RuntimeException ex) {
                    clearRedPointState();
                }
            }
        };
    }

    /**
     * Sends the installed version code; the server answers with a download URL only when a newer
     * build exists.
     */
    private void checkAppUpdate() {
        ApiRequests.checkUpdate(updateCallback,
                String.valueOf(MyApplication.versionCode));
    }


    /**
     * Update-check callback. Any error, empty URL or exception just clears
     * MainActivity.hasNewVersion.
     */
    ResponseCallback<UpdateCheck> updateCallback;
    {
        updateCallback = new ResponseCallback<UpdateCheck>() {
            @Override
            public void onResponse(UpdateCheck response) {
                handleUpdate(response);
            }

            @Override
            public void onError(String errorString, Exception e) {
                try {
                    clearUpdateFlag();
                } catch (RuntimeException ex) {
                    // ignore
                }
            }

            // A non-empty download_url marks a newer version: the menu icon turns red and
            // hasNewVersion is set each time. The installer dialog runs only once per process,
            // guarded by MyApplication.updateChecked. The file name is the last path segment, so
            // "a/b/app.apk" gives "app.apk".
            public void handleUpdate(UpdateCheck response) {
                try {
                    if (response == null) {
                        clearUpdateFlag();
                    } else if ("0000".equals(response.result)) {
                        if (response.data.download_url != null
                                && !"".equals(response.data.download_url)) {
                            Intent intent = new Intent();
                            intent.setAction("com.weldelia.dodobusapk.redpoint");
                            hostActivity.sendBroadcast(intent);
                            ivSwitch.setBackground(getResources().getDrawable(
                                    R.drawable.main_switch_red));
                            MainActivity.hasNewVersion = true;
                            // 只检测新版本一次
                            if (!MyApplication.updateChecked) {
                                MyApplication.updateChecked = true;
                                String[] sourceStrArray = response.data.download_url.split("/");
                                LogUtil.errorJoined(TAG, "下载的名字 == ", sourceStrArray[sourceStrArray.length - 1]);
                                // 用来检查更新的
                                UpdateInstaller updateInstaller = new UpdateInstaller(hostActivity);
                                updateInstaller.checkUpdate(response.data.version_code,
                                        sourceStrArray[sourceStrArray.length - 1],
                                        response,
                                        flContent,
                                        getActivity());
                            }
                        } else {
                            clearUpdateFlag();
                        }
                    } else {
                        clearUpdateFlag();
                    }
                } catch (RuntimeException ex) {
                    // ignore
                    clearUpdateFlag();
                }
            }
        };
    }


    /**
     * Clears the static flag that onResume uses to decide whether the menu icon shows its red
     * badge.
     */
    private void clearUpdateFlag() {
        MainActivity.hasNewVersion = false;

    }

    /**
     * Requests the feature icons for currentCity; showNavIcons builds the grid from the reply.
     */
    private void loadNavIcons() {
        //请求新的城市数据
        ApiRequests.getNavIcon(navIconCallback, currentCity);

    }

    /**
     * 上下班点接口
     */
    ResponseCallback<PopularAreaModel> popularAreaCallback = new ResponseCallback<PopularAreaModel>() {
        @Override
        public void onResponse(PopularAreaModel response) {
            handlePopularAreas(response);
        }

        // Any error hides the home, work and area sections together.
        @Override
        public void onError(String errorString, Exception e) {
            if (llGoHome != null)
                llGoHome.setVisibility(View.GONE);
            if (llGoWork != null)
                llGoWork.setVisibility(View.GONE);
            if (llArea != null)
                llArea.setVisibility(View.GONE);
        }

        public void handlePopularAreas(PopularAreaModel areas) {
            showPopularAreas(areas);
        }
    };

    /**
     * Nav icon callback; an error hides the icon grid.
     */
    ResponseCallback<NavIconModel> navIconCallback;

    {
        navIconCallback = new ResponseCallback<NavIconModel>() {
            @Override
            public void onResponse(NavIconModel response) {
                handleNavIcons(response);
            }

            @Override
            public void onError(String errorString, Exception e) {
                if (gvNav != null)
                    gvNav.setVisibility(View.GONE);
            }

            public void handleNavIcons(NavIconModel model) {
                showNavIcons(model);
            }
        };
    }

    /**
     * Requests the morning and afternoon boarding areas for currentCity; called for new users
     * only.
     */
    private void loadPopularAreas() {
        ApiRequests.getPopularArea(popularAreaCallback, currentCity);
    }

    /**
     * Hides the whole area block when both lists are empty; otherwise each non-empty list gets its
     * own adapter, tagged "2" for the afternoon go-home areas and "1" for the morning go-to-work
     * areas. If a list is null, the first size check throws and the catch hides all three
     * sections.
     */
    private void showPopularAreas(PopularAreaModel areas) {
        try {
            // A reply other than "0000" leaves the sections as they were.
            if (areas != null && areas.result.equals("0000")) {
                if (areas.data.afternoon_area.size() == 0 && areas.data.morning_area.size() == 0) {
                    llArea.setVisibility(View.GONE);
                } else {
                    llArea.setVisibility(View.VISIBLE);
                    if (areas.data.afternoon_area != null && areas.data.afternoon_area.size() > 0) {
                        llGoHome.setVisibility(View.VISIBLE);
                        MainPopularAreaAdapter adapter = new MainPopularAreaAdapter(hostActivity); // 回家标签
                        gvHome.setAdapter(adapter);
                        adapter.setAreas(areas.data.afternoon_area, "2");

                    } else {
                        llGoHome.setVisibility(View.GONE);
                    }
                    if (areas.data.morning_area != null && areas.data.morning_area.size() > 0) {
                        llGoWork.setVisibility(View.VISIBLE);
                        MainPopularAreaAdapter adapter = new MainPopularAreaAdapter(hostActivity);// 上班标签
                        gvWork.setAdapter(adapter);

                        adapter.setAreas(areas.data.morning_area, "1");
                    } else {
                        llGoWork.setVisibility(View.GONE);
                    }
                }


            }
        } catch (RuntimeException ex) {
            if (llGoHome != null)
                llGoHome.setVisibility(View.GONE);
            if (llGoWork != null)
                llGoWork.setVisibility(View.GONE);
            if (llArea != null)
                llArea.setVisibility(View.GONE);
        }

    }

    /**
     * Asks whether the user counts as new; handleNewUser then chooses between popular areas and
     * recommended lines.
     */
    private void loadNewUserStatus() {
        //判断是否是新用户的接口
        ApiRequests.isNewIndexUser(newUserCallback, userId);

    }

    /**
     * New-user callback. On error the user is treated as not new, the first-reply window closes,
     * and both the area and recommendation sections are hidden.
     */
    ResponseCallback<NewUserModel> newUserCallback;

    {
        newUserCallback = new ResponseCallback<NewUserModel>() {
            @Override
            public void onResponse(NewUserModel response) {
                handleNewUser(response);
            }

            @Override
            public void onError(String errorString, Exception e) {
                isNewUser = false;
                if (awaitingUserInit) {
                    awaitingUserInit = false;
                }
                if (llArea != null)
                    llArea.setVisibility(View.GONE);
                if (llRecommend != null)
                    llRecommend.setVisibility(View.GONE);
            }

            // For "0" the user is a returning user: areas are hidden and recommended lines load.
            // For "1" the user is new: recommendations are hidden, popular areas load, and either
            // the registration popup or the city banners may appear. Any other is_new value only
            // closes the first-reply window, and an exception leaves awaitingUserInit unchanged.
            public void handleNewUser(NewUserModel response) {
                if (response == null) {
                    isNewUser = false;
                    if (awaitingUserInit) {
                        awaitingUserInit = false;
                    }
                } else {
                    try {
                        if ("0000".equals(response.result)) {
                            // 是否新手标志, 1-新人，0-不是新人
                            if ("0".equals(response.data.is_new)) {// 非新用户
                                isNewUser = false;
                                if (llArea != null) //非新用户隐藏上下班点
                                    llArea.setVisibility(View.GONE);
                                loadWorkHomeLines(userId); // 加载推荐线路
                            } else if ("1".equals(response.data.is_new)) {
                                if (llRecommend != null) {
                                    llRecommend.setVisibility(View.GONE); // 隐藏推荐线路
                                }
                                // The registration popup is consumed once per process, through the
                                // MyApplication flag, and only when a token is already saved.
                                if (MyApplication.needRegisterPopup && !TextUtils.isEmpty(PrefsHelper.getString(hostActivity, "token", ""))) {
                                    MyApplication.needRegisterPopup = false;
                                    showRedPacketDialog();
                                } else {
                                    // Banners are shown only for the first reply and only once per
                                    // instance. After a user switch, a later reply does not show
                                    // them again.
                                    if (needCityBanner && awaitingUserInit) { // 可展示轮播图广告
                                        needCityBanner = false;
                                        loadCityBanners(); // 刷新广告
                                    }
                                }
                                isNewUser = true;
                                loadPopularAreas();
                            }
                            if (awaitingUserInit) {
                                awaitingUserInit = false;
                            }
                        } else {
                            if (awaitingUserInit) {
                                awaitingUserInit = false;
                            }
                        }
                    } catch (RuntimeException ex) {
                        // ignore
                    }
                }
            }
        };
    }

    /**
     * Silent ticket-status refresh used by onResume and the login receiver; it only updates the
     * ticket icon.
     */
    private void loadTicketStatus() {
        ApiRequests.hasAvailableTicket(ticketCallback, userId);
    }

    /**
     * The ticket button path: shows a wait dialog, then lets the reply open the ticket result.
     */
    private void loadTicketCheck() {
        // 显示加载中
        loadingDialog = FrameWaitDialog.getInstance(hostActivity);
        loadingDialog.show();
        ApiRequests.hasAvailableTicket(ticketCheckCallback, userId);
    }

    /**
     * Ticket-check callback, used when the user taps the ticket button.
     */
    ResponseCallback<HasAvailableTicket> ticketCheckCallback;
    {
        ticketCheckCallback = new ResponseCallback<HasAvailableTicket>() {
            @Override
            public void onResponse(HasAvailableTicket response) {
                handleTicketCheck(response);
            }

            // On error the ticket counts as absent. If the user is waiting, showTicketResult shows
            // the "no ticket" alert, or the stored checked-elsewhere message if that flag is still
            // set from an earlier reply.
            @Override
            public void onError(String errorString, Exception e) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                hasTicket = false;
                if (ivCheckTicket != null)
                    ivCheckTicket
                            .setBackgroundResource(R.drawable.main_ticket_check_disable);
                if (cirLoading != null)
                    cirLoading.setVisibility(View.INVISIBLE);
                if (pendingTicketCheck) {
                    pendingTicketCheck = false;
                    showTicketResult();
                }
            }

            // Closes the wait dialog before parsing. applyTicketStatus shows the result; if
            // parsing throws, the pending result is still shown from the current flags.
            public void handleTicketCheck(HasAvailableTicket response) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                try {
                    applyTicketStatus(response);
                } catch (RuntimeException ex) {
                    if (pendingTicketCheck) {
                        pendingTicketCheck = false;
                        showTicketResult();
                    }
                }
            }
        };
    }

    /**
     * Ticket callback for the silent refresh; errors mark the ticket as absent.
     */
    ResponseCallback<HasAvailableTicket> ticketCallback;

    {
        ticketCallback = new ResponseCallback<HasAvailableTicket>() {
            @Override
            public void onResponse(HasAvailableTicket response) {
                handleTicket(response);
            }

            @Override
            public void onError(String errorString, Exception e) {
                hasTicket = false;
                if (ivCheckTicket != null) {
                    ivCheckTicket.setBackgroundResource(R.drawable.main_ticket_check_disable);
                }
                if (cirLoading != null) {
                    cirLoading.setVisibility(View.INVISIBLE);
                }
            }

            // A null reply changes nothing. applyTicketStatus also consumes pendingTicketCheck, so
            // a silent reply that arrives first can be the one that opens the result.
            public void handleTicket(HasAvailableTicket response) {
                if (response != null) {
                    try {
                        applyTicketStatus(response);
                    } catch (RuntimeException ex) {
                    }
                }
            }
        };
    }

    /**
     * Builds the feature grid when the reply is "0000" and has items; otherwise the grid is
     * hidden. A RuntimeException is only logged. Column count: one per item for 1 to 5 items, and
     * 3 for 6 or more, so 4 items give 4 columns and 7 items give 3 columns over three rows.
     */
    private void showNavIcons(final NavIconModel model) {
        if (model != null) {
            try {
                if (model.result.equals("0000")) {
                    if (model.data != null && model.data.size() != 0) {
                        if (gvNav != null)
                            gvNav.setVisibility(View.VISIBLE);
                        MainNavTypeAdapter adapter = new MainNavTypeAdapter(hostActivity);
                        gvNav.setAdapter(adapter);
                        gvNav.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // The click handler reads the same model list the adapter shows,
                                // so position indexes it directly.
                                final NavIconModel.DataBean bean = model.data.get(position);
                                // When is_open is "1", nav_type chooses the screen: "0" an
                                // embedded web page, "1" chartered bus in the V3 web view, "2"
                                // weekend tours, "3" intercity lines; "4" does nothing. A feature
                                // that is not open goes to NoResultActivity.
                                if ("1".equals(bean.is_open)) { // 开通业务 跳转对应功能
                                    if ("0".equals(bean.nav_type)) { // 0-内嵌网页
                                        TCAgent.onEvent(hostActivity, "1.11点击跳转企业班线", userId);
                                        Intent intent = new Intent(hostActivity, LtbWebViewActivity.class);
                                        intent.putExtra("url", bean.web_url);
                                        intent.putExtra("msg_title", bean.nav_name);
                                        intent.putExtra("title", bean.nav_name);
                                        startActivity(intent);
                                    } else if ("1".equals(bean.nav_type)) { // 1-包车
                                        TCAgent.onEvent(hostActivity, "1.12点击跳转包车", userId);
                                        Intent intent = new Intent(hostActivity, LtbWebViewActivityV3.class);
                                        intent.putExtra("url", ApiConfig.CHARTERED_BUS_URL);
                                        // The "first_use_chartered" preference defaults to "1" and
                                        // is passed on to the chartered-bus page.
                                        intent.putExtra("firstuse", PrefsHelper.getString(getActivity(), "first_use_chartered", "1"));
                                        startActivity(intent);
                                    } else if ("2".equals(bean.nav_type)) { // 2-周末游
                                        TCAgent.onEvent(hostActivity, "1.5点击跳转周末游", userId);
                                        Intent intent = new Intent(hostActivity, ToursAroundMainActivity.class);
                                        intent.putExtra("title", bean.nav_name);
                                        hostActivity.startActivity(intent);
                                    } else if ("3".equals(bean.nav_type)) { // 3-城际快线
                                        TCAgent.onEvent(hostActivity, "1.6点击跳转城际快线", userId);
                                        Intent intent = new Intent(hostActivity, InterCityMainActivity.class);
                                        intent.putExtra("title", bean.nav_name);
                                        hostActivity.startActivity(intent);
                                    } else if ("4".equals(bean.nav_type)) {
                                    }
                                } else { // 未开通
                                    Intent intent = new Intent(hostActivity, NoResultActivity.class);
                                    intent.putExtra("title", bean.nav_name);
                                    hostActivity.startActivity(intent);
                                }
                            }
                        });
                        // Sets the column count before the items are handed to the adapter.
                        if (model.data.size() > 0 && model.data.size() <= 5) {
                            gvNav.setNumColumns(model.data.size());
                        } else if (model.data.size() >= 6) {
                            gvNav.setNumColumns(3);
                        }
                        adapter.setNavItems(model.data);
                    } else {
                        if (gvNav != null)
                            gvNav.setVisibility(View.GONE);
                    }
                } else { // 导航icon请求结果失败
                    gvNav.setVisibility(View.GONE);
                }
            } catch (RuntimeException ex) {
                LogUtil.error(TAG, ex.toString());
            }
        }
    }

    /**
     * Skips the request when no city has been selected; the "1" argument is passed as the banner
     * placement.
     */
    private void loadCityBanners() {
        String city = PrefsHelper.getString(hostActivity, "city", "");
        if (!city.equals("")) {
            ApiRequests.getBanner(bannerCallback, city, "1");
        }
    }

    ResponseCallback<CityBanner> bannerCallback;

    {
        // City-banner callback; both error and non-"0000" replies show the server text as a toast.
        bannerCallback = new ResponseCallback<CityBanner>() {

            @Override
            public void onResponse(CityBanner response) {
                handleBanner(response);
            }

            @Override
            public void onError(String errorString, Exception e) {
                CustomToast2.makeText(hostActivity, errorString, Toast.LENGTH_SHORT).show();
            }

            public void handleBanner(CityBanner response) {
                if ("0000".equals(response.result)) {
                    applyCityBanners(response);
                } else {
                    CustomToast2.makeText(hostActivity, response.info,
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Shows banners only when the first banner's update_time is later than the time saved for this
     * city under city + "banner_update_time". For example, saved "100" and new "120" stores "120"
     * and shows the popup, while "120" again next time shows nothing. An empty time becomes "0",
     * which never beats the default "0".
     */
    private void applyCityBanners(CityBanner response) {
        if (response != null) {
            bannerData = (ArrayList<CityBanner.Data>) response.data;
            if (bannerData != null && bannerData.size() != 0) {// 从服务器请求的数据
                // 获得最新城市banner的时间值
                String update_time = bannerData.get(0).update_time;
                if (update_time == null || "".equals(update_time)) {
                    update_time = "0";
                }
                // 比较本地存储的时间和新的时间值,服务器时间较新时才显示
                String city = PrefsHelper.getString(hostActivity, "city",
                        "");
                String banner_update_time = PrefsHelper.getString(hostActivity, city + "banner_update_time", "0");
                if (Long.parseLong(update_time) > Long.parseLong(banner_update_time)) {
                    // 存储新的时间
                    PrefsHelper.setString(hostActivity, city + "banner_update_time", update_time);

                    // Both lists are cleared before buildBannerLists refills them, so they start
                    // aligned.
                    if (bannerImages != null)
                        bannerImages.clear();
                    if (bannerTargets != null)
                        bannerTargets.clear();
                    buildBannerLists();
                }
            }
        }
    }

    /**
     * Adds every banner's image. A "custom" banner's target is its numeric banner_type as a
     * string; any other banner's target is its URL. The popup opens only when at least one target
     * exists.
     */
    private void buildBannerLists() {
        CityBanner.Data exceptData = null;
        // Reloads userId from preferences because the 1006 check below depends on the current
        // login state.
        userId = PrefsHelper.getString(hostActivity, "userID", "");
        for (int i = 0; i < bannerData.size(); i++) {
            CityBanner.Data banner = bannerData.get(i);
            bannerImages.add(banner.img_url);// 增加图片banner地址
            if (banner.type.equals("custom")) { // 自定义类型
                // Type 1006 is hidden for logged-in users: its image is removed, no target is
                // added, and the banner is dropped from bannerData after the loop, so the three
                // lists stay index-aligned.
                if (banner.params_new.banner_type == 1006 && userId != null && !userId.equals("")) { // 新手红包,已登录用户不显示
                    bannerImages.remove(banner.img_url);
                    exceptData = banner;
                } else {
                    bannerTargets.add(banner.params_new.banner_type + "");
                }
            } else {
                bannerTargets.add(banner.url);
            }
        }
        if (exceptData != null) {
            bannerData.remove(exceptData);
        }
        // 如果有广告,展示广告
        if (bannerTargets != null && bannerTargets.size() != 0) {
            showBannerPopup();
        }
    }

    // ----------------------------以下为广告轮播部分

    private View advertView;
    private LinearLayout dotLayout;
    private ArrayList<CityBanner.Data> bannerData;
    private PopupWindow advertPopup;
    private ViewPager bannerPager;// 广告
    private long touchDownTime = 0;
    private long touchUpTime = 0;


    /**
     * The pager reports a very large count, so position modulo the image count gives the dot. With
     * 3 images, position 7 selects dot 1.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new BasePagerListener() {

        private int oldPosition;

        @Override
        public void onPageSelected(int position) {
            if (bannerImages == null || bannerImages.size() <= 1) {
                return;
            }
            try {
                // 当前位置的圆点设置为选中
                int newPosition = position % bannerImages.size();
                dotLayout.getChildAt(newPosition).setEnabled(true);

                // 上一张的圆点设置为未选中
                if (oldPosition >= bannerImages.size()) {
                    // If the image list has shrunk since the last page, the remembered position is
                    // clamped to the last dot before it is switched off.
                    oldPosition = bannerImages.size() - 1; // 防止越界
                }
                dotLayout.getChildAt(oldPosition).setEnabled(false);

                // 把当前值设置为old
                oldPosition = newPosition;
            } catch (RuntimeException ex) {
                // ignore
            }
        }
    };

    /**
     * The popup is built once and reused. Showing it dims the window to 0.3 and hides the notice
     * row, and dismissing it restores full alpha and the notice row. It is placed at the top, 15
     * px above ivNotice's screen y.
     */
    private void showBannerPopup() {
        if (advertPopup == null) {
            advertView = LayoutInflater.from(hostActivity).inflate(
                    R.layout.advert_popu_viewpager, null);
            ((LinearLayout) advertView.findViewById(R.id.ll_top_advert)).setOnClickListener(this);
            ((ImageView) advertView.findViewById(R.id.iv_del)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (advertPopup != null && advertPopup.isShowing()) {
                        advertPopup.dismiss();
                    }
                    llNotice.setVisibility(View.VISIBLE);
                }
            });
            advertView.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The notice row is shown again on any key event, and returning false lets the
                    // key continue to other handlers.
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        if (advertPopup != null) {
                            advertPopup.dismiss();
                        }
                    }
                    llNotice.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            advertPopup = new PopupWindow(advertView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            advertPopup.setTouchable(true);
            advertPopup.setFocusable(true);
            advertPopup.setBackgroundDrawable(hostActivity.getResources().getDrawable(R.color.transparent));
            advertPopup.setAnimationStyle(R.style.Pop_anim);
            advertPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (advertPopup != null) {
                        advertPopup.dismiss();
                    }
                    // Restores the window dimming applied when the popup was shown.
                    new WindowAlphaHelper(getActivity().getWindow()).setBackgroundAlpha(1.0f);
                    llNotice.setVisibility(View.VISIBLE);
                }
            });
        }
        if (advertPopup != null) {
            if (!advertPopup.isShowing()) {
                llNotice.setVisibility(View.INVISIBLE);
                new WindowAlphaHelper(getActivity().getWindow()).setBackgroundAlpha(0.3f);

                // 获得ivNotice的位置
                int[] location = new int[2];
                ivNotice.getLocationOnScreen(location);
                // 显示在顶部
                advertPopup.showAtLocation(ivNotice, Gravity.TOP, 0, location[1] - 15);
                // Measured after showing, once the popup view has been laid out.
                advertHeight = advertView.getMeasuredHeight();
            }
        }

        // Runs whether or not the popup was already showing, so the pager and dots are rebuilt
        // from the current lists.
        refreshBannerViews();
    }

    private void refreshBannerViews() {
        if (bannerImages != null && bannerImages.size() > 0) {
            setupBannerPager();
            buildDotIndicators();
            scrollBannerPager();
        }
    }

    /**
     * With one target or none there is nothing to scroll. Otherwise the pager is set to its
     * current item.
     */
    private void scrollBannerPager() {
        if (bannerTargets.size() <= 1) {
            return;
        } else {
            bannerPager.setCurrentItem(bannerPager.getCurrentItem());
        }
    }

    /**
     * Draws one 10×10 px dot, 20 px apart, for each image, with the first one enabled. No dots are
     * drawn for zero or one image.
     */
    private void buildDotIndicators() {
        dotLayout = (LinearLayout) advertView.findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();
        if (bannerImages == null || bannerImages.size() <= 1) {
            return;
        }
        for (int i = 1; i <= bannerImages.size(); i++) {
            View dotView = new View(hostActivity);
            dotView.setBackgroundResource(R.drawable.point_selector);// 背景必须是selector
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.leftMargin = 20;// 圆点间距
            dotView.setLayoutParams(params);
            if (i == 1) {
                dotView.setEnabled(true);
            } else {
                dotView.setEnabled(false);
            }
            dotLayout.addView(dotView);
        }
    }

    /**
     * A new adapter is set on every refresh, so the pager rebuilds its pages from the lists as
     * they are now.
     */
    private void setupBannerPager() {

        bannerPager = (ViewPager) advertView.findViewById(R.id.bannerPagerId);
        PagerAdapter adapter = new BannerPagerAdapter();
        bannerPager.setAdapter(adapter);
        bannerPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Pages for the banner pager; every page maps its position to an image and a target by taking
     * it modulo the list size.
     */
    class BannerPagerAdapter extends PagerAdapter {

        /**
         * Exactly one target gives one page with no looping. Any other count reports
         * Integer.MAX_VALUE, so the user can keep swiping in one direction.
         */
        @Override
        public int getCount() {
            if (bannerTargets.size() == 1) {
                return 1;// 只有一张时不循环
            } else {
                return Integer.MAX_VALUE;// 无限循环
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            try {
                ((ViewPager) container).removeView((View) object);
            } catch (RuntimeException ex) {
                // do nothing
            }
        }

        /**
         * Creates a new ImageView for each page, showing the image at position modulo the image
         * count. The click maps to the real index, logs an analytics event and dispatches through
         * onBannerClicked.
         */
        @Override
        public Object instantiateItem(View container, final int position) {
            ImageView view = new ImageView(hostActivity);
            if (bannerImages != null && bannerImages.size() > 0) {
                ImageLoaderHelper.displayRounded(view,
                        bannerImages.get(position % bannerImages.size()));
            }
            // A maximum width of 200 is set, and FIT_XY stretches the image to fill the page.
            view.setMaxWidth(200);
            view.setScaleType(ScaleType.FIT_XY);// 拉伸
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int realPosition = position % bannerImages.size();// 取真正显示的position
                        if (bannerTargets != null && bannerTargets.size() > 0) {
                            TCAgent.onEvent(hostActivity, "上下班首页-" + bannerData.get(realPosition).name, userId);
                            onBannerClicked(realPosition);
                        }
                    } catch (RuntimeException ex) {
                        // ignore
                    }
                }
            });
            ((ViewGroup) container).addView(view);
            // 按下时间不少于300毫秒时拦截点击
            view.setOnTouchListener(new View.OnTouchListener() {
                // Consumes the event when the last release came 300 ms or more after the last
                // press, so a long press does not also click. For a press at 0 and a release at
                // 450 ms, 450 ≥ 300 and no click fires.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN: // 手指按下
                            touchDownTime = System.currentTimeMillis(); // 记录time
                            break;
                        case MotionEvent.ACTION_UP: // 抬起手指
                        case MotionEvent.ACTION_CANCEL:
                            touchUpTime = System.currentTimeMillis();
                            break;
                    }
                    // On ACTION_DOWN this compares the earlier release with the new press, which
                    // gives a negative value, so the press is never consumed.
                    long time = touchUpTime - touchDownTime;
                    if (time < 300) {
                        return false;
                    } else {
                        return true;
                    }
                }
            });
            return view;
        }
    }

    /**
     * Uses the selected city, then the located city, then the default city; a null content becomes
     * empty before the request.
     */
    private void loadUrgentNotice(String content) {
        if (content == null)
            content = "";
        String city = PrefsHelper.getString(getActivity(), "city", "");
        if (city.equals("")) {
            // 使用定位城市作为获取公告的城市
            city = PrefsHelper.getString(hostActivity, "locatedCity",
                    "深圳市");
        }
        ApiRequests.getUrgentMessage(noticeCallback, "1", content, userId, city);
    }

    ResponseCallback<UrgentNoticeModel> noticeCallback;

    {
        noticeCallback = new ResponseCallback<UrgentNoticeModel>() {

            @Override
            public void onResponse(UrgentNoticeModel response) {
                handleNotice(response);
            }

            @Override
            public void onError(String errorString, Exception e) {
                CustomToast2.makeText(hostActivity, errorString, Toast.LENGTH_SHORT).show();
                if (flNoticeInfo != null)
                    flNoticeInfo.setVisibility(View.GONE);
            }

            // A "0000" reply with an empty title hides the notice bar. A reply with a title shows
            // it and keeps the URL for the tap. Any other result hides the bar.
            public void handleNotice(UrgentNoticeModel response) {
                if (response != null) {
                    try {
                        if ("0000".equals(response.result)) {
                            if (response.data.title == null || "".equals(response.data.title)) {
                                flNoticeInfo.setVisibility(View.GONE);
                            } else {
                                tvNotice.setText(response.data.title);
                                noticeUrl = response.data.url;
                                flNoticeInfo.setVisibility(View.VISIBLE);
                            }

                        } else {
                            flNoticeInfo.setVisibility(View.GONE);
                        }
                    } catch (RuntimeException ex) {
                        // ignore
                    }
                }
            }
        };
    }

    /**
     * Copies the popup's state back to the main page boxes. A side whose popup box shows "当前位置"
     * keeps that label; otherwise it shows the stored name, or nothing when the name is empty.
     * startEdit and endEdit must already exist, which holds because dismissSearchPopup is the only
     * caller.
     */
    private void refreshEditTexts() {
        if (startAddressName != null && !"".equals(startAddressName)) { //start位置
            if ("当前位置".equals(startEdit.getText().toString())) {
                editStart.setText("当前位置");
            } else {
                editStart.setText(startAddressName);
            }
        } else { // 无起点
            editStart.setText("");
        }

        if (endAddressName != null && !"".equals(endAddressName)) { // end位置
            if ("当前位置".equals(endEdit.getText().toString())) {
                editEnd.setText("当前位置");
            } else {
                editEnd.setText(endAddressName);
            }
        } else { // 无终点
            editEnd.setText("");
        }
    }

    /**
     * Reads the user, token and city, creates the geocoder and the suggestion search with this
     * fragment as listener, and wires the page's click handlers. A saved default address is
     * applied at once; otherwise the start box waits for the location broadcast.
     */
    private void initFragmentData() {
        isGuide = PrefsHelper.getBoolean(hostActivity, "isGuide", true);
        userId = PrefsHelper.getString(hostActivity, "userID", "");
        token = PrefsHelper.getString(hostActivity, "token", "");
        currentCity = PrefsHelper.getString(hostActivity, "city", "");
        if (currentCity.equals("")) {
            // 使用定位当前城市作为获取线路城市
            currentCity = PrefsHelper.getString(hostActivity, "locatedCity",
                    "深圳市");
        }

        // Both search services report back through this fragment's onGetReverseGeoCodeResult and
        // onGetSuggestionResult.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);

        recommendLinesAdapter = new MainRecommendLinesAdapter(hostActivity);
        lvLines.setAdapter(recommendLinesAdapter);

        mrlSerach.setOnClickListener(new OnClickListener() {

            @Override
            // 点击搜索按钮
            public void onClick(View v) {
                openLineSearch(1);
            }
        });
        ivReverse.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Main-page swap. swapAddresses exchanges the fields, and the labels are then set
                // from the boxes' text as it was before the swap. For example, start "当前位置" and
                // end "公司" become start "公司" and end "当前位置".
                TCAgent.onEvent(hostActivity, "上下班—地址交换按钮", userId);
                swapAddresses();

                boolean isStartMyLocation = "当前位置".equals(editStart.getText().toString());// 检查是否上车地点为当前位置
                boolean isEndMyLocation = "当前位置".equals(editEnd.getText().toString()); //检查下车地点是否为当前位置
                if (isStartMyLocation) { // 地点交换后显示当前位置或当前所在地点
                    editEnd.setText("当前位置");
                } else {
                    editEnd.setText(endAddressName);
                }

                if (isEndMyLocation) { // 地点交换后显示当前位置或当前所在地点
                    editStart.setText("当前位置");
                } else {
                    editStart.setText(startAddressName);
                }

            }
        });

        // 点击推荐线路
        lvLines.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TCAgent.onEvent(hostActivity, "上下班—购票", userId);

                // recommendLines is the list the adapter shows, so position picks the tapped line.
                LineResponseModel.WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail line = recommendLines.get(position);
                Intent intent = new Intent(hostActivity, WHTicketBuyInfoActivity.class);
                intent.putExtra("line_id", line.ltb_line_id);
                intent.putExtra("from_site_id", line.from_site_id);
                intent.putExtra("to_site_id", line.to_site_id);
                startActivity(intent);
            }
        });
        // A default address saved by an earlier session lets the start box show "当前位置" at once.
        String searchAddr = PrefsHelper.getString(hostActivity, "defaultAddr", "");
        if (!"".equals(searchAddr)) { // 获得之前定位好的位置,直接显示当前位置
            // From here on, DefaultAddrReceiver ignores broadcasts, so the saved address stays as
            // the start point.
            locating = 0;// 不再接收默认地址广播
            editStart.setText("当前位置");
            sendDefaultAddress(searchAddr);
        } else { // 等待定位广播显示当前位置
            editStart.setText("未读取到当前位置");
        }
        LogUtil.error(TAG, "SharePreferencesHelper.readBoolean(mContext, \"isHomePageGuide\", true) =" + PrefsHelper.getBoolean(hostActivity, "isHomePageGuide", true));
        // On the first visit ("isHomePageGuide" defaults to true) the splash plays, and
        // MSG_GUIDE_DONE later runs setupNetworkState; otherwise the network check runs now.
        if (PrefsHelper.getBoolean(hostActivity, "isHomePageGuide", true)) { // 首次进入首页
            playWelcomeGif();
        } else {
            ll_content.setVisibility(View.VISIBLE);
            setupNetworkState();
        }

    }

    /**
     * Exchanges every paired start and end field and flips isStartEditing. It does not touch the
     * text boxes or the picked flags, so callers update those.
     */
    private void swapAddresses() {
        isStartEditing = !isStartEditing;

        double tempLat = startLatitude; // 交换经纬度
        startLatitude = endLatitude;
        endLatitude = tempLat;

        double tempLng = startLongitude;
        startLongitude = endLongitude;
        endLongitude = tempLng;

        String tempName = startAddressName;
        startAddressName = endAddressName;
        endAddressName = tempName;

        String tempAddr = startAddress;
        startAddress = endAddress;
        endAddress = tempAddr;


        String tempDetail = startAddressDetail;
        startAddressDetail = endAddressDetail;
        endAddressDetail = tempDetail;

        String tempCity = startCity;
        startCity = endCity;
        endCity = tempCity;
    }

    // 跳转到线路搜索结果页，type为2时来自搜索弹窗
    private void openLineSearch(int type) {
        if (!NetworkUtils.isNetworkAvailable(hostActivity)) { // 检查网络
            CustomToast2.makeText(hostActivity, "当前无网络，请设置网络！",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String startName = startAddressName; // 文本框地址
        String endName = endAddressName;

        // Only type 2 reads the popup boxes, which exist only after the popup has been opened.
        if (type == 2
                && TextUtils.isEmpty(startEdit.getText().toString())
                && TextUtils.isEmpty(endEdit.getText().toString())) {
            // 判断上下车位置信息是否已经填写
            CustomToast2.makeText(hostActivity, "请填入起点或者终点",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // 没有起点的信息且无终点信息
        if ((TextUtils.isEmpty(startName) || "未读取到当前位置".equals(startName))
                && (TextUtils.isEmpty(endName) || "未读取到当前位置".equals(endName))) {
            CustomToast2.makeText(hostActivity, "请填入起点或者终点",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (2 == type) {

            if (!startPicked) { //上车未选点
                CustomToast2.makeText(hostActivity, "请输入文字后，请选择上车位置",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (!endPicked) { // 下车未选点
                CustomToast2.makeText(hostActivity, "请输入文字后，请选择下车位置",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        Intent intent = new Intent(getActivity(), LineSearchResultActivityV2.class);
        String latitudeStart = "";
        String longitudeStart = "";
        String addressNameStart = "";
        String addressDetailStart = "";

        String latitudeEnd = "";
        String longitudeEnd = "";
        String addressNameEnd = "";
        String addressDetailEnd = "";
        Bundle b = new Bundle();
        // A start that is empty or the placeholder sends empty strings, so the result page treats
        // the start as missing. The end is left empty only when its name is empty.
        if (!"未读取到当前位置".equals(startName) && !"".equals(startName)) {
            latitudeStart = startLatitude + "";
            longitudeStart = startLongitude + "";
            addressNameStart = startAddressName;
            addressDetailStart = startAddressDetail;
        }

        if (!"".equals(endName)) {
            latitudeEnd = endLatitude + "";
            longitudeEnd = endLongitude + "";
            addressNameEnd = endAddressName;
            addressDetailEnd = endAddressDetail;
        }
        b.putString("startLatitude", latitudeStart);
        b.putString("startLongitude", longitudeStart);
        b.putString("startAddressName", addressNameStart);
        b.putString("startAddressDetail", addressDetailStart);

        b.putString("endLatitude", latitudeEnd);
        b.putString("endLongitude", longitudeEnd);
        b.putString("endAddressName", addressNameEnd);
        b.putString("endAddressDetail", addressDetailEnd);
        LogUtil.errorJoined(TAG, "isBusCity111=", canQuery, ",startCity =", startCity, ",endCity =", endCity);
        // isBusCity is "1" only when canQuery is "1", startCity contains the selected city, and
        // both sides are in the same city. For example, canQuery "1", city "深圳市", startCity "深圳市"
        // and endCity "东莞市" give "0".
        if ("1".equals(canQuery)) {
            if (!startCity.contains(PrefsHelper.getString(getActivity(), "city", "深圳市"))) {
                b.putString("isBusCity", "0");
            } else if (!startCity.equals(endCity)) {
                b.putString("isBusCity", "0");
            } else {
                b.putString("isBusCity", canQuery);
            }
        } else {
            b.putString("isBusCity", canQuery);
        }
        // The search city is the start side's city, which may be empty when no start is set.
        b.putString("search_city", startCity);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Runs on every return to the page: rereads login data, refreshes the red point (when logged
     * in) and messages, handles menu or update requests left in MainActivity's static flags,
     * redraws the menu badge, detects a change of user, and reloads city status and ticket status.
     */
    @Override
    public void onResume() {
        super.onResume();
        userId = PrefsHelper.getString(hostActivity, "userID", "");
        token = PrefsHelper.getString(hostActivity, "token", "");
        if (MainActivity.backFromSubPage) {
            MainActivity.backFromSubPage = false;
        }
        if (MainActivity.fromMessageList) {
            MainActivity.fromMessageList = false;
        }
        if (userId != null && !"".equals(userId)) {
            loadRedPoint();// 加载消息红点
        }

        loadNewMessages();

        if (MainActivity.needToggleMenu) {
            MainActivity.needToggleMenu = false;
            if (MainActivity.slidingMenu != null) {
                MainActivity.slidingMenu.toggle(true);
            }
        }
        if (MainActivity.needCheckUpdate) {
            MainActivity.needCheckUpdate = false;
            checkAppUpdate();
        }
        titleLocation = new int[2];
        // Measures where the title bar sits in the window after layout.
        llTitle.getLocationInWindow(titleLocation);
        Log.e(TAG, "X == " + titleLocation[0] + "  Y== " + titleLocation[1]);

        llNotice.measure(0, 0);// 测量

        // The hasNewVersion check runs after the voucher check, so it alone decides the icon when
        // red-point info exists.
        if (MainActivity.redPointInfo != null) {
            VoucherResponseModel.RedPointResponse.RedPointInfo red = MainActivity.redPointInfo;

            String newVoucher = red.new_voucher;
            String newMessage = red.new_message;
            if ("1".equals(newVoucher)) {
                ivSwitch
                        .setBackground(getResources().getDrawable(
                                R.drawable.main_switch_red));
            } else {
                ivSwitch.setBackground(getResources().getDrawable(
                        R.drawable.main_switch));
            }

            // 有新版本时显示小红点
            if (MainActivity.hasNewVersion) {
                ivSwitch.setBackground(getResources().getDrawable(
                        R.drawable.main_switch_red));

            } else {
                ivSwitch.setBackground(getResources().getDrawable(
                        R.drawable.main_switch));

            }
        } else {
            ivSwitch.setBackground(getResources().getDrawable(
                    R.drawable.main_switch));
        }

        // Keeps the list from taking focus inside the scroll view, then scrolls the page to the
        // top.
        lvLines.setFocusable(false);
        searchLinesLayout.smoothScrollTo(0, 0);


        PrefsHelper.getString(hostActivity, "latitude", "");
        // The red-packet sign-up icon shows only to logged-out users.
        if (userId != null && !"".equals(userId)) { // 已登录不显示红包图标
            ivRedPackets.setVisibility(View.INVISIBLE);
        } else {
            ivRedPackets.setVisibility(View.VISIBLE);
        }

        if (userId != null && !"".equals(userId)) {
            currentUserId = userId;
        } else {
            currentUserId = "";
        }
        // A new user id other than the first, and other than a change from logged out, reloads
        // new-user status. For example, "42" to "57" reloads, while "" to "42" does not, because
        // the login broadcast already reloads. Otherwise the two MyApplication flags each trigger
        // one reload and are then cleared.
        MyApplication app = (MyApplication) getActivity().getApplication();
        if (!currentUserId.equals(previousUserId)) {
            if (firstResume || "".equals(previousUserId)) {

            } else { // 用户切换后重新判断是否是新用户
                LogUtil.errorJoined(TAG, "main fragment onResume()........." +
                        "请求了判断是否是新用户的接口", previousUserId, "   " + currentUserId);

                loadNewUserStatus();
            }
            previousUserId = currentUserId;
        } else if (app.isNeedRefreshNewUser()) {
            loadNewUserStatus();
            app.setNeedRefreshNewUser(false);
        } else if (MyApplication.newUserActivated) {// 新手激活用户
            loadNewUserStatus();
            MyApplication.newUserActivated = false;
        }
        firstResume = false;
        loadCityInfo(); // 获取当前城市开启状态
        loadTicketStatus();
    }


    /**
     * Asks whether the selected city, or else the located city, is open; handleCity stores the
     * answer in canQuery.
     */
    private void loadCityInfo() {
        String city = PrefsHelper.getString(getActivity(), "city", "");
        if (city.equals("")) {
            // 使用定位当前城市作为获取线路城市
            city = PrefsHelper.getString(hostActivity, "locatedCity",
                    "深圳市");
        }
        ApiRequests.canBusQuery(cityCallback, city);
    }

    ResponseCallback<CityModel> cityCallback;

    {
        cityCallback = new ResponseCallback<CityModel>() {
            @Override
            public void onResponse(CityModel response) {
                handleCity(response);
            }

            @Override
            public void onError(String errorString, Exception e) {

            }

            // A null reply or an error leaves canQuery as it was; a non-"0000" reply sets "0".
            public void handleCity(CityModel response) {
                // 查询城市是否开启了业务
                if (response != null) {
                    if ("0000".equals(response.result)) {
                        canQuery = response.data.can_query;
                    } else {
                        canQuery = "0";
                    }
                }
            }
        };
    }

    /**
     * cityMatch is "1" when either city name is a prefix of the other, so "深圳市" against "深圳" gives
     * "1". The saved coordinates default to "0", and an empty value also becomes "0", before the
     * request.
     */
    private void loadWorkHomeLines(String userId) { // 查询推荐线路
        String locatedString = PrefsHelper.getString(hostActivity, "locatedCity", "深圳市");// 定位的城市
        String currentCity = PrefsHelper.getString(hostActivity, "city", "深圳市"); //选择的城市

        LogUtil.errorJoined(TAG, "定位的城市 = ", locatedString, "   选择的城市 = ", currentCity);

        String cityMatch;
        if (locatedString.startsWith(currentCity) || currentCity.startsWith(locatedString)) {
            cityMatch = "1";
        } else {
            PrefsHelper.getString(hostActivity, "lastCity", "深圳市");
            cityMatch = "0";
        }
        // 请求推荐线路接口
        String latitude = PrefsHelper.getString(hostActivity, "latitude", "0");
        String longitude = PrefsHelper.getString(hostActivity, "longitude", "0");
        if (latitude.equals("")) {
            latitude = "0";
        }
        if (longitude.equals("")) {
            longitude = "0";
        }
        ApiRequests.recommendLine(workHomeCallback, userId, longitude, latitude, cityMatch);
    }

    ResponseCallback<LineResponseModel.WorkAndHomeLineDetailResponse> workHomeCallback;

    {
        workHomeCallback = new ResponseCallback<LineResponseModel.WorkAndHomeLineDetailResponse>() {
            @Override
            public void onResponse(LineResponseModel.WorkAndHomeLineDetailResponse response) {
                handleWorkHome(response);
            }

            @Override
            public void onError(String errorString, Exception e) {
                // hide recommendations view
                if (llRecommend != null)
                    llRecommend.setVisibility(View.GONE);
            }

            // A "0000" reply shows the lines; any other result, or an exception while showing
            // them, hides the recommendation section.
            public void handleWorkHome(LineResponseModel.WorkAndHomeLineDetailResponse response) {
                if (response != null) {
                    if (response.result.equals("0000")) {
                        try {
                            showWorkHomeLines(response);
                        } catch (RuntimeException ex) {
                            // 若有异常线路不显示
                            if (llRecommend != null)
                                llRecommend.setVisibility(View.GONE);
                            LogUtil.error(TAG, ex.toString());
                        }
                    } else { // 数据请求失败 线路不显示
                        if (llRecommend != null)
                            llRecommend.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Clears and refills the shared list, then hands that same list object to the adapter. An
     * empty reply hides the section but still passes the now-empty list so old rows disappear.
     */
    private void showWorkHomeLines(
            LineResponseModel.WorkAndHomeLineDetailResponse response) { // 展示推荐线路

        recommendLines.clear();

        if (response.data != null && response.data.size() > 0) {
            llRecommend.setVisibility(View.VISIBLE);
            recommendLines.addAll(response.data);
            recommendLinesAdapter.setLines(recommendLines);
            // ListView和ScrollView的冲突解决
            lvLines.setFocusable(false);
            searchLinesLayout.smoothScrollTo(0, 0);
        } else {
            llRecommend.setVisibility(View.GONE);
            recommendLinesAdapter.setLines(recommendLines);
        }

    }

    @SuppressLint("NewApi")
    private void blurBitmap(Bitmap bmp) {
        Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 10, bmp.getHeight() / 10, false);
        FastBlurUtil.doBlur(bmp, 80, true);
        new BitmapDrawable(bmp);
    }

    /**
     * Blurs the bitmap in place with RenderScript, reading and writing one allocation and copying
     * the result back into bmp, so the screenshot itself is changed. The radius must be within
     * ScriptIntrinsicBlur's range of above 0 up to 25.
     */
    @SuppressLint("NewApi")
    private void blurIntoView(ImageView viewToBlur, Bitmap bmp, int radius) {
        RenderScript rs = RenderScript.create(hostActivity);
        Allocation input = Allocation.createFromBitmap(rs, bmp);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, input.getElement());
        blur.setInput(input);
        blur.setRadius(radius);
        blur.forEach(input);
        input.copyTo(bmp);
        viewToBlur.setBackground(new BitmapDrawable(getResources(), bmp));
        rs.destroy();
    }

    // 地址搜索弹窗
    @SuppressLint("NewApi")
    private void showSearchPopup() {
        MainActivity.setBackKeyListener(new MainActivity.BackKeyListener() {
            @Override
            public void onBackKey(int keyCode) {
                // 返回键被按下,关闭弹窗
                LogUtil.error(TAG, "点击了返回按钮");
                if (addressPopup != null)
                    dismissSearchPopup();
            }
        });
        // MainActivity reads this flag; dismissSearchPopup sets it back to false.
        MainActivity.searchPopupShowing = true;
        final View popWindowView = LayoutInflater.from(hostActivity)
                .inflate(R.layout.main_pop_window, null);
        final LinearLayout pop_content_layout = (LinearLayout) popWindowView.findViewById(R.id.ll_pop_content);
        popTopLayout = (LinearLayout) popWindowView
                .findViewById(R.id.ll_pop_top);
        startEdit = (EditText) popWindowView.findViewById(R.id.edit_start);
        endEdit = (EditText) popWindowView.findViewById(R.id.edit_end);
        ImageView iv_bg = (ImageView) popWindowView.findViewById(R.id.iv_bg);
        TextView tv_bg = (TextView) popWindowView.findViewById(R.id.tv_bg);
        MaterialRippleLayout mrl_serach = (MaterialRippleLayout) popWindowView
                .findViewById(R.id.mrl_serach);
        searchListView = (ListView) popWindowView.findViewById(R.id.lv_addr_search);// 搜索的地址
        historyListView = (ListView) popWindowView.findViewById(R.id.lv_addr_search_his);// 历史的地址
        ImageView ivReverse = (ImageView) popWindowView
                .findViewById(R.id.iv_reverse);
        cancelStartView = (ImageView) popWindowView.findViewById(R.id.iv_cancel_start); // 上车取消按钮
        cancelEndView = (ImageView) popWindowView.findViewById(R.id.iv_cancel_end);// 下车取消按钮
        popWindowView.findViewById(R.id.v_pop_dismiss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSearchPopup();
            }
        });

        iv_bg.setVisibility(View.VISIBLE);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        iv_bg.getLayoutParams().height = height;
        iv_bg.getLayoutParams().width = width;
        // Each opening starts with suggestions allowed, both sides counted as picked, since they
        // hold existing choices, and history showing.
        suppressSuggest = false; // 是否屏蔽自动搜索
        startPicked = true;// 上车点有无选点
        endPicked = true;// 下车点有无选点
        showHistory = true;
        ivReverse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popup swap: exchanges the fields and the picked flags, sets both skip flags so
                // the two setText calls below do not search, relabels the boxes, and moves focus
                // and the cursor to the other box.
                swapAddresses();
                skipStartWatch = true;//屏蔽文本监听
                skipEndWatch = true;

                // A picked side moves with its address, so a side with free text still blocks the
                // popup search after the swap.
                boolean tempSelected = startPicked;// 地点交换后选点状态交换
                startPicked = endPicked;
                endPicked = tempSelected;

                // 地点交换
                boolean isStartMyLocation = "当前位置"
                        .equals(startEdit.getText().toString());// 检查是否上车地点为当前位置
                boolean isEndMyLocation = "当前位置".equals(endEdit.getText()
                        .toString());
                if (isStartMyLocation) { // 地点交换后显示当前位置或当前所在地点
                    endEdit.setText("当前位置");

                } else {
                    endEdit.setText(endAddressName);
                }

                if (isEndMyLocation) { // 地点交换后显示当前位置或当前所在地点
                    startEdit.setText("当前位置");
                } else {
                    startEdit.setText(startAddressName);
                }

                // The active side flips with the swap. When the start box had focus, focus moves
                // to the end box with its cursor at the end of the text, and the other way round.
                if ("1".equals(editFocus)) {
                    editFocus = "2";
                    if (startEdit.hasFocus()) { // 当前焦点在上车点文本框
                        startEdit.clearFocus(); // 清除焦点切换焦点
                        endEdit.setCursorVisible(true);
                        if (!TextUtils.isEmpty(endEdit.getText().toString())) { //光标移到末尾
                            endEdit.setSelection(endEdit.getText().toString().length());
                        }
                    }
                } else if ("2".equals(editFocus)) {
                    editFocus = "1";
                    if (endEdit.hasFocus()) {
                        endEdit.clearFocus();
                        startEdit.setCursorVisible(true);
                        if (!TextUtils.isEmpty(startEdit.getText().toString())) { //光标移到末尾
                            startEdit.setSelection(startEdit.getText().toString().length());
                        }
                    }
                }


            }
        });
        // The boxes are filled before the TextWatchers are attached below, so these setText calls
        // neither search nor clear the picked flags.
        if (!TextUtils.isEmpty(startAddressName)) {
            if ("当前位置".equals(editStart.getText().toString())) {
                startEdit.setText("当前位置");
            } else {
                startEdit.setText(startAddressName);
            }
            // Only the side being edited shows its cancel icon.
            if (isStartEditing) {
                cancelStartView.setVisibility(View.VISIBLE);
            } else {
                cancelStartView.setVisibility(View.INVISIBLE);
            }
        } else {
            startEdit.setText("");
        }

        if (!TextUtils.isEmpty(endAddressName)) {
            endEdit.setText(endAddressName);
            if ("当前位置".equals(editEnd.getText().toString())) {
                endEdit.setText("当前位置");
            } else {
                endEdit.setText(endAddressName);
            }
            if (!isStartEditing) { // 正在编辑下车点，显示取消键
                cancelEndView.setVisibility(View.VISIBLE);
            } else {
                cancelEndView.setVisibility(View.INVISIBLE);
            }
        } else {
            endEdit.setText("");
        }
        historyStore = SearchHistoryStore.getInstance(getActivity());

        searchAdapter = new UserAddressSearchAdapter(hostActivity);
        historyAdapter = new UserAddressSearchAdapter(hostActivity);
        popWindowView.setFocusable(true);
        popWindowView.setFocusableInTouchMode(true);
        pop_content_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtil.error(TAG, "popWindowView.setOnKeyListener ");
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissSearchPopup();
                }
                return false;
            }
        });

        // The popup's search button uses type 2, which also requires both sides to be picked.
        mrl_serach.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openLineSearch(2);
            }
        });


        cancelStartView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An emptied side counts as picked, so it no longer blocks openLineSearch(2).
                startPicked = true;
                clearStartAddress();
            }
        });

        cancelEndView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                endPicked = true;
                clearEndAddress();
            }
        });
        // 显示历史记录,点选后收起列表
        historyListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // History items are picked with scope 1 and suggestions with scope 2. The scope
                // decides whether the city is taken from the picked address.
                onSuggestionPicked(parent, position, 1);
            }
        });
        // 显示自动匹配的内容列表,点选后收起列表
        searchListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                onSuggestionPicked(parent, position, 2);
            }
        });
        // startEdit为上车点对应的EditText
        startEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                LogUtil.error(TAG, "start    onTextChanged");
                editFocus = "1";
                cancelEndView.setVisibility(View.INVISIBLE);
                // An empty change during a swap returns early and leaves skipStartWatch set for
                // the next change.
                if (TextUtils.isEmpty(s.toString()) && skipStartWatch) {
                    return;
                }
                // A change caused by the swap consumes the flag and does nothing else.
                if (skipStartWatch) {
                    skipStartWatch = false;
                } else {
                    if (!suppressSuggest) {
                        if ("".equals(startEdit.getText().toString())) {//起点框清空显示历史纪录
                            cancelStartView.setVisibility(View.INVISIBLE);
                            startPicked = true;
                            showHistory = true;
                            searchListView.setVisibility(View.GONE);
                            new AddressHistoryTask().execute();
                        } else {
                            historyListView.setVisibility(View.GONE);
                            startPicked = false;
                            showHistory = false;
                            searchKeyword = s.toString();
                            cancelStartView.setVisibility(View.VISIBLE);
                            // 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
                            suggestionSearch
                                    .requestSuggestion(new SuggestionSearchOption()
                                            .keyword(s.toString())
                                            .city(currentCity));
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                editFocus = "1";
                LogUtil.error(TAG, "start    beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                editFocus = "1";
                LogUtil.error(TAG, "start    afterTextChanged");
            }

        });
        // Touching the start box re-enables suggestions, clears a placeholder label, and shows
        // history. Returning false lets the box handle the touch normally.
        startEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editFocus = "1";
                    suppressSuggest = false;
                    cancelEndView.setVisibility(View.INVISIBLE);
                    // Placeholder labels are cleared on touch so typing starts from an empty box.
                    // The resulting empty-text change is handled by the watcher's cleared branch.
                    if ("当前位置".equals(startEdit.getText().toString()) || "未读取到当前位置".equals(startEdit.getText().toString())) {
                        startEdit.setText("");
                    }
                    refreshStartSuggestions();
                    LogUtil.error(TAG, "start    setOnTouchListener");
                }
                return false;
            }
        });

        // The end box's watcher; it checks suppressSuggest before the skip flag, so a suppressed
        // change leaves skipEndWatch set.
        endEdit.addTextChangedListener(new TextWatcher() {// endEdit为下车点对应EditText
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                LogUtil.error(TAG, "end    onTextChanged");
                editFocus = "2";
                cancelStartView.setVisibility(View.INVISIBLE);
                if (suppressSuggest) {
                    return;
                }
                if (TextUtils.isEmpty(s.toString()) && skipEndWatch) {
                    return;
                }

                if (skipEndWatch) {
                    skipEndWatch = false;
                } else {
                    // An emptied end box shows history and counts as picked; any other text clears
                    // the picked flag and asks for suggestions.
                    if ("".equals(endEdit.getText().toString())) { //终点文字清空显示历史记录
                        cancelEndView.setVisibility(View.INVISIBLE);
                        searchListView.setVisibility(View.GONE);
                        endPicked = true;
                        showHistory = true;
                        new AddressHistoryTask().execute();
                    } else {
                        historyListView.setVisibility(View.GONE);

                        endPicked = false;
                        showHistory = false;
                        searchKeyword = s.toString();
                        cancelEndView.setVisibility(View.VISIBLE);
                        // 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
                        suggestionSearch
                                .requestSuggestion(new SuggestionSearchOption()
                                        .keyword(s.toString()).city(currentCity));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                editFocus = "2";
                LogUtil.error(TAG, "end    beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                editFocus = "2";
                LogUtil.error(TAG, "end    afterTextChanged");

            }

        });
        // Touching the end box re-enables suggestions, clears a placeholder label, and shows
        // history.
        endEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editFocus = "2";
                    suppressSuggest = false;
                    cancelStartView.setVisibility(View.INVISIBLE);
                    if ("当前位置".equals(endEdit.getText().toString()) || "未读取到当前位置".equals(endEdit.getText().toString())) {
                        endEdit.setText("");
                    }
                    refreshEndSuggestions();
                    LogUtil.error(TAG, "end    setOnTouchListener");
                }
                return false;
            }
        });

        // 创建PopWindow对象
        addressPopup = new PopupWindow(popWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置能够获取Focus
        addressPopup.setFocusable(true);

        // The popup is focusable so its boxes can receive keyboard input.
        addressPopup.setTouchable(true);

        // Closes the wait dialog shown by showSearchPopupWithScreenshot once the popup is built.
        if (loadingDialog != null) {
            loadingDialog.dismiss();// 关闭loadingDialog
        }

        // The blur runs only above API 16, where ScriptIntrinsicBlur exists. Older devices, and a
        // missing screenshot, get a translucent dark background instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            tv_bg.setVisibility(View.GONE);
            if (screenShot != null) { // 高斯模糊截屏
                blurIntoView(iv_bg, screenShot, 25);
            } else { // 无截屏时使用半透明背景
                tv_bg.setVisibility(View.VISIBLE);
                tv_bg.setBackgroundColor(getResources().getColor(R.color.c4d000000));
            }
        } else { // 不显示模糊效果
            iv_bg.setVisibility(View.GONE);
            tv_bg.setVisibility(View.VISIBLE);
            tv_bg.setBackgroundColor(getResources().getColor(R.color.c4d000000));
        }
        addressPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        // Any dismissal, including one the popup window starts itself, goes through the closing
        // animation, hides the keyboard, and copies state back to the main page.
        addressPopup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissSearchPopup();
            }
        });
        if (addressPopup != null) {
            // Old suggestions are dropped and the geocode index reset, so replies belong to the
            // new session.
            searchResults.clear();
            curSearchIndex = 0;
            new AddressHistoryTask().execute();
            // 开启地址动画
            popupLocation = new int[2];
            // 获得起始点的坐标
            llAddressChoose.getLocationOnScreen(popupLocation);
            llAddressChoose.measure(0, 0);
            llAddressChoose.getHeight();
            DisplayMetrics dm2 = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(dm2);
            screenHeight = getActivity().getWindow().getWindowManager()
                    .getDefaultDisplay().getHeight();
            // 历史记录列表从底部移入
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(historyListView, "translationY",
                    screenHeight, 15);
            // The history list rises from below the screen to 15 px over 300 ms, in step with the
            // top bar.
            ofFloat.setDuration(300);
            ofFloat.start();

            // The top bar moves from the address row's screen y to 0, so it seems to lift off the
            // main page.
            ObjectAnimator oa = ObjectAnimator.ofFloat(popTopLayout, "translationY",
                    popupLocation[1], 0);
            oa.setTarget(popTopLayout);
            oa.setDuration(300);
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // After the animation, history shows only if it has entries, and focus goes to
                    // the side chosen by isStartEditing.
                    if (historyAddresses.size() > 0) {
                        historyListView.setVisibility(View.VISIBLE);
                    } else {
                        historyListView.setVisibility(View.GONE);
                    }

                    if (isStartEditing) { // start地址编辑

                        endEdit.clearFocus();
                        focusEditText(startEdit);
                    } else {
                        startEdit.clearFocus();
                        focusEditText(endEdit);
                    }
                }
            });
            oa.start();
            addressPopup.showAtLocation(flContent, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Applies a picked list item to the active side. suppressSuggest stops the resulting setText
     * calls from searching. An item whose detail is "当前位置" is the current-location entry: its name
     * fills all three strings, the box shows the label, and it is not saved to history. Otherwise
     * the detail comes from showDetail, then the typed text, then the name.
     */
    private void onSuggestionPicked(AdapterView<?> parent, int position,
                                    int scope) {
        AddressSearch selectedAddress = (AddressSearch) parent
                .getItemAtPosition(position);
        if (selectedAddress == null) {
            return;
        }

        suppressSuggest = true;

        if (searchListView.getVisibility() == View.VISIBLE) {
            searchListView.setVisibility(View.GONE);
        }
        if (historyListView.getVisibility() == View.VISIBLE) {
            historyListView.setVisibility(View.GONE);
        }
        startEdit.clearFocus();
        endEdit.clearFocus();

        String publicAddressName = selectedAddress.getAddressName();
        double latitude = selectedAddress.getLatLng().latitude;
        double longitude = selectedAddress.getLatLng().longitude;
        boolean fromHistory;
        // editFocus decides the side; any value other than "1" writes the end side.
        if ("1".equals(editFocus)) { // 选择上车点,start地址

            startPicked = true;
            startLatitude = latitude;
            startLongitude = longitude;

            if ("当前位置".equals(selectedAddress.getAddressDetail())) {
                startAddress = selectedAddress.getAddressName();
                startAddressDetail = selectedAddress.getAddressName();
                startAddressName = selectedAddress.getAddressName();
                editStart.setText("当前位置");
                startEdit.setText("当前位置");
                fromHistory = true;// 选择了当前位置
            } else {
                startAddress = selectedAddress.getAddressDetail();
                startAddressName = selectedAddress.getAddressName();
                if (selectedAddress.getShowDetail() != null
                        && !"".equals(selectedAddress.getShowDetail())) {
                    startAddressDetail = selectedAddress.getShowDetail();
                } else if (!TextUtils.isEmpty(startEdit.getText().toString())) {
                    startAddressDetail = startEdit.getText().toString();
                } else {
                    startAddressDetail = selectedAddress.getAddressName();
                }
                editStart.setText(startAddressName);
                startEdit.setText(startAddressName);
                fromHistory = false;
            }
            // Only history picks take the city from the stored address. For a suggestion pick,
            // startCity stays as onGetReverseGeoCodeResult last set it.
            if (scope == 1 && !TextUtils.isEmpty(startAddress)) {
                startCity = new CityUtil().extractCityName(startAddress);
            }
            // The detail becomes the keyword saved with this history entry.
            searchKeyword = startAddressDetail == null ? "" : startAddressDetail;
            if (!"".equals(startAddressName)) {
                startEdit.setSelection(startEdit.getText().toString().length());
            }
            cancelStartView.setVisibility(View.INVISIBLE);
        } else { // 下车点，end地址
            endPicked = true;
            endLatitude = latitude;
            endLongitude = longitude;
            if ("当前位置".equals(selectedAddress.getAddressDetail())) {
                endAddressName = selectedAddress.getAddressName();
                endAddress = selectedAddress.getAddressName();
                endAddressDetail = selectedAddress.getAddressName();
                editEnd.setText("当前位置");
                endEdit.setText("当前位置");
                fromHistory = true;
            } else {
                endAddress = selectedAddress.getAddressDetail();
                endAddressName = selectedAddress.getAddressName();

                if (selectedAddress.getShowDetail() != null && !"".equals(selectedAddress.getShowDetail())) {
                    endAddressDetail = selectedAddress.getShowDetail();
                } else if (!TextUtils.isEmpty(endEdit.getText().toString())) {
                    endAddressDetail = endEdit.getText().toString();
                } else {
                    endAddressDetail = selectedAddress.getAddressName();
                }
                editEnd.setText(endAddressName);
                endEdit.setText(endAddressName);
                fromHistory = false;
            }
            if (scope == 1 && !TextUtils.isEmpty(endAddress)) {
                endCity = new CityUtil().extractCityName(endAddress);
            }
            searchKeyword = endAddressDetail == null ? "" : endAddressDetail;
            if (!"".equals(endAddressName)) {
                endEdit.setSelection(endEdit.getText().toString().length());
            }
            cancelEndView.setVisibility(View.INVISIBLE);
        }
        //用动画移回地址图层
        ObjectAnimator oa = ObjectAnimator
                .ofFloat(popTopLayout, "translationY", 0);
        // Moves the top bar back to the top after the list has been hidden.
        oa.setDuration(200);
        oa.start();
        // fromHistory is true only for the current-location entry; every other pick is saved with
        // its coordinates as strings.
        if (!fromHistory) {
            historyStore.saveAddressSearchHistory(publicAddressName,
                    selectedAddress.getAddressDetail(), searchKeyword, latitude
                            + "", longitude + "");
        }
    }

    /**
     * Does nothing while suggestions are suppressed. Otherwise it sets the start cancel icon from
     * the box text and reloads history, whose task ends by hiding the suggestion list.
     */
    private void refreshStartSuggestions() {
        if (suppressSuggest) {
            return;
        }
        if ("".equals(startEdit.getText().toString())) {
            cancelStartView.setVisibility(View.INVISIBLE);
        } else {
            cancelStartView.setVisibility(View.VISIBLE);
        }
        showHistory = true;
        new AddressHistoryTask().execute();
    }

    /**
     * End-side version of refreshStartSuggestions.
     */
    private void refreshEndSuggestions() {
        if (suppressSuggest) {
            return;
        }
        if ("".equals(endEdit.getText().toString())) {
            cancelEndView.setVisibility(View.INVISIBLE);
        } else {
            cancelEndView.setVisibility(View.VISIBLE);
        }
        showHistory = true;
        new AddressHistoryTask().execute();
    }

    // 让文本框获得焦点并弹出键盘
    private void focusEditText(final EditText et) {
        if (!TextUtils.isEmpty(et.getText().toString())) {
            et.setSelection(et.getText().toString().length());
        }

        et.setCursorVisible(true);
        et.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();

        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
            }
        }, 200);
    }

    // 隐藏输入法
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),
                0);
    }

    // 关闭页面动画
    private void dismissSearchPopup() {
        LogUtil.error(TAG, "监听返回11111");
        MainActivity.searchPopupShowing = false;
        refreshEditTexts();

        startEdit.clearFocus();
        endEdit.clearFocus();

        ObjectAnimator oa = ObjectAnimator.ofFloat(popTopLayout, "translationY", 0,
                popupLocation[1]);
        oa.setDuration(300);
        oa.start();

        final ListView lv_address;
        // Animates whichever list is visible; when the suggestion list is gone, that is the
        // history list.
        if (searchListView.getVisibility() == View.GONE) {
            lv_address = historyListView;
        } else {
            lv_address = searchListView;
        }

        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(lv_address,
                "translationY", 15, screenHeight);
        ofFloat.setTarget(lv_address);
        ofFloat.setDuration(400);
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtil.error(TAG, "监听返回--结束");

                if ("1".equals(editFocus)) {
                    hideKeyboard(startEdit);
                } else {
                    hideKeyboard(endEdit);
                }
                if (addressPopup != null) {
                    addressPopup.dismiss(); // 关闭弹窗
                }
                animation.cancel();
            }
        });
        ofFloat.start();
    }

    // 清空上车点
    private void clearStartAddress() {
        startLongitude = 0.0;
        startLatitude = 0.0;
        startAddressName = "";
        startAddress = "";
        startAddressDetail = "";
        startCity = "";
        editStart.setText("");
        startEdit.setText("");
        searchKeyword = "";
        cancelStartView.setVisibility(View.INVISIBLE);
        refreshHistoryList();
    }

    // 清空下车点
    private void clearEndAddress() {
        endLatitude = 0.0;
        endLongitude = 0.0;
        endAddressName = "";
        endAddress = "";
        endAddressDetail = "";
        endCity = "";
        editEnd.setText("");
        endEdit.setText("");
        searchKeyword = "";
        cancelEndView.setVisibility(View.INVISIBLE);
        refreshHistoryList();
    }

    // 历史记录显示
    private void refreshHistoryList() {
        if (historyAddresses.size() > 0) {
            searchListView.setVisibility(View.GONE);
            historyListView.setVisibility(View.VISIBLE);
            historyAdapter.updateAddresses(historyAddresses, "");
            historyListView.setAdapter(historyAdapter);
        } else {
            searchListView.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
        }

    }

    /**
     * Handles the ButterKnife-bound views, plus popup children that register this fragment as
     * their listener. Ids with no case here do nothing.
     */
    @Override
    @OnClick({R.id.ll_notice_close, R.id.iv_red_packets, R.id.ll_notice, R.id.fl_notice_info, R.id.iv_notice_close,
            R.id.edit_start, R.id.edit_end, R.id.ll_switch, R.id.iv_check_ticket})
    public void onClick(View v) {// 页面各布局的点击事件
        Intent intent = new Intent(hostActivity, MainFragment.class);
        intent.putExtra("fromClass", MainFragment.class.getSimpleName());
        switch (v.getId()) {
            case R.id.fl_notice_info: {// 打开紧急公告页面
                TCAgent.onEvent(hostActivity, "1.2顶部紧急公告", userId);
                Intent notice_intent = new Intent(getActivity(), LtbWebViewActivity.class);
                notice_intent.putExtra("url", noticeUrl);
                notice_intent.putExtra("title", "紧急通知");
                startActivity(notice_intent);
                break;
            }
            case R.id.ll_notice_close: { // 关闭紧急公告
                TCAgent.onEvent(hostActivity, "1.2.2关闭", userId);
                flNoticeInfo.setVisibility(View.GONE);

                break;

            }

            // Records which side is being edited before opening the popup, which focuses that
            // side.
            case R.id.edit_start: {// 编辑起点
                isStartEditing = true;
                editFocus = "1";
                showSearchPopupWithScreenshot();
                break;
            }
            case R.id.edit_end: {//编辑终点
                isStartEditing = false;
                editFocus = "2";
                showSearchPopupWithScreenshot();
                break;
            }
            case R.id.iv_red_packets: { // 点击这个图标弹出登录窗
                TCAgent.onEvent(hostActivity,
                        "1.10新人红包图标", userId);
                fromRedPacket = true;
                showRedPacketDialog();
                break;
            }
            // Only a logged-in user can check; the reply to loadTicketCheck then shows the result.
            case R.id.iv_check_ticket: {// 查看车票
                //检查登陆情况，如果已登录查看车票
                if (LoginDialog.getLoginDialog(getActivity()).checkLogin()) {
                    pendingTicketCheck = true;
                    loadTicketCheck();
                }
                break;
            }
            // The side menu opens only when a network is available.
            case R.id.ll_switch: {// 打开侧滑菜单
                if (NetworkUtils.isNetworkAvailable(hostActivity)) {
                    MainActivity.slidingMenu.toggle(true);
                }
                break;
            }
            case R.id.ll_notice: { // 消息
                if (NetworkUtils.isNetworkAvailable(hostActivity)) {
                    // Waits for the running message check, so the list never opens with an
                    // outdated reply.
                    if (loadingMessages) {
                        CustomToast2.makeText(hostActivity, "正在加载消息，请稍候", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (newMsgResp != null) {
                        MainActivity.fromMessageList = true;
                        Intent intent2 = new Intent(hostActivity, MyMessageListActivity.class);
                        intent2.putExtra("new_msg_resp", newMsgResp);
                        startActivity(intent2);
                    } else {
                        CustomToast2.makeText(hostActivity, "您暂时没有消息", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    /**
     * Only a "0000" reply changes the flags. has_ticket "1" or "0" sets the icon and the flag;
     * other values leave them. checked_another "1" stores the server message. A pending check is
     * always consumed here, even for a non-"0000" reply.
     */
    private void applyTicketStatus(HasAvailableTicket response) {
        if ("0000".equals(response.result)) {
            if ("1".equals(response.data.has_ticket)) {
                ivCheckTicket
                        .setBackgroundResource(R.drawable.main_ticket_check_able);
                hasTicket = true;
                cirLoading.setVisibility(View.VISIBLE);
            } else if ("0".equals(response.data.has_ticket)) {
                ivCheckTicket
                        .setBackgroundResource(R.drawable.main_ticket_check_disable);
                cirLoading.setVisibility(View.INVISIBLE);
                hasTicket = false;
            }

            if ("1".equals(response.data.checked_another)) {
                ticketCheckedAnother = true;
                ticketMessage = response.info;
            } else {
                ticketCheckedAnother = false;
            }
        }
        if (pendingTicketCheck) {
            pendingTicketCheck = false;
            showTicketResult();// 刷票后直接显示票结果
        }
    }

    /**
     * The checked-elsewhere alert takes priority, then the "no ticket" alert; only when neither
     * applies does the ticket screen open.
     */
    private void showTicketResult() { // 检查车票结果
        if (ticketCheckedAnother) {
            showAlert("温馨提示", ticketMessage);
        } else if (!hasTicket) {
            showAlert("温馨提示", "您还没有车票，请先购票");
        } else {
            Intent intent = new Intent(hostActivity, TicketAndCardActivity.class);// 进入到验票界面
            startActivity(intent);
        }
    }

    // 提示警告
    private void showAlert(String title, String msg) {
        if (msg == null || "".equals(msg)) {
            msg = "您暂不能验票";
        }

        final LTBAlertDialog ltbalertDialog = LTBAlertDialog.getLtbAlertDialog(hostActivity, true, true);
        ltbalertDialog.setTitle(title)
                .setMessage(msg).setOnPositiveClickListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ltbalertDialog.dismiss();
            }
        }).show();
    }


    /**
     * The wait dialog is shown before the screenshot, and showSearchPopup closes it. A null
     * screenshot is handled inside showSearchPopup with a plain tinted background.
     */
    private void showSearchPopupWithScreenshot() {
        loadingDialog = FrameWaitDialog.getInstance(hostActivity);
        loadingDialog.show();
        screenShot = ScreenShot.takeScreenShot(getActivity());
        // 显示pop
        if (screenShot != null) {
            showSearchPopup();
        } else {
            showSearchPopup();
        }
    }

    /**
     * Handles one reply of the reverse-geocode chain. When the suggestions were replaced during
     * the request, the reply is dropped and a request is made for the new list at curSearchIndex,
     * which is 0 after the reset. A failed reply only logs, so no next request is made and the
     * chain stops.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        reversePending = false;
        // For example, with a request for suggestion A in flight, new suggestions X and Y arrive.
        // When A's answer comes back, it is ignored and X is requested.
        if (reverseStale) {
            reverseStale = false;
            if (searchResults.size() > curSearchIndex && searchResults.get(curSearchIndex).getLatLng() != null) {
                reversePending = geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(searchResults.get(curSearchIndex).getLatLng()));
            }
            return;
        }
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) { // 获取反向地理编码结果
            LogUtil.info(TAG, "百度地图无法获取具体地址");

        } else {

            LogUtil.error(TAG, "地点 = " + result.getAddress());

            if ("1".equals(editFocus)) {
                // An address set by a list pick is kept; only an empty one takes the geocoded
                // address.
                startAddress = TextUtils.isEmpty(startAddress) ? result.getAddress() : startAddress;
                this.startCity = result.getAddressDetail().city;

                CityUtil cityUtil = new CityUtil();
                // The CityUtil result replaces the SDK's city value from the previous line.
                startCity = cityUtil.extractCityName(result.getAddress());

                LogUtil.errorJoined(TAG, "startAddressDetail=", startAddress, "startCity =", startCity);
            } else {

                endAddress = (endAddress != null && !"".equals(endAddress)) ? endAddress
                        : result.getAddress();
                endCity = result.getAddressDetail().city;

                CityUtil cityUtil = new CityUtil();
                endCity = cityUtil.extractCityName(result.getAddress());

                LogUtil.errorJoined(TAG, "endAddressDetail=", endAddress, "endCity =", endCity);
            }
            try {
                handleReverseGeoResult(result);
            } catch (IndexOutOfBoundsException e) {
                LogUtil.error(TAG, e.toString());
            }
        }
    }

    /**
     * Writes the geocoded address into the item at curSearchIndex, redraws the list, then advances
     * the index and requests the next item. With 3 items, replies for indexes 0, 1 and 2 each
     * trigger the next request until the index reaches 3. The chain also stops at an item without
     * coordinates.
     */
    private void handleReverseGeoResult(ReverseGeoCodeResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            CustomToast2.makeText(getActivity(), "抱歉，未能找到结果",
                    Toast.LENGTH_SHORT).show();
        } else {
            // 反向地址转换成功
            if (searchResults != null && searchResults.size() > 0) {
                searchResults.get(curSearchIndex).setAddressDetail(
                        result.getAddress());
            }
            LogUtil.errorJoined(TAG, " mSearchs.size() = ", searchResults.size(), "   curSearchindex = ", curSearchIndex);
            showSearchResults();
            if (searchResults.size() > curSearchIndex) {
                curSearchIndex++;
                LogUtil.errorJoined(TAG, " mSearchs.size() = ", searchResults.size(), "   curSearchindex = ", curSearchIndex);
                // 搜索下一个位置
                if (searchResults.size() > curSearchIndex) {
                    LatLng nextLatLng = searchResults.get(curSearchIndex)
                            .getLatLng();
                    if (nextLatLng != null) {
                        reversePending = geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(nextLatLng));
                    }
                }
            }
        }
    }

    // 更新搜索结果列表
    private void showSearchResults() {
        // The suggestion list shows only when there are results and history is not wanted;
        // otherwise it is hidden.
        if (searchResults.size() > 0) {
            if (!showHistory) {
                historyListView.setVisibility(View.GONE);
                historyListView.setVisibility(View.GONE);
                searchAdapter.updateAddresses(searchResults, searchKeyword);
                searchListView.setAdapter(searchAdapter);
                searchListView.setVisibility(View.VISIBLE);
            } else {
                searchListView.setVisibility(View.GONE);
            }
        } else {
            searchListView.setVisibility(View.GONE);
        }
    }

    /**
     * Any RuntimeException from building the results is ignored, leaving searchResults as far as
     * it got.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        try {
            handleSuggestions(result);
        } catch (RuntimeException ex) {
            // ignore
        }
    }

    /**
     * Keeps suggestions that have a name and a point in the current city, where either city name
     * contains the other, so "深圳" matches "深圳市". When a geocode request is still running, the old
     * chain is marked stale instead of starting a second request.
     */
    private void handleSuggestions(SuggestionResult result) {
        if (result != null && result.getAllSuggestions() != null) {
            searchResults.clear();
            curSearchIndex = 0;
            if (reversePending) {
                reverseStale = true;
            }
            for (SuggestionResult.SuggestionInfo info : result
                    .getAllSuggestions()) {
                if (info.key != null && info.pt != null) {
                    if (!currentCity.contains(info.city)
                            && !info.city.contains(currentCity)) { // 只保留当前城市的结果
                        continue;
                    }
                    AddressSearch addressSearch = new AddressSearch();
                    addressSearch.setAddressName(info.key);
                    addressSearch.setLatLng(info.pt);
                    searchResults.add(addressSearch);
                }
            }
            // Reverse geocoding starts with the first result only, or once a pending one returns,
            // and handleReverseGeoResult requests the next one. One request is in flight at a
            // time, and curSearchIndex tells which item a reply belongs to.
            if (!reversePending && searchResults.size() > 0) {// 从第一个结果开始逐个反查地址
                if (searchResults.get(0).getLatLng() != null) {
                    reversePending = geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(searchResults.get(0).getLatLng()));
                }
            }
        }
    }

    /**
     * Dismisses the login popup, unregisters the three receivers (failures are logged), removes
     * pending handler messages so the countdown and the guide timer stop, and unbinds the views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loginPopup != null)// 关闭pop
            loginPopup.dismiss();
        if (cirLoading != null) {
            cirLoading.destroyDrawingCache();
        }
        try {
            if (cityChangeReceiver != null)
                hostActivity.unregisterReceiver(cityChangeReceiver);
            if (defaultAddrReceiver != null)
                hostActivity.unregisterReceiver(defaultAddrReceiver);
            if (loginChangeReceiver != null)
                hostActivity.unregisterReceiver(loginChangeReceiver);
        } catch (RuntimeException ex) {
            LogUtil.error(TAG, ex.toString());
        }
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * Cuts everything up to and including the first "省", or failing that, up to and including
     * "中国". For example, "广东省深圳市南山区" becomes "深圳市南山区". The result goes to the handler as message
     * 1. An empty or null address sends message 2 with the "no location" placeholder.
     */
    private void sendDefaultAddress(String defaultAddrStr) {
        LogUtil.info(TAG, "location getDefaultAddr");
        if (defaultAddrStr != null && !"".equals(defaultAddrStr)) {
            String provinceStr = "省";
            if (defaultAddrStr.contains(provinceStr)) {// 去掉省及之前的部分
                defaultAddrStr = defaultAddrStr.substring(defaultAddrStr.indexOf(provinceStr) + 1);
            } else if (defaultAddrStr.contains("中国")) {
                defaultAddrStr = defaultAddrStr.substring(defaultAddrStr.indexOf("中国") + "中国".length());
            }
            Message msg = Message.obtain();
            msg.obj = defaultAddrStr;
            msg.what = 1;
            handler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.obj = "未读取到当前位置";
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Dispatches on the banner target. 1000 opens line results with optional places, 1001 opens
     * ticket purchase with an optional line id, 1002 to 1005 and 1007 need a login, 1006 opens
     * login when there is no token, 1008 and 1009 open chartered bus and tours, and an http or
     * https target opens a web view. Any other target closes the popup and clears it, so the next
     * display rebuilds it.
     */
    private void onBannerClicked(int realPosition) {
        if (bannerTargets.get(realPosition).equals("1000")) {
            //跳转到线路列表界面
            final Intent intent = new Intent(hostActivity, LinesOpenSearchResultActivity.class);
            // banner_info holds JSON, which Gson parses into the start and end places; an empty
            // string skips the extras.
            if (!bannerData.get(realPosition).params_new.banner_info.equals("")) {
                String businessData = bannerData.get(realPosition).params_new.banner_info;

                Gson gson = new Gson();
                BannerModel.WHTicketSearchResultParms wHTicketData = gson.fromJson(businessData, BannerModel.WHTicketSearchResultParms.class);
                intent.putExtra("startAddressDetail", wHTicketData.start_place);
                intent.putExtra("endAddressDetail", wHTicketData.end_place);
            }
            hostActivity.startActivity(intent);
        } else if (bannerTargets.get(realPosition).equals("1001")) { // 1001购票界面
            final Intent intent = new Intent(hostActivity, WHTicketBuyInfoActivity.class);
            if (!bannerData.get(realPosition).params_new.banner_info.equals("")) {
                String businessData = bannerData.get(realPosition).params_new.banner_info;
                Gson gson = new Gson();
                BannerModel.WHTicketParms wHTicketData = gson.fromJson(businessData, BannerModel.WHTicketParms.class);
                intent.putExtra("line_id", wHTicketData.line_id);
            }
            hostActivity.startActivity(intent);

        } else if (bannerTargets.get(realPosition).equals("1002")) { // 1002班线登记
            boolean isLogined = isLoggedIn();
            if (isLogined) {
                Intent intent = new Intent(hostActivity, LineRegistrationActivity.class);
                intent.putExtra("userID", userId);
                hostActivity.startActivity(intent);
            }

        } else if (bannerTargets.get(realPosition).equals("1003")) { // 1003去充值
            boolean isLogined = isLoggedIn();
            if (isLogined) {
                Intent intent = new Intent(hostActivity, ToChargeActivity.class);
                intent.putExtra("userID", userId);
                hostActivity.startActivity(intent);
            }

        } else if (bannerTargets.get(realPosition).equals("1004")) {
            boolean isLogined = isLoggedIn();
            if (isLogined) {
                Intent intent = new Intent(hostActivity, AffiliateActivity.class);
                intent.putExtra("userID", userId);
                hostActivity.startActivity(intent);
            }

        } else if (bannerTargets.get(realPosition).equals("1005")) {// 1005查看我的红包
            boolean isLogined = isLoggedIn();
            if (isLogined) {
                Intent intent = new Intent(hostActivity, MyVouchersActivity.class);
                intent.putExtra("userID", userId);
                intent.putExtra("type", "1");
                hostActivity.startActivity(intent);
            }
        } else if (bannerTargets.get(realPosition).equals("1006")) {// 新手红包
            String token = PrefsHelper.getString(hostActivity, "token", "");
            if (token == null || "".equals(token)) {
                Intent intent = new Intent(hostActivity, LoginActivity.class);
                hostActivity.startActivity(intent);
            } else {
                CustomToast2.makeText(hostActivity, "您已经领取过一次了~~", Toast.LENGTH_SHORT).show();
            }
            if (advertPopup != null && advertPopup.isShowing()) {
                advertPopup.dismiss();
            }

        } else if ("1007".equals(bannerTargets.get(realPosition))) {// 1007-优惠券兑换
            boolean isLogined = isLoggedIn();
            if (isLogined) {
                Intent intent = new Intent(getActivity(), ExchangeActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        } else if ("1008".equals(bannerTargets.get(realPosition))) {// 1008-包车
            Intent intent = new Intent(getActivity(), CharteredBusMainActivity.class);
            intent.putExtra("title", "包车");
            startActivity(intent);
        } else if ("1009".equals(bannerTargets.get(realPosition))) {// 1009-周末游
            Intent intent = new Intent(getActivity(), ToursAroundMainActivity.class);
            intent.putExtra("title", "周末游");
            startActivity(intent);
        } else if (bannerTargets.get(realPosition).startsWith("https://") || bannerTargets.get(realPosition).startsWith("http://")) {
            Intent intent = new Intent(hostActivity, LtbWebViewActivity.class);
            intent.putExtra("url", bannerTargets.get(realPosition));
            intent.putExtra("title", bannerData.get(realPosition).name);
            intent.putExtra("msg_title", bannerData.get(realPosition).name);
            startActivity(intent);
        } else {
            if (advertPopup != null) {
                advertPopup.dismiss();
                advertPopup = null;
            }
        }
    }

    /**
     * checkLogin decides whether the login-gated banner targets may open.
     */
    private boolean isLoggedIn() {
        // 判断是否登录
        boolean isLogined = LoginDialog.getLoginDialog(getActivity()).checkLogin();
        return isLogined;
    }

    /**
     * Only reverse geocoding is requested through geoCoder, so forward results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {
    }

    /**
     * Builds the two-step login popup. It opens at phone entry, or at code entry once a code has
     * been requested. When reopened during a countdown it shows the current seconds and lowers
     * them by one; for example, 42 shows "42秒后重发" and leaves 41. Otherwise the resend button is
     * reset.
     */
    private void showRedPacketDialog() {

        final View popWindowView = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_register, null);
        ((LinearLayout) popWindowView.findViewById(R.id.ll_mod)).setOnClickListener(this);
        TextView tvInfo = (TextView) popWindowView.findViewById(R.id.tv_info);
        // 步骤布局
        firstStepLayout = (LinearLayout) popWindowView.findViewById(R.id.ll_first);
        secondStepLayout = (LinearLayout) popWindowView.findViewById(R.id.ll_second);

        phoneInput = (EditText) popWindowView.findViewById(R.id.et_phonenum);

        TextView tvConfirm = (TextView) popWindowView.findViewById(R.id.tv_confirm);
        final EditText etVerification = (EditText) popWindowView.findViewById(R.id.et_verification);
        TextView tvMsgVoice = (TextView) popWindowView.findViewById(R.id.tv_msg_voice);
        TextView tvModifyPhone = (TextView) popWindowView.findViewById(R.id.tv_modify_phone);
        final TextView tvShowPhone = (TextView) popWindowView.findViewById(R.id.tv_show_phone);
        TextView tvFinish = (TextView) popWindowView.findViewById(R.id.tv_finish);
        countdownView = (TextView) popWindowView.findViewById(R.id.tv_count_time);
        if (showPhoneEntry) {// 输入电话
            firstStepLayout.setVisibility(View.VISIBLE);
            secondStepLayout.setVisibility(View.INVISIBLE);

        } else {//输入验证码
            if (countdownRunning) {
                setCountdownText(countdownSeconds-- + "秒后重发", hostActivity.getResources().getColor(R.color.c999999));
            } else {
                resetCountdown();
            }
            tvShowPhone.setText(lastPhone);// 设置为输入的电话
            firstStepLayout.setVisibility(View.INVISIBLE);
            secondStepLayout.setVisibility(View.VISIBLE);

        }

        tvMsgVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // setCountdownText disables this button while counting, so a resend is possible only after
        // resetCountdown.
        countdownView.setOnClickListener(new OnClickListener() { // 重新发送验证码
            @Override
            public void onClick(View v) {
                String phone = tvShowPhone.getText().toString();
                requestVerifyCode(phone, "login");
            }
        });
        tvMsgVoice.setOnClickListener(new OnClickListener() { // 语音验证码
            @Override
            public void onClick(View v) {
                String phone = tvShowPhone.getText().toString();
                requestVerifyCode(phone, "voice_msg");
            }
        });
        // 弹窗上的"立即领取"按钮
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // showPhoneEntry is set before submitPhone validates, so a later reopen starts at
                // the code step even when submitPhone rejected the number.
                showPhoneEntry = false;
                tvShowPhone.setText(phoneInput.getText().toString());
                submitPhone();
                if (!fromRedPacket) {
                    TCAgent.onEvent(hostActivity,
                            "1.1.2.2立即领取");
                } else {
                    TCAgent.onEvent(hostActivity,
                            "1.10.2立即领取");
                }
                if ("".equals(phoneInput.getText().toString())) {
                    CustomToast2.makeText(hostActivity, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (!fromRedPacket) {
                        TCAgent.onEvent(hostActivity,
                                "1.1.2.1输入手机号码", userId);
                    } else {
                        TCAgent.onEvent(hostActivity,
                                "1.10.1 输入手机号码");
                    }
                }
            }
        });

        // Returns to phone entry: the phone step slides in from the left and the code step is
        // hidden when the slide ends.
        tvModifyPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneEntry = true;
                if (!fromRedPacket) {
                    TCAgent.onEvent(hostActivity,
                            "a.1修改手机号", userId);
                } else {
                    TCAgent.onEvent(hostActivity,
                            "g.1修改手机号", userId);
                }
                firstStepLayout.setVisibility(View.VISIBLE);
                slideOutLayout(firstStepLayout);
            }
        });
        // "完成"按钮,提交验证码
        tvFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(hostActivity,
                        "g.3完成", userId);
                if (etVerification.getText() == null || "".equals(etVerification.getText().toString())) {
                    CustomToast2.makeText(hostActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    TCAgent.onEvent(hostActivity,
                            "g.2输入验证码", userId);
                    verifyLogin(tvShowPhone.getText().toString(), etVerification.getText().toString());
                }
            }
        });

        // Closing the login popup shows the red-packet icon again; showing it hides the icon.
        loginPopup = new LtbPopupWindow(popWindowView);
        loginPopup.createPPW(hostActivity,
                new LtbPopupWindow.OnLtbPpwDismissShowListner() {
                    @Override
                    public void setOnPpwContent() {
                    }

                    @Override
                    public void setOnPpwDismissListner() {
                        ivRedPackets.setVisibility(View.VISIBLE);
                    }
                }).setAnim(R.style.Botton_anim).setWidth(-2).setHeight(-2)
                .showAtLocation(rootView.findViewById(R.id.fl_content), Gravity.CENTER);

        ivRedPackets.setVisibility(View.INVISIBLE);
    }


    /**
     * Rejects input while a request is sending, or when the number is empty or not 11 characters.
     * A new number stops any countdown and requests a code. The same number requests one only when
     * no countdown is running. Every accepted case moves to the code step. For example, A counting
     * at 40 and then B resets to 60 and sends to B, while going back to A at 40 sends nothing.
     */
    private void submitPhone() {
        if (codeSending) {
            CustomToast2.makeText(hostActivity, "正在获取验证码，请稍候", Toast.LENGTH_SHORT).show();
            return;
        } else if ("".equals(phoneInput.getText().toString())) {
            CustomToast2.makeText(hostActivity, "电话号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (phoneInput.getText().toString().length() != 11) {
            CustomToast2.makeText(hostActivity, "电话号码长度为11位", Toast.LENGTH_SHORT).show();
            return;
        } else if (!lastPhone.equals(phoneInput.getText().toString())) {
            // 发送验证码
            handler.removeMessages(MSG_RESEND_COUNTDOWN);
            countdownSeconds = COUNTDOWN_SECONDS;
            countdownRunning = false;
            resetCountdown();
            requestVerifyCode(phoneInput.getText().toString(), "login");
        } else if (!countdownRunning) {
            handler.removeMessages(MSG_RESEND_COUNTDOWN);
            countdownSeconds = COUNTDOWN_SECONDS;
            resetCountdown();
            requestVerifyCode(phoneInput.getText().toString(), "login");
        }

        lastPhone = phoneInput.getText().toString();
        secondStepLayout.setVisibility(View.VISIBLE);
        slideInLayout(secondStepLayout);
    }

    ResponseCallback<CommonResp> verifyCodeCallback;

    {
        // SMS request callback; an error stops and resets the countdown so the user can retry.
        verifyCodeCallback = new ResponseCallback<CommonResp>() {

            @Override
            public void onResponse(CommonResp response) {
                handleVerifyCode(response);
            }

            @Override
            public void onError(String errorString, Exception e) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                codeSending = false;
                CustomToast2.makeText(hostActivity, errorString, Toast.LENGTH_SHORT).show();

                handler.removeMessages(MSG_RESEND_COUNTDOWN);
                countdownSeconds = COUNTDOWN_SECONDS;

                countdownRunning = false;
                resetCountdown();
            }

            // A "0000" reply starts the per-second ticks after one second, as long as seconds
            // remain. A "4004" reply shows the server text. Any other code only closes the dialog
            // without starting a countdown.
            public void handleVerifyCode(CommonResp response) {

                codeSending = false;
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                String resultCode = response.result;
                if ("0000".equals(resultCode)) {
                    Toast.makeText(hostActivity, "验证码已发送", Toast.LENGTH_SHORT).show();

                    if (countdownSeconds > 0) {
                        handler.removeMessages(MSG_RESEND_COUNTDOWN);
                        handler.sendEmptyMessageDelayed(MSG_RESEND_COUNTDOWN, 1000);

                    } else {
                        resetCountdown();
                        handler.removeMessages(MSG_RESEND_COUNTDOWN);
                        countdownRunning = false;
                        countdownSeconds = COUNTDOWN_SECONDS;
                    }
                } else if ("4004".equals(resultCode)) {
                    Toast.makeText(hostActivity, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Refuses while a countdown is running, which means 1 to 59 seconds left, or while a request
     * is sending. At 60, after a reset, or at 0 a request is allowed. Sets codeSending before the
     * call so repeated taps are refused.
     */
    private void requestVerifyCode(String phoneNum, String loginType) {

        if (countdownSeconds > 0 && countdownSeconds < COUNTDOWN_SECONDS || codeSending) {
            CustomToast2.makeText(hostActivity, "验证码已发送，请稍后再试",
                    Toast.LENGTH_LONG).show();
            return;
        }

        codeSending = true;
        // 加载中对话框
        loadingDialog = FrameWaitDialog.getInstance(hostActivity);
        loadingDialog.show();
        ApiRequests.sendSmsCode(verifyCodeCallback, phoneNum, loginType);

    }

    // 倒计时按钮的样式
    private void setCountdownText(String msg, int color) {
        if (countdownView != null) {
            countdownView.setText(msg);
            countdownView.setTextColor(color);
            countdownView.setEnabled(false);
        }
    }

    // 恢复获取验证码按钮
    private void resetCountdown() {
        setCountdownText("获取验证码", hostActivity.getResources().getColor(R.color.cff4a39));
        if (countdownView != null)
            countdownView.setEnabled(true);
    }

    ResponseCallback<UserResponseModel.UserLoginResponse> loginCallback;

    {
        loginCallback = new ResponseCallback<UserResponseModel.UserLoginResponse>() {

            @Override
            public void onResponse(UserResponseModel.UserLoginResponse response) {
                handleLogin(response);
            }

            @Override
            public void onError(String errorString, Exception e) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                CustomToast2.makeText(hostActivity, errorString, Toast.LENGTH_SHORT).show();
            }

            // On "0000" with data, stores the new token in the app's preference file, keeps the
            // vouchers, then fetches the user profile; onLoginSuccess runs only after that reply.
            // Other results show the server text.
            public void handleLogin(UserResponseModel.UserLoginResponse response) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (response != null) {

                    if ("0000".equals(response.result)) {
                        if (response.data != null) {

                            loginData = response.data;
                            userId = loginData.user_id;
                            token = loginData.token;
                            LogUtil.info(TAG, "token received");
                            SharedPreferences sp = hostActivity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("token", token);
                            editor.apply();
                            LogUtil.info(TAG, "userID =  " + userId);

                            vouchersInfo = response.data.vouchers_info; // 优惠券信息
                            requestUserInfo(); // 加载用户信息

                        }
                    } else {
                        CustomToast2.makeText(hostActivity, response.info, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Sends the phone number, the code and the app's channel id.
     */
    private void verifyLogin(String phoneNumber, String verificationCode) {

        // 加载中对话框
        loadingDialog = FrameWaitDialog.getInstance(hostActivity);
        loadingDialog.show();

        ApiRequests.loginNew(loginCallback, phoneNumber, verificationCode, MyApplication.getChannelId());
    }

    /**
     * Uses the userId and token just set by handleLogin.
     */
    private void requestUserInfo() {
        ApiRequests.getUserInfo(userInfoCallback, userId, token);
    }

    ResponseCallback<UserResponseModel.UserResponse> userInfoCallback;

    {
        userInfoCallback = new ResponseCallback<UserResponseModel.UserResponse>() {

            @Override
            public void onResponse(UserResponseModel.UserResponse response) {
                handleUserInfo(response);
            }

            @Override
            public void onError(String errorString, Exception e) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                CustomToast2.makeText(hostActivity, errorString, Toast.LENGTH_SHORT).show();
                LogUtil.error(TAG, e.toString());
            }

            // Saves the avatar when present, the phone number, user id, dudu id and nickname, and
            // marks the guide as seen. When the notice switch is on, it binds the push alias
            // "dudu_" plus userId, then finishes the login.
            public void handleUserInfo(UserResponseModel.UserResponse response) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (response != null) {

                    if (!TextUtils.isEmpty(response.data.user_head_img)) {
                        PrefsHelper.setString(hostActivity, "avatar", response.data.user_head_img);
                    }

                    SharedPreferences sp_login = hostActivity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp_login.edit();
                    editor.putString("userName", response.data.phone_number);
                    editor.putString("userID", response.data.ltb_user_id);
                    editor.putBoolean("isGuide", false);
                    editor.putString("duduID", response.data.dudu_id);
                    LogUtil.info(TAG, "登录后保存的昵称=" + response.data.user_nick);
                    editor.putString("nick", response.data.user_nick);
                    editor.apply();
                    if (PrefsHelper.getBoolean(hostActivity, "notice_switch", true)) {
                        PushManager.getInstance().bindAlias(hostActivity, "dudu_" + userId);
                    }

                    onLoginSuccess();

                }
            }
        };
    }

    /**
     * Broadcasts the login change, which this fragment's own receiver also handles. It then closes
     * the login popup, stops and resets the countdown, returns the popup to phone entry, and shows
     * the new-user popup when the login reply had vouchers, else the old-user popup.
     */
    private void onLoginSuccess() {// 账号登陆成功
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // 发送登录状态改变的广播
        Intent intent = new Intent();
        intent.setAction("com.dudubashi.login.change.data");
        hostActivity.sendBroadcast(intent);
        if (loginPopup != null) {
            loginPopup.dismiss();
        }
        handler.removeMessages(MSG_RESEND_COUNTDOWN);// 停止倒计时
        countdownSeconds = COUNTDOWN_SECONDS;
        countdownRunning = false;
        showPhoneEntry = true;
        // 有优惠券时显示新用户弹窗,否则显示老用户弹窗
        if (vouchersInfo != null
                && vouchersInfo.size() > 0) {
            showNewUserPopup();
        } else {
            showOldUserPopup();
        }
    }

    // 从右侧滑入
    private void slideInLayout(final LinearLayout targetLayout) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        mHiddenAction.setDuration(300);

        mHiddenAction.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                targetLayout.clearAnimation();
                targetLayout.setVisibility(View.VISIBLE);
                firstStepLayout.setVisibility(View.GONE);
            }
        });
        targetLayout.startAnimation(mHiddenAction);
    }


    // 从左侧滑入
    private void slideOutLayout(final LinearLayout targetLayout) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        mHiddenAction.setDuration(300);

        mHiddenAction.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                targetLayout.clearAnimation();
                targetLayout.setVisibility(View.VISIBLE);
                secondStepLayout.setVisibility(View.GONE);

            }
        });
        targetLayout.startAnimation(mHiddenAction);
    }

    /*
     * 老用户弹窗：查看红包或者购票
     */
    private void showOldUserPopup() {
        ivRedPackets.setVisibility(View.INVISIBLE);

        final View pop_old_user_main = LayoutInflater.from(hostActivity).inflate(R.layout.pop_old_user_main, null);
        TextView tv_voucher = (TextView) pop_old_user_main.findViewById(R.id.tv_voucher);
        TextView tv_buy_ticket = (TextView) pop_old_user_main.findViewById(R.id.tv_buy_ticket);
        tv_voucher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardPopup != null) {
                    rewardPopup.dismiss();
                }

                if (!fromRedPacket) {
                    TCAgent.onEvent(hostActivity,
                            "a.3.1查看我的红包", userId);
                } else {
                    TCAgent.onEvent(hostActivity,
                            "g.3.1查看我的红包", userId);
                }
                //跳转到红包页面
                Intent intent = new Intent(hostActivity, MyVouchersActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        tv_buy_ticket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardPopup != null) {
                    rewardPopup.dismiss();
                }

                if (!fromRedPacket) {
                    TCAgent.onEvent(hostActivity,
                            "a.3.2 去购票", userId);
                } else {
                    TCAgent.onEvent(hostActivity,
                            "g.3.2 去购票", userId);
                }
            }
        });

        rewardPopup = new LtbPopupWindow(pop_old_user_main);
        rewardPopup.createPPW(hostActivity, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwContent() {
            }

            @Override
            public void setOnPpwDismissListner() {

            }
        }).setAnim(R.style.AnimBottom)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .showAtLocation(rootView.findViewById(R.id.fl_content),
                        Gravity.CENTER);
    }

    /**
     * 新用户弹出
     */
    private void showNewUserPopup() {
        ivRedPackets.setVisibility(View.INVISIBLE);
        final View pop_new_user = LayoutInflater.from(hostActivity).inflate(R.layout.pop_new_user_packet, null);
        ListView lv_red_packet = (ListView) pop_new_user.findViewById(R.id.lv_red_packet);
        TextView tv_buy_ticket = (TextView) pop_new_user.findViewById(R.id.tv_buy_ticket);
        TextView tv_voucher = (TextView) pop_new_user.findViewById(R.id.tv_voucher);
        // 设置红包列表
        MainNewUserVouchersAdapter red_packet_adapter = new MainNewUserVouchersAdapter(getActivity());
        lv_red_packet.setAdapter(red_packet_adapter);
        red_packet_adapter.setVouchers(vouchersInfo); // 登陆后返回的优惠券信息
        CalculateListHeight.reCalculateListHeight(red_packet_adapter, lv_red_packet, 3);
        tv_voucher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardPopup != null) {
                    rewardPopup.dismiss();
                }

                if (!fromRedPacket) {
                    TCAgent.onEvent(hostActivity,
                            "a.3.1查看我的红包", userId);
                } else {
                    TCAgent.onEvent(hostActivity,
                            "g.3.1查看我的红包", userId);
                }

                Intent intent = new Intent(hostActivity, MyVouchersActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        tv_buy_ticket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardPopup != null) {
                    rewardPopup.dismiss();
                }

                if (!fromRedPacket) {
                    TCAgent.onEvent(hostActivity,
                            "a.3.2 去购票", userId);
                } else {
                    TCAgent.onEvent(hostActivity,
                            "g.3.2 去购票", userId);
                }
            }
        });
        rewardPopup = new LtbPopupWindow(pop_new_user);
        rewardPopup.createPPW(hostActivity, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwContent() {
            }

            @Override
            public void setOnPpwDismissListner() {

            }
        }).setAnim(R.style.AnimBottom)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .showAtLocation(rootView.findViewById(R.id.fl_content),
                        Gravity.CENTER);
    }

    /**
     * Plays the splash frame animation. After 5650 ms, MSG_GUIDE_DONE stops it, marks the guide as
     * seen and continues with the network check.
     */
    private void playWelcomeGif() { // 首次进入首页播放引导动画
        LogUtil.error(TAG, "playGif begin");
        gif_view.setImageResource(R.drawable.welcome_splash);
        gif_view.setVisibility(View.VISIBLE);
        guideAnimation = (AnimationDrawable) gif_view.getDrawable();
        guideAnimation.start();
        handler.removeMessages(MSG_GUIDE_DONE);
        handler.sendEmptyMessageDelayed(MSG_GUIDE_DONE, 5650L);
    }

    /**
     * Reads the stored history off the main thread, then rebuilds historyAddresses on the main
     * thread: the current-location entry first, with detail "当前位置" and the cached coordinates,
     * when a default address is saved, followed by the stored entries. Each run clears the list,
     * so of overlapping tasks the last to finish wins.
     */
    class AddressHistoryTask extends AsyncTask<Void, Void, List<AddressSearch>> {
        @Override
        protected List<AddressSearch> doInBackground(Void... params) {
            return historyStore.getAddressSearchHistory();
        }

        @Override
        protected void onPostExecute(List<AddressSearch> result) {
            super.onPostExecute(result);
            historyAddresses.clear();
            AddressSearch loc = new AddressSearch();
            String address = PrefsHelper.getString(hostActivity, "defaultAddr", "");
            loc.setAddressDetail("当前位置");
            loc.setAddressName(address);
            loc.setShowDetail(address);
            loc.setLatLng(new LatLng(cachedLatitude, cachedLongitude));
            // 在历史记录中添加自己的位置
            if (address != null && !"".equals(address)) {
                historyAddresses.add(loc);
            }

            if (result != null && result.size() > 0) {
                historyAddresses.addAll(result);
            }
            // 历史记录显示
            refreshHistoryList();
        }
    }

    /**
     * Applies a default-address broadcast only while locating is 1. The display name falls back to
     * the address itself. An empty address is ignored, but a missing one reaches
     * sendDefaultAddress as null and shows the placeholder.
     */
    private class DefaultAddrReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (locating == 1) {
                String city = intent.getStringExtra("defaultAddr");
                showAddress = intent.getStringExtra("showAddr");
                if (showAddress == null || "".equals(showAddress)) {
                    showAddress = city;
                }
                if (!"".equals(city)) {
                    sendDefaultAddress(city);
                }
            }
        }
    }

    /**
     * Rereads the token and user id after any login change, hides the red-packet icon, and reloads
     * new-user status, ticket status, the red point and messages.
     */
    private class LoginChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            token = PrefsHelper.getString(hostActivity, "token", "");
            userId = PrefsHelper.getString(hostActivity, "userID", "");
            ivRedPackets.setVisibility(View.INVISIBLE);
            loadNewUserStatus(); //判断用户是否是新用户
            loadTicketStatus();// 车票状态
            loadRedPoint();// 消息红点
            loadNewMessages();
        }
    }

    /**
     * Always stores the received city, even an empty one, but only a non-empty city updates
     * currentCity. It then reloads the icons and either popular areas or recommended lines.
     */
    private class CityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String city = intent.getStringExtra("citychanged");
            PrefsHelper.setString(getActivity(), "city", city);

            if (!TextUtils.isEmpty(city)) {
                currentCity = city;
            }

            LogUtil.error(TAG, "ChangeCityDataReceiver 上下班接收到的城市==" + city);
            loadNavIcons();// 刷新图标数据
            if (isNewUser) {
                loadPopularAreas();
            } else {
                loadWorkHomeLines(userId); // 刷新推荐线路
            }
        }
    }

    /**
     * Dispatches fragment messages on the main thread through a weak reference. Once the fragment
     * is gone, messages are dropped.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<MainFragment> fragmentRef;

        public MainHandler(MainFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainFragment host = fragmentRef.get();
            if (host != null) {
                switch (msg.what) {
                    // Reads the saved coordinates, with an empty value treated as "0". They become
                    // both the static cache used by the history entry and the start point. The
                    // start name prefers showAddress, while the address and detail keep the full
                    // address.
                    case 1: {// 默认位置,设置上车点为自己的位置
                        String defaultAddress = (String) msg.obj;
                        SharedPreferences sp = host.getActivity().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
                        host.editStart.setText("当前位置");
                        String lat = sp.getString("latitude", "0");
                        if ("".equals(lat))
                            lat = "0";
                        String lon = sp.getString("longitude", "0");
                        if ("".equals(lon))
                            lon = "0";
                        cachedLatitude = Double.valueOf(lat);
                        cachedLongitude = Double.valueOf(lon);

                        host.startLatitude = Double.valueOf(lat);
                        host.startLongitude = Double.valueOf(lon);
                        // 优先使用showAddress作为上车点名称
                        if (host.showAddress != null && !"".equals(host.showAddress)) {
                            host.startAddressName = host.showAddress;
                        } else {
                            host.startAddressName = defaultAddress;
                        }
                        host.startAddress = defaultAddress;
                        host.startAddressDetail = defaultAddress;
                        CityUtil cityUtil = new CityUtil();
                        host.startCity = cityUtil.extractCityName(defaultAddress);

                        LogUtil.errorJoined(TAG, "handler startCity=", host.startCity);
                        host.handler.removeMessages(1);
                        break;
                    }
                    case 2: {
                        String placeholder = (String) msg.obj;
                        host.editStart.setText(placeholder);
                        host.handler.removeMessages(2);
                        break;
                    }
                    // Shows the current seconds and then lowers them. Starting at 60, the ticks
                    // show 60 down to 1, one per second, and when the value reaches 0 the button
                    // is reset and the counter returns to 60.
                    case MSG_RESEND_COUNTDOWN: // 验证码倒计时
                        host.setCountdownText(host.countdownSeconds-- + "秒后重发", host.hostActivity.getResources().getColor(R.color.c999999));
                        if (host.countdownSeconds > 0) {
                            host.handler.removeMessages(MSG_RESEND_COUNTDOWN);
                            host.countdownRunning = true;
                            host.handler.sendEmptyMessageDelayed(MSG_RESEND_COUNTDOWN, 1000);
                        } else {
                            host.countdownRunning = false;
                            host.resetCountdown();
                            host.countdownSeconds = COUNTDOWN_SECONDS;
                        }
                        break;
                    // Stops the splash and records in the "isHomePageGuide" preference that it has
                    // played, so later launches skip it. It then shows the content and runs the
                    // network check, which starts the first data loads.
                    case MSG_GUIDE_DONE:// 引导动画结束
                        host.handler.removeMessages(MSG_GUIDE_DONE);
                        // 关闭动画
                        if (host.guideAnimation != null) {
                            host.guideAnimation.stop();
                        }
                        // 设置记录为false
                        PrefsHelper.setBoolean(host.hostActivity, "isHomePageGuide", false);
                        host.gif_view.setVisibility(View.GONE);
                        host.ll_content.setVisibility(View.VISIBLE);
                        host.setupNetworkState();

                        break;
                    default:
                        break;
                }
            }
        }
    }
}
