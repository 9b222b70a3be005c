// Stand-in for the Tencent TMSDK coin SDK: whose tasks a CoinManager call is about.
package com.tmsdk.module.coin;

public class CoinRequestInfo {
    public String accountId;
    public String loginKey;
}
