package com.quaroria.sdk;

/**
 * Supplies the user id sent as atsusid; with no EventParams set, null is sent.
 */
public interface EventParams {
    String getUserId();
}
