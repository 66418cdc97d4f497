/*
 * Runs the splash screen and decides where the app goes next. onCreate drops duplicate launches,
 * then init blanks the stored location, starts location, posts a startup countdown and asks for
 * common config. When this is not the first run it also asks for a start-page ad. SplashHandler
 * runs every countdown step on the main thread. An ad that is actually shown cancels the startup
 * countdown and starts its own countdown. Image ads load through the image loader, while video and
 * gif ads are first downloaded on a FileCheckThread, which reports back with MSG_VIDEO_READY. The
 * screen ends through goNextPage (guide or main screen) or openWebPage.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.gson.Gson;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.CommonConfigModel;
import com.weldelia.dudubusapk.bean.StartPage;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.location.LocationHelper;
import com.weldelia.dudubusapk.utils.FileDownloader2;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.GifSurfaceView;
import com.weldelia.dudubusapk.view.widget.VideoSurfaceView;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;

public class StartupActivity extends LtbBaseActivity implements View.OnClickListener {

	private static final String TAG = StartupActivity.class.getSimpleName();
	/** 启动倒计时 */
	private int startupCountdown = 3;
	/** 广告页倒计时 */
	private int adCountdown = 0;
	/** 是否是首次进入程序 */
	private boolean isGuide = true;
	/** 启动页图片 */
	private ImageView startPageView;
	/** 新启动页 */
	private ImageView newStartPageView;
	/** 加载启动页的handler */
	private SplashHandler handler = new SplashHandler(this);
	/** 其他的handler消息 */
	private static final int MSG_COUNTDOWN = 0;
	/**
	 * Queued only after an ad is visible. Each tick moves adCountdown down by one and rewrites the
	 * skip label.
	 */
	private static final int MSG_AD_COUNTDOWN = 1;
	/**
	 * Sent by FileCheckThread with arg1 set to 1 when the download succeeded and -1 when it
	 * failed. Only 1 leads to showing the ad.
	 */
	private static final int MSG_VIDEO_READY = 2;
	/** 活动上下文 */
	private Activity activity;
	/** 广告可跳转链接信息 */
	private StartPage.WebInfo webInfo;
	/** 地址定位管理 */
	private LocationHelper dataManager;
	/** 广告页跳过 */
	private TextView adSkipView;
	/** 是否已经点击进入详情 */
	private boolean startPicClicked = false;
	/**
	 * Same preferences file that requestCommonConfig reads. It holds isGuide, city and userID.
	 */
	private SharedPreferences preferences;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ad_time:
			LogUtil.info(TAG, "goNextPager7");
			goNextPage();
			// Removing pending ad ticks stops a later tick from calling goNextPage a second time
			// after the skip has already navigated.
			handler.removeMessages(MSG_AD_COUNTDOWN);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A splash started while the app's task already has a root activity just closes, so it
			// does not restart over the running app. A RuntimeException from the check is
			// swallowed and setup goes on as normal.
			if (!isTaskRoot()) {
				finish();
				return;
			}
		} catch (RuntimeException e) {
		}
		// Android requires requestWindowFeature before setContentView, otherwise it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start_up_activity_layout);
		activity = this;
		init();
	}

	private void init() {
		// Latitude, longitude and address are blanked on every launch, so only a fresh fix fills
		// them. The city branch writes an empty value only when the city is already empty, so a
		// stored city is kept.
		preferences = this.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("latitude", "");
		editor.putString("longitude", "");
		editor.putString("defaultAddr", "");
		if ("".equals(preferences.getString("city", ""))) {
			editor.putString("city", "");
		}
		editor.apply();

		LogUtil.info(TAG, "开始定位");
		dataManager = createDataManager();
		dataManager.start();

		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		// The first tick runs at once. With startupCountdown 3, the ticks go 3→2 at 0s, 2→1 at 1s
		// and 1→0 at 2s, and at 3s the value 0 calls goNextPage.
		handler.sendEmptyMessage(MSG_COUNTDOWN);
		// Defaults to true when the key is absent, so a fresh install goes to GuideActivity and
		// never requests an ad.
		isGuide = preferences.getBoolean("isGuide", true);
		MyApplication.isSplashShown = isGuide;
		if (!isGuide) {
			ApiRequests.getStartPage(startPageCallback);
		}
		// Config is requested whether or not this is the first run.
		requestCommonConfig();

	}

	private void requestCommonConfig() {
		SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		// An empty userID is sent when none is stored.
		ApiRequests.getBasicIcon(commonConfigCallback, preferences.getString("userID", ""));

	}

	private ResponseCallback<CommonConfigModel.BasicIcon> commonConfigCallback = new ResponseCallback<CommonConfigModel.BasicIcon>() {
		private CommonConfigModel.BasicIcon.IconUrl iconUrl;

		@Override
		public void onResponse(CommonConfigModel.BasicIcon response) {
			handleIcon(response);
		}

		@Override
		public void onError(String response, Exception e) {
			handler.sendEmptyMessageDelayed(100, 2000);
		}

		public void handleIcon(CommonConfigModel.BasicIcon response) {
			// Icons are cached only for the "0000" result with a non-null data block.
			if (response.data != null && response.result.equals("0000")) {
				cacheIcons(response);
			}
		}
	};

	private void cacheIcons(CommonConfigModel.BasicIcon basicIcon) {

		// Server values are copied into application-wide fields exactly as paired here. Readers of
		// MyApplication see them only after this response arrives.
		MyApplication.getInstance().apiHost = basicIcon.data.avatar;
		MyApplication.getInstance().serverHost = basicIcon.data.bus_map;
		MyApplication.getInstance().imageHost = basicIcon.data.bus_site;
		MyApplication.getInstance().shareUrl = basicIcon.data.header_bg;
		MyApplication.getInstance().appKey = basicIcon.data.body_color;

		// Only order_off is checked for emptiness; the other six URLs are passed on as they are.
		// The listeners are empty, so each call only starts a load.
		if (basicIcon.data.order_off != null && !basicIcon.data.order_off.equals("")) {
			ImageLoaderHelper.loadImageWithListener(basicIcon.data.order_off, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}
			});
			ImageLoaderHelper.loadImageWithListener(basicIcon.data.wallet_off, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}
			});
			ImageLoaderHelper.loadImageWithListener(basicIcon.data.vouchers_off, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}
			});
			ImageLoaderHelper.loadImageWithListener(basicIcon.data.share_off, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}
			});
			ImageLoaderHelper.loadImageWithListener(basicIcon.data.line_suggest_off, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}
			});
			ImageLoaderHelper.loadImageWithListener(basicIcon.data.help_off, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}
			});
			ImageLoaderHelper.loadImageWithListener(basicIcon.data.more_off, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}
			});
		}
	}

	/**
	 * 创建定位管理
	 */
	public static LocationHelper createDataManager() {
		// Uses the application context, so the helper holds no reference to this activity.
		return new LocationHelper(MyApplication.getAppContext());
	}

	private void goNextPage() {
		LogUtil.error(TAG, "goNextPager isGuide=" + isGuide + ",mIsClickStartPic=" + startPicClicked);
		// Each exit path (startup countdown, ad countdown, skip button) goes through here. finish
		// removes the splash from the back stack.
		if (!startPicClicked) {
			Intent intent = new Intent();
			if (isGuide) {
				intent.setClass(activity, GuideActivity.class);
			} else {
				intent.setClass(activity, MainActivity.class);
			}
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every pending tick, so no delayed message can navigate after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		startPicClicked = false;
	}

	/**
	 * 加载启动页逻辑的handler
	 */
	private static class SplashHandler extends Handler {

		/**
		 * Pending delayed messages keep the handler alive, so the activity is held weakly. Once it
		 * has been collected, messages are ignored.
		 */
		private final WeakReference<StartupActivity> activityRef;

		public SplashHandler(StartupActivity activity) {
			activityRef = new WeakReference<StartupActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			StartupActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case MSG_COUNTDOWN:
				LogUtil.info(TAG, "启动还剩" + activity.startupCountdown + "秒");
				// Reaching 0 navigates. Otherwise the count goes down and the next tick is posted
				// one second later.
				if (activity.startupCountdown <= 0) {
					LogUtil.info(TAG, "goNextPager1");
					activity.goNextPage();
					removeMessages(MSG_COUNTDOWN);
				} else {
					activity.startupCountdown--;
					sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
				}
				break;
			case MSG_AD_COUNTDOWN:
				LogUtil.info(TAG, "广告还剩" + activity.adCountdown + "秒");
				// The label shows the remaining seconds, a full-width space and the skip text. It
				// is written on every tick, including 0.
				activity.adSkipView.setText(activity.adCountdown + "s\u3000跳过");
				if (activity.adCountdown <= 0) {
					// For show_time "5", the labels read 5, 4, 3, 2, 1, 0. At 0 the button is
					// disabled and the app navigates about five seconds after the ad started. A
					// negative value navigates on the first tick without disabling the button.
					if (activity.adCountdown == 0) {
						activity.adSkipView.setEnabled(false);
					}
					LogUtil.info(TAG, "goNextPager2");
					activity.goNextPage();
					removeMessages(MSG_AD_COUNTDOWN);
				} else {

					activity.adCountdown--;
					sendEmptyMessageDelayed(MSG_AD_COUNTDOWN, 1000);
				}
				break;
			case MSG_VIDEO_READY:
				// For a failed download nothing is shown, and the startup countdown continues to
				// the next page.
				if (msg.arg1 == 1) {
					// A RuntimeException, such as one from a second inflate of the stub, is
					// swallowed.
					try {
						showVideoAd(msg, activity);
					} catch (RuntimeException re) {
					}
				}
				break;
			default:
				break;
			}
		}

		private void showVideoAd(Message msg, final StartupActivity activity) {
			// Cancelling the startup countdown hands the exit over to the ad countdown.
			removeMessages(MSG_COUNTDOWN);
			activity.startPageView.setVisibility(View.GONE);
			ViewStub viewStub = (ViewStub) activity.findViewById(R.id.viewstub_startpage_video);
			// After the first inflate the stub is gone from the layout, so a repeat call fails and
			// is caught by the caller.
			final View inflateView = viewStub.inflate();
			String url = (String) msg.obj;
			int dotIndex = url.lastIndexOf("/");
			String fileName = "";
			if (dotIndex != -1) {
				fileName = url.substring(dotIndex + 1);
				LogUtil.info(TAG, "文件名称=" + fileName);
			}
			String gifPattern = "gif";
			// The match is exact and lowercase, so ".GIF" goes to the video view. With no dot,
			// lastIndexOf gives -1 and the whole URL becomes the suffix.
			String urlSuffix = url.substring(url.lastIndexOf(".") + 1);
			// 如果当前是gif的动态图片
			if (gifPattern.equals(urlSuffix)) {
				GifSurfaceView gifSurfaceView = (GifSurfaceView) inflateView.findViewById(R.id.sv_gif);
				gifSurfaceView.setVisibility(View.VISIBLE);
				String path = (Environment.getExternalStorageDirectory() + ApiConfig.AD_ROOT_DIR + ApiConfig.AD_SUB_DIR + "/" + fileName);
				LogUtil.info(TAG, "path=" + path);
				gifSurfaceView.setPath(path);
				gifSurfaceView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						activity.openWebPage();
					}
				});
			} else {
				final VideoSurfaceView videoSurfaceView = (VideoSurfaceView) inflateView.findViewById(R.id.sv_video);
				videoSurfaceView.setVisibility(View.VISIBLE);
				videoSurfaceView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.openWebPage();
					}

				});
				String path = (Environment.getExternalStorageDirectory() + ApiConfig.AD_ROOT_DIR + ApiConfig.AD_SUB_DIR + "/" + fileName);
				LogUtil.info(TAG, "path=" + path);
				videoSurfaceView.setPath(path);
			}
			activity.adSkipView = (TextView) (activity.findViewById(R.id.tv_ad_time));
			activity.adSkipView.setVisibility(View.VISIBLE);
			activity.adSkipView.setOnClickListener(activity);
			// Uses the adCountdown that handlePage set from show_time. Without show_time it stays
			// 0, and the first tick navigates at once.
			sendEmptyMessage(MSG_AD_COUNTDOWN);
		}
	}

	/** 启动页回调 接口 */
	ResponseCallback<StartPage> startPageCallback = new ResponseCallback<StartPage>() {

		@Override
		public void onResponse(StartPage page) {
			handlePage(page);
		}

		@Override
		public void onError(String result, Exception Call) {
			LogUtil.error(TAG, "startPageCallBack onError result" + result);
			// Only the "0005" error stops the startup countdown. Other errors leave it running, so
			// the app proceeds to the next page.
			if ("0005".equals(Call.getMessage())) {
				LogUtil.error(TAG, "startPageCallBack onError result" + Call.getMessage());
				handler.removeMessages(MSG_COUNTDOWN);

			}
		}

		public void handlePage(StartPage page) {
			// An ad arriving after the countdown has hit 0 is ignored, because navigation has
			// already started.
			if (page != null && startupCountdown > 0) {
				final StartPage.StartPageData data = page.data;
				if (data != null && !"".equals(data)) {
					final String url = data.url;
					if (url != null && !"".equals(url)) {
						String splashType = data.type;
						startPageView = (ImageView) findViewById(R.id.iv_startpage);
						newStartPageView = (ImageView) findViewById(R.id.iv_new_startpage);
						// web_info arrives as a JSON string and is parsed into WebInfo for
						// openWebPage.
						if (data.web_info != null && !"".equals(page.data.web_info)) {
							Gson gson = new Gson();
							webInfo = gson.fromJson(page.data.web_info, StartPage.WebInfo.class);
						}

						LogUtil.info(TAG, "广告种类=" + splashType);
						// Only the "img" and "video" types are handled; any other type leaves the
						// startup countdown to finish.
						if ("img".equals(splashType)) {
							ImageLoaderHelper.displayStartupWithListener(newStartPageView, url, new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									// Checked again because loading is asynchronous; the countdown
									// may have ended meanwhile.
									if (startupCountdown > 0) {
										LogUtil.info(TAG, "图片加载完成");
										// The startup countdown stops only once the image has
										// loaded, so a failed load still leads to the normal page.
										handler.removeMessages(MSG_COUNTDOWN);
										newStartPageView.setVisibility(View.VISIBLE);
										newStartPageView.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Sends an analytics event with the ad title before
												// opening the link.
												if (webInfo != null && !"".equals(webInfo)) {
													try {

														if (webInfo.web_title != null && !"".equals(webInfo.web_title)) {
															TCAgent.onEvent(activity, "0闪屏-" + webInfo.web_title, "");

														}
													} catch (RuntimeException e) {

														e.printStackTrace();
													}
												}

												openWebPage();
											}
										});
										newStartPageView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_in));
										String adCountdownString = data.show_time;
										if (!(adCountdownString == null || "".equals(adCountdownString))) {
											// A non-numeric show_time makes Integer.valueOf throw
											// NumberFormatException.
											adCountdown = Integer.valueOf(adCountdownString);
											adSkipView = (TextView) (findViewById(R.id.tv_ad_time));
											adSkipView.setVisibility(View.VISIBLE);
											adSkipView.setOnClickListener(StartupActivity.this);
											handler.sendEmptyMessage(MSG_AD_COUNTDOWN);
										}
									}

								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
								}
							});
						} else if ("video".equals(splashType)) {
							// Gif ads also take this path; showVideoAd later picks the view by
							// suffix. adCountdown is set before the download finishes, so the ad
							// countdown has its value ready.
							new FileCheckThread(url, StartupActivity.this).start();
							String adCountdownString = data.show_time;
							if (!(adCountdownString == null || "".equals(adCountdownString))) {
								adCountdown = Integer.valueOf(adCountdownString);
							}
						}
					}
				}
			}

		}
	};

	private void openWebPage() {
		// Without a web_url the ad click does nothing. On success the splash finishes, and the web
		// page is told to start MainActivity on return.
		if (webInfo != null && webInfo.web_url != null && !"".equals(webInfo.web_url)) {
			Intent webPage = new Intent(this, LtbWebViewActivity.class);
			webPage.putExtra("url", webInfo.web_url);
			if (webInfo.web_title == null || webInfo.web_title.equals("")) {
				webPage.putExtra("backType", "backType");
			} else {
				webPage.putExtra("title", webInfo.web_title);
			}
			webPage.putExtra("backType", "backType");
			webPage.putExtra("isStartMainActity", true);
			startActivity(webPage);
			finish();
		}
	}

	/**
	 * Downloads the ad file off the main thread and posts the outcome to the splash handler.
	 */
	static class FileCheckThread extends Thread implements Runnable {
		private String url;
		private WeakReference<StartupActivity> activityRef;

		public FileCheckThread(String url, StartupActivity activity) {
			this.url = url;
			activityRef = new WeakReference<StartupActivity>(activity);
		}

		@Override
		public void run() {
			super.run();
			// The activity is checked once, before the download starts, which blocks this thread.
			StartupActivity activity = activityRef.get();
			if (activity != null) {
				boolean isSuccess = FileDownloader2.downloadToFile(url);
				Message msg = Message.obtain();
				msg.what = MSG_VIDEO_READY;
				msg.obj = url;
				if (isSuccess) {
					msg.arg1 = 1;
				} else {
					msg.arg1 = -1;
				}
				// Posting through the activity's handler moves the result handling back onto the
				// main thread.
				activity.handler.sendMessage(msg);
			}

		}
	}

}
