/*
 * Sends a request to a server path with an empty string as the payload, creating a new
 * HttpRequester per call and passing its IOException on to the caller.
 */
package com.weldelia.handler;

import com.google.gson.Gson;
import com.weldelia.net.HttpRequester;

import java.io.IOException;

public class SystemResquestHandler {	
	private static final String TAG = "SystemResquestHandler";
	
	private String jsonString = null;
	private static Gson gson = new Gson();
	
	public SystemResquestHandler(){
		jsonString = "";
	}
	
	/**
	 * 访问Server
	 * @param pathString
	 * @return
	 * @throws IOException
	 */
	public String sendRequest(String pathString) throws IOException{
		HttpRequester httpRequester = new HttpRequester();
		return httpRequester.request(pathString, jsonString);
	}
}
