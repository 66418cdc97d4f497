/*
 * Groups holders for account data: a bare status pair, a balance held as one string, per-account
 * balance and freeze values, recharge gift tiers and recharge page texts. Each holder is a
 * non-static inner class, so creating one with new needs an enclosing AccountResponseModel
 * instance.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

/**
 * Responses of the wallet and account endpoints: {result, info, data}.
 */
public class AccountResponseModel {

    /**
     * Carries only the status pair, and its getters return the fields unchanged.
     */
    public class AccountResponse {
        public String result;
        public String info;

        public String getResult() {
            return result;
        }

        public String getInfo() {
            return info;
        }
    }

    public class BalanceResponse {
        public String result;
        public String info;
        public String data;
    }

    public class AccountInfoResponse {
        public String result;
        public ArrayList<Account> data;

        /**
         * balance and freeze are strings, so callers must parse them before doing arithmetic.
         */
        public class Account {
            public String balance;
            public RechargeConfig recharge_config;
            public String freeze;

            /**
             * Declares no fields, so a RechargeConfig instance carries no values.
             */
            public class RechargeConfig {
            }
        }
    }

    public class RechargeGiftResponse {
        public ArrayList<RechargeGift> data;
        public String result;
        public String info;

        /**
         * Tiers pair by word: recharge_two with two_value, through recharge_five with five_value.
         * recharge_start and recharge_end have no paired value.
         */
        public class RechargeGift {
            public String recharge_start;
            public String recharge_end;
            public String recharge_two;
            public String two_value;
            public String recharge_three;
            public String three_value;
            public String recharge_four;
            public String four_value;
            public String recharge_five;
            public String five_value;
        }
    }

    public class RechargeInfoResponse {
        public String result;
        public String info;
        public RechargeInfo data;

        public class RechargeInfo {
            public String recharge_banner_url;
            public String recharge_rule_url;
            public String recharge_rule;
            public String recharge_remark;
        }
    }
}
