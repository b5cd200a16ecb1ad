package com.welvatro.hm_FrameWork;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the album or the camera for a picture; the screen gets the answer in onActivityResult
 * under the request codes given here. The camera writes to a file whose path getCameraImage
 * returns.
 */
public class HemaImageWay {
	private Activity activity;
	private int albumRequestCode;
	private int cameraRequestCode;
	private String cameraImage;

	public HemaImageWay(Activity activity, int albumRequestCode,
			int cameraRequestCode) {
		this.activity = activity;
		this.albumRequestCode = albumRequestCode;
		this.cameraRequestCode = cameraRequestCode;
	}

	/**
	 * The picked picture comes back as the data URI of the result intent.
	 */
	public void album() {
		Intent it = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(it, albumRequestCode);
	}

	public void camera() {
		// Falls back to internal storage when no external files directory is available.
		File dir = activity.getExternalFilesDir("camera");
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		dir.mkdirs();
		// The file is named by the current time in milliseconds, so each call gets a new name.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		// Kept so onActivityResult can find the file. Each call replaces it, and it is null before
		// the first call.
		cameraImage = file.getAbsolutePath();
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(it, cameraRequestCode);
	}

	public String getCameraImage() {
		return cameraImage;
	}
}
