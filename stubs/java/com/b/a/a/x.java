// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// a sharpen filter: 5 times the pixel less its four neighbours, clamped.
package com.b.a.a;

public class x {
    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = src[y * w + x];
                int[] nb = { src[y * w + Math.max(0, x - 1)], src[y * w + Math.min(w - 1, x + 1)],
                        src[Math.max(0, y - 1) * w + x], src[Math.min(h - 1, y + 1) * w + x] };
                int out = p & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int v = 5 * ((p >> shift) & 0xff);
                    for (int q : nb) {
                        v -= (q >> shift) & 0xff;
                    }
                    out |= Math.min(255, Math.max(0, v)) << shift;
                }
                dst[y * w + x] = out;
            }
        }
        return dst;
    }
}
