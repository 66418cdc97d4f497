/*
 * Shows a bottom popup for sharing an HTMLShare page and sends the chosen share. The two WeChat
 * entries go through doChooseShareType, which builds a webpage message and sends it directly
 * through the WeChat SDK api. The QQ entry goes through dealShare, which uses ShareAction with
 * umShareListener reporting the outcome as a toast. While the popup is up, the activity window is
 * dimmed by backgroundAlpha(0.3f), and the dismiss listener restores it to 1. The api registered
 * in the constructor is shared by the install checks and by sendReq.
 */
package com.weldelia.dudubusapk.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.HTMLShare;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class HTMLSharePopupwindow{

	private static final String TAG = ShareBuyWaterPopupwindow.class.getSimpleName();

	private Activity mContext;
	private View view;
	private PopupWindow popupWindowShare;
	private Resources res;
	private int type;
	private IWXAPI api;
	private WXMediaMessage msg;
	
	private HTMLShare datas;

	public HTMLSharePopupwindow(Activity mContext, View view) {
		this.mContext = mContext;
		this.view = view;
		res = mContext.getResources();

		// isWXAppInstalled and sendReq below use this registered api.
		api = WXAPIFactory.createWXAPI(this.mContext, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");

	}
	
	public void createSharePopupwindowFromBtm(final HTMLShare datas){
		this.datas = datas;
		// Each call builds a fresh popup so the click listeners capture the new datas. An existing
		// popup is dismissed, which restores the background, then the method recurses once with
		// the field null. The inner call shows the popup, so the outer call's isShowing check
		// skips a second show.
		if (popupWindowShare == null) {
			View vPopWindow = mContext.getLayoutInflater().inflate(
					R.layout.pop_share_bottom, null);
			// 微信朋友
			LinearLayout lly_share_wx_friend = (LinearLayout) vPopWindow
					.findViewById(R.id.lly_share_wx_friend);
			// QQ
			LinearLayout lly_share_qq = (LinearLayout) vPopWindow
					.findViewById(R.id.lly_share_qq);
			// 微信朋友圈
			LinearLayout lly_share_wx_moments = (LinearLayout) vPopWindow
					.findViewById(R.id.lly_share_wx_moments);

			popupWindowShare = new PopupWindow(vPopWindow,
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			lly_share_wx_friend.setVisibility(View.VISIBLE);
			lly_share_wx_friend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					doChooseShareType(0,datas);
				}
			});
			lly_share_qq.setVisibility(View.VISIBLE);
			lly_share_qq.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dealShare(1, datas);
				}
			});
			lly_share_wx_moments.setVisibility(View.VISIBLE);
			lly_share_wx_moments.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					doChooseShareType(1,datas);
				}
			});

			int pop_width = res.getDisplayMetrics().widthPixels;
			popupWindowShare.setWidth(pop_width);
			// Being focusable with a background set lets a tap outside or the back key dismiss the
			// popup, which runs the dismiss listener.
			popupWindowShare.setTouchable(true);
			popupWindowShare.setFocusable(true);
			popupWindowShare.setBackgroundDrawable(res
					.getDrawable(R.color.transparent));
			popupWindowShare.setAnimationStyle(R.style.AnimBottom);
			
			
			popupWindowShare.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss() {
					backgroundAlpha(1f);
					
				}
			});

		} else {
			/** 关闭旧的弹出窗口并重新创建 */
			popupWindowShare.dismiss();
			popupWindowShare = null;
			createSharePopupwindowFromBtm(datas);
		}
		if (popupWindowShare != null && !popupWindowShare.isShowing()) {
			// 背景变暗后从底部弹出
			backgroundAlpha(0.3f);
			popupWindowShare.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}
	
	
	//内部方法在弹出后分享
		private void dealShare(final int index,HTMLShare dateInfo) {

			String url;
			if(dateInfo.share_url.startsWith("http")){
				url=dateInfo.share_url;
			}else{
				url="http://"+dateInfo.share_url;
			}
			// index 1 shares to QQ, 2 to QZone, 3 to a WeChat chat and 4 to WeChat Moments;
			// indexes 3 and 4 first check that WeChat is installed.
			if (index == 1) {
				LogUtil.error(TAG,"QQ分享 = ", ",,,"+dateInfo.share_info, ",,,"+dateInfo.share_img, ",,,"+dateInfo.share_title, ",,,"+dateInfo.share_url);
				new ShareAction(mContext)
						.setPlatform(SHARE_MEDIA.QQ)
						.setCallback(umShareListener)
						.withText(dateInfo.share_info)
						.withTitle(dateInfo.share_title)
						.withTargetUrl(url)
						.share();
			} else if (index == 2) {
				LogUtil.error(TAG,"分享的标题",dateInfo.share_title,"图片 = ", dateInfo.share_img, "分享的内容 = ", dateInfo.share_info);
				new ShareAction(mContext)
						.setPlatform(SHARE_MEDIA.QZONE)
						.setCallback(umShareListener)
						.withText(dateInfo.share_info)
						.withTargetUrl(url)
						.withTitle(dateInfo.share_title)
						.share();
			} else if (index == 3) {
				if(!api.isWXAppInstalled()){
					CustomToast2.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        		}else{
					new ShareAction(mContext)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.setCallback(umShareListener)
							.withText(dateInfo.share_info)
							.withTargetUrl(url)
							.withTitle(dateInfo.share_title)
							.share();
        		}
			} else if (index == 4) {
				if(!api.isWXAppInstalled()){
					CustomToast2.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        		}else{
					new ShareAction(mContext)
							.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.setCallback(umShareListener)
							.withText(dateInfo.share_info)
							.withTargetUrl(url)
							.withTitle(dateInfo.share_title)
							.share();
        		}
			}
		}
		
		/**
		 * Each callback shows a toast naming the platform; onError also logs it.
		 */
		private UMShareListener umShareListener = new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {
				CustomToast2.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				LogUtil.debug(TAG,"分享失败了 ~~~~~~~"+platform.toString());

				CustomToast2.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				CustomToast2.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
			}
		};

		/**
		 * Scans every installed package for the QQ package name and returns false when the list is
		 * null or has no match.
		 */
		public static boolean isQQClientAvailable(Context context) {
			final PackageManager packageManager = context.getPackageManager();
			List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
			if (pinfo != null) {
				for (int i = 0; i < pinfo.size(); i++) {
					String pn = pinfo.get(i).packageName;
					if (pn.equals("com.tencent.mobileqq")) {
						return true;
					}
				}
			}
			return false;
		}

	/** 选择微信分享方式,未安装微信客户端时提示 */
	private void doChooseShareType(int shareType,HTMLShare dateInfo) {
		if (!api.isWXAppInstalled()) {
			CustomToast2.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			LogUtil.info(TAG,"分享doChooseShareType=" + shareType);
			this.type = shareType;
			// Unlike dealShare, the URL is sent exactly as stored, with no scheme added.
			String url = dateInfo.share_url;
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = url;
			msg = new WXMediaMessage(webPage);
			msg.title = dateInfo.share_title;
			msg.description = dateInfo.share_summary;
            /* 构造一个Req */
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The logo is attached as the thumbnail only when share_img is empty, once its PNG
			// encoding is under 32 × 1024 = 32768 bytes. Otherwise the message carries no
			// thumbData.
			if (TextUtils.isEmpty(dateInfo.share_img)) {
				Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.logo);
				while (true) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] bitmapByteArray = baos.toByteArray();
					if (bitmapByteArray.length < 32 * 1024) {
						msg.thumbData = bitmapByteArray;
						break;
					}
				}
			}
			// The current time in milliseconds, as text, tags this request.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// shareType 0 targets a chat and 1 targets Moments; any other value leaves the
			// request's default scene.
			if (shareType == 0) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else if (shareType == 1) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			api.sendReq(req);
		}
	}
	


	/**
	 * 设置popup打开后背景变暗
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		// Only exactly 1 clears FLAG_DIM_BEHIND; any other value sets it, and lp.alpha makes the
		// window partly transparent, e.g. 0.3 draws it at 30 percent opacity. setAttributes
		// applies both changes.
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}

}
