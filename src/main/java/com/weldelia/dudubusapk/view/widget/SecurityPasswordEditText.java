/*
 * Six-digit payment password input. A row of six bordered cells sits under an EditText that is the
 * same size but invisible, so the EditText takes the touches and the typing. Each text change
 * stores the text in psw, shows a dot in the first psw.length() cells and reports the value once
 * six digits are entered.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 六位支付密码输入框：每位显示为圆点，输满六位时回调
 */
public class SecurityPasswordEditText extends RelativeLayout {

	private static final int PSW_LENGTH = 6;

	/** 接收输入的EditText，盖在格子上方且不可见 */
	public EditText mEditText;
	/** 当前输入的密码 */
	public String psw = "";

	/**
	 * One cell per digit, filled in order by the text watcher.
	 */
	private TextView[] cells = new TextView[PSW_LENGTH];
	private SecurityEditCompleListener securityEditCompleListener;

	public interface SecurityEditCompleListener {
		public void onNumCompleted(String num);
	}

	public SecurityPasswordEditText(Context context) {
		this(context, null);
	}

	public SecurityPasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each cell is 45dp square.
		int cellSize = (int) (45 * context.getResources().getDisplayMetrics().density);

		LinearLayout cellLayout = new LinearLayout(context);
		// One drawable serves as the background for every cell.
		GradientDrawable border = new GradientDrawable();
		border.setStroke(1, Color.GRAY);
		border.setColor(Color.WHITE);
		for (int i = 0; i < PSW_LENGTH; i++) {
			cells[i] = new TextView(context);
			cells[i].setGravity(Gravity.CENTER);
			cells[i].setTextColor(Color.BLACK);
			cells[i].setTextSize(20);
			cells[i].setBackgroundDrawable(border);
			cellLayout.addView(cells[i], new LinearLayout.LayoutParams(cellSize, cellSize));
		}
		// The cell row is added first so that the EditText added later lies on top of it.
		addView(cellLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mEditText = new EditText(context);
		// Brings up a numeric keyboard with password input.
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Limits the input to six characters, so psw never gets longer.
		mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PSW_LENGTH)});
		mEditText.setBackgroundColor(Color.TRANSPARENT);
		// The text is transparent and the cursor hidden, so only the dots in the cells are
		// visible.
		mEditText.setTextColor(Color.TRANSPARENT);
		mEditText.setCursorVisible(false);
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				psw = s.toString();
				for (int i = 0; i < PSW_LENGTH; i++) {
					// Example: three digits entered show dots in cells 0 to 2 and leave cells 3 to
					// 5 empty.
					cells[i].setText(i < psw.length() ? "●" : "");
				}
				// Fires each time the length reaches six, so deleting one digit and typing another
				// reports again.
				if (psw.length() == PSW_LENGTH && securityEditCompleListener != null) {
					securityEditCompleListener.onNumCompleted(psw);
				}
			}
		});
		// Sized like the whole cell row, 6 x 45dp by 45dp, so a touch on any cell focuses it.
		addView(mEditText, new LayoutParams(cellSize * PSW_LENGTH, cellSize));
	}

	public void setSecurityEditCompleListener(SecurityEditCompleListener listener) {
		securityEditCompleListener = listener;
	}
}
