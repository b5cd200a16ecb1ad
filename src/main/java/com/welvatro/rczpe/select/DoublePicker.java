/*
 * Two-column picker view. setData fills each NumberPicker with the FIELD_VALUE strings of a
 * Dictionary list, and getSelectDic maps the two picker positions back to those same lists. The
 * lists are kept as given and indexed by picker position, so setData must be called before
 * getSelectDic.
 */
package com.welvatro.rczpe.select;

import java.util.ArrayList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.welvatro.rczpe.R;
import com.welvatro.rczpe.model.Dictionary;

/**
 * 两列选择器（如年龄范围），每列显示字典的FIELD_VALUE
 */
public class DoublePicker extends LinearLayout {
	private NumberPicker firstPicker;
	private NumberPicker secondPicker;
	/**
	 * These stay empty until setData replaces them with the caller's lists.
	 */
	private ArrayList<Dictionary> firstDics = new ArrayList<Dictionary>();
	private ArrayList<Dictionary> secondDics = new ArrayList<Dictionary>();

	public DoublePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(getContext()).inflate(R.layout.view_doublepicker, this);
		firstPicker = (NumberPicker) findViewById(R.id.view_doublepicker_first);
		secondPicker = (NumberPicker) findViewById(R.id.view_doublepicker_second);
	}

	/**
	 * isChecked()为true的一项是初始选中项，没有时选中第一项
	 */
	public void setData(ArrayList<Dictionary> first, ArrayList<Dictionary> second) {
		firstDics = first;
		secondDics = second;
		fill(firstPicker, first);
		fill(secondPicker, second);
	}

	private void fill(NumberPicker picker, ArrayList<Dictionary> dics) {
		String[] values = new String[dics.size()];
		// When several items are checked, the last one wins; for example, checked flags at 1 and 3
		// select 3.
		int checked = 0;
		for (int i = 0; i < dics.size(); i++) {
			values[i] = dics.get(i).getFIELD_VALUE();
			if (dics.get(i).isChecked())
				checked = i;
		}
		// Clearing the displayed values first lets the range change without the old, possibly
		// shorter, array being indexed by the new range.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		// Wrapping is off, so scrolling stops at the first and last entries.
		picker.setWrapSelectorWheel(false);
		picker.setValue(checked);
	}

	/**
	 * [0]为第一列选中项，[1]为第二列选中项
	 */
	public Dictionary[] getSelectDic() {
		return new Dictionary[] { firstDics.get(firstPicker.getValue()),
				secondDics.get(secondPicker.getValue()) };
	}
}
