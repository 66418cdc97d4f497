/*
 * Sends an airport ticket order through one shared instance's RequestManager and passes the
 * outcome to registered listeners on the main thread. requestAirportOrder builds the parameter map
 * and hands it to the requester, which later calls onResponse or onError. Both act only on request
 * code 29: they wake any thread waiting on this instance's monitor, then route to dispatchData or
 * dispatchError. Those post a Runnable to the main-looper handler, which calls each listener that
 * can still be reached. Listeners are held only through weak references, so each one must be kept
 * alive elsewhere to keep receiving callbacks.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AirportOrderManager implements RequestManager.ResponseObserver<OrderResponseModel.AirportOrderResponse> {
    private final Context context;
    private final RequestManager<OrderResponseModel.AirportOrderResponse> requester;
    private static volatile AirportOrderManager instance;
    private static final String TAG = AirportOrderManager.class.getSimpleName();

    public interface AirportOrderListener {
        public void onData(OrderResponseModel.AirportOrderResponse response);    //for data dispatcher
        public void onAirportOrderError(String error);      //for error dispatcher
    }

    //多个Listeners，以弱引用保存
    private final List<WeakReference<AirportOrderListener>> listeners =
            Collections.synchronizedList(new ArrayList<WeakReference<AirportOrderListener>>());
    /**
     * Bound to the main looper, so listener callbacks run on the main thread whichever thread the
     * requester reports from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    //私有构造函数
    private AirportOrderManager(Context context) {
        this.context = context;
        requester = new RequestManager<>(this.context);
        requester.addObserver(this);
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each constructing one.
     * Only the context from the very first call is kept; later arguments are ignored.
     */
    public static AirportOrderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AirportOrderManager.class) {
                if (instance == null) {
                    instance = new AirportOrderManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on this instance, the same monitor that onResponse and onError hold while
     * calling notifyAll.
     */
    public synchronized void requestAirportOrder(String user_id, String line_id, String ticket_num,
                                                 String child_ticket_num, String site_name, String date,
                                                 String identify, String staff_num, String order_num,
                                                 String order_type, String token,String from_site_id, String to_site_id,
                                                 Messenger messenger) {
        // A TreeMap, so keys iterate in sorted order.
        Map<String,String> params = new TreeMap<>();
        params.put("user_id", user_id);
        params.put("line_id", line_id);
        params.put("site_name", site_name);
        params.put("ticket_num", ticket_num);
        // The child_ticket_num argument is sent under the key child_num.
        params.put("child_num", child_ticket_num);
        params.put("staff_num", staff_num);
        params.put("identify", identify);
        params.put("date", date);
        params.put("order_num", order_num);
        // The same literal is sent with every order, whatever the arguments.
        params.put("order_from", "2");
        params.put("order_type", order_type);
        params.put("token", token);
        params.put("from_site_id", from_site_id);
        params.put("to_site_id", to_site_id);
        requester.buyTicket(OrderResponseModel.AirportOrderResponse.class, params);
    }

    /**
     * Listeners are compared by identity, so adding the same object twice keeps one entry. The
     * lock is held because iterating a synchronizedList is not synchronized by the list itself.
     */
    public void addListener(final AirportOrderListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            for (WeakReference<AirportOrderListener> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Removes the entry whose referent is this listener. A reference already cleared by the
     * collector matches nothing and stays in the list.
     */
    public void removeListener(final AirportOrderListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            for (WeakReference<AirportOrderListener> ref : listeners) {
                if (ref.get() == listener) {
                    listeners.remove(ref);
                    return;
                }
            }
        }
    }

    /**
     * A null response is dropped without a post. The list is read when the Runnable runs, not when
     * it is posted, so a listener added in between also receives this response.
     */
    public void dispatchData(final OrderResponseModel.AirportOrderResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterating a copy lets a listener add or remove listeners from inside
                        // onData without breaking this loop. Entries whose listener has been
                        // collected are skipped.
                        for (WeakReference<AirportOrderListener> ref : new ArrayList<>(listeners)) {
                            AirportOrderListener listener = ref.get();
                            if (listener != null) {
                                listener.onData(response);
                            }
                        }
                    }
                });
            }
        }
    }

    public void dispatchError(final String error) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<AirportOrderListener> ref : new ArrayList<>(listeners)) {
                        AirportOrderListener listener = ref.get();
                        if (listener != null) {
                            listener.onAirportOrderError(error);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String error,int which) {
        // 29: request code of the airport order request
        if(which == 29){
            // notifyAll requires this monitor to be held.
            synchronized (this) {
                notifyAll();
                dispatchError(error);
            }
        }
    }

    @Override
    public void onResponse(OrderResponseModel.AirportOrderResponse response,int which) {
        if(which == 29) {
            // A missing response or result returns before notifyAll, so neither waiting threads
            // nor listeners learn of this reply.
            if (response == null || response.getResult() == null) return;
            synchronized (this) {
                notifyAll();
                // Only a result exactly equal to "0000" counts as success. Any other value sends
                // the response's info text down the error path; for example, a result of "1001"
                // reaches onAirportOrderError(info).
                if (response.getResult().equals("0000")) {
                    dispatchData(response);
                } else {
                    dispatchError(response.getInfo());
                }
            }
        }
    }
}
