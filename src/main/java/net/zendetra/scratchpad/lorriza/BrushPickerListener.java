/*
 * Handles taps in the brush picker dialog. It closes the dialog and sends locked brushes to the
 * purchase dialog while features are not unlocked. Otherwise it updates the toolbar brush button
 * image and the activity's brush type code. Free and paid brushes differ only by whether they are
 * in the list passed in.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;

import com.lorriza.R;

import java.util.ArrayList;

class BrushPickerListener implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;
	/**
	 * Buttons that need unlocked features; a tap on any of them is blocked while featuresUnlocked
	 * is false.
	 */
	final ArrayList<View> brushButtons;

	BrushPickerListener(final MainActivity ma, final Dialog inDialog, final ArrayList<View> nonfreeBrushButtons) {
		activity = ma;
		dialog = inDialog;
		brushButtons = nonfreeBrushButtons;
	}

	@Override
	public void onClick(final View v) {
		// Dismissed first in every branch, so the dialog closes whether the brush is applied or
		// the purchase prompt opens.
		dialog.dismiss();
		// Membership is tested on the view object itself, so the list must hold the same button
		// instances the dialog shows.
		if (activity.featuresUnlocked == false && brushButtons.contains(v)) {
			activity.showPurchaseDialog();
		} else {
			ImageButton brushSelect = (ImageButton) activity.findViewById(R.id.brush_select);
			// Highlights are cleared before the switch, so a view id with no matching case leaves
			// none highlighted and keeps the previous brush type.
			activity.clearBrushHighlights(dialog);
			// Type codes are not contiguous: normal and spray are 4 and 5, custom1 to custom6 map
			// to 6 to 11, custom7 to custom14 map to 131 to 138, and custom15 to custom18 map to
			// 140 to 143.
			switch (v.getId()) {
			case R.id.brush_normal:
				brushSelect.setBackgroundResource(R.drawable.brush);
				activity.setBrushType(4);
				break;
			case R.id.brush_spray:
				brushSelect.setBackgroundResource(R.drawable.spray);
				activity.setBrushType(5);
				break;
			case R.id.brush_custom1:
				brushSelect.setBackgroundResource(R.drawable.brush_custom_one_d);
				activity.setBrushType(6);
				break;
			case R.id.brush_custom2:
				brushSelect.setBackgroundResource(R.drawable.brush_custom_two_d);
				activity.setBrushType(7);
				break;
			case R.id.brush_custom3:
				brushSelect.setBackgroundResource(R.drawable.brush_custom_three_d);
				activity.setBrushType(8);
				break;
			case R.id.brush_custom4:
				brushSelect.setBackgroundResource(R.drawable.brush_custom_four_d);
				activity.setBrushType(9);
				break;
			case R.id.brush_custom5:
				brushSelect.setBackgroundResource(R.drawable.brush_custom_five_d);
				activity.setBrushType(10);
				break;
			case R.id.brush_custom6:
				brushSelect.setBackgroundResource(R.drawable.brush_custom_six_d);
				activity.setBrushType(11);
				break;

			case R.id.brush_custom15:
				brushSelect.setBackgroundResource(R.drawable.brush_custom_fifteen_d);
				activity.setBrushType(140);
				break;
			case R.id.brush_custom16:
				brushSelect.setBackgroundResource(R.drawable.brush_custom_sixteen_d);
				activity.setBrushType(141);
				break;
			case R.id.brush_custom17:
				brushSelect.setBackgroundResource(R.drawable.brush_custom_seventeen_d);
				activity.setBrushType(142);
				break;
			case R.id.brush_custom18:
				brushSelect.setBackgroundResource(R.drawable.brush_custom_eighteen_d);
				activity.setBrushType(143);
				break;

			case R.id.brush_custom7:
				brushSelect.setBackgroundResource(R.drawable.c7);
				activity.setBrushType(131);
				break;
			case R.id.brush_custom8:
				brushSelect.setBackgroundResource(R.drawable.c8);
				activity.setBrushType(132);
				break;
			case R.id.brush_custom9:
				brushSelect.setBackgroundResource(R.drawable.c9);
				activity.setBrushType(133);
				break;
			case R.id.brush_custom10:
				brushSelect.setBackgroundResource(R.drawable.c10);
				activity.setBrushType(134);
				break;

			case R.id.brush_custom11:
				brushSelect.setBackgroundResource(R.drawable.c11);
				activity.setBrushType(135);
				break;
			case R.id.brush_custom12:
				brushSelect.setBackgroundResource(R.drawable.c12);
				activity.setBrushType(136);
				break;
			case R.id.brush_custom13:
				brushSelect.setBackgroundResource(R.drawable.c13);
				activity.setBrushType(137);
				break;
			case R.id.brush_custom14:
				brushSelect.setBackgroundResource(R.drawable.c14);
				activity.setBrushType(138);
				break;

			}
		}
	}

}
