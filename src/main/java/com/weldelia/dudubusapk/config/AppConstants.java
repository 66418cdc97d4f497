package com.weldelia.dudubusapk.config;

public class AppConstants {

    /**
     * 证书文件名
     */
    public static final String CERT_FILE_NAME = "dudu_bus.cer";

    /**
     * 日志标签
     */
    public static final String TAG = "dudubus", LOG_TAG = TAG;

    /**
     * The QiYu consult group that the chartered-bus screens hand the service. Not final, so any code
     * can reassign these two.
     */
    public static long CONSULT_GROUP_ID = 304059, FILE_SIZE_2 = 277839;
}
