// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// a solarize filter: channels above 127 are inverted.
package com.b.a.a;

public class t {
    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int i = 0; i < dst.length; i++) {
            int p = src[i];
            dst[i] = (p & 0xff000000) | (s((p >> 16) & 0xff) << 16) | (s((p >> 8) & 0xff) << 8) | s(p & 0xff);
        }
        return dst;
    }

    private static int s(int c) {
        return c > 127 ? 255 - c : c;
    }
}
