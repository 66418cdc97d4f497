/*
 * Shows the ticket token from the intent as a square QR code, sized to the screen width but never
 * more than 800 pixels wide. Tapping the image goes to QrClickListener, and result code 20 is set
 * for the caller.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.utils.QRCodeUtil;
import com.weldelia.dudubusapk.utils.ScreenUtil;

/**
 * 我的二维码，展示票据二维码的Activity
 * 
 */
public class MyTicketQRCodeActivity extends LtbBaseActivity {

	ImageView qrImageView;
	private String ticketToken = null;
	private Bitmap qrBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_ticket_qr_code);
		qrImageView = (ImageView) findViewById(R.id.batch_view);
		// This runs before screenWidth is read below, so the size check uses this screen's width.
		ScreenUtil.init(this);
		qrImageView.setOnClickListener(new QrClickListener(this));

		Intent intent = getIntent();
		ticketToken = intent.getStringExtra("ticket_token");
		// A missing token is encoded as an empty string rather than passed on as null.
		if (ticketToken == null) {
			ticketToken = "";
		}
		try {
			// 生成二维码，边长不超过800
			if(ScreenUtil.screenWidth >= 800){
				qrBitmap = QRCodeUtil.encodeAsBitmap(ticketToken,
						BarcodeFormat.QR_CODE, 800, 800);
			}else {
				qrBitmap  = QRCodeUtil.encodeAsBitmap(ticketToken,
						BarcodeFormat.QR_CODE, ScreenUtil.screenWidth, ScreenUtil.screenWidth);
			}
			
		} catch (WriterException e) {
			// If encoding fails, qrBitmap stays null and the image view is given null.
			e.printStackTrace();
		}
		qrImageView.setImageBitmap(qrBitmap);
		setResult(20);
	}

}
