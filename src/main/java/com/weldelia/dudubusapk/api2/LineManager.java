/*
 * Requests a user's added lines with user id and token, and forwards the reply and its call code
 * to listeners on the main thread. The singleton implements the raw ResponseObserver, so
 * onResponse receives an Object and casts it to LineResponse before handing it to handleResponse.
 * Only callbacks tagged with call code 17 are processed. Unlike the string "0000" checked
 * elsewhere, a result of "1" counts here as data and anything else as an error carrying getInfo().
 * Listeners receive the call code on both paths, so one listener can tell deliveries apart.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The raw type means the generic response type is not checked at compile time; onResponse depends
 * on the cast to LineResponse.
 */
public class LineManager implements RequestManager.ResponseObserver {
    private static final String TAG = LineManager.class.getSimpleName();
    private static volatile LineManager sInstance;

    private final Context context;
    private final RequestManager<LineResponseModel.LineResponse> request;
    /**
     * Weakly held listeners stay in the list after collection and are only skipped during
     * dispatch.
     */
    private final List<WeakReference<LineListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<LineListener>>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static interface LineListener {
        /**
         * Each delivery carries the call code that produced it, so listeners can branch on it.
         */
        void onData(LineResponseModel.LineResponse thisData, int callCode);
        void onError(String errorMsg, int errorCode);
    }

    /**
     * 获取单例
     */
    public static LineManager getInstance(Context context) {
        // Double-checked locking with the volatile sInstance builds one manager. Later context
        // arguments have no effect.
        if (sInstance == null) {
            synchronized (LineManager.class) {
                if (sInstance == null) {
                    sInstance = new LineManager(context);
                }
            }
        }
        return sInstance;
    }

    private LineManager(Context context){
        this.context = context;
        request = new RequestManager<LineResponseModel.LineResponse>(this.context);
        request.addObserver(this);
    }

    /**
     * 与服务器进行交互
     */
    public synchronized void requestLines(String userID, String token){
        // The keys sent to fetchMyAddLines are userID and token, kept in key order by the TreeMap.
        Map<String, String> pair = new TreeMap<String, String>();
        pair.put("userID", userID);
        pair.put("token", token);
        request.fetchMyAddLines(LineResponseModel.LineResponse.class, pair);
    }

    public void addListener(LineListener newListener) {
        if (newListener != null) {
            synchronized (listeners) {
                Iterator<WeakReference<LineListener>> itr = listeners.iterator();
                boolean isExisted = false;
                while (itr.hasNext()) {
                    WeakReference<LineListener> l = itr.next();
                    // Identity comparison keeps each listener object registered at most once.
                    if (l.get() == newListener) {
                        isExisted = true;
                        break;
                    }
                }
                if (!isExisted) {
                    listeners.add(new WeakReference<LineManager.LineListener>(newListener));
                }
            }
        }
    }

    public void removeListener(LineListener wantReomoveListener) {
        if (wantReomoveListener != null) {
            synchronized (listeners) {
                Iterator<WeakReference<LineListener>> itr = listeners.iterator();
                while (itr.hasNext()) {
                    WeakReference<LineListener> l = itr.next();
                    if (l.get() == wantReomoveListener) {
                        // The list is edited directly during iteration, so the loop must end at
                        // once.
                        listeners.remove(l);
                        break;
                    }
                }
            }
        }
    }

    public void dispatchData(final LineResponseModel.LineResponse data,final int callCode) {
        if (data != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (listeners) {
                // Delivery is deferred to the main looper; the lock on listeners covers only the
                // post itself.
                handler.post(new Runnable(){

                    @Override
                    public void run() {
                        // A copy of the list is iterated, so listeners can unregister inside
                        // onData without upsetting the loop.
                        for (WeakReference<LineListener> l : new ArrayList<>(listeners)) {
                            LineListener listener = l.get();
                            if (listener != null) {
                                listener.onData(data,callCode);
                            }
                        }
                    }

                });
            }
        }
    }

    public void dispatchError(final String errorMsg,final int errorCode) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable(){
                @Override
                public void run() {
                    for (WeakReference<LineListener> l : new ArrayList<>(listeners)) {
                        LineListener listener = l.get();
                        if (listener != null) {
                            listener.onError(errorMsg, errorCode);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String error, int callCode) {
        if(callCode == 17){
            synchronized (this) {
                notifyAll();
                dispatchError(error,callCode);
            }
        }
    }

    @Override
    public void onResponse(Object data, int callCode) {
        // Any object passed here that is not a LineResponse makes this cast throw
        // ClassCastException, whatever the call code.
        handleResponse((LineResponseModel.LineResponse) data,callCode);
    }

    /**
     * handleResponse is public, so it can also be called directly, bypassing the cast in
     * onResponse.
     */
    public void handleResponse(LineResponseModel.LineResponse data, int callCode) {
        if(callCode == 17){
            synchronized (this) {
                // notifyAll runs under this manager's monitor and wakes any thread waiting on it.
                notifyAll();
                // Example: result "1" leads to onData(data, 17); result "0" leads to
                // onError(data.getInfo(), 17).
                if (data.getResult().equals("1")) {
                    LogUtil.error(TAG, "请求回来的数据，", data);
                    dispatchData(data,callCode);
                } else {
                    dispatchError(data.getInfo(),callCode);
                }
            }
        }
    }
}
