// Stand-in for the Tencent discovery ad SDK's entry point. No host app id is registered with it.
package com.tencent.qqpim.discovery;

public class DiscoverySdk {
    private static final DiscoverySdk INSTANCE = new DiscoverySdk();

    public static DiscoverySdk getInstance() {
        return INSTANCE;
    }

    public int getAPPID() {
        return 0;
    }
}
