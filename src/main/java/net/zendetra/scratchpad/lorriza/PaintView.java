/*
 * Implements a drawing surface on a fixed-size bitmap canvas. Finished pixels live in
 * canvasBitmap, while the stroke, shape, stamp, text or image being drawn is rendered into
 * overlayBitmap, a transparent bitmap of the same size. onTouchEvent converts screen touches to
 * canvas coordinates with toCanvas, stores them in touchPoints and calls redraw, which repaints
 * the overlay according to the integer tool code. For tools other than fill, text, move, image,
 * select and picker, lifting the finger calls clearOverlay, which passes the canvas to saveState
 * and merges the overlay into it. onDraw scales both layers by 1/zoom and shifts them by panOffset
 * onto the screen. Methods that change the canvas size rebuild the overlay to match, because
 * onDraw draws both layers through one source rectangle.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.jabistudio.androidjhlabs.filter.GrayscaleFilter;
import com.jabistudio.androidjhlabs.filter.InvertFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PaintView extends View {

    /**
     * Read by the splatter branch of redraw at index (i * 20 + j) % 100, so it must hold at least
     * 100 entries.
     */
    public ArrayList<Vec2> randomOffsets;
    public float uiScale;
    public float strokeWidth;
    /**
     * Points are stored in canvas coordinates: ACTION_MOVE passes each one through toCanvas, and
     * addText adds the canvas centre directly.
     */
    public ArrayList<Vec2> touchPoints = new ArrayList<Vec2>(); // A stack of touch points
    public int primaryColor = 0xff000000;
    public int secondaryColor = 0xffffffff;
    public int primaryPattern = 0;
    public int secondaryPattern = 0;
    public int offsetY = 0; // Offset from the top of the window to the top of the bitmap
    public int extraOffset = 0;
    /**
     * Canvas pixels per screen pixel: toCanvas multiplies screen offsets by it and onDraw divides
     * the canvas size by it, so smaller values show the canvas larger on screen.
     */
    public float zoom = 1; // The zoom factor
    public int tool = 0;
    public int defaultSteps = 4;
    public int defaultMode = 17;
    public boolean fillShapes = true;
    public boolean antiAlias = true;
    public int opacity = 255; // Stroke opacity, 0 to 255
    String title = "Untitled";
    /**
     * posX divides the size of imported images and text; posY is a rotation in degrees, which the
     * pinch handler keeps within -180 to 180.
     */
    Vec2 transform = new Vec2(1, 0); // scale, rotate
    Vec2 panOffset = new Vec2(0, 0); // Current pan offset
    Vec2 downPoint = new Vec2(0, 0); // Where we touched down
    Vec2 panStartOffset = new Vec2(0, 0); // Pan offset at touch down
    /**
     * Set to false only when a second finger lands more than 10 pixels from the first, and set
     * back to true when either finger lifts.
     */
    boolean singleTouch = true;
    float pinchStartDistance = 1;
    float startZoom = zoom;
    float baseScale; // Image scale at the start of a pinch
    float startAngle = 0;
    /**
     * Counts the curve tool's completed lifts from 0 to 2; ACTION_MOVE reads it to decide which of
     * the four curve points to move.
     */
    float curvePhase = 0;
    float startRotation = 0;
    /**
     * Both rectangles are reused by every onDraw call instead of being allocated each frame.
     */
    Rect srcRect = new Rect();
    Rect dstRect = new Rect();
    public float screenWidth;
    public float screenHeight;
    public int canvasWidth;
    public int canvasHeight;
    Bitmap importedImage;
    Bitmap overlayBitmap; // Drawn tentatively
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * view's context here.
     */
    Bitmap cursorBitmap = BitmapFactory.decodeResource(getContext().getResources(), com.lorriza.R.drawable.offset);
    Bitmap canvasBitmap; // A full layer
    UndoManager undo;
    String textToDraw = "";
    FillTask fillTask;
    public Paint strokePaint = new Paint();
    public Paint bitmapPaint = new Paint();
    public Paint fillPaint = new Paint();
    public Paint overlayPaint = new Paint();
    public int lastTool; // Tool in use before the last switch, kept once it is color sampling


    /**
     * 创建新的绘图视图
     * @param context
     * @param attrs
     */
    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint.setAntiAlias(true);
        // The cast requires the view to be inflated with an Activity context; any other context
        // throws ClassCastException on the next line.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        ///////////////////////////
        //检测屏幕尺寸
        ///////////////////////////
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        zoom = Math.min(1280 / screenWidth, 1280 / screenHeight);// Keep both canvas sides within 1280 pixels, never larger than the screen
        strokePaint.setStrokeWidth(strokeWidth);
        if (zoom > 1) {
            zoom = 1;
        }
        // Example: a 1080x1920 screen gives zoom = min(1.185, 0.667) = 0.667, so the canvas is
        // 720x1280 and onDraw shows it at 1080x1920 screen pixels; a 720x1280 screen gives
        // min(1.78, 1) = 1 and a canvas the size of the screen.
        canvasWidth = (int) (screenWidth * zoom);
        canvasHeight = (int) (screenHeight * zoom);


        ///////////////////////
        //根据屏幕尺寸创建对应大小位图
        ///////////////////////
        overlayBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);// A transparent layer for drawing tentative
        canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);// A full layer
        // The canvas starts fully opaque in the secondary colour, while the overlay starts
        // transparent.
        canvasBitmap.eraseColor(secondaryColor);
        undo = new UndoManager(secondaryColor, canvasWidth, canvasHeight);// Create undo manager

        setDrawingCacheEnabled(true);// Return a bitmap version of myself

        fillTask = new FillTask(this);// Create fill task

        randomOffsets = BrushAssets.loadOffsets();// Load the brush offsets

        // Example: a 1080-pixel-wide screen gives uiScale 2.25 and a default strokeWidth of 11.25
        // pixels.
        uiScale = screenWidth / 480f;// Represents how much larger the UI elements need to be
        strokeWidth = 5 * uiScale;
    }


    /**
     * 图片缩放到指定大小
     * @param image 原始的图片资源
     * @param newHeight 新的高度
     * @param newWidth  新的宽度
     * @return
     */
    public Bitmap scaleBitmap(Bitmap image, int newHeight, int newWidth) {
        // 图片原始大小
        int width = image.getWidth();
        int height = image.getHeight();

        Matrix matrix = new Matrix();
        // Height comes before width in the parameters, but the matrix takes width first, so
        // callers must keep that order. Example: 720x1280 scaled to newHeight 640 and newWidth 360
        // gives factors 0.5 and 0.5.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);// 缩放比例

        return Bitmap.createBitmap(image,
                0, 0, width, height,// 源图的区域位置参数
                matrix, false);// 自定义矩阵
    }

    /**
     * Accept any tentative drawings
     * 接受任何临时性的图纸
     */
    public void clearOverlay() {
        // The canvas is passed to saveState before the overlay is merged, so saveState sees it as
        // it was before this stroke.
        undo.saveState(canvasBitmap);// Save undo state，保存撤消状态
        // bitmapPaint carries any colour filter set by setOverlayColorFilter, so that filter is
        // also applied to the strokes merged here.
        new Canvas(canvasBitmap).drawBitmap(overlayBitmap, 0, 0, bitmapPaint); // Draw tentative layer onto main layer提取临时图覆盖到画布上
        overlayBitmap.eraseColor(0);// Clear tentative layer清空临时图
        // Clearing the points makes the next gesture start a fresh path instead of extending the
        // one just committed.
        touchPoints.clear();// Clean up
    }

    /**
     * 应用图像效果
     * 翻转，旋转，滤镜
     *
     *
     *
     * @param effectCode 效果代码，不同的数字参照不同的效果
     */
    public void applyEffect(int effectCode) {
        // Every code, including one with no branch below, first passes the current canvas to
        // saveState; an unknown code changes nothing else and only invalidates.
        undo.saveState(canvasBitmap);
        if (effectCode == 1) { // Flip horizontal 横向翻转
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);
            canvasBitmap = Bitmap.createBitmap(canvasBitmap, 0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight(), matrix, true);
        } else if (effectCode == 2) { // Flip vertical 纵向翻转
            Matrix matrix = new Matrix();
            matrix.preScale(1, -1);
            canvasBitmap = Bitmap.createBitmap(canvasBitmap, 0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight(), matrix, true);
        } else if (effectCode == 3) { //Rotate clockwise 顺时针旋转
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // Swapping the stored sizes keeps them in step with the rotated bitmap, e.g. 720x1280
            // becomes 1280x720, and the overlay below is created at that new size.
            int tempWidth = canvasWidth;
            canvasWidth = canvasHeight;
            canvasHeight = tempWidth;
            canvasBitmap = Bitmap.createBitmap(canvasBitmap, 0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight(), matrix, true);
            overlayBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            redraw();
        } else if (effectCode == 4) { //Rotate anti-clockwise 逆时针旋转
            Matrix matrix = new Matrix();
            matrix.postRotate(270);
            int tempWidth = canvasWidth;
            canvasWidth = canvasHeight;
            canvasHeight = tempWidth;
            canvasBitmap = Bitmap.createBitmap(canvasBitmap, 0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight(), matrix, true);
            // Here the sizes are read back from the rotated bitmap after the swap, so they match
            // whatever size createBitmap produced.
            canvasWidth = canvasBitmap.getWidth();
            canvasHeight = canvasBitmap.getHeight();
            overlayBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            overlayBitmap.eraseColor(0);
        } else if (effectCode == 6) {
            // The pixels are read out as an int array, filtered, and wrapped in a new bitmap of
            // the same width and height. The size does not change, yet this branch still rebuilds
            // the overlay.
            canvasBitmap = Bitmap.createBitmap(new GrayscaleFilter().filter(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // A bitmap built from an int array is immutable, and new Canvas(canvasBitmap) in
            // clearOverlay and applyColorFilter needs a mutable one, so each filter branch copies
            // the result into a mutable ARGB_8888 bitmap.
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
            canvasWidth = canvasBitmap.getWidth();
            canvasHeight = canvasBitmap.getHeight();
            overlayBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            overlayBitmap.eraseColor(0);
        } else if (effectCode == 7) {
            canvasBitmap = Bitmap.createBitmap(new InvertFilter().filter(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 8) {
            canvasBitmap = Bitmap.createBitmap(new GrayscaleFilter().filter(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 9) {
            // The array returned by the filter is read as width by height pixels, so it must hold
            // at least that many values.
            canvasBitmap = Bitmap.createBitmap(new com.b.a.a.j().a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 10) {
            canvasBitmap = Bitmap.createBitmap(new com.b.a.a.v().a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 11) {
            canvasBitmap = Bitmap.createBitmap(new com.b.a.a.n().a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 12) {
            canvasBitmap = Bitmap.createBitmap(new com.b.a.a.t().a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 13) {
            canvasBitmap = Bitmap.createBitmap(new com.b.a.a.g().a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 14) {
            canvasBitmap = Bitmap.createBitmap(new com.b.a.a.l().a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 15) {  // Chains three filters
            com.b.a.a.i layer1 = new com.b.a.a.i();
            InvertFilter layer2 = new InvertFilter();

            // The stages run innermost first: layer1's output goes to InvertFilter, whose output
            // goes to GrayscaleFilter, and every stage uses the original width and height.
            canvasBitmap = Bitmap.createBitmap(new GrayscaleFilter().filter(layer2.filter(layer1.a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 16) {
            canvasBitmap = Bitmap.createBitmap(new com.b.a.a.x().a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 50) {
            canvasBitmap = Bitmap.createBitmap(new com.b.a.a.r().a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 51) {
            com.b.a.a.w layer1 = new com.b.a.a.w();
            // The instance receives 50f through a before it filters; the code 58 branch does the
            // same with 10f.
            layer1.a(50f);
            canvasBitmap = Bitmap.createBitmap(layer1.a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 58) {
            com.b.a.a.k layer1 = new com.b.a.a.k();
            layer1.a(10f);
            canvasBitmap = Bitmap.createBitmap(layer1.a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 59) {
            com.b.a.a.d layer1 = new com.b.a.a.d();
            canvasBitmap = Bitmap.createBitmap(layer1.a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 60) {
            com.b.a.a.u layer1 = new com.b.a.a.u();
            canvasBitmap = Bitmap.createBitmap(layer1.a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else if (effectCode == 61) {
            com.b.a.a.h layer1 = new com.b.a.a.h();
            canvasBitmap = Bitmap.createBitmap(layer1.a(AndroidUtils.bitmapToIntArray(canvasBitmap), canvasBitmap.getWidth(), canvasBitmap.getHeight()), canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // A single invalidate covers every branch; branches that keep the canvas size also keep
        // the current overlay contents.
        invalidate();
    }

    /**
     * Resize the canvas and clear any tentative strokes
     *
     * @param newHeight New image height
     * @param newWidth  New image width
     */
    public void resizeCanvas(int newHeight, int newWidth) {
        // Scales the pixels rather than cropping them, then reads the sizes back from the result.
        // No undo state is saved here, unlike in applyEffect.
        canvasBitmap = scaleBitmap(canvasBitmap, newHeight, newWidth);
        canvasWidth = canvasBitmap.getWidth();
        canvasHeight = canvasBitmap.getHeight();
        // A fresh overlay of the new size is needed because onDraw draws the overlay through the
        // same source rectangle as the canvas.
        overlayBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        overlayBitmap.eraseColor(0);
        invalidate();
    }

    /**
     * Apply a color filter
     * 应用颜色滤镜
     * @param hue        Rotate the hue 旋转色调
     * @param saturation Adjust the saturation 调整饱和度
     * @param brightness Adjust the brightness 调整亮度
     * @param contrast   Adjust the contrast 调整对比度
     */
    public void applyColorFilter(int hue, int saturation, int brightness, int contrast) {
        undo.saveState(canvasBitmap);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The helper takes brightness, contrast, saturation and hue in that order, which differs
        // from the order of this method's parameters.
        paint.setColorFilter(ColorFilterHelper.createFilter(brightness, contrast, saturation, hue));
        // The canvas is drawn onto itself through the filter, replacing each pixel in place, so
        // the size and the overlay stay as they are.
        canvas.drawBitmap(canvasBitmap, 0, 0, paint);
        invalidate();
    }

    /**
     * Load a background template
     * 加载背景
     *
     * @param path Drawable path标记路径
     */
    public void loadTemplate(String path) {
        // The picture is requested with 1280 by 1280 as its bounds, the same limit the constructor
        // uses for the canvas size.
        Bitmap template = CameraHelper.decodeScaled(1280, 1280, path);
        // A file that is no picture leaves the canvas as it is.
        if (template == null) {
            return;
        }
        // The template replaces the canvas with no saveState call and no invalidate; the stored
        // sizes follow the template, and the overlay is rebuilt to match.
        canvasBitmap = template;
        canvasWidth = canvasBitmap.getWidth();
        canvasHeight = canvasBitmap.getHeight();
        overlayBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        overlayBitmap.eraseColor(0);
    }

    /**
     * Add text to the canvas加入文本
     *
     * @param text      Text to add
     * @param fontName  Name of desired font
     * @param bold      Whether or not to use bold
     * @param italic    Whether or not to use italic
     * @param underline Whether or not to use underline
     */

    /////////////////////添加文本/////////////////////
    public void addText(String text, int fontName, boolean bold, boolean italic, boolean underline) {
        strokePaint.setColor(primaryColor);
        strokePaint.setTextScaleX(1);
        textToDraw = text;
        // rememberTool runs before the tool changes to 130, so lastTool captures the tool that was
        // in use before text entry.
        rememberTool();
        tool = 130;
        // redraw's text branch overrides this with 20 * uiScale / transform.posX before it draws
        // anything.
        strokePaint.setTextSize(strokeWidth * 2);
        // fontName values 0 to 2 use system families with bold applied; 3 to 7 load a font asset
        // and ignore bold; any other value keeps the previous typeface.
        if (fontName == 0) {
            strokePaint.setTypeface(Typeface.create(Typeface.SERIF, bold ? Typeface.BOLD : Typeface.NORMAL));
        } else if (fontName == 1) {
            strokePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, bold ? Typeface.BOLD : Typeface.NORMAL));
        } else if (fontName == 2) {
            strokePaint.setTypeface(Typeface.create(Typeface.MONOSPACE, bold ? Typeface.BOLD : Typeface.NORMAL));
        } else if (fontName == 3) {
            strokePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Calligraffiti.ttf"));
        } else if (fontName == 4) {
            strokePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Angles.ttf"));
        } else if (fontName == 5) {
            strokePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Benegraphic.ttf"));
        } else if (fontName == 6) {
            strokePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Chain.ttf"));
        } else if (fontName == 7) {
            strokePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/EMPORIUM.TTF"));
        }
        if (italic) {
            // A negative skew slants the tops of glyphs to the right, giving a synthetic italic
            // that works with every font.
            strokePaint.setTextSkewX(-0.25f);
        } else {
            strokePaint.setTextSkewX(0);
        }
        if (underline) {
            strokePaint.setUnderlineText(true);
        } else {
            strokePaint.setUnderlineText(false);
        }
        // The text starts at the canvas centre in canvas coordinates, e.g. (360, 640) for a
        // 720x1280 canvas; integer division drops the half pixel for odd sizes.
        touchPoints.add(new Vec2(canvasWidth / 2, canvasHeight / 2));
        invalidate();
    }
    /////////////////////添加文本完成///////////////////


    /**
     * Converts a point into canvas coordinates
     *
     * @param input The input point
     */
    public void toCanvas(Vec2 input) {
        // Modifies input in place. Pan and offsetY are screen offsets, so they are removed before
        // scaling by zoom. Example: a touch at (600, 1000) with panOffset (60, 40), offsetY 0 and
        // zoom 0.667 gives about (360, 640).
        input.posX -= panOffset.posX;
        input.posY -= panOffset.posY + offsetY;
        input.posX *= zoom;
        input.posY *= zoom;
    }

    /**
     * Redraw the contents of the overlay
     */
    ///////////////////////////////
    ////////重画//////////////////
    ///////////////////////////////
    public void redraw() {
        // A new Canvas on each call means the rotations applied in the image and text branches
        // never carry over to the next redraw.
        Canvas comp = new Canvas(overlayBitmap);
        // Both paints are reset at the start of every redraw because the branches below change
        // their style, width, mask filter, shadow and antialiasing.
        strokePaint.setColor(primaryColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setShader(null);
        strokePaint.setColorFilter(null);
        strokePaint.setMaskFilter(null);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.clearShadowLayer();
        strokePaint.setAntiAlias(antiAlias);
        // setColor also sets alpha, so opacity must be applied after it to take effect.
        strokePaint.setAlpha(opacity);

        ///////////////////////////////画矩形选框////////////////////////////////////////
        if (tool == MainActivity.TOOL_SELECT && touchPoints.size() == 2) {
            overlayBitmap.eraseColor(0);
            strokePaint.setColor(0xff000000);
            RectF rect = new RectF();
            Vec2 from = touchPoints.get(0);
            Vec2 to = touchPoints.get(1);
            rect.set(from.posX, from.posY, to.posX, to.posY);
            // A wide black rectangle followed by a narrower white one on the same edges leaves a
            // white line with black borders that stays visible on any background; at uiScale 2.25
            // the widths are 22.5 and 11.25.
            strokePaint.setStrokeWidth(10 * uiScale);
            comp.drawRect(rect, strokePaint);
            strokePaint.setColor(0xffffffff);
            strokePaint.setStrokeWidth(5 * uiScale);
            comp.drawRect(rect, strokePaint);
        }
        //////////////////////////////////////结束/////////////////////////////////////////


        fillPaint.setColor(secondaryColor);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setShader(null);
        fillPaint.setColorFilter(null);
        fillPaint.setMaskFilter(null);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.clearShadowLayer();
        fillPaint.setAntiAlias(antiAlias);

        ///////////////////////////////////////笔刷贴图///////////////////////////////////////
        if (Arrays.asList(PatternIds.patternIds).indexOf(primaryPattern) >= 0) {// If the pattern is present
            ///如果一个可以被表现的图样（一个矩阵）
            strokePaint.setShader(new BitmapShader(
                    BrushAssets.patternBitmaps.get(Arrays.asList(PatternIds.patternIds).indexOf(primaryPattern)),
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT));
        }
        if (Arrays.asList(PatternIds.patternIds).indexOf(secondaryPattern) >= 0) {// If the pattern is present
            ///如果一个可以被表现的图样
            fillPaint.setShader(new BitmapShader(
                    BrushAssets.patternBitmaps.get(Arrays.asList(PatternIds.patternIds).indexOf(secondaryPattern)),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        ///////////////////////////////////////////////结束////////////////////////////////


        //////////////////////////////////////////图片导入///////////////////////////////////////////
        if (tool == MainActivity.TOOL_IMAGE && touchPoints.size() > 0) {
            if (importedImage != null) {
                overlayBitmap.eraseColor(0);
                //将画笔设定为选择图片时的屏幕坐标
                int x = (int) touchPoints.get(0).posX;
                int y = (int) touchPoints.get(0).posY;
                int w = importedImage.getWidth();
                int h = importedImage.getHeight();
                // transform.posX divides the image size. Pinching sets it to baseScale * start
                // distance / current distance, so spreading the fingers makes it smaller and the
                // image larger. Example: a 400x300 image with scale 0.5 is drawn 800x600, centred
                // on the touch point.
                float scale = transform.posX;
                // The canvas is rotated by minus the pinch angle around the image centre, so the
                // destination rectangle can be built unrotated.
                comp.rotate(transform.posY * -1, x, y);
                comp.drawBitmap(importedImage,
                        new Rect(0, 0, importedImage.getWidth(), importedImage.getHeight()),
                        new Rect((int) (x + (w * -1) / (2 * scale)),
                                (int) (y + (h * -1) / (2 * scale)),
                                (int) (x + w / (2 * scale)),
                                (int) (y + h / (2 * scale))), bitmapPaint);
            }
        }
        /////////////////////////////////////////////////结束////////////////////////////////////////////


        ///////////////////////////////////////////////文本模块//////////////////////////////////////////
        else if (tool == 130 && touchPoints.size() > 0) {
            strokePaint.setStrokeWidth(2);
            strokePaint.setStyle(Paint.Style.FILL);
            // Example: uiScale 2.25 and transform.posX 1 give a text size of 45; spreading the
            // fingers until posX is 0.5 doubles it to 90.
            strokePaint.setTextSize(20 * uiScale / transform.posX);
            overlayBitmap.eraseColor(0);

            Rect bounds = new Rect();
            strokePaint.getTextBounds(textToDraw, 0, textToDraw.length(), bounds);
            comp.rotate(-1 * transform.posY, touchPoints.get(0).posX, touchPoints.get(0).posY);
            // Subtracting the centre of the bounds puts the middle of the text at the touch point,
            // rather than the start of its baseline.
            comp.drawText(textToDraw, touchPoints.get(0).posX - bounds.centerX(), touchPoints.get(0).posY - bounds.centerY(), strokePaint);
        }
        ///////////////////////////////////////////////结束///////////////////////////////////////////


        ////////////////////////////////////////////油漆桶///////////////////////////////////////////
        else if (tool == MainActivity.TOOL_FILL && touchPoints.size() > 0 && touchPoints.get(0).posX < canvasWidth && touchPoints.get(0).posY < canvasHeight) {
            // A new FillTask is created on every call because an AsyncTask instance can only be
            // executed once. Only the right and bottom edges are checked before starting it.
            new FillTask(this).execute(touchPoints.get(0));
        }
        ///////////////////////////////////////////////结束////////////////////////////////////////////

        //////////////////////////////////////////////形状/////////////////////////////////////
        else if (tool >= 17 && tool <= 36 && touchPoints.size() >= 2) {
            overlayBitmap.eraseColor(0);
            Vec2 from = touchPoints.get(0);
            Vec2 to = touchPoints.get(1);
            // Shape corners are fractions of the box from the first to the second touch point.
            // With angle fixed at 0, cosR is 1 and sinR is 0, so each corner reduces to (cx *
            // scaleX + from.posX, cy * scaleY + from.posY).
            float angle = 0;
            float cosR = (float) Math.cos(angle);
            float sinR = (float) Math.sin(angle);
            // scaleX and scaleY keep their sign, so dragging up or to the left mirrors the shape
            // instead of failing.
            float scaleX = (to.posX - from.posX);
            float scaleY = (to.posY - from.posY);
            float[] corners = {0, 0, 1, 1};
            Path path = new Path();
            RectF rect = new RectF();

            if (tool == 28) {
                // Points 0 and 3 are the ends of the curve and points 1 and 2 its controls.
                // onTouchEvent fills them in over three gestures, and nothing is drawn until all
                // four exist.
                if (touchPoints.size() == 4) { // In bezier phase
                    Path spline = new Path();
                    spline.moveTo(touchPoints.get(0).posX, touchPoints.get(0).posY);
                    spline.cubicTo(touchPoints.get(1).posX, touchPoints.get(1).posY,
                            touchPoints.get(2).posX, touchPoints.get(2).posY,
                            touchPoints.get(3).posX, touchPoints.get(3).posY);
                    strokePaint.setStyle(Paint.Style.STROKE);
                    comp.drawPath(spline, strokePaint);
                }
            } else if (tool == 18) {
                rect.set(from.posX, from.posY, to.posX, to.posY);
                if (fillShapes) {
                    fillPaint.setStyle(Paint.Style.FILL);
                    comp.drawOval(rect, fillPaint);
                }
                comp.drawOval(rect, strokePaint);
            } else if (tool == 20) {
                rect.set(from.posX, from.posY, to.posX, to.posY);
                strokePaint.setStyle(Paint.Style.STROKE);
                if (fillShapes) {
                    fillPaint.setStyle(Paint.Style.FILL);
                    // The corner radii are a quarter of the box size, e.g. a 200x100 box gets
                    // radii of 50 and 25.
                    comp.drawRoundRect(rect, Math.abs(from.posX - to.posX) / 4, Math.abs(from.posY - to.posY) / 4, fillPaint);
                }
                comp.drawRoundRect(rect, Math.abs(from.posX - to.posX) / 4, Math.abs(from.posY - to.posY) / 4, strokePaint);
            } else if (tool == 25) {
                if (touchPoints.size() == 2) {
                    // Ten points around the edge of the unit box; the loop below then pulls half
                    // of them inward to form a star.
                    float[] polyCorners = {.5f, 0f, .195f, 0f, 0f, .38f, 0f, .62f, .195f, 1f, .5f, 1f, .805f, 1f, 1f, .62f, 1f, .38f, .805f, 0f};
                    // Pull every other point towards the centre
                    for (int i = 2; i < polyCorners.length; i += 4) {
                        // Moves a point a third of the way from the centre, e.g. (.195, 0) becomes
                        // about (.398, .333). Only the pairs starting at indexes 2, 6, 10, 14 and
                        // 18 are moved, so inner and outer points alternate.
                        polyCorners[i] = ((polyCorners[i] - .5f) / 3) + .5f;
                        polyCorners[i + 1] = ((polyCorners[i + 1] - .5f) / 3) + .5f;
                    }
                    path = new Path();
                    for (int i = 0; i < polyCorners.length; i += 2) {
                        float x1 = ((polyCorners[i] - 0.5f) * cosR - (polyCorners[i + 1] - 0.5f) * sinR + 0.5f) * scaleX;
                        float y1 = ((polyCorners[i] - .5f) * sinR + (polyCorners[i + 1] - 0.5f) * cosR + 0.5f) * scaleY;
                        if (i == 0) {
                            path.moveTo(x1 + from.posX, y1 + from.posY);
                        } else {
                            path.lineTo(x1 + from.posX, y1 + from.posY);
                        }
                    }
                    path.close();
                    if (fillShapes) {
                        fillPaint.setStyle(Paint.Style.FILL);
                        comp.drawPath(path, fillPaint);
                    }
                    comp.drawPath(path, strokePaint);
                }
            } else if (tool != 26 && tool != 33 && tool != 34 && tool != 35 && tool != 36) {
                if (tool == 17) {
                    corners = new float[]{0f, 0f, 1f, 1f};
                } else if (tool == 19) {
                    corners = new float[]{0f, 0f, 0f, 1f, 1f, 1f, 1f, 0f};
                } else if (tool == 21) {
                    corners = new float[]{0f, 0f, 0f, 1f, 1f, 1f};
                } else if (tool == 22) {
                    corners = new float[]{.5f, 0, 0, 1f, 1f, 1f};
                } else if (tool == 23) {
                    corners = new float[]{.5f, 0f, 0f, .38f, .195f, 1f, .805f, 1f, 1f, .38f};
                } else if (tool == 24) {
                    corners = new float[]{.5f, 0f, 0f, .25f, 0f, .75f, .5f, 1f, 1f, .75f, 1f, .25f};
                } else if (tool == 27) {
                    corners = new float[]{.5f, 0f, 1f, .5f, .5f, 1f, .5f, .75f, 0f, .75f, 0f, .25f, .5f, .25f};
                } else if (tool == 29) {
                    corners = new float[]{0f, 0f, .4f, 0f, .6f, .25f, .5f, .25f, .7f, .45f, .6f, .45f, .8f, .65f, .7f, .65f, 1f, 1f, .4f, .6f, .5f, .6f, .25f, .4f, .35f, .4f};
                } else if (tool == 30) {
                    corners = new float[]{.5f, 0f, .6f, .4f, 1, .5f, .6f, .6f, .5f, 1, .4f, .6f, 0f, .5f, .4f, .4f};
                } else if (tool == 31) {
                    corners = new float[]{.33f, 0f, .66f, 0f, .66f, .33f, 1f, .33f, 1f, .66f, .66f, .66f, .66f, 1f, .33f, 1f, .33f, .66f, 0f, .66f, 0f, .33f, .33f, .33f};
                } else if (tool == 32) {
                    corners = new float[]{.5f, 0f, .37f, .25f, .44f, .2f, .2f, .6f, .35f, .55f, 0f, 1f, 1f, 1f, .65f, .55f, .8f, .6f, .56f, .2f, .63f, .25f};
                }
                // Example for tool 22 dragged from (100, 100) to (300, 200): scaleX is 200 and
                // scaleY is 100, so corners (.5,0), (0,1) and (1,1) become (200,100), (100,200)
                // and (300,200), a triangle.
                for (int i = 0; i < corners.length; i += 2) {
                    float x1 = ((corners[i] - 0.5f) * cosR - (corners[i + 1] - 0.5f) * sinR + 0.5f) * scaleX;
                    float y1 = ((corners[i] - .5f) * sinR + (corners[i + 1] - 0.5f) * cosR + 0.5f) * scaleY;
                    if (i == 0) {
                        path.moveTo(x1 + from.posX, y1 + from.posY);
                    } else {
                        path.lineTo(x1 + from.posX, y1 + from.posY);
                    }
                }
                path.close();
                if (fillShapes) {
                    fillPaint.setStyle(Paint.Style.FILL);
                    comp.drawPath(path, fillPaint);
                }
                comp.drawPath(path, strokePaint);
            } else {
                ///////////////////////////////////////////bezier轮廓曲线/////////////////////////////////////
                float[] curveX = {0, 0, 0, 0, 0, 0};
                float[] curveY = {0, 0, 0, 0, 0, 0};
                if (tool == 26) {
                    corners = new float[]{0.5f, 0.25f, 0F, -.375f, -.3f, 0.5f, 0.5f, 1f, 1.3f, .5f, 1f, -.375f};
                } else if (tool == 33) {
                    corners = new float[]{.4f, .2f, -.1f, -.175f, -.1f, .7f, .6f, 1f, .5f, .75f, 1.15f, -.275f};
                } else if (tool == 34) {
                    corners = new float[]{.5f, 1f, .8f, 1f, .55f, .3f, .5f, 0f, .45f, .3f, .2f, 1f};
                } else if (tool == 35) {
                    corners = new float[]{1f, .1f, 0f, -.4f, 0f, 1.4f, 1f, .9f, .4f, .9f, .4f, .1f};
                } else if (tool == 36) {
                    corners = new float[]{.5f, 0f, .8f, 1f, .3f, .7f, .5f, 1f, -.15f, .9f, .5f, .35f};
                }
                // The loop is fixed at 12 values, so every corners array in this branch must hold
                // six points, as all five of them do.
                for (int i = 0; i < 12; i += 2) {
                    curveX[i / 2] = ((corners[i] - 0.5f) * cosR - (corners[i + 1] - 0.5f) * sinR + 0.5f) * scaleX + from.posX;
                    curveY[i / 2] = ((corners[i] - 0.5f) * sinR + (corners[i + 1] - 0.5f) * cosR + 0.5f) * scaleY + from.posY;
                }
                path.moveTo(curveX[0], curveY[0]);
                path.cubicTo(curveX[1], curveY[1], curveX[2], curveY[2], curveX[3], curveY[3]);
                path.cubicTo(curveX[4], curveY[4], curveX[5], curveY[5], curveX[0], curveY[0]);
                if (fillShapes) {
                    fillPaint.setStyle(Paint.Style.FILL);
                    comp.drawPath(path, fillPaint);
                }
                comp.drawPath(path, strokePaint);
                //////////////////////////////////////////bezier结束/////////////////////////////////////////
            }
        }
        //////////////////////////////////////////形状结束/////////////////////////////////////


        //////////////////////////////////////////图形盖章和喷雾罐模块////////////////////////////////////////
        else if ((tool >= 6 && tool <= 11) || (tool >= 140 && tool <= 143)) {
            Rect rect = new Rect(0, 0, BrushAssets.brushTip1.getWidth(), BrushAssets.brushTip1.getHeight());
            Bitmap bmTemplate = BrushAssets.brushTip1;
            if (tool == 6) {
                bmTemplate = BrushAssets.brushTip1;
            }
            if (tool == 7) {
                bmTemplate = BrushAssets.brushTip2;
            }
            if (tool == 8) {
                bmTemplate = BrushAssets.brushTip3;
            }
            if (tool == 9) {
                bmTemplate = BrushAssets.brushTip4;
            }
            if (tool == 10) {
                bmTemplate = BrushAssets.brushTip5;
            }
            if (tool == 11) {
                bmTemplate = BrushAssets.brushTip6;
            }
            if (tool == 140) {
                bmTemplate = BrushAssets.brushTip7;
            }
            if (tool == 141) {
                bmTemplate = BrushAssets.brushTip8;
            }
            if (tool == 142) {
                bmTemplate = BrushAssets.brushTip9;
            }
            if (tool == 143) {
                bmTemplate = BrushAssets.brushTip10;
            }
            // Copying the tip into an ALPHA_8 bitmap keeps only its alpha. Canvas draws such a
            // bitmap with the paint's colour or shader, so the stamps take the primary colour or
            // pattern and the opacity.
            Bitmap template = Bitmap.createBitmap(bmTemplate.getWidth(), bmTemplate.getHeight(), Bitmap.Config.ALPHA_8);
            new Canvas(template).drawBitmap(bmTemplate, 0, 0, null);
            // Only the segment between the two newest points is stamped, and the overlay is not
            // erased in this branch, so stamps from earlier moves build up until clearOverlay
            // commits them.
            if (touchPoints.size() > 1) {//Draw last two points using graphics brush
                // The step passed is the stroke width * 0.2 / uiScale, e.g. 11.25 * 0.2 / 2.25 =
                // 1.0.
                ArrayList<Vec2> points = BrushAssets.interpolatePoints(touchPoints.get(touchPoints.size() - 1), touchPoints.get(touchPoints.size() - 2),
                        strokePaint.getStrokeWidth() * 0.2f / uiScale);
                for (int i = 0; i < points.size(); i++) {
                    Vec2 point = points.get(i);
                    // Each stamp is a square three stroke widths wide, centred on the point: width
                    // 10 at (100, 100) gives the rectangle (85, 85, 115, 115).
                    int x = (int) (point.posX - strokePaint.getStrokeWidth() * 1.5);
                    int y = (int) (point.posY - strokePaint.getStrokeWidth() * 1.5);
                    int w = (int) (strokePaint.getStrokeWidth() * 3) + x;
                    int h = (int) (strokePaint.getStrokeWidth() * 3) + y;
                    comp.drawBitmap(template, rect, new Rect(x, y, w, h), strokePaint);
                }
            }
        }
        ////////////////////////////////////////////图形盖章和喷雾瓶模块结束////////////////////////////////




        //////////////////////////////////点笔模式/////////////////////////
        else if ((tool >= 2 && tool <= 4) ||
                (tool >= 131 && tool <= 138)) {
            // The pencil draws a 2-pixel line without antialiasing, whatever strokeWidth is.
            if (tool == MainActivity.TOOL_PENCIL) {
                strokePaint.setStrokeWidth(2);
                strokePaint.setAntiAlias(false);
            } else if (tool == 131) {
                // The mask filters use strokeWidth as their radius, so the effect widens along
                // with the brush.
                strokePaint.setMaskFilter(new BlurMaskFilter(strokeWidth, BlurMaskFilter.Blur.INNER));
            } else if (tool == 132) {
                strokePaint.setMaskFilter(new BlurMaskFilter(strokeWidth, BlurMaskFilter.Blur.OUTER));
            } else if (tool == 133) {
                strokePaint.setMaskFilter(new BlurMaskFilter(strokeWidth, BlurMaskFilter.Blur.SOLID));
            } else if (tool == 134) {
                strokePaint.setMaskFilter((new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, strokeWidth, strokeWidth)));
            } else if (tool == 135) {
                strokePaint.setMaskFilter((new EmbossMaskFilter(new float[]{0, -1, .5f}, 0.4f, strokeWidth, strokeWidth)));
            } else if (tool == 136) {
                strokePaint.setMaskFilter((new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, strokeWidth, strokeWidth)));
            } else if (tool == 137) {
                strokePaint.setMaskFilter((new EmbossMaskFilter(new float[]{0, -1, .5f}, 0.4f, strokeWidth, strokeWidth)));
            } else if (tool == 138) {
                // The shadow is offset half a stroke width down and to the right, with a blur
                // radius of a third of the stroke width, in semi-transparent black.
                strokePaint.setShadowLayer(strokeWidth / 3, strokeWidth / 2, strokeWidth / 2, 0x99000000);
            }
            // Unlike the stamp branch, the whole path is rebuilt from every point and drawn onto
            // an emptied overlay on each move.
            overlayBitmap.eraseColor(0);

            //Draw bezier curves for pen points
            Path path = new Path();
            if (touchPoints.size() > 1) {
                path.moveTo(touchPoints.get(0).posX, touchPoints.get(0).posY);
                for (int i = 1; i < touchPoints.size(); i++) {
                    Vec2 from = touchPoints.get(i - 1);
                    Vec2 to = touchPoints.get(i);
                    // Each segment ends at the midpoint of two neighbouring points and uses the
                    // earlier point as its quadratic control, which smooths the corners. Example:
                    // points (0,0), (10,0), (10,10) give lineTo (5,0), then quadTo with control
                    // (10,0) to (10,5). The path stops at the last midpoint, half a segment short
                    // of the newest point.
                    float x = (from.posX + to.posX) / 2;
                    float y = (from.posY + to.posY) / 2;
                    if (i == 1) {
                        path.lineTo(x, y);
                    } else {
                        path.quadTo(from.posX, from.posY, x, y);
                    }
                }
                // The eraser draws with fillPaint, so its line uses the secondary colour and pattern.
                if (tool == MainActivity.TOOL_ERASER) {
                    comp.drawPath(path, fillPaint);
                } else {
                    comp.drawPath(path, strokePaint);
                }
            }
        }
        /////////////////////////////////点笔模式结束//////////////////////


        ////////////////////////////////飞溅模块////////////////////////////
        else if (tool == 5) {
            // Each point gets 20 dots from randomOffsets, scaled by strokeWidth. The index (i * 20
            // + j) % 100 repeats every five points and is the same on every redraw, so the
            // overlay, which is not erased here, receives identical dots again.
            for (int i = 0; i < touchPoints.size(); i++) {
                Vec2 point = touchPoints.get(i);
                for (int j = 0; j < 20; j++) {
                    strokePaint.setStrokeWidth(2);
                    Vec2 offset = randomOffsets.get((i * 20 + j) % 100);
                    comp.drawPoint(point.posX + offset.posX * strokeWidth, point.posY + offset.posY * strokeWidth, strokePaint);
                }
            }
        }
        ///////////////////////////////飞溅模块结束/////////////////////


        ///////////////////////////////结束重画///////////////////////
        invalidate();
    }

    /**
     * Set the tool to use
     *
     * @param tool Tool code
     */
    public void setTool(int tool) {
        // Unlike addText, this does not call rememberTool, so lastTool is left as it was.
        this.tool = tool;
    }

    /**
     * Resize the image while preserving the background color
     *
     * @param width  New width
     * @param height New height
     */
    public void resizeWithBackground(int width, int height) {

        // The old pixels are copied to the top-left of a canvas filled with the secondary colour.
        // Growing 720x1280 to 800x1280 adds an 80-pixel strip on the right, while shrinking crops
        // the right and bottom. Nothing is scaled and no undo state is saved.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBitmap.eraseColor(secondaryColor);
        new Canvas(newBitmap).drawBitmap(canvasBitmap, 0, 0, null);
        canvasBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight());
        canvasWidth = canvasBitmap.getWidth();
        canvasHeight = canvasBitmap.getHeight();
        overlayBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        overlayBitmap.eraseColor(0);
        invalidate();
    }

    /**
     * Apply color filter to the displayed layers
     *
     * @param h      Hue
     * @param s      Saturation
     * @param br     Brightness
     * @param ct     Contrast
     */
    public void setOverlayColorFilter(int h, int s, int br, int ct) {
        // bitmapPaint draws both layers in onDraw, so this changes how the image looks without
        // altering canvasBitmap. Because clearOverlay merges with the same paint, strokes
        // committed while the filter is set do pass through it.
        bitmapPaint.setColorFilter(ColorFilterHelper.createFilter(br, ct, s, h));
        invalidate();
    }

    public void rememberTool() {
        // Remember the current tool unless the remembered tool is color sampling
        if (lastTool != MainActivity.TOOL_PICKER) {
            lastTool = tool;
        }
    }

    public void setCanvasBackgroundColor(int bgcolor) {
        secondaryColor = bgcolor;
        // Discards the drawing: both layers are recreated at the current size and the canvas is
        // filled with the new colour, with no saveState call.
        overlayBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        canvasBitmap.eraseColor(bgcolor);
        invalidate();
    }

    public void cropCanvas(int x1, int y1, int x2, int y2) {
        if (x2 < x1) {
            int tmp = x1;
            x1 = x2;
            x2 = tmp;
        }
        if (y2 < y1) {
            int tmp = y1;
            y1 = y2;
            y2 = tmp;
        }
        if (x1 < 0) {
            x1 = 0;
        }
        if (y1 < 0) {
            y1 = 0;
        }
        // Clamping to canvasWidth - 1 keeps the crop inside the bitmap. Example: on a canvas 720
        // wide, x1 100 and x2 800 give x2 719 and a width of 619, while x2 of exactly 720 passes
        // unchanged for a width of 620.
        if (x2 > canvasWidth) {
            x2 = canvasWidth - 1;
        }
        if (y2 > canvasHeight) {
            y2 = canvasHeight - 1;
        }
        // The coordinates may arrive in either order and are swapped first, then kept on the
        // canvas. Equal coordinates give a width or height of 0, which Bitmap.createBitmap rejects
        // with an IllegalArgumentException.
        canvasBitmap = Bitmap.createBitmap(canvasBitmap, x1, y1, (x2 - x1), (y2 - y1));
        canvasWidth = canvasBitmap.getWidth();
        canvasHeight = canvasBitmap.getHeight();
        overlayBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        overlayBitmap.eraseColor(0);
        invalidate();
    }




    @Override
    protected void onDraw(Canvas canvas) {
        int transParentBackground = 0xff777777;// #777777
        canvas.drawColor(transParentBackground);// Gray background around the canvas

        int x = (int) (panOffset.posX);
        int y = (int) (panOffset.posY);
        srcRect.set(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
        // dstRect is the canvas size divided by zoom, shifted by the pan: a 720x1280 canvas at
        // zoom 0.667 with pan (60, 40) covers (60, 40) to (1140, 1960) on screen.
        dstRect.set(x, y, (int) (canvasWidth / zoom) + x, (int) (canvasHeight / zoom) + y);
        // The tiled paper texture fills the canvas area first so it shows through transparent
        // pixels; the shader is cleared right after so the bitmap draws that follow use none.
        bitmapPaint.setShader(new BitmapShader(BrushAssets.paperTexture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        canvas.drawRect(dstRect, bitmapPaint);// Background with noise texture
        bitmapPaint.setShader(null);
        // srcRect comes from canvasBitmap and is reused for the overlay, which is why every size
        // change rebuilds the overlay to match.
        canvas.drawBitmap(canvasBitmap, srcRect, dstRect, bitmapPaint);

        canvas.drawBitmap(overlayBitmap, srcRect, dstRect, bitmapPaint);
        // The cursor is placed at the newest point converted back to screen space (divided by
        // zoom, plus the pan), then shifted 25 pixels left and 20 up.
        if (touchPoints.size() > 0) {
            // Draw the cursor XY offset
            // 绘制XY偏移
            canvas.drawBitmap(cursorBitmap, touchPoints.get(touchPoints.size() - 1).posX / zoom + x - 25,
                    touchPoints.get(touchPoints.size() - 1).posY / zoom + y - 20, bitmapPaint);
        }
        if (tool == MainActivity.TOOL_PICKER && touchPoints.size() > 0) {
            // Eyedropper
            bitmapPaint.setStyle(Paint.Style.STROKE);

            //////////////////////////////////////////吸管图////////////////////////////////////////////////
            bitmapPaint.setStrokeWidth(20 * uiScale);
            // The ring takes the colour of the canvas pixel under the first point. ACTION_MOVE
            // adds picker points only strictly inside the canvas, which keeps getPixel in range.
            bitmapPaint.setColor(canvasBitmap.getPixel(((int) touchPoints.get(0).posX), ((int) touchPoints.get(0).posY)));
            float width = x + touchPoints.get(0).posX / zoom;
            float height = touchPoints.get(0).posY / zoom + y; //分别设置X,Y的位移变量
            // A ring stroked 20 * uiScale wide at radius 50 * uiScale covers radii 40 to 60 times
            // uiScale; the black circles at 62 and 38 outline it just outside both edges.
            canvas.drawCircle(width, height, 50 * uiScale, bitmapPaint);
            bitmapPaint.setColor(0xff000000);
            bitmapPaint.setStrokeWidth(4 * uiScale);

            ///////////////////////////////////吸管图形结束//////////////////////////
            canvas.drawCircle(width, height, 62 * uiScale, bitmapPaint);
            canvas.drawCircle(width, height, 38 * uiScale, bitmapPaint);
            // bitmapPaint also draws the paper texture, which must be filled on later frames.
            bitmapPaint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // These are screen coordinates of the first pointer; ACTION_MOVE converts them with
        // toCanvas before storing them.
        float touchX = event.getX();//x coord
        float touchY = event.getY();//y coord
        // Masking drops the pointer index bits, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Select clears its points on touch-down so each drag starts a new rectangle; the
                // other tools clear their points on lift instead.
                if (tool == MainActivity.TOOL_SELECT) {
                    touchPoints.clear();
                }
                // New Vec2 copies are taken because panning later writes the panOffset fields in
                // place, which would otherwise change the start values too.
                panStartOffset = new Vec2(panOffset.posX, panOffset.posY);
                downPoint = new Vec2(touchX, touchY);
                startRotation = transform.posY;
                break;
            case MotionEvent.ACTION_UP:
                // The curve tool needs three lifts: the first two only advance curvePhase and keep
                // the points, and the third falls through to commit.
                if (tool == 28 && curvePhase < 2) {
                    curvePhase++;
                } else if (tool != 130 && tool != MainActivity.TOOL_MOVE && tool != MainActivity.TOOL_IMAGE && tool != MainActivity.TOOL_SELECT) {
                    if (tool == MainActivity.TOOL_PICKER && touchPoints.size() > 0) {
                        primaryPattern = 0;// Color sample
                        primaryColor = canvasBitmap.getPixel(((int) touchPoints.get(0).posX), ((int) touchPoints.get(0).posY));
                    } else if (tool != MainActivity.TOOL_FILL) {
                        // No action required for fill (fill is self clearing)
                        // Commit what we have for anything else
                        clearOverlay();
                    }
                    // Scale and rotation return to 1 and 0 after each commit, so the next gesture
                    // starts unscaled and unrotated.
                    transform = new Vec2(1, 0);
                    touchPoints.clear();
                    curvePhase = 0;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second touch point is being added
                startZoom = zoom;
                baseScale = transform.posX;
                float x = event.getX(1) - event.getX(0);
                float y = event.getY(1) - event.getY(0);
                // Example: fingers at (100, 100) and (400, 500) are 500 pixels apart, at an angle
                // of atan2(400, 300), about 0.93 radians.
                pinchStartDistance = (float) Math.sqrt(x * x + y * y);
                startAngle = (float) Math.atan2(y, x);
                // Fingers 10 pixels apart or closer do not start a pinch; their moves are still
                // treated as single touch.
                if (pinchStartDistance > 10) {
                    singleTouch = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // One of the two touches is up
                singleTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                Vec2 point = new Vec2(touchX, touchY);
                // The point is converted to canvas coordinates once, here, before any branch
                // stores it.
                toCanvas(point);
                if (singleTouch) {
                    // Single touch operation
                    //单点控制
                    if (tool == 28) {
                        // Curve tool编辑笔刷
                        if (curvePhase == 0) {
                            // Selecting start and end打回起点和终点
                            if (touchPoints.size() == 4) { // Only 2 points that we're changing changes
                                // Phase 0 builds [start, start, end, end]: the first move adds the
                                // start twice, the next adds two copies of the end, and later
                                // moves replace only the end copies. The result is a straight line
                                // until phases 1 and 2 move points 1 and 2.
                                touchPoints.set(2, point);
                                touchPoints.set(3, point);
                            } else {
                                touchPoints.add(point);
                                touchPoints.add(point);
                            }
                        } else if (curvePhase == 1) {
                            // Pulling first control point打开第一个控制点
                            touchPoints.set(1, point);
                        } else if (curvePhase == 2) {
                            // Pulling second control point打开第二控制点
                            touchPoints.set(2, point);
                        }
                        redraw();
                    } else if ((tool == 130 || tool == MainActivity.TOOL_PICKER || tool == MainActivity.TOOL_IMAGE)  // Only need the most recent point
                            && touchPoints.size() == 1) {
                        // Removing the only stored point lets the add below replace it, so these
                        // tools keep at most one point; the picker is left empty if the new point
                        // is off the canvas.
                        touchPoints.remove(0);
                    } else if (tool >= 17 && tool <= 36 || tool == MainActivity.TOOL_SELECT) {
                        // Dropping the second point keeps point 0 as the anchor from the first
                        // move, and the new point becomes the opposite corner.
                        if (touchPoints.size() == 2) {
                            touchPoints.remove(1);
                        }
                    }
                    if (tool == MainActivity.TOOL_MOVE) {
                        // Panning移动目的图层
                        panOffset.posX = panStartOffset.posX + touchX - downPoint.posX;
                        panOffset.posY = panStartOffset.posY + touchY - downPoint.posY;
                        // Clamping lets the canvas's top-left move at most half a screen right or
                        // down, and at most one displayed canvas size off screen, where it is
                        // reset 10 pixels short of that limit. Example: a 720-pixel canvas at zoom
                        // 0.667 is 1080 on screen, so a posX below -1080 becomes -1070.
                        if (panOffset.posX > screenWidth / 2) {
                            panOffset.posX = screenWidth / 2;
                        }
                        if (panOffset.posY > screenHeight / 2) {
                            panOffset.posY = screenHeight / 2;
                        }
                        if (panOffset.posX < -canvasWidth / zoom) {
                            panOffset.posX = -canvasWidth / zoom + 10;
                        }
                        if (panOffset.posY < -canvasHeight / zoom) {
                            panOffset.posY = -canvasHeight / zoom + 10;
                        }
                    } else if ((tool == MainActivity.TOOL_FILL && touchPoints.size() != 0) || // Don't add more than one point for the fill tool 不要为填充工具添加超过一个点
                            tool == 28) { // Curve tool is handled elsewhere 曲线工具出现在其他地方
                        //No action required 不需要动作
                    } else {
                        // Adding another point to the path 在路径上处理点
                        if (tool == MainActivity.TOOL_PICKER) {
                            // Check for on canvas if it's the eyedropper on的画布如果它是吸管
                            if (point.posX > 0 && point.posX < canvasWidth && point.posY > 0 && point.posY < canvasHeight) {
                                touchPoints.add(point);
                            }
                        } else {
                            touchPoints.add(point);
                        }
                        // redraw runs only for tools that reach this branch; panning and the
                        // skipped cases only invalidate below.
                        redraw();
                    }
                } else {
                    // Pinch
                    // 缩放
                    final float dx = event.getX(1) - event.getX(0);
                    final float dy = event.getY(1) - event.getY(0);
                    final float distance = (float) Math.sqrt(dx * dx + dy * dy);
                    float angle = (float) Math.atan2(dy, dx);
                    // The rotation is the change in finger angle in degrees, added to the rotation
                    // at touch-down. Java's % keeps the sign, so results fall in (-360, 360), and
                    // the two checks fold them into -180 to 180; e.g. -200 becomes 160.
                    transform.posY = (((float) Math.toDegrees(startAngle - angle)) + startRotation) % 360;
                    if (transform.posY < -180) {
                        transform.posY += 360;
                    }
                    if (transform.posY > 180) {
                        transform.posY -= 360;
                    }
                    if (distance > 10) {
                        if (tool == MainActivity.TOOL_MOVE) {
                            // Spreading the fingers from 500 to 1000 pixels halves zoom, e.g. from
                            // 0.667 to 0.333, so onDraw shows the canvas twice as large. Only the
                            // move tool zooms; the other tools change only transform.posX by the
                            // same ratio.
                            zoom = startZoom * pinchStartDistance / distance;
                        }
                        transform.posX = baseScale * pinchStartDistance / distance;
                    }
                    // redraw updates the overlay so a rotated or scaled image or text follows the
                    // pinch; for the other tools it repaints their current points.
                    redraw();
                }
                break;
            default:
                // Other actions, such as ACTION_CANCEL, return false without invalidating, which
                // reports the event as not handled.
                return false;
        }
        invalidate();
        return true;
    }

    public void setimage(String path) {
        // The image is decoded with the canvas size as its bounds. redraw draws it only while the
        // tool is TOOL_IMAGE and a touch point exists, and it stays on the overlay until
        // clearOverlay runs.
        importedImage = CameraHelper.decodeScaled(canvasWidth, canvasHeight, path);
        invalidate();
    }




}
