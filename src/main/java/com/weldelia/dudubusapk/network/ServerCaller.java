/*
 * Posts key to path through a new ServerConnector's postData.
 */
package com.weldelia.dudubusapk.network;

public class ServerCaller {

	public String postRequest(String path,String key) throws Exception{
		// 执行POST请求
		ServerConnector connector = new ServerConnector();
		return connector.postData(path, key);
	}
	
}
