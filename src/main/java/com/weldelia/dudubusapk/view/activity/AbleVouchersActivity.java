/*
 * Shows the vouchers that can be applied to the current order, lets the user pick one or clear the
 * choice, and hands the outcome back to the calling screen through setResult. onCreate reads the
 * stored user id and checks the network; when offline, a NoNetLayout overlay waits for a retry
 * before initViews runs. initViews reads the order total, line type, preselected voucher id and
 * source page from the launching intent, binds the adapter and calls requestVouchers. The callback
 * then reaches showVouchers, which fills the list and installs the item click that returns the
 * chosen voucher. A logout broadcast closes the screen at any time.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;
import com.weldelia.dudubusapk.view.adapter.AbleVouchersAdapter;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.NoNetLayout.OnClickToRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class AbleVouchersActivity extends LtbBaseActivity implements OnClickListener
{
    private static final String TAG = AbleVouchersActivity.class.getSimpleName();
    private ScrollView scrollContainer;
    private ListView vouchersList;
    private TextView rightButton;
    private Button cancelButton;
    private TextView messageText;
    private LinearLayout backLayout;
    private TextView titleText;
    private Activity activity;
    private FrameWaitDialog loadingDialog;
    /**
     * Created with the field, so it is never null; registered at the end of onCreate and
     * unregistered in onDestroy.
     */
    private LogoutReceiver logoutReceiver = new LogoutReceiver();
    private String userId = null;
    /**
     * Sent to the server as text through String.valueOf, so an order total of 35.5f goes out as
     * "35.5".
     */
    private float totalMoney = 0;
    private String lineType = "";
    /**
     * This same list instance is handed to the adapter, and showVouchers clears and refills it in
     * place before calling notifyDataSetChanged.
     */
    private List<VoucherResponseModel.AvailableVouchersResponse.Vouchers> vouchers = new ArrayList<VoucherResponseModel.AvailableVouchersResponse.Vouchers>();
    private AbleVouchersAdapter adapter;// 代金券数据适配器
    private NoNetLayout noNetLayout;// 没有网络界面
    private int pageIndex = 1;
    /**
     * Id of the voucher the caller already chose, passed to the adapter's setSelectedId so that
     * entry can be marked; null when the extra is absent.
     */
    private String voucherId = "";
    private String fromClass;// 从那个页面跳到代金券页面
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_able_vouchers);
        activity = this;
        // Falls back to an empty string when no user id has been saved, and that value is still
        // sent with the request.
        SharedPreferences sharedPreferences = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", "");
        
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.vorcher);
        // 返回键
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);
        // Every list view, the rules button and the cancel button are only looked up inside
        // initViews, so none of them exist until the network check passes.
        checkNetworkAndLoad();
        // 注册退出登录广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        // The action string must match the one used by whoever broadcasts the logout, otherwise
        // this screen stays open after logging out.
        registerReceiver(logoutReceiver, filter);
    }
    
    /**
     * 无网络加载界面
     */
    private void checkNetworkAndLoad()
    {
        if (NetworkUtils.isNetworkAvailable(activity) == false)// 判断有没有网
        {
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(new OnClickToRefreshListener()
            {
                @Override
                public void onClickToRefresh(View arg0, NoNetLayout noNet)
                {
                    // The network is checked again on each tap; only when it is available does the
                    // list load and the overlay hide, otherwise a toast asks the user to turn the
                    // network on.
                    if (NetworkUtils.isNetworkAvailable(activity))
                    {
                        initViews();
                        noNet.setVisibility(View.GONE);
                    }
                    else
                    {
                    	Toast.makeText(activity, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }
                
                @Override
                public void onClickToOpenNet(View arg0)
                {
                    // 进入系统的网络设置页面
                    if (android.os.Build.VERSION.SDK_INT > 10)
                    {
                        startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
                    }
                    else
                    {
                        Intent intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                    }
                }
            });
        }
        else
        {
            initViews();
        }
    }
    
    private void initViews()
    {
        rightButton = (TextView) findViewById(R.id.tv_right_btn_name);
        rightButton.setText("使用规则");
        rightButton.setOnClickListener(this);
        scrollContainer = (ScrollView) findViewById(R.id.scl_container);
        vouchersList = (ListView) findViewById(R.id.my_vouchers_list);
        cancelButton = (Button) findViewById(R.id.cancle_vouchers);
        // The adapter is built before the extras are read, so setSelectedId is applied later in
        // showVouchers once data arrives.
        adapter = new AbleVouchersAdapter(AbleVouchersActivity.this, vouchers);
        vouchersList.setAdapter(adapter);
        
        // 从上一个页面接收参数
        Intent intent = getIntent();
        if (intent != null)
        {
            totalMoney = intent.getFloatExtra("totalOrderMoney", 0);
            lineType = intent.getStringExtra("lineType");
            LogUtil.info(TAG, "lineType=" + lineType);
            // Normalised to an empty string so the request never sends a null line type.
            if (lineType == null){
                lineType = "";
            }
            voucherId = intent.getStringExtra("voucherID");
            // Only compared in onClick to decide whether to send the analytics event for the
            // single-ticket purchase page.
            fromClass = intent.getStringExtra("from_class");//从哪个页面跳转过来，用来统计
        }
        cancelButton.setOnClickListener(this);
        cancelButton.setVisibility(View.VISIBLE);
        // Runs after the extras are read because the request uses totalMoney and lineType taken
        // from them.
        requestVouchers();
    }
    
    private class LogoutReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            AbleVouchersActivity.this.finish();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        if (logoutReceiver != null)
            unregisterReceiver(logoutReceiver);
        WaitDialogHelper.dismissDialogs();
        super.onDestroy();
    }
    
    private void requestVouchers()
    {
        // The dialog shown here is dismissed either at the end of showVouchers or in onError.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        // Arguments go in the order user id, order total as text, then line type.
        ApiRequests.getAbleVouchers(responseCallback, userId, String.valueOf(totalMoney), lineType);
    }
    
    private void showVouchers(VoucherResponseModel.AvailableVouchersResponse res)
    {
        // A null response returns before the container is shown or the dialog is dismissed.
        if (res == null)
            return;
        
        if (pageIndex == 1)
            pageIndex = 0;
        // An empty or missing data list leaves the current contents untouched; on the first load
        // that means the list stays empty and no item click is installed.
        if (res.data != null && res.data.size() > 0)
        {
            vouchers.clear();
            vouchers.addAll(res.data);
        }
        if (vouchers != null && vouchers.size() > 0)
        {
            adapter.notifyDataSetChanged();
            // Called after notifyDataSetChanged, so the preselected id from the caller is applied
            // to the freshly loaded items.
            adapter.setSelectedId(voucherId);
          
            vouchersList.setOnItemClickListener(new OnItemClickListener()
            {
                
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
                {
                    LogUtil.info(TAG, "position ==== " + arg2);
                    // The item comes back from the adapter at the tapped position and is cast to
                    // the voucher type.
                    VoucherResponseModel.AvailableVouchersResponse.Vouchers voucher = (VoucherResponseModel.AvailableVouchersResponse.Vouchers) arg0.getItemAtPosition(arg2);
                    if(voucher != null){
                        LogUtil.error(TAG, "选中了代金券。。。。");
                        String voucherID = voucher.vouchers_Identifier;
                        String money = voucher.vouchers_money;
                        LogUtil.info(TAG, "vouchers.vouchers_Identifier = " + voucherID);
                        Intent intent = new Intent();
                        intent.putExtra("voucherID", voucherID);
                        intent.putExtra("money", money);
                        intent.putExtra("voucherInfo",voucher.vouchers_info);//代金券的描述
                        // Sends RESULT_OK with the voucher id, its amount as the server's text and
                        // its description, then closes the screen.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

        // The container becomes visible whether or not any vouchers were loaded.
        scrollContainer.setVisibility(View.VISIBLE);
        if (loadingDialog != null)
            loadingDialog.dismiss();

    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }
    
    ResponseCallback<VoucherResponseModel.AvailableVouchersResponse> responseCallback = new ResponseCallback<VoucherResponseModel.AvailableVouchersResponse>()
    {
        @Override
        public void onResponse(VoucherResponseModel.AvailableVouchersResponse response)
        {
            handleResponse(response);
        }
        
        @Override
        public void onError(String message, Exception error)
        {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            // The server's error message is shown in a short custom toast after the loading dialog
            // is closed.
            CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        
        // A RuntimeException raised while showing the vouchers is caught here and not rethrown.
        public void handleResponse(VoucherResponseModel.AvailableVouchersResponse response)
        {
            try
            {
                
                showVouchers(response);
            }
            catch (RuntimeException e)
            {
                
            }
        }
    };
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Cancel also returns RESULT_OK, but with empty voucherID, money and voucherInfo, so
            // the caller can only tell a cleared choice apart by those empty values.
            case R.id.cancle_vouchers:
                // 取消
                if(fromClass != null  && fromClass.equals(WHSingleTicketBuyActivity.class.getSimpleName())){
                    TCAgent.onEvent(activity, "h.4.2取消（返回上一页面）", userId);
                }
                Intent intent = new Intent();
                intent.putExtra("voucherID", "");
                intent.putExtra("money", "");
                intent.putExtra("voucherInfo", "");
                setResult(Activity.RESULT_OK, intent);
                AbleVouchersActivity.this.finish();
                break;
            case R.id.tv_right_btn_name:
                Intent vourchInfoIntent = new Intent(AbleVouchersActivity.this, LtbWebViewActivity.class);
                // Opens the voucher usage rules page, built from ApiConfig.BASE_URL plus a fixed
                // path, in the in-app web view with its own title.
                vourchInfoIntent.putExtra("url", ApiConfig.BASE_URL + "feo/pages/useRulers");
                vourchInfoIntent.putExtra("title", "代金券使用说明");
                AbleVouchersActivity.this.startActivity(vourchInfoIntent);
                break;
        }
    }
    
}
