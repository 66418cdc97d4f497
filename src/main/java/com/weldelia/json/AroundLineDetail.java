/*
 * Groups a list of AroundLinePoint entries with a date, a leftticket string and a list of timeTmp
 * strings. timeTmp is the one camelCase field name among these classes, so name-based binding
 * would look for that exact spelling.
 */
package com.weldelia.json;

import java.util.List;

public class AroundLineDetail {
    private List<AroundLinePoint> basic;
    private String date;
    /**
     * Stored here as a plain String, not as an AroundLeftTicket object, even though that class
     * exists with a field of the same name.
     */
    private String leftticket;
    private List<String> timeTmp;
    
    public List<AroundLinePoint> getBasic() {
        return basic;
    }
    public String getDate() {
        return date;
    }
    public String getLeftticket() {
        return leftticket;
    }
    public List<String> getTimeTmp() {
        return timeTmp;
    }

    public void setBasic(List<AroundLinePoint> list) {
        basic = list;
    }
    public void setDate(String s) {
        date = s;
    }
    public void setLeftticket(String s) {
        leftticket = s;
    }
    public void setTimeTmp(List<String> list) {
        timeTmp = list;
    }

}
