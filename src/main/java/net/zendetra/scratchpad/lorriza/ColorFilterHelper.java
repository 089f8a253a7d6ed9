/*
 * Builds an Android ColorFilter from four slider-style values by composing up to four 4x5 color
 * matrices into one ColorMatrix. createFilter starts from the identity and post-concatenates hue,
 * contrast, brightness and saturation in that order, so colors pass through those steps in that
 * sequence. Each step clamps its value first and adds nothing when the clamped value is 0, so four
 * zeros give the identity filter.
 */
package net.zendetra.scratchpad.lorriza;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilterHelper {

    /**
     * Contrast factors indexed by a positive contrast value from 0 to 100; there are 101 entries,
     * so any clamped index is in range. Index 50 holds 1.0 and index 100 holds 10.0.
     */
    private static double[] contrastCurve = new double[] { 0.0, .01, .02, .04, .05, .06, .07, .08, .1,
        .11, .12, .14, .15, .16, .17, .18, .2, .21, .22, .24, .25, .27, .28, .3, .32, .34,
        .36, .38, .4, .42, .44, .46, .48, .5, .53, .56, .59, .62, .65, .68, .71, .74, .77, .8,
        .83, .86, .89, .92, .95, .98, 1.0, 1.06, 1.12, 1.18, 1.24, 1.3, 1.36, 1.42, 1.48, 1.54,
        1.60, 1.66, 1.72, 1.78, 1.84, 1.9, 1.96, 2.0, 2.12, 2.25, 2.37, 2.50, 2.62, 2.75, 2.87,
        3.0, 3.2, 3.4, 3.6, 3.8, 4.0, 4.3, 4.7, 4.9, 5.0, 5.5, 6.0, 6.5, 6.8, 7.0, 7.3, 7.5, 7.8,
        8.0, 8.4, 8.7, 9.0, 9.4, 9.6, 9.8, 10.0
    };

    /**
     * Limits value to the range from -clamp to clamp: clamp(150, 100) gives 100, and clamp(-150,
     * 100) gives -100.
     */
    protected static float clamp (float value, float clamp) {
        return Math.min(clamp, Math.max(-clamp, value));
    }

    public static ColorFilter createFilter (int brightness, int contrast, int saturation, int hue)
    {
        ColorMatrix cm = new ColorMatrix();
        applyHue(cm, hue);
        applyContrast(cm, contrast);
        applyBrightness(cm, brightness);
        applySaturation(cm, saturation);

        ColorFilter cf = new ColorMatrixColorFilter(cm);
        return cf;
    }

    public static void applyHue(ColorMatrix cm, float hue) {
        // Degrees from -180 to 180 become radians. For example, 90 gives π/2, so cos is 0 and sin
        // is 1, and the matrix rotates hue around a gray axis weighted 0.213, 0.715 and 0.072.
        hue = clamp(hue, 180f) / 180f * (float) Math.PI;
        if (hue != 0) {
            float cosVal = (float) Math.cos(hue);
            float sinVal = (float) Math.sin(hue);
            float lumR = 0.213f;
            float lumG = 0.715f;
            float lumB = 0.072f;
            float[] mat = new float[] {
                    lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG)
                            + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal
                    * (1 - lumB), 0, 0, lumR + cosVal * (-lumR) + sinVal * (0.143f),
                    lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal
                    * (-lumB) + sinVal * (-0.283f), 0, 0, lumR + cosVal * (-lumR)
                    + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG)
                    + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal
                    * (lumB), 0, 0, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f };
            cm.postConcat(new ColorMatrix(mat));
        }
    }
    public static void applyContrast(ColorMatrix cm, int contrast) {
        contrast = (int) clamp(contrast, 100);
        if (contrast != 0) {
            float v;
            if (contrast < 0) {
                // Negative contrast pulls colors toward mid-gray. At -50, v is 63.5, so the scale
                // is 0.5 and the offset is 31.75; at -100 the scale is 0 and the offset is 63.5.
                v = contrast / 100f * 127 + 127;
            } else {
                float percent = contrast % 1;
                float x;
                if (percent == 0) {
                    x = (float) contrastCurve[contrast];
                } else {
                    float bottom = (float) contrastCurve[contrast << 0] * (1 - percent);
                    x = (float) contrastCurve[(contrast << 0) + 1] * percent + bottom;
                }
                v = x * 127f + 127f;
            }
            // Each channel is scaled by v/127 and offset by (127 - v)/2, and the alpha row stays
            // unchanged. For contrast 50, x is 1.0, v is 254, the scale is 2 and the offset is
            // -63.5.
            float[] mat = new float[] { v / 127f, 0, 0, 0, (127f - v) * 0.5f, 0, v / 127f, 0, 0,
                    (127f - v) * 0.5f, 0, 0, v / 127f, 0, (127f - v) * 0.5f, 0,
                    0, 0, 1.0f, 0, 0, 0, 0, 0, 1f };

            cm.postConcat(new ColorMatrix(mat));
        }
    }

    public static void applyBrightness(ColorMatrix cm, float brightness) {
        brightness = clamp(brightness, 100);
        if (brightness != 0) {
            // Adds the clamped value to R, G and B on the 0..255 channel scale, so 100 lightens
            // every channel by 100.
            float[] mat = new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness,
                    0, 0, 1, 0, brightness, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1 };

            cm.postConcat(new ColorMatrix(mat));
        }
    }

    public static void applySaturation(ColorMatrix cm, float saturation) {
        saturation = clamp(saturation, 100);
        if (saturation != 0) {
            float x;
            if (saturation > 0) {
                // Positive values raise x up to 4 at 100 (50 gives 2.5). Negative values lower x
                // to 0 at -100, where every channel becomes the weighted luminance, which is
                // grayscale.
                x = 1 + (3 * (saturation / 100));
            } else {
                x = 1 + (saturation / 100);
            }

            float lumR = 0.3086f;
            float lumG = 0.6094f;
            float lumB = 0.0820f;

            float[] mat = new float[] { (1 - x) * lumR + x, (1 - x) * lumG, (1 - x) * lumB,
                    0, 0, (1 - x) * lumR, (1 - x) * lumG + x, (1 - x) * lumB, 0, 0,
                    (1 - x) * lumR, (1 - x) * lumG, (1 - x) * lumB + x, 0, 0, 0, 0, 0,
                    1, 0, 0, 0, 0, 0, 1 };

            cm.postConcat(new ColorMatrix(mat));
        }
    }
}
