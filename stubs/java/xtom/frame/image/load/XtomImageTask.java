// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame.image.load;

import java.net.URL;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public class XtomImageTask {
	protected ImageView imageView;
	private String path;
	private URL url;
	private Size size;
	private boolean cancelled;

	public XtomImageTask(ImageView imageView, Object context) {
		this.imageView = imageView;
	}

	public XtomImageTask(ImageView imageView, String path, Object context) {
		this(imageView, path, context, null, null);
	}

	public XtomImageTask(ImageView imageView, String path, Object context,
			Size size) {
		this(imageView, path, context, null, size);
	}

	public XtomImageTask(ImageView imageView, String path, Object context,
			View fatherView) {
		this(imageView, path, context, fatherView, null);
	}

	public XtomImageTask(ImageView imageView, String path, Object context,
			View fatherView, Size size) {
		this(imageView, context);
		this.path = path;
		this.size = size;
	}

	public XtomImageTask(ImageView imageView, URL url, Object context) {
		this(imageView, url, context, null, null);
	}

	public XtomImageTask(ImageView imageView, URL url, Object context,
			Size size) {
		this(imageView, url, context, null, size);
	}

	public XtomImageTask(ImageView imageView, URL url, Object context,
			View fatherView) {
		this(imageView, url, context, fatherView, null);
	}

	public XtomImageTask(ImageView imageView, URL url, Object context,
			View fatherView, Size size) {
		this(imageView, context);
		this.url = url;
		this.size = size;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public String getPath() {
		return path;
	}

	public URL getUrl() {
		return url;
	}

	public Size getSize() {
		return size;
	}

	/** A cancelled task is not delivered to its image view. */
	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	public void beforeload() {
	}

	public void failed() {
	}

	public static class Size {
		private int width;
		private int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
