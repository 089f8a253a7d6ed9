/*
 * Runs a flood fill on the paint view's bitmap off the UI thread. Before it starts, the current
 * bitmap is saved for undo and a non-cancelable progress dialog appears. The fill then recolours
 * pixels in the background, and on completion the dialog closes and the view redraws.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lorriza.R;

class FillTask extends AsyncTask<Vec2, Void, Void> {
    final PaintView paintView;
    ProgressDialog progressDialog;

    FillTask(final PaintView pv) {
        super();
        paintView = pv;
    }

    protected Void fillInBackground(final Vec2... touchPoints) {
        final FloodFill fill = new FloodFill();
        // Only the first point is used, and it is filled with the paint view's primary colour as
        // read at run time.
        fill.floodFill(paintView.canvasBitmap, touchPoints[0], paintView.primaryColor);
        return null;
    }

    @Override
    protected Void doInBackground(final Vec2... params) {
        return fillInBackground(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        paintView.undo.saveState(paintView.canvasBitmap);
        progressDialog = new ProgressDialog(paintView.getContext());
        progressDialog.setMessage(paintView.getResources().getString(R.string.filling));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void onFillFinished(final Void result) {
        progressDialog.dismiss();
        paintView.invalidate();
    }

    @Override
    protected void onPostExecute(final Void result) {
        onFillFinished(result);
    }
}
