package net;

public interface HttpEventListener {
    /**
     * @param msgType {@link HttpChannel#EVENT_ERROR} with the exception, or
     *                {@link HttpChannel#EVENT_DATA} with the response body as a String
     */
    void onHttpEvent(HttpChannel ch, int msgType, Object obj);
}
