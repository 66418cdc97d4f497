/*
 * Does flat-plane arithmetic on latitude/longitude pairs, with longitude as x and latitude as y.
 * It provides linear interpolation between two points and the direction angle from the first point
 * to the second.
 */
package com.weldelia.dudubusapk.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

/**
 * 地理函数
 */
public class GeoUtils {
	/**
	 * 在两点之间插入250个等距的点(不含起点,含终点)
	 * @param first
	 * @param second
	 * @return
	 */
	public static ArrayList<LatLng>interpolatePoints(LatLng first,LatLng second){
		// Each step is the coordinate difference divided by 250, and point i is first +
		// step*(i+1). The list therefore starts one step past first and ends on second, up to
		// rounding; e.g. latitudes 0 to 2.5 give 0.01, 0.02 … 2.5.
		int n=250;
		double latStep;
		double lonDiff=second.longitude-first.longitude;
		double latDiff=second.latitude-first.latitude;
		latStep= latDiff/n;
		double lonStep=lonDiff/n;
		ArrayList<LatLng>pointList=new ArrayList<LatLng>();
		for(int i=0;i<n;i++){
			double lon=first.longitude+lonStep*(i+1);
			double lat=first.latitude+latStep*(i+1);
			pointList.add(new LatLng(lat, lon));
		}
		return pointList;
	}
	/**
	 * 计算来向角度
	 */
	public  static double computeBearing(LatLng first,LatLng second){
		double lat1=first.latitude;
		double lon1=first.longitude;
		double lat2=second.latitude;
		double lon2=second.longitude;
		double latDiff=lat2-lat1;
		double lonDiff=lon2-lon1;
		double cos=0,angle,degrees=0;
		double a=Math.abs(latDiff);
		double b=Math.abs(lonDiff);
		double c=Math.sqrt(Math.pow(a, 2)+Math.pow(b, 2));
		// The angle is counter-clockwise from east: east 0, north 90, west 180, south 270.
		// Identical points take this branch and give 0.
		if(latDiff==0){
			if(second.longitude-first.longitude<0){
				degrees=180;
			}else {
				degrees=0;
			}
		}else if(lonDiff==0){
			if(second.latitude-first.latitude<0){
				degrees=270;
			}else {
				degrees=90;
			}
		}else{
			// acos(b/c) is the acute angle to the longitude axis, and the quadrant checks below
			// adjust it; e.g. differences (1,1) give 45, and latDiff 1 with lonDiff -1 gives 135.
			cos=b/c;
			angle=Math.acos(cos);
			degrees = Math.toDegrees(angle);
			if(latDiff<0&&lonDiff>0)degrees=360-degrees;
			else if(latDiff>0&&lonDiff>0)degrees=degrees;
			else if(latDiff>0&&lonDiff<0)degrees=180-degrees;
			else if(latDiff<0&&lonDiff<0)degrees=180+degrees;
		}
		return degrees;
		
	}
}
