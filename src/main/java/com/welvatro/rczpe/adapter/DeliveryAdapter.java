/*
 * Lists talents who sent in resumes. Each row shows name, sex, home address, education, field and
 * work experience. An empty or null list shows a single empty-view row. Tapping a row opens
 * ResumeDetailActivity for that talent. In edit mode each row also shows a checkbox. Tapping it
 * flips the talent's checked flag and tells DeliveryListActivity whether every talent is now
 * checked, so the host can update its select-all control. The host Context must be a
 * DeliveryListActivity whenever edit mode is used.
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
import com.welvatro.rczpe.activity.DeliveryListActivity;
import com.welvatro.rczpe.activity.ResumeDetailActivity;
import com.welvatro.rczpe.model.SendTalent;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class DeliveryAdapter extends HemaAdapter implements
		View.OnClickListener {

	private ArrayList<SendTalent> sendTalents;
	private XtomListView listView;
	/**
	 * When false, checkboxes are hidden and carry no click listener. setEdit only changes the
	 * flag, so the list redraws in the new mode only after notifyDataSetChanged.
	 */
	private boolean isEdit;

	public DeliveryAdapter(Context mContext, XtomListView listView,
			ArrayList<SendTalent> sendTalents, boolean isEdit) {
		super(mContext);
		this.listView = listView;
		this.sendTalents = sendTalents;
		this.isEdit = isEdit;
	}

	@Override
	public int getCount() {
		int size = sendTalents == null ? 0 : sendTalents.size();
		// An empty or null list still counts as one row, so the empty view can show.
		return size == 0 ? 1 : sendTalents.size();
	}

	public boolean isEmpty() {
		int size = sendTalents == null ? 0 : sendTalents.size();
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
		View view;
		ViewHolder holder;
		if (isEmpty()) {
			view = getEmptyView(parent);
			return view;
		}
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_love, null);
			holder = new ViewHolder();
			findView(view, holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
		}
		SendTalent sendTalent = sendTalents.get(position);
		setData(position, holder, sendTalent);
		return view;
	}

	private void setData(int position, ViewHolder holder,
			SendTalent sendTalent) {
		// The checkbox image follows the talent's own checked flag. Selection state therefore
		// lives in the SendTalent objects and survives row recycling.
		if (isEdit) {
			holder.check.setVisibility(View.VISIBLE);
			if (sendTalent.isChecked()) {
				holder.check.setImageResource(R.drawable.img_checkbox_s);
			} else {
				holder.check.setImageResource(R.drawable.img_checkbox_n);
			}
			holder.check.setOnClickListener(this);
			// Stored under the key R.id.TAG rather than the plain tag; onClick's check case reads
			// the same key.
			holder.check.setTag(R.id.TAG, sendTalent);
		} else {
			holder.check.setVisibility(View.GONE);
		}
		holder.nickname.setText(sendTalent.getREALNAME());
		holder.sex.setText("  |  " + sendTalent.getSEX() + "  |  "
				+ sendTalent.getH_ADDR());
		holder.major.setText(sendTalent.getTOPESTEDU() + "  |  "
				+ sendTalent.getFIRSTREAL());
		// A missing work age or "0" shows the no-experience text. A value such as "3" shows
		// 工作经验：3年.
		if (isNull(sendTalent.getWORKAGE())
				|| sendTalent.getWORKAGE().equals("0")) {
			holder.experience.setText("无工作经验");
		} else {
			holder.experience.setText("工作经验：" + sendTalent.getWORKAGE()
					+ "年");
		}
		holder.allitem.setOnClickListener(this);
		// The row's plain tag holds the talent that the allitem click opens.
		holder.allitem.setTag(sendTalent);

	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.check = (ImageView) view.findViewById(R.id.check);
		holder.nickname = (TextView) view.findViewById(R.id.nickname);
		holder.sex = (TextView) view.findViewById(R.id.sex);
		holder.major = (TextView) view.findViewById(R.id.major);
		holder.experience = (TextView) view.findViewById(R.id.experience);
	}

	private static class ViewHolder {
		TextView nickname, sex, major, experience;
		ImageView check;
		View allitem;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			SendTalent talent = (SendTalent) v.getTag();
			Intent intent = new Intent(mContext, ResumeDetailActivity.class);
			intent.putExtra("TalentId", talent.getID());
			mContext.startActivity(intent);
			break;
		case R.id.check:
			SendTalent toggled = (SendTalent) v.getTag(R.id.TAG);
			// Flips the flag on the shared SendTalent itself, so setData shows the new state on
			// the next redraw.
			if (toggled.isChecked()) {
				toggled.setChecked(false);
			} else {
				toggled.setChecked(true);
			}
			if (isEdit) {
				// Recounts every talent after each toggle. With 5 talents and all 5 checked,
				// select-all is set; with 4 of 5 checked, it is cleared.
				int count = 0;
				for (SendTalent each : sendTalents) {
					if (each.isChecked()) {
						count++;
					}
				}
				if (count == sendTalents.size()) {
					((DeliveryListActivity) mContext).setSelectAll();
				} else {
					((DeliveryListActivity) mContext).setDisSelectAll();
				}
			}

			// Redraws every row so the tapped checkbox image matches the flag just flipped.
			notifyDataSetChanged();
			break;
		}

	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

}
