/*
 * Stand-in for the Baidu Search SDK's RouteLine: a route as its steps. Parcelable as callers hand
 * it on in a Bundle; the title travels here, and a line whose steps are handed on writes them too.
 */
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> implements Parcelable {
    protected String title;
    protected List<T> steps = new ArrayList<>();

    public List<T> getAllStep() {
        return steps;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }
}
