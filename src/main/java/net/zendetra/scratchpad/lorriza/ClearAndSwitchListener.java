package net.zendetra.scratchpad.lorriza;

import android.view.View;
import android.widget.LinearLayout;

// Used to switch panels and clear the canvas.
class ClearAndSwitchListener implements View.OnClickListener {

    final MainActivity activity;
    final LinearLayout hideLayout;
    final LinearLayout showLayout;

    ClearAndSwitchListener(MainActivity a, LinearLayout hide, LinearLayout show) {
        activity = a;
        hideLayout = hide;
        showLayout = show;
    }

    @Override
    public void onClick(View v) {

        // Unlike PanelSwitchListener, this clears touchPoints instead of calling clearOverlay(), and then calls redraw() and
        // invalidate() so the view redraws.
        activity.paintView.touchPoints.clear();
        activity.paintView.tool = activity.paintView.lastTool;
        hideLayout.setVisibility(View.GONE);
        showLayout.setVisibility(View.VISIBLE);

        activity.paintView.redraw();
        activity.paintView.invalidate();
        activity.paintView.transform = new Vec2(1.0f, 0.0f);
    }
}
