/*
 * Stand-in for the Baidu Search SDK's DrivingRoutePlanOption: start, pass-by points and end.
 */
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

public class DrivingRoutePlanOption {
    public enum DrivingPolicy {
        ECAR_DIS_FIRST
    }

    PlanNode from, to;
    List<PlanNode> passBy = new ArrayList<>();

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = passBy;
        return this;
    }

    /**
     * Ignores the policy, unlike the Baidu SDK, which plans by it.
     */
    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        return this;
    }
}
