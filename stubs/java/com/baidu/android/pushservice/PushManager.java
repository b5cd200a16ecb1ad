// Stand-in for the Baidu Push SDK: only the members this app calls; binding answers to the app's own receiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

public class PushManager {
	private static final String PREFS = "baidu_pushservice_standin";

	/**
	 * Binds this install: the app's receiver gets the same user id and channel id every time.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		final Context app = context.getApplicationContext();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				SharedPreferences sp = app.getSharedPreferences(PREFS,
						Context.MODE_PRIVATE);
				Intent intent = message(app, "bind");
				intent.putExtra(PushConstants.EXTRA_APP_ID, id(sp, "app_id", 7));
				intent.putExtra(PushConstants.EXTRA_USER_ID, id(sp, "user_id", 18));
				intent.putExtra(PushConstants.EXTRA_CHANNEL_ID,
						id(sp, "channel_id", 19));
				app.sendBroadcast(intent);
			}
		});
	}

	public static void stopWork(Context context) {
		final Context app = context.getApplicationContext();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				app.sendBroadcast(message(app, "unbind"));
			}
		});
	}

	private static Intent message(Context context, String method) {
		Intent intent = new Intent(PushConstants.ACTION_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushConstants.EXTRA_METHOD, method);
		intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushConstants.EXTRA_REQUEST_ID,
				String.valueOf(System.currentTimeMillis()));
		return intent;
	}

	/**
	 * Ids are random digits made on the device and kept in preferences, not issued by Baidu's push
	 * server. The first digit is 1 to 9, so each id has exactly that many digits.
	 */
	private static String id(SharedPreferences sp, String key, int digits) {
		String id = sp.getString(key, null);
		if (id == null) {
			SecureRandom random = new SecureRandom();
			StringBuilder builder = new StringBuilder();
			builder.append(1 + random.nextInt(9));
			while (builder.length() < digits) {
				builder.append(random.nextInt(10));
			}
			id = builder.toString();
			sp.edit().putString(key, id).commit();
		}
		return id;
	}
}
