/*
 * Applies the results that the page's loaders post to fields and views of SurroundingActivity,
 * keyed by msg.what. A line detail (1) triggers a ticket-left load, and that result (2) rebuilds
 * the departure time list. A created order (3) starts the chosen payment and reloads tickets.
 * Cases 2 and 3 read host.lineDetail, which only case 1 sets here, so they depend on a detail load
 * having succeeded first.
 */
package com.weldelia.dudubusapk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weldelia.dodobusapk.wxapi.WxPayManager;
import com.weldelia.dudubusapk.alipay.AliPayPayment;
import com.weldelia.dudubusapk.alipay.OrderIdPayHandler;
import com.weldelia.dudubusapk.bean.TicketResponseModel;
import com.weldelia.dudubusapk.json.AroundLineDetail;
import com.weldelia.dudubusapk.json.Vouchers;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边游页面的结果: 0 失败, 1 线路详情, 2 各班次余票, 3 订单已生成(去支付), 4 代金券,
 * 5 分享链接, 6 加载超时, -7 未登录
 */
class MessageHandler2 extends Handler {
	private final SurroundingActivity host;

	MessageHandler2(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			WaitDialogHelper.dismissDialogs();
			host.resetPayButton();
			CustomToast2.makeText(host, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		case 1:
			host.lineDetail = (AroundLineDetail) msg.obj;
			host.infoText.setText(host.detailText);
			host.refreshViews();
			// 再取每个班次的余票
			host.loadTicketLeft();
			break;
		case 2:
			List<TicketResponseModel.TicketLeftResponse.LineTicketLeft> shifts = (List<TicketResponseModel.TicketLeftResponse.LineTicketLeft>) msg.obj;
			List<String> times = host.lineDetail.getTimeTmp();
			// The time list inside lineDetail is emptied and refilled in server order, so
			// departure times no longer offered disappear from it.
			times.clear();
			String left = null;
			for (TicketResponseModel.TicketLeftResponse.LineTicketLeft shift : shifts) {
				times.add(shift.line_start_time);
				// The first shift's count is taken as a fallback, and any shift whose start time
				// equals the shown time replaces it. With shifts 08:00/5 and 09:00/2, showing
				// 09:00 gives 2 and showing 10:00 gives 5.
				if (shift.line_start_time.equals(host.timeText.getText().toString()) || left == null) {
					left = shift.left_ticket;
				}
			}
			if (left != null) {
				host.lineDetail.setLeftticket(left);
				host.leftTicketText.setText("剩" + left + "张");
			}
			break;
		case 3:
			TicketResponseModel.TourTicketBuyResponse.TourOrder order = (TicketResponseModel.TourTicketBuyResponse.TourOrder) msg.obj;
			// 回到本页时恢复支付按钮
			host.needsRefresh = true;
			// Start and end stations are the first and last comma-separated names in the first
			// point's description, e.g. "A,B,C" gives A and C.
			String[] sites = host.linePoints.get(0).getLine_desc().split(",");
			// payMethod 1 pays by WeChat and 3 by Alipay; any other value goes through the
			// order-id handler with the first order id.
			if (host.payMethod == 1) {
				new WxPayManager(host, Float.parseFloat(order.real_pay), order.order_num, 1,
						host.lineDetail.getDate(), sites[0], sites[sites.length - 1], "");
			} else if (host.payMethod == 3) {
				new AliPayPayment().startPayment(order.real_pay, host, "用于购买畅行巴士车票费", order.order_num, 0,
						SurroundingActivity.userId, SurroundingActivity.lineId, "3", host.payButton);
			} else {
				new OrderIdPayHandler(host, order.order_id.get(0), order.real_pay, order.order_num,
						SurroundingActivity.lineId, SurroundingActivity.userId, "3", host.payButton);
			}
			// After the reset to -1, an order message arriving without a new dialog choice takes
			// the order-id branch.
			host.payMethod = -1;
			// 余票已变
			host.loadTicketLeft();
			break;
		case 4:
			host.vouchers = (ArrayList<Vouchers>) msg.obj;
			break;
		case 5:
			host.shareLink = (String) msg.obj;
			break;
		case 6:
			// The timeout toast is skipped once detail has loaded or the page is closing, so a
			// late timer changes nothing.
			if (host.lineDetail == null && !host.isFinishing()) {
				WaitDialogHelper.dismissDialogs();
				CustomToast2.makeText(host, "连接超时", Toast.LENGTH_SHORT).show();
			}
			break;
		case -7:
			// A failed voucher load sends -7; clearing the list drops any vouchers loaded earlier.
			host.vouchers = null;
			break;
		default:
			break;
		}
	}
}
