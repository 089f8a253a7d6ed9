// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// a threshold filter: pixels of luminance 128 and above become white, the others black.
package com.b.a.a;

public class g {
    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int i = 0; i < dst.length; i++) {
            int p = src[i];
            int l = (((p >> 16) & 0xff) * 77 + ((p >> 8) & 0xff) * 151 + (p & 0xff) * 28) >> 8;
            dst[i] = (p & 0xff000000) | (l >= 128 ? 0xffffff : 0);
        }
        return dst;
    }
}
