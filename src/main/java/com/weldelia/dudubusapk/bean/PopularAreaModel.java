/*
 * Holds morning and afternoon lists of areas, each given by coordinate, name, radius and sort
 * Strings, alongside whatever BaseModel declares.
 */
package com.weldelia.dudubusapk.bean;

import java.util.List;

public class PopularAreaModel extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public List<AreaBean> afternoon_area;
        public List<AreaBean> morning_area;

        public class AreaBean {

            public String coordinate;
            public String name;
            public String radius;
            public String sort;
        }
    }
}
