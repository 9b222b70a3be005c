/*
 * Typed result callback for API calls whose JSON carries a retcode. CallbackAdapter is the
 * Callback given to a Request: it turns the raw ResultInfo into a RetInfo subtype through the
 * subclass's parse and routes it to onResponse or onFailure.
 */
package com.quaroria.sdk.net;

import com.quaroria.sdk.bean.RetInfo;

import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public abstract class APICallback<T extends RetInfo> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(String code, String msg);

    /**
     * By default this only forwards to onSuccess; overriding it also gives access to the raw
     * response text.
     */
    public void onResponse(String response, T data) {
        onSuccess(data);
    }

    public static abstract class CallbackAdapter<T extends RetInfo> implements Callback {

        private APICallback callback;

        public CallbackAdapter(APICallback apiCallback) {
            this.callback = apiCallback;
        }


        @Override
        public void onResult(ResultInfo resultInfo) {
            if (callback == null) return;
            if (resultInfo.getCode() == HttpURLConnection.HTTP_OK) {
                try {
                    T ret = parse(new JSONObject(resultInfo.getMessage()));
                    if (RetInfo.SUCCESS_CODE.equals(ret.getRetCode())) {
                        callback.onResponse(resultInfo.getMessage(), ret);
                    } else {
                        callback.onFailure(ret.getRetCode(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("0", "数据格式异常（" + e.getMessage() + "）");
                }
            } else {
                callback.onFailure(String.valueOf(resultInfo.getCode()), resultInfo.getMessage());
            }
        }

        public abstract T parse(JSONObject jsonObject);
    }

    /**
     * Reads the type argument written where the runtime class extends APICallback, e.g. TscuInfo
     * for new APICallback<TscuInfo>() {...}. It needs that direct generic superclass with a
     * concrete class argument, or the casts fail.
     */
    public final Class getResultClass() {
        ParameterizedType parameterizedType = (ParameterizedType) this.getClass().getGenericSuperclass();
        return (Class) parameterizedType.getActualTypeArguments()[0];
    }
}
