/*
 * Hosts a ticket screen whose title acts as a picker for one of four line types, and swaps a child
 * fragment into llyt_replace_container according to login state and the server's nearest-order
 * reply. loadUserInfo, called from onResume and from loadTicketData, reads the user id and token
 * from preferences and shows LoginFragment when there is no token. Once the device is online,
 * setupTitleDrawables installs the title arrows and calls loadTicketData. The reply handler then
 * picks TicketCardCheckFragment, ETicketFragment or NoTicketCardFragment and may move the title to
 * the returned ticket type. The static ticketFlag and cardFlag are set or cleared alongside these
 * swaps, and a login broadcast re-runs the network check so the data reloads.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.ChooseLineTypeAdapter;
import com.weldelia.dudubusapk.view.widget.CustomLinearLayoutManager;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TicketAndCardFragment extends Fragment implements OnClickListener {

    private static final String TAG = TicketAndCardFragment.class.getSimpleName();

    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.llyt_title)
    RelativeLayout llytTitle;
    @Bind(R.id.llyt_nonet)
    NoNetLayout llytNonet;
    @Bind(R.id.search)
    ImageView ivSearch;
    @Bind(R.id.search_layout)
    LinearLayout llSearchLayout;
    private RecyclerView recyclerView;
    private ChooseLineTypeAdapter lineTypeAdapter;
    private LtbPopupWindow popupWindow;

    private Context context;

    private View popupView;

    private String userId;

    private String token;
    // 点击标题旁边的图表后背景变灰
    private View blackView;

    private Drawable arrowUpDrawable;

    private Drawable arrowDownDrawable;

    /**
     * Line-type key sent with every request; it stays "0" until the user picks a row or a reply
     * with an order sets it to the returned ticket_type, and "0" makes the popup preselect its
     * first row.
     */
    private String selectedLineType = "0";

    private FrameWaitDialog loadingDialog;
    /**
     * Flipped by title clicks and by the popup's dismiss listener; setupTitleDrawables resets it
     * to false together with the down arrow.
     */
    private boolean popupShowing = false; // popupIndow是否弹出

    private boolean initialized = true;

    /**
     * Being static, both flags are shared by every instance of this fragment and can be read from
     * other classes; they are set true only when a pending request lands on
     * TicketCardCheckFragment, and cleared on every other path.
     */
    public static boolean ticketFlag = false; //跳转到车票的标记
    public static boolean cardFlag = false; //跳转到车卡的标记

    /**
     * Set true when a request is sent; cleared on error or on a reply whose result is "0000".
     */
    private boolean requesting; //是否正在请求预订单信息

    /**
     * Holds the same view as llSearchLayout; because it is static it outlives this fragment's
     * view, and showLineTypePopup hides it when the popup opens.
     */
    public static View searchLayout;

    /**
     * Each map holds "lineTypeKey", the value sent to the server, and "lineType", the title text;
     * list indexes match the adapter's row positions.
     */
    private List<Map<String, String>> lineTypes = new ArrayList<>(); // 存放类别标题字符串

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ticket_and_card, container, false);
        // Binding must come before any use of title, backLayout or the other bound fields below.
        ButterKnife.bind(this, v);
        applyStatusBarPadding(v.findViewById(R.id.rl_call_bar));

        this.context = getActivity();
        searchLayout = v.findViewById(R.id.search_layout);
        // Builds the four rows in display order with keys "1", "3", "5" and "6", so no key is a
        // prefix of another.
        for (int i = 0; i < 4; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i == 0) {
                map.put("lineTypeKey", "1");
                map.put("lineType", "上下班");
            } else if (i == 1) {
                map.put("lineTypeKey", "3");
                map.put("lineType", "周边游");
            } else if (i == 2) {
                map.put("lineTypeKey", "5");
                map.put("lineType", "机场快线");
            } else if (i == 3) {
                map.put("lineTypeKey", "6");
                map.put("lineType", "直通车");
            }
            lineTypes.add(map);
        }
        // The title starts on the first row's name, while selectedLineType stays "0" until a
        // choice or a reply changes it.
        title.setText("上下班");
        initNetworkState();
        return v;
    }

    /**
     * 初始化网络状态的UI
     */
    private void initNetworkState() {
        backLayout.setVisibility(View.GONE);
        // Offline, the no-net layout is shown and loading waits for a refresh that finds a
        // connection; online, loading starts at once.
        if (!NetworkUtils.isConnected(context)) {// 网络未连接
            llytNonet.setVisibility(View.VISIBLE);
            llytNonet.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {

                @Override
                public void onClickToRefresh(View view, NoNetLayout noNetLayout) {
                    // A refresh that finds a connection runs the same setup as the online branch
                    // and then hides the no-net layout.
                    if (NetworkUtils.isConnected(context)) {
                        setupTitleDrawables();
                        noNetLayout.setVisibility(View.GONE);
                    } else {
                        CustomToast2.makeText(context, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View view) {
                    // Above API 10 this opens the public wireless-settings action; older devices
                    // target the settings app's WirelessSettings component by name.
                    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        // 3.0以上打开无线设置界面
                        startActivityForResult(
                                new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
                    } else {
                        Intent intent = new Intent();
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                    }
                }
            });
        } else {// 网络已连接
            setupTitleDrawables();
        }
    }

    /**
     * 设置标题栏的图标
     */
    private void setupTitleDrawables() {
        Resources res = getResources();
        arrowUpDrawable = res.getDrawable(R.drawable.arrow_up_white);
        arrowDownDrawable = res.getDrawable(R.drawable.arrow_down_white);
        // setCompoundDrawables draws with each drawable's current bounds, unlike the
        // WithIntrinsicBounds variant, so without these bounds the arrows would not appear.
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        title.setCompoundDrawablePadding(20);
        // The down arrow means the popup is closed, so popupShowing is reset to match it.
        title.setCompoundDrawables(null, null, arrowDownDrawable, null);
        popupShowing = false;
        loadTicketData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                LogUtil.info(TAG, "OnClick({R.id.title})");
                // 仅在有网络且用户已登录时响应
                if (NetworkUtils.isConnected(context) && token != null && !"".equals(token)) {
                    if (!popupShowing) {
                        title.setCompoundDrawables(null, null, arrowUpDrawable, null);

                        showLineTypePopup();
                    } else {
                        title.setCompoundDrawables(null, null, arrowDownDrawable, null);
                        popupWindow.dismiss();
                    }
                    popupShowing = !popupShowing;
                }
                break;
        }

    }

    /**
     * Registered in onCreate and unregistered in onDestroy. Each broadcast sets loginChanged and,
     * while the view exists, re-runs initNetworkState, which reloads data once the device is online.
     */
    private LoginBroadcastReceiver loginReceiver = new LoginBroadcastReceiver();

    /**
     * When true, and the reply carries ticket_type "1" or "2" under line type "0" or "1", it turns
     * both static flags on and is then cleared.
     */
    private boolean ticketPending = false;
    private boolean loginChanged = false;
    /**
     * Mirrors the per-user preference "lineId" + userId, default "0", and is sent with every
     * request.
     */
    private String lineId = "0";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered on the activity before any view exists, so a broadcast can
        // arrive while bound fields are null.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dudubashi.login.change.data");
        getActivity().registerReceiver(loginReceiver, filter);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.error(TAG, "11111验票的页面 ====== ", "userId = ", userId);

        // userId here still holds the value from the previous loadUserInfo call, or null before
        // the first one, because loadUserInfo runs after this read.
        lineId = PrefsHelper.getString(context, "lineId" + userId, "0");
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            // Unregisters through the context captured in onCreateView, which is the same activity
            // the receiver was registered on.
            context.unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, which the reply handler and the receiver check
        // before touching the view.
        ButterKnife.unbind(this);
        // Resets the stored lineId so the next view requests with "0".
        PrefsHelper.setString(context, "lineId" + userId, "0");
    }

    /**
     * 点击标题 显示popupWindow
     */
    private void showLineTypePopup() {
        searchLayout.setVisibility(View.INVISIBLE);

        // The popup view, list, adapter and dark backdrop are built once and reused; the starting
        // selection is computed only on this first build, and later changes come through the
        // item-click handler.
        if (popupView == null) {
            popupView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
            recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_second);
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
            lineTypeAdapter = new ChooseLineTypeAdapter(context, lineTypes);


            recyclerView.setAdapter(lineTypeAdapter);
            // Selects the first row whose "lineTypeKey" equals selectedLineType or is a prefix of
            // it; for example, "5" selects row 2, and "31" would select row 1 by the prefix "3".
            if ("0".equals(selectedLineType)) {
                lineTypeAdapter.setSelectedPosition(0);  //默认选择第一个
            } else {
                for (int i = 0; i < lineTypes.size(); i++) {
                    LogUtil.info(TAG, "lineTypes  " + i);

                    Map<String, String> map = lineTypes.get(i);
                    Set<Map.Entry<String, String>> mapSet = map.entrySet();
                    for (Map.Entry<String, String> entry : mapSet) {
                        String typeKey = entry.getKey();
                        LogUtil.info(TAG, "typeKey=" + typeKey);

                        if ("lineTypeKey".equals(typeKey)) {
                            String typeName = entry.getValue();
                            LogUtil.info(TAG, "type,value=" + selectedLineType + " ," + typeName);

                            if (selectedLineType.equals(typeName) || selectedLineType.startsWith(typeName)) {
                                lineTypeAdapter.setSelectedPosition(i);
                                break;
                            }
                        }
                    }
                }
            }

            blackView = popupView.findViewById(R.id.view_black);
            // Tapping the dark backdrop around the list closes the popup.
            blackView.setOnClickListener(new OnClickListener() { // 设置点击关闭popupWindow

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }


        // The listener is set again on every show; picking a different type sets the title and
        // key, reloads and moves the highlight, while picking the current type only closes the
        // popup.
        lineTypeAdapter.setOnItemClickListener(new ChooseLineTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Map<String, String> map = lineTypes.get(position);
                String lineType = map.get("lineType");
                if (!title.getText().toString().equals(lineType)) {
                    if (!"上下班".equals(lineType)) {
                        // Any pick other than the commute row is reported as an event through
                        // TCAgent.
                        TCAgent.onEvent(context, "2.1跳转至周边游、直通车、机场快线", "");
                    }

                    title.setText(lineType);
                    selectedLineType = map.get("lineTypeKey");
                    loadTicketData();
                    lineTypeAdapter.setSelectedPosition(position);
                }

                popupWindow.dismiss();
            }
        });

        // The backdrop is shown here and hidden again by the dismiss listener.
        blackView.setVisibility(View.VISIBLE);
        // 显示popupView
        popupWindow = new LtbPopupWindow(popupView);
        popupWindow.createPPW(getActivity(), new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {
                title.setCompoundDrawables(null, null, arrowDownDrawable, null);
                popupShowing = !popupShowing;
                blackView.setVisibility(View.GONE);
            }

            @Override
            public void setOnPpwContent() {
                lineTypeAdapter.notifyDataSetChanged();
            }
        }).isBackgroudAlphaChange(false).setAnim(R.style.AnimShow).showAsDropDown(llytTitle);


    }

    /**
     * 加载数据
     */
    private void loadTicketData() {

        // Refreshes userId and token; with no token, loadUserInfo has already put LoginFragment in
        // place and no request is sent.
        loadUserInfo();
        if (token != null && !"".equals(token)) {
            // The dialog is dismissed in both the success and the error paths of
            // nearTicketCallback.
            loadingDialog = FrameWaitDialog.getInstance(getActivity());
            loadingDialog.show();

            requesting = true;
            // Read again so that a lineId reset by the reply handler goes out with the retry.
            lineId = PrefsHelper.getString(context, "lineId" + userId, "0");
            ApiRequests.getNearOrder(nearTicketCallback, userId, selectedLineType, lineId);

        }
    }


    /**
     * A raw ResponseCallback, so onResponse receives an Object and casts it to NearTicketCard.
     */
    ResponseCallback<TicketCardResponseModel.NearTicketCard> nearTicketCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object obj) {
            onTicketCardLoaded((TicketCardResponseModel.NearTicketCard) obj);
        }

        @Override
        public void onError(String msg, Exception e) {
            // An error clears every pending and static flag and shows the server's message as a
            // toast.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            ticketFlag = false;
            cardFlag = false;
            ticketPending = false;
            requesting = false;

            CustomToast2.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        public void onTicketCardLoaded(TicketCardResponseModel.NearTicketCard response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A view destroyed while the request was pending has no title or container left.
            if (title == null) {
                return;
            }
            // A null response, or a result other than "0000", changes nothing beyond dismissing
            // the dialog.
            if (response != null && "0000".equals(response.result)) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                requesting = false;

                final String ticket_type = response.data.ticket_type;// 0表示没有订单

                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                if (!"0".equals(ticket_type)) { //有预订单，直接跳转到车票的UI

                    // From here on, title clicks open the line-type popup.
                    title.setOnClickListener(TicketAndCardFragment.this);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("nearestTicketNewResp", response);

                    // For line types "0" and "1", ticket_type "1" or "2" leads to
                    // TicketCardCheckFragment and any other order type to ETicketFragment; for
                    // other line types it is always ETicketFragment, so selectedLineType "3" with
                    // ticket_type "3" shows ETicketFragment.
                    if ("0".equals(selectedLineType) ||
                            "1".equals(selectedLineType)
                            ) {

                        if ("1".equals(ticket_type) || "2".equals(ticket_type)) {
                            // The pending state becomes the two static flags once and is then
                            // cleared.
                            if ((ticketPending)) {
                                ticketFlag = true;
                                cardFlag = true;
                                ticketPending = false;
                            }

                            TicketCardCheckFragment fragment = new TicketCardCheckFragment();
                            fragment.setArguments(bundle);
                            ft.replace(R.id.llyt_replace_container, fragment);
                        } else {
                            ticketFlag = false;
                            cardFlag = false;
                            ticketPending = false;

                            ETicketFragment fragment = new ETicketFragment();
                            fragment.setArguments(bundle);
                            ft.replace(R.id.llyt_replace_container, fragment);
                        }

                    } else {

                        ticketFlag = false;
                        cardFlag = false;
                        ticketPending = false;

                        ETicketFragment fragment = new ETicketFragment();
                        fragment.setArguments(bundle);
                        ft.replace(R.id.llyt_replace_container, fragment);
                    }

                    ft.setTransition(FragmentTransaction.TRANSIT_NONE);
                    // commitAllowingStateLoss lets the swap go through even if the reply arrives
                    // after the activity saved its state.
                    ft.commitAllowingStateLoss();
                    // Moves the title to the row whose key equals or prefixes ticket_type; for
                    // example, ticket_type "5" finds row 2, sets the title to that row's name and
                    // selectedLineType to "5", and returns. If no row matches, title and
                    // selectedLineType stay as they were.
                    int position = -1;
                    for (int i = 0; i < lineTypes.size(); i++) {
                        Map<String, String> map = lineTypes.get(i);
                        Set<Map.Entry<String, String>> mapSet = map.entrySet();
                        for (Map.Entry<String, String> entry : mapSet) {
                            String typeKey = entry.getKey();
                            LogUtil.info(TAG, "typeKey=" + typeKey);

                            if ("lineTypeKey".equals(typeKey)) {
                                String typeName = entry.getValue();
                                if (ticket_type.equals(typeName) || ticket_type.startsWith(typeName)) {
                                    position = i;
                                    break;
                                }
                            }
                        }
                        if (position != -1) {
                            title.setText(map.get("lineType"));
                            selectedLineType = ticket_type;
                            return;
                        }

                    }
                } else { // ticket_type == 0 则没有的UI
                    // With no order, a stored lineId of "0" shows NoTicketCardFragment. Any other
                    // value is reset to "0" and the request is repeated once; for example, a
                    // stored "12" becomes "0", and if the second reply also has no order,
                    // NoTicketCardFragment appears.
                    lineId = PrefsHelper.getString(context, "lineId" + userId, "0");
                    if ("0".equals(lineId)) {
                        ticketFlag = false;
                        cardFlag = false;
                        ticketPending = false;

                        title.setCompoundDrawables(null, null, arrowDownDrawable, null);
                        NoTicketCardFragment fragment = new NoTicketCardFragment();
                        ft.replace(R.id.llyt_replace_container, fragment);
                        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
                        ft.commitAllowingStateLoss();
                    } else {
                        LogUtil.warn(TAG, "第一次为空的情况。。。。。。。");
                        PrefsHelper.setString(context, "lineId" + userId, "0");

                        loadTicketData();
                    }
                }
            }
        }
    };


    /**
     * 登录时发来广播
     */

    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.info(TAG, "收到广播 LoginBroadcastReceiver");
            loginChanged = true;
            // Without a view (before onCreateView or after onDestroyView) there is nothing to
            // refresh; the next view loads the tickets itself.
            if (backLayout == null) {
                return;
            }

            initNetworkState();
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Both values default to "" when the preference is absent.
        userId = PrefsHelper.getString(context, "userID", "");
        token = PrefsHelper.getString(context, "token", "");

        LogUtil.error(TAG, "验票的页面 ====== ", "userId = ", userId);

        // With no token, the flags are cleared, LoginFragment replaces the content and the title
        // loses its arrow, so no dropdown cue is shown.
        if (token == null || "".equals(token)) {
            ticketFlag = false;
            cardFlag = false;
            ticketPending = false;

            LoginFragment fragment = new LoginFragment();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            ft.replace(R.id.llyt_replace_container, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            ft.commitAllowingStateLoss();

            title.setCompoundDrawables(null, null, null, null);
        }
    }

    protected void applyStatusBarPadding(View rlCallBar) { //适配，标题
        // From KitKat on, the status bar is made translucent so content draws beneath it, and the
        // title bar is padded down by the bar's height; on older versions nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  // 0x04000000
            rlCallBar.setPadding(0, getStatusBarHeight(getActivity().getBaseContext()), 0, 0);
        }
    }

    public static int getStatusBarHeight(Context context) {  //获取状态栏高度
        int result = 0;
        // Looks up the platform dimension by name; if the lookup returns id 0 (not found), the
        // result stays 0, so the title bar gets no padding.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
