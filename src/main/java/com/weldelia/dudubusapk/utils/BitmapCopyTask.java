/*
 * Background task that writes a quality-80 JPEG copy of one image into the external storage root
 * as "temp_" plus the source file name. It returns the new path, or "". doInBackground ignores its
 * arguments and runs compressToTemp. Its static helper saveCompressedBitmap is also used by
 * FileCopyTask for each of its files.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Handler;

public class BitmapCopyTask extends AsyncTask {
    private Context context;
    private Handler handler = null;
    private String sourcePath ;

    @Override
    protected Object doInBackground(Object[] params) {

        return compressToTemp();
    }



    public BitmapCopyTask(Context context ,String sourcePath){

        this.context = context ;
        this.sourcePath = sourcePath;
    }


    protected String compressToTemp(Void... params) {

        String des = "";
        try {
            String[] oldArray = sourcePath.split("/");
            // Only the last path segment is kept: "/a/b/photo.jpg" becomes "<external
            // root>/temp_photo.jpg".
            des = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"temp_"+oldArray[oldArray.length-1];
            LogUtil.error("path__________" , "原來的路径 = "+sourcePath+"   现在的路径 = temp_"+des );

            des = saveCompressedBitmap(sourcePath, des ,80);
        }catch (RuntimeException e){

        }

        // The path is "" when the source could not be loaded or the copy not written.
        return des;
    }


    /**
     * 压缩文件的保存
     */

    static  String saveCompressedBitmap(String srcPath ,String desPath  ,int quality) {
        Bitmap src = BitmapUtil.loadBitmap(srcPath);

        File desFile = new File(desPath);

        try {
            if (!desFile.exists()) {
                // A new file needs its parent folders; an existing one is deleted first so the
                // JPEG is written fresh.
                desFile.getParentFile().mkdirs();
            } else {
                /**
                 * 压缩文件先删除
                 */
                desFile.delete();
            }

            FileOutputStream fos = new FileOutputStream(desFile);

            try {
                // A false result from compress becomes an exception, so the catch below removes
                // the partial file and returns ""; finally closes the stream either way.
                if (!src.compress(Bitmap.CompressFormat.JPEG, quality, fos)) throw new IOException("compress failed");
            } finally {
                fos.close();
            }

        } catch (Exception e) {
            desFile.delete();
            return "";
        }

        return desFile.getPath();
    }
}
