/*
 * Binds a list of Notice objects to listitem_notice rows, showing title, content, send date and an
 * unread marker, and turns taps and long presses into network calls and screens. A tap sends a
 * read operation through the hosting activity's net worker, then opens NoticeInfoActivity with the
 * notice as an extra. A long press either shows a text message or opens a reusable confirmation
 * dialog whose right button sends a delete operation. Both handlers store the touched notice in
 * the shared notice field, which saveRead and the dialog listener read afterwards. The context
 * must be a RczpeActivity for taps and a NoticeActivity for long presses and deletes, or the casts
 * fail.
 */
package com.welvatro.rczpe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog.OnButtonListener;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.activity.NoticeActivity;
import com.welvatro.rczpe.activity.NoticeInfoActivity;
import com.welvatro.rczpe.model.Notice;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class NoticeAdapter extends HemaAdapter implements OnClickListener,
		OnLongClickListener {
	private ArrayList<Notice> notices;
	private XtomListView listView;
	public NoticeAdapter(Context mContext, ArrayList<Notice> notices,
			XtomListView listView) {
		super(mContext);
		this.notices = notices;
		this.listView = listView;
	}
	/**
	 * Reports one row when the list is null or empty, so the list still shows a single placeholder
	 * row that getView fills with the base class's empty view instead of indexing the list.
	 */
	public int getCount() {
		int count = notices==null?0:notices.size();
		if(count == 0){
			return 1;
		}
		return notices.size();
	}

	/**
	 * True for a null list as well as an empty one; getView checks this first so it never calls
	 * get on a null or empty list.
	 */
	public boolean isEmpty() {
		int count = notices==null?0:notices.size();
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
					R.layout.listitem_notice, null);
			viewHolder = new ViewHolder();
			findView(convertView, viewHolder);
			// The holder is stored under the TAG_VIEWHOLDER key rather than as the plain tag,
			// which leaves the plain tag free for the notice set on allitem.
			convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
		} else
			viewHolder = (ViewHolder) convertView
					.getTag(R.id.TAG_VIEWHOLDER);

		Notice notice = notices.get(position);
		setData(position, viewHolder, notice);
		return convertView;
	}

	private void setData(int position, ViewHolder viewHolder,
			Notice notice) {
		viewHolder.nickname.setText(notice.getTITLE());
		viewHolder.content.setText(notice.getCONTENT());
		viewHolder.regdate.setText(notice.getSENDDATE());
		// The unread marker shows only when IFREAD is exactly "否"; any other value, including
		// null, hides it with INVISIBLE, which keeps its space in the row.
		String looktype = notice.getIFREAD();
		if("否".equals(looktype)){
			viewHolder.looktype.setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.looktype.setVisibility(View.INVISIBLE);
		}
		// The notice rides on allitem's tag so the shared handlers can recover which row was
		// touched; it is reset on every bind because rows are recycled.
		viewHolder.allitem.setTag(notice);
		viewHolder.allitem.setOnClickListener(this);
		viewHolder.allitem.setOnLongClickListener(this);
	}

	private void findView(View itemView, ViewHolder viewHolder) {
		viewHolder.allitem = itemView.findViewById(R.id.allitem);
		viewHolder.avatar = (ImageView) itemView
				.findViewById(R.id.avatar);
		viewHolder.looktype = itemView.findViewById(R.id.looktype);
		viewHolder.nickname = (TextView) itemView
				.findViewById(R.id.nickname);
		viewHolder.regdate = (TextView) itemView
				.findViewById(R.id.regdate);
		viewHolder.content = (TextView) itemView.findViewById(R.id.content);
	}

	/**
	 * Last notice tapped or long-pressed; saveRead and the delete confirmation read it after a
	 * handler has set it.
	 */
	public Notice notice;
	public void onClick(View v) {
		notice = (Notice) v.getTag();
		switch (v.getId()) {
			case R.id.allitem:
				// Must follow the assignment above, since saveRead reads the notice field rather
				// than taking an argument.
				saveRead();
				Intent it = new Intent(mContext,NoticeInfoActivity.class);
				it.putExtra("notice", notice);
				mContext.startActivity(it);
				break;
			default:
				break;
		}
	}

	/**
	 * 保存阅读状态
	 */
	private void saveRead() {
		// The operation is skipped only when IFREAD is already "是"; null or any other value still
		// sends it, with "单位" and "已读" as fixed arguments and the current user's id taken from the
		// application.
		String looktype = notice.getIFREAD();
		if(!"是".equals(looktype)){
			((RczpeActivity) mContext).getNetWorker().noticeSaveoperate("单位",
					RczpeApplication.getInstance().getUser().getId(), notice.getID(), "已读");
		}
	}
	

	public boolean onLongClick(View v) {
		notice = (Notice) v.getTag();
		switch (v.getId()) {
		case R.id.allitem:
			if(notice.getSORT().equals("广播信息")){//系统信息不可以删除
				((NoticeActivity)mContext).showTextDialog("系统消息不能删除");
			}else {
				showDeleteDialog();
			}
			break;
		default:
			break;
		}
		// Returning true consumes the long press, so the tap handler does not also fire for it.
		return true;
	}
	private HemaButtonDialog deleteDialog;
	private class ButtonListener implements OnButtonListener {
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		/**
		 * Reads the user at confirm time and sends "删除" for the notice held in the field, which
		 * the long press set before showing the dialog.
		 */
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			User user = RczpeApplication.getInstance().getUser();
			((NoticeActivity) mContext).getNetWorker()
					.noticeSaveoperate("单位", user.getId(),
							notice.getID(), "删除");
		}
	}
	private void showDeleteDialog() {
		// The dialog and its buttons are built once and reused; only the text is set on every call
		// because it names the current notice's title.
		if (deleteDialog == null) {
			deleteDialog = new HemaButtonDialog(mContext);
			deleteDialog.setLeftButtonText("取消");
			deleteDialog.setRightButtonText("删除");
			deleteDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.t_a));
			deleteDialog.setButtonListener(new ButtonListener());
		}
		deleteDialog.setText("您确定要删除"+notice.getTITLE()+"吗?");
		deleteDialog.show();
	}
	private static class ViewHolder {
		/** 收件箱条目布局 */
		private View allitem;
		/** 状态阅读 */
		private View looktype;
		/** 头像 */
		private ImageView avatar;
		/** 名称 */
		private TextView nickname;
		/** 内容 */
		private TextView content;
		/** 时间 */
		private TextView regdate;

	}

}
