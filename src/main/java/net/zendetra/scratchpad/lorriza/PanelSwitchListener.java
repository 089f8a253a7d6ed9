package net.zendetra.scratchpad.lorriza;

import android.view.View;
import android.widget.LinearLayout;

// Reusable listener that hides one layout and shows another.
class PanelSwitchListener implements View.OnClickListener {

    final MainActivity activity;
    final LinearLayout hideLayout;
    final LinearLayout showLayout;

    PanelSwitchListener(MainActivity a, LinearLayout hide, LinearLayout show) {
        activity = a;
        hideLayout = hide;
        showLayout = show;
    }

    @Override
    public void onClick(View v) {
        // This is the same reset sequence (clearOverlay(), then tool = lastTool) that ClearCanvasListener runs before
        // it erases the bitmap.
        activity.paintView.clearOverlay();
        activity.paintView.tool = activity.paintView.lastTool;
        hideLayout.setVisibility(View.GONE);
        showLayout.setVisibility(View.VISIBLE);
        // transform is set back to (1, 0) on every panel switch.
        activity.paintView.transform = new Vec2(1.0f, 0.0f);
    }
}
