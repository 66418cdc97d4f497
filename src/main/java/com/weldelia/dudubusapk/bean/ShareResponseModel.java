/*
 * Declares the share endpoint's response shape as public fields with no logic: a result string
 * plus a data object holding the share text, link, title, summary and image.
 */
package com.weldelia.dudubusapk.bean;

/**
 * Responses of the share endpoints: {result, info, data}.
 */
public class ShareResponseModel {

    public class BuyWaterSharePesponse {
        public String result;
        public Data data;

        public class Data {
            public String share_info;
            public String share_url;
            public String share_title;
            public String share_summary;
            public String share_img;
        }
    }
}
