/*
 * Builds the Paint screen. onCreate loads the brush pictures before inflating the layout that
 * holds the PaintView, then wires each toolbar button to a tool or a dialog, starts loading an
 * interstitial ad, binds the billing service and shows the what's-new dialog once. Dialogs are
 * built on demand and hand their buttons to listener classes that receive this activity and the
 * views they change. While a selection, text or inserted picture waits for OK or Cancel, the
 * confirm panel stands in for the tool panel. Picked pictures, camera photos and purchase results
 * come back through onActivityResult.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorriza.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.zendetra.scratchpad.lorriza.billing.BillingHelper;
import net.zendetra.scratchpad.lorriza.billing.PurchaseListener;

/**
 * The Paint screen: the PaintView under a tool panel, and the dialogs that the listeners of this
 * package serve. Successor of the Draw screen (com.dorrilio.ProjectavishkarActivity).
 */
public class MainActivity extends Activity {

	// Request codes
	static final int PICK_CANVAS = 1;
	/**
	 * onActivityResult uses these codes to tell a picture that replaces the canvas (PICK_CANVAS)
	 * from one that is inserted for placing (PICK_INSERT).
	 */
	static final int PICK_INSERT = 2;
	/**
	 * A CAMERA result loads CameraHelper.lastPhotoPath as the canvas.
	 */
	static final int CAMERA = 101;
	/**
	 * PURCHASE is the request code passed to launchPurchaseFlow, and billing.handleActivityResult
	 * sees every result before the codes below are checked.
	 */
	static final int PURCHASE = 10001;

	// Tools
	static final int TOOL_MOVE = 0;
	static final int TOOL_PICKER = 1;
	static final int TOOL_PENCIL = 2;
	static final int TOOL_ERASER = 3;
	/**
	 * Tool ids go to PaintView.setTool as they stand. The brush and shape dialogs pass their own
	 * ids through setBrushType and setShapeType.
	 */
	static final int TOOL_SELECT = 39;
	static final int TOOL_FILL = 129;
	/**
	 * Set only when a picked picture is inserted.
	 */
	static final int TOOL_IMAGE = 152;

	PaintView paintView;
	boolean featuresUnlocked = false;
	/**
	 * saveImage reads this flag to decide whether to show the interstitial. Both flags start
	 * false.
	 */
	boolean adsRemoved = false;
	BillingHelper billing;
	/**
	 * Made as a field initializer, so it exists before onCreate runs.
	 */
	PurchaseListener purchaseListener = new QueryInventoryListener(this);
	/**
	 * BillingHelper reads this field through the ServiceSource at each call, so it sees the value
	 * at that moment, not the one at construction.
	 */
	IInAppBillingService billingService;
	BillingServiceConnection billingConnection;
	InterstitialAd interstitial;

	/** Colours and pattern ids being chosen in the colour dialog; 0 as index means no pattern. */
	int primaryColor = Color.BLACK;
	int secondaryColor = Color.WHITE;
	int primaryPaletteIndex = 0;
	int secondaryPaletteIndex = 0;
	/** Background colour for the next new canvas. */
	int highlightColor = Color.WHITE;
	/** True while the colour dialog edits the primary colour. */
	boolean colorChooserActive = true;

	LinearLayout toolPanel;
	LinearLayout confirmPanel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The PaintView reads the brush pictures when it is made.
		BrushAssets.load(getResources());
		// The layout is inflated only after BrushAssets.load, because the PaintView in it reads
		// the brush pictures when it is made.
		setContentView(R.layout.paint_main);
		paintView = (PaintView) findViewById(R.id.paint_view);
		toolPanel = (LinearLayout) findViewById(R.id.tool_panel);
		confirmPanel = (LinearLayout) findViewById(R.id.confirm_panel);

		// Plain tool buttons only set the tool and move the highlight. The brush and shape buttons
		// open dialogs instead.
		setToolButton(R.id.paint_move, TOOL_MOVE);
		setToolButton(R.id.paint_picker, TOOL_PICKER);
		setToolButton(R.id.paint_pencil, TOOL_PENCIL);
		setToolButton(R.id.paint_eraser, TOOL_ERASER);
		setToolButton(R.id.paint_fill, TOOL_FILL);
		findViewById(R.id.paint_select).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The selection button remembers the current tool, switches to TOOL_SELECT and
				// shows the confirm panel. There, OK crops to the selection and Cancel runs
				// dropPlaced.
				paintView.rememberTool();
				paintView.setTool(TOOL_SELECT);
				highlight((ImageButton) v);
				showConfirmPanel(new OnClickListener() {
					public void onClick(View v) {
						cropToSelection();
					}
				}, dropPlaced);
			}
		});
		findViewById(R.id.brush_select).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showBrushDialog();
			}
		});
		findViewById(R.id.shape_select).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showShapeDialog();
			}
		});
		findViewById(R.id.paint_text).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showTextDialog();
			}
		});
		findViewById(R.id.paint_color).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showColorDialog();
			}
		});
		findViewById(R.id.paint_size).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showSizeDialog();
			}
		});
		findViewById(R.id.paint_menu).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showMenuDialog();
			}
		});
		// Move, tool id 0, starts highlighted.
		highlight((ImageButton) findViewById(R.id.paint_move));

		// Ads
		interstitial = new InterstitialAd(this);
		interstitial.setAdListener(new AdCloseHandler(this));
		// The first ad starts loading now, so that saveImage can show it once isLoaded reports
		// true.
		loadAdRequest();

		// In-app billing
		billingConnection = new BillingServiceConnection(this);
		// The intent names its package as well as its action. Binding needs an explicit target on
		// newer Android versions.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		bind.setPackage("com.android.vending");
		// bound is false when no service answers the intent, for example on a device without the
		// Play Store.
		boolean bound = bindService(bind, billingConnection, Context.BIND_AUTO_CREATE);
		// The anonymous ServiceSource reads billingService each time it is asked, so the helper
		// picks up the service once the connection sets it.
		billing = new BillingHelper(this, new BillingHelper.ServiceSource() {
			public IInAppBillingService billingService() {
				return billingService;
			}
		});
		// Once bound, BillingServiceConnection runs the setup; with nothing to bind it is unavailable now.
		if (!bound) {
			billing.startSetup(new InAppSetupListener(this));
		}

		SharedPreferences settings = getSharedPreferences("PaintPrefs", MODE_PRIVATE);
		// What's new, on the first start only
		if (settings.getInt("my_first_time", 0) == 0) {
			NagDialog.showNagDialog(this);
			// commit writes synchronously, so the flag is stored before onCreate returns and the
			// dialog does not come back on the next start.
			settings.edit().putInt("my_first_time", 1).commit();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbindService(billingConnection);
	}

	private void setToolButton(final int id, final int tool) {
		findViewById(id).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				paintView.setTool(tool);
				highlight((ImageButton) v);
			}
		});
	}

	/**
	 * Tints the chosen tool button blue and clears the others. The tint belongs to the view, so it
	 * stays when the listeners give the brush or shape button a new picture.
	 */
	void highlight(ImageButton button) {
		for (int id : new int[] { R.id.paint_move, R.id.paint_picker, R.id.paint_pencil,
				R.id.paint_eraser, R.id.brush_select, R.id.shape_select, R.id.paint_fill,
				R.id.paint_text, R.id.paint_select }) {
			// A null tint list removes the tint, so of these nine buttons only the one passed in
			// ends up tinted.
			findViewById(id).setBackgroundTintList(null);
		}
		// MULTIPLY darkens the button's own background by the tint instead of painting over it.
		button.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
		button.setBackgroundTintList(ColorStateList.valueOf(0xFF9090FF));
	}

	/** Puts the confirm panel (OK, Cancel) in place of the tool panel. */
	void showConfirmPanel(OnClickListener ok, OnClickListener cancel) {
		findViewById(R.id.confirm_ok).setOnClickListener(ok);
		findViewById(R.id.confirm_cancel).setOnClickListener(cancel);
		// GONE takes the tool panel out of the layout, not just out of sight, so the confirm panel
		// can use its space.
		toolPanel.setVisibility(View.GONE);
		confirmPanel.setVisibility(View.VISIBLE);
	}

	/** Crops the canvas to the selected rectangle, then gives the tool panel back. */
	void cropToSelection() {
		// Cropping needs exactly two touch points, the corners of the selection. With any other
		// count the canvas stays as it is and only the panels switch back.
		if (paintView.touchPoints.size() == 2) {
			Vec2 from = paintView.touchPoints.get(0);
			Vec2 to = paintView.touchPoints.get(1);
			// Coordinates are truncated to whole pixels, so (10.7, 20.2) becomes (10, 20).
			paintView.cropCanvas((int) from.posX, (int) from.posY, (int) to.posX, (int) to.posY);
		}
		// The listener is called directly with a null view, so it must not rely on its argument.
		new PanelSwitchListener(this, confirmPanel, toolPanel).onClick(null);
	}

	void setBrushType(int type) {
		paintView.setTool(type);
		// A brush type also moves the highlight to the brush button. setShapeType leaves the
		// highlight to applyFilter.
		highlight((ImageButton) findViewById(R.id.brush_select));
	}

	void setShapeType(int type) {
		paintView.setTool(type);
	}

	/** Clears the highlight of every brush button of the brush dialog. */
	void clearBrushHighlights(Dialog dialog) {
		// Every id in BRUSH_BUTTONS must exist in the dialog's layout, or findViewById returns
		// null here.
		for (int id : BRUSH_BUTTONS) {
			dialog.findViewById(id).getBackground().clearColorFilter();
		}
	}

	/** Clears the shape dialog's highlights and highlights the toolbar's shape button. */
	static void applyFilter(MainActivity activity, Dialog dialog) {
		for (int id : SHAPE_BUTTONS) {
			dialog.findViewById(id).getBackground().clearColorFilter();
		}
		// The toolbar's shape button is highlighted, not the shape tapped in the dialog.
		activity.highlight((ImageButton) activity.findViewById(R.id.shape_select));
	}

	/**
	 * Index 0 is the normal brush, 1 the spray and 2 to 19 custom 1 to 18. showBrushDialog treats
	 * index 8, custom 7, onwards as add-ons.
	 */
	static final int[] BRUSH_BUTTONS = { R.id.brush_normal, R.id.brush_spray, R.id.brush_custom1,
			R.id.brush_custom2, R.id.brush_custom3, R.id.brush_custom4, R.id.brush_custom5,
			R.id.brush_custom6, R.id.brush_custom7, R.id.brush_custom8, R.id.brush_custom9,
			R.id.brush_custom10, R.id.brush_custom11, R.id.brush_custom12, R.id.brush_custom13,
			R.id.brush_custom14, R.id.brush_custom15, R.id.brush_custom16, R.id.brush_custom17,
			R.id.brush_custom18 };

	/** In the order ShapeSelectListener takes them. */
	static final int[] SHAPE_BUTTONS = { R.id.shape_line, R.id.shape_circle, R.id.shape_rectangle,
			R.id.shape_roundrect, R.id.shape_right, R.id.shape_isoceles, R.id.shape_pentagon,
			R.id.shape_hexagon, R.id.shape_arrow, R.id.shape_bezier, R.id.shape_heart, R.id.shape_star,
			R.id.shape_thunder, R.id.shape_shiny, R.id.shape_plus, R.id.shape_tree,
			R.id.shape_sweetheart, R.id.shape_drop, R.id.shape_moon, R.id.shape_flame };

	void showBrushDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.paint_brushes);
		dialog.setTitle("Set Brush Type");
		dialog.show();
		// Custom 7 to 18 are the add-on brushes.
		ArrayList<View> nonFree = new ArrayList<View>();
		// Runs from i = 8 (custom 7) to i = 19 (custom 18), which gives 12 add-on buttons.
		for (int i = 8; i < BRUSH_BUTTONS.length; i++) {
			nonFree.add(dialog.findViewById(BRUSH_BUTTONS[i]));
		}
		// One listener serves every brush button and is told which of them are add-ons.
		BrushPickerListener listener = new BrushPickerListener(this, dialog, nonFree);
		for (int id : BRUSH_BUTTONS) {
			dialog.findViewById(id).setOnClickListener(listener);
		}
	}

	void showShapeDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.paint_shapes);
		dialog.setTitle("Set Shape");
		dialog.show();
		ImageButton[] b = new ImageButton[SHAPE_BUTTONS.length];
		for (int i = 0; i < b.length; i++) {
			b[i] = (ImageButton) dialog.findViewById(SHAPE_BUTTONS[i]);
		}
		// b[0] to b[19] cover SHAPE_BUTTONS exactly, so adding a shape means changing both the
		// array and this call.
		ShapeSelectListener listener = new ShapeSelectListener(this, dialog, b[0], b[1], b[2], b[3],
				b[4], b[5], b[6], b[7], b[8], b[9], b[10], b[11], b[12], b[13], b[14], b[15], b[16],
				b[17], b[18], b[19]);
		for (ImageButton button : b) {
			button.setOnClickListener(listener);
		}
	}

	void showTextDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.text);
		dialog.setTitle("Add Text");
		dialog.show();
		// TextConfirmListener gets both panels, so it can switch them when the text is confirmed.
		dialog.findViewById(R.id.text_ok).setOnClickListener(
				new TextConfirmListener(this, dialog, confirmPanel, toolPanel));
		// The confirm buttons are set directly below, not through showConfirmPanel, so the panels
		// keep their current visibility for now.
		dialog.findViewById(R.id.text_cancel).setOnClickListener(new DismissDialogListener(this, dialog));
		// While the text is placed, OK commits it and Cancel drops it.
		findViewById(R.id.confirm_ok).setOnClickListener(new PanelSwitchListener(this, confirmPanel, toolPanel));
		findViewById(R.id.confirm_cancel).setOnClickListener(dropPlaced);
	}

	/** Cancel on the confirm panel: the selection box or placed text is dropped, not committed. */
	private final OnClickListener dropPlaced = new OnClickListener() {
		public void onClick(View v) {
			// Clears the overlay first, so that the dropped box or text leaves nothing on screen
			// when the panels switch back.
			paintView.overlayBitmap.eraseColor(0);
			new ClearAndSwitchListener(MainActivity.this, confirmPanel, toolPanel).onClick(v);
		}
	};

	void showColorDialog() {
		// The dialog starts from the PaintView's current colours and patterns each time, so
		// choices left unsaved last time are not kept.
		primaryColor = paintView.primaryColor;
		secondaryColor = paintView.secondaryColor;
		primaryPaletteIndex = paintView.primaryPattern;
		secondaryPaletteIndex = paintView.secondaryPattern;
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.paint_colors);
		dialog.setTitle("Choose Colour");
		dialog.show();
		View primaryView = dialog.findViewById(R.id.colorPrimary);
		View secondaryView = dialog.findViewById(R.id.colorSecondary);
		// showSwatch shows a tile when the pattern field holds a pattern id, and a plain colour
		// otherwise.
		showSwatch(primaryView, primaryColor, primaryPaletteIndex);
		showSwatch(secondaryView, secondaryColor, secondaryPaletteIndex);
		RadioButton primary = (RadioButton) dialog.findViewById(R.id.radioPrimary);
		primary.setOnCheckedChangeListener(new ColorToggleListener(this));
		primary.setChecked(true);
		// Also set directly, because setChecked fires the listener only when the checked state
		// actually changes.
		colorChooserActive = true;
		// palette[i] colours the swatch swatchIds[i]. Both arrays hold 15 entries, and
		// SwatchListener gets the same palette array.
		final int[] palette = { 0xFF9400D3, 0xFF4B0082, 0xFF0000DD, 0xFF00DD00, 0xFFFFFF00,
				0xFFFF7F00, 0xFFDD0000, 0xFFE514D9, 0xFFA7F3F4, 0xFFCBCB99, 0xFFFFFFFF, 0xFFCCCCCC,
				0xFF888888, 0xFF444444, 0xFF000000 };
		final int[] swatchIds = { R.id.pal_001, R.id.pal_002, R.id.pal_003, R.id.pal_004,
				R.id.pal_005, R.id.pal_006, R.id.pal_007, R.id.pal_008, R.id.pal_009, R.id.pal_010,
				R.id.pal_011, R.id.pal_012, R.id.pal_013, R.id.pal_014, R.id.pal_015 };
		ArrayList<View> swatches = new ArrayList<View>();
		for (int id : swatchIds) {
			swatches.add(dialog.findViewById(id));
		}
		SwatchListener swatchListener = new SwatchListener(this, swatches, primary, primaryView, palette, secondaryView);
		for (int i = 0; i < swatches.size(); i++) {
			swatches.get(i).setBackgroundColor(palette[i]);
			swatches.get(i).setOnClickListener(swatchListener);
		}
		final int[] patternIds = { R.id.pattern_01, R.id.pattern_02, R.id.pattern_03, R.id.pattern_04,
				R.id.pattern_05, R.id.pattern_06, R.id.pattern_07, R.id.pattern_08, R.id.pattern_09,
				R.id.pattern_10 };
		ArrayList<View> patterns = new ArrayList<View>();
		for (int id : patternIds) {
			patterns.add(dialog.findViewById(id));
		}
		PatternSwatchListener patternListener = new PatternSwatchListener(this, patterns, primary, primaryView, secondaryView);
		for (int i = 0; i < patterns.size(); i++) {
			// patternDrawables must already be filled by BrushAssets.load, in the order of
			// patternIds, so pattern view i shows tile i.
			patterns.get(i).setBackgroundResource(BrushAssets.patternDrawables.get(i));
			patterns.get(i).setOnClickListener(patternListener);
		}
		dialog.findViewById(R.id.edit_col).setOnClickListener(new ColorPickerOpener(this, primaryView, secondaryView));
		dialog.findViewById(R.id.select_col).setOnClickListener(new SaveSettingsListener(this, dialog));
	}

	/** Shows a colour, or the pattern tile when index is a pattern id. */
	private static void showSwatch(View view, int color, int index) {
		// The position found in PatternIds.patternIds picks the tile from patternDrawables, which
		// keeps that same order.
		int pattern = java.util.Arrays.asList(PatternIds.patternIds).indexOf(index);
		if (pattern >= 0) {
			view.setBackgroundResource(BrushAssets.patternDrawables.get(pattern));
		} else {
			view.setBackgroundColor(color);
		}
	}

	void showSizeDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.paint_size);
		dialog.setTitle("Set Size");
		dialog.show();
		SeekBar width = (SeekBar) dialog.findViewById(R.id.seekBarsize);
		// Progress is the stroke width less one, so a width of 8 shows as 7 and the bar spans
		// widths 1 to 51.
		width.setMax(50);
		width.setProgress((int) paintView.strokeWidth - 1);
		width.setOnSeekBarChangeListener(new StrokeWidthSeekListener(this));
		SeekBar opacity = (SeekBar) dialog.findViewById(R.id.seekBarOpacity);
		// The bar spans 0 to 255 and starts at paintView.opacity.
		opacity.setMax(255);
		opacity.setProgress(paintView.opacity);
		opacity.setOnSeekBarChangeListener(new OpacitySeekListener(this));
		dialog.findViewById(R.id.buttonsize).setOnClickListener(new CloseDialogListener(this, dialog));
	}

	void showPreferencesDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.paint_preferences);
		dialog.setTitle("Preferences");
		dialog.show();
		SeekBar offset = (SeekBar) dialog.findViewById(R.id.offsetseekbar);
		// The vertical offset bar spans 0 to 200 and starts at paintView.offsetY.
		offset.setMax(200);
		offset.setProgress(paintView.offsetY);
		offset.setOnSeekBarChangeListener(new SizeSeekListener(this));
		CheckBox orientation = (CheckBox) dialog.findViewById(R.id.checkBoxorientation);
		// Starts checked for any orientation other than portrait. OrientationOptionsListener reads
		// this box and the smoothing box when OK is pressed.
		orientation.setChecked(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);
		CheckBox smooth = (CheckBox) dialog.findViewById(R.id.checkBoxsmoothlines);
		smooth.setChecked(paintView.antiAlias);
		smooth.setOnCheckedChangeListener(new BooleanOptionListener(this));
		dialog.findViewById(R.id.pref_ok).setOnClickListener(
				new OrientationOptionsListener(this, orientation, smooth, dialog));
	}

	void showNewFileDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.paint_new_file);
		dialog.setTitle("New File");
		dialog.show();
		((TextView) dialog.findViewById(R.id.filename)).setText(paintView.title);
		// Progress holds the size less one, up to the 1280 pixels PaintView allows.
		SeekBar width = (SeekBar) dialog.findViewById(R.id.canvas_width);
		width.setMax(1279);
		// The listeners are attached before setProgress, so they also run for the starting sizes
		// whenever these differ from the bar's current value.
		width.setOnSeekBarChangeListener(new TextWidthSeekListener(this, dialog));
		width.setProgress(paintView.canvasWidth - 1);
		SeekBar height = (SeekBar) dialog.findViewById(R.id.canvas_height);
		height.setMax(1279);
		height.setOnSeekBarChangeListener(new HeightSeekListener(this, dialog));
		height.setProgress(paintView.canvasHeight - 1);
		((TextView) dialog.findViewById(R.id.width_text)).setText("" + paintView.canvasWidth);
		((TextView) dialog.findViewById(R.id.height_text)).setText("" + paintView.canvasHeight);
		View background = dialog.findViewById(R.id.edit_new);
		// The swatch shows the background colour the next new canvas will get.
		background.setBackgroundColor(highlightColor);
		background.setOnClickListener(new ColorPickerOpenListener(this, background));
		dialog.findViewById(R.id.new_camera).setOnClickListener(new ViewDismissListener(this, paintView, dialog));
		dialog.findViewById(R.id.okay).setOnClickListener(new CanvasSizeListener(this, dialog));
	}

	/** Asks whether to save first; mode 0 then opens the new-file dialog, mode 1 exits. */
	void showSaveNag(int mode) {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.save_dialog);
		dialog.show();
		// Yes and No both get mode, so the same follow-up runs whether the drawing is saved or
		// not.
		dialog.findViewById(R.id.save_yes).setOnClickListener(new ChoiceListener(this, dialog, mode));
		dialog.findViewById(R.id.save_no).setOnClickListener(new ExitDialogListener(this, dialog, mode));
	}

	/** The save dialog; mode 0 then opens the new-file dialog, mode 1 exits, others only save. */
	void showSaveFileDialog(int mode) {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.save_file);
		dialog.setTitle("Save File");
		dialog.show();
		((TextView) dialog.findViewById(R.id.savename)).setText(paintView.title);
		// The menu's Save passes mode 2, which only saves.
		dialog.findViewById(R.id.buttonsave).setOnClickListener(new SaveListener(this, dialog, mode));
	}

	void showMenuDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.paint_menu);
		dialog.setTitle("Menu");
		dialog.show();
		// Through menuItem, each item closes the menu before its action runs, so the next dialog
		// does not open over the menu.
		menuItem(dialog, R.id.menu_new, new Runnable() {
			public void run() {
				showSaveNag(0);
			}
		});
		menuItem(dialog, R.id.menu_open, new Runnable() {
			public void run() {
				pickPicture(PICK_CANVAS);
			}
		});
		menuItem(dialog, R.id.menu_insert, new Runnable() {
			public void run() {
				pickPicture(PICK_INSERT);
			}
		});
		menuItem(dialog, R.id.menu_save, new Runnable() {
			public void run() {
				showSaveFileDialog(2);
			}
		});
		menuItem(dialog, R.id.menu_undo, new Runnable() {
			public void run() {
				undo();
			}
		});
		menuItem(dialog, R.id.menu_redo, new Runnable() {
			public void run() {
				redo();
			}
		});
		menuItem(dialog, R.id.menu_effects, new Runnable() {
			public void run() {
				showEffectsDialog();
			}
		});
		menuItem(dialog, R.id.menu_preferences, new Runnable() {
			public void run() {
				showPreferencesDialog();
			}
		});
		menuItem(dialog, R.id.menu_whats_new, new Runnable() {
			public void run() {
				NagDialog.showNagDialog(MainActivity.this);
			}
		});
		// Upgrade has its own listener, not menuItem.
		dialog.findViewById(R.id.menu_upgrade).setOnClickListener(new MenuDismissListener(this, dialog));
	}

	private void menuItem(final Dialog dialog, int id, final Runnable action) {
		dialog.findViewById(id).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				action.run();
			}
		});
	}

	void pickPicture(int requestCode) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The chooser offers every app that returns an image. requestCode decides in
		// onActivityResult whether the picture replaces the canvas or is inserted.
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
	}

	void undo() {
		// The history returns the bitmap to show, which becomes the canvas. redo works the same
		// way with the other step.
		paintView.canvasBitmap = paintView.undo.stepForward(paintView.canvasBitmap, paintView);
		paintView.invalidate();
	}

	void redo() {
		paintView.canvasBitmap = paintView.undo.stepBack(paintView.canvasBitmap, paintView);
		paintView.invalidate();
	}

	/** Effect codes of PaintView.applyEffect, by button. */
	static final int[][] EFFECTS = { { R.id.effect_flip_hor, 1 }, { R.id.effect_flip_vert, 2 },
			{ R.id.effect_rotate_cw, 3 }, { R.id.effect_rotate_ccw, 4 }, { R.id.effect_grey, 6 },
			{ R.id.effect_invert, 7 }, { R.id.effect_grey_copy, 8 }, { R.id.effect_sepia, 9 },
			{ R.id.effect_emboss, 10 }, { R.id.effect_edges, 11 }, { R.id.effect_solarize, 12 },
			{ R.id.effect_threshold, 13 }, { R.id.effect_posterize, 14 }, { R.id.effect_blur_invert, 15 },
			{ R.id.effect_sharpen, 16 }, { R.id.effect_noise, 50 }, { R.id.effect_pixelate, 51 },
			{ R.id.effect_motion_blur, 58 }, { R.id.effect_gamma, 59 }, { R.id.effect_channels, 60 },
			{ R.id.effect_vignette, 61 } };

	void showEffectsDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.paint_effects);
		dialog.setTitle("Image Editing");
		dialog.show();
		// Each pair is a button id and its effect code. Because the loop variable is final, every
		// listener keeps its own pair.
		for (final int[] effect : EFFECTS) {
			dialog.findViewById(effect[0]).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The dialog closes before the effect runs.
					dialog.dismiss();
					paintView.applyEffect(effect[1]);
				}
			});
		}
		// Cancelling a preview clears it.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				// Setting bitmapPaint's filter to null and redrawing removes the preview. The
				// canvas bitmap is not touched here.
				paintView.bitmapPaint.setColorFilter(null);
				paintView.invalidate();
			}
		});
		dialog.findViewById(R.id.effect_resize_image).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Both resize buttons reuse this dialog with the dimension layout. With scale true
				// the image is resized, with false the canvas.
				showDimensions(dialog, "Resize image", true);
			}
		});
		dialog.findViewById(R.id.effect_resize_canvas).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDimensions(dialog, "Resize canvas", false);
			}
		});
		// Slider index: 0 hue, 1 saturation, 2 brightness, 3 contrast.
		adjuster(dialog, R.id.effect_hue, "Adjust Hue", 0);
		adjuster(dialog, R.id.effect_saturation, "Adjust Saturation", 1);
		adjuster(dialog, R.id.effect_brightness, "Adjust Brightness", 2);
		adjuster(dialog, R.id.effect_contrast, "Adjust Contrast", 3);
	}

	private void showDimensions(final Dialog dialog, String title, final boolean scale) {
		dialog.setTitle(title);
		// setContentView swaps the open dialog's layout in place, so the effect buttons set up
		// above are no longer on screen.
		dialog.setContentView(R.layout.dimension);
		final SeekBar width = (SeekBar) dialog.findViewById(R.id.dimension_canvas_width);
		final SeekBar height = (SeekBar) dialog.findViewById(R.id.dimension_canvas_height);
		final TextView widthText = (TextView) dialog.findViewById(R.id.dimension_width_text);
		final TextView heightText = (TextView) dialog.findViewById(R.id.dimension_height_text);
		// These bars hold the size itself, 0 to 1280, and start at the current canvas size, unlike
		// the new-file bars, which hold the size less one.
		width.setMax(1280);
		height.setMax(1280);
		width.setProgress(paintView.canvasWidth);
		height.setProgress(paintView.canvasHeight);
		widthText.setText("" + paintView.canvasWidth);
		heightText.setText("" + paintView.canvasHeight);
		width.setOnSeekBarChangeListener(new ProgressText(widthText));
		height.setOnSeekBarChangeListener(new ProgressText(heightText));
		dialog.findViewById(R.id.dimension_okay).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The dialog closes before the resize runs.
				dialog.dismiss();
				if (scale) {
					paintView.resizeCanvas(height.getProgress(), width.getProgress());
				} else {
					paintView.resizeWithBackground(width.getProgress(), height.getProgress());
				}
			}
		});
	}

	private void adjuster(final Dialog dialog, int buttonId, final String title, final int which) {
		dialog.findViewById(buttonId).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.setTitle(title);
				dialog.setContentView(R.layout.imp_scroll);
				final SeekBar scroll = (SeekBar) dialog.findViewById(R.id.imp_seek);
				// Hue runs 0 to 180; the others -100 to 100 around the middle of the bar.
				final int shift = which == 0 ? 0 : 100;
				// The hue bar spans 0 to 180 and starts at 0. The other bars span 0 to 200 and
				// start at 100, so a progress of 150 gives +50.
				scroll.setMax(which == 0 ? 180 : 200);
				scroll.setProgress(shift);
				scroll.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar s) {
					}

					public void onStartTrackingTouch(SeekBar s) {
					}

					public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
						// Each move previews only the chosen adjustment. For example, brightness
						// +30 gives {0, 0, 30, 0}.
						int[] v = values(which, progress - shift);
						paintView.setOverlayColorFilter(v[0], v[1], v[2], v[3]);
					}
				});
				dialog.findViewById(R.id.imp_button).setOnClickListener(new OnClickListener() {
					public void onClick(View b) {
						dialog.dismiss();
						// The preview filter is cleared before applyColorFilter runs with the
						// bar's final value.
						paintView.bitmapPaint.setColorFilter(null);
						int[] v = values(which, scroll.getProgress() - shift);
						paintView.applyColorFilter(v[0], v[1], v[2], v[3]);
					}
				});
			}
		});
	}

	/** Hue, saturation, brightness and contrast with only the one at index which set. */
	private static int[] values(int which, int value) {
		int[] v = new int[4];
		v[which] = value;
		return v;
	}

	/** Shows a seek bar's progress in a text view. */
	static class ProgressText implements OnSeekBarChangeListener {
		final TextView text;

		ProgressText(TextView text) {
			this.text = text;
		}

		public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
			// Shows the raw progress, which for the dimension bars is the size in pixels.
			text.setText("" + progress);
		}

		public void onStartTrackingTouch(SeekBar s) {
		}

		public void onStopTrackingTouch(SeekBar s) {
		}
	}

	void showPurchaseDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.paint_purchase);
		dialog.setTitle("Upgrade");
		dialog.show();
		// The ad-free and buy-all buttons each get their own listener, and Close only dismisses
		// the dialog.
		dialog.findViewById(R.id.buy_ad_free).setOnClickListener(new DismissAndRunListener(this, dialog));
		dialog.findViewById(R.id.buy_all).setOnClickListener(new DismissAndReloadListener(this, dialog));
		dialog.findViewById(R.id.buy_close).setOnClickListener(new CloseDialogListener(this, dialog));
	}

	void purchaseAdFree() {
		// The product id goes to the billing helper. Its result returns through onActivityResult,
		// where billing.handleActivityResult sees it first.
		billing.launchPurchaseFlow("dm_paint_adfree", PURCHASE, new PurchaseResultListener(this));
	}

	void purchaseFreeAll() {
		billing.launchPurchaseFlow("dm_free_all", PURCHASE, new PurchaseResultListener(this));
	}

	void loadAdRequest() {
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	/** Writes the canvas as PNG or JPEG to the "paint" folder, then shows an ad unless removed. */
	void saveImage(String filename, boolean jpeg) {
		// Pictures go to a "paint" folder at the root of shared external storage, not the app's
		// own files folder.
		File dir = new File(Environment.getExternalStorageDirectory(), "paint");
		dir.mkdirs();
		// A file with the same name is overwritten, because FileOutputStream truncates it.
		File file = new File(dir, filename + (jpeg ? ".jpg" : ".png"));
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 matters only for JPEG, since PNG is lossless and ignores it.
			paintView.canvasBitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// The title changes only after a successful write, so a failed save keeps the old
			// name.
			paintView.title = filename;
			Toast.makeText(this, "Successfully saved as " + file, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, "Input Output Error", Toast.LENGTH_SHORT).show();
		}
		// The ad is tried whether or not the save succeeded, and only if one has finished loading.
		if (!adsRemoved && interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly: the save nag, in mode 1, decides.
		showSaveNag(1);
	}

	// Volume down undoes, volume up redoes.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			undo();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			redo();
			return true;
		}
		// Other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Billing results are handled first. After that, any result other than RESULT_OK, such as
		// a cancelled pick, is ignored.
		if (billing.handleActivityResult(requestCode, resultCode, data) || resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == CAMERA) {
			// The camera has written the photo: the media scanner may now index it.
			CameraHelper.broadcastMediaScan(this);
			paintView.loadTemplate(CameraHelper.lastPhotoPath);
			paintView.invalidate();
		} else if (requestCode == PICK_CANVAS) {
			// getPath turns the content URI into a file path for loadTemplate.
			paintView.loadTemplate(getPath(data.getData()));
			paintView.invalidate();
		} else if (requestCode == PICK_INSERT) {
			// The picture is loaded, and the current tool is remembered before switching to
			// TOOL_IMAGE, as the selection button does.
			paintView.setimage(getPath(data.getData()));
			paintView.rememberTool();
			paintView.setTool(TOOL_IMAGE);
			// While the picture is placed, OK commits it and Cancel drops it.
			showConfirmPanel(new ClearCanvasListener(this, confirmPanel, toolPanel),
					new ClearBitmapAndSwitchListener(this, confirmPanel, toolPanel));
		}
	}

	/** The file path of a picked picture: the media store's, else the URI's own path. */
	String getPath(Uri uri) {
		// Asks the provider for the DATA column. A missing column, index -1, or an empty result
		// both fall through to the URI's own path.
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			try {
				int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column >= 0 && cursor.moveToFirst()) {
					return cursor.getString(column);
				}
			} finally {
				// Closed in finally, so the cursor is also released when a row is returned.
				cursor.close();
			}
		}
		// For a file URI this is the file's path. For a content URI it is only the path part of
		// the URI.
		return uri.getPath();
	}
}
