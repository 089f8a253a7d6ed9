/*
 * Drives the Paint program's MainActivity the way a user would and checks the result on the canvas
 * bitmap and on fields of the activity and its PaintView. Before each test, the activity is built
 * and the What's new dialog shown on first start is dismissed. The tap, menu and pickFromMenu
 * helpers press buttons, open menu items and feed a picked picture back as an activity result.
 * Every step idles the main looper so posted work runs before the checks. dialog() returns the
 * latest dialog, so it must be read after the click that opens it.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.lorriza.R;
import com.lorriza.UserActions;

import java.io.File;
import java.io.FileOutputStream;

import net.margaritov.preference.colorpicker.ColorPickerDialog;
import net.zendetra.scratchpad.lorriza.billing.IabResult;
import net.zendetra.scratchpad.lorriza.billing.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.UserActions.click;
import static com.lorriza.UserActions.dialog;
import static com.lorriza.UserActions.drag;
import static com.lorriza.UserActions.idle;
import static com.lorriza.UserActions.pickColour;
import static com.lorriza.UserActions.picture;
import static com.lorriza.UserActions.pinchOut;
import static com.lorriza.UserActions.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Paint program's jobs, each run from its MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintJobsTest {

	private MainActivity activity;
	/**
	 * Taken from the first activity. A test that builds a second activity keeps checking this
	 * one's view.
	 */
	private PaintView view;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = activity.paintView;
		idle();
		// The first start shows What's new; the jobs begin after it is closed.
		ShadowDialog.getLatestDialog().dismiss();
		// Runs what the dismissal posts, so no test begins with a dialog pending.
		idle();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		// Idling after each click lets handlers posted by the click finish before the test reads
		// state.
		idle();
	}

	private void menu(int item) {
		tap(R.id.paint_menu);
		// The click goes to the latest dialog, which works only because the menu dialog has just
		// been opened.
		click(dialog(), item);
	}

	private int pixel(int x, int y) {
		// Reads the canvas bitmap itself, in canvas coordinates, so nothing drawn on the overlay
		// shows up here.
		return view.canvasBitmap.getPixel(x, y);
	}

	private boolean highlighted(int id) {
		// A button counts as the selected tool when it carries a background tint list; null means
		// not selected.
		return activity.findViewById(id).getBackgroundTintList() != null;
	}

	/** Chooses a picture in the gallery that the menu item opens. */
	private void pickFromMenu(int item, File picture) {
		pickFromMenu(item, Uri.fromFile(picture));
	}

	private void pickFromMenu(int item, Uri picture) {
		menu(item);
		// Takes the gallery intent that the menu item started and answers it with RESULT_OK and
		// the picture's URI as data.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
		idle();
	}

	@Test
	public void startShowsTheCanvasUnderTheToolPanelAndWhatsNewOnFirstStartAndFromTheMenu() {
		assertTrue(activity.findViewById(R.id.tool_panel).isShown());
		assertTrue(view.isShown());
		// A new canvas starts out white.
		assertEquals(Color.WHITE, pixel(10, 10));
		// The first-start dialog lists seven entries in its nag layout.
		assertEquals(7, ((android.widget.LinearLayout) ShadowDialog.getShownDialogs().get(0)
				.findViewById(R.id.nag_layout)).getChildCount());
		// A second start in the same application no longer shows What's new, so the latest dialog
		// is the dismissed one.
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		assertFalse(dialog().isShowing());
		menu(R.id.menu_whats_new);
		assertNotNull(dialog().findViewById(R.id.nag_layout));
	}

	@Test
	public void toolsMoveZoomPickDrawEraseAndBrushesWithAddOnsLocked() {
		tap(R.id.paint_pencil);
		assertTrue(highlighted(R.id.paint_pencil));
		drag(view, 20, 100, 200, 100);
		// The pencil draws in black by default.
		assertEquals(Color.BLACK, pixel(100, 100));
		tap(R.id.paint_eraser);
		// Selecting the eraser removes the pencil's highlight.
		assertFalse(highlighted(R.id.paint_pencil));
		drag(view, 20, 100, 200, 100);
		assertEquals(Color.WHITE, pixel(100, 100));

		tap(R.id.paint_move);
		drag(view, 100, 100, 60, 70);
		// With Move selected, dragging from (100, 100) to (60, 70) shifts the pan by -40 in x.
		assertEquals(-40, view.panOffset.posX, 0.5);
		pinchOut(view, false);
		// pinchOut spreads the second finger from 40 to 120 px, three times apart, and zoom ends
		// at 1/3.
		assertEquals(1 / 3f, view.zoom, 0.01);
		view.zoom = 1;
		// Zoom and pan go back to their start values, so later touches land where they did at
		// start.
		view.panOffset = new Vec2(0, 0);

		view.canvasBitmap.eraseColor(0xFF00AA00);
		tap(R.id.paint_picker);
		drag(view, 30, 30, 40, 40);
		assertEquals(0xFF00AA00, view.primaryColor);

		tap(R.id.brush_select);
		click(dialog(), R.id.brush_custom7);
		// While add-ons are locked, a custom brush opens the purchase dialog instead of choosing
		// the brush.
		assertNotNull(dialog().findViewById(R.id.buy_ad_free));
		activity.featuresUnlocked = true;
		tap(R.id.brush_select);
		click(dialog(), R.id.brush_custom7);
		// Once featuresUnlocked is set, the same brush sets tool 131.
		assertEquals(131, view.tool);
		tap(R.id.brush_select);
		click(dialog(), R.id.brush_spray);
		assertEquals(5, view.tool);
		tap(R.id.brush_select);
		click(dialog(), R.id.brush_custom1);
		assertEquals(6, view.tool);
		assertTrue(highlighted(R.id.brush_select));
		view.primaryColor = Color.RED;
		drag(view, 50, 200, 250, 200);
		// Custom brush 1 paints with the primary colour.
		assertEquals(Color.RED, pixel(150, 200));
	}

	@Test
	public void shapeDialogDrawsShapesAndABezierInThreeDrags() {
		tap(R.id.shape_select);
		click(dialog(), R.id.shape_rectangle);
		assertEquals(19, view.tool);
		assertTrue(highlighted(R.id.shape_select));
		drag(view, 50, 50, 150, 150);
		// A drag from (50, 50) to (150, 150) draws a rectangle whose left edge passes through (50,
		// 100).
		assertEquals(Color.BLACK, pixel(50, 100));

		tap(R.id.shape_select);
		click(dialog(), R.id.shape_flame);
		assertEquals(36, view.tool);
		tap(R.id.shape_select);
		click(dialog(), R.id.shape_bezier);
		drag(view, 20, 300, 300, 300);
		// After the first drag, the bezier's midpoint is still white: nothing is drawn onto the
		// canvas yet.
		assertEquals(Color.WHITE, pixel(160, 300));
		drag(view, 100, 300, 100, 280);
		drag(view, 200, 300, 200, 280);
		// Two more drags move the control points, and the third one commits the curve, so its
		// start point at (20, 300) becomes black.
		assertEquals(Color.BLACK, pixel(20, 300));
	}

	@Test
	public void colourDialogHandsSwatchesPatternsAndPickedColoursToTheView() {
		tap(R.id.paint_color);
		Dialog d = dialog();
		click(d, R.id.pal_007);
		((RadioButton) d.findViewById(R.id.radioSecondary)).setChecked(true);
		assertFalse(activity.colorChooserActive);
		click(d, R.id.pattern_03);
		pickColour(d.findViewById(R.id.edit_col), "#FF00FF00");
		// Choices in the colour dialog reach the view only when select_col is pressed, so the
		// primary colour is still black here.
		assertEquals(Color.BLACK, view.primaryColor);
		click(d, R.id.select_col);
		// Palette entry 007 went to the primary colour and cleared its pattern. The picked green
		// went to the secondary, because the secondary radio button was checked.
		assertEquals(0xFFDD0000, view.primaryColor);
		assertEquals(0, view.primaryPattern);
		assertEquals(Color.GREEN, view.secondaryColor);
		// The picked colour replaces the pattern.
		assertEquals(0, view.secondaryPattern);

		tap(R.id.paint_color);
		click(dialog(), R.id.pattern_02);
		click(dialog(), R.id.select_col);
		// Pattern 02 is stored as pattern number 202.
		assertEquals(202, view.primaryPattern);
		tap(R.id.paint_pencil);
		drag(view, 20, 100, 200, 100);
		// The stroke is drawn with the pattern tile's colours, not plain black.
		assertNotEquals(Color.BLACK, pixel(100, 100));
		assertNotEquals(Color.WHITE, pixel(100, 100));
	}

	@Test
	public void textIsPlacedWithTheConfirmPanelThenCommittedOrDiscarded() {
		// From the start's Move tool, which redraws nothing of its own.
		tap(R.id.paint_text);
		((EditText) dialog().findViewById(R.id.text_text)).setText("Hello");
		((Spinner) dialog().findViewById(R.id.text_font)).setSelection(4);
		// Confirming the text swaps the tool panel for the confirm panel until the text is
		// committed or discarded.
		click(dialog(), R.id.text_ok);
		assertTrue(activity.findViewById(R.id.confirm_panel).isShown());
		assertFalse(activity.findViewById(R.id.tool_panel).isShown());
		drag(view, 100, 100, 150, 200);
		Bitmap before = view.canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
		tap(R.id.confirm_cancel);
		assertTrue(activity.findViewById(R.id.tool_panel).isShown());
		// Cancelling leaves the canvas as it was after placing the text, and leaves the overlay
		// fully transparent, as a freshly created bitmap is.
		assertTrue(before.sameAs(view.canvasBitmap));
		Bitmap empty = Bitmap.createBitmap(view.canvasWidth, view.canvasHeight, Bitmap.Config.ARGB_8888);
		assertTrue(empty.sameAs(view.overlayBitmap));

		tap(R.id.paint_pencil);
		tap(R.id.paint_text);
		((EditText) dialog().findViewById(R.id.text_text)).setText("Hello");
		click(dialog(), R.id.text_ok);
		drag(view, 100, 100, 150, 200);
		tap(R.id.confirm_ok);
		// After the text is committed, the tool goes back to the pencil (2) that was selected
		// before.
		assertEquals(2, view.tool);
		int dark = 0;
		for (int x = 100; x < 200; x++) {
			for (int y = 180; y < 220; y++) {
				if (pixel(x, y) != Color.WHITE) dark++;
			}
		}
		// The committed text is checked by counting non-white pixels in a 100 by 40 area around
		// where it was dragged.
		assertTrue(dark > 20);
	}

	@Test
	public void pictureIsInsertedMovedPinchedAndCommittedAndASelectionCrops() throws Exception {
		tap(R.id.paint_pencil);
		pickFromMenu(R.id.menu_insert, picture("insert.png", 40, 30, Color.BLUE));
		// Inserting a picture sets tool 152 and shows the confirm panel.
		assertEquals(152, view.tool);
		assertTrue(activity.findViewById(R.id.confirm_panel).isShown());
		drag(view, 10, 10, 100, 100);
		pinchOut(view, true);
		// Spread three times apart, the picture is drawn three times as large around (100, 100).
		assertEquals(1 / 3f, view.transform.posX, 0.01);
		tap(R.id.confirm_cancel);
		// Cancelling discards the inserted picture, so the canvas stays white.
		assertEquals(Color.WHITE, pixel(100, 100));

		pickFromMenu(R.id.menu_insert, picture("insert2.png", 40, 30, Color.BLUE));
		drag(view, 10, 10, 100, 100);
		tap(R.id.confirm_ok);
		// The committed 40 px wide picture covers (100, 100) but not (125, 100).
		assertEquals(Color.BLUE, pixel(100, 100));
		assertEquals(Color.WHITE, pixel(125, 100));
		assertEquals(2, view.tool);

		tap(R.id.paint_select);
		drag(view, 90, 90, 190, 140);
		tap(R.id.confirm_ok);
		// Cropping to the 100 by 50 selection moves its corner (90, 90) to (0, 0), so (5, 5) shows
		// the blue picture.
		assertEquals(100, view.canvasBitmap.getWidth());
		assertEquals(50, view.canvasHeight);
		assertEquals(Color.BLUE, pixel(5, 5));

		// Selections that reach past the canvas, dragged up from below it or from left of and
		// above it, are cut at its edges.
		tap(R.id.paint_select);
		drag(view, 50, 80, 10, 10);
		tap(R.id.confirm_ok);
		// The 40 by 39 result comes from a selection dragged up and left past the canvas's 50 px
		// height.
		assertEquals(40, view.canvasWidth);
		assertEquals(39, view.canvasHeight);
		tap(R.id.paint_move);
		drag(view, 100, 100, 150, 150);
		tap(R.id.paint_select);
		drag(view, 20, 20, 70, 60);
		tap(R.id.confirm_ok);
		// With the canvas panned by (50, 50), the drag from (20, 20) to (70, 60) covers canvas x
		// from -30 to 20 and y from -30 to 10. Clipping at 0 leaves 20 by 10.
		assertEquals(20, view.canvasWidth);
		assertEquals(10, view.canvasHeight);
	}

	@Test
	public void imageEditingAppliesEveryEffectResizesAndAdjustsColours() {
		// Each entry holds the effect's button id in [0] and its effect code in [1]. The canvas is
		// repainted brown with a black rectangle each round, so every effect has something to
		// change.
		for (int[] effect : MainActivity.EFFECTS) {
			view.canvasBitmap.eraseColor(0xFF804020);
			new android.graphics.Canvas(view.canvasBitmap).drawRect(0, 0, 100, 60, new android.graphics.Paint());
			Bitmap before = view.canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
			menu(R.id.menu_effects);
			click(dialog(), effect[0]);
			assertFalse("effect " + effect[1], before.sameAs(view.canvasBitmap));
			if (effect[1] == 3 || effect[1] == 4) {
				// After effect 3, effect 4 is applied, and after effect 4, effect 3 (7 minus the
				// code).
				view.applyEffect(7 - effect[1]);
			}
		}

		view.canvasBitmap.eraseColor(0xFF808080);
		menu(R.id.menu_effects);
		click(dialog(), R.id.effect_brightness);
		((SeekBar) dialog().findViewById(R.id.imp_seek)).setProgress(150);
		// Moving the seek bar only previews the change as a colour filter on the bitmap paint.
		assertNotNull(view.bitmapPaint.getColorFilter());
		click(dialog(), R.id.imp_button);
		assertTrue(Color.red(pixel(5, 5)) > 0x90);
		// Pressing imp_button writes the change into the pixels, raising grey 0x80 above 0x90, and
		// clears the filter.
		assertEquals(null, view.bitmapPaint.getColorFilter());

		menu(R.id.menu_effects);
		click(dialog(), R.id.effect_resize_image);
		((SeekBar) dialog().findViewById(R.id.dimension_canvas_width)).setProgress(100);
		((SeekBar) dialog().findViewById(R.id.dimension_canvas_height)).setProgress(50);
		click(dialog(), R.id.dimension_okay);
		// Resize image scales the picture to the chosen 100 by 50.
		assertEquals(100, view.canvasBitmap.getWidth());
		assertEquals(50, view.canvasHeight);
		menu(R.id.menu_effects);
		click(dialog(), R.id.effect_resize_canvas);
		((SeekBar) dialog().findViewById(R.id.dimension_canvas_width)).setProgress(200);
		click(dialog(), R.id.dimension_okay);
		assertEquals(200, view.canvasWidth);
		// Resize canvas keeps the picture and fills the new area, from x 100 to 200, with white.
		assertEquals(Color.WHITE, pixel(150, 10));
	}

	@Test
	public void newCanvasCameraOpenAndSaveWithTheSaveNag() throws Exception {
		menu(R.id.menu_new);
		// Answering no to the save prompt goes straight to the new-canvas dialog.
		click(dialog(), R.id.save_no);
		Dialog d = dialog();
		((EditText) d.findViewById(R.id.filename)).setText("sketch");
		((SeekBar) d.findViewById(R.id.canvas_width)).setProgress(199);
		((SeekBar) d.findViewById(R.id.canvas_height)).setProgress(99);
		pickColour(d.findViewById(R.id.edit_new), "#FFFFFF00");
		click(d, R.id.okay);
		// The seek bars count from zero, so progress 199 and 99 give a 200 by 100 canvas.
		assertEquals(200, view.canvasBitmap.getWidth());
		assertEquals(100, view.canvasHeight);
		assertEquals(Color.YELLOW, pixel(10, 10));

		menu(R.id.menu_save);
		((RadioButton) dialog().findViewById(R.id.ext_JPEG)).setChecked(true);
		click(dialog(), R.id.buttonsave);
		// The JPEG radio button makes the save write sketch.jpg, the name typed in the new-canvas
		// dialog, into the paint folder.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "paint/sketch.jpg").length() > 0);

		pickFromMenu(R.id.menu_open, picture("open.png", 60, 40, Color.MAGENTA));
		// Opening a picture replaces the canvas with it, at its size of 60 by 40.
		assertEquals(60, view.canvasWidth);
		assertEquals(Color.MAGENTA, pixel(30, 20));
		// A provider that gives no file path: the picture can't be read, and the canvas stays.
		Robolectric.setupContentProvider(UserActions.NoPathProvider.class, "docs");
		pickFromMenu(R.id.menu_open, Uri.parse("content://docs/1"));
		assertEquals(Color.MAGENTA, pixel(30, 20));

		// With a camera app, the photo goes to a new file, which is scanned once the camera is done.
		ComponentName cameraApp = new ComponentName("com.example.camera", "Camera");
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(cameraApp);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
		menu(R.id.menu_new);
		click(dialog(), R.id.save_no);
		click(dialog(), R.id.new_camera);
		ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MainActivity.CAMERA, shot.requestCode);
		// No scan is broadcast while the camera is still open.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		File photo = new File(CameraHelper.lastPhotoPath);
		// The photo is put at the path the camera was told to write to, as a camera app would do.
		assertTrue(picture("photo.png", 50, 30, Color.CYAN).renameTo(photo));
		shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(photo), scan.getData());
		assertEquals(50, view.canvasWidth);
		// On RESULT_OK with no data, the scan is sent for that file and the photo becomes the 50
		// px wide canvas.
		assertEquals(Color.CYAN, pixel(25, 15));

		activity.onBackPressed();
		click(dialog(), R.id.save_yes);
		((EditText) dialog().findViewById(R.id.savename)).setText("last");
		click(dialog(), R.id.buttonsave);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "paint/last.png").exists());
		// Back asks to save first. After saving last.png in the default format, the activity
		// finishes.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void undoRedoFillAndEyedropper() throws Exception {
		tap(R.id.paint_pencil);
		drag(view, 10, 50, 150, 50);
		// Volume down undoes the stroke; volume up redoes it.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(Color.WHITE, pixel(100, 50));
		menu(R.id.menu_redo);
		assertEquals(Color.BLACK, pixel(100, 50));
		menu(R.id.menu_undo);
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(Color.BLACK, pixel(100, 50));

		// A black line across row 100 splits the canvas, so the fill started below it cannot reach
		// above it.
		for (int x = 0; x < view.canvasWidth; x++) {
			view.canvasBitmap.setPixel(x, 100, Color.BLACK);
		}
		// Same red, green and blue as the white but see-through: not the target colour.
		view.canvasBitmap.setPixel(200, 150, 0x80FFFFFF);
		int seeThrough = pixel(200, 150);
		view.primaryColor = Color.GREEN;
		tap(R.id.paint_fill);
		touch(view, MotionEvent.ACTION_DOWN, 10, 150);
		touch(view, MotionEvent.ACTION_MOVE, 10, 150);
		touch(view, MotionEvent.ACTION_UP, 10, 150);
		// The fill shows a dialog while it works. The loop sleeps and idles until that dialog
		// closes, giving up after 3000 rounds of 10 ms.
		for (int i = 0; i < 3000 && dialog().isShowing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(Color.GREEN, pixel(200, 300));
		assertEquals(Color.WHITE, pixel(200, 10));
		// The half-transparent pixel keeps its value, because the fill matches alpha as well as
		// colour.
		assertEquals(seeThrough, pixel(200, 150));
		// A null key event is accepted, and the undo brings back the white.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		assertEquals(Color.WHITE, pixel(200, 300));

		tap(R.id.paint_picker);
		drag(view, 20, 100, 30, 100);
		// Dragging the picker along row 100 picks up the black line.
		assertEquals(Color.BLACK, view.primaryColor);
	}

	@Test
	public void undoKeepsTwoStepsAndSaysWhenItCanGoNoFurther() {
		tap(R.id.paint_pencil);
		drag(view, 10, 50, 150, 50);
		drag(view, 10, 60, 150, 60);
		drag(view, 10, 70, 150, 70);
		activity.undo();
		activity.undo();
		// Three strokes followed by two undos remove the strokes at rows 70 and 60 and keep the
		// one at row 50.
		assertEquals(Color.BLACK, pixel(100, 50));
		assertEquals(Color.WHITE, pixel(100, 60));
		activity.undo();
		// A third undo goes no further and shows a toast: only two steps are kept.
		assertEquals("Undo Limit", ShadowToast.getTextOfLatestToast());
		activity.redo();
		activity.redo();
		assertEquals(Color.BLACK, pixel(100, 70));
		activity.redo();
		// Two redos bring back both strokes; a third redo says it has reached its limit.
		assertEquals("Redo Limit", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sizeDialogSetsWidthAndOpacityAndPreferencesSetOffsetSmoothingAndOrientation() {
		tap(R.id.paint_size);
		((SeekBar) dialog().findViewById(R.id.seekBarsize)).setProgress(19);
		((SeekBar) dialog().findViewById(R.id.seekBarOpacity)).setProgress(128);
		click(dialog(), R.id.buttonsize);
		assertFalse(dialog().isShowing());
		// The size seek bar counts from zero, so progress 19 gives width 20.
		assertEquals(20, view.strokeWidth, 0);
		tap(R.id.brush_select);
		click(dialog(), R.id.brush_normal);
		drag(view, 20, 100, 250, 100);
		int grey = pixel(100, 100);
		// Opacity 128 over white gives red close to 0x7F, within 2.
		assertEquals(0x7F, Color.red(grey), 2);
		// Eight pixels off the stroke's centre is still inside its 20 px width.
		assertEquals(0x7F, Color.red(pixel(100, 108)), 2);
		// The opacity is the strokes' alone: resizing the canvas keeps the picture as it is.
		menu(R.id.menu_effects);
		click(dialog(), R.id.effect_resize_canvas);
		// Resize canvas is confirmed with its default values.
		click(dialog(), R.id.dimension_okay);
		assertEquals(grey, pixel(100, 100));

		menu(R.id.menu_preferences);
		Dialog d = dialog();
		((SeekBar) d.findViewById(R.id.offsetseekbar)).setProgress(40);
		((CheckBox) d.findViewById(R.id.checkBoxsmoothlines)).setChecked(false);
		((CheckBox) d.findViewById(R.id.checkBoxorientation)).setChecked(true);
		click(d, R.id.pref_ok);
		// The orientation check box requests landscape, and turning smooth lines off clears
		// antiAlias.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertFalse(view.antiAlias);
		tap(R.id.paint_pencil);
		drag(view, 20, 240, 250, 240);
		assertNotEquals(Color.WHITE, pixel(100, 200));
		// With offset 40, a drag along row 240 draws 40 px higher, at row 200, and leaves the
		// touched row white.
		assertEquals(Color.WHITE, pixel(100, 240));
	}

	@Test
	public void purchasesAnswerUnpaidUntilTheServiceOwnsASku() {
		menu(R.id.menu_upgrade);
		click(dialog(), R.id.buy_ad_free);
		// With no billing service bound, a purchase leaves the add-on flags false.
		assertFalse(activity.adsRemoved);
		menu(R.id.menu_upgrade);
		click(dialog(), R.id.buy_all);
		assertFalse(activity.featuresUnlocked);
		menu(R.id.menu_upgrade);
		click(dialog(), R.id.buy_close);
		// The close button dismisses the upgrade dialog.
		assertFalse(dialog().isShowing());

		// A Play Store owning the add-ons is bound at the next start, which loads what it owns.
		IInAppBillingService.Stub store = new IInAppBillingService.Stub();
		// This billing service reports the add-ons SKU as owned.
		store.ownedSkus.add("dm_paint_addons");
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName("com.android.vending", "Billing"), store);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// The next start binds the service and unlocks features from the owned SKU, but ads stay,
		// because the ad-free SKU is not owned.
		assertTrue(activity.featuresUnlocked);
		assertFalse(activity.adsRemoved);
		activity.purchaseFreeAll();
		// purchaseFreeAll alone does not remove ads.
		assertFalse(activity.adsRemoved);

		new PurchaseResultListener(activity).onPurchaseFinished(new IabResult(0, "Success"), new Purchase("dm_paint_adfree"));
		// A successful purchase result for the ad-free SKU sets adsRemoved.
		assertTrue(activity.adsRemoved);
	}

	@Test
	public void interstitialIsLoadedReloadedWhenClosedAndNotShownOnceAdsAreRemoved() {
		// An interstitial is loaded at start.
		assertTrue(activity.interstitial.isLoaded());
		final int[] closed = { 0 };
		activity.interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				closed[0]++;
				// The wrapper counts each close and passes it on to AdCloseHandler, which reloads
				// the ad.
				new AdCloseHandler(activity).onAdClosed();
			}
		});
		activity.saveImage("ad", false);
		assertEquals(1, closed[0]);
		// Saving with ads shows the interstitial once, and after it closes a new one is loaded.
		assertTrue(activity.interstitial.isLoaded());
		activity.adsRemoved = true;
		activity.saveImage("ad", false);
		// Once ads are removed, saving shows no interstitial and only the saved toast.
		assertEquals(1, closed[0]);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Successfully saved"));
	}
}
