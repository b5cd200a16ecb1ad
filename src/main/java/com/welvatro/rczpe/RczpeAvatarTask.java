package com.welvatro.rczpe;

import android.view.View;
import android.widget.ImageView;

import java.net.URL;

import xtom.frame.image.load.XtomImageTask;

/**
 * Image task that shows a sex-based placeholder while loading and after a failure.
 */
public class RczpeAvatarTask extends XtomImageTask {
	/**
	 * Only the URL plus sex constructor sets this; every other constructor leaves it null, which
	 * gives the default avatar.
	 */
	private String sex;

	public RczpeAvatarTask(ImageView imageView, Object tag) {
		super(imageView, tag);
	}

	public RczpeAvatarTask(ImageView imageView, URL defaultURL, Object tag) {
		super(imageView, defaultURL, tag);
	}

	public RczpeAvatarTask(ImageView imageView, URL defaultURL, Object tag,
			String sex) {
		super(imageView, defaultURL, tag);
		this.sex = sex;
	}

	public RczpeAvatarTask(ImageView imageView, String defaultPath, Object tag) {
		super(imageView, defaultPath, tag);
	}

	public RczpeAvatarTask(ImageView imageView, String defaultPath, Object tag,
			View fatherView) {
		super(imageView, defaultPath, tag, fatherView);
	}

	public RczpeAvatarTask(ImageView imageView, URL defaultURL, Object tag,
			View fatherView) {
		super(imageView, defaultURL, tag, fatherView);
	}

	public RczpeAvatarTask(ImageView imageView, String defaultPath, Object tag,
			Size size) {
		super(imageView, defaultPath, tag, size);
	}

	public RczpeAvatarTask(ImageView imageView, URL defaultURL, Object tag,
			Size size) {
		super(imageView, defaultURL, tag, size);
	}

	public RczpeAvatarTask(ImageView imageView, String defaultPath, Object tag,
			View fatherView, Size size) {
		super(imageView, defaultPath, tag, fatherView, size);
	}

	public RczpeAvatarTask(ImageView imageView, URL defaultURL, Object tag,
			View fatherView, Size size) {
		super(imageView, defaultURL, tag, fatherView, size);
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
