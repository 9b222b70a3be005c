// Stand-in for the Tencent JCE runtime: the base type of every request and response struct.
package com.qq.taf.jce;

public abstract class JceStruct {
}
