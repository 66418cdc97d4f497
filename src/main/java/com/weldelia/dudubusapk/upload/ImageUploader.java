/*
 * Sends local image files to a URL as one multipart form POST and logs the response body. The call
 * is queued with OkHttp and runs on OkHttp's own threads, so the method returns before anything is
 * sent.
 */
package com.weldelia.dudubusapk.upload;

import com.weldelia.dudubusapk.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ImageUploader {

	/**
	 * Every part is labelled image/png, whatever format the file really has.
	 */
	private static final MediaType MEDIA_TYPE_PNG = MediaType
			.parse("image/png");
	/**
	 * All uploads from one ImageUploader share this client and its connection pool.
	 */
	private final OkHttpClient client = new OkHttpClient();

	private void uploadImages(String url, ArrayList<String> list) {
		MultipartBody.Builder requestBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);

		// A null list is treated as empty; with no parts added, OkHttp's
		// MultipartBody.Builder.build() throws IllegalStateException.
		ArrayList<String> imgList = list != null ? list : new ArrayList<String>();
		for (int i = 0; i < imgList.size(); i++) {
			File f = new File(imgList.get(i));
			if (f != null) {
				// Each path becomes a part named "uploadImg" whose filename is the file's own
				// name; the file is read when the request body is written, not here.
				requestBody.addFormDataPart("uploadImg", f.getName(),
						RequestBody.create(MEDIA_TYPE_PNG, f));
			}
		}

		Request request = new Request.Builder().url(url).post(requestBody.build()).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				// body().string() reads the whole body into memory and can be consumed only once.
				LogUtil.error("上传照片成功：response = "
						+ response.body().string());
			}
		});
	}

}
