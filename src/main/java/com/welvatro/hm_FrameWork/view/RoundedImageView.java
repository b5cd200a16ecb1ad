/*
 * The normal ImageView drawing is clipped to a rounded rectangle, rebuilt on every draw from the
 * current size.
 */
package com.welvatro.hm_FrameWork.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to a rounded rectangle; a very large radius makes it a circle.
 */
public class RoundedImageView extends ImageView {
	private float cornerRadius;
	private Path path = new Path();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Capped at half the shorter side. For example, a 100x60 view with radius 50 uses 30,
		// which gives fully round ends.
		float radius = Math.min(cornerRadius,
				Math.min(getWidth(), getHeight()) / 2f);
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius,
				radius, Path.Direction.CW);
		// Save and restore keep the clip from affecting later drawing on the same canvas.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
