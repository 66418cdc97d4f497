/*
 * Supplies the rows of the recommended line list. setLines copies the given lines and triggers a
 * redraw. getView reuses or inflates a row, keeps its views in a ViewHolder stored as the tag, and
 * fills times, stops, the line name and a title built from the start location, an arrow icon and
 * the end location. When is_buy is "1", a bought-before tag image is loaded. The buy button opens
 * the single ticket purchase screen with the line's ids and names.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.view.activity.WHSingleTicketBuyActivity;
import com.weldelia.dudubusapk.view.widget.CenteredImageSpan;

import java.util.ArrayList;

/**
 * 首页推荐线路列表adapter
 */

public class MainRecommendLinesAdapter extends BaseAdapter {


    /**
     * 线路数据集
     */
    ArrayList<LineResponseModel.WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail> lines = new
            ArrayList<LineResponseModel
                    .WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail>();
    Handler handler;
    /**
     * 用于Adapter的布局填充器
     */
    private LayoutInflater inflater;

    private static final String LOG_TAG = MainRecommendLinesAdapter.class.getSimpleName();

    /**
     * Used to decode the arrow bitmap and to start the purchase activity from the click listener.
     */
    private Context context;

    /**
     * 构造方法
     *
     * @param context
     */
    public MainRecommendLinesAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 将集合设置到数据源
     *
     * @param lines
     */
    public void setLines(ArrayList<LineResponseModel.WorkAndHomeLineDetailResponse
            .WorkAndHomeLineDetail> lines) {
        // Element references are copied, so later adds or removals on the caller's list do not
        // reach the adapter; null or empty input leaves the list empty.
        this.lines.clear();
        if (lines != null && lines.size() > 0) {
            this.lines.addAll(lines);
        }
        // 当数据源有变动时，提示适配器更改UI
        // 没有这句，则UI将不变。
        notifyDataSetChanged();
    }

    /**
     * 获取数据条数
     */
    @Override
    public int getCount() {
        // 给listview方法填入数据源的长度
        return lines.size();
    }

    /**
     * 获取数据源中某一个对象
     */
    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    /**
     * 当前项的Id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 创建每一条UI
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no row is recycled; the holder kept in the tag saves repeated
        // lookups.
        if (convertView == null) {
            // 这里会自动填充每一个Item的布局
            convertView = inflater.inflate(R.layout.main_recommend_lines, parent,
                    false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LineResponseModel.WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail line = lines
                .get(position);

        if (line != null) {
            holder.tvStartAdress.setText(line.from_site);
            holder.tvEndAdress.setText(line.to_site);
            holder.tvStartTime.setText(line.from_bus_time);
            holder.tvEndTime.setText(line.to_bus_time);
            holder.tvLineName.setText(line.line_title);
            // Clearing first is needed because append adds to the existing text; otherwise a
            // recycled row would keep the previous line's title in front.
            holder.tvTitle.setText("");
            holder.tvTitle.append(line.line_start_location);
            // 在起点和终点之间插入箭头图标
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable
                    .ic_right_arrow_single);// 默认方向图标向右
            CenteredImageSpan imgSpan = new CenteredImageSpan(context, b, DynamicDrawableSpan
                    .ALIGN_BASELINE);
            // The span covers all four characters of "icon" (0 to 4). EXCLUSIVE_EXCLUSIVE keeps it
            // from extending over the end location appended next.
            SpannableString spanString = new SpannableString("icon");
            spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvTitle.append(spanString);
            holder.tvTitle.append(line.line_end_location);

            // 购买过的tag
            if (!"".equals(line.is_buy) && line.is_buy != null) {
                if (line.is_buy.equals("1")) {
                    ImageLoaderHelper.displayImageCached(holder.ivBuyHistory, line.tag_url);
                    holder.ivBuyHistory.setVisibility(
                            View.VISIBLE);
                } else {
                    holder.ivBuyHistory.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.ivBuyHistory.setVisibility(View.INVISIBLE);
            }

            if (line.line_change_start) {
                holder.ivStartLine.setVisibility(View.INVISIBLE);
                holder.ivStartPassBy.setBackgroundResource(R.drawable.main_top_bule);
            } else {
                holder.ivStartLine.setVisibility(View.INVISIBLE);
                holder.ivStartPassBy.setBackgroundResource(R.drawable.main_top_bule);
            }
            if (line.line_change_end) {
                holder.ivEndLine.setVisibility(View.INVISIBLE);
                holder.ivEndPassBy.setBackgroundResource(R.drawable.main_top_red);
            } else {
                holder.ivEndLine.setVisibility(View.INVISIBLE);
                holder.ivEndPassBy.setBackgroundResource(R.drawable.main_top_red);
            }
            // The listener is replaced on each bind and captures this row's final line, so a
            // recycled button opens the line it now shows.
            holder.tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WHSingleTicketBuyActivity.class);
                    // These extra keys are what the purchase activity receives: the line id, its
                    // title, the start and end stop ids, and the start and end locations.
                    intent.putExtra("line_id", line.ltb_line_id);
                    intent.putExtra("line_name", line.line_title);
                    intent.putExtra("from_site_id", line.from_site_id);
                    intent.putExtra("to_site_id", line.to_site_id);
                    intent.putExtra("line_start", line.line_start_location);
                    intent.putExtra("line_end", line.line_end_location);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * 创建列表项的VIEW组件
     */
    static class ViewHolder {
        /**
         * Uses the same tv_title id as the binder; every other id comes from the imported app R
         * class.
         */
        @Bind(io.rong.imkit.R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_line_name)
        TextView tvLineName;
        @Bind(R.id.iv_buy_history)
        ImageView ivBuyHistory;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.iv_start_line)
        ImageView ivStartLine;
        @Bind(R.id.tv_start_time)
        TextView tvStartTime;
        @Bind(R.id.iv_start_pass_by)
        ImageView ivStartPassBy;
        @Bind(R.id.tv_start_adress)
        TextView tvStartAdress;
        @Bind(R.id.tv_end_time)
        TextView tvEndTime;
        @Bind(R.id.iv_end_pass_by)
        ImageView ivEndPassBy;
        @Bind(R.id.tv_end_adress)
        TextView tvEndAdress;
        @Bind(R.id.iv_end_line)
        ImageView ivEndLine;
        @Bind(R.id.tv_buy)
        TextView tvBuy;

        /**
         * 构造方法，将convertView传递进来，ButterKnife直接会使用当前的convertView，减去getView()和findViewById()
         * 这两个步骤。
         *
         * @param convertView
         */
        ViewHolder(View convertView) {
            // Runs once per inflated row; recycled rows get this holder back from the view tag.
            ButterKnife.bind(this, convertView);
        }
    }
}
