/*
 * Shows a full-screen, swipeable guide built from four images and reveals the start layout only on
 * the last page. onCreate must call initViews before initPages, because initViews creates the page
 * list and adapter that initPages fills and attaches to the pager. Page selection events drive the
 * start layout's visibility. Clicks sent to this activity jump to the page index stored in the
 * clicked view's tag.
 */
package com.weldelia.dudubusapk.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

import java.util.ArrayList;

/**
 * @Title: GuideActivity.java
 * @Package com.weldelia.dudubusapk.activity
 * @Description: 当前版本引导页
 */
public class GuideActivity extends LtbBaseActivity implements OnPageChangeListener, View.OnClickListener{
	private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;
    private RelativeLayout startLayout;
    private Button startButton;
    /**
     * The page order and page count come from this array; goToPage and onPageSelected use its
     * length as the page bound.
     */
    private int[] guideImageIds = {R.drawable.guide_01,
    								R.drawable.guide_02,
    								R.drawable.guide_03,
    								R.drawable.guide_04};
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		initViews();
		initPages();
	}

	/**
	 * Each image becomes the background of a full-size ImageView. The list is filled before
	 * setAdapter, so the pager sees all pages when the adapter is attached.
	 */
	private void initPages(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
		for(int i=0;i<guideImageIds.length;i++){
			ImageView pageIv = new ImageView(this);
	        pageIv.setLayoutParams(params);
	        pageIv.setBackgroundResource(guideImageIds[i]);
	        pageViews.add(pageIv);
		}
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Out-of-range positions are ignored; with four images, -1 and 4 do nothing.
	 */
	private void goToPage(int position) {
        if (position >= 0 && position < guideImageIds.length) {
            viewPager.setCurrentItem(position);
        }
    }
	
	private void initViews() {
		startLayout = (RelativeLayout) findViewById(R.id.guideLayout);
        startButton = (Button) findViewById(R.id.startButton);
        startButton.setOnClickListener(new GuideStartClickListener(this));
        pageViews = new ArrayList<View>();
        viewPager = (ViewPager) findViewById(R.id.guideViewPager);
        pagerAdapter = new GuidePagerAdapter(this,pageViews);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
        // With four images, only position 3 shows the start layout. INVISIBLE keeps its space in
        // the layout, unlike GONE.
        if (position == guideImageIds.length - 1) {
            startLayout.setVisibility(View.VISIBLE);
        } else {
            startLayout.setVisibility(View.INVISIBLE);
        }
		
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer. A null tag throws NullPointerException on unboxing, and a
		// tag of any other type throws ClassCastException.
		goToPage((Integer)v.getTag());//页面调整监听
	}
}
