// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// a sepia filter: the usual sepia tone matrix, clamped at 255.
package com.b.a.a;

public class j {
    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int i = 0; i < dst.length; i++) {
            int p = src[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            int nr = Math.min(255, (int) (r * 0.393 + g * 0.769 + b * 0.189));
            int ng = Math.min(255, (int) (r * 0.349 + g * 0.686 + b * 0.168));
            int nb = Math.min(255, (int) (r * 0.272 + g * 0.534 + b * 0.131));
            dst[i] = (p & 0xff000000) | (nr << 16) | (ng << 8) | nb;
        }
        return dst;
    }
}
