package com.weldelia.dudubusapk.bean;

/**
 * 返回的充值和邀请数据数据
 */
public class InviteData extends BaseModel {

    public DataBean data;

    /**
     * Counts are ints, unlike most fields here, and stay 0 when never set.
     */
    public static class DataBean {

        /**
         * invite_num	是	int	邀请好友数量
         * voucher_num	是	int	获取抵扣券数量
         */

        public int invite_num;
        public int voucher_num;

    }
}
