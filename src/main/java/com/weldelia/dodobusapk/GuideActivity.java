/*
 * Shows a four-page swipeable introduction, each page an ImageView filled with one guide drawable,
 * with a row of indicator dots that tracks the current page. bindViews creates the page list and
 * adapter, and initPages must run after it to fill that list, attach the adapter and set up the
 * indicators. Swiping and tapping a dot both pass through selectIndicator, which keeps currentPage
 * and the dots in step. The bottom layout holding the enter button appears only on the last page.
 */
package com.weldelia.dodobusapk;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class GuideActivity extends LtbBaseActivity implements OnPageChangeListener, OnClickListener{
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private Button enterButton;
	private ArrayList<View> pageViews;
	private ImageView[] indicators;
	private RelativeLayout bottomLayout;
	
	private int currentPage;
	
	private int[] guideImages = {
			R.drawable.guide_page1,
			R.drawable.guide_page2,
			R.drawable.guide_page3,
			R.drawable.guide_page4,
	};
	
	/**
	 * populate the pages (4 of them) into the ViewPager
	 */
	private void initPages(){
		// Every page shares this one params object, so each page fills the pager.
		LayoutParams pageParam = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		for(int i = 0;i < guideImages.length;i++){
			ImageView img = new ImageView(this);
			img.setLayoutParams(pageParam);
			img.setBackgroundResource(guideImages[i]);
			pageViews.add(img);
		}
		// The adapter is attached only after the loop has filled pageViews, so it sees all four
		// pages on its first count.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		initIndicators();
	}
	
	/**
	 * mark the indicator of the given page as current, showing the user 
	 * which page he/she is currently on
	 * @param index page index
	 */
	private void selectIndicator(int index) {
		// Out-of-range indexes and the page that is already current are ignored. The early return
		// for the current page also absorbs the second call that comes from onPageSelected when a
		// dot tap scrolls the pager.
		if(index < 0 || index > guideImages.length -1 || currentPage == index){
			return;
		}
		// A disabled dot marks the current page. The new dot is disabled and the old one
		// re-enabled before currentPage moves.
		indicators[index].setEnabled(false);
		indicators[currentPage].setEnabled(true);
		currentPage = index; 
	}
	
	private void bindViews(){
		bottomLayout = (RelativeLayout)findViewById(R.id.guide_bottom_layout);
		
		enterButton = (Button) findViewById(R.id.guide_startbtn);
		enterButton.setOnClickListener(new GuideEnterListener(this));
		
		pageViews = new ArrayList<View>();
		viewPager = (ViewPager)findViewById(R.id.guide_pager);
		pagerAdapter = new GuidePagerAdapter(this, pageViews);
	}
	
	
	/**
	 * scroll to the target page
	 * @param index target page index
	 */	
	private void goToPage(int index){
		if(index >= 0 && index < guideImages.length)
			viewPager.setCurrentItem(index);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_guide);
		bindViews();
		initPages(); 	
	}
	
	private void initIndicators(){
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.guide_indicators);
		indicators = new ImageView[guideImages.length];
		for(int i = 0;i < guideImages.length;i++){
			// Assumes the indicator layout holds at least as many ImageView children as there are
			// guide images, in page order.
			indicators[i] = (ImageView) layout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setOnClickListener(this);
			// The tag stores the page index as an Integer, which onClick casts back.
			indicators[i].setTag(i);
		}
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
	}


	@Override
	public void onClick(View v) {
		int index = (Integer)v.getTag();
		selectIndicator(index);
		goToPage(index);
	}


	@Override
	public void onPageScrollStateChanged(int state) {	
	}


	@Override
	public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
	}


	@Override
	public void onPageSelected(int index) {
		// Index 3 is the last of the four guide images. INVISIBLE, rather than GONE, keeps the
		// bottom layout's space reserved on the other pages.
		if(index == 3)
			bottomLayout.setVisibility(View.VISIBLE);
		else
			bottomLayout.setVisibility(View.INVISIBLE);
		selectIndicator(index);
	}

}
