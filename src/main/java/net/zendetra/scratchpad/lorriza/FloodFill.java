/*
 * Scanline flood fill in place: it replaces the 4-connected region around the touched pixel that
 * has exactly the touched colour.
 */
package net.zendetra.scratchpad.lorriza;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

class FloodFill {

    protected void floodFill(final Bitmap image, final Vec2 touchPoint, final int newColor) {
        // Coordinates are truncated to whole pixels. Filling with the colour already there returns
        // at once; otherwise painted pixels would still match and the loops would never end.
        final int targetColor = image.getPixel((int) touchPoint.posX, (int) touchPoint.posY);
        if (targetColor == newColor) {
            return;
        }

        final Queue<GridPoint> queue = new LinkedList<GridPoint>();

        queue.add(new GridPoint((int) touchPoint.posX, (int) touchPoint.posY));
        Log.d("Colors: ", targetColor + " " + newColor);
        while (queue.size() > 0) {
            final GridPoint n = queue.poll();
            // A pixel can be queued more than once; entries already recoloured by an earlier span
            // are skipped here.
            if (image.getPixel(n.col, n.row) != targetColor) {
                continue;
            }

            // w is the dequeued point itself, so the walk left changes it; e starts one pixel
            // right, so the seed is not painted twice.
            GridPoint w = n;
            final GridPoint e = new GridPoint(n.col + 1, n.row);
            // Each painted pixel queues its neighbours above and below if they still hold the
            // target colour, so later spans cover the adjacent rows.
            while (w.col >= 0 && image.getPixel(w.col, w.row) == targetColor) {
                image.setPixel(w.col, w.row, newColor);
                if (w.row > 0 && image.getPixel(w.col, w.row - 1) == targetColor) {
                    queue.add(new GridPoint(w.col, w.row - 1));
                }
                if (w.row < image.getHeight() - 1 && image.getPixel(w.col, w.row + 1) == targetColor) {
                    queue.add(new GridPoint(w.col, w.row + 1));
                }
                w.col--;
            }

            while (e.col <= image.getWidth() - 1 && image.getPixel(e.col, e.row) == targetColor) {
                image.setPixel(e.col, e.row, newColor);
                if (e.row > 0 && image.getPixel(e.col, e.row - 1) == targetColor) {
                    queue.add(new GridPoint(e.col, e.row - 1));
                }
                if (e.row < image.getHeight() - 1 && image.getPixel(e.col, e.row + 1) == targetColor) {
                    queue.add(new GridPoint(e.col, e.row + 1));
                }
                e.col++;
            }
        }
    }

}
