/*
 * Drawing surface for one project. On first layout it creates the PaintEngine from its size,
 * project id, path and name, starts ads setup and loads an interstitial. Touches go to the Tool
 * that ToolRegistry maps from the engine's current tool, except in gestures that had a second
 * pointer, and every event triggers a redraw. onDraw stretches layer1 and then layer2 from bitmap
 * size to view size over a tiled alpha_bg background. Volume keys reach handleKey from
 * MainActivity and step the engine's FastSettings. Project id, path and name must be set before
 * the first layout, because the engine reads them only then.
 */
package com.lorriza;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import app.paint.Ads;
import app.paint.InterstitialListener;
import app.paint.core.FastSettings;
import app.paint.core.PaintEngine;
import app.paint.core.Tool;
import app.paint.core.ToolRegistry;
import c.e.b.a.b.k;
import c.e.b.a.e.a.bn2;
import c.e.b.a.e.a.ik;
import c.e.b.a.e.a.ik2;
import c.e.b.a.e.a.k0;
import c.e.b.a.e.a.ra;
import c.e.b.a.e.a.tl2;
import c.e.b.a.e.a.wm2;
import c.e.b.a.e.a.x;
import c.e.b.a.e.a.ya;
import c.e.b.a.e.a.ym2;
import c.e.b.a.e.a.zm2;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class PaintCanvas extends SurfaceView {

    /**
     * Tiles alpha_bg in both directions and is painted across the whole view before either layer.
     */
    public BitmapShader backgroundShader;

    public PaintCanvas(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // getActivity is called in the constructor, so the inflating context must be an Activity
        // or wrap one.
        backgroundShader = new BitmapShader(BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.alpha_bg),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    /**
     * Set when a second finger goes down and cleared only by the next first-finger down. A gesture
     * that ever had two pointers therefore stays away from the tools until a new gesture starts.
     */
    public boolean pointerDown;


    public Paint paint = new Paint();

    /**
     * Empty by default. Path and projectName are read once, when onLayout creates the PaintEngine.
     */
    public String path = "";

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public String projectName = "";

    public final String getProjectName() {
        return this.projectName;
    }

    public final void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Reused by onDraw on every frame. bitmapRect covers the whole layer bitmap and viewRect the
     * whole view, so each draw stretches the bitmap to the view.
     */
    public Rect bitmapRect = new Rect();
    public Rect viewRect = new Rect();

    /**
     * Both volume keys are consumed on down and up alike, so they never reach the activity while
     * the canvas exists. Only ACTION_DOWN, including auto-repeats, changes FastSettings, one step
     * per event.
     */
    public final boolean handleKey(KeyEvent event) {
        final int action = event.getAction();

        switch (event.getKeyCode()) {
            // Volume buttons
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (paintEngine != null) {
                        FastSettings fastSettings = paintEngine.fastSettings;
                        if (fastSettings != null) {
                            fastSettings.increase(getActivity());
                        }
                    }
                }
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (paintEngine != null) {
                        FastSettings fastSettings = paintEngine.fastSettings;
                        if (fastSettings != null) {
                            fastSettings.decrease(getActivity());
                        }
                    }
                }
                return true;
            }

            default: {
                // Other keys go to the view's own dispatchKeyEvent, and its result decides whether
                // MainActivity passes the key on.
                return dispatchKeyEvent(event);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) return;
        // Nothing is drawn until onLayout has created the engine.
        if (this.paintEngine != null) {
            // The same bitmapRect is used for layer2, so layer2 is scaled as if it had
            // layer1Bitmap's size.
            bitmapRect.set(0, 0, paintEngine.layer1Bitmap.getWidth(), paintEngine.layer1Bitmap.getHeight());
            viewRect.set(0, 0, getWidth(), getHeight());

            canvas.drawColor(8947849);
            paint.setShader(backgroundShader);
            canvas.drawRect(viewRect, paint);
            canvas.drawBitmap(this.paintEngine.layer1Bitmap, this.bitmapRect, viewRect, this.paint);

            Log.d("OPA", String.valueOf(this.paintEngine.settings.layerTransparency));

            Integer toolIndex = ToolRegistry.toolIndexes.get(
                    this.paintEngine == null || this.paintEngine.settings == null
                            ? null : this.paintEngine.settings.currentTool);

            // The layer is drawn with the chosen transparency for tool index 1
            if (toolIndex != null && toolIndex == 1) {
                // layerTransparency is a percentage. For example, 50 gives (50 / 100) * 255 =
                // 127.5, and the cast makes alpha 127.
                this.paint.setAlpha(
                        (int) (((float) this.paintEngine.settings.layerTransparency / 100) * 255));
            }
            canvas.drawBitmap(paintEngine.layer2Bitmap, bitmapRect, viewRect, this.paint);
            // Restores full alpha so the background and layer1 on the next frame draw opaque.
            this.paint.setAlpha(255);

        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The preference stored under "55" defaults to false, so gestures are excluded unless true
        // was saved.
        // Unless turned off in the preferences, keep system gestures away from the canvas
        if (!getActivity().getSharedPreferences("55", Context.MODE_PRIVATE).getBoolean("55", false)) {
            {
                // The rect runs from 0,0 to right,bottom. It is built on every layout but applied
                // only on API 29 and newer, where setSystemGestureExclusionRects exists.
                List<Rect> rects = c.e.b.b.a.N(new Rect(0, 0, right, bottom));
                if (Build.VERSION.SDK_INT >= 29) {
                    setSystemGestureExclusionRects(rects);
                }
            }
        }
        // Only the first layout without an engine gets here, so later layouts and size changes
        // keep the original engine.
        if (this.paintEngine == null) {
            // The engine gets the view's laid-out size in pixels, and an empty projectName becomes
            // Untitled Project.
            this.paintEngine = new PaintEngine(right - left, bottom - top,
                    this,
                    getActivity(), this.projectID, path, "".equals(projectName) ? "Untitled Project" : projectName);

            Activity context = getActivity();

            // Initialize the mobile ads SDK
            NoOpListener listener = NoOpListener.INSTANCE;
            wm2 sdkInstance = wm2.e();
            // Under the SDK lock: when flag d is set, the listener is only queued. When e is set,
            // a() is called instead. Otherwise d is set, the listener is queued and the full
            // startup below runs.
            synchronized (sdkInstance.b) {
                if (sdkInstance.d) {
                    wm2.e().a_4.add(listener);
                } else if (sdkInstance.e) {
                    sdkInstance.a();
                } else {
                    sdkInstance.d = true;
                    wm2.e().a_4.add(listener);

                    if (context == null) {
                        throw new IllegalArgumentException("Context cannot be null.");
                    }

                    try {
                        if (ra.b == null) {
                            ra.b = new ra();
                        }

                        ra.b.a(context, null);
                        sdkInstance.d(context);
                        sdkInstance.c_4.G0(sdkInstance.new a(null));
                        sdkInstance.c_4.I4(new ya());
                        sdkInstance.c_4.D0();
                        tl2 service = sdkInstance.c_4;
                        zm2 adapter1 = new zm2(sdkInstance, context);
                        service.t6(null, new c.e.b.a.c.b<>(adapter1));
                        Objects.requireNonNull(sdkInstance.g);
                        k0.a(context);
                        x<Boolean> flag = k0.R2;
                        if (!ik2.j.f.a(flag).booleanValue() && !sdkInstance.b().endsWith("0")) {
                            k.L2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            sdkInstance.h = new bn2(sdkInstance);
                            ik.b.post(new ym2(sdkInstance, listener));
                        }
                    } catch (RemoteException ex) {
                        k.z2("MobileAdsSettingManager initialization failed", ex);
                    }
                }
            }

            // Create and load the interstitial ad
            // This runs once per canvas, in the same first-layout branch that creates the engine.
            Ads.mInterstitialAd = new c.e.b.a.a.l(context);

            c.e.b.a.a.l mInterstitialAd = Ads.mInterstitialAd;

            mInterstitialAd.c("ca-app-pub-0000000000000000/0000000000");

            c.e.b.a.a.e.a requestBuilder = new c.e.b.a.a.e.a();
            mInterstitialAd.a(new c.e.b.a.a.e(requestBuilder));

            mInterstitialAd.b(new InterstitialListener());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The return value of super is ignored. This method always returns true, so the view keeps
        // receiving the rest of every gesture.
        super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                pointerDown = false;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                Log.d("POINTER", "DOWN");
                pointerDown = true;
                break;
            }
        }
        PaintEngine paintEngine = this.paintEngine;
        // beginTouch runs for every event, including the multi-touch ones the tools never see.
        paintEngine.beginTouch();

        // Antialiasing of the pen follows the user's preference
        Paint pen = paintEngine.pen;
        Activity activity = paintEngine.activity;
        // The preference is read on every touch event, so a change takes effect from the next
        // event.
        boolean antiAlias = activity.getSharedPreferences("54", Context.MODE_PRIVATE).getBoolean("54", false);
        pen.setAntiAlias(antiAlias);

        // Multi-touch gestures are not passed to the drawing tools
        if (!pointerDown) {
            Map<Integer, Tool> tools = ToolRegistry.tools;
            Map<Integer, Integer> indexes = ToolRegistry.toolIndexes;
            // currentTool maps to an index, and the index maps to a Tool. When no Tool is found,
            // the event only triggers the redraw.
            Integer index = indexes.get(paintEngine.settings.currentTool);

            Tool tool = tools.get(index);
            if (tool != null) {
                tool.onTouch(event, paintEngine.matrix, paintEngine.pts,
                        paintEngine.strokePath,
                        paintEngine.layer1Bitmap,
                        paintEngine.layer2Bitmap,
                        paintEngine.bitmapPaint,
                        paintEngine.pen,
                        paintEngine.settings, paintEngine);
            }
        }

        // Every event schedules onDraw, whether or not a tool drew anything.
        invalidate();
        return true;
    }


    /**
     * Set by MainActivity before the engine exists and handed to PaintEngine once, in onLayout.
     */
    public int projectID;

    public final int getProjectID() {
        return this.projectID;
    }

    public final void setProjectID(int id) {
        this.projectID = id;
    }

    /**
     * Null until the first onLayout. onDraw and handleKey check for null before use.
     */
    public PaintEngine paintEngine;

    /**
     * Unwraps ContextWrapper layers until an Activity is found. A chain ending in another context
     * fails the final cast, and a null context returns null.
     */
    private final Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
