/*
 * Stand-in for the Baidu Map SDK's MapView: a plain map-coloured ViewGroup that draws no tiles.
 * Its children stand where the SDK's do (map, logo, scale, zoom controls), so callers may remove
 * or hide them by index; an info window shown on its BaiduMap is laid out above its point.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

/**
 * Children keep the order surface, logo, scale, zoom controls, so index-based hiding works, and an
 * added info window has its bottom centre at its point.
 */
public class MapView extends ViewGroup {
    private final BaiduMap map;
    private final View surface;
    private final ZoomControls zoomControls;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new View(context);
        surface.setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
        addView(surface);
        addView(new ImageView(context));
        addView(new View(context));
        zoomControls = new ZoomControls(context);
        addView(zoomControls);
        map = new BaiduMap(this);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom + 1));
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom - 1));
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing here, while the SDK's MapView pauses and frees its map
     * engine in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        InfoWindow window = map.getInfoWindow();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (child == surface) {
                child.layout(0, 0, width, height);
            } else if (child == zoomControls) {
                child.layout(width - w, height - h, width, height);
            } else if (window != null && child == window.view) {
                Point at = map.getProjection().toScreenLocation(window.position);
                int top = at.y - h + window.yOffset;
                child.layout(at.x - w / 2, top, at.x - w / 2 + w, top + h);
            } else {
                child.layout(0, height - h, w, height);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        return true;
    }
}
