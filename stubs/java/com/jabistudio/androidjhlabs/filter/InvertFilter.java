// Stand-in for the image-filter library's invert filter (outside code that can't be had): red,
// green and blue become 255 less themselves, alpha kept.
package com.jabistudio.androidjhlabs.filter;

public class InvertFilter {

	public int[] filter(int[] src, int w, int h) {
		int[] dst = new int[w * h];
		for (int i = 0; i < dst.length; i++) {
			dst[i] = src[i] ^ 0x00ffffff;
		}
		return dst;
	}
}
