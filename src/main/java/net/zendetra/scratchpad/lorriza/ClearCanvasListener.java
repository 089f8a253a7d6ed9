package net.zendetra.scratchpad.lorriza;

import android.view.View;
import android.widget.LinearLayout;

// Clears the canvas completely.
class ClearCanvasListener implements View.OnClickListener {

    final MainActivity activity;
    final LinearLayout hideLayout;
    final LinearLayout showLayout;

    ClearCanvasListener(MainActivity a, LinearLayout hide, LinearLayout show) {
        activity = a;
        hideLayout = hide;
        showLayout = show;
    }

    @Override
    public void onClick(View v) {

        activity.paintView.clearOverlay();
        activity.paintView.tool = activity.paintView.lastTool;

        // Fills overlayBitmap with 0, which is fully transparent.
        activity.paintView.overlayBitmap.eraseColor(0);
        hideLayout.setVisibility(View.GONE);
        showLayout.setVisibility(View.VISIBLE);
        activity.paintView.transform = new Vec2(1.0f, 0.0f);

        // importedImage may be null, and it is recycled only when present.
        if(activity.paintView.importedImage != null) {
            activity.paintView.importedImage.recycle();
        }
    }
}
