package com.taltetro.ad.sdk.http;

/**
 * The answer to one ad server call, on the main thread.
 */
public abstract class APICallback<T> {

    /**
     * Gets the raw answer with the parsed one. The default passes on only the parsed answer.
     */
    public void onResponse(String response, T result) {
        onSuccess(result);
    }

    public abstract void onSuccess(T result);

    /** code is the HTTP status, or 0 when no answer came or it could not be read. */
    public abstract void onFailure(int code, String msg);
}
