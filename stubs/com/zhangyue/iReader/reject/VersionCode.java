// Stand-in for the reader engine's marker of the version a member came with.
package com.zhangyue.iReader.reject;

public @interface VersionCode {
    int value();
}
