/*
 * Stand-in for the Baidu Search SDK's GeoCoder, answering from the place list on the main looper.
 * Geocoding finds the place of that name or address (else the first whose name or address holds
 * it), or the city itself by its name; reverse geocoding gives the nearest place's address.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Baidu's online geocoding is replaced by a lookup in the place list. An exact name or address
     * wins; otherwise the city centre, when the address is the city's name; otherwise the first
     * partial match. The call returns true whatever is found.
     */
    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        String wanted = option.address == null ? "" : option.address.trim();
        if (PlaceList.inCity(option.city) && !wanted.isEmpty()) {
            if (PlaceList.inCity(wanted)) {
                result.location = PlaceList.cityCentre();
                result.address = PlaceList.city();
            }
            for (PlaceList.Place place : PlaceList.places()) {
                boolean exact = place.name.equals(wanted) || place.address.equals(wanted);
                if (exact || result.location == null && (place.name.contains(wanted) || place.address.contains(wanted))) {
                    result.location = place.location;
                    result.address = place.address;
                    if (exact) {
                        break;
                    }
                }
            }
            if (result.location != null) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
            }
        }
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /**
     * The nearest listed place, however far away, stands in for the address of the point itself.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        PlaceList.Place place = option.location == null ? null : PlaceList.nearest(option.location);
        if (place != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.address = place.address;
            result.addressDetail.province = PlaceList.province();
            result.addressDetail.city = PlaceList.city();
            result.addressDetail.district = place.district;
        }
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
