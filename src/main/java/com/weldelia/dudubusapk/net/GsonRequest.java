/*
 * A Volley request that posts form fields and turns the JSON reply into an object of the given
 * class with Gson. Each attempt sends a fixed custom header plus the cookie held by MyApplication.
 * Each reply's Set-Cookie value is stored back there, so a cookie set by one response goes out
 * with later requests. signRequest and md5 are a separate helper pair that add an uppercase MD5
 * "sign" entry to a parameter map.
 */
package com.weldelia.dudubusapk.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class GsonRequest<T> extends Request<T> {

    private static final String TAG = "GsonRequest";

    private Gson gson = new Gson();

    private Class<T> responseClass;

    private final Response.Listener<T> listener;

    /**
     * Held in a TreeMap, so the form fields go out sorted by key whatever order the caller's map
     * had.
     */
    private final Map<String, String> params = new TreeMap<String, String>();

    private String url;

    /**
     * mapParams is copied, so later edits to the caller's map don't change the request; it must
     * not be null, since putAll is called on it.
     */
    public GsonRequest(int method, String url, Class<T> cls, Map<String, String> mapParams,
                       Response.Listener<T> listener, Response.ErrorListener errListener) {
        super(method, url, errListener);
        responseClass = cls;
        params.putAll(mapParams);
        this.listener = listener;
        this.url = url;
    }

    public GsonRequest(String url, Class<T> cls, TreeMap<String, String> mapParams,
                       Response.Listener<T> listener, Response.ErrorListener errListener) {

        this(Request.Method.POST, url, cls, mapParams, listener, errListener);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    /**
     * The Cookie header carries whatever parseNetworkResponse last stored, and it is left out
     * while nothing non-empty is stored.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("ANOTHER_CUSTOM_HEADER", "Google");
        if (MyApplication.getCookie() != null && !"".equals(MyApplication.getCookie()))
            headers.put("Cookie", MyApplication.getCookie());


        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> success = null;
        try {
            // The cookie is stored before the body is parsed, so it is kept even when parsing goes
            // wrong.
            String cookie = response.headers.get("Set-Cookie");
            if (cookie != null && cookie.length() > 0) {
                MyApplication.setCookie(cookie);
            }

            String body = new String(response.data, "utf-8");

            LogUtil.error(TAG, "请求参数 = url" + url, "参数 = " + response.headers);
            LogUtil.error(TAG, "请求url=" + url + "，  响应Json =", body);

            T result = gson.fromJson(body, responseClass);
            // The cache entry is built from the response headers, so Volley's caching follows what
            // the server sent.
            success = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            if (success == null) {
                success = null;
            }

        } catch (UnsupportedEncodingException e) {
            // A missing UTF-8 charset becomes a ParseError, which Volley hands to the error
            // listener instead of calling deliverResponse.
            success = Response.error(new ParseError(e));
        }

        return success;
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on its delivery thread, the main thread by default, after parsing
        // succeeded on a worker thread.
        listener.onResponse(response);
    }

    /**
     * Works on the map passed in, not on this request's own params field. It merges the common
     * params, sorts the keys and joins each pair as key=value with no separator, so {a=1, b=2}
     * yields "a=1b=2". That string is wrapped with the prefix and secret, hashed, upper-cased and
     * added as "sign", and the caller's map is then replaced by the sorted, signed copy.
     */
    public void signRequest(String url, Map<String, String> params) {
        String needSign = null;
        StringBuilder sb = new StringBuilder();

        params.putAll(MyApplication.getCommonParams());
        TreeMap<String, String> signedParams = new TreeMap<String, String>();
        signedParams.putAll(params);

        Set<String> keys = signedParams.keySet();

        // If the merged map is empty, needSign stays null and the text "null" ends up between the
        // prefix and the secret.
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                String value = signedParams.get(key);
                sb.append(key).append("=");
                sb.append(value);
            }
            needSign = sb.toString();
            LogUtil.info(TAG, "原参数= " + this.params);
        }
        String signPrefix = "YOUR_SIGN_PREFIX";
        String signSecret = "YOUR_SIGN_SECRET";
        String beforeSignString = signPrefix + needSign + signSecret;
        LogUtil.info(TAG, "用于生成sign的字符串=" + needSign);
        String sign = md5(beforeSignString).toUpperCase(Locale.ENGLISH);
        LogUtil.info(TAG, "生成的sign= " + sign);
        signedParams.put("sign", sign);
        params.clear();
        params.putAll(signedParams);
        LogUtil.info(TAG, "请求url=" + url + "  ；请求参数=" + params.toString());



    }


    /**
     * Produces the 32-character lowercase hex MD5 of the string's UTF-8 bytes. Each byte gives two
     * digits with its leading zero kept, so byte 0x0a gives "0a". Returns null if hashing fails.
     */
    public String md5(String s) {
        String retString = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("UTF-8"));
            StringBuffer md5 = new StringBuffer();
            for (byte b : digest.digest()) {
                md5.append(String.format("%02x", b & 0xff));
            }
            retString = md5.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return retString;
    }
}
