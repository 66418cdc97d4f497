package com.weldelia.dodobusapk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.weldelia.dodobusapk";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "yingyongbao";
    public static final int VERSION_CODE = 55;
    public static final String VERSION_NAME = "5.1.6";
}
