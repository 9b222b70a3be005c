package com.quaroria.sdk.net;

public interface Callback {
    /**
     * Delivered on the main thread from RequestExecutor.onPostExecute, at most once per execution.
     */
    void onResult(ResultInfo resultInfo);
}
