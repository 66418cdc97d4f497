/*
 * Shares a buy-water promotion to the WeChat timeline as a web-page link. createShareBuyWater
 * builds a WXMediaMessage from the response's URL, title and summary, then hands it to
 * GetImageTask, which loads the share image off the main thread. When the bitmap arrives,
 * onPostExecute shrinks it into a PNG thumbnail under 32768 bytes, attaches it and sends the
 * request through the WeChat API registered in the constructor. If the image load returns null,
 * nothing is sent.
 */
package com.weldelia.dudubusapk.view.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.weldelia.dudubusapk.bean.ShareResponseModel;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class ShareBuyWaterPopupwindow {
    private static final String TAG = ShareBuyWaterPopupwindow.class.getSimpleName();
    private Activity mContext;
    private IWXAPI api;
    private WXMediaMessage msg;
    private ShareResponseModel.BuyWaterSharePesponse datas;

    public ShareBuyWaterPopupwindow(Activity mContext) {
        this.mContext = mContext;
        // The API handle is created and registered once per instance, and every share from this
        // instance goes through it.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void createShareBuyWater(ShareResponseModel.BuyWaterSharePesponse datas) {
        this.datas = datas;

        String url = datas.data.share_url;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = datas.data.share_title;
        msg.description = datas.data.share_summary;

        // The message is not sent here; sending waits on the image task, so this call returns
        // before the share happens.
        new GetImageTask(datas, msg).execute();
    }

    class GetImageTask extends AsyncTask<Void, Void, Bitmap> {
        private ShareResponseModel.BuyWaterSharePesponse datas;
        private WXMediaMessage msg;

        public GetImageTask(ShareResponseModel.BuyWaterSharePesponse datas, WXMediaMessage msg) {
            this.datas = datas;
            this.msg = msg;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return ImageLoaderHelper.loadBitmap(datas.data.share_img);
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if(result != null) {
                LogUtil.info(TAG, "bitmap="+result.getByteCount());

                // Shrink the bitmap by a quarter each pass until the PNG thumbnail is under 32 KB
                Bitmap source_bitmap = result;
                while (true) {
                    int width = source_bitmap.getWidth();
                    int height = source_bitmap.getHeight();
                    LogUtil.info(TAG, "bitmap width="+width+",height="+height);
                    // Each pass divides both sides by 4 with integer division, e.g. 1600x1200
                    // becomes 400x300, then 100x75; the scaled copy becomes the source for the
                    // next pass.
                    source_bitmap = Bitmap.createScaledBitmap(source_bitmap, width/4, height/4, true);
                    LogUtil.info(TAG, "bitmap size="+source_bitmap.getWidth());
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    source_bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    LogUtil.info(TAG, "output.toByteArray()="+output.toByteArray()+",output length="+output.size());
                    // The first PNG encoding below 32768 bytes is stored as the thumbnail and ends
                    // the loop.
                    if (output.toByteArray().length < 32768) {
                        msg.thumbData = output.toByteArray();  //设置缩略图
                        break;
                    }
                }
                Log.d("clickToShareButton", "bitmap size: " + msg.thumbData.length);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction identifier for this
                // request.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneTimeline posts the link to the timeline rather than to a chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;

                api.sendReq(req);
            }
        }
    }
}
