// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// a channel-rotate filter: red takes green's value, green blue's and blue red's.
package com.b.a.a;

public class u {
    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int i = 0; i < dst.length; i++) {
            int p = src[i];
            dst[i] = (p & 0xff000000) | (p & 0xffff) << 8 | (p >> 16) & 0xff;
        }
        return dst;
    }
}
