/*
 * Wraps a list of group entries, each with a group id and name, a notice id and title, and
 * member_num kept as a string rather than a number.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

import java.util.ArrayList;

public class UserJoinGroups extends BaseModel{

    public ArrayList<UserJoinGroupsBean> data;

    public class UserJoinGroupsBean{

        public String group_id;
        public String group_name;
        public String notice_id;
        public String notice_title;
        public String member_num;
    }


}
