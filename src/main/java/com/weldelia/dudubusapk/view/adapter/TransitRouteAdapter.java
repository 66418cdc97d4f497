/*
 * Lists Baidu map transit plans, one row per TransitRouteLine, each summarised by the names of its
 * vehicles joined with arrows, the total time, the total distance and the walking distance.
 * setTransitLines copies the plans into the adapter's list and refreshes. getView recomputes the
 * totals from the plan's steps every time a row is drawn.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.weldelia.dodobusapk.R;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteAdapter extends BaseAdapter {

    private final static String TAG = WorkHomeLineAdapter.class.getSimpleName();

    private LayoutInflater inflater;

    private Activity activity;

    /**
     * Owned by the adapter and never null. It is replaced only by setTransitLines.
     */
    ArrayList<TransitRouteLine> transitLines = new ArrayList<TransitRouteLine>();

    class TransitRouteViewHolder {
        TextView lineName;
        TextView time;
        TextView totalDistance;
        TextView walkDistance;
    }

    public TransitRouteAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Null or empty input keeps the previous plans. The list is refreshed either way.
     */
    public void setTransitLines(List<TransitRouteLine> lines) {
        if (lines != null && lines.size() > 0) {
            transitLines.clear();
            transitLines.addAll(lines);
        }
        TransitRouteAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return transitLines.size();
    }

    @Override
    public Object getItem(int position) {
        return transitLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TransitRouteViewHolder transitRouteViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_transit_policy, parent, false);
            transitRouteViewHolder = new TransitRouteViewHolder();
            transitRouteViewHolder.lineName = (TextView) convertView.findViewById(R.id.tv_line_name);
            transitRouteViewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            transitRouteViewHolder.totalDistance = (TextView) convertView.findViewById(R.id.tv_total_distance);
            transitRouteViewHolder.walkDistance = (TextView) convertView.findViewById(R.id.tv_walk_distance);
            convertView.setTag(transitRouteViewHolder);
        } else {
            transitRouteViewHolder = (TransitRouteViewHolder) convertView.getTag();
        }
        // A null plan leaves the recycled row's earlier texts in place.
        TransitRouteLine transitRouteLine = transitLines.get(position);
        if (transitRouteLine != null) {
            ArrayList<String> lineNameList = new ArrayList<String>();
            StringBuffer sb = new StringBuffer();
            int totalDistance = 0 ;
            int totalDuration = 0 ;
            int totalWalkDistance = 0;
            // Bus and subway steps add their vehicle title to the name chain. Walking steps add to
            // the walking total. All three kinds add to the total distance and duration, and any
            // other step type is ignored.
            List<TransitStep> allStep = transitRouteLine.getAllStep();
            for (int i = 0 ; i < allStep.size() ; i++){
                if(allStep.get(i).getStepType().equals(TransitStep.TransitRouteStepType.BUSLINE)){
                    lineNameList.add(allStep.get(i).getVehicleInfo().getTitle()); // 公交线路名称
                    totalDistance = totalDistance + allStep.get(i).getDistance();
                    totalDuration = totalDuration + allStep.get(i).getDuration();
                }else if(allStep.get(i).getStepType().equals(TransitStep.TransitRouteStepType.SUBWAY)){
                    lineNameList.add(allStep.get(i).getVehicleInfo().getTitle()); // 地铁线路名称
                    totalDistance = totalDistance + allStep.get(i).getDistance();
                    totalDuration = totalDuration + allStep.get(i).getDuration();
                }else if(allStep.get(i).getStepType().equals(TransitStep.TransitRouteStepType.WAKLING)){
                    totalWalkDistance = totalWalkDistance + allStep.get(i).getDistance();
                    totalDistance = totalDistance + allStep.get(i).getDistance();
                    totalDuration = totalDuration + allStep.get(i).getDuration();
                }
            }
            // Puts "-->" between names and not after the last one, so ["A", "B"] gives "A-->B". An
            // all-walking plan gives empty text.
            for (int i = 0 ; i < lineNameList.size() ; i++){
                if(i == lineNameList.size() - 1){
                    sb.append(lineNameList.get(i));
                }else{
                    sb.append(lineNameList.get(i)+"-->");
                }
            }

            transitRouteViewHolder.lineName.setText(sb);
            // The duration is read as seconds. For 4500 s this gives hours 1 and min 15, shown as
            // "耗时 1小时15分". Under 3600 s only minutes are shown, and 59 s shows as 0 minutes.
            int hours = totalDuration / 3600 ;
            int min = (totalDuration - hours*3600) / 60 ;
            if(hours > 0){
                transitRouteViewHolder.time.setText("耗时 " + hours + "小时" + min + "分");
            }else{
                transitRouteViewHolder.time.setText("耗时 " + min + "分");
            }
            // Above 1000 m the distance shows whole kilometres by integer division, so 2500
            // becomes "2km". Exactly 1000 still shows "1000m".
            if(totalDistance > 1000){
                transitRouteViewHolder.totalDistance.setText("，  距离 " + (totalDistance/1000) + "km");
            }else{
                transitRouteViewHolder.totalDistance.setText("，  距离 " + totalDistance + "m");
            }
            // The walking total uses the same rule: 1800 m shows "1km" and 900 m shows "900m".
            if(totalWalkDistance > 1000){
                transitRouteViewHolder.walkDistance.setText("，  步行 " + (totalWalkDistance/1000) + "km");
            }else{
                transitRouteViewHolder.walkDistance.setText("，  步行 " + totalWalkDistance + "m");
            }
        }
        return convertView;
    }
}
