/*
 * Shows a no-network panel with two tappable texts, inflating main_no_net into this LinearLayout,
 * finding the panel and both texts and wiring their taps. The open-network tap is handed straight
 * to the registered OnClickToRefreshListener. The refresh tap first starts a new LocationHelper,
 * then hands the tap and this layout to the same listener. setIfHasNoNet makes the panel visible,
 * resets the refresh label and shows a short toast.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.location.LocationHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;

/**
 * 主页面无网络时显示的控件
 */
public class MainNoNetLayout extends LinearLayout {
    private TextView tv_opennet;
    private TextView tv_refresh;
    private LinearLayout llyt_loading;
    /**
     * Replaced by a new LocationHelper on every refresh tap; only the latest one is kept here.
     */
    private LocationHelper baiduLocation;

    private OnClickToRefreshListener onClickToRefreshListener;

    public MainNoNetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        //通过布局填充器导入布局
        View view = mInflater.inflate(R.layout.main_no_net, this, true);
        llyt_loading = (LinearLayout) view.findViewById(R.id.llyt_no_net);
        tv_opennet = (TextView) view.findViewById(R.id.tv_opennet);
        tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
        tv_opennet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set through setOnClickToRefreshListener before the first tap,
                // as it is called here directly.
                onClickToRefreshListener.onClickToOpenNet(v);
            }
        });
        tv_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                baiduLocation = new LocationHelper(MyApplication.getAppContext());
                baiduLocation.start();
                onClickToRefreshListener.onClickToRefresh(v, MainNoNetLayout.this);
            }
        });
    }

    /**
     * Inflates nothing and wires no clicks, so the view fields stay null; setIfHasNoNet needs the
     * two-argument constructor.
     */
    public MainNoNetLayout(Context context) {
        super(context);
    }

    public void setOnClickToRefreshListener(OnClickToRefreshListener onClickToRefreshListener) {
        this.onClickToRefreshListener = onClickToRefreshListener;
    }

    public interface OnClickToRefreshListener {
        public void onClickToRefresh(View v, MainNoNetLayout mainNoNetLayout);
        public void onClickToOpenNet(View view);
    }

    /**
     * 设置是否加载网络异常布局
     *
     */
    public void setIfHasNoNet(Context ctx) {
        llyt_loading.setVisibility(View.VISIBLE);
        tv_refresh.setText("点击刷新");
        CustomToast2.makeText(ctx, "网络连接异常，请检查网络", CustomToast2.durationShort).show();
    }

}
