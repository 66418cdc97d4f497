/*
 * Manages one APK file under AppConstants.appDir on external storage. prepareApkFile records the
 * directory and file in shared static fields and recreates the file empty; getApkPath and
 * getApkPackageInfo then read that recorded file. apkExists and getApkPackageInfoByName build the
 * path from a given name instead, and clearApkDir empties and removes the directory. Each method
 * that touches the disk first requires external storage to be mounted and does nothing otherwise.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.weldelia.dudubusapk.simcpux.AppConstants;

import java.io.File;
import java.io.IOException;

public class ApkFileUtils {
  private static final String logTag = ApkFileUtils.class.getSimpleName();
  /**
   * apkDir and apkFile are set by prepareApkFile and read later by getApkPath; both stay null
   * until it has run with storage mounted.
   */
  public static File apkDir = null;
  public static File apkFile = null;
  public ApkFileUtils() {
  }
  @SuppressWarnings("deprecation")
  public static void prepareApkFile(String filename) {
    String state = Environment.getExternalStorageState();
    if(Environment.MEDIA_MOUNTED.equals(state)) {
      apkDir = new File(AppConstants.appDir);
      apkFile = new File(apkDir + "/" + filename);
      // File.delete removes a directory only if it is empty, so a directory that still holds files
      // survives here and the check below skips mkdirs.
      if(apkDir.exists()) {  
        apkDir.delete();
      }
      if(!apkDir.exists()) {
        apkDir.mkdirs();
      }
      if(apkFile.exists()) {
        apkFile.delete();
      }
      try {
        // Leaves an empty file at the path; on IOException only the trace is printed and apkFile
        // still points at the file that was not created.
        apkFile.createNewFile();  
      } catch (IOException e) {
        e.printStackTrace();  
      }
    }
  }
  
  public static void clearApkDir() {
	    String state = Environment.getExternalStorageState();
	    if(Environment.MEDIA_MOUNTED.equals(state)) {
	      apkDir = new File(AppConstants.appDir);
	      if(apkDir.exists()) {  
	        // Deletes only direct entries; a subdirectory that still has content is not removed,
	        // and then apkDir.delete cannot remove apkDir either.
	        File[] files = apkDir.listFiles();
	        if (files != null) {
	          for (File f : files) {
	            f.delete();
	          }
	        }
	        apkDir.delete();
	      }
	    }
	  }
  
  public static boolean apkExists(String filename) {
    File apk = new File(AppConstants.appDir + "/" + filename);
    if (apk != null && apk.exists()) {
      return true;
    }
    return false;
  }
  
  public static PackageInfo getApkPackageInfo(Context context) {
    String path = getApkPath();
    return context.getPackageManager().getPackageArchiveInfo(path.toString(), 
                    PackageManager.GET_ACTIVITIES);
  }
  
  public static PackageInfo getApkPackageInfoByName(Context context, String name) {
    String path = AppConstants.appDir + "/" + name;
    return context.getPackageManager().getPackageArchiveInfo(path, 
                    PackageManager.GET_ACTIVITIES);
  }
  
  public static String getApkPath() {
    // Returns an empty string, not null, when apkFile has never been set; getApkPackageInfo passes
    // that on to the package manager.
    String path = "";
    if (apkFile != null) {
      path = apkFile.getAbsolutePath();
      LogUtil.info(logTag, "apk路径：" + path);
    }
    return path;
  }
}
