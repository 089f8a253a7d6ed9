// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// an emboss filter: the difference to the upper-left neighbour's luminance, around mid grey.
package com.b.a.a;

public class v {
    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = src[y * w + x];
                int q = src[Math.max(0, y - 1) * w + Math.max(0, x - 1)];
                int e = Math.min(255, Math.max(0, 128 + l(p) - l(q)));
                dst[y * w + x] = (p & 0xff000000) | (e << 16) | (e << 8) | e;
            }
        }
        return dst;
    }

    private static int l(int p) {
        return (((p >> 16) & 0xff) * 77 + ((p >> 8) & 0xff) * 151 + (p & 0xff) * 28) >> 8;
    }
}
