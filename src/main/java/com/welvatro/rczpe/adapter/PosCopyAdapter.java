/*
 * Shows CopyPosition items as listitem_poscopy rows, each with a checkbox image, a name, a
 * validity range and an edit link. Checking a row flips that item's own checked flag and redraws
 * the list. The selection is therefore held on the CopyPosition objects in the list passed to the
 * constructor, not in the adapter. The edit link starts AddPositionActivity for result through the
 * hosting context, which must be a CopyPositionActivity.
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
import com.welvatro.rczpe.activity.AddPositionActivity;
import com.welvatro.rczpe.activity.CopyPositionActivity;
import com.welvatro.rczpe.model.CopyPosition;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class PosCopyAdapter extends HemaAdapter implements OnClickListener {
	private CopyPosition position;
	private ArrayList<CopyPosition> positions;
	private XtomListView listView;

	public PosCopyAdapter(Context mContext, XtomListView listView, ArrayList<CopyPosition> positions) {
		super(mContext);
		this.listView = listView;
		this.positions = positions;
	}

	/**
	 * A null or empty list still yields one row; getView checks isEmpty first and returns the base
	 * class's empty view for it.
	 */
	public int getCount() {
		int count = positions == null ? 0 : positions.size();
		if (count == 0) {
			return 1;
		}
		return positions.size();
	}

	public boolean isEmpty() {
		int count = positions == null ? 0 : positions.size();
		return count == 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_poscopy, null);
			viewHolder = new ViewHolder();
			findView(convertView, viewHolder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
		} else
			viewHolder = (ViewHolder) convertView
					.getTag(R.id.TAG_VIEWHOLDER);

		CopyPosition pos = positions.get(position);
		setData(position, viewHolder, pos);
		return convertView;
	}

	private void setData(int position, ViewHolder viewHolder, CopyPosition pos) {
		// The image is set in both branches on every bind, since a recycled row may still show the
		// previous item's state.
		if(pos.isChecked()){
			viewHolder.check.setImageResource(R.drawable.img_checkbox_s);
		}else {
			viewHolder.check.setImageResource(R.drawable.img_checkbox_n);
		}
		viewHolder.position_name.setText(pos.getNAME());
		// Both values are joined as they are with "~", with no date formatting applied here.
		viewHolder.validity_time.setText(pos.getRECTIME()+"~"+pos.getSXRQ());
		viewHolder.check.setOnClickListener(this);
		// The check image carries the item under the TAG key while edit and allitem use the plain
		// tag; onClick reads each the same way, so tag and read must change together.
		viewHolder.check.setTag(R.id.TAG,pos);
		viewHolder.edit.setOnClickListener(this);
		viewHolder.edit.setTag(pos);
		viewHolder.allitem.setOnClickListener(this);
		viewHolder.allitem.setTag(pos);
	}

	private void findView(View itemView, ViewHolder viewHolder) {
		viewHolder.allitem = itemView.findViewById(R.id.allitem);
		viewHolder.check = (ImageView) itemView.findViewById(R.id.check);
		viewHolder.position_name = (TextView) itemView
				.findViewById(R.id.position_name);
		viewHolder.validity_time = (TextView) itemView
				.findViewById(R.id.validity_time);
		viewHolder.edit = (TextView) itemView.findViewById(R.id.edit);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.check://选中
				CopyPosition pos = (CopyPosition) v.getTag(R.id.TAG);
				boolean checked = pos.isChecked();
				// The flag is changed in place on the list item, and notifyDataSetChanged rebinds
				// the visible rows, so the checkbox is redrawn from the new flag.
				pos.setChecked(!checked);
				notifyDataSetChanged();
				break;
			case R.id.edit: {
				CopyPosition position = (CopyPosition) v.getTag();
				Intent intent = new Intent(mContext,
						AddPositionActivity.class);
				// The item's ID goes under "PositionId" and R.id.edit is the request code, so the
				// result returns to the activity under that code.
				intent.putExtra("PositionId", position.getID());
				((CopyPositionActivity) mContext).startActivityForResult(intent,
						R.id.edit);
			}
			break;
		}
	}

	private static class ViewHolder {
		/** 职位条目布局 */
		private View allitem;
		/** 选中 */
		private ImageView check;
		/** 职位名称 */
		private TextView position_name;
		/** 有效时间 */
		private TextView validity_time;
		/** 编辑 */
		private TextView edit;

	}
}
