/*
 * A waiting dialog whose image spins with a rotation animation for as long as it is shown.
 * getInstance hands out a static instance, and dismiss, cancel or hide clear it, so the next call
 * builds a new one. Each show also creates a WaitDialogTimer, which all three closing paths
 * release through dismissDialog. Nothing here closes the dialog after a delay; it stays until a
 * closing call, the back key or an outside touch.
 */
package com.weldelia.dudubusapk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.net.GsonRequest;

public class RotateWaitDialog extends Dialog {
	private static RotateWaitDialog instance = null;
	private static String tag = RotateWaitDialog.class.getSimpleName();
	protected View contentView;
	protected ImageView loadingImage;
	protected Activity activity;
	protected Animation rotateAnimation;
	protected boolean backCancelable = false;
	private WaitDialogTimer helper;
	private final static int MSG_WAIT = 11;
	private int seconds = 0;
	private String text = "";
	private String subText = "";
	private boolean dismissed = false;

	public RotateWaitDialog(Activity activity, String text,
			String subText) {
		super(activity, R.style.Dialog_Tips_Wait);
		this.activity = activity;
		this.text = text;
		this.subText = subText;
	}

	/**
	 * The activity is used only when no instance exists yet; otherwise the existing dialog is
	 * returned.
	 */
	public static RotateWaitDialog getInstance(Activity activity) {
		if (instance == null) {
			synchronized (GsonRequest.class) {
				if (instance == null) {
					instance = new RotateWaitDialog(activity, "", "");
				}
			}
		}
		return instance;
	}

	public void onCreate(Bundle savedInstanceState) {
		// Features are requested ahead of super.onCreate and addContentView, because Android
		// refuses them once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(-1);
		super.onCreate(savedInstanceState);
		contentView = ((LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_del_wait, null);
		loadingImage = ((ImageView) this.contentView
				.findViewById(R.id.iv_loading_bg));
		rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.disvover_rotate);
		// Linear interpolation keeps the spin at an even speed, with no easing at each repeat.
		rotateAnimation.setInterpolator(new LinearInterpolator());
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addContentView(contentView, layoutParams);
		Window window = getWindow();
		WindowManager.LayoutParams windowAttributes = window
				.getAttributes();
		windowAttributes.alpha = 0.9F;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(windowAttributes);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back closes the dialog only when backCancelable is true, and show turns it on.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (backCancelable)) {
			cancel();
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	public void show() {
		// When the activity is finishing, nothing is shown and no timer or animation starts.
		if (!this.activity.isFinishing()) {
			super.show();
			helper = new WaitDialogTimer(activity, "", "");
			seconds = 0;
			this.setBackCancelable(true);
			this.setCanceledOnTouchOutside(true);
			// clearAnimation in each closing method stops this spin, and a later show starts it
			// again on the same view.
			loadingImage.startAnimation(rotateAnimation);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching the window runs dismiss, so the timer helper is released and the shared
		// instance cleared even without an explicit close.
		dismiss();
	}

	public void dismiss() {
		super.dismiss();
		dismissed = true;
		if (helper != null) {
			helper.dismissDialog();
		}
		if (loadingImage != null) {
			loadingImage.clearAnimation();
		}
		LogUtil.error(tag, "消失了对话框");
		if (instance != null) {
			instance = null;
		}
	}

	public void cancel() {
		super.cancel();
		if (helper != null) {
			helper.dismissDialog();
		}
		if (loadingImage != null) {
			loadingImage.clearAnimation();
		}
		if (instance != null) {
			instance = null;
		}
	}

	public void hide() {
		super.hide();
		if (helper != null) {
			helper.dismissDialog();
		}
		if (loadingImage != null) {
			loadingImage.clearAnimation();
		}
		if (instance != null) {
			instance = null;
		}
	}

	public boolean isBackCancelable() {
		return backCancelable;
	}

	public void setBackCancelable(boolean backCancelable) {
		this.backCancelable = backCancelable;
	}
}
