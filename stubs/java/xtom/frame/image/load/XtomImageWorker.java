// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame.image.load;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.WeakHashMap;

import xtom.frame.image.cache.XtomImageCache;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class XtomImageWorker {
	/** The last task started for each image view (main thread only); older ones are not delivered. */
	private static WeakHashMap<ImageView, WeakReference<XtomImageTask>> current = new WeakHashMap<ImageView, WeakReference<XtomImageTask>>();
	private XtomImageCache cache;
	private Handler handler = new Handler(Looper.getMainLooper());

	public XtomImageWorker(Context context) {
		cache = XtomImageCache.getInstance(context);
	}

	public void loadImage(final XtomImageTask task) {
		current.put(task.getImageView(), new WeakReference<XtomImageTask>(task));
		if (task.getPath() != null) {
			deliver(task, decode(task.getPath(), task.getSize()));
			return;
		}
		if (task.getUrl() == null) {
			deliver(task, null);
			return;
		}
		task.beforeload();
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					File file = cache.getFile(task.getUrl().toString());
					if (!file.exists())
						fetch(task, file);
					bitmap = decode(file.getPath(), task.getSize());
				} catch (IOException e) {
					// delivered as a failure
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						deliver(task, result);
					}
				});
			}
		});
	}

	private void deliver(XtomImageTask task, Bitmap bitmap) {
		WeakReference<XtomImageTask> ref = current.get(task.getImageView());
		if (task.isCancelled() || ref == null || ref.get() != task)
			return;
		current.remove(task.getImageView());
		if (bitmap == null)
			task.failed();
		else
			task.setBitmap(bitmap);
	}

	private void fetch(XtomImageTask task, File file) throws IOException {
		URLConnection connection = task.getUrl().openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		File temp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
		try {
			if (connection instanceof HttpURLConnection
					&& ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP "
						+ ((HttpURLConnection) connection).getResponseCode());
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			} finally {
				out.close();
				in.close();
			}
			if (!temp.renameTo(file))
				throw new IOException("cannot keep " + file);
		} finally {
			temp.delete();
			if (connection instanceof HttpURLConnection)
				((HttpURLConnection) connection).disconnect();
		}
	}

	private static Bitmap decode(String path, XtomImageTask.Size size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (size != null) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= size.getWidth()
					&& options.outHeight / (sample * 2) >= size.getHeight())
				sample *= 2;
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeFile(path, options);
	}
}
