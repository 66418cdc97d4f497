package com.weldelia.dudubusapk.bean;

/**
 * 更新版本检测
 */
public class UpdateCheck extends BaseModel {

	public UpdateInfo data;
	
	/**
	 * All fields are Strings. version_code must be parsed before comparing, because as text "10"
	 * sorts before "9".
	 */
	public class UpdateInfo
	{
		/**
		 * download_url	下载地址
		 */
		public String download_url;
		/**
		 * enforce	强制更新
		 */
		public String enforce;
		public String md5;
		/**
		 * size	文件大小
		 */
		public String size;
		/**
		 * update_log	更新日志
		 */
		public String update_log;
		/**
		 * version_code	版本号
		 */
		public String version_code;
		/**
		 * version_name	版本名
		 */
		public String version_name;
	}
}
