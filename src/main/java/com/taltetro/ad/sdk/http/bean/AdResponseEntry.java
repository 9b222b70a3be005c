package com.taltetro.ad.sdk.http.bean;

/**
 * One channel of an ad's show strategy: the channel id, and its status, whose code the rewarded
 * video takes as its orientation.
 */
public class AdResponseEntry {
    private String type;
    private StatusInfo statusInfo;

    public String getType() {
        return type;
    }

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    public static class StatusInfo {
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }
    }
}
