/*
 * Stand-in support for the Baidu location and search stand-ins (no SDK class): the place list and
 * the city's bus lines they answer from, loaded once from baidu/places.json on the class path, and
 * the main-looper hand-off by which the SDK delivers its callbacks. Each bus line runs both ways
 * along the same stops, one uid a direction.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class PlaceList {

    public static final class Place {
        public final String name;
        public final String uid;
        public final String address;
        public final String district;
        public final String tag;
        public final PoiInfo.POITYPE type;
        public final LatLng location;

        Place(JSONObject o) throws JSONException {
            name = o.getString("name");
            // The place's uid is its name in this stub, whereas the SDK's uids are opaque ids
            // issued by Baidu's servers, so code that stores or compares uids sees place names
            // here.
            uid = name;
            address = o.getString("address");
            district = o.getString("district");
            tag = o.optString("tag");
            type = PoiInfo.POITYPE.valueOf(o.getString("type"));
            location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
        }

        /** A bus line as a place: named with its direction, its stops as its address, at its first stop. */
        Place(BusLine line) {
            name = line.name;
            uid = line.uid;
            StringBuilder stops = new StringBuilder();
            for (RouteNode stop : line.stops) {
                stops.append(stops.length() > 0 ? ";" : "").append(stop.getTitle());
            }
            address = stops.toString();
            district = "";
            tag = line.title;
            type = PoiInfo.POITYPE.BUS_LINE;
            location = line.stops.get(0).getLocation();
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.uid = uid;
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

    /** One direction of a bus line. */
    public static final class BusLine {
        public final String title;
        public final String name;
        public final String uid;
        public final List<RouteNode> stops;
        public final Date firstBus;
        public final Date lastBus;
        public final float basePrice;
        public final float maxPrice;

        BusLine(JSONObject o, int direction) throws JSONException, ParseException {
            title = o.getString("name");
            uid = o.getJSONArray("uids").getString(direction);
            List<RouteNode> list = new ArrayList<>();
            JSONArray array = o.getJSONArray("stops");
            for (int i = 0; i < array.length(); i++) {
                JSONArray stop = array.getJSONArray(i);
                list.add(new RouteNode(stop.getString(0), new LatLng(stop.getDouble(1), stop.getDouble(2))));
            }
            if (direction == 1) {
                Collections.reverse(list);
            }
            stops = list;
            name = title + "(" + list.get(0).getTitle() + "-" + list.get(list.size() - 1).getTitle() + ")";
            SimpleDateFormat time = new SimpleDateFormat("HH:mm");
            firstBus = time.parse(o.getString("firstBus"));
            lastBus = time.parse(o.getString("lastBus"));
            basePrice = (float) o.getDouble("basePrice");
            maxPrice = (float) o.getDouble("maxPrice");
        }

        /** The index of the stop nearest the point. */
        public int nearestStop(LatLng point) {
            int best = 0;
            for (int i = 1; i < stops.size(); i++) {
                if (DistanceUtil.getDistance(point, stops.get(i).getLocation())
                        < DistanceUtil.getDistance(point, stops.get(best).getLocation())) {
                    best = i;
                }
            }
            return best;
        }
    }

    private static JSONObject data;
    private static List<Place> places;
    private static List<BusLine> busLines;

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
                List<BusLine> lines = new ArrayList<>();
                JSONArray lineArray = loaded.getJSONArray("busLines");
                for (int i = 0; i < lineArray.length(); i++) {
                    lines.add(new BusLine(lineArray.getJSONObject(i), 0));
                    lines.add(new BusLine(lineArray.getJSONObject(i), 1));
                }
                busLines = lines;
                data = loaded;
            } catch (IOException | JSONException | ParseException | NullPointerException e) {
                throw new IllegalStateException("baidu/places.json is missing or broken", e);
            }
        }
        return data;
    }

    public static List<Place> places() {
        data();
        return places;
    }

    /** Both directions of each bus line of the city. */
    public static List<BusLine> busLines() {
        data();
        return busLines;
    }

    public static BusLine busLine(String uid) {
        for (BusLine line : busLines()) {
            if (line.uid.equals(uid)) {
                return line;
            }
        }
        return null;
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

    /**
     * Keyword search is a plain substring test over the bundled list, whereas the SDK's POI search
     * sends the keyword to Baidu's servers; here a null or empty keyword finds nothing.
     */
    public static List<Place> matching(String keyword) {
        List<Place> found = new ArrayList<>();
        for (Place place : places()) {
            if (place.matches(keyword)) {
                found.add(place);
            }
        }
        // A bus line is found by its number, e.g. M375路, in both its directions.
        for (BusLine line : busLines()) {
            if (keyword != null && !keyword.isEmpty() && line.title.contains(keyword)) {
                found.add(new Place(line));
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
