/*
 * Lists collected talent resumes and supports a multi-select edit mode. setData fills in the name,
 * sex and address, education and major, and work years. In edit mode it also shows a checkbox
 * tagged under R.id.TAG with its UnitCollect, while the whole row carries the same object as its
 * plain tag. onClick opens ResumeDetailActivity when a row is tapped. When a checkbox is tapped,
 * it flips that entry's flag and tells the hosting MyLoveActivity whether every entry is now
 * checked. Checked flags live on the UnitCollect objects, so the caller reads the selection from
 * its own list.
 */
package com.welvatro.rczpe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.activity.MyLoveActivity;
import com.welvatro.rczpe.activity.ResumeDetailActivity;
import com.welvatro.rczpe.model.UnitCollect;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class LoveAdapter extends HemaAdapter implements OnClickListener {
	private XtomListView listView;
	private ArrayList<UnitCollect> unitCollects;
	/**
	 * Decides whether checkboxes are shown; it is read on every bind and on every checkbox click.
	 */
	private boolean isEdit = false;

	public LoveAdapter(Context mContext, XtomListView listView,
			ArrayList<UnitCollect> unitCollects, boolean isEdit) {
		super(mContext);
		this.listView = listView;
		this.unitCollects = unitCollects;
		this.isEdit = isEdit;
	}

	@Override
	public int getCount() {
		int count = unitCollects == null ? 0 : unitCollects.size();
		// An empty or null list still yields one row, which getView fills with the empty view.
		return count == 0 ? 1 : unitCollects.size();
	}

	@Override
	public boolean isEmpty() {
		int count = unitCollects == null ? 0 : unitCollects.size();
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
					R.layout.listitem_love, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		UnitCollect unitCollect = unitCollects.get(position);
		setData(position, holder, unitCollect);
		return convertView;
	}

	private void setData(int position, ViewHolder holder,
			UnitCollect unitCollect) {
		// Outside edit mode the checkbox is hidden and gets no listener, so it cannot be toggled.
		if (isEdit) {
			holder.check.setVisibility(View.VISIBLE);
			if (unitCollect.isChecked()) {
				holder.check.setImageResource(R.drawable.img_checkbox_s);
			} else {
				holder.check.setImageResource(R.drawable.img_checkbox_n);
			}
			holder.check.setOnClickListener(this);
			// The keyed tag keeps the checkbox's entry apart from the row's plain tag, so onClick
			// can recover the entry from either view.
			holder.check.setTag(R.id.TAG, unitCollect);
		} else {
			holder.check.setVisibility(View.GONE);
		}
		holder.nickname.setText(unitCollect.getREALNAME());
		holder.sex.setText("  |  " + unitCollect.getSEX()+"  |  "+unitCollect.getH_ADDR());
		holder.major.setText(unitCollect.getTOPESTEDU() + "  |  "
				+ unitCollect.getFIRSTREAL());
		// When isNull reports the work age missing, or it equals "0", the no-experience text
		// replaces a year count; a WORKAGE of "3" shows 3 years.
		if(isNull(unitCollect.getWORKAGE())||unitCollect.getWORKAGE().equals("0")){
			holder.experience.setText("无工作经验");
		}else{
			holder.experience.setText("工作经验：" + unitCollect.getWORKAGE() + "年");
		}
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(unitCollect);
	}

	private static class ViewHolder {
		View allitem;
		ImageView check;
		TextView nickname;
		TextView sex;
		TextView major;
		TextView experience;
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.check = (ImageView) view.findViewById(R.id.check);
		holder.nickname = (TextView) view.findViewById(R.id.nickname);
		holder.sex = (TextView) view.findViewById(R.id.sex);
		holder.major = (TextView) view.findViewById(R.id.major);
		holder.experience = (TextView) view.findViewById(R.id.experience);
	}

	@Override
	public void onClick(View v) {
		UnitCollect unitCollect;
		Intent intent;
		switch (v.getId()) {
		case R.id.allitem:
			unitCollect = (UnitCollect) v.getTag();
			intent = new Intent(mContext, ResumeDetailActivity.class);
			// The resume screen gets the entry's ID under the extra key "TalentId".
			intent.putExtra("TalentId", unitCollect.getID());
			mContext.startActivity(intent);
			break;
		case R.id.check:
			unitCollect = (UnitCollect) v.getTag(R.id.TAG);
			if (unitCollect.isChecked()) {
				unitCollect.setChecked(false);
			} else {
				unitCollect.setChecked(true);
			}
			// The checked flags are recounted after every toggle. With three entries and two
			// checked, setDisSelectAll is called; checking the third calls setSelectAll. Both
			// casts require the adapter's context to be a MyLoveActivity.
			if(isEdit){
				int checkedCount = 0;
				for(UnitCollect each : unitCollects){
					if(each.isChecked()){
						checkedCount++;
					}
				}
				if(checkedCount == unitCollects.size()){
					((MyLoveActivity)mContext).setSelectAll();
				}else{
					((MyLoveActivity)mContext).setDisSelectAll();
				}
			}
			
			notifyDataSetChanged();
			break;
		}

	}

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Changing the mode does not redraw the list; rows show or hide their checkboxes only after
	 * the caller calls notifyDataSetChanged.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
}
