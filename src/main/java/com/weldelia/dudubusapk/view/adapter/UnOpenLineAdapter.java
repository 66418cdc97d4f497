/*
 * Binds lines that are not yet running into rows that show both ends, an apply button and an
 * optional tag image. updateLines fills the adapter's own list, stores a showChange flag and a
 * static source tag, then refreshes. getView stores its holder under the R.id.iv_tag key of the
 * row and styles the button by apply_status. It also loads the tag image from its URL through
 * ImageLoaderHelper. Each bind rereads the saved token and records the row in currentView.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;

public class UnOpenLineAdapter extends BaseAdapter{
	private static final String TAG = UnOpenLineAdapter.class.getSimpleName();
   private ArrayList<LineResponseModel.LineSearchUnOpenResponse.UnOpenLine.UnOpenBaseInfo> lines = new ArrayList<LineResponseModel.LineSearchUnOpenResponse.UnOpenLine.UnOpenBaseInfo>();

    CustomToast2 toastUtils;
    private String cachedSite = null;
    private String token;

	private View currentView;
	Handler handler;
	private LayoutInflater inflater;
	private Activity activity;
    /**
     * Static, so the value is shared across all instances and holds whatever the last update
     * passed.
     */
    private static String sourceTag = null;
    private boolean showChange;
    public UnOpenLineAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }


    /**
     * A null argument returns without refreshing, leaving the old rows, flag and tag in place.
     * Non-null input is copied into the adapter's own list.
     */
    public void updateLines(ArrayList<LineResponseModel.LineSearchUnOpenResponse.UnOpenLine.UnOpenBaseInfo> newLines, boolean showChange, String from){
        if (newLines != null){
            lines.clear();
            lines.addAll(newLines);
            this.showChange = showChange;
            sourceTag = from;
            UnOpenLineAdapter.this.notifyDataSetChanged();
        }
    }
    
	@Override
	public int getCount() {
		return lines.size();
	}
	
	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class UnOpenLineViewHolder{
        TextView startAddressView;
		TextView endAddressView;

        ImageView startPassByIcon;
        ImageView endPassByIcon;
        ImageView startLineIcon;
        ImageView endLineIcon;
        ImageView tagIcon;
        TextView signUpView;
		
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
        SharedPreferences pre = activity.getSharedPreferences("com.weldelia.dodobusapk", activity.MODE_PRIVATE);
        token = pre.getString("token", "");

        UnOpenLineViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_wh_unopen, parent, false);
			holder = new UnOpenLineViewHolder();
			holder.startAddressView = (TextView) convertView.findViewById(R.id.tv_start_adress);
			holder.endAddressView = (TextView) convertView.findViewById(R.id.tv_end_adress);

            holder.startPassByIcon = (ImageView) convertView.findViewById(R.id.iv_start_pass_by);
            holder.endPassByIcon = (ImageView) convertView.findViewById(R.id.iv_end_pass_by);


            holder.startLineIcon = (ImageView) convertView.findViewById(R.id.iv_start_line);
            holder.endLineIcon = (ImageView) convertView.findViewById(R.id.iv_end_line);

            holder.signUpView = (TextView) convertView.findViewById(R.id.tv_sign_up);

            holder.tagIcon = (ImageView) convertView.findViewById(R.id.iv_tag);

            // The holder is stored as a keyed tag rather than the plain tag, so it must be read
            // back with the same key, as the else branch does. Calling getTag() without a key
            // would not find it.
            convertView.setTag(R.id.iv_tag,holder);
            currentView = convertView;
		} else {
            holder = (UnOpenLineViewHolder) convertView.getTag(R.id.iv_tag);
            currentView = convertView;
		}

        LineResponseModel.LineSearchUnOpenResponse.UnOpenLine.UnOpenBaseInfo line = lines.get(position);
        if (line != null){
            holder.startAddressView.setText(line.from_site);
            holder.endAddressView.setText(line.to_site);

            // Status "0" gives the filled open button with white text, and status "1" gives the
            // outlined style with cff4a39 text. Any other status leaves a recycled row's earlier
            // styling. Each branch also logs the start address and status at error level.
            if (line.apply_status.equals("0")){
                holder.signUpView.setText("报名");
                holder.signUpView.setTextColor(activity.getResources().getColor(R.color.white));
                holder.signUpView.setBackgroundResource(R.drawable.button_bg_selector_open);
                LogUtil.error(TAG,"开始的地址 = " + line.from_site + ",状态 = " + line.apply_status);
            }else if (line.apply_status.equals("1")){
                holder.signUpView.setText("查看");
                holder.signUpView.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                holder.signUpView.setBackgroundResource(R.drawable.button_bg_selector2);
                LogUtil.error(TAG,"开始的地址2 = " + line.from_site + ",状态 = " + line.apply_status);
            }

            // A null or empty URL makes the tag invisible rather than gone, so it keeps its space
            // in the layout.
            if (line.tag_url !=null && !line.tag_url.equals("")){
                holder.tagIcon.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageOptions(holder.tagIcon,line.tag_url);
            }else {
                holder.tagIcon.setVisibility(View.INVISIBLE);
            }

        }

		return convertView;
	}
	
	
}
