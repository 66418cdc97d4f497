/*
 * Holds an image source, a line name, an ltb_ercode_id and an ltb_line_id as strings. The
 * ltb_line_id name also appears in Coordinate and AroundLinePoint, so entries can be matched on it
 * by string equality.
 */
package com.weldelia.json;

public class GroupQRCode {    
    private String img_src;
    private String line_name;
    private String ltb_ercode_id;
    private String ltb_line_id;
    
    public String getImg_src() {
        return img_src;
    }
    public String getLine_name() {
        return line_name;
    }
    public String getLtb_ercode_id() {
        return ltb_ercode_id;
    }
    public String getLtb_line_id() {
        return ltb_line_id;
    }
    public void setImg_src(String s) {
        img_src = s;
    }
    public void setLine_name(String s) {
        line_name = s;
    }
    public void setLtb_ercode_id(String s) {
        ltb_ercode_id = s;
    }
    public void setLtb_line_id(String s) {
        ltb_line_id = s;
    }

}
