/*
 * Sends a query for one line, site name and date through a RequestManager and passes the outcome
 * to every registered listener on the main thread. The single instance registers itself as the
 * RequestManager's observer when it is built, so queryAirLeftTicket starts the request and the
 * answer comes back through onData or onError. Only callbacks tagged 612 are handled. A result of
 * "0000" goes to dispatchData, and any other result goes to dispatchError with the response's info
 * text. Listeners are held through weak references, so the manager does not keep them alive.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirLeftTicketManager implements RequestManager.ResponseObserver<LineResponseModel.AirLeftTicketResponse> {

    private static final String TAG = AirLeftTicketManager.class.getSimpleName();


    /**
     * Weak references let an activity or fragment be collected even if it never unregisters;
     * cleared entries are skipped when events are delivered.
     */
    private final List<WeakReference<AirLeftTicketListener>> listeners = Collections.synchronizedList(
            new ArrayList<>());
    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread, whichever
     * thread the RequestManager calls back on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final RequestManager<LineResponseModel.AirLeftTicketResponse> request;

    /**
     * Registering as observer here ties the RequestManager's lifetime to this singleton; each
     * manager owns its own RequestManager rather than sharing one.
     */
    private AirLeftTicketManager(Context context) {
        this.context = context;
        this.request = new RequestManager<>(this.context);
        this.request.addObserver(this);

    }

    private static volatile AirLeftTicketManager instance;


    /**
     * Double-checked locking on a volatile field builds at most one instance. Only the context
     * from the first call is kept, and later calls ignore their argument.
     */
    public static AirLeftTicketManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AirLeftTicketManager.class) {
                if (instance == null) {
                    instance = new AirLeftTicketManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on this, the same monitor that onData and onError take, so building and sending
     * a query never interleaves with handling a callback.
     */
    public synchronized void queryAirLeftTicket(String lineId, String siteName, String date) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("line_id", lineId);
        paramsMap.put("site_name",siteName);
        paramsMap.put("date",date);
        this.request.fetchAirportLeftTickets(LineResponseModel.AirLeftTicketResponse.class, paramsMap);
    }


    public interface AirLeftTicketListener {

        void onAirLeftTicketData(LineResponseModel.AirLeftTicketResponse response);

        void onAirLeftTicketError(String errorMessage);
    }

    /**
     * Duplicates are detected by identity, so registering the same object twice leaves one entry.
     */
    public void addListener(AirLeftTicketListener l) {
        if (l == null)
            return;
        synchronized (this.listeners) {
            for (WeakReference<AirLeftTicketListener> ref : this.listeners) {
                if (ref.get() == l)
                    return;
            }
            this.listeners.add(new WeakReference<>(l));
        }

    }


    public void removeListener(AirLeftTicketListener l) {
        if (l == null)
            return;

        synchronized (this.listeners) {
            // Iterating a synchronized list needs the explicit lock above, or a concurrent add
            // could throw ConcurrentModificationException.
            for (WeakReference<AirLeftTicketListener> ref : this.listeners) {
                AirLeftTicketListener listener = ref.get();
                if (listener == l) {
                    this.listeners.remove(ref);
                    return;
                }
            }
        }

    }


    /**
     * A null response is dropped without notifying anyone.
     */
    public void dispatchData(final LineResponseModel.AirLeftTicketResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (this.listeners) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterating a copy lets a listener add or remove itself inside its
                        // callback without breaking the loop.
                        for (WeakReference<AirLeftTicketListener> ref : new ArrayList<>(AirLeftTicketManager.this.listeners)) {
                            AirLeftTicketListener l = ref.get();
                            if (l != null) {
                                l.onAirLeftTicketData(response);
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
                    for (WeakReference<AirLeftTicketListener> ref : new ArrayList<>(AirLeftTicketManager.this.listeners)) {
                        AirLeftTicketListener l = ref.get();
                        if (l != null)
                            l.onAirLeftTicketError(errorMessage);
                    }
                }
            });
        }
    }


    @Override
    public void onError(String error, int type) {

        // Callbacks carrying any other type tag are ignored.
        if (type == 612) {
            synchronized (this) {
                // Wakes any thread waiting on this manager's monitor before the listeners are
                // notified.
                this.notifyAll();
                dispatchError(error);
            }
        }
    }


    @Override
    public void onData(final LineResponseModel.AirLeftTicketResponse response, final int type) {
        if (type == 612) {
            synchronized (this) {
                this.notifyAll();
                // The response must be non-null here. For example, result "0001" with info "sold
                // out" reaches listeners as onAirLeftTicketError("sold out").
                if (response.getResult().equals("0000")) {
                    dispatchData(response);
                } else {
                    dispatchError(response.getInfo());
                }

            }
        }
    }


}
