package com.welvatro.hm_FrameWork;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * List adapter base. A subclass with no data reports one row and shows getEmptyView in it; that
 * row has its own view type, so it is never handed back as a data row to reuse.
 */
public abstract class HemaAdapter extends BaseAdapter {
	protected Context mContext;
	private String emptyString = "暂无数据";

	public HemaAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setEmptyString(String emptyString) {
		this.emptyString = emptyString;
	}

	public View getEmptyView(ViewGroup parent) {
		TextView textView = new TextView(mContext);
		textView.setGravity(Gravity.CENTER);
		// Padding is in raw pixels: 60 above and 60 below the text.
		textView.setPadding(0, 60, 0, 60);
		textView.setText(emptyString);
		return textView;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 marks the empty-view row and type 0 marks data rows. Each value must stay below
		// getViewTypeCount.
		return isEmpty() ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must stay 2 so the empty row and data rows never share recycled views.
		return 2;
	}

	/**
	 * A string of spaces counts as not null.
	 */
	public boolean isNull(String str) {
		return str == null || "".equals(str);
	}
}
