/*
 * Starts one of three launcher activities under Robolectric and captures its first screen. The
 * -Dprogram system property chooses the activity class, and Draw is the default. The main looper
 * is drained before anything is drawn. The window's decor view and every dialog still showing are
 * then drawn into one bitmap, which is saved as a PNG. printTexts walks each view tree and prints
 * the texts a user would see.
 */
package com.lorriza;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test (surefire leaves it out of the plain run): starts the
 * launcher activity of the program named by -Dprogram (Draw, Paint or Projects), lets its looper
 * run, writes what the screen shows to target/start-PROGRAM.png and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartScreen {

	@Test
	public void start() throws Exception {
		String program = System.getProperty("program", "Draw");
		// An empty value, or one that begins with $, counts as unset, so Draw is started.
		if (program.isEmpty() || program.startsWith("$")) program = "Draw";
		// Any name other than Paint or Projects falls through to the Draw activity class.
		String name = program.equals("Paint") ? "net.zendetra.scratchpad.lorriza.MainActivity"
				: program.equals("Projects") ? "com.lorriza.ProjectsActivity"
				: "com.dorrilio.ProjectavishkarActivity";
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
				.setup().get();
		// Running the queued main-looper work lets layout finish and posted dialogs appear before
		// the screen is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		root.draw(canvas);
		System.out.println("Screen of " + program + ":");
		printTexts(root);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing()) continue;
			View d = dialog.getWindow().getDecorView();
			canvas.save();
			// Each dialog is centred on the screen: a 300 px wide dialog on a 411 px wide root is
			// shifted right by 55.5 px.
			canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
			canvas.restore();
			System.out.println("Dialog:");
			printTexts(d);
		}
		File out = new File("target/start-" + program + ".png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Wrote " + out.getAbsolutePath());
	}

	/**
	 * Depth-first walk over the tree. A visible TextView with text prints its text; any other
	 * visible view prints its content description in brackets, if it has one.
	 */
	private static void printTexts(View view) {
		// An INVISIBLE or GONE view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view.getContentDescription() != null) {
			System.out.println("  [" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
		}
	}
}
