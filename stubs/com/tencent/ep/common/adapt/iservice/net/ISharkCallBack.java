// Stand-in for the Tencent EP common adapter: the answer of one Shark command.
package com.tencent.ep.common.adapt.iservice.net;

import com.qq.taf.jce.JceStruct;

public interface ISharkCallBack {
    void onFinish(int seqNo, int cmdId, int sharkRet, int buzRet, JceStruct response);
}
