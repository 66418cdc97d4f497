/*
 * Supplies cells for popular destination areas. setAreas stores the areas and a line type, pads
 * the list to a multiple of three with null entries, and triggers a redraw. getView draws a real
 * area as a clickable label whose background and tracking event depend on whether the line type is
 * "1". It draws a null entry as a blank cell that cannot be clicked. A click records a TCAgent
 * event and opens the area search result screen with the area's coordinate, radius and the line
 * type.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.PopularAreaModel;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.LineSearchResultForAreaActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class MainPopularAreaAdapter extends BaseAdapter {

    /**
     * 用于Adapter的布局填充器
     */
    private LayoutInflater inflater = null;
    /**
     * 热门区域数据集
     */
    private List<PopularAreaModel.DataBean.AreaBean> areas = new ArrayList<PopularAreaModel.DataBean.AreaBean>();
    /**
     * The context is kept so click listeners can log events and start activities. lineType is
     * shared by all cells and is replaced by each setAreas call.
     */
    private Context context;
    private String lineType;
    private Resources resources;

    /**
     * 构造方法
     *
     * @param c
     */
    public MainPopularAreaAdapter(Context c) {
        inflater = LayoutInflater.from(c);
        context = c;

        resources=context.getResources();
    }


    /**
     * 将集合设置到数据源
     *
     * @param areas
     */
    public void setAreas(List<PopularAreaModel.DataBean.AreaBean> areas, String lineType) {
        this.areas.clear();
        // lineType is stored even when areas is null or empty.
        this.lineType = lineType;
        if (areas != null && areas.size() > 0) {
            this.areas.addAll(areas);
            if (areas.size() > 0) {
                // 补齐为3的倍数，不足的位置用null填充
                int remainder = this.areas.size() % 3;
                if (remainder != 0) {
                    int emptyCount = 3 - remainder;
                    for (int i = 0; i < emptyCount; i++) {
                        this.areas.add(null);
                    }
                }
            }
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
        return areas.size();
    }

    /**
     * 获取数据源中某一个对象
     */
    @Override
    public Object getItem(int position) {
        // Padding positions return null, so callers must handle a null item.
        return areas.get(position);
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
        // Inflates a row only when none is recycled; the holder is kept in the tag for reuse.
        if (convertView == null) {
            // 这里会自动填充每一个Item的布局
            convertView = inflater.inflate(R.layout.main_popular, parent,
                    false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PopularAreaModel.DataBean.AreaBean area = areas.get(position);

        if (area != null) {
            //这里要根据类型刷新
            if ("1".equals(lineType)){
                holder.tvArea.setBackgroundResource(R.drawable.main_work_area);
            }else {
                holder.tvArea.setBackgroundResource(R.drawable.main_home_area);
            }
            if (area != null && !"".equals(area)) {
                holder.tvArea.setText(area.name);
            }
            // A new listener is set on each bind, so a recycled label opens the area it now shows.
            // area is captured here, but lineType is read from the field at click time.
            holder.tvArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.error("DDDDDDDDD", "过来了。。。。");

                    if ("1".equals(lineType)) {
                        TCAgent.onEvent(context, "1.7热门上班目的地点击_区域名称_城市名称", area.name);
                    } else {
                        TCAgent.onEvent(context, "1.8热门下班目的地点击_区域名称_城市名称", area.name);
                    }

                    // The keys "coordinate", "radius" and "line_type" are what the opened activity
                    // receives.
                    Intent intent = new Intent(context, LineSearchResultForAreaActivity.class);
                    intent.putExtra("coordinate", area.coordinate);
                    intent.putExtra("radius", area.radius);
                    intent.putExtra("line_type", lineType);
                    context.startActivity(intent);
                }
            });
        } else {
            // A padding cell clears the text, background and listener so a recycled cell neither
            // shows nor opens an earlier area, and the row background is set to white.
            holder.tvArea.setText("");
            holder.tvArea.setBackgroundResource(0);
            holder.tvArea.setOnClickListener(null);
            convertView.setBackgroundColor(context.getResources().getColor(R.color
                    .white));
        }
        return convertView;
    }

    /**
     * 创建列表项的VIEW组件
     */
    static class ViewHolder {
        /**
         * tv_area must exist in the main_popular layout, or binding fails.
         */
        @Bind(R.id.tv_area)
        TextView tvArea;
        /**
         * 构造方法，将convertView传递进来，ButterKnife直接会使用当前的convertView，减去getView()和findViewById()
         * 这两个步骤。
         *
         * @param convertView
         */
        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
