/*
 * Keeps static handles to the application, its context and a shared request-parameter map, all set
 * in onCreate, so before onCreate runs the static getters return null or an empty map. onCreate
 * reads the package versionCode and fills the map with OS, SDK, app version, Android ID and app id
 * values, then starts TCAgent. The cookie is persisted in the app's private preferences, while the
 * session fields below are held only in memory through plain setters and getters.
 */
package com.weldelia.dodobusapk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.weldelia.utils.ContextHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyApplication extends Application {

    private static MyApplication instance;
    private static Context appContext;
    /**
     * Being a TreeMap, it iterates keys in sorted order. getCommonParams returns this same mutable
     * instance, so a change made by any caller is seen by all of them.
     */
    private static final Map<String, String> commonParams = new TreeMap<String, String>();

    public static Context getAppContext() {
        return appContext;
    }

    public static Map<String, String> getCommonParams() {
        return commonParams;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The cookie is saved with commit, which writes synchronously; both cookie methods need
     * onCreate to have set instance first.
     */
    public static void saveCookie(String value) {
        SharedPreferences preferences = MyApplication.getInstance()
                .getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cookie", value);
        editor.commit();
    }

    private static String sCachedString = null;

    public static String getCookie() {
        SharedPreferences preferences = MyApplication.getInstance()
                .getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        // Returns an empty string when no cookie has been saved.
        return preferences.getString("cookie", "");
    }

    private float density;
    private String userId;
    private ContextHelper deviceHelper;
    private List<String> stringList;
    private String token;
    private String deviceId;
    private String nickname;
    private String duduId;
    /**
     * Stays 0.5 only when the package lookup in onCreate fails; otherwise the integer versionCode
     * replaces it.
     */
    public double versionCode = 0.5;
    private String sessionKey = "";

    public void setDensity(float density) {
        this.density = density;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStringList(List<String> s){
        this.stringList =s;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    public void setDeviceId(String id) {
        this.deviceId = id;
    }
    
    public String getUserId() {
        return userId;
    }
    
    public void setNickname(String nick) {
        this.nickname = nick;
    }
    
    public String getToken() {
        return token;
    }
    
    public void setDuduId(String id) {
        this.duduId = id;
    }
    
    public String getDeviceId() {
        return deviceId;
    }
    
    public String getNickname() {
        return nickname;
    }
    
    public String getDuduId() {
        return duduId;
    }

    public List<String> getStringList(){
        return stringList;
    }
    
    @SuppressWarnings("unused")
    public float getDensity() {
        return density;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        try {
          versionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
        deviceHelper = new ContextHelper(this.getApplicationContext());
        deviceHelper.init();
        commonParams.put("os", "2");
        commonParams.put("os_version", Build.VERSION.SDK);
        // The double is concatenated as text, so versionCode 12 becomes "12.0" and a failed lookup
        // gives "0.5".
        commonParams.put("app_version", versionCode + "");
        String androidId = Settings.Secure.getString(getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        commonParams.put("device_id", androidId);
        commonParams.put("app_id", "2");
        getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
            
        // TCAgent is initialized last, with its log output turned off and uncaught exceptions
        // reported.
        TCAgent.init(this.getApplicationContext());
        TCAgent.LOG_ON = false;
        TCAgent.setReportUncaughtExceptions(true);        
    }
    
}
