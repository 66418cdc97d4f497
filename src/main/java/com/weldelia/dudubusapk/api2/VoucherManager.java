/*
 * Queries the vouchers a user can apply to a payment price and type, and hands the result to one
 * listener. The singleton subscribes to its own RequestManager at construction, so queryVouchers
 * sends the request and the reply returns through onData or onError tagged 52. A result of "0000"
 * becomes onVouchersData, and another non-null result becomes onVouchersError with the reply's
 * info. The listener is called directly on whatever thread delivers the callback, not posted to
 * the main thread.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.Map;
import java.util.TreeMap;

public class VoucherManager implements RequestManager.ResponseObserver<VoucherResponseModel.AvailableVouchersResponse> {

    private static final String TAG = VoucherManager.class.getSimpleName();


    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final RequestManager<VoucherResponseModel.AvailableVouchersResponse> request;

    /**
     * A single strong reference; a new listener replaces the previous one.
     */
    private VoucherListener aListener;

    /**
     * Subscribing here routes this RequestManager's responses into onData and onError.
     */
    private VoucherManager(Context context) {
        this.context = context;
        this.request = new RequestManager<>(this.context);
        this.request.addObserver(this);

    }

    private static volatile VoucherManager instance;


    /**
     * Lazy, thread-safe creation through double-checked locking; only the first context passed is
     * kept.
     */
    public static VoucherManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VoucherManager.class) {
                if (instance == null) {
                    instance = new VoucherManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * TreeMap key order gives pay_price, type, user_id. Shares the instance monitor with the
     * callbacks.
     */
    public synchronized void queryVouchers(String userId, String pay_price, String type) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("user_id", userId);
        paramsMap.put("pay_price", pay_price);
        paramsMap.put("type", type);
        this.request.fetchAbleVouchers(VoucherResponseModel.AvailableVouchersResponse.class,paramsMap);

    }


    public interface VoucherListener {

        void onVouchersData(VoucherResponseModel.AvailableVouchersResponse response);

        void onVouchersError(String errorMessage);
    }

    /**
     * A null argument leaves the current listener in place, so this method cannot clear it.
     */
    public void setListener(VoucherListener l) {
        if (l != null) {
            aListener = l;
        }
    }


    public void removeListener(VoucherListener l) {
    }


    /**
     * Runs the listener synchronously; a null response or a missing listener means no call.
     */
    public void dispatchData(final VoucherResponseModel.AvailableVouchersResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            if (aListener != null) {
                aListener.onVouchersData(response);
            }
        }
    }

    /**
     * Skipped when no listener has been set.
     */
    public void dispatchError(final String errorMessage) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        if (aListener != null)
            aListener.onVouchersError(errorMessage);
    }


    @Override
    public void onError(String error, int type) {

        // Errors with other type tags are ignored.
        if (type == 52) {
            synchronized (this) {
                this.notifyAll();
                dispatchError(error);
            }
        }
    }


    @Override
    public void onData(final VoucherResponseModel.AvailableVouchersResponse response, final int type) {
        if (type == 52) {
            // A reply without a result is dropped, with no listener call and no notifyAll.
            if(response != null && response.result != null){
                synchronized (this) {
                    this.notifyAll();
                    // Example: result "0000" calls onVouchersData; result "0004" with info
                    // "expired" calls onVouchersError("expired").
                    if ("0000".equals(response.result)) {
                        dispatchData(response);
                    } else {
                        dispatchError(response.info);
                    }
                }
            }
        }
    }


}
