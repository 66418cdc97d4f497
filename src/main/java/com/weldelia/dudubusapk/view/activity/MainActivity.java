/*
 * Hosts the home screen inside a SlidingMenu, with MainFragment as the content and
 * SlidingMenuFragment as the left menu. Public static fields hold state shared with other screens,
 * including the menu itself, which changeViewPager toggles. Two broadcast receivers and an
 * EventBus subscription are registered in onCreate and released in onDestroy. A ReloginEvent shows
 * a login dialog over whichever activity is on top, and the back key goes to a registered listener
 * while the search popup is open.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.ActivityStack;
import com.weldelia.dudubusapk.LtbBaseFragmentActivity;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.event.ReloginEvent;
import com.weldelia.dudubusapk.utils.UpdateInstaller;
import com.weldelia.dudubusapk.view.fragment.MainFragment;
import com.weldelia.dudubusapk.view.fragment.SlidingMenuFragment;
import com.weldelia.dudubusapk.view.widget.LoginDialogNoBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：内容为首页 MainFragment，左侧滑菜单为 SlidingMenuFragment
 */
public class MainActivity extends LtbBaseFragmentActivity {

    /**
     * Static handle to the current activity's menu, so other classes can open or close it.
     * onDestroy clears it only while it still belongs to this activity.
     */
    public static SlidingMenu slidingMenu;
    /** 红点信息，首页请求后留在这里，侧滑菜单和钱包读取 */
    public static VoucherResponseModel.RedPointResponse.RedPointInfo redPointInfo;
    /** 有新版本时“更多”显示红点 */
    public static boolean newVersionDot;
    public static boolean ordersGoToBuyClicked;
    public static boolean helpOpened;
    public static boolean moreOpened;
    public static boolean hasNewVersion;
    public static boolean needCheckUpdate;
    public static boolean backFromSubPage;
    public static boolean fromMessageList;
    public static boolean needToggleMenu;
    public static boolean searchPopupShowing;
    public static boolean goToBuyClicked;
    public static boolean trackingEnabled = true;

    /**
     * Only one listener is kept; setting a new one replaces the previous one.
     */
    private static BackKeyListener backKeyListener;

    public interface BackKeyListener {
        void onBackKey(int keyCode);
    }

    public static void setBackKeyListener(BackKeyListener listener) {
        backKeyListener = listener;
    }

    /**
     * 切换页面：0 为首页内容，1 为侧滑菜单
     */
    public static void changeViewPager(int index) {
        // Toggles only when the menu state differs from the request. Index 1 with the menu already
        // open does nothing, and index 0 with it open closes it. Any index other than 1 means the
        // content page.
        if (slidingMenu != null && slidingMenu.isMenuShowing() != (index == 1)) {
            slidingMenu.toggle(true);
        }
    }

    /** UpdateService 下载完成后安装 */
    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new UpdateInstaller(MainActivity.this).installDownloadedApk();
        }
    };

    /** 红点更新流程：新版本的红点跟随首页的检测结果 */
    private BroadcastReceiver redPointReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies hasNewVersion into the dot flag whenever the red-point broadcast arrives; the
            // intent's extras are not read.
            newVersionDot = hasNewVersion;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes before
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setContent(R.layout.activity_main);
        slidingMenu.setMenu(R.layout.menu_frame);
        setContentView(slidingMenu);
        // On recreation the fragment manager restores both fragments itself, so they are added
        // only on the first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new MainFragment())
                    .replace(R.id.menu_frame, new SlidingMenuFragment())
                    .commit();
        }
        // 红点接收器先于两个 fragment 的注册，newVersionDot 在侧滑菜单读取前更新
        registerReceiver(redPointReceiver, new IntentFilter("com.weldelia.dodobusapk.redpoint"));
        registerReceiver(installReceiver, new IntentFilter("com.package.ACTION_INSTALL"));
        EventBus.getDefault().register(this);
    }

    /**
     * 登录失效（0005）时在当前页面弹出重新登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloginEvent event) {
        Activity curActivity = ActivityStack.getInstance().getTopActivity();
        // Falls back to the top fragment activity when the top activity is missing or finishing.
        // Nothing is shown if neither can be used.
        if (curActivity == null || curActivity.isFinishing()) {
            curActivity = ActivityStack.getInstance().getTopFragmentActivity();
        }
        if (curActivity != null && !curActivity.isFinishing()) {
            LoginDialogNoBack.getLoginDialog(curActivity).showDialogLogin(curActivity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 地址搜索弹窗打开时，返回键交给首页关闭弹窗
        if (keyCode == KeyEvent.KEYCODE_BACK && searchPopupShowing && backKeyListener != null) {
            backKeyListener.onBackKey(keyCode);
            // Returning true consumes the key, so the activity does not close while the popup is
            // open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(installReceiver);
        unregisterReceiver(redPointReceiver);
        // A newer MainActivity may already have replaced the static menu, and the context check
        // keeps that reference from being cleared.
        if (slidingMenu != null && slidingMenu.getContext() == this) {
            slidingMenu = null;
        }
        super.onDestroy();
    }
}
