/*
 * Asks the server for the user's current ticket order, then shows a matching fragment under a
 * title bar whose label also works as a drop-down for switching line type. onCreate and the login
 * broadcast both go through checkNetworkAndLoad, which either shows a retry layout or calls
 * fetchOrder with an empty key. The response reaches orderCallback, which rebuilds lineTypes, sets
 * the title and swaps the fragment in llyt_replace_container. Tapping the title opens a popup that
 * lists lineTypes; picking an entry stores its key in selectedLineTypeKey and fetches again with
 * it. The title, lineTypes, selectedLineTypeKey and popupShowing are shared by these paths.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseFragmentActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.ChooseLineTypeAdapter;
import com.weldelia.dudubusapk.view.fragment.ETicketFragment;
import com.weldelia.dudubusapk.view.fragment.LoginFragment;
import com.weldelia.dudubusapk.view.fragment.NoTicketCardFragment;
import com.weldelia.dudubusapk.view.fragment.TicketCardCheckFragmentV2;
import com.weldelia.dudubusapk.view.widget.CustomLinearLayoutManager;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 买票乘车码的集合页面
 *
 */
public class TicketAndCardActivity extends LtbBaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = TicketAndCardActivity.class.getSimpleName();
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    /**
     * Holds either the key of the line type the user last picked or the raw ticket type restored
     * from the last order. The popup matches rows against it by equality or prefix; the empty
     * start value matches no row.
     */
    private String selectedLineTypeKey = "";
    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;
    /**
     * True while the line-type popup counts as open; both the title click and the popup's dismiss
     * callback flip it.
     */
    private boolean popupShowing = false;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    private View popupContentView;
    private LtbPopupWindow popupWindow;
    private RecyclerView recyclerView;
    /**
     * Each entry holds "lineTypeKey" and "lineType". The popup adapter receives this same list
     * object, so it is cleared and refilled in place, never replaced.
     */
    private List<Map<String, String>> lineTypes = new ArrayList<>();
    private ChooseLineTypeAdapter lineTypeAdapter;
    private FrameWaitDialog loadingDialog;
    @Bind(R.id.llyt_nonet)
    NoNetLayout llytNonet;
    @Bind(R.id.llyt_replace_container)
    FrameLayout llytReplaceContainer;
    private String currentTicketType = "";
    /**
     * These views are kept in public static fields, so code outside this class can reach them.
     */
    public static LinearLayout popLeadLayout;
    private String token;
    //弹窗中的黑色遮罩，点击后关闭弹窗
    private View blackOverlay;
    private String userId;
    private Context context;
    public static ImageView starOne;
    public static ImageView starTwo;
    @Bind(R.id.llyt_container)
    LinearLayout llytContainer;

    @Override
    public void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        // The window feature has to be requested before setContentView or Android throws.
        // ButterKnife.bind has to follow setContentView because it looks the bound views up in
        // that layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_ticket_and_card_v2);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        context = this;
        userId = PrefsHelper.getString(this, "userID", "");
        token = PrefsHelper.getString(this, "token", "");
        ButterKnife.bind(this);
        popLeadLayout = (LinearLayout) findViewById(R.id.ll_pop_lead);
        starOne = (ImageView) findViewById(R.id.tv_right_btn_name);
        starTwo = (ImageView) findViewById(R.id.tv_right_btn_name_two);
        starOne.setBackgroundResource(R.drawable.ticket_check_star1);
        starTwo.setBackgroundResource(R.drawable.ticket_check_star2);
        starOne.setVisibility(View.INVISIBLE);
        starTwo.setVisibility(View.INVISIBLE);
        checkNetworkAndLoad();
        // Registered here and unregistered in onDestroy. Every broadcast with this action reloads
        // the order using fresh credentials.
        registerReceiver(loginReceiver, new IntentFilter("com.dudubashi.login.change.data"));
    }

    /**
     * 登录后重新加载订单
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads userID and token before reloading. The order request and the token check on
            // title taps then use the values stored after the login change.
            userId = PrefsHelper.getString(context, "userID", "");
            token = PrefsHelper.getString(context, "token", "");
            checkNetworkAndLoad();
        }
    };


    /**
     * 检查网络，并按需要加载页面
     */
    private void checkNetworkAndLoad() {
        // With no network, no request is sent. The no-network layout stays until a refresh tap
        // finds a connection; then requestOrder runs and the layout is hidden.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            //没有网络时，显示网络错误布局
            llytNonet.setVisibility(View.VISIBLE);
            llytNonet.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                @Override
                public void onClickToRefresh(View view, NoNetLayout noNetLayout) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        requestOrder();
                        noNetLayout.setVisibility(View.GONE);

                    } else {
                        CustomToast2.makeText(context, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onClickToOpenNet(View view) {
                    // When SDK_INT is above 10, this opens the wireless settings action; older
                    // versions open the settings app's wireless screen by explicit component. Both
                    // use request code 0, which this class never reads back.
                    if (Build.VERSION.SDK_INT > 10) {
                        //3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
                        startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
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
            requestOrder();
        }
    }

    /**
     * 请求订单
     */
    private void requestOrder() {
        // Loads the arrow images before any response needs them. It also resets popupShowing so
        // the next title tap opens the popup. The empty key leaves the line type unspecified.
        initDrawables();//获取两个状态的图片
        popupShowing = false;
        //请求订单
        //首次默认传空字符串
        fetchOrder("");
    }

    private void initDrawables() {
        Resources res=getResources();
        arrowUpDrawable=res.getDrawable(R.drawable.arrow_up_gray);
        arrowDownDrawable=res.getDrawable(R.drawable.arrow_down_gray);
        // setCompoundDrawables draws each image within its own bounds, which start empty. Without
        // these calls the arrows would not show; the bounds use each image's minimum size.
        arrowUpDrawable.setBounds(0, 0,arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
        arrowDownDrawable.setBounds(0, 0,arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        title.setCompoundDrawablePadding(20);

    }

    @Override
    @OnClick({R.id.back_layout, R.id.title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            // A title tap does nothing, or only shows a toast, in three cases: no network, no
            // token, or fewer than two line types. The last case matches handleOrder, which shows
            // the down arrow only when more than one type is available.
            case R.id.title:
                LogUtil.info(TAG,"OnClick({R.id.title})");
                if (!NetworkUtils.isNetworkAvailable(context)){
                    CustomToast2.makeText(context,"当前无网络",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (token != null && !"".equals(token)) {

                    if (lineTypes != null && lineTypes.size() > 1) {
                        if (!popupShowing) {
                            title.setCompoundDrawables(null, null, arrowUpDrawable, null);
                            showLineTypePopup();
                        } else {
                            title.setCompoundDrawables(null, null, arrowDownDrawable, null);
                            popupWindow.dismiss();
                        }
                        // The popup's dismiss callback also flips this flag. Closing through the
                        // black overlay or by picking an item therefore resets it and restores the
                        // down arrow.
                        popupShowing=!popupShowing;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
        ButterKnife.unbind(this);
    }


    /**
     * 构造并显示PopupWindow
     */
    private void showLineTypePopup() {
        // The content view, RecyclerView, adapter and overlay handler are built only on the first
        // open. Later opens reuse them and rely on notifyDataSetChanged to show the refreshed
        // lineTypes.
        if (popupContentView==null){
            popupContentView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
            recyclerView = (RecyclerView) popupContentView.findViewById(R.id.rv_second);
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.white));//添加背景
            lineTypeAdapter = new ChooseLineTypeAdapter(context, lineTypes);
            recyclerView.setAdapter(lineTypeAdapter);

            // Key "0" selects row 0. Otherwise every row whose lineTypeKey equals
            // selectedLineTypeKey, or is a prefix of it, calls setSelectedPosition; the break
            // leaves only the inner map loop. Example: a key of "62" matches the row keyed "6".
            if ("0".equals(selectedLineTypeKey)){
                lineTypeAdapter.setSelectedPosition(0);
            }else {
                for (int i = 0; i < lineTypes.size(); i++) {
                    LogUtil.info(TAG, "lineTypes  " + i);
                    Map<String, String> mapLineType = lineTypes.get(i);
                    for (Map.Entry<String, String> item : mapLineType.entrySet()) {
                        //遍历map
                        String typeKey = item.getKey();
                        LogUtil.info(TAG, "typeKey=" + typeKey);
                        if ("lineTypeKey".equals(typeKey)) {
                            String value = item.getValue();
                            LogUtil.info(TAG, "type,value=" + selectedLineTypeKey + " ," + value);
                            if (selectedLineTypeKey.equals(value) || selectedLineTypeKey.startsWith(value)) {
                                lineTypeAdapter.setSelectedPosition(i);
                                break;
                            }
                        }
                    }
                }
            }
            blackOverlay = popupContentView.findViewById(R.id.view_black);
            // 设置黑色遮罩，点击销毁popupwindow
            blackOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        // The item listener is set again on every open. Picking the entry already shown in the
        // title just closes the popup. Otherwise the title takes the entry's label, and a new
        // order is fetched only when the entry's key differs. Example: with the title "上下班",
        // picking {lineTypeKey "5", lineType "机场快线"} stores "5" and calls fetchOrder("5").
        lineTypeAdapter.setOnItemClickListener(new ChooseLineTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String, String> maptemp = lineTypes.get(position);
                String type = maptemp.get("lineType");
                if (!title.getText().toString().equals(type)){
                    //只针对周边游、直通车、机场快线会传递
                    if (!"上下班".equals(type)) TCAgent.onEvent(context,"2.1跳转至周边游、直通车、机场快线","");

                    title.setText(type);
                    //更新订单 和选中key
                    if (!selectedLineTypeKey.equals(maptemp.get("lineTypeKey"))){
                        selectedLineTypeKey = maptemp.get("lineTypeKey");
                        //点击后请求订单
                        fetchOrder(selectedLineTypeKey);

                    }

                    lineTypeAdapter.setSelectedPosition(position);
                }
                popupWindow.dismiss();

            }
        });
        // Each open wraps the same content view in a new LtbPopupWindow. The overlay is shown here
        // and hidden in the dismiss callback, and the popup drops down below llytTitle.
        blackOverlay.setVisibility(View.VISIBLE);
        popupWindow = new LtbPopupWindow(popupContentView);
        popupWindow.createPPW(this, new  LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {
                title.setCompoundDrawables(null, null, arrowDownDrawable, null);
                popupShowing=!popupShowing;
                blackOverlay.setVisibility(View.GONE);
            }

            @Override
            public void setOnPpwContent() {
                lineTypeAdapter.notifyDataSetChanged();
            }
        }).isBackgroudAlphaChange(false).setAnim(R.style.AnimShow).showAsDropDown(llytTitle);
    }


    /**
     * 获取订单
     */
    private void fetchOrder(String lineTypeKey) {
        // With no token, the login fragment goes in first, but the wait dialog and the request
        // still follow. The response arrives through orderCallback, which closes the dialog on
        // both success and error.
        showLoginIfNeeded();
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getAvailableOrder(orderCallback, userId, "", "", "", lineTypeKey);


    }

    /**
     * Both paths close loadingDialog. onError shows the error text as a toast and leaves the
     * current fragment and title unchanged.
     */
    ResponseCallback<AvailableOrder> orderCallback = new ResponseCallback<AvailableOrder>() {
        @Override
        public void onResponse(AvailableOrder response) {
            handleOrder(response);
        }

        @Override
        public void onError(String e, Exception exception) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(context, e, Toast.LENGTH_SHORT).show();
        }

        // Acts only on a non-null response whose result is "0000"; any other result just closes
        // the dialog. The title can be set three times in a row: by buildLineTypes to the first
        // entry, by the ticket-type branch below, and last by restoreSelectedLineType when a row
        // matches.
        public void handleOrder(AvailableOrder nearestTicketNewResp) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (nearestTicketNewResp != null && "0000".equals(nearestTicketNewResp.result)) {

                String ticketType = nearestTicketNewResp.data.ticket_type;
                ArrayList<String> availableTypes = nearestTicketNewResp.data.available_types;
                LogUtil.error(TAG, "size() =", availableTypes == null ? 0 : availableTypes.size());
                //构造线路popupwindow
                if (availableTypes != null && availableTypes.size() > 0) {
                    if (availableTypes.size() == 1) {
                        if (title != null) {
                            title.setCompoundDrawables(null, null, null, null);
                        }
                    } else {
                        if (title != null) {
                            title.setCompoundDrawables(null, null, arrowDownDrawable, null);
                        }

                    }
                    buildLineTypes(availableTypes);

                } else {
                    if (title != null) {
                        title.setCompoundDrawables(null, null, null, null);
                    }
                }

                //构造Fragment
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // lineTypes is rebuilt only when availableTypes is non-empty, so this check sees
                // the list from the latest response that had types. An empty list shows
                // NoTicketCardFragment and skips the ticket-type handling.
                if (lineTypes == null || lineTypes.size() == 0) {
                    transaction.replace(R.id.llyt_replace_container, new NoTicketCardFragment());
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.commitAllowingStateLoss();
                    return;
                }
                currentTicketType = ticketType;
                if (title != null) {
                    // Replaces the debouncing listener that the binder set on the title with this
                    // activity; both lead to onClick.
                    title.setOnClickListener(TicketAndCardActivity.this);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("nearestTicketNewResp", nearestTicketNewResp);
                // Type "0" gets TicketCardCheckFragmentV2, and the seven listed types get
                // ETicketFragment. Any other type, such as "4", replaces nothing, so the previous
                // fragment stays in place.
                if ("0".equals(ticketType)) {
                    if (title != null) {
                        title.setText("上下班");
                    }

                    TicketCardCheckFragmentV2 checkFragment = new TicketCardCheckFragmentV2();
                    checkFragment.setArguments(bundle);

                    transaction.replace(R.id.llyt_replace_container, checkFragment);
                } else if ("3".equals(ticketType) || "5".equals(ticketType) || "6".equals(ticketType) || "60".equals(ticketType) || "61".equals(ticketType) || "62".equals(ticketType) || "63".equals(ticketType)) {
                    // 3 周边游线路  5 机场快线 6 直通车
                    switch (ticketType) {
                        case "3":
                            if (title != null) {
                                title.setText("周边游");
                            }
                            break;
                        case "5":
                            if (title != null) {
                                title.setText("机场快线");
                            }
                            break;
                        case "6":
                        case "60":
                        case "61":
                        case "62":
                        case "63":
                            if (title != null) {
                                title.setText("直通车");
                            }
                            break;
                    }
                    ETicketFragment ticketFragment = new ETicketFragment();
                    ticketFragment.setArguments(bundle);
                    transaction.replace(R.id.llyt_replace_container, ticketFragment);

                }
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                // commitAllowingStateLoss still commits if the response arrives after the activity
                // has saved its state, where commit() would throw.
                transaction.commitAllowingStateLoss();
                restoreSelectedLineType(ticketType);

            }
        }

    };

    /**
     * 如果lineType包含在列表中，则选中该项
     *
     * @param lineType 订单返回的线路类型
     */
    private void restoreSelectedLineType(String lineType) {
        // Finds the row whose lineTypeKey equals lineType or is a prefix of it. The title then
        // takes that row's label, and selectedLineTypeKey becomes lineType itself, not the row's
        // key. Example: "61" matches the row keyed "6", so the title reads "直通车" and the key stays
        // "61". Type "0" matches nothing, because buildLineTypes keys that row "1".
        int position = -1;//不包含的项 直接返回
        for (int i = 0; i < lineTypes.size(); i++) {
            Map<String, String> mapLineType = lineTypes.get(i);
            for (Map.Entry<String, String> item : mapLineType.entrySet()) {
                //遍历map
                String typeKey = item.getKey();
                if ("lineTypeKey".equals(typeKey)) {
                    String value = item.getValue();

                    if (lineType.equals(value) || lineType.startsWith(value)) {
                        position = i;
                        break;
                    }
                }
            }

            if (position != -1) {
                if (title != null) {
                    title.setText(mapLineType.get("lineType"));
                }

                selectedLineTypeKey = lineType;
                break;
            }
        }
    }


    /**
     * 根据请求结果生成线路类型列表
     *
     * @param availableTypes 通过接口请求订单信息，返回的可用的线路类型
     */

    private void buildLineTypes(ArrayList<String> availableTypes) {
        // Each available type adds exactly one map. Type "0" is keyed "1", and a type missing from
        // the switch still adds an empty map, so the list keeps one row per available type.
        lineTypes.clear();

        //遍历可用线路，向线路popwindow中添加子项map：包含 lineTypeKey  lineType
        for (int i = 0; i < availableTypes.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            String lineType = availableTypes.get(i);
            switch (availableTypes.get(i)) {
                case "0":
                    map.put("lineTypeKey", "1");//key
                    map.put("lineType", "上下班");
                    break;
                case "3":
                    map.put("lineTypeKey", "3");//key
                    map.put("lineType", "周边游");
                    break;
                case "5":
                    map.put("lineTypeKey", "5");//key
                    map.put("lineType", "机场快线");
                    break;
                case "6":
                    map.put("lineTypeKey", "6");//key
                    map.put("lineType", "直通车");
                    break;
                case "4":
                    map.put("lineTypeKey", "4");//key
                    map.put("lineType", "活动");
                    break;
                default:
                    break;
            }


            lineTypes.add(map);
        }
        if (title != null && lineTypes != null && lineTypes.size() > 0) {
            title.setText(lineTypes.get(0).get("lineType"));
        }
    }

    /**
     * 设置Fragment
     */
    private void showLoginIfNeeded() {

        // Only a null or empty token swaps in LoginFragment and removes the title arrow; otherwise
        // handleOrder sets the fragment later.
        if (token == null || "".equals(token)) {

            LoginFragment splashFragment = new LoginFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.llyt_replace_container, splashFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);//设置切换动画，添加或替换Fragment时候用
            transaction.commitAllowingStateLoss();
            // 标题不显示下拉箭头
            title.setCompoundDrawables(null, null, null, null);
        }
    }
}
