/*
 * Each setter writes straight into the fields of the one ShowTipsView made in the constructor.
 * build returns that same instance, so building twice gives the same view. The colour setters
 * resolve their ids at call time.
 */
package com.weldelia.dudubusapk.view.widget.showtipsview;

import android.app.Activity;
import android.view.View;

/**
 * 构建新手提示层
 */
public class ShowTipsBuilder {

	private final ShowTipsView showTipsView;

	public ShowTipsBuilder(Activity activity) {
		showTipsView = new ShowTipsView(activity);
	}

	public ShowTipsBuilder setTarget(View target) {
		showTipsView.target = target;
		return this;
	}

	public ShowTipsBuilder setTitle(String title) {
		showTipsView.title = title;
		return this;
	}

	public ShowTipsBuilder setDescription(String description) {
		showTipsView.description = description;
		return this;
	}

	public ShowTipsBuilder setButtonText(String buttonText) {
		showTipsView.buttonText = buttonText;
		return this;
	}

	/** 显示前的延迟（毫秒） */
	public ShowTipsBuilder setDelay(int delay) {
		// Used by show as the postDelayed delay.
		showTipsView.delay = delay;
		return this;
	}

	/** 背景遮罩的不透明度，0到100 */
	public ShowTipsBuilder setBackgroundAlpha(int alpha) {
		// onDraw scales it to a colour alpha, so 70 becomes 178.
		showTipsView.backgroundAlpha = alpha;
		return this;
	}

	public ShowTipsBuilder setType(int type) {
		// show(activity, type) overwrites this value.
		showTipsView.type = type;
		return this;
	}

	/** 按钮背景色的资源id */
	public ShowTipsBuilder setCloseButtonColor(int colorRes) {
		// Resolved now through the view's resources, so the id must name a colour resource.
		showTipsView.closeButtonColor = showTipsView.getResources().getColor(colorRes);
		return this;
	}

	/** 按钮文字色的资源id */
	public ShowTipsBuilder setCloseButtonTextColor(int colorRes) {
		showTipsView.closeButtonTextColor = showTipsView.getResources().getColor(colorRes);
		return this;
	}

	public ShowTipsView build() {
		return showTipsView;
	}
}
