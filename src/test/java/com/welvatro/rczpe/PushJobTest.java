/*
 * Drives the app's push binding under Robolectric against the fake server. A start with saved
 * credentials must store exactly one device row that carries the push ids, and a broadcast message
 * must then show the notice dot on the main screen. A second case opens the main screen with no
 * user: binding still happens locally, but no device save reaches the server. push() is shared by
 * the tests and sends a message the way the push service would, then settles.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.welvatro.rczpe.activity.MainActivity;
import com.welvatro.rczpe.activity.StartActivity;
import com.welvatro.rczpe.push.PushUtils;

import xtom.frame.util.XtomSharedPreferencesUtil;

/** Push binding saves the device on the server; a pushed message shows the notice dot. */
public class PushJobTest extends AppHarness {

	/**
	 * Limiting the intent to this app's package keeps the broadcast away from other packages'
	 * receivers, and settle() runs before the caller asserts on the result.
	 */
	private static void push(String message) {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.baidu.android.pushservice.action.MESSAGE");
		intent.setPackage(app.getPackageName());
		intent.putExtra("method", "message");
		intent.putExtra("message", message);
		app.sendBroadcast(intent);
		settle();
	}

	@Test
	public void bindSavesDeviceAndMessageShowsDot() {
		saveCredentials();
		start(StartActivity.class);
		settle();
		Activity main = next();
		settle();
		Context app = RuntimeEnvironment.getApplication();
		// A single row shows the device was saved once, and the CHANELID non-empty check keeps the
		// equality from passing on two empty strings.
		List<JSONObject> devices = server.rows("devices");
		assertEquals(1, devices.size());
		JSONObject device = devices.get(0);
		assertEquals("1", device.optString("SAVEID"));
		assertEquals(PushUtils.getUserId(app), device.optString("DEVICEID"));
		assertEquals(PushUtils.getChannelId(app), device.optString("CHANELID"));
		assertNotEquals("", device.optString("CHANELID"));
		assertEquals("单位", device.optString("SORT"));

		View dot = main.findViewById(R.id.sys_point);
		// The dot must start hidden, or the later VISIBLE check would prove nothing about the
		// pushed message.
		assertNotEquals(View.VISIBLE, dot.getVisibility());
		push("您有一条新的系统通知");
		assertEquals(View.VISIBLE, dot.getVisibility());
	}

	@Test
	public void noDeviceSaveWithoutLogin() {
		start(MainActivity.class);
		settle();
		Context app = RuntimeEnvironment.getApplication();
		// Without a login the bind flag and a push user id are still stored, yet no PostDeviceSave
		// request goes out and no user is set.
		assertEquals("1", XtomSharedPreferencesUtil.get(app, "push_bind"));
		assertFalse(PushUtils.getUserId(app).isEmpty());
		assertEquals(0, server.requestCount("PostDeviceSave"));
		assertNull(RczpeApplication.getInstance().getUser());
	}
}
