// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// a posterize filter: each channel is cut to four levels (0, 85, 170, 255).
package com.b.a.a;

public class l {
    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int i = 0; i < dst.length; i++) {
            int p = src[i];
            dst[i] = (p & 0xff000000) | (level((p >> 16) & 0xff) << 16) | (level((p >> 8) & 0xff) << 8) | level(p & 0xff);
        }
        return dst;
    }

    private static int level(int c) {
        return Math.round(c / 85f) * 85;
    }
}
