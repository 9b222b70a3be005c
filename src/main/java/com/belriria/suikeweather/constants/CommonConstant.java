package com.belriria.suikeweather.constants;

/**
 * App-wide constants and switches. The app's servers are reached through one setting, the Java
 * system property "weather.backend", whose default points at this machine, where the backend
 * stand-in (stubs/backend/AppBackend.java) listens.
 */
public class CommonConstant {

    private static final String SERVER_SETTING = "weather.backend";
    private static final String DEFAULT_SERVER = "http://localhost:8765/";

    /** Set by MainActivity; App shows the background splash ad only while it is true. */
    public static boolean cheatMode = false;

    /** Directory under the SD root that downloaded update APKs are saved in. */
    public static final String APK_DOWNLOAD_PATH = "/weather/apk";

    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /** Base URL of the app's backend (api/weather, api/news, api/version...). */
    public static String getBaseUrl() {
        return System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
    }

    /** Host of the ad-download report (/extfe/reportGdt), served by the same backend. */
    public static String getGmallUrl() {
        return getBaseUrl();
    }

    /** App id under which the strategy center keeps this app's config. */
    public static String getAdSlotId() {
        return "YOUR_AD_SLOT_ID";
    }
}
