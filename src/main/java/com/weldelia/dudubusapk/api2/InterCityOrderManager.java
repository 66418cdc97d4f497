/*
 * Receives order-creation responses from its own RequestManager and passes them to every
 * registered OrderCallback on the main thread. getInstance creates a single instance lazily, and
 * its constructor registers it as the RequestManager's observer, so onData and onError are where
 * results enter. Only responses with type 626 are handled. A "0000" result goes to onOrderCreated;
 * any other result, and any network error, goes to onOrderError with its text. Callbacks are held
 * by weak references in a synchronized list, so the manager alone does not keep a registered
 * callback alive.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 跨城包车创建订单单例管理器
 *
 * 管理器负责和Api进行交互，实现数据在多个请求者之间的共享。
 * 将请求结果返回给所有监听者
 *
 */
public class InterCityOrderManager implements RequestManager.ResponseObserver<InterCityBusModel.InterCityCreateOrder> {

    private static final String TAG = InterCityOrderManager.class.getSimpleName();
    /**
     * volatile, so a thread that sees a non-null instance in the unsynchronized first check also
     * sees a fully constructed object.
     */
    private static volatile InterCityOrderManager instance;

    /**
     * 用于通知UI刷新的call back组件集合
     */
    private final List<WeakReference<OrderCallback>> listeners =
            Collections.synchronizedList(new ArrayList<WeakReference<OrderCallback>>());

    // Api网络请求接口
    private final RequestManager<InterCityBusModel.InterCityCreateOrder> api;
    // Handler用于向主线程投递任务
    private final Handler handler;
    // context用于构建Api
    private final Context context;

    /**
     * 私有构造，管理器需要结合单例使用
     * @param context 构建Api使用的Context
     */
    private InterCityOrderManager(Context context) {
        super();
        // Bound to the main looper, so every post from sendOnDataToUI and sendOnErrorToUI runs the
        // callbacks on the UI thread, whatever thread the response arrived on.
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        // 初始化Api接口，注册观察者
        api = new RequestManager<>(this.context);
        // From here on, results of api reach this manager through onData and onError below.
        api.addObserver(this);

    }

    /**
     * 获取管理器实例
     * 条件1&2的双重校法
     * 1. instance == null，减少不必要的同步提升性能
     * 2. synchronized，保证在instance初始化之前一直等待。
     *
     * @param context 构建管理器实例所需的Context
     * @return 管理器实例
     */
    public static InterCityOrderManager getInstance(Context context) {
        // 双重校法保证单例唯一性
        if (instance == null) {
            synchronized (InterCityOrderManager.class) {
                if (instance == null) {
                    // The context is used only on this first creation; later calls return the
                    // existing instance and ignore their argument.
                    instance = new InterCityOrderManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 添加监听实例，将该实例用一个弱引用管理，防止内存泄露
     *
     * @param callback 需要添加的监听实例
     */
    public void addListener(OrderCallback callback) {
        if (callback != null) {
            synchronized (listeners) {
                // Compares by identity, so the same instance added twice is kept once and is not
                // notified twice per result; entries whose referent was collected return null and
                // never match.
                Iterator<WeakReference<OrderCallback>>  iterator= listeners.iterator();
                while( iterator.hasNext() ) {
                    OrderCallback s = iterator.next().get();
                    // 同一实例只添加一次
                    if( s == callback ) return;
                }
                listeners.add(new WeakReference<>(callback));
            }
        }
    }

    /**
     * 移除监听实例
     * 移除操作需要同步，以保证线程安全
     *
     * @param callback 需要移除的监听实例
     */
    public void removeListener(OrderCallback callback) {
        if (callback != null) {
            synchronized (listeners) {
                Iterator<WeakReference<OrderCallback>> i = listeners.iterator();
                while( i.hasNext() ) {
                    WeakReference<OrderCallback> reference = i.next();
                    OrderCallback s = reference.get();
                    if( s == callback ) {
                        // The entry is removed through the list itself, so the loop must break
                        // here; calling next() on the iterator afterwards would throw
                        // ConcurrentModificationException.
                        listeners.remove(reference);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 向UI发送跨城包车创建订单数据的回调方法
     *
     * @param data 跨城包车创建订单回调对象
     */
    public void sendOnDataToUI(final InterCityBusModel.InterCityCreateOrder data) {
        if (data != null) {
            synchronized (listeners) {
                // The listener lock covers only the posting; the Runnable runs later on the main
                // thread, outside that lock.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                 // Iterates a copy taken when the Runnable runs, so a callback that adds or
                 // removes listeners does not disturb the loop; cleared references are skipped.
                 for ( WeakReference i : new ArrayList<>(listeners)) {
                     OrderCallback callback = (OrderCallback) i.get();
                     if( callback != null ) {
                         callback.onOrderCreated(data);
                     }
                 }
                    }
                });
            }
        }
    }

    /**
     * 向UI发送网络请求错误的回调方法
     * @param errorInfo 错误信息
     */
    public void sendOnErrorToUI(final String errorInfo) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Same snapshot dispatch as sendOnDataToUI, but calls onOrderError, passing
                    // errorInfo on even when it is null.
                    for ( WeakReference i : new ArrayList<>(listeners)) {
                        OrderCallback callback = (OrderCallback) i.get();

                        if( callback != null ) callback.onOrderError(errorInfo);
                    }
                }
            });
        }
    }

    /**
     * 网络错误信息回调
     *
     * @param errorInfo 网络请求错误信息
     * @param type 请求类型
     */
    @Override
    public void onError(String errorInfo, int type) {
        // Types other than 626 fall through the switch and are ignored.
        switch(type) {
            // 创建订单请求
            case 626:
                synchronized (this) {
                    // Wakes any thread waiting on this manager's monitor before the result is
                    // dispatched.
                    notifyAll();
                    sendOnErrorToUI(errorInfo);
                }
                break;
        }

    }

    /**
     * 网络请求成功信息回调
     *
     * @param data 包车城际订单信息
     */
    @Override
    public void onData(InterCityBusModel.InterCityCreateOrder data, int type) {

        switch(type) {
            // 创建订单请求
            case 626:

        synchronized (this) {
            notifyAll();

            // Success is decided only by result equal to "0000"; any other result sends data.info
            // down the same error path as a network failure.
            if (data.result.equals("0000"))
                sendOnDataToUI(data);
            else {
                sendOnErrorToUI(data.info);//数据异常也回调给对应的类
                            }
        }
        break;
        }
    }

    /**
     * 获取管理器的回调方法
     * 由Activity/Fragment等实现该接口
     *
     */
    public interface OrderCallback {

        /**
         * Called on the main thread with a response whose result was "0000".
         */
        public void onOrderCreated(InterCityBusModel.InterCityCreateOrder data);

        /**
         * Called on the main thread with a network error text or the info of a response whose
         * result was not "0000".
         */
        public void onOrderError(String errorInfo);
    }

}
