/*
 * Declares the button ids and the listener interfaces through which BottomDialog reports button
 * clicks, cancels and dismissals.
 */
package com.weldelia.dudubusapk.utils;

public interface DialogCallbacks {
	/**
	 * These values arrive as whichButton in ButtonClickListener; BottomDialog passes TOP, CENTER
	 * or BOTTOM.
	 */
	final int BUTTON_CENTER = -1;
	
	final int BUTTON_BOTTOM = -2;
	
	final int BUTTON_NEUTRAL = -3;
	
	final int BUTTON_TOP = -4;
	
	interface ButtonClickListener {
		void onButtonClick(BottomDialog dialog, int whichButton);
	}

	interface CancelListener {
		void onCancel(BottomDialog dialog);
	}

	interface DismissListener {
		void onDismiss(BottomDialog dialog);
	}

	public abstract void dismiss();

	public abstract void cancel();
}
