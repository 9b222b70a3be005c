// Stand-in for the reader engine's free-reading mode, which is off.
package com.zhangyue.iReader.free;

public class FreeControl {
    private static final FreeControl instance = new FreeControl();

    public static FreeControl getInstance() {
        return instance;
    }

    public boolean isCurrentFreeMode() {
        return false;
    }
}
