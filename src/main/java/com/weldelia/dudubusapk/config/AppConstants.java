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
     * These are not final, so any code can reassign the two sizes.
     */
    public static long FILE_SIZE_1 = 304059, FILE_SIZE_2 = 277839;
}
