package com.weldelia.dudubusapk.handler;

import com.google.gson.Gson;

/**
 * Answers of the legacy account endpoints, where result "1" means success.
 */
public class AccountResponseHandler {

    public String json = null;
    private static Gson gson = new Gson();

    /**
     * Null or empty input leaves json null.
     */
    public AccountResponseHandler(String json) {
        if (json != null && !"".equals(json)) {
            this.json = json;
        }
    }

    public boolean buildJSONBoolean() {
        AccountResultResponse response = gson.fromJson(json, AccountResultResponse.class);
        return response != null && "1".equals(response.getResult());
    }

    public class AccountResultResponse {
        String result;
        String info;

        public String getResult() {
            return result;
        }
    }
}
