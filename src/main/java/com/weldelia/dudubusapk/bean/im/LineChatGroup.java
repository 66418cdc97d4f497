/*
 * Wraps one group object of string fields, among them a token and a notice id, plus user_list. The
 * entries of user_list are the top-level GetGroupListBean, since no nested class here shares that
 * name.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

import java.util.ArrayList;

/**
 * @Package com.weldelia.dudubusapk.bean.im
 * @Description: 专线群绑定数据
 */

public class LineChatGroup extends BaseModel {

    public LineChatGroupBean data;

    public class LineChatGroupBean {

        public String group_id;
        public String group_name;
        public String group_member;
        public String token;
        public String notice;
        public String notice_id;
        public ArrayList<GetGroupListBean> user_list;

    }
}
