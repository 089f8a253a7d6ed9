// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// a horizontal motion blur: each pixel becomes the mean of the pixels up to a(distance) to its
// left and right.
package com.b.a.a;

public class k {
    private int distance = 5;

    public void a(float amount) {
        distance = Math.max(0, Math.round(amount));
    }

    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int xx = Math.max(0, x - distance); xx <= Math.min(w - 1, x + distance); xx++) {
                    int p = src[y * w + xx];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                dst[y * w + x] = (a / n << 24) | (r / n << 16) | (g / n << 8) | b / n;
            }
        }
        return dst;
    }
}
