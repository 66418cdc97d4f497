/*
 * Collects a chartered-bus booking (places, trip type, start and return times, passenger count,
 * contact, ticket need, remarks) and sends it through CharterOrderManager. On creation it reads
 * the user id and token from shared preferences, wires its views and asks ServerTimeManager for
 * the server time, which it reformats into displayTime. A launch click checks six required fields
 * and an 11-character phone, shows a wait dialog, turns the shown dates into "year-M-d" text and
 * registers for the order callback. The success or error callback unregisters, clears the
 * submitting flag and dismisses the dialog; success also opens CharterOrderActivity and resets the
 * form.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.data.manager.CharterOrderManager;
import com.weldelia.dudubusapk.data.manager.ServerTimeManager;
import com.weldelia.dudubusapk.utils.DateTimeDialog;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.activity.CharterOrderActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chartered-bus order form. Listens to its own views and receives callbacks from the order and
 * server-time managers and from DateTimeDialog.
 */
public class ScheduleBusFragment extends Fragment implements TextWatcher, View.OnClickListener,
        CharterOrderManager.OrderCallback, ServerTimeManager.TimeCallback, DateTimeDialog.ResultCallback {

    /**
     * Obtained only in submitOrder, so it stays null until the first submit; onDestroy checks for
     * null before unregistering.
     */
    private CharterOrderManager charterOrderManager;
    private EditText fromPlace, toPlace;
    TextView startTimeView;
    TextView backTimeView;
    private EditText personNum;
    private EditText contactName;
    private EditText contactPhone;
    Button launchButton;
    private EditText needTicketInput;
    private EditText remarksInput;
    /**
     * Filled by submitOrder through getDateText; backTime is sent as "" whenever the back-time
     * view shows no text.
     */
    private String startTime, backTime;
    private String userId;
    /**
     * Read from the ticket input on each launch click, just before submitOrder uses it.
     */
    private String needTicket;
    Activity activity;
    CheckBox invoiceCheckBox;
    /**
     * Only read when the ticket input is clicked, where it is logged.
     */
    private String invoiceTitle;
    private String orderId;
    /**
     * Used as the left compound drawable that marks the selected trip type. setCompoundDrawables
     * draws nothing without bounds, so initViews sets them.
     */
    private Drawable agreeIcon;
    private Drawable disagreeIcon;
    private String token;
    private TextView oneWayView;
    private TextView backWayView;
    private TextView dayWayView;
    private RelativeLayout backTimeLayout;
    /**
     * serverTime holds the raw "yyyy-MM-dd HH:mm" response text, and formattedTime holds the same
     * instant as "yyyy年MM月dd日 HH:mm".
     */
    private String serverTime, formattedTime;
    /**
     * Starts empty and receives formattedTime after a server-time response with data. If parsing
     * fails, it gets whatever formattedTime held before, which is null before any success.
     */
    String displayTime = "";
    /**
     * Both are cleared when the server time cannot be fetched or comes back without data.
     */
    boolean timeSynced = false;
    boolean timeSyncing = false;
    private ServerTimeManager serverTimeManager;
    private TextView agreementView;
    private FrameWaitDialog progressDialog;
    /**
     * Sent with the order. It starts at 0, the round-trip mode that resetForm also restores, and
     * the trip-type clicks set it to 1 or 2.
     */
    private int travelType;
    private Handler handler;
    private static final int LARGE_OFFSET = 100;
    private static final int NEG_LARGE_OFFSET = -100;
    private static final int SMALL_OFFSET = 80;
    private static final int NEG_SMALL_OFFSET = -80;
    /**
     * Blocks a second submit while a request is in flight. submitOrder sets it, and both order
     * callbacks clear it.
     */
    private boolean submitting = false;
    private ImageView imageView;
    static final String TAG = ScheduleBusFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The activity is kept because preferences, toasts, dialogs, intents and the manager
        // singletons all need it later, including inside callbacks.
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.sechedule_item2,
                container, false);
        // Missing keys read as "", so the fragment still works without a stored login and sends
        // empty identifiers.
        SharedPreferences sp = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        userId = sp.getString("userID", "");
        token = sp.getString("token", "");

        // The handler is created before the views and the server-time request.
        handler = createHandler();

        initViews(rootView);

        // 请求服务器时间
        requestServerTime();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rereads the login values on each resume, so changes made while the fragment was paused
        // reach the next order.
        SharedPreferences sp = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        userId = sp.getString("userID", "");
        token = sp.getString("token", "");
    }

    private void initViews(View rootView) {
        Resources res = getResources();
        agreeIcon = res.getDrawable(R.drawable.greement);
        disagreeIcon = res.getDrawable(R.drawable.disagreement);
        agreeIcon.setBounds(0, 0, agreeIcon.getMinimumWidth(), agreeIcon.getMinimumHeight());
        disagreeIcon.setBounds(0, 0, disagreeIcon.getMinimumWidth(), disagreeIcon.getMinimumHeight());
        fromPlace = (EditText) rootView.findViewById(R.id.from_place);
        toPlace = (EditText) rootView.findViewById(R.id.to_place);
        // The time pickers, test label and invoice box use separate listener classes that are
        // handed this fragment. The other clickable views use the fragment's own onClick.
        backTimeView = (TextView) rootView.findViewById(R.id.back_time);
        ((TextView) rootView.findViewById(R.id.tv_test)).setOnClickListener(new TestClickListener(this));

        backTimeView.setOnClickListener(new BackTimeClickListener(this));
        startTimeView = (TextView) rootView.findViewById(R.id.start_time);
        startTimeView.setOnClickListener(new StartTimeClickListener(this));
        agreementView = (TextView) rootView.findViewById(R.id.tv_schedule_agreement);
        agreementView.setOnClickListener(this);
        personNum = (EditText) rootView.findViewById(R.id.person_num);
        contactName = (EditText) rootView.findViewById(R.id.contact_name);
        contactPhone = (EditText) rootView.findViewById(R.id.contact_phone);
        // The fragment is the TextWatcher for both the phone and the passenger-count fields. See
        // onTextChanged.
        contactPhone.addTextChangedListener(this);
        needTicketInput = (EditText) rootView.findViewById(R.id.et_needticket);
        remarksInput = (EditText) rootView.findViewById(R.id.et_remarks);
        launchButton = (Button) rootView.findViewById(R.id.btn_lauch_route);
        oneWayView = (TextView) rootView.findViewById(R.id.tv_one_way);
        backWayView = (TextView) rootView.findViewById(R.id.tv_back_way);
        dayWayView = (TextView) rootView.findViewById(R.id.tv_day_way);
        oneWayView.setOnClickListener(this);
        backWayView.setOnClickListener(this);
        dayWayView.setOnClickListener(this);
        backTimeLayout = (RelativeLayout) rootView.findViewById(R.id.rll_back_time);
        invoiceCheckBox = (CheckBox) rootView.findViewById(R.id.invoice_title);
        launchButton.setOnClickListener(this);
        needTicketInput.setOnClickListener(this);
        personNum.addTextChangedListener(this);
        invoiceCheckBox.setOnCheckedChangeListener(new InvoiceCheckListener(this));
    }

    /**
     * 提交包车订单
     */
    private void submitOrder() {
        // The wait dialog and the submitting flag are set before any input is read, so a fast
        // second tap hits the guard in onClick.
        progressDialog = FrameWaitDialog.getInstance(activity);
        progressDialog.show();
        submitting = true;
        startTime = getDateText(startTimeView);
        if ("".equals(backTimeView.getText().toString())) {
            backTime = "";
        } else {
            backTime = getDateText(backTimeView);
        }
        String remarks = remarksInput.getText().toString();
        // Line breaks in the remarks become "#" before sending. "\r\n" is tried before a lone
        // "\r", so "a\r\nb" becomes "a#b" and not "a##b".
        String regEx = "(\r\n|\r|\n|\n\r)";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(remarks);
        String str = m.replaceAll("#");
        charterOrderManager = CharterOrderManager.getInstance(activity);
        // Registers before createScheduleOrder, so the fragment is already listening when the
        // response callback arrives.
        charterOrderManager.register(this);
        charterOrderManager.createScheduleOrder(userId, fromPlace.getText().toString(),
                toPlace.getText().toString(), startTime, backTime, travelType, personNum
                        .getText().toString(), needTicket, contactName.getText().toString(),
                contactPhone.getText().toString(), token, str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_lauch_route:
                // Each field is trimmed, so whitespace-only input counts as empty. The back time,
                // ticket need and remarks are not required.
                needTicket = needTicketInput.getText().toString().trim();
                String from = fromPlace.getText().toString().trim();
                String to = toPlace.getText().toString().trim();
                String start = startTimeView.getText().toString().trim();
                String num = personNum.getText().toString().trim();
                String name = contactName.getText().toString().trim();
                String tel = contactPhone.getText().toString().trim();
                if (!"".equals(from) && !"".equals(to) && !"".equals(start)
                        && !"".equals(num) && !"".equals(name) && !"".equals(tel)) {
                    // This measures the untrimmed phone text. onTextChanged caps it at 11, so this
                    // passes only at exactly 11 characters, digits or not.
                    if (contactPhone.length() == 11) {
                        // While a request is pending, further taps only show a toast.
                        if (!submitting)
                            submitOrder();
                        else
                            CustomToast2.makeText(activity, "正在处理，请勿重复提交", Toast.LENGTH_SHORT).show();

                    } else {
                        CustomToast2.makeText(activity, "请输入正确电话号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CustomToast2.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;

            // travelType is 1 for one-way, 0 for round trip and 2 for the day option. Each switch
            // clears the shared DateTimeDialog selections and the shown times, so a time picked under
            // one mode is not carried into another.
            case R.id.tv_one_way:
                oneWayView.setCompoundDrawables(agreeIcon, null, null, null);
                backWayView.setCompoundDrawables(disagreeIcon, null, null, null);
                dayWayView.setCompoundDrawables(disagreeIcon, null, null, null);
                backTimeLayout.setVisibility(View.GONE);
                travelType = 1;
                DateTimeDialog.startTime = "";
                DateTimeDialog.endTime = "";
                startTimeView.setText("");
                break;

            case R.id.tv_back_way:
                oneWayView.setCompoundDrawables(disagreeIcon, null, null, null);
                backWayView.setCompoundDrawables(agreeIcon, null, null, null);
                dayWayView.setCompoundDrawables(disagreeIcon, null, null, null);
                backTimeLayout.setVisibility(View.VISIBLE);
                travelType = 0;
                DateTimeDialog.startTime = "";
                DateTimeDialog.endTime = "";
                backTimeView.setText("");
                startTimeView.setText("");
                break;

            case R.id.tv_day_way:
                oneWayView.setCompoundDrawables(disagreeIcon, null, null, null);
                backWayView.setCompoundDrawables(disagreeIcon, null, null, null);
                dayWayView.setCompoundDrawables(agreeIcon, null, null, null);
                backTimeLayout.setVisibility(View.VISIBLE);
                travelType = 2;
                DateTimeDialog.startTime = "";
                DateTimeDialog.endTime = "";
                backTimeView.setText("");
                startTimeView.setText("");
                break;
            // Clicking the ticket input does nothing except log the invoice title.
            case R.id.et_needticket:
                LogUtil.info(TAG, "invoice=" + invoiceTitle);
                break;
            case R.id.tv_schedule_agreement:
                // Opens the charter agreement in the in-app web view, passing the page title and
                // URL as extras.
                Intent intent2 = new Intent(activity, LtbWebViewActivity.class);
                intent2.putExtra("title", "包车协议");
                intent2.putExtra("url", ApiConfig.CHARTER_AGREEMENT_URL);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the form to the round-trip default (travelType 0, back-time row visible) and clears
     * the shared DateTimeDialog times.
     */
    private void resetForm() {
        needTicketInput.setText("");
        fromPlace.setText("");
        toPlace.setText("");
        startTimeView.setText("");
        personNum.setText("");
        contactName.setText("");
        contactPhone.setText("");
        invoiceCheckBox.setText("");
        backTimeView.setText("");
        remarksInput.setText("");
        oneWayView.setCompoundDrawables(disagreeIcon, null, null, null);
        backWayView.setCompoundDrawables(agreeIcon, null, null, null);
        dayWayView.setCompoundDrawables(disagreeIcon, null, null, null);
        backTimeLayout.setVisibility(View.VISIBLE);
        travelType = 0;
        //设置时间显示信息
        DateTimeDialog.startTime = "";
        DateTimeDialog.endTime = "";
    }


    private Handler createHandler() {
        return new TimeHandler(this);
    }


    @Override
    public void onDestroy() {
        // Unregisters so neither manager calls back into a destroyed fragment. Each manager may
        // still be null if its request never started.
        if (charterOrderManager != null) {
            charterOrderManager.unregister(this);
        }
        if (serverTimeManager != null) {
            serverTimeManager.unregister(this);
        }
        // Closes any wait dialog that is still showing, since a destroyed fragment never gets the
        // callback that would dismiss it.
        WaitDialogHelper.dismissDialogs();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // Runs for edits to either watched field, but it checks only the phone. Pasting
        // "1234567890123" keeps "12345678901" and moves the cursor to the end. The setText call
        // fires this method again, but the length is then 11, so it does not loop.
        if (contactPhone.length() > 11) {
            CustomToast2.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            String num = contactPhone.getText().toString().substring(0, 11);
            contactPhone.setText(num);
            contactPhone.setSelection(num.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Turns the shown picker text into the "year-M-d HH:mm" form sent with the order.
     */
    private String getDateText(TextView textView) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        String tmp = textView.getText().toString();
        LogUtil.debug(TAG, "tmp=" + tmp);
        // DateTimeDialog shows "yyyy年MM月dd日 HH:mm": the picked year is used, not this year.
        int yearEnd = tmp.indexOf("年");
        // If the text has no "年", or it is the first character, the current calendar year is used
        // and the text is kept whole. A non-numeric prefix before "年" makes parseInt throw
        // NumberFormatException.
        if (yearEnd > 0) {
            year = Integer.parseInt(tmp.substring(0, yearEnd).trim());
            tmp = tmp.substring(yearEnd + 1);
        }
        StringBuilder sb = new StringBuilder();
        // Prefixes the year to the "M月d日" text. For example "M月d日 HH:mm" becomes
        // "<year>-M-d HH:mm".
        sb.append(year).append("-").append(tmp.replace("月", "-").replace("日", ""));
        return sb.toString();
    }

    /**
     * 获取服务器时间
     */
    private void requestServerTime() {
        // Registers before fetching, so the response reaches onResponseGetServerTimeData or
        // onGetServerTimeError.
        serverTimeManager = ServerTimeManager.getInstance(activity);
        serverTimeManager.register(this);
        serverTimeManager.fetchServerTime();
    }

    @Override
    public void onStartSelected(boolean success) {
        // Re-enables the start-time view whether or not a time was picked.
        startTimeView.setEnabled(true);
    }

    @Override
    public void onBackSelected(boolean success) {
        // Re-enables the back-time view whether or not a time was picked.
        backTimeView.setEnabled(true);
    }

    @Override
    public void onResponseGetServerTimeData(LineResponseModel.LeftTicketResponse response) {
        // The server time is needed only once, so the fragment unregisters on the first answer.
        if (serverTimeManager != null) {
            serverTimeManager.unregister(this);
        }
        if (response != null) {
            LogUtil.info(TAG, response.getData());
            if (response.getData() != null) {
                try {
                    // Parses the server's "yyyy-MM-dd HH:mm" text and re-formats it in the
                    // year/month/day pattern that getDateText reads back.
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm");
                    serverTime = response.getData();
                    LogUtil.info(TAG, "nowTime=" + serverTime);
                    Date date = sdf.parse(serverTime);
                    sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    formattedTime = sdf.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This assignment sits outside the try, so it runs even when parsing fails.
                displayTime = formattedTime;
            } else {
                timeSyncing = false;
                timeSynced = false;
            }
        }
    }

    @Override
    public void onGetServerTimeError(String errorMsg) {
        if (serverTimeManager != null) {
            serverTimeManager.unregister(this);
        }
        // On a failed fetch both time flags are cleared, the same as for a response without data.
        timeSyncing = false;
        timeSynced = false;
    }

    @Override
    public void onResponseCreateScheduleOrder(OrderResponseModel.OrderIdResponse response) {
        // Success and error both unregister, clear submitting and dismiss the dialog, so a later
        // submit starts from a clean state.
        if (charterOrderManager != null) {
            charterOrderManager.unregister(this);
        }
        submitting = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null response only ends the wait. Nothing is shown and the form is kept.
        if (response != null) {
            orderId = response.getData();
            LogUtil.info(TAG, "onResponseCreateScheduleOrder orderID = " + orderId);
            CustomToast2.makeText(activity, response.getInfo(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(activity, CharterOrderActivity.class);
            intent.putExtra("orderID", orderId);
            // The new order id and the type extra "8" are passed to CharterOrderActivity.
            intent.putExtra("type", "8");
            startActivity(intent);
            // The form is cleared only after the order screen has been started, so the details the
            // user typed are gone when they come back.
            resetForm();
        }
    }

    @Override
    public void onResponseCreateScheduleOrderError(String errText) {
        if (charterOrderManager != null) {
            charterOrderManager.unregister(this);
        }
        submitting = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // On failure the form keeps its input and the error text is shown as a toast, so the user
        // can correct it and resubmit.
        CustomToast2.makeText(activity, errText, Toast.LENGTH_SHORT).show();
    }

}
