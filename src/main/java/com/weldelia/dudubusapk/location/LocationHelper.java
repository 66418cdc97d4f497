/*
 * Obtains the device's city and position once through the Baidu location client and publishes
 * them. start configures a client that reports every five seconds to CityLocationListener. The
 * first report with a usable city is saved to SharedPreferences and sent as an in-app broadcast,
 * and it sets state to 0 so the next report stops the client. A null report restarts the client
 * with a fresh instance.
 */
package com.weldelia.dudubusapk.location;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;

import java.util.Date;

public class LocationHelper {

	private static final String LOG_TAG = "BaiduLocation";
	private LocationClient client = null;
	private BDLocationListener listener = new CityLocationListener();
	private Context context;
	private String city = "";
	/**
	 * 1 means still waiting for a city, 0 means a city was saved; no method here sets it back to
	 * 1.
	 */
	private int state = 1;

	public LocationHelper(Context context) {
		this.context = context;
	}

	/**
	 * Each call builds a new LocationClient, so stop should run first if one is active, as the
	 * null-location path does.
	 */
	public void start() {
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");// 百度经纬度坐标
		option.setScanSpan(5000);// 定位间隔5秒
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息。
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头 的方向
		option.setOpenGps(true);
		option.setProdName("DuduBus");// 设置产品线名称
		client.setLocOption(option);
		client.registerLocationListener(listener);
		client.start();
		LogUtil.info(LOG_TAG, "startLocation定位");
	}
	/**
	 * Does nothing if start has never run, since client is still null.
	 */
	public void stop() {
		if (listener != null) {
			if (client != null) {
				// 注销掉监听
				client.unRegisterLocationListener(listener);
				// 停止服务
				client.stop();
			}
		}
	}
	public class CityLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			LogUtil.info(LOG_TAG, "定位结束");

			// A null fix tears down the client and creates a new one through start.
			if (location == null) {
				stop();
				start();
			} else if (state == 0) {
				stop();
			} else if (state == 1) {
				LogUtil.info(LOG_TAG, "定位的城市=" + location.getCity());
				// Empty or "null" city names are ignored, and the helper waits for the next fix
				// five seconds later.
				if (location.getCity() == null || "".equals(location.getCity()) || location.getCity().equals("null")) {
					return;
				} else {
					state = 0;
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					city = location.getCity();
					SharedPreferences pref = context.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
					// Read before any write here, so scity holds the previously stored city for
					// the comparison below.
					String scity = pref.getString("city", "");
					LogUtil.info(LOG_TAG, "SP里的城市：" + scity);
					SharedPreferences.Editor edit = pref.edit();
					edit.putString("latitude", latitude + "");
					edit.putString("longitude", longitude + "");
					edit.putString("locatedCity",!city.equals("null") && !city.equals("") && city!=null ? city : "深圳市");//保存所定位到的城市
					LogUtil.error(LOG_TAG, "定位的城市。。。。。。。。。。。。。。。",city);
					String currentCity = PrefsHelper.getString(context, "city", "");
					// The "city" value is set only when it is empty, so an existing value is not
					// overwritten.
					if (currentCity.equals("")) {// 当前城市为空时，把定位城市设为当前城市
						PrefsHelper.setString(context, "city",!city.equals("null") && !city.equals("") && city!=null ? city : "深圳市");
					}
					edit.putString("defaultAddr", location.getAddrStr());
					// commit writes synchronously, before the broadcasts are sent.
					edit.commit();
					LogUtil.info(LOG_TAG, "location getDefaultAddr=" + location.getAddrStr());
					PrefsHelper.setString(MyApplication.getAppContext(), "baiducity", "");
					LogUtil.info(LOG_TAG, "location定位城市：" + city);
					LogUtil.info(LOG_TAG, "location经纬度: ", latitude, " -- ", longitude);

					Intent intent = new Intent();
					intent.putExtra("defaultAddr", location.getAddrStr());
					intent.putExtra("showAddr", location.getAddress().address);
					intent.putExtra("latitude", latitude + "");
					intent.putExtra("longitude", longitude + "");
					intent.putExtra("defaultCity", city);
					intent.setAction("com.weldelia.dodobusapk.defaultAddr");
					// setPackage limits delivery to receivers in this app.
					intent.setPackage(context.getPackageName());
					context.sendBroadcast(intent);
					LogUtil.info(LOG_TAG, "发送广播，时间戳=" + new Date().getTime());
					// 城市没变时不发广播
					if (city != null && !"".equals(city) && city.equals(scity)) {
						;
					} else {
						// Sent only when the located city differs from the stored one. A stored ""
						// with a located city sends it; a stored value equal to the located city
						// skips it.
						Intent locatedIntent = new Intent();
						locatedIntent.putExtra("locatedcity", !city.equals("null") && !city.equals("") && city!=null ? city : "深圳市");

						locatedIntent.setAction("com.weldelia.dodobusapk.locatedcity");
						locatedIntent.setPackage(context.getPackageName());
						context.sendBroadcast(locatedIntent);
					}

				}

			}

		}

	}
}
