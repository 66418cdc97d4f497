/*
 * Lists the user's ticket cards in a pull-to-refresh list, requesting them page by page by user
 * id, card type and page number. onCreate reads the card type and title from the intent and sets
 * up the list and its adapter. It then either loads page 1 behind a wait dialog or shows a
 * no-network panel whose retry button loads once a connection exists. Every request reports to
 * ticketCallback, which stops the list's refresh and load-more indicators and passes the response
 * to showTickets, which replaces or extends the card list. Tapping a card opens a web page of its
 * check records.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.ActivityStack;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.MyTicketCardResp;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.WHTicketCardAdapterV2;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class MyTicketCardActivity extends LtbBaseActivity implements XListView.IXListViewListener {

    private static final String TAG = MyTicketCardActivity.class.getSimpleName();
    @Bind(R.id.recycler_my_ticket_card)
    com.weldelia.dudubusapk.view.pulltorefresh.XListView mTicketCardListView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.lly_no_order)
    LinearLayout llNoRecord;
    @Bind(R.id.tv_go_to_buy)
    TextView tvGoToBuy;
    @Bind(R.id.llyt_nonet)
    NoNetLayout llNoNetLayout;
    /**
     * Holds the cards from all pages loaded so far; it is cleared only when page 1 arrives, and
     * the list's item click reads from it.
     */
    ArrayList<MyTicketCardResp.MyTicketCardData> ticketCards = new ArrayList<MyTicketCardResp.MyTicketCardData>();
    private String pageTitle = "";
    private String userId = "";
    private String cardType = "";
    /**
     * Page number sent with each request, starting at 1; onRefresh resets it and onLoadMore
     * advances it.
     */
    private int pageIndex = 1;
    private Context context;
    private WHTicketCardAdapterV2 adapter;
    /**
     * isLoading marks a load-more request in flight and isRefreshing marks a refresh; each blocks
     * the other, and both are cleared in onError and at the end of showTickets.
     */
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    private FrameWaitDialog loadingDialog;
    ResponseCallback<MyTicketCardResp> ticketCallback = new ResponseCallback<MyTicketCardResp>() {

        @Override
        public void onResponse(MyTicketCardResp response) {
            handleResponse(response);
        }

        @Override
        public void onError(String message, Exception e) {
            // Any failure, including a failed later page, hides the list and shows the empty view.
            isLoading = false;
            isRefreshing = false;
            llNoRecord.setVisibility(View.VISIBLE);
            mTicketCardListView.setVisibility(View.GONE);
            if (mTicketCardListView != null) {
                mTicketCardListView.stopRefresh();
                mTicketCardListView.stopLoadMore();
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        public void handleResponse(MyTicketCardResp response) {
            LogUtil.info(TAG, "onResponse begin");
            if (mTicketCardListView != null) {
                mTicketCardListView.stopRefresh();
                mTicketCardListView.stopLoadMore();
            }

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A null response shows the empty view without calling showTickets.
            if (response == null) {
                llNoRecord.setVisibility(View.VISIBLE);
                mTicketCardListView.setVisibility(View.GONE);
            } else {
                showTickets(response);
            }
        }
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_ticket_card);
        ButterKnife.bind(this);
        context = MyTicketCardActivity.this;
        TCAgent.onEvent(context, "上下班票卡（所有票卡和可用票卡）", "");
        // Order matters: initIntentData needs the context set above, and loading needs the adapter
        // that initListView creates.
        initIntentData();
        initListView();
        checkNetworkAndLoad();
    }

    private void checkNetworkAndLoad() {
        // The retry listener checks the network again on each tap and hides the panel only once
        // loading has started.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadTickets();
        } else {
            LogUtil.error(TAG, "没有网络的时候。。。。。。");
            llNoNetLayout.setVisibility(View.VISIBLE);
            llNoNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                @Override
                public void onClickToRefresh(View v, NoNetLayout layout) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadTickets();
                        layout.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(context, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View v) {
                    // Newer SDK levels open the wireless settings by action, while older ones name
                    // the settings component directly; both are started for a result with request
                    // code 0.
                    if (android.os.Build.VERSION.SDK_INT > 10) {
                        startActivityForResult(
                                new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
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
        }
    }

    @OnClick({R.id.back_layout, R.id.tv_go_to_buy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_go_to_buy:
                // Raises a static flag on MainActivity, clears every activity tracked by
                // ActivityStack, then finishes this one too.
                MainActivity.goToBuyClicked = true;
                ActivityStack.getInstance().finishAllActivities();
                finish();
                break;
        }
    }

    private void loadTickets() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // Only the first load shows the wait dialog; refresh and load-more call requestTickets
        // directly.
        requestTickets(userId, cardType, pageIndex + "");
    }

    private void requestTickets(String userId, String cardType, String pageIndex) {
        ApiRequests.getMyCard(ticketCallback, userId, cardType, pageIndex);
    }

    private void showTickets(MyTicketCardResp response) {
        // Result "0000" with data updates the list; a "0000" result with null data changes nothing
        // on screen.
        if ("0000".equals(response.result)) {
            if (response.data != null) {
                ArrayList<MyTicketCardResp.MyTicketCardData> tempList = new ArrayList<MyTicketCardResp.MyTicketCardData>();
                tempList.addAll(response.data);
                // An empty page returned while loading more triggers the "nothing more" toast.
                if (tempList.size() == 0 && isLoading)
                    Toast.makeText(context, "没有更多了喔", Toast.LENGTH_SHORT).show();
                // Page 1 replaces the list and later pages append to it: after 10 cards on page 1,
                // a page 2 of 4 cards gives 14 cards.
                if (pageIndex == 1) {
                    ticketCards.clear();
                }
                ticketCards.addAll(response.data);
                if (ticketCards.size() != 0) {
                    llNoRecord.setVisibility(View.GONE);
                    mTicketCardListView.setVisibility(View.VISIBLE);
                    adapter.setTicketCards(ticketCards);
                } else {
                    llNoRecord.setVisibility(View.VISIBLE);
                    mTicketCardListView.setVisibility(View.GONE);
                }
            }
        } else {
            llNoRecord.setVisibility(View.VISIBLE);
            mTicketCardListView.setVisibility(View.GONE);
            CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
        }
        isLoading = false;
        isRefreshing = false;

    }

    private void initListView() {
        title.setText("我的票卡");
        // This runs after initIntentData, so this fixed title replaces the one taken from the
        // intent.
        mTicketCardListView.setSelector(R.color.transparent);
        mTicketCardListView.setPullLoadEnable(true);
        mTicketCardListView.setXListViewListener(this);
        adapter = new WHTicketCardAdapterV2(context);
        mTicketCardListView.setAdapter(adapter);
        mTicketCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one before indexing ticketCards, so list
                // position 1 reads the first card.
                if (ticketCards.get(position - 1) != null) {
                    Intent ticketRecodeIntent = new Intent(MyTicketCardActivity.this, LtbWebViewActivity.class);
                    ticketRecodeIntent.putExtra("title", "验票记录");
                    ticketRecodeIntent.putExtra("url", ApiConfig.baseUrl+"commuter/Ticket_checking");
                    ticketRecodeIntent.putExtra("userId", userId);
                    ticketRecodeIntent.putExtra("card_id", ticketCards.get(position - 1).order_card_id);
                    context.startActivity(ticketRecodeIntent);
                }

            }
        });
    }

    private void initIntentData() {
        Intent intent = getIntent();
        cardType = intent.getStringExtra("type");
        // Falls back to "-1" when no user id is stored, and that value is still sent with
        // requests.
        userId = PrefsHelper.getString(context, "userID", "-1");
        pageTitle = intent.getStringExtra("title");
        title.setText(pageTitle);
    }

    @Override
    public void onRefresh() {
        LogUtil.info(TAG, "onRefresh begin,isOnLoading=" + isLoading);
        // A refresh is refused while a load-more is pending; the indicator is stopped so the list
        // does not stay in the refreshing state.
        if (!isLoading) {
            pageIndex = 1;
            isRefreshing = true;
            requestTickets(userId, cardType, pageIndex + "");
        } else {
            mTicketCardListView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // More pages are requested only when at least 10 cards are held and no refresh is running;
        // with 7 cards, or during a refresh, it stops the indicator and shows a toast instead.
        if (ticketCards.size() >= 10 && !isRefreshing) {
            isLoading = true;
            pageIndex++;
            requestTickets(userId, cardType, pageIndex + "");
        } else {
            mTicketCardListView.stopLoadMore();
            Toast.makeText(context, "没有更多了喔", Toast.LENGTH_SHORT).show();
        }
    }
}
