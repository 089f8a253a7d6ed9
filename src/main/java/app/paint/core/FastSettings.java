package app.paint.core;

import android.content.Context;
import android.graphics.Paint;
import android.widget.Toast;

/** Quick changes from the hardware keys: each step makes the pen one pixel wider or narrower. */
public class FastSettings {

    private final Paint pen;

    public FastSettings(Paint pen) {
        this.pen = pen;
    }

    public void increase(Context context) {
        step(context, 1);
    }

    public void decrease(Context context) {
        step(context, -1);
    }

    private void step(Context context, int by) {
        pen.setStrokeWidth(Math.max(1, pen.getStrokeWidth() + by));
        Toast.makeText(context, "Pen width " + (int) pen.getStrokeWidth(), Toast.LENGTH_SHORT).show();
    }
}
