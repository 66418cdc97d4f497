/*
 * Holds process-wide state for the app and prepares shared services when the process starts.
 * onCreate first records this object and its context in static fields, then reads package version
 * data, sets up third-party SDKs, builds the HTTP client, and fills a sorted map of device and app
 * parameters before deriving a key from a certificate in the assets. Later static helpers such as
 * getChannelId, getCookie and setCookie depend on that first step having run. Most remaining
 * members are plain shared fields and getter/setter pairs that screens use to pass order, line,
 * city and payment choices to one another.
 */
package com.weldelia.dudubusapk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.weldelia.dudubusapk.api.HttpRequestManager;
import com.weldelia.dudubusapk.api.http.request.https.ApiClient;
import com.weldelia.dudubusapk.api.http.request.https.SslConfigurator;
import com.weldelia.dudubusapk.bean.CommonConfigModel;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.config.AppConstants;
import com.weldelia.dudubusapk.json.CityAreaBean;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.RsaUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.PlatformConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    public ApiClient apiClient;

    private String userToken = "";

    public String appKey;

    private int payMode = 1;

    /**
     * 应用信息
     */
    public static double versionCode = 0;
    /**
     * 应用信息
     */
    public static String versionName = "";
    public static boolean isNetworkAvailable = false;

    public String charterOrderNum = "";
    public String serverHost = "";
    public String imageHost = "";
    public String apiHost = "";
    public String shareUrl = "";
    public CommonConfigModel.BasicIcon.IconUrl iconUrl;

    public boolean debugMode = false;
    public static boolean isDebugBuild = false;
    public static boolean isTestServer = false;
    public static boolean isOfflineMode = false;

    public static int globalState = 0;

    public int loginState = 0;

    private boolean wxTicketCardUpdate = false;


    public static boolean isUpgradeRequired = false;
    public static boolean isSplashShown = false;
    public static boolean isAgreed = false;
    public static boolean isRongyunConnected = false;
    public static boolean updateChecked = false;
    public static boolean needRegisterPopup = true;
    public static boolean newUserActivated = false;
    public static boolean needShowPop = true;
    public boolean isFirstLaunch = false;
    private boolean needRefreshNewUser = false;

    public static String packageName;

    private static MyApplication instance;
    private static Context appContext;
    public long cityVersion = 304059;
    public long lineVersion = 277839;


    private boolean payTicket = false;

    private String orderNum;
    private String ticketType;
    private String orderId;

    /**
     * Stays null until initAesKey succeeds; if anything in that method throws, it is left null.
     */
    public static String aesKey = null;
    private static String pendingAesKeySource = null;

    private String lineType;
    private String orderTime;
    private String lineId;
    private List<LineResponseModel.CityResponse.CityData> cityDataList;
    private int selectedCityIndex;
    private int selectedLineIndex;
    private float realPay;
    /**
     * Starts as an empty list, so getHotCityList returns non-null until a caller passes null to
     * setHotCityList.
     */
    private ArrayList<CityAreaBean> hotCityList = new ArrayList<>();

    public int getSelectedCityIndex() {
        return selectedCityIndex;
    }

    public void setSelectedCityIndex(int selectedCityIndex) {
        this.selectedCityIndex = selectedCityIndex;
    }

    public int getSelectedLineIndex() {
        return selectedLineIndex;
    }

    public void setSelectedLineIndex(int selectedLineIndex) {
        this.selectedLineIndex = selectedLineIndex;
    }

    public static Context getAppContext() {
        return appContext;
    }


    /**
     * The TreeMap keeps keys sorted, so iteration yields app_id, app_version, channel, device_id
     * and so on in alphabetical order; getCommonParams returns this same map, so changes made by
     * callers are seen everywhere.
     */
    private static final Map<String, String> commonParams = new TreeMap<String, String>();

    public static Map<String, String> getCommonParams() {
        return commonParams;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both set before anything else, because later steps here read appContext directly and
        // call getInstance().
        instance = this;
        appContext = getApplicationContext();


        /**应用信息初始化**/
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().
                    getPackageInfo(this.getPackageName(), 0);
            // PackageInfo.versionCode is an int widened into a double field, so a code of 12 is
            // later sent as "12.0" in app_version.
            this.versionCode = packageInfo.versionCode;
            this.packageName = packageInfo.packageName;
            this.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        AppInitializer.init(MyApplication.appContext);

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // 七鱼客服
        Unicorn.init(appContext, "YOUR_QIYU_APP_KEY");


        initOkHttp();

        // Setup errors from the analytics agent are only printed, so a RuntimeException here does
        // not stop the rest of startup.
        try {
            TCAgent.init(getApplicationContext());
            TCAgent.LOG_ON = true;
            TCAgent.setReportUncaughtExceptions(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        ImageLoaderHelper.initImageLoader(appContext);

        // Fills the "network" entry once at startup; nothing in this class updates it afterwards.
        updateNetworkType();


        String channel = "";
        try {
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // If the key is absent getString returns null; a missing metaData bundle throws
            // NullPointerException, which this catch does not handle.
            channel = info.metaData.getString("TD_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Only an empty string is skipped: a null channel passes this test and is stored as a null
        // value, which TreeMap accepts.
        if (!"".equals(channel)) {
            commonParams.put("channel", channel);
        }
        commonParams.put("os", "2");
        // Build.VERSION.SDK is the API level as a string, for example "23".
        commonParams.put("os_version", Build.VERSION.SDK);
        commonParams.put("app_version", versionCode + "");
        // ANDROID_ID is the per-device identifier from secure settings; getInstance() is already
        // set by this point.
        commonParams.put("device_id", Settings.Secure.getString(getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        commonParams.put("app_id", "2");
        commonParams.put("model", Build.MODEL);


        // Runs last, using appContext to open the certificate from assets.
        initAesKey();


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate runs.
        android.support.multidex.MultiDex.install(this);
    }

    public void initOkHttp() {
        SslConfigurator.SslConfig sslConfig = SslConfigurator.createSslConfig(null, null, null);
        // Connect timeout is 10 s and read timeout 20 s, and failed connections are not retried
        // automatically.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .sslSocketFactory(sslConfig.sslSocketFactory)
                .build();
        okHttpClient.retryOnConnectionFailure();
        // Passes the client to HttpRequestManager.getInstance; the object it returns is not kept
        // here.
        HttpRequestManager.getInstance(okHttpClient);
    }

    /**
     * The main process is named after the package, while a component declared with android:process
     * gets a name like "pkg:remote", so the two strings differ there.
     */
    public static boolean isMainProcess(Context context) {
        final String myPackageName = context.getPackageName();
        final String currentProcess = getProcessName(context);

        // 当前进程是否为主进程
        return myPackageName.equals(currentProcess);
    }

    /**
     * Scans the running processes for this pid and, if none matches, sleeps 100 ms and scans
     * again, so it never returns null and blocks its caller until the pid is listed.
     */
    public static final String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;

        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    // Leaves only the for loop; the outer loop then returns because processName is
                    // set.
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any exception is printed and "" is returned; a missing meta-data key gives null instead;
     * needs appContext, so it is valid only after onCreate.
     */
    public static String getChannelId() {
        String channelId = "";
        try {
            ApplicationInfo info;
            info = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            channelId = info.metaData.getString("TD_CHANNEL_ID");
            System.out.println("channel:" + channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelId;
    }



    /**
     * Loads the public key from the asset certificate, encodes it as Base64 text, and picks the
     * characters at 16 fixed indices to form a 16-character string. The encoded text must be at
     * least 202 characters long, otherwise charAt throws; that exception, like a missing asset, is
     * logged and aesKey stays null.
     */
    private void initAesKey() {
        try {
            InputStream is = appContext.getAssets().open(AppConstants.CERT_FILE_NAME);
            String pub = RsaUtil.keyToBase64(RsaUtil.loadPublicKey(is));
            // 按固定位置从证书内容中取字符组成 AES 密钥
            StringBuffer sb = new StringBuffer();
            sb.append(pub.charAt(10));
            sb.append(pub.charAt(12));
            sb.append(pub.charAt(15));
            sb.append(pub.charAt(19));
            sb.append(pub.charAt(25));
            sb.append(pub.charAt(29));
            sb.append(pub.charAt(40));
            sb.append(pub.charAt(56));
            sb.append(pub.charAt(70));
            sb.append(pub.charAt(72));
            sb.append(pub.charAt(85));
            sb.append(pub.charAt(90));
            sb.append(pub.charAt(102));
            sb.append(pub.charAt(150));
            sb.append(pub.charAt(184));
            sb.append(pub.charAt(201));
            aesKey = sb.toString();
        } catch (Exception e) {
            LogUtil.error("MyApplication", "initAESKEY,ex:", e);
        }
    }

    // 判断是否安装目标应用
    public boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        List<String> packNames = new ArrayList<String>();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                packNames.add(infos.get(i).packageName);
            }
        }
        return packNames.contains(packagename);
    }


    public boolean isWXTicketCardUpdate() {
        return wxTicketCardUpdate;
    }

    public void setWXTicketCardUpdate(boolean wxTicketCardUpdate) {
        this.wxTicketCardUpdate = wxTicketCardUpdate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getTicketType() {
        return ticketType;
    }

    private ArrayList<CityAreaBean> historyCityList = new ArrayList<>();

    public ArrayList<CityAreaBean> getHistoryCityList() {
        return historyCityList;
    }

    public ArrayList<CityAreaBean> getHotCityList() {
        return hotCityList;
    }


    /**
     * Clears the previous list before replacing it, unless the same list is passed back, so any
     * other reference a caller got earlier from getHotCityList becomes empty.
     */
    public void setHotCityList(ArrayList<CityAreaBean> hotCityList) {
        if (this.hotCityList != hotCityList) {
            this.hotCityList.clear();
        }
        this.hotCityList = hotCityList;
    }

    /**
     * Same rule as setHotCityList: the old list is emptied unless the same list is passed back,
     * and passing null empties it and makes getHistoryCityList return null.
     */
    public void setHistoryCityList(ArrayList<CityAreaBean> historyCityList) {
        if (this.historyCityList != historyCityList) {
            this.historyCityList.clear();
        }
        this.historyCityList = historyCityList;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public List<LineResponseModel.CityResponse.CityData> getCityDataList() {
        return cityDataList;
    }

    public void setCityDataList(List<LineResponseModel.CityResponse.CityData> cityDataList) {
        this.cityDataList = cityDataList;
    }

    public static String getCookie() {
        // Reads from a private preferences file, giving "" when no cookie was saved; getInstance()
        // must already be set, so this works only after onCreate.
        return getInstance().getSharedPreferences("com.weldelia.dodobusapk", 0).getString("cookie", "");
    }

    public static void setCookie(String cookie) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("com.weldelia.dodobusapk", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cookie", cookie);
        // commit writes synchronously and blocks the caller until the value is on disk; its
        // boolean result is ignored.
        editor.commit();
    }


    public float getRealPay() {
        return realPay;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setRealPay(float realPay) {
        this.realPay = realPay;
    }

    public boolean isNeedRefreshNewUser() {
        return needRefreshNewUser;
    }

    public void setNeedRefreshNewUser(boolean needRefreshNewUser) {
        this.needRefreshNewUser = needRefreshNewUser;
    }

    public boolean isPayTicket() {
        return payTicket;
    }

    public void setPayTicket(boolean payTicket) {
        this.payTicket = payTicket;
    }

    /**
     * 设置网络类型
     */
    private void updateNetworkType() {
        // With no active network, or a type other than Wi-Fi or mobile, no "network" entry is
        // written, so the key stays absent.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                commonParams.put("network", "WIFI");
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                String subName = networkInfo.getSubtypeName();
                // Maps the mobile subtype to a generation label, for example EDGE gives "2G", HSPA
                // gives "3G", and LTE gives "4G".
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        commonParams.put("network", "2G");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        commonParams.put("network", "3G");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        commonParams.put("network", "4G");
                        break;
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        if (subName.equalsIgnoreCase("TD-SCDMA") || subName.equalsIgnoreCase("WCDMA") || subName.equalsIgnoreCase("CDMA2000")) {
                            commonParams.put("network", "3G");
                        } else {
                            commonParams.put("network", subName);
                        }
                        break;

                }
            }
        }
    }

}
