/*
 * Shows one booth's detail as a header row followed by one row per job position. Each position row
 * has a refresh/pause button and an edit button. Pause and refresh first ask for confirmation in a
 * dialog. Confirming calls BoothDetailActivity.operatePosition with the position id and the action
 * label. Edit opens AddPositionActivity for a result. When there are no positions, the header
 * shows an empty panel whose add button opens CopyPositionActivity. The host Context must be a
 * BoothDetailActivity, because click and dialog handlers cast to it. The field position links a
 * button click to the later dialog confirmation.
 */
package com.welvatro.rczpe.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.activity.AddPositionActivity;
import com.welvatro.rczpe.activity.BoothDetailActivity;
import com.welvatro.rczpe.activity.CopyPositionActivity;
import com.welvatro.rczpe.model.Booth;
import com.welvatro.rczpe.model.Position;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class BoothDetailAdapter extends HemaAdapter implements
		View.OnClickListener {

	private ArrayList<Position> positions;
	private XtomListView listView;
	private Booth booth;
	/**
	 * Row 0 is always the booth header; every later row is a position, so both views are recycled
	 * separately.
	 */
	private static final int TYPE_TOP = 0;
	private static final int TYPE_BOTTOM = 1;
	private HemaButtonDialog pauseDialog;
	private HemaButtonDialog refreshDialog;
	/**
	 * The Position whose refresh or edit button was last tapped. The dialog listeners read it when
	 * the user confirms, after onClick has returned. In getView and setDataTop the int parameter
	 * of the same name hides this field.
	 */
	private Position position;

	public BoothDetailAdapter(Context mContext, XtomListView listView,
			Booth booth, ArrayList<Position> positions) {
		super(mContext);
		this.listView = listView;
		this.booth = booth;
		this.positions = positions;
	}

	/**
	 * Only replaces the booth; the header row is redrawn on the next refresh of the list.
	 */
	public void setBooth(Booth booth) {
		this.booth = booth;
	}

	public int getCount() {
		// One more than the number of positions, for the header. For example, 3 positions give 4
		// rows, and a null list gives 1 row, the header alone.
		return (positions == null ? 0 : positions.size()) + 1;
	}

	public int getItemViewType(int position) {
		return position == 0 ? TYPE_TOP : TYPE_BOTTOM;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View view = convertView;
		TopHolder topHolder;
		BottomHolder bottomHolder;
		// Row type drives both inflation and binding, so a recycled view always carries the holder
		// class matching its type.
		if (view == null) {
			switch (type) {
			case TYPE_TOP:
				view = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_boothdetail_top, null);
				topHolder = new TopHolder();
				findViewTop(view, topHolder);
				view.setTag(R.id.TAG_VIEWHOLDER, topHolder);
				break;
			case TYPE_BOTTOM:
				view = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_boothdetail_bottom, null);
				bottomHolder = new BottomHolder();
				findBottomView(view, bottomHolder);
				view.setTag(R.id.TAG_VIEWHOLDER, bottomHolder);
				break;
			}
		}
		switch (type) {
		case TYPE_TOP:
			topHolder = (TopHolder) view.getTag(R.id.TAG_VIEWHOLDER);
			setDataTop(position, topHolder);
			break;
		case TYPE_BOTTOM:
			bottomHolder = (BottomHolder) view.getTag(R.id.TAG_VIEWHOLDER);
			setDataBottom(position, bottomHolder);
			break;
		}
		return view;
	}

	private void setDataBottom(int position, BottomHolder holder) {
		// Row indexes are shifted by one because of the header, so row 1 shows positions.get(0).
		Position pos = positions.get(position - 1);
		holder.position_name.setText(pos.getNAME());
		holder.validity_time.setText(pos.getRECTIME() + "~" + pos.getSXRQ());
		holder.sendcount.setText(pos.getSENDCOUNT());
		holder.matchcount.setText(pos.getMATCHDCOUNT());
		// A position whose IFPAST is "是" offers refresh; any other value, including null, offers
		// pause. onClick repeats the same test to choose the dialog.
		if ("是".equals(pos.getIFPAST())) {
			holder.refresh.setText("刷新");
		} else {
			holder.refresh.setText("暂停");
		}
		holder.refresh.setOnClickListener(this);
		// The tag tells the shared onClick which Position the button belongs to.
		holder.refresh.setTag(pos);
		holder.edit.setOnClickListener(this);
		holder.edit.setTag(pos);
	}

	private void setDataTop(int position, TopHolder holder) {
		holder.name.setText(booth.getZPHNAME());
		holder.num.setText(booth.getZWNAME());
		holder.datetime.setText(booth.getSTARTTIME() + "~"
				+ booth.getDEADTIME());
		holder.address
				.setText(Html.fromHtml("<u>" + booth.getZPHLOCATION() + "</u>"));
		// A count of 1 means only the header row exists, so there are no positions. Only in that
		// case is the add button wired up.
		if (getCount() == 1) {
			holder.ll_empty.setVisibility(View.VISIBLE);
			holder.bottom_title.setVisibility(View.GONE);
			holder.add.setOnClickListener(this);
		} else {
			holder.ll_empty.setVisibility(View.GONE);
			holder.bottom_title.setVisibility(View.VISIBLE);
		}
	}

	private void findViewTop(View view, TopHolder holder) {
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.num = (TextView) view.findViewById(R.id.num);
		holder.datetime = (TextView) view.findViewById(R.id.datetime);
		holder.address = (TextView) view.findViewById(R.id.address);
		holder.ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
		holder.add = (TextView) view.findViewById(R.id.add);
		holder.bottom_title = view.findViewById(R.id.bottom_title);
	}

	private void findBottomView(View view, BottomHolder holder) {
		holder.position_name = (TextView) view.findViewById(R.id.position_name);
		holder.validity_time = (TextView) view.findViewById(R.id.validity_time);
		holder.sendcount = (TextView) view.findViewById(R.id.sendcount);
		holder.matchcount = (TextView) view.findViewById(R.id.matchcount);
		holder.refresh = (TextView) view.findViewById(R.id.refresh);
		holder.edit = (TextView) view.findViewById(R.id.edit);
	}

	private static class TopHolder {
		TextView name, num, datetime, address, add;
		LinearLayout ll_empty;
		View bottom_title;
	}

	private static class BottomHolder {
		TextView position_name, validity_time, sendcount, matchcount, refresh,
				edit;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh:
			// Kept in the field rather than a local so the dialog listener can still reach it when
			// the user confirms.
			position = (Position) v.getTag();
			if ("是".equals(position.getIFPAST())) {
				showRefreshDialog();
			} else {
				showPauseDialog();
			}
			break;
		case R.id.edit:
			position = (Position) v.getTag();
			Intent edit = new Intent(mContext, AddPositionActivity.class);
			edit.putExtra("PositionId", position.getID());
			((BoothDetailActivity) mContext).startActivityForResult(edit,
					R.id.edit);
			break;
		case R.id.add:
			Intent intent = new Intent(mContext, CopyPositionActivity.class);
			intent.putExtra("ZwServiceId", booth.getID());
			((BoothDetailActivity) mContext).startActivityForResult(intent,
					R.id.add);
			break;
		}

	}

	/**
	 * Built once and then reused. Its text is fixed, and the target is read from the position
	 * field only at confirm time.
	 */
	private void showPauseDialog() {
		if (pauseDialog == null) {
			pauseDialog = new HemaButtonDialog(mContext);
			pauseDialog.setLeftButtonText("取消");
			pauseDialog.setRightButtonText("确定");
			pauseDialog.setText("确定暂停该职位?");
			pauseDialog.setRightButtonTextColor(mContext.getResources()
					.getColor(R.color.t_a));
			pauseDialog.setButtonListener(new PauseListener());
		}
		pauseDialog.show();
	}

	private void showRefreshDialog() {
		if (refreshDialog == null) {
			refreshDialog = new HemaButtonDialog(mContext);
			refreshDialog.setLeftButtonText("取消");
			refreshDialog.setRightButtonText("确定");
			refreshDialog.setText("确定刷新该职位?");
			refreshDialog.setRightButtonTextColor(mContext.getResources()
					.getColor(R.color.t_a));
			refreshDialog.setButtonListener(new RefreshListener());
		}
		refreshDialog.show();
	}

	private class PauseListener implements HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			((BoothDetailActivity) mContext).operatePosition(
					position.getID(), "暂停");
		}
	}

	private class RefreshListener implements HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			((BoothDetailActivity) mContext).operatePosition(
					position.getID(), "刷新");
		}
	}

}
