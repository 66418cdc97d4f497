package com.weldelia.dudubusapk.network;

/**
 * A new ServerConnector is built on every call, so each request reads ApiConfig afresh.
 */
public class ServerCaller {

	public String postRequest(String parFun,String key) throws Exception{
		// 执行POST请求
		ServerConnector connector = new ServerConnector();
		String ret = connector.postData(parFun, key);
		return ret;
	}
	
}
