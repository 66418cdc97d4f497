/*
 * Fixed notification ids, one per listed push message type, so a new message of a type replaces
 * the previous one; other types use a preference counter starting at 20000.
 */
package com.weldelia.dudubusapk.getui;

public class NotificationIds {

    //优惠券
    public final static int COUPON = 1000002;
    //票卡
    public final static int CARD = 1000003;
    //订单
    public final static int TICKET = 1000004;
    //订单详情
    public final static int TICKET_DETAIL = 1000005;
    //钱包
    public final static int ACCOUNT = 1000006;
    //线路
    public final static int LINE = 1000007;
    //消息
    public final static int MESSAGE = 1000008;
    //包车
    public final static int CHARTER_UNPAY = 1000009;
    //包车详情
    public final static int CHARTER_DETAIL = 1000010;
    //新包车详情
    public final static int NEW_CHARTER_DETAIL = 1000011;

}
