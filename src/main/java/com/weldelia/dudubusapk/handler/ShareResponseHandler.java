package com.weldelia.dudubusapk.handler;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.bean.HTMLShare;

/**
 * Share answers: the share link of a line ({@link ShareResponse}) and the legacy share code and
 * share count, whose value is in data.
 */
public class ShareResponseHandler {

    public String json = null;
    private static Gson gson = new Gson();

    public ShareResponseHandler() {
    }

    /**
     * Null or empty input leaves json null.
     */
    public ShareResponseHandler(String json) {
        if (json != null && !"".equals(json)) {
            this.json = json;
        }
    }

    /**
     * 分享码
     */
    public String bulidJSONCode() {
        return gson.fromJson(json, ShareResultResponse.class).data;
    }

    /**
     * 分享成功次数; data that is no number throws NumberFormatException.
     */
    public int buildJSONInt() {
        return Integer.parseInt(gson.fromJson(json, ShareResultResponse.class).data);
    }

    public class ShareResponse {
        public String info;
        public String result;
        public cityshare data;

        public class cityshare extends HTMLShare {
        }
    }

    public class ShareResultResponse {
        public String result;
        public String info;
        public String data;

        public String getResult() {
            return result;
        }
    }
}
