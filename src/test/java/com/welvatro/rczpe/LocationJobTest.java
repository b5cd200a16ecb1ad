/*
 * Checks that a device fix delivered at app start is saved to shared preferences, together with
 * its reverse-geocoded address and region, and that the working-place picker then opens on that
 * region. A second start at another fix must overwrite the saved region and address. Starting with
 * no fix keeps the preset coordinates and leaves the address and region keys unwritten.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.welvatro.rczpe.activity.CityPickerActivity;
import com.welvatro.rczpe.activity.StartActivity;

import xtom.frame.util.XtomSharedPreferencesUtil;

/** The device position, reverse-geocoded at start, is where the pickers begin. */
public class LocationJobTest extends AppHarness {

	/**
	 * Uses Robolectric's LocationManager shadow to enable the GPS provider and deliver one fix
	 * stamped with the current time; each test calls it before startApp, so the fix is already
	 * there when the app asks at start.
	 */
	private static void position(double lat, double lng) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).simulateLocation(location);
	}

	/**
	 * Saves login details so that start goes past the start screen; settle runs the queued work
	 * before the screen that follows is taken.
	 */
	private Activity startApp() {
		saveCredentials();
		start(StartActivity.class);
		settle();
		return next();
	}

	/**
	 * Returns the stored string, or null for a key never written, which the defaults test relies
	 * on.
	 */
	private static String saved(String key) {
		return XtomSharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), key);
	}

	@Test
	public void pickerStartsAtNearestPlace() {
		position(43.8612, 87.6385);
		Activity main = startApp();
		assertEquals("43.8612", saved("lat"));
		assertEquals("87.6385", saved("lng"));
		assertEquals("新疆维吾尔自治区乌鲁木齐市水磨沟区会展大道1号", saved("address"));
		assertEquals("会展大道1号", saved("position"));

		click(main, R.id.zwgl);
		click(next(), R.id.add);
		click(next(), R.id.ll_working_place);
		CityPickerActivity picker = next();
		click(picker, R.id.citypicker_ok);
		assertEquals("新疆维吾尔自治区>乌鲁木齐市>水磨沟区",
				shadowOf(picker).getResultIntent().getStringExtra("names"));

		// Second start at a different fix: province, city, district and address must all be
		// replaced, not kept from the first start.
		position(39.9842, 116.3150);
		startApp();
		assertEquals("北京市", saved("cProvince"));
		assertEquals("北京市", saved("cCity"));
		assertEquals("海淀区", saved("cDistrict"));
		assertEquals("北京市海淀区中关村大街", saved("address"));
	}

	@Test
	public void defaultsKeptWithoutPosition() {
		startApp();
		// The preset coordinates are stored with six decimals, unlike the four-decimal values
		// stored from a fix.
		assertEquals("43.830000", saved("lat"));
		assertEquals("87.590000", saved("lng"));
		assertNull(saved("address"));
		assertNull(saved("cProvince"));
	}
}
