/*
 * Builds and updates the app's side menu. onCreateView inflates and binds the layout, then
 * initMenu fills the seven row icons and refreshUserInfo shows login state, nickname, id, avatar,
 * city and version from saved preferences. The icons are the downloaded images if all of them have
 * arrived within 500 ms, and bundled drawables otherwise. Red-dot badges follow MainActivity's
 * static redPointInfo and newVersionDot, read in onResume and whenever the red-point broadcast
 * arrives. Receivers registered in onStart rerun initMenu on a login change and take over a city
 * changed elsewhere, while a city picked here is saved and broadcast back out when it differs by
 * more than a prefix. onDestroyView unregisters the receivers and unbinds the views.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.CommonConfigModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.AffiliateActivity;
import com.weldelia.dudubusapk.view.activity.CityChooseActivity;
import com.weldelia.dudubusapk.view.activity.ExchangeActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivityV2;
import com.weldelia.dudubusapk.view.activity.MainActivity;
import com.weldelia.dudubusapk.view.activity.MyCustomLineActivity;
import com.weldelia.dudubusapk.view.activity.MyOrderActivity;
import com.weldelia.dudubusapk.view.activity.SettingActivity;
import com.weldelia.dudubusapk.view.activity.UserInfoActivity;
import com.weldelia.dudubusapk.view.activity.WalletMainActivity;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.RoundImageView;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;

/**
 * Keeps the user's userId, token, nick, duduId and city as fields. refreshUserInfo fills them from
 * preferences and onClick reads them when building intents and analytics events, so a tap uses the
 * values from the last refresh.
 */
public class SlidingMenuFragment extends Fragment {

    private static final String TAG = SlidingMenuFragment.class.getSimpleName();
    private View rootView;
    private Context context;
    /**
     * Slot i is applied to the i-th ImageView in applyMenuIcons: 0 ivOrder, 1 ivMoney, 2 ivRedeem,
     * 3 ivGift, 4 ivLine, 5 ivHelp, 6 ivMore. Only the download callbacks write the slots and
     * nothing clears them, so a second initMenu reuses earlier bitmaps until new ones replace
     * them.
     */
    private Drawable[] menuIcons = new Drawable[7];
    /**
     * Created once per fragment instance, so onStart and onDestroyView register and unregister the
     * same object.
     */
    private LoginChangeReceiver loginReceiver = new LoginChangeReceiver();
    private String nick,duduId;
    private static final int CITY_REQUEST_CODE = 2;
    /**
     * Stays -1 until CityChooseActivity returns a position, which is sent back to it as "pos" on
     * the next pick.
     */
    private int cityPos = -1;
    /**
     * MenuHandler only ever sets this to false and nothing sets it back to true. Once one check
     * finds a missing icon, later checks in the same fragment instance also choose the default
     * icons.
     */
    private boolean iconsReady = true;
    /**
     * These start empty; refreshUserInfo replaces them from preferences, using empty strings as
     * the defaults for missing keys.
     */
    private String userId = "", token = "", city = "";
    @Bind(R.id.dodoidTextView) TextView dodoidTextView;
    @Bind(R.id.dodoidTextView2) TextView dodoidTextView2;
    @Bind(R.id.ll_top_info) LinearLayout llTopInfo;
    @Bind(R.id.iv_order) ImageView ivOrder;
    @Bind(R.id.tv_order) TextView tvOrder;
    @Bind(R.id.ll_order) LinearLayout llOrder;
    @Bind(R.id.iv_money) ImageView ivMoney;
    @Bind(R.id.tv_money) TextView tvMoney;
    @Bind(R.id.ll_money) LinearLayout llMoney;
    @Bind(R.id.iv_redeem) ImageView ivRedeem;
    @Bind(R.id.tv_redeem) TextView tvRedeem;
    @Bind(R.id.ll_redeem) LinearLayout llRedeem;
    @Bind(R.id.iv_gift) ImageView ivGift;
    @Bind(R.id.tv_gift) TextView tvGift;
    @Bind(R.id.ll_gift) LinearLayout llGift;
    @Bind(R.id.iv_line) ImageView ivLine;
    /**
     * This is the only id taken from another R class; it must match the binder and the layout.
     */
    @Bind(io.rong.imkit.R.id.tv_line) TextView tvLine;
    @Bind(R.id.ll_line) LinearLayout llLine;
    @Bind(R.id.iv_help) ImageView ivHelp;
    @Bind(R.id.tv_help) TextView tvHelp;
    @Bind(R.id.ll_help) LinearLayout llHelp;
    @Bind(R.id.iv_more) ImageView ivMore;
    @Bind(R.id.tv_more) TextView tvMore;
    @Bind(R.id.ll_more) LinearLayout llMore;
    @Bind(R.id.scrollView) ScrollView scrollView;
    @Bind(R.id.tv_cur_city) TextView tvCurCity;
    @Bind(R.id.tv_version_name) TextView tvVersionName;
    @Bind(R.id.ll_content) LinearLayout llContent;
    @Bind(R.id.iv_money_red) ImageView ivMoneyRed;
    @Bind(R.id.iv_help_red) ImageView ivHelpRed;
    @Bind(R.id.ll_choose_city) LinearLayout llChooseCity;
    @Bind(R.id.iv_more_red) ImageView ivMoreRed;
    @Bind(R.id.ll_contact_us) LinearLayout llContactUs;
    @Bind(R.id.ll_bottom) LinearLayout llBottom;
    @Bind(R.id.iv_user_icon) RoundImageView ivUserIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the fragment manager
        // adds it to the container.
        rootView = inflater.inflate(R.layout.fragment_slidingmenu, container, false);
        // Binding comes before initMenu, which writes to the bound views.
        ButterKnife.bind(this, rootView);
        // context is the host activity; preferences, receiver registration and most intents go
        // through it.
        context = getActivity();
        initMenu();
        return rootView;
    }

    /**
     * 加载菜单图标和用户信息
     */
    private void initMenu(){
        // With no icon config in the application object, the bundled drawables are applied at
        // once.
        if(MyApplication.getInstance().iconUrl != null){
            LogUtil.debug(TAG,"init()11111111111111");
            loadMenuIcons();
        }else{
            LogUtil.debug(TAG,"init()222222222222222");
            setDefaultIcons();
        }
        // LoginChangeReceiver also runs initMenu, so a login change reloads both the icons and the
        // user info.
        refreshUserInfo();
    }

    /**
     * 加载所有图标
     */
    private void loadMenuIcons() {
        final CommonConfigModel.BasicIcon.IconUrl iconUrl = MyApplication.getInstance().iconUrl;
        // Only order_off is checked. If it is null or empty, the whole downloaded set is skipped;
        // the other URLs are not checked before their loads start.
        if(MyApplication.getInstance().iconUrl.order_off == null || MyApplication.getInstance().iconUrl.order_off.equals("")){
            setDefaultIcons();
            return;
        }

        // The check message is queued before the downloads start, and after 500 ms MenuHandler
        // applies the downloads only if all seven slots are filled. Example: six icons loaded and
        // the seventh still in flight at 500 ms gives the defaults, and the late bitmap is stored
        // but not shown in this round.
        menuHandler.sendEmptyMessageDelayed(100,500);
        ImageLoaderHelper.loadImageWithListener(iconUrl.order_off, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Callbacks only store the drawable; MenuHandler updates the view later.
                menuIcons[0] = new BitmapDrawable(loadedImage);
            }
        });

        ImageLoaderHelper.loadImageWithListener(iconUrl.wallet_off, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                menuIcons[1] = new BitmapDrawable(loadedImage);
            }
        });

        ImageLoaderHelper.loadImageWithListener(iconUrl.vouchers_off, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                menuIcons[2] = new BitmapDrawable(loadedImage);
            }
        });

        ImageLoaderHelper.loadImageWithListener(iconUrl.share_off, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                menuIcons[3] = new BitmapDrawable(loadedImage);
            }
        });

        ImageLoaderHelper.loadImageWithListener(iconUrl.line_suggest_off, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                menuIcons[4] = new BitmapDrawable(loadedImage);
            }
        });

        ImageLoaderHelper.loadImageWithListener(iconUrl.help_off, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                menuIcons[5] = new BitmapDrawable(loadedImage);
            }
        });

        ImageLoaderHelper.loadImageWithListener(iconUrl.more_off, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                menuIcons[6] = new BitmapDrawable(loadedImage);
            }
        });
    }

    /**
     * Used when there is no icon config, when order_off is missing, and when the 500 ms check
     * finds an empty slot.
     */
    private void setDefaultIcons(){
        ivOrder.setBackgroundResource(R.drawable.menu_order);
        ivMoney.setBackgroundResource(R.drawable.menu_money);
        ivRedeem.setBackgroundResource(R.drawable.menu_redeem);
        ivGift.setBackgroundResource(R.drawable.menu_gift);
        ivLine.setBackgroundResource(R.drawable.menu_line);
        ivHelp.setBackgroundResource(R.drawable.menu_help);
        ivMore.setBackgroundResource(R.drawable.menu_more);
    }

    /**
     * A null slot leaves that view's current background in place. A RuntimeException, such as one
     * from a view field that is null after unbind, is printed, and the slots after it are left
     * unapplied.
     */
    private void applyMenuIcons(){
        try{
            if(menuIcons[0] != null){
                ivOrder.setBackground(menuIcons[0]);
            }
            if(menuIcons[1] != null){
                ivMoney.setBackground(menuIcons[1]);
            }
            if(menuIcons[2] != null){
                ivRedeem.setBackground(menuIcons[2]);
            }
            if(menuIcons[3] != null){
                ivGift.setBackground(menuIcons[3]);
            }
            if(menuIcons[4] != null){
                ivLine.setBackground(menuIcons[4]);
            }
            if(menuIcons[5] != null){
                ivHelp.setBackground(menuIcons[5]);
            }
            if(menuIcons[6] != null){
                ivMore.setBackground(menuIcons[6]);
            }
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    /**
     * Static and holding the fragment only weakly, so the delayed message does not keep a finished
     * fragment alive. If the fragment has been collected, the message is ignored.
     */
    private static class MenuHandler extends Handler{
        private final WeakReference<SlidingMenuFragment> fragmentRef;

        public MenuHandler(SlidingMenuFragment fragment) {
            fragmentRef = new WeakReference<SlidingMenuFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SlidingMenuFragment fragment = fragmentRef.get();
            if(fragment != null){
                switch (msg.what){
                    case 100:
                        // The loop visits every slot, and any null one clears iconsReady.
                        for(int i = 0; i < fragment.menuIcons.length; i++){
                            LogUtil.debug(TAG,"handler ----------");
                            if(fragment.menuIcons[i] == null){
                                fragment.iconsReady = false;
                            }
                        }

                        if(fragment.iconsReady){
                            LogUtil.debug(TAG,"handler ----------1111111");
                            fragment.applyMenuIcons();
                        }else{
                            LogUtil.debug(TAG,"handler ----------222222222");
                            fragment.setDefaultIcons();
                        }
                        break;
                }
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment.
     */
    private MenuHandler menuHandler = new MenuHandler(this);

    /**
     * Non-null from onStart's registration until onDestroyView clears it.
     */
    RedPointReceiver redPointReceiver = null;

    @Override
    public void onStart() {
        super.onStart();
        // All three receivers are registered here and removed in onDestroyView.
        // A restart before onDestroyView finds them registered already.
        if (redPointReceiver != null) {
            return;
        }
        redPointReceiver= new RedPointReceiver();
        IntentFilter filter1 = new IntentFilter();

        filter1.addAction("com.weldelia.dodobusapk.redpoint");
        // Receivers are registered on the host activity, so they keep receiving until
        // unregisterReceiver is called on it.
        context.registerReceiver(redPointReceiver, filter1);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dudubashi.login.change.data");
        context.registerReceiver(loginReceiver, filter);

        IntentFilter cityIntentFilter = new IntentFilter();
        cityIntentFilter.addAction("com.weldelia.dodobusapk.mainCityChanged");
        context.registerReceiver(cityChangeReceiver, cityIntentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(TAG, "onResume 侧边栏执行了。。。。。");
        // Mirrors RedPointReceiver with two differences. When redPointInfo is present but has no
        // new voucher, the money dot is hidden with GONE, which also frees its layout space. The
        // more dot is left as it is.
        if(MainActivity.redPointInfo != null){
            if("1".equals(MainActivity.redPointInfo.new_voucher)){
                ivMoneyRed.setVisibility(View.VISIBLE);
            }else{
                ivMoneyRed.setVisibility(View.GONE);
            }
            if("1".equals(MainActivity.redPointInfo.new_feedback)){
                ivHelpRed.setVisibility(View.VISIBLE);
            }else{
                ivHelpRed.setVisibility(View.INVISIBLE);
            }
        }else{
            ivMoneyRed.setVisibility(View.INVISIBLE);
            ivHelpRed.setVisibility(View.INVISIBLE);
        }
        // Re-reading on each resume picks up login, nickname or avatar changes saved while another
        // screen was in front.
        refreshUserInfo();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo(){
        userId = PrefsHelper.getString(context, "userID", "");
        token = PrefsHelper.getString(context, "token", "");
        duduId=PrefsHelper.getString(context, "duduID", "");
        city = PrefsHelper.getString(context, "city", "");
        LogUtil.error(TAG, "切换的城市 = ", city);
        // The literal text "null" counts as no selection. The located city is used instead, or the
        // default name given here if none was saved.
        if (city.equals("") || city.equals("null")) {
            city = PrefsHelper.getString(context, "locatedCity", "深圳市");
            LogUtil.error(TAG, "定位的城市 = ", city);
        }
        tvCurCity.setText(city);
        nick= PrefsHelper.getString(context, "nick", "");
        tvVersionName.setText("v"+MyApplication.versionName);
        // This edit icon is only shown for a logged-in user without a nickname.
        Drawable drawable = getResources().getDrawable(
                R.drawable.edit_nickname);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        // Decoded on every refresh, but only used when neither a saved avatar URL nor apiHost is
        // available.
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.menu_head);

        // 加载头像
        try {
            String url = PrefsHelper.getString(context, "avatar", "");
            LogUtil.debug(TAG, "222avatar =" + url);
            // The avatar comes from the saved avatar URL, else apiHost, else the bundled bitmap.
            // The load callbacks check ivUserIcon for null because they may complete after
            // onDestroyView has unbound it.
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderHelper.loadImageWithListener(url, new SimpleImageLoadingListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (ivUserIcon != null) {
                            ivUserIcon.setImageBitmap(loadedImage);
                        }
                    }
                });
            } else {
                if (!TextUtils.isEmpty(MyApplication.getInstance().apiHost)) {

                    ImageLoaderHelper.loadImageWithListener(MyApplication.getInstance().apiHost, new SimpleImageLoadingListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (ivUserIcon != null) {
                                ivUserIcon.setImageBitmap(loadedImage);
                            }
                        }
                    });
                } else {
                    if (ivUserIcon != null) {
                        ivUserIcon.setImageBitmap(iconBitmap);
                    }
                }
            }
        } catch (RuntimeException e) {
            // If starting the avatar load throws, the same fallback runs: apiHost first, then the
            // bundled bitmap.
            if (!TextUtils.isEmpty(MyApplication.getInstance().apiHost)) {

                ImageLoaderHelper.loadImageWithListener(MyApplication.getInstance().apiHost, new SimpleImageLoadingListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (ivUserIcon != null) {
                            ivUserIcon.setImageBitmap(loadedImage);
                        }
                    }
                });
            } else {
                if (ivUserIcon != null) {
                    ivUserIcon.setImageBitmap(iconBitmap);
                }
            }
        }
//背景
        try{
            // The header background changes only when the image finishes loading. An exception
            // from starting the load is swallowed and the current background stays.
            if(!TextUtils.isEmpty(MyApplication.getInstance().shareUrl)){
                ImageLoaderHelper.loadImageWithListener(MyApplication.getInstance().shareUrl, new SimpleImageLoadingListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (llTopInfo != null) {
                            llTopInfo.setBackground(new BitmapDrawable(loadedImage));
                        }
                    }
                });
            }
        }catch (RuntimeException e){

        }



        //底部
        if (!TextUtils.isEmpty(MyApplication.getInstance().appKey) && MyApplication.getInstance().appKey.startsWith("#")) {
            // Only values starting with "#" get here, but Color.parseColor still throws
            // IllegalArgumentException for a malformed value such as "#12". That exception would
            // end this refresh before the name fields are set.
            int bottomColor = Color.parseColor(MyApplication.getInstance().appKey);
            llBottom.setBackgroundColor(bottomColor);
        }

        // An empty token alone decides the logged-out state. The id line is made INVISIBLE, so it
        // keeps its space.
        if (token == null || "".equals(token)) {
            dodoidTextView.setText("请登录");
            dodoidTextView.setCompoundDrawables(null, null, null, null);
            dodoidTextView2.setVisibility(View.INVISIBLE);
        } else {
            // When logged in, the nickname is shown without the icon, or, if the nickname is
            // empty, the prompt is shown with the edit icon on the right. The id line then shows
            // duduId.
            if (!"".equals(nick)) {
                dodoidTextView.setText(nick);
                dodoidTextView.setCompoundDrawables(null , null, null, null);
            } else {

                dodoidTextView.setText("完善昵称");
                dodoidTextView.setCompoundDrawables(null , null, drawable, null);
            }
            dodoidTextView2.setVisibility(View.VISIBLE);
            dodoidTextView2.setText("嘟嘟ID：" + duduId);
        }
    }

    @OnClick({R.id.ll_top_info, R.id.ll_order, R.id.ll_money, R.id.ll_redeem, R.id.ll_gift,
            R.id.ll_line, R.id.ll_help, R.id.ll_more,R.id.ll_contact_us,R.id.ll_choose_city})
    public void onClick(View v){
        LoginDialog loginDialog = LoginDialog.getLoginDialog(getActivity());
        switch (v.getId()) {
            case R.id.ll_top_info://用户信息
                // The header opens UserInfoActivity only when logged in and the nickname is empty;
                // with a nickname set, the tap does nothing.
                if (loginDialog.checkLogin()) {
                    if (token != null && !"".equals(token)) {
                        if ("".equals(nick)) {
                            LogUtil.debug(TAG,"跳转到我的信息页面");
                            Intent intent = new Intent(context, UserInfoActivity.class);
                            intent.putExtra("userID", userId);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.ll_order://我的出行订单
                // The analytics event is sent before the login check, so taps by logged-out users
                // are counted too. The same holds for the wallet, redeem, gift, line and help
                // rows.
                TCAgent.onEvent(context, "3.1 我的出行订单", userId);
                if (loginDialog.checkLogin()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("userID", userId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_money://我的钱包
                TCAgent.onEvent(context, "3.3我的钱包", userId);
                if (loginDialog.checkLogin()) {
                    Intent intent = new Intent(context, WalletMainActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_redeem://兑换码
                TCAgent.onEvent(context, "3.4兑换码", userId);
                if (loginDialog.checkLogin()) {
                    Intent intent2 = new Intent(getActivity(), ExchangeActivity.class);
                    intent2.putExtra("type", "1");
                    startActivity(intent2);
                }
                break;
            case R.id.ll_gift://邀请有礼
                TCAgent.onEvent(context, "3.5邀请有礼", userId);
                if (loginDialog.checkLogin()) {
                    Intent intent3 = new Intent(context, AffiliateActivity.class);
                    intent3.putExtra("userID",userId);
                    startActivity(intent3);
                }
                break;
            case R.id.ll_line://定制开通
                TCAgent.onEvent(context, "3.6定制开通", userId);
                if (loginDialog.checkLogin()) {
                    Intent intent4 = new Intent(context, MyCustomLineActivity.class);
                    startActivity(intent4);
                }
                break;
            case R.id.ll_help:
                TCAgent.onEvent(context, "3.7帮助与反馈", userId);
                if (loginDialog.checkLogin()) {
                    MainActivity.helpOpened=true;
                    Intent intent5=new Intent(context,LtbWebViewActivityV2.class);
                    intent5.putExtra("url", ApiConfig.HELP_URL);
                    intent5.putExtra("title","帮助与反馈");
                    intent5.putExtra("help","help");
                    intent5.putExtra("userId",userId);
                    startActivity(intent5);
                }
                break;
            case R.id.ll_more://更多
                // newVersionDot picks the analytics label, is passed on as is_need_update, and drives the
                // "more" red dot in RedPointReceiver.
                if(MainActivity.newVersionDot){
                    TCAgent.onEvent(context, "3.2更多（有新版本更新）", userId);
                }
                // Opens without a login check.
                MainActivity.moreOpened=true;
                Intent intent6=new Intent(context,SettingActivity.class);
                intent6.putExtra("is_need_update",MainActivity.newVersionDot);
                startActivity(intent6);
                break;
            case R.id.ll_contact_us://联系客服
                if(loginDialog.checkLogin()) {
                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = userId;
                    Unicorn.setUserInfo(userInfo);

                    // userId is set on the service first; if the service is not available, the tap
                    // has no visible effect.
                    boolean isServiceAvailable = Unicorn.isServiceAvailable();
                    if (isServiceAvailable) {
                        ConsultSource consultSource = new ConsultSource("MyDodoFragment", "我的嘟嘟", "android");
                        Unicorn.openServiceActivity(context, "在线客服", consultSource);
                    }
                }
                break;
            case R.id.ll_choose_city://切换选择的城市。。
                Intent intent8 = new Intent();
                intent8.setClass(getActivity(), CityChooseActivity.class);
                intent8.putExtra("pos", cityPos);
                // The choice comes back through onActivityResult under CITY_REQUEST_CODE.
                startActivityForResult(intent8, CITY_REQUEST_CODE);
                break;
        }
    }

    /**
     * Registered in onStart for the red-point action; it reads the current static state rather
     * than intent extras.
     */
    private class RedPointReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MainActivity.redPointInfo != null) {
                if ("1".equals(MainActivity.redPointInfo.new_voucher)) {
                    ivMoneyRed.setVisibility(View.VISIBLE);
                } else {
                    ivMoneyRed.setVisibility(View.INVISIBLE);
                }
                if ("1".equals(MainActivity.redPointInfo.new_feedback)) {
                    ivHelpRed.setVisibility(View.VISIBLE);
                } else {
                    ivHelpRed.setVisibility(View.INVISIBLE);
                }
            } else {
                ivMoneyRed.setVisibility(View.INVISIBLE);
                ivHelpRed.setVisibility(View.INVISIBLE);
            }
            // This is the only place ivMoreRed changes visibility.
            if(MainActivity.newVersionDot){
                ivMoreRed.setVisibility(View.VISIBLE);
            }else{
                ivMoreRed.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CITY_REQUEST_CODE:
                // A cancelled pick changes neither cityPos nor city.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null) {
                    // The position is kept even when the city name did not change.
                    cityPos = data.getIntExtra("pos", -1);
                    String cityChoose = data.getStringExtra("city");
                    // If the name is the same and non-empty, nothing is saved or sent. Otherwise,
                    // a prefix relation in either direction counts as the same city and is saved
                    // silently. Example: current "XY" and picked "X" is saved without a broadcast,
                    // while "X" to "Z" is saved and also broadcasts slidingCityChanged with the
                    // new name.
                    if ((!cityChoose.equals("") && cityChoose.equals(city))) {
                        break;
                    } else {
                        if (cityChoose.startsWith(city) || city.startsWith(cityChoose)) {
                            LogUtil.debug(TAG, "改变了城市。。。。11111");
                        } else {
                            LogUtil.debug(TAG, "改变了城市。。。。222222");
                            Intent intent = new Intent();
                            intent.setAction("com.weldelia.dodobusapk.slidingCityChanged");
                            intent.putExtra("citychanged", cityChoose);
                            context.sendBroadcast(intent);
                        }
                    }
                    // Saved to both the field and preferences, so the next refreshUserInfo shows
                    // it.
                    city = cityChoose;
                    PrefsHelper.setString(context, "city", cityChoose);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A RuntimeException from unregisterReceiver, such as IllegalArgumentException for a
        // receiver that is not registered, is printed and skips the unregisters after it in this
        // block. The unbind below still runs.
        try {
            if (redPointReceiver != null) {
                context.unregisterReceiver(redPointReceiver);
                // Cleared so the next onStart registers all three receivers again.
                redPointReceiver = null;
            }
            if (loginReceiver != null) {
                context.unregisterReceiver(loginReceiver);
            }
            if (cityChangeReceiver != null) {
                context.unregisterReceiver(cityChangeReceiver);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // After this, the bound view fields are null, which is why the async callbacks and
        // CityChangeReceiver check them.
        ButterKnife.unbind(this);
    }

    private class LoginChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A login change reloads the icons and user info through the same path as
            // onCreateView.
            initMenu();
        }
    }

    private class CityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cityChoose = intent.getStringExtra("citychanged");
            // Saves the city from another screen's broadcast; nothing is broadcast back from here.
            PrefsHelper.setString(getActivity(), "city", cityChoose);
            city = cityChoose;
            LogUtil.debug(TAG, "哈哈過來了。。。。。。。");
            // tvCurCity may be null when the broadcast arrives after the views were unbound.
            if(tvCurCity!=null){
                LogUtil.debug(TAG, "哈哈過來了。。。。。。。111111111");
                tvCurCity.setText(city);

            }
        }
    }

    /**
     * Built at field initialization, like loginReceiver, so it exists before onStart registers it.
     */
    private CityChangeReceiver cityChangeReceiver = new CityChangeReceiver();
}
