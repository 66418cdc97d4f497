/*
 * Asks how many tickets are left for a line at a named site on a date, and reports the reply to
 * weakly held listeners on the main thread. requestTicketLeft sends the three values through the
 * shared requester. Replies with request code 55 reach onResponse or onError, which call notifyAll
 * on this instance and then route to dispatchData or dispatchError. These post a Runnable to the
 * main-looper handler that calls every listener still alive. Data arrives through onTicketLeftData
 * rather than an onData method.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.TicketResponseModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TicketLeftManager implements RequestManager.ResponseObserver<TicketResponseModel.TicketLeftResponse> {

    private final Context context;
    /**
     * Registered with this instance as its observer in the constructor, so its replies return to
     * the callbacks below.
     */
    private final RequestManager<TicketResponseModel.TicketLeftResponse> requester;
    private static volatile TicketLeftManager instance;
    private static final String TAG = TicketLeftManager.class.getSimpleName();

    public interface TicketLeftListener {
        public void onTicketLeftData(TicketResponseModel.TicketLeftResponse response);    //for data dispatcher
        public void onTicketLeftError(String error);      //for error dispatcher
    }

    //多个Listeners，以弱引用保存
    private final List<WeakReference<TicketLeftListener>> listeners =
            Collections.synchronizedList(new ArrayList<WeakReference<TicketLeftListener>>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    //私有构造函数
    private TicketLeftManager(Context context) {
        this.context = context;
        requester = new RequestManager<>(this.context);
        requester.addObserver(this);
    }

    /**
     * The first call's context creates the one instance; the volatile field and the locked recheck
     * prevent a second.
     */
    public static TicketLeftManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TicketLeftManager.class) {
                if (instance == null) {
                    instance = new TicketLeftManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Locks this instance, the monitor the callbacks hold when calling notifyAll.
     */
    public synchronized void requestTicketLeft(String line_id, String site_name, String date) {
        Map<String,String> params = new TreeMap<>();
        params.put("line_id", line_id);
        params.put("site_name", site_name);
        params.put("date", date);
        requester.fetchAroundTicketLeft(TicketResponseModel.TicketLeftResponse.class, params);
    }

    /**
     * Duplicates are detected by identity while the list lock is held, which iteration over a
     * synchronizedList needs.
     */
    public void addListener(final TicketLeftListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            for (WeakReference<TicketLeftListener> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Cleared references never equal the argument, so only a live matching entry is removed.
     */
    public void removeListener(final TicketLeftListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            for (WeakReference<TicketLeftListener> ref : listeners) {
                if (ref.get() == listener) {
                    listeners.remove(ref);
                    return;
                }
            }
        }
    }

    /**
     * Drops a null response. Unlike dispatchError, this method writes no debug log before posting.
     */
    public void dispatchData(final TicketResponseModel.TicketLeftResponse response) {
        if (response != null) {
            synchronized (listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterates over a copy so listener callbacks can change the list;
                        // collected entries are skipped.
                        for (WeakReference<TicketLeftListener> ref : new ArrayList<>(listeners)) {
                            TicketLeftListener listener = ref.get();
                            if (listener != null) {
                                listener.onTicketLeftData(response);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * A null error is posted and delivered as is.
     */
    public void dispatchError(final String error) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<TicketLeftListener> ref : new ArrayList<>(listeners)) {
                        TicketLeftListener listener = ref.get();
                        if (listener != null) {
                            listener.onTicketLeftError(error);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String error,int which) {
        // 55: request code of the ticket-left request
        if (which == 55) {
            synchronized(this) {
                // Wakes any thread waiting on this instance before the error goes out.
                notifyAll();
                dispatchError(error);
            }
        }
    }

    @Override
    public void onResponse(TicketResponseModel.TicketLeftResponse response,
                            int which) {
        if (which == 55) {
            // A null response or result returns early with no notifyAll and no dispatch.
            if (response == null || response.result == null) return;
            synchronized(this) {
                notifyAll();
                // The constant comes first, so the comparison itself cannot throw. Any result
                // other than "0000" sends info to onTicketLeftError.
                if (("0000").equals(response.result)) {
                    dispatchData(response);
                } else {
                    dispatchError(response.info);
                }
            }
        }
    }
}
