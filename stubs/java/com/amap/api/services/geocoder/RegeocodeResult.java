// Stand-in for the AMap search SDK: only the members this app calls.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
	private RegeocodeAddress regeocodeAddress;

	public RegeocodeResult(RegeocodeAddress regeocodeAddress) {
		this.regeocodeAddress = regeocodeAddress;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return regeocodeAddress;
	}
}
