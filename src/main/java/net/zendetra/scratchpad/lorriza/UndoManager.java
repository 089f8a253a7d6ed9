/*
 * Keeps two bitmap snapshots so the canvas can step back through up to two earlier states.
 * saveState shifts the newest snapshot into the second slot. stepForward and stepBack trade the
 * caller's bitmap with a slot, and undoCount records how many slots it has moved into.
 */
package net.zendetra.scratchpad.lorriza;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

public class UndoManager {

    int undoCount;
    ArrayList<int[]> strokes;
    Bitmap firstSnapshot;
    Bitmap secondSnapshot;

    /**
     * Both snapshots start at canvas size, filled with the surface colour.
     */
    public UndoManager(final int surfaceColor, final int width, final int height) {
        undoCount = 0; // Number of steps currently undone (at most 2)
        strokes = new ArrayList<int[]>();
        firstSnapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        secondSnapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        firstSnapshot.eraseColor(surfaceColor);
        secondSnapshot.eraseColor(surfaceColor);
    }

    /**
     * Returns the bitmap to show and keeps the one passed in. After saveState(A) and drawing B, a
     * call with B returns A's snapshot and stores B, with count 1. A second call returns the older
     * snapshot, with count 2. A third returns its argument and shows "Undo Limit".
     */
    public Bitmap stepForward(final Bitmap bitmap, final View view) {
        final Bitmap swap;
        if (undoCount == 0) {
            swap = firstSnapshot;
            firstSnapshot = bitmap;
            undoCount++;
        } else if (undoCount == 1) {
            swap = secondSnapshot;
            secondSnapshot = bitmap;
            undoCount++;
        } else {
            swap = bitmap;
            Toast.makeText(view.getContext(), "Undo Limit", Toast.LENGTH_SHORT).show();
        }
        return swap;
    }

    public void saveState(final Bitmap bitmap) {
        Log.d("Undo", "Added for undo");
        secondSnapshot = Bitmap.createBitmap(firstSnapshot);
        firstSnapshot = Bitmap.createBitmap(bitmap);
        // Resetting the count to 0 drops any states reached by stepForward.
        undoCount = 0;
    }

    /**
     * Reverses stepForward. It moves the count from 2 to 1 to 0, putting the given bitmap back
     * into the slot it came from. At 0 it shows "Redo Limit" and returns its argument.
     */
    public Bitmap stepBack(final Bitmap bitmap, final View view) {
        final Bitmap swap;

        if (undoCount == 1) {
            swap = firstSnapshot;
            firstSnapshot = bitmap;
            undoCount--;

        } else if (undoCount == 2) {
            swap = secondSnapshot;
            secondSnapshot = bitmap;
            undoCount--;
        } else {
            swap = bitmap;
            Toast.makeText(view.getContext(), "Redo Limit", Toast.LENGTH_SHORT).show();
        }
        return swap;
    }

}
