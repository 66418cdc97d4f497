/*
 * Receives results posted from background work on the charter booking page. The server time is
 * stored in both raw and display form. A created order opens its detail page, and a failure closes
 * the wait dialog and shows a toast.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;
import com.weldelia.dudubusapk.view.activity.ScheduleDetailsActivity;

import java.text.SimpleDateFormat;

/** 包车预约界面的主线程Handler: 服务器时间, 下单结果 */
class ScheduleBusHandler extends Handler {
    static final int SERVER_TIME = 0;
    static final int ORDER_CREATED = 1;
    static final int FAILED = 2;
    private final ScheduleBusActivity host;

    ScheduleBusHandler(ScheduleBusActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SERVER_TIME:
                host.serverTime = (String) msg.obj;
                try {
                    // Converts "yyyy-MM-dd HH:mm" text into the "yyyy年MM月dd日 HH:mm" form; if
                    // parsing fails, displayTime keeps its old value, so the date listeners keep
                    // asking for server time.
                    host.displayTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(
                            new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(host.serverTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ORDER_CREATED:
                WaitDialogHelper.dismissDialogs();
                OrderResponseModel.OrderIdResponse resp = (OrderResponseModel.OrderIdResponse) msg.obj;
                Toast.makeText(host, resp.getInfo(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(host, ScheduleDetailsActivity.class);
                // The detail page receives the order number from the response data along with the
                // "fromlist" tab flag.
                intent.putExtra("tab", "fromlist");
                intent.putExtra("orderNum", resp.getData());
                host.startActivity(intent);
                break;
            case FAILED:
                WaitDialogHelper.dismissDialogs();
                Toast.makeText(host, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
