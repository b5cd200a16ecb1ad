/*
 * Shows interview notices grouped under their interview time and opens an interview's details when
 * its row is tapped. getView reuses row views through a ViewHolder stored under
 * R.id.TAG_VIEWHOLDER and hands each Interview to setData. setData writes the time header, name,
 * unit and recommendation badge, and tags the row with its Interview. onClick reads that tag and
 * starts InterviewDetailActivity with the interview's ID. Grouping compares each entry only with
 * the one before it, so equal times fall under one header only when the list is already ordered by
 * send time.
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
import com.welvatro.rczpe.activity.InterviewDetailActivity;
import com.welvatro.rczpe.model.Interview;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class InterviewNoticeAdapter extends HemaAdapter implements
		OnClickListener {
	private XtomListView listView;
	private ArrayList<Interview> interviews;
	
	public InterviewNoticeAdapter(Context mContext, XtomListView listView,
			ArrayList<Interview> interviews) {
		super(mContext);
		this.listView = listView;
		this.interviews = interviews;
	}
	@Override
	public int getCount() {
		int count = interviews == null?0:interviews.size();
		// An empty or null list still yields one row for the empty view.
		return count ==0?1:interviews.size();
	}
	@Override
	public boolean isEmpty() {
		int count = interviews == null?0:interviews.size();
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
		if(isEmpty()){
			return getEmptyView(parent);
		}
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_interview_notice, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Interview interview = interviews.get(position);
		setData(position, holder, interview);
		return convertView;
	}
	private void setData(int position, ViewHolder holder, Interview interview) {
		
		// The header text is written on every bind because a reused view may still show another
		// row's time; whether it is visible is decided below.
		holder.regdate.setText("面试时间:"+interview.getSENDTIME());
		// The first row always starts a group, so its time shows while the top image stays hidden.
		if(position ==0){
			holder.regdate.setVisibility(View.VISIBLE);
			holder.top.setVisibility(View.GONE);
			
		}else{
			
			// A row whose SENDTIME matches the previous row's hides both its header and its top
			// image. For example, with times T1, T1, T2, row 0 shows only the time, row 1 shows
			// neither, and row 2 shows both.
			boolean isGroup = interviews.get(position).getSENDTIME().equals(interviews.get(position-1).getSENDTIME());
			
			if(isGroup){
				holder.regdate.setVisibility(View.GONE);
				holder.top.setVisibility(View.GONE);
			}else{
			
				holder.regdate.setVisibility(View.VISIBLE);
				holder.top.setVisibility(View.VISIBLE);
				
			}
		}
		holder.nickname.setText(interview.getRECNAME());
		// The badge shows only when IFGWTJ equals "是". Any other value hides it, which also clears
		// a badge left on a reused view.
		if(interview.getIFGWTJ().equals("是")){
			holder.recommend.setVisibility(View.VISIBLE);
		}else{
			holder.recommend.setVisibility(View.GONE);
		}
		holder.company.setText(interview.getUNITNAME());
		holder.allitem.setTag(interview);
		holder.allitem.setOnClickListener(this);
	}
	private void findView(View view, ViewHolder holder) {
		
		holder.top = (ImageView) view.findViewById(R.id.top);
		holder.regdate = (TextView) view.findViewById(R.id.regdate);
		holder.allitem = view.findViewById(R.id.allitem);
		holder.nickname = (TextView) view.findViewById(R.id.nickname);
		holder.recommend = (TextView) view.findViewById(R.id.recommend);
		holder.company = (TextView) view.findViewById(R.id.company);
	}
	private static class ViewHolder{
		ImageView top;
		TextView regdate;
	 	TextView nickname;
	 	TextView recommend;
	 	TextView company;
	 	View allitem;
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		Interview interview;
		switch(v.getId()){
		case R.id.allitem:
			interview = (Interview) v.getTag();
			intent  = new Intent(mContext,InterviewDetailActivity.class);
			// The detail screen receives the interview ID under the extra key "InterViewId".
			intent.putExtra("InterViewId", interview.getID());
			mContext.startActivity(intent);
		}
	}
}
