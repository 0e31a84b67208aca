package com.evvinix.lorvivo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.evvinix.lorvivo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "evvinix";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String APPLICARIONID = "com.evvinix.lorvivo";
    public static final String QQKEY = "YOUR_QQ_APP_KEY";
    public static final String QQID = "YOUR_QQ_APP_ID";
    public static final String SINGID = "YOUR_SIGNATURE_ID";
    public static final String WECHATID = "YOUR_WECHAT_APP_ID";
    public static final boolean LOG_DEBUG = false;
}
