/*
 * Shows a QR code for joining a group tied to the line id taken from the launching intent.
 * onCreate wires the back and share buttons to listener objects that receive this activity, then
 * starts an asynchronous load task with that line id. The qrBitmap and qrImage fields are
 * reachable by the task and listeners through the activity.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

/**
 * 加群二维码
 */
public class JoinGroupActivity extends LtbBaseActivity{
	RelativeLayout qrContainer;
    TextView subtitleView;
    ImageView qrImage;
    TextView shareButton;

    Bitmap qrBitmap;
    
    private String lineId;
    String userId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        intent.getStringExtra("userID");
        lineId = intent.getStringExtra("lineID");
        setContentView(R.layout.layout_joingroup);
        qrContainer = (RelativeLayout) findViewById(R.id.layout01);
        subtitleView = (TextView) findViewById(R.id.scanTitle);

        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText("加群二维码");
        LinearLayout backButton = (LinearLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(new JoinGroupBackClickListener(this));
        shareButton = (TextView) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new JoinGroupShareClickListener(this));
        qrImage = (ImageView) findViewById(R.id.qrImage);
        // The line id is the task's only parameter; it is null if the intent carries no "lineID"
        // extra.
        new QrCodeLoadTask(this).execute(lineId);
    }
}
