/*
 * Shows one message: initData copies the "msg_title" and "msg_text" intent extras into the title
 * and content text views. The starting activity supplies both extras under these keys.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.json.CityAreaBean;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;

import java.util.ArrayList;

/**
 * 消息详情页
 */
public class MyMessageDetailActivity extends LtbBaseActivity {
    private static final String TAG = MyMessageDetailActivity.class.getSimpleName();
    private Context context;
    private ArrayList<CityAreaBean> cityAreas = new ArrayList<>();
    private FrameWaitDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must run before initData, which finds both text views in this layout.
        setContentView(R.layout.activity_message_detail);
        // context, cityAreas and loadingDialog are not set anywhere in this class.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        ((TextView) findViewById(R.id.tv_message_title)).setText(getIntent().getStringExtra("msg_title"));
        ((TextView) findViewById(R.id.tv_message_content)).setText(getIntent().getStringExtra("msg_text"));
    }
}
