/*
 * Stand-in for the Baidu Navi SDK's BaiduMapNavigation: hands start and end to the Baidu Map app
 * (package com.baidu.BaiduMap) by a baidumap://map/direction intent, or throws
 * BaiduMapAppNotSupportNaviException when the app is absent. There is no web navigation here.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {
    private BaiduMapNavigation() {
    }

    public static void setSupportWebNavi(boolean support) {
    }

    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        open(option, context, "driving");
    }

    public static void openBaiduMapWalkNavi(NaviParaOption option, Context context) {
        open(option, context, "walking");
    }

    private static void open(NaviParaOption option, Context context, String mode) {
        try {
            context.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Map app is not installed");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                + place(option.startPoint, option.startName) + "&destination="
                + place(option.endPoint, option.endName) + "&mode=" + mode));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String place(LatLng point, String name) {
        String at = point == null ? "" : "latlng:" + point.latitude + "," + point.longitude;
        return Uri.encode(name == null ? at : "name:" + name + (point == null ? "" : "|" + at));
    }
}
