package com.taltetro.ad.sdk.http.bean.code;

/**
 * The server's code mapping. codeInfo is null for a code id the server does not know.
 */
public class AdCodeResponse {
    private AdCodeInfo codeInfo;

    public AdCodeInfo getCodeInfo() {
        return codeInfo;
    }
}
