/*
 * Converts server JSON replies about users into a User, a DriverUser, a login Token, a user ID, an
 * update flag or a check code. Each builder parses the stored reply with one shared Gson into a
 * private envelope and checks its result field before using data. Integer 1 marks success for most
 * envelopes, while the login envelope carries result as a string and succeeds only on "0000".
 * Failure values differ per builder: null, false, "0", an error code as text, or 0.
 */
package com.weldelia.handler;

import com.google.gson.Gson;
import com.weldelia.json.DriverUser;
import com.weldelia.dudubusapk.bean.UserResponseModel.UserLoginResponse.Token;
import com.weldelia.json.User;
import com.weldelia.dudubusapk.utils.LogUtil;

public class UserResponseHandler {	
	private static final String TAG = "UserResponseHandler";
	
	public String json = null;
	private static Gson gson = new Gson();
	
	/**
	 * Null or empty input leaves json null; the builders below then have no parsed object and
	 * give their failure value.
	 */
	public UserResponseHandler(String json){
		if(json != null && !"".equals(json)){
			this.json = json;
		}
	}
	
	/**
	 * 构建userJSON对象
	 * @return
	 */
	public User buildUserJSON(){
		UserResponse response = gson.fromJson(json, UserResponse.class);
		User data = null;
		// Data is read only when result is 1; any other code or a missing envelope leaves data
		// null, and on success the user is logged before being returned.
		if(response != null && response.getResult() == 1){
			data = response.getData();
			LogUtil.log(TAG, data.toString());
		}
		return data;
	}
	
	/**
	 * 构建用户更新成功与否JSON对象
	 * @return
	 */
	public boolean buildUpdateUserJSON(){
		UserIDResponse result = gson.fromJson(json, UserIDResponse.class);
		// True only for result 1; any other code or a missing envelope gives false.
		return result != null && result.getResult() == 1? true:false;
	}
	
	/**
	 * 构建userID JSON对象
	 * @return
	 */
	public String buildUserIDJSON(){
		UserIDResponse response = gson.fromJson(json, UserIDResponse.class);
		// Three outcomes in one string: no envelope gives "0", result 1 gives the data ID, and any
		// other code is returned as its digits, so result 3 becomes "3".
		return response == null ? "0" : response.getResult() == 1 ? response.getData():response.getResult()+"";
	}
	
	/**
	 * 构建驾驶用户JSON对象
	 * @return
	 */
	public DriverUser buildDriverUserJSON(){
		DriverUserResponse response = gson.fromJson(json, DriverUserResponse.class);
		DriverUser data = null;
		if(response != null && response.getResult() == 1){
			data = response.getData();
			LogUtil.log(TAG, data.toString());
		}
		return data;
	}
	
	/**
	 * 构建LogintJson对象
	 * @return
	 */
	public Token buildUserLoginJSON(){
		UserLoginResponse loginResponse = gson.fromJson(json, UserLoginResponse.class);
		// Returns data only when the string result equals "0000"; a success reply without data
		// gives null, as does any other result.
		return loginResponse != null && "0000".equals(loginResponse.getResult()) ? (loginResponse.getData() == null? null:loginResponse.getData()):null;
	}
	
	/**
	 * 构建checkCode的JSON对象
	 * @return
	 */
	public int buildCheckCodeJSON(){
		UserIDResponse result = gson.fromJson(json, UserIDResponse.class);
		// Data holds the code as text and is parsed to int; a missing envelope gives 0, while data
		// that is null or not a decimal integer makes Integer.parseInt throw
		// NumberFormatException.
		return result != null ? Integer.parseInt(result.getData()):0;	
	}
	
	public class UserResultResponse{
		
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
	
	class UserLoginResponse{
		
		Token data;
		
		String info;
		
		String result;

		public Token getData() {
			return data;
		}

		public String getInfo() {
			return info;
		}

		public String getResult() {
			return result;
		}

		public void setData(Token data) {
			this.data = data;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}
	
	class DriverUserResponse{
		private DriverUserResponse(){}
		
		DriverUser data;
		
		String info;
		
		int result;

		public DriverUser getData() {
			return data;
		}

		public String getInfo() {
			return info;
		}

		public int getResult() {
			return result;
		}

		public void setData(DriverUser data) {
			this.data = data;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public void setResult(int result) {
			this.result = result;
		}

	}
	
	
	class UserResponse{
		
		private UserResponse(){}
		
		User data;
		
		String info;
		
		int result;

		public User getData() {
			return data;
		}

		public String getInfo() {
			return info;
		}

		public int getResult() {
			return result;
		}

		public void setData(User data) {
			this.data = data;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public void setResult(int result) {
			this.result = result;
		}

		

	}
	
	/**
	 * Reused by the update, ID and check-code builders; data is read as a string so it can carry
	 * either an ID or a numeric code.
	 */
	class UserIDResponse{

		String data;
		
		String info;
		
		int result;

		public String getData() {
			return data;
		}

		public String getInfo() {
			return info;
		}

		public int getResult() {
			return result;
		}

		public void setData(String data) {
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
