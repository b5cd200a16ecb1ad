/*
 * Lists Position items as listitem_boothdetail_bottom rows and handles per-row actions: opening
 * details, refreshing or pausing, and editing. A row tap passes the whole Position to
 * PositionDetailActivity. The refresh/pause button opens one of two reusable confirmation dialogs;
 * their right button calls operatePosition on the net worker given at construction. The edit
 * button starts AddPositionActivity for result from the hosting PositionManageActivity. Each click
 * stores the touched item in the shared position field, which the dialog listeners read on
 * confirm, so the field is set before any dialog is shown.
 */
package com.welvatro.rczpe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog.OnButtonListener;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeNetWorker;
import com.welvatro.rczpe.activity.AddPositionActivity;
import com.welvatro.rczpe.activity.PositionDetailActivity;
import com.welvatro.rczpe.activity.PositionManageActivity;
import com.welvatro.rczpe.model.Position;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;

import xtom.frame.util.XtomTimeUtil;
import xtom.frame.view.XtomListView;

public class PosManageAdapter extends HemaAdapter implements OnClickListener{
	private ArrayList<Position> positions;
	private RczpeNetWorker networker;
	private XtomListView listView;
	private User user;
	public PosManageAdapter(Context mContext, XtomListView listView,
							ArrayList<Position> positions, RczpeNetWorker networker) {
		super(mContext);
		this.listView = listView;
		this.positions = positions;
		this.networker = networker;
		RczpeApplication application = RczpeApplication.getInstance();
		// The user is read once here, and the dialogs later send this object's token, so the
		// application must already hold a user when the adapter is built.
		user = application.getUser();
	}

	/**
	 * A null or empty list still reports one row, which getView fills with the base class's empty
	 * view instead of indexing the list.
	 */
	public int getCount() {
		int count = positions==null?0:positions.size();
		if(count == 0){
			return 1;
		}
		return positions.size();
	}

	public boolean isEmpty() {
		int count = positions==null?0:positions.size();
		return count==0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(isEmpty()){
			return getEmptyView(parent);
		}
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_boothdetail_bottom, null);
			viewHolder = new ViewHolder();
			findView(convertView, viewHolder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
		} else
			viewHolder = (ViewHolder) convertView
					.getTag(R.id.TAG_VIEWHOLDER);

		Position pos = positions.get(position);
		setData(position, viewHolder, pos);
		return convertView;
	}

	private void setData(int position, ViewHolder viewHolder, Position pos) {
		viewHolder.position_name.setText(pos.getNAME());
		// Both ends of the range pass through TransTime with the yyyy-MM-dd pattern before being
		// joined with "~".
		viewHolder.validity_time.setText(XtomTimeUtil.TransTime(pos.getRECTIME(),"yyyy-MM-dd")+"~"+XtomTimeUtil.TransTime(pos.getSXRQ(),"yyyy-MM-dd"));
		viewHolder.sendcount.setText(pos.getSENDCOUNT());
		viewHolder.matchcount.setText(pos.getMATCHDCOUNT());
		// The label here and the dialog chosen in onClick use the same test: "是" gives "刷新" and
		// the refresh dialog; any other value, including null, gives "暂停" and the pause dialog.
		if("是".equals(pos.getIFPAST())){
			viewHolder.refresh.setText("刷新");
		}else{
			viewHolder.refresh.setText("暂停");
		}
		viewHolder.refresh.setOnClickListener(this);
		// Each clickable view carries the Position in its plain tag, reset on every bind because
		// rows are recycled, so onClick can tell which item was touched.
		viewHolder.refresh.setTag(pos);
		viewHolder.edit.setOnClickListener(this);
		viewHolder.edit.setTag(pos);
		viewHolder.allitem.setOnClickListener(this);
		viewHolder.allitem.setTag(pos);
	}

	private void findView(View itemView, ViewHolder viewHolder) {
		viewHolder.allitem = itemView.findViewById(R.id.allitem);
		viewHolder.position_name = (TextView) itemView
				.findViewById(R.id.position_name);
		viewHolder.validity_time = (TextView) itemView
				.findViewById(R.id.validity_time);
		viewHolder.sendcount = (TextView) itemView
				.findViewById(R.id.sendcount);
		viewHolder.matchcount = (TextView) itemView
				.findViewById(R.id.matchcount);
		viewHolder.refresh = (TextView) itemView.findViewById(R.id.refresh);
		viewHolder.edit = (TextView) itemView.findViewById(R.id.edit);
	}
	/**
	 * Item of the last click; PauseListener and RefreshListener read it when their dialog is
	 * confirmed.
	 */
	public Position position;
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.allitem://职位详情
				position =  (Position) v.getTag();
				Intent intent = new Intent(mContext,PositionDetailActivity.class);
				intent.putExtra("position",position);
				mContext.startActivity(intent);
				break;
			case R.id.refresh:
				position = (Position) v.getTag();
				String ifpast = position.getIFPAST();
				if("是".equals(ifpast)){
					showRefreshDialog();
				}else{
					showPauseDialog();
				}
				break;
			case R.id.edit: {
				position = (Position) v.getTag();
				Intent editIntent = new Intent(mContext,
						AddPositionActivity.class);
				// The position's ID goes under "PositionId" and R.id.edit is the request code; the
				// context must be a PositionManageActivity for the cast below.
				editIntent.putExtra("PositionId", position.getID());
				((PositionManageActivity) mContext).startActivityForResult(editIntent,
						R.id.edit);
			}
			break;
		}
	}

	/**
	 * Confirming sends "暂停" for the current position with the token cached at construction;
	 * cancelling only closes the dialog.
	 */
	private class PauseListener implements OnButtonListener {
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			networker.operatePosition(
					position.getID(), "暂停", user.getToken());
		}
	}
	/**
	 * Confirming sends "刷新" for the current position with the cached token; cancelling only closes
	 * the dialog.
	 */
	private class RefreshListener implements OnButtonListener { 
		public void onLeftButtonClick(HemaButtonDialog dialog) { 
			dialog.cancel();
		}

		public void onRightButtonClick(HemaButtonDialog dialog) { 
			dialog.cancel();
			networker.operatePosition(position.getID(), "刷新", user.getToken());
		}
	}
	private HemaButtonDialog pauseDialog;
	private void showPauseDialog() {
		// Built once with fixed text, since the message does not name the position; the target
		// comes from the position field at confirm time.
		if (pauseDialog == null) {
			pauseDialog = new HemaButtonDialog(mContext); 
			pauseDialog.setLeftButtonText("取消");
			pauseDialog.setRightButtonText("确定");
			pauseDialog.setText("确定暂停该职位?");
			pauseDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.t_a));
			pauseDialog.setButtonListener(new PauseListener());
		}
		pauseDialog.show();
	}
	private HemaButtonDialog refreshDialog;
	private void showRefreshDialog() {
		// Built once like the pause dialog; only the message and the listener differ.
		if (refreshDialog == null) {
			refreshDialog = new HemaButtonDialog(mContext); 
			refreshDialog.setLeftButtonText("取消");
			refreshDialog.setRightButtonText("确定");
			refreshDialog.setText("确定刷新该职位?");
			refreshDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.t_a));
			refreshDialog.setButtonListener(new RefreshListener());
		}
		refreshDialog.show();
	}

	private static class ViewHolder {
		/** 职位条目布局 */
		private View allitem;
		/** 职位名称 */
		private TextView position_name;
		/** 有效时间 */
		private TextView validity_time;
		/** 推送次数 */
		private TextView sendcount;
		/** 匹配次数 */
		private TextView matchcount;
		/** 刷新 暂停 */
		private TextView refresh;
		/** 编辑 */
		private TextView edit;

	}
}
