/*
 * Collects a four-character ride code, sends it with the passenger count and location for
 * verification, and shows the outcome in a popup. A hidden cover input receives all typing, and
 * its watcher copies each character into four display boxes. When the text reaches four characters
 * the watcher calls submitVerify, and isVerifying makes the watcher ignore edits while that
 * request is pending. Results 0000 and 3100 to 3104 open a popup; closing it after 0000 fetches
 * the nearest ticket again, and that callback redraws the line panel. On its first run
 * showCardCodeResult starts CountdownHandler, which repaints the car-code background every 500 ms
 * and advances serverTime by one every two ticks.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.CardCodeVerifyResp;
import com.weldelia.dudubusapk.bean.NearestTicketNewResp;
import com.weldelia.dudubusapk.bean.TicketAndCard;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.MyTicketCardActivity;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;
import com.weldelia.dudubusapk.view.activity.WhereBusActivity;
import com.weldelia.dudubusapk.view.adapter.CardSuccessAdapter;
import com.weldelia.dudubusapk.view.widget.CustomLinearLayoutManager;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.MarqueeText;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 票卡口令验证
 */
public class TicketCardVerifyFragment extends Fragment {

    private static final String TAG = TicketCardVerifyFragment.class.getSimpleName();

    /**
     * This is the only message code CountdownHandler acts on; each handled message posts the next
     * one.
     */
    private static final int COUNTDOWN_MSG = 1;

    @Bind(R.id.srl_container)
    ScrollView srlContainer;
    @Bind(R.id.tv_person_num)
    TextView tvPersonNum;
    @Bind(R.id.et_command1)
    EditText etCommand1;
    @Bind(R.id.et_command2)
    EditText etCommand2;
    @Bind(R.id.et_command3)
    EditText etCommand3;
    @Bind(R.id.et_command4)
    EditText etCommand4;
    /**
     * This is the input that actually receives typed text; the four boxes above are filled only by
     * the watcher.
     */
    @Bind(R.id.et_command_cover)
    EditText etCommandCover;
    @Bind(R.id.layout_ticket_card_code)
    View layoutTicketCardCode;
    @Bind(R.id.llyt_ticket_card_code)
    LinearLayout llytTicketCardCode;
    @Bind(R.id.llyt_ticket_card_code2)
    LinearLayout llytTicketCardCode2;

    private Context context;

    private String userId = "";
    /**
     * Defaults to "0", and init also uses "0" when the ticket's line id is empty; the value is
     * passed on to WhereBusActivity.
     */
    private String lineId = "0";
    /**
     * The minus button keeps this at 1 or more; the plus button has no upper limit. The value is
     * sent as a string when verifying.
     */
    private int personNum = 1;
    private String longitude = "";
    private String latitude = "";
    private String token = "";

    /**
     * Holds at most four characters, set by the watcher and cleared by resetCommand.
     */
    private String command = "";

    /**
     * Reset to true in onCreateView so that a recreated view goes through the one-time layout
     * rearrangement in showCardCodeResult again.
     */
    private boolean isFirstRefresh = true;

    private View resultView;

    private LtbPopupWindow popupWindow;
    /**
     * Set in submitVerify and cleared in both branches of verifyCallback before any reset, so
     * resetCommand's own text change is mirrored normally.
     */
    private boolean isVerifying = false;//是否已经调用了接口

    private CardCodeVerifyResp verifyResp;
    private FrameWaitDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_card, null);
        // Binding must come before init, because init measures and resizes the bound boxes.
        ButterKnife.bind(this, view);
        context = getActivity();
        isFirstRefresh = true;

        init();

        setupCoverWatcher();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so a verification sends the stored user id and
        // token current at that time.
        userId = PrefsHelper.getString(context, "userID", "");
        token = PrefsHelper.getString(context, "token", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void setupCoverWatcher() {
        etCommandCover.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtil.error(TAG, "监听文字改变前........");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtil.error(TAG, "文字改变的时候1........");
                // Returning early also leaves command unchanged, so the value being verified
                // cannot be overwritten mid-request.
                if (isVerifying) {
                    return;
                }
                LogUtil.error(TAG, "文字改变的时候2........还没有调用接口");
                command = charSequence.toString();
                // Pasting "12345" cuts the text to "1234" and sets it back; that setText re-enters
                // this method with four characters, which does the mirroring, so this outer call
                // returns.
                if (charSequence.length() > 4) {
                    command = command.substring(0, 4);
                    etCommandCover.setText(command);
                    etCommandCover.setSelection(command.length());
                    return;
                }
                LogUtil.info(TAG, "口令=" + command);
                // Every pass rewrites the boxes from the first one. The index 0 step clears boxes
                // 2 to 4, so deleting a character leaves the trailing boxes empty. For "12": box 1
                // gets "1" and 2 to 4 are cleared, then box 2 gets "2" and 3 to 4 are cleared.
                for (int index = 0; index < command.length(); index++) {
                    String character = command.substring(index, index + 1);
                    if (index == 0) {
                        etCommand1.findFocus();
                        etCommand1.setText(character);
                        etCommand1.clearFocus();

                        etCommand2.findFocus();
                        etCommand2.setText("");
                        etCommand3.setText("");
                        etCommand4.setText("");
                    } else if (index == 1) {
                        etCommand2.clearFocus();

                        etCommand3.findFocus();
                        etCommand2.setText(character);
                        etCommand3.setText("");
                        etCommand4.setText("");
                    } else if (index == 2) {
                        etCommand3.clearFocus();

                        etCommand4.findFocus();
                        etCommand3.setText(character);
                        etCommand4.setText("");
                    } else if (index == 3) {
                        etCommand4.clearFocus();

                        etCommand4.setText(character);
                    }
                }
                // Empty text skips the loop, so box 1 is cleared here; boxes 2 to 4 were already
                // emptied on the earlier one-character pass.
                if (charSequence.length() == 0) {
                    etCommand1.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                LogUtil.error(TAG, "文字输入=" + charSequence.toString() + "文字输入的长度" + charSequence.length());
                // Because the text is capped at four, submission happens when the fourth character
                // is typed. The empty text written by resetCommand never matches.
                if (charSequence.length() == 4){
                    LogUtil.error(TAG, "正式调用了接口");
                    TCAgent.onEvent(context, "上下班用户输入口令（4个框）", userId);

                    submitVerify();
                }
            }
        });
    }

    private Drawable arrowLeft;
    private Drawable arrowRight;
    /**
     * Backgrounds cycled by CountdownHandler while serverTime lies inside the flash window.
     */
    private int ticketBgs[] = {R.drawable.e_ticket_bg, R.drawable.e_ticket_bg2, R.drawable.e_ticket_bg3, R.drawable.e_ticket_bg4};
    private int bgIndex = 0;

    private Long twinkleStartTime = 0l;
    private Long twinkleEndTime = 0l;
    /**
     * Stays -1 until showCardCodeResult parses the ticket's server time; after that
     * CountdownHandler increases it once per two 500 ms ticks.
     */
    private Long serverTime = -1l;//服务器时间

    private NearestTicketNewResp ticketResp;

    public void init() {
        Resources resources = getResources();
        arrowLeft = resources.getDrawable(R.drawable.arrow_left);
        arrowRight = resources.getDrawable(R.drawable.arrow_right);
        // Bounds are set to each drawable's minimum size, so it draws at that natural size when
        // attached to a view.
        arrowLeft.setBounds(0, 0, arrowLeft.getMinimumWidth(), arrowLeft.getMinimumHeight());
        arrowRight.setBounds(0, 0, arrowRight.getMinimumWidth(), arrowRight.getMinimumHeight());

        adjustCommandBoxHeights();

        latitude = PrefsHelper.getString(context, "latitude", "-1");
        longitude = PrefsHelper.getString(context, "longitude", "-1");

        // The host passes the nearest-ticket response in the arguments under the key
        // "nearestTicketNewResp".
        ticketResp = (NearestTicketNewResp) getArguments().getSerializable("nearestTicketNewResp");
        lineId = ticketResp.data.ticket_data.ltb_line_id;
        if (lineId == null || "".equals(lineId)) {
            lineId = "0";
        }

        // The line panel replaces the plain layout only for result "0000" with a non-empty line
        // id; otherwise only the code entry layout shows.
        if (ticketResp != null && ticketResp.result.equals("0000")
                && ticketResp.data != null
                && ticketResp.data.ticket_data != null
                && ticketResp.data.ticket_data.ltb_line_id != null
                && !"".equals(ticketResp.data.ticket_data.ltb_line_id)) {
            LogUtil.info(TAG, "进来刷新界面");
            showCardCodeResult();
        }
    }

    private void adjustCommandBoxHeights() {
        // A spec of 0 means UNSPECIFIED, so box 1 reports its preferred width. All five inputs
        // then take that width as their height, which makes the boxes square.
        etCommand1.measure(0, 0);
        int width = etCommand1.getMeasuredWidth();
        LogUtil.info(TAG, "密码宽度=" + width);
        etCommand1.setHeight(width);
        etCommand2.setHeight(width);
        etCommand3.setHeight(width);
        etCommand4.setHeight(width);

        etCommandCover.setHeight(width);
    }


    @OnClick({R.id.iv_plus_person, R.id.iv_minus_person, R.id.llyt_where_bus, R.id.llyt_available_ticket, R.id.et_command_cover})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_plus_person:
                personNum++;
                tvPersonNum.setText("" + personNum);
                break;
            case R.id.iv_minus_person:
                personNum--;
                if (personNum <= 1) {
                    personNum = 1;
                }
                tvPersonNum.setText("" + personNum);
                break;


            case R.id.llyt_where_bus:
                intent = new Intent();
                intent.setClass(context, WhereBusActivity.class);
                intent.putExtra("lineId", lineId);
                startActivity(intent);
                break;
            case R.id.llyt_available_ticket:
                intent = new Intent();
                intent.setClass(context, MyTicketCardActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("type", "able");
                intent.putExtra("title", "可用票卡");
                startActivity(intent);
                break;
            // Tapping the cover moves the cursor to the end of its trimmed text, so the next
            // character is appended; with "12" the cursor goes to position 2.
            case R.id.et_command_cover:
                EditText editText = (EditText) view;
                editText.setSelection(editText.getText().toString().trim().length());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clearing the handler stops the self-reposting repaint loop, which would otherwise keep
        // running after the view is gone.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 提交验证接口
     */
    private void submitVerify() {
        // The dialog is kept in a field so that either callback can dismiss it.
        loadingDialog = FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        isVerifying = true;
        // The ticket type comes from the response given at creation or from the latest refetch,
        // and the passenger count is sent as a string.
        ApiRequests.verifyCardCode(verifyCallback, userId, "" + personNum, longitude, latitude, command, ticketResp.data.ticket_type, token);
    }


    ResponseCallback<CardCodeVerifyResp> verifyCallback = new ResponseCallback<CardCodeVerifyResp>() {
        @Override
        public void onError(String errorInfo, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            isVerifying = false;
            CustomToast2.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
            // After unbind the bound fields are null, so the boxes are reset only while the view
            // still exists.
            if (etCommandCover == null) {
                return;
            }
            resetCommand();
        }

        @Override
        public void onResponse(CardCodeVerifyResp response) {
            handleVerifyResponse(response);
        }

        public void handleVerifyResponse(CardCodeVerifyResp response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            isVerifying = false;
            verifyResp = response;
            // A view destroyed while the request was pending has no boxes or popup anchor left.
            if (verifyResp != null && etCommandCover != null) {
                handleVerifyResult();
            }
        }
    };

    /**
     * 处理验证结果
     */
    private void handleVerifyResult() {
        final CardCodeVerifyResp.CardData cardData = verifyResp.data;
        String result = verifyResp.result;
        // All six codes go to the popup, which decides between the card list and the failure
        // details. If data is null for one of these codes, nothing is shown and the boxes are not
        // reset. Any other code shows the server's info text and clears the boxes.
        if ("0000".equals(result)
                || "3100".equals(result)
                || "3101".equals(result)
                || "3102".equals(result)
                || "3103".equals(result)
                || "3104".equals(result)) {
            if (cardData != null) {
                showVerifyResultPopup(verifyResp);
            }
        } else {
            CustomToast2.makeText(context, verifyResp.info, Toast.LENGTH_SHORT).show();
            resetCommand();
            return;
        }
    }

    /**
     * 验证结果弹窗
     */
    private void showVerifyResultPopup(final CardCodeVerifyResp resp) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.ppw_verify_command, null);
        final TextView tvResultTitle = (TextView) contentView.findViewById(R.id.tv_verify_result_title);

        final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_verify_result);
        // The list is shown through the project's CustomLinearLayoutManager, constructed here with
        // the value 3.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context, 3));
        // The stub is inflated only on the failure path, so failure views exist only for codes
        // other than 0000.
        final ViewStub stub = (ViewStub) contentView.findViewById(R.id.viewstub_verify_failure);
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The popup is set 100 px narrower than the screen and centred over the scroll container.
        int width = dm.widthPixels;

        popupWindow = new LtbPopupWindow(contentView);
        // The listener's two callbacks handle the two jobs: one fills the popup's content from
        // resp, the other refreshes and resets when the popup is dismissed.
        popupWindow.createPPW(getActivity(), new LtbPopupWindow.OnLtbPpwDismissShowListner() {
                    @Override
                    public void setOnPpwDismissListner() {
                        LogUtil.info(TAG, "setOnPpwDismissListner begin");
                        // Only a successful verification fetches the ticket again so the verified
                        // counts refresh; the code boxes are cleared on every dismissal.
                        if (resp.result.equals("0000")) {
                            requestTicketInfo();
                        }
                        LogUtil.info(TAG, "setOnPpwDismissListner resetCommand");
                        resetCommand();
                    }

                    @Override
                    public void setOnPpwContent() {
                        tvResultTitle.setText(resp.info);
                        final String result = resp.result;
                        // The success list puts the order first when present, then each non-null
                        // card; only card rows carry an end date and card type. An order plus two
                        // cards gives three rows.
                        if ("0000".equals(result)) {
                            final CardCodeVerifyResp.CardData cardData = resp.data;
                            if (cardData != null) {
                                CardCodeVerifyResp.CardData.CardOrder order = cardData.order;
                                List<CardCodeVerifyResp.CardData.CardDataList> card = cardData.card;
                                List<TicketAndCard> list = new ArrayList<>();
                                if (order != null) {
                                    TicketAndCard ticket = new TicketAndCard();
                                    ticket.card_name = order.card_name;
                                    ticket.num = order.num;
                                    ticket.left = order.left;
                                    list.add(ticket);
                                }
                                if (card != null) {
                                    for (CardCodeVerifyResp.CardData.CardDataList card1 : card) {
                                        if (card1 != null) {
                                            TicketAndCard ticket = new TicketAndCard();
                                            ticket.card_name = card1.card_name;
                                            ticket.num = card1.num;
                                            ticket.left = card1.left;
                                            ticket.end_use_date = card1.end_use_date;
                                            ticket.card_type = card1.card_type;

                                            list.add(ticket);
                                        }
                                    }
                                }
                                CardSuccessAdapter adapter = new CardSuccessAdapter(context, list);
                                recyclerView.setVisibility(View.VISIBLE);
                                recyclerView.setAdapter(adapter);
                            }
                        } else {//验证失败
                            recyclerView.setVisibility(View.GONE);
                            View failureView = stub.inflate();
                            TextView tvResult = (TextView) failureView.findViewById(R.id.tv_verify_result);
                            LinearLayout cardBtnLayout = (LinearLayout) failureView.findViewById(R.id.llyt_card_btn);
                            TextView tvLookTicketCard = (TextView) failureView.findViewById(R.id.tv_look_ticket_card);
                            TextView tvBuyTicketCard = (TextView) failureView.findViewById(R.id.tv_buy_ticket_card);

                            tvLookTicketCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The buy button below also dismisses the popup before it
                                    // checks the network.
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    // The card list opens only when a network is available;
                                    // otherwise a toast asks the user to enable it.
                                    if (NetworkUtils.isNetworkAvailable(context)) {
                                        Intent intent = new Intent();
                                        intent.setClass(context, MyTicketCardActivity.class);
                                        intent.putExtra("userId", userId);
                                        intent.putExtra("type", "all");
                                        intent.putExtra("title", "我的票卡");
                                        startActivity(intent);
                                    } else {
                                        CustomToast2.makeText(context, "请打开网络！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            tvBuyTicketCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                    if (NetworkUtils.isNetworkAvailable(context)) {
                                        Intent intent = new Intent();
                                        // resp.data is non-null here because handleVerifyResult
                                        // opens the popup only when data exists.
                                        intent.putExtra("line_id", resp.data.line_id);
                                        intent.setClass(context, WHTicketBuyInfoActivity.class);
                                        startActivity(intent);
                                    } else {
                                        CustomToast2.makeText(context, "请打开网络！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            // Code 3100 shows its message and hides both buttons. Code 3101 shows
                            // its message and hides only the view-cards button. Codes 3102 to 3104
                            // hide the message line and keep both buttons, leaving the title's
                            // server text as the explanation.
                            if ("3100".equals(result)) {
                                tvResult.setText("口令在车内前方平板上，如果看不清，问问同车小伙伴");
                                cardBtnLayout.setVisibility(View.GONE);
                            } else if ("3101".equals(result)) {
                                tvResult.setText("你的票卡里面没有包含此线路，去找小伙伴补个票哦");
                                tvLookTicketCard.setVisibility(View.GONE);
                            } else if ("3102".equals(result)) {
                                tvResult.setVisibility(View.GONE);
                            } else if ("3103".equals(result)) {
                                tvResult.setVisibility(View.GONE);
                            } else if ("3104".equals(result)) {
                                tvResult.setVisibility(View.GONE);
                            }
                        }
                    }
                }
        )

                .setAnim(R.style.AnimBottom)
                .setWidth(width -

                        100

                )
                .

                        showAtLocation(srlContainer, Gravity.CENTER);
    }

    /**
     * A failed refetch only shows a toast; the existing panel keeps its old figures.
     */
    ResponseCallback<NearestTicketNewResp> ticketCallback = new ResponseCallback<NearestTicketNewResp>() {
        @Override
        public void onError(String errorInfo, Exception e) {
            CustomToast2.makeText(context, errorInfo, CustomToast2.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(NearestTicketNewResp response) {
            handleTicketResponse(response);
        }

        public void handleTicketResponse(NearestTicketNewResp response) {
            if (response != null) {
                ticketResp = response;
                // This is the same check as in init, so the panel is drawn only for a usable
                // "0000" ticket.
                if (ticketResp != null && ticketResp.result.equals("0000")
                        && ticketResp.data != null
                        && ticketResp.data.ticket_data != null
                        && ticketResp.data.ticket_data.ltb_line_id != null && !"".equals(ticketResp.data.ticket_data.ltb_line_id)) {
                    LogUtil.info(TAG, "进来刷新界面2");
                    showCardCodeResult();
                }
            }
        }
    };

    private LinearLayout carCodeLayout;
    private Resources resources;
    /**
     * The handler holds the fragment weakly; see CountdownHandler.
     */
    private Handler countdownHandler = new CountdownHandler(this);
    /**
     * Counts 500 ms ticks; it wraps back to 0 every second tick, when serverTime advances.
     */
    private int tickCount = 0;

    private void showCardCodeResult() {
        // On the first run only, the code entry layout moves from the first container into the
        // second, and the inflated result view takes its old place.
        if (isFirstRefresh) {
            isFirstRefresh = false;
            llytTicketCardCode.removeView(layoutTicketCardCode);
            resultView = LayoutInflater.from(context).inflate(R.layout.layout_card_code_result, null);
            llytTicketCardCode.addView(resultView);
            llytTicketCardCode2.addView(layoutTicketCardCode);
            llytTicketCardCode2.setVisibility(View.VISIBLE);

            // The boxes are measured again after being moved into their new parent.
            adjustCommandBoxHeights();

            final NearestTicketNewResp.NearestTicket.TicketData ticketData = ticketResp.data.ticket_data;
            if (ticketData != null) {
                serverTime = Long.valueOf(ticketData.server_time);
                twinkleStartTime = Long.valueOf(ticketData.twinkle_start_time);
                twinkleEndTime = Long.valueOf(ticketData.twinkle_end_time);

                carCodeLayout = (LinearLayout) resultView.findViewById(R.id.llyt_car_code);
                resources = getResources();
                // The first repaint comes after one second; each later tick reposts itself every
                // 500 ms.
                countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_MSG, 1000);
            }

        }

        // These labels are refreshed on every call, including after a refetch, whereas the layout
        // change above happens only once.
        MarqueeText tvBusLine = (MarqueeText) resultView.findViewById(R.id.tv_bus_line);
        TextView tvVerifiedNum = (TextView) resultView.findViewById(R.id.tv_verified_num);
        TextView tvCarCode = (TextView) resultView.findViewById(R.id.tv_car_code);
        TextView tvVerifyNum = (TextView) resultView.findViewById(R.id.tv_verify_num);

        final NearestTicketNewResp.NearestTicket.TicketData ticketData = ticketResp.data.ticket_data;
        tvBusLine.setText(ticketData.line_name);
        tvVerifiedNum.setText(ticketData.check_num + "人");
        tvCarCode.setText(ticketData.line_code);
        tvVerifyNum.setText(ticketData.user_check_num + "人");
    }

    /**
     * 重置口令
     */
    private void resetCommand() {
        // Clearing the cover also runs its watcher. The boxes are still cleared explicitly, in
        // case isVerifying made the watcher return early.
        etCommandCover.setText("");
        etCommand1.setText("");
        etCommand2.setText("");
        etCommand3.setText("");
        etCommand4.setText("");
        command = "";
    }

    private void requestTicketInfo() {
        ApiRequests.getNearTicket(ticketCallback, userId, "1", token);
    }

    /**
     * 车码背景闪烁，并按秒推进服务器时间
     */
    private static class CountdownHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding on to a fragment that is no longer
         * in use.
         */
        private WeakReference<TicketCardVerifyFragment> fragmentRef;

        public CountdownHandler(TicketCardVerifyFragment activity) {
            fragmentRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            TicketCardVerifyFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case COUNTDOWN_MSG:
                        // The window includes both ends. Inside it, bgIndex is incremented before
                        // the modulo, so starting from 0 the backgrounds go 1, 2, 3, 0. Outside
                        // it, the red stroke background is shown.
                        if (fragment.serverTime >= fragment.twinkleStartTime && fragment.serverTime <= fragment.twinkleEndTime) {
                            fragment.carCodeLayout.setBackground(fragment.resources.getDrawable(fragment.ticketBgs[++fragment.bgIndex % fragment.ticketBgs.length]));
                        } else {
                            fragment.carCodeLayout.setBackground(fragment.resources.getDrawable(R.drawable.button_stroke_red));
                        }

                        // Two 500 ms ticks make one second, so serverTime goes from 100 to 102
                        // after four ticks.
                        fragment.tickCount++;
                        if (fragment.tickCount % 2 == 0) {
                            fragment.tickCount = 0;
                            fragment.serverTime++;
                        }


                        // The loop reposts indefinitely; only onDestroyView removing the messages,
                        // or the fragment being collected, ends it.
                        fragment.countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_MSG, 500);
                        break;
                }
            }
        }
    }
}
