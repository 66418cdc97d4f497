/*
 * Stand-in for the Baidu Search SDK's TransitRoutePlanOption: start, end and city.
 */
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    public enum TransitPolicy {
        EBUS_TIME_FIRST, EBUS_TRANSFER_FIRST, EBUS_WALK_FIRST, EBUS_NO_SUBWAY
    }

    PlanNode from, to;
    String city;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }

    /**
     * Ignores the policy, unlike the Baidu SDK, which plans by it.
     */
    public TransitRoutePlanOption policy(TransitPolicy policy) {
        return this;
    }
}
