/*
 * Initializes the map SDK in every process. Push starts only while the notice_switch preference is
 * on, which counts as on when it was never saved. The RongyunService singleton is created only in
 * the main process.
 */
package com.weldelia.dudubusapk;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.igexin.sdk.PushManager;
import com.weldelia.dudubusapk.service.RongyunService;
import com.weldelia.dudubusapk.utils.PrefsHelper;

/**
 * Starts the outside SDKs once per process, from MyApplication.onCreate.
 */
public class AppInitializer {

    public static void init(Context context) {
        SDKInitializer.initialize(context);
        // 用户关闭推送后不再启动个推，设置页重新打开时会再初始化
        if (PrefsHelper.getBoolean(context, "notice_switch", true)) {
            PushManager.getInstance().initialize(context);
        }
        // 融云只在主进程初始化
        if (MyApplication.isMainProcess(context)) {
            RongyunService.getInstance(context);
        }
    }
}
