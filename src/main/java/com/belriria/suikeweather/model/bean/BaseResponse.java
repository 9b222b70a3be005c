package com.belriria.suikeweather.model.bean;

/**
 * Envelope of every backend answer: code 200 is success, any other code is the error form with
 * its message. A success may carry no result, which isSuccessNoData tells apart.
 */
public class BaseResponse<T> {

    private int code;
    private String message;
    private T result;

    public boolean isSuccess() {
        return code == 200 && result != null;
    }

    public boolean isSuccessNoData() {
        return code == 200 && result == null;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }
}
