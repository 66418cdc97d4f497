/*
 * Lists the user's vouchers, loaded by VoucherLoadTask2 on a new thread while a loading dialog
 * shows. When the intent's type is 1, the activity is in selection mode. In that mode the list
 * drops vouchers that fail the date window, status, ticket type, minimum spend or voucher-type
 * rules, using the order data passed in as extras, and items become clickable. An exchange button
 * opens a code-entry dialog. In selection mode, a submit button returns RESULT_OK with an empty
 * "money" extra. A logout receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.VoucherListAdapter;
import com.weldelia.dudubusapk.json.Vouchers;
import com.weldelia.dudubusapk.utils.LoadingDialog2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.widget.LTBAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的代金券页
 */
public class MyVouchersActivity extends LtbBaseActivity implements View.OnClickListener {

    Activity activity;
    String token;
    Handler handler;
    LoadingDialog2 loadingDialog;
    private VoucherLogoutReceiver logoutReceiver = new VoucherLogoutReceiver(this);
    String userId = null;

    String lineType = null;
    /**
     * 1 means selection mode: the submit button shows, the list is filtered and items respond to
     * clicks. Any other value only lists vouchers.
     */
    private int type = 0;
    /**
     * -1 unless the intent supplies voucherType. It is compared against each voucher's
     * vouchers_type.
     */
    int voucherType = -1;
    /**
     * The order total, compared with full_num for minimum-spend (dy_type 2) vouchers.
     */
    float totalMoney = 0.0f;
    /**
     * onCreate replaces this with the ticket_type extra, which is null when absent. The
     * ticketType.equals calls in the selection filter then throw NullPointerException.
     */
    String ticketType = "";
    private VoucherListAdapter voucherAdapter;
    private LinearLayout backLayout;
    private TextView emptyText;
    private TextView titleText;
    private TextView exchangeText;
    private Button submitButton;
    private ImageView emptyImage;
    private ListView voucherListView = null;
    List<Vouchers> vouchers = new ArrayList<Vouchers>();
    EditText codeInput;
    LTBAlertDialog dialog;
    String emptyUserId ="";
    /**
     * Starts at 1 so the hidden header and footer are added on the first updateVoucherList call
     * only. Later calls would otherwise stack extra rows.
     */
    private int headerAdded = 1;

    private Handler createHandler() {
        return new VoucherHandler(this);
    }

    /**
     * Uses the activity field as the dialog's context, so onCreate sets that field before calling
     * this.
     */
    final void loadVouchers() {
        loadingDialog = new LoadingDialog2(activity, "拼命加载中...",
                "连接超时");
        loadingDialog.show();
        new Thread(new VoucherLoadTask2(this)).start();
    }

    final void updateVoucherList() {
        // On the first call this runs before setAdapter just below, which older Android versions
        // require for header views.
        if (headerAdded == 1) {
            headerAdded = 0;
            addListHeaderFooter();
        }

        if (vouchers != null && vouchers.size() > 0) {
            // A new adapter over the vouchers list is built on every call. The filter below
            // removes from that same list and then notifies this adapter.
            voucherAdapter = new VoucherListAdapter(this, vouchers);
            voucherListView.setAdapter(voucherAdapter);
            emptyText.setVisibility(View.VISIBLE);
            if (type == 1) {
                // 收集不可选的代金券，稍后从列表中移除
                List<Vouchers> chooseIsFalseList = new ArrayList<Vouchers>();
                // Rejected items go into a separate list and are removed after the loop. Removing
                // inside this indexed loop, with size cached, would skip items or run past the
                // end.
                for (int i = 0, size = vouchers.size(); i < size; i++) {
                    Vouchers item = vouchers.get(i);
                    if (item != null) {
                        // 判断代金券是否在有效期内
                        String tmp = new SimpleDateFormat("yyyy-MM-dd",
                                Locale.getDefault()).format(new Date())
                                + " 23:59:59";

                        // These compare as strings against today's date followed by " 23:59:59",
                        // which works because the yyyy-MM-dd HH:mm:ss format sorts like time. For
                        // example, an end_time of 12:00:00 today sorts below the 23:59:59 string,
                        // so a voucher expiring later today is dropped. A null start or end time
                        // makes compareTo throw.
                        String startTime = item.getStart_time();
                        String endTime = item.getEnd_time();

                        // 当前日期不早于有效期开始时间
                        if (tmp.compareTo(startTime) >= 0) {
                            // 当前日期不晚于有效期结束时间
                            if (tmp.compareTo(endTime) <= 0) {
                                int dyType = item.getDy_type();

                                String voucherString = item.getVouchers_type();
                                Log.i("voucherString...", "" + voucherString);
                                Log.i("lineType...", "" + lineType);
                                // Kept only with id_status "1" and a discount_type equal to
                                // ticketType or to 2. The long test below drops a voucher whose
                                // vouchers_type is set and differs from voucherType, unless the
                                // type is "0" and line_type is not "5", or the type is 1 and
                                // voucherType is 6 or 7. For example, with voucherType 3 and
                                // line_type "1", type "2" is dropped, type "0" is kept, and a null
                                // type is kept.
                                if (dyType <= 1) {
                                    // 优惠券可用
                                    if (item != null
                                            && "1".equals(item.getId_status())
                                            && (ticketType.equals(""
                                            + item.getDiscount_type()) || "2"
                                            .equals(""
                                                    + item.getDiscount_type()))) {
                                        // Integer.valueOf throws NumberFormatException on a
                                        // non-numeric vouchers_type. Null and empty values are
                                        // screened out before it is reached.
                                        if ((voucherString == null
                                                || "".equals(voucherString)
                                                || voucherType != Integer
                                                .valueOf(voucherString)
                                                && ("5".equals(lineType)
                                                || !"0".equals(voucherString))
                                                && (voucherType != 6
                                                && voucherType != 7
                                                || 1 != Integer
                                                .valueOf(voucherString)))
                                                && voucherString != null
                                                && !"".equals(voucherString)
                                                && voucherType != Integer
                                                .valueOf(voucherString)) {
                                            chooseIsFalseList.add(item);
                                        }
                                    } else if ("0".equals(item.getId_status())) {
                                        // 优惠券不可用
                                        chooseIsFalseList.add(item);
                                    }
                                } else if (dyType == 2) {
                                    // In this branch "2" matches only when ticketType is not "1",
                                    // because && binds before ||. Example: a full_num of 20 drops
                                    // the voucher for a 15.00 order. At 25.00 the same type rules
                                    // as above apply, and a null or empty vouchers_type is
                                    // kept.
                                    float full_num = item.getFull_num();
                                    // 优惠券可用
                                    if (item != null
                                            && "1".equals(item.getId_status())
                                            && (ticketType.equals(""
                                            + item.getDiscount_type()) || "2"
                                            .equals(""
                                                    + item.getDiscount_type())
                                            && !"1".equals(ticketType))) {
                                        if (totalMoney >= full_num) {
                                            if (voucherString != null
                                                    && !"".equals(voucherString)
                                                    && voucherType != Integer
                                                    .valueOf(voucherString)) {
                                                if ("5".equals(lineType)
                                                        || !"0".equals(voucherString)) {
                                                    if (voucherType != 6
                                                            && voucherType != 7
                                                            || 1 != Integer
                                                            .valueOf(voucherString)) {
                                                        chooseIsFalseList
                                                                .add(item);
                                                    }
                                                }
                                            }
                                        } else
                                            chooseIsFalseList.add(item);
                                    } else if ("0".equals(item.getId_status())) {
                                        // 优惠券不可用
                                        chooseIsFalseList.add(item);
                                    } else {

                                        // Reached when id_status is "1" but the discount check
                                        // failed, or when id_status is any other value. For
                                        // example, with ticketType "1", discount_type 2 and
                                        // id_status "1", the check above fails and this branch
                                        // drops the voucher.
                                        if (!ticketType.equals(""
                                                + item.getDiscount_type())) {
                                            if ("0".equals(ticketType)
                                                    || "1".equals(ticketType)) {
                                                chooseIsFalseList.add(item);

                                            }
                                        }
                                    }
                                }
                            } else {
                                // Vouchers whose end_time falls before the end of today are
                                // dropped.
                                chooseIsFalseList.add(item);
                            }
                        } else {
                            // Vouchers whose start_time falls after the end of today are dropped.
                            chooseIsFalseList.add(item);
                        }
                    }
                }
                if (chooseIsFalseList != null && chooseIsFalseList.size() > 0) {
                    vouchers.removeAll(chooseIsFalseList);
                    voucherAdapter.notifyDataSetChanged();
                }

                // The list is not hidden when every voucher is filtered out. The empty text is
                // changed to say that no usable voucher matches.
                if (vouchers == null || vouchers.size() == 0) {

                    emptyText.setText("没有符合条件的可用代金券");
                }
            }
            // Item clicks are wired only in selection mode, so a plain listing cannot pick a
            // voucher.
            if (type == 1) {

                voucherListView
                        .setOnItemClickListener(new VoucherItemClickListener(
                                this));

            }
        } else {
            // Reached only when the loaded list is null or empty, which is separate from the
            // filtered-to-empty case above.
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    final void showVoucherToast() {
        // Maps voucherType to a prompt naming the voucher kinds that fit. Types 2, 3 and 5 to 7
        // also allow general vouchers, while 4 asks for airport-express vouchers only. -1 and any
        // other value fall to the general-voucher prompt.
        switch (voucherType) {
            case 2:
                Toast.makeText(activity, "请选择摆渡车或通用券", Toast.LENGTH_SHORT).show();
                break;
            case 3:

                Toast.makeText(activity, "请选择周边游或通用券", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(activity, "请选择机场快线代金券", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(activity, "请选择城际快线或通用券", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(activity, "请选择上班或通用券", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(activity, "请选择下班或通用券", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, "请选择通用券", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Same hidden header and footer as in the order list: LinearLayout wrappers whose TextViews
     * are GONE.
     */
    private void addListHeaderFooter() {
        // Add Footer
        TextView footerTv = new TextView(this);
        footerTv.setText("footer");

        LinearLayout footerLayout = new LinearLayout(this);
        footerLayout.addView(footerTv);
        voucherListView.addFooterView(footerLayout);

        footerTv.setVisibility(View.GONE);

        // Add Header
        TextView myHeader = new TextView(this);
        myHeader.setText("header");

        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.addView(myHeader);
        voucherListView.addHeaderView(headerLayout);

        myHeader.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. The exchange dialog, if still open, is
        // then dismissed so it does not stay attached to a finishing window.
        super.onBackPressed();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A fresh layout and dialog are built on every tap. codeInput is repointed each time
            // to the new layout's edit field.
            case R.id.btn_exchange:// 弹出兑换码输入框
                View view = LayoutInflater.from(activity).inflate(
                        R.layout.exchange_code_layout, null);
                codeInput = (EditText) view.findViewById(R.id.edit_code);
                dialog = LTBAlertDialog.getLtbAlertDialog(activity, false, false);
                dialog.setViewContainer(view);
                dialog.setOnPositiveClickListener("确定", new ExchangeConfirmListener(this));
                dialog.setOnNegativeClickListener("取消", new ExchangeCancelListener(this));
                dialog.show();
                break;
            case R.id.btn_back_submit:

                Intent intent = new Intent();
                // The "money" extra is an empty string in every case here.
                intent.putExtra("money", "");
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_voucher);
        token = getSharedPreferences("com.weldelia.dodobusapk",
                Context.MODE_PRIVATE).getString("token", "");

        activity = this;

        Intent intent = getIntent();
        // Missing extras fall back to type 0, voucherType -1 and a total of 0.0. ticket_type and
        // line_type fall back to null.
        if (intent != null) {
            userId = intent.getStringExtra("userID");
            type = intent.getIntExtra("type", 0);
            voucherType = intent.getIntExtra("voucherType", -1);
            LogUtil.log("MyVorchersActivity", "voucherType==" + voucherType);
            totalMoney = intent.getFloatExtra("totalOrderMoney", 0.0f);
            ticketType = intent.getStringExtra("ticket_type");
            lineType = intent.getStringExtra("line_type");
        }

        titleText = (TextView) findViewById(R.id.title_name);
        emptyText = (TextView) findViewById(R.id.txt_empty_vouchers);
        titleText.setText(R.string.my_vouchers_text);
        exchangeText = (TextView) findViewById(R.id.btn_exchange);
        exchangeText.setOnClickListener(this);
        emptyImage = (ImageView) findViewById(R.id.iv_empty_vouchers);


        voucherListView = (ListView) findViewById(R.id.listview_vouchers);


        backLayout = (LinearLayout) findViewById(R.id.title_left);
        backLayout.setOnClickListener(new VoucherBackListener(this));
        submitButton = (Button) findViewById(R.id.btn_back_submit);
        // The submit button exists in the layout either way but is shown and clickable only in
        // selection mode.
        if (type == 1) {
            submitButton.setOnClickListener(this);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }

        // The handler is created before loadVouchers starts the background thread.
        handler = createHandler();

        loadVouchers();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        // This unregister pairs with registerReceiver in onCreate. dismissAll then closes any
        // loading dialog still open.
        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }
        LoadingDialog2.dismissAll();
        super.onDestroy();
    }

}
