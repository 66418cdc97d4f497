/*
 * Adapter for intercity recommendations, with each row showing a title, a price with a yuan suffix
 * and an optional tag image loaded from a URL. setData replaces the rows only when given a
 * non-empty list, and getView binds each row through a holder kept on the recycled view.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel.IntercityRecomResponse;
import com.weldelia.dudubusapk.bean.LineResponseModel.IntercityRecomResponse.IntercityRecom;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class IntercityRecomAdapter extends BaseAdapter {

	private static final String TAG = TourAroundAdapter.class.getSimpleName();

	private Context context;
	
	private ArrayList<IntercityRecomResponse.IntercityRecom> recomList = new ArrayList<IntercityRecomResponse.IntercityRecom>();

	public IntercityRecomAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null or empty list is ignored: the previous rows stay and no refresh is sent.
	 */
	public void setData(List<IntercityRecomResponse.IntercityRecom> recoms) {
		if (recoms != null && recoms.size() > 0) {
			recomList.clear();
			recomList.addAll(recoms);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return recomList.size();
	}

	@Override
	public Object getItem(int position) {
		return recomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecomViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.intercity_recommend_item, parent, false);
			viewHolder = new RecomViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_ic_recom_title);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_ic_recom_price);
			viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_ic_recom_pic);
			// The holder is stored under the R.id.iv_tour_pic key, so the getTag call for recycled
			// rows must use that same key.
			convertView.setTag(R.id.iv_tour_pic,viewHolder);
		} else {
			viewHolder = (RecomViewHolder) convertView.getTag(R.id.iv_tour_pic);
		}
		// A position past the list end, or a null entry, leaves the row's previous contents
		// unchanged.
		if (position < recomList.size()) {
			IntercityRecom intercityRecom = recomList.get(position);
			if (intercityRecom!=null) {
				viewHolder.titleView.setText(intercityRecom.title);
				viewHolder.priceView.setText(intercityRecom.price+"元");
				// An empty tag_url hides the image view, so a recycled row does not keep the
				// previous item's picture.
				if (!"".equals(intercityRecom.tag_url)) {
					ImageLoaderHelper.displayImageOptions(viewHolder.picView, intercityRecom.tag_url); //标签图片
					viewHolder.picView.setVisibility(View.VISIBLE);
				}else {
					viewHolder.picView.setVisibility(View.GONE);
				}
			}
		}
		
		return convertView;
	}

	private class RecomViewHolder {
		ImageView picView;
		TextView titleView;
		TextView priceView;
	}

}
