/*
 * Turns voucher-related server JSON replies into app objects: add results, a banner, a voucher
 * list and an airport-coupon check. The constructor stores the reply text once, and each build
 * method parses that same text with a shared Gson into its own private envelope, then reads its
 * result field. Success is 1 for the integer envelopes and "0000" for the coupon check. Null or
 * empty input leaves json null, so each builder gets no envelope and returns its fallback.
 */
package com.weldelia.dudubusapk.handler;

import com.google.gson.Gson;
import com.weldelia.json.AddVouchers;
import com.weldelia.json.Banner;
import com.weldelia.dudubusapk.json.CheckCoupon;
import com.weldelia.dudubusapk.json.Vouchers;

import java.util.ArrayList;

public class VouchersResponseHandler {
    private static final String TAG = "VouchersResponseHandler";

    public String json = null;
    private static Gson gson = new Gson();

    public VouchersResponseHandler(String json) {
        if (json != null && !"".equals(json)) {
            this.json = json;
        }
    }

    /**
     * 构建添加优惠券结果
     *
     * @return
     */
    public AddVouchers buildAddNewVouchersJSON() {
        // Unlike the boolean variant below, a missing envelope still yields a fresh AddVouchers
        // with no info or result copied in, so this builder never returns null.
        addResponse addVouchers = gson.fromJson(json, addResponse.class);
        AddVouchers vouchers = new AddVouchers();
        if (addVouchers == null) {
            return vouchers;
        }
        vouchers.setInfo(addVouchers.getInfo());
        vouchers.setResult(addVouchers.getResult());
        return vouchers;
    }

    /**
     * @return
     */
    public Boolean buildAddVouchersJSON() {
        addResponse addVouchers = gson.fromJson(json, addResponse.class);
        if (addVouchers == null) {
            return false;
        }
        int result = addVouchers.getResult();
        // Success only when result is exactly 1; for example result 0 or 2 gives false, as does a
        // missing envelope.
        return result == 1 ? true : false;
    }

    /**
     * 构建Banner JSON
     *
     * @return
     */
    public Banner buildBannerJSON() {
        BannerResponse banner = gson.fromJson(json, BannerResponse.class);
        // The banner sits under a field named date in this envelope, so the reply must carry the
        // banner object under that key to be read.
        return banner != null ? banner.getDate() : null;
    }

    /**
     * Returns null when there is no envelope; otherwise the list Gson built from the data array,
     * which is null if the reply has no data key.
     */
    public ArrayList<Vouchers> buildVouchersJSON() {
        VouchersResponse vouchersResponse = gson.fromJson(json, VouchersResponse.class);
        if (vouchersResponse == null) {
            return null;
        }
        ArrayList<Vouchers> vouchers = vouchersResponse.getData();
        return vouchersResponse.getResult() == 1 ? vouchersResponse.getData() : vouchers;
    }

    public Boolean buildCheckAirportCouponJSON() {
        CheckAirportCouponResponse checkResponse = gson.fromJson(json, CheckAirportCouponResponse.class);
        if (checkResponse == null) {
            return false;
        }
        // Result is a string here, and only the exact text "0000" counts as success; a result of 0
        // or a missing result gives false.
        return "0000".equals(checkResponse.getResult()) ? true : false;
    }

    class BannerResponse {
        Banner date;

        String info;

        int result;

        public Banner getDate() {
            return date;
        }

        public String getInfo() {
            return info;
        }

        public int getResult() {
            return result;
        }

        public void setDate(Banner date) {
            this.date = date;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setResult(int result) {
            this.result = result;
        }

    }

    public class VoucherResultResponse {

        Object data;

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        String info;

        String result;
    }

    /**
     * Shared by both add builders; result is an integer here, with 1 read as success.
     */
    class addResponse {

        private addResponse() {
        }

        String date;

        String info;

        int result;

        public String getDate() {
            return date;
        }

        public String getInfo() {
            return info;
        }

        public int getResult() {
            return result;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setResult(int result) {
            this.result = result;
        }

    }

    class VouchersResponse {
        private VouchersResponse() {
        }

        ArrayList<Vouchers> data;

        public ArrayList<Vouchers> getData() {
            return data;
        }

        String info;

        public String getInfo() {
            return info;
        }

        private int result;

        public int getResult() {
            return result;
        }

        public void setData(ArrayList<Vouchers> data) {
            this.data = data;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setResult(int result) {
            this.result = result;
        }

    }

    class CheckAirportCouponResponse {
        private CheckAirportCouponResponse() {
        }

        /**
         * Holds the coupon details from data, though buildCheckAirportCouponJSON reads only
         * result.
         */
        CheckCoupon data;

        String info;

        String result;

        public CheckCoupon getData() {
            return data;
        }

        public String getInfo() {
            return info;
        }

        public String getResult() {
            return result;
        }

        public void setData(CheckCoupon data) {
            this.data = data;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

}
