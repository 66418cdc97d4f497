/*
 * Decides whether an update needs downloading, and launches the package installer. checkUpdate
 * stores the view and activity. It installs the cached APK file named name only if that file
 * exists and its versionCode equals the given one. Every other case goes to downloadUpdate, which
 * empties the APK folder and shows UpdateDialog using the stored fields, so checkUpdate must run
 * first. Both install methods build the same ACTION_VIEW Intent and differ only in how they locate
 * the file.
 */
package com.weldelia.dudubusapk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.weldelia.dudubusapk.bean.UpdateCheck;
import com.weldelia.dudubusapk.simcpux.AppConstants;

import java.io.File;

public class UpdateInstaller {

    private Context context;

    private Activity activity;


    private View view;

    public UpdateInstaller( Context context){


        this.context = context;

    }


    public void checkUpdate (String versionCode ,String name ,UpdateCheck updateinfo,
                             View view, Activity activity){
        /**
         * 保存下载对话框要用的 view 和 activity
         */
        this.view = view;

        this.activity = activity;

        /**
         * 查询是否为新的安装包
         */
        if (ApkFileUtils.apkExists(name))
        {
            PackageInfo packageInfo = ApkFileUtils.getApkPackageInfoByName(context, name);
            // A readable package with a matching versionCode is installed: a cached 12 against
            // "12" installs, against "13" triggers a download. versionCode must be decimal text,
            // or Integer.valueOf throws NumberFormatException.
            if (null!=packageInfo)
            {
                /**
                 * 说明这个安装包文件已经存在了，判断是不是新的安装包
                 */
                if (packageInfo.versionCode== Integer.valueOf(versionCode))
                {
                    /**
                     * 为新的安装包
                     */
                    installApkByName(name);
                }else
                {
                    /**
                     * 不为新的安装包
                     */

                    downloadUpdate(updateinfo);
                }



            }else
            {
                /**
                 * 获取这个安装包文件失败
                 */

                downloadUpdate(updateinfo);

            }

        }else
        {
            /**
             * 要安装的文件不在本地，下载
             */

            downloadUpdate(updateinfo);
        }
    }

    /**
     * 下载新的安装包
     */

    private void downloadUpdate(UpdateCheck updateCheck){
        /**
         * 清除安装缓存
         */
        ApkFileUtils.clearApkDir();

        new UpdateDialog(activity).showUpdateDialog(updateCheck.data,view);
    }



    /**
     * 安装指定名字的安装包
     */

    public void installApkByName(String apkName){

        PackageInfo packageInfo = ApkFileUtils.getApkPackageInfoByName(context, apkName);
        // An APK whose package info ApkFileUtils cannot read is quietly not installed.
        if (null==packageInfo)
            return;
        File file = new File(AppConstants.appDir +"/" + apkName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the install screen start from context even when that context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This MIME type marks the file as an Android package, so the system installer handles it.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);

    }





    /**
     * 安装已下载到安装包目录的安装包
     */

    public void installDownloadedApk(){
        PackageInfo packageInfo = ApkFileUtils.getApkPackageInfo(context);
        if (null==packageInfo)
            return;
        File file = new File(ApkFileUtils.getApkPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }



}
