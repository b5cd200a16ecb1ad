/*
 * The search button trims the keyword, hides the keyboard and starts an asynchronous AMap POI
 * search. onPoiSearched then refills poiItems, which the adapter shares, and creates the adapter
 * on the first answer. The screen sends no server requests of its own, so every network callback
 * only falls through its default branch.
 */
package com.welvatro.rczpe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.ActLocSearchAdapter;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 搜索地点: a keyword search for places in the current city. Tapping a result returns its "lat"
 * and "lng" (doubles) through ActLocSearchAdapter.
 */
public class ActLocSearchActivity extends RczpeActivity implements
		PoiSearch.OnPoiSearchListener {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText editText;
	private Button search;
	private ListView listView;
	/**
	 * Never reassigned: it must stay the same object the adapter was given, or notifying the
	 * adapter would not show the new rows.
	 */
	private ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
	private ActLocSearchAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_actlocsearch);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		editText = (EditText) findViewById(R.id.edittext);
		search = (Button) findViewById(R.id.search);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("搜索地点");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right title button has no use here and stays hidden while keeping its space.
		titleRight.setVisibility(View.INVISIBLE);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = editText.getText().toString().trim();
				// A keyword made only of spaces is trimmed to empty and stopped here with a
				// prompt, before any search starts.
				if (isNull(keyword)) {
					showTextDialog("请输入关键字");
					return;
				}
				// Hides the keyboard so it does not cover the result list.
				mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				search(keyword);
			}
		});
	}

	/**
	 * Searches within the city RczpeLocation saved; with no saved city the search is not limited
	 * to one city.
	 */
	private void search(String keyword) {
		// Reads the "city" preference; a missing value becomes "" rather than null for the query.
		String city = XtomSharedPreferencesUtil.get(mContext, "city");
		if (city == null) {
			city = "";
		}
		// The empty second argument leaves the POI category open, so only the keyword and the city
		// narrow the search.
		PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
		PoiSearch poiSearch = new PoiSearch(mContext, query);
		poiSearch.setOnPoiSearchListener(this);
		showProgressDialog("正在搜索");
		// Returns at once; the answer arrives in onPoiSearched, which closes the progress dialog.
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// The dialog is closed first, so it goes away whatever the result holds.
		cancelProgressDialog();
		// Old results are cleared even when the new search fails, so a null result or a null POI
		// list leaves an empty list instead of stale places.
		poiItems.clear();
		if (result != null && result.getPois() != null) {
			poiItems.addAll(result.getPois());
		}
		// The adapter keeps this same list, so refilling it and notifying is enough.
		if (adapter == null) {
			// The first answer creates the adapter and sets its empty-list text; later answers
			// only notify it.
			adapter = new ActLocSearchAdapter(this, poiItems);
			adapter.setEmptyString("没有找到相关地点");
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
