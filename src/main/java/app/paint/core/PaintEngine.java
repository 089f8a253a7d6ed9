package app.paint.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import app.paint.util.FileUtils;

import com.lorriza.MainActivity;
import com.lorriza.PaintCanvas;
import com.lorriza.core.AppDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The drawing of one project: layer 1 holds the picture, layer 2 the stroke or the placed picture
 * in progress. After each finished gesture, and after opening a picture from another file, the
 * drawing is saved to the project's file and row in the background, counted in
 * MainActivity.backgroundCount.
 */
public class PaintEngine {

    public final PaintCanvas canvas;
    public final Activity activity;
    public final int projectID;

    public Bitmap layer1Bitmap;
    public Bitmap layer2Bitmap;
    /** The picture being placed with tool 28, drawn into layer 2 through matrix. */
    public Bitmap picture;
    public final Paint pen = new Paint();
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Path strokePath = new Path();
    public final Matrix matrix = new Matrix();
    public final List<PointF> pts = new ArrayList<>();
    public final Settings settings = new Settings();
    public final FastSettings fastSettings = new FastSettings(pen);

    private boolean changed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PaintEngine(int width, int height, PaintCanvas canvas, Activity activity, int projectID,
            String path, String name) {
        this.canvas = canvas;
        this.activity = activity;
        this.projectID = projectID;
        pen.setColor(Color.BLACK);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth(8);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);
        layer1Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        layer1Bitmap.eraseColor(Color.WHITE);
        layer2Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (path != null && new File(path).isFile()) {
            Bitmap saved = BitmapFactory.decodeFile(path);
            if (saved != null) {
                new Canvas(layer1Bitmap).drawBitmap(saved, 0, 0, bitmapPaint);
                // A picture from elsewhere, such as an import, is saved as the project's drawing.
                changed = !new File(path).equals(projectFile(activity));
                save();
            }
        }
        // A SurfaceView skips onDraw unless told otherwise.
        canvas.setWillNotDraw(false);
    }

    /** Every touch event of the canvas passes here first: the drawing is being changed. */
    public void beginTouch() {
        changed = true;
    }

    /** Draws the picture being placed into layer 2 at its place. */
    public void drawPicture() {
        layer2Bitmap.eraseColor(0);
        if (picture != null) {
            new Canvas(layer2Bitmap).drawBitmap(picture, matrix, bitmapPaint);
        }
        canvas.invalidate();
    }

    /** The new size keeps the drawing at the top left; new area is white. */
    public void resize(int width, int height) {
        Bitmap old = layer1Bitmap;
        layer1Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        layer1Bitmap.eraseColor(Color.WHITE);
        new Canvas(layer1Bitmap).drawBitmap(old, 0, 0, bitmapPaint);
        layer2Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.getLayoutParams().width = width;
        canvas.getLayoutParams().height = height;
        canvas.requestLayout();
        changed = true;
        save();
    }

    /** Dialog 5 tells that nothing was chosen. */
    public void showDialog(int id, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage(id == 5 ? "Nothing was chosen." : "")
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The project's own file, which save writes. */
    private File projectFile(Context context) {
        return new File(new File(context.getFilesDir(), "projects"), "project_" + projectID + ".png");
    }

    /** Writes layer 1 to the project's file and row on a background thread, if it changed. */
    public void save() {
        if (!changed) {
            return;
        }
        changed = false;
        final Bitmap copy = layer1Bitmap.copy(Bitmap.Config.ARGB_8888, false);
        final MainActivity main = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (main != null) {
            main.backgroundCount++;
        }
        final Context app = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File own = projectFile(app);
                    File file = FileUtils.saveBitmap(own.getParentFile(), copy, own.getName());
                    ProjectDao dao = AppDatabase.Companion.getAppDatabase(app).projectDao();
                    Project project = dao.get(projectID);
                    if (project != null) {
                        project.path = file.getPath();
                        project.width = copy.getWidth();
                        project.height = copy.getHeight();
                        dao.update(project);
                    }
                } finally {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (main != null) {
                                main.backgroundCount--;
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
