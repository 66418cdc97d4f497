/*
 * Builds and shows share popups for an Activity. Shares go to WeChat directly through the WeChat
 * SDK, and to QQ and QZone through UMeng's ShareAction. Each create method inflates a layout and
 * wires its buttons to doChooseShareType/doChooseShareTypeWithUrl (WeChat) or
 * dealShare/dealShareWithUrl (QQ). It then shows the single popupWindowShare, anchored to the view
 * passed to the constructor. A WeChat webpage share runs in two stages: a chooser fills the shared
 * msg and type fields, then GetImageTask loads the share image off the UI thread and sends the
 * request. backgroundAlpha dims the host window while a popup is up, and the dismiss listeners
 * undo it.
 */
package com.weldelia.dudubusapk.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.handler.ShareResponseHandler.ShareResponse;
import com.weldelia.dudubusapk.simcpux.Util;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.util.List;

@SuppressWarnings("deprecation")
public class SharePopupwindow
{

	/**
	 * Log tag used by every LogUtil and Log call in this class.
	 */
	private static final String TAG = ShareBuyWaterPopupwindow.class.getSimpleName();
	/**
	 * WeChat API handle, created and registered in the constructor. It is used both to send
	 * requests and to check whether the WeChat client is installed.
	 */
	private IWXAPI api;

	/**
	 * The one popup shared by every create method. A second create call while it is non-null
	 * dismisses it, nulls it and rebuilds, so only one share window exists at a time.
	 */
	private PopupWindow popupWindowShare;
	/**
	 * Anchor view for showAtLocation. The listener in createSharePopupwindowHongbao has a
	 * parameter of the same name, so that code reaches this field as SharePopupwindow.this.view.
	 */
	private View view;
	private Resources res;
	/**
	 * Host Activity. It supplies the layout inflater, the window whose alpha backgroundAlpha
	 * changes, and the context for toasts and ShareAction.
	 */
	private Activity mContext;
	/**
	 * WeChat message being prepared: a chooser method writes it and GetImageTask later adds the
	 * thumbnail and sends it. A second chooser call before the task finishes replaces it, and the
	 * task then sends the newer message.
	 */
	private WXMediaMessage msg;
	/**
	 * WeChat scene picked by the last chooser call, read in GetImageTask.onPostExecute: 0 is a
	 * chat session, 1 is the timeline, and any other value leaves the request's default scene.
	 */
	private int type;
	/**
	 * Share data from the most recent create or doShareWXFriendWithUrl call. GetImageTask reads
	 * share_img from this field, not from a parameter, so it must be set before the task runs.
	 */
	private ShareResponse datas;

	/**
	 * Single UMeng callback for every QQ/QZone/UMeng-WeChat share. Each outcome only shows a toast
	 * naming the platform, and errors are also logged.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {

			CustomToast2.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

			LogUtil.error(TAG, "分享失败了 ~~~~~~~" + platform.toString());
			CustomToast2.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

			CustomToast2.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};


	/**
	 * Only stores the Activity, the anchor view and its Resources, and sets up the WeChat API. No
	 * popup exists until a create method is called.
	 */
	public SharePopupwindow(Activity context, View view) {
		this.mContext = context;

		this.view = view;
		res = context.getResources();

		api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
		api.registerApp("YOUR_WEIXIN_APP_ID");

	}

	/**
	 * Sends a bitmap straight to a WeChat chat session as an image message, without any popup. The
	 * thumbnail is the bitmap scaled to a quarter of each side, so 800x600 gives 200x150.
	 */
	public void setWXSharePic(final Bitmap bitmap) {

		WXImageObject imageObject = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;
		Bitmap bmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, true);
		msg.thumbData = Util.bmpToByteArray(bmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);

	}

	/**
	 * Builds a transaction id from the current time in milliseconds, prefixed with the type when
	 * one is given, so "img" gives "img" followed by the millis and null gives just the millis.
	 */
	private String buildTransaction(final String type) {

		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 创建分享窗口
	 */
	public void createSharePopupwindow(final ShareResponse datas) {

		// Stored before anything else so GetImageTask can read the share image if a WeChat button
		// is tapped.
		this.datas = datas;
		if (popupWindowShare == null) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			View layout = inflater.inflate(R.layout.pop_share_wx, null);
			LinearLayout llyShareFriend = (LinearLayout) layout.findViewById(R.id.lly_share_wx_friend);
			LinearLayout llyShareMoments = (LinearLayout) layout.findViewById(R.id.lly_share_wx_moments);
			LinearLayout llyShareQQ = (LinearLayout) layout.findViewById(R.id.lly_share_qq);
			LinearLayout llyShareQQZone = (LinearLayout) layout.findViewById(R.id.lly_share_qq_zone);
			TextView tv = (TextView) layout.findViewById(R.id.tv_share_discount);
			// Reads datas.data directly, so datas and its data must be non-null.
			tv.setText(datas.data.share_info);
			llyShareFriend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// WeChat buttons pass 0 (chat) and 1 (timeline) into doChooseShareType, which
					// treats that value as the WeChat scene.
					doChooseShareType(0, datas);
				}
			});
			llyShareMoments.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					doChooseShareType(1, datas);
				}
			});
			llyShareQQ.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// QQ buttons call dealShare with 1 for QQ and 2 for QZone, which are UMeng
					// platform codes and differ from the WeChat scene numbers above.
					dealShare(1, datas);
				}
			});
			llyShareQQZone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					dealShare(2, datas);
				}
			});

			popupWindowShare = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int pwWidth = res.getDisplayMetrics().widthPixels;
			// Leaves a 140-pixel margin across the window; on a 1080-pixel-wide screen the popup
			// is 940 pixels wide.
			pwWidth = pwWidth - 140;
			popupWindowShare.setWidth(pwWidth);
			popupWindowShare.setTouchable(true);
			popupWindowShare.setFocusable(true);
			// A background drawable is set together with focusable and touchable, so outside
			// touches and Back can dismiss the popup.
			popupWindowShare.setBackgroundDrawable(res.getDrawable(R.color.transparent));
			popupWindowShare.setAnimationStyle(R.style.AnimBottom);
			popupWindowShare.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {

					// Restores full window opacity and removes the dim flag that was set when the
					// popup was shown.
					backgroundAlpha(1);

				}
			});
		} else {
			// The dismiss fires the old listener, which resets the background, before the
			// recursive call builds a fresh window with the new datas.
			if (popupWindowShare != null) {
				popupWindowShare.dismiss();
				popupWindowShare = null;
			}
			createSharePopupwindow(datas);
		}

		// After the recursive branch the window is already showing, so this check stops a second
		// showAtLocation for the same popup.
		if (popupWindowShare != null && !popupWindowShare.isShowing()) {
			backgroundAlpha(0.3f);
			popupWindowShare.showAtLocation(view, Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * 创建分享窗口
	 */
	public void createSharePopupwindowTicketBuy(final ShareResponse datas) {

		// Same flow as createSharePopupwindow(ShareResponse), except the window is never dimmed.
		this.datas = datas;
		if (popupWindowShare == null) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			View layout = inflater.inflate(R.layout.pop_share_wx, null);
			LinearLayout llyShareFriend = (LinearLayout) layout.findViewById(R.id.lly_share_wx_friend);
			LinearLayout llyShareMoments = (LinearLayout) layout.findViewById(R.id.lly_share_wx_moments);
			LinearLayout llyShareQQ = (LinearLayout) layout.findViewById(R.id.lly_share_qq);
			LinearLayout llyShareQQZone = (LinearLayout) layout.findViewById(R.id.lly_share_qq_zone);
			TextView tv = (TextView) layout.findViewById(R.id.tv_share_discount);
			tv.setText(datas.data.share_info);
			llyShareFriend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					doChooseShareType(0, datas);
				}
			});
			llyShareMoments.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					doChooseShareType(1, datas);
				}
			});
			llyShareQQ.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dealShare(1, datas);
				}
			});
			llyShareQQZone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					dealShare(2, datas);
				}
			});

			popupWindowShare = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int pwWidth = res.getDisplayMetrics().widthPixels;
			pwWidth = pwWidth - 140;
			popupWindowShare.setWidth(pwWidth);
			popupWindowShare.setTouchable(true);
			popupWindowShare.setFocusable(true);
			popupWindowShare.setBackgroundDrawable(res.getDrawable(R.color.transparent));
			popupWindowShare.setAnimationStyle(R.style.AnimBottom);
			// The dismiss listener is empty because this variant never calls backgroundAlpha, so
			// there is nothing to restore.
			popupWindowShare.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {

				}
			});
		} else {
			if (popupWindowShare != null) {
				popupWindowShare.dismiss();
				popupWindowShare = null;
			}
			createSharePopupwindowTicketBuy(datas);
		}

		if (popupWindowShare != null && !popupWindowShare.isShowing()) {
			popupWindowShare.showAtLocation(view, Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * Bottom-sheet variant. It uses the pop_share_bottom layout at full screen width, shows only
	 * WeChat friend, WeChat moments and QQ, and sets no share_info text.
	 */
	public void createSharePopupwindowFromBtm(final ShareResponse datas) {

		this.datas = datas;
		if (popupWindowShare == null) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			View layout = inflater.inflate(R.layout.pop_share_bottom, null);
			LinearLayout llyShareFriend = (LinearLayout) layout.findViewById(R.id.lly_share_wx_friend);
			LinearLayout llyShareQQ = (LinearLayout) layout.findViewById(R.id.lly_share_qq);
			LinearLayout llyShareMoments = (LinearLayout) layout.findViewById(R.id.lly_share_wx_moments);
			// The window is created before the listeners are attached. It is not shown until the
			// end of the method, so the order has no effect.
			popupWindowShare = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			llyShareFriend.setVisibility(View.VISIBLE);
			llyShareFriend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					doChooseShareType(0, datas);
				}
			});

			llyShareQQ.setVisibility(View.VISIBLE);
			llyShareQQ.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					dealShare(1, datas);
				}
			});

			llyShareMoments.setVisibility(View.VISIBLE);
			llyShareMoments.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					doChooseShareType(1, datas);
				}
			});

			int pwWidth = res.getDisplayMetrics().widthPixels;
			popupWindowShare.setWidth(pwWidth);
			popupWindowShare.setTouchable(true);
			popupWindowShare.setFocusable(true);
			popupWindowShare.setBackgroundDrawable(res.getDrawable(R.color.transparent));
			popupWindowShare.setAnimationStyle(R.style.AnimBottom);
			popupWindowShare.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {

					backgroundAlpha(1);

				}
			});
		} else {
			if (popupWindowShare != null) {
				popupWindowShare.dismiss();
				popupWindowShare = null;
			}
			createSharePopupwindowFromBtm(datas);
		}

		if (popupWindowShare != null && !popupWindowShare.isShowing()) {
			backgroundAlpha(0.3f);
			// Gravity.BOTTOM together with the AnimBottom style makes the sheet appear along the
			// screen's bottom edge.
			popupWindowShare.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}

	}

	/**
	 * leftMode and rightMode each control a pair of buttons: left is WeChat friend plus QQ, right
	 * is WeChat moments plus QZone. The value 0 hides the pair and 1 shows it with listeners. Any
	 * other value keeps the layout's default visibility and attaches no listener. The black view
	 * is a caller-supplied overlay that is shown with the popup and hidden when it closes.
	 */
	public void createSharePopupwindow(final ShareResponse datas, final int leftMode, final int rightMode, final View black) {

		this.datas = datas;
		if (popupWindowShare == null) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			View layout = inflater.inflate(R.layout.pop_share_wx, null);
			LinearLayout llyShareFriend = (LinearLayout) layout.findViewById(R.id.lly_share_wx_friend);
			LinearLayout llyShareMoments = (LinearLayout) layout.findViewById(R.id.lly_share_wx_moments);
			LinearLayout llyShareQQ = (LinearLayout) layout.findViewById(R.id.lly_share_qq);
			LinearLayout llyShareQQZone = (LinearLayout) layout.findViewById(R.id.lly_share_qq_zone);
			TextView tv = (TextView) layout.findViewById(R.id.tv_share_discount);
			tv.setText(datas.data.share_info);

			if (leftMode == 0) {// == 0,not show left share btns
				llyShareFriend.setVisibility(View.GONE);
				llyShareQQ.setVisibility(View.GONE);
			} else if (leftMode == 1) {
				llyShareFriend.setVisibility(View.VISIBLE);
				llyShareFriend.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						doChooseShareType(0, datas);
					}
				});

				llyShareQQ.setVisibility(View.VISIBLE);
				llyShareQQ.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						dealShare(1, datas);
					}
				});
			}
			if (rightMode == 0) {// == 0,not show right share btns
				llyShareMoments.setVisibility(View.GONE);
				llyShareQQZone.setVisibility(View.GONE);
			} else if (rightMode == 1) {
				llyShareMoments.setVisibility(View.VISIBLE);
				llyShareMoments.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						doChooseShareType(1, datas);
					}
				});

				llyShareQQZone.setVisibility(View.VISIBLE);
				llyShareQQZone.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						dealShare(2, datas);
					}
				});
			}
			popupWindowShare = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int pwWidth = res.getDisplayMetrics().widthPixels;
			// Only 70 pixels are taken off here, so on a 1080-pixel-wide screen the popup is 1010
			// pixels wide.
			pwWidth = pwWidth - 70;
			popupWindowShare.setWidth(pwWidth);
			popupWindowShare.setTouchable(true);
			popupWindowShare.setFocusable(true);
			popupWindowShare.setBackgroundDrawable(res.getDrawable(R.color.transparent));
			popupWindowShare.setAnimationStyle(R.style.AnimBottom);
			popupWindowShare.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {

					backgroundAlpha(1);
					black.setVisibility(View.GONE);
				}
			});
		} else {
			// The recursive call passes the same modes and overlay through, so the rebuilt window
			// keeps the same buttons.
			if (popupWindowShare != null) {
				popupWindowShare.dismiss();
				popupWindowShare = null;
			}
			createSharePopupwindow(datas, leftMode, rightMode, black);
		}

		if (popupWindowShare != null && !popupWindowShare.isShowing()) {
			// With an overlay, dimming is handled by the black view rather than the window alpha.
			// The alpha is set to 1, which also clears any dim flag.
			backgroundAlpha(1);
			black.setVisibility(View.VISIBLE);
			popupWindowShare.showAtLocation(view, Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * Same as the four-argument version with both button pairs always active. The black overlay
	 * again replaces window dimming.
	 */
	public void createSharePopupwindow(final ShareResponse datas, final View black) {

		this.datas = datas;
		if (popupWindowShare == null) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			View layout = inflater.inflate(R.layout.pop_share_wx, null);
			LinearLayout llyShareFriend = (LinearLayout) layout.findViewById(R.id.lly_share_wx_friend);
			LinearLayout llyShareMoments = (LinearLayout) layout.findViewById(R.id.lly_share_wx_moments);
			LinearLayout llyShareQQ = (LinearLayout) layout.findViewById(R.id.lly_share_qq);
			LinearLayout llyShareQQZone = (LinearLayout) layout.findViewById(R.id.lly_share_qq_zone);
			TextView tv = (TextView) layout.findViewById(R.id.tv_share_discount);
			tv.setText(datas.data.share_info);
			llyShareFriend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					doChooseShareType(0, datas);
				}
			});
			llyShareMoments.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					doChooseShareType(1, datas);
				}
			});
			llyShareQQ.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dealShare(1, datas);
				}
			});
			llyShareQQZone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					dealShare(2, datas);
				}
			});
			popupWindowShare = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int pwWidth = res.getDisplayMetrics().widthPixels;
			pwWidth = pwWidth - 70;
			popupWindowShare.setWidth(pwWidth);
			popupWindowShare.setTouchable(true);
			popupWindowShare.setFocusable(true);
			popupWindowShare.setBackgroundDrawable(res.getDrawable(R.color.transparent));
			popupWindowShare.setAnimationStyle(R.style.AnimBottom);
			popupWindowShare.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {

					backgroundAlpha(1);
					black.setVisibility(View.GONE);
				}
			});
		} else {
			if (popupWindowShare != null) {
				popupWindowShare.dismiss();
				popupWindowShare = null;
			}
			createSharePopupwindow(datas, black);
		}

		if (popupWindowShare != null && !popupWindowShare.isShowing()) {
			backgroundAlpha(1);
			black.setVisibility(View.VISIBLE);
			popupWindowShare.showAtLocation(view, Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * Like createSharePopupwindow(ShareResponse), except every button appends urlSuffix to
	 * datas.data.share_url before sharing.
	 */
	public void createSharePopupwindowWithUrl(final ShareResponse datas, final String urlSuffix) {

		this.datas = datas;
		if (popupWindowShare == null) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			View layout = inflater.inflate(R.layout.pop_share_wx, null);
			LinearLayout llyShareFriend = (LinearLayout) layout.findViewById(R.id.lly_share_wx_friend);
			LinearLayout llyShareMoments = (LinearLayout) layout.findViewById(R.id.lly_share_wx_moments);
			LinearLayout llyShareQQ = (LinearLayout) layout.findViewById(R.id.lly_share_qq);
			LinearLayout llyShareQQZone = (LinearLayout) layout.findViewById(R.id.lly_share_qq_zone);
			TextView tv = (TextView) layout.findViewById(R.id.tv_share_discount);
			tv.setText(datas.data.share_info);
			llyShareFriend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					doChooseShareTypeWithUrl(0, datas, urlSuffix);
				}
			});
			llyShareMoments.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					doChooseShareTypeWithUrl(1, datas, urlSuffix);
				}
			});
			llyShareQQ.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dealShareWithUrl(1, datas, urlSuffix);
				}
			});
			llyShareQQZone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					dealShareWithUrl(2, datas, urlSuffix);
				}
			});

			popupWindowShare = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int pwWidth = res.getDisplayMetrics().widthPixels;
			pwWidth = pwWidth - 70;
			popupWindowShare.setWidth(pwWidth);
			popupWindowShare.setTouchable(true);
			popupWindowShare.setFocusable(true);
			popupWindowShare.setBackgroundDrawable(res.getDrawable(R.color.transparent));
			popupWindowShare.setAnimationStyle(R.style.AnimBottom);
			popupWindowShare.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {

					backgroundAlpha(1);

				}
			});
		} else {
			if (popupWindowShare != null) {
				popupWindowShare.dismiss();
				popupWindowShare = null;
			}
			createSharePopupwindowWithUrl(datas, urlSuffix);
		}

		if (popupWindowShare != null && !popupWindowShare.isShowing()) {
			backgroundAlpha(0.3f);
			popupWindowShare.showAtLocation(view, Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * Red-packet variant. The popup wraps its content and stays hidden until the header image at
	 * imgUrl has loaded. If imgUrl is null or empty, a window is built but never shown. The next
	 * call then finds it non-null, dismisses it and rebuilds.
	 */
	public void createSharePopupwindowHongbao(final ShareResponse datas, String imgUrl) {

		this.datas = datas;
		// Logs whether a previous window still exists, to tell the build path from the rebuild
		// path.
		LogUtil.info(TAG, "createSharePopupwindowHongbao=" + (popupWindowShare == null ? "null" : "not null"));
		if (popupWindowShare == null) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			final View layout = inflater.inflate(R.layout.pop_share_wx_hongbao, null);
			final ImageView iv_pop_bg = (ImageView) layout.findViewById(R.id.iv_pop_bg);
			FrameLayout flyt_pic = (FrameLayout) layout.findViewById(R.id.flyt_pic);
			LinearLayout llyShareFriend = (LinearLayout) layout.findViewById(R.id.lly_share_wx_friend);
			LinearLayout llyShareMoments = (LinearLayout) layout.findViewById(R.id.lly_share_wx_moments);
			LinearLayout llyShareQQ = (LinearLayout) layout.findViewById(R.id.lly_share_qq);
			LinearLayout llyShareQQZone = (LinearLayout) layout.findViewById(R.id.lly_share_qq_zone);
			TextView tv = (TextView) layout.findViewById(R.id.tv_share_discount);
			tv.setText(datas.data.share_info);
			llyShareFriend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					doChooseShareType(0, datas);
					// Unlike the other variants, each button here closes the popup right after
					// starting the share.
					popupWindowShare.dismiss();
				}
			});
			llyShareMoments.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					doChooseShareType(1, datas);
					popupWindowShare.dismiss();
				}
			});
			llyShareQQ.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dealShare(1, datas);
					popupWindowShare.dismiss();
				}
			});
			llyShareQQZone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					dealShare(2, datas);
					popupWindowShare.dismiss();
				}
			});
			// Both dimensions wrap content, because the size is set by the image layout parameters
			// fixed later in onLoadingComplete.
			popupWindowShare = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupWindowShare.setTouchable(true);
			popupWindowShare.setFocusable(true);
			popupWindowShare.setBackgroundDrawable(res.getDrawable(R.color.transparent));
			popupWindowShare.setAnimationStyle(R.style.AnimBottom);
			popupWindowShare.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {

					backgroundAlpha(1);

				}
			});

			if (imgUrl != null && !"".equals(imgUrl)) {
				ImageLoaderHelper.displayShareLine(iv_pop_bg, imgUrl, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

						// 设置弹出框的宽度和 高度
						LinearLayout llyt_share_icon = (LinearLayout) layout.findViewById(R.id.llyt_share_icon);
						// UNSPECIFIED specs with size 0 let the view report its natural size with
						// no parent limit.
						int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						llyt_share_icon.measure(widthMeasureSpec, heightMeasureSpec);
						int width = llyt_share_icon.getMeasuredWidth();
						// The icon row's natural width becomes the target width for the header
						// image.
						LogUtil.info(TAG, "createSharePopupwindowHongbao 红包图片宽高=" + width);
						// Inside this listener, view is the loaded image view passed by the
						// loader, not the field. It is measured unconstrained to get the image's
						// natural size; the field is the anchor for showAtLocation.
						view.measure(widthMeasureSpec, heightMeasureSpec);

						// keep the loaded image's aspect ratio at the icon row's width
						int imageWidth = view.getMeasuredWidth();
						// Width-to-height ratio of the loaded image. If the icon row is 600 wide
						// and the image measures 300x400, fScale is 0.75 and the height is set to
						// round(600 / 0.75) = 800.
						float fScale = imageWidth * 1.0f / view.getMeasuredHeight();
						FrameLayout.LayoutParams lp_iv_pop_bg = (FrameLayout.LayoutParams) iv_pop_bg.getLayoutParams();
						lp_iv_pop_bg.width = width;
						lp_iv_pop_bg.height = Math.round(width / fScale);
						iv_pop_bg.setLayoutParams(lp_iv_pop_bg);

						// Shown only after the image is sized, so the popup first appears at its
						// final dimensions. Loading failure or cancellation leaves it hidden.
						if (popupWindowShare != null && !popupWindowShare.isShowing()) {
							backgroundAlpha(0.3f);
							popupWindowShare.showAtLocation(SharePopupwindow.this.view, Gravity.CENTER, 0, 0);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			}
		} else {
			LogUtil.info(TAG, "createSharePopupwindowHongbao popupWindowShare != null;");
			// Dismissing here fires the old dismiss listener, which resets the background, before
			// the window is rebuilt with the new data and image.
			popupWindowShare.dismiss();
			popupWindowShare = null;
			createSharePopupwindowHongbao(datas, imgUrl);
		}

	}

	/**
	 * Loads the share image in the background, shrinks it into a WeChat thumbnail and sends the
	 * pending msg. It depends on a chooser method having already set the msg, type and datas
	 * fields.
	 */
	class GetImageTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(Void... params) {

			// Runs off the UI thread, so the image download does not block the popup.
			return ImageLoaderHelper.loadBitmap(datas.data.share_img);
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			super.onPostExecute(result);
			// If loading returns null, nothing is sent and the share ends with no message to the
			// user.
			if (result != null) {
				LogUtil.info(TAG, "bitmap=" + result.getByteCount());

				// scale down until the PNG thumbnail is below 32 KB
				do {
					// Each pass scales to a quarter of each side and re-encodes as PNG. For
					// example, 2000x1600 becomes 500x400 and then 125x100, stopping as soon as the
					// encoding is under 32768 bytes.
					int width = result.getWidth();
					int height = result.getHeight();
					LogUtil.info(TAG, "bitmap width=" + width + ",height=" + height);
					result = Bitmap.createScaledBitmap(result, width / 4, height / 4, true);
					LogUtil.info(TAG, "bitmap size=" + result.getWidth());
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					result.compress(Bitmap.CompressFormat.PNG, 100, output);
					LogUtil.info(TAG, "output.toByteArray()=" + output.toByteArray() + ",output length=" + output.size());
					if (output.toByteArray().length < 32768) {
						msg.thumbData = output.toByteArray();
						break;
					}
				} while (true);

				Log.d(TAG, "bitmap size: " + msg.thumbData.length);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// Uses the bare timestamp as the transaction id, not buildTransaction.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;// msg为定义Message
				// Maps the type field onto the WeChat scene: 0 sends to a chat and 1 posts to the
				// timeline.
				if (type == 0) {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				} else if (type == 1) {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
				api.sendReq(req);
			}

		}
	}

	/**
	 * Shares through UMeng. Type 1 is QQ and 2 is QZone, both sending text, the image, a title and
	 * the target URL. Types 3 and 4 go to WeChat chat and WeChat moments through UMeng with no
	 * image, after checking that the client is installed. Any other type does nothing.
	 */
	private void dealShare(int type, final ShareResponse datas) {
		// The image is given to UMeng as a URL or path string. UMeng loads it, so this method does
		// no download itself.
		UMImage imgsharefriend = new UMImage(mContext, datas.data.share_img);
		String share_url;
		if (!datas.data.share_url.startsWith("http")) {
			share_url = "http://" + datas.data.share_url;
		} else {
			share_url = datas.data.share_url;
		}
		if (type == 1) {// qq
			LogUtil.errors(TAG, "QQ分享 = ", ",,," + datas.data.share_info, ",,," + datas.data.share_img, ",,,"
					+ datas.data.share_title, ",,," + datas.data.share_url);
			new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withText(datas.data.share_info)
					.withMedia(imgsharefriend).withTitle(datas.data.share_title).withTargetUrl(share_url).share();
		} else if (type == 2) {// qzone
			LogUtil.errors(TAG, "分享的标题", datas.data.share_title, "图片 = ", datas.data.share_img, "分享的内容 = ",
					datas.data.share_info);
			new ShareAction(mContext).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withText(datas.data.share_info)
					.withMedia(imgsharefriend).withTargetUrl(share_url).withTitle(datas.data.share_title).share();
		} else if (type == 3) {// friend
			if (!api.isWXAppInstalled()) {
				CustomToast2.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
				return;
			} else {
				new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withText(datas.data.share_info)
						.withTargetUrl(share_url).withTitle(datas.data.share_title).share();
			}

		} else if (type == 4) {// circle
			if (!api.isWXAppInstalled()) {
				CustomToast2.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
				return;
			} else {
				new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
						.withText(datas.data.share_info)
						.withTargetUrl(share_url).withTitle(datas.data.share_title).share();
			}
		}
	}

	/**
	 * Appends urlSuffix to share_url with no scheme check. The QQ branch sends no image, while the
	 * QZone branch attaches one. Types other than 1 and 2 do nothing.
	 */
	private void dealShareWithUrl(int type, final ShareResponse datas, String urlSuffix) {
		UMImage imgsharefriend = new UMImage(mContext, datas.data.share_img);
		if (type == 1) {// qq
			new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withText(datas.data.share_info)
					.withTitle(datas.data.share_title).withTargetUrl(datas.data.share_url + urlSuffix).share();
		} else if (type == 2) {// qzone
			new ShareAction(mContext).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withText(datas.data.share_info)
					.withMedia(imgsharefriend).withTargetUrl(datas.data.share_url + urlSuffix).withTitle(datas.data.share_title)
					.share();
		}
	}


	/**
	 * Scans every installed package for the QQ package name. Returns false when the list is null
	 * or no name matches.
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


	/**
	 * Starts a WeChat webpage share. It fills msg from datas, using share_summary as the
	 * description, and records the scene in type. GetImageTask then adds the thumbnail and sends
	 * the request later, so this method returns before anything is sent.
	 */
	private void doChooseShareType(int type, ShareResponse datas) {
		// 注意判断用户是否安装了微信客户端。

		if (!api.isWXAppInstalled()) {
			CustomToast2.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			LogUtil.info(TAG, "分享doChooseShareType=" + type);
			this.type = type;

			String share_url = datas.data.share_url;
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = share_url;
			msg = new WXMediaMessage(webpage);
			msg.title = datas.data.share_title;
			msg.description = datas.data.share_summary;

			// A new task per tap, because an AsyncTask instance can only be executed once.
			new GetImageTask().execute();

		}

	}

	/**
	 * Same as doChooseShareType, with urlSuffix appended to share_url to form the page URL.
	 */
	private void doChooseShareTypeWithUrl(int type, ShareResponse datas, String urlSuffix) {
		// 注意判断用户是否安装了微信客户端。

		if (!api.isWXAppInstalled()) {
			CustomToast2.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			LogUtil.info(TAG, "分享doChooseShareType=" + type);
			this.type = type;

			String share_url = datas.data.share_url + urlSuffix;
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = share_url;
			msg = new WXMediaMessage(webpage);
			msg.title = datas.data.share_title;
			msg.description = datas.data.share_summary;

			new GetImageTask().execute();

		}
	}

	/**
	 * Public entry for a WeChat webpage share without a popup. It also stores datas, because
	 * GetImageTask reads the image from that field. Unlike the private choosers, it uses
	 * share_info rather than share_summary as the description.
	 */
	public void doShareWXFriendWithUrl(int type, ShareResponse datas, String urlSuffix) {
		if (!api.isWXAppInstalled()) {
			CustomToast2.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			LogUtil.info(TAG, "分享doChooseShareType=" + type);
			this.datas = datas;
			this.type = type;

			String share_url = datas.data.share_url + urlSuffix;
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = share_url;
			msg = new WXMediaMessage(webpage);
			msg.title = datas.data.share_title;
			msg.description = datas.data.share_info;

			new GetImageTask().execute();

		}
	}

	/**
	 * Changes the host window's alpha. A value of exactly 1 clears FLAG_DIM_BEHIND, and any other
	 * value sets it. setAttributes must run last, because the changed LayoutParams have no effect
	 * until they are applied to the window.
	 */
	public void backgroundAlpha(float bgAlpha) {

		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}

}
