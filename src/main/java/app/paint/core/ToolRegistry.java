package app.paint.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tools by index, and each tool id's index: the drawing tool (id 0, index 0) and the
 * picture-placing tool (id 28, index 1).
 */
public final class ToolRegistry {

    public static final Map<Integer, Tool> tools = new HashMap<>();
    public static final Map<Integer, Integer> toolIndexes = new HashMap<>();

    static {
        toolIndexes.put(0, 0);
        toolIndexes.put(28, 1);
        tools.put(0, new DrawTool());
        tools.put(1, new PlaceTool());
    }

    private ToolRegistry() {
    }

    /** Draws the stroke on layer 2 while the finger moves, and moves it to layer 1 on release. */
    static final class DrawTool implements Tool {
        @Override
        public void onTouch(MotionEvent event, Matrix matrix, List<PointF> pts, Path strokePath,
                Bitmap layer1Bitmap, Bitmap layer2Bitmap, Paint bitmapPaint, Paint pen, Settings settings,
                PaintEngine engine) {
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    strokePath.reset();
                    strokePath.moveTo(x, y);
                    // A dot for a tap: the path gets a length of zero, which a round cap draws.
                    strokePath.lineTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    strokePath.lineTo(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    strokePath.lineTo(x, y);
                    new Canvas(layer1Bitmap).drawPath(strokePath, pen);
                    strokePath.reset();
                    layer2Bitmap.eraseColor(0);
                    engine.save();
                    return;
                default:
                    return;
            }
            layer2Bitmap.eraseColor(0);
            new Canvas(layer2Bitmap).drawPath(strokePath, pen);
        }
    }

    /**
     * Moves the picture on layer 2 with the finger; on release merges it into layer 1 and gives
     * the drawing tool back.
     */
    static final class PlaceTool implements Tool {
        @Override
        public void onTouch(MotionEvent event, Matrix matrix, List<PointF> pts, Path strokePath,
                Bitmap layer1Bitmap, Bitmap layer2Bitmap, Paint bitmapPaint, Paint pen, Settings settings,
                PaintEngine engine) {
            PointF now = new PointF(event.getX(), event.getY());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pts.clear();
                    pts.add(now);
                    break;
                case MotionEvent.ACTION_MOVE:
                    PointF last = pts.isEmpty() ? now : pts.get(pts.size() - 1);
                    matrix.postTranslate(now.x - last.x, now.y - last.y);
                    pts.add(now);
                    engine.drawPicture();
                    break;
                case MotionEvent.ACTION_UP:
                    new Canvas(layer1Bitmap).drawBitmap(layer2Bitmap, 0, 0, bitmapPaint);
                    layer2Bitmap.eraseColor(0);
                    engine.picture = null;
                    pts.clear();
                    settings.setCurrentTool(0);
                    engine.save();
                    break;
                default:
                    break;
            }
        }
    }
}
