/*
 * Shows a first-run guide as four full-screen image pages in a ViewPager. initViews creates the
 * page list, the pager and an adapter over that same list, and addPages then fills the list with
 * one ImageView per drawable before attaching the adapter, so the adapter counts all four pages.
 * The layout found as dotLayout appears only on the last page, and the start button records that
 * the guide has been seen and opens MainActivity.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;

import java.util.ArrayList;

public class GuideActivity extends LtbBaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private static final String TAG = "GuideActivity";

	private ViewPager viewPager;

	private Button startButton;

	private GuidePagerAdapter pagerAdapter;

	private ArrayList<View> pageViews;
	
	private int[] guideImages = new int[] { R.drawable.guide01, R.drawable.guide02, R.drawable.guide03,
			R.drawable.guide04};
	private ImageView[] dotImages;
	
	private RelativeLayout dotLayout;
	private int currentPage;
	private boolean flag;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guide_layout);

		// Must run before addPages, which uses the pager, adapter and list created here.
		initViews();
		
		addPages();
		
	}

	private void addPages() {
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		try {
			// One page per entry of guideImages; onPageSelected treats position 3 as the last
			// page, matching the four entries.
			for(int i=0; i<guideImages.length; i++) {
				
				ImageView page = new ImageView(this);
				page.setLayoutParams(params);
				page.setBackgroundResource(guideImages[i]);
				pageViews.add(page);
			}
		} catch(RuntimeException e) {
			
		}
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	

	private void initViews() {
		dotLayout = (RelativeLayout) findViewById(R.id.layout);
		startButton = (Button) findViewById(R.id.startup);
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPreferences sharedPreferences = getSharedPreferences("com.weldelia.dodobusapk",
						Context.MODE_PRIVATE);
				// Stores isGuide as false in the app's preferences before leaving; finish removes
				// the guide from the back stack.
				sharedPreferences.edit().putBoolean("isGuide", false).apply();
				Intent intent = new Intent();
				intent.setClass(GuideActivity.this, MainActivity.class);
				startActivity(intent);// 进入首页
				finish();
			}
		});
		
		pageViews = new ArrayList<View>();
		
		viewPager = (ViewPager) findViewById(R.id.guideIM);
		// 引导页适配器
		pagerAdapter = new GuidePagerAdapter(pageViews);
		
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Position 3 is the fourth and last page; on any other page dotLayout is hidden but keeps
		// its space, since INVISIBLE is used rather than GONE.
		if(position==3)
		{
			dotLayout.setVisibility(View.VISIBLE);
		}else
		{
			dotLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Expects the clicked view's tag to hold an Integer page index.
		int index = (Integer) v.getTag();
		goToPage(index);
	}

	/**
	 * 
	 * Description: 跳转到某一页
	 * 
	 * @param index
	 */
	private void goToPage(int index) {
		// Ignores indexes outside 0 to 3, the range of the four images.
		if(index >= 0 && index < guideImages.length) {
			viewPager.setCurrentItem(index);
		}
	}

	class GuidePagerAdapter extends PagerAdapter {
		private ArrayList<View> pages;

		public GuidePagerAdapter(ArrayList<View> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages != null ? pages.size() : 0;
		}

		/**
		 * Adds the page view to the pager and returns that same view as the page key, so
		 * isViewFromObject can compare by identity.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pages.get(arg1), 0);
			return pages.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		/**
		 * Removes the view for that position from the pager; the view stays in pages and is added
		 * again when the page comes back.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pages.get(arg1));
		}
	}
}
