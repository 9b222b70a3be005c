package com.quaroria.sdk;

/**
 * Values passed as eventId. 900 and 901 are the config and app-list reports posted internally.
 */
public interface EventIds {
    public static final int EVENT_APP_LIST_REPORT = 901;
    public static final int EVENT_GENERIC_997 = 997;
    public static final int EVENT_GENERIC_998 = 998;
    public static final int EVENT_GENERIC_999 = 999;
    public static final int EVENT_TSCU_REPORT = 900;
}
