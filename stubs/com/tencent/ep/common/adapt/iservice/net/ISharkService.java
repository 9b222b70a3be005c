// Stand-in for the Tencent EP common adapter: the Shark transport that carries a request struct
// for a command and answers through the callback with the filled response struct.
package com.tencent.ep.common.adapt.iservice.net;

import com.qq.taf.jce.JceStruct;

public interface ISharkService {
    void sendShark(int cmdId, JceStruct req, JceStruct rsp, int reserve, ISharkCallBack callBack, long configSeq);
}
