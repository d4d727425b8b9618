package com.dalvetia.velorider;

public final class BuildConfig {

    public static final String APPLICATION_ID = "com.velohealth.velorider";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "riderLive";
    public static final String INSTANCE = "Live";
    public static final String SERVER_KEY = "YOUR_SERVER_KEY";
    public static final int VERSION_CODE = 53;
    public static final String VERSION_NAME = "1.0.8-rider";
}
