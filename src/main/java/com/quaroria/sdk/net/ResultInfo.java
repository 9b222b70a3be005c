/*
 * Holds the HTTP status from doRequest, 0 when none was read, and either the response body or an
 * error text; getMessage turns a missing message into "".
 */
package com.quaroria.sdk.net;

public class ResultInfo {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        if (message == null) return "";
        return message;
    }

    @Override
    public String toString() {
        return "[code=" + code + ", msg=" + message + "]";
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
