/*
 * Background task that writes a quality-80 JPEG copy of each listed image to the external storage
 * root under its own file name. It returns the paths that were written. The constructor copies the
 * caller's list into pathList, so later changes to that list do not reach the running task.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Handler;

public class FileCopyTask extends AsyncTask {
    private Context context;
    private Handler handler = null;
    private ArrayList<String> pathList = new ArrayList<>();

    @Override
    protected Object doInBackground(Object[] params) {

        return copyFilesToExternal();
    }



    public FileCopyTask(Context context ,ArrayList<String> pathList){

        this.context = context ;

        /**
         * 清空原有的
         */
        this.pathList.clear();
        this.pathList.addAll(pathList);
    }


    protected ArrayList<String> copyFilesToExternal(Void... params) {

        ArrayList<String > des = new ArrayList<>();

        try {
            for (int i = 0; i < pathList.size(); i++) {


                String[] oldArray = pathList.get(i).split("/");
                String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                // Two sources with the same file name map to the same dir, so the second
                // overwrites the first and that path appears twice in the result.
                String dir = sdcardPath + File.separator+oldArray[oldArray.length-1];
                LogUtil.error("path____" ,dir);

                LogUtil.errorParts("path__________" , "原來的路径 = ",pathList.get(i) ,"   现在的路径 = ",dir);

                // Only a path whose copy was written is added; a file that fails is left out and the
                // loop goes on with the rest.
                if (!"".equals(BitmapCopyTask.saveCompressedBitmap(pathList.get(i),dir,80))) {
                    des.add(dir);
                }
            }

        }catch (RuntimeException e){

        }
        // A RuntimeException ends the loop early; the paths written before it are still returned.
        return des;
    }







}
