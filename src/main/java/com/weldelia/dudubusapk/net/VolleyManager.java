/*
 * Holds one lazily built Volley RequestQueue backed by a disk cache in the DDvolley folder of the
 * app cache directory and a HurlStack network. Adding and cancelling both go through
 * getRequestQueue, which builds and starts a new queue whenever the field is null, including after
 * release.
 */
package com.weldelia.dudubusapk.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleyManager {
	/**
	 * Volatile so that the double-checked locking in getInstance sees a fully constructed
	 * instance.
	 */
	private static volatile VolleyManager instance = null;

	private RequestQueue requestQueue = null;
	private Context context = null;

	/**
	 * The Context from the first getInstance call is kept for the singleton's lifetime; later
	 * arguments are ignored.
	 */
	private VolleyManager(Context context) {
		this.context = context;
	}

	public static VolleyManager getInstance(Context context) {
		if (instance == null) {
			synchronized (VolleyManager.class) {
				if (instance == null) {
					instance = new VolleyManager(context);
				}
			}
		}

		return instance;
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			File cacheDir = new File(context.getCacheDir(), "DDvolley");

			try {
				String packageName = context.getPackageName();
				PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
				// the user agent is built but not handed to the stack
				String userAgent = packageName + "/" + info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
			}

			// Below GINGERBREAD no queue is built and this method returns null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				HurlStack stack = new HurlStack();
				BasicNetwork network = new BasicNetwork(stack);
				requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
				requestQueue.start();
			}
		}

		return requestQueue;
	}

	/**
	 * A null or empty tag leaves the request untagged, so cancelAll cannot reach it by tag.
	 */
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		if (!TextUtils.isEmpty(tag)) {
			req.setTag(tag);
		}
		addToRequestQueue(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		if (req != null) {
			getRequestQueue().add(req);
		}
	}

	/**
	 * Going through getRequestQueue means a call after release builds and starts a fresh queue
	 * before cancelling on it.
	 */
	public void cancelAll(Object tag) {
		if (getRequestQueue() != null && tag != null) {
			getRequestQueue().cancelAll(tag);
		}
	}

	/**
	 * Stops the queue's dispatchers and drops it; the next add or cancel lazily creates a new one.
	 */
	public void release() {
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
	}
}
