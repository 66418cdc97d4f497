/*
 * Recharge screen. The user taps one of four amount tiles (30, 50, 100 or 200 yuan), and the pay
 * button then opens a dialog with two payment-method buttons. Each payment button checks that an
 * amount was chosen and then opens a confirmation dialog. The activity is the click listener for
 * the tiles, the pay button and both dialog buttons, so onClick picks its branch by view id. The
 * confirmed amount is kept in fen in the static CHARGE_AMOUNT_FEN. requestRecharge runs
 * ChargeOrderRunnable on a new thread, and a logout receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.json.RechargeGift;
import com.weldelia.dudubusapk.json.RechargeInfo;
import com.tendcloud.tenddata.TCAgent;

/**充值页面*/
public class ToChargeActivity extends LtbBaseActivity implements android.view.View.OnClickListener{
    /**
     * Single toast kept so showToast can change its text in place; null until the first call.
     */
    Toast mToast;

    /**充值底部文字按钮区域组件 1*/
    RelativeLayout chargeTextAreaRl1;
    /**充值底部文字按钮区域组件 2*/
    RelativeLayout chargeTextAreaRl2;
    /**充值底部文字按钮区域组件 3*/
    RelativeLayout chargeTextAreaRl3;
    /**充值底部文字按钮区域组件 4*/
    RelativeLayout chargeTextAreaRl4;
    /**充值金额显示 1*/
    private TextView payText1;
    /**充值金额显示 2*/
    private TextView payText2;
    /**充值金额显示 3*/
    private TextView payText3;
    /**充值金额显示 4*/
    private TextView payText4;
    /**底部金额文字 1*/
    TextView totalText1;
    /**底部金额文字 2*/
    TextView totalText2;
    /**底部金额文字 3*/
    TextView totalText3;
    /**底部金额文字 4*/
    TextView totalText4;
    TextView extraText;

    /**立即充值*/
    private Button rechargeBtn;
    /**“充值”title*/
    private TextView titleTxt;
    /**返回*/
    private LinearLayout backLayout;
    ImageView bannerImage;
    //优惠区域
    ImageView discountGuide;
    /**全局的handler*/
    Handler mHandler;
    /**
     * Created with the activity; onCreate registers it and onDestroy unregisters it, so each
     * registration is matched by one unregistration.
     */
    private ToChargeLogoutReceiver logoutReceiver = new ToChargeLogoutReceiver(this);	// 自己定义的一个广播接收器

    /**充值金额 单位：元*/
    int chargeAmount=0;// 单位为 100分
    /**定单号*/
    private String orderId=null;
    /**用户ID*/
    static String USERID=null;
    //城市名称
    static String CITYNAME=null;
    /**充值金额 单位：分*/
	static int CHARGE_AMOUNT_FEN = 0;

    /**
     * Built again on every pay-button tap; showConfirmDialog dismisses it and clears it before
     * showing the confirmation, so the two dialogs do not stack.
     */
    private AlertDialog payTypeDialog;

    /**
     * Read from preferences in onCreate; empty string when no token is saved.
     */
    String token;
    RechargeGift rechargeGift;
    /**
     * While this is null, the two discount branches in onClick do nothing.
     */
    RechargeInfo rechargeInfo;
    
    
	/**
	 * Reuses one toast, so a burst of messages updates the visible text instead of queuing several
	 * toasts.
	 */
	final void showToast(String msg) {
    	if(mToast==null){
            mToast = Toast.makeText(this, msg,Toast.LENGTH_SHORT);
       }else{
           mToast.setText(msg);
       }
       mToast.show();		
	}
	
    /*
     * 创建全局的Handler
     */
    private Handler createHandler(){
    	// Each call builds a new handler bound to this activity; onCreate calls it once and keeps
    	// the result in mHandler.
    	return new ToChargeHandler(this);
    };
    
    /**
     * Must run after setContentView, because findViewById finds nothing before the layout is set;
     * routes clicks from the four tiles and the pay button to this activity's onClick.
     */
    private void initViews(){
        //下方的文字选择按钮区
    	chargeTextAreaRl1=(RelativeLayout)findViewById(R.id.charge_text_area_ll_1);
    	chargeTextAreaRl2=(RelativeLayout)findViewById(R.id.charge_text_area_ll_2);
    	chargeTextAreaRl3=(RelativeLayout)findViewById(R.id.charge_text_area_ll_3);
    	chargeTextAreaRl4=(RelativeLayout)findViewById(R.id.charge_text_area_ll_4);
    	payText1=(TextView)findViewById(R.id.pay_text_1);
    	payText2=(TextView)findViewById(R.id.pay_text_2);
    	payText3=(TextView)findViewById(R.id.pay_text_3);
    	payText4=(TextView)findViewById(R.id.pay_text_4);
    	totalText1=(TextView)findViewById(R.id.total_text_1);
    	totalText2=(TextView)findViewById(R.id.total_text_2);
    	totalText3=(TextView)findViewById(R.id.total_text_3);
    	totalText4=(TextView)findViewById(R.id.total_text_4);

        //充值按钮
        rechargeBtn=(Button)findViewById(R.id.recharge_button);
        rechargeBtn.setOnClickListener(this);
        chargeTextAreaRl1.setOnClickListener(this);
        chargeTextAreaRl2.setOnClickListener(this);
        chargeTextAreaRl3.setOnClickListener(this);
        chargeTextAreaRl4.setOnClickListener(this);
    }

    /**每次点击充值金额后，重置所有充值金额区域的状态*/
    private void resetOptionLayouts(){
    	// Re-enables every tile; onClick then disables only the tapped one, so the disabled state
    	// marks the current choice.
    	chargeTextAreaRl1.setEnabled(true);
    	chargeTextAreaRl2.setEnabled(true);
    	chargeTextAreaRl3.setEnabled(true);
    	chargeTextAreaRl4.setEnabled(true);
    }


    /**显示确认充值金额的对话框*/
    private void showConfirmDialog(){
    	// Closes the payment-method dialog first, so only the confirmation stays on screen, and
    	// clears the reference.
    	if(payTypeDialog != null && payTypeDialog.isShowing()){
			payTypeDialog.dismiss();
			payTypeDialog = null;
		}
       // Converts yuan to fen, e.g. 50 yuan gives 5000; the field is static, so every instance of
       // this activity shares the value.
       CHARGE_AMOUNT_FEN = chargeAmount * 100;
        // The cancel button has no listener, so cancelling only closes the dialog and leaves the
        // chosen amount as it was.
        new AlertDialog.Builder(this)
                                    .setTitle("您确定充值 " + chargeAmount +" 元?" )
                                    .setPositiveButton("确定", new ChargeConfirmListener(this))
                                    .setNegativeButton("取消",null).show();
    }

    /**发送充值请求*/
    final void requestRecharge(){
    	// Each call starts a new background thread, so two calls send two order requests.
    	Runnable runnable = new ChargeOrderRunnable(this);
    	new Thread(runnable).start();
    }

    public String getCityName(){
        return CITYNAME;
    }

    public int getChargeAmountFen(){
    	return CHARGE_AMOUNT_FEN;
    }
    
    /**
     * -1 until a payment button is used with an amount chosen; 0 means the WeChat button and 1 the
     * Alipay button.
     */
    int rechargeType = -1;

	@Override
	public void onClick(View view) {
		// A single listener serves the tiles, the pay button and the buttons inside the payment
		// dialog, so the branch depends on the clicked view's id.
		switch(view.getId()){
		case R.id.charge_text_area_ll_1://30块
			// Each tile branch re-enables all tiles, disables the tapped tile and its price label,
			// and records the amount in yuan.
			resetOptionLayouts();
			chargeTextAreaRl1.setEnabled(false);

			payText1.setEnabled(false);
			payText2.setEnabled(true);
			payText3.setEnabled(true);
			payText4.setEnabled(true);

			chargeAmount = 30;
			break;

		case R.id.charge_text_area_ll_2://50块
			resetOptionLayouts();
			chargeTextAreaRl2.setEnabled(false);

			payText1.setEnabled(true);
			payText2.setEnabled(false);
			payText3.setEnabled(true);
			payText4.setEnabled(true);

			chargeAmount = 50;
			break;

		case R.id.charge_text_area_ll_3://100块
			resetOptionLayouts();
			chargeTextAreaRl3.setEnabled(false);

			payText1.setEnabled(true);
			payText2.setEnabled(true);
			payText3.setEnabled(false);
			payText4.setEnabled(true);

			chargeAmount = 100;
			break;

		case R.id.charge_text_area_ll_4://200块
			resetOptionLayouts();
			chargeTextAreaRl4.setEnabled(false);

			payText1.setEnabled(true);
			payText2.setEnabled(true);
			payText3.setEnabled(true);
			payText4.setEnabled(false);

			chargeAmount = 200;
			break;

		case R.id.recharge_button://立即支付按钮
                // Logs an analytics event tagged with the static user id before the dialog is
                // built.
                TCAgent.onEvent(ToChargeActivity.this, "ToChargeActivity_pay", USERID);//TalkingData统计
				LayoutInflater  inflater = getLayoutInflater();
				View v = inflater.inflate(R.layout.pay_type_dialog, null);

				// A fresh dialog is created on each tap, replacing the previous payTypeDialog
				// reference.
				payTypeDialog = new AlertDialog.Builder(this).setView(v).create();
				payTypeDialog.show();

				Button wechatPay = (Button)v.findViewById(R.id.wechat_pay);
				Button alipay = (Button)v.findViewById(R.id.alipay);
				// These buttons also use this activity as listener, so their clicks come back
				// through this same switch.
				wechatPay.setOnClickListener(this);
				alipay.setOnClickListener(this);
			break;

		case R.id.wechat_pay://微信支付
			// chargeAmount stays 0 until a tile is tapped, so paying without a choice only shows a
			// prompt.
			if(chargeAmount == 0){
				Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
			}else{
				showConfirmDialog();
				// Set right after the confirmation dialog is shown but before the user can press
				// confirm, so the confirm step sees the chosen method.
				rechargeType = 0;
			}
			break;

		case R.id.alipay://支付宝支付
			if(chargeAmount == 0){
				Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
			}else{
				showConfirmDialog();
				rechargeType = 1;
			}
			break;
		case R.id.discount_imageview_button://点击优惠标示
			Intent ruleIntent = new Intent();
			if (rechargeInfo!=null) {
				String url = rechargeInfo.getRecharge_rule_url();
				// Skips empty links and the '#' placeholder, so no page opens without a real
				// target.
				if (url!=null && !"".equals(url) && !"#".equals(url)) {
					ruleIntent.putExtra("url", url);
					// DeclareActivity receives the link through the url extra.
					ruleIntent.setClass(this,DeclareActivity.class);
					startActivity(ruleIntent);
				}
			}
			break;
		case R.id.discount_imageview:
			Intent bannerIntent = new Intent();
			if (rechargeInfo!=null) {
				String url = rechargeInfo.getRecharge_banner_url();
				if (url!=null && !"".equals(url) && !"#".equals(url)) {
					bannerIntent.putExtra("url", url);
					bannerIntent.setClass(this,DeclareActivity.class);
					startActivity(bannerIntent);
				}
			}
			break;
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        // Android requires window features to be requested before setContentView, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏 
        setContentView(R.layout.charge_wizard);
        /**拿到tocken用于提交支付*/
        SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = preferences.getString("token", "");
        
        titleTxt=(TextView)findViewById(R.id.title_center);
        titleTxt.setText(R.string.charge_title);
        backLayout=(LinearLayout)findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new ToChargeBackListener(this));
        //获取userID
        Intent intent=this.getIntent();
         // Stored statically; null when the launching intent has no userID extra.
         USERID=intent.getStringExtra("userID");
        mHandler = createHandler();
        initViews();
        
      	ToChargeLoadTask loadTask = new ToChargeLoadTask(this);
      	// Both tasks run asynchronously with no fixed order of completion.
      	loadTask.execute();
      	ToChargeRechargeTask rechargeTask = new ToChargeRechargeTask(this);
      	rechargeTask.execute();
        /*
         * 设置广播的下线通知
         */
		IntentFilter logoutFilter = new IntentFilter();
        logoutFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, logoutFilter);
      }

    @Override   
    protected void onDestroy() {
      //解绑受到触发的广播
	  unregisterReceiver(logoutReceiver);
      // Unregistering a receiver that was never registered throws, which is why this pairs with
      // the registration in onCreate.
      super.onDestroy();
    }	

}
