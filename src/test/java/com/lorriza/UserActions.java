package com.lorriza;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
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
		touch(v, MotionEvent.ACTION_DOWN, 100, 100);
		if (place) touch(v, MotionEvent.ACTION_MOVE, 100, 100);
		twoFingers(v, 100, 100, 140, 100, 220, 100);
		touch(v, MotionEvent.ACTION_UP, 100, 100);
		idle();
	}

	/** While the first finger rests at (x, y), a second one goes down at from, moves to to and is lifted. */
	public static void twoFingers(View v, float x, float y, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(),
				new MotionEvent.PointerProperties() };
		props[1].id = 1;
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int[] actions = { MotionEvent.ACTION_POINTER_DOWN | second, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_POINTER_UP | second };
		for (int i = 0; i < 3; i++) {
			MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			coords[0].x = x;
			coords[0].y = y;
			coords[1].x = i == 0 ? fromX : toX;
			coords[1].y = i == 0 ? fromY : toY;
			MotionEvent e = MotionEvent.obtain(t, t, actions[i], 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** Picks a colour by its hex field in the picker that the view opens. */
	public static void pickColour(View opener, String hex) {
		opener.performClick();
		idle();
		ColorPickerDialog picker = (ColorPickerDialog) dialog();
		((android.widget.EditText) picker.findViewById(R.id.hex_val)).setText(hex);
		click(picker, R.id.new_color_panel);
	}

	/** A document provider whose rows name a picture but give no file path (no _data column). */
	public static class NoPathProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(new String[] { "_display_name" });
			rows.addRow(new Object[] { "photo.png" });
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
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
