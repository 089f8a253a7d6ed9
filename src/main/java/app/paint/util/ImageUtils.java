/*
 * Decodes a bitmap from an already open file descriptor through BitmapFactory, which returns null
 * when it cannot read a picture from it.
 */
package app.paint.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/** Picture decoding. */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static Bitmap decodeBitmap(FileDescriptor descriptor) {
        return BitmapFactory.decodeFileDescriptor(descriptor);
    }
}
