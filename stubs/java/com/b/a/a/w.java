// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// a pixelate filter: square blocks a(size) pixels wide take the colour of their top-left pixel.
package com.b.a.a;

public class w {
    private int size = 8;

    public void a(float amount) {
        size = Math.max(1, Math.round(amount));
    }

    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dst[y * w + x] = src[(y - y % size) * w + (x - x % size)];
            }
        }
        return dst;
    }
}
