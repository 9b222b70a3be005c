package com.quaroria.sdk;

/**
 * Values passed as eventId. 900 and 901 are the config and app-list reports posted internally;
 * 997, 998 and 999 are sent by the session tracking.
 */
public interface EventIds {
    public static final int EVENT_APP_LIST_REPORT = 901;
    public static final int EVENT_SESSION_CLOSED = 997;
    public static final int EVENT_SESSION_OPENED = 998;
    public static final int EVENT_APP_LAUNCH = 999;
    public static final int EVENT_TSCU_REPORT = 900;
}
