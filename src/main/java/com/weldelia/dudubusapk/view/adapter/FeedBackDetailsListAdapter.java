/*
 * Renders a feedback conversation as a vertical timeline of rows. setDetails copies entries into
 * the adapter's list and redraws. getView titles each row by its source type and sets the time,
 * the content and a red or gray read-state dot. It chooses which connector lines to show from the
 * row's place in the list and rebuilds a strip of round thumbnails from the entry's image URLs.
 * Tapping any thumbnail passes the entry's whole URL list to the OnPicClickListener set through
 * setPicClickListener.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.SuggestDetail.SuggestInfo.DetailInfo;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.RoundImageView;

import java.util.ArrayList;

public class FeedBackDetailsListAdapter extends BaseAdapter {

	private static final String TAG = FeedBackDetailsListAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	/**
	 * Package-visible, and filled in this adapter only through setDetails; getCount and getView
	 * index it directly.
	 */
	ArrayList<DetailInfo> details = new ArrayList<DetailInfo>();
    private OnPicClickListener picClickListener;
	private Context context;

	public FeedBackDetailsListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setDetails(ArrayList<DetailInfo> list) {
		details.clear();
		if (list != null && list.size() > 0) {
			details.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_feedback_details, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DetailInfo detailInfo = details.get(position);
		// A source_type of "0" marks the user's own message, titled "my feedback"; any other
		// value, null included, is titled as a customer-service reply.
		if ("0".equals(detailInfo.source_type)) {
			holder.tvFeedbackTitle.setText("我的反馈");
		} else {
			holder.tvFeedbackTitle.setText("客服回复");
		}
		holder.tvFeedbackTime.setText(detailInfo.create_time);
		holder.tvFeedbackContent.setText(detailInfo.suggest_contain);
		
		// Connector lines depend on position. A single entry hides all five lines. In a longer
		// list, the first row hides only the two upper lines, the last row shows the upper two and
		// hides the lower three, and middle rows show all five. Example with three entries:
		// position 0 has its top lines hidden, position 1 shows everything, and position 2 has its
		// bottom lines hidden.
		if (details != null && details.size() == 1) {
			setAllLinesVisibility(holder, View.INVISIBLE);
		} else if (details != null && details.size() > 1) {
			if (position == 0) {//第一条
				setTopLinesVisibility(holder, View.INVISIBLE);
			} else if (position == details.size() - 1) {//最后一条
				setLinesVisibility(holder, View.VISIBLE, View.INVISIBLE);
			} else {
				setTopLinesVisibility(holder, View.VISIBLE);
			}
		}

		// An is_read of "0" gives the red dot; any other value, null included, gives the gray one.
		if ("0".equals(detailInfo.is_read)) {
			holder.ivFeedbackTypePic.setBackgroundResource(R.drawable.red_circle);
		} else {
			holder.ivFeedbackTypePic.setBackgroundResource(R.drawable.gray_circle);
		}

        if(details.get(position).img_url!=null&&details.get(position).img_url.size()>0){
            final ArrayList<String> imageUrls = details.get(position).img_url;
            // Clearing first matters because the row may be recycled and would otherwise append
            // thumbnails to the previous entry's.
            holder.llFeedbackPic.removeAllViews();
            // measure(0,0) passes an UNSPECIFIED spec in both directions, so the measured width is
            // the text's natural width rather than its laid-out width. Example: a natural width of
            // 400 px gives curWidth = 400/4 - 10 = 90.
            holder.tvFeedbackContent.measure(0,0);
            int maxWidth = holder.tvFeedbackContent.getMeasuredWidth();
            int curWidth = maxWidth/4 - 10;
            LogUtil.logValue(TAG, "curWidth = ", curWidth);
            for (int i=0;i<imageUrls.size();i++){
                View curView = View.inflate(context, R.layout.item_suggest_detail_pic, null);
                RoundImageView curImage = (RoundImageView)curView.findViewById(R.id.iv_choose_pic);
                curImage.setType(RoundImageView.TYPE_ROUND);
                LogUtil.logValue(TAG, "IMAGE URL = ", imageUrls.get(i));
                ImageLoaderHelper.displayBanner(curImage, imageUrls.get(i));
                // Every thumbnail's listener closes over the same final list, so a tap reports all
                // of the entry's URLs, not the index of the tapped image.
                curImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (picClickListener != null) {
                            picClickListener.onPicClick(imageUrls);
                        }
                    }
                });
                holder.llFeedbackPic.addView(curView);
            }

            holder.llFeedbackPic.setVisibility(View.VISIBLE);
        }else{
            // Entries with a null or empty img_url hide the strip; its old children stay attached
            // but out of sight.
            holder.llFeedbackPic.setVisibility(View.GONE);
        }

		return convertView;
	}
	
	// 设置line view 的可见性，从上到下
	private void setLinesVisibility(ViewHolder holder, int visibilityFirst, int visibilitySec) {
		// The first value drives the two upper lines and the second drives the three lower ones;
		// getView uses this for the last row.
		holder.vLineCircleUp.setVisibility(visibilityFirst);
		holder.vLineTitleUp.setVisibility(visibilityFirst);
		holder.vLineTitleDown.setVisibility(visibilitySec);
		holder.vLineCircleDown.setVisibility(visibilitySec);
		holder.vLineBefore.setVisibility(visibilitySec);
	}
	
	// 设置line view 的可见性
	private void setTopLinesVisibility(ViewHolder holder, int visibility) {
		// Only the upper lines vary; the three lower lines are always made visible.
		holder.vLineCircleUp.setVisibility(visibility);
		holder.vLineTitleUp.setVisibility(visibility);
		holder.vLineTitleDown.setVisibility(View.VISIBLE);
		holder.vLineCircleDown.setVisibility(View.VISIBLE);
		holder.vLineBefore.setVisibility(View.VISIBLE);
	}
	
	// 设置line view 的可见性
	private void setAllLinesVisibility(ViewHolder holder, int visibility) {
		holder.vLineCircleUp.setVisibility(visibility);
		holder.vLineTitleUp.setVisibility(visibility);
		holder.vLineTitleDown.setVisibility(visibility);
		holder.vLineCircleDown.setVisibility(visibility);
		holder.vLineBefore.setVisibility(visibility);
	}

	static class ViewHolder {
		@Bind(R.id.v_line_title_up)
		View vLineTitleUp;
		@Bind(R.id.v_line_circle_up)
		View vLineCircleUp;
		@Bind(R.id.v_line_circle_down)
		View vLineCircleDown;
		@Bind(R.id.iv_feedback_type_pic)
		ImageView ivFeedbackTypePic;
		@Bind(R.id.v_line_title_down)
		View vLineTitleDown;
        @Bind(R.id.tv_feedback_title)
        TextView tvFeedbackTitle;
		@Bind(R.id.tv_feedback_time)
        TextView tvFeedbackTime;
		@Bind(R.id.v_line_before)
		View vLineBefore;
		@Bind(R.id.tv_feedback_content)
		TextView tvFeedbackContent;
        @Bind(R.id.ll_feedback_pic)
        LinearLayout llFeedbackPic;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
    /**
     * The listener is read when a tap happens, so it can be set or changed after rows are drawn.
     */
    public void setPicClickListener(OnPicClickListener listener){
        this.picClickListener = listener;
    }

    public interface OnPicClickListener{
        void onPicClick(ArrayList<String> urls);
    }
}
