/*
 * Hosts the drawing screen. It shows a splash layout, then after five seconds swaps in
 * activity_main and passes the project id, path, name and size from the launching intent to
 * PaintCanvas. The same onCreate builds a billing client, stores it in Billing.billingClient and
 * tries to bind the billing service. Except when the bind succeeds, onCreate reports the result to
 * a BillingSetupListener. Menu picks and results from the image chooser and the Size screen come
 * back through onActivityResult, which hands them to the canvas's PaintEngine. Back shows a saving
 * dialog and finishes once backgroundCount is zero, or after thirty seconds at most.
 */
package com.lorriza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.paint.Billing;
import app.paint.BillingSetupListener;
import app.paint.PurchasesListener;
import app.paint.core.ImageLoader;
import app.paint.core.PaintEngine;
import c.c.a.a.q;
import c.c.a.a.s;
import c.c.a.a.v;
import c.c.a.a.w;
import c.e.b.a.e.f.a;

import com.lorriza.ux.Size;

import java.util.List;

public final class MainActivity extends Activity {

    /**
     * exitWhenIdle finishes the activity only while this is zero and keeps polling while it is
     * not.
     */
    public int backgroundCount;

    /** The saving dialog that back shows, dismissed with the activity. */
    private ProgressDialog progressDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // During the splash delay activity_main is not set yet, so findViewById returns null and
        // the result is dropped by the early return.
        super.onActivityResult(requestCode, resultCode, data);

        PaintCanvas canvas = findViewById(R.id.canvas);

        if (canvas == null) {
            return;
        }

        final PaintEngine paintEngine = canvas.paintEngine;
        if (paintEngine == null) {
            return;
        }

        // Any result code other than RESULT_OK, cancel included, shows engine dialog 5. With
        // RESULT_OK, a request code other than 28, 45 or 999 does nothing.
        switch (resultCode) {
            case RESULT_OK: {

                // Load a picture into the current layer
                if (requestCode == 28) {
                    // The two loads differ only in the boolean argument, false here and true for
                    // code 45, and in code 45 first switching the current tool to 28.
                    ImageLoader.INSTANCE.loadImage(this, data, paintEngine.pts, paintEngine.pen,
                            paintEngine.bitmapPaint, paintEngine.layer2Bitmap, paintEngine,
                            paintEngine.matrix, false, paintEngine.settings);
                }

                // Load a picture as a new layer
                if (requestCode == 45) {
                    paintEngine.settings.setCurrentTool(28);

                    ImageLoader.INSTANCE.loadImage(this, data, paintEngine.pts, paintEngine.pen,
                            paintEngine.bitmapPaint, paintEngine.layer2Bitmap, paintEngine,
                            paintEngine.matrix, true, paintEngine.settings);
                }

                // New canvas size chosen
                if (requestCode == 999) {
                    // A missing extra gives 0 for that side. data must be non-null here, since
                    // getIntExtra is called on it directly.
                    paintEngine.resize(data.getIntExtra("WIDTH", 0), data.getIntExtra("HEIGHT", 0));
                }
                break;
            }

            default: {
                paintEngine.showDialog(5, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);

        // Without extras the project id is 0 and the size is the display size in pixels from
        // getSize, so a plain launch fills the screen.
        final long projectId = getIntent().getLongExtra("PROJECT_ID", 0L);

        final int width = getIntent().getIntExtra("WIDTH", p.x);
        final int height = getIntent().getIntExtra("HEIGHT", p.y);

        final String path = getIntent().getStringExtra("PROJECT_PATH");
        final String name = getIntent().getStringExtra("PROJECT_NAME");

        // Keep the splash screen up for a while, then show the canvas
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Until this runnable runs, R.id.canvas does not exist, which is why
                // onActivityResult and dispatchKeyEvent check for a null canvas.
                MainActivity.this.setContentView(R.layout.activity_main);
                PaintCanvas canvas = MainActivity.this.findViewById(R.id.canvas);
                // The long extra is narrowed to the int that PaintCanvas stores.
                canvas.setProjectID((int) projectId);
                // Path and name are set together, and only when a path was passed. Otherwise the
                // canvas keeps its empty defaults, and PaintEngine gets the name Untitled Project.
                if (path != null) {
                    canvas.setPath(path);
                    canvas.setProjectName(name);
                }
                // Sets the view size in pixels to the project size. PaintCanvas.onLayout later
                // builds the engine from the laid-out width and height.
                canvas.getLayoutParams().width = width;
                canvas.getLayoutParams().height = height;
            }
        }, 5000L);

        // Set up the billing client and connect it to the billing service
        Billing billing = Billing.INSTANCE;
        PurchasesListener purchasesListener = new PurchasesListener(this);
        c.c.a.a.d_2 billingClient = new c.c.a.a.d_2(null, this, purchasesListener);
        Billing.billingClient = billingClient;
        BillingSetupListener setupListener = new BillingSetupListener(this);
        c.c.a.a.g_2 result;
        // Three outcomes set result without binding: already connected, still connecting (state 1)
        // or closed (state 3).
        if (billingClient.a()) {
            a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = s.l;
        } else {
            int connectionState = billingClient.a_4;
            if (connectionState == 1) {
                a.b("BillingClient", "Client is already in the process of connecting to billing service.");
                result = s.d;
            } else if (connectionState == 3) {
                a.b("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                result = s.m;
            } else {
                // State 1 is set before the receiver and bind work, so a second call in the
                // meantime takes the state-1 branch.
                billingClient.a_4 = 1;
                w broadcastManager = billingClient.d;
                v receiverHolder = broadcastManager.b;
                Context context = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The flag keeps the purchases-updated receiver from being registered twice.
                if (!receiverHolder.b) {
                    context.registerReceiver(receiverHolder.c_4.b, filter);
                    receiverHolder.b = true;
                }
                a.a("BillingClient", "Starting in-app billing setup.");
                // The connection created here is given setupListener. A successful bind returns
                // before the setupListener call at the end, leaving any report to this connection.
                billingClient.g = new q(billingClient, setupListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first resolved service is tried, and only if it is in the
                // com.android.vending package with a non-null name. Every other case falls through
                // to state 0 and the unavailable result.
                List<ResolveInfo> services = billingClient.e.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName component = new ComponentName(packageName, serviceName);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", billingClient.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE.
                            if (billingClient.e.bindService(bindIntent, billingClient.g, 1)) {
                                a.a("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        a.b("BillingClient", message);
                    }
                }
                // Setting state 0 again lets a later call attempt the connection anew.
                billingClient.a_4 = 0;
                a.a("BillingClient", "Billing service unavailable on device.");
                result = s.c;
            }
        }
        // Reached for every outcome except a successful bind, which returned above.
        setupListener.a(result);
    }

    /**
     * When the count is already zero this calls finish at once and still posts the check below.
     * That check repeats every three seconds, finishing at zero and rescheduling itself otherwise.
     */
    public final void exitWhenIdle() {
        if (this.backgroundCount == 0) {
            finish();
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Log.d("EXIT", "Backgrounds = " + backgroundCount);
                if (backgroundCount == 0) {
                    finish();
                } else {
                    exitWhenIdle();
                }
            }
        }, 3000);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Before the splash delay ends there is no canvas, and the activity handles every key.
        try {
            PaintCanvas canvas = findViewById(R.id.canvas);
            // handleKey consumes both volume keys. Other keys go through the canvas's own
            // dispatch, and a false result there passes the key to the activity.
            if (canvas != null && canvas.handleKey(event)) {
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        } catch (IllegalArgumentException | NullPointerException ignored) {
        }
        // The two caught exceptions end here, and the key is reported as unhandled.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.canvas_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The request codes are the ones onActivityResult reads.
        switch (item.getItemId()) {
            case R.id.canvas_picture:
            case R.id.canvas_layer: {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Both items share one chooser, and only the request code differs: 28 for
                // canvas_picture, 45 for canvas_layer.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                        item.getItemId() == R.id.canvas_picture ? 28 : 45);
                return true;
            }
            case R.id.canvas_size: {
                // Code 999 makes onActivityResult resize the engine to the chosen width and
                // height.
                startActivityForResult(new Intent(this, Size.class), 999);
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is indeterminate and stays up until the activity is destroyed.
        progressDialog = ProgressDialog.show(this, "", "Saving Project Data. Please wait...", true);

        exitWhenIdle();
        Handler handler = new Handler(Looper.getMainLooper());
        // This thirty-second cap finishes the activity even if backgroundCount never reaches zero.
        // It runs alongside the three-second polling in exitWhenIdle.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                finish();
            }

        }, 30000);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity when either finish
        // path runs while it is showing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        // The flags are reapplied on every focus change, not only once at startup. Immersive full
        // screen without LAYOUT_STABLE, which would hide the action bar with its menu too.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

}
