// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// a vignette filter: darkens each pixel by its distance from the centre, to half at the corners.
package com.b.a.a;

public class h {
    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        double cx = (w - 1) / 2.0, cy = (h - 1) / 2.0, max = Math.sqrt(cx * cx + cy * cy);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = src[y * w + x];
                double f = max == 0 ? 1 : 1 - 0.5 * Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
                dst[y * w + x] = (p & 0xff000000) | ((int) (((p >> 16) & 0xff) * f) << 16)
                        | ((int) (((p >> 8) & 0xff) * f) << 8) | (int) ((p & 0xff) * f);
            }
        }
        return dst;
    }
}
