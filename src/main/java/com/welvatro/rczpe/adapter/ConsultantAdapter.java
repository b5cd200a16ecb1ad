/*
 * Lists consultants, each with an avatar, a name, and either an apply button or a call button.
 * When the list is empty or null, a single empty-view row takes its place. Tapping apply or call
 * stores that row's Consult in the public consult field and opens a confirmation dialog.
 * Confirming apply calls ConsultantActivity.applyConsult with the consultant id. Confirming call
 * starts an ACTION_CALL intent for the consultant's mobile number. Both dialogs are created on
 * first use and reused, with their text reset on each show. The host Context must be a
 * ConsultantActivity.
 */
package com.welvatro.rczpe.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeAvatarTask;
import com.welvatro.rczpe.activity.ConsultantActivity;
import com.welvatro.rczpe.model.Consult;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.view.XtomListView;

public class ConsultantAdapter extends HemaAdapter implements
		View.OnClickListener {
	private ArrayList<Consult> consults;
	private XtomListView listView;
	private HemaButtonDialog applyDialog, contactDialog;
	/**
	 * The Consult whose apply or call button was tapped last; the dialog listeners read it after
	 * the user confirms. In getView a local of the same name hides it.
	 */
	public Consult consult;

	public ConsultantAdapter(Context mContext, XtomListView listView,
			ArrayList<Consult> consults) {
		super(mContext);
		this.listView = listView;
		this.consults = consults;
	}

	@Override
	public int getCount() {
		int size = consults == null ? 0 : consults.size();
		// Never returns 0: an empty or null list still yields one row, for the empty view.
		return size == 0 ? 1 : consults.size();
	}

	public boolean isEmpty() {
		int size = consults == null ? 0 : consults.size();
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
		// Checked before any reuse, so an empty list never reaches consults.get or the row holder.
		if (isEmpty()) {
			view = getEmptyView(parent);
			return view;
		}
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_consultant, null);
			holder = new ViewHolder();
			findView(view, holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
		}
		Consult consult = consults.get(position);
		setData(position, holder, consult);
		return view;
	}

	private void setData(int position, ViewHolder holder, Consult consult) {
		// An avatar path that is not a valid URL, for example one with no protocol, falls back to
		// the default avatar instead of starting a load.
		try {
			String path = consult.getPHOTOPATH();
			URL url = new URL(path);
			XtomImageTask task = new RczpeAvatarTask(holder.avatar, url,
					mContext);
			// The image load is handed to the list view under this row's position rather than run
			// here.
			listView.addTask(position, 0, task);
		} catch (MalformedURLException e) {
			holder.avatar.setImageResource(R.drawable.default_avatar);
		}
		holder.nickname.setText(consult.getNAME());
		// An IFAPPLY of "是" means the consultant is already applied for, so the row offers call;
		// any other value offers apply.
		if ("是".equals(consult.getIFAPPLY())) {
			holder.apply.setVisibility(View.GONE);
			holder.call.setVisibility(View.VISIBLE);
		} else {
			holder.apply.setVisibility(View.VISIBLE);
			holder.call.setVisibility(View.GONE);
		}
		holder.apply.setOnClickListener(this);
		holder.apply.setTag(consult);
		holder.call.setOnClickListener(this);
		// The call button keeps its Consult under the key R.id.TAG, while apply uses the plain
		// tag. onClick reads each with the matching key, so the two must change together.
		holder.call.setTag(R.id.TAG, consult);
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(consult);
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.avatar = (RoundedImageView) view.findViewById(R.id.avatar);
		holder.nickname = (TextView) view.findViewById(R.id.nickname);
		holder.apply = (TextView) view.findViewById(R.id.apply);
		holder.call = (ImageView) view.findViewById(R.id.call);
		holder.avatar.setCornerRadius(1000f);
	}

	private static class ViewHolder {
		TextView nickname, apply;
		RoundedImageView avatar;
		ImageView call;
		View allitem;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply:
			consult = (Consult) v.getTag();
			showApplyDialog();
			break;
		case R.id.call:
			consult = (Consult) v.getTag(R.id.TAG);
			showContactDialog();
			break;
		}

	}

	private void showContactDialog() {
		if (contactDialog == null) {
			contactDialog = new HemaButtonDialog(mContext);
			contactDialog.setLeftButtonText("取消");
			contactDialog.setRightButtonText("呼叫");
			contactDialog.setRightButtonTextColor(mContext.getResources()
					.getColor(R.color.t_a));
			contactDialog.setButtonListener(new CallListener());
		}
		// The text is reset on every show because the reused dialog serves whichever consultant
		// was tapped.
		contactDialog.setText("确认呼叫电话\n" + consult.getMOBILE() + "?");
		contactDialog.show();
	}

	private void showApplyDialog() {
		if (applyDialog == null) {
			applyDialog = new HemaButtonDialog(mContext);
			applyDialog.setLeftButtonText("取消");
			applyDialog.setRightButtonText("确定");
			applyDialog.setRightButtonTextColor(mContext.getResources()
					.getColor(R.color.t_a));
			applyDialog.setButtonListener(new ApplyListener());
		}
		// Same reuse pattern: the dialog is built once, and the consultant's name is filled in on
		// each show.
		applyDialog.setText("确认申请" + consult.getNAME() + "为您的顾问?");
		applyDialog.show();
	}

	private class ApplyListener implements HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			((ConsultantActivity) mContext).applyConsult(consult
					.getID());
		}
	}

	private class CallListener implements HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			String phone = consult.getMOBILE();
			// ACTION_CALL dials directly instead of opening the dialer, which on Android needs the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + phone));
			mContext.startActivity(intent);
		}
	}

}
