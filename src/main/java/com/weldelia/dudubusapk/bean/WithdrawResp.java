/*
 * Extends BaseModel with a nested data object carrying a single record_id string.
 */
package com.weldelia.dudubusapk.bean;

public class WithdrawResp extends BaseModel {

    public WithdrawData data;

    public class WithdrawData {

        public String record_id;
    }
}
