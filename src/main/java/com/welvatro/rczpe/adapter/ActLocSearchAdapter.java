/*
 * Shows POI search results as a tappable list. An empty or null result list shows a single
 * empty-view row instead. Tapping a result puts the point's latitude and longitude on the hosting
 * activity's own launching Intent, sets it as an OK result and finishes that activity. The
 * constructor casts its Context to ActLocSearchActivity, so the adapter works only inside that
 * activity.
 */
package com.welvatro.rczpe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.activity.ActLocSearchActivity;

import java.util.ArrayList;

public class ActLocSearchAdapter extends HemaAdapter {
	/**
	 * May be null; isEmpty treats null the same as an empty list.
	 */
	private ArrayList<PoiItem> pois;
	private ActLocSearchActivity mContext;

	public ActLocSearchAdapter(Context mContext, ArrayList<PoiItem> pois) {
		super(mContext);
		this.mContext = (ActLocSearchActivity) mContext;
		this.pois = pois;
	}

	public boolean isEmpty() {
		return pois == null || pois.size() == 0;
	}

	public int getCount() {
		// With no results the list still shows one row, the empty view, so position 0 must never
		// reach pois.get.
		return isEmpty() ? 1 : pois.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		PoiHolder holder;
		// Checked before reuse so an empty list never touches the row holder or pois.
		if (isEmpty()) {
			view = getEmptyView(parent);
			return view;
		}
		if (convertView == null) {
			// The row holder goes under the keyed tag R.id.TAG_VIEWHOLDER because setData uses the
			// view's plain tag for the current PoiItem.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_selectloc, null);
			holder = new PoiHolder();
			findView(holder, view);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			view = convertView;
			holder = (PoiHolder) view.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, position, view);
		return view;
	}

	private void setData(PoiHolder h, int position, View v) {
		PoiItem poi = pois.get(position);
		h.name.setText(poi.getTitle());
		h.address.setVisibility(View.VISIBLE);
		h.address.setText(poi.getSnippet());
		// The divider line shows only on the last row. With 3 results, only position 2 satisfies
		// size == position + 1.
		if (pois.size() == position + 1) {
			h.line.setVisibility(View.VISIBLE);
		} else {
			h.line.setVisibility(View.INVISIBLE);
		}
		// Each bind stores the row's PoiItem on the view, so a recycled row hands its current POI
		// to the click handler.
		v.setTag(poi);
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PoiItem p = (PoiItem) v.getTag();
				// Reuses the Intent that launched the activity as the result, so extras the caller
				// passed travel back along with "lat" and "lng".
				Intent it = mContext.getIntent();
				LatLonPoint llp = p.getLatLonPoint();
				it.putExtra("lat", llp.getLatitude());
				it.putExtra("lng", llp.getLongitude());
				mContext.setResult(Activity.RESULT_OK, it);
				mContext.finish();
			}
		});
	}

	private void findView(PoiHolder h, View v) {
		h.name = (TextView) v.findViewById(R.id.poi_name);
		h.address = (TextView) v.findViewById(R.id.poi_address);
		h.line = v.findViewById(R.id.poi_line);
	}

	private class PoiHolder {
		TextView name, address;
		View line;
	}
}
