package net.zendetra.scratchpad.lorriza;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorriza.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * The brushes' pictures: the ten pattern tiles (drawables and bitmaps, in the order of
 * PatternIds), the paper texture, the ten stamp tips, the spray's random offsets and the spacing
 * of stamps along a stroke. load must run before a PaintView is made.
 */
public class BrushAssets {

	static ArrayList<Integer> patternDrawables = new ArrayList<Integer>();
	static ArrayList<Bitmap> patternBitmaps = new ArrayList<Bitmap>();
	static Bitmap paperTexture;
	static Bitmap brushTip1, brushTip2, brushTip3, brushTip4, brushTip5, brushTip6, brushTip7,
			brushTip8, brushTip9, brushTip10;

	static void load(final Resources res) {
		final int[] patterns = { R.drawable.pattern_01, R.drawable.pattern_02, R.drawable.pattern_03,
				R.drawable.pattern_04, R.drawable.pattern_05, R.drawable.pattern_06, R.drawable.pattern_07,
				R.drawable.pattern_08, R.drawable.pattern_09, R.drawable.pattern_10 };
		patternDrawables.clear();
		patternBitmaps.clear();
		for (int id : patterns) {
			patternDrawables.add(id);
			patternBitmaps.add(BitmapFactory.decodeResource(res, id));
		}
		paperTexture = BitmapFactory.decodeResource(res, R.drawable.paper);
		brushTip1 = BitmapFactory.decodeResource(res, R.drawable.brush_custom_one);
		brushTip2 = BitmapFactory.decodeResource(res, R.drawable.brush_custom_two);
		brushTip3 = BitmapFactory.decodeResource(res, R.drawable.brush_custom_three);
		brushTip4 = BitmapFactory.decodeResource(res, R.drawable.brush_custom_four);
		brushTip5 = BitmapFactory.decodeResource(res, R.drawable.brush_custom_five);
		brushTip6 = BitmapFactory.decodeResource(res, R.drawable.brush_custom_six);
		brushTip7 = BitmapFactory.decodeResource(res, R.drawable.brush_tip_seven);
		brushTip8 = BitmapFactory.decodeResource(res, R.drawable.brush_tip_eight);
		brushTip9 = BitmapFactory.decodeResource(res, R.drawable.brush_tip_nine);
		brushTip10 = BitmapFactory.decodeResource(res, R.drawable.brush_tip_ten);
	}

	/** 100 random offsets within a circle of radius 2, for the spray. */
	static ArrayList<Vec2> loadOffsets() {
		final Random random = new Random();
		final ArrayList<Vec2> offsets = new ArrayList<Vec2>();
		while (offsets.size() < 100) {
			final Vec2 p = new Vec2(random.nextFloat() * 4 - 2, random.nextFloat() * 4 - 2);
			if (p.distanceTo(new Vec2()) <= 2) {
				offsets.add(p);
			}
		}
		return offsets;
	}

	/** Points from a towards b, spacing apart, a included and b left out. */
	static ArrayList<Vec2> interpolatePoints(final Vec2 a, final Vec2 b, final float spacing) {
		final ArrayList<Vec2> points = new ArrayList<Vec2>();
		final int steps = spacing > 0 ? Math.max(1, (int) Math.ceil(a.distanceTo(b) / spacing)) : 1;
		for (int i = 0; i < steps; i++) {
			points.add(new Vec2(a.posX + (b.posX - a.posX) * i / steps, a.posY + (b.posY - a.posY) * i / steps));
		}
		return points;
	}
}
