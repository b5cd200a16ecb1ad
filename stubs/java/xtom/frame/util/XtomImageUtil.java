// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class XtomImageUtil {

	public static String compressPictureWithSaveDir(String srcPath,
			int reqHeight, int reqWidth, int quality, String saveDir,
			Context context) throws IOException {
		if (!new File(srcPath).isFile())
			throw new FileNotFoundException(srcPath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqWidth
				&& options.outHeight / (sample * 2) >= reqHeight)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null)
			throw new IOException("cannot decode " + srcPath);

		float scale = Math.min((float) reqWidth / bitmap.getWidth(),
				(float) reqHeight / bitmap.getHeight());
		if (scale < 1) {
			int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
			int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
			if (scaled != bitmap)
				bitmap.recycle();
			bitmap = scaled;
		}

		File dir = new File(saveDir);
		dir.mkdirs();
		File file = File.createTempFile("compress", ".jpg", dir);
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out))
				throw new IOException("cannot write " + file);
		} finally {
			out.close();
			bitmap.recycle();
		}
		return file.getPath();
	}
}
