/*
 * Presents an available app update in a popup that covers the whole screen, and starts
 * UpdateService to download it. showUpdateDialog fills in the version, size and update log from
 * the UpdateInfo on the first call only, and dims the activity window while the popup is showing.
 * Tapping update downloads at once over Wi-Fi, asks through an LTBAlertDialog on other networks,
 * and with no network only closes the popup.
 */
package com.weldelia.dudubusapk.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.UpdateCheck;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.service.UpdateService;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

public class UpdateDialog {
	private Activity activity;
	private PopupWindow popupWindow;
	private View updateView;
	private LTBAlertDialog alertDialog;

	public UpdateDialog(Activity activity) {
		this.activity = activity;
	}

	public void showUpdateDialog(final UpdateCheck.UpdateInfo info, View parent) {
		// The popup is cached, so later calls show the first UpdateInfo again; the button
		// listeners also keep the first info's download_url.
		if (popupWindow == null) {
			updateView = LayoutInflater.from(activity).inflate(
					R.layout.umeng_update_dialog, null);
			Button btn_ok = (Button) updateView
					.findViewById(R.id.umeng_update_id_ok);
			Button btn_cancel = (Button) updateView
					.findViewById(R.id.umeng_update_id_cancel);
			TextView tv_content = (TextView) updateView
					.findViewById(R.id.umeng_update_content);
			ImageView iv_wifi = (ImageView) updateView
					.findViewById(R.id.umeng_update_wifi_indicator);
			TextView tv_version = (TextView) updateView
					.findViewById(R.id.tv_version_name);
			TextView tv_size = (TextView) updateView.findViewById(R.id.tv_size);

			tv_version.setVisibility(View.VISIBLE);
			tv_size.setVisibility(View.VISIBLE);

			tv_version.setText("最新版本号：" + info.version_name);

			// A null or empty size is shown as 0. Any other value must parse as a long, because
			// Long.parseLong throws NumberFormatException here and nothing catches it.
			if (info.size == null || "".equals(info.size)) {
				tv_size.setText("更新的大小：" + 0);
			} else {
				tv_size.setText("更新的大小："
						+ FileSizeFormatter.formatSize(Long
								.parseLong(info.size)));
			}

			btn_ok.setText("更新");
			btn_cancel.setText("取消");

			// The Wi-Fi indicator is shown only when connected to a network other than Wi-Fi. With
			// no network at all, its visibility stays as the layout sets it.
			if (NetworkUtils.isNetworkConnected(activity)) {
				if (NetworkUtils.isWifiConnected(activity)) {
					iv_wifi.setVisibility(View.GONE);
				} else {
					iv_wifi.setVisibility(View.VISIBLE);
				}
			}

			String updateInfo = info.update_log;

			if (updateInfo == null || "".equals(updateInfo)) {
				updateInfo = "发现新版本,建议立即更新使用.";
			}

			tv_content.setText(updateInfo);

			btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});

			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup closes first, and the network is checked again at tap time,
					// because it may have changed since the popup was built.
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}

					if (NetworkUtils.isNetworkConnected(activity)) {
						if (NetworkUtils.isWifiConnected(activity)) {
							CustomToast2.makeText(activity, "正在开始下载", Toast.LENGTH_SHORT).show();
							startUpdateService(info.download_url);
						} else {
							showNonWifiConfirm(
									"当前不是WIFI环境，请确认是否要更新？",
									info.download_url);
						}
					}
				}
			});

			// FILL_PARENT in both directions makes the popup cover the whole window, so parent
			// only anchors showAtLocation.
			popupWindow = new PopupWindow(updateView,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(activity
					.getResources().getColor(R.color.transparent)));
			popupWindow.setAnimationStyle(R.style.AnimShow);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					setWindowAlpha(1.0f);
				}
			});
		}

		if (popupWindow != null && !popupWindow.isShowing()) {
			setWindowAlpha(0.3f);
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Alpha 1.0 clears FLAG_DIM_BEHIND and any other value adds it. lp.alpha sets the opacity of
	 * the whole activity window, and the change takes effect only when passed back through
	 * setAttributes.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;

		if (alpha == 1.0f) {
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}

		activity.getWindow().setAttributes(lp);
	}

	private void showNonWifiConfirm(String str_content, final String url) {
		// A new alert dialog is created on each call and stored in the field, so the listeners
		// below can dismiss it.
		alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
		alertDialog
				.setMessage(str_content)
				.setOnPositiveClickListener("确定",
						createDownloadListener(url))
				.setOnNegativeClickListener("取消",
						createCancelListener()).show();
	}

	private View.OnClickListener createDownloadListener(final String url) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				startUpdateService(url);
			}
		};
	}

	private View.OnClickListener createCancelListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		};
	}

	/**
	 * The app name and the URL are passed as the extras "app_name" and "download_url" for
	 * UpdateService.
	 */
	private void startUpdateService(String url) {
		Intent intent = new Intent(activity, UpdateService.class);
		intent.putExtra("app_name", activity.getResources()
				.getString(R.string.app_name));
		intent.putExtra("download_url", url);
		activity.startService(intent);
	}
}
