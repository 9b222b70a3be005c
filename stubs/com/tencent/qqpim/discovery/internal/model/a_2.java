// Stand-in for the Tencent discovery ad SDK model (scrambled name kept): an ad ready to show,
// a its kind, e its item.
package com.tencent.qqpim.discovery.internal.model;

public class a_2 {
    public int a;
    public int b;
    public int c;
    public f_2 e;
}
