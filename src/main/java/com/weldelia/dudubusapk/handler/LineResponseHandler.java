package com.weldelia.dudubusapk.handler;

import com.google.gson.Gson;

/**
 * Answers of the legacy line endpoints, whose result is a number ("1" success, "0" failure).
 */
public class LineResponseHandler {

    public String json = null;
    private static Gson gson = new Gson();

    /**
     * Null or empty input leaves json null.
     */
    public LineResponseHandler(String json) {
        if (json != null && !"".equals(json)) {
            this.json = json;
        }
    }

    /**
     * A result that is no number throws NumberFormatException.
     */
    public int bulidJSONInt() {
        return Integer.parseInt(gson.fromJson(json, LineResultResponse.class).getResult());
    }

    public class LineResultResponse {
        String result;
        String info;

        public String getResult() {
            return result;
        }
    }
}
