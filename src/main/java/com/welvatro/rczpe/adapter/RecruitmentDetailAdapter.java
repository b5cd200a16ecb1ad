/*
 * Renders a fixed two-row detail page for one fair. Row 0 is a header built from a RecruitBase,
 * and row 1 holds a NoScrollGridView of ZhanWei entries. Distinct view types let the list recycle
 * each row only into a view of its own kind. getView inflates the matching layout and holder, then
 * dispatches to setDataTop or setDataBottom. Callers replace the data through the two setters and
 * must then refresh the list for the change to show.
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
import com.welvatro.hm_FrameWork.showlargepic.ShowLargePicActivity;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeImageTask;
import com.welvatro.rczpe.model.RecruitBase;
import com.welvatro.rczpe.model.ZhanWei;
import com.welvatro.rczpe.view.NoScrollGridView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.view.XtomListView;

public class RecruitmentDetailAdapter extends HemaAdapter implements View.OnClickListener {
	/**
	 * These values must stay within 0 to getViewTypeCount() - 1, which the list requires of
	 * getItemViewType.
	 */
	private static final int TYPE_TOP = 0;
	private static final int TYPE_BOTTOM= 1;
	private RecruitBase recruitBase;
	private ArrayList<ZhanWei> zhanWeis = new ArrayList<ZhanWei>();
	private XtomListView listView;
	/**
	 * This field is created on the first bind of the bottom row and reused on every later bind.
	 */
	private ZWAdapter zwAdapter;

	public RecruitmentDetailAdapter(Context mContext, XtomListView listView,RecruitBase recruitBase,ArrayList<ZhanWei> zhanWeis) {
		super(mContext);
		this.listView = listView;
		this.recruitBase = recruitBase;
		this.zhanWeis = zhanWeis;
	}

	@Override
	public int getCount() {
		// There are always two rows, the header and the grid, even when zhanWeis is empty.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position ==0 ? TYPE_TOP: TYPE_BOTTOM;
	}
	
	@Override
	public int getViewTypeCount() {
		// This must equal the number of distinct values getItemViewType returns, or view recycling
		// fails.
		return 2;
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
		int type = getItemViewType(position);
		if (convertView == null) {
			// A view is inflated only when there is none to recycle, and the type decides which
			// layout and holder class is used.
			switch(type){
			case TYPE_TOP:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_recruitdetail_top, null);
				TopHolder topHolder = new TopHolder();
				findViewTop(convertView, topHolder);
				convertView.setTag(R.id.TAG_VIEWHOLDER, topHolder);
				break;
			case TYPE_BOTTOM:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_recruitdetail_bottom, null);
				BottomHolder bottomHolder = new BottomHolder();
				findBottomView(convertView, bottomHolder);
				convertView.setTag(R.id.TAG_VIEWHOLDER, bottomHolder);
				break;
			}
		}
		switch(type){
		case TYPE_TOP:
			TopHolder topHolder = (TopHolder) convertView
			.getTag(R.id.TAG_VIEWHOLDER);
			setDataTop(position, topHolder);
			break;
		case TYPE_BOTTOM:
			BottomHolder bottomHolder = (BottomHolder) convertView
			.getTag(R.id.TAG_VIEWHOLDER);
			setDataBottom(position, bottomHolder);
			break;
		
		}
		return convertView;
	}

	private void setDataBottom(int position, BottomHolder holder) {
		// The first bind creates the grid adapter with mode "1" and attaches it to this grid.
		// Later binds push the current zhanWeis into that existing adapter and redraw it, so a
		// setZhanWeis call reaches the grid on the next getView of row 1.
		if(zwAdapter==null){
			zwAdapter=new ZWAdapter(mContext, zhanWeis,"1");
			holder.gridview.setAdapter(zwAdapter);
		}else{
			zwAdapter.setZhanWeis(zhanWeis);
			zwAdapter.notifyDataSetChanged();
		}
		
	}

	private void setDataTop(int position, TopHolder holder) {
		holder.name.setText(recruitBase.getZPHNAME());
		// Start and end times are joined with a tilde, so values A and B display as "A~B".
		holder.date.setText(recruitBase.getSTARTTIME()+"~"+recruitBase.getDEADTIME());
		holder.address.setText(recruitBase.getZPHLOCATION());
		holder.description.setText(recruitBase.getZPHSM());
		// A missing path hides the image entirely. Otherwise the image is made visible again,
		// which matters because the row may have been hidden on an earlier bind.
		if(isNull(recruitBase.getIMGPATH())){
			holder.image.setVisibility(View.GONE);
		}else{
			holder.image.setVisibility(View.VISIBLE);
			try {
				String path = recruitBase.getIMGPATH();
				URL url = new URL(path);
				XtomImageTask task = new RczpeImageTask(holder.image, url,mContext,"2");
				listView.addTask(position, 0, task);
			} catch (MalformedURLException e) {
				holder.image.setImageResource(R.drawable.default_image_l);
			}
			// The listener reads recruitBase when clicked, so it opens whatever image path is
			// current at that moment.
			holder.image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ArrayList<String> imagelist=new ArrayList<String>();
					imagelist.add(recruitBase.getIMGPATH());
					Intent intent=new Intent(mContext,ShowLargePicActivity.class);
					// The viewer gets a one-item list that starts at index 0, with its title and
					// content hidden.
					intent.putExtra("position", 0);
					intent.putExtra("imagelist",imagelist);
					intent.putExtra("titleAndContentVisible", false);
					mContext.startActivity(intent);
				}
			});
		}
		// The available count is shown inside parentheses after a fixed label.
		holder.count.setText("(可预订数量"+recruitBase.getAVAILABLECOUNT()+")");
	}

	private void findViewTop(View view, TopHolder holder) {
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.date = (TextView) view.findViewById(R.id.date);
		holder.address = (TextView) view.findViewById(R.id.address);
		holder.description = (TextView) view.findViewById(R.id.description);
		holder.count = (TextView) view.findViewById(R.id.count);
		holder.image = (ImageView) view.findViewById(R.id.image);
	}
	private void findBottomView(View view, BottomHolder holder) {
		holder.gridview = (NoScrollGridView) view.findViewById(R.id.gridview);
	}

	/**
	 * @param recruitBase the recruitBase to set
	 */
	public void setRecruitBase(RecruitBase recruitBase) {
		// This only swaps the reference. The header changes only after the list is refreshed.
		this.recruitBase = recruitBase;
	}

	/**
	 * @param zhanWeis the zhanWeis to set
	 */
	public void setZhanWeis(ArrayList<ZhanWei> zhanWeis) {
		this.zhanWeis = zhanWeis;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}
	private static class TopHolder {
		TextView name;
		TextView date;
		TextView address;
		TextView description;
		TextView count;
		ImageView image;
	}
	private static class BottomHolder {
		NoScrollGridView gridview;
	}

}
