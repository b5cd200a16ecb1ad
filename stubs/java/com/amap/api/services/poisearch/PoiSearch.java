// Stand-in for the AMap search SDK: only the members this app calls; answers from PlaceList.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

public class PoiSearch {
	private Query query;
	private OnPoiSearchListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers on the main thread with the places matching the query's keyword and city.
	 */
	public void searchPOIAsyn() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				PoiResult result = new PoiResult(PlaceList.search(query.query,
						query.city));
				if (listener != null) {
					listener.onPoiSearched(result, 0);
				}
			}
		});
	}

	public static class Query {
		private String query;
		private String city;

		public Query(String query, String ctgr, String city) {
			// The category is dropped here, though AMap's query keeps it.
			this.query = query;
			this.city = city;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);
	}
}
