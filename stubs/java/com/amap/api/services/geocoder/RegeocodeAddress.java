// Stand-in for the AMap search SDK: only the members this app calls.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private String formatAddress;
	private String province;
	private String city;
	private String district;

	public RegeocodeAddress(String formatAddress, String province, String city,
			String district) {
		this.formatAddress = formatAddress;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
