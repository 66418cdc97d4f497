/*
 * Declares response shapes for the voucher endpoints: the user's vouchers, vouchers usable for an
 * order, an enterprise code's voucher, and flags for new items. All are public-field holders with
 * no logic, and amounts, dates and statuses are Strings.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

/**
 * Responses of the voucher endpoints: {result, info, data}.
 */
public class VoucherResponseModel {

    public class CheckKEYRespV2 {
        public String result;
        /**
         * Reuses the MyVouchers element type, so any field added to or removed from MyVouchers
         * changes this list's shape as well.
         */
        public ArrayList<MyVouchersResponse.MyVouchersInfo.MyVouchers> data;
        public String info;
    }

    public class MyVouchersResponse {
        public String result;
        public MyVouchersInfo data;
        public String info;

        public class MyVouchersInfo {
            public ArrayList<MyVouchers> vouchers;
            /**
             * A single flag string for the whole list, kept beside the vouchers rather than in
             * each one.
             */
            public String is_expire_vouchers;

            public class MyVouchers {
                public String discount;
                public String vouchers_money;
                public String tag;
                public String type_info;
                public String vouchers_info;
                public String start_date;
                public String end_date;
                public String voucher_status;
                public String discount_new;
            }
        }
    }

    /**
     * Vouchers a user can choose from, returned as a flat list in data rather than wrapped in an
     * info object.
     */
    public class AvailableVouchersResponse {
        public String result;
        public String info;
        public ArrayList<Vouchers> data;

        public class Vouchers {
            public String vouchers_Identifier;
            public String vouchers_money;
            public String vouchers_info;
            public String discount;
            public String tag;
            public String type_info;
            public String start_date;
            public String end_date;
            public String voucher_status;
            /**
             * Only this shape carries able_status, separate from voucher_status.
             */
            public String able_status;
        }
    }

    /**
     * Result of submitting an enterprise code: the description and amount of the voucher it
     * yields.
     */
    public class EnterpriseCodeResponse {
        public String result;
        public Data data;
        public String info;

        public class Data {
            public String voucher_info;
            public String voucher_money;
        }
    }

    /**
     * Three flag strings for new vouchers, new feedback and new messages; this shape has no info
     * field.
     */
    public class RedPointResponse {
        public String result;
        public RedPointInfo data;

        public class RedPointInfo {
            public String new_voucher;
            public String new_feedback;
            public String new_message;
        }
    }
}
