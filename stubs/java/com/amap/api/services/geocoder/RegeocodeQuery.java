// Stand-in for the AMap search SDK: only the members this app calls.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
	private LatLonPoint point;

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		// Radius and coordinate type are dropped here; AMap's query keeps them.
		this.point = point;
	}

	public LatLonPoint getPoint() {
		return point;
	}
}
