// Stand-in for the reader engine's page layout core: only its auto-scroll state.
package com.zhangyue.iReader.JNI.runtime;

public class LayoutCore {
    public boolean mIsAutoScrolling;
}
