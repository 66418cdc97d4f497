/*
 * Sends prepared OkHttp calls asynchronously and reports each outcome to the caller's callback on
 * the Android main thread. Three entry points share one flow: enqueue the RequestCall, then treat
 * status 400–599 as an error, using the ErrorMessages text as the message and the body as the
 * exception text. Otherwise the body is read once and handed on. executeDownload passes the raw
 * body string, executeTyped parses it with Gson into the given class, and execute first checks a
 * CommonBean result code that can trigger a ReloginEvent. Every result crosses threads through the
 * deliver methods, which post onto mainHandler.
 */
package com.weldelia.dudubusapk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.bean.CommonBean;
import com.weldelia.dudubusapk.event.ReloginEvent;
import com.weldelia.dudubusapk.net.http.api.call.RequestCall;
import com.weldelia.dudubusapk.net.http.api.callback.DownloadCallback;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.net.http.api.callback.TypedCallback;
import com.weldelia.dudubusapk.net.http.api.request.GetRequest;
import com.weldelia.dudubusapk.net.http.api.request.JsonCallback;
import com.weldelia.dudubusapk.upload.DispatcherPool;
import com.weldelia.dudubusapk.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpRequestManager<T>
{

	public static final String TAG = HttpRequestManager.class.getSimpleName();
	public static final long TIMEOUT_MS = 10 * 1000;
	private static HttpRequestManager instance;
	private OkHttpClient client;
	/**
	 * Bound to the main looper, so every posted callback runs on the UI thread.
	 */
	private Handler mainHandler;// handler
	private DispatcherPool dispatcherPool;

	public static Class<?> responseClass;

	/**
	 * A null client is replaced by a default OkHttpClient; the handler and dispatcher pool are
	 * fixed once, here.
	 */
	public HttpRequestManager(OkHttpClient client) {
		if (client == null) {
			this.client = new OkHttpClient();
		} else {
			this.client = client;
		}

		mainHandler = new Handler(Looper.getMainLooper());

		dispatcherPool = DispatcherPool.getInstance();
	}

	/**
	 * The client argument only matters on the call that creates the instance; later calls return
	 * that instance whatever client they pass.
	 */
	public static HttpRequestManager getInstance(OkHttpClient client) {
		if (instance == null) {
			synchronized (HttpRequestManager.class) {
				if (instance == null) {
					instance = new HttpRequestManager(client);
				}
			}
		}
		return instance;
	}

	/**
	 * Creates the singleton with a default client if none exists yet.
	 */
	public static HttpRequestManager getInstance() {
		return HttpRequestManager.getInstance(null);
	}

	public Handler getHandler() {
		return mainHandler;
	}

	public Executor getExecutor() {
		return dispatcherPool.getExecutor();
	}

	public OkHttpClient getClient() {
		return client;
	}

	public static JsonCallback newJsonCallback ()
	{
		return new JsonCallback();
	}

	public static GetRequest newStringCallback ()
	{
		return new GetRequest();
	}

	/**
	 * 这个是不解析数据的。
	 */
	public void executeDownload (final RequestCall requestCall, final DownloadCallback callback)
	{
		// With a null callback nothing is enqueued at all.
		if (callback != null)
		{
			Log.e(TAG, requestCall.describe().toString());
			requestCall.getCall().enqueue(new Callback()
			{

				@Override
				public void onFailure(final Call call, final IOException e)
				{
					deliverError("网络异常", e, callback);
					LogUtil.info(TAG, "网络异常 request" + call.request().toString());
					LogUtil.info(TAG, "网络异常 IOException" + e.toString());
				}

				@Override
				public void onResponse(Call call, final Response response) throws IOException
				{
					LogUtil.debug(TAG,
							"OkHttpRequest返回状态222 = " + requestCall.getRequest().url() + ",返回状态 = " + response.code());

					// Codes 400 through 599 count as failures; any other code, such as 204 or 304,
					// takes the success branch.
					if (response.code() >= 400 && response.code() <= 599)
					{
						try
						{

							// The error body becomes the RuntimeException message; for example, a
							// 500 reaches onError with the server-error text and the server's body
							// inside the exception.
							deliverError(ErrorMessages.getErrorMessage(response.code()) + "",
									new RuntimeException(response.body().string()), callback);
						} catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						try
						{

							// onStart is called directly on the OkHttp callback thread, not posted
							// to the main thread, and before the body is consumed.
							callback.onStart(response);
							// A missing body is reported through onSuccess with a fixed message
							// string, not as an error.
							deliverObject(response.body() == null ? "下载的文件错误了" : response.body().string(), callback);
						} catch (IOException e)
						{
							LogUtil.debug(TAG, "IOException =" + e.toString() + "   value:");

							deliverError("IOException ", e, callback);
						} catch (final RuntimeException e)
						{
							LogUtil.debug(TAG, "RuntimeException =" + e.toString() + "   value:");

							deliverError("RuntimeException ", e, callback);
						}
					}
				}
			});
		}

	}

	/**
	 * No-op target used by execute when the caller passes null, so the deliver methods always have
	 * a callback to post to.
	 */
	public static ResponseCallback emptyCallback = new ResponseCallback()
	{

		@Override
		public void onResponse(Object response)
		{
		}

		@Override
		public void onError(String msg, Exception error)
		{

		}
	};

	/**
	 * @param responseClass
	 *            解析的json到指定class （不知道返回的东东，什么数据字段什么的。就直接可以把json解析到bean上）
	 */
	public void executeTyped (final RequestCall requestCall, final TypedCallback callback, final Class<T> responseClass)
	{

		if (null != callback)
		{
			Log.e(TAG, requestCall.describe().toString());
			requestCall.getCall().enqueue(new Callback()
			{

				@Override
				public void onFailure(final Call call, final IOException e)
				{
					deliverError("网络异常", e, callback);
					LogUtil.info(TAG, "网络异常 request" + call.request().toString());
					LogUtil.info(TAG, "网络异常 IOException" + e.toString());
				}

				@Override
				public void onResponse(Call call, final Response response) throws IOException
				{
					LogUtil.debug(TAG,
							"OkHttpRequest返回状态111 = " + requestCall.getRequest().url() + ",返回状态 = " + response.code());
					LogUtil.debug(TAG, "OkHttpRequest请求头部 === " + String.valueOf(requestCall.getRequest().body()));

					if (response.code() >= 400 && response.code() <= 599)
					{
						try
						{
							deliverError(ErrorMessages.getErrorMessage(response.code()) + "",
									new RuntimeException(response.body().string()), callback);
						} catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						try
						{
							// the body can be read only once
							String responseContent = response.body().string();
							LogUtil.error(TAG, "接口回调了~~~~~~~~~~~~~", "回调的信息：" + responseContent);
							LogUtil.debug(TAG,
									"OkHttpRequest请求url = " + requestCall.getRequest().url() + ",返回数据responseBody = ");

							// Gson parse failures are RuntimeExceptions, so they fall into the
							// RuntimeException catch below and reach onError with that label.
							T responseObject = new Gson().fromJson(responseContent, responseClass);
							deliverResponse(responseObject, callback);

						} catch (IOException e)
						{
							LogUtil.debug(TAG, "IOException =" + e.toString() + "   value:");

							deliverError("IOException ", e, callback);
						} catch (final RuntimeException e)
						{
							LogUtil.debug(TAG, "RuntimeException =" + e.toString() + "   value:");

							deliverError("RuntimeException ", e, callback);
						}
					}
				}
			});
		}

	}

	public void execute (final RequestCall requestCall, final ResponseCallback callback, final Class<?> responseClass)
	{

		// Unlike the other two entry points, a null callback still sends the request, and its
		// results go to emptyCallback.
		final ResponseCallback tempCallback = callback == null ? emptyCallback : callback;
		Log.e(TAG, requestCall.describe().toString());
		requestCall.getCall().enqueue(new Callback()
		{

			@Override
			public void onFailure(final Call call, final IOException e)
			{
				deliverError("网络异常", e, tempCallback);
				LogUtil.info(TAG, "网络异常 request" + call.request().toString());
				LogUtil.info(TAG, "网络异常 IOException" + e.toString());
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException
			{
				LogUtil.debug(TAG,
						"OkHttpRequest返回状态333 = " + requestCall.getRequest().url() + ",返回状态 = " + response.code());

				if (response.code() >= 400 && response.code() <= 599)
				{
					try
					{
						deliverError(ErrorMessages.getErrorMessage(response.code()) + "",
								new RuntimeException(response.body().string()), tempCallback);
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					try
					{

						String responseContent = response.body().string();

						LogUtil.debug(TAG, "OkHttpRequest请求url333 = " + requestCall.getRequest().url()
								+ ",返回数据responseBody = " + responseContent);

						// The body is parsed twice: once as CommonBean to read the result code,
						// then as the requested class. An empty body makes Gson return null, so
						// reading commonBean.result throws a NullPointerException that lands in
						// the RuntimeException catch.
						CommonBean commonBean = new Gson().fromJson(responseContent, CommonBean.class);
						// Result code 0005 posts a ReloginEvent on the default EventBus and gives
						// the caller an error whose message is the server's info text and whose
						// exception message is the code itself.
						if ("0005".equals(commonBean.result))// 处理免登陆的回调
						{
							LogUtil.debug(TAG, "0005.equals(objTemp.result) url=" + requestCall.getRequest().url());

							EventBus.getDefault().post(new ReloginEvent());

							deliverError(commonBean.info, new IOException(commonBean.result), tempCallback);
						}
						else
						{
							// The cast is unchecked under erasure, so the callback receives
							// whatever object Gson built for responseClass.
							T responseObject = (T) new Gson().fromJson(responseContent, responseClass);
							deliverResponse(responseObject, tempCallback);
						}

					} catch (IOException e)
					{
						LogUtil.debug(TAG, "IOException =" + e.toString());
						// Read and parse failures here arrive with an empty message string, unlike
						// the labelled ones in the other two entry points.
						deliverError("", e, tempCallback);
					} catch (final RuntimeException e)
					{
						LogUtil.debug(TAG, "RuntimeException =" + e.toString());
						deliverError("", e, tempCallback);
					}
				}
			}
		});

	}

	/*************************************** 上边结束 *******************************************/

	public void deliverError (final String msg, final Exception e, final ResponseCallback callback)
	{
		// Each deliver method posts to mainHandler and silently drops a null callback; the
		// caller's thread never runs the callback itself.
		if (callback != null)
		{
			mainHandler.post(new Runnable()
			{
				@Override
				public void run ()
				{
					callback.onError(msg, e);
				}
			});
		}
	}

	public void deliverError (final String msg, final Exception e, final DownloadCallback callback)
	{
		if (callback != null)
		{
			mainHandler.post(new Runnable()
			{
				@Override
				public void run ()
				{
					callback.onError(msg, e);
				}
			});
		}
	}
	
	public void deliverObject (final Object object, final DownloadCallback callback)
	{
		if (callback != null)
		{
			mainHandler.post(new Runnable()
			{
				@Override
				public void run ()
				{
					callback.onSuccess(object);
				}
			});
		}
	}

	public void deliverError (final String msg, final Exception e, final TypedCallback callback)
	{
		if (callback != null)
		{
			mainHandler.post(new Runnable()
			{
				@Override
				public void run ()
				{
					callback.onError(msg, e);
				}
			});
		}
	}

	/**
	 * The overloads differ only in callback type and target: typed and download callbacks get
	 * onSuccess, ResponseCallback gets onResponse.
	 */
	public void deliverResponse (final T response, final TypedCallback<T> callback)
	{
		if (callback != null)
		{
			mainHandler.post(new Runnable()
			{
				@Override
				public void run ()
				{
					callback.onSuccess(response);
				}
			});
		}

	}

	public void deliverResponse (final T response, final ResponseCallback<T> callback)
	{
		if (callback != null)
		{
			mainHandler.post(new Runnable()
			{
				@Override
				public void run ()
				{
					callback.onResponse(response);
				}
			});
		}

	}
}
