/*
 * A full-screen overlay that dims the screen except for a round hole over a target view, with a
 * title, a description and a button. show waits delay ms, then builds the children in setupViews
 * and adds the view to the decor, but only while it has no parent. setupViews sets the hole's
 * centre and radius and places the text below or above it. onDraw paints the dimmed area with a
 * hole; the button removes the overlay and calls the callback.
 */
package com.weldelia.dudubusapk.view.widget.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 新手提示层：遮住整个界面，在目标控件处留出圆形空洞，显示说明和按钮
 */
public class ShowTipsView extends LinearLayout {

	/**
	 * These package-private fields are filled by ShowTipsBuilder before show.
	 */
	View target;
	String title;
	String description;
	String buttonText = "知道了";
	int delay;
	/**
	 * A percentage, 0 to 100.
	 */
	int backgroundAlpha = 70;
	int type;
	int closeButtonColor = Color.WHITE;
	int closeButtonTextColor = Color.BLACK;

	private ShowTipsViewInterface callback;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	/**
	 * The hole's centre and radius, in decor coordinates; they stay 0 without a target.
	 */
	private float cx;
	private float cy;
	private float radius;

	public ShowTipsView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setWillNotDraw(false);
		// Taking clicks keeps touches from reaching the views under the overlay.
		setClickable(true);
	}

	public void setCallback(ShowTipsViewInterface callback) {
		this.callback = callback;
	}

	public void show(Activity activity, int type) {
		this.type = type;
		show(activity);
	}

	/**
	 * 延迟delay毫秒后加到界面最上层
	 */
	public void show(final Activity activity) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
				// The parent check adds the overlay only once, even if show is called again.
				if (getParent() == null) {
					setupViews(decor);
					decor.addView(ShowTipsView.this, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
		}, delay);
	}

	private void setupViews(ViewGroup decor) {
		float density = getResources().getDisplayMetrics().density;
		int[] location = new int[2];
		int[] decorLocation = new int[2];
		decor.getLocationOnScreen(decorLocation);
		if (target != null) {
			target.getLocationOnScreen(location);
			// Relative to the decor, so it matches this view's coordinates once it is added at the
			// decor's origin.
			cx = location[0] - decorLocation[0] + target.getWidth() / 2f;
			cy = location[1] - decorLocation[1] + target.getHeight() / 2f;
			// A 100x40 target at density 2 gets radius 50 + 16 = 66.
			radius = Math.max(target.getWidth(), target.getHeight()) / 2f + 8 * density;
		}
		// 目标在上半屏时说明放在其下方，否则放在上方
		boolean below = cy < decor.getHeight() / 2f;
		// The hole's bottom edge when the text goes below it, its top edge otherwise.
		int margin = (int) (cy + (below ? radius : -radius));
		if (below) {
			// cy 300, radius 66, density 2: the top padding is 366 + 32 = 398.
			setPadding(0, margin + (int) (16 * density), 0, 0);
			setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		} else {
			// Decor height 1920, cy 1500, radius 66: margin 1434, so the bottom padding is 1920 -
			// 1434 + 32 = 518.
			setPadding(0, 0, 0, decor.getHeight() - margin + (int) (16 * density));
			setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		}
		// A null or empty title or description adds no text view.
		if (title != null && title.length() > 0) {
			addText(title, 20);
		}
		if (description != null && description.length() > 0) {
			addText(description, 16);
		}
		Button button = new Button(getContext());
		button.setText(buttonText);
		button.setBackgroundColor(closeButtonColor);
		button.setTextColor(closeButtonTextColor);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the overlay closes it; the callback runs afterwards.
				if (getParent() != null) {
					((ViewGroup) getParent()).removeView(ShowTipsView.this);
				}
				if (callback != null) {
					callback.gotItClicked();
				}
			}
		});
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private void addText(String text, int size) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextSize(size);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		// With even-odd filling, the circle lies inside the rect and is covered twice, so it stays
		// unpainted and forms the hole.
		path.setFillType(Path.FillType.EVEN_ODD);
		path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		if (target != null) {
			path.addCircle(cx, cy, radius, Path.Direction.CW);
		}
		// For example, 70% gives 70 x 255 / 100 = 178.
		paint.setColor(Color.argb(backgroundAlpha * 255 / 100, 0, 0, 0));
		canvas.drawPath(path, paint);
	}
}
