/*
 * Feeds a ViewPager with picture URLs, building one rounded ImageView per page and wrapping the
 * page index around the list so that two or more pictures scroll without end. setPics replaces the
 * list and refreshes the pager. instantiateItem adds each page's view to the pager and returns
 * that same view as the page key, which isViewFromObject compares and destroyItem removes. Tapping
 * a picture logs an analytics event and asks the registered OnPicClickListener to go fullscreen.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class FeedBackPicPagerAdapter extends PagerAdapter {

	/**
	 * The adapter's own list, filled by setPics, so later changes to the caller's list do not
	 * reach the pager.
	 */
	private ArrayList<String> pics = new ArrayList<String>();
	private Context context;

	public FeedBackPicPagerAdapter(Context context) {
		this.context = context;
	}

	public void setPics(ArrayList<String> pics) {
		this.pics.clear();
		if (pics != null && pics.size() > 0) {
			this.pics.addAll(pics);
		}
		notifyDataSetChanged();
	}

	/**
	 * Only exactly one picture gives a single page. Zero pictures also reports Integer.MAX_VALUE,
	 * so page positions still reach createImageView with an empty list.
	 */
	@Override
	public int getCount() {
		/*
		 * 当多张图片（≥2张）时，设置无穷大，图片循环滚动；当只有一张图片时，不循环滚动
		 */
		return pics.size() == 1 ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Removal failures are logged and ignored.
		try {
			((ViewPager) container).removeView((View) object);
		} catch (RuntimeException e) {
			LogUtil.debug("FeedBackPicPagerAdapter", e.toString());
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createImageView(container, position);
	}

	@NonNull
	private Object createImageView(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		try {
			// The page position wraps by modulo: with 3 pictures, position 7 shows index 7 % 3 =
			// 1. The size check keeps the modulo from dividing by zero.
			if(pics != null && pics.size() > 0)
			ImageLoaderHelper.displayRounded(imageView, pics.get(position % pics.size()));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TCAgent.onEvent(context, "查看用户反馈的大图片", "");
					if (listener != null) {
						listener.onPicClick(true);
					}
				}
			});
			// A RuntimeException during setup is swallowed, and the ImageView is still returned,
			// possibly without having been added to the container.
			container.addView(imageView);
		} catch (RuntimeException e) {
		}
		return imageView;
	}

	/**
	 * Optional; a tap with no listener only logs the analytics event.
	 */
	private OnPicClickListener listener;

	public void setOnPicClickListener(OnPicClickListener listener) {
		this.listener = listener;
	}

	public interface OnPicClickListener{
		void onPicClick(boolean isFullscreen);
	}
}
