/*
 * Singleton that sends a password change for an account and passes the result to weakly held
 * listeners on the main thread. changePassword fills a sorted parameter map with user id, old and
 * new password and token, then calls the requester's changeAccountPassword. The requester calls
 * back through onResponse or onError for method codes 24 and 34, since the constructor registered
 * this instance as its observer. Those callbacks choose notifyData or notifyError, which post to a
 * main-looper Handler that iterates a copy of the listener list.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PasswordManager implements
        RequestManager.ResponseObserver<AccountResponseModel.AccountResponse> {

    /**
     * Volatile pairs with the double-checked lock in getInstance so the instance is fully built
     * before other threads see it.
     */
    private static volatile PasswordManager instance = null;
    private static final String TAG = PasswordManager.class.getSimpleName();
    private final RequestManager<AccountResponseModel.AccountResponse> requester;
    /**
     * Weak references let listeners be collected without removal; their cleared entries stay and
     * are skipped.
     */
    private final List<WeakReference<PasswordListener>> listeners;
    /**
     * All listener callbacks are posted here, so they run on the main thread.
     */
    private final Handler handler;
    private final Context context;

    private PasswordManager(Context context) {
        this.context = context;
        this.requester = new RequestManager<AccountResponseModel.AccountResponse>(this.context);
        this.requester.addObserver(this);
        this.listeners = Collections.synchronizedList(new ArrayList<WeakReference<PasswordListener>>());
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The first call's context creates the instance; later calls ignore theirs.
     */
    public static PasswordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PasswordManager.class) {
                if (instance == null) {
                    instance = new PasswordManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on this instance, the monitor the callbacks also take before notifyAll.
     */
    public synchronized void changePassword(String userID, String oldPwd, String newPwd, String token) {
        Map<String,String> params = new TreeMap<String,String>();
        params.put("userID", userID);
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        params.put("token",  token);
        this.requester.changeAccountPassword(AccountResponseModel.AccountResponse.class, params);
    }

    /**
     * Uses ==, so the same object is registered once at most.
     */
    public void addListener(PasswordListener listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                for (WeakReference<PasswordListener> ref : this.listeners) {
                    if (ref.get() == listener) {
                        return;
                    }
                }
                this.listeners.add(new WeakReference<PasswordListener>(listener));
            }
        }
    }

    /**
     * Removes the first identical entry and stops, avoiding further iteration over the changed
     * list.
     */
    public void removeListener(PasswordListener listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                for (WeakReference<PasswordListener> ref : this.listeners) {
                    if (ref.get() == listener) {
                        this.listeners.remove(ref);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A null response causes no callback at all.
     */
    public void notifyData(final AccountResponseModel.AccountResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (this.listeners) {

                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterates a copy taken when the Runnable runs, so listeners may
                        // unregister inside onSuccess.
                        Iterator iterator = new ArrayList<>(listeners).iterator();
                        while (iterator.hasNext()) {
                            PasswordListener listener = ((WeakReference<PasswordListener>)iterator.next()).get();
                            if (listener != null) {
                                listener.onSuccess(response);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Unlike notifyData, a null error is still forwarded.
     */
    public void notifyError(final String error) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (this.listeners) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator iterator = new ArrayList<>(listeners).iterator();
                    while (iterator.hasNext()) {
                        PasswordListener listener = ((WeakReference<PasswordListener>)iterator.next()).get();
                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String error, int method) {
        // Both codes 24 and 34 fall into the same branch; other codes are ignored.
        switch (method) {
            case 24:
            case 34:
                synchronized (this) {
                    notifyAll();
                    notifyError(error);
                }
            default:
                break;
        }
    }

    @Override
    public void onResponse(AccountResponseModel.AccountResponse response, int method) {
        switch (method) {
            case 24:
            case 34:
                synchronized (this) {
                    notifyAll();
                    // Success here is result "1", not "0000"; writing "1".equals(...) means a null
                    // result goes to the failure branch instead of throwing. Any other value, say
                    // "0", sends getInfo() to onFailure.
                    if ("1".equals(response.getResult())) {
                        notifyData(response);
                    } else {
                        notifyError(response.getInfo());
                    }
                }
            default:
                break;
        }
    }


    /**
     * Both methods are invoked on the main thread.
     */
    public interface PasswordListener {
        public void onSuccess(AccountResponseModel.AccountResponse response);
        public void onFailure(String error);
    }

}
