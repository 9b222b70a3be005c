// Stand-in for the reader engine's clock.
package com.zhangyue.iReader.tools;

public class DATE {
    public static long getFixedTimeStamp() {
        return System.currentTimeMillis();
    }
}
