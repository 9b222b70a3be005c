// Stand-in for the Tencent ShanHu ad SDK: why an ad did not load.
package com.tencent.ep.shanhuad.adpublic;

public class ADError {
    public final int code;
    public final String msg;

    public ADError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
