/*
 * Fetches a line's info in the background, using the line id passed as the first execute argument.
 * It then downloads the image linked by the qr_code field and hands the decoded bitmap to
 * JoinGroupActivity. Any failure along the way yields null, which the page shows as a no-QR-code
 * message.
 */
package com.weldelia.dudubusapk.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.bean.UnopenLineInfoResp;
import com.weldelia.dudubusapk.network.ServerConnector;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

/** 按线路ID取线路群二维码(line/unopen/line_info 的 qr_code)并下载图片 */
class QrCodeLoadTask extends AsyncTask<String, Void, Bitmap> {
    private final JoinGroupActivity host;

    QrCodeLoadTask(JoinGroupActivity host) {
        this.host = host;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("line_id", params[0]);
            jo.put("type", "3");
            String json = new ServerConnector().postData("line/unopen/line_info", jo.toString());
            UnopenLineInfoResp resp = new Gson().fromJson(json, UnopenLineInfoResp.class);
            // Only result code "0000" with a non-empty qr_code address leads to a download; every
            // other reply returns null here.
            if (resp == null || !"0000".equals(resp.result) || resp.data == null
                    || resp.data.qr_code == null || "".equals(resp.data.qr_code)) {
                return null;
            }
            InputStream in = new URL(resp.data.qr_code).openStream();
            try {
                // The stream is closed in finally even if decoding throws; a null from
                // decodeStream reaches the page like any other failure.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The field is set even when the bitmap is null, so the page can tell a missing code from
        // a loaded one.
        host.qrBitmap = bitmap;
        if (bitmap != null) {
            host.qrImage.setImageBitmap(bitmap);
        } else {
            host.subtitleView.setText("该线路暂无群二维码");
        }
    }
}
