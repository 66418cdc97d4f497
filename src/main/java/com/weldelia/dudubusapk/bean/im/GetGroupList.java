/*
 * Wraps a list of member entries. Its nested entry class is separate from the top-level
 * GetGroupListBean of the same name.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

import java.util.ArrayList;

public class GetGroupList extends BaseModel{

    public ArrayList<GetGroupListBean> data;

    public class GetGroupListBean {

        public String user_id;
        public String user_name;
        public String avatar;
        public String type;
    }

}
