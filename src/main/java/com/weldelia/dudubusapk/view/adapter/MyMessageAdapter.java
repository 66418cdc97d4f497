/*
 * Shows message list rows. setData copies MessageDetail items into the adapter's own list and
 * refreshes it. getView fills each activity_message_item row through a recycled ViewHolder and
 * copies the title and date directly. The badge and message image appear only when their URL
 * strings are non-empty, and ImageLoaderHelper then loads them. msg_type chooses between a short
 * content text with no arrow and a full content text with the arrow.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.MessageDetail;
import com.weldelia.dudubusapk.json.LineSimilar;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseAdapter {


    /**
     * The adapter's own list. setData refills it, so the caller's list is never kept.
     */
    private ArrayList<MessageDetail> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    private static final String logTag = MyMessageAdapter.class.getSimpleName();
    private LineSimilar lineSimilar;

    public MyMessageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * A null or empty argument leaves the adapter with no rows. notifyDataSetChanged then redraws
     * the attached views.
     */
    public void setData(ArrayList<MessageDetail> data){
        this.data.clear();
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_message_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // data.get throws IndexOutOfBoundsException for a position outside the list. The list
        // widget only asks for positions below getCount.
        MessageDetail message = data.get(position);
        if(message!=null){
            holder.tvMessageTitle.setText(message.msg_title);
            holder.tvMessageDate.setText(message.create_time);

            if(message.tag_url!=null&&!message.tag_url.equals("")){
                holder.ivTagMessageNew.setVisibility(View.VISIBLE);//最新图标显示
                ImageLoaderHelper.displayImageOptions(holder.ivTagMessageNew,message.tag_url);
            }else{
                // INVISIBLE keeps the badge's space reserved, while the message image below uses
                // GONE and gives up its space.
                holder.ivTagMessageNew.setVisibility(View.INVISIBLE);
            }

            if(message.msg_img!=null&&!message.msg_img.equals("")){
                holder.ivMsgImage.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageOptions(holder.ivMsgImage,message.msg_img);
            }else{
                holder.ivMsgImage.setVisibility(View.GONE);
            }
            // A null msg_type leaves both content texts and the arrow as the recycled row last set
            // them.
            if(message.msg_type!=null){
                // Only the exact string "1" selects the short form. Any other value, such as "2"
                // or "", shows the full text with the arrow.
                if("1".equals(message.msg_type)){//内容主体
                    holder.tvMessageContentShort.setText(message.msg_text);
                    holder.ivArrowRight.setVisibility(View.GONE);
                    holder.tvMessageContentShort.setVisibility(View.VISIBLE);
                    holder.tvMessageContent.setVisibility(View.GONE);
                }else{//内容主体次
                    holder.tvMessageContent.setText(message.msg_text);
                    holder.ivArrowRight.setVisibility(View.VISIBLE);
                    holder.tvMessageContentShort.setVisibility(View.GONE);
                    holder.tvMessageContent.setVisibility(View.VISIBLE);
                }
            }
        }





        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.tv_message_title)
        TextView tvMessageTitle;
        @Bind(R.id.iv_tag_message_new)
        ImageView ivTagMessageNew;
        @Bind(R.id.tv_message_content)
        TextView tvMessageContent;
        @Bind(R.id.tv_message_content_short)
        TextView tvMessageContentShort;
        @Bind(R.id.tv_message_date)
        TextView tvMessageDate;
        @Bind(R.id.iv_arrow_right)
        TextView ivArrowRight;
        @Bind(R.id.iv_msg_image)
        ImageView ivMsgImage;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
