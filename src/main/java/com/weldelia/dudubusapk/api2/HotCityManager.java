/*
 * Loads the list of hot cities and passes the answer to UI listeners. fetchHotCities sends a
 * request with no parameters through a RequestManager owned by the single shared instance. The
 * response returns to onResult or onError because the manager subscribed to that helper on
 * construction, and only request type 606 is handled. A "0000" result code is posted to listeners
 * as data, while any other code or a failure is posted as a message. Listeners are held through
 * weak references and called on the main thread.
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
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class HotCityManager implements RequestManager.ResponseObserver<LineResponseModel.HotCityResponse> {
    private static final String TAG = HotCityManager.class.getSimpleName();
    /**
     * volatile pairs with the double-checked locking in getInstance to publish the manager safely
     * across threads.
     */
    private static volatile HotCityManager instance;

    /**
     * 查询结果监听器列表（每一个监听器关联一个弱引用）
     */
    private final List<WeakReference<HotCityListener>> listeners = Collections
            .synchronizedList(new ArrayList<WeakReference<HotCityListener>>());
    /**
     * Handler异步回调
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final RequestManager<LineResponseModel.HotCityResponse> requestHelper;

    private final Context context;

    /**
     * Subscribing makes this manager the receiver of every response its own helper produces.
     */
    private HotCityManager(Context context) {
        this.context = context;
        this.requestHelper = new RequestManager<>(this.context);
        this.requestHelper.addObserver(this);
    }

    /**
     * The first call fixes the stored Context; later calls return the existing manager whatever
     * they pass.
     */
    public static HotCityManager getInstance(Context context) {
        if (null == instance) {
            synchronized (HotCityManager.class) {
                if (null == instance) {
                    instance = new HotCityManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 查询热门城市
     */
    public synchronized void fetchHotCities() {
        // The map is empty, so the hot-city request carries no parameters. The call returns at
        // once and the data comes back through onResult.
        TreeMap<String, String> params = new TreeMap<>();
        requestHelper.fetchCharterHotCities(LineResponseModel.HotCityResponse.class, params);
    }

    /**
     * 添加一个监听器
     */
    public void addListener(HotCityListener listener) {
        if (null == listener) {
            return;
        }
        synchronized (listeners) {
            // Reference identity is used, so the same listener object is stored once. Collected
            // entries read as null and never match.
            for (WeakReference<HotCityListener> l : listeners) {
                if (l.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * 移除一个监听器
     */
    public void removeListener(HotCityListener listener) {
        if (null != listener) {
            synchronized (listeners) {
                for (WeakReference<HotCityListener> l : listeners) {
                    if (l.get() == listener) {
                        // Returning immediately after the removal avoids advancing the for-each
                        // iterator over the changed list.
                        listeners.remove(l);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onError(String errorMsg, int requestType) {
        // 606：热门城市的请求类型
        if (requestType == 606) {
            synchronized (this) {
                // Releases any thread waiting on this manager's monitor before the error is
                // forwarded.
                notifyAll();
                //向UI返回错误信息
                dispatchErrorToUI(errorMsg);
            }
        }
    }

    @Override
    public void onResult(LineResponseModel.HotCityResponse data, int requestType) {
        if (requestType == 606) {
            synchronized (this) {
                notifyAll();
                // "0000" selects the data path. Any other code forwards data.info as the error
                // text.
                if (data.result.equals("0000")){
                    dispatchDataToUI(data);
                }else{
                    dispatchErrorToUI(data.info);
                }
            }
        }
    }



    /*方法1：把获得的数据发送给UI主线程更新, 注意：一定要运行在主线程
     * @param customList  请求RequestManager的返回数据
     *
     * 查询的结果传递，notify observer
     * */
    public void dispatchDataToUI(final LineResponseModel.HotCityResponse customList) {
        if (null != customList) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Copying when the runnable executes lets a listener unregister inside
                        // onData without a ConcurrentModificationException, and it includes
                        // listeners added after the post.
                        for (Iterator i = new ArrayList<>(listeners).iterator(); i.hasNext(); ) {
                            WeakReference<HotCityListener> wr =
                                    (WeakReference<HotCityListener>) i.next();
                            HotCityListener listener =
                                    wr.get();
                            // A null referent means the listener was garbage-collected; it is
                            // skipped and left in the list.
                            if (null != listener) {
                                listener.onData(customList);
                            }
                        }
                    }
                });
            }
        }
    }

    public void dispatchErrorToUI( String errorMsg) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        // Holding the list lock only while posting; the listeners are read later on the main
        // thread.
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Iterator i = new ArrayList<>(listeners).iterator(); i.hasNext(); ) {
                        WeakReference<HotCityListener>
                                wr = (WeakReference<HotCityListener>) i.next();
                        HotCityListener listener = wr.get();
                        if (null != listener) {
                            listener.onError(errorMsg);
                        }
                    }
                }
            });
        }
    }

    /**
     * 数据监听器接口
     */
    public interface HotCityListener {
        void onData(LineResponseModel.HotCityResponse customList);

        void onError(String errorMsg);
    }
}
