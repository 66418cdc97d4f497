/*
 * TextView that counts from 0 up to a set number. withNumber stores the target and chooses integer
 * or two-decimal display, and start runs a ValueAnimator over the duration, writing each frame's
 * value into the text and notifying the end listener when it finishes.
 */
package com.weldelia.dudubusapk.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weldelia.dudubusapk.callbacks.RiseNumberAnimator;

/**
 * 数字从0增长到目标值的TextView
 */
public class RiseNumberTextView extends TextView implements RiseNumberAnimator {

	private float number;
	/**
	 * Set by whichever withNumber overload was called last.
	 */
	private boolean isInt;
	/**
	 * Default animation length in milliseconds.
	 */
	private long duration = 1000;
	private EndListener mEndListener;

	/**
	 * 动画结束的回调
	 */
	public interface EndListener {
		public void onEndFinish();
	}

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void withNumber(int number) {
		// The int target is stored as a float and shown as an int again.
		this.number = number;
		isInt = true;
	}

	@Override
	public void withNumber(float number) {
		this.number = number;
		isInt = false;
	}

	@Override
	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public void setOnEndListener(EndListener callback) {
		mEndListener = callback;
	}

	@Override
	public void start() {
		// A new animator each start, always counting up from 0.
		ValueAnimator animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// Integer mode truncates, so 99.6 shows as 99. Float mode uses two decimals in the
				// default locale, so 3.14159 shows as 3.14.
				setText(isInt ? String.valueOf((int) value) : String.format("%.2f", value));
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Called only if a listener was set before the animation ended.
				if (mEndListener != null) {
					mEndListener.onEndFinish();
				}
			}
		});
		animator.start();
	}
}
