/*
 * Asks the server about remaining bus tickets between two locations and delivers the answer to
 * listeners on the main thread. requestLeftTickets sends a sorted parameter map through a
 * RequestManager observed by this singleton. Only callbacks tagged 35 are handled. Success here is
 * a result of "1", not "0000"; any other result goes to listeners as an error carrying the
 * response's info text. Listeners are weakly held and notified through a main-looper handler.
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
 * 公交余票
 *
 */
public class LeftTicketManager implements RequestManager.ResponseObserver<LineResponseModel.LeftTicketResponse> {
    private static final String TAG = LeftTicketManager.class.getSimpleName();

    /**
     * Volatile for safe double-checked publication in getInstance.
     */
    private static volatile LeftTicketManager instance;
    private final Context context;
    private final RequestManager<LineResponseModel.LeftTicketResponse> loader;
    /**
     * Weak listener references in a synchronized list; compound operations take the list lock
     * themselves.
     */
    private final List<WeakReference<LeftTicketListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<LeftTicketListener>>());

    /**
     * Posts every listener callback to the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LeftTicketManager(Context context) {
        this.context = context;
        this.loader = new RequestManager(this.context);
        // Routes this loader's responses into the onData and onError overrides below.
        this.loader.addObserver(this);

    }

    /**
     * Only the first caller's context is used; later calls return the existing manager unchanged.
     */
    public static LeftTicketManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LeftTicketManager.class) {
                if (instance == null) {
                    instance = new LeftTicketManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * type is turned into text by string concatenation, so 2 becomes "2". TreeMap orders keys by
     * char code: city, end_location, start_location, token, type, userID.
     */
    public synchronized void requestLeftTickets(String start,String end,String userID,int type,String city,String token) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("start_location",start);
        params.put("end_location",end);
        params.put("userID",userID);
        params.put("type",type+"");
        params.put("city",city);
        params.put("token", token);

        this.loader.applyNewLines(LineResponseModel.LeftTicketResponse.class,params);
    }

    public interface LeftTicketListener {
        void onData(LineResponseModel.LeftTicketResponse response);

        void onError(String s);
    }

    /**
     * Adds the listener only if no existing entry refers to the same object; a null listener is
     * ignored.
     */
    public void addListener(LeftTicketListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            boolean exists = false;
            for (WeakReference<LeftTicketListener> enumListener : listeners) {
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
     * Removes the first matching entry and exits at once, so the iterator is never advanced after
     * the list changes.
     */
    public void removeListener(LeftTicketListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            for (WeakReference<LeftTicketListener> enumListener : listeners) {
                if (enumListener.get() == listener) {
                    listeners.remove(enumListener);
                    break;
                }
            }
        }
    }

    /**
     * A null response is dropped. The posted task iterates a copy, so listeners can change
     * registrations during onData.
     */
    public void dispatchData(final LineResponseModel.LeftTicketResponse response) {
        if (response == null) {
            return;
        }
        LogUtil.debug(TAG, "sendOnDataToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<LeftTicketListener> weakListener : new ArrayList<>(listeners)) {
                        LeftTicketListener listener;
                        if ((listener = weakListener.get()) != null) {
                            listener.onData(response);
                        }
                    }
                }
            });
        }
    }

    /**
     * Each live listener gets the message unchanged on the main thread.
     */
    public void dispatchError(final String message) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<LeftTicketListener> weakListener : new ArrayList<>(listeners)) {
                        LeftTicketListener listener;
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
        // Responses with any code other than 35 are ignored.
        if (code == 35) {
            synchronized (this) {
                notifyAll();
                dispatchError(s);
            }
        }
    }

    @Override
    public void onData(LineResponseModel.LeftTicketResponse response, int code) {
        // getResult().equals is called directly, so for code 35 both response and its result must
        // be non-null.
        if (code == 35) {
                synchronized (this) {
                    notifyAll();
                if (response.getResult().equals("1")) {
                    dispatchData(response);
                } else {
                    dispatchError(response.getInfo());
                }
            }
        }
    }
}
