/*
 * Sends form POST requests to the configured server and returns each response body cut to start at
 * its first "{". postData posts "key=" plus the key to baseUrl. postWithCookie and
 * postWithCookieStatus post a prepared body to cookieBaseUrl, attach the cookie held by
 * MyApplication and store any new set-cookie value after a 200, so a session carries from one call
 * to the next. signParams builds the body those two expect.
 */
package com.weldelia.dudubusapk.network;

import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.api.HashUtils;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ServerConnector {
	// 服务器地址，所有post请求都是发向该地址
	private String baseUrl;
	/**
	 * Both base URLs are read from ApiConfig once, when the connector is built.
	 */
	private String cookieBaseUrl;

	private static final String TAG = "ServerConnector";

	public ServerConnector() {
		baseUrl = ApiConfig.baseUrl;
		cookieBaseUrl = ApiConfig.cookieBaseUrl;
	}

	/**
	 * 在该服务器上执行POST请求
	 * 
	 * @param path
	 *            请求路径，不包含"http://"
	 * @param key
	 *            携带的参数
	 */
	public String postData(String path, String key) throws Exception {

		LogUtil.info(TAG, path + "   " + key);
		// Plain concatenation: no separator is added between baseUrl and path.
		String reqUrl = baseUrl + path;

		LogUtil.info(TAG, "reqUrl==" + reqUrl);
		// 打开连接
		HttpURLConnection connection = (HttpURLConnection) new URL(reqUrl)
				.openConnection();
		// 将参数设置到POST字段里
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setConnectTimeout(8000);

		OutputStreamWriter out = new OutputStreamWriter(
				connection.getOutputStream(), "UTF-8");

		// The whole key goes out as one form field named key, in UTF-8; closing the writer ends
		// the body before the status is read.
		out.write("key=" + key);
		out.close();
		// getResponseCode sends the request if needed and blocks until the status line arrives;
		// later calls return the same cached code.
		LogUtil.info(TAG, "ResponseCode==" + connection.getResponseCode());
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			// 有返回响应
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			byte buffer[] = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				o.write(buffer, 0, len);
			}
			// Bytes are decoded with the platform default charset, and anything before the first
			// "{" is dropped, e.g. 'ok{"a":1}' becomes '{"a":1}'.
			String ret = o.toString();
			ret = ret.substring(ret.indexOf("{"));
			o.close();
			in.close();
			return ret;
		}
		// Any status other than 200 yields null, so callers must check before parsing.
		return null;
	}

	/**
	 * Returns the trimmed body on 200 and null for every other status; postWithCookieStatus is the
	 * variant that tells failures apart.
	 */
	public String postWithCookie(String path, String key) throws Exception {

		LogUtil.info(TAG, path + "   " + key);
		String reqUrl = cookieBaseUrl + path;
		LogUtil.info(TAG, "reqUrl==" + reqUrl);
		// 打开连接
		HttpURLConnection connection = (HttpURLConnection) new URL(reqUrl)
				.openConnection();
		// 将参数设置到POST字段里
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setConnectTimeout(8000);
		String cookie = MyApplication.getCookie();
		// The header is sent only when a non-empty cookie is stored, so the first request of a
		// session goes out without one.
		if (cookie != null && !"".equals(cookie)) {
			connection.setRequestProperty("Cookie", MyApplication.getCookie());
		}

		OutputStreamWriter out = new OutputStreamWriter(
				connection.getOutputStream(), "UTF-8");
		// Unlike postData, this writes key as the entire body, so it must already be a form string
		// such as signParams returns.
		out.write(key);
		out.close();
		LogUtil.info(TAG, "ResponseCode==" + connection.getResponseCode());
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			// getHeaderField returns only the last set-cookie value when several are sent; that
			// value replaces the stored cookie for later requests.
			String receivedCookie = connection.getHeaderField("set-cookie");
			LogUtil.info(TAG, "cookie received==" + (receivedCookie != null && receivedCookie.length() > 0));
			if (receivedCookie != null && receivedCookie.length() > 0) {
				MyApplication.setCookie(receivedCookie);
			}

			// 有返回响应
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			byte buffer[] = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				o.write(buffer, 0, len);
			}
			String ret = o.toString();
			// With no "{" in the body, indexOf gives -1 and the body is returned whole instead of
			// being cut.
			int startIndex = ret.indexOf("{");
			if (startIndex != -1) {
				ret = ret.substring(startIndex);
			}

			o.close();
			in.close();
			return ret;
		}

		if (connection.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
			return null;

		}
		if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
			return null;
		}
		if (connection.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {

		}
		return null;
	}

	/**
	 * 在该服务器上执行POST请求 返回status
	 * 
	 * @param path
	 *            请求路径，不包含"http://"
	 * @param key
	 *            携带的参数
	 */

	public String postWithCookieStatus(String path, String key)
			throws Exception {

		// Same request and cookie handling as postWithCookie, but the result separates outcomes:
		// JSON text on 200, the strings "500", "404" or "400" for those codes, and null otherwise.
		LogUtil.info(TAG, path + "   " + key);
		String reqUrl = cookieBaseUrl + path;
		LogUtil.info(TAG, "reqUrl==" + reqUrl);
		// 打开连接
		HttpURLConnection connection = (HttpURLConnection) new URL(reqUrl)
				.openConnection();
		// 将参数设置到POST字段里
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setConnectTimeout(8000);
		String cookie = MyApplication.getCookie();
		if (cookie != null && !"".equals(cookie)) {
			connection.setRequestProperty("Cookie", MyApplication.getCookie());
		}

		OutputStreamWriter out = new OutputStreamWriter(
				connection.getOutputStream(), "UTF-8");
		out.write(key);
		out.close();
		LogUtil.info(TAG, "ResponseCode==" + connection.getResponseCode());
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			String receivedCookie = connection.getHeaderField("set-cookie");
			LogUtil.info(TAG, "cookie received==" + (receivedCookie != null && receivedCookie.length() > 0));
			if (receivedCookie != null && receivedCookie.length() > 0) {
				MyApplication.setCookie(receivedCookie);
			}

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			byte buffer[] = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				o.write(buffer, 0, len);
			}
			String ret = o.toString();
			int startIndex = ret.indexOf("{");

			ret = ret.substring(startIndex);
			o.close();
			in.close();
			return ret;
		}

		if (connection.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
			return "500";
		}
		if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
			return "404";
		}
		if (connection.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
			return "400";
		}
		return null;
	}

	/**
	 * Adds MyApplication's common parameters into the caller's own map, replacing entries with the
	 * same keys. The TreeMap then orders keys by natural String order, e.g. {b=2, a=1} gives
	 * params "a=1&b=2" and joinedParams "a=1b=2".
	 */
	public String signParams(Map<String, String> map) {
		StringBuilder paramsBuilder = new StringBuilder();
		StringBuilder paramsBuilderWithoutIndex = new StringBuilder();
		String params = null;
		String joinedParams = null;
		map.putAll(MyApplication.getCommonParams());
		TreeMap<String, String> treeMap = new TreeMap<String, String>();

		treeMap.putAll(map);
		Set<String> keySet = treeMap.keySet();

		if (keySet != null && keySet.size() > 0) {
			for (String key : keySet) {
				String value = treeMap.get(key);
				paramsBuilder.append("&").append(key).append("=");
				paramsBuilder.append(value);
				// 每个参数和对应的值之间用等号连接
				paramsBuilderWithoutIndex.append(key).append("=");
				paramsBuilderWithoutIndex.append(value);
			}
			params = paramsBuilder.toString();

			// Drops the leading "&" so the result starts with the first key.
			params = params.substring(params.indexOf("&") + 1);

			joinedParams = paramsBuilderWithoutIndex.toString();
			LogUtil.info(TAG, "params = " + params);
			LogUtil.info(TAG, "tempSigh1 = " + joinedParams);
		}

		// If the merged map is empty, joinedParams and params stay null and appear as the text
		// "null".
		String signStr = "YOUR_APP_KEY" + joinedParams + "YOUR_APP_SECRET";
		// 计算签名
		String md5Sign = HashUtils.hash(signStr, HashUtils.MD5_ALGORITHM);
		md5Sign = md5Sign.toLowerCase();
		// The lowercased MD5 text is hashed again with SHA-256 and that result is appended, so
		// sign is the MD5 part followed by the SHA-256 part.
		md5Sign = md5Sign + HashUtils.hash(md5Sign, HashUtils.SHA256_ALGORITHM).toLowerCase();
		params = params + "&sign=" + md5Sign;
		LogUtil.info(TAG, "params with sigh = " + params);
		return params;

	}

	/**
	 * Returns the MD5 of the value's UTF-8 bytes as lowercase hex, two digits per byte; any
	 * exception prints a stack trace and yields null.
	 */
	public String md5(String value) {
		String md5Encoder = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(value.getBytes("UTF-8"));

			StringBuffer md5Buffer = new StringBuffer();
			byte[] digest = md5.digest();
			for (byte b : digest) {
				// Masking with 0xff turns a byte such as -1 into 255, so it prints as "ff".
				md5Buffer.append(String.format("%02x", b & 0xff));
			}

			md5Encoder = md5Buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return md5Encoder;
	}
}
