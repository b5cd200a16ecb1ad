// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame.util;

import java.util.UUID;

import android.content.Context;

public class XtomDeviceUuidFactory {
	private static final String KEY = "xtom_device_uuid";

	public static synchronized String get(Context context) {
		String uuid = XtomSharedPreferencesUtil.get(context, KEY);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			XtomSharedPreferencesUtil.save(context, KEY, uuid);
		}
		return uuid;
	}
}
