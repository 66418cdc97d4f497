/*
 * Shows a join-group QR code screen for the line whose id arrives in the intent under "lineID".
 * onCreate looks up the group name, QR image and action views and wires the back and action
 * listeners. It then starts JoinGroupTask with that line id.
 */
package com.weldelia.dodobusapk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class JoinGroupActivity extends LtbBaseActivity {

	private String lineId;			//line id from the intent
	
	String userId;
	
	
	TextView groupNameView;
	ImageView qrImage;
	RelativeLayout contentLayout;
	TextView groupActionView;
	Bitmap qrBitmap;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView inflates the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.getIntent().getStringExtra("userID");
		lineId = this.getIntent().getStringExtra("lineID");

		setContentView(R.layout.activity_join_group);
		
		contentLayout = (RelativeLayout) findViewById(R.id.join_group_content_layout);
		groupNameView = (TextView) this.findViewById(R.id.join_group_group_name_view);
		TextView headerTitle = (TextView) findViewById(R.id.juhe_set_header_title);
		headerTitle.setText("加群二维码");	
		LinearLayout headerBack = (LinearLayout) findViewById(R.id.juhe_set_header_back);
		headerBack.setOnClickListener(new JoinGroupBackListener(this));
		groupActionView = (TextView) findViewById(R.id.join_group_action);
		groupActionView.setOnClickListener(new JoinGroupActionListener(this));
		
		// The task is started only after every view field, including this one, has been assigned.
		qrImage = (ImageView) findViewById(R.id.join_group_qr_code);	
		(new JoinGroupTask(this)).execute(lineId);
		
	}
	
}
