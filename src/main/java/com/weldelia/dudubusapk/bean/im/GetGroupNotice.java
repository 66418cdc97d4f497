/*
 * Extends BaseModel with one nested notice object. Its fields are avatar, user name, title,
 * content, creation time and notice id, all kept as text, including the time.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Package com.weldelia.dudubusapk.bean.im
 * @Description: 用户获取群通告接口
 */

public class GetGroupNotice extends BaseModel{

    public GetGroupNoticeBean data;

    public class GetGroupNoticeBean {

        public String avatar;
        public String user_name;
        public String title;
        public String content;
        public String create_time;
        public String notice_id;
    }

}
