/*
 * Runs a three-step cash withdrawal screen. The user enters a payee account and real name, reviews
 * them with the amount passed in the starting Intent, and confirms in a popup. After a successful
 * server reply, an optional reason questionnaire follows. Progress is tracked only by which of the
 * three step panels is visible, switched by showStepOne, showStepTwo and showStepThree. Entered
 * values, the stored userId and token, and the recordId from the withdraw reply live in fields
 * that later requests read. All clicks, from bound views and from the questionnaire rows, end in
 * onClick, which dispatches on the view id, and both network callbacks dismiss the shared loading
 * dialog.
 */
package com.weldelia.dudubusapk.view.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.WithdrawResp;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.TextCleaner;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.ripple.LayoutRipple;
import com.tendcloud.tenddata.TCAgent;

/**
 * Implements View.OnClickListener so the questionnaire rows, which are inflated at runtime and not
 * bound, can be given the activity itself as their listener.
 */
public class WithdrawCashActivity extends LtbBaseActivity implements View.OnClickListener {
    private static final String TAG = WithdrawCashActivity.class.getSimpleName();
    /**
     * Bound fields are package-private so the generated binder in the same package can assign
     * them. They hold views only after ButterKnife.bind in onCreate.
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
    @Bind(R.id.tv_step_title)
    TextView tvStepTitle;
    @Bind(R.id.et_input_alipay_account)
    EditText etInputAlipayAccount;
    @Bind(R.id.et_input_alipay_realname)
    EditText etInputAlipayRealname;
    @Bind(R.id.tv_step_one_next)
    TextView tvStepOneNext;
    @Bind(R.id.lr_step_one_next)
    LayoutRipple lrStepOneNext;
    @Bind(R.id.ll_step_one)
    LinearLayout llStepOne;
    @Bind(R.id.tv_step_two_cash)
    TextView tvStepTwoCash;
    @Bind(R.id.tv_step_two_info)
    TextView tvStepTwoInfo;
    @Bind(R.id.tv_step_two_up)
    TextView tvStepTwoUp;
    @Bind(R.id.tv_step_two_sure)
    TextView tvStepTwoSure;
    @Bind(R.id.ll_step_two)
    LinearLayout llStepTwo;
    @Bind(R.id.tv_step_finsh_info)
    TextView tvStepFinshInfo;
    @Bind(R.id.ll_step_three)
    LinearLayout llStepThree;
    @Bind(R.id.iv_step_one)
    ImageView ivStepOne;
    @Bind(R.id.iv_step_two)
    ImageView ivStepTwo;
    @Bind(R.id.iv_step_three)
    ImageView ivStepThree;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.iv_account_clear)
    ImageView iv_account_clear;//支付宝账号清空
    @Bind(R.id.iv_name_clear)
    ImageView iv_name_clear;//支付宝名称清空
    @Bind(R.id.ll_contact)
    LinearLayout ll_contact;//联系人


    private Context context;
    /**
     * Each popup field holds the most recently created popup of its kind. The close, cancel and
     * confirm buttons read the field at click time.
     */
    private LtbPopupWindow noticePopup;
    private LtbPopupWindow confirmPopup;
    private LtbPopupWindow questionnairePopup;
    private EditText et_remark_reason;

    /**
     * Icons of the five questionnaire options, null until showQuestionnaire inflates the popup;
     * selectReason relies on them being set.
     */
    private ImageView reasonOneIcon;
    private ImageView reasonTwoIcon;
    private ImageView reasonThreeIcon;
    private ImageView reasonFourIcon;
    private ImageView reasonFiveIcon;
    /**
     * account and realName are copied from the inputs when step one passes validation. They are
     * then reused for the confirmation popup and the withdraw request.
     */
    private String account = "";
    private String realName = "";
    private String userId = "";
    private String token = "";
    /**
     * amount is replaced in initView by the Intent extra. It is only displayed and sent as text,
     * never parsed here.
     */
    private String amount = "0";
    /**
     * reason holds the text of the last fixed option picked. When customReason is true,
     * submitFeedback replaces it with the remark field's text at submit time.
     */
    private String reason = "";
    /**
     * recordId comes from a successful withdraw reply and ties the questionnaire answer to that
     * withdrawal.
     */
    private String recordId = "";
    private boolean customReason = false;
    private FrameWaitDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content is set. bind then needs the inflated layout, and initView needs
        // the bound fields.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_withdraw_cash);
        context = this;
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // userId falls back to "-1" and token to an empty string when not stored in preferences.
        // Both are sent unchanged with each request.
        amount = getIntent().getStringExtra("amount");
        userId = PrefsHelper.getString(context, "userID", "-1");
        token = PrefsHelper.getString(context, "token", "");

        title.setText("余额提现");
        tvRightBtnName.setText("提现须知");
        // The amount is written onto the step-two panel right away, before the user reaches that
        // step.
        tvStepTwoCash.setText(amount + "元");


        etInputAlipayAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // INVISIBLE keeps the icon's space in the layout, so the row does not shift as
                // text appears or is cleared.
                if (cs.length() <= 0) {
                    iv_account_clear.setVisibility(View.INVISIBLE);
                    LogUtil.info(TAG, "cs.length() <= 0");
                } else {
                    iv_account_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etInputAlipayRealname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /* 每次输入框内容改变 */
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Reads the whole field rather than only the change, so pasted text is cleaned the
                // same way as typed characters.
                String str = etInputAlipayRealname.getText().toString();
                String proper = TextCleaner.stripSpecialChars(str.toString());  /* 处理输入内容 */
                if (!str.equals(proper)) {
                    /* 把处理后的内容设回输入框 */
                    etInputAlipayRealname.setText(proper);
                    // setText resets the cursor, so it is moved back to the end and typing
                    // continues there.
                    etInputAlipayRealname.setSelection(proper.length());  /* 移动光标到末尾 */
                }
                // Visibility follows the cleaned text. For example, input made only of stripped
                // characters leaves the clear icon hidden.
                if (proper.length() <= 0) {
                    iv_name_clear.setVisibility(View.INVISIBLE);
                    LogUtil.info(TAG, "cs.length() <= 0");
                } else {
                    iv_name_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The screen starts on step one every time the activity is created.
        showStepOne();
    }

    /**
     * The eight ids in the annotation are the ones the binder wires with debounced listeners. The
     * five ll_reason ids below reach this method only through showQuestionnaire's
     * setOnClickListener(this).
     */
    @OnClick({R.id.back_layout, R.id.tv_phone, R.id.tv_right_btn_name, R.id.tv_step_two_up, R.id.tv_step_two_sure, R.id.iv_account_clear, R.id.iv_name_clear, R.id.lr_step_one_next})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_phone:
                callPhone(tv_phone.getText().toString());
                break;
            case R.id.tv_right_btn_name:
                // The notice text is fixed here and passed in; showNoticeDialog only fills its two
                // text views.
                showNoticeDialog("提现须知", "1、目前仅支持支付宝自助提现；\n" +
                        "2、请确认支付宝帐号输入的准确性；\n" +
                        "3、参加过充值送的用户，赠送的余额不能提现；\n" +
                        "4、提现之后，赠送的余额随之清零；\n" +
                        "5、审核时间约为三个工作日。");
                break;
            // Going back to step one keeps whatever is in both input fields, since only panel
            // visibility changes.
            case R.id.tv_step_two_up:
                showStepOne();
                break;
            case R.id.tv_step_two_sure:
                // Logs the analytics event before the confirmation popup. Nothing is sent to the
                // server until that popup's confirm button is pressed.
                TCAgent.onEvent(context, "r.2确认信息", userId);
                showConfirmDialog(account, realName, amount);
                break;
            case R.id.iv_account_clear://支付宝账号清空
                etInputAlipayAccount.setText("");
                iv_account_clear.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_name_clear://支付宝名称清空
                etInputAlipayRealname.setText("");
                iv_name_clear.setVisibility(View.INVISIBLE);
                break;
            case R.id.lr_step_one_next:
                // Checks run in order, account then name, and only the first missing value is
                // reported. A value made of spaces is not equal to "" and passes.
                account = etInputAlipayAccount.getText().toString();
                realName = etInputAlipayRealname.getText().toString();
                if ("".equals(account)) {
                    CustomToast2.makeText(context, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                } else if ("".equals(realName)) {
                    CustomToast2.makeText(context, "请输入支付宝账号真实姓名", Toast.LENGTH_SHORT).show();
                } else {
                    TCAgent.onEvent(context, "r.1绑定支付宝账号", userId);
                    showStepTwo();
                }
                break;
            // Options one to four each set a fixed reason string and turn off custom input.
            case R.id.ll_reason_one:
                reason = "线路不能满足需求";
                customReason = false;
                selectReason(reasonOneIcon);
                break;
            case R.id.ll_reason_two:
                reason = "搬迁";
                customReason = false;
                selectReason(reasonTwoIcon);
                break;
            case R.id.ll_reason_three:
                reason = "车经常晚点";
                customReason = false;
                selectReason(reasonThreeIcon);
                break;
            case R.id.ll_reason_four:
                reason = "嘟嘟服务不好";
                customReason = false;
                selectReason(reasonFourIcon);
                break;
            // Option five leaves reason untouched; its text is taken from the remark field only
            // when the questionnaire is submitted.
            case R.id.ll_reason_five:
                customReason = true;
                selectReason(reasonFiveIcon);
                break;
            default:
                break;
        }
    }

    /**
     * Works like a radio group: all five icons are reset to the unselected drawable before the
     * chosen one is highlighted, so exactly one shows red. It uses the icon and remark fields set
     * by showQuestionnaire, and it is only reached from the questionnaire rows.
     */
    private void selectReason(ImageView icon) {
        reasonOneIcon.setBackground(getResources().getDrawable(R.drawable.wh_choose_gray));
        reasonTwoIcon.setBackground(getResources().getDrawable(R.drawable.wh_choose_gray));
        reasonThreeIcon.setBackground(getResources().getDrawable(R.drawable.wh_choose_gray));
        reasonFourIcon.setBackground(getResources().getDrawable(R.drawable.wh_choose_gray));
        reasonFiveIcon.setBackground(getResources().getDrawable(R.drawable.wh_choose_gray));
        icon.setBackground(getResources().getDrawable(R.drawable.wh_choose_red));

        // The remark field is editable and focused only for the custom option. For the fixed
        // options it is greyed and made unfocusable, so it cannot be typed into.
        if (customReason) {
            et_remark_reason.setTextColor(getResources().getColor(R.color.c222222));
            et_remark_reason.setFocusable(true);
            et_remark_reason.setFocusableInTouchMode(true);
            et_remark_reason.requestFocus();
        } else {
            et_remark_reason.setTextColor(getResources().getColor(R.color.cdcdcdc));
            et_remark_reason.setFocusable(false);
            et_remark_reason.setFocusableInTouchMode(false);
            et_remark_reason.clearFocus();
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone(String phone) {
        // ACTION_CALL places the call directly, without a dialer step, using the text shown in
        // tv_phone as the number.
        Intent call = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phone));
        startActivity(call);
    }

    private void submitWithdraw() {
        // The loading dialog is shown before the asynchronous request, and both paths of
        // withdrawCallback dismiss it.
        loadingDialog = FrameWaitDialog.getInstance(WithdrawCashActivity.this);
        loadingDialog.show();
        ApiRequests.withdraw(withdrawCallback, userId, realName, account, amount, token);
    }

    private void submitFeedback() {
        loadingDialog = FrameWaitDialog.getInstance(WithdrawCashActivity.this);
        loadingDialog.show();
        // For the custom option the reason is read now, so edits made after picking option five
        // are included.
        if(customReason){
            reason = et_remark_reason.getText().toString();
        }
        ApiRequests.withdrawReason(submitCallback, userId, reason, recordId, token);
    }

    /**
     * Created as a field initializer, so it exists before onCreate. It reads loadingDialog and
     * calls the step methods only when a reply arrives.
     */
    ResponseCallback<WithdrawResp> withdrawCallback = new ResponseCallback<WithdrawResp>() {
        @Override
        public void onResponse(WithdrawResp response) {
            handleWithdrawResult(response);
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            // On failure the dialog is closed and the error only logged; the user stays on step
            // two with no message.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            LogUtil.error(TAG, e.toString());
        }

        public void handleWithdrawResult(WithdrawResp response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                // Only result "0000" counts as success. For example, a reply with "0000" and
                // record_id "R1" stores "R1" and moves to step three. With an empty record_id,
                // nothing but the dialog changes. Any other result shows response.info as a toast.
                if ("0000".equals(response.result)) {
                    if (null != response.data && !"".equals(response.data.record_id)) {
                        recordId = response.data.record_id;
                        showStepThree();
                    }
                } else {
                    CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * The reply content is ignored. Whatever the result, the only effect is closing the loading
     * dialog, and the screen stays on step three.
     */
    ResponseCallback<CommonResp> submitCallback = new ResponseCallback<CommonResp>() {
        @Override
        public void onResponse(CommonResp response) {
            handleCommonResult(response);
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            LogUtil.error(TAG, e.toString());
        }

        public void handleCommonResult(CommonResp response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * 填写信息
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showStepOne() {
        // Exactly one of the three panels is visible at a time, and the contact row shows only on
        // this step.
        llStepOne.setVisibility(View.VISIBLE);
        llStepTwo.setVisibility(View.GONE);
        llStepThree.setVisibility(View.GONE);
        ll_contact.setVisibility(View.VISIBLE);

        // Indicator images mirror the panel: the current step gets the chosen drawable and the
        // other two the unchosen one.
        ivStepOne.setBackground(getResources().getDrawable(R.drawable.withdraw_carsh_choosed));
        ivStepTwo.setBackground(getResources().getDrawable(R.drawable.withdraw_carsh_unchoosed));
        ivStepThree.setBackground(getResources().getDrawable(R.drawable.withdraw_carsh_unchoosed));
    }

    /**
     * 信息确认
     */
    private void showStepTwo() {
        llStepOne.setVisibility(View.GONE);
        llStepTwo.setVisibility(View.VISIBLE);
        llStepThree.setVisibility(View.GONE);
        ll_contact.setVisibility(View.GONE);
        ivStepOne.setBackground(getResources().getDrawable(R.drawable.withdraw_carsh_unchoosed));
        ivStepTwo.setBackground(getResources().getDrawable(R.drawable.withdraw_carsh_choosed));
        ivStepThree.setBackground(getResources().getDrawable(R.drawable.withdraw_carsh_unchoosed));
    }

    /**
     * 提交成功
     */
    private void showStepThree() {
        llStepOne.setVisibility(View.GONE);
        llStepTwo.setVisibility(View.GONE);
        llStepThree.setVisibility(View.VISIBLE);
        ll_contact.setVisibility(View.GONE);
        ivStepOne.setBackground(getResources().getDrawable(R.drawable.withdraw_carsh_unchoosed));
        ivStepTwo.setBackground(getResources().getDrawable(R.drawable.withdraw_carsh_unchoosed));
        ivStepThree.setBackground(getResources().getDrawable(R.drawable.withdraw_carsh_choosed));

        // The questionnaire opens immediately on top of the success panel.
        showQuestionnaire();

    }

    /**
     * 提现须知
     */
    private void showNoticeDialog(String title, String info) {
        // A new popup view is inflated on every call, so the text set below never carries over
        // from an earlier notice.
        View confirmView = getLayoutInflater().inflate(R.layout.dialog_withdraw_notice,
                (ViewGroup) findViewById(R.id.dialog));

        TextView iv_content_title = (TextView) confirmView.findViewById(R.id.iv_content_title);
        TextView iv_content_info = (TextView) confirmView.findViewById(R.id.iv_content_info);
        iv_content_title.setText(title);
        iv_content_info.setText(info);

        TextView tv_close = (TextView) confirmView.findViewById(R.id.tv_close);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // noticePopup is read when the button is clicked; it is assigned below before the
                // popup is shown.
                noticePopup.dismiss();
            }
        });

        noticePopup = new LtbPopupWindow(confirmView);
        // The width is the screen width in pixels minus 100, for example 980 px on a 1080 px wide
        // screen, and the popup is centered over llyt_container.
        noticePopup.createPPW(this, null)
                .setAnim(R.style.AnimBottom)
                .setWidth(getResources().getDisplayMetrics().widthPixels - 100)
                .showAtLocation(findViewById(R.id.llyt_container), Gravity.CENTER);
    }

    /**
     * 信息确认
     */
    private void showConfirmDialog(String account, String name, String cash) {
        // The parameters shadow the fields of the same names; the caller passes the values saved
        // in step one.
        View confirmView = getLayoutInflater().inflate(R.layout.dialog_submit_confirm,
                (ViewGroup) findViewById(R.id.dialog));

        TextView cancelView = (TextView) confirmView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPopup.dismiss();
            }
        });
        TextView confirmSubmitView = (TextView) confirmView.findViewById(R.id.tv_confirm);
        // Confirm is the only path to submitWithdraw. Cancel closes the popup and leaves the user
        // on step two with the values unchanged.
        confirmSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPopup.dismiss();
                submitWithdraw();
            }
        });
        TextView tv_ali_account = (TextView) confirmView.findViewById(R.id.tv_ali_account);
        TextView tv_ali_name = (TextView) confirmView.findViewById(R.id.tv_ali_name);
        TextView tv_ali_amount = (TextView) confirmView.findViewById(R.id.tv_ali_amount);
        tv_ali_account.setText(account);
        tv_ali_name.setText(name);
        // The amount is shown as the raw extra string followed by the yuan unit, for example "50"
        // becomes "50元".
        tv_ali_amount.setText(cash + "元");

        confirmPopup = new LtbPopupWindow(confirmView);
        confirmPopup.createPPW(this, null)
                .setAnim(R.style.AnimBottom)
                .setWidth(getResources().getDisplayMetrics().widthPixels - 100)
                .showAtLocation(findViewById(R.id.llyt_container), Gravity.CENTER);
    }

    /**
     * 调查问卷
     */
    private void showQuestionnaire() {
        View confirmView = getLayoutInflater().inflate(R.layout.dialog_questionnaire,
                (ViewGroup) findViewById(R.id.dialog));

        LinearLayout questionReasonOne = (LinearLayout) confirmView.findViewById(R.id.ll_reason_one);
        LinearLayout questionReasonTwo = (LinearLayout) confirmView.findViewById(R.id.ll_reason_two);
        LinearLayout questionReasonThree = (LinearLayout) confirmView.findViewById(R.id.ll_reason_three);
        LinearLayout questionReasonFour = (LinearLayout) confirmView.findViewById(R.id.ll_reason_four);
        LinearLayout questionReasonFive = (LinearLayout) confirmView.findViewById(R.id.ll_reason_five);

        // The rows get the activity itself as listener, without debouncing, so their clicks go
        // through onClick's ll_reason cases.
        questionReasonOne.setOnClickListener(this);
        questionReasonTwo.setOnClickListener(this);
        questionReasonThree.setOnClickListener(this);
        questionReasonFour.setOnClickListener(this);
        questionReasonFive.setOnClickListener(this);

        // Icons and the remark field are kept in fields because selectReason and submitFeedback
        // need them after this method returns. Each call replaces them with the newly inflated
        // views.
        reasonOneIcon = (ImageView) confirmView.findViewById(R.id.iv_reason_one);
        reasonTwoIcon = (ImageView) confirmView.findViewById(R.id.iv_reason_two);
        reasonThreeIcon = (ImageView) confirmView.findViewById(R.id.iv_reason_three);
        reasonFourIcon = (ImageView) confirmView.findViewById(R.id.iv_reason_four);
        reasonFiveIcon = (ImageView) confirmView.findViewById(R.id.iv_reason_five);

        et_remark_reason = (EditText) confirmView.findViewById(R.id.tv_remark_reason);
        // The remark field starts unfocusable, the same state selectReason gives a fixed option,
        // until option five is picked.
        et_remark_reason.setFocusable(false);
        et_remark_reason.setFocusableInTouchMode(false);
        et_remark_reason.clearFocus();



        TextView cancelView = (TextView) confirmView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionnairePopup.dismiss();
            }
        });
        TextView confirmSubmitView = (TextView) confirmView.findViewById(R.id.tv_confirm);
        // Confirm sends the feedback with the current reason. If no option was picked, reason is
        // still its initial empty string. Cancel closes the popup without sending anything.
        confirmSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionnairePopup.dismiss();
                submitFeedback();
            }
        });

        questionnairePopup = new LtbPopupWindow(confirmView);
        questionnairePopup.createPPW(this, null)
                .setAnim(R.style.AnimBottom)
                .setWidth(getResources().getDisplayMetrics().widthPixels - 100)
                .showAtLocation(findViewById(R.id.llyt_container), Gravity.CENTER);
    }
}
