/*
 * Lists selectable items by name for ItemSelectActivity and reports the tapped one back to it.
 * Rows are reused through a ViewHolder kept under R.id.TAG_VIEWHOLDER. setData casts each element
 * to Item, shows its NAME and tags the row with it. onClick then passes that Item to the
 * activity's setItem. Although the element type is generic, each element has to be an Item or the
 * cast in setData throws.
 */
package com.welvatro.rczpe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.activity.ItemSelectActivity;
import com.welvatro.rczpe.model.Item;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

//参数类型
public class ItemAdapter<T> extends HemaAdapter implements OnClickListener {
	private ItemSelectActivity itemActivity;
	private ArrayList<T> items;
	@SuppressWarnings("unused")
	private XtomListView listView;
	private String keytype;
	
	/**
	 * The activity serves both as the context for inflating rows and as the receiver of
	 * selections, so the adapter is tied to ItemSelectActivity.
	 */
	public ItemAdapter(ItemSelectActivity itemActivity,
			ArrayList<T> items, XtomListView listView,String keytype) {
		super(itemActivity);
		this.itemActivity = itemActivity;
		this.items = items;
		this.listView = listView;
		this.keytype = keytype;
	}
	@Override
	public int getCount() {
		int count = items == null ? 0 : items.size();
		// An empty or null list still reports one row so that getView can return the empty view.
		return count == 0 ? 1 : items.size();
	}
	@Override
	public boolean isEmpty() {
		int count = items == null ? 0 : items.size();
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
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_item, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		
		T item = items.get(position);
		setData(position, holder, item);
		return convertView;
	}
	private void setData(int position, ViewHolder holder, T row) {
		// The cast depends on callers passing only lists of Item.
		Item item = (Item) row;
		holder.bankname.setText(item.getNAME());
		holder.allitem.setTag(item);
		holder.allitem.setOnClickListener(this);
	}
	private static class ViewHolder {
		View allitem;
		TextView bankname;
	}
	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.bankname = (TextView) view.findViewById(R.id.bankname);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.allitem:
			Item item = (Item) v.getTag();
			// The adapter keeps no selection of its own; what happens with the chosen item is left
			// to the activity.
			itemActivity.setItem(item);
		}
			
	}
}
