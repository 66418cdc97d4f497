/*
 * Shows a popup that offers buying water for an order or sharing a link to WeChat Moments, built
 * from server-supplied colors, titles and a background image. createBuyWaterPopupwindow builds the
 * popup and dims the activity while it is open. The buy button opens CharteredBusBuyWaterActivity
 * for a result. The share button asks BuyWaterShareManager for share data, with this object as its
 * listener. onData then builds a web page message, and GetImageTask loads the share image, shrinks
 * it into a thumbnail and sends the request. The isJump field, shared by the click handlers and
 * the dismiss listener, decides whether closing the popup opens the paid-order screen.
 */
package com.weldelia.dudubusapk.view.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.ShareResponseModel;
import com.weldelia.dudubusapk.api2.BuyWaterShareManager;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.activity.CharterOrderPaidActivity;
import com.weldelia.dudubusapk.view.activity.CharteredBusBuyWaterActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class BuyWaterSuccessPop implements BuyWaterShareManager.BuyWaterShareListener {
	static final String TAG = BuyWaterSuccessPop.class.getSimpleName();
	Activity mContext;
	private View view;
	PopupWindow popupWindowBuyWater;
	private Resources res;
	IWXAPI api;
	private FrameWaitDialog mDialog;
	private BuyWaterShareManager mBuyWaterShareRequest;
	String orderID="";
	private String flag=null;
	private OrderResponseModel.BuyWaterPopupWindow datas;

	public BuyWaterSuccessPop(Activity context, View view) {
		this.mContext= context;
		this.view = view;
		res = mContext.getResources();
		// Creates the WeChat API handle and registers the app id. The share click calls
		// isWXAppInstalled and GetImageTask calls sendReq on it. This constructor leaves orderID
		// empty and flag null.
		api=WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Same setup as the other constructor, but also keeps orderID and flag. orderID is sent to the
	 * buy screen, the share request and the paid-order screen.
	 */
	public BuyWaterSuccessPop(Activity context, View view, String orderID,String flag) {
		this.mContext= context;
		this.view = view;
		this.orderID =orderID;
		this.flag=flag;
		res = context.getResources();
		api=WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * A value of 1 lets the dismiss listener move on to the paid-order screen when the popup was
	 * opened with from == 1. The buy click sets it to 0, and each call to
	 * createBuyWaterPopupwindow resets it to 1.
	 */
	int isJump = 1;
	String viaPaySucess="1";


	/**
	 *
	 * @param from 1-从付款成功那个地方
     */
	public void createBuyWaterPopupwindow(final OrderResponseModel.BuyWaterPopupWindow buyWaterPopupWinbow, final int from, final String orderType) {
		// Resets isJump for this showing and stores the model. If the model's data is null,
		// nothing is built or shown.
		isJump = 1;
		datas = buyWaterPopupWinbow;
		final OrderResponseModel.BuyWaterPopupWindow.BuyWaterInfo buyWaterInfo=buyWaterPopupWinbow.data;
		LogUtil.d(TAG, "createBuyWaterPopupwindow="+buyWaterInfo);
		if (buyWaterInfo!=null){
			if (popupWindowBuyWater == null) {
				View popupwindowFloat = mContext.getLayoutInflater().inflate(
						R.layout.pop_buy_water_success, null);
				LogUtil.d(TAG,"偌，我也来了");
				LinearLayout lly_paySuccess= (LinearLayout) popupwindowFloat.findViewById(R.id.lly_paySuccess);
				if (flag!=null||!"".equals("flag")){
					lly_paySuccess.setVisibility(View.GONE);
				}
				final TextView tv_buyWater = (TextView) popupwindowFloat.findViewById(R.id.tv_buywater);
				final TextView tv_ShareOthers = (TextView) popupwindowFloat.findViewById(R.id.tv_share_others);
				String buyWaterButton_color = buyWaterInfo.buy_button_color;
				String shareButton_color = buyWaterInfo.share_button_color;
				final String buyinfo= buyWaterInfo.buy_info;
				LogUtil.d(TAG,"buyinfo="+buyinfo);
				// The colors arrive without a leading hash, so "FF8800" becomes "#FF8800".
				// Color.parseColor throws IllegalArgumentException on a malformed or null value.
				int buyWaterColor = Color.parseColor("#"+buyWaterButton_color);
				int shareColor= Color.parseColor("#"+shareButton_color);
				tv_buyWater.setBackgroundColor(buyWaterColor);
				tv_ShareOthers.setBackgroundColor(shareColor);

				ImageView iv_del= (ImageView) popupwindowFloat.findViewById(R.id.iv_del);
				iv_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindowBuyWater.dismiss();
					}
				});
				ImageView iv_bg = (ImageView) popupwindowFloat.findViewById(R.id.iv_bg);
				tv_buyWater.setText(buyWaterInfo.buy_title);
				tv_ShareOthers.setText(buyWaterInfo.share_title);
				LogUtil.d(TAG,"图片URL"+ buyWaterInfo.bg_image);
				ImageLoaderHelper.displayDefault(iv_bg,buyWaterInfo.bg_image);
				tv_buyWater.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A non-empty buy_info blocks the purchase and is shown as a toast
						// instead. Only an empty or null value opens the buy screen.
						if (buyinfo!=null&&!"".equals(buyinfo)){
							CustomToast2.makeText(mContext, buyinfo, Toast.LENGTH_SHORT).show();
						}else {
							Intent intent = new Intent(mContext, CharteredBusBuyWaterActivity.class);
							LogUtil.d(TAG, "orderID3=" + orderID);
							intent.putExtra("orderID", orderID);
							intent.putExtra("order_type", orderType);
							mContext.startActivityForResult(intent, 2);
							// isJump is cleared before dismiss() so that the dismiss listener does
							// not also open the paid-order screen and finish this activity.
							isJump = 0;
							popupWindowBuyWater.dismiss();
						}
					}
				});
				tv_ShareOthers.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtil.d(TAG,"到底进来了没");
						if (!api.isWXAppInstalled()) {
							CustomToast2.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
						} else {
							popupWindowBuyWater.dismiss();
							doBuyWaterShare();
							isJump = 0;
						}
					}
				});
				popupWindowBuyWater = new PopupWindow(popupwindowFloat,
						ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT);
				LogUtil.d(TAG,"");
				// Overrides the MATCH_PARENT width with the screen width minus 70 pixels, for
				// example 1080 becomes 1010.
				int w = res.getDisplayMetrics().widthPixels - 70;
				popupWindowBuyWater.setWidth(w);
				popupWindowBuyWater.setTouchable(true);
				popupWindowBuyWater.setFocusable(true);
				popupWindowBuyWater.setBackgroundDrawable(res
						.getDrawable(R.color.transparent));
				popupWindowBuyWater
						.setAnimationStyle(R.style.AnimBottom);
				popupWindowBuyWater.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Undoes the 0.3 dimming applied when the popup was shown.
						backgroundAlpha(1f);
						LogUtil.d(TAG, "viaPaySucess=" + viaPaySucess);
						if (from==1&&isJump == 1) {
							Intent intent = new Intent();
							intent.setClass(mContext,
									CharterOrderPaidActivity.class);
							intent.putExtra("orderID", orderID);
							intent.putExtra("type", "8");
							intent.putExtra("pay_status", "1");
							mContext.startActivity(intent);
							mContext.finish();
						}
					}
				});
			}else {
				// Dismissing runs the old popup's dismiss listener, which restores the alpha and,
				// with from 1 and isJump 1, opens the paid-order screen. Clearing the field then
				// lets the recursive call take the build branch. When the call returns, the popup
				// is already showing, so the check below does not show it twice.
				popupWindowBuyWater.dismiss();
				popupWindowBuyWater = null;
				createBuyWaterPopupwindow(buyWaterPopupWinbow,from,orderType);
			}
			if (popupWindowBuyWater != null && !popupWindowBuyWater.isShowing()) {
				backgroundAlpha(0.3f);
				// The anchor comes from a freshly inflated activity_charter_order_paid layout and
				// replaces the view passed to the constructor. LinearLayout and RelativeLayout
				// anchors centre the popup; any other view drops it 140 pixels below.
				View views=LayoutInflater.from(mContext).inflate(R.layout.activity_charter_order_paid,null);
				this.view =views.findViewById(R.id.search);
				LogUtil.d(TAG,this.view==null?"null":"not null");
				if (this.view instanceof LinearLayout||this.view instanceof RelativeLayout){
					popupWindowBuyWater.showAtLocation(this.view, Gravity.CENTER, 0, 0);

				}else {
					popupWindowBuyWater.showAsDropDown(this.view, 0,140);
				}
			}
		}
	}

	/**
	 * Changes the alpha of the whole activity window: 0.3 while the popup shows and 1 after it
	 * closes.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		mContext.getWindow().setAttributes(lp);
	}

	//购买微信分享
	final void doBuyWaterShare() {
		// Shows a wait dialog and registers this object for the manager's callbacks. onData or
		// onError then remove the listener and close the dialog.
		mDialog = FrameWaitDialog.getInstance(mContext);
		mDialog.show();
		mBuyWaterShareRequest = BuyWaterShareManager.getInstance(mContext);
		mBuyWaterShareRequest.addListener(this);
		LogUtil.d(TAG,"orderID6="+orderID);
		mBuyWaterShareRequest.requestBuyWaterShare(orderID);
	}
	@Override
	public void onData(ShareResponseModel.BuyWaterSharePesponse buyWaterSharePesponse) {
		// Unregisters first so that the manager stops calling back here once this response is
		// handled. The dialog is closed even when the response is null, and then nothing is
		// shared.
		if (mBuyWaterShareRequest != null) {
			mBuyWaterShareRequest.removeListener(this);
		}
		if (mDialog != null) {
			mDialog.dismiss();
		}
		LogUtil.d(TAG,"datas="+buyWaterSharePesponse);

		if (buyWaterSharePesponse!=null) {
			String url=buyWaterSharePesponse.data.share_url;
			LogUtil.d(TAG,"url="+url);
			WXWebpageObject webpage=new WXWebpageObject();
			webpage.webpageUrl=url;
			WXMediaMessage msg=new WXMediaMessage(webpage);
			msg.title=buyWaterSharePesponse.data.share_title;
			msg.description=buyWaterSharePesponse.data.share_summary;

			GetImageTask task = new GetImageTask(buyWaterSharePesponse, msg);
			task.execute();
		}
	}

	/**
	 * Loads the share image in doInBackground, off the main thread. onPostExecute then builds the
	 * thumbnail and sends the request on the main thread.
	 */
	class GetImageTask extends AsyncTask<Void, Void, Bitmap> {
		private ShareResponseModel.BuyWaterSharePesponse datas = null;
		private WXMediaMessage msg;


		public GetImageTask(ShareResponseModel.BuyWaterSharePesponse datas,WXMediaMessage msg) {
			this.datas = datas;
			this.msg = msg;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return ImageLoaderHelper.loadBitmap(datas.data.share_img);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result!=null){
				// WeChat thumbnails must stay under 32 KB. Each pass scales the previous bitmap to
				// a quarter of its width and height and encodes it as PNG, where the quality
				// argument has no effect. For example, 800x800 becomes 200x200 and then 50x50,
				// stopping at the first size whose bytes fall below 32768.
				int size=32*1024;
				ByteArrayOutputStream baos;
				// Keep shrinking the thumbnail until it is below the size limit
				do {
					Bitmap thumbBmp = Bitmap.createScaledBitmap(result, result.getWidth() / 4,
							result.getHeight() / 4, true);
					baos = new ByteArrayOutputStream();
					thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
					result = thumbBmp;
				} while (baos.toByteArray().length >= size);

				msg.thumbData = baos.toByteArray();

				Log.d("clickToShareButton","bitmap size: " + msg.thumbData.length);

				SendMessageToWX.Req req=new SendMessageToWX.Req();
				// The current time in milliseconds serves as the request's transaction id.
				req.transaction=String.valueOf(System.currentTimeMillis());
				req.message=msg;
				// WXSceneTimeline posts to Moments rather than to a chat. If the image could not
				// be loaded, nothing is sent.
				req.scene=SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req);
			}

		}
	}

	@Override
	public void onError(String errorMessage) {
		// Performs the same cleanup as onData, then shows the manager's error text as a toast.
		if (mBuyWaterShareRequest != null) {
			mBuyWaterShareRequest.removeListener(this);
		}
		if (mDialog != null) {
			mDialog.dismiss();
		}
		CustomToast2.makeText(mContext,errorMessage,Toast.LENGTH_SHORT).show();
	}
}
