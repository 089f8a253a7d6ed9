/*
 * Robolectric tests that drive the launcher activity through taps, dialogs and synthetic touches
 * from UserActions, then check each tool by reading pixels of the DrawView's canvas bitmap. Every
 * test starts from an activity that start() has set up, with its first-start dialog dismissed.
 * Within a test, the steps depend on their order: the chosen tool, the undo history, the colours
 * and the canvas size all carry over from one step to the next. Pixel coordinates are canvas
 * coordinates, so tests that pan or zoom reset the view before reading through shown().
 */
package com.dorrilio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.lorriza.R;
import com.lorriza.UserActions;

import java.io.File;
import java.io.FileOutputStream;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorriza.UserActions.click;
import static com.lorriza.UserActions.dialog;
import static com.lorriza.UserActions.drag;
import static com.lorriza.UserActions.idle;
import static com.lorriza.UserActions.pickColour;
import static com.lorriza.UserActions.picture;
import static com.lorriza.UserActions.pinchOut;
import static com.lorriza.UserActions.touch;
import static com.lorriza.UserActions.twoFingers;
import static org.robolectric.Shadows.shadowOf;

/** The Draw program's jobs, each run from ProjectavishkarActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawJobsTest {

	private ActivityController<ProjectavishkarActivity> controller;
	private ProjectavishkarActivity activity;
	private DrawView view;

	@Before
	public void start() {
		// setup() takes the activity through its lifecycle up to resumed and visible, so its views
		// exist before the first touch.
		controller = Robolectric.buildActivity(ProjectavishkarActivity.class).setup();
		activity = controller.get();
		view = activity.drawView;
		idle();
		// The first start shows What's new; the jobs below begin after it is closed.
		ShadowDialog.getLatestDialog().dismiss();
		idle();
	}

	/**
	 * performClick calls the view's click listener directly, whatever its position on screen.
	 * idle() follows so that any dialog it opens can be found by the next step.
	 */
	private void tap(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** The colour that the view shows at a point of its canvas (no pan, no zoom). */
	private static int shown(DrawView v, int x, int y) {
		// The view draws itself into an off-screen bitmap of its own size. This reports what the
		// view paints, which can differ from the canvas bitmap that pixel() reads.
		Bitmap screen = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(screen));
		return screen.getPixel(x, y);
	}

	private int pixel(int x, int y) {
		// Reads the backing canvas bitmap, so it sees committed strokes whether or not the view
		// has been redrawn.
		return view.getFinalBitmap().getPixel(x, y);
	}

	private boolean highlighted(int id) {
		// A selected tool's button carries a colour filter on its background; a null filter means
		// the button is not highlighted.
		return ((ImageButton) activity.findViewById(id)).getBackground().getColorFilter() != null;
	}

	@Test
	public void startShowsAWhiteCanvasAtTheDisplaySizeAndWhatsNewOnlyOnTheFirstStart() {
		android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		assertEquals(dm.widthPixels, view.CANVAS_WIDTH);
		assertEquals(dm.heightPixels, view.CANVAS_HEIGHT);
		// The bottom-right pixel is (width − 1, height − 1), the last valid index on each axis.
		assertEquals(Color.WHITE, pixel(view.CANVAS_WIDTH - 1, view.CANVAS_HEIGHT - 1));
		assertTrue(activity.findViewById(R.id.brush_select).isShown());
		assertEquals(view, ((LinearLayout) activity.findViewById(R.id.linearLayout1)).getChildAt(0));
		Dialog nag = ShadowDialog.getShownDialogs().get(0);
		// The first-start dialog found in setUp is expected to list 14 rows in nag_layout.
		assertEquals(14, ((LinearLayout) nag.findViewById(R.id.nag_layout)).getChildCount());

		// A second activity in the same test counts as a later start, so the latest dialog is
		// expected not to be showing.
		Robolectric.buildActivity(ProjectavishkarActivity.class).setup();
		idle();
		assertFalse(dialog().isShowing());
	}

	@Test
	public void toolbarToolsDrawEraseMoveZoomAndPickEachHighlightingItsButton() {
		tap(R.id.ImageButton01);
		assertTrue(highlighted(R.id.ImageButton01));
		// The stroke runs along y = 50 from x = 20 to 200, so the checked pixel at x = 100 lies on
		// it.
		drag(view, 20, 50, 200, 50);
		assertEquals(Color.BLACK, pixel(100, 50));

		tap(R.id.imageButton2);
		assertTrue(highlighted(R.id.imageButton2));
		assertFalse(highlighted(R.id.ImageButton01));
		drag(view, 20, 50, 200, 50);
		assertEquals(Color.WHITE, pixel(100, 50));
		// A tap with the eraser, without a drag, erases nothing.
		touch(view, MotionEvent.ACTION_DOWN, 100, 150);
		touch(view, MotionEvent.ACTION_UP, 100, 150);
		assertEquals(Color.WHITE, pixel(100, 150));

		tap(R.id.ImageButton00);
		// With the move tool, a drag from (100,100) to (60,70) is a delta of (−40,−30), which the
		// pan offsets must equal within half a pixel.
		drag(view, 100, 100, 60, 70);
		assertEquals(-40, view.transform_x, 0.5);
		assertEquals(-30, view.transform_y, 0.5);
		pinchOut(view, false);
		assertEquals(1 / 3f, view.scale_factor, 0.01);

		// Pan and zoom go back to identity so touch points map one to one onto canvas pixels. The
		// view is then invalidated so that the next draw shows the green fill.
		view.scale_factor = 1;
		view.transform_x = view.transform_y = 0;
		view.getFinalBitmap().eraseColor(0xFF00AA00);
		view.invalidate();
		tap(R.id.button_picker);
		assertTrue(highlighted(R.id.button_picker));
		drag(view, 30, 30, 40, 40);
		assertEquals(0xFF00AA00, view.getColor().ReturnColor());
		// Dragged past the view's edge, the picker keeps the colour at the edge.
		view.setColor(Color.BLACK);
		drag(view, 30, 30, view.getWidth() + 20, 30);
		assertEquals(0xFF00AA00, view.getColor().ReturnColor());
	}

	@Test
	public void brushDialogStampsBrushesAndTheSecondViewReselectsTheLastOne() {
		tap(R.id.ImageButton01);
		// The colour is set before the stamp brush is chosen, so the stamp is expected to take it
		// as its tint.
		view.setColor(Color.RED);
		tap(R.id.brush_select);
		click(dialog(), R.id.brush_custom1);
		assertFalse(dialog().isShowing());
		assertTrue(highlighted(R.id.brush_select));
		drag(view, 100, 100, 100, 140);
		// The round stamp, tinted with the pen colour, is centred on the last point.
		assertEquals(Color.RED, pixel(100, 140));

		tap(R.id.ImageButton01);
		// After the pen is chosen, brush_again reselects the last stamp, and the highlight moves
		// back to brush_select rather than the pen.
		tap(R.id.brush_again);
		assertTrue(highlighted(R.id.brush_select));
		drag(view, 200, 100, 200, 140);
		assertEquals(Color.RED, pixel(200, 140));

		tap(R.id.brush_select);
		click(dialog(), R.id.brush_normal);
		activity.resize(null);
		((SeekBar) dialog().findViewById(R.id.seekBarsize)).setProgress(29);
		click(dialog(), R.id.buttonsize);
		assertEquals(30, view.getStroke(), 0);
		drag(view, 20, 300, 250, 300);
		// A 30-pixel stroke centred on y = 300 covers y = 312 (12 from the centre, within the
		// half-width of 15) but not y = 330 (30 away).
		assertEquals(Color.RED, pixel(100, 312));
		assertEquals(Color.WHITE, pixel(100, 330));
	}

	@Test
	public void shapeDialogDrawsShapesFilledOrNotAndABezierInThreeDrags() {
		// The background colour acts as the secondary colour, which filled shapes use inside their
		// outline.
		view.setBgColor(Color.BLUE);
		tap(R.id.shape_select);
		CheckBox filled = (CheckBox) dialog().findViewById(R.id.checkBox1);
		assertTrue(filled.isChecked());
		click(dialog(), R.id.shape_bezier);
		drag(view, 20, 400, 300, 400);
		// The first bezier drag only sets the end points, so nothing is on the canvas yet at the
		// middle of the row.
		assertEquals(Color.WHITE, pixel(160, 400));
		drag(view, 100, 400, 100, 380);
		drag(view, 200, 400, 200, 380);
		// Committed on the third release: a shallow curve across the row, filled with the
		// secondary colour although no other shape came before it.
		assertEquals(Color.BLACK, pixel(20, 400));
		// With both control points pulled up by 20 pixels, the curve bows above y = 400 mid-span.
		// The band between the curve and the row is expected to be non-white at y = 385 and blue
		// fill at y = 395.
		assertNotEquals(Color.WHITE, pixel(160, 385));
		assertEquals(Color.BLUE, pixel(160, 395));

		tap(R.id.shape_select);
		click(dialog(), R.id.shape_rectangle);
		drag(view, 50, 50, 150, 150);
		// The outline is expected to reach 5 pixels outside the dragged left edge at x = 50, while
		// the inside at (100,100) is filled blue.
		assertEquals(Color.BLACK, pixel(45, 100));
		assertEquals(Color.BLUE, pixel(100, 100));

		tap(R.id.shape_select);
		((CheckBox) dialog().findViewById(R.id.checkBox1)).setChecked(false);
		click(dialog(), R.id.shape_circle);
		drag(view, 50, 200, 150, 300);
		// With filling unchecked, the circle inscribed in the box from (50,200) to (150,300) has
		// its outline at the top, (100,200), and leaves its centre, (100,250), white.
		assertEquals(Color.BLACK, pixel(100, 200));
		assertEquals(Color.WHITE, pixel(100, 250));

		// After pinched text the rectangle tool comes back, and its shapes are upright.
		tap(R.id.shape_select);
		click(dialog(), R.id.shape_rectangle);
		tap(R.id.text);
		((EditText) dialog().findViewById(R.id.text_text)).setText("A");
		click(dialog(), R.id.text_ok);
		pinchOut(view, true);
		assertEquals("A", view.drawStrings.get(0));
		drag(view, 180, 50, 280, 140);
		// Both points lie 3 pixels outside the dragged box's corners on each axis. They are black
		// only if the outline is axis-aligned and thick enough to cover them.
		assertEquals(Color.BLACK, pixel(177, 47));
		assertEquals(Color.BLACK, pixel(283, 143));

		// A second finger turned 45 degrees about the first turns the square into a diamond.
		touch(view, MotionEvent.ACTION_DOWN, 180, 180);
		touch(view, MotionEvent.ACTION_MOVE, 180, 180);
		touch(view, MotionEvent.ACTION_MOVE, 280, 280);
		twoFingers(view, 280, 280, 372.39f, 241.73f, 372.39f, 318.27f);
		touch(view, MotionEvent.ACTION_UP, 280, 280);
		// After the turn, no outline remains near the square's first corner at (185,185), while a
		// point above the old top edge at (230,156) now lies on a side of the diamond.
		assertEquals(Color.WHITE, pixel(185, 185));
		assertEquals(Color.BLACK, pixel(230, 156));
	}

	/** A tap with the fill tool, then a wait (at most 30 s) until its progress dialog closes. */
	private void fillAt(int x, int y) throws InterruptedException {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
		// The loop stops once the dialog is no longer showing, or after 3000 turns of 10 ms. It
		// does not fail on a timeout, so a slow fill shows up as failed pixel checks instead.
		for (int i = 0; i < 3000 && view.pDialog.isShowing(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	@Test
	public void floodFillFillsTheRegionWithinTheTolerance() throws InterruptedException {
		Bitmap b = view.getFinalBitmap();
		for (int x = 0; x < view.CANVAS_WIDTH; x++) {
			// A black line across the full width at y = 100 splits the canvas, so the fill started
			// above it must not reach below.
			b.setPixel(x, 100, Color.BLACK);
		}
		// Each channel of the light grey is 15 below white, within the tolerance of 30. The darker
		// grey is 63 below, outside it.
		b.setPixel(60, 50, 0xFFF0F0F0);
		b.setPixel(160, 60, 0xFFC0C0C0);
		view.setColor(Color.GREEN);
		tap(R.id.button_floodfill);
		assertTrue(highlighted(R.id.button_floodfill));
		fillAt(10, 50);
		assertEquals(Color.GREEN, pixel(10, 50));
		// (200,10) joins the seed's region only around the grey pixels, so green there shows that
		// the fill went past them.
		assertEquals(Color.GREEN, pixel(200, 10));
		// The row's span reaches both edge columns.
		assertEquals(Color.GREEN, pixel(0, 50));
		assertEquals(Color.GREEN, pixel(view.CANVAS_WIDTH - 1, 50));
		// Within the default tolerance of 30; the darker grey is not.
		assertEquals(Color.GREEN, pixel(60, 50));
		assertEquals(0xFFC0C0C0, pixel(160, 60));
		assertEquals(Color.BLACK, pixel(10, 100));
		assertEquals(Color.WHITE, pixel(10, 150));

		view.undo();
		// With a tolerance of 0, only pixels exactly matching the seed are filled, so the light
		// grey pixel stays as it was.
		view.tol = 0;
		fillAt(10, 50);
		assertEquals(0xFFF0F0F0, pixel(60, 50));
		// An undo after a fill that followed an undo goes back before both fills.
		view.undo();
		assertEquals(Color.WHITE, pixel(10, 50));
	}

	@Test
	public void colourDialogPutsPaletteAndPickerColoursIntoPenAndBackground() {
		activity.show_color(null);
		Dialog d = dialog();
		click(d, R.id.pal_007);
		((RadioButton) d.findViewById(R.id.radioSecondary)).setChecked(true);
		// Palette picks go into whichever slot the radio buttons select. From here on they go to
		// the secondary colour.
		click(d, R.id.pal_003);
		// The picker also writes to the secondary slot, replacing the palette colour just chosen.
		pickColour(d.findViewById(R.id.edit_col), "#FF00FF00");
		assertEquals(0xFFDD0000, activity.selected_prim);
		assertEquals(Color.GREEN, activity.selected_sec);
		// Until select_col is clicked, choices stay in selected_prim and selected_sec, and the pen
		// keeps its old colour.
		assertEquals(Color.BLACK, view.getColor().ReturnColor());
		click(d, R.id.select_col);
		assertEquals(0xFFDD0000, view.getColor().ReturnColor());
		assertEquals(Color.GREEN, view.eraser_col.ReturnColor());
	}

	@Test
	public void textIsPlacedByDragSizedByPinchAndCommittedOnRelease() {
		tap(R.id.ImageButton01);
		tap(R.id.text);
		Dialog d = dialog();
		((EditText) d.findViewById(R.id.text_text)).setText("Hello");
		((Spinner) d.findViewById(R.id.text_font)).setSelection(3);
		((CheckBox) d.findViewById(R.id.text_italics)).setChecked(true);
		click(d, R.id.text_ok);
		// Italics is expected to show as a text skew of −0.25 on the view's paint.
		assertEquals(-0.25f, view.paint.getTextSkewX(), 0);
		// A tap places nothing, and the text tool stays.
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_UP, 100, 100);
		assertTrue(view.drawStrings.isEmpty());

		pinchOut(view, true);
		assertEquals("Hello", view.drawStrings.get(0));
		// Pinched from 20 to 60, the text reaches past x = 200.
		int dark = 0, far = 0;
		for (int x = 100; x < 250; x++) {
			for (int y = 50; y < 100; y++) {
				if (pixel(x, y) != Color.WHITE) {
					dark++;
					if (x >= 200) far++;
				}
			}
		}
		assertTrue(dark > 100);
		assertTrue(far > 0);
		// The tool in use before the text comes back.
		drag(view, 20, 300, 200, 300);
		assertEquals(Color.BLACK, pixel(100, 300));
	}

	@Test
	public void imageToolboxAdjustsFlipsRotatesResizesAndOpensHelp() {
		Bitmap b = view.getFinalBitmap();
		b.eraseColor(0xFF808080);
		tap(R.id.ImageButtonimp);
		click(dialog(), R.id.imp_brightness);
		((SeekBar) dialog().findViewById(R.id.imp_seek)).setProgress(150);
		assertNotNull(view.paint2.getColorFilter());
		assertEquals(0xFF808080, pixel(5, 5));
		dialog().cancel();
		idle();
		assertNull(view.paint2.getColorFilter());

		tap(R.id.ImageButtonimp);
		click(dialog(), R.id.imp_brightness);
		((SeekBar) dialog().findViewById(R.id.imp_seek)).setProgress(150);
		// Applying writes the brightness into the bitmap, lifting the red channel of the grey
		// above 0x80.
		click(dialog(), R.id.imp_button);
		assertTrue(Color.red(pixel(5, 5)) > 0x90);
		// A single red marker at (0,0) follows each flip and rotation.
		view.getFinalBitmap().setPixel(0, 0, Color.RED);

		int w = view.CANVAS_WIDTH, h = view.CANVAS_HEIGHT;
		tap(R.id.ImageButtonimp);
		click(dialog(), R.id.imp_flip_hor);
		assertEquals(Color.RED, pixel(w - 1, 0));
		tap(R.id.ImageButtonimp);
		// The rotation swaps the sides, so the width becomes the old height h. The marker at (w −
		// 1, 0) is expected at (h − 1, w − 1), as a clockwise quarter turn maps (x, y) to (h − 1 −
		// y, x).
		click(dialog(), R.id.imp_rotate_hor);
		assertEquals(h, view.CANVAS_WIDTH);
		assertEquals(Color.RED, pixel(h - 1, w - 1));
		tap(R.id.ImageButtonimp);
		// Inverting red gives cyan.
		click(dialog(), R.id.imp_invert);
		assertEquals(Color.CYAN, pixel(h - 1, w - 1));
		tap(R.id.ImageButtonimp);
		click(dialog(), R.id.imp_greyscale);
		int grey = pixel(h - 1, w - 1);
		assertEquals(Color.red(grey), Color.blue(grey));

		tap(R.id.ImageButtonimp);
		click(dialog(), R.id.imp_img_resize);
		((SeekBar) dialog().findViewById(R.id.dimension_canvas_width)).setProgress(100);
		((SeekBar) dialog().findViewById(R.id.dimension_canvas_height)).setProgress(50);
		click(dialog(), R.id.dimension_okay);
		assertEquals(100, view.getFinalBitmap().getWidth());
		assertEquals(50, view.CANVAS_HEIGHT);
		tap(R.id.ImageButtonimp);
		click(dialog(), R.id.imp_canvas_resize);
		((SeekBar) dialog().findViewById(R.id.dimension_canvas_width)).setProgress(200);
		click(dialog(), R.id.dimension_okay);
		assertEquals(200, view.CANVAS_WIDTH);
		// Widening the canvas keeps the 100-pixel picture and leaves the added columns, such as x
		// = 150, white.
		assertEquals(Color.WHITE, pixel(150, 10));

		tap(R.id.ImageButtonimp);
		click(dialog(), R.id.filter_more);
		// Switcher child 1 is the help page. Back goes to child 0 and is expected to close the
		// image dialog too.
		assertEquals(1, activity.switcher.getDisplayedChild());
		assertEquals("file:///android_asset/help/image_edit.htm",
				shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
		activity.onBackPressed();
		assertEquals(0, activity.switcher.getDisplayedChild());
		assertFalse(dialog().isShowing());
	}

	@Test
	public void menuMakesNewOpensSavesUndoesRedoesSharesAndShowsHelp() throws Exception {
		shadowOf(activity).clickMenuItem(R.id.item1);
		// Declining to save leads on to the new-canvas dialog.
		click(dialog(), R.id.save_no);
		Dialog d = dialog();
		((EditText) d.findViewById(R.id.filename)).setText("sketch");
		((SeekBar) d.findViewById(R.id.canvas_width)).setProgress(199);
		((SeekBar) d.findViewById(R.id.canvas_height)).setProgress(99);
		pickColour(d.findViewById(R.id.edit_new), "#FFFFFF00");
		click(d, R.id.okay);
		assertEquals(200, view.CANVAS_WIDTH);
		assertEquals(100, view.getFinalBitmap().getHeight());
		assertEquals(Color.YELLOW, pixel(10, 10));
		assertEquals("sketch", view.Title);

		shadowOf(activity).clickMenuItem(R.id.item3);
		((RadioButton) dialog().findViewById(R.id.ext_JPEG)).setChecked(true);
		click(dialog(), R.id.buttonsave);
		// With JPEG chosen, the file is named from the title with the .jpg extension under paint/
		// on external storage, and its path is handed to the media scanner.
		File saved = new File(Environment.getExternalStorageDirectory(), "paint/sketch.jpg");
		assertTrue(saved.length() > 0);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));

		tap(R.id.ImageButton01);
		drag(view, 10, 50, 150, 50);
		// Volume down removes the stroke, and menu item5 brings it back. item4 followed by volume
		// up is expected to leave it in place.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		assertEquals(Color.YELLOW, pixel(100, 50));
		shadowOf(activity).clickMenuItem(R.id.item5);
		assertEquals(Color.BLACK, pixel(100, 50));
		shadowOf(activity).clickMenuItem(R.id.item4);
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
		assertEquals(Color.BLACK, pixel(100, 50));

		// Opened while a stamp brush is the tool, the picture shows.
		tap(R.id.brush_select);
		click(dialog(), R.id.brush_custom1);
		shadowOf(activity).clickMenuItem(R.id.item2);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// picture() writes a 60 by 40 magenta file, which the chooser result then hands back.
		File picture = picture("photo.png", 60, 40, Color.MAGENTA);
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		// The canvas takes the opened picture's size.
		assertEquals(60, view.CANVAS_WIDTH);
		assertEquals(Color.MAGENTA, pixel(30, 20));
		// shown() confirms that the picture is displayed, not only held in the bitmap.
		assertEquals(Color.MAGENTA, shown(view, 30, 20));
		// A provider that gives no file path: the picture can't be read, and the canvas is blank.
		Robolectric.setupContentProvider(UserActions.NoPathProvider.class, "docs");
		shadowOf(activity).clickMenuItem(R.id.item2);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://docs/1")));
		assertEquals(Color.YELLOW, pixel(30, 20));

		shadowOf(activity).clickMenuItem(R.id.item7);
		Intent share = shadowOf(activity).getNextStartedActivity();
		// The share chooser wraps an ACTION_SEND intent, and the shared picture is first written
		// to the external cache directory.
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(new File(activity.getExternalCacheDir(), "droidpaint.png").exists());
		shadowOf(activity).clickMenuItem(R.id.item8);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		shadowOf(activity).clickMenuItem(R.id.item6);
		assertEquals(1, activity.switcher.getDisplayedChild());
		assertEquals("file:///android_asset/help/index.htm",
				shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
		shadowOf(activity).clickMenuItem(R.id.item9);
		// item9 shows the first-start dialog again.
		assertNotNull(dialog().findViewById(R.id.nag_layout));
	}

	@Test
	public void undoKeepsTwoStepsAndRedoGivesThemBack() {
		tap(R.id.ImageButton01);
		drag(view, 10, 50, 150, 50);
		drag(view, 10, 60, 150, 60);
		drag(view, 10, 70, 150, 70);
		view.undo();
		// After two undos of three strokes, only the first stroke remains. A third undo is refused
		// with a toast, so the history holds two steps.
		view.undo();
		assertEquals(Color.BLACK, pixel(100, 50));
		assertEquals(Color.WHITE, pixel(100, 60));
		view.undo();
		assertEquals("Undo limit reached", ShadowToast.getTextOfLatestToast());
		view.redo();
		view.redo();
		// Two redos bring back both strokes, and a third is refused.
		assertEquals(Color.BLACK, pixel(100, 70));
		view.redo();
		assertEquals("Redo limit reached", ShadowToast.getTextOfLatestToast());
		// A new stroke after an undo drops what could be redone.
		view.undo();
		drag(view, 10, 80, 150, 80);
		view.redo();
		assertEquals(Color.WHITE, pixel(100, 70));
		// Two undos then go back past the undone stroke, which does not come back.
		view.undo();
		view.undo();
		assertEquals(Color.BLACK, pixel(100, 50));
		assertEquals(Color.WHITE, pixel(100, 60));
		assertEquals(Color.WHITE, pixel(100, 70));
	}

	@Test
	public void preferencesSetOrientationShadowSmoothLinesToleranceAndOffset() {
		activity.preferences(null);
		Dialog d = dialog();
		((CheckBox) d.findViewById(R.id.checkBoxorientation)).setChecked(true);
		((CheckBox) d.findViewById(R.id.checkBoxshadowShapes)).setChecked(true);
		((CheckBox) d.findViewById(R.id.checkBoxsmoothlines)).setChecked(false);
		((SeekBar) d.findViewById(R.id.seekBartol)).setProgress(70);
		((SeekBar) d.findViewById(R.id.offsetseekbar)).setProgress(40);
		click(d, R.id.pref_ok);
		// Each checked box is expected to land on its own setting: landscape orientation, threeD
		// shadows, no anti-aliasing when smooth lines are off, and the tolerance of 70.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(view.threeD);
		assertFalse(view.paint.isAntiAlias());
		assertEquals(70, view.tol);
		tap(R.id.ImageButton01);
		drag(view, 20, 140, 200, 140);
		// An offset of 40 moves the stroke 40 pixels above the touch: dragged along y = 140, it
		// lands on y = 100.
		assertEquals(Color.BLACK, pixel(100, 100));
		assertEquals(Color.WHITE, pixel(100, 140));
	}

	@Test
	public void backAsksToSaveThenSavesAndExits() {
		activity.onBackPressed();
		// Agreeing to save leads to the save dialog. With no format chosen, the file is expected
		// as last.png, and the activity then finishes.
		click(dialog(), R.id.save_yes);
		((EditText) dialog().findViewById(R.id.savename)).setText("last");
		click(dialog(), R.id.buttonsave);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "paint/last.png").exists());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anotherAppsEditImageIntentOpensThatPicture() throws Exception {
		File picture = picture("edit.png", 80, 50, Color.CYAN);
		Intent edit = new Intent(Intent.ACTION_EDIT).setDataAndType(Uri.fromFile(picture), "image/png");
		// An ACTION_EDIT intent carrying a picture's uri is expected to open that picture at its
		// own size, 80 by 50, both in the bitmap and on screen.
		DrawView other = Robolectric.buildActivity(ProjectavishkarActivity.class, edit).setup().get().drawView;
		assertEquals(80, other.CANVAS_WIDTH);
		assertEquals(Color.CYAN, other.getFinalBitmap().getPixel(40, 25));
		assertEquals(Color.CYAN, shown(other, 40, 25));
	}
}
