/*
 * Hosts four fragments in a ViewPager under a row of tab views. Tab clicks and page swipes both
 * end in selectTab, so the highlighted tab follows the current page. onCreate opens the data
 * manager, saves a device value to preferences, and reads the user id for the push alias. It then
 * builds the views and fragments and attaches the pager adapter only when the network is up;
 * otherwise it shows a no-network layout. It also starts the update check and registers the logout
 * and install receivers, which onDestroy unregisters before it closes the data manager.
 * checkAppVersion compares local and remote versions and either installs an already downloaded APK
 * or offers an update dialog. A double back press within two seconds exits the process.
 */
package com.weldelia.dudubusapk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.weldelia.dudubusapk.LtbBaseFragmentActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.MyFragmentStatePagerAdapter;
import com.weldelia.dudubusapk.data.AppDataManager;
import com.weldelia.dudubusapk.fragment.ETicketFragment;
import com.weldelia.dudubusapk.fragment.LinesOpenedFragment;
import com.weldelia.dudubusapk.fragment.LinesUnopenFragment;
import com.weldelia.dudubusapk.fragment.MyDodoFragment;
import com.weldelia.dudubusapk.utils.ApkFileUtils;
import com.weldelia.dudubusapk.utils.LogUtils;
import com.weldelia.dudubusapk.utils.NetworkUtils;
import com.weldelia.dudubusapk.widget.NoNetLayout;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends LtbBaseFragmentActivity implements OnPageChangeListener, OnClickListener {

    /**
     * Registered for the install action in onCreate and unregistered in onDestroy.
     */
    private InstallReceiver installReceiver = new InstallReceiver(this);

    private LinearLayout tabContainer;

    /**
     * 默认每屏幕显示的页数
     */
    static final int DEFAULT_OFFSCREEN_PAGES = 3;

    private MainLogoutReceiver logoutReceiver = new MainLogoutReceiver(this);

    /**
     * List order fixes the page indices (0 opened lines, 1 unopened lines, 2 my page, 3 e-ticket);
     * onPageSelected casts entries by these indices.
     */
    List<Fragment> fragments;
    LinesOpenedFragment openedFragment;
    LinesUnopenFragment unopenedFragment;
    MyDodoFragment myDodoFragment;
    ETicketFragment ticketFragment;
    FragmentStatePagerAdapter pagerAdapter;

    ViewPager viewPager;

    NoNetLayout noNetLayout;

    private AppDataManager dataManager;

    Handler aliasHandler;

    String userId;

    /**
     * Before checkAppVersion runs, this must hold a whole-number string, because it is parsed with
     * both Double.parseDouble and Integer.valueOf.
     */
    String remoteVersion = "";

    /**
     * Starting at 0 makes the first back press always fall into the toast branch, since the
     * current time minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;

    /**
     * Stays true until the first page change, when the offscreen limit is applied once.
     */
    private boolean offscreenLimitSet = true;

    /**
     * Built on the application instance rather than an activity, so the manager does not depend on
     * any one screen's context.
     */
    public static AppDataManager createAppDataManager() {
        return new AppDataManager(MyApplication.getInstance());
    }

    /**
     * Each tab is a LinearLayout whose first two children are re-enabled; then the chosen tab's
     * two are disabled to mark it. For example, selectTab(2) enables both children of all four
     * tabs and disables only tab 2's. The index must be within the child count.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((LinearLayout) tabContainer.getChildAt(i)).getChildAt(0).setEnabled(true);
            ((LinearLayout) tabContainer.getChildAt(i)).getChildAt(1).setEnabled(true);
        }
        ((LinearLayout) tabContainer.getChildAt(index)).getChildAt(0).setEnabled(false);
        ((LinearLayout) tabContainer.getChildAt(index)).getChildAt(1).setEnabled(false);
    }

    /**
     * Only called in the offline branch of onCreate, where the refresh view is visible.
     */
    private void setupRefreshListener() {
        noNetLayout.setOnClickToRefreshListener(new MainRefreshListener(this));

    }

    private void setupPageListener() {
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 初始化四个fragment
     */
    private void initFragments() {
        // The fields start null, so on first use every check passes and the four fragments are
        // added in the index order onPageSelected expects.
        fragments = new ArrayList<Fragment>();
        if (openedFragment == null) {
            openedFragment = new LinesOpenedFragment();
            fragments.add(openedFragment);
        }
        if (unopenedFragment == null) {
            unopenedFragment = new LinesUnopenFragment();
            fragments.add(unopenedFragment);
        }
        if (myDodoFragment == null) {
            myDodoFragment = new MyDodoFragment();
            fragments.add(myDodoFragment);
        }
        if (ticketFragment == null) {
            ticketFragment = new ETicketFragment();
            fragments.add(ticketFragment);
        }
        // The adapter is always built, but onCreate attaches it to the pager only when the network
        // is available.
        pagerAdapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
    }

    /**
     * setCancelable(false) forces a choice between the two buttons; back and outside taps do not
     * close it.
     */
    private void showUpdateDialog() {
        LogUtils.d("MainActivity", "弹出更新");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("嘟嘟升级").setMessage("发现新版本,建议立即更新使用.").setCancelable(false)
                .setPositiveButton("更新", new UpdateConfirmListener(this))
                .setNegativeButton("取消", new UpdateCancelListener(this));
        builder.create().show();
    }

    static String cachedAppVersion = null;

    /**
     * Message code handed to the alias handler, together with the user id.
     */
    private final static int JPUSH_ALIAS = 3;

    /**
     * 如果已登录，设置用极光推送的用户ID
     */
    private void setPushAlias() {
        // An empty userId, the preference default, counts as not logged in, so no alias message is
        // sent. The field must already be set, which onCreate does before calling here.
        if (!userId.equals("")) {
            Log.d("MainActivity", "setJPushAlias with alias " + userId);
            Message msg = aliasHandler.obtainMessage(JPUSH_ALIAS, userId);
            aliasHandler.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler createAliasHandler() {
        return new AliasHandler(this);
    }

    /**
     * Tab listeners are attached before selectTab(0), so the first tab starts highlighted.
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        tabContainer = (LinearLayout) findViewById(R.id.ll_tab_container);
        noNetLayout = (NoNetLayout) findViewById(R.id.nl_main);
        setupTabClicks();
        selectTab(0);

    }

    private void setupTabClicks() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * Starts the install only when the downloaded package can be read. It then sends an
     * ACTION_VIEW intent with the APK MIME type and a file Uri, which hands the file to the system
     * installer.
     */
    final void installApk() {

        // ok,现在安装软件
        PackageInfo packageInfo = ApkFileUtils.getDownloadedApkInfo(this);
        if (packageInfo != null) {
            File apkfile = new File(ApkFileUtils.getDownloadedApkPath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * 更新版本
     */
    public void checkAppVersion() {
        LogUtils.d("MainActivity", "localVersion==" + MyApplication.localVersion + ",version==" + remoteVersion);
        // Example with remote "12" and local 11.0: 11.0 < 12.0 continues. A stored package with
        // versionCode 12 installs at once, and 11 shows the dialog. A stored versionCode above 12
        // does neither.
        if (MyApplication.localVersion < Double.parseDouble(remoteVersion)) {
            LogUtils.d("MainActivity", "要更新");
            if (ApkFileUtils.fileExists("dudubus")) {
                LogUtils.d("MainActivity", "sd卡中存在");
                PackageInfo packageInfo = ApkFileUtils.getDownloadedApkInfo(this);
                if (packageInfo != null) {
                    LogUtils.d("MainActivity", "sd卡中包是完整的");
                    int versionCode = packageInfo.versionCode;// sd卡中安装包的版本号
                    if (versionCode == Integer.valueOf(remoteVersion)) {
                        // ok,现在安装软件
                        LogUtils.d("MainActivity", "sd卡中有最新包");
                        installApk();
                    } else if (versionCode < Integer.valueOf(remoteVersion)) {
                        LogUtils.d("MainActivity", "sd卡中有包是旧的");
                        showUpdateDialog();
                    }
                } else {
                    LogUtils.d("MainActivity", "sd卡中包是不完整的");

                    showUpdateDialog();
                }
            } else {
                LogUtils.d("MainActivity", "sd卡中不存在");

                showUpdateDialog();

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Starts at 0, so a view id other than the four tabs selects the first page.
        int index = 0;
        switch (v.getId()) {
            case R.id.tab1:
                index = 0;
                break;
            case R.id.tab2:
                index = 1;
                break;
            case R.id.tab3:
                index = 2;
                break;
            case R.id.tab4:
                index = 3;
                break;
        }
        LogUtils.d("MainActivity", "click index==" + index);

        // 无动画切换页面
        selectTab(index);
        // A page change made this way also fires onPageSelected, which selects the same tab again
        // and syncs the line fragments.
        viewPager.setCurrentItem(index, false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this stays ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        dataManager = createAppDataManager();
        // Opened here and closed in onDestroy.
        dataManager.open();

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        SharedPreferences sharedPref = this.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The device software version string is stored under the "phoneIMEI" key; commit writes it
        // synchronously before onCreate continues.
        editor.putString("phoneIMEI", telephonyManager.getDeviceSoftwareVersion());
        editor.commit();

        // Falls back to "" when nothing is stored; setPushAlias reads that as not logged in.
        userId = sharedPref.getString("userID", "");
        aliasHandler = createAliasHandler();

        initViews();
        initFragments();

        // Connectivity is checked once at creation. Offline, the pager stays hidden and has no
        // adapter until the refresh listener acts.
        if (NetworkUtils.isNetworkAvailable(this)) {
            viewPager.setAdapter(pagerAdapter);
        } else {
            viewPager.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
            setupRefreshListener();
        }
        setupPageListener();

        // Must come after createAliasHandler, because setPushAlias sends its message through
        // aliasHandler.
        setPushAlias();
        // 友盟检测更新
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        // 是否使用增量检测
        UmengUpdateAgent.setDeltaUpdate(true);
        // Each receiver gets its own filter, so each one is delivered only its own action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, filter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_INSTALL");
        registerReceiver(installReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
        }

        if (dataManager != null) {
            dataManager.close();
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press counts; held-key repeats fall through. Presses
        // at 10000 ms and 11500 ms differ by 1500, which is within 2000, so the second press
        // exits. A gap of 2500 shows the toast again and resets the timestamp.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 2000) {
                Toast.makeText(this, "再按一次退出嘟嘟巴士", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            } else {
                finish();
                // finish alone would keep the process alive; System.exit ends it.
                System.exit(0);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // For an action bar menu whose class is named MenuBuilder, reflection calls its non-public
        // setOptionalIconsVisible(true) so item icons are shown. Any failure is printed and the
        // menu still opens.
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                startActivity(new Intent(this, SearchLineActivity.class));
                break;
        }
        // Returns true for every item, so every item is reported handled, not just search.
        return true;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);

        // Keeps the two line pages in step. Arriving on page 0 copies page 1's selected index into
        // selectLine, and arriving on page 1 copies page 0's into selectType. -1 becomes 1, so if
        // the unopened page had index 3, swiping to page 0 calls selectLine(3).
        if (position == 0) {
            LinesUnopenFragment unopenFragment = (LinesUnopenFragment) fragments.get(position + 1);
            LinesOpenedFragment openedFragment = (LinesOpenedFragment) fragments.get(position);
            int index = unopenFragment.getSelectedIndex();
            if (index == -1) {
                index = 1;
            }
            openedFragment.selectLine(index);
        } else if (position == 1) {
            LinesUnopenFragment unopenFragment = (LinesUnopenFragment) fragments.get(position);
            LinesOpenedFragment openedFragment = (LinesOpenedFragment) fragments.get(position - 1);
            int selectedIndex = openedFragment.getSelectedIndex();
            if (selectedIndex == -1) {
                selectedIndex = 1;
            }
            unopenFragment.selectType(selectedIndex);

        }

        // Raising the limit to 3 on the first page change keeps up to three pages alive on each
        // side, so all four pages stay loaded after that.
        if (offscreenLimitSet) {
            offscreenLimitSet = false;
            viewPager.setOffscreenPageLimit(DEFAULT_OFFSCREEN_PAGES);
        }

    }

    @Override
    protected void onPause() {
        // JPush's pause and resume hooks are paired with the activity lifecycle.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
