// Stand-in for the Tencent TMSDK coin SDK: an account's coins after a submit.
package com.tmsdk.module.coin;

public class Coin {
    public int coinNum;
}
