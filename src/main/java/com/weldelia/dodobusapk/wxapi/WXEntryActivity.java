/*
 * Receives WeChat SDK callbacks. On creation and on each new intent, it passes the launching
 * intent to IWXAPI.handleIntent, which calls back onReq or onResp. Both callbacks only log the
 * transaction and close the activity.
 */
package com.weldelia.dodobusapk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler{
	
	//IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
	        api.handleIntent(getIntent(), this);
	        
	     	// 将该app注册到微信
	        api.registerApp("YOUR_WECHAT_APP_ID");
		}

		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			
			// setIntent keeps getIntent() pointing at the newest intent when the activity is
			// reused.
			setIntent(intent);
	        api.handleIntent(intent, this);
		}
		
		// 微信发送请求到第三方应用时，会回调到该方法
		@Override
		public void onReq(BaseReq req) {
	        Log.d("WXEntryActivity", "transaction: " + req.transaction);
			finish();
		}

		// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
		//app发送消息给微信，处理返回消息的回调
		@Override
		public void onResp(BaseResp resp) {
	        Log.d("WXEntryActivity", "transaction: " + resp.transaction);
			finish();
		}

}
