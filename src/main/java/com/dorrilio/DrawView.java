/*
 * A touch-driven drawing canvas view. Finished work lives in the previous bitmap, while the
 * stroke, shape, text or spray in progress is rendered into the transparent current bitmap; onDraw
 * paints both, panned and scaled, over a tiled backdrop. onTouch turns events into canvas
 * coordinates with Transform, appends or edits points, and calls update_current to redraw current
 * for the selected option; on release, write_current merges current into previous. Each committing
 * change first shifts previous into two undo slots, and undo, redo and clear_redo swap bitmaps
 * among previous, undo1 and undo2 according to undo_count. Flood fill runs in an AsyncTask on
 * previous, while effects, resizes and colour filters replace previous outright.
 */
package com.dorrilio;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lorriza.R;
import com.jabistudio.androidjhlabs.filter.GrayscaleFilter;
import com.jabistudio.androidjhlabs.filter.InvertFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;
import net.zendetra.scratchpad.lorriza.ColorFilterHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * The view is its own touch listener, and onTouch returns true for every event, so it receives the
 * whole gesture.
 */
public class DrawView extends View implements View.OnTouchListener {
	/**
	 * option is the active tool code; pr_opt keeps the tool to return to after text placement (see
	 * savePrevious and loadPrevious).
	 */
	private int option = OPTION_MOVE, pr_opt = option;
	int pr_brush = OPTION_BRUSH_NORMAL, pr_shape = OPTION_LINE;
    /**
     * Tool codes. Range checks depend on their order: the brushes run from 4 to 11, and the shapes
     * drawn from vertex tables run from OPTION_LINE (17) to OPTION_ARROW (27), with BEZIER,
     * FLOODFILL and TEXT after them.
     */
    private final static int OPTION_MOVE = 0;
    private final static int OPTION_COLOR_SEL = 1;
    private final static int OPTION_PENCIL = 2;
    private final static int OPTION_ERASER = 3;
    private final static int OPTION_BRUSH_NORMAL = 4;
    private final static int OPTION_BRUSH_SPRAY = 5;
    private final static int OPTION_BRUSH_CUSTOM1 = 6;
    private final static int OPTION_BRUSH_CUSTOM2= 7;
    private final static int OPTION_BRUSH_CUSTOM3 = 8;
    private final static int OPTION_BRUSH_CUSTOM4 = 9;
    private final static int OPTION_BRUSH_CUSTOM5 = 10;
    private final static int OPTION_BRUSH_CUSTOM6 = 11;
    private final static int OPTION_LINE = 17;
    private final static int OPTION_CIRCLE = 18;
    private final static int OPTION_RECTANGLE = 19;
    private final static int OPTION_ROUNDRECT = 20;
    private final static int OPTION_RIGHT = 21;
    private final static int OPTION_ISOCELES = 22;
    private final static int OPTION_PENTAGON = 23;
    private final static int OPTION_HEXAGON = 24;
    private final static int OPTION_STAR = 25;
    private final static int OPTION_HEART = 26;
    private final static int OPTION_ARROW = 27;
    private final static int OPTION_BEZIER = 28;
    private final static int OPTION_FLOODFILL = 29;
    private final static int OPTION_TEXT = 30;
	/**
	 * A photo larger than 1200 on either side is decoded with a sample size that brings it within
	 * these limits; CANVAS_WIDTH and CANVAS_HEIGHT are the live canvas size in pixels and start at
	 * 100 by 100.
	 */
	int MAX_CANVAS_WIDTH = 1200;
	int MAX_CANVAS_HEIGHT = 1200;
	int CANVAS_WIDTH = 100;
	int CANVAS_HEIGHT = 100;
	/**
	 * Canvas pixels per screen pixel: onDraw divides by it to size the picture and Transform
	 * multiplies by it, so a value of 2 shows the picture at half size.
	 */
	float scale_factor = 1.0f;
	/**
	 * Brush and shape moves copy this width back into paint; pencil moves set paint to 2 without
	 * changing this field.
	 */
	int stroke_width = 16;
	/**
	 * transform_x and transform_y are the committed pan, tt_x and tt_y the pan of the drag in
	 * progress, and tx and ty the point where that drag went down. onDraw adds the committed and
	 * live pan, while Transform uses only the committed part.
	 */
	float transform_x = 0.0f, transform_y = 0.0f, tx = 0.0f, ty = 0.0f, tt_x = 0.0f, tt_y = 0.0f;
	public boolean saved = false;
	private boolean current_recreate = false;
	boolean filled_shapes = true;
	/**
	 * The pen starts as opaque black and the eraser or background colour as opaque white; shapes
	 * also take their fill colour from eraser_col.
	 */
	MyColors pen_col = new MyColors(255,0,0,0);
	MyColors eraser_col = new MyColors(255,255,255,255);
	/**
	 * paint draws strokes, shapes and text; paint2 draws bitmaps and carries the preview filter
	 * from imp_temp; eraser_paint replaces pixels through SRC mode; temppaint draws the spray
	 * dots.
	 */
	Paint paint = new Paint(), paint2 = new Paint(), eraser_paint = new Paint(), temppaint = new Paint();
	ArrayList<String> drawStrings = new ArrayList<String>();
	/**
	 * Touch points in canvas coordinates: the whole polyline for brushes, start and end for
	 * shapes, four points for Bezier, and one anchor for text and flood fill.
	 */
	ArrayList<Point> points = new ArrayList<Point>();
	Boolean moving = false;
	/**
	 * Draw_bg is the path of the image file to load; an empty value means a blank canvas.
	 */
	String Draw_bg = "", Title = "Untitled", Drawtext = "", Status = "Status Here";
	ProgressDialog pDialog;

	/**
	 * previous holds the committed picture and current the transparent overlay for the gesture in
	 * progress. Both start at 100 by 100 and are rebuilt when the canvas size changes; alpha_back
	 * is tiled behind them.
	 */
	Bitmap previous = Bitmap.createBitmap(CANVAS_WIDTH, CANVAS_HEIGHT, Bitmap.Config.ARGB_8888), current = Bitmap.createBitmap(CANVAS_WIDTH,CANVAS_HEIGHT, Bitmap.Config.ARGB_8888), alpha_back;
	/**
	 * 100 fixed offsets, each coordinate in [-0.5, 0.5). They are made once, so a spray redraws
	 * its dots in the same places on every move.
	 */
	ArrayList<Point> myspray = new ArrayList<Point>();
	/**
	 * Flood fill accepts a pixel when its red, green and blue values are each within 30 of the
	 * seed colour; alpha is not compared.
	 */
	int tol = 30;
	Bitmap brush1, brush2, brush3, brush4, brush5, brush6;
	/**
	 * Number of undos taken since the last commit, from 0 to 2; it decides which slot undo and
	 * redo swap with previous.
	 */
	int undo_count = 0;
	/**
	 * Scale and finger slope captured at ACTION_POINTER_DOWN, the base values for pinch zoom and
	 * turn.
	 */
	float old_scale, old_slope;
	/**
	 * undo1 holds the picture from before the latest commit and undo2 the one before that; after
	 * undos, they hold the pictures that redo brings back.
	 */
	Bitmap undo1, undo2;
	// EFFECTS -----------------
	final int EFFECT_FLIP_HORIZ = 1;
	final int EFFECT_FLIP_VERT = 2;
	final int EFFECT_ROTATECL = 3;
	final int EFFECT_ROTATECO = 4;
	final int EFFECT_CROP = 5;
	final int EFFECT_RESIZE = 6;
	final int EFFECT_INVERT = 7;
	final int EFFECT_GREYSCALE = 8;
	/**
	 * Shares the value 6 with EFFECT_RESIZE, and EFFECT_HSB shares 7 with EFFECT_INVERT, so in
	 * jh_imp each of those numbers runs the branch tested first.
	 */
	final int EFFECT_SOLARIZE = 6;
	final int EFFECT_HSB = 7;
	// -----------------
	int offsetdist = 0;
	/**
	 * Field initialisers run after the View super constructor, so getContext() already returns the
	 * context here. offset is the marker bitmap drawn at the last touched point.
	 */
	Bitmap offset = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.offset);
	String tooltip = "This is a long tooltip";
	boolean showtooltip = false;
	Paint tooltippaint = new Paint();
	/**
	 * Background fill for blank canvases, resized margins and fresh undo slots; -1 is 0xFFFFFFFF,
	 * opaque white.
	 */
	int reset_col = -1;
	/**
	 * The Bezier stage the next drag edits: 1 sets the end points, 2 the first control and 3 the
	 * second. ACTION_UP advances it, and a down at 4 or more starts over.
	 */
	int bezier_step = 1;
	/**
	 * True for one-finger moves. A second finger more than 10 pixels away switches moves to pinch
	 * handling until a finger lifts.
	 */
	boolean drag = true;
	/**
	 * zoomdist is the finger span at ACTION_POINTER_DOWN; old_textsize and old_rotation are the
	 * text size and shape turn the pinch started from.
	 */
	float zoomdist = 0.0f, old_textsize = 1.0f, rotation = 0.0f, old_rotation = 0.0f;
	Point textmove = new Point();
	Rect src, dest;
	/**
	 * Integer pixel position for the flood fill queue.
	 */
	class IntPoint{
		public int x;
		public int y;
	    public IntPoint(int x, int y) {
			this.x = x;
			this.y = y;
	    }
	    public IntPoint(){
	    	x = 0;
	    	y = 0;
	    }
	}
	/**
	 * Float position, used both for screen touches and for canvas coordinates after Transform.
	 */
	class Point{
		public float x;
		public float y;
	    public Point(float x, float y) {
			this.x = x;
			this.y = y;
	    }
	    public Point(){
	    	x = 0.0f;
	    	y = 0.0f;
	    }
	    public Point(double x, double y){
	    	this.x = (float) x;
	    	this.y = (float) y;
	    }
	    /**
	     * Compares the floats exactly, with no tolerance.
	     */
	    public boolean isequalto(Point p){
	    	if(p.x == x && p.y == y){
	    		return true;
	    	}
	    	else{
	    		return false;
	    	}
	    }
	    public String toString(){
	    	return x + ", " + y;
	    }
	}
	/**
	 * Mutable ARGB colour kept as four ints; ReturnColor packs them with Color.argb, and SetColor
	 * stores them as given.
	 */
	class MyColors{
		int A;
		int R;
		int G;
		int B;
		
		public MyColors(){
			
		}
		public MyColors(int a, int r, int g, int b){
			A = a;
			R = r;
			G = g;
			B = b;
		}
		int ReturnColor(){
			return Color.argb(A, R, G, B);
		}
		void SetColor(int a, int r, int g, int b){
			A = a;
			R = r;
			G = g;
			B = b;
		}
	}
	/**
	 * Sets up the stroke and eraser paints with round joins and caps and a width of 3. It then
	 * builds the spray table, loads the brush bitmaps and creates a blank 100 by 100 previous
	 * filled with reset_col.
	 */
	public DrawView(Context context){
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.setOnTouchListener(this);
        paint.setStyle(Style.STROKE);
        paint.setColor(pen_col.ReturnColor());
        eraser_paint.setStyle(Style.STROKE);
        eraser_paint.setColor(eraser_col.ReturnColor());
        paint.setStrokeWidth(3);  // default stroke
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        eraser_paint.setStrokeWidth(3);  // default stroke
        eraser_paint.setStrokeJoin(Paint.Join.ROUND);
        eraser_paint.setStrokeCap(Paint.Cap.ROUND);
        eraser_paint.setAntiAlias(true);
        // SRC replaces each pixel under the eraser with the eraser colour, alpha included, instead
        // of blending, so a transparent eraser colour clears pixels.
        eraser_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint2.setAntiAlias(true);
        this.setDrawingCacheEnabled(true);
        generate_spray();
        load_brushes();
        update_previous();
        this.invalidate();
	}
	/**
	 * Appends 100 random offsets. It is called from the constructor; the spray index wraps at 100,
	 * so any offsets past the first 100 are never read.
	 */
	public void generate_spray(){
		Point p;
		for(int i=0;i<100;i++){
			p = new Point(Math.random()-0.5,Math.random()-0.5);
			myspray.add(p);
		}
	}
	/**
	 * Decodes the checker backdrop and six brush stamp bitmaps from resources; update_current
	 * reads a 40 by 40 region from the top-left of each stamp.
	 */
	public void load_brushes(){
		alpha_back = BitmapFactory.decodeResource(getResources(), R.drawable.alpha_bg);
		brush1 = BitmapFactory.decodeResource(getResources(), R.drawable.brush_custom_one);
		brush2 = BitmapFactory.decodeResource(getResources(), R.drawable.brush_custom_two);
		brush3 = BitmapFactory.decodeResource(getResources(), R.drawable.brush_custom_three);
		brush4 = BitmapFactory.decodeResource(getResources(), R.drawable.brush_custom_four);
		brush5 = BitmapFactory.decodeResource(getResources(), R.drawable.brush_custom_five);
		brush6 = BitmapFactory.decodeResource(getResources(), R.drawable.brush_custom_six);
	}
	public void toastIt(String toastthis) {
		Toast toast = Toast.makeText(getContext(), toastthis, Toast.LENGTH_SHORT);
		toast.show();
	}
	/**
	 * Rebuilds previous from Draw_bg, or as a blank canvas, sets CANVAS_WIDTH and CANVAS_HEIGHT to
	 * match, and refills both undo slots with reset_col at that size. It leaves current alone, so
	 * callers set current_recreate and call update_current when the size may have changed.
	 */
	public void update_previous(){
		if(Draw_bg.equals("") == false){
			int orientation_val = 0;
			try{
				ExifInterface exif = new ExifInterface(Draw_bg);
				// Only the three rotation tags are read from EXIF; any other orientation, or a
				// read error, leaves orientation_val at 0.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
				if(orientation == ExifInterface.ORIENTATION_ROTATE_90){
					orientation_val = 90;
				}
				else if(orientation == ExifInterface.ORIENTATION_ROTATE_180){
					orientation_val = 180;
				}
				else if(orientation == ExifInterface.ORIENTATION_ROTATE_270){
					orientation_val = 270;
				}
			}catch(Exception e){
			}
	    	try {
	            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
	            // This first decode reads only the dimensions, so the sample size is chosen before
	            // any pixels are loaded.
	            bmOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(Draw_bg, bmOptions);
				int photoW = bmOptions.outWidth;
	            int photoH = bmOptions.outHeight;
	            float targetW = photoW;
	            float targetH = photoH;
	            // If either side is over the limit, both targets become 1200. A 1500 by 800 photo
	            // gives ceil(1.25) = 2 and ceil(0.67) = 1, so it is sampled by 2.
	            if(photoW > MAX_CANVAS_WIDTH || photoH > MAX_CANVAS_HEIGHT){
	            	targetW = MAX_CANVAS_WIDTH;
	            	targetH = MAX_CANVAS_HEIGHT;
	            }
	            // Example: 4000 by 3000 gives max(ceil(3.33), ceil(2.5)) = 4, which decodes to
	            // about 1000 by 750. A photo within the limit gives 1.
	            int scaleFactor = (int) Math.max(Math.ceil(photoW/targetW), Math.ceil(photoH/targetH));
	            bmOptions.inJustDecodeBounds = false;
	            bmOptions.inSampleSize = scaleFactor;
	            bmOptions.inPurgeable = true;
	            Bitmap temp = BitmapFactory.decodeFile(Draw_bg, bmOptions);
	            // The canvas takes the decoded size, not the size of the file.
	            CANVAS_WIDTH = temp.getWidth();
	            CANVAS_HEIGHT = temp.getHeight();
	            previous = Bitmap.createBitmap(CANVAS_WIDTH,CANVAS_HEIGHT, Bitmap.Config.ARGB_8888);
	            // Copying with mutable set to true gives a bitmap that later new Canvas(previous)
	            // calls can draw on; it replaces the empty bitmap made on the line before.
	            previous = temp.copy(Bitmap.Config.ARGB_8888, true);
	            // apply the EXIF rotation
	            if(orientation_val > 0){
	            	Log.d("I am rotating", ""+orientation_val);
		            Matrix matrix = new Matrix();
		            matrix.postRotate(orientation_val);
		            // A turn of 90 or 270 swaps width and height, so the size is read back from
		            // the rotated bitmap.
		            previous = Bitmap.createBitmap(previous , 0, 0, CANVAS_WIDTH, CANVAS_HEIGHT, matrix, true);
		            CANVAS_WIDTH = previous.getWidth();
		            CANVAS_HEIGHT = previous.getHeight();
	            }
	        }
	    	catch( Exception e ) {
	    		// Any failure, such as a file that does not decode, falls back to no background
	    		// and shows the exception message; the undo slots below are still rebuilt at the
	    		// current size.
	    		Draw_bg = "";
	    		toastIt(e.getMessage());
	        }
	    }
		else{
	        // blank background
	        previous = Bitmap.createBitmap(CANVAS_WIDTH,CANVAS_HEIGHT, Bitmap.Config.ARGB_8888);
	        // Uses the existing canvas size, so after Reset a blank canvas keeps the last size.
	        previous.eraseColor(reset_col);
	    }
		// Both undo slots restart as plain reset_col pictures, so two undos after the first commit
		// following a load show a blank canvas.
		undo1 = Bitmap.createBitmap(CANVAS_WIDTH,CANVAS_HEIGHT, Bitmap.Config.ARGB_8888);
		undo2 = Bitmap.createBitmap(CANVAS_WIDTH,CANVAS_HEIGHT, Bitmap.Config.ARGB_8888);
		undo1.eraseColor(reset_col);
		undo2.eraseColor(reset_col);
	}
	/**
	 * Redraws the overlay current from points for the active option. Most tools erase current
	 * first and redraw the whole gesture; spray and the custom brushes draw on top of what is
	 * already there, and flood fill starts a background task on previous instead. onTouch calls it
	 * after every move and release.
	 */
	public void update_current(){
		Paint porter_paint = new Paint();
		// A pending size change rebuilds current at CANVAS_WIDTH by CANVAS_HEIGHT; the flag is
		// then cleared, so later calls reuse the same bitmap.
		if(current_recreate){
			current = Bitmap.createBitmap(CANVAS_WIDTH,CANVAS_HEIGHT, Bitmap.Config.ARGB_8888);
			current.eraseColor(Color.TRANSPARENT);
			current_recreate = false;
		}
		Canvas canvas = new Canvas(current);
		// Restores the pen colour on each call, because the fill passes below leave the fill
		// colour in paint.
		paint.setColor(pen_col.ReturnColor());
		if(option == OPTION_TEXT){
			current.eraseColor(Color.TRANSPARENT);
			if(points.size() > 0){
				Point point= points.get(0);
				canvas.drawText(Drawtext, point.x, point.y, paint);
			}
		}
		else if(option == OPTION_FLOODFILL){
			// The seed must lie left of CANVAS_WIDTH and above CANVAS_HEIGHT; the task then fills
			// previous, not current.
			if(points.size() > 0 && points.get(0).x < CANVAS_WIDTH && points.get(0).y < CANVAS_HEIGHT){
				FloodFill task = new FloodFill();
				task.execute(points.get(0));
			}
		}
		else if(option == OPTION_BEZIER){
			current.eraseColor(Color.TRANSPARENT);
			// Draws nothing until all four points exist; points 0 and 3 are the ends of the curve
			// and points 1 and 2 its controls.
			if(points.size() == 4){
				Path path = new Path();
				path.moveTo(points.get(0).x, points.get(0).y);
				path.cubicTo(points.get(1).x, points.get(1).y, points.get(2).x, points.get(2).y, points.get(3).x, points.get(3).y);
				paint.setStyle(Style.STROKE);
				canvas.drawPath(path, paint);
				if(filled_shapes){
					// The fill colour is carried in the paint's text scale X: onTouch stores
					// eraser_col there as a float, and this cast turns it back into a colour int.
					paint.setColor((int) paint.getTextScaleX());
					paint.setStyle(Style.FILL);
					canvas.drawPath(path, paint);
				}
			}
		}
		else if(option == OPTION_BRUSH_SPRAY){
			// Each point gets 20 dots taken from myspray at (i*20+j)%100, so the pattern repeats
			// every 5 points. Offsets are scaled by five times the stroke width: at width 16, a
			// dot lands within 40 pixels of the point on each axis.
			for(int i=0;i<points.size();i++){
				Point point = points.get(i);
				Point curp;
				curp = point;
				for(int j=0;j<20;j++){
					temppaint.setStrokeWidth(2);
					temppaint.setColor(paint.getColor());
					point = myspray.get((i*20+j)%100);
					canvas.drawPoint(point.x*paint.getStrokeWidth()*5+curp.x, point.y*paint.getStrokeWidth()*5+curp.y, temppaint);
				}
			}
		}
		else if(option >= OPTION_LINE && option <= OPTION_ARROW && points.size() >= 2){
			current.eraseColor(Color.TRANSPARENT);
			Point start = points.get(0);
			Point end = points.get(1);
			float r;
			// The turn angle r, in radians, is half the text size.
			r = paint.getTextSize()/2;
			float w, h;
			float c = (float) Math.cos(r), s = (float) Math.sin(r);
			// Example with r = 2 pi (cos 1, sin 0), start (10, 20) and end (110, 70): w = 100 and
			// h = 50, and vertex (1, 1) maps to ((0.5 + 0.5) * 100 + 10, (0.5 + 0.5) * 50 + 20) =
			// (110, 70), the end point.
			w = end.x - start.x;
			h = end.y - start.y;
    		// The circle and the rounded rectangle use the box from start to end directly and
    		// ignore the turn.
    		if(option == OPTION_CIRCLE){
        		RectF f = new RectF();
        		f.set(start.x, start.y, end.x, end.y);
        		paint.setStyle(Style.STROKE);
        		canvas.drawOval(f, paint);
    			if(filled_shapes){
    				paint.setColor((int) paint.getTextScaleX());
    				paint.setStyle(Style.FILL);
        			canvas.drawOval(f, paint);
    			}
            }
    		else if(option == OPTION_ROUNDRECT){
        		RectF f = new RectF();
        		f.set(start.x, start.y, end.x, end.y);
        		paint.setStyle(Style.STROKE);
				// The corner radii are a quarter of the box width and a quarter of its height.
				canvas.drawRoundRect(f, Math.abs((start.x-end.x)/4), Math.abs((start.y-end.y)/4), paint);
    			if(filled_shapes){
				paint.setColor((int) paint.getTextScaleX());
				paint.setStyle(Style.FILL);
				canvas.drawRoundRect(f, Math.abs((start.x-end.x)/4), Math.abs((start.y-end.y)/4), paint);
    			}
    		}
    		else if(option == OPTION_LINE){
    			// A line is the two-vertex path from corner (0, 0) to (1, 1). It is drawn with
    			// whatever style paint has, and its fill pass does not check filled_shapes.
    			float shape_v[] = {0.0f,0.0f,1.0f,1.0f};
				Path path = new Path();
				for(int a = 0;a < shape_v.length;a+= 2){
					float curx = ((shape_v[a]-0.5f)*c - (shape_v[a+1]-0.5f)*s + 0.5f)*w+start.x;
					float cury = ((shape_v[a]-0.5f)*s + (shape_v[a+1]-0.5f)*c + 0.5f)*h+start.y;
					if(a==0){
						path.moveTo(curx, cury);
					}
					else{
						path.lineTo(curx, cury);
					}
				}
				path.close();
				canvas.drawPath(path, paint);
				paint.setColor((int) paint.getTextScaleX());
				paint.setStyle(Style.FILL);
				canvas.drawPath(path, paint);
    		}
    		else if(option == OPTION_RECTANGLE){
    			// Four box corners; a turn that is not a whole number of full circles gives a
    			// rotated rectangle about the same centre.
    			float shape_v[] = {0.0f,0.0f,0.0f,1.0f,1.0f,1.0f,1.0f,0.0f};
				Path path = new Path();
				for(int a = 0;a < shape_v.length;a+= 2){
					float curx = ((shape_v[a]-0.5f)*c - (shape_v[a+1]-0.5f)*s + 0.5f)*w+start.x;
					float cury = ((shape_v[a]-0.5f)*s + (shape_v[a+1]-0.5f)*c + 0.5f)*h+start.y;
					if(a==0){
						path.moveTo(curx, cury);
					}
					else{
						path.lineTo(curx, cury);
					}
				}
				path.close();
				paint.setStyle(Style.STROKE);
				canvas.drawPath(path, paint);
				if(filled_shapes){
					paint.setColor((int) paint.getTextScaleX());
					paint.setStyle(Style.FILL);
					canvas.drawPath(path, paint);
				}
    		}
    		else if(option == OPTION_RIGHT){
    			// The right angle sits at box corner (0, 1), below start on screen.
    			float shape_v[] = {0.0f,0.0f,0.0f,1.0f,1.0f,1.0f};
				Path path = new Path();
				for(int a = 0;a < 6;a+= 2){
					float curx = ((shape_v[a]-0.5f)*c - (shape_v[a+1]-0.5f)*s + 0.5f)*w+start.x;
					float cury = ((shape_v[a]-0.5f)*s + (shape_v[a+1]-0.5f)*c + 0.5f)*h+start.y;
					if(a==0){
						path.moveTo(curx, cury);
					}
					else{
						path.lineTo(curx, cury);
					}
				}
				path.close();
				paint.setStyle(Style.STROKE);
				canvas.drawPath(path, paint);
				if(filled_shapes){
					paint.setColor((int) paint.getTextScaleX());
					paint.setStyle(Style.FILL);
					canvas.drawPath(path, paint);
				}
    		}
    		else if(option == OPTION_ISOCELES){
    			// The apex is at the top middle and the base runs along the bottom edge.
    			float shape_v[] = {0.5f,0.0f,0.0f,1.0f,1.0f,1.0f};
				Path path = new Path();
				for(int a = 0;a < 6;a+= 2){
					float curx = ((shape_v[a]-0.5f)*c - (shape_v[a+1]-0.5f)*s + 0.5f)*w+start.x;
					float cury = ((shape_v[a]-0.5f)*s + (shape_v[a+1]-0.5f)*c + 0.5f)*h+start.y;
					if(a==0){
						path.moveTo(curx, cury);
					}
					else{
						path.lineTo(curx, cury);
					}
				}
				path.close();
				paint.setStyle(Style.STROKE);
				canvas.drawPath(path, paint);
				if(filled_shapes){
					paint.setColor((int) paint.getTextScaleX());
					paint.setStyle(Style.FILL);
					canvas.drawPath(path, paint);
				}
    		}
    		else if(option == OPTION_PENTAGON){
    			// Five vertices, starting at the top middle and going down the left side first.
    			float shape_v[] = {0.5f,0.0f,0.0f,0.38f,0.195f,1.0f,0.805f,1.0f,1.0f,0.38f};
				Path path = new Path();
				for(int a = 0;a < 10;a+= 2){
					float curx = ((shape_v[a]-0.5f)*c - (shape_v[a+1]-0.5f)*s + 0.5f)*w+start.x;
					float cury = ((shape_v[a]-0.5f)*s + (shape_v[a+1]-0.5f)*c + 0.5f)*h+start.y;
					if(a==0){
						path.moveTo(curx, cury);
					}
					else{
						path.lineTo(curx, cury);
					}
				}
				path.close();
				paint.setStyle(Style.STROKE);
				canvas.drawPath(path, paint);
				if(filled_shapes){
					paint.setColor((int) paint.getTextScaleX());
					paint.setStyle(Style.FILL);
					canvas.drawPath(path, paint);
				}
    		}
    		else if(option == OPTION_HEXAGON){
    			// Six vertices, with points at the top and bottom middle and sides along the left
    			// and right edges.
    			float shape_v[] = {0.5f,0.0f,0.0f,0.25f,0.0f,0.75f,0.5f,1.0f,1.0f,0.75f,1.0f,0.25f};
				Path path = new Path();
				for(int a = 0;a < 12;a+= 2){
					float curx = ((shape_v[a]-0.5f)*c - (shape_v[a+1]-0.5f)*s + 0.5f)*w+start.x;
					float cury = ((shape_v[a]-0.5f)*s + (shape_v[a+1]-0.5f)*c + 0.5f)*h+start.y;
					if(a==0){
						path.moveTo(curx, cury);
					}
					else{
						path.lineTo(curx, cury);
					}
				}
				path.close();
				paint.setStyle(Style.STROKE);
				canvas.drawPath(path, paint);
				if(filled_shapes){
					paint.setColor((int) paint.getTextScaleX());
					paint.setStyle(Style.FILL);
					canvas.drawPath(path, paint);
				}
    		}
    		else if(option == OPTION_ARROW){
    			// Drawn only with exactly two points. The tip is at (1, 0.5), and the shaft runs
    			// from x 0 to 0.5 between y 0.25 and 0.75.
    			if(points.size() == 2){
	    			float shape_v[] = {0.5f,0.0f,1.0f,0.5f,0.5f,1.0f,0.5f,0.75f,0.0f,0.75f,0.0f,0.25f,0.5f,0.25f};
					Path path = new Path();
					for(int a = 0;a < 14;a+= 2){
						float curx = ((shape_v[a]-0.5f)*c - (shape_v[a+1]-0.5f)*s + 0.5f)*w+start.x;
						float cury = ((shape_v[a]-0.5f)*s + (shape_v[a+1]-0.5f)*c + 0.5f)*h+start.y;
						if(a==0){
							path.moveTo(curx, cury);
						}
						else{
							path.lineTo(curx, cury);
						}
					}
					path.close();
					paint.setStyle(Style.STROKE);
					canvas.drawPath(path, paint);
					if(filled_shapes){
						paint.setColor((int) paint.getTextScaleX());
						paint.setStyle(Style.FILL);
						canvas.drawPath(path, paint);
					}
    			}
    		}
    		else if(option == OPTION_STAR){
    			if(points.size() == 2){
	    			// Ten vertices. Vertices 1, 3, 5, 7 and 9 are pulled toward the centre to a
	    			// third of their distance, so (0.195, 0) becomes (0.398, 0.333), while the
	    			// even vertices stay as the five outer tips.
	    			float shape_v[] = {0.5f,0.0f,0.195f,0.0f,0.0f,0.38f,0.0f,0.62f,0.195f,1.0f,0.5f,1.0f,0.805f,1.0f,1.0f,0.62f,1.0f,0.38f,0.805f,0.0f};
					float k = 3.0f;
					for(int a = 2;a < 20;a+= 4){
						shape_v[a] = ((shape_v[a]-0.5f)/k) + 0.5f;
						shape_v[a+1] = ((shape_v[a+1]-0.5f)/k) + 0.5f;
					}
					Path path = new Path();
					for(int a = 0;a < 20;a+= 2){
						float curx = ((shape_v[a]-0.5f)*c - (shape_v[a+1]-0.5f)*s + 0.5f)*w+start.x;
						float cury = ((shape_v[a]-0.5f)*s + (shape_v[a+1]-0.5f)*c + 0.5f)*h+start.y;
						if(a==0){
							path.moveTo(curx, cury);
						}
						else{
							path.lineTo(curx, cury);
						}
					}
					path.close();
					paint.setStyle(Style.STROKE);
					canvas.drawPath(path, paint);
					if(filled_shapes){
						paint.setColor((int) paint.getTextScaleX());
						paint.setStyle(Style.FILL);
						canvas.drawPath(path, paint);
					}
    			}
	    	}
    		else if(option == OPTION_HEART){
    			// Two cubic curves run from the top notch (0.5, 0.25) to the tip (0.5, 1) and
    			// back; their control points lie outside the unit box.
    			float shape_v[] = {0.5f,0.25f,0.0f,-0.375f,-0.3f,0.5f,0.5f,1.0f,1.3f,0.5f,1.0f,-0.375f};
    			Path path = new Path();
    			float curx[] = new float[6],cury[] = new float[6];
    			for(int a = 0;a < 12;a+= 2){
    				curx[a/2] = ((shape_v[a]-0.5f)*c - (shape_v[a+1]-0.5f)*s + 0.5f)*w+start.x;
    				cury[a/2] = ((shape_v[a]-0.5f)*s + (shape_v[a+1]-0.5f)*c + 0.5f)*h+start.y;
    			}
    			path.moveTo(curx[0], cury[0]);
    			path.cubicTo(curx[1], cury[1], curx[2], cury[2], curx[3], cury[3]);
    			path.cubicTo(curx[4], cury[4], curx[5], cury[5], curx[0], cury[0]);
    			paint.setStyle(Style.STROKE);
    			canvas.drawPath(path, paint);
    			if(filled_shapes){
					paint.setColor((int) paint.getTextScaleX());
					paint.setStyle(Style.FILL);
					canvas.drawPath(path, paint);
				}
    		}
		}
		else if(option == OPTION_BRUSH_CUSTOM1){
			// Custom brushes stamp only the newest point and do not erase current, so stamps pile
			// up along the drag; nothing is drawn before the second point. The stamp is a square
			// three stroke widths wide centred on the point, so width 16 gives 48 by 48 from (x -
			// 24, y - 24), and MULTIPLY tints it with the pen colour.
			if(points.size() > 1){
				Point point= points.get(points.size() - 1);
				Rect src = new Rect(0, 0, 40, 40);
				int a_x = (int) (point.x-1.5*paint.getStrokeWidth());
				int a_y = (int) (point.y-1.5*paint.getStrokeWidth());
				int b_x = (int) (3*paint.getStrokeWidth())+a_x;
				int b_y = (int) (3*paint.getStrokeWidth())+a_y;
				Rect dest = new Rect(a_x, a_y, b_x, b_y);
				porter_paint.setColorFilter(new PorterDuffColorFilter(paint.getColor(), android.graphics.PorterDuff.Mode.MULTIPLY));
				canvas.drawBitmap(brush1,src,dest,porter_paint);
			}
		}
		else if(option == OPTION_BRUSH_CUSTOM2){
			if(points.size() > 1){
				Point point= points.get(points.size() - 1);
				Rect src = new Rect(0, 0, 40, 40);
				int a_x = (int) (point.x-1.5*paint.getStrokeWidth());
				int a_y = (int) (point.y-1.5*paint.getStrokeWidth());
				int b_x = (int) (3*paint.getStrokeWidth())+a_x;
				int b_y = (int) (3*paint.getStrokeWidth())+a_y;
				Rect dest = new Rect(a_x, a_y, b_x, b_y);
				porter_paint.setColorFilter(new PorterDuffColorFilter(paint.getColor(), android.graphics.PorterDuff.Mode.MULTIPLY));
				canvas.drawBitmap(brush2,src,dest,porter_paint);
			}
		}
		else if(option == OPTION_BRUSH_CUSTOM3){
			if(points.size() > 1){
				Point point= points.get(points.size() - 1);
				Rect src = new Rect(0, 0, 40, 40);
				int a_x = (int) (point.x-1.5*paint.getStrokeWidth());
				int a_y = (int) (point.y-1.5*paint.getStrokeWidth());
				int b_x = (int) (3*paint.getStrokeWidth())+a_x;
				int b_y = (int) (3*paint.getStrokeWidth())+a_y;
				Rect dest = new Rect(a_x, a_y, b_x, b_y);
				porter_paint.setColorFilter(new PorterDuffColorFilter(paint.getColor(), android.graphics.PorterDuff.Mode.MULTIPLY));
				canvas.drawBitmap(brush3,src,dest,porter_paint);
			}
		}
		else if(option == OPTION_BRUSH_CUSTOM4){
			if(points.size() > 1){
				Point point= points.get(points.size() - 1);
				Rect src = new Rect(0, 0, 40, 40);
				int a_x = (int) (point.x-1.5*paint.getStrokeWidth());
				int a_y = (int) (point.y-1.5*paint.getStrokeWidth());
				int b_x = (int) (3*paint.getStrokeWidth())+a_x;
				int b_y = (int) (3*paint.getStrokeWidth())+a_y;
				Rect dest = new Rect(a_x, a_y, b_x, b_y);
				porter_paint.setColorFilter(new PorterDuffColorFilter(paint.getColor(), android.graphics.PorterDuff.Mode.MULTIPLY));
				canvas.drawBitmap(brush4,src,dest,porter_paint);
			}
		}
		else if(option == OPTION_BRUSH_CUSTOM5){
			if(points.size() > 1){
				Point point= points.get(points.size() - 1);
				Rect src = new Rect(0, 0, 40, 40);
				int a_x = (int) (point.x-1.5*paint.getStrokeWidth());
				int a_y = (int) (point.y-1.5*paint.getStrokeWidth());
				int b_x = (int) (3*paint.getStrokeWidth())+a_x;
				int b_y = (int) (3*paint.getStrokeWidth())+a_y;
				Rect dest = new Rect(a_x, a_y, b_x, b_y);
				porter_paint.setColorFilter(new PorterDuffColorFilter(paint.getColor(), android.graphics.PorterDuff.Mode.MULTIPLY));
				canvas.drawBitmap(brush5,src,dest,porter_paint);
			}
		}
		else if(option == OPTION_BRUSH_CUSTOM6){
			if(points.size() > 1){
				Point point= points.get(points.size() - 1);
				Rect src = new Rect(0, 0, 40, 40);
				int a_x = (int) (point.x-1.5*paint.getStrokeWidth());
				int a_y = (int) (point.y-1.5*paint.getStrokeWidth());
				int b_x = (int) (3*paint.getStrokeWidth())+a_x;
				int b_y = (int) (3*paint.getStrokeWidth())+a_y;
				Rect dest = new Rect(a_x, a_y, b_x, b_y);
				porter_paint.setColorFilter(new PorterDuffColorFilter(paint.getColor(), android.graphics.PorterDuff.Mode.MULTIPLY));
				canvas.drawBitmap(brush6,src,dest,porter_paint);
			}
		}
		else{
			// Pencil, normal brush, eraser and any other code: current is erased and the whole
			// polyline is redrawn on each move, and a single point draws nothing.
			current.eraseColor(Color.TRANSPARENT);
			Path path = new Path();
	        if(points.size() > 1){
		        Point point= points.get(0);
		        path.moveTo(point.x, point.y);
	        }
	        // The eraser preview draws with eraser_paint in SRC mode, so the overlay shows the
	        // eraser colour; the real erase happens in draw_eraser on release.
	        if(option == OPTION_ERASER){
	            for(int i=1;i<points.size();i++){
	                Point point = points.get(i);
	                path.lineTo(point.x, point.y);
	            }
	            if(points.size() > 1){
	            	canvas.drawPath(path, eraser_paint);
	            }
	        }
	        else{
	            for (int i=1;i<points.size();i++){
	                Point point = points.get(i);
	                path.lineTo(point.x, point.y);
	            }
	            if(points.size() > 1){
	            	canvas.drawPath(path, paint);
	            }
	        }
	        // With 3D on, the shadow is set on paint again for later draws.
	        if(threeD){
		        paint.setShadowLayer(5, 5, 5, 0x99000000);
	        }
		}
	}
	/**
	 * Needs at least one touch point, because the path starts at point 0.
	 */
	public void draw_eraser(){
		// Shifts the undo slots the same way write_current does, then strokes the path straight
		// into previous rather than into the overlay.
		clear_redo();
		undo2 = Bitmap.createBitmap(undo1);
		undo1 = Bitmap.createBitmap(previous);
		Canvas canvas = new Canvas(previous);
		// The colour is read again in case setBgColor changed eraser_col after the last move.
		eraser_paint.setColor(eraser_col.ReturnColor());
		Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for(int i=1;i<points.size();i++){
            Point point = points.get(i);
            path.lineTo(point.x, point.y);
        }
        canvas.drawPath(path, eraser_paint);
        this.invalidate();
	}
	/**
	 * Merges the overlay into previous without shifting the undo slots.
	 */
	public void write_current_eraser(){
		Canvas c = new Canvas(previous);
		c.drawBitmap(current, 0, 0, paint2);
	}
	/**
	 * Commits the overlay: drops any redo state, moves undo1 into undo2 and the shown picture into
	 * undo1, then draws current over previous through paint2, so any imp_temp preview filter
	 * applies to the merged overlay too.
	 */
	public void write_current(){
		clear_redo();
		undo2 = Bitmap.createBitmap(undo1);
		undo1 = Bitmap.createBitmap(previous);
		Canvas c = new Canvas(previous);
		c.drawBitmap(current, 0, 0, paint2);
	}
	/**
	 * Swaps previous with undo1 on the first undo and with undo2 on the second. With A in undo2, B
	 * in undo1 and C shown, one undo shows B and parks C in undo1, and a second shows A and parks
	 * B in undo2; redo reverses these swaps.
	 */
	public void undo(){
		Bitmap temp = previous;
		if(undo_count == 0){
			previous = undo1;
			undo1 = temp;
			undo_count++;
		}
		else if(undo_count == 1){
			previous = undo2;
			undo2 = temp;
			undo_count++;
		}
		else{
			toastIt("Undo limit reached");
		}
		this.invalidate();
	}
	/**
	 * Takes the height before the width. It scales by the ratio of new size to old with filtering
	 * off, so an 800 by 600 bitmap with width 400 and height 300 scales by 0.5 on both axes.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
	    int width = bm.getWidth();
	    int height = bm.getHeight();
	    float scaleWidth = ((float) newWidth) / width;
	    float scaleHeight = ((float) newHeight) / height;
	    Matrix matrix = new Matrix();
	    matrix.postScale(scaleWidth, scaleHeight);
	    Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	    return resizedBitmap;
	}
	/**
	 * Scales the picture itself, then rebuilds current at the new size. No undo shift is taken,
	 * and the undo slots keep their old size.
	 */
	public void resize_image(int width, int height){
		previous = getResizedBitmap(previous,width,height);
		CANVAS_WIDTH = previous.getWidth();
		CANVAS_HEIGHT = previous.getHeight();
		current_recreate = true;
		update_current();
		this.invalidate();
	}
	/**
	 * Changes the canvas size without scaling: the old picture sits at the top-left of a reset_col
	 * bitmap, so growing adds margin on the right and bottom, and shrinking cuts there. current is
	 * rebuilt only at the next update_current.
	 */
	public void resize_canvas(int width,int height){
		Bitmap resized = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		resized.eraseColor(reset_col);
		Canvas c = new Canvas(resized);
		c.drawBitmap(previous, 0, 0, paint2);
		previous = Bitmap.createBitmap(resized, 0, 0, resized.getWidth(), resized.getHeight());
		CANVAS_WIDTH = previous.getWidth();
		CANVAS_HEIGHT = previous.getHeight();
		current_recreate = true;
	}
	/**
	 * Applies a whole-image effect to previous after the usual undo shift. Rotations swap
	 * CANVAS_WIDTH and CANVAS_HEIGHT and rebuild current, while flips and filters keep the size. A
	 * code with no branch, such as 5, only shifts the undo slots and redraws.
	 */
	public void jh_imp(int effect){
		clear_redo();
		undo2 = Bitmap.createBitmap(undo1);
		undo1 = Bitmap.createBitmap(previous);
		int temp;
		if(effect == EFFECT_FLIP_HORIZ){
			Matrix matrix = new Matrix();
			matrix.preScale(-1.0f, 1.0f);
			previous = Bitmap.createBitmap(previous , 0, 0, previous.getWidth(), previous.getHeight(), matrix, true);
		}
		else if(effect == EFFECT_FLIP_VERT){
			Matrix matrix = new Matrix();
			matrix.preScale(1.0f, -1.0f);
			previous = Bitmap.createBitmap(previous , 0, 0, previous.getWidth(), previous.getHeight(), matrix, true);
		}
		else if(effect == EFFECT_ROTATECL){
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			temp = this.CANVAS_WIDTH;
			this.CANVAS_WIDTH = this.CANVAS_HEIGHT;
			this.CANVAS_HEIGHT = temp;
            previous = Bitmap.createBitmap(previous , 0, 0, previous.getWidth(), previous.getHeight(), matrix, true);
			current_recreate = true;
			update_current();
		}
		else if(effect == EFFECT_ROTATECO){
			Matrix matrix = new Matrix();
			matrix.postRotate(270);
			temp = this.CANVAS_WIDTH;
			this.CANVAS_WIDTH = this.CANVAS_HEIGHT;
			this.CANVAS_HEIGHT = temp;
            previous = Bitmap.createBitmap(previous , 0, 0, previous.getWidth(), previous.getHeight(), matrix, true);
			current_recreate = true;
			update_current();
		}
		else if(effect == EFFECT_SOLARIZE){
			GrayscaleFilter f = new GrayscaleFilter();
			int[] src = AndroidUtils.bitmapToIntArray( previous );
			src = f.filter( src, previous.getWidth(), previous.getHeight() );
	        previous = Bitmap.createBitmap( src, previous.getWidth(), previous.getHeight(), Bitmap.Config.ARGB_8888);
			// The bitmap made from the pixel array is copied as mutable so that later Canvas draws
			// on previous work.
			previous = previous.copy(Bitmap.Config.ARGB_8888, true);
		}
		else if(effect == EFFECT_HSB){
			InvertFilter f = new InvertFilter();
			int[] src = AndroidUtils.bitmapToIntArray( previous );
			src = f.filter( src, previous.getWidth(), previous.getHeight() );
	        previous = Bitmap.createBitmap( src, previous.getWidth(), previous.getHeight(), Bitmap.Config.ARGB_8888);
			previous = previous.copy(Bitmap.Config.ARGB_8888, true);
		}
		else if(effect == EFFECT_GREYSCALE){
			GrayscaleFilter f = new GrayscaleFilter();
			int[] src = AndroidUtils.bitmapToIntArray( previous );
			src = f.filter( src, previous.getWidth(), previous.getHeight() );
	        previous = Bitmap.createBitmap( src, previous.getWidth(), previous.getHeight(), Bitmap.Config.ARGB_8888);
			previous = previous.copy(Bitmap.Config.ARGB_8888, true);
		}
		else if(effect == EFFECT_INVERT){
			InvertFilter f = new InvertFilter();
			int[] src = AndroidUtils.bitmapToIntArray( previous );
			src = f.filter( src, previous.getWidth(), previous.getHeight() );
	        previous = Bitmap.createBitmap( src, previous.getWidth(), previous.getHeight(), Bitmap.Config.ARGB_8888);
			previous = previous.copy(Bitmap.Config.ARGB_8888, true);
		}
		this.invalidate();
	}
	/**
	 * Bakes the adjustment into previous. The preview filter on paint2 is dropped first, or onDraw
	 * would apply the adjustment a second time on screen; previous is then drawn onto itself
	 * through the filter.
	 */
	public void imp_set(int bright, int cont, int sat, int hue){
		paint2.setColorFilter(null);
		clear_redo();
		undo2 = Bitmap.createBitmap(undo1);
		undo1 = Bitmap.createBitmap(previous);
		Canvas c = new Canvas(previous);
		Paint temp = new Paint();
		temp.setAntiAlias(true);
		temp.setColorFilter(ColorFilterHelper.createFilter(bright, cont, sat, hue));
		c.drawBitmap(previous, 0, 0, temp);
		this.invalidate();
	}
	/**
	 * Preview only: the filter lives on paint2, which onDraw uses for both bitmaps, so previous
	 * stays unchanged until imp_set.
	 */
	public void imp_temp(int bright, int cont, int sat, int hue){
		paint2.setColorFilter(ColorFilterHelper.createFilter(bright, cont, sat, hue));
		this.invalidate();
	}
	/**
	 * Reverses undo: a count of 1 swaps back with undo1 and a count of 2 with undo2; at 0 there is
	 * nothing to redo.
	 */
	public void redo(){
		Bitmap temp = previous;
		if(undo_count == 1){
			previous = undo1;
			undo1 = temp;
			undo_count--;
		}
		else if(undo_count == 2){
			previous = undo2;
			undo2 = temp;
			undo_count--;
		}
		else{
			toastIt("Redo limit reached");
		}
		this.invalidate();
	}
	/**
	 * After undos the slots hold redo images: one undo leaves the older picture in undo2 and two
	 * leave none, so undo1 gets what the next shift must move into undo2.
	 */
	public void clear_redo(){
		if(undo_count == 1){
			undo1 = undo2;
		}
		else if(undo_count == 2){
			undo1 = Bitmap.createBitmap(previous);
		}
		// onTouch also calls this on moves, so a gesture that never commits still discards redo.
		undo_count = 0;
	}
	/**
	 * Fills the view with grey, then draws the tiled backdrop, previous and current into dest,
	 * which is placed at the committed plus live pan and sized at the canvas size divided by
	 * scale_factor. It then adds the marker at the last point, the picked colour swatch while
	 * picking, and the tooltip.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(0xff777777);
		try{
			src = new Rect(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);
			int a = (int) (transform_x+tt_x), b = (int) (transform_y+tt_y);
			// Example: a 1200 by 900 canvas at scale 2, panned to (-100, 0), covers (-100, 0) to
			// (500, 450) on screen.
			dest = new Rect(a,b,(int)(CANVAS_WIDTH/scale_factor + a),(int)(CANVAS_HEIGHT/scale_factor + b));
			Paint p = new Paint();
			BitmapShader shader = new BitmapShader(alpha_back, 
				Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			p.setShader(shader);
			canvas.drawRect(dest, p);
			canvas.drawBitmap(previous, src, dest, paint2);
			canvas.drawBitmap(current, src, dest, paint2);
			if(option != OPTION_FLOODFILL){
				if(points.size() == 4 && option == OPTION_BEZIER){
					int ind;
					// The marker follows the point being dragged: index 3 in stage 1, index 1 in
					// stage 2 and index 2 in stage 3.
					if(bezier_step == 1){
						ind = 3;
					}
					else{
						ind = bezier_step-1;
					}
					// Points are divided by scale_factor and offset by the pan to get back to
					// screen position; the marker is drawn 22.5 pixels left of and 20 pixels above
					// that spot.
					canvas.drawBitmap(offset, a + ((points.get(ind).x/scale_factor)-22.5f), ((points.get(ind).y/scale_factor)-20) + b, paint2);
				}
				else if(points.size() > 0){
					canvas.drawBitmap(offset, a + ((points.get(points.size() - 1).x/scale_factor)-22.5f), ((points.get(points.size() - 1).y/scale_factor)-20) + b, paint2);
				}
			}
			if(option == OPTION_COLOR_SEL){
				if(moving){
					paint.setStyle(Style.FILL);
					// Sets paint to FILL for the swatch; ACTION_UP restores the style through
					// setFilled.
					canvas.drawCircle(canvas.getWidth() - 50, canvas.getHeight() - 50, 50, paint);
				}
			}
			if(showtooltip){
				tooltippaint.setTextSize(20);
				tooltippaint.setColor(Color.BLUE);
				canvas.drawText(tooltip, 20, 10, tooltippaint);
			}
		}
		catch(Exception e){
			// Any exception while drawing skips the rest of the frame and is reported with a
			// toast.
			toastIt("Cannot load canvas");
		}
	}
	/**
	 * Returns the committed picture itself; the uncommitted overlay is not included.
	 */
	public Bitmap getFinalBitmap(){
		return previous;
	}
	/**
	 * Also sets paint's style, which the shape branches then set again for each pass.
	 */
	public void setFilled(boolean set){
		if(set == true){
			filled_shapes = true;
			paint.setStyle(Style.FILL);
		}
		else{
			filled_shapes = false;
			paint.setStyle(Style.STROKE);
		}
	}
	/**
	 * Clears to a blank canvas first, then loads bg and rebuilds current at the loaded size. Reset
	 * recycles previous and the undo slots, and update_previous rebuilds them.
	 */
	public void load(String bg){
		Reset(reset_col);
		Draw_bg = bg;
		update_previous();
		current_recreate = true;
		update_current();
		this.invalidate();
	}
	public void setColor(int c){
		// Takes effect on the next move or update_current, both of which copy pen_col into paint.
		pen_col.SetColor(Color.alpha(c), Color.red(c), Color.green(c), Color.blue(c));
	}
	public void setColor(int a, int r, int g, int b){
		pen_col.SetColor(a, r, g, b);
	}
	public void setBgColor(int a, int r, int g, int b){
		eraser_col.SetColor(a,r,g,b);
	}
	public void setBgColor(int c){
		eraser_col.SetColor(Color.alpha(c), Color.red(c), Color.green(c), Color.blue(c));
	}
	public MyColors getColor(){
		return pen_col;
	}
	public float getStroke(){
		return paint.getStrokeWidth();
	}
	/**
	 * The width is also kept in stroke_width, because brush and shape moves copy stroke_width back
	 * into paint after the pencil has set 2.
	 */
	public void setStroke(int a){
		stroke_width = a;
		paint.setStrokeWidth(a);
	}
	/**
	 * The check is on the saved tool, not the current one: once pr_opt is OPTION_COLOR_SEL, later
	 * calls leave it there.
	 */
	public void savePrevious(){
		if(pr_opt != OPTION_COLOR_SEL){
			pr_opt = option;
		}
	}
	public void loadPrevious(){
		option = pr_opt;
	}
	public void SetOption(int myoption){
		option = myoption;
	}
	/**
	 * Maps a screen point to canvas pixels: subtract the committed pan (and offsetdist on y), then
	 * multiply by scale_factor. With scale 2 and transform_x at -100, screen x 50 becomes (50 +
	 * 100) * 2 = 300, which onDraw shows at 300 / 2 - 100 = 50. The live pan tt_x, tt_y is not
	 * included.
	 */
	public Point Transform(Point p){
		Point p2 = new Point(p.x, p.y);
		p2.x = p2.x - transform_x;
		p2.y = p2.y - (transform_y + offsetdist);  // offset distance required to shift the point up
		p2.x *= scale_factor;
		p2.y *= scale_factor;
		return p2;
	}
	/**
	 * Recycles all four bitmaps before rebuilding them, so no old reference to them may be drawn
	 * afterwards. The pan is reset, but scale_factor and the canvas size are kept.
	 */
	public void Reset(int resetcolor){
		reset_col = resetcolor;
		Draw_bg = "";  // load with blank instead of previous if there wasnt any to begin with.
		transform_x = 0.0f;
		transform_y = 0.0f;
		tx = 0.0f;
		ty = 0.0f;
		tt_x = 0.0f;
		tt_y = 0.0f;
		current_recreate = true;
		current.recycle();
		previous.recycle();
		points.clear();
		undo1.recycle();
		undo2.recycle();
		// current is rebuilt first, at the unchanged size; update_previous then makes a blank
		// previous and fresh undo slots.
		update_current();
		update_previous();
		this.invalidate();
	}
	public boolean threeD = false;
	/**
	 * Turns a drop shadow on or off for paint, which strokes, shapes and text share; the shadow
	 * has a blur radius of 5, an offset of 5 on each axis and a translucent black colour.
	 */
	public void toggle3D(){
		if (threeD == false) {
			paint.setShadowLayer(5, 5, 5, 0x99000000);
			threeD = true;
		} else {
			paint.clearShadowLayer();
			threeD = false;
		}
	}
	/**
	 * Down records the start and usually clears points, and a second finger starts a pinch. Moves
	 * update points or pan for the tool and redraw the overlay. Up commits, ends a pan or advances
	 * the Bezier stage.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction() & MotionEvent.ACTION_MASK){
		    case MotionEvent.ACTION_DOWN :
		        drag = true;
		        tx = event.getX();
		        ty = event.getY();
		        // During Bezier stages 1 to 3, a new down keeps the points so each stage edits the
		        // same curve; any other tool, or stage 4 and above, starts fresh.
		        if(!(option == OPTION_BEZIER && bezier_step <= 3)){
		        	bezier_step = 1;
			        points.clear();
		        }
		        break;
		    case MotionEvent.ACTION_POINTER_DOWN : 
	            float x = event.getX(1) - event.getX(0);
	            // y is measured upward, as in ACTION_MOVE, and the slope is the plain ratio.
	            float y = event.getY(0) - event.getY(1);
	            // The span of the two fingers, which later pinch moves divide by or compare
	            // against.
	            zoomdist = (float) Math.sqrt(x * x + y * y);
	            old_scale = scale_factor;
	            old_slope = y/x;
	            // The turn starts from the rotation that the shape has now.
	            old_rotation = paint.getTextSize();
	            // With fingers 10 pixels apart or closer, drag stays on and moves are handled as a
	            // one-finger drag.
	            if(zoomdist > 10){
	            	drag = false;
	            }
	        	break;
	        case MotionEvent.ACTION_POINTER_UP : 
	        	// When a finger lifts, both base values take the text size the pinch reached, so
	        	// the next pinch continues from there.
	        	old_textsize = paint.getTextSize();
	        	old_rotation = paint.getTextSize();
	        	drag = true;
	        	break;
		}
		if(event.getAction() == MotionEvent.ACTION_MOVE) {
			moving = true;
			Point touch = new Point();
			touch.x = event.getX();
			touch.y = event.getY();
			// Flood fill only drops redo state on moves; its seed point is taken on release.
			if(option == OPTION_FLOODFILL){
				clear_redo();
			}
			else if(option == OPTION_BEZIER){
				clear_redo();
				if(filled_shapes){
					paint.setStyle(Style.FILL);
				}
				else{
					paint.setStyle(Style.STROKE);
				}
				paint.setStrokeWidth(stroke_width);
				paint.setColor(pen_col.ReturnColor());
				// The fill colour for the Bezier, carried as the text scale X (see
				// update_current).
				paint.setTextScaleX(eraser_col.ReturnColor());
				// Stage 1: the first two moves each add two points, so points 0 and 1 sit where
				// the first move was. Later moves set points 2 and 3 to the finger, giving a
				// straight curve until stages 2 and 3 move the controls.
				if(bezier_step == 1){
					if(points.size() == 4){
				    	paint.setStyle(Style.STROKE);
						points.set(2,Transform(touch));
						points.set(3,Transform(touch));
					}
					else{
						points.add(Transform(touch));
						points.add(Transform(touch));
					}
				}
				else if(bezier_step == 2){
					points.set(1,Transform(touch));
				}
				else if(bezier_step == 3){
					points.set(2,Transform(touch));
				}
				if(points.size() == 4){
					Status = points.get(0).x + " " + points.get(0).y + " " + points.get(1).x + " " + points.get(1).y + " " + points.get(2).x + " " + points.get(2).y + " " + points.get(3).x + " " + points.get(3).y;
				}
			}
			else if(option == OPTION_COLOR_SEL){
				this.setDrawingCacheEnabled(true);
				// The colour is sampled from the view's drawing cache at screen coordinates, so it
				// includes the pan, zoom and grey surround.
				// Past the view's edge, the pixel at the edge is taken.
				Bitmap cache = this.getDrawingCache();
				int color = cache.getPixel(Math.max(0, Math.min((int)event.getX(), cache.getWidth()-1)), Math.max(0, Math.min((int)event.getY(), cache.getHeight()-1)));
				pen_col.SetColor(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
			}
			else if(option == OPTION_MOVE){
				// One finger: the live pan is the offset from the down position and stays separate
				// until release. Two fingers: scale is old_scale * zoomdist / newdist, so
				// spreading from 100 to 200 pixels takes the scale from 1 to 0.5 and doubles the
				// picture on screen.
				if(drag){
					tt_x = touch.x - tx;
					tt_y = touch.y - ty;
				}
				else{
					try{
			            // Reading pointer 1 can throw when only one finger is down; the catch then
			            // skips the move.
			            float x = event.getX(0) - event.getX(1);
			            float y = event.getY(0) - event.getY(1);
			            float newdist = (float) Math.sqrt(x * x + y * y);
			            if (newdist > 10) {
			                scale_factor = old_scale * zoomdist / newdist;
			            }
					}catch(Exception err){}
				}
			}
			else if(option == OPTION_TEXT){
		        paint.setStyle(Style.FILL);
		        paint.setStrokeWidth(1);  // default stroke
		        paint.setColor(pen_col.ReturnColor());
		        clear_redo();
		        // One finger places the anchor at point 0. Two fingers scale old_textsize by the
		        // span ratio, so a base of 20 with a span going from 100 to 150 gives 20 * 150 /
		        // 100 = 30.
		        if(drag){
		        	if(points.size() == 0){
		        		points.add(Transform(touch));
		        	}
		        	else{
		        		points.set(0, Transform(touch));
		        	}
		        }
		        else{
					try{
			            float x = event.getX(0) - event.getX(1);
			            float y = event.getY(0) - event.getY(1);
			            float newdist = (float) Math.sqrt(x * x + y * y);
			            if (newdist > 10) {
			            	paint.setTextSize(old_textsize * newdist / zoomdist);
			            }
					}catch(Exception err){}
				}
			}
			else{
				clear_redo();
				if(option == OPTION_PENCIL){
					paint.setAntiAlias(false);
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(2);
					paint.setColor(pen_col.ReturnColor());
				}
				else if(option >= OPTION_BRUSH_NORMAL && option <= OPTION_BRUSH_CUSTOM6){
			        paint.setAntiAlias(true);
			    	paint.setStyle(Style.STROKE);
			        paint.setStrokeWidth(stroke_width);
			        paint.setColor(pen_col.ReturnColor());
			    }
			    else if(option == OPTION_ERASER){
					eraser_paint.setAntiAlias(true);
					eraser_paint.setStyle(Style.STROKE);
					eraser_paint.setStrokeWidth(stroke_width);
					eraser_paint.setColor(eraser_col.ReturnColor());
			    }
			    //SHAPES
			    if(option >= OPTION_LINE && option <= OPTION_ARROW && points.size() == 2){
			        paint.setAntiAlias(true);
			    	paint.setStyle(Style.STROKE);
			        paint.setStrokeWidth(stroke_width);
			        paint.setColor(pen_col.ReturnColor());
			        paint.setTextScaleX(eraser_col.ReturnColor());
			        if(drag){
			        	// One finger moves the end point.
			        	points.set(1,Transform(touch));
			        }
					else{
						try{
				            float x = event.getX(1) - event.getX(0);
				            float y = event.getY(0) - event.getY(1);
				            float new_slope = y/x;
				            float newdist = (float) Math.sqrt(x * x + y * y);
				            if (newdist > 10) {
				            	// The rotation is half the text size, so the fingers' turn is doubled.
				            	paint.setTextSize(old_rotation + 2*(float) Math.atan((old_slope-new_slope)/(1+old_slope*new_slope)));
				            }
						}catch(Exception err){}
					}
			        Status = points.get(0).x + " " + points.get(0).y + " " + points.get(1).x + " " + points.get(1).y;
			    }
			    else{    //NON-SHAPES
			        // Brushes, pencil, eraser and the first two moves of a shape append the finger
			        // position. Two fingers set the stroke width to old_rotation plus the turn in
			        // radians, truncated, so a base of 12.57 with a turn of 0.5 gives 13.
			        if(drag){
						points.add(Transform(touch));
			        }
					else{
						try{
				            float x = event.getX(1) - event.getX(0);
				            float y = event.getY(0) - event.getY(1);
				            float new_slope = y/x;
				            float newdist = (float) Math.sqrt(x * x + y * y);
				            if (newdist > 10) {
				        		setStroke((int) (old_rotation + (float) Math.atan((old_slope-new_slope)/(1+old_slope*new_slope))));
				            }
						}catch(Exception err){}
					}
			    }
			}
			// Runs for every tool on each move, including pan and colour pick, so the overlay
			// follows the gesture.
			update_current();
	        this.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP){
			moving = false;
			// Adds the seed point; the update_current call at the end of this release starts the
			// fill. The point stays in the list until the next down.
			if(option == OPTION_FLOODFILL){
				Point touch = new Point();
				touch.x = event.getX();
				touch.y = event.getY();
				paint.setColor(pen_col.ReturnColor());
				points.add(Transform(touch));
			}
			else if(option == OPTION_COLOR_SEL){
				// Restores paint's style, which onDraw switched to FILL for the swatch.
				setFilled(filled_shapes);
				invalidate();
			}
			else if(option != OPTION_MOVE && option != OPTION_COLOR_SEL){
				boolean flag = true;
				// Shapes commit only with two points. The eraser draws straight into previous and
				// clears its points, so it skips write_current; a tap gives it no point to draw.
				if(option >= OPTION_LINE && option <= OPTION_ARROW && points.size() != 2){flag = false;}
				// Bezier commits only on the release that ends stage 3; the stage then moves to 4,
				// so the next down starts a new curve.
				if(option == OPTION_BEZIER && bezier_step != 3){flag = false;}
				if(option == OPTION_ERASER){
					if(points.size() > 0){draw_eraser();}
					points.clear();
					flag = false;
				}
				if(option == OPTION_TEXT && points.size() < 1){flag = false;}
				if(flag){
					// Points are cleared before the commit, so the update_current at the end of
					// the release redraws an empty overlay.
					points.clear();
					// Text returns to the tool saved by setfont and records the placed string in
					// drawStrings.
					if(option == OPTION_TEXT){
						drawStrings.add(Drawtext);
						loadPrevious();
						// The text size also holds the shape rotation: 4 pi turns shapes upright.
						paint.setTextSize(12.5664F);
					}
					if(option != OPTION_FLOODFILL){
						write_current();
					}
					// current is cleared so that the committed content does not also show on the
					// overlay.
					current.eraseColor(Color.TRANSPARENT);
				}
			}
			else{
				// Pan commit: the sum is kept only while it is negative, so the picture's top-left
				// corner never moves right of or below the view's origin. With transform_x at -50,
				// a drag of 80 gives 30, which is set to 0; a drag of -40 gives -90.
				if(transform_x + tt_x < 0){
					transform_x += tt_x;  // prevent display area from moving too far to the right
				}
				else{
					transform_x = 0;
				}
				if(transform_y + tt_y < 0){
					transform_y += tt_y;
				}
				else{
					transform_y = 0;
				}
				tt_x = 0;
				tt_y = 0;
			}
			// Every release advances the Bezier stage, including the release that commits.
			if(option == OPTION_BEZIER){
				bezier_step += 1;
			}
			update_current();
	        this.invalidate();
		}
		return true;
	}
	/**
	 * Fills previous in the background; a progress dialog that cannot be cancelled stays up until
	 * onPostExecute dismisses it.
	 */
	private class FloodFill extends AsyncTask<Point, Void, String> {
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // The undo shift runs on the UI thread before the background work starts changing
	        // previous.
	        clear_redo();
	        undo2 = Bitmap.createBitmap(undo1);  // save an undo copy
            undo1 = Bitmap.createBitmap(previous);
			pDialog = new ProgressDialog(getContext());
			pDialog.setMessage("Filling. Please wait..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
	    }
	    @Override
	    protected String doInBackground(Point... pts) {
	    	// Works on previous directly, through the same reference.
	    	Bitmap bmp = previous;
	    	Point pt = pts[0];
	    	int targetColor = previous.getPixel((int)pt.x, (int)pt.y);
	    	int replacementColor = pen_col.ReturnColor();
		    // If the seed is already the pen colour there is nothing to fill.
		    if(targetColor != replacementColor){
	    		Queue<IntPoint> q = new LinkedList<IntPoint>();
	    		IntPoint mypt = new IntPoint((int)pt.x, (int)pt.y);
                q.add(mypt);
                while (q.size() > 0) {
                    IntPoint n = q.poll();
                    // A queued pixel is scanned only if it still exactly matches the seed colour,
                    // which skips pixels that an earlier row has already painted.
                    if (bmp.getPixel(n.x, n.y) == targetColor) {
                    	IntPoint w = n, e = new IntPoint(n.x + 1, n.y);
                        // Scans west from the pixel and then east from the next one, painting
                        // while red, green and blue are each within tol of the seed. With seed
                        // (200, 100, 50), a pixel (225, 90, 60) differs by 25, 10 and 10 and is
                        // painted. Neighbours above and below are queued only on an exact match,
                        // so near colours fill along a row but do not spread from it.
                        while ((w.x >= 0)&&(Math.abs(Color.red(bmp.getPixel(w.x, w.y))-Color.red(targetColor))<=tol) && (Math.abs(Color.green(bmp.getPixel(w.x, w.y))-Color.green(targetColor))<=tol) && (Math.abs(Color.blue(bmp.getPixel(w.x, w.y))-Color.blue(targetColor))<=tol)) {
                            bmp.setPixel(w.x, w.y, replacementColor);
                            if ((w.y > 0) && bmp.getPixel(w.x, w.y - 1) == targetColor)
                                q.add(new IntPoint(w.x, w.y - 1));
                            if ((w.y < bmp.getHeight() - 1) && bmp.getPixel(w.x, w.y + 1) == targetColor)
                                q.add(new IntPoint(w.x, w.y + 1));
                            w.x--;
                        }
                        while ((e.x <= bmp.getWidth()-1)&&(Math.abs(Color.red(bmp.getPixel(e.x, e.y))-Color.red(targetColor))<=tol) && (Math.abs(Color.green(bmp.getPixel(e.x, e.y))-Color.green(targetColor))<=tol) && (Math.abs(Color.blue(bmp.getPixel(e.x, e.y))-Color.blue(targetColor))<=tol)) {
                            bmp.setPixel(e.x, e.y, replacementColor);
                            if ((e.y > 0) && bmp.getPixel(e.x, e.y - 1) == targetColor)
                                q.add(new IntPoint(e.x, e.y - 1));
                            if ((e.y < bmp.getHeight() - 1) && bmp.getPixel(e.x, e.y + 1) == targetColor)
                                q.add(new IntPoint(e.x, e.y + 1));
                            e.x++;
                        }
                    }
                }
		    }
        	return "";
	    }
	    @Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// Redraws after the fill so the finished previous appears on screen.
			invalidate();
	    }
	}
	/**
	 * Switches to text mode with a 20 pixel font and saves the current tool to return to after
	 * placement. selItemPos 0 to 2 picks a built-in family with optional bold, 3 to 7 loads an
	 * asset font without bold, and other values keep the current typeface. Italics is a skew of
	 * -0.25.
	 */
	public void setfont(String text, int selItemPos, boolean bold, boolean italics, boolean underline){
		old_textsize = 20;
        paint.setColor(pen_col.ReturnColor());
        // Shapes store their fill colour in the text scale X, so it is reset to 1 here to give
        // normal text width.
        paint.setTextScaleX(1.0f);
		savePrevious();
		option = OPTION_TEXT;
        paint.setTextSize(20);
		// textmove is set to the view centre; the text position itself comes from points on the
		// next move.
		textmove.x = getWidth()/2;
		textmove.y = getHeight()/2;
		Drawtext = text;
		if(selItemPos == 0){paint.setTypeface(Typeface.create(Typeface.SERIF,bold?Typeface.BOLD:Typeface.NORMAL));}
		else if(selItemPos == 1){paint.setTypeface(Typeface.create(Typeface.SANS_SERIF,bold?Typeface.BOLD:Typeface.NORMAL));}
		else if(selItemPos == 2){paint.setTypeface(Typeface.create(Typeface.MONOSPACE,bold?Typeface.BOLD:Typeface.NORMAL));}
		else if(selItemPos == 3){paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Calligraffiti.ttf"));}
		else if(selItemPos == 4){paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Angles.ttf"));}
		else if(selItemPos == 5){paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Benegraphic.ttf"));}
		else if(selItemPos == 6){paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Chain.ttf"));}
		else if(selItemPos == 7){paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/EMPORIUM.TTF"));}
		if(italics){paint.setTextSkewX(-0.25f);}
    	else{paint.setTextSkewX(0.0f);}
		if(underline){paint.setUnderlineText(true);}
    	else{paint.setUnderlineText(false);}
    	invalidate();
	}
}
