/*
 * Shows a titled dialog that lists each string from the new_in_verion array as its own full-width
 * line, added in array order to the nag layout.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorriza.R;

public class NagDialog {

	static void showNagDialog(final Context context) {
		final String[] newFeatures = context.getResources().getStringArray(R.array.new_in_verion);
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.nag);
		dialog.setTitle(context.getResources().getString(R.string.title_nag));
		dialog.show();
		// The layout is found on the shown dialog; an empty array leaves it with no lines.
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.nag_layout);
		for (int x = 0; x < newFeatures.length; x++) {
			TextView text = new TextView(context);
			text.setText(newFeatures[x]);
			text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			layout.addView(text);
		}
	}
}
