/*
 * Parses a server JSON reply held by the handler into either a plain data string or an AliPayConf,
 * using one shared Gson. The constructor stores the text, and each build method deserializes it
 * into a private envelope of data, info and result and hands back only data, without checking the
 * result code.
 */
package com.weldelia.dudubusapk.handler;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.json.AliPayConf;

public class SystemResponseHandler {	
	private static final String TAG = "OrderResponseHandler";
	
	/**
	 * Stays null when the constructor gets null or an empty string; Gson then yields no envelope
	 * and both builders return null.
	 */
	public String json = null;
	private static Gson gson = new Gson();
	
	public SystemResponseHandler(String json){
		if(json != null && !"".equals(json)){
			this.json = json;
		}
	}
	
	/**
	 * 构建System  JSON
	 * @return
	 */
	public String buildSystemJSONString(){
		// Only the data string is returned; info and result are read into the envelope but
		// dropped.
		systemResponse response = gson.fromJson(json, systemResponse.class);
		return response != null ? response.getData() : null;
	}
	
	public AliPayConf buildAliPayConf(){
		AliPayResponse response = gson.fromJson(json, AliPayResponse.class);
		return response != null ? response.getData(): null;
	}
	
	public class SystemResultResponse{
		
		Object data;
		
		public Object getData() {
			return data;
		}

		public void setData(Object data) {
			this.data = data;
		}
		public String getInfo() {
			return info;
		}
		public void setInfo(String info) {
			this.info = info;
		}
		public String getResult() {
			return result;
		}
		public void setResult(String result) {
			this.result = result;
		}
		
		String info;
		
		String result;
	}
	
	class systemResponse{
		
		private systemResponse(){
			
		}
		
		String data;
		String info;
		int result;

		public String getData() {
			return data;
		}
		public void setData(String data) {
			this.data = data;
		}
		public String getInfo() {
			return info;
		}
		public void setInfo(String info) {
			this.info = info;
		}
		public int getResult() {
			return result;
		}
		public void setResult(int result) {
			this.result = result;
		}
	}
	
	/**
	 * Envelope whose data field Gson fills as a nested AliPayConf object rather than a string.
	 */
	class AliPayResponse{
		
		private AliPayResponse(){}
		
		AliPayConf data;
		String info;
		int result;
		
		public AliPayConf getData() {
			return data;
		}
		public String getInfo() {
			return info;
		}
		public int getResult() {
			return result;
		}
		public void setData(AliPayConf data) {
			this.data = data;
		}
		public void setInfo(String info) {
			this.info = info;
		}
		public void setResult(int result) {
			this.result = result;
		}
	}
}
