// Stand-in for the colour-picker library's dialog (outside code that can't be had): the old
// colour and the new one in two panels, hue/saturation/value sliders, an alpha slider when
// visible and a hex field when enabled. getColor() is the colour the new panel shows.
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

/**
 * Edits the colour with hue, saturation, value and alpha seek bars, whereas the library's dialog
 * draws its own picker view, with a hue bar, a saturation-value square and an alpha bar.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

	private final SeekBar hue, sat, val, alpha;
	private final EditText hex;
	private final ColorPickerPanelView newPanel;
	private boolean updating;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		setContentView(R.layout.dialog_color_picker);
		hue = (SeekBar) findViewById(R.id.hue_seek);
		sat = (SeekBar) findViewById(R.id.sat_seek);
		val = (SeekBar) findViewById(R.id.val_seek);
		alpha = (SeekBar) findViewById(R.id.alpha_seek);
		hex = (EditText) findViewById(R.id.hex_val);
		newPanel = (ColorPickerPanelView) findViewById(R.id.new_color_panel);
		((ColorPickerPanelView) findViewById(R.id.old_color_panel)).setColor(initialColor);
		setColor(initialColor);
		for (SeekBar s : new SeekBar[] { hue, sat, val, alpha }) {
			s.setOnSeekBarChangeListener(this);
		}
		hex.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
			public void onTextChanged(CharSequence s, int a, int b, int c) {}
			public void afterTextChanged(Editable s) {
				if (updating) return;
				try {
					setColor((int) Long.parseLong(s.toString().replace("#", ""), 16)
							| (s.length() <= 7 ? 0xff000000 : 0));
				} catch (NumberFormatException e) {
					// an incomplete value keeps the colour shown
				}
			}
		});
	}

	public void setAlphaSliderVisible(boolean visible) {
		findViewById(R.id.alpha_row).setVisibility(visible ? View.VISIBLE : View.GONE);
		if (!visible) {
			alpha.setProgress(255);
		}
	}

	public void setHexValueEnabled(boolean enabled) {
		hex.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public int getColor() {
		return newPanel.getColor();
	}

	private void setColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		updating = true;
		hue.setProgress(Math.round(hsv[0]));
		sat.setProgress(Math.round(hsv[1] * 100));
		val.setProgress(Math.round(hsv[2] * 100));
		alpha.setProgress(Color.alpha(color));
		updating = false;
		show(color);
	}

	private void show(int color) {
		newPanel.setColor(color);
		if (!updating) {
			updating = true;
			hex.setText(String.format("#%08X", color));
			updating = false;
		}
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (updating) return;
		show(Color.HSVToColor(alpha.getProgress(), new float[] { hue.getProgress(),
				sat.getProgress() / 100f, val.getProgress() / 100f }));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {}

	public void onStopTrackingTouch(SeekBar seekBar) {}
}
