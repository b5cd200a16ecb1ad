/*
 * Lists PositionMatchTalent candidates and can switch into an edit mode that shows a checkbox on
 * each row. Tapping a row opens ResumeDetailActivity with the candidate's ID. Tapping a checkbox
 * flips that candidate's checked flag, tells the hosting ResumeMatchActivity whether every
 * candidate is now checked, and redraws the list. The checked state is kept on the model objects
 * themselves, so it survives view recycling and is visible to whoever holds the list.
 */
package com.welvatro.rczpe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.activity.ResumeDetailActivity;
import com.welvatro.rczpe.activity.ResumeMatchActivity;
import com.welvatro.rczpe.model.PositionMatchTalent;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class ResumeMatchAdapter extends HemaAdapter implements View.OnClickListener {
	private ArrayList<PositionMatchTalent> positionMatchs = new ArrayList<PositionMatchTalent>();
	private XtomListView listView;
	/**
	 * Edit mode decides whether checkboxes are shown. Changing it through setEdit does not redraw
	 * the list by itself.
	 */
	private boolean isEdit;

	public ResumeMatchAdapter(Context mContext, XtomListView listView,ArrayList<PositionMatchTalent> positionMatchs,boolean isEdit) {
		super(mContext);
		this.listView = listView;
		this.positionMatchs = positionMatchs;
		this.isEdit = isEdit;
	}

	@Override
	public int getCount() {
		int size = positionMatchs == null ? 0 : positionMatchs.size();
		// An empty or null list still yields one row, which getView turns into the empty view.
		return size == 0 ? 1 : positionMatchs.size();
	}

	@Override
	public boolean isEmpty() {
		int size = positionMatchs == null ? 0 : positionMatchs.size();
		return size == 0;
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
		if(isEmpty()){
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_love, null);
			ViewHolder holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		ViewHolder holder = (ViewHolder) convertView
				.getTag(R.id.TAG_VIEWHOLDER);
		PositionMatchTalent positionMatch = positionMatchs.get(position);
		setData(position, holder, positionMatch);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, PositionMatchTalent positionMatch) {
		// Outside edit mode the checkbox is hidden and gets no listener or tag.
		if(isEdit){
			holder.check.setVisibility(View.VISIBLE);
			if(positionMatch.isChecked()){
				holder.check.setImageResource(R.drawable.img_checkbox_s);
			}else{
				holder.check.setImageResource(R.drawable.img_checkbox_n);
			}
			holder.check.setOnClickListener(this);
			// The candidate is stored under the R.id.TAG key, separate from allitem's plain tag.
			// onClick reads each one back with the matching key.
			holder.check.setTag(R.id.TAG, positionMatch);
		}else{
			holder.check.setVisibility(View.GONE);
		}
		holder.nickname.setText(positionMatch.getREALNAME());
		holder.sex.setText("  |  "+positionMatch.getSEX()+"  |  "+positionMatch.getH_ADDR());
		holder.major.setText(positionMatch.getTOPESTEDU()+"  |  "+positionMatch.getFIRSTREAL());
		// A null or empty work age, or "0", shows the no-experience text. A value such as "3" is
		// placed between a fixed prefix and suffix.
		if(isNull(positionMatch.getWORKAGE())||positionMatch.getWORKAGE().equals("0")){
			holder.experience.setText("无工作经验");
		}else{
			holder.experience.setText("工作经验："+positionMatch.getWORKAGE()+"年");
		}
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(positionMatch);
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem=view.findViewById(R.id.allitem);
		holder.check=(ImageView) view.findViewById(R.id.check);
		holder.nickname=(TextView) view.findViewById(R.id.nickname);
		holder.sex=(TextView) view.findViewById(R.id.sex);
		holder.major=(TextView) view.findViewById(R.id.major);
		holder.experience=(TextView) view.findViewById(R.id.experience);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.allitem:
			PositionMatchTalent talent = (PositionMatchTalent) v.getTag();
			Intent intent = new Intent(mContext,ResumeDetailActivity.class);
			intent.putExtra("TalentId",talent.getID());
			mContext.startActivity(intent);
			break;
		case R.id.check:
			// The toggle changes the shared model object, so the next bind of any row holding it
			// shows the new state.
			PositionMatchTalent toggled = (PositionMatchTalent) v.getTag(R.id.TAG);
			if(toggled.isChecked()){
				toggled.setChecked(false);
			}else{
				toggled.setChecked(true);
			}
			if(isEdit){
				// Checked candidates are counted across the whole list. For example, 5 of 5
				// checked calls setSelectAll, while 4 of 5 calls setDisSelectAll. Both casts
				// require mContext to be a ResumeMatchActivity.
				int count =0;
				for(PositionMatchTalent each:positionMatchs){
					if(each.isChecked()){
						count++;
					}
				}
				if(count==positionMatchs.size()){
					((ResumeMatchActivity)mContext).setSelectAll();
				}else{
					((ResumeMatchActivity)mContext).setDisSelectAll();
				}
			}
			// Redrawing is what swaps the checkbox image to match the new flag.
			notifyDataSetChanged();
			break;
		}
	}
	/**
	 * @return the isEdit
	 */
	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * @param isEdit the isEdit to set
	 */
	public void setEdit(boolean isEdit) {
		// Callers must refresh the list after this for checkboxes to appear or disappear.
		this.isEdit = isEdit;
	}

	private static class ViewHolder {
		View allitem;
		ImageView check;
		TextView nickname;
		TextView sex;
		TextView major;
		TextView experience;
	}
}
