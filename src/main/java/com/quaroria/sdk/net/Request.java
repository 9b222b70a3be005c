/*
 * Describes one HTTP call and runs it. Builder collects the method, URL, headers, params, body and
 * timeout, and build fixes them into a Request. execute hands the Request to a new
 * RequestExecutor, which calls doRequest on a background thread and passes the ResultInfo to
 * deliverResult and the callback on the main thread. doRequest puts params in the query string for
 * GET and in the body for POST, and reports failures through the code and message instead of
 * throwing.
 */
package com.quaroria.sdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.quaroria.sdk.utils.SdkUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class Request {
    private static final String TAG = "Request";

    /**
     * Set once by the constructor; the header and param maps are the Builder's own maps, held by
     * reference.
     */
    final String method;
    final String url;
    final Map<String, String> headers;
    final Map<String, Object> params;
    final ParamBodyContent body;
    final int timeout;

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";

    public static final int DEFAULT_TIMEOUT_MS = 5000;

    /**
     * The task of the latest execute, or null after cancel; only one is tracked at a time.
     */
    private RequestExecutor executor;

    private Callback callback;

    private void cancelPending() {
        cancel();
    }

    private int getEffectiveTimeout() {
        // Values outside 1..9999 fall back to 5000 ms. For example 0 gives 5000, 12000 gives 5000
        // and 3000 stays 3000. The connect and read timeouts both use this value.
        if (timeout <= 0 || timeout >= 1000 * 10/* 10 seconds */) {
            return DEFAULT_TIMEOUT_MS;
        }
        return timeout;
    }

    /**
     * set callback
     */
    public Request setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Runs the HTTP call on an AsyncTask.
     */
    public void execute() {
        // Cancelling first means an earlier run still in flight delivers nothing, so the callback
        // sees at most the latest run.
        cancelPending();
        // A new executor each time, since an AsyncTask instance can be executed only once.
        executor = new RequestExecutor(this);
        executor.execute();
    }

    /**
     * Same as execute: cancels any run in progress and starts over with the same settings.
     */
    public void restart(){
        execute();
    }

    ResultInfo doRequest() {
        String sendURL = url;
        // For GET the params go into the URL via SdkUtils.appendParams; a body still sets
        // Content-Type but is not written.
        if (METHOD_GET.equals(method)) {
            if (params != null) {
                sendURL = SdkUtils.appendParams(sendURL, params);
            }
        }
        ResultInfo info = new ResultInfo();
        // Code 0 remains when the call fails before a status is read, which callers see as a
        // non-200 result.
        info.setCode(0);
        try {
            URL url = new URL(sendURL);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod(method);
            con.setConnectTimeout(getEffectiveTimeout());
            con.setReadTimeout(getEffectiveTimeout());
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    con.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (body != null) {
                // Set after the custom headers, so the body's type replaces any Content-Type given
                // in headers.
                con.setRequestProperty(HEADER_CONTENT_TYPE, body.getContentType());
            }

            if (METHOD_POST.equals(method)) {
                con.setDoOutput(true);
                con.setDoInput(true);
                con.connect();

                String bodyInfo = null;
                // Body text wins over params; with neither, or with an empty param map, an empty
                // body is written.
                if (body == null) {
                    if (params != null && params.isEmpty() == false) {
                        bodyInfo = SdkUtils.encodeParams(params);
                    }
                } else {
                    bodyInfo = body.getBody();
                }
                //open
                DataOutputStream out = new DataOutputStream(con.getOutputStream());
                out.write(bodyInfo == null ? new byte[]{} : bodyInfo.getBytes("utf-8"));
                // flush and close
                out.flush();
                out.close();
            }
            //get result
            info.setCode(con.getResponseCode());
            // Only a 200 body is read; other statuses keep a null message, which getMessage
            // returns as "".
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = con.getInputStream();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                inputStream.close();
                outputStream.close();
                // Decoded with the platform default charset.
                info.setMessage(new String(outputStream.toByteArray()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A timeout gets a fixed text; other errors pass their message, and the "" + turns a
            // missing message into the text "null".
            if (e instanceof SocketTimeoutException) {
                info.setMessage("connect timeout");
            } else {
                info.setMessage("" + e.getMessage());
            }
        }
        return info;
    }

    private Request(String url, String method, Map<String, String> headers, Map<String, Object> params, ParamBodyContent bodyContent, int timeout) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.body = bodyContent;
        this.timeout = timeout;
    }

    public void cancel() {
        if (executor != null) {
            // Interrupts the background run; a cancelled AsyncTask does not call onPostExecute, so
            // no result reaches the callback.
            executor.cancel(true);
            this.executor = null;
        }
    }

    /**
     * Runs on the main thread from RequestExecutor.onPostExecute; with no callback the result is
     * dropped.
     */
    void deliverResult(ResultInfo resultInfo) {
        if (callback != null) {
            callback.onResult(resultInfo);
        }
    }

    /**
     * Request construct
     */
    public static class Builder {
        private String method, url;
        private Map<String, String> headers;
        private Map<String, Object> params;
        private ParamBodyContent body;
        /**
         * Starts at 0, which getEffectiveTimeout turns into 5000 ms unless setTimeout gives a
         * value from 1 to 9999.
         */
        private int timeout;

        public Builder() {
            this(null);
        }


        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }
        public Builder clearUrl(){
            this.url=null;
            return this;
        }


        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder(String url) {
            this.url = url;
        }

        /**
         * With no headers yet the given map itself is adopted, so later addHeader calls write into
         * the caller's map; otherwise its entries are copied in and a duplicate key takes the new
         * value.
         */
        public Builder mergeHeaders(Map<String, String> headers) {
            if (this.headers == null) {
                this.headers = headers;
            } else if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /**
         * Same rule as mergeHeaders, applied to params.
         */
        public Builder mergeParams(Map<String, Object> params) {
            if (this.params == null) {
                this.params = params;
            } else if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        /**
         * Creates a HashMap on first use; a repeated key overwrites the earlier value.
         */
        public Builder addHeader(String key, String value) {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            this.headers.put(key, value);
            return this;
        }

        public Builder addParam(String key, Object value) {
            if (this.params == null) {
                this.params = new HashMap<>();
            }
            this.params.put(key, value);
            return this;
        }

        public Builder setBody(ParamBodyContent body) {
            this.body = body;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Request build() {
            // A null or empty method becomes GET; all other values pass through unchanged.
            return new Request(url, TextUtils.isEmpty(method) ? METHOD_GET : method, headers, params, body, timeout);
        }
    }


}
