/*
 * Requests the detail of one intercity line and hands the result to UI listeners. queryBuyLine
 * packs six string arguments into a request sent through a RequestManager owned by the single
 * shared instance. The manager subscribed to that helper when it was built, so the reply comes
 * back to onResult or onError, and only request type 624 is handled. onResult ignores a null
 * response or a null result code. A "0000" code is posted as data, while any other code or a
 * failure is posted as an error text. Listeners are weakly held and called on the main thread.
 * queryBuyLine, onResult and onError lock the same monitor, the manager itself.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 查询城际线路详情
 */
public class InterCityBuyLineManager implements RequestManager.ResponseObserver<InterCityBusModel.InterCityBuyLineInfo> {
    /**
     * log标签
     */
    private static final String TAG = InterCityBuyLineManager.class.getSimpleName();

    /**
     * 单例实例
     */
    private static volatile InterCityBuyLineManager instance;

    /**
     * 查询结果监听器列表（每一个监听器关联一个弱引用）
     */
    private final List<WeakReference<InterCityBuyLineListener>> listeners = Collections
            .synchronizedList(new ArrayList<WeakReference<InterCityBuyLineListener>>());
    /**
     * Handler异步回调
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 数据请求
     */
    private final RequestManager<InterCityBusModel.InterCityBuyLineInfo> requestHelper;

    /**
     * 上下文
     */
    private final Context context;

    /**
     * 私有的构造方法，外部无法实例化
     *
     * @param context 上下文
     */
    private InterCityBuyLineManager(Context context) {
        // The stored context is the one that builds the helper below.
        this.context = context;
        this.requestHelper = new RequestManager<>(this.context);
        // From here on, responses from this helper are delivered to this manager's onResult and
        // onError.
        this.requestHelper.addObserver(this);
    }

    /**
     * 获取实例的方法
     *
     * @param context 上下文
     */
    public static InterCityBuyLineManager getInstance(Context context) {
        // The first non-null check skips locking on the common path. The second, inside the lock,
        // stops two racing threads from each building a manager. Only the first caller's Context
        // is kept.
        if (null == instance) {
            synchronized (InterCityBuyLineManager.class) {
                if (null == instance) {
                    instance = new InterCityBuyLineManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * 查询线路详情
     *
     * @param lineId     线路id
     * @param fromCityId 出发城市id
     * @param toCityId   到达城市id
     * @param lineType   线路类型
     * @param date       日期
     * @param params     参数
     */
    public synchronized void queryBuyLine(String lineId, String fromCityId, String toCityId, String lineType, String date, String params) {
        // A TreeMap orders the keys alphabetically, so the six parameters are held as date,
        // from_city_id, line_type, line_id, params, to_city_id.
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("line_id", lineId);
        treeMap.put("from_city_id", fromCityId);
        treeMap.put("to_city_id", toCityId);
        treeMap.put("line_type", lineType);
        treeMap.put("date", date);
        // The params argument is stored as one string under the key "params", alongside the other
        // fields.
        treeMap.put("params", params);
        // Only starts the request; the line detail is delivered later through onResult with type
        // 624.
        requestHelper.fetchIntercityLineDetail(InterCityBusModel.InterCityBuyLineInfo.class, treeMap);
    }

    /**
     * @param listener 增加一个监听事件
     */
    public void addListener(InterCityBuyLineListener listener) {
        if (null == listener) {
            return;
        }
        synchronized (listeners) {
            for (WeakReference<InterCityBuyLineListener> l :
                    listeners) {
                // Identity comparison: the same listener object is never stored twice, and
                // collected entries yield null and never match.
                if (listener == l.get()) {
                    return;
                }
            }

            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * 移除监听器
     *
     * @param listener 移除一个监听事件
     */
    public void removeListener(InterCityBuyLineListener listener) {
        if (null != listener) {
            synchronized (listeners) {
                for (WeakReference<InterCityBuyLineListener> l :
                        listeners) {
                    if (listener == l.get()) {
                        // The method returns right after the removal, so the for-each iterator is
                        // not advanced again over the modified list.
                        listeners.remove(l);
                        return;
                    }
                }
            }
        }
    }

    //执行这两个方法———dispatchDataToUI()和dispatchErrorToUI()————时，是执行run()方法

    /**
     * @param buyLineInfo 方法1：把获得的数据发送给UI主线程更新, 注意：一定要运行在主线程
     *                    查询的结果传递，notify observer
     */
    public void dispatchDataToUI(final InterCityBusModel.InterCityBuyLineInfo buyLineInfo) {
        if (null != buyLineInfo) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Copying the list when the runnable runs lets a listener unregister
                        // during onData, and it also covers listeners registered after the post.
                        for (Iterator i = new ArrayList<>(listeners).iterator(); i.hasNext(); ) {
                            WeakReference<InterCityBuyLineListener> wr =
                                    (WeakReference<InterCityBuyLineListener>) i.next();
                            InterCityBuyLineListener listener = wr.get();
                            // Skips listeners that have been garbage-collected; their empty
                            // references stay in the list.
                            if (null != listener) {
                                listener.onData(
                                        buyLineInfo);

                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * @param error 向UI传递错误信息
     */
    public void dispatchErrorToUI(String error) {
        // The local copy is effectively final, so the anonymous Runnable can capture it.
        String errorMsg = error;

        LogUtil.debug(TAG, "sendOnErrorToUI");
        // The lock covers only posting the runnable; the callbacks run later on the main thread.
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Iterator i = new ArrayList<>(listeners).iterator(); i.hasNext(); ) {
                        WeakReference<InterCityBuyLineListener>
                                wr = (WeakReference<InterCityBuyLineListener>) i.next();
                        InterCityBuyLineListener listener = wr.get();
                        if (null != listener) {
                            // Errors reach listeners through onBuyLineError, not a method named onError.
                            listener.onBuyLineError(errorMsg);
                        }
                    }
                }
            });
        }
    }

    /**
     * @param errorMsg    向UI传递错误信息
     * @param requestType 请求类型
     */
    @Override
    public void onError(String errorMsg, int requestType) {
        // 624：城际线路详情的请求类型
        if (requestType == 624) {
            synchronized (this) {
                // Wakes any thread waiting on this manager's monitor before the error is
                // forwarded.
                notifyAll();
                //向UI返回错误信息
                dispatchErrorToUI(errorMsg);
            }
        }
    }

    /**
     * 返回数据及其结果码不为null时才分发
     *
     * @param buyLineInfo 已经购买的线路信息
     * @param requestType 请求类型
     */
    @Override
    public void onResult(InterCityBusModel.InterCityBuyLineInfo buyLineInfo, int requestType) {
        // A null response or null result code is dropped without notifying anyone, so listeners
        // get neither onData nor onBuyLineError for it.
        if (requestType == 624
                && null != buyLineInfo && null != buyLineInfo.result) {
            synchronized (this) {
                notifyAll();
                // The constant sits on the left of equals, although the null check above already
                // guarantees a result. For example, "0000" reaches onData, while any other code
                // reaches onBuyLineError carrying buyLineInfo.info.
                if ("0000".equals(buyLineInfo.result)) {
                    dispatchDataToUI(buyLineInfo);
                } else {
                    dispatchErrorToUI(buyLineInfo.info);
                }
            }
        }

    }

    /**
     * 数据监听器接口
     */
    public interface InterCityBuyLineListener {
        void onData(InterCityBusModel.InterCityBuyLineInfo buyLineInfo);

        void onBuyLineError(String errorMsg);
    }
}
