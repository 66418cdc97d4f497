/*
 * Singleton that fetches account information and reports the outcome to a single listener.
 * fetchUserInfo puts user id and token in a sorted map and hands them to the requester's
 * checkAccountPassword call; the requester answers through onResponse or onError, since the
 * constructor registered this instance as its observer. Unlike the list-based managers, listeners
 * here are held strongly and called directly on whichever thread delivers the callback, not posted
 * through the Handler.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.Map;
import java.util.TreeMap;

public class UserInfoManager implements
        RequestManager.ResponseObserver<AccountResponseModel.AccountResponse> {

    /**
     * Volatile so the double-checked lock in getInstance publishes a complete instance.
     */
    private static volatile UserInfoManager instance = null;
    private static final String TAG = UserInfoManager.class.getSimpleName();
    private final RequestManager<AccountResponseModel.AccountResponse> requester;
    private final Handler handler;
    /**
     * Strong reference: a set listener stays reachable until clearListener removes it or another
     * replaces it.
     */
    private UserInfoListener listener;
    private final Context context;


    private UserInfoManager(Context context) {
        this.listener = null;
        this.context = context;
        this.requester = new RequestManager<AccountResponseModel.AccountResponse>(this.context);
        this.requester.addObserver(this);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the first call's context is used to build the instance.
     */
    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized void fetchUserInfo(String userID, String token) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("userID", userID);
        params.put("token", token);
        this.requester.checkAccountPassword(AccountResponseModel.AccountResponse.class, params);
    }

    // Only a single listener is kept; a new one replaces the previous one.
    public void setListener(UserInfoListener listener) {
        // A null argument is ignored and cannot be used to clear the listener.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void clearListener(UserInfoListener listener) {
        // Clears only when the given object is the current listener, so a stale caller cannot drop
        // a newer registration.
        if (listener != null && this.listener == listener) {
            this.listener = null;
        }
    }
    /**
     * Runs on the calling thread; the listener is read once for the check and again for the call.
     */
    public void notifyData(final AccountResponseModel.AccountResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            if (this.listener != null) {
                this.listener.onSuccess(response);
            }
        }
    }

    public void notifyError(final String error) {
        if (this.listener != null) {
            this.listener.onFailure(error);
        }
    }

    @Override
    public void onError(String error, int method) {
        // Only method code 24 is handled; other codes are ignored.
        switch (method) {
            case 24:
                synchronized (this) {
                    notifyAll();
                    notifyError(error);
                }
            default:
                break;
        }
    }

    @Override
    public void onResponse(AccountResponseModel.AccountResponse response, int method) {
        switch (method) {
            case 24:
                synchronized (this) {
                    notifyAll();
                    // Both "1" and "0" count as success and deliver the full response; any other
                    // result, including null, sends getInfo() to onFailure.
                    if ("1".equals(response.getResult()) || "0".equals(response.getResult())) {
                        notifyData(response);
                    } else {
                        notifyError(response.getInfo());
                    }
                }
            default:
                break;
        }
    }


    /**
     * Callbacks arrive on the requester's callback thread, not necessarily the main thread.
     */
    public interface UserInfoListener {
        public void onSuccess(AccountResponseModel.AccountResponse response);
        public void onFailure(String error);
    }
}
