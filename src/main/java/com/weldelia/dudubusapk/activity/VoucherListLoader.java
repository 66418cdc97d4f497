/*
 * Requests the user's vouchers and copies each one's amount, start date and end date into a
 * Vouchers object. The list is posted as message 4; a failed request posts -7, which clears the
 * page's voucher list.
 */
package com.weldelia.dudubusapk.activity;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.json.Vouchers;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

import java.util.ArrayList;

/** 取用户可用的代金券, 交给MessageHandler2 */
class VoucherListLoader implements Runnable {
	private final SurroundingActivity host;

	VoucherListLoader(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		ApiRequests.getMyVouchers(new ResponseCallback<VoucherResponseModel.MyVouchersResponse>() {
			@Override
			public void onResponse(VoucherResponseModel.MyVouchersResponse response) {
				ArrayList<Vouchers> list = new ArrayList<Vouchers>();
				// The order follows the server's list; an empty list still posts message 4 with no
				// entries.
				for (VoucherResponseModel.MyVouchersResponse.MyVouchersInfo.MyVouchers item : response.data.vouchers) {
					Vouchers voucher = new Vouchers();
					voucher.setVouchers_money(item.vouchers_money);
					voucher.setStart_time(item.start_date);
					voucher.setEnd_time(item.end_date);
					list.add(voucher);
				}
				host.messageHandler.obtainMessage(4, list).sendToTarget();
			}

			@Override
			public void onError(String msg, Exception e) {
				// Message -7 carries no object, because the handler only needs the signal.
				host.messageHandler.obtainMessage(-7).sendToTarget();
			}
		}, SurroundingActivity.userId, "1", host.token);
	}
}
