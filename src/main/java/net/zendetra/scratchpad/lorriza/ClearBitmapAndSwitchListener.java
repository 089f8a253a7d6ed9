package net.zendetra.scratchpad.lorriza;

import android.view.View;
import android.widget.LinearLayout;

// Clears both the bitmap and points.
class ClearBitmapAndSwitchListener implements View.OnClickListener {

    final MainActivity activity;
    final LinearLayout hideLayout;
    final LinearLayout showLayout;

    ClearBitmapAndSwitchListener(MainActivity a, LinearLayout hide, LinearLayout show) {
        activity = a;
        hideLayout = hide;
        showLayout = show;
    }

    @Override
    public void onClick(View v) {
        // Combines ClearAndSwitchListener (touchPoints.clear, redraw(), invalidate) with ClearCanvasListener
        // (eraseColor, recycling importedImage).
        activity.paintView.touchPoints.clear();
        activity.paintView.tool = activity.paintView.lastTool;
        activity.paintView.overlayBitmap.eraseColor(0);
        hideLayout.setVisibility(View.GONE);
        showLayout.setVisibility(View.VISIBLE);
        activity.paintView.transform = new Vec2(1.0f, 0.0f);
        activity.paintView.redraw();
        activity.paintView.invalidate();

        // importedImage may be null, and it is recycled only when present.
        if (activity.paintView.importedImage != null) {
            activity.paintView.importedImage.recycle();
        }
    }
}
