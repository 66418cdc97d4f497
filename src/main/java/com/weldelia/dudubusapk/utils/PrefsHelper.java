/*
 * Reads and writes the app's single SharedPreferences file, PREFS_NAME, in two ways. Instances
 * open it once through MyApplication in MODE_PRIVATE and keep one Editor, and each put or remove
 * is committed at once. The static methods open the same file by name from the given Context in
 * MODE_MULTI_PROCESS on every call. Both sides use the same keys and file; BannerClickHandler, for
 * one, reads "token" through getString.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldelia.dudubusapk.MyApplication;

public class PrefsHelper {


	private static final String PREFS_NAME = "com.weldelia.dodobusapk";

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	public PrefsHelper(){
		prefs = MyApplication.getInstance().getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		// One Editor serves every instance method; since each of them commits straight away, no
		// change waits for a later call.
		editor = prefs.edit();
	}

	public boolean isLogin(){
		return prefs.getBoolean("isLogin", false);
	}

	public String getUserName(){
		// Logged out gives null; logged in without a stored name gives "".
		if (isLogin()){
			return prefs.getString("userName","");
		}else {
			return null;
		}
	}

	public String getUserId(){
		if (isLogin()){
			return prefs.getString("userId","");
		}else {
			return null;
		}
	}

	public boolean isPswSave() {
		return prefs.getBoolean("isPswSave", false);
	}

	public void putString(String key,String value){
		editor.putString(key, value);
		// commit writes synchronously, and its boolean result is dropped.
		editor.commit();
	}

	public void putBoolean(String key, Boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void remove(String key) {
		editor.remove(key);
		editor.commit();
	}

	public void clearAll(String key) {
		// Removes every entry in the file, including the isLogin flag that getUserName and
		// getUserId depend on.
		editor.clear();
		editor.commit();
	}

	public static void setBoolean(Context context, String key, Boolean value) {

		// The file is looked up by name on each call, so no preferences object is kept between
		// calls.
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static Boolean getBoolean(Context context, String key, Boolean defValue) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_MULTI_PROCESS);
		return prefs.getBoolean(key, defValue);
	}

	public static void setInt(Context context, String key, int value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_MULTI_PROCESS);
		return prefs.getInt(key, defValue);
	}

	public static void setLong(Context context, String key, long value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static long getLong(Context context, String key, long defValue) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_MULTI_PROCESS);
		return prefs.getLong(key, defValue);
	}

	public static void setString(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(Context context, String key, String defValue) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_MULTI_PROCESS);
		// defValue is returned when the key was never written; BannerClickHandler passes "" for
		// token and "1" for first_use_chartered.
		return prefs.getString(key, defValue);
	}

}
