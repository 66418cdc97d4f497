/*
 * Downloads a resource over HTTP GET, either into memory as a byte array or onto external storage
 * under the app's download directory. Both methods open their own connection with an 8-second
 * connect timeout, accept only a 200 response, and copy the body in 1024-byte chunks. Failures are
 * printed and turned into a null or false result rather than thrown, so callers must check the
 * return value.
 */
package com.weldelia.dudubusapk.utils;

import android.os.Environment;

import com.weldelia.dudubusapk.config.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**  
 * 文件下载的工具类  
 */ 
public class FileDownloader2 {

	private static final String TAG = FileDownloader2.class.getSimpleName();
	
	
	/**
	 * Returns the whole response body, or null when the status is not 200 or when any URL,
	 * protocol or I/O exception occurs. The finally block closes the input stream on every path,
	 * including the successful return.
	 */
	public static byte[] downloadBytes(String path) {

		InputStream is = null;
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			URL url = new URL(path);

			// 打开连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置请求方式
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(8000);

			// 请求服务器
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				byte[] buff = new byte[1024];
				int len = 0;
				while ((len = is.read(buff, 0, buff.length)) > 0) {
					os.write(buff, 0, len);
				}
				return os.toByteArray();
			} else {
				return null;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;

	}
	
	/**
	 * 从网络上获取文件存储到本地<br>
	 * 适用于文件不大的情况下<br>
	 * 
	 * @return 下载成功或本地已有同样大小的文件时返回 true
	 */
	public static boolean downloadToFile(String path) {
		// Everything, including creating the directory, happens only when external storage is
		// emulated; otherwise the method returns false without touching the network.
		if (Environment.isExternalStorageEmulated()) {// 判断外部存储是否为模拟存储
			InputStream is = null;
			FileOutputStream fs = null;
			boolean isSuccess = true;
			String fullPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ ApiConfig.APP_DIR;
			File file = new File(fullPath+ApiConfig.DOWNLOAD_DIR);
			if (!file.exists()) {
				LogUtil.info(TAG,"不存在目录");
				file.mkdirs();
			}
			
			//===获取服务器文件名称
			String fileName = "";
			// The local file name is the text after the last slash, so a URL ending in /app.apk is
			// saved as app.apk.
			int index=path.lastIndexOf("/");
			if(index!=-1){
				fileName = path.substring(index+1);
				LogUtil.info(TAG,"服务器获取的文件名称="+fileName);
			}
			
			
			long localFileSize = 0;
			//===获取本地文件名称
			File [] fs_dir = file.listFiles();
			boolean isFileExist =false;
			// Looks for a file with exactly that name in the download directory and records its
			// length for the size check below.
			if(null!=fs_dir&&fs_dir.length>0){
				for(File f:fs_dir){
					if(f.getName().equals(fileName)){
						isFileExist = true;
						LogUtil.info(TAG,"本地获取的文件名称="+f.getName());
						localFileSize = f.length();
						LogUtil.info(TAG,"本地获取的文件大小="+f.length());
						break;
					}
				}
			}
			
			LogUtil.info(TAG,"到这里吗1");
			try {
				LogUtil.info(TAG,"到这里吗2");
				URL url = new URL(path);

				// 打开连接
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(8000);
				LogUtil.info(TAG,"getResponseCode=" + conn.getResponseCode());
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					LogUtil.info(TAG,"到这里吗5");

					// getContentLength is -1 when the server sends no length, which can never
					// equal a file length, so that case always rewrites the file. Example: a local
					// 2048-byte file and a Content-Length of 2048 return true without reading the
					// body; 2047 triggers a full download.
					int remoteFileSize = conn.getContentLength();
					LogUtil.info(TAG,"服务器获取的文件大小="+remoteFileSize);
					if (isFileExist) {
						if(remoteFileSize ==localFileSize){
							LogUtil.info(TAG,"文件已存在");
							return isSuccess;
						}else {
							LogUtil.info(TAG,"文件不存在");
							is = conn.getInputStream();// 返回输入流
							// The FileOutputStream replaces any existing file of that name, so a
							// size mismatch overwrites the file rather than appending to it.
							fs = new FileOutputStream(file +"/"+ fileName);
							byte[] buff = new byte[1024];
							int len = 0;
							LogUtil.info(TAG,"到这里吗2");
							// 读取到的数据长度
							while ((len = is.read(buff, 0, buff.length))> 0) {
								fs.write(buff, 0, len);
							}
							LogUtil.info(TAG,"到这里吗3");
							conn.disconnect();
							LogUtil.info(TAG,"到这里吗4");
						}
					}else {
						LogUtil.info(TAG,"文件不存在");
						is = conn.getInputStream();// 返回输入流
						fs = new FileOutputStream(file +"/"+ fileName);
						byte[] buff = new byte[1024];
						int len = 0;
						LogUtil.info(TAG,"到这里吗2");
						// 读取到的数据长度
						while ((len = is.read(buff, 0, buff.length)) > 0) {
							fs.write(buff, 0, len);
						}
						LogUtil.info(TAG,"到这里吗3");
						conn.disconnect();
						LogUtil.info(TAG,"到这里吗4");
					}
					// Reaching here means the body was fully copied; a non-200 status skips this
					// return and falls through to return false, as do all caught exceptions.
					return isSuccess;
				}

			} catch (FileNotFoundException e) {
				LogUtil.info(TAG,"到这里吗6");
				e.printStackTrace();
			} catch (MalformedURLException e) {
				LogUtil.info(TAG,"到这里吗7");
				e.printStackTrace();
			} catch (ProtocolException e) {
				LogUtil.info(TAG,"到这里吗8");
				e.printStackTrace();
			} catch (IOException e) {
				LogUtil.info(TAG,"到这里吗9");
				e.printStackTrace();
			} finally {

				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fs != null) {
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		LogUtil.info(TAG,"33333");
		return false;
	}

	

}
