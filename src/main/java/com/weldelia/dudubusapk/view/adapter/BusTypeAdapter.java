/*
 * Feeds a list of car-type price entries to an Android list widget, one row per entry with a
 * picture and a name. setItems replaces the held list and triggers a redraw. getView then reuses a
 * recycled row and its tagged ViewHolder when one is passed in, sets the name directly and fetches
 * the picture asynchronously through ImageLoaderHelper. A null entry in the list yields a row with
 * a white background instead of content.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.CharterPayDetailModel;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class BusTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * The adapter's own copy of the entries. setItems refills it rather than keeping the caller's
     * list, so later changes to that list are not seen until setItems is called again.
     */
    private List<CharterPayDetailModel.DataBean.PriceDetailsCarTypeBean> items = new ArrayList<>();
    private Context context;
    private Resources resources;

    /**
     * 给items赋值
     *
     * @param items
     */
    public void setItems(ArrayList<CharterPayDetailModel.DataBean.PriceDetailsCarTypeBean> items) {
        // Clearing first means a null or empty argument leaves the adapter with zero rows.
        this.items.clear();
        if (items!=null&&items.size()>0){
            this.items.addAll(items);
            if (items.size()>0&&items.size()<=3){
                int mod = this.items.size() % items.size();
                if (mod!=0){
                    int count = items.size() - mod;
                    for (int i = 0; i<count;i++){
                        this.items.add(null);
                    }
                }

            }

        }
        this.notifyDataSetChanged();
    }


    /**
     * 构造方法，初始化一些组件
     *
     * @param context 上下文
     */
    public BusTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so one is inflated and its
        // holder is stored as the tag. Otherwise the tag stored here earlier is read back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bus_type, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CharterPayDetailModel.DataBean.PriceDetailsCarTypeBean carTypeBean = items.get(position);
        if (null != carTypeBean) {

            if (carTypeBean.car_img != null && !"".equals(carTypeBean.car_img)) {

                // The picture arrives later through a loader callback. When loading completes, the
                // bitmap is set as the image view's background rather than its image source.
                ImageLoaderHelper.loadImageWithListener(carTypeBean.car_img, new SimpleImageLoadingListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.ivPic.setBackground(new BitmapDrawable(loadedImage));
                    }
                });
            }
            if (carTypeBean.name != null && !"".equals(carTypeBean.name)) {
                holder.tvTitle.setText(carTypeBean.name);
            }

        }else{
            // A null entry gets a white row background, and no text or picture is written for it.
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(io.rong.imkit.R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
