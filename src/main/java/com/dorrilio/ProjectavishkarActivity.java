/*
 * Runs a full-screen drawing screen. A DrawView fills the canvas holder, and every toolbar button,
 * menu item, hardware key and dialog here either sets that view's fields or calls its methods.
 * Tool buttons pass option codes to SetOption and mark the chosen button through set_selected;
 * brush and shape choices are also kept in pr_brush or pr_shape, so a later tap can return to
 * them. Image adjustments preview through imp_temp while a slider moves and are committed through
 * imp_set. Pictures come in from an edit intent at start-up or a gallery pick, both resolved
 * through getPath, and go out through save, which save_nag and open_save chain ahead of a new
 * canvas or finishing the activity. A ViewSwitcher flips between the drawing page and a help
 * WebView, and helpview records which of the two is showing.
 */
package com.dorrilio;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.lorriza.R;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.margaritov.preference.colorpicker.ColorPickerDialog;
import net.margaritov.preference.colorpicker.ColorPickerPanelView;

// Project Avishkar Activity
public class ProjectavishkarActivity extends Activity {

	// Options
	private static final int OPTION_MOVE = 0;
	private static final int OPTION_COLOR_SEL = 1;
	private static final int OPTION_PENCIL = 2;
	private static final int OPTION_ERASER = 3;
	/**
	 * Brush codes run from 4 to 11. set_brush stores the chosen code in drawView.pr_brush as well
	 * as passing it to SetOption, so show_brush can return to it later without reopening the brush
	 * dialog.
	 */
	private static final int OPTION_BRUSH_NORMAL = 4;
	private static final int OPTION_BRUSH_SPRAY = 5;
	private static final int OPTION_BRUSH_CUSTOM1 = 6;
	private static final int OPTION_BRUSH_CUSTOM2 = 7;
	private static final int OPTION_BRUSH_CUSTOM3 = 8;
	private static final int OPTION_BRUSH_CUSTOM4 = 9;
	private static final int OPTION_BRUSH_CUSTOM5 = 10;
	private static final int OPTION_BRUSH_CUSTOM6 = 11;
	/**
	 * Shape codes run from 17 to 28. set_shape stores the chosen code in drawView.pr_shape, so
	 * show_shape can reselect the last shape straight from the toolbar.
	 */
	private static final int OPTION_LINE = 17;
	private static final int OPTION_CIRCLE = 18;
	private static final int OPTION_RECTANGLE = 19;
	private static final int OPTION_ROUNDRECT = 20;
	private static final int OPTION_RIGHT = 21;
	private static final int OPTION_ISOCELES = 22;
	private static final int OPTION_PENTAGON = 23;
	private static final int OPTION_HEXAGON = 24;
	private static final int OPTION_STAR = 25;
	private static final int OPTION_HEART = 26;
	private static final int OPTION_ARROW = 27;
	private static final int OPTION_BEZIER = 28;
	/**
	 * Flood fill is chosen directly by its toolbar button in onCreate. Unlike brushes and shapes,
	 * it is not remembered in a separate field.
	 */
	private static final int OPTION_FLOODFILL = 29;

	// Variables
	DrawView drawView;
	/**
	 * showNext moves from the drawing page to the help WebView, and showPrevious moves back. Both
	 * the help menu item and the image toolbox's learn-more button call showNext.
	 */
	ViewSwitcher switcher;
	boolean backPressed = false;
	/**
	 * True only while the help page is showing. It is set together with every showNext call and
	 * cleared when onBackPressed returns to the canvas.
	 */
	boolean helpview = false;
	/**
	 * Pending colours from the colour dialog. Palette taps and the picker write these, and the
	 * Select button hands selected_prim to setColor and selected_sec to setBgColor.
	 */
	int selected_prim;
	int selected_sec;
	/**
	 * Background colour for the next New File canvas. Because it is a field, the last picked value
	 * carries over between New File dialogs; it starts at white.
	 */
	int my_new_color = Color.WHITE;
	/**
	 * Tracks the primary radio button, so the Edit button knows which pending colour to open in
	 * the picker. show_color sets it back to true each time the dialog opens.
	 */
	boolean primary_selected = true;
	/**
	 * When true, show_color reloads both pending colours from the view's pen and eraser colours.
	 * When false, it skips that reload once and sets the flag back to true.
	 */
	boolean reload = true;
	/**
	 * Loop counter shared by the loops in showNAG and show_color, rather than a local variable in
	 * each.
	 */
	int i;
	// Default variables for intent
	private static final int SELECT_PICTURE = 1;
	/**
	 * File path handed to drawView.load. It comes from getPath, or from the URI's own path kept in
	 * filemanagerstring when getPath finds nothing.
	 */
	private String selectedImagePath;
	private String filemanagerstring;

	// Hardware keys: volume rocker for undo/redo, menu key opens options
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume down undoes and volume up redoes one step on the canvas. Menu opens the options
		// menu, and every other key goes to the default handler.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			drawView.undo();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			drawView.redo();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Configuration config = getResources().getConfiguration();
			// Screen size classes above large are the extra-large class. The layout is reported as
			// large only while the options menu opens, then the saved value is put back so
			// later readers of this shared Configuration object see the real size. The temporary
			// value replaces every screenLayout bit, not only the size bits.
			if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
				// Specify that we are tablet and run command
				int originalScreenLayout = config.screenLayout;
				config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
				super.openOptionsMenu();
				config.screenLayout = originalScreenLayout;
			} else
				super.openOptionsMenu();
		} else {
			super.onKeyDown(keyCode, event);
		}
		// Returning true for every key, including those passed to super, reports each key as
		// handled whatever the default handler decided.
		return true;
	}
	
	// Back pressed
	public void onBackPressed()
	{
		// With help visible, back only returns to the drawing page. Otherwise it asks about saving
		// with code 1, so the activity finishes after the user saves or declines.
		if(helpview)
		{
			switcher.showPrevious();
			helpview=false;
		}
		else
		{save_nag(1);	
		backPressed = true;}
	}

	// What's New dialog box
	private void showNAG() {
		// Each string becomes one TextView row in the dialog's nag_layout, in array order. The
		// dialog is shown before the rows are added, so rows are appended to a dialog that is
		// already visible.
		String[] nag = {
				"Enhanced color pallete",
				"Landscape mode preference",
				"Support for flip, rotate, resize",
				"Can undo/redo with volume rocker",
				"New added filters (More in paid version)",
				"New brushes with advanced filters like emboss and glow added(Paid version only)",
				"Background color choice when selecting canvas",
				"Textured background for enhanced transparency support",
				"Enhanced layouts to support landscape mode",
				"Can edit files directly",
				"Enhanced eraser with complete support for transparency",
				"Updated help", "Developer link added",
				"Your positive reviews will support future developments :)" };
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.nag);
		dialog.setTitle("What's new");
		dialog.show();
		LinearLayout nag_lay = (LinearLayout) dialog.findViewById(R.id.nag_layout);
		// Uses the shared field i as its counter. Every row gets full width and wrapped height.
		for (i = 0; i < nag.length; i++) {
			TextView valueTV = new TextView(this);
			valueTV.setText(nag[i]);
			valueTV.setId(5);
			valueTV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			nag_lay.addView(valueTV);
		}
	}

	// Unset brush filters
	private void unset_all_brush_filters(Dialog dialog) {
		// Clears the colour filter from the background of all eight brush buttons in the given
		// dialog. The brush handlers call it after dismissing the dialog and just before
		// set_brush.
		ImageButton normal = (ImageButton) dialog.findViewById(R.id.brush_normal);
		ImageButton spray = (ImageButton) dialog.findViewById(R.id.brush_spray);
		ImageButton custom1 = (ImageButton) dialog.findViewById(R.id.brush_custom1);
		ImageButton custom2 = (ImageButton) dialog.findViewById(R.id.brush_custom2);
		ImageButton custom3 = (ImageButton) dialog.findViewById(R.id.brush_custom3);
		ImageButton custom4 = (ImageButton) dialog.findViewById(R.id.brush_custom4);
		ImageButton custom5 = (ImageButton) dialog.findViewById(R.id.brush_custom5);
		ImageButton custom6 = (ImageButton) dialog.findViewById(R.id.brush_custom6);
		normal.getBackground().clearColorFilter();
		spray.getBackground().clearColorFilter();
		custom1.getBackground().clearColorFilter();
		custom2.getBackground().clearColorFilter();
		custom3.getBackground().clearColorFilter();
		custom4.getBackground().clearColorFilter();
		custom5.getBackground().clearColorFilter();
		custom6.getBackground().clearColorFilter();
	}

	// Unset shape filters
	private void unset_all_shape_filters(Dialog dialog) {

		// Same as unset_all_brush_filters, but for the twelve shape buttons of the shapes dialog.
		ImageButton line = (ImageButton) dialog.findViewById(R.id.shape_line);
		ImageButton circle = (ImageButton) dialog.findViewById(R.id.shape_circle);
		ImageButton rectangle = (ImageButton) dialog.findViewById(R.id.shape_rectangle);
		ImageButton roundrect = (ImageButton) dialog.findViewById(R.id.shape_roundrect);
		ImageButton right = (ImageButton) dialog.findViewById(R.id.shape_right);
		ImageButton isoceles = (ImageButton) dialog.findViewById(R.id.shape_isoceles);
		ImageButton pentagon = (ImageButton) dialog.findViewById(R.id.shape_pentagon);
		ImageButton hexagon = (ImageButton) dialog.findViewById(R.id.shape_hexagon);
		ImageButton arrow = (ImageButton) dialog.findViewById(R.id.shape_arrow);
		ImageButton bezier = (ImageButton) dialog.findViewById(R.id.shape_bezier);
		ImageButton heart = (ImageButton) dialog.findViewById(R.id.shape_heart);
		ImageButton star = (ImageButton) dialog.findViewById(R.id.shape_star);
		line.getBackground().clearColorFilter();
		circle.getBackground().clearColorFilter();
		rectangle.getBackground().clearColorFilter();
		roundrect.getBackground().clearColorFilter();
		right.getBackground().clearColorFilter();
		isoceles.getBackground().clearColorFilter();
		pentagon.getBackground().clearColorFilter();
		hexagon.getBackground().clearColorFilter();
		arrow.getBackground().clearColorFilter();
		bezier.getBackground().clearColorFilter();
		heart.getBackground().clearColorFilter();
		star.getBackground().clearColorFilter();

	}

	// Highlight the selected tool button on the main page
	void set_selected(ImageButton button) {
		// Clears the tint from all eight toolbar tool buttons, then tints only the button passed
		// in, so exactly one of them looks selected. A button outside these eight would be tinted
		// while all eight tools appear unselected.
		ImageButton hand = (ImageButton) findViewById(R.id.ImageButton00);
		ImageButton pencil = (ImageButton) findViewById(R.id.ImageButton01);
		ImageButton eraser = (ImageButton) findViewById(R.id.imageButton2);
		ImageButton brushes = (ImageButton) findViewById(R.id.brush_select);
		ImageButton shapes = (ImageButton) findViewById(R.id.shape_select);
		ImageButton fill = (ImageButton) findViewById(R.id.button_floodfill);
		ImageButton picker = (ImageButton) findViewById(R.id.button_picker);
		ImageButton text = (ImageButton) findViewById(R.id.text);
		hand.getBackground().clearColorFilter();
		pencil.getBackground().clearColorFilter();
		eraser.getBackground().clearColorFilter();
		brushes.getBackground().clearColorFilter();
		shapes.getBackground().clearColorFilter();
		fill.getBackground().clearColorFilter();
		picker.getBackground().clearColorFilter();
		text.getBackground().clearColorFilter();
		// LightingColorFilter multiplies each channel by the first colour and adds the second.
		// Multiplying by white keeps the icon's own colours, so only the added value tints it. The
		// filter is attached to the current background drawable, so setting a new background
		// afterwards drops the highlight.
		button.getBackground().setColorFilter(
				new LightingColorFilter(Color.WHITE, 0xFF000077));
	}

	// On create!!!
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds the screen, loads an image if the activity was launched to edit one, shows the
		// What's new dialog once, and wires the toolbox, flood-fill, brush and shape buttons.
		super.onCreate(savedInstanceState);
		// Maximize app
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to be called before setContentView. That is why the title is
		// removed here, ahead of inflating the main layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set main view
		setContentView(R.layout.main);
		switcher = (ViewSwitcher) findViewById(R.id.profileSwitcher);
		LinearLayout canvasHolder = (LinearLayout) findViewById(R.id.linearLayout1);
		// The DrawView is created in code and added to the linearLayout1 holder, rather than being
		// declared in the layout file.
		drawView = new DrawView(this);
		canvasHolder.addView(drawView);
		// Get dimensions
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// The display's pixel size becomes the starting canvas size. Both fields are set before
		// the first Reset, which starts the canvas with white.
		drawView.CANVAS_WIDTH = displaymetrics.widthPixels;
		drawView.CANVAS_HEIGHT = displaymetrics.heightPixels;
		drawView.requestFocus();
		drawView.Reset(Color.WHITE);
		// AdView
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// Loads an ad into the banner view declared in the main layout.
		adView.loadAd(new AdRequest());
		// Define buttons
		ImageButton paint = (ImageButton) findViewById(R.id.brush_select);
		ImageButton shapes = (ImageButton) findViewById(R.id.shape_select);
		ImageButton imp = (ImageButton) findViewById(R.id.ImageButtonimp);
		final ImageButton bucket = (ImageButton) findViewById(R.id.button_floodfill);

		// Load intent
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		// Only an ACTION_EDIT launch with an image MIME type and a data URI loads a picture. Any
		// other launch keeps the blank white canvas.
		if (Intent.ACTION_EDIT.equals(action) && type != null) {
			if (type.startsWith("image/")) {
				Uri selectedImageUri = intent.getData();
				if (selectedImageUri != null) {
					filemanagerstring = selectedImageUri.getPath();
					// getPath asks the media provider for a file path. When that yields null, the
					// URI's own path is used as is.
					selectedImagePath = getPath(selectedImageUri);
					if (selectedImagePath == null) {
						selectedImagePath = filemanagerstring;
					}
					drawView.load(selectedImagePath);
				}
			}
		}

		// my_first_time reads 0 when the key has never been written. The dialog is therefore shown
		// once, and then 6 is stored; commit writes the preference synchronously.
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// What's new in this version
		if (settings.getInt("my_first_time", 0) == 0) {
			showNAG();
			// Set new version
			settings.edit().putInt("my_first_time", 6).commit();
		}

		// Image manipulation
		// React to user clicking image manipulation button
		imp.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The toolbox dialog is reused: effect buttons act and dismiss it, while resize
				// and adjustment buttons replace its content with another layout. Its title and
				// cancel listener therefore carry over to those later pages.
				backPressed = false;
				final Dialog dialog = new Dialog(ProjectavishkarActivity.this);
				dialog.setContentView(R.layout.imageprocessing);
				dialog.setTitle("Image Editing Toolbox");
				dialog.show();
				ImageButton brightness = (ImageButton) dialog
						.findViewById(R.id.imp_brightness);
				ImageButton contrast = (ImageButton) dialog
						.findViewById(R.id.imp_contrast);
				ImageButton saturation = (ImageButton) dialog
						.findViewById(R.id.imp_saturation);
				ImageButton hue = (ImageButton) dialog.findViewById(R.id.imp_hue);
				ImageButton flip_hor = (ImageButton) dialog.findViewById(R.id.imp_flip_hor);
				ImageButton flip_ver = (ImageButton) dialog.findViewById(R.id.imp_flip_vert);
				ImageButton rotate_clock = (ImageButton) dialog.findViewById(R.id.imp_rotate_hor);
				ImageButton rotate_anti = (ImageButton) dialog.findViewById(R.id.imp_rotate_ver);
				ImageButton img_resize = (ImageButton) dialog.findViewById(R.id.imp_img_resize);
				ImageButton canvas_resize = (ImageButton) dialog.findViewById(R.id.imp_canvas_resize);
				ImageButton invert = (ImageButton) dialog.findViewById(R.id.imp_invert);
				ImageButton grey = (ImageButton) dialog.findViewById(R.id.imp_greyscale);
				Button learn_more = (Button)
				dialog.findViewById(R.id.filter_more);
				learn_more.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
				// Closes the toolbox and opens the help page on the image-editing topic. Setting
				// helpview lets back return to the canvas.
				dialog.dismiss();
				switcher.showNext();
				((WebView)
				findViewById(R.id.webView1)).loadUrl("file:///android_asset/help/image_edit.htm");
				helpview=true;
				}
				});
				invert.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Invert, greyscale, both flips and both rotations pass their effect
						// constant to jh_imp and close the dialog at once, with no preview step.
						drawView.jh_imp(drawView.EFFECT_INVERT);
						dialog.dismiss();
					}
				});
				grey.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						drawView.jh_imp(drawView.EFFECT_GREYSCALE);
						dialog.dismiss();
					}
				});

				flip_hor.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						drawView.jh_imp(drawView.EFFECT_FLIP_HORIZ);
						dialog.dismiss();
					}
				});
				flip_ver.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						drawView.jh_imp(drawView.EFFECT_FLIP_VERT);
						dialog.dismiss();
					}
				});
				rotate_clock.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						drawView.jh_imp(drawView.EFFECT_ROTATECL);
						dialog.dismiss();
					}
				});
				rotate_anti.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						drawView.jh_imp(drawView.EFFECT_ROTATECO);
						dialog.dismiss();
					}
				});
				// Cancelling any page of this dialog, including a slider page left without
				// pressing its button, removes paint2's colour filter and asks the view to redraw.
				dialog.setOnCancelListener(new OnCancelListener() {
					public void onCancel(DialogInterface arg0) {
						drawView.paint2.setColorFilter(null);
						drawView.invalidate();
					}
				});
				canvas_resize.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						// Replaces the toolbox content with the dimension layout. Both sliders run
						// from 0 to the view's maximum and start at the current canvas size, and
						// the labels echo each value as it moves.
						dialog.setTitle("Resize canvas");
						dialog.setContentView(R.layout.dimension);
						dialog.show();
						Button b = (Button) dialog.findViewById(R.id.dimension_okay);
						final SeekBar width = (SeekBar) dialog.findViewById(R.id.dimension_canvas_width);
						final SeekBar height = (SeekBar) dialog.findViewById(R.id.dimension_canvas_height);
						final TextView width_text = (TextView) dialog.findViewById(R.id.dimension_width_text);
						final TextView height_text = (TextView) dialog.findViewById(R.id.dimension_height_text);
						width.setMax(drawView.MAX_CANVAS_WIDTH);
						height.setMax(drawView.MAX_CANVAS_HEIGHT);
						width.setProgress(drawView.CANVAS_WIDTH);
						height.setProgress(drawView.CANVAS_HEIGHT);
						width_text.setText("" + drawView.CANVAS_WIDTH);
						height_text.setText("" + drawView.CANVAS_HEIGHT);

						width.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onStopTrackingTouch(SeekBar seekBar) {
									}

									public void onStartTrackingTouch(	SeekBar seekBar) {
									}

									public void onProgressChanged(SeekBar seekBar,
											int progress, boolean fromUser) {
										width_text.setText("" + progress);
									}
								});

						height.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								height_text.setText("" + progress);
							}
						});
						b.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								// On okay, the new width and height go to resize_canvas, then
								// update_current and invalidate run before the dialog closes.
								drawView.resize_canvas(width.getProgress(),	height.getProgress());
								drawView.update_current();
								drawView.invalidate();
								dialog.dismiss();
							}
						});
					}

				});

				img_resize.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						// Uses the same slider page and ranges as the canvas resize. Here the okay
						// button calls resize_image and then closes the dialog.
						dialog.setTitle("Resize image");
						dialog.setContentView(R.layout.dimension);
						dialog.show();
						Button b = (Button) dialog.findViewById(R.id.dimension_okay);
						final SeekBar width = (SeekBar) dialog.findViewById(R.id.dimension_canvas_width);
						final SeekBar height = (SeekBar) dialog.findViewById(R.id.dimension_canvas_height);
						final TextView width_text = (TextView) dialog.findViewById(R.id.dimension_width_text);
						final TextView height_text = (TextView) dialog.findViewById(R.id.dimension_height_text);
						width.setMax(drawView.MAX_CANVAS_WIDTH);
						height.setMax(drawView.MAX_CANVAS_HEIGHT);
						width.setProgress(drawView.CANVAS_WIDTH);
						height.setProgress(drawView.CANVAS_HEIGHT);
						width_text.setText("" + drawView.CANVAS_WIDTH);
						height_text.setText("" + drawView.CANVAS_HEIGHT);
						width.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onStopTrackingTouch(SeekBar seekBar) {
									}

									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									public void onProgressChanged(SeekBar seekBar,
											int progress, boolean fromUser) {
										width_text.setText("" + progress);
									}
								});

						height.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onStopTrackingTouch(SeekBar seekBar) {
									}

									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									public void onProgressChanged(SeekBar seekBar,
											int progress, boolean fromUser) {
										height_text.setText("" + progress);
									}
								});
						b.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								drawView.resize_image(height.getProgress(), width.getProgress());
								dialog.dismiss();
							}
						});
					}
				});

				brightness.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						dialog.setTitle("Adjust Brightness");
						dialog.setContentView(R.layout.imp_scroll);
						dialog.show();
						Button b = (Button) dialog.findViewById(R.id.imp_button);
						final SeekBar scroll = (SeekBar) dialog.findViewById(R.id.imp_seek);
						// The slider spans 0 to 200 and starts at 100. Subtracting 100 gives a
						// signed amount from -100 to 100, with 0 meaning no change; for example,
						// progress 150 passes 50 and progress 30 passes -70.
						scroll.setMax(200);
						scroll.setProgress(100);
						scroll.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							public void onStopTrackingTouch(SeekBar arg0) {
							}

							public void onStartTrackingTouch( SeekBar arg0) {
							}

							public void onProgressChanged(SeekBar arg0,
									int arg1, boolean arg2) {
								// Each slider movement previews the value through imp_temp, with
								// the other three arguments held at zero.
								drawView.imp_temp(scroll.getProgress()-100, 0, 0,
										0);
							}
						});
						b.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								dialog.dismiss();
								// The okay button commits the final value through imp_set, in the
								// same argument slot the preview used.
								drawView.imp_set(scroll.getProgress()-100, 0, 0, 0);
							}
						});
					}
				});
				contrast.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						dialog.setTitle("Adjust Contrast");
						dialog.setContentView(R.layout.imp_scroll);
						dialog.show();
						Button b = (Button) dialog.findViewById(R.id.imp_button);
						final SeekBar scroll = (SeekBar) dialog.findViewById(R.id.imp_seek);
						// Contrast uses the same -100 to 100 mapping as brightness, passed as the
						// second argument.
						scroll.setMax(200);
						scroll.setProgress(100);
						scroll.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									public void onStartTrackingTouch(SeekBar arg0) {
									}

									public void onProgressChanged(SeekBar arg0,
											int arg1, boolean arg2) {
										drawView.imp_temp(0, scroll.getProgress()-100, 0, 0);
									}
								});
						b.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								dialog.dismiss();
								drawView.imp_set(0, scroll.getProgress()-100, 0, 0);
							}
						});
					}
				});

				saturation.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						dialog.setTitle("Adjust Saturation");
						dialog.setContentView(R.layout.imp_scroll);
						dialog.show();
						Button b = (Button) dialog.findViewById(R.id.imp_button);
						final SeekBar scroll = (SeekBar) dialog.findViewById(R.id.imp_seek);
						// Saturation uses the same -100 to 100 mapping, passed as the third
						// argument.
						scroll.setMax(200);
						scroll.setProgress(100);
						scroll.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									public void onStartTrackingTouch(SeekBar arg0) {
									}

									public void onProgressChanged(SeekBar arg0,
											int arg1, boolean arg2) {
										drawView.imp_temp(0, 0, scroll.getProgress()-100, 0);
									}
								});
						b.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								dialog.dismiss();
								drawView.imp_set(0, 0, scroll.getProgress()-100, 0);
							}
						});
					}
				});

				hue.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						dialog.setTitle("Adjust Hue");
						dialog.setContentView(R.layout.imp_scroll);
						dialog.show();
						Button b = (Button) dialog.findViewById(R.id.imp_button);
						final SeekBar scroll = (SeekBar) dialog.findViewById(R.id.imp_seek);
						// Hue has no offset. The slider runs from 0 to 180, starts at 0, and
						// passes its raw value as the fourth argument.
						scroll.setMax(180);
						scroll.setProgress(0);
						scroll.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									public void onStartTrackingTouch(SeekBar arg0) {
									}

									public void onProgressChanged(SeekBar arg0,
											int arg1, boolean arg2) {
										drawView.imp_temp(0, 0, 0, scroll.getProgress());
									}
								});
						b.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								dialog.dismiss();
								drawView.imp_set(0, 0, 0, scroll.getProgress());
							}
						});
					}
				});
			}
		});
		bucket.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Selects flood fill and highlights the bucket button.
				drawView.SetOption(OPTION_FLOODFILL);
				set_selected(bucket);
			}
		});

		paint.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				backPressed = false;
				// custom dialog
				final Dialog dialog = new Dialog(ProjectavishkarActivity.this);
				dialog.setContentView(R.layout.brushes);
				dialog.setTitle("Set Brush Type");
				dialog.show();
				ImageButton normal = (ImageButton) dialog.findViewById(R.id.brush_normal);
				ImageButton spray = (ImageButton) dialog.findViewById(R.id.brush_spray);
				ImageButton custom1 = (ImageButton) dialog.findViewById(R.id.brush_custom1);
				ImageButton custom2 = (ImageButton) dialog.findViewById(R.id.brush_custom2);
				ImageButton custom3 = (ImageButton) dialog.findViewById(R.id.brush_custom3);
				ImageButton custom4 = (ImageButton) dialog.findViewById(R.id.brush_custom4);
				ImageButton custom5 = (ImageButton) dialog.findViewById(R.id.brush_custom5);
				ImageButton custom6 = (ImageButton) dialog.findViewById(R.id.brush_custom6);
				normal.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton brush = (ImageButton) findViewById(R.id.brush_select);
						// The icon is replaced before set_brush runs, because set_selected tints
						// whatever background is current. Swapping the icon afterwards would drop
						// the highlight.
						brush.setBackgroundResource(R.drawable.brush);
						unset_all_brush_filters(dialog);
						set_brush(OPTION_BRUSH_NORMAL);
					}
				});
				spray.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton brush = (ImageButton) findViewById(R.id.brush_select);
						brush.setBackgroundResource(R.drawable.spray);
						unset_all_brush_filters(dialog);
						set_brush(OPTION_BRUSH_SPRAY);
					}
				});
				custom1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton brush = (ImageButton) findViewById(R.id.brush_select);
						brush.setBackgroundResource(R.drawable.brush_custom_one_d);
						unset_all_brush_filters(dialog);						
						set_brush(OPTION_BRUSH_CUSTOM1);
					}
				});
				custom2.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton brush = (ImageButton) findViewById(R.id.brush_select);
						brush.setBackgroundResource(R.drawable.brush_custom_two_d);
						unset_all_brush_filters(dialog);
						set_brush(OPTION_BRUSH_CUSTOM2);
					}
				});
				custom3.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton brush = (ImageButton) findViewById(R.id.brush_select);
						brush.setBackgroundResource(R.drawable.brush_custom_three_d);
						unset_all_brush_filters(dialog);
						set_brush(OPTION_BRUSH_CUSTOM3);
					}
				});
				custom4.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton brush = (ImageButton) findViewById(R.id.brush_select);
						brush.setBackgroundResource(R.drawable.brush_custom_four_d);
						unset_all_brush_filters(dialog);
						set_brush(OPTION_BRUSH_CUSTOM4);
					}
				});
				custom5.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton brush = (ImageButton) findViewById(R.id.brush_select);
						brush.setBackgroundResource(R.drawable.brush_custom_five_d);
						unset_all_brush_filters(dialog);
						set_brush(OPTION_BRUSH_CUSTOM5);
					}
				});
				custom6.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton brush = (ImageButton) findViewById(R.id.brush_select);
						brush.setBackgroundResource(R.drawable.brush_custom_six_d);
						unset_all_brush_filters(dialog);
						set_brush(OPTION_BRUSH_CUSTOM6);
					}
				});
				
			}
		});
		shapes.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				backPressed = false;
				// Opens the shape chooser. It has a fill checkbox, and each shape button follows
				// the same steps as the brush buttons.
				final Dialog dialog = new Dialog(ProjectavishkarActivity.this);
				dialog.setContentView(R.layout.shapes);
				dialog.setTitle("Set Shape");
				dialog.show();
				ImageButton line = (ImageButton) dialog.findViewById(R.id.shape_line);
				ImageButton circle = (ImageButton) dialog.findViewById(R.id.shape_circle);
				ImageButton rectangle = (ImageButton) dialog.findViewById(R.id.shape_rectangle);
				ImageButton roundrect = (ImageButton) dialog.findViewById(R.id.shape_roundrect);
				ImageButton right = (ImageButton) dialog.findViewById(R.id.shape_right);
				ImageButton isoceles = (ImageButton) dialog.findViewById(R.id.shape_isoceles);
				ImageButton pentagon = (ImageButton) dialog.findViewById(R.id.shape_pentagon);
				ImageButton hexagon = (ImageButton) dialog.findViewById(R.id.shape_hexagon);
				ImageButton arrow = (ImageButton) dialog.findViewById(R.id.shape_arrow);
				ImageButton bezier = (ImageButton) dialog.findViewById(R.id.shape_bezier);
				ImageButton heart = (ImageButton) dialog.findViewById(R.id.shape_heart);
				ImageButton star = (ImageButton) dialog.findViewById(R.id.shape_star);
				CheckBox filled = (CheckBox) dialog.findViewById(R.id.checkBox1);
				// The box is set from drawView.filled_shapes before its listener is attached. That
				// way the initial check state is not sent back through setFilled.
				filled.setChecked(drawView.filled_shapes);
				filled.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
								drawView.setFilled(isChecked);
				}});
				line.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
						// As with brushes, the toolbar icon is replaced before set_shape, so the
						// highlight lands on the new background.
						shape.setBackgroundResource(R.drawable.line);
						unset_all_shape_filters(dialog);
						set_shape(OPTION_LINE);
					}
				});
				circle.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
						shape.setBackgroundResource(R.drawable.circle);
						unset_all_shape_filters(dialog);
						set_shape(OPTION_CIRCLE);
					}
				});
				rectangle.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
						shape.setBackgroundResource(R.drawable.rectangle);
						unset_all_shape_filters(dialog);
						set_shape(OPTION_RECTANGLE);
					}
				});
				roundrect.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
						shape.setBackgroundResource(R.drawable.roundrect);
						unset_all_shape_filters(dialog);
						set_shape(OPTION_ROUNDRECT);
					}
				});
				right.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
						shape.setBackgroundResource(R.drawable.right);
						unset_all_shape_filters(dialog);
						set_shape(OPTION_RIGHT);
					}
				});
				isoceles.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
						shape.setBackgroundResource(R.drawable.isoceles);
						unset_all_shape_filters(dialog);
						set_shape(OPTION_ISOCELES);
					}
				});
				pentagon.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
						shape.setBackgroundResource(R.drawable.pentagon);
						unset_all_shape_filters(dialog);
						set_shape(OPTION_PENTAGON);
					}
				});
				hexagon.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
						shape.setBackgroundResource(R.drawable.hexagon);
						unset_all_shape_filters(dialog);
						set_shape(OPTION_HEXAGON);
					}
				});
				arrow.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
						shape.setBackgroundResource(R.drawable.arrow);
						unset_all_shape_filters(dialog);
						set_shape(OPTION_ARROW);
					}
				});
				bezier.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
						shape.setBackgroundResource(R.drawable.bezier);
						unset_all_shape_filters(dialog);
						set_shape(OPTION_BEZIER);
					}
				});
				star.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
						shape.setBackgroundResource(R.drawable.star);
						unset_all_shape_filters(dialog);
						set_shape(OPTION_STAR);
					}
				});
				heart.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
						shape.setBackgroundResource(R.drawable.heart);
						unset_all_shape_filters(dialog);
						set_shape(OPTION_HEART);
					}
				});
			}
		});
	}

	// New file
	public void newfile() {
		// custom dialog
		final Dialog dialog = new Dialog(ProjectavishkarActivity.this);
		// and use it to select settings
		dialog.setContentView(R.layout.new_setting);
		// Lets the user name the next drawing, set its size and pick its background colour.
		// Nothing changes on the canvas until okay is pressed.
		dialog.setTitle("New File");
		dialog.show();
		final EditText name = (EditText) dialog.findViewById(R.id.filename);
		name.setText(drawView.Title);
		Button okay = (Button) dialog.findViewById(R.id.okay);
		final SeekBar width = (SeekBar) dialog.findViewById(R.id.canvas_width);
		// With a 480-pixel-wide canvas, the slider starts at 479 and the label shows 480. Progress
		// 0 gives the smallest possible canvas, 1 pixel.
		width.setMax(drawView.MAX_CANVAS_WIDTH-1);
		// progress holds the size minus one
		width.setProgress(drawView.CANVAS_WIDTH-1);
		final SeekBar height = (SeekBar) dialog.findViewById(R.id.canvas_height);
		height.setMax(drawView.MAX_CANVAS_HEIGHT-1);
		height.setProgress(drawView.CANVAS_HEIGHT-1);
		final TextView width_val = (TextView) dialog.findViewById(R.id.width_text);
		final TextView height_val = (TextView) dialog.findViewById(R.id.height_text);
		width_val.setText(""+drawView.CANVAS_WIDTH);
		height_val.setText(""+drawView.CANVAS_HEIGHT);
		final View color_disp = dialog.findViewById(R.id.edit_new);
		color_disp.setBackgroundColor(my_new_color);
		// Tapping the swatch opens a picker seeded with my_new_color. The new colour is taken only
		// when the picker's new-colour panel is tapped, which stores it, repaints the swatch and
		// closes the picker.
		color_disp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final ColorPickerDialog d = new ColorPickerDialog(v.getContext(), my_new_color);
				d.setTitle("Edit Color");
				d.setHexValueEnabled(true);
				d.setAlphaSliderVisible(true);
				d.show();
				ColorPickerPanelView new_panel = (ColorPickerPanelView) d.findViewById(R.id.new_color_panel);
				new_panel.setOnClickListener(new OnClickListener() {
					public void onClick(View myview) {	
							my_new_color = d.getColor();
							color_disp.setBackgroundColor(my_new_color);
							d.dismiss();
					}
				});
			}
		});
		width.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar v) {}
			public void onStartTrackingTouch(SeekBar v) {}
			public void onProgressChanged(SeekBar v, int m, boolean x) {
				// The labels add one back, so they show the size that okay will use.
				width_val.setText(""+(m+1));	
			}
		});
		height.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar v) {}
			public void onStartTrackingTouch(SeekBar v) {}
			public void onProgressChanged(SeekBar v, int m, boolean x) {
				height_val.setText(""+(m+1));	
			}
		});
		okay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Title and both dimensions are written to the view before Reset runs. The chosen
				// colour then goes to both Reset and setBgColor.
				String savetext = name.getText().toString();
				drawView.Title = savetext;
				drawView.CANVAS_WIDTH = width.getProgress()+1;
				drawView.CANVAS_HEIGHT = height.getProgress()+1;
				drawView.Reset(my_new_color);
				drawView.setBgColor(my_new_color);
				dialog.dismiss();
				}
		});
	}

	// On create menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		backPressed = false;
		MenuInflater inflater = getMenuInflater();
		// Inflates main_menu into the options menu. Returning true lets the menu be shown.
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	// Open save dialog
	public void open_save(final int option) {
		// option chooses what follows the save: 0 opens the New File dialog, 1 finishes the
		// activity, and any other value, such as 2 from the Save menu item, only closes this
		// dialog.
		final Dialog dialog = new Dialog(ProjectavishkarActivity.this);
		dialog.setContentView(R.layout.save_file);
		dialog.setTitle("Save File");
		dialog.show();
		final EditText name = (EditText) dialog.findViewById(R.id.savename);
		name.setText(drawView.Title);
		Button dialogButton = (Button) dialog.findViewById(R.id.buttonsave);
		dialogButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				boolean jpeg = false;
				String savetext = name.getText().toString();
				RadioGroup g = (RadioGroup) dialog.findViewById(R.id.extension);
				// PNG is used unless the JPEG radio button is checked.
				if (g.getCheckedRadioButtonId() == R.id.ext_JPEG)
					jpeg = true;
				// The file is written before newfile or finish is called, so the save always comes
				// ahead of the follow-up step.
				save(savetext, jpeg);
				if (option == 0)
					newfile();
				else if (option == 1)
					finish();
				dialog.dismiss();
			}
		});
	}
	public void save_nag(final int save_option) {
		// Asks whether to save first. Declining runs the follow-up at once: 1 finishes, and any
		// other value opens New File. Accepting passes the same code to open_save, which runs that
		// follow-up after writing the file.
		final Dialog d = new Dialog(this);
		d.setContentView(R.layout.save_dialog);
		d.show();
		Button save = (Button) d.findViewById(R.id.save_yes);
		Button dont_save = (Button) d.findViewById(R.id.save_no);
		dont_save.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				d.dismiss();
				if (save_option == 1)
					finish();
				else
					newfile();
			}
		});
		save.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				d.dismiss();
				open_save(save_option);
			}
		});
	}

	// Respond to button clicks
	void open_option_menu(){
		 openOptionsMenu();
	 } 
	/**
	 * A public void method with one View argument is the form that layout onClick attributes call.
	 * This one only opens the options menu.
	 */
	public void option_option(View v){
	open_option_menu();
	 }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		backPressed = false;
		switch (item.getItemId()) {
		case R.id.item1: // new
			// New asks about saving first, then opens the New File dialog.
			save_nag(0);
			return true;
		case R.id.item2: // open button
			// Any image content type can be picked. The choice comes back to onActivityResult
			// under SELECT_PICTURE.
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(intent, "Select Picture"),SELECT_PICTURE);
			return true;
		case R.id.item3: // save
			// Code 2 saves without any follow-up action.
			open_save(2);
			return true;
		case R.id.item4: // Undo
			drawView.undo();
			return true;
		case R.id.item5: // Redo
			drawView.redo();
			return true;
		case R.id.item6: // help
			// Switches to the help page at its index and records that help is showing.
			switcher.showNext();
			((WebView) findViewById(R.id.webView1)).loadUrl("file:///android_asset/help/index.htm");
			helpview=true;
			return true;
		case R.id.item7: // Share file
			// The final bitmap is written as PNG to a fixed file name in the app's external cache
			// directory, replacing the previous shared file. It is then offered to a send chooser
			// as a file URI.
			File cache = getApplicationContext().getExternalCacheDir();
			File sharefile = new File(cache, "droidpaint.png");
			try {
				Bitmap bitmap = drawView.getFinalBitmap();
				FileOutputStream out = new FileOutputStream(sharefile);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
				} finally {
					out.close();
				}
			} catch (IOException e) {
				// Nothing is shared when the picture could not be written.
				Toast.makeText(getBaseContext(), "Input Output Error", Toast.LENGTH_SHORT).show();
				return true;
			}
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + sharefile));
			try {
				startActivity(Intent.createChooser(share, "Share photo"));
			} catch (Exception e) {
			}
			return true;
		case R.id.item8:
			// Opens a fixed web page through a browsable view intent.
			Intent mintent = new Intent();
			mintent.setAction(Intent.ACTION_VIEW);
			mintent.addCategory(Intent.CATEGORY_BROWSABLE);
			mintent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
			startActivity(mintent);
			return true;
		case R.id.item9: // Whats new
			showNAG();
			return true;
		default:
			// Items not handled above fall back to the default menu handling.
			return super.onOptionsItemSelected(item);
		}
	}

	// Resize brush
	public void resize(View v) {
		final Dialog dialog = new Dialog(ProjectavishkarActivity.this);
		dialog.setContentView(R.layout.size_chooser);
		dialog.setTitle("Set Size");
		dialog.show();
		SeekBar brushSize = (SeekBar) dialog.findViewById(R.id.seekBarsize);
		// Brush size runs from 1 to 51, because progress is stroke minus one. A stroke of 10
		// starts the slider at 9, and moving it to 20 sets a stroke of 21. Changes apply live; the
		// button only closes the dialog.
		brushSize.setMax(50);
		brushSize.setProgress((int) drawView.getStroke() - 1);
		Button buttonsize = (Button) dialog.findViewById(R.id.buttonsize);
		brushSize.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar v, int m, boolean x) {
				drawView.setStroke(m + 1);
			}
			public void onStopTrackingTouch(SeekBar v) {}
			public void onStartTrackingTouch(SeekBar v) {}
		});
		buttonsize.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	// Open preferences
	public void preferences(View v) {
		// Tolerance, offset, shadow and smoothing change the view as soon as they are touched.
		// Only the orientation choice waits for OK, so closing the dialog another way keeps the
		// live changes and leaves orientation as it was.
		final Dialog dialog = new Dialog(ProjectavishkarActivity.this);
		dialog.setContentView(R.layout.preferences);
		dialog.setTitle("Preferences");
		dialog.show();
		final SeekBar offset = (SeekBar) dialog.findViewById(R.id.offsetseekbar);
		// Offset is taken straight from the slider, from 0 to 200.
		offset.setMax(200);
		final CheckBox orientation = (CheckBox) dialog
				.findViewById(R.id.checkBoxorientation);
		final CheckBox shadow = (CheckBox) dialog
				.findViewById(R.id.checkBoxshadowShapes);
		final CheckBox smooth = (CheckBox) dialog
				.findViewById(R.id.checkBoxsmoothlines);
		final SeekBar tolerance = (SeekBar) dialog.findViewById(R.id.seekBartol);
		// Tolerance runs from 0 to 100 and starts from drawView.tol.
		tolerance.setMax(100);
		tolerance.setProgress(drawView.tol);
		Button ok = (Button) dialog.findViewById(R.id.pref_ok);
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (orientation.isChecked()) {
					// Checked requests landscape and unchecked requests portrait, whichever
					// orientation is current.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				dialog.dismiss();
			}
		});
		// The box mirrors the current configuration, so any orientation other than portrait shows
		// as checked.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			orientation.setChecked(false);
		} else {
			orientation.setChecked(true);
		}
		if (drawView.paint.isAntiAlias())
			smooth.setChecked(true);
		else
			smooth.setChecked(false);
		// Each control is set from the view's current state before the listeners below are
		// attached, so filling in these values does not fire toggle3D or the other handlers.
		offset.setProgress(drawView.offsetdist);
		if (drawView.threeD)
			shadow.setChecked(true);
		else
			shadow.setChecked(false);

		tolerance.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				drawView.tol = progress;
			}
		});
		offset.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar arg0) {
			}
			public void onStartTrackingTouch(SeekBar arg0) {	
			}
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				drawView.offsetdist = progress;
			}
		});
		shadow.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// toggle3D is called on each change without the new state. The box and the view
				// stay in step only because the box started from drawView.threeD.
				drawView.toggle3D();
			}
		});
		smooth.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Smoothing is applied as anti-aliasing on the view's main paint.
				if (isChecked) 
					drawView.paint.setAntiAlias(true);
				else
					drawView.paint.setAntiAlias(false);
			}});
	}

	// Pick color from screen
	public void set_picker(View v) {
		backPressed = false;
		// Calls savePrevious before switching to colour picking, then highlights the picker
		// button.
		drawView.savePrevious();
		drawView.SetOption(OPTION_COLOR_SEL);
		ImageButton picker = (ImageButton) findViewById(R.id.button_picker);
		set_selected(picker);
	}
	// Set move option of main screen
	public void set_move(View v) {
		backPressed = false;
		// Switches the view to the move option and highlights the hand button.
		drawView.SetOption(OPTION_MOVE);
		ImageButton hand = (ImageButton) findViewById(R.id.ImageButton00);
		set_selected(hand);
	}

	// Set pencil option of main screen
	public void set_pencil(View v) {
		backPressed = false;
		// Switches to the pencil and highlights its button.
		drawView.SetOption(OPTION_PENCIL);
		ImageButton pencil = (ImageButton) findViewById(R.id.ImageButton01);
		set_selected(pencil);
	}

	// Set eraser option of main screen
	public void set_eraser(View v) {
		backPressed = false;
		// Switches to the eraser and highlights its button.
		drawView.SetOption(OPTION_ERASER);
		ImageButton eraser = (ImageButton) findViewById(R.id.imageButton2);
		set_selected(eraser);
	}

	// Set brush drawing option
	public void set_brush(int option) {
		backPressed = false;
		// pr_brush remembers this brush, so show_brush can return to it from the toolbar without
		// opening the dialog.
		drawView.pr_brush = option;
		drawView.SetOption(option);
		ImageButton brush = (ImageButton) findViewById(R.id.brush_select);

		set_selected(brush);
	}

	public void show_brush(View v) {
		// Reselects the last brush stored in pr_brush and highlights the brush button.
		ImageButton brush = (ImageButton) findViewById(R.id.brush_select);
		set_selected(brush);
		drawView.SetOption(drawView.pr_brush);
	}

	// Toast
	public void toastIt(String s) {
		// Shows a long toast using the application context.
		Toast t = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG);
		t.show();
	}

	// Preference for brush and shape colors
	public void show_color(View v) {
		// Fifteen colours, one for each palette button pal[0] to pal[14], in the same order.
		final int pal_col[] = { 0xFF9400D3, 0xFF4B0082, 0xFF0000DD, 0xFF00DD00,
				0xFFFFFF00, 0xFFFF7F00, 0xFFDD0000, 0xFFE514D9, 0xFFA7F3F4, 
				0xFFCBCB99, 0xFFFFFFFF, 0xFFCCCCCC, 0xFF888888, 0xFF444444, 0xFF000000 };
			// Pending colours are refreshed from the view only when reload is true; otherwise the
			// earlier pending values are kept this time.
			if (reload) {
			selected_prim = drawView.pen_col.ReturnColor();
			selected_sec = drawView.eraser_col.ReturnColor();
		} else
			reload = true;
		backPressed = false;
		primary_selected = true;
		// custom dialog
		final Dialog dialog = new Dialog(ProjectavishkarActivity.this);
		dialog.setContentView(R.layout.color_chooser);
		dialog.setTitle("Choose Colour");
		dialog.show();
		final View PrimaryDisplay = dialog.findViewById(R.id.colorPrimary);
		final View SecondaryDisplay = dialog.findViewById(R.id.colorSecondary);
		PrimaryDisplay.setBackgroundColor(drawView.getColor().ReturnColor());
		SecondaryDisplay.setBackgroundColor(drawView.eraser_col.ReturnColor());
		final RadioButton primary = (RadioButton) dialog.findViewById(R.id.radioPrimary);
		// Keeps primary_selected equal to the radio state for the Edit button. The palette buttons
		// read primary.isChecked() directly instead.
		primary.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					primary_selected = true;
				} else {
					primary_selected = false;
				}
			}
		});
		Button edit_col_Button = (Button) dialog.findViewById(R.id.edit_col);
		Button select_col_Button = (Button) dialog.findViewById(R.id.select_col);
		// Palette buttons are looked up one by one, then painted with pal_col using the shared
		// field i as the counter.
		final Button[] pal = new Button[15];
		pal[0] = (Button) dialog.findViewById(R.id.pal_001);
		pal[1] = (Button) dialog.findViewById(R.id.pal_002);
		pal[2] = (Button) dialog.findViewById(R.id.pal_003);
		pal[3] = (Button) dialog.findViewById(R.id.pal_004);
		pal[4] = (Button) dialog.findViewById(R.id.pal_005);
		pal[5] = (Button) dialog.findViewById(R.id.pal_006);
		pal[6] = (Button) dialog.findViewById(R.id.pal_007);
		pal[7] = (Button) dialog.findViewById(R.id.pal_008);
		pal[8] = (Button) dialog.findViewById(R.id.pal_009);
		pal[9] = (Button) dialog.findViewById(R.id.pal_010);
		pal[10] = (Button) dialog.findViewById(R.id.pal_011);
		pal[11] = (Button) dialog.findViewById(R.id.pal_012);
		pal[12] = (Button) dialog.findViewById(R.id.pal_013);
		pal[13] = (Button) dialog.findViewById(R.id.pal_014);
		pal[14] = (Button) dialog.findViewById(R.id.pal_015);
		for (i = 0; i < 15; i++) {
			pal[i].setBackgroundColor(pal_col[i]);
		}
		// Each palette button writes its colour to the swatch chosen by the radio button and to
		// selected_prim or selected_sec. Nothing reaches the view until Select is pressed.
		pal[0].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[0]);
					selected_prim = pal_col[0];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[0]);
					selected_sec = pal_col[0];
				}
			}
		});
		pal[1].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[1]);
					selected_prim = pal_col[1];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[1]);
					selected_sec = pal_col[1];
				}
			}
		});
		pal[2].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[2]);
					selected_prim = pal_col[2];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[2]);
					selected_sec = pal_col[2];
				}
			}
		});
		pal[3].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[3]);
					selected_prim = pal_col[3];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[3]);
					selected_sec = pal_col[3];
				}
			}
		});
		pal[4].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[4]);
					selected_prim = pal_col[4];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[4]);
					selected_sec = pal_col[4];
				}
			}
		});
		pal[5].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[5]);
					selected_prim = pal_col[5];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[5]);
					selected_sec = pal_col[5];
				}
			}
		});
		pal[6].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[6]);
					selected_prim = pal_col[6];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[6]);
					selected_sec = pal_col[6];
				}
			}
		});
		pal[7].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[7]);
					selected_prim = pal_col[7];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[7]);
					selected_sec = pal_col[7];
				}
			}
		});
		pal[8].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[8]);
					selected_prim = pal_col[8];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[8]);
					selected_sec = pal_col[8];
				}
			}
		});
		pal[9].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[9]);
					selected_prim = pal_col[9];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[9]);
					selected_sec = pal_col[9];
				}
			}
		});
		pal[10].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[10]);
					selected_prim = pal_col[10];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[10]);
					selected_sec = pal_col[10];
				}
			}
		});
		pal[11].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[11]);
					selected_prim = pal_col[11];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[11]);
					selected_sec = pal_col[11];
				}
			}
		});
		pal[12].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[12]);
					selected_prim = pal_col[12];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[12]);
					selected_sec = pal_col[12];
				}
			}
		});
		pal[13].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[13]);
					selected_prim = pal_col[13];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[13]);
					selected_sec = pal_col[13];
				}
			}
		});
		pal[14].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (primary.isChecked()) {
					PrimaryDisplay.setBackgroundColor(pal_col[14]);
					selected_prim = pal_col[14];
				} else {
					SecondaryDisplay.setBackgroundColor(pal_col[14]);
					selected_sec = pal_col[14];
				}
			}
		});

		edit_col_Button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final ColorPickerDialog d;
				// The picker opens on the pending colour of the selected swatch. Tapping its
				// new-colour panel stores the result in that same slot and closes the picker.
				if (primary_selected) {
					d = new ColorPickerDialog(v.getContext(), selected_prim);
				} else {
					d = new ColorPickerDialog(v.getContext(), selected_sec);
				}
				d.setTitle("Edit Color");
				d.setHexValueEnabled(true);
				d.setAlphaSliderVisible(true);
				d.show();
				ColorPickerPanelView new_panel = (ColorPickerPanelView) d.findViewById(R.id.new_color_panel);
				new_panel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (primary_selected) {
							PrimaryDisplay.setBackgroundColor(d.getColor());
							selected_prim = d.getColor();
						} 
						else {
							SecondaryDisplay.setBackgroundColor(d.getColor());
							selected_sec = d.getColor();
						}
						d.dismiss();
					}
				});
			}
		});

		select_col_Button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Primary becomes the drawing colour and secondary the background colour, then the
				// dialog closes.
				drawView.setColor(selected_prim);
				drawView.setBgColor(selected_sec);
				dialog.dismiss();
			}
		});

	}

	// Set Shape drawing option
	public void set_shape(int option) {
		backPressed = false;
		// Both shape entry points set the same text size on the main paint before switching the
		// option.
		drawView.paint.setTextSize(12.5664F);
		// pr_shape remembers this shape for show_shape.
		drawView.pr_shape = option;
		drawView.SetOption(option);
		ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
		set_selected(shape);
	}

	public void show_shape(View v) {
		// Reselects the shape stored in pr_shape and highlights the shape button.
		ImageButton shape = (ImageButton) findViewById(R.id.shape_select);
		set_selected(shape);
		drawView.paint.setTextSize(12.5664F);
		drawView.SetOption(drawView.pr_shape);
	}

	// Add text option
	public void text_set(View v) {
		// The text, font and style controls are read only when okay is pressed. Cancel just closes
		// the dialog.
		final Dialog dialog = new Dialog(ProjectavishkarActivity.this);
		dialog.setContentView(R.layout.text);
		dialog.setTitle("Add Text");
		dialog.show();

		Button okay = (Button) dialog.findViewById(R.id.text_ok);
		Button cancel = (Button) dialog.findViewById(R.id.text_cancel);
		okay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText text = (EditText) dialog.findViewById(R.id.text_text);
				Spinner font = (Spinner) dialog.findViewById(R.id.text_font);
				CheckBox bold = (CheckBox) dialog.findViewById(R.id.text_bold);
				CheckBox italics = (CheckBox) dialog.findViewById(R.id.text_italics);
				CheckBox underline = (CheckBox) dialog.findViewById(R.id.text_underline);
				// Passes the text, the spinner position as a font index, and the bold, italic and
				// underline flags to setfont, in that order.
				drawView.setfont(text.getText().toString(), font.getSelectedItemPosition(),
						bold.isChecked(), italics.isChecked(), underline.isChecked());
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	// Save drawing 
	public void save(String filename, boolean jpeg) {
		try {
			String root = Environment.getExternalStorageDirectory().toString();
			// Files go into a paint folder at the external storage root, created if it is absent.
			// The file name is the typed text plus .jpg or .png.
			File myDir = new File(root + "/paint");
			myDir.mkdirs();
			String fname;
			if (jpeg) {
				fname = filename + ".jpg";
			} else {
				fname = filename + ".png";
			}
			File file = new File(myDir, fname);
			// FileOutputStream truncates an existing file, so saving under the same name
			// overwrites the earlier picture.
			FileOutputStream fos = new FileOutputStream(file);
			Bitmap bitmap = drawView.getFinalBitmap();
			try {
				// Quality 100 is the highest JPEG setting. PNG is lossless and ignores the quality
				// value.
				if (jpeg)
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				else
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			} finally {
				// The stream is closed in finally, so it is released even when compress or flush
				// throws.
				fos.close();
			}
			if (jpeg) {
				Toast toastb = Toast.makeText(getBaseContext(),
						"Successfully saved as" + root + "/paint/" + filename
								+ ".jpg", Toast.LENGTH_SHORT);
				toastb.show();
			} else {
				Toast toastb = Toast.makeText(getBaseContext(),
						"Successfully saved as" + root + "/paint/" + filename
								+ ".png", Toast.LENGTH_SHORT);
				toastb.show();
			}
			// The media scanner is asked to index the new file, so it appears in gallery apps.
			MediaScannerConnection.scanFile(this, new String[] { file.getPath() }, null, null);
		} catch (FileNotFoundException e) {
			// FileNotFoundException, a subclass of IOException, has to be caught before it for the
			// code to compile. It covers a file that cannot be opened for writing.
			Toast toast = Toast.makeText(getBaseContext(), "File Not Found",
					Toast.LENGTH_SHORT);
			toast.show();
			e.printStackTrace();
		} catch (IOException e) {
			// Any other write failure shows a short error toast; no file path is reported.
			Toast toast = Toast.makeText(getBaseContext(), "Input Output Error",
					Toast.LENGTH_SHORT);
			toast.show();
			e.printStackTrace();
		}

	}

	// Load the picture selected from gallery
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for the gallery request is handled. The path is resolved the
		// same way as the edit intent in onCreate, falling back to the URI's path when getPath
		// returns null.
		if (resultCode == RESULT_OK)
			if (requestCode == SELECT_PICTURE) {
				Uri selectedImageUri = data.getData();
				filemanagerstring = selectedImageUri.getPath();
				selectedImagePath = getPath(selectedImageUri);
				if (selectedImagePath == null) {
					selectedImagePath = filemanagerstring;
				}
				drawView.load(selectedImagePath);
			}
	}

	// Get path of image
	public String getPath(Uri uri) {
		// Returns the DATA column of the first row for the URI, or null when managedQuery gives no
		// cursor, the provider has no such column or the cursor has no row. The cursor is managed
		// by the activity, so it is not closed here.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst())
				return cursor.getString(column_index);
		}
		return null;
	}

}
