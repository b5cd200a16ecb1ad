/*
 * Lists SearchTalent results, one row per talent, and shows one empty-state view when the list is
 * null or empty. getView inflates and caches a ViewHolder per recycled row, and setData fills it.
 * Each row gets an avatar loaded by an RczpeAvatarTask queued on the list, a name, PONAME, a
 * combined detail line, work experience and LASTVT. Tapping a row opens ResumeDetailActivity with
 * the talent's ID.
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
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeAvatarTask;
import com.welvatro.rczpe.activity.ResumeDetailActivity;
import com.welvatro.rczpe.model.SearchTalent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.view.XtomListView;

public class SearchAdapter extends HemaAdapter implements View.OnClickListener {
	/**
	 * The constructor replaces this default with the caller's list, keeping that reference.
	 */
	private ArrayList<SearchTalent> talents = new ArrayList<SearchTalent>();
	private XtomListView listView;

	public SearchAdapter(Context mContext, XtomListView listView,ArrayList<SearchTalent> talents) {
		super(mContext);
		this.listView = listView;
		this.talents = talents;
	}

	@Override
	public int getCount() {
		int size = talents == null ? 0 : talents.size();
		// An empty or null list still reports one row, so getView can return the empty view.
		return size == 0 ? 1 : talents.size();
	}

	@Override
	public boolean isEmpty() {
		int size = talents == null ? 0 : talents.size();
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
					R.layout.listitem_search, null);
			ViewHolder holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		ViewHolder holder = (ViewHolder) convertView
				.getTag(R.id.TAG_VIEWHOLDER);
		SearchTalent talent = talents.get(position);
		setData(position, holder, talent);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, SearchTalent talent) {
		// This layout contains a checkbox, but this list never shows it.
		holder.check.setVisibility(View.GONE);
		try {
			String path = talent.getPHOTOPATH();
			URL url = new URL(path);
			// The avatar task receives the talent's sex value. If the path fails URL parsing, one
			// literal sex value gets the male placeholder and every other value, including null,
			// gets the female one.
			XtomImageTask task = new RczpeAvatarTask(holder.avatar, url,mContext,talent.getSEX());
			listView.addTask(position, 0, task);
		} catch (MalformedURLException e) {
			if("男".equals(talent.getSEX())){
				holder.avatar.setImageResource(R.drawable.img_detail_male);
			}else{
				holder.avatar.setImageResource(R.drawable.img_detail_female);
			}
		}
		holder.nickname.setText(talent.getREALNAME());
		// The view named sex shows PONAME here, while the sex value goes into the major line.
		holder.sex.setText(talent.getPONAME());
		// Sex, address, education and FIRSTREAL are joined with separators, and the line starts
		// with a separator.
		holder.major.setText("|  "+talent.getSEX()+"  |  "+talent.getH_ADDR()+"  |  "+talent.getTOPESTEDU()+"  |  "+talent.getFIRSTREAL());
		// A null or empty work age, or "0", shows the no-experience text. Otherwise the number is
		// placed between a fixed prefix and suffix.
		if(isNull(talent.getWORKAGE())||talent.getWORKAGE().equals("0")){
			holder.experience.setText("无工作经验");
		}else{
			holder.experience.setText("工作经验："+talent.getWORKAGE()+"年");
		}
		holder.lastlogin.setText(talent.getLASTVT());
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(talent);
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem=view.findViewById(R.id.allitem);
		holder.check=(ImageView) view.findViewById(R.id.check);
		holder.nickname=(TextView) view.findViewById(R.id.nickname);
		holder.sex=(TextView) view.findViewById(R.id.sex);
		holder.major=(TextView) view.findViewById(R.id.major);
		holder.experience=(TextView) view.findViewById(R.id.experience);
		holder.avatar=(RoundedImageView) view.findViewById(R.id.avatar);
		holder.lastlogin=(TextView) view.findViewById(R.id.lastlogin);
		// The corner radius is set once at inflation, since it is the same for every row and stays
		// on the view through recycling.
		holder.avatar.setCornerRadius(1000);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.allitem:
			SearchTalent talent = (SearchTalent) v.getTag();
			Intent intent = new Intent(mContext,ResumeDetailActivity.class);
			// The detail screen receives only the ID, under the key "TalentId", the same key
			// ResumeMatchAdapter uses.
			intent.putExtra("TalentId",talent.getID());
			mContext.startActivity(intent);
			break;
		}
	}
	private static class ViewHolder {
		View allitem;
		ImageView check;
		TextView nickname;
		TextView sex;
		TextView major;
		TextView experience;
		RoundedImageView avatar;
		TextView lastlogin;
	}
}
