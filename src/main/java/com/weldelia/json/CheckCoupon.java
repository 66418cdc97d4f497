/*
 * is_valid is a String, not a boolean, so a validity check must compare its text.
 */
package com.weldelia.json;

public class CheckCoupon {
    
    private String is_valid;

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String s) {
        is_valid = s;
    }

}
