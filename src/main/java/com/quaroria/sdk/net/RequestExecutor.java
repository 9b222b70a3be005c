/*
 * Runs one Request a single time: doRequest on a background thread, then deliverResult on the main
 * thread through onPostExecute. It holds the Request and adds no logic of its own.
 */
package com.quaroria.sdk.net;

import android.os.AsyncTask;

class RequestExecutor extends AsyncTask<Void, Void, ResultInfo> {
    private static final String TAG = "RequestExecutor";
    Request request;

    public RequestExecutor(Request request) {
        this.request = request;
    }

    @Override
    protected ResultInfo doInBackground(Void... voids) {
        return request.doRequest();
    }

    @Override
    protected void onPostExecute(ResultInfo resultInfo) {
        super.onPostExecute(resultInfo);
        request.deliverResult(resultInfo);
    }
}
