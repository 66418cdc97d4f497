/*
 * Relays the server's answer to a contact deletion to registered UI listeners. One shared instance
 * owns a RequestManager and subscribes to it in the constructor, so every response arrives in
 * onResult or onError, and only those tagged 616 are handled. A "0000" result code is passed on as
 * data, while any other code or a request failure is passed on as a message. Both are posted to
 * the main thread, where each weakly held listener that is still alive is called. The listener
 * list is shared across threads and guarded by its own monitor.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.GeneralContactModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ContactDeleteManager implements RequestManager.ResponseObserver<GeneralContactModel.GeneralContactDel> {
    private static final String TAG = ContactDeleteManager.class.getSimpleName();
    /**
     * volatile, so the double-checked lazy creation in getInstance cannot hand another thread a
     * partly built manager.
     */
    private static volatile ContactDeleteManager instance;

    /**
     * 查询结果监听器列表（每一个监听器关联一个弱引用）
     */
    private final List<WeakReference<ContactDeleteListener>> listeners = Collections
            .synchronizedList(new ArrayList<WeakReference<ContactDeleteListener>>());
    /**
     * Handler异步回调
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final RequestManager<GeneralContactModel.GeneralContactDel> requestHelper;

    private final Context context;

    /**
     * Subscribing here means every response this helper delivers reaches onResult or onError,
     * which then filter by request type.
     */
    private ContactDeleteManager(Context context) {
        this.context = context;
        this.requestHelper = new RequestManager<>(this.context);
        this.requestHelper.addObserver(this);
    }

    /**
     * The Context from the first call is the one kept for the life of the process, and contexts
     * passed later are ignored. The outer null check avoids locking once the instance exists. The
     * inner check stops two threads that both saw null from creating two managers.
     */
    public static ContactDeleteManager getInstance(Context context) {
        if (null == instance) {
            synchronized (ContactDeleteManager.class) {
                if (null == instance) {
                    instance = new ContactDeleteManager(context);
                }
            }
        }
        return instance;
    }

    public void addListener(ContactDeleteListener listener) {
        if (null == listener) {
            return;
        }
        synchronized (listeners) {
            // Compares by identity (==), so adding the same object twice keeps one entry. An entry
            // whose listener was collected holds null and never matches.
            for (WeakReference<ContactDeleteListener> l : listeners) {
                if (l.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeListener(ContactDeleteListener listener) {
        if (null != listener) {
            synchronized (listeners) {
                for (WeakReference<ContactDeleteListener> l : listeners) {
                    if (l.get() == listener) {
                        // Returning right after the removal means the for-each iterator is never
                        // advanced over the changed list, which would throw
                        // ConcurrentModificationException.
                        listeners.remove(l);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onError(String errorMsg, int requestType) {
        // 616：删除联系人的请求类型
        if (requestType == 616) {
            synchronized (this) {
                // Wakes any thread waiting on this manager's monitor before the outcome is
                // dispatched.
                notifyAll();
                //向UI返回错误信息
                dispatchErrorToUI(errorMsg);
            }
        }
    }

    @Override
    public void onResult(GeneralContactModel.GeneralContactDel data, int requestType) {
        if (requestType == 616) {
            synchronized (this) {
                notifyAll();
                // For example, result "0000" goes to onData, while result "1001" sends data.info
                // to onError instead.
                if (data.result.equals("0000")) {
                    dispatchDataToUI(data);
                } else {
                    dispatchErrorToUI(data.info);
                }
            }
        }
    }

    public void dispatchDataToUI(final GeneralContactModel.GeneralContactDel customList) {
        if (null != customList) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is copied when the runnable runs on the main thread, not when
                        // it is posted. A listener that removes itself inside onData therefore
                        // does not disturb the loop, and one added before the post runs is also
                        // called.
                        for (Iterator i = new ArrayList<>(listeners).iterator(); i.hasNext(); ) {
                            WeakReference<ContactDeleteListener> wr =
                                    (WeakReference<ContactDeleteListener>) i.next();
                            ContactDeleteListener listener =
                                    wr.get();
                            // A cleared weak reference means the listener was garbage-collected.
                            // It is skipped here but stays in the list.
                            if (null != listener) {
                                listener.onData(customList);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Unlike dispatchDataToUI, there is no null guard, so a null message is still posted and
     * delivered to every live listener.
     */
    public void dispatchErrorToUI(final String errorMsg) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Iterator i = new ArrayList<>(listeners).iterator(); i.hasNext(); ) {
                        WeakReference<ContactDeleteListener>
                                wr = (WeakReference<ContactDeleteListener>) i.next();
                        ContactDeleteListener listener = wr.get();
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
    public interface ContactDeleteListener {
        void onData(GeneralContactModel.GeneralContactDel customList);

        void onError(String errorMsg);
    }
}
