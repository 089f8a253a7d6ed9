package com.lorriza;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

/** Touches as a finger makes them, for the screens' tests. */
public final class Gestures {

	private Gestures() {
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger put down at (x1, y1), moved in ten steps to (x2, y2) and lifted. */
	public static void drag(View v, float x1, float y1, float x2, float y2) {
		touch(v, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 0; i <= 10; i++) {
			touch(v, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(v, MotionEvent.ACTION_UP, x2, y2);
		idle();
	}
}
