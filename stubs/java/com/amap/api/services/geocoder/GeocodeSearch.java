// Stand-in for the AMap search SDK: only the members this app calls; answers from PlaceList.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";

	private Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers on the main thread with the nearest known place.
	 */
	public void getFromLocationAsyn(final RegeocodeQuery query) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				LatLonPoint point = query.getPoint();
				// The address given is a fixed PlaceList entry even when that entry is far from
				// the queried point.
				PlaceList.Place place = PlaceList.nearest(point.getLatitude(),
						point.getLongitude());
				RegeocodeAddress address = new RegeocodeAddress(place.address,
						place.province, place.city, place.district);
				if (listener != null) {
					listener.onRegeocodeSearched(new RegeocodeResult(address), 0);
				}
			}
		});
	}

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}
