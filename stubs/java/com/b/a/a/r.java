// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// a noise filter: adds to each channel a random amount within ±32.
package com.b.a.a;

import java.util.Random;

public class r {
    private final Random random = new Random();

    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int i = 0; i < dst.length; i++) {
            int p = src[i];
            dst[i] = (p & 0xff000000) | (c(((p >> 16) & 0xff)) << 16) | (c((p >> 8) & 0xff) << 8) | c(p & 0xff);
        }
        return dst;
    }

    private int c(int v) {
        return Math.min(255, Math.max(0, v + random.nextInt(65) - 32));
    }
}
