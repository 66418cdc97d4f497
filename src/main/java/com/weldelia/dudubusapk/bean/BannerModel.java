/*
 * Groups two inner parameter holders: a line id, and a boarding and alighting stop pair.
 */
package com.weldelia.dudubusapk.bean;

public class BannerModel {
    public class WHTicketParms
    {
    	public String line_id;//线路ID
    }
    public class WHTicketSearchResultParms
    {
        public String start_place;//上车站id
        public String end_place;//下车站id

    }
}
