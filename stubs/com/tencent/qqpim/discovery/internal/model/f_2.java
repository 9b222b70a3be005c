// Stand-in for the Tencent discovery ad SDK model (scrambled name kept): an ad item built from
// the protocol; h is its layout id, i its expiry in epoch seconds, B its sign.
package com.tencent.qqpim.discovery.internal.model;

public class f_2 {
    public boolean a, j, F, G, H, K, M;
    public String b, c, d, e, f, g, l, m, n, o, p, q, r, s, t, u, Q, w, y, z, J, N, O, P, S;
    public String U, V, W, X, Y, Z, a0, b0, c0, d0, e0, B, E;
    public int h, i, v, x, T, L, R, A;
    public byte[] C;
}
