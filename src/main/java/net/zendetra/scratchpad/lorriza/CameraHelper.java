/*
 * Starts the camera app so it writes a full-size photo into a new timestamped file under the
 * public Pictures directory, and keeps that path in static state. Later it asks the media scanner
 * to index the photo, and it can also decode image files downsampled toward a requested size.
 * broadcastMediaScan relies on an earlier launchCamera call having set lastPhotoPath.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraHelper {

	/**
	 * Set by createImageFile and read by broadcastMediaScan once the camera has written it; it
	 * holds the most recently created photo file.
	 */
	static String lastPhotoPath;

	/**
	 * Reads only the header for the real size, then decodes with the larger integer ratio as
	 * sample size. For example, a 4000x3000 file aimed at 1000x1000 gives max(4, 3) = 4. A file
	 * smaller than the target gives 0, which decodes at full size.
	 */
	static Bitmap decodeScaled(int width, int height, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = true;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int realWidth = options.outWidth;
		int realHeight = options.outHeight;
		int sampleSize = Math.max(realWidth / width, realHeight / height);

		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		return bitmap;
	}

	private static File createImageFile() throws IOException {
		// The timestamp has one-second resolution; createTempFile adds a unique part, so two
		// photos in the same second still get distinct names.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, ".jpg", storageDir);

		// Remember the path of the new file
		lastPhotoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * Returns true only when a camera exists, an app handles the capture intent and the output
	 * file was created; request code 101 comes back with the result.
	 */
	public static boolean launchCamera(Activity activity) {

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		if (hasCamera(activity) && cameraIntent.resolveActivity(activity.getPackageManager()) != null) {

			File imageFile = null;
			try {
				imageFile = createImageFile();
			} catch (IOException ex) {

			}

			if (imageFile != null) {
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
				activity.startActivityForResult(cameraIntent, 101);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	static boolean hasCamera(Activity activity) {
		return activity.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	static void broadcastMediaScan(Activity activity) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(lastPhotoPath);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		activity.sendBroadcast(mediaScanIntent);
	}

}
