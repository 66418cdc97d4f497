/*
 * Shows a ticket token from the intent as a QR code sized to the screen width, and closes when
 * either the code or the cancel icon is tapped. The token defaults to the empty string when
 * absent, and the activity sets result code 20 on creation.
 */
package com.weldelia.dudubusapk.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.utils.DisplayInfo;
import com.weldelia.dudubusapk.utils.QrCodeEncoder;

public class MyTicketQRCodeActivity extends LtbBaseActivity {
    ImageView ticketCodeView;
    private ImageView cancelView;
    private String ticketToken = null;
    private Bitmap qrBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ticket_qrcode_layout);
        ticketCodeView = (ImageView) findViewById(R.id.iv_ticket_code);
        cancelView = (ImageView) findViewById(R.id.iv_qrcode_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // DisplayInfo is initialised here, before screenWidth is read below.
        DisplayInfo.init(this);
        ticketCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ticketToken = getIntent().getStringExtra("ticket_token");
        if (ticketToken == null) {
            ticketToken = "";
        }

        try {
            // The square side is the screen width capped at 800: a 1080-wide screen gets 800 by
            // 800, and a 720-wide one gets 720 by 720.
            if (DisplayInfo.screenWidth >= 800) {
                qrBitmap = QrCodeEncoder.encodeBitmap(ticketToken, BarcodeFormat.QR_CODE, 800, 800);
            } else {
                qrBitmap = QrCodeEncoder.encodeBitmap(ticketToken, BarcodeFormat.QR_CODE, DisplayInfo.screenWidth, DisplayInfo.screenWidth);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

        ticketCodeView.setImageBitmap(qrBitmap);
        setResult(20);
    }

}
