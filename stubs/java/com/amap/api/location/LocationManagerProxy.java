// Stand-in for the AMap location SDK: only the members this app calls; positions come from Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationManagerProxy {
	private LocationManager locationManager;
	private Handler handler = new Handler(Looper.getMainLooper());
	private ArrayList<Forwarder> forwarders = new ArrayList<Forwarder>();

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Listens on every provider the device has, whatever the provider name asked for.
	 */
	public void requestLocationData(String provider, long minTime,
			float minDistance, AMapLocationListener listener) {
		Location last = null;
		Forwarder lastForwarder = null;
		// Each provider gets its own forwarder, so one listener may hear several providers. AMap
		// would use only the provider named.
		for (String p : locationManager.getAllProviders()) {
			Forwarder forwarder = new Forwarder(listener);
			forwarders.add(forwarder);
			locationManager.requestLocationUpdates(p, minTime, minDistance,
					forwarder, Looper.getMainLooper());
			Location known = locationManager.getLastKnownLocation(p);
			if (known != null && (last == null || known.getTime() > last.getTime())) {
				last = known;
				lastForwarder = forwarder;
			}
		}
		if (last != null) {
			final Location location = last;
			final Forwarder forwarder = lastForwarder;
			handler.post(new Runnable() {
				@Override
				public void run() {
					forwarder.onLocationChanged(location);
				}
			});
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		for (int i = forwarders.size() - 1; i >= 0; i--) {
			Forwarder forwarder = forwarders.get(i);
			if (forwarder.listener == listener) {
				forwarder.active = false;
				locationManager.removeUpdates(forwarder);
				forwarders.remove(i);
			}
		}
	}

	public void destroy() {
		for (Forwarder forwarder : forwarders) {
			forwarder.active = false;
			locationManager.removeUpdates(forwarder);
		}
		forwarders.clear();
	}

	private static class Forwarder implements LocationListener {
		AMapLocationListener listener;
		boolean active = true;

		Forwarder(AMapLocationListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLocationChanged(Location location) {
			if (active) {
				listener.onLocationChanged(new AMapLocation(location));
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			if (active) {
				listener.onProviderDisabled(provider);
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
			if (active) {
				listener.onProviderEnabled(provider);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			if (active) {
				listener.onStatusChanged(provider, status, extras);
			}
		}
	}
}
