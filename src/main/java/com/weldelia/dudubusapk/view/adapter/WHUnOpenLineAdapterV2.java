/*
 * Lists lines that are not open yet, each row showing the start and end sites and a button that
 * reflects whether the user has already signed up. setLines copies the given list into the
 * adapter's own list and refreshes the view, and getView reads from that copy. Rows are recycled
 * with a ButterKnife holder stored under the iv_tag key rather than as the plain view tag.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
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
import com.weldelia.dudubusapk.bean.LineSearchResult;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;

/**
 * 没有开通线路列表适配器
 */
public class WHUnOpenLineAdapterV2 extends BaseAdapter {

    private final static String TAG = WHUnOpenLineAdapterV2.class.getSimpleName();

    private ArrayList<LineSearchResult.UnopenLineBean> lines = new ArrayList<>();
    private String filterText = null;
    Handler handler;
    CustomToast2 toastUtil;

    private LayoutInflater inflater;
    private Activity activity;

    public WHUnOpenLineAdapterV2(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * A null list is ignored and the current rows stay; any other list, even an empty one,
     * replaces them.
     */
    public void setLines(ArrayList<LineSearchResult.UnopenLineBean> lines) {
        if (lines == null)
            return;
        this.lines.clear();
        this.lines.addAll(lines);
        notifyDataSetChanged();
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

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.list_item_wh_unopen, parent, false);
            holder = new ViewHolder(view);
            // The holder is stored under the R.id.iv_tag key, so it is read back with the same key
            // below; getTag() without a key would not find it.
            view.setTag(R.id.iv_tag, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.iv_tag);
        }
        // 获取当前线路数据
        LineSearchResult.UnopenLineBean data = lines.get(position);

        // setElevation exists only from API 21, so older devices skip the shadow; the value 4 is
        // in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.llContent.setElevation(4);
        }

        if (null != data) {
            // 出发点
            holder.tvStartAdress.setText(data.from_site);
            // 目的地
            holder.tvEndAdress.setText(data.to_site);
            // Status 0 gets the active sign-up style and status 1 the greyed signed-up style. Each
            // branch sets the text, colour and background together, so a recycled row switches
            // fully between the two looks.
            if (data.apply_status.equals("0")) {
                holder.tvSignUp.setText("报名");
                holder.tvSignUp.setTextColor(activity.getResources().getColor(R.color.cff4a39));
                holder.tvSignUp.setBackgroundResource(R.drawable.button_bg_selector_buy);
                LogUtil.error(TAG, "开始的地址 = " + data.from_site
                        + ",状态 = " + data.apply_status);
            } else if (data.apply_status.equals("1")) {
                holder.tvSignUp.setText("已报名");
                holder.tvSignUp.setTextColor(activity.getResources().getColor(R.color.ccccccc));
                holder.tvSignUp.setBackgroundResource(R.drawable.bg_btm_radius_grey);
                LogUtil.error(TAG, "开始的地址2 = " + data.from_site
                        + ",状态 = " + data.apply_status);
            }
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.iv_start_pass_by)
        ImageView ivStartPassBy;
        @Bind(R.id.tv_start_adress)
        TextView tvStartAdress;
        @Bind(R.id.iv_end_pass_by)
        ImageView ivEndPassBy;
        @Bind(R.id.tv_end_adress)
        TextView tvEndAdress;
        @Bind(R.id.tv_sign_up)
        TextView tvSignUp;
        @Bind(R.id.ll_content)
        LinearLayout llContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
