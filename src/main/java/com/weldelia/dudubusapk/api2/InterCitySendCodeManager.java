/*
 * Sends a request carrying an order id through its own RequestManager and delivers the reply to
 * every registered SendCodeCallback on the main thread. The single instance from getInstance
 * registers itself as the RequestManager's observer, so a call to requestSendCode is answered
 * later through onData or onError, not by a return value. Only responses of type 631 are handled.
 * A "0000" result reaches onCodeSent, while another result or a network error reaches onCodeError.
 * Dispatch reaches only the callbacks present when the posted Runnable runs, and they are held
 * weakly, so the manager does not keep them alive.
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
import java.util.Map;
import java.util.TreeMap;

/**
 * 跨城包车发送验证码单例管理器
 * <p/>
 * 管理器负责和Api进行交互，实现数据在多个请求者之间的共享。
 * 先调用InterCitySendCodeManager的requestSendCode方法进行网络请求
 * 再将结果返回给所有监听者
 */
public class InterCitySendCodeManager implements RequestManager.ResponseObserver<InterCityBusModel.InterCitySendCode> {

    // Log的TAG
    private static final String TAG = InterCitySendCodeManager.class.getSimpleName();
    // 管理器的单例实例
    private static volatile InterCitySendCodeManager instance;

    // Api网络请求接口
    private final RequestManager<InterCityBusModel.InterCitySendCode> api;
    // Handler用于向主线程投递任务
    private final Handler handler;
    // 用于通知UI刷新的listener组件集合
    private final List<WeakReference<SendCodeCallback>> listeners =
            Collections.synchronizedList(new ArrayList<WeakReference<SendCodeCallback>>());
    // context用于构建Api
    private final Context context;

    /**
     * 私有构造，管理器需要结合单例使用
     *
     * @param context 构建Api使用的Context
     */
    private InterCitySendCodeManager(Context context) {
        super();
        // Bound to the main looper, so every posted dispatch runs the callbacks on the UI thread,
        // whichever thread delivered the response.
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        // 初始化Api接口，注册观察者
         api = new RequestManager<>(this.context);
        // From here on, results of api reach this manager through onData and onError below.
        api.addObserver(this);

    }

    /**
     * 获取单例实例
     * 在双重校法中当管理器未被创建时才重新创建
     * 1. instance == null，减少不必要的同步提升性能
     * 2. synchronized，保证在instance初始化之前一直等待。
     *
     * @param context 手机当前Context，以便管理器的初始化
     * @return 管理器实例
     */
    public static InterCitySendCodeManager getInstance(Context context) {
        // 双重校法保证单例唯一性
        if (instance == null) {
            synchronized (InterCitySendCodeManager.class) {
                if (instance == null) {
                    // The context is used only on this first creation; later calls return the
                    // existing instance and ignore their argument.
                    instance = new InterCitySendCodeManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 请求数据
     * 结果在主线程中回调listener中的对应方法
     * <p/>
     * 仅发送验证码的请求
     * @param order_id 需要获取验证码的订单编号
     */
    public synchronized void requestSendCode(String order_id) {

        // The method holds this manager's monitor, the same one the synchronized blocks in onData
        // and onError take, so submitting a request and handling a response do not overlap.
        Map<String, String> map = new TreeMap<>();
        map.put("order_id", order_id);
        // Only submits the request; nothing is returned here, and the reply reaches the listeners
        // only through onData or onError.
        api.sendTicketNumSms(InterCityBusModel.InterCitySendCode.class, map);

    }

    /**
     * 添加监听实例，将该实例用一个弱引用管理，防止内存泄露
     * 添加操作需要同步，以保证线程安全
     *
     * @param callback 需要添加的监听实例
     */
    public void addListener(SendCodeCallback callback) {
        if (callback != null) {
            synchronized (listeners) {
                // Compares by identity, so an instance already present is not added again and gets
                // one notification per reply; collected referents return null and never match.
                Iterator<WeakReference<SendCodeCallback>> iterator = listeners.iterator();
                while( iterator.hasNext() ){
                    SendCodeCallback s = iterator.next().get();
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
    public void removeListener(SendCodeCallback callback) {
        if (callback != null) {
            synchronized (listeners) {
                Iterator<WeakReference<SendCodeCallback>> i = listeners.iterator();
                while ((i.hasNext())) {
                    WeakReference<SendCodeCallback> reference = i.next();
                    SendCodeCallback s = reference.get();
                    if (s == callback) {
                        // The entry is removed through the list itself, so the loop breaks at
                        // once; calling next() on the iterator after this would throw
                        // ConcurrentModificationException.
                        listeners.remove(reference);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 向UI发送验证码回调方法
     *
     * @param data 发送验证码的返回值
     */
    public void sendOnDataToUI(final InterCityBusModel.InterCitySendCode data) {
        if (data != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (listeners) {
                // The listener lock covers only the posting; the Runnable itself runs later on the
                // main thread without it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterates a copy made when the Runnable runs, so listeners added or
                        // removed by a callback do not disturb the loop; cleared references are
                        // skipped.
                        for (WeakReference i : new ArrayList<>(listeners)) {
                            SendCodeCallback callback = (SendCodeCallback) i.get();
                            if (callback != null) {
                                callback.onCodeSent(data);
                            }
                        }
                    }
                });
            }
        }
    }

        /**
         * 向UI发送网络请求错误的回调方法
         *
         * @param errorInfo 错误信息
         */
        public void sendOnErrorToUI(final String errorInfo) {
            LogUtil.debug(TAG, "sendOnErrorToUI");
            synchronized (listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Same snapshot loop as sendOnDataToUI, calling onCodeError with errorInfo
                        // as given, including null.
                        for (WeakReference i : new ArrayList<>(listeners)) {
                            SendCodeCallback callback = (SendCodeCallback) i.get();
                            if (callback != null) {
                                callback.onCodeError(errorInfo);
                            }
                        }
                    }
                });
            }

        }

        /**
         * 网络错误信息回调
         *
         * @param errorInfo 网络错误信息
         * @param type      请求类型
         */
        @Override
        public void onError(String errorInfo, int type) {

            // Only type 631 is handled; every other type is ignored.
            switch (type) {
                // 发送验证码请求
                case 631:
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
         * @param data 验证码信息
         * @param type 请求类型
         */
        @Override
        public void onData(InterCityBusModel.InterCitySendCode data, int type) {

            switch (type) {
                // 发送验证码请求
                case 631:
                    synchronized (this) {
                        notifyAll();

                        // Only a result equal to "0000" counts as success; any other result passes
                        // data.info to onCodeError, so listeners get server-side rejections
                        // through the same method as network errors.
                        if (data.result.equals("0000"))
                            sendOnDataToUI(data);
                        else {
                            sendOnErrorToUI(data.info);
                        }
                    }
                    break;
            }

        }

        /**
         * 获取验证码的回调方法
         * 由Activity/Fragment等实现该接口
         *
         */
        public interface SendCodeCallback {

            /**
             * Called on the main thread with a reply whose result was "0000".
             */
            public void onCodeSent(InterCityBusModel.InterCitySendCode data);

            /**
             * Called on the main thread with a network error text or the info of a reply whose
             * result was not "0000".
             */
            public void onCodeError(String errorInfo);
        }

    }
