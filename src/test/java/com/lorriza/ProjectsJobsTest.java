/*
 * Robolectric tests that drive the project grid, the size chooser and the canvas screen through
 * real intents and results. Native graphics mode lets drawn bitmaps be read back pixel by pixel.
 * Each test seeds the project table through dao() and starts activities with Robolectric. It
 * passes intents from one screen to the next through the shadow's started-activity queue and
 * receiveResult, then checks pixels, extras and database rows. Canvas screens come from
 * startCanvas, which moves the main looper past the splash, and tests that cause saves wait for
 * backgroundCount to reach zero.
 */
package com.lorriza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paint.Ads;
import app.paint.Billing;
import app.paint.core.PaintEngine;
import app.paint.core.Project;
import app.paint.core.ProjectDao;
import app.paint.util.FileUtils;

import com.lorriza.core.AppDatabase;
import com.lorriza.ux.Size;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorriza.UserActions.drag;
import static com.lorriza.UserActions.idle;
import static com.lorriza.UserActions.touch;
import static org.robolectric.Shadows.shadowOf;

/** The Projects program's jobs, from ProjectsActivity, Size and MainActivity as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectsJobsTest {

	/**
	 * After each test the static instance field is read by reflection, closed when set and nulled,
	 * so the next test's getAppDatabase call does not get back this closed instance.
	 */
	@After
	public void closeDatabase() throws Exception {
		// getDeclaredField throws NoSuchFieldException if the field is renamed, which fails every
		// test at teardown.
		Field instance = AppDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		AppDatabase db = (AppDatabase) instance.get(null);
		if (db != null) db.close();
		// The field is static, so the receiver argument is null and only the second null is
		// stored.
		instance.set(null, null);
	}

	/**
	 * Every call goes through getAppDatabase with the application context, so within one test all
	 * rows land in the same instance that teardown later closes.
	 */
	private static ProjectDao dao() {
		return AppDatabase.Companion.getAppDatabase(RuntimeEnvironment.getApplication()).projectDao();
	}

	/**
	 * Writes a solid w by h picture into the app's files directory and returns the file saveBitmap
	 * reports; for example picture("one.png", 60, 40, Color.RED) gives a 60x40 all-red file.
	 */
	private static File picture(String name, int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return FileUtils.saveBitmap(RuntimeEnvironment.getApplication().getFilesDir(), b, name);
	}

	/** Starts the canvas screen and lets the five-second splash pass. */
	private static MainActivity startCanvas(Intent intent) {
		// setup() runs create, start and resume, but the canvas view only appears once the splash
		// delay has passed.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Moving the looper clock five seconds lets the delayed splash callback run, and idle()
		// then drains whatever that callback posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		idle();
		return activity;
	}

	private static PaintCanvas canvas(Activity activity) {
		// Returns null while the splash is still shown, because no view with this id is in the
		// content yet.
		return activity.findViewById(R.id.canvas);
	}

	/** The colour the canvas view shows at a point. */
	private static int shown(PaintCanvas view, int x, int y) {
		// Renders the view itself into an offscreen bitmap of the view's size, so scaling and
		// layer transparency are included; x and y must lie inside the view or getPixel throws.
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		return screen.getPixel(x, y);
	}

	/** Waits (at most 10 s) until the background saves are done. */
	private static void awaitSaves(MainActivity activity) throws InterruptedException {
		// Polls at most 1000 times at 10 ms, idling the looper each round so callbacks posted to
		// the main thread can lower backgroundCount; if it is still above zero the assertion
		// fails.
		for (int i = 0; i < 1000 && activity.backgroundCount > 0; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(0, activity.backgroundCount);
	}

	/**
	 * Builds the same extras the grid sends: id, canvas size, image path and the fixed name
	 * "Saved"; a null path is stored as a null string extra.
	 */
	private static Intent projectIntent(long id, int w, int h, String path) {
		return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("PROJECT_ID", id)
				.putExtra("WIDTH", w).putExtra("HEIGHT", h).putExtra("PROJECT_PATH", path)
				.putExtra("PROJECT_NAME", "Saved");
	}

	@Test
	public void gridShowsSavedProjectsInTwoColumnsAndATapOpensOneWithItsDrawing() throws Exception {
		File first = picture("one.png", 60, 40, Color.RED);
		// Blue is inserted before Red, yet Red is expected in the first cell, so the grid lists
		// the later row first.
		dao().insert(new Project(null, "Blue", 60, 40, picture("two.png", 60, 40, Color.BLUE).getPath(), true));
		long id = dao().insert(new Project(null, "Red", 60, 40, first.getPath(), true));
		ProjectsActivity activity = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
		idle();
		RecyclerView grid = activity.findViewById(R.id.projects_recycler);
		assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(2, grid.getChildCount());
		View item = grid.getChildAt(0);
		assertEquals("Red", ((TextView) item.findViewById(R.id.project_name)).getText().toString());
		assertNotNull(((ImageView) item.findViewById(R.id.project_thumbnail)).getDrawable());

		item.performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(id, open.getLongExtra("PROJECT_ID", 0));
		MainActivity canvasScreen = startCanvas(open);
		// Both the engine layer and the rendered view must be red at 30,20, the centre of the
		// 60x40 picture.
		assertEquals(Color.RED, canvas(canvasScreen).paintEngine.layer1Bitmap.getPixel(30, 20));
		assertEquals(Color.RED, shown(canvas(canvasScreen), 30, 20));
		// Ends only when backgroundCount is zero, before teardown closes the database.
		awaitSaves(canvasScreen);
	}

	@Test
	public void newProjectChoosesASizeMakesItsRowAndOpensTheCanvasAtThatSize() {
		ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
		projects.findViewById(R.id.newImg).performClick();
		Intent sizeRequest = shadowOf(projects).getNextStartedActivity();
		// The new-project button first asks Size for dimensions instead of opening the canvas.
		assertEquals(Size.class.getName(), sizeRequest.getComponent().getClassName());

		Size size = Robolectric.buildActivity(Size.class, sizeRequest).setup().get();
		idle();
		android.graphics.Point screen = new android.graphics.Point();
		size.getWindowManager().getDefaultDisplay().getSize(screen);
		EditText width = size.findViewById(R.id.size_width);
		EditText height = size.findViewById(R.id.size_height);
		// Size starts with both fields holding the default display size.
		assertEquals(String.valueOf(screen.x), width.getText().toString());
		assertEquals(String.valueOf(screen.y), height.getText().toString());
		ListView presets = size.findViewById(R.id.size_list);
		assertEquals(6, presets.getAdapter().getCount());
		// Preset 1 shows the screen width with a height of 600, and clicking it copies both
		// numbers into the fields.
		View banner = presets.getAdapter().getView(1, null, presets);
		assertEquals(screen.x + " x 600", ((TextView) banner.findViewById(R.id.size_resolution)).getText());
		presets.performItemClick(banner, 1, 1);
		assertEquals(String.valueOf(screen.x), width.getText().toString());
		assertEquals("600", height.getText().toString());
		height.setText("200");
		ConstraintLayout.LayoutParams preview =
				(ConstraintLayout.LayoutParams) size.findViewById(R.id.sizeCanvas).getLayoutParams();
		// Editing height alone updates the preview's ratio at once, as "width:height", here
		// screen.x + ":200".
		assertEquals(screen.x + ":200", preview.dimensionRatio);

		// 3000 is refused with a toast and an empty width is refused as invalid, while 2999 is
		// accepted and finishes with RESULT_OK.
		width.setText("3000");
		size.findViewById(R.id.create_new).performClick();
		assertEquals("Maximum allowed size is 3000", ShadowToast.getTextOfLatestToast());
		width.setText("");
		size.findViewById(R.id.create_new).performClick();
		assertEquals("Invalid Dimensions", ShadowToast.getTextOfLatestToast());
		assertFalse(size.isFinishing());
		width.setText("2999");
		size.findViewById(R.id.create_new).performClick();
		assertTrue(size.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(size).getResultCode());
		Intent result = shadowOf(size).getResultIntent();
		assertEquals(2999, result.getIntExtra("WIDTH", 0));

		// Handing Size's result back makes the grid insert a row named "Untitled Project" and
		// start the canvas at 2999 by 200.
		shadowOf(projects).receiveResult(sizeRequest, Activity.RESULT_OK, result);
		Intent open = shadowOf(projects).getNextStartedActivity();
		assertEquals(2999, open.getIntExtra("WIDTH", 0));
		assertEquals(200, open.getIntExtra("HEIGHT", 0));
		Project made = dao().get(open.getLongExtra("PROJECT_ID", 0));
		assertEquals(2999, made.width);
		assertEquals("Untitled Project", made.name);
		MainActivity canvasScreen = startCanvas(open);
		assertEquals(2999, canvas(canvasScreen).paintEngine.layer1Bitmap.getWidth());
		// The engine layer keeps the full 2999 width, while the view's own height is 200.
		assertEquals(200, canvas(canvasScreen).getHeight());
	}

	@Test
	public void importMakesAProjectFromThePictureAndItsCanvasShowsIt() throws Exception {
		File photo = picture("photo.png", 80, 50, Color.GREEN);
		ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
		projects.findViewById(R.id.importImg).performClick();
		Intent chooser = shadowOf(projects).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		shadowOf(projects).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The imported picture's canvas is started for a result, unlike the grid tap, which the
		// earlier test reads with getNextStartedActivity.
		Intent open = shadowOf(projects).getNextStartedActivityForResult().intent;
		// The new row takes the picture's width, 80 of 80x50.
		assertEquals(80, dao().get(open.getLongExtra("PROJECT_ID", 0)).width);
		MainActivity canvasScreen = startCanvas(open);
		// 40,25 is the centre of the 80x50 picture.
		assertEquals(Color.GREEN, shown(canvas(canvasScreen), 40, 25));

		// Back without drawing keeps the picture: the grid opens the project with it again.
		canvasScreen.onBackPressed();
		// The saves must finish before a new grid reads the rows again.
		awaitSaves(canvasScreen);
		projects = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
		idle();
		((RecyclerView) projects.findViewById(R.id.projects_recycler)).getChildAt(0).performClick();
		MainActivity reopened = startCanvas(shadowOf(projects).getNextStartedActivity());
		assertEquals(Color.GREEN, shown(canvas(reopened), 40, 25));
	}

	@Test
	public void canvasComesAfterTheSplashAndDrawsWithTheCurrentTool() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// At 4.9 s the canvas is still absent; the next 100 ms reaches the 5 s splash end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(canvas(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		idle();
		PaintCanvas view = canvas(activity);
		android.util.DisplayMetrics display = activity.getResources().getDisplayMetrics();
		// Without extras the canvas takes the display's pixel size.
		assertEquals(display.widthPixels, view.paintEngine.layer1Bitmap.getWidth());
		assertEquals(display.heightPixels, view.paintEngine.layer1Bitmap.getHeight());

		// The default tool draws black, and 100,50 lies on the line from 20,50 to 200,50.
		drag(view, 20, 50, 200, 50);
		assertEquals(Color.BLACK, view.paintEngine.layer1Bitmap.getPixel(100, 50));
		assertEquals(Color.BLACK, shown(view, 100, 50));
		// Laid out at half its size, the view shows the whole drawing at half its size.
		view.layout(0, 0, view.getWidth() / 2, view.getHeight() / 2);
		// With the view halved, drawing point 100,50 shows at view point 50,25.
		assertEquals(Color.BLACK, shown(view, 50, 25));

		// While the placing tool is current, layer 2 shows at layerTransparency (50%).
		view.paintEngine.layer2Bitmap.eraseColor(Color.RED);
		view.paintEngine.settings.setCurrentTool(28);
		// A red channel of 255 and green near 128 fit an even blend of red with white; the
		// tolerance of 2 covers rounding.
		int placed = shown(view, 10, 10);
		assertEquals(255, Color.red(placed));
		assertEquals(128, Color.green(placed), 2);
		view.paintEngine.settings.setCurrentTool(0);
		// Once tool 0 is current again, layer 2 shows fully opaque.
		assertEquals(Color.RED, shown(view, 10, 10));
	}

	@Test
	public void volumeKeysStepThePenWidthOncePerPressAndOtherKeysReachTheActivity() {
		// During the splash, back already asks to save and close.
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// During the splash the back press is consumed on down, and the screen is finishing after
		// up.
		assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());

		MainActivity activity = startCanvas(new Intent());
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		PaintEngine engine = canvas(activity).paintEngine;
		float width = engine.pen.getStrokeWidth();
		// Down and up are both consumed, yet the width rises by exactly 1 for the press.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(width + 1, engine.pen.getStrokeWidth(), 0);
		// Two down events take the width from width + 1 to width - 1, so each down steps it once.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(width - 1, engine.pen.getStrokeWidth(), 0);
	}

	/** Picks an entry of the canvas screen's options menu, checks its request code and delivers the result. */
	private static Intent choose(MainActivity activity, int item, int requestCode, int resultCode, Intent result) {
		// The platform action_bar id is looked up by name, since it is not in the app's R class.
		ViewGroup bar = activity.getWindow().getDecorView().findViewById(
				activity.getResources().getIdentifier("action_bar", "id", "android"));
		activity.openOptionsMenu();
		idle();
		// openOptionsMenu shows the overflow in the bar only when there is no permanent menu key,
		// which the menu test sets first.
		assertTrue(bar.isShown());
		ActionMenuView entries = null;
		for (int i = 0; i < bar.getChildCount(); i++) {
			// Keeps the last ActionMenuView child; with none, entries stays null and the next line
			// throws.
			if (bar.getChildAt(i) instanceof ActionMenuView) entries = (ActionMenuView) bar.getChildAt(i);
		}
		assertTrue(entries.isOverflowMenuShowing());
		// performIdentifierAction runs the entry as a tap would, and the activity it starts for a
		// result must carry the expected request code.
		assertTrue(entries.getMenu().performIdentifierAction(item, 0));
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		shadowOf(activity).receiveResult(started.intent, resultCode, result);
		idle();
		return started.intent;
	}

	@Test
	public void menuLoadsAPicturePlacesALayerResizesOrTellsNothingWasChosen() throws Exception {
		// A phone without a menu key: the entries are in the action bar's overflow.
		ShadowViewConfiguration.setHasPermanentMenuKey(false);
		// Id 0, 200 by 150 and no path give a blank canvas.
		MainActivity activity = startCanvas(projectIntent(0, 200, 150, null));
		// Focus applies the immersive flags, as the window does on a device; the bar stays.
		activity.onWindowFocusChanged(true);
		idle();
		assertTrue(activity.getActionBar().isShowing());
		PaintCanvas view = canvas(activity);
		PaintEngine engine = view.paintEngine;
		Uri small = Uri.fromFile(picture("small.png", 40, 30, Color.BLUE));

		Intent chooser = choose(activity, R.id.canvas_picture, 28, Activity.RESULT_OK, new Intent().setData(small));
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The 40x30 blue picture sits at the top left of the 200x150 layer, and 60,15 stays white,
		// so it is not stretched.
		assertEquals(Color.BLUE, engine.layer1Bitmap.getPixel(20, 15));
		assertEquals(Color.WHITE, engine.layer1Bitmap.getPixel(60, 15));

		choose(activity, R.id.canvas_layer, 45, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture("layer.png", 40, 30, Color.RED))));
		// Choosing a layer puts it on layer 2 and switches to tool 28, leaving layer 1 as it was.
		assertEquals(28, engine.settings.currentTool);
		assertEquals(Color.RED, engine.layer2Bitmap.getPixel(20, 15));
		assertEquals(Color.BLUE, engine.layer1Bitmap.getPixel(20, 15));
		drag(view, 10, 10, 110, 60);
		// The drag moves the layer by 100,50, so its point 20,20 lands at 120,70 on layer 1, layer
		// 2 is then cleared to 0 and tool 0 is current again.
		assertEquals(Color.RED, engine.layer1Bitmap.getPixel(120, 70));
		assertEquals(Color.BLUE, engine.layer1Bitmap.getPixel(20, 15));
		assertEquals(0, engine.layer2Bitmap.getPixel(120, 70));
		assertEquals(0, engine.settings.currentTool);

		Intent size = choose(activity, R.id.canvas_size, 999, Activity.RESULT_OK,
				new Intent().putExtra("WIDTH", 300).putExtra("HEIGHT", 100));
		assertEquals(Size.class.getName(), size.getComponent().getClassName());
		// Resizing to 300 by 100 sets both layers' size and keeps existing content such as the
		// blue at 20,15.
		assertEquals(300, engine.layer1Bitmap.getWidth());
		assertEquals(100, engine.layer2Bitmap.getHeight());
		assertEquals(Color.BLUE, engine.layer1Bitmap.getPixel(20, 15));

		choose(activity, R.id.canvas_picture, 28, Activity.RESULT_CANCELED, null);
		// A cancelled pick shows "Nothing was chosen." instead of changing the layers.
		AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Nothing was chosen.", shadowOf(told).getMessage().toString());
		told.dismiss();

		// A layer that is no picture is told so, and the next drag draws again.
		File notes = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
		java.nio.file.Files.write(notes.toPath(), "no picture".getBytes());
		// A text file that does not decode as a picture gets the same message in a new dialog, and
		// the following drag draws black with the default tool.
		choose(activity, R.id.canvas_layer, 45, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
		assertEquals("Nothing was chosen.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(told == ShadowAlertDialog.getLatestAlertDialog());
		drag(view, 150, 80, 250, 80);
		assertEquals(Color.BLACK, engine.layer1Bitmap.getPixel(200, 80));
	}

	@Test
	public void backWaitsForTheSavesThenClosesAndTheGridShowsTheDrawing() throws Exception {
		// An empty path stands for a project never saved yet.
		long id = dao().insert(new Project(null, "Untitled Project", 120, 90, "", true));
		MainActivity activity = startCanvas(projectIntent(id, 120, 90, null));
		drag(canvas(activity), 10, 45, 110, 45);
		// One drag counts one background save.
		assertEquals(1, activity.backgroundCount);
		activity.onBackPressed();
		Dialog saving = ShadowDialog.getLatestDialog();
		assertEquals("Saving Project Data. Please wait...",
				((TextView) saving.findViewById(android.R.id.message)).getText().toString());
		// Back shows the saving dialog and waits, so the screen is not finishing while a save is
		// counted.
		assertFalse(activity.isFinishing());
		awaitSaves(activity);
		// After the saves end, three more seconds of looper time let the close run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(activity.isFinishing());

		Project saved = dao().get(id);
		// The saved file at the row's path has black at 60,45, on the line from 10 to 110 at y 45.
		assertEquals(Color.BLACK, android.graphics.BitmapFactory.decodeFile(saved.path).getPixel(60, 45));
		ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
		idle();
		RecyclerView grid = projects.findViewById(R.id.projects_recycler);
		assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.project_thumbnail)).getDrawable());
	}

	@Test
	public void backClosesAfterThirtySecondsEvenWhileSavesAreCounted() {
		MainActivity activity = startCanvas(new Intent());
		// backgroundCount is set by hand with no save running, so only the time limit can close
		// the screen: not at 29 s, but at 30 s.
		activity.backgroundCount = 1;
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void billingAndAdsStartThroughTheirStandInsWithoutAPlayStore() {
		// Starting the canvas screen sets up billing and ads, the asserts read the fields they
		// leave, and the screen keeps running.
		MainActivity activity = startCanvas(new Intent());
		assertEquals(0, Billing.billingClient.a_4);
		assertFalse(Billing.billingClient.a());
		assertTrue(Billing.billingClient.d.b.b);
		assertTrue(Ads.mInterstitialAd.loaded);
		assertTrue(c.e.b.a.e.a.wm2.e().a_4.contains(NoOpListener.INSTANCE));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void syncDropsProjectsWhoseFileIsGone() {
		File kept = picture("kept.png", 10, 10, Color.RED);
		dao().insert(new Project(null, "Kept", 10, 10, kept.getPath(), true));
		// The "Gone" row points at a file that was never written, next to the kept one.
		dao().insert(new Project(null, "Gone", 10, 10, kept.getParent() + "/gone.png", true));
		dao().insert(new Project(null, "Never saved", 10, 10, "", true));
		// Sync removes only the row whose file is gone; the row with an empty path stays.
		FileUtils.syncProjects(RuntimeEnvironment.getApplication(), dao());
		List<Project> left = dao().getAll();
		assertEquals(2, left.size());
		// The two rows left come back newest first, the same order the grid shows.
		assertEquals("Never saved", left.get(0).name);
		assertEquals("Kept", left.get(1).name);
	}
}
