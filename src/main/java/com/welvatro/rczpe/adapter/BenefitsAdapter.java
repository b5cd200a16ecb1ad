/*
 * Feeds a list one trimmed text label per benefit string, or a single empty-state row when the
 * array is null or has no entries.
 */
package com.welvatro.rczpe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczpe.R;

/**
 * 职位福利标签
 */
public class BenefitsAdapter extends HemaAdapter {
	private String[] benefits;

	public BenefitsAdapter(Context mContext, String[] benefits) {
		super(mContext);
		this.benefits = benefits;
	}

	@Override
	public int getCount() {
		// With no benefits the count is 1, not 0, so the list still draws one row, the empty view
		// returned by getView.
		return isEmpty() ? 1 : benefits.length;
	}

	@Override
	public boolean isEmpty() {
		return benefits == null || benefits.length == 0;
	}

	@Override
	public Object getItem(int position) {
		return isEmpty() ? null : benefits[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		TextView textView;
		if (convertView == null) {
			textView = (TextView) LayoutInflater.from(mContext).inflate(
					R.layout.view_benefit_item, parent, false);
		} else {
			textView = (TextView) convertView;
		}
		// Entries are trimmed only for display; the array keeps its spacing.
		textView.setText(benefits[position].trim());
		return textView;
	}
}
