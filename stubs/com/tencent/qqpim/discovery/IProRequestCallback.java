// Stand-in for the Tencent discovery ad SDK: the answer of an ad request or report, with error
// type 0 (ok), 1 (transport) or 2 (service).
package com.tencent.qqpim.discovery;

import com.qq.taf.jce.JceStruct;

public interface IProRequestCallback {
    void onCallback(int errorType, JceStruct response);
}
