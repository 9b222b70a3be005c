// Stand-in for the Tencent TMSDK: the host's settings handed to TMSDKContext.init.
package com.tmsdk.module.coin;

public abstract class AbsTMSConfig {
    public abstract String getServerAddress();
}
