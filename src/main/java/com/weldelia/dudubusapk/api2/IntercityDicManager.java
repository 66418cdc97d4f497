/*
 * Fetches the intercity bus dictionary data and hands it to listeners on the main thread.
 * requestIntercityDic sends fixed parameters through a RequestManager observed by this singleton.
 * Only callbacks carrying code 82 are processed. A result of "0000" is delivered as data, while
 * other results and transport errors are delivered through onError. Listeners are kept as weak
 * references and added or removed under the list lock.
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 城际大巴字典信息
 *
 */
public class IntercityDicManager implements RequestManager.ResponseObserver<LineResponseModel.IntercityDicResponse> {
    private static final String TAG = IntercityDicManager.class.getSimpleName();

    /**
     * Volatile so the unlocked first check in getInstance sees either null or a fully built
     * manager.
     */
    private static volatile IntercityDicManager instance;
    private final Context context;
    private final RequestManager<LineResponseModel.IntercityDicResponse> loader;
    /**
     * Synchronized list of weak listener references; explicit synchronized blocks guard the
     * multi-step updates.
     */
    private final List<WeakReference<IntercityDicListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<IntercityDicListener>>());

    /**
     * Dispatch goes through this main-looper handler, so onData and onError always reach listeners
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private IntercityDicManager(Context context) {
        this.context = context;
        this.loader = new RequestManager(this.context);
        // Subscribing to its own loader is what routes the dictionary responses back into this
        // class.
        this.loader.addObserver(this);

    }

    /**
     * The first call decides the context held for the life of the process; later arguments are
     * ignored.
     */
    public static IntercityDicManager getInstance(Context context) {
        if (instance == null) {
            synchronized (IntercityDicManager.class) {
                if (instance == null) {
                    instance = new IntercityDicManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized void requestIntercityDic() {
        Map<String, String> params = new TreeMap<String, String>();
        // The fixed "os" value of "2" is the only parameter, so every call sends the same query.
        params.put("os", "2");

        this.loader.fetchBusCities(LineResponseModel.IntercityDicResponse.class, params);
    }

    public interface IntercityDicListener {
        void onData(LineResponseModel.IntercityDicResponse response);

        void onError(String s);
    }

    /**
     * Identity comparison prevents the same listener from being registered twice; null is ignored.
     */
    public void addListener(IntercityDicListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            boolean exists = false;
            for (WeakReference<IntercityDicListener> enumListener : listeners) {
                if (enumListener.get() == listener) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * Only the first matching entry is removed, and the loop exits immediately so the iterator is
     * not used after the list changes.
     */
    public void removeListener(IntercityDicListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            for (WeakReference<IntercityDicListener> enumListener : listeners) {
                if (enumListener.get() == listener) {
                    listeners.remove(enumListener);
                    break;
                }
            }
        }
    }

    /**
     * A null response is dropped. The posted task copies the list before iterating, so callbacks
     * can change registrations safely.
     */
    public void dispatchData(final LineResponseModel.IntercityDicResponse response) {
        if (response == null) {
            return;
        }
        LogUtil.debug(TAG, "sendOnDataToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<IntercityDicListener> weakListener : new ArrayList<>(listeners)) {
                        IntercityDicListener listener;
                        if ((listener = weakListener.get()) != null) {
                            listener.onData(response);
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards the message, possibly null, to each listener still alive when the task runs on the
     * main thread.
     */
    public void dispatchError(final String message) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<IntercityDicListener> weakListener : new ArrayList<>(listeners)) {
                        IntercityDicListener listener;
                        if ((listener = weakListener.get()) != null) {
                            listener.onError(message);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String s, int code) {
        // Responses with a code other than 82 are not this manager's and are ignored.
        if (code == 82) {
            synchronized (this) {
                notifyAll();
                dispatchError(s);
            }
        }
    }

    @Override
    public void onData(LineResponseModel.IntercityDicResponse response, int code) {
        // For code 82, response and response.result must be non-null, since equals is called on
        // the result directly.
        if (code == 82) {
            synchronized (this) {
                notifyAll();
                if (response.result.equals("0000")) {
                    dispatchData(response);
                } else {
                    dispatchError(response.info);
                }
            }
        }
    }
}
