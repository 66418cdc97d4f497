/*
 * Drives a ticket-purchase screen for one surrounding-tour line: on create it binds views, then
 * starts background loaders that hand results to a handler, and refreshViews fills price, feature
 * text, departure times and remaining tickets. The ticket count, unit price and an optional
 * voucher are combined into priceTotal and payAmount, which decide whether the pay button looks
 * active. Voucher choice comes back through onActivityResult with request code 1. Sharing goes
 * through the WeChat SDK from a bottom popup or from the dialog shown before payment, and a logout
 * broadcast receiver stays registered from onCreate until onDestroy.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.adapter.TimeListAdapter;
import com.weldelia.dodobusapk.login.LoginChecker;
import com.weldelia.json.AroundLineDetail;
import com.weldelia.json.AroundLinePoint;
import com.weldelia.json.Line;
import com.weldelia.json.LineImage;
import com.weldelia.json.OrderResult;
import com.weldelia.json.Vouchers;
import com.weldelia.utils.LoadingDialog;
import com.weldelia.utils.Logger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class SurroundingActivity extends LtbBaseActivity implements
		View.OnClickListener {
	/**
	 * Set to this in onCreate and used for toasts and the login checker, so those calls need
	 * onCreate to have run first.
	 */
	Activity context;
	private IWXAPI wxApi;
	private LinearLayout shareLayout;
	private TextView priceText;
	private RelativeLayout voucherLayout;
	private String firstFeature;
	private RelativeLayout pointLayout;
	private LinearLayout backLayout;
	private TextView titleText;
	private Toast toast;
	/**
	 * Replaced by lineDetail.getBasic() in refreshViews; index 0 supplies the unit price,
	 * description and selectedPoint.
	 */
	private List<AroundLinePoint> points = new ArrayList<AroundLinePoint>();
	/**
	 * Static fields such as this one are shared by every instance of the activity, so a new screen
	 * can see values left by an earlier one until it overwrites them.
	 */
	static String lineTitle = null;
	private LoadingDialog loadingDialog;
	private String voucherMoney = "";
	private boolean priceLoaded = false;
	int selectedVoucherIndex = -1;
	/**
	 * Unit price times ticket count, before any voucher; zero means no ticket is chosen, which
	 * greys the pay button.
	 */
	private float priceTotal = 0;
	/**
	 * Amount after the voucher is subtracted, never below zero; updateTotal and onActivityResult
	 * both write it.
	 */
	float payAmount = 0.0f;
	private TextView featureText;
	private ImageView decreaseButton;
	TextView countText;
	private ImageView increaseButton;
	TextView totalText;
	private TextView originText;
	private RelativeLayout timeLayout;
	TextView timeText;
	Button payButton;
 
	PopupWindow timePopup;
	private List<String> timeSlots = new ArrayList<String>();
	private LinearLayout shareFriendLayout;

	private Button agreementButton;
	private LinearLayout shareTimelineLayout;
	private PopupWindow sharePopup;
	static String userId = "";
 
	private CheckBox agreeCheckBox;
	private LinearLayout openLayout;
	private ListView timeListView;
	private TimeListAdapter timeAdapter;
	static String ticketType = "0";
	private TextView discountLabel;
	private TextView discountAmountText;
	static String lineType = "";
	AroundLineDetail lineDetail;
	Line line;
	/**
	 * Built with this activity at field initialisation and registered for the logout action in
	 * onCreate.
	 */
	private LogoutReceiver logoutReceiver = new LogoutReceiver(this);
	static String lineId = null;
 
	/**
	 * Handler and messenger share this instance, so background loaders can report back on the
	 * thread that created the handler.
	 */
	private Handler createHandler() {
		return new MessageHandler(this);
	}

	private AroundLinePoint selectedPoint;

	TextView originalPriceText;

	/**
	 * Reads the unit price back from priceText, so that text must hold a parseable float before
	 * the first count change; 3 tickets at "12.5" gives priceTotal 37.5.
	 */
	private void updateTotalByCount(int count) {
		float price = Float
				.valueOf(priceText.getText().toString());
		priceTotal = price * count;
		updateTotal();
	}

	/**
	 * Scans from the last character down and rejects on the first non-digit; an empty string
	 * passes because the loop never runs, and a leading sign or decimal point fails.
	 */
	public static boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * Rounds to two decimals through double: 12.345f becomes Math.round(1234.5) = 1235, then
	 * 12.35.
	 */
	private float roundToCents(float f) {
		return (float) (Math.round(100 * f) / 100.0);
	}

	private void loadUserVouchers() {
		// Runs the loader off the UI thread; results reach the screen only through the handler.
		Thread loadThread = new Thread(new LineDetailLoader(this));
		loadThread.start();
	}

	/**
	 * sceneOpt 0 sends to a chat session and 1 to the timeline; any other value leaves the
	 * request's default scene.
	 */
	private void shareToWeixin(int sceneOpt) {
		// 分享网页到微信

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "邀请好友乘车，即领10元代金券";
		msg.description = "注册就送300元优惠券，你来乘车我免单";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		// 缩小缩略图直到小于32KB
		while (true) {
			int old_y = thumb.getHeight();
			int old_x = thumb.getWidth();
			thumb = Bitmap.createScaledBitmap(thumb, old_x / 4, old_y / 4, true);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.PNG, 100, output);
			if (output.toByteArray().length < 32 * 1024) {
				msg.thumbData = output.toByteArray();
				break;
			}
		}
		Log.d("clickToShareButton", "bitmap size: " + msg.thumbData.length);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Current time in milliseconds serves as the request's transaction tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		if (sceneOpt == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (sceneOpt == 1) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		wxApi.sendReq(req);
	}

	private void showToast(String text) {
		// One Toast is reused, so rapid calls replace its text instead of queueing separate
		// toasts.
		if (toast == null) {
			toast = Toast.makeText(SurroundingActivity.this, text,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	final void loadPayInfo() {
		Thread infoLoader = new Thread(new PayInfoLoader(this));
		infoLoader.start();
	}

	private void loadLineWithDialog() {
		// The dialog is stored here and dismissed through the static LoadingDialog.dismissDialog
		// in refreshViews and onDestroy.
		loadingDialog = new LoadingDialog(this, "拼命加载中...", "连接超时");
		loadingDialog.showDialog();
		Thread lineThread = new Thread(new LineLoadTask(this));
		lineThread.start();
	}

	/**
	 * Must run after setContentView; every later method relies on these fields being non-null.
	 */
	private void bindViews() {
		scrollView = (ScrollView) findViewById(R.id.scroll);
		priceText = (TextView) findViewById(R.id.price);
		leftTicketText = (TextView) findViewById(R.id.ticket_leftNums);
		featureText = (TextView) findViewById(R.id.txt_feature);
		 
		timeLayout = (RelativeLayout) findViewById(R.id.time_layout);
		voucherLayout = (RelativeLayout) findViewById(R.id.bus_voucher_layout);
		pointLayout = (RelativeLayout) findViewById(R.id.point_layout);
		decreaseButton = (ImageView) findViewById(R.id.ticket_minus);
		countText = (TextView) findViewById(R.id.ticket_count);
		increaseButton = (ImageView) findViewById(R.id.ticket_plus);
		totalText = (TextView) findViewById(R.id.total);
		originText = (TextView) findViewById(R.id.origin);
		 
		timeText = (TextView) findViewById(R.id.time);
		payButton = (Button) findViewById(R.id.pay);
		originalPriceText = (TextView) findViewById(R.id.origin_price);
		discountLabel = (TextView) findViewById(R.id.voucher_label);
		discountAmountText = (TextView) findViewById(R.id.voucher);
		shareLayout = (LinearLayout) findViewById(R.id.activity_share_layout);
		shareLayout.setOnClickListener(this);
		voucherLayout.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		decreaseButton.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		agreementButton = (Button) findViewById(R.id.agreement);
		agreeCheckBox = (CheckBox) findViewById(R.id.agree_check);
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
		openLayout = (LinearLayout) findViewById(R.id.open_layout);
		agreementButton.setOnClickListener(this);
	}
	
	 
	/**
	 * The pay button's enabled state is only changed while openLayout is visible, that is when the
	 * line's open flag is "2"; otherwise the current state is kept, and updatePayButton then sets
	 * only the background from priceTotal.
	 */
	final void refreshViews() {
		if (line != null) {
			// 是否是开通路线
			if ("2".equals(line.getLine_is_open())) {
				openLayout.setVisibility(View.VISIBLE);
			} else {
				openLayout.setVisibility(View.GONE);
			}
		} else {
			openLayout.setVisibility(View.GONE);
		}
		// Posted rather than run directly so the scroll happens after the view has laid out the
		// new content.
		scrollView.post(new ScrollToTopTask(this));
		if ((openLayout.getVisibility() == View.VISIBLE)
				&& (agreeCheckBox.isChecked() == true)) {
			payButton.setEnabled(true);
			payButton.setBackgroundResource(R.drawable.pay_selector);
		} else if ((openLayout.getVisibility() == View.VISIBLE)
				&& (agreeCheckBox.isChecked() == false)) {
			payButton.setEnabled(false);
			payButton.setBackgroundResource(R.drawable.gray_paybtn);
		}
		updatePayButton();

		if (lineDetail != null) {
			points = lineDetail.getBasic();

			if (points != null && points.size() > 0) {

				AroundLinePoint aroundLinePoint = points.get(0);

				String price = aroundLinePoint.getLine_price();
				priceText.setText(price);
				// Count 0 gives priceTotal 0, so the total starts at zero until the user adds
				// tickets.
				updateTotalByCount(0);
				Bitmap firstIcon = BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_line);
				Bitmap middleIcon = BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_line);
				Bitmap lastIcon = BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_last_line);
				SpannableString iconText = new SpannableString("icon");
				SpannableString lastIconText = new SpannableString("icon");
				String description = aroundLinePoint.getLine_desc();
				// A description "a,b" appends [first icon]a, then [middle icon][last icon]b; each
				// icon is an ImageSpan laid over the four placeholder characters of "icon".
				if (description != null && !"".equals(description)) {
					String[] feature = description.split(",");
					for (int i = 0; i < feature.length; i++) {
						String f = feature[i];
						ImageSpan span = null;
						ImageSpan lastSpan = null;
						if (i == 0) {
							span = new ImageSpan(this, firstIcon,
									ImageSpan.ALIGN_BASELINE);
							firstFeature = f;
						} else {
							span = new ImageSpan(this, middleIcon,
									ImageSpan.ALIGN_BASELINE);
						}
						if (i == feature.length - 1) {
							lastSpan = new ImageSpan(this, lastIcon,
									ImageSpan.ALIGN_BASELINE);
						}
						// Spans cover characters 0 to 4, exactly the length of "icon", so the
						// image replaces the whole placeholder.
						iconText.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						if (i == feature.length - 1) {
							lastIconText.setSpan(lastSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						featureText.append(iconText);
						if (i == feature.length - 1) {
							featureText.append(lastIconText);
						}
						featureText.append(f);
					}
				}
				selectedPoint = points.get(0);
				// The loading dialog is only dismissed here, when at least one point arrived; with
				// no points it stays until onDestroy.
				LoadingDialog.dismissDialog();
			}
			timeSlots = lineDetail.getTimeTmp();
			if (timeSlots != null && timeSlots.size() > 0) {
				// The first slot is shown as the default departure time.
				timeText.setText(timeSlots.get(0));
			}
			
			String leftTicket = lineDetail.getLeftticket();
			if (leftTicket != null) {
				// The text is the stock count wrapped in one leading and one trailing character;
				// the plus-button handler strips those two to recover the number.
				leftTicketText.setText("剩"+leftTicket+"张");
			}
		}
	}

	final void loadTimeSlots() {
		
		new Thread(new TimeSlotLoader(this)).start();
	}

	private void updateTotal() {
		// With a voucher of "10" and priceTotal 30, total becomes 20.0; a voucher of "50" drives
		// it to 0, shown as "0" rather than a negative value.
		if (voucherMoney == null || "".equals(voucherMoney)) {
			payAmount = priceTotal;
			totalText.setText(priceTotal + "");
		} else {
			float total = priceTotal - Float.parseFloat(voucherMoney);
			total = roundToCents(total);
			if (total <= 0)  {
				payAmount = 0;
				totalText.setText("0");
			} else {
				payAmount = total;
				totalText.setText(Float.toString(payAmount));
			}
		}
		updatePayButton();
	}
	
	/**
	 * 1 when a non-zero total exists; the pay click reads it to choose between the warning toast
	 * and the share dialog.
	 */
	private int payable = 0;
	/**
	 * 更新支付按钮
	 */
	private void updatePayButton() {
		// Scales by 1000 and truncates, so any total under 0.001 counts as zero and avoids
		// comparing a float with zero directly.
		if ((int) (priceTotal * 1000) == 0) {
			payable = 0;
			payButton.setBackgroundResource(R.drawable.gray_paybtn);
		} else {
			payable = 1;
			payButton.setBackgroundResource(R.drawable.pay_selector);
		}
	}
	
	private boolean checkTicketSelected() {
		// Uses the same threshold as updatePayButton, so the voucher row and the pay button agree
		// on when a ticket is chosen.
		if ((int) (priceTotal * 1000) == 0) {
			Toast.makeText(SurroundingActivity.this, "请先选择车票！", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	final int getTicketCount() {
		// Throws NumberFormatException if countText does not hold an integer.
		return Integer.valueOf(countText.getText().toString());
	}

	final void resetPayButton() {
		payButton.setText("立即支付");
		payButton.setEnabled(true);
	}

	private void showTimePopup() {
		// Built once and reused; later calls only show it again, and its list adapter keeps the
		// timeSlots list that existed when it was built.
		if (timePopup == null) {
			View contentView = LayoutInflater.from(SurroundingActivity.this)
					.inflate(R.layout.timelist_layout, null);
			timeListView = (ListView) contentView.findViewById(R.id.time_list);
			timeAdapter = new TimeListAdapter(timeSlots, SurroundingActivity.this);
			timeListView.setAdapter(timeAdapter);
			timeListView.setOnItemClickListener(new TimeItemClickListener(this));
			timePopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			int screenHeight = getResources().getDisplayMetrics().heightPixels;
			// The popup takes one third of the screen height and is anchored to the bottom of the
			// root view.
			int popupHeight = screenHeight / 3;
			timePopup.setHeight(popupHeight);
			timePopup.setTouchable(true);
			timePopup.setFocusable(true);
			timePopup.setBackgroundDrawable(new ColorDrawable(
					android.R.color.transparent));
			timePopup.setAnimationStyle(R.style.Animation_Popup);

			timePopup.setOnDismissListener(new TimePopupDismissListener(this));
		}

		if (timePopup != null && !timePopup.isShowing()) {
			// Dims the window to 30 percent while the popup is up; the dismiss listener is wired
			// just above.
			setBackgroundAlpha(0.3f);
			View parent = findViewById(R.id.activity_surrounding_detail);
			timePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			// Refreshes the list after showing, so data changes made since the last show are
			// redrawn.
			timeAdapter.notifyDataSetChanged();
		}
	}

	private void showSharePopup() {
		// Same lazy build-once pattern as the time popup, with the two share rows wired to friend
		// and timeline listeners.
		if (sharePopup == null) {
			View contentView = LayoutInflater.from(SurroundingActivity.this)
					.inflate(R.layout.pop9_share, null);
			shareFriendLayout = (LinearLayout) contentView
					.findViewById(R.id.share_friend);
			shareTimelineLayout = (LinearLayout) contentView
					.findViewById(R.id.share_timeline);
			shareFriendLayout.setOnClickListener(new WeixinFriendShareListener(this));
			shareTimelineLayout.setOnClickListener(new WeixinTimelineShareListener(this));

			sharePopup = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			int screenHeight = getResources().getDisplayMetrics().heightPixels;
			int popupHeight = screenHeight / 3;
			sharePopup.setHeight(popupHeight);
			sharePopup.setTouchable(true);
			sharePopup.setFocusable(true);
			sharePopup.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ic_bg_share));
			sharePopup.setAnimationStyle(R.style.Animation_Popup);

			sharePopup.setOnDismissListener(new SharePopupDismissListener(this));
		}

		if (sharePopup != null && !sharePopup.isShowing()) {
			setBackgroundAlpha(0.3f);
			// Anchored to a different root view than the time popup, so both ids must exist in the
			// layout.
			View parent = findViewById(R.id.activity_detail_scroll_view);
			sharePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	PendingIntent pendingIntent;
	NotificationManager notificationManager;
	
	private void loadLineInfo() {
		new Thread(new LineInfoLoader(this)).start();
	}

	/**
	 * 设置背景的灰度
	 * 
	 * @param bright
	 */
	public void setBackgroundAlpha(final float bright) {
		// Changes alpha on the whole window's attributes, which dims everything under the popups;
		// 1.0 is fully opaque.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bright;
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1 matches the startActivityForResult call in the voucher-row click.
		case 1:
			if (resultCode == RESULT_OK) {
				voucherId = data.getStringExtra("voucherID");
				voucherMoney = data.getStringExtra("money");
				// An empty money extra clears the voucher: the total reverts to the per-ticket
				// total in mode 1 or the monthly price in mode 2, with no discount shown.
				if (voucherMoney == null || "".equals(voucherMoney)) {
					voucherApplied = false;
					
						if (priceMode == 1) {
							totalText.setText(priceTotal + "");
							payAmount = priceTotal;
						} else if (priceMode == 2) {
							totalText.setText(line.getLine_month_price());
							payAmount = Float.parseFloat(line.getLine_month_price());
						}
					
					discountLabel.setText("已优惠0元");
					discountAmountText.setText("0");
				}else {
					voucherApplied = true;
					discountLabel.setText("已优惠" + voucherMoney + "元");
					discountAmountText.setText(voucherMoney);
					// In mode 1 a voucher of 8 on a total of 5 gives 0, while 3 on 5 gives 2.0
					// after cent rounding.
					if (priceMode == 1) {
						if (Float.parseFloat(voucherMoney) >= priceTotal) {
							payAmount = 0;
							totalText.setText("0");
						} else {
							payAmount = priceTotal
									- Float.parseFloat(voucherMoney);
							payAmount = roundToCents(payAmount);
							totalText.setText(Float.toString(payAmount));
						}
					} else if (priceMode == 2) {
						if (Float.parseFloat(voucherMoney) >= Float
								.parseFloat(line.getLine_month_price())) {
							payAmount = 0;
							totalText.setText("0");
						} else {
							payAmount = Float.parseFloat(line
									.getLine_month_price()) - Float.parseFloat(voucherMoney);
							payAmount = roundToCents(payAmount);
							totalText.setText(Float.toString(payAmount));
						}
					}
				}
				updatePayButton();
			}
			break;
		 
		}
	}

	TextView leftTicketText;

	OrderResult orderResult;
	ScrollView scrollView;
	Timer timer;
	/**
	 * Static, so the pricing mode is shared by all instances; 1 selects per-ticket pricing and 2
	 * the monthly price in onActivityResult.
	 */
	private static int priceMode = 1;
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ticket_plus:
			int ticketCount = Integer.valueOf(countText.getText().toString());
			String leftTicketNum = leftTicketText.getText().toString();
			// With "5" remaining and a count of 5, the sum 6 exceeds 5, the count drops to 4 and
			// the +1 below sets it back to 5, so the count cannot pass the remaining stock.
			int leftTicket = Integer.valueOf(leftTicketNum.substring(1, leftTicketNum.length() - 1));
			if (ticketCount + 1 > leftTicket) {
				ticketCount -= 1;
			}
			countText.setText(String.valueOf(ticketCount + 1));
			updateTotalByCount(ticketCount + 1);
			break;
		case R.id.ticket_minus:
			int count = Integer.valueOf(countText.getText().toString());
			// Clamped at zero so repeated presses never make a negative count.
			count = count - 1 < 0 ? 0 : count - 1;
			countText.setText(String.valueOf(count));
			updateTotalByCount(count);
			break;
		case R.id.agreement:
			Intent intent = new Intent(this, PurchaseAgreement.class);
			startActivity(intent);
			break;
		case R.id.time_layout:
			showTimePopup();
			break;
		case R.id.activity_share_layout:
			// Checked before the popup is built, so nothing is shown when the client app is
			// absent.
			if (!wxApi.isWXAppInstalled()) {
				Toast.makeText(context, "您还未安装微信客户端",
						Toast.LENGTH_SHORT).show();
				return;
			}
			showSharePopup();
			break;
		case R.id.pay:
			//未登录用户禁止提交订单。 
			// Ordering requires login; the checker handles the not-logged-in case and this click
			// ends.
			if (!LoginChecker.getInstance(context).checkLogin()) {
				return;
			}
			// Blocks ordering while the total is zero; otherwise the share dialog is shown and its
			// three images get listeners that receive the dialog.
			if (payable == 0) {
				Toast.makeText(context, "请先选择车票！", Toast.LENGTH_SHORT)
						.show();
			} else {
				View shareDialogView = getLayoutInflater().inflate(
						R.layout.pay_share_dialog, null);
				AlertDialog shareDialog = new AlertDialog.Builder(
						SurroundingActivity.this).setView(shareDialogView)
						.create();
				shareDialog.show();
				ImageView shareText = (ImageView) shareDialogView
						.findViewById(R.id.share_text);
				ImageView shareWeixinFriend = (ImageView) shareDialogView
						.findViewById(R.id.share_weixin_friend);
				ImageView shareWeixinTimeline = (ImageView) shareDialogView
						.findViewById(R.id.share_weixin_timeline);
				shareText.setOnClickListener(new ShareDialogConfirmListener(this, shareDialog));
				shareWeixinFriend.setOnClickListener(new ShareDialogFriendListener(this, shareDialog));
				shareWeixinTimeline.setOnClickListener(new ShareDialogTimelineListener(this, shareDialog));
			}
			break;
		case R.id.bus_voucher_layout:
			// 检查购票数量是否选择
			if (checkTicketSelected()) {
				//未登录用户禁止选择现金券。
				if (!LoginChecker.getInstance(context).checkLogin()) {
					return;
				}
				if (vouchers != null) {
					// 选择拼车券
					Intent voucherIntent = new Intent(SurroundingActivity.this,
							MyVouchersActivity.class);
					voucherIntent.putExtra("userID", userId);
					voucherIntent.putExtra("type", 1);
					voucherIntent.putExtra("voucherType", voucherType);
					// Passes the pre-voucher total, which the chooser receives alongside the
					// ticket and line types.
					voucherIntent.putExtra("totalOrderMoney", priceTotal);
					voucherIntent.putExtra("ticket_type", ticketType);
					voucherIntent.putExtra("line_type", lineType);
					// The result comes back to onActivityResult under request code 1.
					startActivityForResult(voucherIntent, 1);
					Logger.log("AirportLineDetail", "voucherList not null");
				} else {
					Toast.makeText(context, "您暂时没有代金券", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, since window features cannot be requested after content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.surrounding_detail);
		SharedPreferences preferences = getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = preferences.getString("token", "");
		titleText = (TextView) findViewById(R.id.top_title_txt);
		titleText.setText("周边游");
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(new BackClickListener(this));

		Intent intent = getIntent();
		lineId = intent.getStringExtra("line_id");
		lineType = intent.getStringExtra("lineType");
		voucherType = intent.getIntExtra("voucherType", -1);
		orderId = intent.getStringExtra("Order_id");

		if (orderId == null || "".equals(orderId)) {
			// An absent or empty order id is stored as "0" so later code never sees null here.
			orderId = "0";
		}
		// Created before the loaders start, since their threads report through this handler and
		// messenger.
		handler = createHandler();
		messenger = new Messenger(handler);
		context = this;
		ticketType = "0";
		
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		
		// Views are bound before loading starts so handler callbacks can update them.
		bindViews();
		loadLineWithDialog();
		loadLineInfo();
		IntentFilter logoutFilter = new IntentFilter();
		logoutFilter.addAction("com.package.ACTION_LOGOUT");
		// Registered once here and unregistered in onDestroy.
		registerReceiver(logoutReceiver, logoutFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		LoadingDialog.dismissDialog();
		super.onDestroy();
	}

	final Date now = new Date(System.currentTimeMillis());
	@Override
	protected void onResume() {
	 
		super.onResume();

		// The payButton check protects against a flag set before the views exist; the flag clears
		// only once the reset has happened.
		if (needsRefresh) {
			if (payButton != null) {
				resetPayButton();
				needsRefresh = false;
			}
		}

		// User id and token are re-read on every resume, so a login done in another screen takes
		// effect on return.
		SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = preferences.getString("userID", "");
		token = preferences.getString("token", "");

		loadUserVouchers();
		// Vouchers are fetched only for a logged-in user who has none cached; with no user id the
		// handler gets message -7 instead.
		if (userId != null && !"".equals(userId)
				&& (vouchers == null || (vouchers != null && vouchers.size() == 0))) {
			new Thread(new VoucherLoader(this)).start();
		}
		else if (userId == null || "".equals(userId)) {
			handler.sendEmptyMessage(-7);
		}
	}

	/**
	 * Stays null until loaded; the voucher row treats null as having no vouchers.
	 */
	ArrayList<Vouchers> vouchers = null;
	public String shareTitle = null;
	public static boolean shareEnabled = false;
	public static String infoText = "";
	String token;
	Handler handler;
	Messenger messenger;
	int state = 0;
	boolean voucherApplied = false;
	/**
	 * Defaults to "0", the same value onCreate uses when no order id is passed.
	 */
	String orderId = "0";
	boolean submitting = false;
	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	ArrayList<LineImage> lineImages = new ArrayList<LineImage>();
	ArrayList<LineImage> cachedLineImages = new ArrayList<LineImage>();
	ArrayList<String> imageUrls = new ArrayList<String>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	String orderInfo = null;
	String voucherId = "";
	private int voucherType = -1;
	/**
	 * Set elsewhere to make the next onResume restore the pay button's label and enabled state.
	 */
	boolean needsRefresh = false;
	String shareUrl = "";
}
