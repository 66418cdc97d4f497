/*
 * Drives the booking screen for an airport express line. It loads line, order and voucher data on
 * background tasks and fills the station, departure time, date and left-ticket views. It lets the
 * user set adult and child counts, apply a voucher, pay, or share to WeChat. The unit price and
 * the ticket counts live only as TextView text and are parsed back whenever needed, so
 * calculatePrice, updatePayAmount and updatePayButton must run after any count, price or discount
 * change to keep totalPrice, payAmount and the pay button in step. Static fields such as userId
 * and lineType are shared across instances and are set in onCreate and onResume, and a voucher
 * chosen from the list returns through onActivityResult with request code 1.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.LinePointAdapter;
import com.weldelia.dudubusapk.adapter.LineTimeAdapter;
import com.weldelia.dudubusapk.json.AirportBaseTicket;
import com.weldelia.dudubusapk.json.AirportLeftTicket;
import com.weldelia.dudubusapk.json.AirportLine;
import com.weldelia.dudubusapk.json.AirportLineAllLineID;
import com.weldelia.dudubusapk.json.AirportLinePoint;
import com.weldelia.dudubusapk.json.LineImage;
import com.weldelia.dudubusapk.json.OrderResult;
import com.weldelia.dudubusapk.json.Vouchers;
import com.weldelia.dudubusapk.utils.LoadingDialog2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.widget.LoginDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Implements OnClickListener itself, so a single onClick switch on the view id serves buttons,
 * rows and popup controls; the helper listeners and tasks receive this instance in their
 * constructors.
 */
@SuppressWarnings("deprecation")
public class AirportLineDetailActivity extends LtbBaseActivity implements
		OnClickListener {

	/**
	 * Static, so it outlives any one screen; onCreate resets it to "0" on each open, and it is
	 * passed to the voucher list as ticket_type.
	 */
	static String defaultTicketType = "0";
	 ScrollView scrollView;

	/** 标题 */
	private TextView titleView;
	private LoadingDialog2 loadingDialog;
	/** 所选站点 */
	TextView siteText;
	/** 车票价钱 */
	TextView priceText;
	/** 剩余票量 */
	TextView leftTicketText;
	/** 余票日期 */
	TextView dateText;
	/** 上车或下车站点标签 */
	TextView takeBusLabel;
	/** 站点标识 */

	private TextView siteLabel;
	/** 支付总金额 */
	TextView payAmountText;
	/** 选择乘车时间 */
	TextView departureTimeText;
	/** 成人数量 */
	TextView adultCountText;
	TextView priceHintText;

	TextView childCountText;
	/** 优惠金额 */
	TextView discountAmountText;

	Button payButton;
	/** 添加优惠券 */
	private TextView applyVoucherView;
	/** 输入优惠码*/
	EditText voucherInput;
	/**
	 * Reloaded from SharedPreferences on every onResume; when it is empty, onResume sends message
	 * -7 to the handler instead of loading vouchers.
	 */
	static String userId = "";// 用户ID
	/**
	 * Set from the intent's lineType extra in onCreate and forwarded to the voucher list as
	 * line_type.
	 */
	static String lineType = "";
	/**
	 * Set from the intent's line_id extra in onCreate.
	 */
	static String lineId = null;
	public static String extraText = "";
	private Button agreementButton;
	private CheckBox agreementCheckBox;
	private Drawable enabledIcon;
	private Drawable disabledIcon;
	private Drawable selectedIcon;
	private ImageView adultMinusIcon;
	private ImageView adultPlusIcon;
	private ImageView childMinusIcon;
	private ImageView childPlusIcon;
	private ImageView childToggleIcon;
	private LinearLayout backLayout;

	private RelativeLayout childLayout;

	private RelativeLayout lineLayout;
	private RelativeLayout dateLayout;
	private RelativeLayout sitePickerLayout;
	
	private LinearLayout shareLayout;

	PopupWindow linePopup;
	private ListView linePopupList;
	LineTimeAdapter linePopupAdapter;

	private RelativeLayout voucherLayout;
	/** 优惠金额说明 */
	private TextView discountText;

	PopupWindow sitePopup;
	private ListView sitePopupList;
	private LinePointAdapter sitePopupAdapter;

	/** 车站线路信息*/
	List<AirportLinePoint> linePoints = new ArrayList<AirportLinePoint>();
	/**
	 * Holds the points from linePoints whose price is non-zero, filled by fillLineData; the site
	 * popup's adapter is built on this list, so points added later appear after
	 * notifyDataSetChanged.
	 */
	private List<AirportLinePoint> availablePoints = new ArrayList<AirportLinePoint>();
	/**
	 * Departure options, replaced by fillLineData with the line's all_line_id list; the time row
	 * will not open its popup while this is null or empty.
	 */
	List<AirportLineAllLineID> allLines = new ArrayList<AirportLineAllLineID>();
	List<AirportLineAllLineID> allLinesBackup = new ArrayList<AirportLineAllLineID>();
	List<AirportLineAllLineID> allLinesExtra = new ArrayList<AirportLineAllLineID>();

	/** 线路信息 */

	AirportLine airportLine;
	/**
	 * Left pointing at the last entry fillLineData examined while searching allLines.
	 */
	AirportLineAllLineID selectedLine;
	AirportLeftTicket leftTicket;
	AirportLinePoint selectedPoint;
	OrderResult orderResult;
	Timer timer;

	IWXAPI wxApi;


	int selectedPosition = 0;

	String token;

	/** 儿童票是否被添加了 */
	private boolean childEnabled = false;
	/**
	 * Pre-discount total, written only by calculatePrice; the pay-button and ticket checks treat
	 * it as zero when totalPrice * 1000 truncates to 0.
	 */
	private float totalPrice = 0.0f;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");
	/** 当前日期 */
	final Date now = new Date(System.currentTimeMillis());
	public String pendingOrderId = null;
	/** 日期选择 */
	DatePickerDialog datePicker;
	Handler handler;

	Activity activity;
	
	String selectedLineId;
	
	private String selectedSiteName;
	String lineInfo;
	int selectedIndex = -1;

	
	LTBAlertDialog alertDialog;
	
	
	/**
	 * A null list means none has been loaded: the voucher row then only shows a toast, and
	 * onResume fetches again while it is null or empty.
	 */
	ArrayList<Vouchers> vouchers = null;
	/**
	 * Amount after the discount, clamped at 0 where it is set here; a value of 0 or less makes the
	 * pay button show a confirm dialog instead of the payment chooser.
	 */
	float payAmount = 0;
	boolean hasVoucher = false;
	/**
	 * Becomes "0" when the intent has no Order_id extra or an empty one.
	 */
	String orderId = "0";
    boolean isPaying = false;
    private boolean isLoggedIn = false;
    /**
     * Registered in onCreate for the logout action and unregistered in onDestroy.
     */
    private LogoutReceiver logoutReceiver = new LogoutReceiver(this);
	/**
	 * Decimal text of the chosen voucher's value, set in onActivityResult; empty means no
	 * discount, otherwise it goes through BigDecimal and parseFloat, so it must be numeric.
	 */
	private String discountMoney = "";
	private String selectedPrice=null;
	String shareUrl = "";
	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	ArrayList<LineImage> lineImages = new ArrayList<LineImage>();
	ArrayList<LineImage> lineImagesExtra = new ArrayList<LineImage>();
	ArrayList<String> imageUrls = new ArrayList<String>();
	
	/** 当前显示的弹出式窗口是哪一个 0代表point  1代表line*/
	private int popupTarget = 0;
	/** 是否可以点击支付按钮  1可用 0禁用*/
	private int payEnabledState = 0;
	
	private Toast toast;
	private PopupWindow sharePopup;
	private LinearLayout shareFriendLayout;
	private LinearLayout shareTimelineLayout;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	/** 当前activity是否需要刷新 */
	boolean needRefresh = false;
	/** 优惠券id */
	String voucherId = "";
	/** 
	 * 优惠券类型*/
	private int voucherType = -1;
	int pageIndex = 1;
	
    /**
     * Builds the MessageHandler that background work posts to; onCreate calls it before starting
     * any loader thread.
     */
    private Handler createHandler() {
    	return new MessageHandler(this);
    }
    
    /** 
     * 微信分享
     */
    private void shareToWeChat(int scene) {
		String webpageUrl = shareUrl;
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "邀请好友乘车，即领10元代金券";
		msg.description = "注册就送300元优惠券，你来乘车我免单";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon72_wx_logo);
		// Each pass quarters both sides of the current thumbnail and re-encodes it as PNG at full
		// quality, ending only once the bytes are under 32 KB; for example a 288×288 bitmap
		// becomes 72×72 on the first pass and 18×18 on the second.
		do {
			int width = thumb.getWidth();
			int height = thumb.getHeight();
			thumb = Bitmap.createScaledBitmap(thumb, width / 4, height / 4,
					true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
			if (baos.toByteArray().length < 32 * 1024) {
				msg.thumbData = baos.toByteArray();
				break;
			}
		} while (true);
		Log.d("clickToShareButton",
				"bitmap size: " + msg.thumbData.length);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Scene 0 shares to a chat session and 1 to the timeline; any other value leaves req.scene
		// as this method found it.
		if (scene == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (scene == 1) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		wxApi.sendReq(req);
	}

	/**
	 * Reads the adult unit price from priceText and multiplies it by the counts with BigDecimal.
	 * Each child pays half fare, with the children's combined amount rounded up to a whole unit:
	 * at a price of 25.5, 2 adults and 1 child give 51.0 + ceil(12.75) = 64.0. The result is
	 * stored in totalPrice and passed on through updatePayAmount. priceText must hold a number, or
	 * Float.valueOf throws.
	 */
	final void calculatePrice(int adultCount, int childCount) {
		float adultPriceTotal = 0;
		float childPriceTotal = 0;
		float adultPrice = Float.valueOf(priceText.getText().toString());
		BigDecimal adultBigNum = new BigDecimal(Integer.toString(adultCount));
		BigDecimal childBigNum = new BigDecimal(Integer.toString(childCount));
		// Float.toString gives the shortest decimal text, so BigDecimal sees 25.5 rather than the
		// float's full binary expansion.
		BigDecimal priceBigNum = new BigDecimal(Float.toString(adultPrice));
		adultPriceTotal = adultBigNum.multiply(priceBigNum).floatValue();
		childPriceTotal = (float) Math
				.ceil(childBigNum
						.multiply(priceBigNum)
						.divide(new BigDecimal(Integer.toString(2)))
						.floatValue());
		BigDecimal adultBigNumPrice = new BigDecimal(
				Float.toString(adultPriceTotal));
		BigDecimal childBigNumPrice = new BigDecimal(
				Float.toString(childPriceTotal));
		totalPrice = adultBigNumPrice.add(childBigNumPrice).floatValue();
		LogUtil.log("AirportLineDetail", "成人总票价="+adultBigNumPrice+",儿童总票价="+childBigNumPrice+",总票价="+totalPrice);
		updatePayAmount();
	}

	public static boolean isBusy = false;
	/**
	 * Scans from the last character back. An empty string returns true, a null one throws, and
	 * Character.isDigit also accepts digits from other scripts.
	 */
	public static boolean isNumeric(String str) {
		int i = str.length();
		while (--i >= 0) {
			if (!Character.isDigit(str.charAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * Rounds to two decimals through Math.round: 7.456 becomes 745.6, rounds to 746 and returns
	 * 7.46.
	 */
	private float roundToCent(float money) {
		return (float) (Math.round(100.0F * money) / 100.0D);
	}

	/**
	 * Runs DetailLoadTask on a new thread; onResume calls it on every resume.
	 */
	private void startDetailLoad() {
		new Thread(new DetailLoadTask(this)).start();
	}

	private void showToast(String message) {
		// A single Toast is reused, so a new message replaces the one on screen instead of queuing
		// behind it.
		if (toast == null) {
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.show();
	}

	final void startLineDataLoad() {
		new Thread(new LineDataTask(this)).start();
	}

	/**
	 * The pay button uses this when the discount covers the fare; PositiveClickListener and
	 * NegativeClickListener supply the two actions.
	 */
	final void showConfirmDialog(String message) {
		alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
		alertDialog.setMessage(message)
				.setOnPositiveClickListener("确定", createPositiveListener())
				.setOnNegativeClickListener("取消", createNegativeListener())
				.show();
	}

	/**
	 * The dialog is shown before BookingTask's thread starts, so it is on screen for the whole
	 * task; each call replaces loadingDialog with a new one.
	 */
	final void showLoadingDialog() {
		loadingDialog = new LoadingDialog2(this, "拼命加载中...", "连接超时");
		loadingDialog.show();
		new Thread(new BookingTask(this)).start();
	}

	/**
	 * Must run after setContentView, because every view is found by id in the content layout. The
	 * three drawables get bounds from their minimum size so they can be drawn. Each clickable view
	 * is routed to this activity's onClick, and the agreement checkbox has its own listener.
	 */
	private void initViews() {
		enabledIcon = getResources().getDrawable(
				R.drawable.icon_way_start);
		enabledIcon.setBounds(0, 0, enabledIcon.getMinimumWidth(),
				enabledIcon.getMinimumHeight());
		disabledIcon = getResources().getDrawable(
				R.drawable.icon_way_end);
		disabledIcon.setBounds(0, 0, disabledIcon.getMinimumWidth(),
				disabledIcon.getMinimumHeight());
		selectedIcon = getResources().getDrawable(
				R.drawable.icon_way_pass);
		selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(),
				selectedIcon.getMinimumHeight());
		scrollView = (ScrollView) findViewById(R.id.activity_line_scroll);
		applyVoucherView = (TextView) findViewById(R.id.tvAirportDialogueAdd);
		priceText = (TextView) findViewById(R.id.tvLineDetailPrice);
		leftTicketText = (TextView) findViewById(R.id.tvLineDetailLeftTickets);
		siteText = (TextView) findViewById(R.id.tvLineDetailSite);
		siteLabel = (TextView) findViewById(R.id.tvLineDetailSiteLabel);
		takeBusLabel = (TextView) findViewById(R.id.tvLineDetailSiteLabelText);
		lineLayout = (RelativeLayout) findViewById(R.id.rlLineDetailTime);
		dateLayout = (RelativeLayout) findViewById(R.id.rlLineDetailDate);
		childLayout = (RelativeLayout) findViewById(R.id.llLineDetailChildEnabled);
		sitePickerLayout = (RelativeLayout) findViewById(R.id.rlLineDetailSite);
		voucherLayout = (RelativeLayout) findViewById(R.id.llLineDetailVouchers);
		adultMinusIcon = (ImageView) findViewById(R.id.ivLineDetailAdultMinus);
		childMinusIcon = (ImageView) findViewById(R.id.ivLineDetailChildMinus);
		adultCountText = (TextView) findViewById(R.id.tvLineDetailAdultCount);
		childCountText = (TextView) findViewById(R.id.tvLineDetailChildCount);
		adultPlusIcon = (ImageView) findViewById(R.id.ivLineDetailAdultPlus);
		childPlusIcon = (ImageView) findViewById(R.id.ivLineDetailChildPlus);
		payAmountText = (TextView) findViewById(R.id.tvLineDetailTotalPrice);
		departureTimeText = (TextView) findViewById(R.id.tvLineDetailTime);
		dateText = (TextView) findViewById(R.id.tvLineDetailDate);
		payButton = (Button) findViewById(R.id.btnLinePayToPay);
		priceHintText = (TextView) findViewById(R.id.tvLineDetailPriceState);
		voucherInput = (EditText) findViewById(R.id.etLineDetailCoupon);
		discountText = (TextView) findViewById(R.id.tvLineDetailDiscount);
		discountAmountText = (TextView) findViewById(R.id.tvLineDetailDiscountPrice);
		childToggleIcon = (ImageView) findViewById(R.id.rlLineDetailChildEnabledIcon);
		shareLayout = (LinearLayout) findViewById(R.id.llLineShare);
		shareLayout.setOnClickListener(this);
		sitePickerLayout.setOnClickListener(this);
		voucherLayout.setOnClickListener(this);
		childMinusIcon.setOnClickListener(this);
		childPlusIcon.setOnClickListener(this);
		adultPlusIcon.setOnClickListener(this);
		adultMinusIcon.setOnClickListener(this);
		lineLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		childToggleIcon.setOnClickListener(this);
		applyVoucherView.setOnClickListener(this);
		payButton.setOnClickListener(this);
		agreementButton = (Button) findViewById(R.id.btnLineAgreement);
		agreementCheckBox = (CheckBox) findViewById(R.id.cbLineAgreement);
		agreementCheckBox
				.setOnCheckedChangeListener(new AgreementCheckListener(this));
		agreementButton.setOnClickListener(this);
	}

	/**
	 * Fills the screen from airportLine. It picks the first priced point as the default site and
	 * price, resets the totals, draws the station strip, shows the left tickets and date, chooses
	 * the departure that matches the ticket's line id, and then starts LeftTicketTask.
	 * LineDataFillTask is posted to the scroll view, so it runs later on the UI thread rather than
	 * inline.
	 */
	final void fillLineData() {
		scrollView.post(new LineDataFillTask(this));
		updatePayButton();
		if (airportLine != null) {
			linePoints = airportLine.getBasic();
			if ((linePoints != null) && (linePoints.size() > 0)) {
				for (int i = 0; i < linePoints.size(); i++) {
					final AirportLinePoint basic = linePoints.get(i);
					String price = basic.getPrice().trim();
					String site = basic.getSite_name().trim();
					// Points priced at zero are skipped, so the first priced point becomes the
					// default; if no point is priced, the price and site views keep their old
					// text.
					if ((price == null) || (Float.valueOf(basic.getPrice()) * 100==0f)) {
						continue;
					} else {
						priceText.setText(price);
						selectedSiteName = site;
						siteText.setText(site);
						// take_bus_type "1" labels the site as a boarding stop and "2" as an
						// alighting stop; any other value leaves the label unchanged.
						if ("1".equals(basic.getTake_bus_type())) {
							takeBusLabel.setText("上车站点");
						} else if ("2".equals(basic.getTake_bus_type())) {
							takeBusLabel.setText("下车站点");
						}
						selectedPoint = basic;
						break;
					}
				}
				// With zero counts the total becomes 0, which also disables the pay button until a
				// ticket is added.
				calculatePrice(0, 0);
				Bitmap startMap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_way_start);
				Bitmap passMap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_way_pass);
				Bitmap endMap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_way_end);
				// Placeholder text for the icons; on each pass the start text gets a new ImageSpan
				// over all four characters before it is appended, so the icon is drawn in place of
				// the word.
				SpannableString startIcon = new SpannableString("icon");
				SpannableString endIcon = new SpannableString("icon");
				for (int i = 0; i < linePoints.size(); i++) {
					final AirportLinePoint basic = linePoints.get(i);
					String site = basic.getSite_name();
					if(Float.valueOf(basic.getPrice())*100!=0f){
						availablePoints.add(basic);
					}
					ImageSpan endSpan = null;
					ImageSpan pointSpan;
					// The first point gets the start icon and the others get the pass icon; the
					// last point also gets the end icon, placed between its pass icon and its
					// name.
					if (i == 0) {
						pointSpan = new ImageSpan(this, startMap,
								ImageSpan.ALIGN_BASELINE);
					} else {
						pointSpan = new ImageSpan(this, passMap,
								ImageSpan.ALIGN_BASELINE);
					}
					if (i == linePoints.size() - 1) {
						endSpan = new ImageSpan(this, endMap,
								ImageSpan.ALIGN_BASELINE);
					}
					startIcon.setSpan(pointSpan, 0, 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (i == (linePoints.size() - 1)) {
						endIcon.setSpan(endSpan, 0, 4,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					siteLabel.append(startIcon);
					if (i == (linePoints.size() - 1)) {
						siteLabel.append(endIcon);
					}
					siteLabel.append(site);
				}
				// Reached only when the line has points to draw.
				LoadingDialog2.dismiss();
			}
			AirportBaseTicket ticket = airportLine.getTicket();
			if (ticket != null) {
				// Kept in the 剩N张 form because the plus buttons recover N by dropping the first
				// and last characters: 剩12张 gives 12.
				leftTicketText.setText("剩" + ticket.getLeft_ticket() + "张");
				dateText.setText(ticket.getDate());
				selectedLineId = ticket.getLine_id();  
			}
			allLines = airportLine.getAll_line_id();
			if (allLines != null) {
				int i = 0;
				while (i < allLines.size()) {
					selectedLine = allLines.get(i);
					// Looks for the departure whose line id equals the ticket's; a four-character
					// time gets a leading zero, so 8:30 becomes 08:30.
					if (selectedLineId != null && selectedLineId.equals(selectedLine.getLine_id())) {
						String time = selectedLine.getBus_time();
						if (time.length() == 4) {
							time = "0" + time;
						}
						departureTimeText.setText(time);
						selectedLineId = selectedLine.getLine_id();
						break;
					}
					i++;
				}
				// i equals the size only when no match was found; the first departure is then
				// used, and its time is shown without padding.
				if (i == allLines.size() && i > 0) {
					AirportLineAllLineID firstLine = allLines.get(0);
					if (firstLine != null) {
						selectedLineId = firstLine.getLine_id();
						departureTimeText.setText(firstLine.getBus_time());
					}
				}
			}else{
				// Without departure data, the left-ticket task is not started.
				return;
			}
			new LeftTicketTask(this).execute();
		}

	}

	final void startBookingTask() {
		new Thread(new TicketFetchTask(this)).start();
	}
	/**
	 * 根据金额更新优惠
	 */
    private void updatePayAmount() {
		if((discountMoney==null)||("".equals(discountMoney))){
			payAmount = totalPrice;
			payAmountText.setText(totalPrice+"");
		}else{
			float fixedMoney = new BigDecimal(totalPrice).subtract(new BigDecimal(discountMoney)).floatValue();
			float newAmount = roundToCent(fixedMoney);
			if(newAmount<=0){
				payAmountText.setText("0");
				payAmount = 0;
			}else{
				payAmountText.setText(newAmount+"");
				payAmount = newAmount;
			}
		}
		updatePayButton();
	}
    /**
     * 更新支付按钮状态
     */
    private void updatePayButton(){
 		if ((int)(totalPrice * 1000) == 0) {
 			payEnabledState = 0;
			payButton.setBackgroundResource(R.drawable.ic_identify_disable);
		} else {
			payEnabledState = 1;
			payButton.setBackgroundResource(R.drawable.ic_identify_enable);
		}
    }
    /**
     * 检查是否有票可以支付
     */
    private boolean checkTicketSelected() {
		boolean flag = true;
		if ((int) (totalPrice * 1000) == 0) {
			Toast.makeText(activity, "请先选择车票！", Toast.LENGTH_SHORT).show();
			flag = false;
		}
		return flag;
	}
    /**
     * 显示上下车站点列表
     */
	private void showSitePopup() {
		if (sitePopup == null) {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.pick_site_popwindow, null);
			TextView cancelTextButton = (TextView) view
					.findViewById(R.id.tvPopupSiteCancel);
			TextView confirmTextButton = (TextView) view
					.findViewById(R.id.tvPopupSiteConfirm);

			cancelTextButton.setOnClickListener(this);
			confirmTextButton.setOnClickListener(this);

			sitePopupList = (ListView) view.findViewById(R.id.lvPopupSite);

			sitePopupAdapter = new LinePointAdapter(availablePoints, activity);

			sitePopupList.setAdapter(sitePopupAdapter);
			sitePopupList.setOnItemClickListener(new SitePickListener(this));
							sitePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
							// The popup is a third of the screen high and is anchored to the
							// bottom of the page.
							int height = this.getResources().getDisplayMetrics().heightPixels / 3;
							sitePopup.setHeight(height);
							sitePopup.setTouchable(true);
							sitePopup.setFocusable(true);
							sitePopup.setBackgroundDrawable(new ColorDrawable(
									android.R.color.transparent));
							sitePopup.setAnimationStyle(R.style.AnimationPickHotel);
							sitePopup
									.setOnDismissListener(new SitePopupDismissListener(this));
							
		}
		// Each show dims the window to 30% alpha and refreshes the adapter so points added since
		// creation appear.
		if (sitePopup != null && !sitePopup.isShowing()) {
			setWindowAlpha(0.3f);
			View parent = findViewById(R.id.llLineDetailBottom);
			sitePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			sitePopupAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 显示乘车时间列表
	 */
	private void showLinePopup() {
		if (linePopup == null) {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.line_time_popupwindow, null);
			linePopupList = (ListView) view.findViewById(R.id.lvLineTimes);
			linePopupAdapter = new LineTimeAdapter(allLines, activity);
			linePopupList.setAdapter(linePopupAdapter);
			linePopupList.setOnItemClickListener(new LinePickListener(this));
			linePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			int height = this.getResources().getDisplayMetrics().heightPixels / 3;
			linePopup.setHeight(height);
			linePopup.setTouchable(true);
			linePopup.setFocusable(true);
			linePopup.setBackgroundDrawable(new ColorDrawable(
					android.R.color.transparent));
			linePopup.setAnimationStyle(R.style.AnimationPickHotel);
			linePopup
					.setOnDismissListener(new LinePopupDismissListener(this));
		}
		if (linePopup != null && !linePopup.isShowing()) {
			setWindowAlpha(0.3f);
			View parent = findViewById(R.id.llLineDetailBottom);
			linePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			linePopupAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Counts are kept only as text in the count views; these parse that text back and throw if it
	 * is not an integer.
	 */
	final int getAdultCount() {
		return Integer.valueOf(adultCountText.getText().toString())
				.intValue();
	}

	final int getChildCount() {
		return Integer.valueOf(childCountText.getText().toString())
				.intValue();
	}


	/**
	 * Restores the pay button's label and enabled state; onResume calls it when needRefresh is
	 * set.
	 */
	final void resetPayButton() {
		payButton.setText("立即支付");
		payButton.setEnabled(true);
	}
	/**
	 * 显示微信分享界面
	 */
	private void showSharePopup() {
		if (sharePopup == null) {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.share_popupwindow, null);
			shareFriendLayout = (LinearLayout) view
					.findViewById(R.id.llPopupFriend);
			shareTimelineLayout = (LinearLayout) view
					.findViewById(R.id.llPopupTimeline);
			shareFriendLayout.setOnClickListener(new ShareFriendClickListener(this));
			shareTimelineLayout.setOnClickListener(new ShareTimelineClickListener(this));
			sharePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			int height = this.getResources().getDisplayMetrics().heightPixels / 3;
			sharePopup.setHeight(height);
			sharePopup.setTouchable(true);
			sharePopup.setFocusable(true);
			sharePopup.setBackgroundDrawable(getResources()
					.getDrawable(R.color.dialog_dim));
			sharePopup.setAnimationStyle(R.style.AnimationPickHotel);
			sharePopup
					.setOnDismissListener(new SharePopupDismissListener(this));
		}
		if (sharePopup != null && !sharePopup.isShowing()) {
			setWindowAlpha(0.3f);
			View parent = findViewById(R.id.llLineDetailMainlayout);
			sharePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	private void startVoucherLoad() {
		new Thread(new VoucherLoadTask(this)).start();
	}

	private void startOrderLoad() {
		new Thread(new OrderLoadTask(this)).start();
	}

	private OnClickListener createPositiveListener() {
		return new PositiveClickListener(this);
	}

	private OnClickListener createNegativeListener() {
		return new NegativeClickListener(this);
	}

	/**
	 * Changes the alpha of the whole activity window; the popups call it with 0.3 before they
	 * show.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = alpha;
		getWindow().setAttributes(layoutParams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				voucherId = data.getStringExtra("voucherID");
				discountMoney = data.getStringExtra("money");
				if((discountMoney==null)||("".equals(discountMoney))){
					hasVoucher = false;
					payAmountText.setText(totalPrice+"");
					payAmount = totalPrice;
					discountText.setText("已优惠0元");
					discountAmountText.setText("0");
				}else{
					hasVoucher = true;
					discountText.setText("已优惠" + discountMoney + "元");
					discountAmountText.setText(discountMoney);
					if(Float.parseFloat(discountMoney)>=totalPrice){
						payAmountText.setText("0");
						payAmount = 0;
					}else{
						float fixedMoney = new BigDecimal(totalPrice).subtract(new BigDecimal(discountMoney)).floatValue();
						float newAmount = roundToCent(fixedMoney);
						payAmount = newAmount;
						payAmountText.setText(newAmount+"");
					}
				}
				updatePayButton();
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llLineShare:{
			// Sharing needs the WeChat app; without it, only a toast appears.
			if (!wxApi.isWXAppInstalled()) {
				Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
				return;
			}
			showSharePopup();
		}
			break;
		case R.id.rlLineDetailSite:{
			popupTarget = 0;
			showSitePopup();
		}
			break;
		case R.id.rlLineDetailTime:{
			// The time popup opens only when departures have been loaded.
			if (allLines != null && allLines.size() > 0) {
				popupTarget = 1;
				showLinePopup();
			} else {
				Toast.makeText(activity, "今天没有票了", Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case R.id.rlLineDetailDate:{
			popupTarget = 0;
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Calendar today = Calendar.getInstance();
			LogUtil.log("AirportLineDetail", "今天=="+sDateFormat.format(today.getTime()));
			// The date fourteen days ahead is only logged; setting DAY_OF_MONTH past the end of
			// the month rolls into the next month, because Calendar is lenient by default.
			Calendar later14Day = Calendar.getInstance();
			later14Day.set(Calendar.DAY_OF_MONTH, later14Day.get(Calendar.DAY_OF_MONTH)+14);
			LogUtil.log("AirportLineDetail", "14天后,第15天=="+sDateFormat.format(later14Day.getTime()));
			String selectedTime = dateText.getText().toString().trim();
			int year = today.get(Calendar.YEAR);
			int month = today.get(Calendar.MONTH)+1;
			int day = today.get(Calendar.DAY_OF_MONTH);
			// The picker opens on the date shown in dateText, split on '-' into year, month and
			// day; it falls back to today when the text is empty.
			if ((selectedTime != null) && (!"".equals(selectedTime))) {
				String[] s = selectedTime.split("-");
				 year = Integer.valueOf(s[0]).intValue();
				 month = Integer.valueOf(s[1]).intValue();
				 day = Integer.valueOf(s[2]).intValue();
			}
			 // DatePickerDialog counts months from 0, so a month part of 3 is passed as 2;
			 // DatePickListener handles the chosen date.
			 datePicker = new
			 DatePickerDialog(activity, new
			 DatePickListener(this), year, month-1, day);
			 datePicker.show();
		}
			break;
		case R.id.ivLineDetailAdultMinus:{
			int adultCount = Integer.valueOf(adultCountText.getText().toString()).intValue();
			adultCount -= 1;
			// The adult count never goes below 0.
			adultCount = adultCount >= 0 ? adultCount : 0;
			adultCountText.setText("" + adultCount);
			calculatePrice(adultCount, Integer.valueOf(childCountText.getText().toString()).intValue());
		}
			break;
		case R.id.ivLineDetailChildMinus:{
			int childCount = Integer.valueOf(childCountText.getText().toString()).intValue();
			// The child count changes only while child tickets are switched on, but the price is
			// recalculated either way.
			if (childEnabled) {
				childCount -= 1;
				childCount = (childCount >= 0) ? childCount : 0;
				childCountText.setText("" + childCount);
			}
			calculatePrice(Integer.valueOf(adultCountText.getText().toString()).intValue(), childCount);
		}
			break;
		case R.id.ivLineDetailAdultPlus:{
			int adultCount = Integer.valueOf(adultCountText.getText().toString());
			int childCount = Integer.valueOf(childCountText.getText().toString());
			String leftTickets = leftTicketText.getText().toString();
			// The seat limit comes from the 剩N张 text. An added ticket that would push adults plus
			// children past N is undone: with N = 3, two adults and one child stay at two adults.
			int leftTicketNumber = Integer.valueOf(leftTickets.substring(1, leftTickets.length() - 1));
			adultCount += 1;
			if (adultCount + childCount > leftTicketNumber) {
			adultCount -= 1;
			}
			adultCountText.setText("" + adultCount);
			calculatePrice(adultCount, childCount);
		}
		
			break;
		case R.id.ivLineDetailChildPlus:{
			int childCount = Integer.valueOf(childCountText.getText().toString());
			int adultCount = Integer.valueOf(adultCountText.getText().toString());
			String leftTickets = leftTicketText.getText().toString();
			int leftTicketNumber = Integer.valueOf(leftTickets.substring(1, leftTickets.length() - 1));
			// Uses the same seat cap as the adult plus button, and applies only while child
			// tickets are on.
			if (childEnabled) {
				childCount += 1;
				if (childCount + adultCount > leftTicketNumber) {
					childCount -= 1;
				}
				childCountText.setText("" + childCount);
			}
			calculatePrice(adultCount, childCount);
		}
			
			break;
		case R.id.rlLineDetailChildEnabledIcon:{
			// Turning child tickets on only shows the row; turning them off also resets the child
			// count to 0 and recalculates with adults only.
			if (!childEnabled) {
				childToggleIcon.setImageResource(R.drawable.ic_open_sure);
				childLayout.setVisibility(View.VISIBLE);
			} else {
				childToggleIcon
						.setImageResource(R.drawable.ic_open_nosure);
				childCountText.setText("0");
				childLayout.setVisibility(View.INVISIBLE);
				int adultTickets = Integer.valueOf(adultCountText.getText().toString()).intValue();
				calculatePrice(adultTickets, 0);
			}
			childEnabled = (!childEnabled);
		}
			
			break;
		case R.id.tvAirportDialogueAdd:{
			String input = voucherInput.getText().toString().toString();
			// An empty code stops with a toast; otherwise VoucherCheckTask checks the entered
			// code.
			if ("".equals(input)) {
				Toast.makeText(activity, "请输入优惠码", Toast.LENGTH_SHORT).show();
				return;
			}else{
				new VoucherCheckTask(this).execute(input);
			}
		}
			break;
		case R.id.llLineDetailVouchers:{
			// Opening the voucher list needs a non-zero total and a logged-in user. The current
			// total and the ticket and line types go along, and request code 1 brings the chosen
			// voucher back through onActivityResult.
			if (checkTicketSelected()&&LoginDialog.getLoginDialog(this).checkLogin()) {
				if (vouchers != null)	{
					Intent goToVouchers = new Intent(this, MyVouchersActivity.class);
					goToVouchers.putExtra("userID", userId);
					goToVouchers.putExtra("type", 1);
					goToVouchers.putExtra("voucherType", voucherType);
					goToVouchers.putExtra("totalOrderMoney", totalPrice);
					goToVouchers.putExtra("ticket_type", defaultTicketType);
					goToVouchers.putExtra("line_type", lineType);
					startActivityForResult(goToVouchers, 1);
					LogUtil.log("AirportLineDetail", "voucherList not null");
				}else{
					Toast.makeText(activity, "您暂时没有代金券", Toast.LENGTH_SHORT).show();
				}
			}
		}
			break;
		case R.id.btnLineAgreement:
			Intent purchaseIntent = new Intent(this, PurchaseAgreement.class);
			startActivity(purchaseIntent);
			break;
		case R.id.btnLinePayToPay:{
			// The checks run in this order: login, a non-zero total, a chosen departure time, and
			// at least one adult when children are booked.
			if(!LoginDialog.getLoginDialog(this).checkLogin()){
				return;
			}
			if (payEnabledState == 0) {
				Toast.makeText(activity, "请先选择车票！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(departureTimeText.getText().toString().equals("请选择乘车时间")){
				Toast.makeText(activity, "请选择乘车时间！", Toast.LENGTH_SHORT).show();
				return;
			}
			int adultCount = Integer.valueOf(adultCountText.getText().toString());
			int childCount = Integer.valueOf(childCountText.getText().toString());
			if(adultCount==0&&childCount>0){
				Toast.makeText(activity, "儿童票不能单独购买", Toast.LENGTH_SHORT).show();
				return;
			}
			// When the discount covers the fare, a confirm dialog replaces the payment chooser.
			if((payAmount*100)<=0f){
				showConfirmDialog("确定用优惠券支付 \uffe5"+payAmount+" ?");
				return;
			}
			// Otherwise a dialog with WeChat pay, a second payment option and a cancel button is
			// shown, and each button's listener receives that dialog.
			View paymentView = getLayoutInflater().inflate(R.layout.container_weixin_pay, null);
			final LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(activity, true, true);
			dialog.setViewContainer(paymentView).show();
			ImageView weixinButton = (ImageView) paymentView.findViewById(R.id.ivWeixinPayWeixin);
			ImageView hudbeiButton = (ImageView) paymentView.findViewById(R.id.ivWeixinPayHuDongBei);
			ImageView cancelButton = (ImageView) paymentView.findViewById(R.id.ivWeixinPayCancel);
			weixinButton.setOnClickListener(new PayConfirmListener(this, dialog));
			hudbeiButton.setOnClickListener(new PayOptionListener(this, dialog));
			cancelButton.setOnClickListener(new PayCancelListener(this, dialog));
		}
			break;
		case R.id.tvPopupSiteCancel:{
			if(sitePopup!=null&&sitePopup.isShowing()){
				sitePopup.dismiss();
			}
		}
			break;
		case R.id.tvPopupSiteConfirm:{
			if(sitePopup!=null&&sitePopup.isShowing()){
				sitePopup.dismiss();
				// Confirm copies whatever selectedSiteName holds into the site field; cancel only
				// closes the popup.
				siteText.setText(selectedSiteName);
			}
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.line_detail_main);
		SharedPreferences prefs = this.getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		// The token is read from the same preferences file that onResume reads again.
		token = prefs.getString("token", "");
		titleView = (TextView) findViewById(R.id.tvToolbarTitle);
		 titleView.setText("机场快线");
		 backLayout = (LinearLayout)findViewById(R.id.llToolbarBack);
		 backLayout.setOnClickListener(new BackClickListener7(this));
		Intent senderIntent = getIntent();
		lineId = senderIntent.getStringExtra("line_id");
		lineType = senderIntent.getStringExtra("lineType");
		voucherType = senderIntent.getIntExtra("voucherType", -1);
		orderId = senderIntent.getStringExtra("Order_id");
		if (orderId == null || "".equals(orderId)) {
			orderId = "0";
		} 
		handler = createHandler();
		// Set before initViews and the loaders, because dialogs, toasts and popups built later use
		// it as their context.
		activity = this;
		// Resetting the static ticket type keeps a value from an earlier instance out of this one.
		defaultTicketType = "0";
		// The WeChat API is created and registered with the app id before any share request can be
		// sent.
		wxApi = WXAPIFactory.createWXAPI(activity,
				"YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// initViews must run before anything touches the view fields; the order and voucher
		// loaders start after it.
		initViews();
		startOrderLoad();
		startVoucherLoad();
		// Listens for the logout broadcast with the receiver that onDestroy unregisters.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		if(logoutReceiver!=null){
			unregisterReceiver(logoutReceiver);
		}
		LoadingDialog2.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(needRefresh&&payButton!=null){
			resetPayButton();
			needRefresh = false;
		}
		SharedPreferences prefs = this.getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = prefs.getString("userID", "");
		token = prefs.getString("token", "");
		startDetailLoad();
		startOrderLoad();
		// Vouchers are fetched only for a logged-in user whose list is missing or empty; with no
		// user id, message -7 goes to the handler.
		if (userId != null && !"".equals(userId)) {
			if(vouchers==null||(vouchers!=null&&vouchers.size()==0)){
				Thread vouchersThread = new Thread(new UserVouchersTask(this));
				vouchersThread.start();
			}
		} else {
			handler.sendEmptyMessage(-7);
		}
	}
}
