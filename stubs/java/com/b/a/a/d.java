// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// a gamma filter, gamma 0.6, which brightens the mid-tones.
package com.b.a.a;

public class d {
    public int[] a(int[] src, int w, int h) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = (int) Math.round(255 * Math.pow(i / 255.0, 0.6));
        }
        int[] dst = new int[w * h];
        for (int i = 0; i < dst.length; i++) {
            int p = src[i];
            dst[i] = (p & 0xff000000) | (table[(p >> 16) & 0xff] << 16) | (table[(p >> 8) & 0xff] << 8) | table[p & 0xff];
        }
        return dst;
    }
}
