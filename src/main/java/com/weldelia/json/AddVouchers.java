/*
 * Carries an info string and an integer result. Unlike most classes here, result is a primitive
 * int, so it reads 0 when never set.
 */
package com.weldelia.json;

public class AddVouchers {    
    private String info;
    private int result;
    
    public String getInfo() {
        return info;
    }
    public int getResult() {
    	return result;
    }

    public void setInfo(String s) {
        info = s;
    }
    public void setResult(int i) {
    	result = i;
    }
}
