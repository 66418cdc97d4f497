package com.weldelia.dudubusapk.view.activity;

import android.os.Handler;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.weldelia.dudubusapk.bean.BaseModel;
import com.weldelia.dudubusapk.network.ServerCaller;
import com.weldelia.dudubusapk.network.ServerConnector;
import com.weldelia.dudubusapk.utils.LogUtil;

import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The password-account screens' server calls (register, password login, find and change password,
 * change the bound phone) and their get-code countdown. Each call runs on the task's own thread:
 * key={"name":"value",...} is posted through ServerCaller, as the legacy calls are, and the answer
 * goes to the screen's handler.
 */
final class AccountRequest {
    // 这些路径只在这里出现
    static final String SEND_CODE = "sms/code/send_code";
    static final String CHECK_CODE = "sms/code/check_code";
    static final String USER_INFO = "users/mine/get_info";
    static final String CHECK_PHONE = "users/login/check_phone";
    static final String REGISTER = "users/login/register";
    static final String LOGIN = "users/login/login_pwd";
    static final String FIND_PASSWORD = "users/login/find_pwd";
    static final String RESET_PASSWORD = "users/login/reset_pwd";
    static final String CHANGE_PHONE = "users/mine/change_phone";

    static final int MSG_TICK = 10;
    private static final Gson GSON = new Gson();

    private AccountRequest() {
    }

    /**
     * nameValues are name, value, name, value...; the answer, or null when none came.
     */
    static String post(String path, String... nameValues) {
        try {
            JSONObject key = new JSONObject();
            for (int i = 0; i < nameValues.length; i += 2) {
                key.put(nameValues[i], nameValues[i + 1]);
            }
            return new ServerCaller().postRequest(path, key.toString());
        } catch (Exception e) {
            LogUtil.error("AccountRequest", path, e);
            return null;
        }
    }

    static <T> T parse(Object answer, Class<T> type) {
        return GSON.fromJson((String) answer, type);
    }

    static boolean ok(String answer) {
        try {
            BaseModel response = parse(answer, BaseModel.class);
            return response != null && ("0000".equals(response.result) || "1".equals(response.result));
        } catch (JsonParseException e) {
            return false;
        }
    }

    private static String info(String answer) {
        try {
            BaseModel response = parse(answer, BaseModel.class);
            return response != null ? response.info : "网络连接失败，请稍后重试";
        } catch (JsonParseException e) {
            return "网络连接失败，请稍后重试";
        }
    }

    /**
     * Tells the handler okWhat with the answer, or failWhat with the message to show.
     */
    static void send(Handler handler, String answer, int okWhat, int failWhat) {
        handler.obtainMessage(ok(answer) ? okWhat : failWhat, ok(answer) ? answer
                : answer == null ? "网络连接失败，请稍后重试" : info(answer)).sendToTarget();
    }

    static String md5(String password) {
        return new ServerConnector().md5(password);
    }

    /**
     * Sends MSG_TICK to the handler every second.
     */
    static Timer countdown(final Handler handler) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_TICK);
            }
        }, 0, 1000);
        return timer;
    }

    /**
     * One second of the countdown on the get-code button; returns the seconds left, or 60 once
     * it has run out and the button can be pressed again.
     */
    static int tick(Timer timer, Button button, int seconds) {
        if (--seconds > 0) {
            button.setEnabled(false);
            button.setText(seconds + "秒后重发");
            return seconds;
        }
        timer.cancel();
        button.setEnabled(true);
        button.setText("重新发送");
        return 60;
    }
}
