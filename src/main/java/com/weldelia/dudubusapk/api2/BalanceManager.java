/*
 * Fetches a balance for a user id through a RequestManager and posts the reply to weakly held
 * listeners on the main thread. The singleton registers itself as observer of its own
 * RequestManager when it is built, so queryBalance triggers the request and the reply comes back
 * through onData or onError, of which only those tagged 71 are handled. A result of "0000" yields
 * onBalanceData. Any other non-null result yields onBalanceError with the reply's info, and a
 * reply with no result is dropped.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BalanceManager implements RequestManager.ResponseObserver<AccountResponseModel.BalanceResponse> {

    private static final String TAG = BalanceManager.class.getSimpleName();


    /**
     * Listeners are referenced weakly, so this list never prevents them from being collected.
     */
    private final List<WeakReference<BalanceListener>> listeners = Collections.synchronizedList(
            new ArrayList<>());
    /**
     * Every callback is posted here so that listeners run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final RequestManager<AccountResponseModel.BalanceResponse> request;

    /**
     * The observer registration made here is what routes balance replies back to this class.
     */
    private BalanceManager(Context context) {
        this.context = context;
        this.request = new RequestManager<>(this.context);
        this.request.addObserver(this);

    }

    private static volatile BalanceManager instance;


    /**
     * Single instance created lazily; the volatile field makes the double-checked lock correct
     * under the Java memory model. Context arguments after the first call are not used.
     */
    public static BalanceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BalanceManager.class) {
                if (instance == null) {
                    instance = new BalanceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * A TreeMap keeps parameters ordered by key; with one key the order does not matter.
     * Synchronized with the callbacks through the same monitor.
     */
    public synchronized void queryBalance(String userId) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("user_id", userId);
        this.request.fetchBalance(AccountResponseModel.BalanceResponse.class, paramsMap);
    }


    public interface BalanceListener {

        void onBalanceData(AccountResponseModel.BalanceResponse response);

        void onBalanceError(String errorMessage);
    }

    /**
     * Null and duplicate listeners are not added; duplicates are compared by identity.
     */
    public void addListener(BalanceListener l) {
        if (l == null)
            return;
        synchronized (this.listeners) {
            for (WeakReference<BalanceListener> ref : this.listeners) {
                if (ref.get() == l)
                    return;
            }
            this.listeners.add(new WeakReference<>(l));
        }

    }


    /**
     * Removes the first entry whose target is this exact listener, then stops.
     */
    public void removeListener(BalanceListener l) {
        if (l == null)
            return;

        synchronized (this.listeners) {
            for (WeakReference<BalanceListener> ref : this.listeners) {
                BalanceListener listener = ref.get();
                if (listener == l) {
                    this.listeners.remove(ref);
                    return;
                }
            }
        }

    }


    /**
     * A null response produces no callback.
     */
    public void dispatchData(final AccountResponseModel.BalanceResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            // Only the post happens under the lock; the listener loop runs later on the main
            // thread.
            synchronized (this.listeners) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A copy of the list is iterated, so a listener may unregister from inside
                        // onBalanceData.
                        for (WeakReference<BalanceListener> ref : new ArrayList<>(BalanceManager.this.listeners)) {
                            BalanceListener l = ref.get();
                            if (l != null) {
                                l.onBalanceData(response);
                            }
                        }
                    }
                });
            }
        }
    }

    public void dispatchError(final String errorMessage) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (this.listeners) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<BalanceListener> ref : new ArrayList<>(BalanceManager.this.listeners)) {
                        BalanceListener l = ref.get();
                        if (l != null)
                            l.onBalanceError(errorMessage);
                    }
                }
            });
        }
    }


    @Override
    public void onError(String error, int type) {

        // Errors with any other type tag are ignored.
        if (type == 71) {
            synchronized (this) {
                this.notifyAll();
                dispatchError(error);
            }
        }
    }


    @Override
    public void onData(final AccountResponseModel.BalanceResponse response, final int type) {
        if (type == 71) {
            // Without a result, nothing is dispatched and notifyAll is skipped.
            if(response != null && response.result != null){
                synchronized (this) {
                    // Releases any thread waiting on this manager's monitor.
                    this.notifyAll();
                    // Example: result "0000" reaches onBalanceData; result "0003" with info "no
                    // account" reaches onBalanceError("no account").
                    if ("0000".equals(response.result)) {
                        dispatchData(response);
                    } else {
                        dispatchError(response.info);
                    }
                }
            }
        }
    }


}
