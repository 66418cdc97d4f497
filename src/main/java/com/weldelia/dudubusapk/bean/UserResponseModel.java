/*
 * Declares response shapes for the user endpoints as plain public-field holders with no logic.
 * Coordinates, work times and ids are kept as Strings, so callers parse them themselves.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

/**
 * Responses of the login and user endpoints: {result, info, data}.
 */
public class UserResponseModel {

    /**
     * Unlike the login response below, this shape keeps only data, with no result or info field.
     */
    public class UserResponse {
        public User data;

        public class User {
            public String user_nick;
            public String phone_number;
            public String home_place;
            public String company_place;
            public String work_on_time;
            public String work_off_time;
            public String company_lng;
            public String company_lat;
            public String home_lng;
            public String home_lat;
            public String user_head_img;
            public String reg;
            public String dudu_id;
            public String ltb_user_id;
        }
    }

    public class UserLoginResponse {
        public String result;
        public Token data;
        public String info;

        /**
         * Login data: the user id, the session token, an rc_token, and the list of vouchers sent
         * with the login.
         */
        public class Token {
            public String user_id;
            public String token;
            public String rc_token;
            /**
             * Each entry carries the amount, type text, description and a discount_new value as
             * Strings.
             */
            public ArrayList<VouchersInfo> vouchers_info;

            public class VouchersInfo {
                public String discount_new;
                public String vouchers_money;
                public String type_info;
                public String vouchers_info;
            }
        }
    }
}
