/*
 * Hosts a four-page ViewPager under a row of tab views and keeps the pager position and the tab
 * highlight in step, whether the user swipes or taps. onCreate stores preference values, builds
 * the handler, views and fragments, and starts a background user-info load. It also requests a
 * push alias through the handler and starts an update check. A logout broadcast receiver is
 * registered in onCreate and removed in onDestroy. Pages 0 and 1 share a current line type that is
 * copied across whenever either is selected, and back must be pressed twice within two seconds to
 * exit the process.
 */
package com.weldelia.dodobusapk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.weldelia.dodobusapk.update.UpdateChecker;
import com.weldelia.utils.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends LtbBaseFragmentActivity
    implements ViewPager.OnPageChangeListener, View.OnClickListener {

  static String downloadUrl = null;

  private MainLogoutReceiver logoutReceiver = new MainLogoutReceiver(this);

  String remoteVersion = "";

  LinesOpenedFragment openedFragment = new LinesOpenedFragment();
  LinesUnopenFragment unopenedFragment = new LinesUnopenFragment();
  MyDodoFragment myDodoFragment = new MyDodoFragment();
  ETicketFragment eTicketFragment = new ETicketFragment();
  List<Fragment> fragments;
  FragmentStatePagerAdapter pagerAdapter;
  private UpdateChecker appUpdater;
  String userId;
  Handler handler;

  ViewPager viewPager;

  private LinearLayout tabLayout;

  /**
   * Marks the tab at index by disabling its first two child views after re-enabling those of every
   * tab, so exactly one tab is disabled at a time; each tab must be a LinearLayout with at least
   * two children, and index must be below the tab count.
   */
  private void updateTabStates(int index) {
    for (int i = 0; i < tabLayout.getChildCount(); i++) {
      ((LinearLayout) tabLayout.getChildAt(i)).getChildAt(0).setEnabled(true);
      ((LinearLayout) tabLayout.getChildAt(i)).getChildAt(1).setEnabled(true);
    }
    ((LinearLayout) tabLayout.getChildAt(index)).getChildAt(0).setEnabled(false);
    ((LinearLayout) tabLayout.getChildAt(index)).getChildAt(1).setEnabled(false);
  }

  private void setupPageListener() {
    viewPager.setOnPageChangeListener(this);
  }

  /**
   * The order of this list is the page order: onPageSelected casts positions 0 and 1 to
   * LinesOpenedFragment and LinesUnopenFragment, so reordering would throw ClassCastException
   * there.
   */
  private void initFragments() {
    fragments = new ArrayList<Fragment>();
    fragments.add(openedFragment);
    fragments.add(unopenedFragment);
    fragments.add(myDodoFragment);
    fragments.add(eTicketFragment);

    pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
  }

  private void startUserInfoLoad() {
    new Thread(new UserInfoLoader(this)).start();
  }

  /**
   * userId is read from preferences with an empty-string default, so an empty value means no saved
   * user and no alias is requested; otherwise the alias goes to the handler as message 3 with
   * userId as its object.
   */
  private void setJPushAlias() {
    if (!userId.equals("")) {
      Log.d("MainActivity", "setJPushAlias with alias " + userId);
      Message message = handler.obtainMessage(3, userId);
      handler.sendMessage(message);
    }
  }

  @SuppressLint("HandlerLeak")
  private Handler createHandler() {
    return new MainHandler(this);
  }

  private void initViews() {
    viewPager = (ViewPager) findViewById(R.id.main_view_pager);
    tabLayout = (LinearLayout) findViewById(R.id.main_tab_layout);

    setTabClickListeners();
    updateTabStates(0);
  }

  private void setTabClickListeners() {
    for (int i = 0; i < tabLayout.getChildCount(); i++) {
      ((LinearLayout) tabLayout.getChildAt(i)).setOnClickListener(this);
    }
  }

  /**
   * Shows the upgrade dialog when the installed versionCode is below remoteVersion parsed as a
   * double. For example, installed 5 with remoteVersion "6" gives 5.0 < 6.0 and the dialog
   * appears, while "5" shows nothing. remoteVersion must hold a numeric string when this runs,
   * since Double.parseDouble throws NumberFormatException otherwise.
   */
  public void checkAppUpdate() {
      double localVersion = 0;
      try {
        // If the package lookup fails, localVersion stays 0, so any positive remote version brings
        // up the dialog.
        localVersion = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      Logger.log("MainActivity", "localVersion==" + localVersion + "," + "version==" + remoteVersion);
      if (localVersion < Double.parseDouble(remoteVersion))
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With setCancelable(false), the dialog can be closed only through its update or exit
        // button.
        builder.setTitle("噢噢升级")
            .setMessage("发现新版本,建议立即更新使用.")
            .setCancelable(false)
            .setPositiveButton("更新", new UpdateConfirmListener(this))
            .setNegativeButton("退出", new UpdateExitListener(this));
        builder.create().show();
      }
  }

  @Override
  public void onClick(View v) {
    // Views with ids main_tab_1 to main_tab_3 map to pager positions 1 to 3; any other view id
    // falls through to position 0.
    int index = 0;
    switch (v.getId()) {
      case R.id.main_tab_1 :
        index = 1;
        break;
      case R.id.main_tab_2 :
        index = 2;
        break;
      case R.id.main_tab_3 :
        index = 3;
        break;
    }
    Logger.log("MainActivity", "click index==" + index);
    // setCurrentItem also fires onPageSelected when the page actually changes, which sets the same
    // tab state again.
    updateTabStates(index);
    viewPager.setCurrentItem(index);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // requestWindowFeature must run before setContentView, or the framework throws.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("phoneIMEI", TelephonyMgr.getDeviceSoftwareVersion());
    editor.commit();
    // The empty-string default keeps userId non-null for the equals check in setJPushAlias.
    userId = preferences.getString("userID", "");
    // The handler must exist before setJPushAlias sends its message to it.
    handler = createHandler();
    initViews();
    initFragments();
    startUserInfoLoad();
    // The adapter can only be attached after initFragments has built it.
    viewPager.setAdapter(pagerAdapter);
    setupPageListener();
    setJPushAlias();
    appUpdater = new UpdateChecker(getApplicationContext(), this);
    appUpdater.checkUpdate();
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.package.ACTION_LOGOUT");
    // Registered once here; unregistered in onDestroy.
    registerReceiver(logoutReceiver, filter);
  }
  
  @Override
  protected void onDestroy() {
      super.onDestroy();
      // This pairs with the registerReceiver call in onCreate; unregistering a receiver that is
      // not registered throws IllegalArgumentException.
      unregisterReceiver(logoutReceiver);
      appUpdater.release();
  }

  private long lastBackPressTime = 0;

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first down event of a back press is handled here; auto-repeats and other keys go to
    // the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_DOWN
        && event.getRepeatCount() == 0) {
      // a second back press within two seconds exits the app
      if (System.currentTimeMillis() - lastBackPressTime > 2000) {
        // lastBackPressTime starts at 0, so the first press always lands here. For example,
        // presses at 10,000 ms and 11,500 ms exit, while presses at 10,000 ms and 12,500 ms show
        // the toast again.
        Toast.makeText(MainActivity.this, "再按一次退出噢噢巴士", Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
      } else {
        finish();
        // System.exit ends the whole process after this activity is finished.
        System.exit(0);
      }
      // Returning false without calling super keeps the default back handling from finishing the
      // activity on the first press.
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    // For action-bar menus whose class is MenuBuilder, setOptionalIconsVisible(true) is invoked by
    // reflection so item icons are shown. The method is looked up by name with a boolean
    // parameter, and any failure is printed while the menu opens unchanged.
    if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
      if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
        try {
          Method m = menu.getClass()
              .getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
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
      case R.id.search_btn :
        startActivity(new Intent(this, SearchLineActivity.class));
        break;
    }
    // True is returned for every item, so items other than search_btn are also reported as
    // handled.
    return true;
  }

  /**
   * Cleared on the first page selection, which raises the offscreen limit to three pages on each
   * side; with four pages, that keeps all of them alive.
   */
  private boolean offscreenLimitPending = true;

  @Override
  public void onPageScrollStateChanged(int arg0) {}

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {}

  @SuppressWarnings("deprecation")
  @Override
  public void onPageSelected(int position) {
    // Pages 0 and 1 share the current line type. Selecting 0 copies it from the unopened page, and
    // selecting 1 passes the opened page's type to selectType. Pages 2 and 3 update only the tab
    // state.
    updateTabStates(position);
    if (position == 0) {
      LinesUnopenFragment nextFragment =
          (LinesUnopenFragment) fragments.get(position + 1);
      LinesOpenedFragment currFragment =
          (LinesOpenedFragment) fragments.get(position);
      currFragment.setCurrentType(nextFragment.getCurrentType());
    } else if (position == 1) {
      LinesOpenedFragment preFragment =
          (LinesOpenedFragment) fragments.get(position - 1);
      LinesUnopenFragment currFragment =
          (LinesUnopenFragment) fragments.get(position);
      currFragment.selectType(preFragment.getCurrentType());
    }
    if (offscreenLimitPending) {
      offscreenLimitPending = false;
      viewPager.setOffscreenPageLimit(3);
    }
  }

    @Override
    protected void onPause() {
        // JPush's pause and resume hooks are called from the matching lifecycle methods.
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
