package com.quaroria.sdk;

public final class BuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "com.quaroria.sdk";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE_NAME = "com.quaroria.sdk";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "2.1.1";
}
