/*
 * Runs the ticket-check screen for the user's nearest ticket card. It binds the first ticket
 * result from the fragment arguments and fetches again through ApiRequests when the line changes
 * or a check finishes. The value of ticket_type picks the layout: "1" shows the press-and-hold
 * check button, "2" shows the checked view with a blinking captcha, and "0" or a failed result
 * shows the no-ticket view. A long press fills a round progress bar from worker threads that post
 * to CheckHandler, and a full bar submits the check. CheckHandler also moves a local copy of the
 * server clock forward each second, so the button can switch between its inside-window and
 * outside-window looks around twinkleStart and twinkleEnd. Baidu location updates supply the
 * coordinates sent with each check, and popups handle line switching, errors, first-run tips and
 * red-packet sharing.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FileLogger;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.BaiduPanoWebViewActivity;
import com.weldelia.dudubusapk.view.activity.JoinWechatActivity;
import com.weldelia.dudubusapk.view.activity.WhereBusActivity;
import com.weldelia.dudubusapk.view.adapter.TicketCardTypeAdapter;
import com.weldelia.dudubusapk.view.adapter.WHChangeBusAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.CustomScrollView;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.MarqueeText;
import com.weldelia.dudubusapk.view.widget.RoundProgressBar;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.weldelia.dudubusapk.view.widget.circulars.CirView;
import com.weldelia.dudubusapk.view.widget.circulars.CircularLoading;
import com.weldelia.dudubusapk.view.widget.showtipsview.ShowTipsBuilder;
import com.weldelia.dudubusapk.view.widget.showtipsview.ShowTipsView;
import com.weldelia.dudubusapk.view.widget.showtipsview.ShowTipsViewInterface;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TicketCardCheckFragment extends Fragment implements WHChangeBusAdapter.LineClickListener, XListView.IXListViewListener {
    private Context context;
    private View rootView;
    /**
     * Log tag for every LogUtil call here; the static CheckHandler and LocationReceiver also use
     * it.
     */
    private static String TAG = TicketCardCheckFragment.class.getSimpleName();
    /**
     * Holds use_date and bus_start_time joined by a space in bindSingleTicket; requestChangeLines
     * sends it as the date argument, so it stays null until a single ticket has been bound.
     */
    private String useDateTime;
    private String lineTitle = "";
    /**
     * Hold progress from 0 to 200 in steps of 5. The round bar is always given progress / 2, so
     * 200 fills it to 100. Only a value of exactly 200 on release submits a check.
     */
    private int progress = 0;
    /**
     * Set on release to stop progressUpRunnable's climb. CheckHandler case 200 clears it, and
     * progressDownRunnable clears it once progress reaches 0. While it is true, a new climb thread
     * exits at once.
     */
    private boolean stopProgress = false;
    private Thread progressThread;
    private boolean hasChangeBus = false;
    /**
     * Line currently shown and sent with checks, line lookups and red-packet requests; "0" asks
     * the server to choose a line.
     */
    private String lineId = "0";
    /**
     * An empty panoUrl makes the street-view click show a toast instead of opening
     * BaiduPanoWebViewActivity.
     */
    private String panoUrl = "";
    private String lineName = "";
    private ArrayList<LineInfoResp.ChangeLineInfo.ChangeBus> changeLines = new ArrayList<>();
    private String lineType = "";
    /**
     * Color resources that case 600 cycles through on the captcha text, one per half-second tick,
     * selected by blinkIndex modulo the array length.
     */
    private int[] blinkColors = new int[]{com.weldelia.dodobusapk.R.color.white, com.weldelia.dodobusapk.R.color.c91c600, com.weldelia.dodobusapk.R.color.cffce00, com.weldelia.dodobusapk.R.color.c73e0ce, com.weldelia.dodobusapk.R.color.c3f9bea};
    private int blinkIndex = 0;
    /**
     * Bounds of the check window, in the same units as serverTime. Every window test in this class
     * is inclusive at both ends. Both stay 0 until a non-empty time string is parsed.
     */
    private Long twinkleStart = 0l;
    private Long twinkleEnd = 0l;
    /**
     * Local copy of the server clock. -1 marks "not parsed yet", so initChangeBusAndCards only
     * fills it from the arguments if no earlier value was set. Cases 600, 800 and 900 add 1 per
     * elapsed second, which keeps it comparable with the window bounds without asking the server
     * again.
     */
    private Long serverTime = -1l;
    /**
     * Counts half-second blink ticks so that case 600 adds one to serverTime on every second tick.
     */
    private int blinkTick = 0;
    private int checkedTotal = 0;
    /**
     * True while an autoCheckCard request is pending. It makes both touch branches ignore presses,
     * and it is cleared by either callback path.
     */
    private boolean isChecking = false;
    private String userId;
    private String token;
    private String phone = "";
    private String ticketType = "";
    private TicketCardResponseModel.NearTicketCard nearTicketCard;
    private TicketCardResponseModel.NearTicketCard.NearOrder nearOrder;
    private ArrayList<TicketCardResponseModel.NearTicketCard.NearOrder.NearTicketInfo.CardInfo> cardInfos;
    /**
     * Marks a check started from the continue-check dialog. handleAutoCheck reads it to reload the
     * ticket instead of playing the tick animation.
     */
    private boolean isVerifying = false;
    private boolean tipsFlag = false;
    /**
     * Line id stored under the key "lineId" plus userId. A value other than "0" means a line was
     * chosen earlier, so a "0" ticket_type result leads to one retry with "0" before the no-ticket
     * view is shown.
     */
    private String savedLineId = "0";
    private TicketCardTypeAdapter cardTypeAdapter;
    private int checkedCount;
    /**
     * Checks still available on a type "2" ticket. It caps personCount in the continue-check
     * dialog and, when 0, hides the continue-check entry.
     */
    private int remainCheckNum;
    private int personCount;
    private int pendingCount;
    /**
     * Guards against a second red-packet request while one is pending. Both shareCallback paths
     * clear it.
     */
    private boolean isSharing = false;
    private int senseDistance = 80;
    private String hasIbeacon = "";
    private String ibeaconUuid = "";
    private int isNew;
    /**
     * Drawable of the success tick image. Case 700 raises its level to reveal it.
     */
    private ClipDrawable checkClipDrawable;
    private boolean isLoading = false;
    private PopupWindow leadPopup, changeBusPopup, errorPopup;
    private View leadPopupView, changeBusView, errorView;
    private View leadAnchorView;
    private int leadPopupHeight;
    private ShowTipsView tipsView, lineTipsView, changeBusTipsView;
    private TextView phoneText, changeBusLineName;
    private FrameWaitDialog loadingDialog;
    private LTBAlertDialog alertDialog;
    private WHChangeBusAdapter changeBusAdapter;
    private XListView changeBusList;
    private LinearLayout changeBusCloseLayout;
    private String panoTitle;
    private Resources resources;
    private String latitude = "", longitude = "";

    @Bind(com.weldelia.dodobusapk.R.id.view_before)
    View viewBefore;
    @Bind(com.weldelia.dodobusapk.R.id.view_after)
    View viewAfter;
    @Bind(com.weldelia.dodobusapk.R.id.view_dash_line_before)
    View viewDashLineBefore;
    @Bind(com.weldelia.dodobusapk.R.id.view_dash_line_after)
    View viewDashLineAfter;
    @Bind(com.weldelia.dodobusapk.R.id.cir_view)
    CirView cirView;

    @Bind(com.weldelia.dodobusapk.R.id.ll_show_type)
    LinearLayout llShowType;
    @Bind(com.weldelia.dodobusapk.R.id.tv_show_type)
    TextView tvShowType;
    @Bind(com.weldelia.dodobusapk.R.id.ll_content_check)
    LinearLayout llContentCheck;

    @Bind(com.weldelia.dodobusapk.R.id.tv_info)
    TextView tvInfo;
    @Bind(com.weldelia.dodobusapk.R.id.btn_check_ticket)
    Button btnCheckTicket;
    @Bind(com.weldelia.dodobusapk.R.id.iv_check_ok)
    ImageView ivCheckOk;
    @Bind(com.weldelia.dodobusapk.R.id.tv_check_text)
    TextView tvCheckText;

    @Bind(com.weldelia.dodobusapk.R.id.tv_change_bus)
    TextView tvChangeBus;
    @Bind(com.weldelia.dodobusapk.R.id.fl_check_ticket_before)
    FrameLayout flCheckTicketBefore;
    @Bind(com.weldelia.dodobusapk.R.id.ll_add_grounp_before)
    LinearLayout llAddGrounpBefore;
    @Bind(com.weldelia.dodobusapk.R.id.ll_bus_where_before)
    LinearLayout llBusWhereBefore;
    @Bind(com.weldelia.dodobusapk.R.id.tv_take_bus_date)
    TextView tvTicketDate;
    @Bind(com.weldelia.dodobusapk.R.id.tv_take_bus_time)
    TextView tvTicketTime;
    @Bind(com.weldelia.dodobusapk.R.id.tv_ticket_start_space)
    TextView tvTicketStartSpace;
    @Bind(com.weldelia.dodobusapk.R.id.tv_line_name)
    TextView tvLineName;
    @Bind(com.weldelia.dodobusapk.R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @Bind(com.weldelia.dodobusapk.R.id.tv_tell)
    TextView tvTell;
    @Bind(com.weldelia.dodobusapk.R.id.ll_tell)
    LinearLayout llTell;
    @Bind(com.weldelia.dodobusapk.R.id.iv_fenlie_hongbao)
    ImageView ivFenlieHongbao;

    @Bind(com.weldelia.dodobusapk.R.id.sv_check_ticket_before)
    CustomScrollView svCheckTicketBefore;
    @Bind(com.weldelia.dodobusapk.R.id.sv_check_ticket_ok)
    ScrollView svCheckTicketOk;
    @Bind(com.weldelia.dodobusapk.R.id.ll_check_ticket_main)
    LinearLayout llCheckTicketMain;
    @Bind(com.weldelia.dodobusapk.R.id.ll_bus_where_after)
    LinearLayout llBusWhereAfter;
    @Bind(com.weldelia.dodobusapk.R.id.ll_add_grounp_after)
    LinearLayout llAddGrounpAfter;
    @Bind(com.weldelia.dodobusapk.R.id.tv_take_bus_time_after)
    TextView tvTakeBusAfterTime;
    @Bind(com.weldelia.dodobusapk.R.id.tv_take_bus_date_after)
    TextView tvTakeBusDate;
    @Bind(com.weldelia.dodobusapk.R.id.tv_notice)
    MarqueeText tvNotice;
    @Bind(com.weldelia.dodobusapk.R.id.tv_line_bus_name)
    TextView tvLineBusName;
    @Bind(com.weldelia.dodobusapk.R.id.tv_check_num)
    TextView tvCheckNum;
    @Bind(com.weldelia.dodobusapk.R.id.tv_car_number)
    TextView tvCarNumber;
    @Bind(com.weldelia.dodobusapk.R.id.tv_chinese_info)
    TextView tvChineseInfo;
    @Bind(com.weldelia.dodobusapk.R.id.iv_bottom_line)
    ImageView ivBottomLine;
    @Bind(com.weldelia.dodobusapk.R.id.tv_goon_check_ticket)
    TextView tvGoOnCheckTicket;
    @Bind(com.weldelia.dodobusapk.R.id.llGoOnCheck)
    LinearLayout llGoOnCheck;
    @Bind(com.weldelia.dodobusapk.R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(com.weldelia.dodobusapk.R.id.cir_loading)
    CircularLoading cirLoading;

    @Bind(com.weldelia.dodobusapk.R.id.iv_close_arrow)
    ImageView ivCloseArrow;
    @Bind(com.weldelia.dodobusapk.R.id.lv_type)
    NestedListView lvType;

    @Bind(com.weldelia.dodobusapk.R.id.tv_top_info)
    TextView tvTopInfo;
    @Bind(com.weldelia.dodobusapk.R.id.tv_tell_info)
    TextView tvTellInfo;

    @Bind(com.weldelia.dodobusapk.R.id.ll_change_new_bus)
    LinearLayout llChangeNewBus;
    @Bind(com.weldelia.dodobusapk.R.id.lly_no_ticket)
    LinearLayout llNoTicketCard;
    @Bind(com.weldelia.dodobusapk.R.id.ll_ticket_start_space)
    LinearLayout llTicketStartSpace;
    @Bind(com.weldelia.dodobusapk.R.id.tv_bus_number)
    TextView tvBusNumber;

    /**
     * Worker-thread climb for a long press: every 17 ms it adds 5 and posts message 100 with
     * progress / 2. Going from 0 to 200 takes 40 steps, about 680 ms plus scheduling. The loop
     * ends when progress reaches 200 or when stopProgress is set by a release.
     */
    Runnable progressUpRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                if (progress < 200) {
                    if (stopProgress == false) {
                        progress = progress + 5;
                        // Prints each step to standard output in addition to posting it.
                        System.out.println(progress);
                        try {

                            Thread.sleep(17);
                            // The view is changed only through checkHandler, because this code
                            // runs off the main thread.
                            Message message = checkHandler.obtainMessage(100, progress / 2);
                            checkHandler.sendMessage(message);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        continue;
                    } else {


                        break;
                    }
                } else {
                    break;
                }
            }
        }
    };
    /**
     * Worker-thread rewind started by message 300 after an early release. Every 15 ms it takes 5
     * off and posts the halved value. Progress only moves in steps of 5, so the `< 5` exit is
     * reached exactly at 0. For example, releasing at 120 gives 24 steps over about 360 ms back to
     * 0.
     */
    Runnable progressDownRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                if (progress < 5) {
                    break;
                }
                progress = progress - 5;
                try {
                    Thread.sleep(15);
                    Message message = checkHandler.obtainMessage(100, progress / 2);
                    checkHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Clearing stopProgress only at 0 means a new press made during the rewind starts a
            // climb thread that exits at once.
            if (progress == 0) {
                stopProgress = false;
            }
        }
    };
    /**
     * The handler keeps only a weak reference to this fragment. onDestroyView drops its pending
     * messages so that the timers stop.
     */
    private CheckHandler checkHandler = new CheckHandler(this);
    /**
     * Result of autoCheckCard, sent from the long press (count "1") or from the continue-check
     * dialog (chosen count).
     */
    private ResponseCallback<TicketCardResponseModel.TicketCardAutoCheck> autoCheckCallback = new ResponseCallback<TicketCardResponseModel.TicketCardAutoCheck>() {
        @Override
        public void onError(String msg, Exception e) {
            // View updates can throw once the fragment's views are gone, so RuntimeExceptions are
            // caught here and dropped.
            try {

                onCheckFailed(msg);

            } catch (RuntimeException e1) {
            }
        }

        @Override
        public void onResponse(TicketCardResponseModel.TicketCardAutoCheck autoCheck) {
            try {


                // ButterKnife.unbind sets bound views to null, so this check covers a response
                // that arrives after onDestroyView.
                if (cirLoading != null) {
                    cirLoading.setVisibility(View.INVISIBLE);
                }
                isChecking = false;
                // A null body leaves isVerifying as it was, and no view is reset.
                if (autoCheck != null) {
                    CustomToast2.makeText(context, autoCheck.info, Toast.LENGTH_SHORT).show();
                    handleAutoCheck(autoCheck);

                }
            } catch (RuntimeException exception) {
                LogUtil.debug(TAG, exception.toString());
            }
        }
    };
    /**
     * Result of getNearOrder. Every path ends the loading dialog and isLoading, and then picks one
     * of the three layouts.
     */
    ResponseCallback<TicketCardResponseModel.NearTicketCard> nearTicketCallback = new ResponseCallback<TicketCardResponseModel.NearTicketCard>() {
        @Override
        public void onError(String msg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            try {
                isLoading = false;
                // An error always shows the no-ticket layout, even if a ticket was shown before.
                llNoTicketCard.setVisibility(View.VISIBLE);
                flCheckTicketBefore.setVisibility(View.GONE);
                svCheckTicketOk.setVisibility(View.GONE);
            } catch (RuntimeException e1) {
            }
            CustomToast2.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(TicketCardResponseModel.NearTicketCard nearestTicket) {
            isLoading = false;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (nearestTicket != null) {
                try {
                    // "0000" marks a usable response. Fields are copied into nearOrder and the
                    // type-specific fields before the layout is bound, because both bind methods
                    // read nearOrder.
                    if ("0000".equals(nearestTicket.result)) {
                    	LogUtil.error(TAG,"  00000 数据为空的情况 ===== ", savedLineId);
                        TicketCardResponseModel.NearTicketCard.NearOrder.NearTicketInfo ticket_info = nearestTicket.data.ticket_info;
                        nearOrder = nearestTicket.data;
                        checkedCount = nearOrder.ticket_info.yet_check_num;
                        lineType = nearOrder.ticket_info.line_type;
                        ticketType = nearOrder.ticket_type;
                        hasIbeacon = nearOrder.ticket_info.has_ibeacon;
                        ibeaconUuid = nearOrder.ticket_info.ibc_uuid;
                        if ("1".equals(ticketType)) {
                            bindSingleTicket();
                        } else if ("2".equals(ticketType)) {
                            bindMultiTicket();

                        } else if ("0".equals(ticketType)) {
                            if (!savedLineId.equals("0")) {
                                //重新去匹配一条正常的线路，更新界面；
                                PrefsHelper.setString(context, "lineId" + userId, "0");
                                savedLineId = "0";
                                LogUtil.debug(TAG, "獲取1111。。。。。。");
                                requestNearTicket("0");
                            } else {
                                // 得到的线路还是不符合，就展示无票界面；
                            	LogUtil.debug(TAG, "獲取2222。。。。。。");
                                ivFenlieHongbao.setVisibility(View.GONE);
                                llNoTicketCard.setVisibility(View.VISIBLE);
                                flCheckTicketBefore.setVisibility(View.GONE);
                                svCheckTicketOk.setVisibility(View.GONE);
                            }
                        }
                    }else{
                    	LogUtil.debug(TAG, "獲取3333。。。。。。");
                    	ivFenlieHongbao.setVisibility(View.GONE);
                        llNoTicketCard.setVisibility(View.VISIBLE);
                        flCheckTicketBefore.setVisibility(View.GONE);
                        svCheckTicketOk.setVisibility(View.GONE);
                    }
                } catch (RuntimeException e) {
                }
            }
        }
    };



    /**
     * Result of getChangeLineInfo. It stops the pull-to-refresh spinner in both paths and, on
     * "0000", replaces changeLines and opens the line switcher.
     */
    ResponseCallback<LineInfoResp.ChangeLineInfo> lineInfoCallback = new ResponseCallback<LineInfoResp.ChangeLineInfo>() {
        @Override
        public void onError(String msg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            try {
                stopChangeBusRefresh();

            } catch (RuntimeException e1) {
                LogUtil.debug(TAG, e1.toString());
            }
        }

        @Override
        public void onResponse(LineInfoResp.ChangeLineInfo lineInfo) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            try {
                stopChangeBusRefresh();
                if (lineInfo != null) {
                    if ("0000".equals(lineInfo.result)) {

                        // Clear-then-add keeps the same list instance that the adapter is given in
                        // showChangeBusPopup.
                        changeLines.clear();
                        changeLines.addAll(lineInfo.data);
                        showChangeBusPopup();
                    } else {
                        CustomToast2.makeText(context, lineInfo.info, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (RuntimeException e) {
                LogUtil.debug(TAG, e.toString());
            }


        }
    };
    /**
     * Result of giveHongBao after a type "2" ticket is bound. It lays out the continue-check row
     * depending on whether a share link came back.
     */
    ResponseCallback<ShareResponseHandler.ShareResponse> shareCallback = new ResponseCallback<ShareResponseHandler.ShareResponse>() {
        @Override
        public void onError(String msg, Exception e) {
            CustomToast2.makeText(context, msg, Toast.LENGTH_SHORT).show();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            isSharing = false;
        }

        @Override
        public void onResponse(final ShareResponseHandler.ShareResponse share) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            isSharing = false;
            if (share != null) {
                try {

                    if ("0000".equals(share.result)) {
                        ShareResponseHandler.ShareResponse.cityshare data = share.data;
                        // Null data, or a null or empty share_url, counts as "nothing to share":
                        // the row is centered and the red-packet image keeps its earlier
                        // visibility.
                        if (data == null || (data != null && (data.share_url == null || "".equals(data.share_url)))) {
                            // 没有分享链接时居中显示
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llGoOnCheck.getLayoutParams();
                            params.gravity = Gravity.CENTER;
                            llGoOnCheck.setLayoutParams(params);
                            llGoOnCheck.setGravity(Gravity.CENTER);
                        } else {
                            // With a link, the row moves left to make room for the red-packet
                            // image. Its click opens the share popup with this response and its
                            // image.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llGoOnCheck.getLayoutParams();
                            params.gravity = Gravity.LEFT;
                            llGoOnCheck.setLayoutParams(params);
                            llGoOnCheck.setGravity(Gravity.LEFT);
                            ivFenlieHongbao.setVisibility(View.VISIBLE);
                            ivFenlieHongbao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (share != null) {
                                        new SharePopupwindow(getActivity(), llCheckTicketMain).createSharePopupwindowHongbao(share, share.data.img);
                                    }
                                }
                            });
                        }
                    }
                } catch (RuntimeException e) {
                }
            }
        }
    };
    private boolean isLocating = false;
    private String lastLat = "";
    private String lastLng = "";
    private ArrayList<String> lineIds = new ArrayList<>();
    private ArrayList<String> cardIds = new ArrayList<>();

    /**
     * Binds the views, starts location updates, reads the stored user, token and line choice,
     * wires the long-press button, and binds the initial ticket from the arguments.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_wh_check_start_ticket, container, false);
        ButterKnife.bind(this, rootView);
        // context must be set before initLocation, which calls context.getApplicationContext().
        this.context = getActivity();
        initLocation();
        resources = getResources();
        userId = PrefsHelper.getString(context, "userID", "");
        token = PrefsHelper.getString(context, "token", "");
        savedLineId = PrefsHelper.getString(context, "lineId" + userId, "0");

        cirLoading.setVisibility(View.GONE);
        // Software layers are set on the dashed separator views, likely so that their dash drawing
        // renders.
        viewDashLineBefore.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        viewDashLineAfter.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The long press works through raw touch events, not a click listener. DOWN starts the
        // climb and UP or CANCEL decides between submitting, rewinding or showing an error popup.
        // Returning false lets the button go on with its own touch handling.
        btnCheckTicket.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            TCAgent.onEvent(context, "2.5长按验票", "");
                            //从父布局获取到事件的控制权就可以对子布局进行滑动操作
                            try {
                                // Stops the surrounding scroll view from taking the gesture, so a
                                // slight finger drift does not cancel the hold. UP or CANCEL gives
                                // control back.
                                svCheckTicketBefore.requestDisallowInterceptTouchEvent(true);
                            } catch (RuntimeException e) {
                            }
                            if (!isChecking) {
                                // The press look and a climb thread are started only inside the
                                // window, judged on the local serverTime. A press outside it
                                // changes nothing here and is answered by the error popup on
                                // release.
                                if (serverTime >= twinkleStart
                                        && serverTime <= twinkleEnd) //在验票时间范围
                                {
                                    btnCheckTicket
                                            .setBackgroundResource(R.drawable.ticket_button_press);
                                    tvCheckText.setVisibility(View.VISIBLE);
                                    tvCheckText.setText("验 票");
                                    tvCheckText.setTextColor(getResources().getColor(
                                            R.color.check_ticket));
                                    roundProgressBar.setProgress(0);
                                    roundProgressBar
                                            .setVisibility(View.VISIBLE);
                                    // The climb starts only inside the window. On release outside
                                    // the window only the error popup shows.
                                    new Thread(progressUpRunnable).start();
                                }
                                cirLoading.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            try {
                                svCheckTicketBefore.requestDisallowInterceptTouchEvent(false);
                            } catch (RuntimeException e) {
                            }

                            if (!isChecking) {
                                // Outside the window, release shows one of two error popups by
                                // side, whether or not a climb ran.
                                if (serverTime < twinkleStart) {
                                    //当前时间未到验票时间
                                    showErrorPopup("还没有到验票时间");
                                } else if (serverTime > twinkleEnd) {
                                    // 已经过了验票时间
                                    showErrorPopup("已经过了验票时间");
                                } else {
                                    // Ends the climb thread before its state is read. progress ==
                                    // 200 only if the thread finished the full 40 steps before
                                    // release.
                                    stopProgress = true;
                                    if (progress == 200) {

                                        // Message 200 resets progress, shows the spinner and
                                        // submits a check for one person on the current line.
                                        Message message = checkHandler.obtainMessage(200, progress / 2);
                                        checkHandler.sendMessage(message);
                                    } else {
                                        // This repeats the window test already passed in the
                                        // enclosing else, so the release look is always restored
                                        // before the rewind.
                                        if (serverTime >= twinkleStart

                                                && serverTime <= twinkleEnd

                                                ) // 在验票时间范围
                                        {
                                            btnCheckTicket
                                                    .setBackgroundResource(R.drawable.ticket_button_before);
                                            tvCheckText.setVisibility(View.VISIBLE);
                                            tvCheckText.setText("验 票");
                                            tvCheckText.setTextColor(getResources()
                                                    .getColor(R.color.cbc2618));
                                        }
                                        // Message 300 starts progressDownRunnable, so the bar
                                        // winds back from the value reached.
                                        Message message = checkHandler.obtainMessage(300, progress / 2);
                                        checkHandler.sendMessage(message);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

        initChangeBusAndCards();
        return rootView;
    }

    /**
     * One click handler for the ButterKnife-bound views. Most branches log a TCAgent event and
     * open another activity with lineId. ll_change_new_bus fetches switchable lines only when
     * line_more is not 0.
     */
    @OnClick({R.id.tv_tell, R.id.ll_bus_where_before, R.id.ll_bus_where_after, R.id.ll_change_new_bus, R.id.ll_map,
            R.id.ll_ticket_start_space, R.id.tv_goon_check_ticket, R.id.ll_show_type, R.id.ll_add_grounp_before,
            R.id.ll_add_grounp_after})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_map:
            case R.id.ll_ticket_start_space:
                TCAgent.onEvent(context, "2.2查看实景图", "");
                // panoUrl is empty until bindSingleTicket copies from_site_view, so type "2"
                // tickets always hit the toast.
                if (panoUrl.equals("")) {
                    CustomToast2.makeText(context, "暂没有实景图", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent1 = new Intent(context, BaiduPanoWebViewActivity.class);
                    intent1.putExtra("title", panoTitle);
                    intent1.putExtra("url", panoUrl);
                    intent1.putExtra("line_id", lineId);
                    startActivity(intent1);
                }

                break;
            case R.id.ll_change_new_bus:
                TCAgent.onEvent(context, "2.6切换班次", "");
                // nearOrder must already be bound. It is null when no usable ticket was ever
                // received.
                if (nearOrder.ticket_info.line_more != 0) {
                    requestChangeLines(lineId);
                }

                break;
            case R.id.tv_join_group:
                Intent joinIntent = new Intent(context, JoinWechatActivity.class);
                joinIntent.putExtra("fromClass", "TicketCardCheckFragment");
                joinIntent.putExtra("line_id", lineId);
                startActivity(joinIntent);
                break;
            case R.id.ll_add_grounp_before:
                TCAgent.onEvent(context, "2.3加入群聊", "");
                Intent intent1 = new Intent(context, JoinWechatActivity.class);
                intent1.putExtra("fromClass", "TicketCardCheckFragment");
                intent1.putExtra("line_id", lineId);
                startActivity(intent1);
                break;
            case R.id.tv_tell:
                showCallDialog("确认拨打电话?");
                break;
            case R.id.ll_show_type:
                // With exactly one card there is nothing to pick, so the click is ignored.
                // Otherwise the summary row is swapped for the full card list.
                if (cardInfos != null && cardInfos.size() == 1) {
                    return;
                } else {
                    llShowType.setVisibility(View.GONE);
                    lvType.setVisibility(View.VISIBLE);
                    cardTypeAdapter.setCardInfos(cardInfos);
                }
                break;
            case R.id.ll_bus_where_before:
                TCAgent.onEvent(context, "2.4查看车辆位置", "");
                Intent whereIntent = new Intent();
                whereIntent.setClass(context, WhereBusActivity.class);
                whereIntent.putExtra("lineId", lineId);
                whereIntent.putExtra("switchornot", "not");// 判断是否跳转
                startActivity(whereIntent);
                break;
            case R.id.ll_bus_where_after:
                TCAgent.onEvent(context, "2.5.1查看车辆位置", "");
                Intent whereIntent1 = new Intent();
                whereIntent1.setClass(context, WhereBusActivity.class);
                whereIntent1.putExtra("lineId", lineId);
                whereIntent1.putExtra("switchornot", "not");// 判断是否跳转
                startActivity(whereIntent1);
                break;
            case R.id.ll_add_grounp_after:
                TCAgent.onEvent(context, "2.5.2加入群聊", "");
                Intent intent3 = new Intent(context, JoinWechatActivity.class);
                intent3.putExtra("line_id", lineId);
                intent3.putExtra("fromClass", "TicketCardCheckFragment");
                startActivity(intent3);
                break;
            case R.id.tv_goon_check_ticket:
                showGoOnCheckDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to confirm before callPhone. The dialog is kept in alertDialog so the shared
     * listeners can dismiss it.
     */
    private void showCallDialog(String msg) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
        alertDialog.setMessage(msg)
                .setOnPositiveClickListener("确定", createConfirmListener())
                .setOnNegativeClickListener("取消", createCancelListener()).show();
    }

    private View.OnClickListener createConfirmListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                callPhone();
            }
        };
    }

    /**
     * ACTION_CALL dials at once with no dialer screen, so it needs the CALL_PHONE permission.
     * phone comes from the bound ticket, or from the fallback set in showLeadPopup.
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:" + phone));
        startActivity(intent);
    }

    private View.OnClickListener createCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

            }
        };
    }

    /**
     * Dialog for checking several people at once on a type "2" ticket. personCount starts at 1 and
     * can go up to remainCheckNum. For example, with remainCheckNum 3, plus moves 1 to 2 to 3, and
     * one more plus only toasts. Confirming sends the count to checkTicket.
     */
    private void showGoOnCheckDialog() {
        personCount = 1;
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_goon_check_ticket, null);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_start_time);
        TextView tvBusName = (TextView) view.findViewById(R.id.tv_bus_name);
        tvTime.setText(nearOrder.ticket_info.bus_start_time);
        tvBusName.setText(nearOrder.ticket_info.line_title);
        final TextView tvNum = (TextView) view.findViewById(R.id.tv_num_person);
        ImageView iv_plus = (ImageView) view.findViewById(R.id.iv_plus_person);
        ImageView iv_subtract = (ImageView) view.findViewById(R.id.iv_subtract_person);
        final LTBAlertDialog ltbAlertDialog = LTBAlertDialog.getLtbAlertDialog(context, false, false);
        ltbAlertDialog.setViewContainer(view);
        iv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `remainCheckNum > personCount` lets the count reach remainCheckNum but not pass
                // it. The label is reset either way.
                if (remainCheckNum > personCount) {
                    personCount++;
                } else {
                    CustomToast2.makeText(context, "可用票卡不足", Toast.LENGTH_SHORT).show();
                }

                tvNum.setText("" + personCount);
            }

        });
        iv_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is the floor, so a check is never sent with zero people.
                if (personCount > 1) {
                    personCount--;
                    tvNum.setText("" + personCount);
                } else {
                    CustomToast2.makeText(context, "不能小于1", Toast.LENGTH_SHORT).show();
                }
            }
        });


        ltbAlertDialog.setOnPositiveClickListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ltbAlertDialog.dismiss();
                // isVerifying blocks a second submit while one is pending. It is cleared in
                // handleAutoCheck, or in onCheckFailed.
                if (isVerifying) {
                    CustomToast2.makeText(context, "正在验票中，请稍等~", Toast.LENGTH_SHORT).show();
                } else {
                    isVerifying = true;
                    checkTicket(personCount + "", lineId);
                }

            }
        });
        ltbAlertDialog.setOnNegativeClickListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ltbAlertDialog.dismiss();
            }
        });


        ltbAlertDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.error(TAG, "onResume-----------------111111", "  isIbeacon = ", hasIbeacon, "  mTicketType = ", ticketType);

    }

    /**
     * Clears the ButterKnife bindings, then drops every pending handler message so the blink,
     * clock and animation loops cannot reach unbound views, then stops location updates.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        checkHandler.removeCallbacksAndMessages(null);
        locationClient.stop();
    }

    /**
     * Called by WHChangeBusAdapter when the user picks a line. The choice is stored per user so a
     * later load asks for it again, the switcher closes and the screen reloads for that line.
     */
    @Override
    public void onLineClick(String lineId) {
        LogUtil.error(TAG, "点击了..................", lineId);
        this.lineId = lineId;
        PrefsHelper.setString(context, "lineId" + userId, lineId);
        if (changeBusPopup != null) {
            changeBusPopup.dismiss();
            setWindowAlpha(1f);
        }
        requestNearTicket(this.lineId);
    }

    /**
     * Shows a wait dialog that lineInfoCallback dismisses. The date is useDateTime, so a single
     * ticket must have been bound first.
     */
    private void requestChangeLines(String id) {
        loadingDialog = FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        ApiRequests.getChangeLineInfo(lineInfoCallback, userId, useDateTime, id);
    }

    /**
     * isChecking is set before the request so touch events are ignored until one of the callbacks
     * clears it. The coordinates are the last ones LocationReceiver wrote, or empty strings before
     * any fix.
     */
    private void checkTicket(String count, String id) {
        isChecking = true;
        ApiRequests.autoCheckCard(this.autoCheckCallback, userId, id, count, token, longitude, latitude);
    }

    /**
     * Replaces loadingDialog with a new wait dialog on every call. nearTicketCallback dismisses
     * the current one.
     */
    private void requestNearTicket(String lineId) {
        loadingDialog = FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        ApiRequests.getNearOrder(this.nearTicketCallback, userId, "1", lineId);
    }

    /**
     * Resets both check flags and the button after a failed request. The button look follows the
     * window test on the local clock, and the bar is emptied and hidden.
     */
    private void onCheckFailed(String msg) {
        cirLoading.setVisibility(View.INVISIBLE);
        isChecking = false;
        isVerifying = false;
        CustomToast2.makeText(context, msg, Toast.LENGTH_SHORT)
                .show();
        if (serverTime >= twinkleStart
                && serverTime <= twinkleEnd) { //在验票时间范围
            btnCheckTicket
                    .setBackgroundResource(R.drawable.ticket_button_before);
            tvCheckText.setVisibility(View.VISIBLE);
            tvCheckText.setText("验 票");
            tvCheckText.setTextColor(getResources().getColor(R.color.cbc2618));
            tvInfo.setText("长按进行验票");
        } else {
            btnCheckTicket.setBackgroundResource(R.drawable.ticket_button_not);
            tvCheckText.setVisibility(View.VISIBLE);
            tvCheckText.setText("验 票");
            tvCheckText.setTextColor(getResources().getColor(R.color.check_ticket));
            // The second setText replaces this one, so outside the window only the later text
            // shows.
            tvInfo.setText("长按进行验票");
            tvInfo.setText("发车前20分钟才可以点击验票哦~");
        }
        roundProgressBar.setProgress(0);
        roundProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * On "0000" the stored line choice is reset to "0", so the next load lets the server pick a
     * line again. A long-press check plays the tick reveal, which then reloads. A dialog check
     * reloads at once. Any other result restores the button by the window test and shows the
     * server's info in the error popup.
     */
    private void handleAutoCheck(TicketCardResponseModel.TicketCardAutoCheck autoCheck) {
        if ("0000".equals(autoCheck.result)) {
            //验票成功
            roundProgressBar.setVisibility(View.VISIBLE);
            PrefsHelper.setString(context, "lineId" + userId, "0");
            savedLineId = "0";
            if (!isVerifying) {
                tvInfo.setText("验票成功");
                btnCheckTicket.setBackgroundResource(R.drawable.ticket_button_press);
                tvCheckText.setVisibility(View.GONE);
                ivCheckOk.setVisibility(View.VISIBLE);
                // The ClipDrawable cast needs iv_check_ok's drawable to be a clip drawable. Case
                // 700 then raises its level in steps to reveal it.
                checkClipDrawable = (ClipDrawable) ivCheckOk.getDrawable();
                checkHandler.sendEmptyMessage(700);
            } else {
                isVerifying = false;
                requestNearTicket("0");
            }

        } else {
            // Failure clears isVerifying here as well, so the continue-check dialog can be
            // submitted again.
            isLoading = false;
            isVerifying = false;
            if (serverTime >= twinkleStart
                    && serverTime <= twinkleEnd) { //在验票时间范围
                btnCheckTicket
                        .setBackgroundResource(R.drawable.ticket_button_before);
                tvInfo.setText("长按进行验票");
                tvCheckText.setTextColor(getResources().getColor(
                        R.color.cbc2618));
            } else {
                btnCheckTicket
                        .setBackgroundResource(R.drawable.ticket_button_not);
                tvInfo.setText("发车前20分钟才可以点击验票哦~");
                tvCheckText.setTextColor(getResources().getColor(
                        R.color.check_ticket));
            }
            tvCheckText.setVisibility(View.VISIBLE);
            tvCheckText.setText("验 票");
            roundProgressBar.setProgress(0);

            roundProgressBar.setVisibility(View.INVISIBLE);
            showErrorPopup(autoCheck.info);

        }
    }

    /**
     * Binds a type "1" (not yet checked) ticket: trip details, phone row, check window and button
     * look. It starts the clock tick (800) inside the window or the wait tick (900) before it,
     * then runs the first-run tip sequence.
     */
    private void bindSingleTicket() {
        llNoTicketCard.setVisibility(View.GONE);
        svCheckTicketOk.setVisibility(View.GONE);
        flCheckTicketBefore.setVisibility(View.VISIBLE);
        svCheckTicketBefore.setVisibility(View.VISIBLE);
        final TicketCardResponseModel.NearTicketCard.NearOrder.NearTicketInfo data = nearOrder.ticket_info;
        tvCarNumber.setText(data.bus_code == null ? "" : data.bus_code);
        useDateTime = data.use_date + " " + data.bus_start_time;

        // use_date is split on "-" and the second and third parts are shown as month and day, so a
        // non-empty value must have at least three dash-separated parts.
        if (!data.use_date.equals("")) {
            String[] dates = data.use_date.split("-");
            tvTicketDate.setText(dates[1] + "月" + dates[2] + "日");
        } else {
            tvTicketDate.setText("");
        }
        tvTicketTime.setText(data.bus_start_time);
        panoTitle = data.from_site;
        tvTicketStartSpace.setText(data.from_site + "实景图");
        tvLineName.setText(data.line_title);
        panoUrl = data.from_site_view;
        lineId = data.line_id;
        lineType = data.line_type;
        lineName = data.line_title;
        phone = data.line_contact_phone;
        hasIbeacon = data.has_ibeacon;
        isNew = data.is_new;
        // Empty time strings keep the previous values, so a reload without times leaves the last
        // window in place.
        if (!nearOrder.server_time.equals("")) {
            serverTime = Long.valueOf(nearOrder.server_time);
        }

        // phone is used again by showLeadPopup and callPhone. Here an empty number only hides the
        // call row.
        if (phone.equals("")) {
            llTell.setVisibility(View.GONE);
        } else {
            llTell.setVisibility(View.VISIBLE);
            tvTell.setText(phone);
            tvTell.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvTell.getPaint().setAntiAlias(true);
            tvTell.getPaint().setColor(getResources().getColor(R.color.c3f3f4d));
        }


        if (!data.twinkle_start_time.equals("")) {
            twinkleStart = Long.valueOf(data.twinkle_start_time);
        }

        if (!data.twinkle_end_time.equals("")) {
            twinkleEnd = Long.valueOf(data.twinkle_end_time);
        }


        // line_more of 0 means no other lines can be picked, so the switch link is hidden but
        // still takes space.
        if (data.line_more == 0) {
            tvChangeBus.setVisibility(View.INVISIBLE);

        } else {
            tvChangeBus.setVisibility(View.VISIBLE);
            hasChangeBus=false;

        }

        if (serverTime >= twinkleStart
                && serverTime <= twinkleEnd) { //在验票时间范围
            btnCheckTicket.setBackgroundResource(R.drawable.ticket_button_before);
            tvCheckText.setVisibility(View.VISIBLE);
            tvCheckText.setText("验 票");
            tvCheckText.setTextColor(getResources().getColor(
                    R.color.cbc2618));
            tvInfo.setText("长按进行验票");
            roundProgressBar.setVisibility(View.VISIBLE);
            // Removing before sending keeps a single 800 loop even when the ticket is bound again
            // while one is pending.
            checkHandler.removeMessages(800);
            checkHandler.sendEmptyMessageDelayed(800, 1000);
        } else {
            btnCheckTicket
                    .setBackgroundResource(R.drawable.ticket_button_not);
            tvCheckText.setVisibility(View.VISIBLE);
            tvCheckText.setText("验 票");
            tvCheckText.setTextColor(getResources().getColor(
                    R.color.check_ticket));
            tvInfo.setText("发车前20分钟才可以点击验票哦~");
            roundProgressBar.setVisibility(View.INVISIBLE);
            checkHandler.removeMessages(900);
            // Past the window no tick is started: the button stays in its outside-window look
            // until the screen is loaded again.
            if (serverTime < twinkleStart) {
                checkHandler.sendEmptyMessageDelayed(900, 1000);
            }
        }
        ivFenlieHongbao.setVisibility(View.GONE);
        // canShowTips is set true here and cleared once a tip chain starts, so it only blocks a
        // second chain within the same call.
        canShowTips = true;
        String tip = PrefsHelper.getString(getActivity(),"isShowTips","");
        String changeTip = PrefsHelper.getString(getActivity(),"isShowChangeTips","");
        // The full chain runs only until "isShowTips" is stored as "ok", and only while
        // TicketAndCardFragment.ticketFlag is set. It goes check-button tip, then line-name tip,
        // then, if other lines exist, switch-line tip, and finally the lead popup check. Each
        // tip's callback builds the next, so the order is fixed by user taps.
        if (!tip.equals("ok") && TicketAndCardFragment.ticketFlag && canShowTips) {

            // Message 1200 has no effect except clearing pending 1200 messages.
            checkHandler.sendEmptyMessageDelayed(1200, 500);

            // Clearing the shared ticketFlag stops other binds in this launch from showing tips
            // again.
            TicketAndCardFragment.ticketFlag = false;
            canShowTips = false;
            tipsFlag = false;
            tipsView = new ShowTipsBuilder(getActivity()).setTarget(btnCheckTicket).setTitle("").setDescription("全新的验票方式，上车长按进行验票~")
                    .setDelay(25).setBackgroundAlpha(70).setType(1)
                    .setCloseButtonColor(R.color.transparent)
                    .setCloseButtonTextColor(R.color.transparent)
                    .build();
            tipsView.show(getActivity());
            PrefsHelper.setString(getActivity(),"isShowTips","ok");
            tipsView.setCallback(new ShowTipsViewInterface() {
                @Override
                public void gotItClicked() {
                    if (tipsView != null) {
                        tipsView.removeAllViews();
                    }
                    lineTipsView = new ShowTipsBuilder(getActivity()).setTarget(tvLineName).setTitle("").setDescription("部分票卡可乘坐多条班线，我们会根据当\n前时间和乘车历史为您推荐一条，您也可\n以自行更换～").setDelay(25).setButtonText(data.line_title).setBackgroundAlpha(70).setType(3)
                            .setCloseButtonColor(R.color.white)
                            .setCloseButtonTextColor(R.color.c3f3f4d)

                            .build();

                    lineTipsView.show(getActivity(), 3);
                    if (nearOrder.ticket_info.line_more != 0) {
                        lineTipsView.setCallback(new ShowTipsViewInterface() {
                            @Override
                            public void gotItClicked() {
                                if (lineTipsView != null) {
                                    lineTipsView.removeAllViews();
                                }
                                changeBusTipsView = new ShowTipsBuilder(getActivity()).setTarget(tvChangeBus).setTitle("").setDescription("如果推荐线路，不是你现在想乘坐的，\n点击这里进行切换哦~").setDelay(25).setBackgroundAlpha(70).setType(2)
                                        .setCloseButtonColor(R.color.transparent)
                                        .setCloseButtonTextColor(R.color.transparent)
                                        .build();
                                changeBusTipsView.show(getActivity(), 2);
                                PrefsHelper.setString(getActivity(),"isShowChangeTips","ok");
                                changeBusTipsView.setCallback(new ShowTipsViewInterface() {
                                    @Override
                                    public void gotItClicked() {
                                        changeBusTipsView.removeAllViews();
                                        showChangeTipsIfNeeded();
                                    }
                                });
                            }
                        });
                    }else {
                        lineTipsView.setCallback(new ShowTipsViewInterface() {
                            @Override
                            public void gotItClicked() {
                                if (lineTipsView != null) {
                                    lineTipsView.removeAllViews();
                                }
                                showChangeTipsIfNeeded();
                            }
                        });
                    }

                }
            });

        } else if (TicketAndCardFragment.ticketFlag && canShowTips && changeTip.equals("")) {
            // This branch is for users who have seen the button tip but not the switch-line tip.
            // With no other lines there is nothing to point at, so it goes straight to the lead
            // popup check.
            if (data.line_more == 0) {
                showChangeTipsIfNeeded();
            }else{
                checkHandler.sendEmptyMessageDelayed(1200, 500);

                TicketAndCardFragment.ticketFlag = false;
                canShowTips = false;
                tipsFlag = false;
                changeBusTipsView = new ShowTipsBuilder(getActivity()).setTarget(tvChangeBus).setTitle("").setDescription("如果推荐线路，不是你现在想乘坐的，\n点击这里进行切换哦~").setDelay(25).setBackgroundAlpha(70).setType(2)
                        .setCloseButtonColor(R.color.transparent)
                        .setCloseButtonTextColor(R.color.transparent)
                        .build();
                changeBusTipsView.show(getActivity(), 2);
                PrefsHelper.setString(getActivity(),"isShowChangeTips","ok");
                changeBusTipsView.setCallback(new ShowTipsViewInterface() {
                    @Override
                    public void gotItClicked() {
                        changeBusTipsView.removeAllViews();
                        showChangeTipsIfNeeded();
                    }
                });
            }
        }else {
            showChangeTipsIfNeeded();
        }


    }

    /**
     * The lead popup opens only when all three hold: the ticket is marked new (is_new == 1),
     * MyApplication's isFirstLaunch is still false, and TicketAndCardFragment.cardFlag is set.
     * Both flags are then flipped, so it opens at most once per process unless other code resets
     * them.
     */
    private void showChangeTipsIfNeeded() {
        if (isNew == 1) {
            if (MyApplication.getInstance().isFirstLaunch == false) {
                if (TicketAndCardFragment.cardFlag) {
                    TicketAndCardFragment.cardFlag = false;
                    showLeadPopup();
                    MyApplication.getInstance().isFirstLaunch = true;
                }
            }
        }
    }

    /**
     * Shows the search layout owned by TicketAndCardFragment and makes its tap reopen the lead
     * popup. TicketAndCardFragment.searchLayout must be non-null before this fragment's view is
     * built.
     */
    private void showLeadEntry() {
        TicketAndCardFragment.searchLayout.setVisibility(View.VISIBLE);
        TicketAndCardFragment.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeadPopup();
            }
        });
    }

    /**
     * Builds the lead popup once and reuses it. The search entry is hidden while the popup shows
     * and shown again on close, back key or dismiss.
     */
    private void showLeadPopup() {
        TicketAndCardFragment.searchLayout.setVisibility(View.INVISIBLE);
        if (leadPopup == null) {
            leadPopupView = LayoutInflater.from(context).inflate(R.layout.pop_lead, null);
            ImageView cancelImg = (ImageView) leadPopupView.findViewById(R.id.iv_del);
            phoneText = (TextView) leadPopupView.findViewById(R.id.tv_phone);
            // An empty phone is replaced by a fixed fallback number. This also changes the phone
            // field that callPhone dials.
            if (phone.equals("")) {
                phone = "4000000000";
            }
            phoneText.setText(phone);
            phoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            phoneText.getPaint().setAntiAlias(true);
            phoneText.getPaint().setColor(getResources().getColor(R.color.c3f3f4d));
            phoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCallDialog("确认拨打电话?");
                }
            });
            leadPopupHeight = leadPopupView.getMeasuredHeight();
            final View anchorView = leadAnchorView;
            cancelImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leadPopup != null) {
                        leadPopup.dismiss();
                    }
                    TicketAndCardFragment.searchLayout.setVisibility(View.VISIBLE);
                }
            });
            // The popup is focusable, so the back key goes to its content view. The listener
            // closes it and returns false.
            leadPopupView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK://点击了返回键

                                if (leadPopup != null) {
                                    leadPopup.dismiss();
                                }
                                TicketAndCardFragment.searchLayout.setVisibility(View.VISIBLE);
                                break;
                        }

                    }

                    return false;
                }
            });
            leadPopup = new PopupWindow(leadPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            leadPopup.setTouchable(true);
            leadPopup.setFocusable(true);
            leadPopup.setBackgroundDrawable(context.getResources().getDrawable(
                    R.color.transparent));
            leadPopup.setAnimationStyle(R.style.Pop_anim);
            // Every way of closing goes through here, which undims the window and shows the search
            // entry again.
            leadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                    TicketAndCardFragment.searchLayout.setVisibility(View.VISIBLE);
                }
            });

        }
        // Sets the phone text again on each show, since phone may have changed after the popup was
        // first built.
        if (leadPopup != null && !leadPopup.isShowing()) {
            phoneText.setText(phone);
            setWindowAlpha(0.3f);
            int[] location = new int[2];
            TicketAndCardFragment.searchLayout.getLocationOnScreen(location);
            // Places the popup a third of the way down the search layout, 2 px higher. For
            // example, with a top at 200 and a height of 90, y = 200 + 30 - 2 = 228.
            leadPopup.showAtLocation(TicketAndCardFragment.searchLayout, Gravity.TOP, 0, location[1] + (TicketAndCardFragment.searchLayout.getMeasuredHeight() / 3) - 2);

        }

    }

    /**
     * Builds the error popup once, at three quarters of the screen width (1080 px gives 810), and
     * updates its message on every show. A call while it is already showing is ignored, so the
     * newer message does not appear.
     */
    private void showErrorPopup(String msg) {
        if (errorPopup == null) {
            if (errorView == null) {
                errorView = LayoutInflater.from(context).inflate(R.layout.ticket_card_show_error, null);
                ImageView cancelImg = (ImageView) errorView.findViewById(R.id.iv_cancel);
                TextView showText = (TextView) errorView.findViewById(R.id.tv_show_info);
                showText.setText(msg);
                cancelImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errorPopup != null && errorPopup.isShowing()) {
                            errorPopup.dismiss();
                        }
                    }
                });
            }
            // WRAP_CONTENT is set first and the width is then replaced, so only the height wraps
            // the content.
            errorPopup = new PopupWindow(errorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int wid = getResources().getDisplayMetrics().widthPixels;
            errorPopup.setWidth(wid * 3 / 4);
            errorPopup.setTouchable(true);
            errorPopup.setFocusable(true);
            errorPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            errorPopup.setAnimationStyle(R.style.AnimScale);
            errorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        }
        if (errorPopup != null && !errorPopup.isShowing()) {
            // 每次显示时更新提示内容
            ((TextView) errorView.findViewById(R.id.tv_show_info)).setText(msg);
            setWindowAlpha(0.3f);
            // Centered on the activity's ll_check_ticket_main. This local variable shadows the
            // rootView field.
            View rootView = getActivity().findViewById(R.id.ll_check_ticket_main);
            errorPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }

    }


    /**
     * Closes the error popup and removes all three tip overlays so they do not stay over another
     * screen. The lead and line-switch popups are not closed here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (errorPopup != null && errorPopup.isShowing()) {
            errorPopup.dismiss();
        }
        if (tipsView != null) {
            tipsView.removeAllViews();
        }
        if (lineTipsView != null) {
            lineTipsView.removeAllViews();
        }
        if (changeBusTipsView != null) {
            changeBusTipsView.removeAllViews();
        }
    }

    /**
     * Fades the whole activity window for a popup. 1f clears FLAG_DIM_BEHIND, and any other value
     * sets it. Each popup's dismiss path calls it with 1f to undo the fade.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Binds a type "2" (already checked) ticket: the check counts, bus code, captcha and card
     * types. It starts the captcha blink (600) when the local clock is inside the window, then
     * asks for the red-packet share.
     */
    private void bindMultiTicket() {
        llNoTicketCard.setVisibility(View.GONE);
        flCheckTicketBefore.setVisibility(View.GONE);
        svCheckTicketOk.setVisibility(View.VISIBLE);
        llShowType.setVisibility(View.VISIBLE);
        lvType.setVisibility(View.GONE);
        TicketCardResponseModel.NearTicketCard.NearOrder.NearTicketInfo data = nearOrder.ticket_info;
        if (!nearOrder.server_time.equals("")) {
            serverTime = Long.valueOf(nearOrder.server_time);
        }
        if (!data.twinkle_start_time.equals("")) {
            twinkleStart = Long.valueOf(data.twinkle_start_time);
        }
        if (!data.twinkle_end_time.equals("")) {
            twinkleEnd = Long.valueOf(data.twinkle_end_time);
        }
        this.checkedTotal = data.yet_check_num;
        // yet_check_num is this user's check count. total_check_num is the count for the whole
        // bus.
        tvCheckNum.setText("你已成功验票" + checkedTotal + "次，本车已验" + data.total_check_num + "人");
        tvBusNumber.setText(data.bus_code);
        tvChineseInfo.setText(data.line_captcha);
        adjustCaptchaSize(data);
        // Outside the window the captcha keeps its layout color and no reload is scheduled from
        // here.
        if (serverTime >= twinkleStart
                && serverTime <= twinkleEnd) { // 在闪烁时间范围
            checkHandler.removeMessages(600);
            checkHandler.sendEmptyMessageDelayed(600, 1000);
        }
        tvTakeBusDate.setText(data.use_date);
        tvTakeBusAfterTime.setText(data.bus_start_time);
        this.lineTitle = data.line_title;
        tvLineBusName.setText(data.line_title);
        cardInfos = data.card_info;
        if (cardInfos != null && cardInfos.size() > 0) {
            tvShowType.setText(cardInfos.get(0).card_title);
        } else {
            tvShowType.setText("");
        }
        // With one card the arrow is hidden, which matches the ll_show_type click doing nothing in
        // that case.
        if (cardInfos != null && cardInfos.size() == 1) {
            ivCloseArrow.setVisibility(View.GONE);
        } else {
            ivCloseArrow.setVisibility(View.VISIBLE);
        }
        remainCheckNum = data.remain_check_num;
        if (remainCheckNum == 0) {
            tvTellInfo.setVisibility(View.GONE);
            tvGoOnCheckTicket.setVisibility(View.GONE);
        } else {
            tvTellInfo.setVisibility(View.VISIBLE);
            tvGoOnCheckTicket.setVisibility(View.VISIBLE);
        }
        if (cardInfos != null && cardInfos.size() > 0) {
            // cardTypeAdapter is created in initChangeBusAndCards before that method binds any
            // ticket, so it exists by the time this runs.
            cardTypeAdapter.setCardInfos(cardInfos);
        }
        phone = data.line_contact_phone;
        isNew = data.is_new;
        lineId = data.line_id;
        requestCheckInfo();
    }

    /**
     * Scales the captcha to its length. One or two characters give spacers of 25 px and 115 sp
     * text, three give 40 px and 95 sp, and four give 55 px and 75 sp. Longer captchas only get 75
     * sp and keep the previous spacer heights. setTextSize(float) uses scaled pixels, while the
     * layout heights are raw pixels.
     */
    private void adjustCaptchaSize(TicketCardResponseModel.NearTicketCard.NearOrder.NearTicketInfo data) {

        if(data.line_captcha.length() == 0){
            // 无验证码时不调整
        }else if(data.line_captcha.length() == 1 || data.line_captcha.length() == 2){//两位
            ViewGroup.LayoutParams layoutParams = viewBefore.getLayoutParams();
            layoutParams.height = 25;
            viewBefore.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = viewAfter.getLayoutParams();
            layoutParams1.height = 25;
            viewAfter.setLayoutParams(layoutParams1);
            tvChineseInfo.setTextSize(115f);
        }else if(data.line_captcha.length() == 3){
            ViewGroup.LayoutParams layoutParams = viewBefore.getLayoutParams();
            layoutParams.height = 40;
            viewBefore.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = viewAfter.getLayoutParams();
            layoutParams1.height = 40;
            viewAfter.setLayoutParams(layoutParams1);
            tvChineseInfo.setTextSize(95f);
        }else if(data.line_captcha.length() == 4){
            ViewGroup.LayoutParams layoutParams = viewBefore.getLayoutParams();
            layoutParams.height = 55;
            viewBefore.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = viewAfter.getLayoutParams();
            layoutParams1.height = 55;
            viewAfter.setLayoutParams(layoutParams1);
            tvChineseInfo.setTextSize(75f);
        }else if(data.line_captcha.length() > 4){
            tvChineseInfo.setTextSize(75f);
        }
    }

    /**
     * Builds the line-switch list and the card-type list, then binds the ticket passed in as
     * "nearestTicketNewResp". The fragment must be created with an arguments bundle, since
     * getArguments() is used without a null check. A missing ticket object leaves every layout as
     * inflated.
     */
    private void initChangeBusAndCards() {
        // The lead entry is wired first, so the search layout is visible before any tip chain can
        // hide it.
        showLeadEntry();
        changeBusView = LayoutInflater.from(context).inflate(R.layout.check_ticket_before_listview, null);
        changeBusList = (XListView) changeBusView.findViewById(R.id.lv_change_bus_detail);
        changeBusCloseLayout = (LinearLayout) changeBusView.findViewById(R.id.ll_window_change_bus);
        changeBusLineName = (TextView) changeBusView.findViewById(R.id.tv_window_line_name);
        // The list gets both pull-to-refresh (onRefresh fetches again) and load-more, but
        // onLoadMore only stops its spinner.
        changeBusList.setPullLoadEnable(true);
        changeBusList.setXListViewListener(this);
        changeBusAdapter = new WHChangeBusAdapter(getActivity());
        changeBusAdapter.setListener(this);
        changeBusList.setAdapter(changeBusAdapter);

        cardTypeAdapter = new TicketCardTypeAdapter(getActivity());
        lvType.setAdapter(cardTypeAdapter);
        // Picking a card type only collapses the list back to the summary row. The chosen card is
        // not stored.
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lvType.setVisibility(View.GONE);
                llShowType.setVisibility(View.VISIBLE);
            }
        });
        Bundle bundle = getArguments();
        TicketCardResponseModel.NearTicketCard nearestTicket = (TicketCardResponseModel.NearTicketCard) bundle.getSerializable("nearestTicketNewResp");
        if (nearestTicket != null) {
            if ("0000".equals(nearestTicket.result)) {
            	LogUtil.error(TAG,"  00000 数据为空的情况 ===== ", savedLineId);
                TicketCardResponseModel.NearTicketCard.NearOrder.NearTicketInfo ticket_info = nearestTicket.data.ticket_info;
                nearOrder = nearestTicket.data;
                // These fields are filled only while they still hold their start values, so values
                // already set by a load are not replaced.
                if("".equals(ticketType)){
                    ticketType = nearestTicket.data.ticket_type;
                }
                if("".equals(hasIbeacon)){
                    hasIbeacon = ticket_info.has_ibeacon;
                }
                if("".equals(ibeaconUuid)){
                    ibeaconUuid = ticket_info.ibc_uuid;
                }
                // sence_distance must be numeric when present, or Integer.parseInt throws here.
                if(ticket_info.sence_distance != null) {
                    senseDistance = Integer.parseInt(ticket_info.sence_distance);
                }
                if(serverTime == -1l && !"".equals(nearestTicket.data.server_time)){
                    serverTime = Long.valueOf(nearestTicket.data.server_time);
                }
                if(twinkleStart == 0l && !"".equals(nearestTicket.data.ticket_info.twinkle_start_time)){
                    twinkleStart = Long.valueOf(nearestTicket.data.ticket_info.twinkle_start_time);
                }
                if(twinkleEnd == 0l && !"".equals(nearestTicket.data.ticket_info.twinkle_end_time)){
                    twinkleEnd = Long.valueOf(nearestTicket.data.ticket_info.twinkle_end_time);
                }
                if("0".equals(ticketType)){
                    llNoTicketCard.setVisibility(View.VISIBLE);
                    flCheckTicketBefore.setVisibility(View.GONE);
                    svCheckTicketOk.setVisibility(View.GONE);
                } else{
                checkedCount = nearOrder.ticket_info.yet_check_num;
                lineType = nearOrder.ticket_info.line_type;
                if ("1".equals(ticketType)) {
                        bindSingleTicket();
                } else if ("2".equals(ticketType)) {
                        bindMultiTicket();
                    }
                }
            }else{
                llNoTicketCard.setVisibility(View.VISIBLE);
                flCheckTicketBefore.setVisibility(View.GONE);
                svCheckTicketOk.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pull-to-refresh in the switcher fetches the line list again, and lineInfoCallback stops the
     * refresh spinner.
     */
    @Override
    public void onRefresh() {
        requestChangeLines(lineId);
    }

    @Override
    public void onLoadMore() {
        if (changeBusList != null) {
            changeBusList.stopLoadMore();
        }

    }

    private void stopChangeBusRefresh() {
        if (changeBusList != null) {
            changeBusList.stopRefresh();
        }

    }

    private boolean canShowTips;

    /**
     * The wait dialog is shown on every call, but the request is only sent when none is pending.
     * shareCallback dismisses the dialog.
     */
    private void requestCheckInfo() {
        loadingDialog = FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        if (!isSharing) {
            isSharing = true;
            String uid = PrefsHelper.getString(context, "userID",
                    "");
            ApiRequests.giveHongBao(shareCallback, uid, lineId, "check");

        }
    }

    /**
     * Builds the line-switch popup once. On every show it opens at the switch row's screen
     * position, fills the adapter with the latest changeLines, sizes the list through
     * CalculateListHeight with 4, shows the current line title and slides the list in.
     */
    private void showChangeBusPopup() {
        if (changeBusPopup == null) {
            changeBusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                }
            });
            changeBusCloseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeBusPopup != null) {
                        changeBusPopup.dismiss();
                        setWindowAlpha(1f);
                    }
                }
            });
            changeBusPopup = new PopupWindow(changeBusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            changeBusPopup.setTouchable(true);
            changeBusPopup.setFocusable(true);
            changeBusPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            changeBusPopup.setAnimationStyle(R.style.AnimShow);
            changeBusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    TCAgent.onEvent(context, "2.6.2关闭按钮", "");
                    // On dismiss isShowing is already false, so the inner dismiss repeats a close
                    // that has happened. Only the undim and the TCAgent event matter.
                    if (changeBusPopup != null && changeBusPopup.isShowing() == false) {
                        changeBusPopup.dismiss();
                        setWindowAlpha(1f);
                    }
                }
            });

        }
        if (changeBusPopup != null && !changeBusPopup.isShowing()) {
            setWindowAlpha(0.3f);

            int[] location = new int[2];
            llChangeNewBus.getLocationOnScreen(location);
            changeBusPopup.showAtLocation(llChangeNewBus, Gravity.NO_GRAVITY, location[0], location[1]);
            changeBusAdapter.setChangeBuses(changeLines);
            CalculateListHeight.reCalculateListHeight(changeBusAdapter, changeBusList, 4);
            changeBusLineName.setText(nearOrder.ticket_info.line_title);
            animateChangeBusIn(location);
        }

    }

    /**
     * Slides the list down from one full height above its place to its final place over 300 ms,
     * then clears the animation.
     */
    private void animateChangeBusIn(int[] location) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                changeBusList.clearAnimation();
                changeBusList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        changeBusList.startAnimation(animation);
    }

    /**
     * Confirm opens the system Bluetooth settings. Cancel sets MyApplication's loginState to 2
     * before closing.
     */
    private void showBluetoothDialog(String msg) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
        alertDialog.setMessage(msg)
                .setOnPositiveClickListener("确定", createBluetoothListener())
                .setOnNegativeClickListener("取消", createBluetoothCancelListener()).show();
    }

    private View.OnClickListener createBluetoothListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        };
    }

    private View.OnClickListener createBluetoothCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().loginState = 2;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    /**
     * Request code 1 with RESULT_OK posts message 1100 to checkHandler one second later. All other
     * codes only log.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(TAG, "onActivityResult begin=" + requestCode + ",resultCode =" + resultCode);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                	 LogUtil.debug(TAG, "onActivityResult()-------");
                    checkHandler.sendEmptyMessageDelayed(1100, 1000);
                }
                break;

        }
    }

    /**
     * True when the absolute value is at most range. For example, (-70, 80) gives 70 - 80 <= 0, so
     * true.
     */
    private boolean isWithinRange(int number, int range) {
        number = Math.abs(number);
        return (number - range) <= 0;
    }

    /**
     * Uses the absolute signal strength against a fixed limit of 80: an rssi of -75 passes and -85
     * fails. Each reading is also written to the file log.
     */
    private boolean checkRssi(int rssi) {
        int distanceDiff = Math.abs(rssi);
        LogUtil.debug(TAG, "rssiComparetor result = " + rssi);
        FileLogger.debug("收到iBeacon广播，计算距离 rssi =", rssi);
        if (distanceDiff <= 80) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the last stored coordinates and the collected line and card ids.
     */
    private void resetLocationCache() {
        lastLat = "";
        lastLng = "";

        lineIds.clear();
        cardIds.clear();

    }

    private LocationClient locationClient;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Static with a weak reference, so the location client does not keep a destroyed fragment
     * alive. Each fix writes latitude and longitude as strings into the fragment, where
     * checkTicket reads them. A null location keeps the previous values.
     */
    public static class LocationReceiver implements BDLocationListener {
        private WeakReference<TicketCardCheckFragment> fragmentRef;

        public LocationReceiver(TicketCardCheckFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            TicketCardCheckFragment fragment = fragmentRef.get();
            if (fragment != null) {
                LogUtil.info(TAG, "location==" + bdLocation);
                if (bdLocation != null) {
                    LatLng latlng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    fragment.latitude = "" + latlng.latitude;
                    fragment.longitude = "" + latlng.longitude;
                }
            }
        }
    }

    /**
     * Sets up a Baidu location client with high accuracy, bd09ll coordinates, GPS enabled and a
     * fix every 20000 ms (20 s). onDestroyView stops it.
     */
    private void initLocation() {
        this.locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setScanSpan(20000);// 设置发起定位请求的间隔时间
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
        option.setOpenGps(true);
        option.setProdName("RideApp");
        locationClient.setLocOption(option);
        // 注册监听函数
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    /**
     * Created at field-initialization time, so it already exists when onCreateView calls
     * initLocation.
     */
    private BDLocationListener locationListener = new LocationReceiver(this);

    /**
     * Parses the SDK level from Build.VERSION.SDK and returns 0 if the string is not a number.
     */
    public static int getSdkVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
        } catch (NumberFormatException e) {
        }
        return version;
    }
    /**
     * Every view change from the worker threads and timers runs through this handler. Its codes
     * are: 100 sets the bar, 200 submits a full press, 300 starts the rewind, 500 fetches lines,
     * 600 blinks the captcha, 700 reveals the tick, 800 moves the clock inside the window, 900
     * waits for the window, and 1200 only clears itself. Messages are ignored once the weak
     * reference is cleared.
     */
    private static class CheckHandler extends Handler{
        private final WeakReference<TicketCardCheckFragment> fragmentRef;

        public CheckHandler(TicketCardCheckFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TicketCardCheckFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    // 进度条进度递增
                    case 100:
                        // obj is progress / 2 from the climb or rewind thread, so it ranges from 0
                        // to 100.
                        int progress = (Integer) msg.obj;
                        fragment.roundProgressBar.setProgress(progress);
                        break;
                    case 200:
                        fragment.tvInfo.setText("验票进行中");
                        // The reset comes before checkTicket so a later press starts its climb
                        // from 0 again.
                        fragment.stopProgress = false;
                        fragment.progress = 0;
                        fragment.cirLoading.setVisibility(View.VISIBLE);
                        fragment.checkTicket("1", fragment.lineId);
                        break;
                    case 300:
                        new Thread(fragment.progressDownRunnable).start();
                        break;
                    case 500:
                        fragment.requestChangeLines(fragment.lineId);
                        break;

                    case 600:
                        // Runs every 500 ms. Each tick shows the next color: blinkIndex 7 gives 7
                        // % 5 = 2, the third color. Every second tick adds 1 to serverTime. Once
                        // the clock leaves the window the loop stops and the ticket is reloaded.
                        if (fragment.serverTime >= fragment.twinkleStart
                                && fragment.serverTime <= fragment.twinkleEnd) { // 在闪烁时间范围 开始执行
                            fragment.tvChineseInfo.setTextColor(fragment.getResources().getColor(
                                    fragment.blinkColors[fragment.blinkIndex++ % fragment.blinkColors.length])
                            );
                            fragment.blinkTick += 1;
                            if (fragment.blinkTick % 2 == 0) {
                                fragment.blinkTick = 0;
                                fragment.serverTime += 1; // 服务器时间加一秒
                            }
                            fragment.checkHandler.sendEmptyMessageDelayed(600, 500);
                        } else {
                            fragment.checkHandler.removeMessages(600);
                            // 重新请求新票；
                            fragment.requestNearTicket("0");
                        }
                        break;
                    case 700:
                        // ClipDrawable levels run from 0 to 10000. Steps of 1000 every 25 ms
                        // reveal the tick from 0 in 10 steps, about 250 ms, and then the ticket is
                        // reloaded.
                        if (fragment.checkClipDrawable.getLevel() < 10000) {
                            fragment.checkClipDrawable.setLevel(
                                    fragment.checkClipDrawable.getLevel() + 1000
                            );
                            fragment.checkHandler.sendEmptyMessageDelayed(
                                    700, 25
                            );
                        } else {
                            fragment.checkHandler.removeMessages(
                                    700
                            );
                            //重新请求新票；
                            fragment.requestNearTicket("0");
                        }
                        break;
                    case 800://每秒去增加系统的时间来判断什么时候开闪
                        // Once a second, while inside the window, it adds one to serverTime. On
                        // leaving the window it switches the button to the outside-window look and
                        // starts the 900 check. The trailing post runs in both branches, so this
                        // tick keeps rescheduling itself.
                        if (fragment.serverTime >= fragment.twinkleStart
                                && fragment.serverTime <= fragment.twinkleEnd) { //在验票时间范围
                            fragment.serverTime += 1;
                        } else {
                            fragment.checkHandler.removeMessages(800);
                            fragment.btnCheckTicket.setBackgroundResource(R.drawable.ticket_button_not);
                            fragment.tvCheckText.setVisibility(View.VISIBLE);
                            fragment.tvCheckText.setText("验 票");
                            fragment.tvCheckText.setTextColor(fragment.context.getResources().getColor(
                                    R.color.check_ticket));
                            fragment.tvInfo.setText("发车前20分钟才可以点击验票哦~");
                            fragment.roundProgressBar.setVisibility(View.INVISIBLE);
                            fragment.checkHandler.removeMessages(900);
                            fragment.checkHandler.sendEmptyMessageDelayed(900, 1000);
                        }
                        fragment.checkHandler.sendEmptyMessageDelayed(800, 1000);
                        break;
                    case 900:
                        // Past the window both ticks stop and the ticket is loaded again, which
                        // may return a newer window.
                        if (fragment.serverTime > fragment.twinkleEnd) {
                            fragment.checkHandler.removeMessages(800);
                            fragment.checkHandler.removeMessages(900);
                            LogUtil.debug(TAG,"过了验票的时间了——————————");
                            fragment.requestNearTicket("0");

                        } else if (fragment.serverTime <= fragment.twinkleStart) {
                            fragment.serverTime += 1;

                            fragment.checkHandler.sendEmptyMessageDelayed(900, 1000);
                        } else if (fragment.serverTime >= fragment.twinkleStart
                                && fragment.serverTime <= fragment.twinkleEnd) {
                            fragment.checkHandler.removeMessages(900);
                            fragment.btnCheckTicket.setBackgroundResource(R.drawable.ticket_button_before);
                            fragment.tvCheckText.setVisibility(View.VISIBLE);
                            fragment.tvCheckText.setText("验 票");
                            fragment.tvCheckText.setTextColor(fragment.context.getResources()
                                    .getColor(R.color.cbc2618));
                            fragment.tvInfo.setText("长按进行验票");
                            fragment.roundProgressBar.setVisibility(View.VISIBLE);
                            fragment.checkHandler.removeMessages(800);
                            fragment.checkHandler.sendEmptyMessageDelayed(800, 1000);
                        }
                        break;
                    case 1200:
                        // 1200 is posted when a tip chain starts, and handling it only clears any
                        // others left in the queue.
                        fragment.checkHandler.removeMessages(1200);
                        break;
                }
            }
        }
    }

}
