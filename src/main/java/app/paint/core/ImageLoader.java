/*
 * Decodes the picture that a content URI points to and scales it down so it fits within the layer
 * size. It then either paints the picture straight into layer 1 and saves, or hands it to the
 * engine as the picture to place on layer 2. The matrix set here is the one the placing tool later
 * translates, so in that branch its scale carries into the drag. A failed open or decode shows
 * dialog 5 instead.
 */
package app.paint.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import java.io.InputStream;
import java.util.List;

/**
 * Loads a chosen picture, shrunk to fit the canvas: into layer 1, or as a new layer 2 that the
 * placing tool (28) moves and merges.
 */
public final class ImageLoader {

    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public void loadImage(Activity activity, Intent data, List<PointF> pts, Paint pen, Paint bitmapPaint,
            Bitmap layer2Bitmap, PaintEngine engine, Matrix matrix, boolean asLayer,
            Settings settings) {
        Bitmap picture = null;
        // A missing stream or a decode error leaves picture null, which the check below turns into
        // dialog 5.
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // reported below as nothing chosen
        }
        if (picture == null) {
            // Gives the drawing tool back, since there is no picture to place.
            if (asLayer) settings.setCurrentTool(0);
            engine.showDialog(5, true);
            return;
        }
        // Never enlarges. A 2000x1000 picture on a 1000x1000 layer gets min(1, min(0.5, 1.0)) =
        // 0.5, while a 400x300 picture keeps scale 1.
        float scale = Math.min(1f, Math.min(layer2Bitmap.getWidth() / (float) picture.getWidth(),
                layer2Bitmap.getHeight() / (float) picture.getHeight()));
        matrix.setScale(scale, scale);
        pts.clear();
        // Marks the drawing as changed, so engine.save writes it instead of returning early.
        engine.beginTouch();
        if (asLayer) {
            engine.picture = picture;
            engine.drawPicture();
        } else {
            new Canvas(engine.layer1Bitmap).drawBitmap(picture, matrix, bitmapPaint);
            // Here the matrix served only this one draw. The layer branch keeps it so that
            // PlaceTool can translate it.
            matrix.reset();
            engine.save();
            engine.canvas.invalidate();
        }
    }
}
