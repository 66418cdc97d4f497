/*
 * Wraps a login-code response made of result, info and a data string.
 */
package com.weldelia.dudubusapk.bean;

public class SystemResponseModel {

	public class LoginCodeResponse
	{
		public String result;
		public String info;
		public String data;
	}
}
