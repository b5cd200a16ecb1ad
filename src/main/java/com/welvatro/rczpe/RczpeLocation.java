/*
 * Wraps AMap location and reverse geocoding in one shared instance. startLocation requests fixes,
 * and the first fix that reaches onLocationChanged stores latitude and longitude in shared
 * preferences, broadcasts an action named after the package, and stops updates. When latitude is
 * non-zero it also starts an asynchronous reverse-geocode, whose callback stores the formatted
 * address, city, province, district and the remaining street part. The broadcast goes out before
 * that lookup returns, so receivers may still find address keys from an earlier run.
 */
package com.welvatro.rczpe;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import xtom.frame.XtomObject;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * Rczpe定位功能封装类 ================================================
 * 
 * 
 */

public class RczpeLocation extends XtomObject implements AMapLocationListener,
		GeocodeSearch.OnGeocodeSearchListener {
	private static RczpeLocation location;
	private AMapLocation aMapLocation;
	private LocationManagerProxy mAMapLocationManager;
	private GeocodeSearch geocodeSearch;

	/**
	 * Created on first call and kept for the process; the constructor needs
	 * RczpeApplication.getInstance to already return the application context.
	 */
	public static RczpeLocation getInstance() {
		if (location == null) {
			location = new RczpeLocation();
		}
		return location;
	}

	private RczpeLocation() {
		RczpeApplication application = RczpeApplication.getInstance();
		// 地址逆向解析
		geocodeSearch = new GeocodeSearch(application);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}

	public void startLocation() {
		if (mAMapLocationManager == null) {
			RczpeApplication application = RczpeApplication.getInstance();
			mAMapLocationManager = LocationManagerProxy
					.getInstance(application);
		}
		// Asks the lbs provider for updates every 5000 ms or 10 m of movement, but
		// onLocationChanged stops after the first, so each call yields one fix.
		mAMapLocationManager.requestLocationData("lbs", 5000,
				10, this);
	}

	public void stopLocation() {
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		// Nulling lets the next startLocation build a fresh proxy after destroy; a second call
		// skips the release and only clears the field.
		mAMapLocationManager = null;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		aMapLocation = location;
		Double lat = location.getLatitude();
		Double lng = location.getLongitude();
		
		RczpeApplication application = RczpeApplication.getInstance();
		// A latitude of exactly 0 is treated as no fix: nothing is saved or geocoded, yet the
		// broadcast still fires.
		if (lat != 0) {
			XtomSharedPreferencesUtil.save(application, "lat", lat.toString());
			XtomSharedPreferencesUtil.save(application, "lng", lng.toString());
			getAddress(lat, lng);
		}
		sendBroadcast();
		stopLocation();
	}

	public void sendBroadcast() {
		RczpeApplication application = RczpeApplication
				.getInstance();
		// Receivers register for the package name plus .location; for example, a package
		// com.example gives com.example.location.
		String action = application.getPackageName() + ".location";
		log_i("action=" + action);
		Intent intent = new Intent();
		intent.setAction(action);
		application.sendBroadcast(intent);
	}

	/**
	 * 发起逆地理编码请求
	 */
	private void getAddress(final Double lat, final Double lng) {
		LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
		// Searches within 200 m of the point, using AMap's own coordinate system.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	public AMapLocation getaMapLocation() {
		return aMapLocation;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (result != null && result.getRegeocodeAddress() != null
				&& result.getRegeocodeAddress().getFormatAddress() != null) {
			String address = result.getRegeocodeAddress().getFormatAddress();
			RczpeApplication application = RczpeApplication.getInstance();
			XtomSharedPreferencesUtil.save(application, "address", address);

			String city = result.getRegeocodeAddress().getCity();
			log_d("city" + city);
			XtomSharedPreferencesUtil.save(application, "city", city);
			log_d("address" + address);

			String cProvince = result.getRegeocodeAddress().getProvince();
			String cCity = result.getRegeocodeAddress().getCity();
			String cDistrict = result.getRegeocodeAddress().getDistrict();
			log_d("cProvince" + cProvince + ",cCity" + cCity + "cDistrict"
					+ cDistrict);
			XtomSharedPreferencesUtil.save(application, "cProvince", cProvince);
			XtomSharedPreferencesUtil.save(application, "cCity", cCity);
			XtomSharedPreferencesUtil.save(application, "cDistrict", cDistrict);

			// Adds the character counts of province, city and district and cuts that many from the
			// front of the address; for example, lengths 2, 2 and 3 on a 12-character address keep
			// the last 5. It does not check that the address really starts with those parts. A
			// null part, or a total longer than the address, throws; the catch absorbs it, and
			// position keeps its previous value.
			try {
				// 去掉省市区前缀后剩余的详细地址
				int length = result.getRegeocodeAddress().getProvince()
						.length()
						+ result.getRegeocodeAddress().getCity().length()
						+ result.getRegeocodeAddress().getDistrict().length();

				String position = address.substring(length, address.length());

				XtomSharedPreferencesUtil.save(application, "position",
						position);
				log_d("position" + position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
