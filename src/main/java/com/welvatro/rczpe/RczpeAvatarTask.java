/*
 * Image-loading task for avatars that puts a placeholder into the image view before loading starts
 * and again if loading fails. The placeholder depends on the sex string: none gives the default
 * avatar, "男" gives the male image and any other value gives the female one. Only the constructor
 * taking a URL, tag and sex string sets it, so every other constructor always yields the default
 * avatar.
 */
package com.welvatro.rczpe;

import android.view.View;
import android.widget.ImageView;

import java.net.URL;

import xtom.frame.image.load.XtomImageTask;

public class RczpeAvatarTask extends XtomImageTask {
	/**
	 * Null unless given to the URL, tag, sex constructor; it is compared with equals, so an empty
	 * string or any other text gives the female image.
	 */
	private String sex;

	public RczpeAvatarTask(ImageView imageView, Object tag) {
		super(imageView, tag);
	}

	public RczpeAvatarTask(ImageView imageView, URL url, Object tag) {
		super(imageView, url, tag);
	}

	public RczpeAvatarTask(ImageView imageView, URL url, Object tag,
			String sex) {
		super(imageView, url, tag);
		this.sex = sex;
	}

	public RczpeAvatarTask(ImageView imageView, String path, Object tag) {
		super(imageView, path, tag);
	}

	public RczpeAvatarTask(ImageView imageView, String path, Object tag,
			View fatherView) {
		super(imageView, path, tag, fatherView);
	}

	public RczpeAvatarTask(ImageView imageView, URL url, Object tag,
			View fatherView) {
		super(imageView, url, tag, fatherView);
	}

	public RczpeAvatarTask(ImageView imageView, String path, Object tag,
			Size size) {
		super(imageView, path, tag, size);
	}

	public RczpeAvatarTask(ImageView imageView, URL url, Object tag,
			Size size) {
		super(imageView, url, tag, size);
	}

	public RczpeAvatarTask(ImageView imageView, String path, Object tag,
			View fatherView, Size size) {
		super(imageView, path, tag, fatherView, size);
	}

	public RczpeAvatarTask(ImageView imageView, URL url, Object tag,
			View fatherView, Size size) {
		super(imageView, url, tag, fatherView, size);
	}

	@Override
	public void failed() {
	
		if (sex == null) {
			imageView.setImageResource(R.drawable.default_avatar);
		} else {
			if("男".equals(sex)){
				imageView.setImageResource(R.drawable.img_detail_male);
			}else{
				imageView.setImageResource(R.drawable.img_detail_female);
			}
		}
	}

	/**
	 * Makes the same choice as failed(), so a failed load leaves the view showing the placeholder
	 * it had while loading.
	 */
	@Override
	public void beforeload() {
		if (sex == null) {
			imageView.setImageResource(R.drawable.default_avatar);
		} else {
			if("男".equals(sex)){
				imageView.setImageResource(R.drawable.img_detail_male);
			}else{
				imageView.setImageResource(R.drawable.img_detail_female);
			}
		}
	}
}
