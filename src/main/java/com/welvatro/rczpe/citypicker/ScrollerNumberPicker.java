/*
 * Draws a vertical wheel of area names with the chosen row between two lines at the center, and
 * lets the user drag it. Scrolling is kept as one pixel offset, position, and the row index is
 * derived from it by rounding. A drag moves it and reports each new index through selecting. On
 * release a Scroller animates it to the row nearest where the fling would land, then endSelect is
 * reported. setData and setDefault jump without animation or callback, and first cancel any
 * running settle so it cannot overwrite them.
 */
package com.welvatro.rczpe.citypicker;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.welvatro.rczpe.R;
import com.welvatro.rczpe.model.AreaItem;

/**
 * 竖向滚轮：选中项在中间，拖动滚动，松手后停在最近的一项并回调endSelect
 */
public class ScrollerNumberPicker extends View {
	/**
	 * Rows visible at once; onMeasure asks for this many row heights plus padding.
	 */
	private static final int SHOW_COUNT = 5;

	private ArrayList<AreaItem> dataList = new ArrayList<AreaItem>();
	/**
	 * Follows position during a drag and is set to the target row as soon as a settle starts, so
	 * it can point ahead of the row still sliding into place.
	 */
	private int selected = 0;
	/** 中线所在的滚动位置，单位px，第i项在 i*itemHeight */
	private float position = 0;
	private float itemHeight;
	private TextPaint normalPaint;
	private TextPaint selectedPaint;
	private Paint linePaint;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastY;
	private OnSelectListener onSelectListener;

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		// 40dp per row: at density 2 this is 80px, making the wheel 400px tall before padding.
		itemHeight = 40 * density;
		normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		normalPaint.setTextSize(15 * scaledDensity);
		normalPaint.setColor(getResources().getColor(R.color.views_text_light));
		normalPaint.setTextAlign(Paint.Align.CENTER);
		selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		selectedPaint.setTextSize(17 * scaledDensity);
		selectedPaint.setColor(getResources().getColor(R.color.views_text));
		selectedPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.views_line));
		// At least 1px, so the lines stay visible at densities below 1 such as 0.75.
		linePaint.setStrokeWidth(Math.max(1, density));
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
	}

	public void setData(ArrayList<AreaItem> list) {
		stopSettle();
		// The list is held by reference, so later changes to it show up on the next draw.
		dataList = list == null ? new ArrayList<AreaItem>() : list;
		selected = 0;
		position = 0;
		invalidate();
	}

	/**
	 * 选中第index项，超出范围时取最近的一项；不回调监听
	 */
	public void setDefault(int index) {
		stopSettle();
		selected = clampIndex(index);
		// With 3 items, setDefault(7) clamps to 2 and sets position to 2 * itemHeight.
		position = selected * itemHeight;
		invalidate();
	}

	public String getSelectedText() {
		if (dataList.isEmpty())
			return "";
		String name = dataList.get(selected).getNAME();
		return name == null ? "" : name;
	}

	public String getSelectedKeyid() {
		if (dataList.isEmpty())
			return "";
		String id = dataList.get(selected).getID();
		return id == null ? "" : id;
	}

	public int getSelected() {
		return selected;
	}

	public ArrayList<AreaItem> getDataList() {
		return dataList;
	}

	public int getListSize() {
		return dataList.size();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// resolveSize keeps this height unless the parent's spec fixes or caps it.
		int height = resolveSize((int) (itemHeight * SHOW_COUNT) + getPaddingTop()
				+ getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float half = itemHeight / 2;
		canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
		canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
		// The highlight follows position, not selected, so during a settle it moves with the
		// wheel.
		int current = indexAt(position);
		float textWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < dataList.size(); i++) {
			// Row i sits i rows below the center, shifted up by position; at position 0 the first
			// row is centered. Rows more than a row outside the view are skipped.
			float y = centerY + i * itemHeight - position;
			if (y < -itemHeight || y > getHeight() + itemHeight)
				continue;
			TextPaint paint = i == current ? selectedPaint : normalPaint;
			String name = dataList.get(i).getNAME();
			if (name == null)
				name = "";
			CharSequence text = TextUtils.ellipsize(name, paint, textWidth,
					TextUtils.TruncateAt.END);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Centers the text on y: ascent is negative, so the baseline moves down by about half
			// the text height.
			float baseline = y - (fm.ascent + fm.descent) / 2;
			canvas.drawText(text, 0, text.length(), centerX, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no data, touches are consumed and nothing moves or reports.
		if (dataList.isEmpty())
			return true;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopSettle();
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the vertical drag.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastY;
			lastY = event.getY();
			// Dragging down (positive dy) lowers position and brings earlier rows to the center;
			// clamping stops at the first and last rows.
			position = clampPosition(position - dy);
			int index = indexAt(position);
			if (index != selected) {
				selected = index;
				if (onSelectListener != null)
					onSelectListener.selecting(selected, getSelectedText());
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in px per second and has the same sign as dy, hence the subtraction
			// below. At -1000 px/s the target lies 200px further down the list, 2.5 rows of 80px.
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// 快速滑动时多滚一段再停
			settleTo(indexAt(clampPosition(position - velocity * 0.2f)));
			break;
		}
		return true;
	}

	private void settleTo(int index) {
		selected = index;
		int from = Math.round(position);
		int to = Math.round(index * itemHeight);
		if (from == to) {
			finishSettle();
			return;
		}
		// Half a millisecond per pixel over a 150ms base, capped at 600ms: 160px takes 230ms.
		int duration = Math.min(600, 150 + Math.abs(to - from) / 2);
		scroller.startScroll(0, from, 0, to - from, duration);
		// settleRunnable then advances the Scroller about every 16ms until it finishes.
		post(settleRunnable);
	}

	private Runnable settleRunnable = new Runnable() {

		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				position = scroller.getCurrY();
				invalidate();
				postDelayed(this, 16);
			} else {
				finishSettle();
			}
		}
	};

	private void finishSettle() {
		// Snaps exactly onto the row so rounding in the animation leaves no offset. endSelect
		// fires even when no movement was needed.
		position = selected * itemHeight;
		invalidate();
		if (onSelectListener != null)
			onSelectListener.endSelect(selected, getSelectedText());
	}

	private void stopSettle() {
		removeCallbacks(settleRunnable);
		scroller.forceFinished(true);
	}

	private int indexAt(float pos) {
		// With 80px rows, a position of 119 rounds to row 1 and one of 121 to row 2, then the
		// index is clamped to the list.
		return clampIndex(Math.round(pos / itemHeight));
	}

	private int clampIndex(int index) {
		if (dataList.isEmpty())
			return 0;
		return Math.max(0, Math.min(index, dataList.size() - 1));
	}

	private float clampPosition(float pos) {
		// For an empty or one-item list the range collapses to 0.
		float max = Math.max(0, (dataList.size() - 1) * itemHeight);
		return Math.max(0, Math.min(pos, max));
	}

	public interface OnSelectListener {
		/**
		 * id receives the row index, not an area id.
		 */
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}
}
