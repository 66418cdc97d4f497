/*
 * Requests the line list for a user id and token through a RequestManager and reports it on the
 * main thread to listeners held by weak references. Construction subscribes the singleton to its
 * own RequestManager, so requestLines sends the query and the reply arrives in onData or onError
 * tagged 16. A result of "1" is posted as data and "0" as an error with the reply's info, each
 * together with the type tag. Any other result value produces no listener call.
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

public class LineDataManager implements RequestManager.ResponseObserver<LineResponseModel.LineResponse> {

    private static final String TAG = LineDataManager.class.getSimpleName();


    /**
     * Weak references mean registering here never keeps a screen in memory; dead entries are
     * skipped during delivery.
     */
    private final List<WeakReference<LineListener>> listeners = Collections.synchronizedList(
            new ArrayList<>());
    /**
     * Callbacks are always posted to the main looper before reaching listeners.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final RequestManager<LineResponseModel.LineResponse> request;

    /**
     * The constructor registers this manager as the sole observer it adds to its RequestManager.
     */
    private LineDataManager(Context context) {
        this.context = context;
        this.request = new RequestManager<>(this.context);
        this.request.addObserver(this);

    }

    private static volatile LineDataManager instance;


    /**
     * Uses double-checked locking on a volatile field; the context used is whichever one the first
     * caller passes.
     */
    public static LineDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LineDataManager.class) {
                if (instance == null) {
                    instance = new LineDataManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * A TreeMap orders keys, so the map holds "token" before "userID" ('t' sorts before 'u').
     * Synchronized on the instance, the same monitor as the callbacks.
     */
    public synchronized void requestLines(String userId, String token) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("userID", userId);
        paramsMap.put("token", token);
        this.request.fetchMyVoteLines(LineResponseModel.LineResponse.class, paramsMap);
    }


    public interface LineListener {

        /**
         * Unlike the other managers' listeners, both methods also receive the response type tag,
         * which is always 16 here.
         */
        void onLineData(LineResponseModel.LineResponse linesModel, int type);

        void onLineError(String errorMessage, int type);
    }

    /**
     * Ignores null and any listener already registered (by identity).
     */
    public void addListener(LineListener l) {
        if (l == null)
            return;
        synchronized (this.listeners) {
            for (WeakReference<LineListener> ref : this.listeners) {
                if (ref.get() == l)
                    return;
            }
            this.listeners.add(new WeakReference<>(l));
        }

    }


    /**
     * Only the first identity match is removed.
     */
    public void removeListener(LineListener l) {
        if (l == null)
            return;

        synchronized (this.listeners) {
            for (WeakReference<LineListener> ref : this.listeners) {
                LineListener listener = ref.get();
                if (listener == l) {
                    this.listeners.remove(ref);
                    return;
                }
            }
        }

    }


    /**
     * A null response is skipped; otherwise the response and type are captured for the posted
     * Runnable.
     */
    public void dispatchData(final LineResponseModel.LineResponse response, final int type) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (this.listeners) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterates a copy so listener code may modify registrations during the
                        // callback.
                        for (WeakReference<LineListener> ref : new ArrayList<>(LineDataManager.this.listeners)) {
                            LineListener l = ref.get();
                            if (l != null) {
                                l.onLineData(response, type);
                            }
                        }
                    }
                });
            }
        }
    }

    public void dispatchError(final String errorMessage, final int type) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (this.listeners) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<LineListener> ref : new ArrayList<>(LineDataManager.this.listeners)) {
                        LineListener l = ref.get();
                        if (l != null)
                            l.onLineError(errorMessage, type);
                    }
                }
            });
        }
    }


    @Override
    public void onError(String error, int type) {

        // Only errors tagged 16 are forwarded, with that tag passed through.
        if (type == 16) {
            synchronized (this) {
                this.notifyAll();
                dispatchError(error, type);
            }
        }
    }


    @Override
    public void onData(final LineResponseModel.LineResponse response, final int type) {
        if (type == 16) {
            // The response must be non-null here, since its result is read right away.
            synchronized (this) {
                this.notifyAll();
                if (response.getResult().equals("1")) {
                    dispatchData(response, type);
                } else if (response.getResult().equals("0")) {
                    dispatchError(response.getInfo(), type);
                }

            }
        }
    }


}
