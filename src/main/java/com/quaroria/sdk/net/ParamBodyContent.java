/*
 * Pairs a Content-Type with body text; Request sends the type as a header and the text, or "" when
 * null, as the POST body.
 */
package com.quaroria.sdk.net;

public class ParamBodyContent {
    private final String contentType;
    private final String body;

    public ParamBodyContent(String contentType, String body) {
        this.contentType = contentType;
        this.body = body;
    }

    public String getBody() {
        if (body == null) return "";
        return body;
    }

    public String getContentType() {
        return contentType;
    }
}
