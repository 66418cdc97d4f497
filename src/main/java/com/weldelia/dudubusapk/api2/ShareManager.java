/*
 * Requests share data for a line through the shared requester and passes the reply to weakly held
 * listeners on the main thread. requestShare sends the line id, city name and type. onResponse and
 * onError react only to request code 73: they wake waiters on this instance, log the outcome, and
 * pick dispatchData or dispatchError. Both dispatch methods post to the main-looper handler, which
 * calls each listener still reachable when the post runs.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShareManager implements RequestManager.ResponseObserver<ShareResponseHandler.ShareResponse> {
    private final Context context;
    /**
     * Created with this instance as its observer, so replies come back through onResponse and
     * onError.
     */
    private final RequestManager<ShareResponseHandler.ShareResponse> requester;
    private static volatile ShareManager instance;
    private static final String TAG = ShareManager.class.getSimpleName();

    public interface ShareListener {
        public void onData(ShareResponseHandler.ShareResponse response);    //for data dispatcher
        public void onShareError(String error);      //for error dispatcher
    }

    //多个Listeners，以弱引用保存
    private final List<WeakReference<ShareListener>> listeners =
            Collections.synchronizedList(new ArrayList<WeakReference<ShareListener>>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    //私有构造函数
    private ShareManager(Context context) {
        this.context = context;
        requester = new RequestManager<>(this.context);
        requester.addObserver(this);
    }

    /**
     * Double-checked creation keeps a single instance per process. Only the first context passed
     * is stored.
     */
    public static ShareManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shares this instance's monitor with the callbacks, which lock it before notifyAll.
     */
    public synchronized void requestShare(String line_id, String city_name,String ride) {
        Map<String,String> params = new TreeMap<>();
        params.put("line_id", line_id);
        params.put("city_name", city_name);
        // The ride argument is sent under the key type.
        params.put("type", ride);
        requester.fetchLinkNew(ShareResponseHandler.ShareResponse.class, params);
    }

    /**
     * Identity-based duplicate check, done under the list lock that iteration of a
     * synchronizedList requires.
     */
    public void addListener(final ShareListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            for (WeakReference<ShareListener> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Only an entry whose referent is exactly this listener is removed; cleared references stay.
     */
    public void removeListener(final ShareListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            for (WeakReference<ShareListener> ref : listeners) {
                if (ref.get() == listener) {
                    listeners.remove(ref);
                    return;
                }
            }
        }
    }

    /**
     * A null response is not posted. The listener list is read on the main thread when the
     * Runnable runs.
     */
    public void dispatchData(final ShareResponseHandler.ShareResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterating a copy lets callbacks change the listener list safely;
                        // collected listeners are skipped.
                        for (WeakReference<ShareListener> ref : new ArrayList<>(listeners)) {
                            ShareListener listener = ref.get();
                            if (listener != null) {
                                listener.onData(response);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The error is forwarded unchanged, null included.
     */
    public void dispatchError(final String error) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<ShareListener> ref : new ArrayList<>(listeners)) {
                        ShareListener listener = ref.get();
                        if (listener != null) {
                            listener.onShareError(error);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String error,int which) {
        // 73: request code of the share link request
        if (which == 73) {
            synchronized(this) {
                notifyAll();
                // Logs the error at info level before it is dispatched.
                LogUtil.info(TAG,"onError="+error);
                dispatchError(error);
            }
        }
    }

    @Override
    public void onResponse(ShareResponseHandler.ShareResponse response,int which) {
        if (which == 73) {
            synchronized(this) {
                notifyAll();
                // Logs info and result together before the success test.
                LogUtil.info(TAG,response.info+ ", "+response.result);
                // Success means a result exactly equal to "0000"; otherwise info becomes the error
                // passed to onShareError.
                if (response.result.equals("0000")) {
                    dispatchData(response);
                } else {
                    dispatchError(response.info);
                }
            }
        }
    }
}
