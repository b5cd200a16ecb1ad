/*
 * Binds a list of Recruit records to a XtomListView and shows one empty-state view when the list
 * is null or empty. getView inflates a row once per recycled view and caches its ViewHolder.
 * setData then fills the row: it queues a banner image task on the list, sets the title, and shows
 * a category label whose colour depends on its type. Tapping a row opens RecruitDetailActivity for
 * that record's ID.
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
import com.welvatro.rczpe.RczpeImageTask;
import com.welvatro.rczpe.RczpeUtil;
import com.welvatro.rczpe.activity.RecruitDetailActivity;
import com.welvatro.rczpe.model.Recruit;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;

public class RecruitmentAdapter extends HemaAdapter implements View.OnClickListener {
	/**
	 * The constructor replaces this default with the caller's list, and the adapter keeps that
	 * reference rather than a copy.
	 */
	private ArrayList<Recruit> recruits = new ArrayList<Recruit>();
	private XtomListView listView;
	private int width;

	public RecruitmentAdapter(Context mContext, XtomListView listView,ArrayList<Recruit> recruits) {
		super(mContext);
		this.listView = listView;
		this.recruits = recruits;
		// Row width in pixels is the screen width minus 20dp. For example, a 1080px screen at
		// density 3 loses 60px, giving 1020, so findView makes each image 510px tall.
		width = XtomWindowSize.getWidth(mContext)-RczpeUtil.dip2px(mContext,20);
	}

	@Override
	public int getCount() {
		int size = recruits == null ? 0 : recruits.size();
		// An empty or null list still reports one row, so the list calls getView once and gets the
		// empty view back.
		return size == 0 ? 1 : recruits.size();
	}

	@Override
	public boolean isEmpty() {
		int size = recruits == null ? 0 : recruits.size();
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
		// The empty check must come before recruits.get, since the single placeholder row has no
		// record behind it.
		if(isEmpty()){
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_recruitment, null);
			ViewHolder holder = new ViewHolder();
			findView(convertView, holder);
			// The holder is stored under a keyed tag so it does not clash with the plain tag
			// setData puts on allitem.
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		ViewHolder holder = (ViewHolder) convertView
				.getTag(R.id.TAG_VIEWHOLDER);
		Recruit recruit = recruits.get(position);
		setData(position, holder, recruit);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, Recruit recruit) {
		try {
			String path = recruit.getIMGPATH();
			URL url = new URL(path);
			// The task is queued on the list with the row position. A path that fails URL parsing
			// shows the default image instead.
			XtomImageTask task = new RczpeImageTask(holder.img, url,mContext,"2");
			listView.addTask(position, 0, task);
		} catch (MalformedURLException e) {
			holder.img.setImageResource(R.drawable.default_image_l);
		}
		holder.title.setText(recruit.getZPHNAME());
		String type;
		// The literal suffix is stripped so the remaining word is both displayed and compared
		// against the three known labels. Any other value gets the c_zhuanchang colour.
		if(recruit.getZPHTYPE().contains("招聘会")){
			type = recruit.getZPHTYPE().replace("招聘会", "");
		}else{
			type = recruit.getZPHTYPE();
		}
		holder.category.setText(type);
		if("固定".equals(type)){
			holder.category.setBackgroundColor(mContext.getResources().getColor(R.color.c_guding));
		}else if("大型".equals(type)){
			holder.category.setBackgroundColor(mContext.getResources().getColor(R.color.c_daxing));
		}else if("高级".equals(type)){
			holder.category.setBackgroundColor(mContext.getResources().getColor(R.color.c_gaoji));
		}else{
			holder.category.setBackgroundColor(mContext.getResources().getColor(R.color.c_zhuanchang));
		}
		holder.allitem.setOnClickListener(this);
		// The record rides on the clicked view's plain tag, which is how the shared onClick knows
		// which row was tapped.
		holder.allitem.setTag(recruit);
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.img = (ImageView) view.findViewById(R.id.img);
		holder.category = (TextView) view.findViewById(R.id.category);
		holder.title = (TextView) view.findViewById(R.id.title);
		holder.img.getLayoutParams().height = width/2;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.allitem:
			Recruit recruit = (Recruit) v.getTag();
			Intent intent = new Intent(mContext,RecruitDetailActivity.class);
			// The detail screen receives only the record ID, under the key "RecruitId".
			intent.putExtra("RecruitId", recruit.getID());
			mContext.startActivity(intent);
			break;
		}
	}
	private static class ViewHolder {
		View allitem;
		ImageView img;
		TextView category;
		TextView title;
	}
}
