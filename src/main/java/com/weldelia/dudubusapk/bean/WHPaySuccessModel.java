/*
 * Serializable pay-success payload: is_new as an int, a phone String and a list of Line entries
 * from the json package.
 */
package com.weldelia.dudubusapk.bean;

import com.weldelia.dudubusapk.json.Line;

import java.io.Serializable;
import java.util.ArrayList;

public class WHPaySuccessModel extends BaseModel implements Serializable {

    public WHPayOrderSuccess data;

    public class WHPayOrderSuccess implements Serializable {

        public int is_new;

        // 手机号

        public String phone;

        public ArrayList<Line> lines;
    }
}
