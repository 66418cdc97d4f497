/*
 * Extends BaseModel with a nested data object that holds a single notice_id as text.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Package com.weldelia.dudubusapk.bean.im
 * @Description: 专线发布公告接口
 */

public class PublishNotice extends BaseModel{

    public PublishNoticeBean data;

    public class PublishNoticeBean {
        public String notice_id;
    }

}
