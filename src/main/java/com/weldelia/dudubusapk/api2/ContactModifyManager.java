/*
 * Sends an edited contact to the server and reports the outcome to UI listeners. modifyContact
 * builds the request through a RequestManager owned by the single shared instance. Because the
 * manager subscribed to that helper when it was built, the answer comes back asynchronously to
 * onResult or onError, and only request type 617 is handled. A "0000" result code is posted to
 * listeners as data, while other codes and failures are posted as a message. Listeners are kept as
 * weak references and called on the main thread. modifyContact, onResult and onError all lock the
 * manager itself.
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
import java.util.Map;
import java.util.TreeMap;

public class ContactModifyManager implements RequestManager.ResponseObserver<GeneralContactModel.GeneralContactModify> {
    private static final String TAG = ContactModifyManager.class.getSimpleName();
    /**
     * volatile for the double-checked locking in getInstance, so a thread that sees non-null also
     * sees a fully built manager.
     */
    private static volatile ContactModifyManager instance;

    /**
     * 查询结果监听器列表（每一个监听器关联一个弱引用）
     */
    private final List<WeakReference<ContactModifyListener>> listeners = Collections
            .synchronizedList(new ArrayList<WeakReference<ContactModifyListener>>());
    /**
     * Handler异步回调
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final RequestManager<GeneralContactModel.GeneralContactModify> requestHelper;

    private final Context context;

    /**
     * The observer registration here is what routes this helper's responses back to this manager.
     */
    private ContactModifyManager(Context context) {
        this.context = context;
        this.requestHelper = new RequestManager<>(this.context);
        this.requestHelper.addObserver(this);
    }

    /**
     * Only the first call creates the manager and stores its Context. Every later call returns
     * that same instance and ignores its argument.
     */
    public static ContactModifyManager getInstance(Context context) {
        if (null == instance) {
            synchronized (ContactModifyManager.class) {
                if (null == instance) {
                    instance = new ContactModifyManager(context);
                }
            }
        }
        return instance;
    }

    public void addListener(ContactModifyListener listener) {
        if (null == listener) {
            return;
        }
        synchronized (listeners) {
            // Duplicate check by reference identity. A cleared weak reference returns null and
            // never equals a real listener.
            for (WeakReference<ContactModifyListener> l : listeners) {
                if (l.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeListener(ContactModifyListener listener) {
        if (null != listener) {
            synchronized (listeners) {
                for (WeakReference<ContactModifyListener> l : listeners) {
                    if (l.get() == listener) {
                        // Leaving the method right after remove keeps the for-each iterator from
                        // running over a list it no longer matches.
                        listeners.remove(l);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 修改联系人信息
     *
     * @param id             联系人的id
     * @param userId         用户的id
     * @param nickname       该联系人的昵称
     * @param identity_card  该联系人的身份证
     * @param phone_number   该联系人的手机号
     */
    public synchronized void modifyContact(String id, String userId, String nickname, String identity_card, String phone_number) {
        // The five values are stored in a TreeMap, so keys are held alphabetically: id,
        // identity_card, nickname, phone_number, user_id. The method only starts the request, and
        // the result arrives later through onResult with type 617.
        Map<String, String> params = new TreeMap<>();
        params.put("id",id);
        params.put("user_id", userId);
        params.put("nickname", nickname);
        params.put("identity_card", identity_card);
        params.put("phone_number", phone_number);
        // Passing the response class lets the helper turn the reply into a GeneralContactModify
        // for onResult.
        requestHelper.updatePassenger(GeneralContactModel.GeneralContactModify.class, params);
    }

    @Override
    public void onError(String errorMsg, int requestType) {
        // 617：修改联系人的请求类型
        if (requestType == 617) {
            synchronized (this) {
                // Wakes any thread waiting on this manager's monitor, then reports the failure.
                notifyAll();
                //向UI返回错误信息
                dispatchErrorToUI(errorMsg);
            }
        }
    }

    @Override
    public void onResult(GeneralContactModel.GeneralContactModify data, int requestType) {
        if (requestType == 617) {
            synchronized (this) {
                notifyAll();
                // For example, result "0000" reaches onData with the whole response, while another
                // code reaches onError carrying data.info.
                if (data.result.equals("0000")) {
                    dispatchDataToUI(data);
                } else {
                    dispatchErrorToUI(data.info);
                }
            }
        }
    }

    public void dispatchDataToUI(final GeneralContactModel.GeneralContactModify customList) {
        if (null != customList) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The snapshot is taken when the runnable runs on the main thread.
                        // Listener changes made inside onData therefore do not affect this pass.
                        for (Iterator i = new ArrayList<>(listeners).iterator(); i.hasNext(); ) {
                            WeakReference<ContactModifyListener> wr =
                                    (WeakReference<ContactModifyListener>) i.next();
                            ContactModifyListener listener =
                                    wr.get();
                            // Listeners that were garbage-collected are skipped but not pruned
                            // from the list.
                            if (null != listener) {
                                listener.onData(customList);
                            }
                        }
                    }
                });
            }
        }
    }

    public void dispatchErrorToUI(final String errorMsg) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        // The lock covers only the post; the list is copied and the listeners are called later on
        // the main thread.
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Iterator i = new ArrayList<>(listeners).iterator(); i.hasNext(); ) {
                        WeakReference<ContactModifyListener>
                                wr = (WeakReference<ContactModifyListener>) i.next();
                        ContactModifyListener listener = wr.get();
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
    public interface ContactModifyListener {
        void onData(GeneralContactModel.GeneralContactModify customList);

        void onError(String errorMsg);
    }
}
