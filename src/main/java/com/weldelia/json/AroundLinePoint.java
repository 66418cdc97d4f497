/*
 * Holds one line record as 29 String fields, each with a plain getter and setter and no logic.
 * Fields whose names suggest prices, discounts, times, counts or flags are all Strings too, so any
 * arithmetic, comparison or date handling needs the caller to parse them, and the caller must deal
 * with parse failures. Getters return each field unchanged, so a field that was never set reads as
 * null.
 */
package com.weldelia.json;

public class AroundLinePoint {
    /**
     * flag is kept separate from line_is_open. Both are Strings, so tests on either one must
     * compare strings with equals, not booleans.
     */
    private String flag;
    /**
     * This field is named line, with no prefix. It sits beside the many line_-prefixed fields and
     * holds its own separate value.
     */
    private String line;
    private String line_activity_price;
    private String line_city;
    private String line_code;
    private String line_create_time;
    private String line_desc;
    private String line_discount;
    private String line_end_location;
    /**
     * Kept as a String rather than a boolean. Code that checks it has to compare string contents.
     */
    private String line_is_open;
    private String line_month_discount;
    /**
     * The month and week prices and discounts are four separate strings. Nothing here links them
     * to line_price or line_activity_price.
     */
    private String line_month_price;
    private String line_our_code;
    private String line_preheat_time;
    private String line_price;
    private String line_sort;
    private String line_start_location;
    private String line_start_time;
    private String line_suggest_uid;
    /**
     * A single String, unlike AroundLineDetail.timeTmp, which is a List of strings. Any splitting
     * into separate entries happens outside this class.
     */
    private String line_time_list;
    private String line_type;
    private String line_update_time;
    private String line_vote_num;
    private String line_week_discount;
    private String line_week_price;
    /**
     * Coordinate and GroupQRCode also have a field named ltb_line_id. Matching records across
     * these classes means comparing these strings with equals.
     */
    private String ltb_line_id;
    /**
     * Stored as a String. Using it as a seat limit needs parsing, and Integer.parseInt would throw
     * NumberFormatException on a value that is not a number.
     */
    private String max_number;
    private String updated;
    /**
     * Has no initial value, so it is null until set. AirportLinePoint's field of the same name
     * starts as an empty string, and code that handles both classes must allow for this
     * difference.
     */
    private String take_bus_type;
    public String getFlag() {
        return flag;
    }
    public String getLine() {
        return line;
    }
    public String getLine_activity_price() {
        return line_activity_price;
    }
    public String getLine_city() {
        return line_city;
    }
    public String getLine_code() {
        return line_code;
    }
    public String getLine_create_time() {
        return line_create_time;
    }
    public String getLine_desc() {
        return line_desc;
    }
    public String getLine_discount() {
        return line_discount;
    }
    public String getLine_end_location() {
        return line_end_location;
    }
    public String getLine_is_open() {
        return line_is_open;
    }
    public String getLine_month_discount() {
        return line_month_discount;
    }
    public String getLine_month_price() {
        return line_month_price;
    }
    public String getLine_our_code() {
        return line_our_code;
    }
    public String getLine_preheat_time() {
        return line_preheat_time;
    }
    public String getLine_price() {
        return line_price;
    }
    public String getLine_sort() {
        return line_sort;
    }
    public String getLine_start_location() {
        return line_start_location;
    }
    public String getLine_start_time() {
        return line_start_time;
    }
    public String getLine_suggest_uid() {
        return line_suggest_uid;
    }
    public String getLine_time_list() {
        return line_time_list;
    }
    public String getLine_type() {
        return line_type;
    }
    public String getLine_update_time() {
        return line_update_time;
    }
    public String getLine_vote_num() {
        return line_vote_num;
    }
    public String getLine_week_discount() {
        return line_week_discount;
    }
    public String getLine_week_price() {
        return line_week_price;
    }
    public String getLtb_line_id() {
        return ltb_line_id;
    }
    public String getMax_number() {
        return max_number;
    }
 
    public String getUpdated() {
        return updated;
    }
    public String getTake_bus_type(){
    	return take_bus_type;
    }
    /**
     * Setters assign their argument directly. They accept null or empty strings and do not check
     * the format.
     */
    public void setFlag(String s) {
        flag = s;
    }
    public void setLine(String s) {
        line = s;
    }
    public void setLine_activity_price(String s) {
        line_activity_price = s;
    }
    public void setLine_city(String s) {
        line_city = s;
    }
    public void setLine_code(String s) {
        line_code = s;
    }
    public void setLine_create_time(String s) {
        line_create_time = s;
    }
    public void setLine_desc(String s) {
        line_desc = s;
    }
    public void setLine_discount(String s) {
        line_discount = s;
    }
    public void setLine_end_location(String s) {
        line_end_location = s;
    }
    public void setLine_is_open(String s) {
        line_is_open = s;
    }
    public void setLine_month_discount(String s) {
        line_month_discount = s;
    }
    public void setLine_month_price(String s) {
        line_month_price = s;
    }
    public void setLine_our_code(String s) {
        line_our_code = s;
    }
    public void setLine_preheat_time(String s) {
        line_preheat_time = s;
    }
    public void setLine_price(String s) {
        line_price = s;
    }
    public void setLine_sort(String s) {
        line_sort = s;
    }
    public void setLine_start_location(String s) {
        line_start_location = s;
    }
    public void setLine_start_time(String s) {
        line_start_time = s;
    }
    public void setLine_suggest_uid(String s) {
        line_suggest_uid = s;
    }
    public void setLine_time_list(String s) {
        line_time_list = s;
    }
    public void setLine_type(String s) {
        line_type = s;
    }
    public void setLine_update_time(String s) {
        line_update_time = s;
    }
    public void setLine_vote_num(String s) {
        line_vote_num = s;
    }
    public void setLine_week_discount(String s) {
        line_week_discount = s;
    }
    public void setLine_week_price(String s) {
        line_week_price = s;
    }
    public void setLtb_line_id(String s) {
        ltb_line_id = s;
    }
    public void setMax_number(String s) {
        max_number = s;
    }
    /**
     * Its place among the setters has no effect. The setters are independent, so they can be
     * called in any order.
     */
    public void setTake_bus_type(String s){
    	take_bus_type = s;
    }
    public void setUpdated(String s) {
        updated = s;
    }

}
