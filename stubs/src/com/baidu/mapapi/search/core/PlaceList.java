/*
 * Stand-in support for the Baidu location and search stand-ins (no SDK class): the place list they
 * answer from, loaded once from baidu/places.json on the class path, and the main-looper hand-off
 * by which the SDK delivers its callbacks.
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PlaceList {

    public static final class Place {
        public final String name;
        public final String address;
        public final String district;
        public final String tag;
        public final PoiInfo.POITYPE type;
        public final LatLng location;

        Place(JSONObject o) throws JSONException {
            name = o.getString("name");
            address = o.getString("address");
            district = o.getString("district");
            tag = o.optString("tag");
            type = PoiInfo.POITYPE.valueOf(o.getString("type"));
            location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.uid = name;
            info.address = address;
            info.city = city();
            info.type = type;
            info.location = location;
            return info;
        }

        boolean matches(String keyword) {
            return keyword != null && !keyword.isEmpty()
                    && (name.contains(keyword) || address.contains(keyword) || tag.contains(keyword));
        }
    }

    private static JSONObject data;
    private static List<Place> places;

    private PlaceList() {
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            try (InputStream in = PlaceList.class.getClassLoader().getResourceAsStream("baidu/places.json")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                JSONObject loaded = new JSONObject(bytes.toString("UTF-8"));
                List<Place> list = new ArrayList<>();
                JSONArray array = loaded.getJSONArray("places");
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Place(array.getJSONObject(i)));
                }
                places = list;
                data = loaded;
            } catch (IOException | JSONException | NullPointerException e) {
                throw new IllegalStateException("baidu/places.json is missing or broken", e);
            }
        }
        return data;
    }

    public static List<Place> places() {
        data();
        return places;
    }

    /** The city as the SDK spells it, e.g. 深圳市. */
    public static String city() {
        return data().optJSONObject("city").optString("fullName");
    }

    public static String province() {
        return data().optJSONObject("city").optString("province");
    }

    public static LatLng cityCentre() {
        JSONObject c = data().optJSONObject("city");
        return new LatLng(c.optDouble("lat"), c.optDouble("lng"));
    }

    /** An empty city means any; otherwise both spellings of the list's city are accepted. */
    public static boolean inCity(String city) {
        JSONObject c = data().optJSONObject("city");
        return city == null || city.isEmpty() || city.equals(c.optString("name")) || city.equals(c.optString("fullName"));
    }

    /** The default fix: lat, lng, address, district, radius, direction. */
    public static JSONObject defaultLocation() {
        return data().optJSONObject("location");
    }

    public static List<Place> matching(String keyword) {
        List<Place> found = new ArrayList<>();
        for (Place place : places()) {
            if (place.matches(keyword)) {
                found.add(place);
            }
        }
        return found;
    }

    public static Place nearest(LatLng point) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : places()) {
            double d = DistanceUtil.getDistance(point, place.location);
            if (d < bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Runs the callback later on the main looper, as the SDK delivers its results. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
