/*
 * Shows a no-result screen whose title text comes from the starting intent's "title" extra, with a
 * back area that closes the screen. onCreate inflates the layout, binds the views and only then
 * fills the title, so binding has to come before setTitleFromIntent.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;

public class NoResultActivity extends LtbBaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.tv_right_btn_name)
    ImageView tvRightBtnName;
    @Bind(R.id.tv_right_btn_name_two)
    ImageView tvRightBtnNameTwo;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.rl_call_bar)
    FrameLayout rlCallBar;
    @Bind(R.id.ll_no_result)
    LinearLayout llNoResult;

    private Context activityContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView, because Android rejects a window feature requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_no_result);
        ButterKnife.bind(this);

        activityContext = this;
        setTitleFromIntent();


    }


    private void setTitleFromIntent() {
        // Without a "title" extra this is null, and TextView shows null as empty text.
        String titleText = getIntent().getStringExtra("title");
        title.setText(titleText);
    }


    @OnClick(R.id.back_layout)
    public void onClick(View v) {
        // Only back_layout is routed here by the binder, so any other id falls through without
        // effect.
        switch (v.getId()) {
            case R.id.back_layout://返回
                finish();
                break;
        }
    }

}
