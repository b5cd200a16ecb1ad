/*
 * A pager is built over the given address list. Each page is an ImageView created only when the
 * pager asks for it and removed when the pager drops it. The counter is filled once for the
 * starting page and again on every page change. Each page starts its own load through one image
 * worker shared by all pages.
 */
package com.welvatro.hm_FrameWork.showlargepic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.rczpe.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.image.load.XtomImageWorker;

/**
 * Shows the pictures of the "imagelist" extra (URLs) one per page, starting at "position". A
 * "titleAndContentVisible" of false hides the "n/total" line. A tap closes the viewer.
 */
public class ShowLargePicActivity extends Activity {
	private ViewPager viewPager;
	private TextView count;
	private ArrayList<String> imagelist;
	private int position;
	private boolean titleAndContentVisible;
	private XtomImageWorker imageWorker;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showlargepic);
		// The caller must supply this list, because both the adapter and the counter read its
		// size.
		imagelist = (ArrayList<String>) getIntent().getSerializableExtra("imagelist");
		// Defaults to the first page.
		position = getIntent().getIntExtra("position", 0);
		titleAndContentVisible = getIntent().getBooleanExtra("titleAndContentVisible", true);
		imageWorker = new XtomImageWorker(this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		count = (TextView) findViewById(R.id.count);
		count.setVisibility(titleAndContentVisible ? View.VISIBLE : View.GONE);
		viewPager.setAdapter(new PicAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCount(position);
			}
		});
		// The counter is also set directly, because no page-change event fires when the start page
		// is already current, as with position 0.
		viewPager.setCurrentItem(position);
		showCount(position);
	}

	private void showCount(int position) {
		// Example: index 2 in a five-item list shows 3/5.
		count.setText((position + 1) + "/" + imagelist.size());
	}

	private class PicAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imagelist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its ImageView, so the match is by identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ShowLargePicActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Tapping any picture closes the whole viewer.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			try {
				URL url = new URL(imagelist.get(position));
				// The view stays blank until the worker finishes loading.
				imageWorker.loadImage(new XtomImageTask(imageView, url, ShowLargePicActivity.this));
			} catch (MalformedURLException e) {
				// A bad address leaves the page empty.
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem returned, so pages far from the current
			// one do not stay in the container.
			container.removeView((View) object);
		}
	}
}
