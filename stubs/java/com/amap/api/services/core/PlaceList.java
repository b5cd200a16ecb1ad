// Stand-in data for the AMap search SDK: the places that reverse geocoding and POI search answer from.
package com.amap.api.services.core;

import android.location.Location;

import java.util.ArrayList;

public class PlaceList {

	public static class Place {
		public final String title;
		public final String address;
		public final String province;
		public final String city;
		public final String district;
		public final double lat;
		public final double lng;

		Place(String title, String address, String province, String city,
				String district, double lat, double lng) {
			this.title = title;
			this.address = address;
			this.province = province;
			this.city = city;
			this.district = district;
			this.lat = lat;
			this.lng = lng;
		}
	}

	private static final Place[] PLACES = {
			new Place("人民广场", "新疆维吾尔自治区乌鲁木齐市天山区解放南路1号", "新疆维吾尔自治区", "乌鲁木齐市", "天山区", 43.7930, 87.6270),
			new Place("国际会展中心", "新疆维吾尔自治区乌鲁木齐市水磨沟区会展大道1号", "新疆维吾尔自治区", "乌鲁木齐市", "水磨沟区", 43.8600, 87.6400),
			new Place("人才市场", "新疆维吾尔自治区乌鲁木齐市沙依巴克区友好南路2号", "新疆维吾尔自治区", "乌鲁木齐市", "沙依巴克区", 43.8300, 87.5900),
			new Place("软件园", "新疆维吾尔自治区乌鲁木齐市新市区北京南路3号", "新疆维吾尔自治区", "乌鲁木齐市", "新市区", 43.8700, 87.5600),
			new Place("天安门", "北京市东城区东长安街", "北京市", "北京市", "东城区", 39.9087, 116.3975),
			new Place("中关村", "北京市海淀区中关村大街", "北京市", "北京市", "海淀区", 39.9834, 116.3162),
			new Place("外滩", "上海市黄浦区中山东一路", "上海市", "上海市", "黄浦区", 31.2400, 121.4900) };

	/**
	 * Any coordinate maps to one of these seven fixed places, however far away it is, and null is
	 * never returned because the table is never empty. The AMap service instead resolves the point
	 * itself.
	 */
	public static Place nearest(double lat, double lng) {
		Place nearest = null;
		float nearestDistance = 0;
		float[] distance = new float[1];
		for (Place place : PLACES) {
			Location.distanceBetween(lat, lng, place.lat, place.lng, distance);
			if (nearest == null || distance[0] < nearestDistance) {
				nearest = place;
				nearestDistance = distance[0];
			}
		}
		return nearest;
	}

	/**
	 * Places whose title or address contains the keyword; with a city, only the places in it.
	 */
	public static ArrayList<PoiItem> search(String keyword, String city) {
		ArrayList<PoiItem> items = new ArrayList<PoiItem>();
		for (int i = 0; i < PLACES.length; i++) {
			Place place = PLACES[i];
			if (!place.title.contains(keyword)
					&& !place.address.contains(keyword)) {
				continue;
			}
			if (city != null && city.length() > 0 && !place.city.contains(city)) {
				continue;
			}
			items.add(new PoiItem(String.valueOf(i + 1), new LatLonPoint(
					place.lat, place.lng), place.title, place.address));
		}
		return items;
	}
}
