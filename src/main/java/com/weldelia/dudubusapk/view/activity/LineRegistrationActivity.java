/*
 * Lets the user propose a commute line. Start and end addresses can arrive prefilled from the
 * launching intent or be picked through AddressLocationActivity for a result, and work and home
 * times come from a time picker. A tap on the apply ripple validates the form and checks login,
 * then asks the server for similar lines. Depending on the reply it shows a same-line dialog or a
 * similar-lines popup, or calls addLine straight away. A successful addLine opens
 * SignSuccessActivity and closes this screen. The flags submitting and pendingSubmit are shared by
 * the tap handler, the popups, both network callbacks and the login broadcast. Together they let a
 * submit that was blocked by login resume once, without two similar-line checks running at the
 * same time.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.json.LineSimilar;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.SimilarLineAdapter;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.pickerview.TimePickerView;
import com.weldelia.dudubusapk.view.widget.pickerview.listener.OnDismissListener;
import com.balysv.materialripple.MaterialRippleLayout;
import com.tendcloud.tenddata.TCAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 发起线路
 */
public class LineRegistrationActivity extends LtbBaseActivity implements View.OnClickListener {
    private static final String TAG = LineRegistrationActivity.class.getSimpleName();
    /**
     * Request codes for the address picker; onActivityResult uses them to decide whether the
     * returned address is the start or the end, so they only need to differ.
     */
    private static final int REQUEST_START_SPACE = 10;
    private static final int REQUEST_END_SPACE = 20;

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null until that call
     * and initViews must run after it.
     */
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right_btn_name)
    TextView tvRightBtnName;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.rl_call_bar)
    FrameLayout rlCallBar;
    @Bind(R.id.tv_start_space_suff)
    TextView tvStartSpaceSuff;
    @Bind(R.id.tv_start_space)
    TextView tvStartSpace;
    @Bind(R.id.tv_end_space_suff)
    TextView tvEndSpaceSuff;
    @Bind(R.id.tv_end_space)
    TextView tvEndSpace;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.llyt_container)
    LinearLayout llytContainer;
    @Bind(R.id.iv_bus_banner)
    ImageView iv_bus_banner;
    @Bind(R.id.sv_main_layout)
    ScrollView sv_main_layout;
    @Bind(R.id.ll_address)
    LinearLayout ll_address;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.mrl_appley_line)
    MaterialRippleLayout mrlAppleyLine;
    Context context;

    /**
     * Loaded from shared preferences by loadUserInfo, and empty when no user ID is stored. It is
     * passed to every analytics event in the tap handler and onClick, and to both API calls.
     */
    private String userId = ""; // 用户id
    private String startAddressName = "";
    private String startAddressDetail = "";
    /**
     * Coordinates are kept as strings. initViews replaces them with the intent extras, which are
     * null when a key is absent. onActivityResult writes "" + double, so 22.5 becomes "22.5" and a
     * missing value becomes "0.0".
     */
    private String startLatitude = "0";
    private String startLongitude = "0";
    private String endAddressName = "";
    private String endAddressDetail = "";
    private String endLatitude = "0";
    private String endLongitude = "0";
    /**
     * Set by loadUserInfo and sent only with addLine; checkSimilarLines reads its own city from
     * shared preferences.
     */
    private String city; // 用户所选择的城市
    private int lineType = 0;
    /**
     * Refilled on each successful similar-line reply. The popup's adapter and its item clicks
     * index into this same list by position.
     */
    private ArrayList<LineSimilar> similarLines = new ArrayList<LineSimilar>();
    /**
     * Left by the scan in handleSimilarLineResponse. It holds the first line whose is_similar is
     * "1", or the last line scanned when none is. The tv_same_check branch of onClick reads it.
     */
    private LineSimilar selectedSimilarLine;
    /**
     * Replaced by both submitLine and checkSimilarLines, so each callback dismisses whichever wait
     * dialog was shown last.
     */
    private FrameWaitDialog loadingDialog;
    private SimilarLineAdapter similarLineAdapter;
    /**
     * Holds whichever popup was shown last, the similar list or the same-line dialog. It is
     * dismissed on cancel, on addLine success and on the sign-up broadcast.
     */
    private LtbPopupWindow popupWindow;
    /**
     * Either "HH:mm" from the picker or "" when not picked; the tap handler refuses to submit only
     * when both are empty.
     */
    private String startTime = ""; // 上班时间
    private String endTime = ""; // 下班时间
    /**
     * Starts true, goes false when a submit tap fails the login check, and returns to true when a
     * login broadcast resumes that submit. While it is false, a later login broadcast or tap sets
     * the application loginState to 1.
     */
    private boolean pendingSubmit = true;
    /**
     * True while a submit is under way. It returns to false on the addLine reply or error, when
     * either popup is dismissed, and when the user opens the same line. The login receiver starts
     * a check only while it is false. A tap while it is true still runs checkSimilarLines but
     * skips the submit analytics event.
     */
    private boolean submitting = false;
    /**
     * Raised only by initViews, once for each address name that came in the intent. A value of 2
     * means both addresses were prefilled, and it selects which analytics event names fire.
     */
    private int selectedCount = 0; // 已经选择的上下班地址数，2表示已经选择
    /**
     * These three flags only drive updateSubmitButton's background. The tap handler validates the
     * texts and times on its own.
     */
    private boolean endAddressSet = false;
    private boolean startAddressSet = false;
    private boolean timeSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_line_registration);
        // Binding must precede initViews, which writes to the bound text views.
        ButterKnife.bind(this);
        context = this;

        initViews();

        loadUserInfo();
        // Registered once here and removed only in onDestroy, so a login finished on another
        // screen still reaches this one while it is stopped.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dudubashi.login.change.data");
        context.registerReceiver(loginChangeReceiver, intentFilter);

        // A sign-up done elsewhere dismisses the open popup through this receiver.
        IntentFilter signUpFilter = new IntentFilter();
        signUpFilter.addAction("com.dudubashi.signup.success");
        context.registerReceiver(signUpSuccessReceiver, signUpFilter);
    }

    /**
     * Fills the form from the launching intent and installs the apply handler. Each non-empty
     * address name adds one to selectedCount, shows the name, darkens its label and sets its flag.
     * For example, both names present gives selectedCount 2 and both flags true, but the button
     * stays gray because timeSet is still false.
     */
    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            startLatitude = intent.getStringExtra("startLatitude");
            startLongitude = intent.getStringExtra("startLongitude");
            startAddressName = intent.getStringExtra("startAddressName");
            startAddressDetail = intent.getStringExtra("startAddressDetail");
            endLatitude = intent.getStringExtra("endLatitude");
            endLongitude = intent.getStringExtra("endLongitude");
            endAddressName = intent.getStringExtra("endAddressName");
            endAddressDetail = intent.getStringExtra("endAddressDetail");
        }

        LogUtil.error(TAG, "开始地址11 = ", startAddressName);
        if (startAddressName != null && !"".equals(startAddressName)) {
            LogUtil.error(TAG, "开始地址22 = ", startAddressName);
            selectedCount++;
            tvStartSpace.setText(startAddressName);
            tvStartSpaceSuff.setTextColor(getResources().getColor(R.color.c222222));
            startAddressSet = true;
            updateSubmitButton();
        } else {
            // An absent name leaves the text empty, which the tap handler rejects as a missing
            // start or end.
            tvStartSpace.setText("");
        }

        if (endAddressName != null && !"".equals(endAddressName)) {
            selectedCount++;
            tvEndSpace.setText(endAddressName);
            tvEndSpaceSuff.setTextColor(getResources().getColor(R.color.c222222));
            endAddressSet = true;
            updateSubmitButton();
        } else {
            tvEndSpace.setText("");
        }

        title.setText("发起线路");
        // Checks run in order: empty start, empty end, identical start and end, both times empty,
        // then login. The first one that fails shows a toast or stops, and nothing further runs.
        mrlAppleyLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvStartSpace.getText().toString().equals("")) {
                    CustomToast2.makeText(context, "起始点不能为空", Toast.LENGTH_SHORT).show();
                } else if (tvEndSpace.getText().equals("")) {
                    CustomToast2.makeText(context, "终点站不能为空", Toast.LENGTH_SHORT).show();
                } else if (isSameStartAndEnd()) { // 判断上车点和下车点是否相同
                    CustomToast2.makeText(context, "上车点跟下车点不能相同~", Toast.LENGTH_SHORT).show();
                } else if ("".equals(startTime) && "".equals(endTime)) {
                    CustomToast2.makeText(context, "上下班时间至少填一项", Toast.LENGTH_SHORT).show();
                } else if (!LoginDialog.getLoginDialog(LineRegistrationActivity.this).checkLogin()) {
                    // Login failed: record that this submit is waiting, so the login broadcast can
                    // resume it.
                    pendingSubmit = false;
                } else {
                    if (!pendingSubmit) {
                        // This tap follows a submit that was blocked by login, so the
                        // application's loginState is set to 1.
                        MyApplication.getInstance().loginState = 1;
                    }
                    if (!submitting) {
                        if (selectedCount == 2) {
                            TCAgent.onEvent(context, "1.8.2.3直接提交", userId);
                        } else {
                            TCAgent.onEvent(context, "b.1提交", userId);
                        }
                    }
                    // submitting is set before the network check so the login receiver cannot
                    // start a second check meanwhile.
                    submitting = true;
                    checkSimilarLines();
                }
            }
        });

    }

    /**
     * Handles the five ButterKnife-bound ids and also the three popup buttons, which register this
     * activity as their listener. The intent built first is used only by the two address branches.
     */
    @Override
    @OnClick({R.id.back_layout, R.id.tv_start_time,
            R.id.tv_end_time, R.id.tv_start_space, R.id.tv_end_space})
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, AddressLocationActivity.class);
        intent.putExtra("fromClass", LineRegistrationActivity.class.getSimpleName());

        switch (v.getId()) {
            case R.id.back_layout: // 返回
                TCAgent.onEvent(context, "1.9.3.1返回至上一页面", userId);
                finish();

                break;
            case R.id.tv_start_time: // 选择上班时间
                TCAgent.onEvent(context, "1.9.3.3填写上班时间", userId);
                try {
                    // 0 opens the work-time picker and 1 the home-time picker; a ParseException
                    // from the fixed initial time is only printed.
                    showTimePicker(0);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_end_time: // 选择下班时间
                TCAgent.onEvent(context, "1.9.3.4填写下班时间", userId);
                try {
                    showTimePicker(1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_start_space: // 上车地址
                TCAgent.onEvent(context, "1.9.3.2重新选择上车点、下车点", userId);
                // The picked address comes back through onActivityResult under this request code.
                startActivityForResult(intent, REQUEST_START_SPACE);

                break;
            case R.id.tv_end_space: // 下车地址
                TCAgent.onEvent(context, "1.9.3.2重新选择上车点、下车点", userId);
                startActivityForResult(intent, REQUEST_END_SPACE);

                break;
            case R.id.tv_similar_equit: // 取消
                TCAgent.onEvent(context, "c.1.1取消（返回至上一个页面）", userId);
                // Dismissing the popup also runs its dismiss listener, which clears submitting.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                break;
            case R.id.tv_same_check: // 查看同路线
                // Opening the same line ends this submit. Routing follows is_open and
                // apply_status: "1" open goes to ticket buying with line and site ids. Otherwise
                // apply_status "1" goes to the unopened-line detail, and anything else goes to
                // sign-up with only line_id.
                submitting = false;

                Intent jumpIntent = new Intent();
                if ("1".equals(selectedSimilarLine.is_open)) {
                    jumpIntent.setClass(context, WHTicketBuyInfoActivity.class);
                    jumpIntent.putExtra("line_id", selectedSimilarLine.line_id);
                    jumpIntent.putExtra("from_site_id", selectedSimilarLine.from_site_id);
                    jumpIntent.putExtra("to_site_id", selectedSimilarLine.to_site_id);
                } else {
                    if ("1".equals(selectedSimilarLine.apply_status)) {
                        jumpIntent.setClass(context, UnopenLineDetailActivity.class);
                    } else {
                        jumpIntent.setClass(context, SignUpActivity.class);
                    }
                    jumpIntent.putExtra("line_id", selectedSimilarLine.line_id);
                }
                context.startActivity(jumpIntent);
                break;
            case R.id.tv_similar_continue: // 继续提交
                if (selectedCount == 2) {
                    TCAgent.onEvent(context, "c.1.3继续提交（进入提交成功）", userId);
                }
                // Skips any further check and submits at once; the popup stays open until addLine
                // succeeds.
                submitLine();
                break;
            default:
                break;
        }
    }

    private boolean isSameStartAndEnd() {
        // Both the name and the detail must match, so the same name with a different detail counts
        // as a different place.
        return (startAddressName.equals(endAddressName) && startAddressDetail.equals(endAddressDetail));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtil.info(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 开始地址选择界面返回结果
            case REQUEST_START_SPACE:
                // A cancelled picker or missing data leaves the previous address and flags
                // unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {

                        Bundle bundle = data.getExtras();
                        // Missing doubles default to 0, giving "0.0".
                        startLatitude = "" + bundle.getDouble("latitude", 0);
                        startLongitude = "" + bundle.getDouble("longitude", 0);
                        startAddressName = bundle.getString("addressName");
                        startAddressDetail = bundle.getString("addressDetail");
                        LogUtil.debug(TAG, "mStartAdrLat=" + startLatitude + " mStartAdrLng=" + startLongitude
                                + " mStartAdr=" + startAddressName + " mStartAdrDet=" + startAddressDetail);

                        // 更新起点站点名称
                        tvStartSpace.setText(startAddressName);
                        tvStartSpaceSuff.setTextColor(getResources().getColor(R.color.c222222));

                        // An empty or null name leaves startAddressSet as it was; it is never set
                        // back to false.
                        if (startAddressName != null && !"".equals(startAddressName)) {
                            startAddressSet = true;
                        }
                        updateSubmitButton();
                    }
                }
                break;
            // 目的地址选择界面返回结果
            case REQUEST_END_SPACE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {

                        Bundle bundle = data.getExtras();
                        endLatitude = "" + bundle.getDouble("latitude", 0);
                        endLongitude = "" + bundle.getDouble("longitude", 0);
                        endAddressName = bundle.getString("addressName");
                        endAddressDetail = bundle.getString("addressDetail");
                        LogUtil.debug(TAG, "mEndAdrLat=" + endLatitude + " mEndAdrLng=" + endLongitude
                                + " mEndAdr=" + endAddressName + " mEndAdrDet=" + endAddressDetail);

                        // 更新终点站点名称
                        tvEndSpace.setText(endAddressName);
                        tvEndSpaceSuff.setTextColor(getResources().getColor(R.color.c222222));

                        // As with the start, an empty name does not clear endAddressSet.
                        if (endAddressName != null && !"".equals(endAddressName)) {
                            endAddressSet = true;
                        }
                        updateSubmitButton();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 发起线路
     */
    private void submitLine() {

        // Reached from the continue button and from the similar-line check: with no similar lines,
        // with a result other than "0000", or on error. It shows a wait dialog and sends the line;
        // the reply goes to addLineCallback.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        LogUtil.info(TAG, "doSubmitLine param =", startLongitude, startLatitude, startAddressName, endLongitude,
                endLatitude, endAddressName, userId);
        // Longitude is passed before latitude for both ends, matching the order used in
        // checkSimilarLines.
        ApiRequests.addLine(addLineCallback, startLongitude, startLatitude, startAddressName, endLongitude, endLatitude,
                endAddressName, userId, city, startTime, endTime);
    }

    /**
     * 发起线路接口回调接口
     */
    ResponseCallback<LineResponseModel.AddLineResponse> addLineCallback = new ResponseCallback<LineResponseModel.AddLineResponse>() {
        @Override
        public void onResponse(LineResponseModel.AddLineResponse model) {
            handleAddLineResponse(model);
        }

        @Override
        public void onError(String message, Exception e) {
            // On failure the dialog closes and submitting is cleared, so another tap can start a
            // new submit.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            submitting = false;
            CustomToast2.makeText(context, "请求失败，请重试", Toast.LENGTH_SHORT).show();
        }

        // A null model only closes the dialog and clears submitting, with no toast. "0000" counts
        // as success; any other result shows a retry toast.
        public void handleAddLineResponse(LineResponseModel.AddLineResponse model) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            submitting = false;
            if (model != null) {
                String result = model.result;
                if ("0000".equals(result)) { // 返回码
                    if (popupWindow != null) {
                        popupWindow.dismiss();// 成功之后，关闭popupwindow
                    }
                    // loginState is set to 1 on every success, whether or not this submit had
                    // waited for login.
                    MyApplication.getInstance().loginState = 1;
                    if (model.data != null) {
                        if (selectedCount == 2) {
                            TCAgent.onEvent(context, "c.2进入成功提交页面", userId);
                        }
                        String line_id = model.data.line_id;
                        Intent signIntent = new Intent(context, SignSuccessActivity.class);
                        signIntent.putExtra("line_id", line_id);
                        signIntent.putExtra("from_class", LineRegistrationActivity.class.getSimpleName());
                        startActivity(signIntent);
                        // Finishing after starting the success screen keeps the completed form out
                        // of the back stack.
                        finish();
                    }
                } else {
                    CustomToast2.makeText(context, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }

    };

    /**
     * 显示相似线路PopupWindow
     */
    private void showSimilarLinesPopup() {
        // Lists the similar lines with a cancel button and a continue button, both handled by
        // onClick. Item taps route by the same is_open and apply_status rule as tv_same_check.
        // They log analytics only on the sign-up path, with an empty user ID, and do not clear
        // submitting.
        View contentView = getLayoutInflater().inflate(R.layout.ppw_similar_line, null);
        ListView lvLines = (ListView) contentView.findViewById(R.id.lv_similar_lines);
        similarLineAdapter = new SimilarLineAdapter(this);
        lvLines.setAdapter(similarLineAdapter);
        similarLineAdapter.setLines(similarLines);
        lvLines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Intent intent = new Intent();
                LineSimilar similarLine = similarLines.get(position);
                if ("1".equals(similarLine.is_open)) { // 1代表开通
                    intent.setClass(context, WHTicketBuyInfoActivity.class);
                    intent.putExtra("line_id", similarLine.line_id);
                    intent.putExtra("from_site_id", similarLine.from_site_id);
                    intent.putExtra("to_site_id", similarLine.to_site_id);
                } else {
                    if ("1".equals(similarLine.apply_status)) {
                        intent.setClass(context, UnopenLineDetailActivity.class);
                    } else {
                        TCAgent.onEvent(context, "c.1.2查看进入报名线路", "");
                        intent.setClass(context, SignUpActivity.class);
                    }
                    intent.putExtra("line_id", similarLine.line_id);
                }
                context.startActivity(intent);
            }
        });
        TextView tvEquit = (TextView) contentView.findViewById(R.id.tv_similar_equit);
        tvEquit.setOnClickListener(this);
        TextView tvContinue = (TextView) contentView.findViewById(R.id.tv_similar_continue);
        tvContinue.setOnClickListener(this);
        // The popup is the screen width minus 100 pixels, for example 1080 becomes 980, centred
        // over the container.
        int ppwWidth = getResources().getDisplayMetrics().widthPixels;
        popupWindow = new LtbPopupWindow(contentView);
        popupWindow.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {
                // Any dismissal ends the submit, so the next tap or login broadcast can start
                // again.
                submitting = false;
            }

            @Override
            public void setOnPpwContent() {

            }
        }).setAnim(R.style.AnimBottom).setWidth(ppwWidth - 100).showAtLocation(findViewById(R.id.llyt_container), Gravity.CENTER);
    }

    /**
     * 检查是否有相似线路
     */
    private void checkSimilarLines() {
        // Shows a wait dialog and asks the server for lines like the chosen one. The city comes
        // from shared preferences, defaulting to 深圳市, and the reply goes to similarLineCallback.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        SharedPreferences sharedPref = context.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        String city = sharedPref.getString("city", "深圳市");
        ApiRequests.similarLine(similarLineCallback, userId, startLongitude, startLatitude, startAddressName,
                endLongitude, endLatitude, endAddressName, city);
    }

    /**
     * 判断是否有相似线路的接口回调接口
     */
    ResponseCallback<LineResponseModel.SimilarLineResponse> similarLineCallback = new ResponseCallback<LineResponseModel.SimilarLineResponse>() {
        @Override
        public void onResponse(LineResponseModel.SimilarLineResponse model) {
            handleSimilarLineResponse(model);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A failed check does not block the user; the line is submitted directly.
            submitLine();
        }

        // A null model only closes the dialog. A result other than "0000", or an empty list,
        // submits directly. Otherwise one is_similar "1" entry picks the same-line dialog, and
        // none picks the similar-lines popup.
        public void handleSimilarLineResponse(LineResponseModel.SimilarLineResponse model) {
            LogUtil.info(TAG, "SimilarCallBack onResponse begin");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (model != null) {
                LogUtil.info(TAG, "SimilarCallBack onResponse model.result = " + model.result);
                if (model.result.equals("0000")) {
                    similarLines.clear();
                    similarLines.addAll(model.data);
                    LogUtil.info(TAG, "listSimilar.size()==" + similarLines.size());
                    if (similarLines.size() != 0) {
                        boolean isSame = false;
                        // Stops at the first exact match. For entries whose is_similar values are
                        // "0", "1", "1", the second entry is kept.
                        for (int i = 0; i < similarLines.size(); i++) {
                            selectedSimilarLine = similarLines.get(i);
                            if ("1".equals(selectedSimilarLine.is_similar)) {
                                isSame = true;
                                break;
                            }
                        }
                        LogUtil.info(TAG, "listSimilar.size() != 0");
                        if (isSame) {
                            // The same-line dialog offers only cancel or view; it has no continue
                            // button.
                            showSameLineDialog();
                        } else {
                            if (selectedCount == 2) {
                                TCAgent.onEvent(context, "c.1相似路线", userId);
                            }
                            showSimilarLinesPopup();
                        }
                    } else {
                        submitLine();
                    }
                } else {
                    submitLine();
                }
            }
        }
    };

    /**
     * 显示相同路线提示框
     */
    private void showSameLineDialog() {
        // Built like the similar-lines popup, with the same width, position and dismiss reset. Its
        // second button is tv_same_check, which opens the matching line instead of submitting.
        View view = getLayoutInflater().inflate(R.layout.dialog_same_line,
                (ViewGroup) findViewById(R.id.dialog));
        TextView tvEquit = (TextView) view.findViewById(R.id.tv_similar_equit);
        tvEquit.setOnClickListener(this);
        TextView tvContinue = (TextView) view.findViewById(R.id.tv_same_check);
        tvContinue.setOnClickListener(this);
        int ppwWidth = getResources().getDisplayMetrics().widthPixels;
        popupWindow = new LtbPopupWindow(view);
        popupWindow.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {
                submitting = false;

            }

            @Override
            public void setOnPpwContent() {

            }
        }).setAnim(R.style.AnimBottom).setWidth(ppwWidth - 100).showAtLocation(findViewById(R.id.llyt_container), Gravity.CENTER);
    }

    /**
     * Runs in onCreate and on every login broadcast, so a resumed submit sends the freshly stored
     * user ID and city.
     */
    private void loadUserInfo() {
        SharedPreferences pSharedPref = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        userId = pSharedPref.getString("userID", "");
        city = PrefsHelper.getString(context, "city", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are assigned at declaration and never reassigned, so both registrations
        // made in onCreate are removed here.
        if (loginChangeReceiver != null) {
            unregisterReceiver(loginChangeReceiver);
        }
        if (signUpSuccessReceiver != null) {
            unregisterReceiver(signUpSuccessReceiver);
        }
    }

    /**
     * Field initializers run when the activity is constructed, so the receiver already exists when
     * onCreate registers it.
     */
    private LoginChangeReceiver loginChangeReceiver = new LoginChangeReceiver();

    /**
     * 登录状态变化后重新检查相似线路
     */
    private class LoginChangeReceiver extends BroadcastReceiver {

        /**
         * Refreshes the user info on every broadcast. If a submit was blocked by login and no
         * check is running, it marks the submit resumed and runs the similar-line check, as the
         * original tap would have. If a submit is already running, it only refreshes the user
         * info.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!pendingSubmit) {
                MyApplication.getInstance().loginState = 1;
            }
            loadUserInfo();
            if (!pendingSubmit && !submitting) {
                pendingSubmit = true;
                submitting = true;
                checkSimilarLines();
            }

        }

    }

    /**
     * 广播监听报名成功
     */
    private class SignUpSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismissing here also clears submitting through the popup's dismiss listener.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    private SignUpSuccessReceiver signUpSuccessReceiver = new SignUpSuccessReceiver();

    /**
     * 时间选择器
     */
    private void showTimePicker(final int timeType) throws ParseException {

        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm",
                Locale.getDefault());
        TimePickerView pvTime = null;
        if (timeType == 0) { // 上班
            pvTime = new TimePickerView(context, TimePickerView.Type.HOURS_MINS, "work");
        } else { // 下班
            pvTime = new TimePickerView(context, TimePickerView.Type.HOURS_MINS, "home");
        }

        String sTime = "";
        // The pattern's spaces must match those in sTime, or parse throws the ParseException that
        // onClick catches.
        SimpleDateFormat df1 = new SimpleDateFormat(" HH:mm ");
        Date initialTime = null;
        if (timeType == 0) { // 上班
            sTime = " 09:00 ";
            initialTime = df1.parse(sTime); // 上班时间
        } else { // 下班
            sTime = " 18:30 ";
            initialTime = df1.parse(sTime); // 下班时间
        }

        pvTime.setTime(initialTime);
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);
        pvTime.show();
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // With a null date no time is stored, but timeSet is still set and the button
                // refreshed.
                if (date != null) {
                    if (timeType == 0) { // 上班
                        startTime = formatter.format(date.getTime());
                        LogUtil.error(TAG, "上班时间选择 = ", startTime);
                        tvStartTime.setText("上班时间  " + startTime + "");
                    } else if (timeType == 1) { // 下班
                        endTime = formatter.format(date.getTime());
                        LogUtil.error(TAG, "下班时间选择 = ", endTime);
                        tvEndTime.setText("下班时间  " + endTime + "");
                    }
                }
                timeSet = true;
                updateSubmitButton();
            }
        });

        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Makes the banner visible whenever the picker closes, whether or not a time was
                // picked.
                iv_bus_banner.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Uses the main colour only when both addresses and a time are set. For example, with both
     * addresses prefilled the button turns from gray to main once 08:30 is picked. It changes only
     * the background; taps are validated separately.
     */
    private void updateSubmitButton() {
        LogUtil.error(TAG, "isHome = ", startAddressSet, " isWork = ", endAddressSet, "  isTime = ", timeSet);
        if ((startAddressSet && endAddressSet && timeSet)) {
            mrlAppleyLine.setBackgroundResource(R.drawable.main_color_bg);
        } else {
            mrlAppleyLine.setBackgroundResource(R.drawable.button_bg_selector_gray);
        }
    }
}
