/*
 * Lists dictionary entries with a check icon and flips their checked flags when rows are tapped.
 * getView reuses row views through a ViewHolder stored under R.id.TAG_VIEWHOLDER and passes each
 * Dictionary to setData. setData tags the row with its entry and records any checked entry in the
 * public dic and oldChecked fields. onClick reads that tag back: when keytype is "1" it keeps at
 * most one entry checked, and otherwise it toggles entries independently. Checked state lives on
 * the Dictionary objects themselves, so the caller's list holds the selection.
 */
package com.welvatro.rczpe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.model.Dictionary;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class DicAdapter extends HemaAdapter implements OnClickListener {
	private XtomListView listView;
	private ArrayList<Dictionary> dics;
	public Dictionary dic;
	public Dictionary oldChecked;
	private String keytype;
	public DicAdapter(Context mContext, XtomListView listView,
			ArrayList<Dictionary> dics,String keytype) {
		super(mContext);
		this.listView = listView;
		this.dics = dics;
		this.keytype = keytype;
	}
	@Override
	public int getCount() {
		// A null or empty list still reports one row, which getView fills with the base class's
		// empty view; three entries report 3.
		int count = dics == null ? 0 : dics.size();
		return count == 0 ? 1 : dics.size();
	}
	@Override
	public boolean isEmpty() {
		int count = dics == null ? 0 : dics.size();
		return count == 0;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_dic, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Dictionary dic = dics.get(position);
		setData(position, holder, dic);
		return convertView;
	}
	private void setData(int position, ViewHolder holder, Dictionary dic) {
		if (dic.isChecked()) {
			holder.check.setImageResource(R.drawable.edu_check_s);
			// Binding records an entry that is already checked, so single-select mode can uncheck
			// it on the next tap even if it arrived checked in the data.
			oldChecked = dic;
			this.dic = dic;
		} else {
			holder.check.setImageResource(R.drawable.edu_check_n);
		}
		holder.name.setText(dic.getFIELD_VALUE());
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(dic);
	}
	private static class ViewHolder {
		View allitem;
		ImageView check;
		TextView name;
	}
	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.check = (ImageView) view.findViewById(R.id.check);
		holder.name = (TextView) view.findViewById(R.id.name);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.allitem:
			dic = (Dictionary) v.getTag();
			// In single-select mode, tapping the checked entry clears it and oldChecked. Tapping
			// another entry unchecks oldChecked first. For example, with A checked, tapping B
			// leaves A false, B true and oldChecked pointing at B.
			if("1".equals(keytype)){
				if (dic.isChecked()) {
					dic.setChecked(false);
					oldChecked = null;
				} else {
					if (oldChecked != null) {
						oldChecked.setChecked(false);
					}
					dic.setChecked(true);
					oldChecked = dic;
				}
			}else{
				if(dic.isChecked()){
					dic.setChecked(false);
				}else{
					dic.setChecked(true);
				}
			}
			// Every row is redrawn so the icons follow the changed flags.
			notifyDataSetChanged();
			break;
			default:
				break;
		
		}
		
	}
}
