/*
 * Image loading task that shows a placeholder drawable while an image loads and again if loading
 * fails, choosing the small or large placeholder from a type string. Only the URL constructor with
 * a String type argument sets that string; every other constructor keeps the default "1", which
 * selects the small placeholder.
 */
package com.welvatro.rczpe;

import android.view.View;
import android.widget.ImageView;

import java.net.URL;

import xtom.frame.image.load.XtomImageTask;

/**
 * Image下载工具
 * 
 * 
 */

public class RczpeImageTask extends XtomImageTask {

	/**
	 * 0:大图 1:小图
	 */
	private String type = "1";

	public RczpeImageTask(ImageView imageView, Object tag) {
		super(imageView, tag);
	}

	public RczpeImageTask(ImageView imageView, String urlStr, Object tag) {
		super(imageView, urlStr, tag);
	}

	public RczpeImageTask(ImageView imageView, String urlStr, Object tag,
			Size size) {
		super(imageView, urlStr, tag, size);
	}

	public RczpeImageTask(ImageView imageView, String urlStr, Object tag,
			View layout) {
		super(imageView, urlStr, tag, layout);
	}

	public RczpeImageTask(ImageView imageView, String urlStr, Object tag,
			View layout, Size size) {
		super(imageView, urlStr, tag, layout, size);
	}

	/**
	 * Pass "1" for the small placeholder; any other value, including null, selects the large one.
	 */
	public RczpeImageTask(ImageView imageView, URL url, Object tag,
			String type) {
		super(imageView, url, tag);
		this.type = type;
	}

	public RczpeImageTask(ImageView imageView, URL url, Object tag, Size size) {
		super(imageView, url, tag, size);
	}

	public RczpeImageTask(ImageView imageView, URL url, Object tag, View layout) {
		super(imageView, url, tag, layout);
	}

	public RczpeImageTask(ImageView imageView, URL url, Object tag,
			View layout, Size size) {
		super(imageView, url, tag, layout, size);
	}

	@Override
	public void failed() {
		// Makes the same choice as beforeload, so a failed load leaves the same placeholder that
		// was shown before loading started.
		if ("1".equals(type)) {
			imageView.setImageResource(R.drawable.default_image_s);
		} else {
			imageView.setImageResource(R.drawable.default_image_l);
		}
	}

	@Override
	public void beforeload() {
		if ("1".equals(type)) {
			imageView.setImageResource(R.drawable.default_image_s);
		} else {
			imageView.setImageResource(R.drawable.default_image_l);
		}
	}
}
