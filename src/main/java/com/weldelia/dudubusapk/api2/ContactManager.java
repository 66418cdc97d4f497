/*
 * Singleton that sends a request to add a passenger contact and passes the server's reply to
 * weakly held listeners on the main thread. addContact collects user id, nickname, identity card
 * and phone number into a map and calls the requester's addPassenger. The requester calls
 * onResponse or onError, since the constructor registered this instance as its observer, and those
 * pick notifyData or notifyError. Both post to a main-looper Handler, which calls each listener
 * still reachable in a snapshot of the list.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.GeneralContactModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContactManager implements
        RequestManager.ResponseObserver<GeneralContactModel.GeneralContactAdd> {

    /**
     * Volatile so the double-checked lock in getInstance hands out only a fully constructed
     * object.
     */
    private static volatile ContactManager instance = null;
    private static final String TAG = ContactManager.class.getSimpleName();
    private final RequestManager<GeneralContactModel.GeneralContactAdd> requester;
    /**
     * Synchronized list of weak references; listeners that were collected leave cleared entries
     * behind, which notify skips.
     */
    private final List<WeakReference<ContactListener>> listeners;
    /**
     * Created on the main looper so that posted Runnables run on the UI thread.
     */
    private final Handler handler;
    private final Context context;

    private ContactManager(Context context) {
        this.context = context;
        this.requester = new RequestManager<GeneralContactModel.GeneralContactAdd>(this.context);
        this.requester.addObserver(this);
        this.listeners = Collections.synchronizedList(new ArrayList<WeakReference<ContactListener>>());
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the instance from the first caller's context; later calls get the same object
     * whatever context they pass.
     */
    public static ContactManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ContactManager.class) {
                if (instance == null) {
                    instance = new ContactManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on this instance, sharing the monitor the callbacks lock before notifyAll. The
     * four values are stored under their own keys in a sorted TreeMap.
     */
    public synchronized void addContact(String user_id, String nickname, String identity_card, String phone_number) {
        Map<String,String> params = new TreeMap<String,String>();
        params.put("user_id", user_id);
        params.put("nickname", nickname);
        params.put("identity_card",  identity_card);
        params.put("phone_number",  phone_number);
        this.requester.addPassenger(GeneralContactModel.GeneralContactAdd.class, params);
    }

    /**
     * Identity check keeps the same object from being registered twice.
     */
    public void addListener(ContactListener listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                for (WeakReference<ContactListener> ref : this.listeners) {
                    if (ref.get() == listener) {
                        return;
                    }
                }
                this.listeners.add(new WeakReference<ContactListener>(listener));
            }
        }
    }

    /**
     * Breaking right after remove keeps the for-each from continuing over the modified list.
     */
    public void removeListener(ContactListener listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                for (WeakReference<ContactListener> ref : this.listeners) {
                    if (ref.get() == listener) {
                        this.listeners.remove(ref);
                        break;
                    }
                }
            }
        }
    }

    /**
     * With a null response nothing is posted.
     */
    public void notifyData(final GeneralContactModel.GeneralContactAdd response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (this.listeners) {

                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Snapshot copy, so a listener that removes itself in onSuccess does not
                        // change the list being walked.
                        Iterator iterator = new ArrayList<>(listeners).iterator();
                        while (iterator.hasNext()) {
                            ContactListener listener = ((WeakReference<ContactListener>)iterator.next()).get();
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
     * No null check here; a null error message still reaches onFailure.
     */
    public void notifyError(final String error) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (this.listeners) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator iterator = new ArrayList<>(listeners).iterator();
                    while (iterator.hasNext()) {
                        ContactListener listener = ((WeakReference<ContactListener>)iterator.next()).get();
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
        // Only method code 615 is handled; every other code is ignored through default.
        switch (method) {
            case 615:
                synchronized (this) {
                    notifyAll();
                    notifyError(error);
                }
            default:
                break;
        }
    }

    @Override
    public void onResponse(GeneralContactModel.GeneralContactAdd response, int method) {
        switch (method) {
            // Result "0000" delivers the response to onSuccess; any other result delivers
            // response.info to onFailure. notifyAll needs this monitor, which the block holds.
            case 615:
                synchronized (this) {
                    notifyAll();
                    if (response.result.equals("0000")) {
                        notifyData(response);
                    } else {
                        notifyError(response.info);
                    }
                }
            default:
                break;
        }
    }


    /**
     * Implementations receive both callbacks on the main thread.
     */
    public interface ContactListener {
        public void onSuccess(GeneralContactModel.GeneralContactAdd response);
        public void onFailure(String error);
    }

}
