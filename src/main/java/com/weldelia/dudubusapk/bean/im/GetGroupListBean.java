/*
 * Holds one group-list entry of four strings. Its only constructor takes all four, so no instance
 * can be built without supplying them. LineChatGroup's user_list holds entries of this class.
 */
package com.weldelia.dudubusapk.bean.im;

/**
 * @Description: 群聊列表项
 */

public class GetGroupListBean {

    /**
     * 用户id
     */
    public String user_id;

    /**
     * 用户名
     */
    public String user_name;

    /**
     * 头像
     */
    public String avatar;

    /**
     * 群类型
     */
    public String type;

    public GetGroupListBean(String user_id, String user_name, String avatar, String type) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.avatar = avatar;
        this.type = type;
    }

}
