/*
 * Holds an empty request body and posts it to the given URL, so each sendRequest call carries no
 * parameters.
 */
package com.weldelia.dudubusapk.handler;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.network.ServerConnector;

public class SystemResquestHandler {

	/** TAG */
	private static final String TAG = "SystemResquestHandler";

	/** 请求参数 */
	private String jsonString = null;
	private static Gson gson = new Gson();

	public SystemResquestHandler() {

		jsonString = "";

	}

	public String sendRequest(String serverUrl) throws Exception {
		return new ServerConnector().postData(serverUrl, jsonString);
	}

}
