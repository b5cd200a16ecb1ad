// Stand-in for the AMap search SDK: only the members this app calls.
package com.amap.api.services.core;

public class PoiItem {
	private LatLonPoint latLonPoint;
	private String title;
	private String snippet;

	public PoiItem(String id, LatLonPoint latLonPoint, String title,
			String snippet) {
		// The id is dropped here; AMap's PoiItem returns it from getPoiId.
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}
}
