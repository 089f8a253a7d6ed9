/*
 * Turns a click into one of two requests on the ProjectsActivity passed as target, chosen by mode.
 * Mode 0 opens the Size screen with request code 999, and mode 1 opens an image chooser with
 * request code 28. ProjectsActivity.onActivityResult handles both codes.
 */
package com.lorriza;

import android.content.Intent;
import android.view.View;

import com.lorriza.ux.Size;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View v) {
        // Any mode other than 0 or 1 throws. A target that is not a ProjectsActivity fails its
        // cast.
        switch (this.mode) {
            // New project: choose its size first
            case 0: {
                ((ProjectsActivity) this.target).startActivityForResult(
                        new Intent((ProjectsActivity) this.target,
                                    Size.class), 999);
                return;
            }
            // Import a picture as a new project
            case 1: {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);

                Intent chooser = Intent.createChooser(intent, "Select Picture");

                ((ProjectsActivity) this.target).startActivityForResult(
                        chooser,
                        28);
                return;
            }

            default: {
                throw new NullPointerException();
            }
        }
    }

    public ButtonClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
