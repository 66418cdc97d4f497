/*
 * Runs one balance payment per instance. Each of the three constructors stores its arguments,
 * shows a wait dialog and starts a request; the matching callback then closes the dialog and
 * routes the result to a success screen, a broadcast, a popup or a toast. The first constructor
 * goes through the shared CharteredOrderManager and gets its answer in onData or onError, which
 * unregister it. The second calls abBuyCharter for payType "8" and balanceBuyTicket otherwise, and
 * the third calls balanceBuyOrder. statusPopup is assigned right after each request starts, and
 * the callbacks rely on it being set when the answer comes.
 */
package com.weldelia.dudubusapk.alipay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.api2.CharteredOrderManager;
import com.weldelia.dudubusapk.bean.OrderResponseModel.AirportOrderUpdateResponse;
import com.weldelia.dudubusapk.bean.OrderResponseModel.CharteredBuyWaterOrderResonpse;
import com.weldelia.dudubusapk.bean.BalanceBuy;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.CharterBusPaySuccessActivity;
import com.weldelia.dudubusapk.view.activity.TicketPaySuccessActivity;
import com.weldelia.dudubusapk.view.activity.WHSingleTicketBuyActivity;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;

public class PayProcessor implements CharteredOrderManager.CharteredOrderListener {

	private static final String LOG_TAG = PayProcessor.class.getSimpleName();
	/**
	 * Handles balanceBuyOrder from the third constructor. Result "0000" flags the ticket card data
	 * for update in MyApplication, opens the charter success screen for payType "8" or the ticket
	 * success screen otherwise, and then broadcasts restPaySuccess. "0061" opens the re-pay popup
	 * with the server's info. A null response re-enables the pay button and shows the fail popup.
	 */
	ResponseCallback<AirportOrderUpdateResponse> airportOrderCallback = new ResponseCallback<AirportOrderUpdateResponse>() {

		@Override
		public void onResponse(AirportOrderUpdateResponse response) {
			handleAirportOrderResponse(response);
		}

		@Override
		public void onError(String errorMsg, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			resetPayButton();
			CustomToast2.makeText(activity,errorMsg,
					Toast.LENGTH_SHORT).show();
			statusPopup.createPayFailPopupwindow(rootView);
		}

		public void handleAirportOrderResponse(AirportOrderUpdateResponse response) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if(response != null) {
				if ("0000".equals(response.getResult())) {
					((MyApplication) activity.getApplication()).setWXTicketCardUpdate(true);
					if (!"8".equals(payType)){
						Intent intent = new Intent(
								activity,
								TicketPaySuccessActivity.class);
						intent.putExtra("line_id", lineId);
						activity.startActivity(intent);

					}else {
						Intent intent = new Intent(
								activity,
								CharterBusPaySuccessActivity.class);
						intent.putExtra("order_id", charterOrderId);
						activity.startActivity(intent);
					}

					Intent broadcastIntent = new Intent();
					broadcastIntent
							.setAction("com.weldelia.dodobusapk.restPaySuccess");
					activity.sendBroadcast(broadcastIntent);
					LogUtil.info("restPaySuccess", "restPaySuccess sent");
				} else if ("0061".equals(response.getResult())){

					statusPopup.createRePayPopupwindow(
							response.getInfo(),rootView);

				} else if ("0062".equals(response.getResult())) {
					// "0062" and the final else behave the same way: both only toast the server's
					// info text.
					CustomToast2.makeText(activity,response.getInfo(),
							Toast.LENGTH_SHORT).show();
				}else {
					CustomToast2.makeText(activity,response.getInfo(),
							Toast.LENGTH_SHORT).show();
				}
			}else{
				resetPayButton();
				statusPopup.createPayFailPopupwindow(rootView);

			}
		}
	};
	/**
	 * Handles abBuyCharter for payType "8". Result "0000" or "1" broadcasts charterorderSuccess
	 * and opens CharterBusPaySuccessActivity with charterOrderId. "0" opens the re-pay popup, and
	 * any other result shows the fail popup along with the server's info. This callback leaves the
	 * pay button as it is.
	 */
	ResponseCallback<AirportOrderUpdateResponse> scheduleRestPayCallback = new ResponseCallback<AirportOrderUpdateResponse>() {

		@Override
		public void onResponse(AirportOrderUpdateResponse response) {
			handleScheduleRestPayResponse(response);
		}

		@Override
		public void onError(String errorMsg, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			statusPopup.createPayFailPopupwindow(rootView);
		}

		public void handleScheduleRestPayResponse(AirportOrderUpdateResponse datas) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (datas != null) {
				LogUtil.info(LOG_TAG, "onResponseScheduleRestPayData datas.getResult() ="
						+ datas.getResult());
				if ("0000".equals(datas.getResult()) || "1".equals(datas.getResult())) {
					Intent broadcastIntent = new Intent();
					broadcastIntent
							.setAction("com.weldelia.dudubusapk.refresh.charterorderSuccess");
					activity.sendBroadcast(broadcastIntent);
					Intent intent = new Intent(activity,
							CharterBusPaySuccessActivity.class);
					intent.putExtra("order_id", charterOrderId);
					activity.startActivity(intent);
				} else if ("0".equals(datas.getResult())){

					statusPopup.createRePayPopupwindow(
							datas.getInfo(),rootView);

				}else {
					statusPopup.createPayFailPopupwindow(rootView);
							CustomToast2.makeText(activity,datas.getInfo(),
							Toast.LENGTH_SHORT).show();
				}
			} else {

				statusPopup.createPayFailPopupwindow(rootView);
				// A null response counts as a failure: the fail popup is shown along with a fixed
				// error toast.
				CustomToast2.makeText(activity,"支付异常，请联系客服",
						Toast.LENGTH_SHORT).show();

			}
		}
	};

	/**
	 * Handles balanceBuyTicket for every payType except "8". On success ("0000" or "1"), payType
	 * "1" or "2" saves buy_ok, sets WHSingleTicketBuyActivity.paySuccess, broadcasts
	 * restPaySuccess and opens the ticket success screen; other types get the success popup. In
	 * both cases the MyApplication ticket card flag is set afterwards. "0061" opens the re-pay
	 * popup, and other codes toast the info.
	 */
	ResponseCallback<BalanceBuy> balanceBuyCallback = new ResponseCallback<BalanceBuy>() {

		@Override
		public void onResponse(BalanceBuy datas) {
			handleBalanceBuyResponse(datas);
		}

		@Override
		public void onError(String errorMsg, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			resetPayButton();
			CustomToast2.makeText(activity,errorMsg,
					Toast.LENGTH_SHORT).show();
			statusPopup.createPayFailPopupwindow(rootView);
		}

		public void handleBalanceBuyResponse(BalanceBuy datas) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (datas != null) {
				LogUtil.info(LOG_TAG, "onResponseRestPayData datas.getResult() ="
						+ datas.getResult());
				if ("0000".equals(datas.getResult()) || "1".equals(datas.getResult()) ) {
					if (payType.equals("1") || payType.equals("2")){
						PrefsHelper.setString(activity, "buy_ok", payType);
					}
					if (payType.equals("1") || payType.equals("2")) {
						WHSingleTicketBuyActivity.paySuccess = true;
						Intent broadcastIntent = new Intent();
						broadcastIntent
								.setAction("com.weldelia.dodobusapk.restPaySuccess");
						activity.sendBroadcast(broadcastIntent);
						Intent intent = new Intent(
								activity,
								TicketPaySuccessActivity.class);
						intent.putExtra("line_id", lineId);
						activity.startActivity(intent);
					}else{
						statusPopup.createPaySuccessPopupwindow(rootView);

					}
					((MyApplication) activity.getApplication()).setWXTicketCardUpdate(true);
				} else if ("0061".equals(datas.getResult())){

					statusPopup.createRePayPopupwindow(
							datas.getInfo(),rootView);

				} else if ("0062".equals(datas.getResult())) {
					CustomToast2.makeText(activity,datas.getInfo(),
						Toast.LENGTH_SHORT).show();
				}else {
					CustomToast2.makeText(activity,datas.getInfo(),
							Toast.LENGTH_SHORT).show();
				}
			}else{
				resetPayButton();
				statusPopup.createPayFailPopupwindow(rootView);

			}
		}
	};
	/**
	 * This is the shared instance from FrameWaitDialog.getInstance. It is shown when a request
	 * starts and dismissed in every response and error handler of this class.
	 */
	private FrameWaitDialog loadingDialog;
	/**
	 * Only the first constructor sets this field, so onData and onError check it for null before
	 * unregistering.
	 */
	private CharteredOrderManager payManager;
	private Activity activity;
	/**
	 * The amount is sent as text, and both "" + realPay and String.valueOf(realPay) use Java's
	 * float formatting. For example, 12.5f becomes "12.5" and 10f becomes "10.0".
	 */
	private float realPay;
	/**
	 * Picks the request in the second constructor and the success screen in the callbacks. It is
	 * also passed to the status popup.
	 */
	private String payType = "";
	private String lineId = "";
	private String userId = "";
	private String orderNum;
	private String payPassword;
	private TextView payButton;
	/**
	 * The charter order id handed to CharterBusPaySuccessActivity on success. It stays empty for
	 * the first constructor.
	 */
	private String charterOrderId = "";
	private String orderId = "";
	private PaymentStatusPopupwindow statusPopup;
	private String extraParam;
	private View rootView;
	private CustomToast2 toaster;

	/**
	 * This is the chartered-order path through CharteredOrderManager. lineId and charterOrderId
	 * keep their empty defaults here, so the popup is built with an empty line id.
	 */
	public PayProcessor(Activity context, float realPay,
			String orderNum, String payPassword,String userId, TextView payButton,
						String orderId,
			String extraParam, String payType, View rootView) {
		activity = context;
		this.realPay = realPay;
		this.orderNum = orderNum;
		this.payPassword = payPassword;
		this.userId = userId;
		this.payButton = payButton;
		this.orderId = orderId;
		this.extraParam = extraParam;
		this.payType = payType;
		this.rootView = rootView;
		initPayment();
		statusPopup = new PaymentStatusPopupwindow(context, userId, lineId,
				payType, "");

	}

	/**
	 * A balance path whose request depends on payType. "8" goes to abBuyCharter with
	 * scheduleRestPayCallback, and any other value goes to balanceBuyTicket with
	 * balanceBuyCallback.
	 */
	public PayProcessor(Activity context, float realPay, String charterOrderId,
			String orderNum, String payPassword, String lineId,
			String userId, TextView payButton,	String payType,
						String extraParam, View rootView) {
		activity = context;
		this.realPay = realPay;
		this.charterOrderId = charterOrderId;
		this.orderNum = orderNum;
		this.payPassword = payPassword;
		this.lineId = lineId;
		this.userId = userId;
		this.payButton = payButton;
		this.payType = payType;
		this.extraParam = extraParam;
		this.rootView = rootView;
		if ("8".equals(payType)){
			submitCharterOrderUpdate();
		}else {
			submitBalancePay();
		}
		statusPopup = new PaymentStatusPopupwindow(context, userId,
				lineId, payType, this.charterOrderId);
	}



	/**
	 * Takes the same values as the previous constructor, with rootView moved to second place. It
	 * always sends balanceBuyOrder and is answered through airportOrderCallback.
	 */
	public PayProcessor(Activity context, View rootView, float realPay, String charterOrderId,
						String orderNum, String payPassword, String lineId,
						String userId, TextView payButton,
						String payType, String extraParam) {
		activity = context;
		this.realPay = realPay;
        this.charterOrderId = charterOrderId;
		this.orderNum = orderNum;
		this.payPassword = payPassword;
        this.lineId = lineId;
        this.userId = userId;
		this.payButton = payButton;
		this.payType = payType;
		this.extraParam = extraParam;
		this.rootView = rootView;
		submitAirportOrderUpdate();
		statusPopup = new PaymentStatusPopupwindow(context, userId, lineId,
                payType, this.charterOrderId);
	}

	private void submitAirportOrderUpdate() {
		loadingDialog = FrameWaitDialog.getInstance(activity);
		loadingDialog.show();
		// The password is sent only as the MD5 hex of its bytes in the platform default charset.
		// payPassword must therefore be non-null, since getBytes is called on it directly.
		ApiRequests.balanceBuyOrder(airportOrderCallback, userId, orderNum,String.valueOf(realPay), HexMd5Util.md5Hex(payPassword.getBytes()));
	}

	private void submitCharterOrderUpdate() {
		loadingDialog = FrameWaitDialog.getInstance(activity);
		loadingDialog.show();
		ApiRequests.abBuyCharter(scheduleRestPayCallback, orderNum, "" + realPay, HexMd5Util.md5Hex(payPassword.getBytes()),
				userId, extraParam);
	}

	private void submitBalancePay() {
		loadingDialog = FrameWaitDialog.getInstance(activity);
		loadingDialog.show();
		ApiRequests.balanceBuyTicket(balanceBuyCallback, orderNum,userId, "" + realPay, HexMd5Util.md5Hex(payPassword.getBytes()),
				extraParam);
	}

	private void initPayment() {
		loadingDialog = FrameWaitDialog.getInstance(activity);
		loadingDialog.show();
		payManager = CharteredOrderManager.getInstance(activity);
		// Registers before sending the request so that the manager's onData or onError reaches
		// this instance. Both handlers remove the registration again.
		payManager.addListener(this);
		LogUtil.info(LOG_TAG, "userID=" + userId);
		LogUtil.info(LOG_TAG, "orderNum=" + orderNum);
		// Only a masked placeholder is logged for the password.
		LogUtil.info(LOG_TAG, "pay_password=***");
		LogUtil.info(LOG_TAG, "realPay=" + realPay);
		LogUtil.info(LOG_TAG, "orderID=" + orderId);
		payManager.requestCharteredOrder(userId, orderNum, "" + realPay, HexMd5Util.md5Hex(payPassword.getBytes()),
				orderId);
	}
	
    

	/**
	 * This is the CharteredOrderManager answer for the first constructor; it unregisters first and
	 * then closes the dialog. "0000" shows the success popup, and "0061" shows the re-pay popup
	 * anchored on the llyt_container view looked up in the activity rather than on the stored
	 * rootView. Other codes toast the info, and a null answer restores the button and shows the
	 * fail popup.
	 */
	@Override
	public void onData(CharteredBuyWaterOrderResonpse datas) {
		if (payManager != null) {
			payManager.removeListener(this);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (datas != null) {
			LogUtil.info(LOG_TAG, "还要支付就搞定");
			if ("0000".equals(datas.result)) {
				statusPopup.createPaySuccessPopupwindow(rootView);

			} else if ("0061".equals(datas.result)){
				View rootView =  activity.findViewById(R.id.llyt_container);
				statusPopup.createRePayPopupwindow(
						datas.info,rootView);

			}else {
				CustomToast2.makeText(activity,datas.info,
						Toast.LENGTH_SHORT).show();
			}
		}else{
			resetPayButton();
			statusPopup.createPayFailPopupwindow(rootView);

		}
	}

	/**
	 * A failure reported by the manager gets the same cleanup as a null onData answer, plus a
	 * toast of the error text.
	 */
	@Override
	public void onError(String error) {
		if (payManager != null) {
			payManager.removeListener(this);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		resetPayButton();
		CustomToast2.makeText(activity,error,
				Toast.LENGTH_SHORT).show();
		statusPopup.createPayFailPopupwindow(rootView);
	}

	/**
	 * Runs on the failure paths so that the user can press pay again. It does nothing when no
	 * button was passed.
	 */
	private void resetPayButton(){
		if (payButton != null){
			payButton.setText("立即支付");
			payButton.setEnabled(true);
		}
	}

}
