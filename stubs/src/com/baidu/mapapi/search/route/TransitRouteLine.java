/*
 * Stand-in for the Baidu Search SDK's TransitRouteLine: a public-transit plan as its steps (walk,
 * ride, walk). It travels whole in a Parcel, steps included, as callers hand it to another screen.
 */
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Its steps come from straight walks and one bus ride, timed at fixed speeds of 1.2 and 5.5 metres
 * a second, whereas the SDK's TransitRouteLine carries the steps, distances and times that Baidu's
 * servers return.
 */
public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    /** Metres a second: on foot, and by bus with its stops. */
    private static final double WALKING_SPEED = 1.2, BUS_SPEED = 5.5;
    /** The longest walk to or from a stop, in metres. */
    private static final double MAX_WALK = 1500;

    public static final Parcelable.Creator<TransitRouteLine> CREATOR = new Parcelable.Creator<TransitRouteLine>() {
        @Override
        public TransitRouteLine createFromParcel(Parcel source) {
            TransitRouteLine line = new TransitRouteLine();
            line.title = source.readString();
            for (int n = source.readInt(); n > 0; n--) {
                line.steps.add(new TransitStep(source));
            }
            return line;
        }

        @Override
        public TransitRouteLine[] newArray(int size) {
            return new TransitRouteLine[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(steps.size());
        for (TransitStep step : steps) {
            step.writeTo(dest);
        }
    }

    /**
     * The plan by one bus line: walk from the start to the line's stop nearest it, ride to the
     * line's stop nearest the end, walk to the end. Null when the line runs the other way or either
     * walk is too long.
     */
    static TransitRouteLine byBus(LatLng from, PlaceList.BusLine bus, LatLng to) {
        int on = bus.nearestStop(from), off = bus.nearestStop(to);
        RouteNode board = bus.stops.get(on), alight = bus.stops.get(off);
        if (on >= off || DistanceUtil.getDistance(from, board.getLocation()) > MAX_WALK
                || DistanceUtil.getDistance(alight.getLocation(), to) > MAX_WALK) {
            return null;
        }
        TransitRouteLine line = new TransitRouteLine();
        line.title = bus.name;
        line.walk(new RouteNode(null, from), board, board.getTitle());
        List<LatLng> ridden = new ArrayList<>();
        for (RouteNode stop : bus.stops.subList(on, off + 1)) {
            ridden.add(stop.getLocation());
        }
        TransitStep ride = new TransitStep(TransitStep.TransitRouteStepType.BUSLINE, board, alight, ridden, BUS_SPEED);
        ride.vehicleInfo = new VehicleInfo(bus.title, bus.uid, off - on);
        ride.instructions = "乘坐" + bus.title + ",经过" + (off - on) + "站,到达" + alight.getTitle();
        line.steps.add(ride);
        line.walk(alight, new RouteNode(null, to), "终点");
        return line;
    }

    /** A walk between two points, none when they are one. */
    private void walk(RouteNode from, RouteNode to, String toName) {
        TransitStep step = new TransitStep(TransitStep.TransitRouteStepType.WAKLING, from, to,
                Arrays.asList(from.getLocation(), to.getLocation()), WALKING_SPEED);
        // The walking text is built here from the straight-line distance, where the SDK's step
        // instructions come with the server's route.
        step.instructions = "步行" + step.getDistance() + "米,到达" + toName;
        if (step.getDistance() > 0) {
            steps.add(step);
        }
    }

    public static class TransitStep extends RouteStep {
        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }

        private RouteNode entrance, exit;
        private String instructions;
        private TransitRouteStepType stepType;
        private VehicleInfo vehicleInfo;

        TransitStep(TransitRouteStepType stepType, RouteNode entrance, RouteNode exit, List<LatLng> wayPoints,
                    double metresPerSecond) {
            super(wayPoints, metresPerSecond);
            this.stepType = stepType;
            this.entrance = entrance;
            this.exit = exit;
        }

        private TransitStep(Parcel in) {
            stepType = TransitRouteStepType.values()[in.readInt()];
            instructions = in.readString();
            entrance = readNode(in);
            exit = readNode(in);
            if (in.readInt() == 1) {
                vehicleInfo = new VehicleInfo(in.readString(), in.readString(), in.readInt());
            }
            distance = in.readInt();
            duration = in.readInt();
            wayPoints = new ArrayList<>();
            for (int n = in.readInt(); n > 0; n--) {
                wayPoints.add(new LatLng(in.readDouble(), in.readDouble()));
            }
        }

        private void writeTo(Parcel out) {
            out.writeInt(stepType.ordinal());
            out.writeString(instructions);
            writeNode(out, entrance);
            writeNode(out, exit);
            out.writeInt(vehicleInfo == null ? 0 : 1);
            if (vehicleInfo != null) {
                out.writeString(vehicleInfo.getTitle());
                out.writeString(vehicleInfo.getUid());
                out.writeInt(vehicleInfo.getPassStationNum());
            }
            out.writeInt(distance);
            out.writeInt(duration);
            out.writeInt(wayPoints.size());
            for (LatLng point : wayPoints) {
                out.writeDouble(point.latitude);
                out.writeDouble(point.longitude);
            }
        }

        private static RouteNode readNode(Parcel in) {
            return new RouteNode(in.readString(), new LatLng(in.readDouble(), in.readDouble()));
        }

        private static void writeNode(Parcel out, RouteNode node) {
            out.writeString(node.getTitle());
            out.writeDouble(node.getLocation().latitude);
            out.writeDouble(node.getLocation().longitude);
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public String getInstructions() {
            return instructions;
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }
}
