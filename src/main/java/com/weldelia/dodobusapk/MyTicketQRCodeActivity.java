/*
 * Shows a ticket as a QR code: the ticket_token extra is encoded by QrCodeEncoder into a 1000 by
 * 1000 QR bitmap and placed in the image view, whose taps go to QrClickListener.
 */
package com.weldelia.dodobusapk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.weldelia.utils.QrCodeEncoder;

public class MyTicketQRCodeActivity extends LtbBaseActivity{
	
	private String ticketToken = null;
	private Bitmap qrBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏，注意要放到setContentView()之前。
		setContentView(R.layout.activity_my_ticket_qr_code);
		
		qrImageView = (ImageView)findViewById(R.id.qr_code);
		
		qrImageView.setOnClickListener(new QrClickListener(this));
		
		ticketToken = this.getIntent().getStringExtra("ticket_token");
		// On a WriterException qrBitmap stays null and the image view receives null.
		try {
			qrBitmap = QrCodeEncoder.encode(ticketToken,BarcodeFormat.QR_CODE,1000,1000);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		qrImageView.setImageBitmap(qrBitmap);
		
		// Result code 20 is set at once, so the caller receives it whenever this activity
		// finishes.
		setResult(20);
	}
	
	ImageView qrImageView;
}
