/*
 * Shows one feedback thread and lets the user either mark it settled or add to it. On create it
 * reads the suggestion ids from the intent and the user id from preferences, then requests the
 * detail; detailCallback fills the list and decides whether the two action buttons are shown and
 * enabled, based on the settled flag and the source type of the last entry. The finish button
 * calls settleSuggest, and on success shows a thank-you dialog and reloads the detail. The again
 * button opens SuggestBoxActivity and sets needsRefresh so onResume reloads once on return.
 * Picture taps open a popup ViewPager with dot indicators, dimming the window while it is shown.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.weldelia.dudubusapk.bean.SuggestDetail;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.WindowAlphaHelper;
import com.weldelia.dudubusapk.view.adapter.FeedBackDetailsListAdapter;
import com.weldelia.dudubusapk.view.adapter.FeedBackPicPagerAdapter;
import com.weldelia.dudubusapk.view.widget.BasePagerListener;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.NestedListView;

import java.util.ArrayList;

/**
 * The two onPicClick overloads are the popup's open path (with a URL list) and close path (with a
 * boolean).
 */
public class FeedBackDetailsActivity extends LtbBaseActivity implements FeedBackDetailsListAdapter.OnPicClickListener, FeedBackPicPagerAdapter.OnPicClickListener{
    private static String TAG = FeedBackDetailsActivity.class.getSimpleName();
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
    @Bind(R.id.lv_feedback_list)
    NestedListView lvFeedbackList;
    /**
     * Replaced on every request; each callback dismisses whichever instance is current.
     */
    private FrameWaitDialog loadingDialog;

    @Bind(R.id.tv_feedback_finsh)
    TextView tvFeedbackFinsh;
    @Bind(R.id.tv_feedback_again)
    TextView tvFeedbackAgain;
    @Bind(R.id.ll_feedback_btn)
    LinearLayout llFeedbackBtn;
    private Context context;
    private FeedBackDetailsListAdapter listAdapter;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    private LinearLayout dotsLayout;
    private ViewPager picPager;
    private String userId; // 登录用户id

    @Bind(R.id.tv_fix)
    TextView tvFix;
    /**
     * One list instance for the activity's whole life: onPicClick refills it in place and each new
     * pager adapter is handed this same list.
     */
    private ArrayList<String> picUrls = new ArrayList<String>();
    private String suggestId;
    private String suggestPid;
    /**
     * Set when leaving for SuggestBoxActivity and consumed by the next onResume, so the detail
     * reloads exactly once after returning.
     */
    private boolean needsRefresh;
    /**
     * Created lazily on the first picture tap and reused afterwards, together with popupView.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private ArrayList<SuggestDetail.SuggestInfo.DetailInfo> detailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback_details);
        context = this;
        // Binding has to precede initViews, which writes to the bound title and list views.
        ButterKnife.bind(this);
        // initViews must run before loadDetail, since it sets userId and suggestPid that the
        // request sends.
        initViews();
        loadDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            // Cleared before reloading so a later resume without another trip to
            // SuggestBoxActivity does not request again.
            needsRefresh = false;
            loadDetail();
        }
    }

    private void loadDetail() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getSuggestDetail(detailCallback, userId, suggestPid);
    }

    private void initViews() {
        title.setText("反馈详情");
        suggestId = getIntent().getStringExtra("suggest_id");
        suggestPid = getIntent().getStringExtra("suggest_pid");
        // Missing extras become empty strings, so the request and the extras later passed on never
        // carry null.
        if (suggestId == null)
            suggestId = "";
        if (suggestPid == null)
            suggestPid = "";
        userId = PrefsHelper.getString(context, "userID", "");
        listAdapter = new FeedBackDetailsListAdapter(context);
        lvFeedbackList.setAdapter(listAdapter);
        listAdapter.setPicClickListener(this);

    }

    private void showPicPopup() {
        // First call only: inflates the popup layout and configures the window once.
        if (popupWindow == null) {

            popupView = LayoutInflater.from(context).inflate(
                    R.layout.feedback_pop_viewpager, null);
            popupView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back closes the popup; returning false leaves the event unconsumed.
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                    return false;
                }
            });
            popupWindow = new PopupWindow(popupView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            // Focusable lets the popup receive key events, which the back handling above depends
            // on.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.color.transparent));
            // Every dismissal path ends here, so the window alpha is always restored to fully
            // opaque.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    WindowAlphaHelper alphaHelper = new WindowAlphaHelper(
                            getWindow());
                    alphaHelper.setBackgroundAlpha(1.0f);
                }
            });
        }
        // Dims the activity to 0.3 alpha only when the popup is not already up, avoiding a second
        // showAtLocation.
        if (popupWindow != null && !popupWindow.isShowing()) {
            WindowAlphaHelper alphaHelper = new WindowAlphaHelper(getWindow());
            alphaHelper.setBackgroundAlpha(0.3f);
            popupWindow.showAtLocation(llContent, Gravity.CENTER, 0, 0);
        }
        // Runs even when the popup is already showing, so a new picture list rebuilds the pager
        // and dots.
        showPics();
    }

    private void showPics() {
        // With no pictures nothing is built and the popup keeps whatever pages it showed before.
        if (picUrls != null && picUrls.size() > 0) {
            initPicPager();
            initDots();
            refreshPicPager();
        }
    }

    private void initPicPager() {
        // 添加图片
        picPager = (ViewPager) popupView.findViewById(R.id.vp_banner);

        // A fresh adapter per call, backed by the shared picUrls list.
        FeedBackPicPagerAdapter picAdapter = new FeedBackPicPagerAdapter(context);
        picAdapter.setPics(picUrls);
        picPager.setAdapter(picAdapter);
        picPager.setOnPageChangeListener(pageChangeListener);
    }

    private void refreshPicPager() {
        // Skipped for a single picture; otherwise re-applies the pager's current index.
        if (picUrls.size() > 1) {
            int position = picPager.getCurrentItem();
            picPager.setCurrentItem(position);
        }
    }

    ResponseCallback<SuggestDetail> detailCallback = new ResponseCallback<SuggestDetail>() {
        @Override
        public void onError(String msg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // On a failed request the action buttons are hidden, so the user cannot settle or
            // resubmit.
            llFeedbackBtn.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(SuggestDetail data) {
            handleDetail(data);
        }

        public void handleDetail(SuggestDetail data) {
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (data == null) {
                    llFeedbackBtn.setVisibility(View.GONE);
                    return;
                }
                // "0000" is the success code; any other result shows the server's info text as a
                // toast.
                if ("0000".equals(data.result)) {
                    detailList = data.data.detail;
                    listAdapter.setDetails(data.data.detail);
                    ArrayList<SuggestDetail.SuggestInfo.DetailInfo> info = data.data.detail;
                    boolean isShow = false;
                    // Only the last entry decides: if its source_type is "2" the buttons may be
                    // offered. An empty detail list makes info.get(-1) throw, which the
                    // surrounding catch swallows after the adapter has already been given the list
                    // and the loading dialog dismissed.
                    if ("2".equals(info.get(info.size() - 1).source_type)) {
                        isShow = true;
                    }
                    // settled "0" with a qualifying last entry gives a question label and enabled,
                    // coloured buttons; settled "0" otherwise hides them; any other settled value
                    // shows the thank-you label with both buttons disabled and greyed.
                    if ("0".equals(data.data.settled)) {
                        if (isShow) {
                            tvFix.setText("您的问题是否解决？");
                            tvFeedbackFinsh
                                    .setBackgroundResource(R.drawable.button_bg_selector_exit);
                            tvFeedbackAgain
                                    .setBackgroundResource(R.drawable.bg_selector_btn_ghost);
                            tvFeedbackAgain.setTextColor(getResources()
                                    .getColor(R.color.cff4a39));
                            tvFeedbackAgain.setEnabled(true);
                            tvFeedbackFinsh.setEnabled(true);
                            llFeedbackBtn.setVisibility(View.VISIBLE);
                        } else {
                            llFeedbackBtn.setVisibility(View.GONE);
                        }
                    } else {
                        tvFix.setText("感谢您的反馈与建议");
                        tvFeedbackAgain.setEnabled(false);
                        tvFeedbackFinsh.setEnabled(false);
                        tvFeedbackFinsh
                                .setBackgroundResource(R.drawable.button_bg_dis_click);
                        tvFeedbackAgain
                                .setBackgroundResource(R.drawable.bg_selector_btn_ghost_gray);
                        tvFeedbackAgain.setTextColor(getResources().getColor(
                                R.color.ccccccc));
                        llFeedbackBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    CustomToast2.makeText(context, data.info, Toast.LENGTH_SHORT).show();
                }
            } catch (RuntimeException e) {

            }
        }
    };

    private void initDots() {
        dotsLayout = (LinearLayout) popupView.findViewById(R.id.ll_dot);
        // Clearing first keeps dots from stacking up each time the popup is reopened.
        dotsLayout.removeAllViews();
        if (picUrls != null && picUrls.size() > 1) {
            // One dot per picture, first one enabled. Example: 3 pictures give three 15x15 px
            // dots, each with a 20 px left margin; a single picture gets no dots.
            for (int i = 1; i <= picUrls.size(); i++) {
                View dot = new View(context);
                dot.setBackgroundResource(R.drawable.point_selector);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15,
                        15);

                params.leftMargin = 20;
                dot.setLayoutParams(params);

                if (i == 1) {
                    dot.setEnabled(true);
                } else {
                    dot.setEnabled(false);
                }

                dotsLayout.addView(dot);
            }
        }
    }

    /**
     * Index of the dot currently enabled; starts at 0 to match the first dot initDots enables.
     */
    private int currentPage;
    private ViewPager.OnPageChangeListener pageChangeListener = new BasePagerListener() {
        @Override
        public void onPageSelected(int position) {
            if (picUrls != null && picUrls.size() > 1) {
                try {
                    // Maps the page position onto a dot index. Example: 3 pictures, position 4
                    // gives select 1; dot 1 is enabled, the previous currentPage dot disabled, and
                    // currentPage becomes 1.
                    int select = position % picUrls.size();
                    dotsLayout.getChildAt((select)).setEnabled(true);
                    // currentPage survives across popup openings; if the new list is shorter it is
                    // clamped. Example: 5 pictures left currentPage at 4, reopening with 3 clamps
                    // it to 2 before disabling.
                    if (currentPage >= picUrls.size()) {
                        currentPage = picUrls.size() - 1;
                    }
                    dotsLayout.getChildAt(currentPage).setEnabled(false);
                    currentPage = select;
                } catch (RuntimeException e) {
                }
            }
        }
    };

    private void submitFeedback() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // Sends the settle request for the same user and parent suggestion id the detail was
        // loaded with.
        ApiRequests.settleSuggest(submitCallback, userId, suggestPid);
    }

    ResponseCallback<CommonResp> submitCallback = new ResponseCallback<CommonResp>() {
        @Override
        public void onError(String msg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(CommonResp data) {
            handleResult(data);
        }

        public void handleResult(CommonResp data) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Only a "0000" result shows the dialog and reloads; a null or other result just
            // closes the loading dialog silently.
            if (data != null && "0000".equals(data.result)) {
                showThanksDialog("感谢您的反馈与建议", "给您带来的不便我们深表遗憾，感谢您的支持与理解");
                tvFix.setText("感谢您的反馈与建议");
                // Reloading lets detailCallback redraw the buttons in their settled, disabled
                // state.
                loadDetail();
            }
        }
    };

    private void showThanksDialog(String title, String content) {
        final LTBAlertDialog dialog = LTBAlertDialog
                .getLtbAlertDialog(context, true, true);
        dialog.setTitle(title)
                .setMessage(content)
                .setOnPositiveClickListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * One handler for the three debounced click targets, told apart by view id.
     */
    @OnClick({ R.id.back_layout, R.id.tv_feedback_finsh,
            R.id.tv_feedback_again })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_feedback_finsh:
                submitFeedback();
                break;
            case R.id.tv_feedback_again:
                // Flag set before starting the activity so onResume reloads the thread when the
                // user comes back.
                needsRefresh = true;
                Intent intent = new Intent();
                intent.setClass(this, SuggestBoxActivity.class);
                intent.putExtra("userID", userId);
                intent.putExtra("suggest_id", suggestId);
                intent.putExtra("suggest_pid", suggestPid);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after the base teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPicClick(boolean isShow) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        WindowAlphaHelper alphaHelper = new WindowAlphaHelper(getWindow());
        alphaHelper.setBackgroundAlpha(1.0f);
    }

    @Override
    public void onPicClick(ArrayList<String> picList) {
        // Refills in place rather than replacing the list, keeping the instance shared with the
        // pager adapter.
        picUrls.clear();
        picUrls.addAll(picList);
        showPicPopup();
    }
}
