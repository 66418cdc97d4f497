/*
 * Builds and shows a dialog pinned to the bottom of the screen with up to three text buttons. The
 * Builder setters write labels, colors, listeners and cancel flags straight into one
 * BottomDialog's fields. create() then inflates the layout and applies those fields, so every
 * setter must run before create() or show(). The instance registers itself as the Dialog's click,
 * dismiss, cancel and key listener and forwards each event to the matching DialogCallbacks
 * listener. show(), dismiss() and cancel() all work on the Dialog that createDialog() stored.
 */
package com.weldelia.dudubusapk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;

public class BottomDialog implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener,
		DialogInterface.OnKeyListener, View.OnClickListener {
	private Context context;
	private Dialog dialog;
	private TextView topView, centerView, bottomView;
	private View dividerView;
	private CharSequence topLabel, bottomLabel, centerLabel;
	private int topColor, bottomColor, centerColor;
	private DialogCallbacks.ButtonClickListener topListener, bottomListener, centerListener;
	private DialogCallbacks.DismissListener dismissListener;
	private DialogCallbacks.CancelListener cancelListener;
	private DialogInterface.OnKeyListener keyListener;

	private boolean cancelable;
	private boolean canceledOnTouchOutside;

	public BottomDialog(Context context) {
		// Integer.MIN_VALUE means "no color set", so createDialog keeps the layout's own text
		// color for any button whose color was never given; a real color equal to 0x80000000 would
		// be treated the same way.
		topColor = bottomColor = centerColor = Integer.MIN_VALUE;
		this.cancelable = true;
		this.canceledOnTouchOutside = true;
		this.context = context;
	}

	/** 展示底部对话框 */
	public void show() {
		// The dialog field is only assigned in createDialog, so calling show() before create()
		// throws NullPointerException.
		this.dialog.show();
		Window window = this.dialog.getWindow();
		// With the decor padding removed and the width at MATCH_PARENT, the content spans the full
		// screen width, and Gravity.BOTTOM pins it to the bottom edge.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	/** 创建并配置对话框 */
	private Dialog createDialog() {
		Dialog dialog = new Dialog(this.context, R.style.BottomDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.common_bottom_dialog, null);
		dialog.setContentView(layout);

		this.topView = (TextView) layout.findViewById(R.id.top_txt);
		this.centerView = (TextView) layout.findViewById(R.id.center_txt);
		this.bottomView = (TextView) layout.findViewById(R.id.bottom_txt);
		this.dividerView = layout.findViewById(R.id.line_v);

		// A null or empty top label hides the top button completely, so it takes no space.
		if (!TextUtils.isEmpty(this.topLabel)) {
			this.topView.setText(this.topLabel);
		} else {
			this.topView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(this.centerLabel)) {
			this.centerView.setText(this.centerLabel);
		} else {
			// Without a center label, the center button and its divider are hidden together, so no
			// stray line is left between the top and bottom buttons.
			this.centerView.setVisibility(View.GONE);
			this.dividerView.setVisibility(View.GONE);
		}

		// The bottom button is never hidden; with an empty label it keeps the text from the
		// layout.
		if (!TextUtils.isEmpty(this.bottomLabel)) {
			this.bottomView.setText(this.bottomLabel);
		}

		if (this.topColor != Integer.MIN_VALUE) {
			this.topView.setTextColor(this.topColor);
		}

		if (this.centerColor != Integer.MIN_VALUE) {
			this.centerView.setTextColor(this.centerColor);
		}

		if (this.bottomColor != Integer.MIN_VALUE) {
			this.bottomView.setTextColor(this.bottomColor);
		}

		// All three buttons share this instance as their listener, and onClick tells them apart by
		// reference.
		this.topView.setOnClickListener(this);
		this.centerView.setOnClickListener(this);
		this.bottomView.setOnClickListener(this);

		dialog.setOnDismissListener(this);
		dialog.setOnCancelListener(this);
		dialog.setOnKeyListener(this);

		// The cancel flags are read from the fields at build time, so Builder calls made after
		// create() do not change this Dialog.
		dialog.setCancelable(this.cancelable);
		dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);

		this.dialog = dialog;
		return dialog;
	}

	/** 关闭对话框 */
	public void dismiss() {
		// Any exception from the Dialog, including the NullPointerException when create() was
		// never called, is printed and swallowed rather than passed to the caller.
		try {
			this.dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 取消对话框 */
	public void cancel() {
		try {
			this.dialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Top and center clicks leave the dialog open, so their listeners must call dismiss()
		// themselves if they want it closed. A bottom click always dismisses the dialog, even when
		// no bottom listener is set.
		if (v == this.topView) {
			if (this.topListener != null) {
				this.topListener.onButtonClick(this,
						DialogCallbacks.BUTTON_TOP);
			}
		} else if (v == this.centerView) {
			if (this.centerListener != null) {
				this.centerListener.onButtonClick(this,
						DialogCallbacks.BUTTON_CENTER);
			}
		} else if (v == this.bottomView) {
			dismiss();

			if (this.bottomListener != null) {
				this.bottomListener.onButtonClick(this,
						DialogCallbacks.BUTTON_BOTTOM);
			}
		}

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.dismissListener != null) {
			this.dismissListener.onDismiss(this);
		}

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.cancelListener != null) {
			this.cancelListener.onCancel(this);
		}

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false when no key listener is set lets the Dialog handle the key itself, so
		// Back still cancels when the dialog is cancelable.
		return this.keyListener != null ? this.keyListener.onKey(dialog,
				keyCode, event) : false;
	}

	/** 对话框创建助手 */
	public static class Builder {
		/**
		 * Every setter writes into this one instance. Each create() call builds a fresh Dialog,
		 * replaces the stored one and returns the same BottomDialog.
		 */
		private BottomDialog dialog;
		protected Context context;

		public Builder(Context context) {
			this.context = context;
			this.dialog = new BottomDialog(context);
		}

		/**
		 * The resource-id overloads resolve the string through the builder's context and then
		 * delegate to the CharSequence overloads.
		 */
		public Builder setTopButton(int id,
				DialogCallbacks.ButtonClickListener listener) {
			return setTopButton(this.context.getResources().getString(id),
					listener);
		}

		public Builder setTopButton(CharSequence label,
				DialogCallbacks.ButtonClickListener listener) {
			this.dialog.topLabel = label;
			this.dialog.topListener = listener;
			return this;
		}

		public Builder setCenterButton(@StringRes int id,
				DialogCallbacks.ButtonClickListener listener) {
			return setCenterButton(this.context.getResources().getString(id),
					listener);
		}

		public Builder setCenterButton(CharSequence label,
				DialogCallbacks.ButtonClickListener listener) {
			this.dialog.centerLabel = label;
			this.dialog.centerListener = listener;
			return this;
		}

		public Builder setBottomButton(int id,
				DialogCallbacks.ButtonClickListener listener) {
			return setBottomButton(this.context.getResources().getString(id),
					listener);
		}

		public Builder setBottomButton(CharSequence label,
				DialogCallbacks.ButtonClickListener listener) {
			this.dialog.bottomLabel = label;
			this.dialog.bottomListener = listener;
			return this;
		}

		public Builder setTopColor(int color) {
			this.dialog.topColor = color;
			return this;
		}

		public Builder setCenterColor(int color) {
			this.dialog.centerColor = color;
			return this;
		}

		public Builder setBottomColor(int color) {
			this.dialog.bottomColor = color;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.dialog.cancelable = cancelable;
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.dialog.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		public Builder setCancelListener(DialogCallbacks.CancelListener listener) {
			this.dialog.cancelListener = listener;
			return this;
		}

		public Builder setDismissListener(
				DialogCallbacks.DismissListener listener) {
			this.dialog.dismissListener = listener;
			return this;
		}

		/**
		 * create() builds the dialog without showing it; show() is create() followed by
		 * BottomDialog.show().
		 */
		public BottomDialog create() {
			this.dialog.createDialog();
			return this.dialog;
		}

		public BottomDialog show() {
			BottomDialog ret = create();
			ret.show();
			return ret;
		}
	}
}
