/*
 * Confirms the text dialog. It reads the message, font position and bold, italic and underline
 * boxes from the dialog, hands them to the paint view's addText, closes the dialog, swaps the
 * panels and redraws.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lorriza.R;

// Applies the text entered in the text dialog.
class TextConfirmListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;
    final LinearLayout showLayout;
    final LinearLayout hideLayout;

    /**
     * Parameters come as show and then hide, the reverse of PanelSwitchListener, which takes hide
     * first.
     */
    TextConfirmListener(MainActivity a, Dialog d, LinearLayout show, LinearLayout hide) {
        activity = a;
        dialog = d;
        showLayout = show;
        hideLayout = hide;
    }

    @Override
    public void onClick(View v) {
        EditText message = (EditText) dialog.findViewById(R.id.text_text);
        Spinner font = (Spinner) dialog.findViewById(R.id.text_font);
        CheckBox bold = (CheckBox) dialog.findViewById(R.id.text_bold);
        CheckBox italics = (CheckBox) dialog.findViewById(R.id.text_italics);
        CheckBox underline = (CheckBox) dialog.findViewById(R.id.text_underline);

        // The font is passed as the spinner's selected position, so its meaning depends on the
        // order of the spinner's items.
        activity.paintView.addText(
                message.getText().toString(),
                font.getSelectedItemPosition(),
                bold.isChecked(),
                italics.isChecked(),
                underline.isChecked()
        );

        dialog.dismiss();

        showLayout.setVisibility(View.VISIBLE);
        hideLayout.setVisibility(View.GONE);

        // redraw() runs before invalidate(), so the new text is on screen after this click.
        activity.paintView.redraw();
        activity.paintView.invalidate();
    }
}
