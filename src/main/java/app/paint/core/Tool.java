package app.paint.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;

/** A drawing tool: gets every touch event of the canvas with the engine's state. */
public interface Tool {

    void onTouch(MotionEvent event, Matrix matrix, List<PointF> pts, Path strokePath,
            Bitmap layer1Bitmap, Bitmap layer2Bitmap, Paint bitmapPaint, Paint pen, Settings settings,
            PaintEngine engine);
}
