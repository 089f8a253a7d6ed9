// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// a box blur: each pixel becomes the mean of the 5x5 square around it (clipped at the edges).
package com.b.a.a;

public class i {
    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int yy = Math.max(0, y - 2); yy <= Math.min(h - 1, y + 2); yy++) {
                    for (int xx = Math.max(0, x - 2); xx <= Math.min(w - 1, x + 2); xx++) {
                        int p = src[yy * w + xx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                dst[y * w + x] = (a / n << 24) | (r / n << 16) | (g / n << 8) | b / n;
            }
        }
        return dst;
    }
}
