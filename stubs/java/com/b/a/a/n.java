// Stand-in for an image-filter library under its obfuscated name (outside code that can't be had):
// an edge filter: the Sobel gradient of the luminance, as grey (bright edges on black).
package com.b.a.a;

public class n {
    public int[] a(int[] src, int w, int h) {
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int gx = l(src, w, h, x + 1, y - 1) + 2 * l(src, w, h, x + 1, y) + l(src, w, h, x + 1, y + 1)
                        - l(src, w, h, x - 1, y - 1) - 2 * l(src, w, h, x - 1, y) - l(src, w, h, x - 1, y + 1);
                int gy = l(src, w, h, x - 1, y + 1) + 2 * l(src, w, h, x, y + 1) + l(src, w, h, x + 1, y + 1)
                        - l(src, w, h, x - 1, y - 1) - 2 * l(src, w, h, x, y - 1) - l(src, w, h, x + 1, y - 1);
                int e = Math.min(255, (int) Math.sqrt(gx * gx + gy * gy));
                dst[y * w + x] = (src[y * w + x] & 0xff000000) | (e << 16) | (e << 8) | e;
            }
        }
        return dst;
    }

    /** The luminance at (x, y), the nearest edge pixel outside the picture. */
    private static int l(int[] src, int w, int h, int x, int y) {
        int p = src[Math.min(h - 1, Math.max(0, y)) * w + Math.min(w - 1, Math.max(0, x))];
        return (((p >> 16) & 0xff) * 77 + ((p >> 8) & 0xff) * 151 + (p & 0xff) * 28) >> 8;
    }
}
