/*
 * Flow layout of text chips. addAll inflates and appends one chip per string. onMeasure and
 * onLayout place children left to right and start a new row when the next child would pass the
 * content width. A click reports the chip's child index to the listener. Both layout passes use
 * the same wrapping rule and 8 dp spacing, so the measured size matches the placement.
 */
package com.welvatro.rczpe.view;

import java.util.ArrayList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.rczpe.R;

/**
 * 多行排列的条件标签，一行放不下时换行。点击标签回调其位置
 */
public class MultiLineRadioGroup extends ViewGroup implements View.OnClickListener {
	private int horizontalSpacing;
	private int verticalSpacing;
	private OnChildClickListener listener;

	public MultiLineRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		// 8 dp rounded to pixels, for example 16 px at density 2.0.
		horizontalSpacing = (int) (8 * density + 0.5f);
		verticalSpacing = (int) (8 * density + 0.5f);
	}

	public void setListener(OnChildClickListener listener) {
		this.listener = listener;
	}

	public void removeAll() {
		removeAllViews();
	}

	public void addAll(ArrayList<String> items) {
		if (items == null)
			return;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (String item : items) {
			TextView child = (TextView) inflater.inflate(R.layout.view_radio_chip,
					this, false);
			child.setText(item);
			child.setOnClickListener(this);
			addView(child);
		}
	}

	@Override
	public void onClick(View v) {
		// The position is the chip's child index, so it matches the list passed to addAll when the
		// group was emptied with removeAll first.
		if (listener != null)
			listener.onChildClick(this, indexOfChild(v));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit, every child stays on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			// measureChild subtracts this view's padding from the parent's specs.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The x > 0 check means a child wider than the row still takes a row of its own
			// instead of leaving an empty row above it.
			if (x > 0 && x + w > maxWidth) {
				y += rowHeight + verticalSpacing;
				x = 0;
				rowHeight = 0;
			}
			// Spacing after a row's last child isn't counted, because the width is taken before
			// spacing is added. For example, with a max width of 200, chips 120 and 100 wide and
			// spacing 16, the second chip starting at x 136 would end at 236, so it wraps and
			// usedWidth stays 120.
			usedWidth = Math.max(usedWidth, x + w);
			rowHeight = Math.max(rowHeight, h);
			x += w + horizontalSpacing;
		}
		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		// Height is the top of the last row plus that row's tallest child.
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The content width comes from the assigned bounds; the same wrap test as in onMeasure
		// then repeats the row breaks.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				y += rowHeight + verticalSpacing;
				x = 0;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			// Each child keeps its measured size, and rows are top-aligned.
			child.layout(left, top, left + w, top + h);
			rowHeight = Math.max(rowHeight, h);
			x += w + horizontalSpacing;
		}
	}

	public interface OnChildClickListener {
		void onChildClick(MultiLineRadioGroup group, int position);
	}
}
