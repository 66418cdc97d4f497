/*
 * Shows the result after a ticket purchase and picks a follow-up panel for the user. onCreate
 * binds views, reads line_id from the intent and starts a request chain: hasAvailableTicket
 * answers into ticketCallback, which records whether the user has another trip and then calls
 * loadAvailableTicket; that requests getBuySuccessInfo, whose answer goes through
 * paySuccessCallback into handlePaySuccess. handlePaySuccess chooses the returning-user, new-user
 * or fallback panel and reveals the scroll view. onClick then dispatches taps by view id using
 * paySuccessOrder, isNew and checkedAnother from those callbacks.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.ActivityStack;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.HasAvailableTicket;
import com.weldelia.dudubusapk.bean.WHPaySuccessModel;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.WindowAlphaHelper;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.weldelia.dudubusapk.view.widget.showtipsview.ShowTipsBuilder;
import com.weldelia.dudubusapk.view.widget.showtipsview.ShowTipsView;
import com.weldelia.dudubusapk.view.widget.showtipsview.ShowTipsViewInterface;
import com.tendcloud.tenddata.TCAgent;


/**
 * 乘车券购买成功
 *
 * */
public class TicketPaySuccessActivity extends LtbBaseActivity {

    /**
     * Log tag for LogUtil calls in this class.
     */
    private static final String TAG = TicketPaySuccessActivity.class.getSimpleName();
    @Bind(R.id.rl_call_bar)
    FrameLayout rlCallBar;
    @Bind(R.id.back_layout)
    LinearLayout llBackLayout;
    @Bind(R.id.sv_content)
    ScrollView svContent;
    @Bind(R.id.title)
    TextView title;
    // 0老用户 1新用户
    private int isNew;
    /**
     * Set to this activity in onCreate before any request starts, because PrefsHelper, toasts and
     * TCAgent calls all read it.
     */
    private Context context;
    /**
     * Replaced in initData by the intent's line_id extra, so it is null when that extra is
     * missing; loadAvailableTicket checks for both null and empty.
     */
    private String lineId = "";
    private String phone = "";
    /**
     * Nothing in this class assigns these, so getBuySuccessInfo always receives empty strings for
     * both site ids.
     */
    private String fromSiteId = "", toSiteId = "";

    // 新用户
    @Bind(R.id.ll_new_custom)
    LinearLayout llNewCustom;
    // 老用户
    @Bind(R.id.ll_old_custom)
    LinearLayout llOldCustom;
    // 联系我们
    @Bind(R.id.tv_contact_us)
    TextView tvContactUs;
    // 去抢票
    @Bind(R.id.tv_goto_buy_ticket)
    TextView tvGotoBuyTicket;
    //部分功能不可用
    @Bind(R.id.ll_init)
    LinearLayout llInit;
    @Bind(R.id.lv_lines)
    NestedListView lvLines;
    // 老用户含有单条路线
    @Bind(R.id.tv_line_name)
    TextView tvLineName;
    // 加入群聊
    @Bind(R.id.tv_join_group)
    TextView tvJoinGroup;
    // 乘车
    @Bind(R.id.tv_take_bus)
    TextView tvTakeBus;

    // 支付成功数据model
    private WHPaySuccessModel.WHPayOrderSuccess paySuccessOrder;
    /**
     * Shared by loadPaySuccess and loadShareInfo; each response path dismisses it, and so does the
     * early return in loadAvailableTicket.
     */
    private FrameWaitDialog loadingDialog;
    private ShowTipsBuilder tipsBuilder;
    private ShowTipsView tipsView;
    private LTBAlertDialog alertDialog;
    /**
     * Stays false until handleAvailableTicket sees a success result with checked_another "1";
     * while it is true, the take-bus button shows checkedAnotherInfo instead of leaving this
     * screen.
     */
    private boolean checkedAnother;//表示该用户有另外的车程（非该线路）
    public String checkedAnotherInfo="";

    /**
     * The order matters: binding must precede initData because initData writes title, and context
     * must be set before loadPaySuccess reads preferences with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect when called before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ticket_pay_success);
        ButterKnife.bind(this);
        context = this;

        initData();
        loadPaySuccess();
    }

    @OnClick({R.id.back_layout, R.id.tv_goto_buy_ticket, R.id.tv_contact_us, R.id.tv_join_group, R.id.tv_take_bus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                // Closes every activity ActivityStack tracks and then this one.
                ActivityStack.getInstance().finishAllActivities();
                TicketPaySuccessActivity.this.finish();
                break;
            case R.id.tv_goto_buy_ticket:
                // Only returning users (isNew 0) act here: one line opens the buy form for that
                // line with its site ids, while two or more lines pass the whole list to
                // ShowRecomLineActivity. An empty list does nothing.
                if (isNew == 0) {
                    if (paySuccessOrder.lines.size() == 1) {
                        Intent intent = new Intent(TicketPaySuccessActivity.this, WHTicketBuyInfoActivity.class);
                        intent.putExtra("line_id", paySuccessOrder.lines.get(0).getLtb_line_id());
                        intent.putExtra("from_site_id", paySuccessOrder.lines.get(0).from_site_id);
                        intent.putExtra("to_site_id", paySuccessOrder.lines.get(0).to_site_id);
                        startActivity(intent);
                    } else if (paySuccessOrder.lines.size() > 1) {
                        Intent intent = new Intent(TicketPaySuccessActivity.this, ShowRecomLineActivity.class);
                        intent.putExtra("lines", paySuccessOrder.lines);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_contact_us:
                // Dials the phone number from the pay-success response, the same number that
                // handlePaySuccess shows for new users.
                callPhone(paySuccessOrder.phone);
                break;

            case R.id.tv_join_group:
                // Records an analytics event through TCAgent before navigating.
                TCAgent.onEvent(context, "h.5.2.2加入群聊");
                LogUtil.debug(TAG, "加入群聊的按钮被点击了。。。。。。");
                Intent intent = new Intent(context, CheckTicketAddLineActivity.class);
                // fromClass tells CheckTicketAddLineActivity which screen opened it.
                intent.putExtra("fromClass", TicketPaySuccessActivity.class.getSimpleName());
                intent.putExtra("line_id", lineId);
                startActivity(intent);
                break;
            case R.id.tv_take_bus://乘车

                // When the user has another trip, only the server's message is shown and the
                // screen stays open.
                if(checkedAnother){
                    CustomToast2.makeText(context,checkedAnotherInfo,Toast.LENGTH_SHORT).show();

                }else {
                    TCAgent.onEvent(context, "h.5.2.3去乘车（跳转至乘车）");
                    startActivity(new Intent(context, TicketAndCardActivity.class));
                    // Finishes this screen so that going back from the ticket screen does not
                    // return here.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber
     */
    private void callPhone(String phoneNumber) {
        // The number is trimmed before building the tel: URI. ACTION_CALL places the call directly
        // and needs the CALL_PHONE permission.
        phoneNumber = phoneNumber.trim();
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    private void initData() {
        title.setText("支付成功");
        // This sets the value of lineId that every later request and intent uses.
        lineId = getIntent().getStringExtra("line_id");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Handles only the first key-down of a back press (repeat count 0): every activity
        // ActivityStack tracks is finished, and false is returned without passing the event to
        // super. Other keys go to super as normal.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            ActivityStack.getInstance().finishAllActivities();
            flag = false;

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so that rlCallBar keeps its status-bar top padding.
        applyStatusBarPadding(rlCallBar);
    }


    /**
     * 获取红包
     */
    private void loadShareInfo() {
        // Requests red-packet share data with source "pay" for the current user and line;
        // shareCallback handles the answer and dismisses the dialog.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        String userId = PrefsHelper.getString(context, "userID", "");
        ApiRequests.giveHongBao(shareCallback, userId, lineId, "pay");
    }

    ResponseCallback<WHPaySuccessModel> paySuccessCallback = new ResponseCallback<WHPaySuccessModel>() {

        @Override
        public void onResponse(WHPaySuccessModel response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                // A RuntimeException thrown while filling the panels is only logged, so the screen
                // stays as far as it got.
                try {
                    handlePaySuccess(response);
                } catch (RuntimeException re) {
                    LogUtil.debug(TAG, re.toString());
                }
            }
        }

        @Override
        public void onError(String info, Exception e) {

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // After onDestroy, unbind has set the bound views to null, so an error arriving that
            // late returns before touching them.
            if (svContent == null) {
                return;
            }
            // An error shows the fallback panel llInit and hides both user panels.
            svContent.setVisibility(View.VISIBLE);
            CustomToast2.makeText(context, info, Toast.LENGTH_SHORT).show();
            llInit.setVisibility(View.VISIBLE);
            llNewCustom.setVisibility(View.GONE);
            llOldCustom.setVisibility(View.GONE);
        }
    };

    ResponseCallback<ShareResponseHandler.ShareResponse> shareCallback = new ResponseCallback<ShareResponseHandler.ShareResponse>() {

        @Override
        public void onResponse(ShareResponseHandler.ShareResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                // "0000" is the result code treated as success; any other code shows the server's
                // info text.
                if ("0000".equals(response.result)) {
                    ShareResponseHandler.ShareResponse.cityshare data = response.data;
                    LayoutInflater factor = getLayoutInflater();
                    LogUtil.info(TAG, "data=" + data);
                    // showHongBao is true only when data is non-null and share_url is non-empty;
                    // for example, data whose share_url is "" gives false and no click handler is
                    // attached.
                    boolean showHongBao = data == null || data != null && (data.share_url == null || "".equals(data.share_url)) ? false : true;
                    showHongbao(showHongBao, response);
                } else {
                    CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(String info, Exception e) {
            CustomToast2.makeText(context, info, Toast.LENGTH_SHORT).show();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * 调支付成功接口
     */
    private void loadAvailableTicket() {
        // Without a line id, no pay-success request is made, so the dialog is dismissed here and
        // the fallback panel is shown directly.
        if (lineId == null || "".equals(lineId)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // svContent is null once the views are unbound, so the panels are only changed while
            // the activity is still bound.
            if (svContent != null) {
                svContent.setVisibility(View.VISIBLE);
                llInit.setVisibility(View.VISIBLE);
                llNewCustom.setVisibility(View.GONE);
                llOldCustom.setVisibility(View.GONE);
            }
            return;
        }
        String ltbUserId = PrefsHelper.getString(context, "userID", "");
        String token = PrefsHelper.getString(context, "token", "");
        ApiRequests.getBuySuccessInfo(paySuccessCallback, ltbUserId, lineId, fromSiteId, toSiteId, token);
    }


    /**
     * Both branches start the pay-success request first, so that step runs whether or not the
     * ticket check succeeded; the checkedAnother flag is updated after that request has been
     * started.
     */
    ResponseCallback<HasAvailableTicket> ticketCallback = new ResponseCallback<HasAvailableTicket>() {
        @Override
        public void onResponse(HasAvailableTicket response) {
            loadAvailableTicket();// 调支付成功接口
            if (response != null) {
                try {
                    handleAvailableTicket(response);
                } catch (RuntimeException re) {
                }
            }
        }

        @Override
        public void onError(String error, Exception e) {
            loadAvailableTicket();// 调支付成功接口
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views, which is why the callbacks check svContent before using
        // them.
        ButterKnife.unbind(this);
    }

    /**
     * 处理支付成功结果
     *
     * @param response
     */
    private void handlePaySuccess(WHPaySuccessModel response) {
        // Example: is_new 0 with two lines shows the returning-user panel and the first line's
        // title. is_new 1 shows the new-user panel with the phone number. Any other value, such as
        // 2, shows llInit. Each path ends by revealing svContent.
        if ("0000".equals(response.result)) {
            paySuccessOrder = response.data;
            isNew = response.data.is_new;
            if (isNew == 0) {
                if (response.data.lines != null && response.data.lines.size() >= 1) {
                    llInit.setVisibility(View.GONE);
                    llNewCustom.setVisibility(View.GONE);
                    llOldCustom.setVisibility(View.VISIBLE);
                    tvLineName.setText(response.data.lines.get(0).line_title);
                } else {
                    llInit.setVisibility(View.VISIBLE);
                    llNewCustom.setVisibility(View.GONE);
                    llOldCustom.setVisibility(View.GONE);
                }

            } else if (isNew == 1) {
                phone = paySuccessOrder.phone;
                llNewCustom.setVisibility(View.VISIBLE);
                llOldCustom.setVisibility(View.GONE);
                llInit.setVisibility(View.GONE);
                tvContactUs.setText(phone);
                TextPaint tp = tvContactUs.getPaint();
                // The number is drawn underlined; tapping it reaches callPhone through onClick.
                tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            } else {
                llInit.setVisibility(View.VISIBLE);
                llNewCustom.setVisibility(View.GONE);
                llOldCustom.setVisibility(View.GONE);
            }
            svContent.setVisibility(View.VISIBLE);
        } else {
            CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
            svContent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置透明状态栏
     *
     * @param view
     */
    protected void applyStatusBarPadding(View view) {
        // From API 19 the status bar is made translucent so content draws beneath it, and a top
        // padding equal to the status-bar height keeps the given view below it.
        if (Build.VERSION.SDK_INT >= 19) { // 4.4以上支持
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            view.setPadding(0, getStatusBarHeight(getBaseContext()), 0, 0);
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is not found the id
        // is 0, the method returns 0 and no padding is added.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void showGuideTips() {
        // The tip is shown only while the preference is unset; pressing its button sets the
        // preference, so later visits skip the tip.
        boolean tips = PrefsHelper.getBoolean(context, "ticketPaySuccessShowTips", false);
        if (tips) {
            return;
        } else {
            tipsView = new ShowTipsBuilder(this).setTarget(tvJoinGroup).setTitle("")
                    .setDescription("第一次乘车请务必加入群聊\n与队长确认上车点哈")

                    .setButtonText("加入群聊").setDelay(100).setBackgroundAlpha(70).setType(4).setCloseButtonColor(R.color.cff4a39)
                    .setCloseButtonTextColor(R.color.white).build();
            tipsView.show(this, 4);
            tipsView.setCallback(new ShowTipsViewInterface() {
                @Override
                public void gotItClicked() {
                    PrefsHelper.setBoolean(context, "ticketPaySuccessShowTips", true);
                    tipsView.removeAllViews();
                    // After the tip is dismissed, this listener replaces the bound one on
                    // tvJoinGroup, so later taps open JoinWechatActivity rather than
                    // CheckTicketAddLineActivity.
                    tvJoinGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TCAgent.onEvent(context, "h.5.2.2加入群聊");
                            LogUtil.debug(TAG, "222222加入群聊的按钮被点击了。。。。。。");
                            Intent intent = new Intent(TicketPaySuccessActivity.this, JoinWechatActivity.class);
                            intent.putExtra("line_id", lineId);
                            intent.putExtra("from_class", TicketPaySuccessActivity.class.getSimpleName());
                            startActivity(intent);
                        }
                    });
                }
            });
        }
    }

    private void setScreenBrightness(float level) {
        // The level is passed to WindowAlphaHelper as the window background alpha.
        WindowAlphaHelper helper = new WindowAlphaHelper(getWindow());
        helper.setBackgroundAlpha(level);
    }

    ImageView hongbaoImage;

    /**
     * 显示红包
     *
     * @param showHongBao
     */
    private void showHongbao(boolean showHongBao, final ShareResponseHandler.ShareResponse shareResponse) {
        if (showHongBao) {
            // The red-packet image is looked up here on demand, not bound like the other views.
            hongbaoImage = (ImageView) findViewById(R.id.iv_hongbao);
            hongbaoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shareResponse != null) {
                        View layoutHongbao = findViewById(R.id.rlyt_container);
                        SharePopupwindow shareHongbaoPopup = new SharePopupwindow(TicketPaySuccessActivity.this, layoutHongbao);
                        // shareResponse.data is non-null on this path because showHongBao is true
                        // only when data is present.
                        shareHongbaoPopup.createSharePopupwindowHongbao(shareResponse, shareResponse.data.img);
                    }
                }
            });
        }
    }

    private void loadPaySuccess() {
        // This is the first step of the chain: the dialog shown here stays up until the
        // pay-success response arrives or loadAvailableTicket returns early.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        String userId = PrefsHelper.getString(context, "userID", "");
        ApiRequests.hasAvailableTicket(ticketCallback, userId);
    }

    private void handleAvailableTicket(HasAvailableTicket ticket) {
        if ("0000".equals(ticket.result)) {
            // checked_another "1" sets the flag and keeps the response's info text for the
            // take-bus toast; any other value clears it. A non-"0000" result leaves the flag
            // unchanged.
            if("1".equals(ticket.data.checked_another)){
                checkedAnother=true;
                checkedAnotherInfo=ticket.info;
            }else{
                checkedAnother=false;
            }
        }
    }
}
