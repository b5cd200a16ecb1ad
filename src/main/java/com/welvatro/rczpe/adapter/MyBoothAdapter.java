/*
 * Lists the user's booths and opens either the booth's detail screen or the copy-position screen.
 * setData writes the fair name, position name, time span and location, and tags both the whole row
 * and the add-job button with the same Booth. onClick reads that tag before branching, so both
 * actions know their booth, and each one sends the booth's ID as "ZwServiceId". Rows are reused
 * through a ViewHolder stored under R.id.TAG_VIEWHOLDER.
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
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.activity.BoothDetailActivity;
import com.welvatro.rczpe.activity.CopyPositionActivity;
import com.welvatro.rczpe.model.Booth;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class MyBoothAdapter extends HemaAdapter implements OnClickListener {
	private XtomListView listView;
	/**
	 * The constructor replaces this initial list with its argument, so a null argument leaves the
	 * field null; getCount and isEmpty then fall back to the single empty-view row.
	 */
	private ArrayList<Booth> booths = new ArrayList<Booth>();
	
	public MyBoothAdapter(Context mContext, XtomListView listView,
			ArrayList<Booth> booths) {
		super(mContext);
		this.listView = listView;
		this.booths = booths;
	}

	@Override
	public int getCount() {
		int count = booths == null?0:booths.size();
		// When no booths are present the count is still 1, and getView returns the base class's
		// empty view for that row.
		return count == 0 ?1:booths.size() ;
	}

	@Override
	public boolean isEmpty() {
		int count = 0;
		count = booths == null?0:booths.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_booth, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Booth booth = booths.get(position);
		setData(position, holder, booth);
		return convertView;
	}

	private void setData(int position, ViewHolder holder,final Booth booth) {
		holder.name.setText(booth.getZPHNAME());
		holder.num.setText(booth.getZWNAME());
		// The start and end times are joined with a tilde into one span.
		holder.datetime.setText(booth.getSTARTTIME() + "~"+booth.getDEADTIME());
		holder.address.setText(booth.getZPHLOCATION());
		// Both clickable views carry their Booth, so onClick never has to map a view back to a
		// list position.
		holder.add_job.setTag(booth);
		holder.add_job.setOnClickListener(this);
		holder.allitem.setTag(booth);
		holder.allitem.setOnClickListener(this);
		
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.num = (TextView) view.findViewById(R.id.num);
		holder.datetime = (TextView) view.findViewById(R.id.datetime);
		holder.add_job = (TextView) view.findViewById(R.id.add_job);
		holder.address = (TextView) view.findViewById(R.id.address);
	}

	private static class ViewHolder{
		TextView name;
		TextView num;
		TextView datetime;
		TextView add_job;
		TextView address;
		View allitem;
	}

	@Override
	public void onClick(View v) {
		// The tag is read before the switch because both handled views carry the same Booth.
		Booth booth = (Booth) v.getTag();
		Intent intent,addIntent;
		switch(v.getId()){
		case R.id.allitem:
			intent = new Intent(mContext,BoothDetailActivity.class);
			intent.putExtra("ZwServiceId", booth.getID());
			mContext.startActivity(intent);
			break;
		case R.id.add_job:
			// The copy-position screen gets the same extra key and ID as the detail screen; only
			// the target activity differs.
			addIntent = new Intent(mContext,CopyPositionActivity.class);
			addIntent.putExtra("ZwServiceId", booth.getID());
			mContext.startActivity(addIntent);
			break;
		}
		
	}
}
