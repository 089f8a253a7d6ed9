// Stand-in for the image-filter library's greyscale filter (outside code that can't be had):
// each pixel becomes the weighted luminance of its red, green and blue, alpha kept.
package com.jabistudio.androidjhlabs.filter;

public class GrayscaleFilter {

	public int[] filter(int[] src, int w, int h) {
		int[] dst = new int[w * h];
		for (int i = 0; i < dst.length; i++) {
			int p = src[i];
			int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
			int l = (r * 77 + g * 151 + b * 28) >> 8;
			dst[i] = (p & 0xff000000) | (l << 16) | (l << 8) | l;
		}
		return dst;
	}
}
