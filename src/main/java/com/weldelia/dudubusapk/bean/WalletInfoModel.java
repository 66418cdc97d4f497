/*
 * Wallet summary holding voucher count, card count and balance as Strings, plus whatever BaseModel
 * declares.
 */
package com.weldelia.dudubusapk.bean;

/**
 * 钱包详情
 */
public class WalletInfoModel extends BaseModel {

    public WalletInfo data;

    public class WalletInfo {

        // 现金券个数

        public String voucher_num;

        // 票卡个数

        public String card_num;

        // 余额

        public String balance;
    }
}
