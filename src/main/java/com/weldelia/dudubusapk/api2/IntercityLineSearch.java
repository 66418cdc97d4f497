/*
 * Searches intercity lines by origin, destination, date and page, and passes each reply to
 * listeners on the main thread. requestSearch turns its arguments into string parameters for the
 * shared requester. The requester answers through onResponse or onError, which handle only request
 * code 81, call notifyAll on this instance, and choose dispatchData or dispatchError. Each
 * dispatch posts a Runnable to the main-looper handler, which calls every listener whose weak
 * reference has not been cleared. Paging is left to the caller: each call sends one page number
 * and produces one dispatch.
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

public class IntercityLineSearch implements RequestManager.ResponseObserver<LineResponseModel.SearchIntercityLinesResponse>{
    private final Context context;
    /**
     * Owned by this instance and created in the constructor, so only replies from this requester
     * reach the callbacks below.
     */
    private final RequestManager<LineResponseModel.SearchIntercityLinesResponse> requester;
    private static volatile IntercityLineSearch instance;
    private static final String TAG = IntercityLineSearch.class.getSimpleName();
    public interface SearchListener {
        public void onData(LineResponseModel.SearchIntercityLinesResponse response);
        public void onSearchError(String error);
    }

    //多个listeners，以弱引用保存
    private final List<WeakReference<SearchListener>> listeners =
            Collections.synchronizedList(new ArrayList<WeakReference<SearchListener>>());

    /**
     * Every dispatch runs its listener calls on the main thread through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    //私有构造函数
    private IntercityLineSearch(Context context) {
        this.context = context;
        requester = new RequestManager<>(this.context);
        requester.addObserver(this);    //告诉Requester将结果通知给此对象
    }

    /**
     * The first caller's context builds the single instance. The volatile read and the locked
     * recheck stop a second instance from being created.
     */
    public static IntercityLineSearch getInstance(Context context) {
        if (instance == null) {
            synchronized (IntercityLineSearch.class) {
                if (instance == null) {
                    instance = new IntercityLineSearch(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on this instance, the monitor that the callbacks lock before notifyAll.
     */
    public  synchronized void requestSearch(String fromCityId,
                                            String fromAreaId,
                                            String fromStationId,
                                            String toCityId,
                                            String toAreaId,
                                            String toStationId,
                                            String date,
                                            String timeType,
                                            int page,
                                            String recommendId) {
        // A TreeMap, so the parameters iterate in key order.
        Map<String, String> params = new TreeMap<>();
        params.put("from_city_id", fromCityId);
        params.put("from_area_id", fromAreaId);
        // The station ids are sent under the from_site_id and to_site_id keys.
        params.put("from_site_id", fromStationId);
        params.put("to_city_id", toCityId);
        params.put("to_area_id", toAreaId);
        params.put("to_site_id", toStationId);
        params.put("date", date);
        params.put("time_type", timeType);
        // Converted to its decimal string; for example, page 3 is sent as "3".
        params.put("page", page+"");
        params.put("recommend_id", recommendId);
        requester.searchIntercityLine(LineResponseModel.SearchIntercityLinesResponse.class, params);
    }

    /**
     * Duplicates are found by identity while the list lock is held, because a synchronizedList
     * does not lock its own iteration.
     */
    public void addListener(final SearchListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            for (WeakReference<SearchListener> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Removes the first entry whose referent is this listener. Cleared entries never match.
     */
    public void removeListener(final SearchListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            for (WeakReference<SearchListener> ref : listeners) {
                if (ref.get() == listener) {
                    listeners.remove(ref);
                    return;
                }
            }
        }
    }

    /**
     * A null response produces no post. Which listeners are called is decided when the Runnable
     * runs, not at post time.
     */
    public void dispatchData(final LineResponseModel.SearchIntercityLinesResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A copy: a listener removes itself from the list in onData.
                        for (WeakReference<SearchListener> ref : new ArrayList<>(listeners)) {
                            SearchListener listener = ref.get();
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
     * Posts even a null error string to every live listener's onSearchError.
     */
    public void dispatchError(final String error) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<SearchListener> ref : new ArrayList<>(listeners)) {
                        SearchListener listener = ref.get();
                        if (listener != null) {
                            listener.onSearchError(error);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String error,int which) {
        // 81: request code of the intercity line search
        if (which == 81) {
            synchronized(this) {
                // notifyAll wakes threads waiting on this instance and needs the monitor that
                // synchronized(this) provides.
                notifyAll();
                dispatchError(error);
            }
        }
    }

    @Override
    public void onResponse(LineResponseModel.SearchIntercityLinesResponse response,
                           int which) {
        if (which == 81) {
            synchronized(this) {
                notifyAll();
                // Reads the public result and info fields directly. Only "0000" is treated as
                // success; any other value sends info to onSearchError.
                if (response.result.equals("0000")) {
                    dispatchData(response);
                } else {
                    dispatchError(response.info);
                }
            }
        }
    }
}
