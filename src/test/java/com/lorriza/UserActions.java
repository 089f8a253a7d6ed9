package com.lorriza;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorriza.R;

import java.io.File;
import java.io.FileOutputStream;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the screens: touches, dialog taps and picked pictures, for their tests. */
public final class UserActions {

	private UserActions() {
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

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	/**
	 * One finger down at (100, 100), moved there when place is set, then a second finger that
	 * moves from 40 to 120 px away, and both lifted.
	 */
	public static void pinchOut(View v, boolean place) {
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, 100, 100);
		if (place) touch(v, MotionEvent.ACTION_MOVE, 100, 100);
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(),
				new MotionEvent.PointerProperties() };
		props[1].id = 1;
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int[] actions = { MotionEvent.ACTION_POINTER_DOWN | second, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_POINTER_UP | second };
		for (int i = 0; i < 3; i++) {
			MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			coords[0].x = coords[0].y = coords[1].y = 100;
			coords[1].x = i == 0 ? 140 : 220;
			MotionEvent e = MotionEvent.obtain(t, t, actions[i], 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		touch(v, MotionEvent.ACTION_UP, 100, 100);
		idle();
	}

	/** Picks a colour by its hex field in the picker that the view opens. */
	public static void pickColour(View opener, String hex) {
		opener.performClick();
		idle();
		ColorPickerDialog picker = (ColorPickerDialog) dialog();
		((android.widget.EditText) picker.findViewById(R.id.hex_val)).setText(hex);
		click(picker, R.id.new_color_panel);
	}

	/** A one-colour PNG in external storage. */
	public static File picture(String name, int w, int h, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		File f = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
