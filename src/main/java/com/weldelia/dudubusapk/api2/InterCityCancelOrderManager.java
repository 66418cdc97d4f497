/*
 * Asks the server to cancel an intercity order and reports the answer to UI listeners. cancelOrder
 * sends the user id, order number and token through a RequestManager owned by the single shared
 * instance. The manager subscribed to that helper when it was built, so the reply arrives in
 * onResult or onError, and only request type 629 is handled. A "0000" result code is posted to
 * listeners as data, while any other code or a failure is posted through onCancelOrderError.
 * Listeners are weakly held and called on the main thread.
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
 * 取消城际订单
 */
public class InterCityCancelOrderManager implements RequestManager.ResponseObserver<InterCityBusModel.InterCityCancelOrder> {
    private static final String TAG = InterCityCancelOrderManager.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to every thread.
     */
    private static volatile InterCityCancelOrderManager instance;

    /**
     * 查询结果监听器列表（每一个监听器关联一个弱引用）
     */
    private final List<WeakReference<InterCityCancelOrderListener>> listeners = Collections
            .synchronizedList(new ArrayList<WeakReference<InterCityCancelOrderListener>>());

    /**
     * Handler异步回调
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final RequestManager<InterCityBusModel.InterCityCancelOrder> requestHelper;

    private final Context context;

    /**
     * Subscribing to the helper here is what routes cancellation responses back into this manager.
     */
    private InterCityCancelOrderManager(Context context) {
        this.context = context;
        this.requestHelper = new RequestManager<>(this.context);
        this.requestHelper.addObserver(this);
    }

    /**
     * 获取单例
     *
     * @param context 上下文
     */
    public static InterCityCancelOrderManager getInstance(Context context) {
        // The Context from the first call is kept for good. Later calls return the same manager
        // and ignore their argument.
        if (null == instance) {
            synchronized (InterCityCancelOrderManager.class) {
                if (null == instance) {
                    instance = new InterCityCancelOrderManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * 取消订单
     *
     * @param userId    用户id
     * @param orderNum  订单号
     * @param token     token认证
     */
    public synchronized void cancelOrder(String userId, String orderNum, String token) {
        // The TreeMap holds the keys alphabetically: order_num, token, user_id. A missing token is
        // still sent as a null value, since TreeMap accepts null values.
        Map<String, String> params = new TreeMap<>();
        params.put("user_id", userId);
        params.put("order_num", orderNum);
        params.put("token", token);
        // Returns as soon as the request is started; the cancellation outcome comes back through
        // onResult with type 629.
        requestHelper.cancelIntercityOrder(InterCityBusModel.InterCityCancelOrder.class, params);
    }

    /**
     * 添加一个监听器
     */
    public void addListener(InterCityCancelOrderListener listener) {
        if (null == listener) {
            return;
        }
        // 防重复加入
        synchronized (listeners) {
            // Compares references, so re-adding the same listener object has no effect. Cleared
            // references read as null and never match.
            for (WeakReference<InterCityCancelOrderListener> l : listeners) {
                if (l.get() == listener) {
                    return;
                }
            }

            // 以弱引用的方式保存监听器
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * 移除一个监听器
     */
    public void removeListener(InterCityCancelOrderListener listener) {
        if (null != listener) {
            synchronized (listeners) {
                for (WeakReference<InterCityCancelOrderListener> l :
                        listeners) {
                    if (l.get() == listener) {
                        // Returning right after remove keeps the enhanced for loop from touching
                        // the changed list again.
                        listeners.remove(l);
                        return;
                    }
                }
            }
        }
    }

    /**
     * @param cancelOrder 方法1：把获得的数据发送给UI主线程更新, 注意：一定要运行在主线程
     *                    传递请求的cancelOrder
     */
    public void dispatchDataToUI(final InterCityBusModel.InterCityCancelOrder cancelOrder) {

        // A null response is dropped here without any log or callback. Unlike the error path, the
        // success path writes no debug log.
        if (null != cancelOrder) {
            synchronized (listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The snapshot is taken on the main thread when the runnable runs, so
                        // listeners may add or remove themselves inside onData.
                        for (Iterator i = new ArrayList<>(listeners).iterator(); i.hasNext(); ) {
                            WeakReference<InterCityCancelOrderListener> wr =
                                    (WeakReference<InterCityCancelOrderListener>) i.next();
                            InterCityCancelOrderListener listener = wr.get();
                            // Garbage-collected listeners are skipped; their cleared references
                            // remain in the list.
                            if (null != listener) {
                                listener.onData(cancelOrder);

                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * @param error 方法1：把获得的数据发送给UI主线程更新, 注意：一定要运行在主线程
     *              传递请求的cancelOrder的错误信息
     */
    public void dispatchErrorToUI(String error) {
        // Copied into a final local so the anonymous Runnable can capture it.
        final String errorMsg = error;
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Iterator i = new ArrayList<>(listeners).iterator(); i.hasNext(); ) {
                        WeakReference<InterCityCancelOrderListener>
                                wr = (WeakReference<InterCityCancelOrderListener>) i.next();
                        InterCityCancelOrderListener listener = wr.get();
                        if (null != listener) {
                            // Errors reach listeners through onCancelOrderError.
                            listener.onCancelOrderError(errorMsg);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String errorMsg, int requestType) {
        // 629：取消城际订单的请求类型
        if (requestType == 629) {
            synchronized (this) {
                // Wakes any thread waiting on this manager's monitor before the failure is
                // dispatched.
                notifyAll();
                dispatchErrorToUI(errorMsg);
            }
        }
    }

    @Override
    public void onResult(InterCityBusModel.InterCityCancelOrder cancelOrder, int requestType) {
        if (requestType == 629) {
            synchronized (this) {
                notifyAll();
                // For example, result "0000" passes the whole response to onData, while any other
                // code passes cancelOrder.info to onCancelOrderError.
                if (cancelOrder.result.equals("0000")) {
                    dispatchDataToUI(cancelOrder);
                } else {
                    dispatchErrorToUI(cancelOrder.info);
                }
            }
        }
    }

    /**
     * 数据监听器接口
     */
    public interface InterCityCancelOrderListener {
        void onData(InterCityBusModel.InterCityCancelOrder cancelOrder);

        void onCancelOrderError(String errorMsg);
    }

}
